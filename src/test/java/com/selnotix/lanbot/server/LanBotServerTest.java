/*
 * Runs the robot client's HttpServer against a local JDK HTTP server that records the raw query
 * and replies with a fixed status and body. question builds its parameters in a TreeMap, so the
 * keys are sorted before map2urlSortArgsString joins them. The client appends a signature, the
 * SHA-1 of the unsigned query, as the last parameter. A 200 reply is parsed into
 * MatchingAnswerResponse, and a 500 reply gives error code -3 with a message that starts with the
 * status. Each test starts its own server, and @After stops it.
 */
package com.selnotix.lanbot.server;

import static org.junit.Assert.*;

import com.selnotix.lanbot.bean.req.MatchingAnswerRequest;
import com.selnotix.lanbot.bean.rsp.MatchingAnswerResponse;
import com.selnotix.lanbot.utils.LanBaoServerUtil;
import com.selnotix.lanbot.utils.SHA1Utils;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The robot's question goes to its AI server as a signed query, and the server's answer is parsed; a failed reply is code -3. */
@RunWith(RobolectricTestRunner.class)
public class LanBotServerTest {
    /**
     * The handler runs on the JDK server's thread, so the query is passed back through an
     * AtomicReference that the test thread reads after sendGet returns.
     */
    private final AtomicReference<String> query = new AtomicReference<>();
    private com.sun.net.httpserver.HttpServer ai;

    private HttpServer start(int status, String body) throws Exception {
        // Port 0 lets the OS pick a free port; a backlog of 0 takes the system default.
        ai = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ai.createContext("/", x -> {
            // The raw query keeps its percent-encoding, so the assertion compares exactly what the
            // client sent.
            query.set(x.getRequestURI().getRawQuery());
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(status, b.length);
            x.getResponseBody().write(b);
            // Closing the exchange ends the response; without it the client would wait until its
            // timeout.
            x.close();
        });
        ai.start();
        // This HttpServer is the app's client class, not the JDK one. Its base URL ends in "?" so
        // that the request's query string is appended directly.
        HttpServer s = new HttpServer("http://127.0.0.1:" + ai.getAddress().getPort() + "/kms/ai/inf.do?");
        s.timeout = 5000;
        return s;
    }

    @After
    public void stop() { if (ai != null) ai.stop(0); }

    private static MatchingAnswerRequest question() {
        // The TreeMap sorts keys to accessType, method, q, which is the order expected in the
        // signed query below.
        TreeMap<String, Object> p = new TreeMap<>();
        p.put("q", "hi");
        p.put("method", "match");
        p.put("accessType", 1);
        MatchingAnswerRequest req = new MatchingAnswerRequest();
        req.rspClass = MatchingAnswerResponse.class;
        req.url = LanBaoServerUtil.map2urlSortArgsString(p);
        return req;
    }

    @Test
    public void questionIsSignedAndAnswerParsed() throws Exception {
        MatchingAnswerResponse rsp = (MatchingAnswerResponse) start(200,
                "{\"status\":0,\"cate\":0,\"answer\":{\"type\":1,\"content\":\"hello\"},\"fdTalkLogId\":\"t1\"}").sendGet(question());
        // The signature is computed over "accessType=1&method=match&q=hi" and appended as
        // signature=..., giving the full expected query.
        assertEquals("accessType=1&method=match&q=hi&signature=" + SHA1Utils.getSha1("accessType=1&method=match&q=hi"), query.get());
        assertEquals(0, rsp.errorCode);
        assertEquals(MatchingAnswerResponse.Status.SUC, rsp.getStatus());
        assertArrayEquals(new String[] {"hello"}, rsp.getAnswer().content);
        assertEquals("t1", rsp.getFdTalkLogId());
    }

    @Test
    public void serverErrorStatusBecomesCodeMinus3() throws Exception {
        // A 500 status with an empty body is not parsed as an answer; it becomes code -3, and
        // errMsg starts with "statusCode:500".
        Rsp rsp = start(500, "").sendGet(question());
        assertEquals(-3, rsp.errorCode);
        assertTrue(rsp.errMsg, rsp.errMsg.startsWith("statusCode:500"));
    }
}
