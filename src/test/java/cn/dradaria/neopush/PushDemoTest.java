package cn.dradaria.neopush;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import cn.dradaria.neopush.commons.NeoPushSocketManager;
import cn.dradaria.neopush.configuration.Configuration;
import cn.dradaria.neopush.protocol.model.Ticket;
import com.selnotix.kkplus.R;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.function.BooleanSupplier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import neopushserver.NeoPushServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The push demo's buttons against the push server replacement: connect, register, set the device,
 * activate and ask for the subscriptions, each answered; a message pushed to the app arrives and is
 * acknowledged; a passthrough message changes the push service's configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDemoTest {
    private NeoPushServer server;
    private SSLContext previous;

    @After
    public void stop() throws Exception {
        NeoPushSocketManager.INSTANCE.disConnect();
        if (server != null) server.stop();
        if (previous != null) SSLContext.setDefault(previous);
    }

    private boolean until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); // the manager handles the server's answers here
            synchronized (server) {
                if (done.getAsBoolean()) return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void demoRegistersActivatesAndReceivesAPush() throws Exception {
        server = NeoPushServer.start(0, 0);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/kkserver/server.p12")) {
            ks.load(in, "password".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        previous = SSLContext.getDefault();
        SSLContext.setDefault(ctx); // the device trusts the server's certificate
        NeoPushSocketManager.INSTANCE.changeTicket(new Ticket(
                "{\"response\":{\"ticket\":\"tk-1\",\"host\":\"127.0.0.1\",\"port\":" + server.pushPort() + "}}"));

        AppstartActivity a = Robolectric.buildActivity(AppstartActivity.class).setup().get();
        for (int button : new int[] {R.id.connect, R.id.reg, R.id.setdevice, R.id.active, R.id.getsubcribe}) {
            a.findViewById(button).performClick();
        }
        // GETSUBACK (13) is the last answer: the frames after SETDEVICE were read as frames
        assertTrue(server.log.toString(), until(() -> server.log.size() == 5 && server.log.get(4).contains("frame 13, code 0")));
        NeoPushServer.App app = server.apps.values().iterator().next();
        assertEquals(a.getPackageName(), app.packageName);
        assertTrue(app.active);
        assertEquals(android.os.Build.MODEL, server.devices.get(app.deviceId).get("model"));

        HttpURLConnection push = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/neopush/push").openConnection();
        push.setDoOutput(true);
        push.getOutputStream().write(("package=" + a.getPackageName() + "&title=%E9%80%9A%E7%9F%A5&content=hello").getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"messageId\":1,\"sent\":1}", new String(push.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(until(() -> server.pushes.get(0).ackedBy.contains(app.deviceId)));

        // a passthrough message (type 1) of a configuration changes the demo's configuration
        push = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/neopush/push").openConnection();
        push.setDoOutput(true);
        push.getOutputStream().write(("package=" + a.getPackageName() + "&title=config&type=1&content="
                + java.net.URLEncoder.encode("{\"type\":1,\"content\":\"{\\\"version\\\":\\\"9\\\"}\"}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"messageId\":2,\"sent\":1}", new String(push.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(until(() -> "9".equals(Configuration.getInstance().getVersion())));
    }
}
