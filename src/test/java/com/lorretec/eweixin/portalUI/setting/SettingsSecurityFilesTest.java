package com.lorretec.eweixin.portalUI.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.config.Config;
import com.lorretec.common.config.ConfigModule;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.DBManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.commonUI.PDF.ShowPDFActivity;
import com.lorretec.eweixin.portal.storageManage.StorageManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.file.FileClassifyActivity;
import com.lorretec.eweixin.portalUI.file.FileManageEntryActivity;
import com.lorretec.eweixin.portalUI.file.LocalFilesActivity;
import com.lorretec.eweixin.portalUI.system.LockHintActivity;
import com.selnotix.kkplus.R;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Settings, security and file jobs of a logged-in user (own database and config), behind the launcher's check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSecurityFilesTest {
    private int userID;

    @Before
    public void login() {
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication()); // what the launcher runs after its check
        userID = ThreadLocalRandom.current().nextInt(2_000_000, 1_000_000_000);
        DBManager.getInstance().initUserDB(userID, RuntimeEnvironment.getApplication());
        ConfigManager.getInstance().initUserConfig(userID, RuntimeEnvironment.getApplication());
    }

    @After
    public void logout() {
        TimerDetectedModule.getInstance().stop();
        VPNModule.getInstance().release();
        ConfigManager.getInstance().releaseUserConfig();
        DBManager.getInstance().releaseUserDB();
        FileUtil.deleteDir(com.lorretec.easymi.engine.Constants.DBDIR + userID);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void addressCheckTellsInnerFromOuter() {
        assertTrue(MySettingIpActivity.isInnerIP("10.50.0.1"));
        assertFalse(MySettingIpActivity.isInnerIP("8.8.8.8"));
        assertFalse("an IPv6 answer", MySettingIpActivity.isInnerIP("2001:db8:0:0:0:0:0:1"));
    }

    @Test
    public void privateSdcardButtonAsksForTheFolder() {
        RequireSdcardPrivateDirPermissonActivity a = Robolectric.buildActivity(RequireSdcardPrivateDirPermissonActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void clearingPicturesAndVoiceKeepsFilesAndVideos() throws Exception {
        File session = new File(Constants.ROOTDIR + "im/s" + userID);
        for (String kind : new String[]{"picture", "sound", "file", "video"}) {
            new File(session, kind).mkdirs();
            FileUtil.saveFileContent(new File(session, kind + "/a").getPath(), "data".getBytes());
        }
        try {
            StorageManager.getInstance().clearMediaStorage();
            assertFalse(new File(session, "picture/a").exists());
            assertFalse(new File(session, "sound/a").exists());
            assertTrue(new File(session, "file/a").exists());
            assertTrue(new File(session, "video/a").exists());
        } finally {
            FileUtil.deleteDir(session.getPath());
        }
    }

    @Test
    public void rowsHiddenByConfigHideTheirLabels() {
        MySettingNormal a = Robolectric.buildActivity(MySettingNormal.class).setup().get();
        assertFalse(a.findViewById(R.id.vpn_name).isShown());
        assertFalse(a.findViewById(R.id.linear_language).isShown());
        assertTrue(a.findViewById(R.id.universe_name).isShown());
    }

    @Test
    public void clearSessionStorageOpensWithItsTitle() {
        ClearSessionStorageActivity a = Robolectric.buildActivity(ClearSessionStorageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.m05_storage_manage_title_clear_im_img_and_voice), ((TextView) a.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void gestureTriesStartAtTheConfiguredUnlockCount() {
        ConfigManager.getInstance().setUserConfig("kk_config_user_lock_count", "5");
        assertEquals(5, UserSettingModule.getInstance().getGestureUnlockFailedCount());
        UserSettingModule.getInstance().setGestureUnlockFailedCount(2);
        Robolectric.buildActivity(com.lorretec.eweixin.portalUI.setting.gesture.FingerCheckView.class).setup().recreate();
        assertEquals("a rotation keeps the tries left", 2, UserSettingModule.getInstance().getGestureUnlockFailedCount());
    }

    @Test
    public void idleUserIsTimedOutFromTheStoredInteractionTime() throws Exception {
        ConfigModule engine = Config.getInstance().getMoudle("Engine");
        Method put = ConfigModule.class.getDeclaredMethod("putItem", String.class, String.class);
        put.setAccessible(true);
        put.invoke(engine, "secure.activityTimeOutSupport2", "true");
        try {
            ContentValues last = new ContentValues();
            last.put("id", 1);
            last.put("last_time", "1000");
            DBHelper.getInstance().getDB("portalcommon").replace("user_interaction_lasttime", null, last);
            UserSettingModule.getInstance().setNeedUserTimeout(true);
            idleUntil(() -> TimerDetectedModule.getInstance().isCurrUserTimeout());
            assertTrue(TimerDetectedModule.getInstance().isCurrUserTimeout());
        } finally {
            put.invoke(engine, "secure.activityTimeOutSupport2", "false");
        }
    }

    @Test
    public void lockHintExitButtonClosesThePortal() {
        LockHintActivity a = Robolectric.buildActivity(LockHintActivity.class).setup().get();
        a.findViewById(R.id.airbrush).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void secureKeyboardTypesIntoTheVpnPassword() {
        ConfigManager.getInstance().setUserConfig("kk_mobile_custom_keyboard", "1");
        VPNSettingActivity a = Robolectric.buildActivity(VPNSettingActivity.class).setup().get();
        EditText pwd = a.findViewById(R.id.vpn_password);
        pwd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(a.findViewById(R.id.tv_pswd_4).isShown());
        a.findViewById(R.id.rb_red).performClick();
        assertEquals("1", pwd.getText().toString());
    }

    @Test
    public void vpnLoginAnswersWithTheEnginesFailure() throws Exception {
        ConfigManager.getInstance().setUserConfig("kk_config_client_vpn", "1");
        VPNModule.getInstance().init(RuntimeEnvironment.getApplication());
        VPNSettingActivity a = Robolectric.buildActivity(VPNSettingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.vpn_ip)).setText("127.0.0.1");
        ((EditText) a.findViewById(R.id.vpn_port)).setText("1");
        ((EditText) a.findViewById(R.id.vpn_username)).setText("bob");
        ((EditText) a.findViewById(R.id.vpn_password)).setText("secret");
        a.findViewById(R.id.save).performClick();
        PopupWindow waiting = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(waiting.isShowing());
        idleUntil(() -> !waiting.isShowing());
        assertFalse(waiting.isShowing());
    }

    @Test
    public void chatSessionsTabShowsTheSessionList() {
        FileManageEntryActivity a = Robolectric.buildActivity(FileManageEntryActivity.class).setup().get();
        a.findViewById(R.id.use_this).performClick();
        assertEquals(a.getString(R.string.m07_filemanager_chat_session), ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertTrue(a.findViewById(R.id.forward_listview).isShown());
    }

    @Test
    public void ofdDocumentOpensNothingWithoutTheEngine() throws Exception {
        File ofd = File.createTempFile("doc", ".ofd");
        ShowPDFActivity a = Robolectric.buildActivity(ShowPDFActivity.class, new Intent().setData(Uri.fromFile(ofd))).setup().get();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.tvItemflag)).getChildCount());
    }

    @Test
    public void phoneStorageTabShowsTheStorageRoot() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File report = new File(Environment.getExternalStorageDirectory(), "report.txt");
        report.getParentFile().mkdirs();
        Files.write(report.toPath(), new byte[] {1});
        LocalFilesActivity a = Robolectric.buildActivity(LocalFilesActivity.class).setup().get();
        View tab = ((ViewGroup) a.findViewById(R.id.tab_container)).findViewWithTag(a.getString(R.string.m07_record_sdcard_files));
        idleUntil(() -> tab.getHeight() > 0);
        assertTrue("the tab shows", tab.isShown() && tab.getWidth() > 0 && tab.getHeight() > 0);
        tab.performClick();
        idleUntil(() -> shownFiles(a).contains(report));
        assertTrue(shownFiles(a).contains(report));
    }

    /** Local Files' type menu lists a downloaded document; Cancel on its row's menu only closes the menu. */
    @Test
    public void cancelOnADocumentsMenuAsksNothing() throws Exception {
        File contract = new File(RuntimeEnvironment.getApplication().getFilesDir(), "合同.pdf");
        Files.write(contract.toPath(), new byte[] {1});
        KKFileManager.getInstance().saveKKFile(KKFile.buildKKFileWithLocalFile(contract.getPath()));
        LocalFilesActivity local = Robolectric.buildActivity(LocalFilesActivity.class).setup().get();
        local.findViewById(R.id.image_info2).performClick();
        ArrayList<View> found = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, local.getString(R.string.m07_sort_text), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        FileClassifyActivity documents = Robolectric.buildActivity(FileClassifyActivity.class, shadowOf(local).getNextStartedActivity()).setup().get();
        ListView list = documents.findViewById(R.id.tv_cardName);
        list.getAdapter().getView(0, null, list).findViewById(R.id.fingerprint_image).performClick();
        found.clear();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, documents.getString(R.string.m07_record_action_sheet_menu_cancel), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The files of the tab page that shows. */
    private static List<Object> shownFiles(LocalFilesActivity a) {
        List<Object> files = new ArrayList<>();
        ViewGroup pages = a.findViewById(R.id.circle_num);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (!pages.getChildAt(i).isShown()) continue;
            ListView list = pages.getChildAt(i).findViewById(R.id.menu_layout);
            for (int k = 0; k < list.getCount(); k++) files.add(list.getItemAtPosition(k));
        }
        return files;
    }
}
