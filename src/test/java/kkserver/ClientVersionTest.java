package kkserver;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.lorretec.common.config.Config;
import com.lorretec.common.config.ConfigModule;
import com.lorretec.common.db.DBHelper;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.ClientUpdateActivity;
import com.lorretec.eweixin.portalUI.setting.MySettingNormal;
import com.selnotix.kkplus.R;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The client's version (config.xml) against the server's newest package: the same one reads as up
 * to date and the settings' "Features" row opens the page of this version; a newer one is offered
 * in the update dialog and on the update screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientVersionTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @After
    public void release() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(org.robolectric.RuntimeEnvironment.getApplication()); // the next login starts afresh
    }

    private ClientUpdateActivity updateScreen(MySettingNormal settings) throws Exception {
        settings.findViewById(R.id.et_pswd_2).performClick(); // "About"
        Intent next = AppLogin.nextStarted(settings);
        assertEquals(ClientUpdateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ClientUpdateActivity.class, next).setup().get();
    }

    /** Runs the main looper until the check has stored the server's version, and 1.5 s more (the dialog comes 500 ms after it). */
    private static void checked(String version) throws Exception {
        assertTrue(AppLogin.idleUntil(() -> ClientUpdateModule.getInstance().getNewVersion() != null
                && version.equals(ClientUpdateModule.getInstance().getNewVersion().code)));
        long due = System.currentTimeMillis() + 1500;
        AppLogin.idleUntil(() -> System.currentTimeMillis() > due);
    }

    @Test
    public void sameVersionIsUpToDateAndANewerOneIsOffered() throws Exception {
        LoginActivity login = AppLogin.registerDevice(rule.server);
        // a device that has never checked: the app's files outlive the test run, and with them the version an earlier run stored
        DBHelper.getInstance().getDB("portalcommon").execSQL("delete from newest_client_version");
        Intent main = AppLogin.login(login, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        Robolectric.buildActivity(KKMainActivity.class, main).setup();
        checked("v1.0.10");
        MySettingNormal settings = Robolectric.buildActivity(MySettingNormal.class).setup().get();
        String features = settings.getString(R.string.m01_features);
        assertFalse(AppLogin.shownTexts().toString(), AppLogin.shownTexts().stream().anyMatch(t -> t.startsWith(features)));
        ClientUpdateActivity update = updateScreen(settings);
        assertEquals(View.GONE, update.findViewById(R.id.scroller).getVisibility());
        assertEquals("1.0.10.1", ((TextView) update.findViewById(R.id.imageview_failure)).getText().toString());
        settings.findViewById(R.id.tv_in).performClick(); // "Features"
        Intent page = AppLogin.nextStarted(settings);
        assertTrue(page.getStringExtra("versionUrl"), page.getStringExtra("versionUrl").endsWith("/ver/mobile/1.0.10/index.html"));
        java.net.URL url = new java.net.URL(page.getStringExtra("versionUrl")); // its host is this machine's web server
        String featuresPage = new String(((java.net.HttpURLConnection) new java.net.URL("http", "127.0.0.1", url.getPort(), url.getFile())
                .openConnection()).getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(featuresPage, featuresPage.contains("<h1>1.0.10</h1>"));

        rule.server.data.getAsJsonObject("clientVersion").addProperty("packageId", 2);
        rule.server.data.getAsJsonObject("clientVersion").addProperty("version", "v1.0.11");
        rule.server.data.getAsJsonObject("clientVersion").addProperty("visibleVersion", "1.0.11.1");
        ClientUpdateModule.getInstance().notifyCheckVersionTimerToWork(); // as after each sync
        checked("v1.0.11");
        assertTrue(AppLogin.shownTexts().toString(), AppLogin.shownTexts().contains(features + " 1.0.11.1!  "));
        update = updateScreen(settings);
        assertTrue(((TextView) update.findViewById(R.id.callphoneStr)).getText().toString().contains("1.0.11.1"));
        assertEquals(View.VISIBLE, update.findViewById(R.id.scroller).getVisibility());
    }

    /** A client at v1.0.9 is offered the server's v1.0.10: the codes' parts compare as numbers. */
    @Test
    public void aPartThatGainsADigitIsNewer() throws Exception {
        LoginActivity login = AppLogin.registerDevice(rule.server);
        DBHelper.getInstance().getDB("portalcommon").execSQL("delete from newest_client_version");
        java.lang.reflect.Method put = ConfigModule.class.getDeclaredMethod("putItem", String.class, String.class);
        put.setAccessible(true); // config.xml's version, as an older install has it
        put.invoke(Config.getInstance().getMoudle("Engine"), "version", "v1.0.9");
        Intent main = AppLogin.login(login, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        Robolectric.buildActivity(KKMainActivity.class, main).setup();
        checked("v1.0.10");
        MySettingNormal settings = Robolectric.buildActivity(MySettingNormal.class).setup().get();
        assertTrue(AppLogin.shownTexts().toString(), AppLogin.shownTexts().contains(settings.getString(R.string.m01_features) + " 1.0.10.1!  "));
        assertEquals(View.VISIBLE, updateScreen(settings).findViewById(R.id.scroller).getVisibility());
    }
}
