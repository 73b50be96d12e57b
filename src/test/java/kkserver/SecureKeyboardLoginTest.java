package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.VPNSettingActivity;
import com.selnotix.kkplus.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With the admin's secure random keyboard on, the login screen and the VPN settings type the password on it. */
@RunWith(RobolectricTestRunner.class)
public class SecureKeyboardLoginTest {
    private KKServer server;

    /** A server on this test's own copy of the data file, its config given the keys and values. */
    static KKServer serverWithConfig(String... config) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/kkserver/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 0; i < config.length; i += 2) data.getAsJsonObject("config").addProperty(config[i], config[i + 1]);
        File copy = File.createTempFile("data", ".json");
        copy.deleteOnExit();
        Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return KKServer.start(0, copy);
    }

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
    }

    /** The keys of a keyboard layer in screen order, by label. */
    private static List<TextView> keys(View layer, List<TextView> found) {
        if (layer instanceof TextView) found.add((TextView) layer);
        if (layer instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) layer).getChildCount(); i++) keys(((ViewGroup) layer).getChildAt(i), found);
        return found;
    }

    private static void type(LoginActivity login, String digits) {
        View layer = login.findViewById(com.jrmf360.rplib.R.id.progress_dialog_tip);
        for (char c : digits.toCharArray())
            for (TextView key : keys(layer, new ArrayList<>()))
                if (key.getText().toString().equals("" + c)) key.performClick();
    }

    @Test
    public void passwordIsTypedOnTheRandomKeyboard() throws Exception {
        server = serverWithConfig("kk_mobile_custom_keyboard", "1", "kk_config_mobile_keyboard_random", "1");
        LoginActivity login = AppLogin.registerDevice(server);
        EditText pass = login.findViewById(com.jrmf360.rplib.R.id.main_tab_chat);
        ((EditText) login.findViewById(com.jrmf360.rplib.R.id.main_container)).setText("zhangsan");
        pass.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, login.findViewById(com.jrmf360.rplib.R.id.tv_pswd_4).getVisibility());
        login.findViewById(com.jrmf360.rplib.R.id.position_name).performClick(); // "123": the digits
        View digits = login.findViewById(com.jrmf360.rplib.R.id.progress_dialog_tip);
        assertEquals(View.VISIBLE, digits.getVisibility());
        StringBuilder labels = new StringBuilder();
        for (TextView key : keys(digits, new ArrayList<>()).subList(0, 10)) labels.append(key.getText());
        assertNotEquals("1234567890", labels.toString()); // shuffled (1 in 10! to fail by chance)
        assertEquals("0123456789", labels.chars().sorted().collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString());

        type(login, "654321");
        assertEquals("******", pass.getText().toString());
        login.findViewById(com.jrmf360.rplib.R.id.FrameLayout05).performClick();
        assertTrue(AppLogin.idleUntil(() -> AppLogin.shownTexts().contains(login.getString(R.string.hint_20001_310))));
        assertNull(shadowOf(login).getNextStartedActivity());

        for (int i = 0; i < 6; i++) login.findViewById(com.jrmf360.rplib.R.id.rb_black).performClick(); // ⌫
        type(login, "123456");
        login.findViewById(com.jrmf360.rplib.R.id.FrameLayout05).performClick();
        Intent main = AppLogin.nextStarted(login);
        assertEquals(KKMainActivity.class.getName(), main.getComponent().getClassName());

        // the VPN settings' password opens the same keyboard and the form scrolls to its bottom
        VPNSettingActivity vpn = Robolectric.buildActivity(VPNSettingActivity.class).setup().get();
        ScrollView form = vpn.findViewById(R.id.vpn_content);
        form.getLayoutParams().height = 100;
        form.requestLayout();
        vpn.findViewById(R.id.vpn_password).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppLogin.idleUntil(() -> form.getScrollY() > 0);
        assertEquals(View.VISIBLE, vpn.findViewById(com.jrmf360.rplib.R.id.tv_pswd_4).getVisibility());
        assertEquals(form.getChildAt(0).getMeasuredHeight() - form.getHeight(), form.getScrollY());
    }
}
