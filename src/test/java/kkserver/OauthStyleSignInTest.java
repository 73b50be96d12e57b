package kkserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login mode 0 with login_default_style "oauth": the sign-in page of the server's stand-in (SignIn), then the next start. */
@RunWith(RobolectricTestRunner.class)
public class OauthStyleSignInTest extends SignInCase {
    @Test
    public void oauthStylePageSignsInAndTheNextStartAgain() throws Exception {
        start("login_default_style", "oauth", "oauth_login_config", "{\"login_url\":\"" + PAGES + "token\"}");
        styleSignsInAndTheNextStartAgain();
    }
}
