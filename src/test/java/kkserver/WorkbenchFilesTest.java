package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.WasPage;
import com.lorretec.eweixin.commonUI.was.MainProcessAppActivity;
import com.lorretec.eweixin.portal.adviertisement.AdInfo;
import com.lorretec.eweixin.portal.adviertisement.AdDao;
import com.lorretec.eweixin.portal.adviertisement.AdModule;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.app.frequent.AppBeanDAO;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.portal.file.DownloadRecord;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portalUI.file.DownloadRecordActivity;
import com.lorretec.eweixin.portalUI.file.LocalFilesActivity;
import com.lorretec.eweixin.portalUI.file.ShowSessionFilesActivity;
import com.lorretec.eweixin.portalUI.funcplugin.newworkspace.editworkspace.EditNewWorkSpaceActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.appview.AppIconAndTitle;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * zhangsan on mobile data, logged in through the app's screens: the workbench's ads, a frequent app
 * chosen on the new workbench's edit screen and a web app that is downloaded on a tap; a web app's
 * own download; a chat's file list; Local Files' Phone Storage (their rows opened by a finger's tap); My Downloads' rows and their Delete.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchFilesTest {
    private KKServer server;

    @After
    public void stop() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        if (server != null) server.stop();
    }

    @Test
    public void workbenchAdsFrequentAppsDownloadsAndChatFilesOnMobileData() throws Exception {
        server = SecureKeyboardLoginTest.serverWithConfig("kk_tabs_4_mobile",
                "{\"defaultModule\":\"tab_mobile_workspace2\",\"modules\":[{\"moduleCode\":\"tab_mobile_workspace2\",\"type\":1}]}");
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertNotEquals(NetworkInfo.State.CONNECTED, net.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()); // mobile data only
        Intent main = AppLogin.loginAs(server, "zhangsan", "123456");
        // the app tiles' badges, sized in dp at the start
        assertEquals(AndroidUtil.dip2px(RuntimeEnvironment.getApplication(), 32),
                com.lorretec.eweixin.portal.app.AppIconModule.getInstance().getMsgNumIconDouble().getWidth());

        // the workbench's ads: the server's slide and its picture
        assertTrue(AppLogin.idleUntil(() -> AdModule.getInstance().getAdinfoFromDao().size() == 1));
        AdInfo ad = AdModule.getInstance().getAdinfoFromDao().get(0);
        assertArrayEquals(Files.readAllBytes(new File("stubs/kkserver/apps/notes/logo.png").toPath()),
                Files.readAllBytes(new File(ad.getPicSavePath()).toPath()));
        ad.setLastUpdateTime(4102444800000L); // a time in milliseconds is the newest that the next sync sends
        AdDao.getInstace().updateAdInfo(ad);
        assertEquals(4102444800000L, AdDao.getInstace().selectMaxLast());

        // the new workbench's frequent apps
        assertTrue(AppLogin.idleUntil(() -> AppModule.getInstance().getApp("201") != null));
        App notes = AppModule.getInstance().getApp("201");
        AppModule.getInstance().getApplicationCountByPlace(); // the new workbench's badge count reads the frequent apps
        // the new workbench: its edit screen's Done shows the app chosen there as frequent at once
        Robolectric.buildActivity(KKMainActivity.class, main).setup().get();
        assertTrue(AppLogin.idleUntil(() -> MainTabsTest.shown(R.id.digit_delete).size() == 1)); // no frequent app yet
        View add = MainTabsTest.shown(R.id.digit_delete).get(0);
        add.performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EditNewWorkSpaceActivity editor = Robolectric.buildActivity(EditNewWorkSpaceActivity.class, edit).setup().get();
        GridView category = (GridView) ((ViewGroup) editor.findViewById(R.id.ImageView01)).findViewById(com.jrmf360.rplib.R.id.forget_sure);
        category.performItemClick(null, 0, 0); // notes, the first app of its category
        editor.findViewById(R.id.sendText).performClick();
        assertTrue(AppLogin.idleUntil(() -> add.getVisibility() == View.GONE));
        assertEquals("201", AppBeanDAO.getFrequentAppsList().get(0).getAppId());

        // a tap on a web app that the login's sync left waiting for Wi-Fi downloads and installs it
        AppIconAndTitle tile = new AppIconAndTitle(Robolectric.buildActivity(Activity.class).setup().get(), null, notes);
        tile.setIconSize(96);
        tile.buildAPP(notes);
        tile.setHandler(new android.os.Handler(android.os.Looper.getMainLooper())); // as the workspace gives it its own
        tile.performClick();
        assertTrue(AppLogin.idleUntil(() -> AppModule.getInstance().getApp("201").getAppStatus() == App.AppStatus.NORMAL));
        tile.performClick(); // the workspace only redraws the tile when the download ends; the installed app opens on a tap
        Intent[] opened = new Intent[1];
        assertTrue(AppLogin.idleUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && MainProcessAppActivity.class.getName().equals(opened[0].getComponent().getClassName())));

        // a web app's download.download saves the server's answer under the app's folder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.lorretec.easymi.Constants.KK_BC_SECURE);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // a device has one
        WasPage page = WasPage.of(Robolectric.buildActivity(MainProcessAppActivity.class, opened[0]).setup().get());
        page.call("download", "download", "\1url\2http://127.0.0.1:8080/serverj/getClientIP.ajax\1path\2doc/ip.json", "d0");
        File saved = new File(com.lorretec.easymi.was.Constants.APPTRANSFILE + "201/doc/ip.json");
        assertTrue(page.lastAnswer(), AppLogin.idleUntil(() -> String.valueOf(page.lastAnswer()).contains("progress:'100'")));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("\"ip\":\"127.0.0.1\""));

        // a file sent in a chat is in that chat's file list
        File contract = new File(Constants.ROOTDIR, "合同.pdf");
        Files.write(contract.toPath(), "%PDF-1.4 contract".getBytes(StandardCharsets.UTF_8));
        Ice.StringHolder uri = new Ice.StringHolder();
        assertEquals(0, TransferManager.getInstance().uploadAppRes(AppModule.getInstance().getDefaultAppID(), "0", contract.getPath(), false, uri, false));
        ChatSessionMessage msg = ChatModule.getInstance().createMessage(EMessageSessionType.P2P, 1002, EContentType.File,
                "{\"filename\":\"合同.pdf\",\"uri\":\"" + uri.value + "\",\"size\":" + contract.length() + "}", 0);
        ChatModule.getInstance().sendChatMessage(msg);
        assertTrue(AppLogin.idleUntil(() -> ChatModule.getInstance().getChatSession(msg.localSessionId).serverSessionId > 0));
        ChatSession session = ChatModule.getInstance().getChatSession(msg.localSessionId);
        // the chat that the send opened is named as lisi, so the forward chooser's recent list shows it
        com.lorretec.eweixin.portalUI.contact.ChooseForwardActivity chooser = Robolectric.buildActivity(com.lorretec.eweixin.portalUI.contact.ChooseForwardActivity.class).setup().visible().get();
        ListView recent = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(3);
        assertEquals("李四", recent.getAdapter().getItem(0));
        ShowSessionFilesActivity files = Robolectric.buildActivity(ShowSessionFilesActivity.class, new Intent()
                .putExtra("sessionID", session.serverSessionId).putExtra("localSessionID", session.localSessionId)).setup().get();
        android.widget.ListAdapter rows = ((android.widget.ListView) files.findViewById(com.selnotix.kkplus.R.id.rl_my_rp)).getAdapter();
        assertTrue(AppLogin.idleUntil(() -> rows.getCount() == 1));
        assertEquals("合同.pdf", ((com.lorretec.eweixin.portal.file.IMFileInfo) rows.getItem(0)).getFileName());
        // a finger on its row opens its preview
        ChatScreenTest.press(((ListView) files.findViewById(R.id.rl_my_rp)).getChildAt(0), false);
        assertEquals(com.lorretec.eweixin.portalUI.file.ShowFilePreviewActivity.class.getName(), AppLogin.nextStarted(files).getComponent().getClassName());

        // Local Files' Phone Storage lists a folder that holds a file of a type that the app doesn't know
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "docs");
        folder.mkdirs();
        Files.write(new File(folder, "notes.xyz").toPath(), new byte[] {1});
        Files.write(new File(folder, "notes.kkq").toPath(), new byte[] {1}); // known to no type list
        LocalFilesActivity local = Robolectric.buildActivity(LocalFilesActivity.class).setup().get();
        local.findViewById(R.id.tab_container).findViewWithTag(local.getString(R.string.m07_record_sdcard_files)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView phone = (ListView) MainTabsTest.shown(R.id.menu_layout).get(0);
        int docs = 0;
        while (!((File) phone.getAdapter().getItem(docs)).getName().equals("docs")) docs++;
        ChatScreenTest.press(phone.getChildAt(docs - phone.getFirstVisiblePosition()), false); // a finger on the folder's row opens it
        assertTrue(AppLogin.idleUntil(() -> phone.getAdapter().getCount() == 2));
        for (int i = 0; i < 2; i++) {
            String name = ((File) phone.getAdapter().getItem(i)).getName();
            assertEquals(name, ((TextView) phone.getAdapter().getView(i, null, phone).findViewById(R.id.create)).getText().toString());
        }
    }

    /** My Downloads shows its section header and the row's name, keeps Delete under the row until a drag uncovers it, and Delete removes the record. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myDownloadsRowsAndSwipeToDelete() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> com.lorretec.common.db.DBHelper.getInstance().getDB("portaluser") != null));
        DownloadRecord paused = new DownloadRecord();
        paused.rid = "r1";
        paused.name = "设计稿.doc";
        paused.savePath = Constants.ROOTDIR + "设计稿.doc";
        paused.state = DownloadRecord.DOWNLOAD_RECORD_STATE.PAUSE;
        DownloadRecordManager.getInstance().createDownloadRecord(paused);
        DownloadRecordActivity screen = Robolectric.buildActivity(DownloadRecordActivity.class).setup().visible().get();
        ListView list = screen.findViewById(R.id.title_des);
        assertTrue(AppLogin.idleUntil(() -> list.getChildCount() == 2));
        TextView header = list.getChildAt(0).findViewById(R.id.title_name);
        assertTrue(header.getText() + " is " + header.getHeight() + " high", header.getText().toString().endsWith("(1)") && header.getHeight() > 0);
        SwipeLayout row = list.getChildAt(1).findViewById(R.id.swipe);
        View delete = row.findViewById(R.id.layout_sound_notify);
        assertEquals("设计稿.doc", ((TextView) row.findViewById(R.id.create)).getText().toString());
        assertTrue("Delete is on the row", delete.getLeft() >= row.getWidth());
        long t = android.os.SystemClock.uptimeMillis();
        int y = row.getHeight() / 2, x = row.getWidth() - 20;
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x - 300, y, 0));
        assertTrue(AppLogin.idleUntil(() -> row.getOpenStatus() == SwipeLayout.Status.Open && delete.getLeft() < row.getWidth()));
        delete.performClick();
        assertTrue(AppLogin.idleUntil(() -> DownloadRecordManager.getInstance().getDownloadRecord("r1") == null && list.getChildCount() == 0));
    }
}
