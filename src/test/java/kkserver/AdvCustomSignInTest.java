package kkserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login mode 0 with login_default_style "ADVCUSTOM": the sign-in page of the server's stand-in (SignIn), then the next start. */
@RunWith(RobolectricTestRunner.class)
public class AdvCustomSignInTest extends SignInCase {
    @Test
    public void advCustomStylePageSignsInAndTheNextStartAgain() throws Exception {
        start("login_default_style", "ADVCUSTOM", "adv_custom_login_config", "{\"login_url\":\"" + PAGES + "adv\"}");
        styleSignsInAndTheNextStartAgain();
    }
}
