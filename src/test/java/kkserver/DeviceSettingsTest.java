package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.huawei.hms.agent.HMSAgent;
import com.huawei.hms.agent.push.handler.DeleteTokenHandler;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.eweixin.DebugActivity;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portalUI.setting.ClearSessionStorageActivity;
import com.lorretec.eweixin.portalUI.setting.MySettingNormal;
import com.lorretec.eweixin.portalUI.setting.switchaccount.SwitchRelationModule;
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
 * sub-screens show their buttons with words and take a finger.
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


    /** The screen that the settings row opens, as the row's tap starts it. */
    private static Activity opened(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        Intent next = AppLogin.nextStarted(from);
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /**
     * From the settings: Add Account's Log in adds lisi to zhangsan's accounts; storage's buttons,
     * once the sizes are counted, open the chat-storage screen and the clear choices; the chat
     * filter's main switch turns the filters on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void settingsSubScreensButtonsTakeAFinger() throws Exception {
        server = SecureKeyboardLoginTest.serverWithConfig("kk_config_user_account_switch", "1");
        AppLogin.loginAs(server, "zhangsan", "123456");
        MySettingNormal settings = Robolectric.buildActivity(MySettingNormal.class).setup().get();

        Activity add = opened(opened(settings, com.jrmf360.rplib.R.id.tv_tradeNo), com.jrmf360.rplib.R.id.image_info2);
        ((EditText) add.findViewById(com.jrmf360.rplib.R.id.main_container)).setText("lisi");
        ((EditText) add.findViewById(com.jrmf360.rplib.R.id.main_tab_chat)).setText("123456");
        ChatScreenTest.press(add.findViewById(com.jrmf360.rplib.R.id.digit_column_five_2), false);
        assertTrue(AppLogin.idleUntil(add::isFinishing));
        assertTrue(SwitchRelationModule.getInstance().query("1001").contains("1002"));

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

    private static android.view.View findButton(DebugActivity a) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof android.widget.Button) return root.getChildAt(i);
        throw new AssertionError("no download button");
    }
}
