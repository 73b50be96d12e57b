package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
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
import org.robolectric.Robolectric;

/**
 * Test helper: the server on a copy of its data with the login mode under test, a browser for the
 * sign-in pages of its SignIn stand-in, and the steps that the login modes share. One test class a
 * web-view mode (a second mode's login screen in the same process did not load its page).
 */
abstract class SignInCase {
    static final String PAGES = "http://127.0.0.1:8080/signin/";
    KKServer server;
    private File data;

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
        data.delete();
    }

    /** Starts the server on a copy of data.json with these config keys and values. */
    void start(String... config) throws Exception {
        JsonObject d = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/kkserver/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 0; i < config.length; i += 2) d.getAsJsonObject("config").addProperty(config[i], config[i + 1]);
        data = File.createTempFile("signin", ".json");
        Files.write(data.toPath(), d.toString().getBytes(StandardCharsets.UTF_8));
        server = KKServer.start(0, data);
    }

    /** A browser's request to a sign-in page: {status, Location, body}. */
    static String[] web(String url, String form) throws Exception {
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

    static boolean shows(Activity a, int text) throws Exception {
        return AppLogin.idleUntil(() -> AppLogin.shownTexts().contains(a.getString(text)));
    }

    /** The page that the login screen's web view opens: a browser signs in there with the form; its redirect goes back to the app. */
    static void signInOnPage(LoginActivity login, String password, String redirect) throws Exception {
        WebView view = login.findViewById(R.id.webView);
        // after an earlier test class in the same /data the screen may show no page at first: the user taps its refresh
        if (!AppLogin.idleUntil(() -> shadowOf(view).getLastLoadedUrl() != null)) {
            login.findViewById(com.jrmf360.rplib.R.id.todo_read_num).performClick();
        }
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

    /** lisi signs in on the login style's page, and the app's next start signs her in again by itself. */
    void styleSignsInAndTheNextStartAgain() throws Exception {
        LoginActivity login = AppLogin.registerDevice(server);
        signInOnPage(login, "654321", "http://kklogin");
        signInOnPage(login, "123456", "http://kklogin");
        assertEquals(KKMainActivity.class.getName(), AppLogin.nextStarted(login).getComponent().getClassName());
        assertEquals(1002, UserManager.getInstance().getCurrUserID());
        // the next start: no user in memory, the saved one logs in offline, then online when the connection comes up
        for (Object[] f : new Object[][] {{"currUser", null}, {"userVoucher", null}, {"userState", User.UserState.NO_USER}}) {
            java.lang.reflect.Field field = UserManager.class.getDeclaredField((String) f[0]);
            field.setAccessible(true);
            field.set(UserManager.getInstance(), f[1]);
        }
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(KKMainActivity.class.getName(), AppLogin.nextStarted(next).getComponent().getClassName());
        assertTrue(AppLogin.idleUntil(() -> server.data.getAsJsonObject("vouchers").size() == 2
                && UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN));
        assertEquals(1002, server.sessions.online(1002).get(0).userId);
    }
}
