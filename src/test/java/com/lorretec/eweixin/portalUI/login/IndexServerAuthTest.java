/*
 * Checks the server-address screen when the server being confirmed refuses the connection. The
 * engine is initialised as the launcher would do it, and a port that refuses connections is
 * submitted. The main looper is then run until a toast appears. The toast must carry the
 * auth-failed text with code -1, the stored index endpoint must not contain the rejected address,
 * and the screen must stay open.
 */
package com.lorretec.eweixin.portalUI.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.selnotix.kkplus.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new device confirming a server that refuses it: the screen reports the code and keeps no address of that server. */
@RunWith(RobolectricTestRunner.class)
public class IndexServerAuthTest {
    @Test
    public void refusedServerIsReportedAndNotKept() throws Exception {
        // Without this engine set-up the screen has no initialised engine to run the server check
        // against.
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication()); // what the launcher runs after its check
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        IndexServerSettingActivity a = Robolectric.buildActivity(IndexServerSettingActivity.class).setup().get();
        // refusedPort returns a port that was just bound and closed, so the connection fails at
        // once instead of timing out.
        IndexServerSettingActivityTest.submit(a, "127.0.0.1", "" + LoginActivityTest.refusedPort());
        // Waits up to 20 s of wall-clock time, idling the main looper every 50 ms, because the
        // toast shows only after queued main-looper work has run.
        for (long end = System.currentTimeMillis() + 20000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idle();
        // The refusal code is appended in square brackets after the auth-failed text; a refused
        // connection yields -1.
        assertEquals(a.getString(R.string.m01_l_setting_index_server_auth_failed) + "[-1]", ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceManager.getInstance().getIndexEndPoint().contains("127.0.0.1"));
        assertFalse(a.isFinishing());
    }
}
