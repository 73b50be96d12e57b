package kkserver;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A guest signs in where the corp configures six tabs, and stays on the main screen through a config refresh. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void guestStaysOnTheMainScreenThroughAConfigRefresh() throws Exception {
        JsonObject config = rule.server.data.getAsJsonObject("config");
        config.addProperty("kk_config_guest_account", "guest");
        config.addProperty("kk_config_guest_h5_page", "http://127.0.0.1:8080/guest.html");
        JsonArray modules = new JsonArray();
        for (String code : new String[]{"tab_mobile_message", "tab_mobile_ent_contacts", "tab_mobile_workspace", "tab_mobile_my", "news", "forms"}) {
            JsonObject m = new JsonObject();
            m.addProperty("moduleCode", code);
            if (!code.startsWith("tab_")) {
                m.addProperty("type", 2);
                m.addProperty("moduleUrl", "http://127.0.0.1:8080/" + code + ".html");
            }
            modules.add(m);
        }
        JsonObject tabs = new JsonObject();
        tabs.add("modules", modules);
        config.addProperty("kk_tabs_4_mobile", tabs.toString());

        LoginActivity login = AppLogin.registerDevice(rule.server);
        View guest = login.findViewById(com.jrmf360.rplib.R.id.tab_image);
        assertEquals(View.VISIBLE, guest.getVisibility());
        guest.performClick();
        Intent main = AppLogin.nextStarted(login);
        assertEquals(KKMainActivity.class.getName(), main.getComponent().getClassName());
        KKMainActivity screen = Robolectric.buildActivity(KKMainActivity.class, main).setup().get();

        ConfigManager.getInstance().saveCorpConfig(new KK.CorpConfig[0]); // a refresh that changes nothing: its broadcast
        long due = System.currentTimeMillis() + 1000;
        AppLogin.idleUntil(() -> System.currentTimeMillis() > due);
        assertFalse(screen.isFinishing());
    }
}
