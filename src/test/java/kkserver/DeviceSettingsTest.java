package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.FeedBackActivity;
import com.lorretec.eweixin.portalUI.setting.TextSizeActivity;
import com.lorretec.eweixin.portalUI.setting.switchaccount.AddAccountActivity;
import org.robolectric.shadows.ShadowToast;
import com.huawei.hms.agent.HMSAgent;
import com.huawei.hms.agent.push.handler.DeleteTokenHandler;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.eweixin.DebugActivity;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portalUI.setting.ClearSessionStorageActivity;
import com.lorretec.eweixin.portalUI.setting.MySettingNormal;
import com.lorretec.eweixin.portalUI.setting.NewMsgNotifyActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Logged in as zhangsan on a Huawei device: switching new-message push off deletes the Huawei
 * token, and the debug screen's download writes the file that its url names. The settings'
 * sub-screens show their buttons with words and take a finger: switching accounts, text size,
 * feedback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSettingsTest.HmsPush.class)
public class DeviceSettingsTest {
    private KKServer server;

    /** The HMS agent's push calls, recorded: the tokens that the app asked to delete. */
    @Implements(HMSAgent.Push.class)
    public static class HmsPush {
        static final List<String> deleted = new ArrayList<>();

        @Implementation
        protected static void deleteToken(String token, DeleteTokenHandler handler) {
            deleted.add(token);
        }
    }

    @After
    public void stop() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication()); // as the app does when it exits: the next login starts afresh
        AppLogin.clear();
        if (server != null) server.stop();
    }

    @Test
    public void pushOffDeletesTheHuaweiTokenAndDebugDownloadWritesItsFile() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowEnvironment.addExternalDir("sdcard");
        server = KKServer.start(0, null);
        assertNotNull(AppLogin.loginAs(server, "zhangsan", "123456"));

        DeviceManager.getInstance().savePushToken("hw-token-1"); // as HWReceiver.onToken keeps it
        NewMsgNotifyActivity notify = Robolectric.buildActivity(NewMsgNotifyActivity.class).setup().get();
        notify.findViewById(com.jrmf360.rplib.R.id.inlayout).performClick(); // new-message push off
        assertTrue(AppLogin.idleUntil(() -> !HmsPush.deleted.isEmpty()));
        assertEquals("[hw-token-1]", HmsPush.deleted.toString());
        assertNull(DeviceManager.getInstance().getPushToken());

        File up = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.txt");
        Files.write(up.toPath(), "第一季度报告".getBytes(StandardCharsets.UTF_8));
        Ice.StringHolder holder = new Ice.StringHolder();
        assertEquals(0, TransferManager.getInstance().uploadAppRes("0", "0", up.getPath(), false, holder, false));
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ((EditText) debug.findViewById(com.selnotix.kkplus.R.id.url)).setText(holder.value);
        ((EditText) debug.findViewById(com.jrmf360.rplib.R.id.data)).setText("debug-report.txt");
        File down = new File(AndroidUtil.getSdcardRootPath() + "debug-report.txt");
        down.delete();
        findButton(debug).performClick();
        assertTrue(down.exists());
        assertEquals("第一季度报告", new String(Files.readAllBytes(down.toPath()), StandardCharsets.UTF_8));
        down.delete();
    }

    /** zhangsan signed in; the screen that his Settings' row opens when a finger taps it. */
    private Activity signedInSettingsRow(int row) throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        return opened(Robolectric.buildActivity(MySettingNormal.class).setup().get(), row);
    }

    /** The screen that the settings row opens, as a finger's tap on the row starts it. */
    private static Activity opened(Activity from, int row) throws Exception {
        ChatScreenTest.press(from.findViewById(row), false);
        Intent next = AppLogin.nextStarted(from);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /**
     * From the settings: storage's buttons, once the sizes are counted, open the chat-storage
     * screen and the clear choices; the chat filter's main switch turns the filters on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void settingsSubScreensButtonsTakeAFinger() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        MySettingNormal settings = Robolectric.buildActivity(MySettingNormal.class).setup().get();

        Activity storage = opened(opened(settings, com.jrmf360.rplib.R.id.viewAnim), com.jrmf360.rplib.R.id.bank_layout);
        android.view.View chats = storage.findViewById(com.selnotix.kkplus.R.id.sessionStorageButton);
        assertTrue(AppLogin.idleUntil(chats::isEnabled));
        ChatScreenTest.press(chats, false);
        assertEquals(ClearSessionStorageActivity.class.getName(), AppLogin.nextStarted(storage).getComponent().getClassName());
        ChatScreenTest.press(storage.findViewById(com.jrmf360.rplib.R.id.btn_plugin_turnon), false);
        assertTrue(AppLogin.shownTexts().contains(storage.getString(com.selnotix.kkplus.R.string.m05_storage_manage_actionsheet_item_clear_file)));

        Activity filter = opened(settings, com.jrmf360.rplib.R.id.tv_transferType);
        ChatScreenTest.press(filter.findViewById(com.jrmf360.rplib.R.id.pad_progressBar), false);
        assertTrue(ChatModule.getInstance().isSessionFilterAvailable());
    }

    /**
     * With the shipped data, Settings' Switch Account adds lisi; a tap on her row signs her in
     * behind a waiting screen that says so, and from her settings a tap on zhangsan's row signs
     * him in again.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void switchAccountAddsLisiAndSwitchesToHerAndBack() throws Exception {
        Activity switcher = signedInSettingsRow(com.jrmf360.rplib.R.id.tv_tradeNo);
        ChatScreenTest.press(switcher.findViewById(com.jrmf360.rplib.R.id.image_info2), false);
        Intent adding = AppLogin.nextStarted(switcher);
        Activity add = Robolectric.buildActivity(AddAccountActivity.class, adding).setup().get();
        ((EditText) add.findViewById(com.jrmf360.rplib.R.id.main_container)).setText("lisi");
        ((EditText) add.findViewById(com.jrmf360.rplib.R.id.main_tab_chat)).setText("123456");
        ChatScreenTest.press(add.findViewById(com.jrmf360.rplib.R.id.digit_column_five_2), false);
        assertTrue(AppLogin.idleUntil(add::isFinishing));
        shadowOf(switcher).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        switchToSecondRow(switcher);
        assertEquals(1002, UserModule.getInstance().getCurrUserID());
        switchToSecondRow(opened(Robolectric.buildActivity(MySettingNormal.class).setup().get(), com.jrmf360.rplib.R.id.tv_tradeNo));
        assertEquals(1001, UserModule.getInstance().getCurrUserID());
    }

    /** Taps the list's second account, as a finger does once the screen has settled, and waits for the main screen behind the waiting screen. */
    private static void switchToSecondRow(Activity switcher) throws Exception {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ChatScreenTest.press(((ListView) switcher.findViewById(com.jrmf360.rplib.R.id.rl_update_pwd)).getChildAt(1), false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, AppLogin.nextStarted(switcher)).setup().get();
        assertTrue(AppLogin.idleUntil(() -> login.findViewById(com.jrmf360.rplib.R.id.canclesetting).isShown())); // the waiting screen, once the engine is ready
        for (int[] word : new int[][] {{com.jrmf360.rplib.R.id.canclesetting, R.string.m05_str_mysettingswitch_switch_account},
                {com.jrmf360.rplib.R.id.cap_char_row_four_2, R.string.m01_login_login_prompt_online_login}}) {
            TextView shown = login.findViewById(word[0]);
            assertTrue(shown.isShown() && login.getString(word[1]).equals(shown.getText().toString()));
        }
        assertFalse("the oauth page's retry stays in its hidden error page", login.findViewById(com.jrmf360.rplib.R.id.btn_cancel).isShown());
        assertEquals(KKMainActivity.class.getName(), AppLogin.nextStarted(login).getComponent().getClassName());
    }

    /** Settings → General → Text Size: dragging the bar to its end sets the sample texts to the largest size. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void textSizeBarSizesTheSampleTexts() throws Exception {
        Activity common = signedInSettingsRow(com.jrmf360.rplib.R.id.viewAnim);
        ChatScreenTest.press(common.findViewById(com.jrmf360.rplib.R.id.tv_all), false);
        TextSizeActivity sizes = Robolectric.buildActivity(TextSizeActivity.class, AppLogin.nextStarted(common)).setup().windowFocusChanged(true).get();
        TextView sample = sizes.findViewById(com.jrmf360.rplib.R.id.text_size_info1);
        float standard = sample.getTextSize();
        View bar = sizes.findViewById(com.jrmf360.rplib.R.id.seekBar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, bar.getWidth() / 2}, {MotionEvent.ACTION_UP, bar.getWidth() - 1}})
            bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), step[0], at[0] + step[1], y, 0));
        assertEquals(standard * 21 / 17, sample.getTextSize(), 0.5f);
    }

    /** Help & Feedback: Send refuses an empty text and hands a written one to a mail app; Back closes it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void feedbackRefusesAnEmptyTextAndMailsAWrittenOne() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View send = feedback.findViewById(com.jrmf360.rplib.R.id.feedback_send);
        ChatScreenTest.press(send, false);
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) feedback.findViewById(com.jrmf360.rplib.R.id.feedback_content)).setText("收不到新消息");
        ChatScreenTest.press(send, false);
        Intent[] mail = new Intent[1];
        assertTrue(AppLogin.idleUntil(() -> (mail[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertTrue(mail[0].getStringExtra(Intent.EXTRA_TITLE).endsWith("1001: 收不到新消息"));
        ChatScreenTest.press(feedback.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9), false);
        assertTrue(feedback.isFinishing());
    }

    private static android.view.View findButton(DebugActivity a) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof android.widget.Button) return root.getChildAt(i);
        throw new AssertionError("no download button");
    }
}
