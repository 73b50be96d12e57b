package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new device registers with the server replacement through the server-address screen, and a user of its data file logs in. */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {
    private KKServer server;

    @Before
    public void start() throws Exception {
        server = KKServer.start(0, null);
    }

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
    }

    @Test
    public void userOfTheDataFileLogsInAndOpensTheMainScreen() throws Exception {
        Intent main = AppLogin.loginAs(server, "zhangsan", "123456");
        assertEquals(KKMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1001, UserManager.getInstance().getCurrUserID());
        assertTrue(AppLogin.idleUntil(() -> "张三".equals(UserManager.getInstance().getCurrUser().getUserRealName())));
        assertEquals(1001, server.sessions.online(1001).get(0).userId);
        KKMainActivity screen = Robolectric.buildActivity(KKMainActivity.class, main).setup().get();
        assertFalse(screen.isFinishing());
        long tipDue = System.currentTimeMillis() + 1500; // the package check runs 1 s after the screen opens
        AppLogin.idleUntil(() -> System.currentTimeMillis() > tipDue);
        assertFalse(AppLogin.shownTexts().toString(), AppLogin.shownTexts().contains(screen.getString(R.string.m01_str_login_package_error)));
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        LoginActivity login = AppLogin.registerDevice(server);
        AppLogin.press(login, "zhangsan", "654321");
        assertTrue(AppLogin.shownTexts().toString(), AppLogin.idleUntil(() -> AppLogin.shownTexts().contains(login.getString(R.string.hint_20001_310))));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(server.sessions.online(1001).isEmpty());
    }
}
