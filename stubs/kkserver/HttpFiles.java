// Replacement of the app's own RPC server (stubs/kkserver): the files that the app fetches over
// plain HTTP from addresses that the RPC answers give it (the organisation's contact packages).
// A small HTTP server on 127.0.0.1 (a free port) that hands out the bytes put under each path, and
// stops with the RPC server.
package kkserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class HttpFiles {
    private final HttpServer http;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    HttpFiles(final KKServer server) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        // started from a daemon thread, so that its own thread is one too; it stops with the server
        Thread t = new Thread(() -> {
            http.start();
            try {
                server.communicator.waitForShutdown();
            } catch (Ice.CommunicatorDestroyedException e) {
                // stopped already
            } finally {
                http.stop(0);
            }
        }, "kkserver-http");
        t.setDaemon(true);
        t.start();
    }

    /** Serves bytes under path; returns the URL that fetches them. */
    String put(String path, byte[] bytes) {
        files.put(path, bytes);
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }
}
