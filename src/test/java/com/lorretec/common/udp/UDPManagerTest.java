package com.lorretec.common.udp;

import static org.junit.Assert.*;

import KK.CorpConfig;
import KK.EState;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LAN UDP reports: they arrive after a login, and again after a logout and a new login, from one sending thread. */
@RunWith(RobolectricTestRunner.class)
public class UDPManagerTest {
    private DatagramSocket lan;

    @After
    public void stop() {
        UDPManager.getInstance().release();
        if (lan != null) lan.close();
    }

    private static int senders() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.isAlive() && t instanceof UDPManager.UdpThread) n++;
        return n;
    }

    private boolean received() throws Exception {
        byte[] buf = new byte[2048];
        try {
            lan.receive(new DatagramPacket(buf, buf.length));
            return true;
        } catch (SocketTimeoutException e) {
            return false;
        }
    }

    @Test
    public void reportsArriveAgainAfterReleaseAndInit() throws Exception {
        lan = new DatagramSocket(null);
        lan.setReuseAddress(true); // the sender binds the same port number
        lan.bind(new InetSocketAddress("127.0.0.1", 0));
        lan.setSoTimeout(5000);
        ConfigManager.getInstance().initCorpConfig(RuntimeEnvironment.getApplication());
        ConfigManager.getInstance().saveCorpConfig(new CorpConfig[] {new CorpConfig("kk_config_k01_netshell",
                "{\"host\":\"127.0.0.1\",\"port\":\"" + lan.getLocalPort() + "\",\"checkCode\":\"c1\"}", EState.Valid, 0)});

        UDPManager.getInstance().init(); // at login
        assertTrue(received());
        UDPManager.getInstance().release(); // at logout
        Thread.sleep(1200);
        lan.setSoTimeout(100);
        while (received()) { } // drop what came before the logout
        lan.setSoTimeout(5000);
        UDPManager.getInstance().init(); // the next login
        assertTrue(received());
        for (long end = System.currentTimeMillis() + 5000; senders() > 1 && System.currentTimeMillis() < end; ) Thread.sleep(50);
        assertEquals(1, senders()); // the thread of the first login has ended
    }
}
