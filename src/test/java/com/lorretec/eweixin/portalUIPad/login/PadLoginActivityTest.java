/*
 * Runs the tablet login against a stored server endpoint whose port refuses connections, so device
 * auth fails. It then checks that the tablet's own server-address activity is started with the
 * auth_device_err flag set, using the port and waiting helpers of the phone's LoginActivityTest.
 */
package com.lorretec.eweixin.portalUIPad.login;

import static org.junit.Assert.*;

import android.content.Intent;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.eweixin.portalUI.login.LoginActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tablet login, like the phone's, sends a device whose server refuses it to the server-address screen. */
@RunWith(RobolectricTestRunner.class)
public class PadLoginActivityTest {
    @Test
    public void failedDeviceAuthOpensServerAddressSettings() throws Exception {
        // The endpoint must be stored before the activity starts, because device auth runs against
        // it during start-up.
        DeviceManager.getInstance().saveIndexEndPoint(
                CommunicatorManager.getInstance().computeEndpoint("127.0.0.1", "" + LoginActivityTest.refusedPort()));
        // nextStarted returns null after 20 s without a new screen; the next line then throws
        // NullPointerException, and the test fails.
        Intent next = LoginActivityTest.nextStarted(Robolectric.buildActivity(PadLoginActivity.class).setup().get());
        assertEquals(PadIndexServerSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("auth_device_err", false));
    }
}
