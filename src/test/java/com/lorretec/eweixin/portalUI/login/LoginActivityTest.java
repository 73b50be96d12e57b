package com.lorretec.eweixin.portalUI.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new device whose stored server refuses the connection fails device auth and lands on the server-address screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /** A port on 127.0.0.1 that was just bound and closed, so a connection is refused at once. */
    public static int refusedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) { return s.getLocalPort(); }
    }

    /** Runs the main looper in 50 ms steps (the login polls the engine every 50 ms) until a screen is started, for at most 20 s. */
    public static Intent nextStarted(Activity a) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        for (Intent next; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if ((next = shadowOf(a).getNextStartedActivity()) != null) return next;
        }
        return null;
    }

    @Test
    public void failedDeviceAuthOpensServerAddressSettings() throws Exception {
        DeviceManager.getInstance().saveIndexEndPoint(CommunicatorManager.getInstance().computeEndpoint("127.0.0.1", "" + refusedPort()));
        Intent next = nextStarted(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(IndexServerSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("auth_device_err", false));
    }
}
