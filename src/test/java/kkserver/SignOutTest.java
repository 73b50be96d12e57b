package kkserver;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorretec.common.db.DBHelper;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.ad.AdvertisementDAO;
import com.lorretec.eweixin.portalUI.login.AdvertisementActivity;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.MySettingNormal;
import com.selnotix.kkplus.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * zhangsan signs out in the settings: the login screen comes up again (the splash ad that the
 * server set first), and with the server gone a wrong password is told offline.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
    @Rule
    public final ServerRule rule = new ServerRule();
    private File picture;

    @Before
    public void start() throws Exception {
        KKServer server = rule.server;
        picture = File.createTempFile("splash", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonObject file = new JsonObject();
        file.addProperty("url", "ad-1");
        file.addProperty("path", picture.getPath());
        server.data.add("files", new JsonArray());
        server.data.getAsJsonArray("files").add(file);
        JsonObject ad = new JsonObject();
        ad.addProperty("id", 1);
        ad.addProperty("picUrl", "http://127.0.0.1:8080/onlineReader/Reader.jsp?fileName=ad.png&url=ad-1");
        ad.addProperty("interval", 3);
        ad.addProperty("pageUrl", "");
        server.data.add("adverts", new JsonArray());
        server.data.getAsJsonArray("adverts").add(ad);
    }

    @After
    public void stop() {
        picture.delete();
    }

    @Test
    public void signedOutUserGetsTheLoginScreenAfterTheSplashAdAndAWrongOfflinePasswordIsTold() throws Exception {
        KKServer server = rule.server;
        Intent main = AppLogin.loginAs(server, "zhangsan", "123456");
        assertEquals(KKMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        Robolectric.buildActivity(KKMainActivity.class, main).setup();
        assertTrue("the server's ad is fetched", AppLogin.idleUntil(() -> AdvertisementDAO.queryAdInformation() != null));

        MySettingNormal settings = Robolectric.buildActivity(MySettingNormal.class).setup().get();
        settings.findViewById(R.id.packet_message).performClick();
        popupText(settings.getString(R.string.m05_str_mysettingnormal_logout)).performClick();
        assertTrue(AppLogin.idleUntil(() -> UserManager.getInstance().getUserState() == User.UserState.NO_USER
                && DBHelper.getInstance().getDB("portaluser") == null));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = AppLogin.nextStarted(login);
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(login.isFinishing());

        server.stop();
        CommunicatorManager.getInstance().closeAndTry(); // the app drops its connection and tries again: the server is out of reach
        assertTrue(AppLogin.idleUntil(() -> CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT));
        AppLogin.idleUntil(() -> login.findViewById(com.jrmf360.rplib.R.id.FrameLayout05) != null);
        AppLogin.press(login, "zhangsan", "654321");
        assertTrue(AppLogin.shownTexts().toString(), AppLogin.idleUntil(() -> AppLogin.shownTexts().contains(login.getString(R.string.hint_20002_m102))));
    }

    /** The text view that shows text in a pop-up window. */
    private static TextView popupText(String text) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            TextView t = name.startsWith("PopupWindow:") ? find(wm.getRootView(name), text) : null;
            if (t != null) return t;
        }
        throw new AssertionError("no pop-up shows " + text);
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
