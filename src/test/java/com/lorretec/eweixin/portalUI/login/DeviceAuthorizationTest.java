package com.lorretec.eweixin.portalUI.login;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.portal.PortalInitor;
import com.selnotix.kkplus.R;
import kkserver.AppLogin;
import kkserver.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In the "YH" style the device does not register: the authorisation screen gives the identifier that the registration would send. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAuthorizationTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void yhStyleShowsTheIdentifierThatTheRegistrationSends() throws Exception {
        rule.server.data.getAsJsonObject("config").addProperty("kk_config_device_auth_style", "YH");
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication());
        AppLogin.begin();
        Intent settings = AppLogin.nextStarted(Robolectric.buildActivity(LoginActivity.class).setup().get());
        IndexServerSettingActivity s = Robolectric.buildActivity(IndexServerSettingActivity.class, settings).setup().get();
        ((TextView) s.findViewById(com.jrmf360.rplib.R.id.item_text)).setText("127.0.0.1");
        ((TextView) s.findViewById(com.jrmf360.rplib.R.id.download_version_visible)).setText("" + rule.server.port);
        s.findViewById(R.id.sure).performClick();
        Intent next = AppLogin.nextStarted(s);
        assertEquals(DeviceAuthorization.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DeviceAuthorization.class, next).setup();
        String shown = AppLogin.shownTexts().toString();
        assertFalse(DeviceInfo.getMacAddr().isEmpty());
        assertTrue(shown, AppLogin.shownTexts().contains(DeviceInfo.getMacAddr()));
        assertFalse(shown, AppLogin.shownTexts().contains("0"));
    }
}
