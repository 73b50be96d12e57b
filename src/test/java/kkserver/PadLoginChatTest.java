package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portalUIPad.chat.PadKKChatMessageActivity;
import com.lorretec.eweixin.portalUIPad.login.PadIndexServerSettingActivity;
import com.lorretec.eweixin.portalUIPad.login.PadLoginActivity;
import com.lorretec.eweixin.portalUIPad.main.PadKKMainActivity;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogControler;
import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On a tablet, lisi registers the device and signs in on the pad login screen, the pad's main screen
 * opens its pop dialog (the contact picker) from its "+", and a chat with zhangsan opens as the pad's
 * contact dialog opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadLoginChatTest {
    private KKServer server;

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
    }

    @Test
    public void lisiSignsInAndOpensAChat() throws Exception {
        server = KKServer.start(0, null);
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication()); // what the launcher runs after its check
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PadLoginActivity login = Robolectric.buildActivity(PadLoginActivity.class).setup().get();
        Intent settings = AppLogin.nextStarted(login);
        assertEquals(PadIndexServerSettingActivity.class.getName(), settings.getComponent().getClassName());
        PadIndexServerSettingActivity s = Robolectric.buildActivity(PadIndexServerSettingActivity.class, settings).setup().get();
        ((EditText) s.findViewById(R.id.item_text)).setText("127.0.0.1");
        ((EditText) s.findViewById(R.id.download_version_visible)).setText("" + server.port);
        s.findViewById(R.id.sure).performClick();
        assertTrue(AppLogin.idleUntil(s::isFinishing));
        shadowOf(login).receiveResult(settings, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(AppLogin.idleUntil(() -> CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT));

        ((EditText) login.findViewById(R.id.main_container)).setText("lisi");
        ((EditText) login.findViewById(R.id.main_tab_chat)).setText("123456");
        login.findViewById(R.id.FrameLayout05).performClick();
        Intent main = AppLogin.nextStarted(login);
        assertNotNull(main);
        assertEquals(1002, UserManager.getInstance().getCurrUserID());

        // the pad's main screen: its "+" opens the pop dialog, which places the contact picker in it
        PadKKMainActivity pad = Robolectric.buildActivity(PadKKMainActivity.class, main).setup().get();
        pad.findViewById(R.id.image_info2).performClick();
        Intent[] pop = new Intent[1];
        assertTrue(AppLogin.idleUntil(() -> (pop[0] = shadowOf(pad).getNextStartedActivity()) != null
                && PopDialogControler.class.getName().equals(pop[0].getComponent().getClassName())));
        PopDialogControler dialog = Robolectric.buildActivity(PopDialogControler.class, pop[0]).setup().get();
        assertFalse(dialog.isFinishing());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.ImageView01)).getChildCount() > 0);
        dialog.finish();

        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, 1001, "zhangsan", false);
        PadKKChatMessageActivity chat = Robolectric.buildActivity(PadKKChatMessageActivity.class,
                new Intent().putExtra("sessionID", session.localSessionId)).setup().get();
        assertFalse(chat.isFinishing());
        assertNotNull(chat.findViewById(R.id.send_to_msg));
    }
}
