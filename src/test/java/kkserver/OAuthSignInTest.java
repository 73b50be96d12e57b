package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login mode 2: the OAuth sign-in page and token service of the server's sign-in stand-in (SignIn), from a new device. */
@RunWith(RobolectricTestRunner.class)
public class OAuthSignInTest extends SignInCase {
    @Test
    public void oauthPageSignsInWithThePasswordAndTheAppTradesItsCodeForTokens() throws Exception {
        start("kk_config_client_login_mode", "2", "kk_config_oauth_auth_url", PAGES + "oauth/authorize",
                "kk_config_oauth_token_url", PAGES + "oauth/token", "kk_config_oauth_client_id", "kkplus",
                "kk_config_oauth_client_secret", "secret");
        LoginActivity login = AppLogin.registerDevice(server);
        signInOnPage(login, "654321", "kkoauth://callback?code=");
        assertNull(shadowOf(login).getNextStartedActivity());
        // a code that the token service refuses: the error page's worded Retry, tapped, opens the page again
        WebView view = login.findViewById(R.id.webView);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "kkoauth://callback?code=refused");
        Button retry = login.findViewById(com.jrmf360.rplib.R.id.btn_cancel);
        assertTrue(AppLogin.idleUntil(() -> retry.isShown() && retry.getWidth() > 0 && retry.getText().length() > 0));
        ChatScreenTest.press(retry, false);
        assertFalse(login.findViewById(com.jrmf360.rplib.R.id.search_key).isShown());
        signInOnPage(login, "123456", "kkoauth://callback?code=");
        Intent main = AppLogin.nextStarted(login);
        assertEquals(KKMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1001, UserManager.getInstance().getCurrUserID());
    }
}
