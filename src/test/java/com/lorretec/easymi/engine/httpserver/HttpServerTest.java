/*
 * Reads the Engine module's server.httpServer setting, starts a JDK HttpServer on that port and
 * sends two requests through the engine's HttpServer singleton. One gets a JSON answer; the other
 * goes to a path ending in "missing" and gets a 404. The handler records each path and body so the
 * test can check what was posted.
 */
package com.lorretec.easymi.engine.httpserver;

import static org.junit.Assert.*;

import com.lorretec.common.config.Config;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request is posted to the engine's HTTP server named by the Engine module's server.httpServer
 * setting (this machine; the test serves there), and the JSON answer, or the failure, comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServerTest {
    private com.sun.net.httpserver.HttpServer server;
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // The configured base URL must name the loopback host, or the test's server would not
        // receive the requests.
        URI base = URI.create(Config.getInstance().getMoudle("Engine").getStringItem("server.httpServer", null));
        assertEquals("127.0.0.1", base.getHost());
        // The server binds the configured port itself, so setup fails if that port is already
        // taken.
        server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        server.createContext("/", ex -> {
            // Path and body are recorded in arrival order, so bodies.get(0) is the first request.
            bodies.add(ex.getRequestURI().getPath() + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] out = "{\"code\":0,\"msg\":\"ok\",\"answer\":42}".getBytes(StandardCharsets.UTF_8);
            // Paths ending in "missing" get 404 but still receive the same JSON body.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("missing") ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
        server.start();
        // init runs once per test, after the server has started.
        HttpServer.getInstance().init();
    }

    @After
    public void stop() { server.stop(0); }

    private static Req req(String url) {
        // getData supplies the body, url is relative to the configured base, and rspClass tells
        // send which response type to build.
        Req r = new Req() { public String getData() { return "{\"q\":1}"; } };
        r.url = url;
        r.rspClass = Rsp.class;
        return r;
    }

    @Test
    public void answerComesBackAndFailureIsReported() {
        Rsp ok = HttpServer.getInstance().send(req("robot/ask"));
        assertEquals("/robot/ask {\"q\":1}", bodies.get(0));
        assertEquals(0, ok.errorCode);
        // The result is the parsed JSON, and the answer field arrives as a Number.
        assertEquals(42, ((Number) ok.getResult().get("answer")).intValue());

        Rsp missing = HttpServer.getInstance().send(req("missing"));
        // A 404 yields errorCode -3 and no result, even though the server sent a body.
        assertEquals(-3, missing.errorCode);
        assertNull(missing.getResult());
    }
}
