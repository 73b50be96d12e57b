package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.huawei.hms.agent.HMSAgent;
import com.huawei.hms.agent.push.handler.DeleteTokenHandler;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.eweixin.DebugActivity;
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
 * token, and the debug screen's download writes the file that its url names.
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

    private static android.view.View findButton(DebugActivity a) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof android.widget.Button) return root.getChildAt(i);
        throw new AssertionError("no download button");
    }
}
