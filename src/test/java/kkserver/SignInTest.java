package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login modes 1 (a scanned code) and 3 (domain accounts) against the server's sign-in stand-in (SignIn), from a new device. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends SignInCase {
    private static void scan(LoginActivity login, String code) throws Exception {
        login.findViewById(R.id.scan_code_login).performClick();
        Intent capture = AppLogin.nextStarted(login);
        shadowOf(login).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("code_info_key", code));
    }

    @Test
    public void scanningTheCodeThatTheServerShowsSignsIn() throws Exception {
        start("kk_config_client_login_mode", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity login = AppLogin.registerDevice(server);
        assertEquals("401", web(PAGES + "scancode", "account=zhangsan&password=654321")[0]);
        String page = web(PAGES + "scancode", "account=zhangsan&password=123456")[2];
        String code = page.substring(page.indexOf("<pre id=\"code\">") + 15, page.indexOf("</pre>"));
        scan(login, code + "0");
        assertTrue(shows(login, R.string.m01_str_scan_code_error_1000));
        scan(login, code);
        Intent main = AppLogin.nextStarted(login);
        assertEquals(KKMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1001, UserManager.getInstance().getCurrUserID());
        assertEquals(1001, server.sessions.online(1001).get(0).userId);
    }

    @Test
    public void domainAccountSignsInWithTheDomainOfItsAddress() throws Exception {
        start("kk_config_client_login_mode", "3");
        LoginActivity login = AppLogin.registerDevice(server);
        EditText domain = login.findViewById(com.jrmf360.rplib.R.id.bmapView);
        domain.setText("other.org");
        AppLogin.press(login, "wangwu", "123456");
        assertTrue(shows(login, R.string.hint_20001_310));
        domain.setText("example.com");
        Intent main = AppLogin.login(login, "wangwu", "123456");
        assertEquals(KKMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1003, UserManager.getInstance().getCurrUserID());
    }
}
