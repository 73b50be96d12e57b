package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login modes of the corp config, each against the server's sign-in stand-in (SignIn), from a new device. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String PAGES = "http://127.0.0.1:8080/signin/";
    private KKServer server;
    private File data;

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
        data.delete();
    }

    /** Starts the server on a copy of data.json with these config keys and values. */
    private void start(String... config) throws Exception {
        JsonObject d = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/kkserver/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 0; i < config.length; i += 2) d.getAsJsonObject("config").addProperty(config[i], config[i + 1]);
        data = File.createTempFile("signin", ".json");
        Files.write(data.toPath(), d.toString().getBytes(StandardCharsets.UTF_8));
        server = KKServer.start(0, data);
    }

    /** A browser's request to a sign-in page: {status, Location, body}. */
    private static String[] web(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        c.setInstanceFollowRedirects(false);
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) in.transferTo(out);
        return new String[] {String.valueOf(c.getResponseCode()), c.getHeaderField("Location"), out.toString("UTF-8")};
    }

    private static boolean shows(Activity a, int text) throws Exception {
        return AppLogin.idleUntil(() -> AppLogin.shownTexts().contains(a.getString(text)));
    }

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

    /** The page that the login screen's web view opens: a browser signs in there with the form; its redirect goes back to the app. */
    private static void signInOnPage(LoginActivity login, String password, String redirect) throws Exception {
        WebView view = login.findViewById(R.id.webView);
        assertTrue(AppLogin.idleUntil(() -> shadowOf(view).getLastLoadedUrl() != null));
        String page = shadowOf(view).getLastLoadedUrl();
        assertTrue(web(page, null)[2].contains("<form"));
        String[] answer = web(page, "account=" + (redirect.equals("http://kklogin") ? "lisi" : "zhangsan") + "&password=" + password);
        if (answer[1] == null) {
            assertEquals("401", answer[0]);
            return;
        }
        assertTrue(answer[1], answer[1].startsWith(redirect));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, answer[1]);
    }

    @Test
    public void oauthPageSignsInWithThePasswordAndTheAppTradesItsCodeForTokens() throws Exception {
        start("kk_config_client_login_mode", "2", "kk_config_oauth_auth_url", PAGES + "oauth/authorize",
                "kk_config_oauth_token_url", PAGES + "oauth/token", "kk_config_oauth_client_id", "kkplus",
                "kk_config_oauth_client_secret", "secret");
        LoginActivity login = AppLogin.registerDevice(server);
        signInOnPage(login, "654321", "kkoauth://callback?code=");
        assertNull(shadowOf(login).getNextStartedActivity());
        signInOnPage(login, "123456", "kkoauth://callback?code=");
        Intent main = AppLogin.nextStarted(login);
        assertEquals(KKMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1001, UserManager.getInstance().getCurrUserID());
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
