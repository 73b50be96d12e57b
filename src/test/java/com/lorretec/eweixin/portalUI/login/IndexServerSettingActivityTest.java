/*
 * Checks the validation order of the server-address screen. An empty address, then an empty port,
 * then a port that is not a number each raise their own tip. Because each submit replaces the
 * latest toast, each assertion sees only the tip for its own submit. The stored index endpoint is
 * compared with a snapshot taken before the first submit to show that nothing was saved. The
 * submit helper is package-visible so that IndexServerAuthTest reuses it.
 */
package com.lorretec.eweixin.portalUI.login;

import static org.junit.Assert.*;

import android.widget.EditText;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.selnotix.kkplus.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The server-address screen refuses a missing address, a missing port and a non-numeric port before storing anything. */
@RunWith(RobolectricTestRunner.class)
public class IndexServerSettingActivityTest {
    /**
     * Puts the address in the first field and the port in the second, then clicks the sure button,
     * just as a user would.
     */
    static void submit(IndexServerSettingActivity a, String address, String port) {
        ((EditText) a.findViewById(com.jrmf360.rplib.R.id.item_text)).setText(address);
        ((EditText) a.findViewById(com.jrmf360.rplib.R.id.download_version_visible)).setText(port);
        a.findViewById(R.id.sure).performClick();
    }

    @Test
    public void missingAddressOrBadPortIsRefusedWithATip() {
        IndexServerSettingActivity a = Robolectric.buildActivity(IndexServerSettingActivity.class).setup().get();
        // Snapshot of the endpoint so that the final assertion can show none of the three refused
        // inputs was stored.
        String before = DeviceManager.getInstance().getIndexEndPoint();
        submit(a, "", "8080");
        assertEquals(a.getString(R.string.m01_str_alert_input_server_address), ShadowToast.getTextOfLatestToast());
        submit(a, "127.0.0.1", "");
        assertEquals(a.getString(R.string.m01_str_alert_input_server_port), ShadowToast.getTextOfLatestToast());
        // "80x" has digits but is not a number, so it reaches the third check after both fields
        // are found non-empty.
        submit(a, "127.0.0.1", "80x");
        assertEquals(a.getString(R.string.m01_str_alert_input_correct_port), ShadowToast.getTextOfLatestToast());
        assertEquals(before, DeviceManager.getInstance().getIndexEndPoint());
    }
}
