package cn.dradaria.neopush;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import cn.dradaria.neopush.commons.NeoPushSocketManager;
import cn.dradaria.neopush.protocol.model.Ticket;
import com.selnotix.kkplus.R;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The push test screen's buttons: connect over TLS to a server on this machine (named by the
 * ticket), register (queued until the server's ConnAck) and ping, each answered by the server; a
 * message the server pushes is acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExchangeTest {
    private SSLContext previous;
    private SSLServerSocket server;
    private final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/neopush/server.p12.b64")) {
            ks.load(Base64.getMimeDecoder().wrap(in), "changeit".toCharArray()); // base64: resources are filtered
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        previous = SSLContext.getDefault();
        SSLContext.setDefault(ctx); // the client trusts this machine's test certificate
        server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        Thread t = new Thread(this::serve, "push-server");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        try (SSLSocket s = (SSLSocket) server.accept()) {
            s.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] head = new byte[4];
                in.readFully(head);
                byte[] frame = new byte[4 + ((head[1] & 0xff) << 16 | (head[2] & 0xff) << 8 | head[3] & 0xff)];
                System.arraycopy(head, 0, frame, 0, 4);
                in.readFully(frame, 4, frame.length - 4);
                frames.add(frame);
                int type = (frame[0] >> 2) & 0x3f;
                if (type == 1) out.write(new byte[] {2 << 2, 0, 0, 1, 0}); // ConnAck, code 0
                if (type == 20) out.write(new byte[] {21 << 2, 0, 0, 3, 0, 0, 0}); // RegAck
                if (type == 3) out.write(new byte[] {4 << 2, 0, 0, 1, frame[4]}); // Pong
                if (type == 3) out.write(PushCodecTest.publish(50, "hi", false)); // then a push
                out.flush();
            }
        } catch (Exception ignored) {
        }
    }

    @After
    public void stop() throws Exception {
        NeoPushSocketManager.INSTANCE.disConnect();
        server.close();
        SSLContext.setDefault(previous);
    }

    private byte[] next() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        byte[] f;
        while ((f = frames.poll(20, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); // the manager handles the server's answers here
        }
        assertNotNull("no frame from the client", f);
        return f;
    }

    @Test
    public void connectRegisterAndPing() throws Exception {
        NeoPushSocketManager.INSTANCE.changeTicket(new Ticket(
                "{\"response\":{\"ticket\":\"tk-1\",\"host\":\"127.0.0.1\",\"port\":" + server.getLocalPort() + "}}"));
        AppstartActivity a = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        a.findViewById(R.id.reg).performClick(); // not connected yet: queued, and it connects

        byte[] connect = next();
        assertEquals(1, (connect[0] >> 2) & 0x3f);
        assertTrue(new String(connect, StandardCharsets.UTF_8).contains("tk-1"));
        byte[] register = next();
        assertEquals(20, (register[0] >> 2) & 0x3f);
        String body = new String(register, StandardCharsets.UTF_8);
        assertTrue(body.contains(a.getPackageName()) && body.contains("demo_user"));

        Thread.sleep(500); // a heartbeat goes out while the line is quiet
        a.findViewById(R.id.ping).performClick();
        byte[] ping = next();
        assertArrayEquals(new byte[] {(byte) (3 << 2) | 1, 0, 0, 1, 1}, ping);
        ByteBuffer pubAck = ByteBuffer.wrap(next()); // the push is acknowledged with its ids
        assertEquals(8, (pubAck.get(0) >> 2) & 0x3f);
        assertEquals(2, pubAck.get(5));
        assertEquals(50L, pubAck.getLong(6));
        assertEquals(51L, pubAck.getLong(14));

        a.findViewById(R.id.ping).performClick(); // the line still reads after Pong and push came in one read
        assertEquals(3, (next()[0] >> 2) & 0x3f);
        assertEquals(8, (next()[0] >> 2) & 0x3f);
    }

    /** Copies in to out; with split, each chunk goes out as its first 5 bytes, a pause, the rest. */
    private static void pump(Socket from, Socket to, boolean split) {
        new Thread(() -> {
            try (InputStream in = from.getInputStream(); OutputStream out = to.getOutputStream()) {
                byte[] buf = new byte[65536];
                for (int n; (n = in.read(buf)) > 0; ) {
                    int first = split ? Math.min(5, n) : n;
                    out.write(buf, 0, first);
                    out.flush();
                    if (first < n) {
                        Thread.sleep(300);
                        out.write(buf, first, n - first);
                        out.flush();
                    }
                }
            } catch (Exception ignored) {
            }
        }, "push-relay").start();
    }

    @Test
    public void recordsThatArriveInPartsAreStillRead() throws Exception {
        ServerSocket relay = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                Socket app = relay.accept();
                Socket srv = new Socket("127.0.0.1", server.getLocalPort());
                pump(app, srv, false);
                pump(srv, app, true); // every record from the server reaches the app in two reads
            } catch (Exception ignored) {
            }
        }, "push-relay-accept").start();
        NeoPushSocketManager.INSTANCE.changeTicket(new Ticket(
                "{\"response\":{\"ticket\":\"tk-2\",\"host\":\"127.0.0.1\",\"port\":" + relay.getLocalPort() + "}}"));
        AppstartActivity a = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        a.findViewById(R.id.reg).performClick();

        assertEquals(1, (next()[0] >> 2) & 0x3f);
        assertEquals(20, (next()[0] >> 2) & 0x3f); // sent once the split ConnAck is read
        a.findViewById(R.id.ping).performClick();
        byte[] f;
        while (((f = next())[0] >> 2 & 0x3f) == 3) { } // pings, then the split push is acknowledged
        assertEquals(8, (f[0] >> 2) & 0x3f);
        relay.close();
    }
}
