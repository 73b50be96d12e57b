// Replacement of the app's own RPC server (stubs/kkserver): the portal's web server, for what the app
// fetches straight over HTTP. It listens on 127.0.0.1 at each port that the app's
// assets/config/config.xml names (server.httpServer, server.httpModule, server.gbSealCheck,
// lanbot.testServer) and at the corp config's kk_config_webserver_http_url, and serves on each:
// serverj/getClientIP.ajax (the caller's address), onlineReader/* (the online reader converts
// nothing here: it serves the uploaded file as it is), the seal-check service (a seal is known when
// its SHA-256 is listed under "gbSeals"), the mails' bodies, the robot assistant's AI service
// (kms/ai/inf.do: LanBot) and, over https on port 443, its command server and form pages (LanBot), the chat message
// pages (msgpage/<token>: ChatService), the files under stubs/kkserver/apps (apps/...), the sign-in
// pages (signin/: SignIn), the face service (face/: FaceService), the client version's features page
// (ver/mobile/<version>/index.html, also on port 8000) and, at any other path, the portal (Portal) as over RPC.
// It stops with the server (its adapter's deactivation).
package kkserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

import javax.xml.parsers.DocumentBuilderFactory;

final class WebServer {
    static final String MSG_PAGE = "msgpage/";

    /**
     * The bytes of an uploaded file by the URL that the app holds for it (null when unknown): what
     * KK.ResourceTransfer keeps under that uri, or a "files" entry of the data with that "url" and a
     * local "path".
     */
    static BiFunction<KKServer, String, byte[]> uploads = WebServer::uploadedFile;

    private final KKServer server;
    private final Portal portal;
    /** The port of the features page's host that MySettingNormal names (updates.example, resolved to this machine). */
    static final int FEATURES_PORT = 8000;
    private final List<HttpServer> http = new ArrayList<>();
    /** onlineReader session cookie -> the file URL it converted. */
    private final Map<String, String> readerSessions = new HashMap<>();

    private WebServer(KKServer server) {
        this.server = server;
        this.portal = AppMessageHttp.portal(server);
    }

    /** Starts the web server on the configured ports; a port that is taken is reported and left out. */
    static void start(KKServer server) {
        final WebServer web = new WebServer(server);
        for (int port : ports(server)) {
            try {
                HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
                h.createContext("/", web::handle);
                h.start();
                web.http.add(h);
                System.out.println("KK portal web server listening on http://127.0.0.1:" + port + "/");
            } catch (IOException e) {
                System.err.println("KK portal web server: port " + port + " not available: " + e.getMessage());
            }
        }
        // The robot's command server: https on the default port (LanBot).
        try {
            HttpsServer h = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            h.setHttpsConfigurator(new HttpsConfigurator(LanBot.tls(new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/kkserver"))));
            h.createContext("/", web::handle);
            h.start();
            web.http.add(h);
            System.out.println("KK robot command server listening on https://127.0.0.1:443" + LanBot.COMMANDS);
        } catch (Exception e) {
            System.err.println("KK robot command server: port 443 not available: " + e.getMessage());
        }
        server.adapter.addServantLocator(new Ice.ServantLocator() {
            public Ice.Object locate(Ice.Current c, Ice.LocalObjectHolder cookie) {
                return null;
            }
            public void finished(Ice.Current c, Ice.Object servant, Object cookie) {
            }
            public void deactivate(String category) {
                for (HttpServer h : web.http) {
                    h.stop(0);
                }
            }
        }, "portalweb");
    }

    /** The features page's port and the 127.0.0.1 ports of config.xml's server addresses and of the corp's web server URL. */
    static Set<Integer> ports(KKServer server) {
        Set<Integer> ports = new LinkedHashSet<>();
        ports.add(FEATURES_PORT);
        List<String> urls = new ArrayList<>();
        try {
            String base = System.getProperty("basedir", System.getProperty("user.dir"));
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(base, "src/main/assets/config/config.xml")).getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                String key = ((Element) items.item(i)).getAttribute("key");
                if (key.startsWith("server.http") || key.equals("server.gbSealCheck") || key.equals("lanbot.testServer")) {
                    urls.add(((Element) items.item(i)).getAttribute("value"));
                }
            }
        } catch (Exception e) {
            System.err.println("KK portal web server: config.xml not read: " + e);
        }
        urls.add(Portal.text(AppMessageHttp.portal(server).object("config"), "kk_config_webserver_http_url"));
        for (String url : urls) {
            try {
                URI u = URI.create(url.contains("://") ? url : "http://" + url);
                if ("127.0.0.1".equals(u.getHost()) && u.getPort() > 0) {
                    ports.add(u.getPort());
                }
            } catch (RuntimeException e) {
                // not an address
            }
        }
        return ports;
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> query = query(x.getRequestURI().getRawQuery());
            byte[] body = read(x.getRequestBody());
            if (path.endsWith("/serverj/getClientIP.ajax")) {
                JsonObject o = new JsonObject();
                o.addProperty("retCode", 0);
                o.addProperty("ip", x.getRemoteAddress().getAddress().getHostAddress());
                send(x, 200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.contains("/onlineReader/")) {
                reader(x, path.substring(path.indexOf("/onlineReader/") + "/onlineReader/".length()), query);
            } else if (path.endsWith("/iSignatureServer/OfficeServer.jsp")) {
                sealCheck(x, body);
            } else if (path.contains("/" + PortalMail.CONTENT)) {
                byte[] mail = PortalMail.content(server, path.substring(path.indexOf(PortalMail.CONTENT)));
                send(x, mail == null ? 404 : 200, "text/html;charset=UTF-8", mail == null ? new byte[0] : mail);
            } else if (path.contains("/" + MSG_PAGE)) {
                byte[] page;
                synchronized (server) {
                    Ice.Object chat = server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
                    page = chat instanceof ChatService ? ((ChatService) chat).renderPage(path.substring(path.indexOf(MSG_PAGE) + MSG_PAGE.length())) : null;
                }
                send(x, page == null ? 404 : 200, "text/html;charset=UTF-8", page == null ? new byte[0] : page);
            } else if (path.startsWith("/" + FaceService.PATH)) {
                send(x, 200, "application/json;charset=UTF-8", FaceService.answer(server, path.substring(FaceService.PATH.length() + 1),
                        query, body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/" + SignIn.PATH)) {
                SignIn.page(server, x, path.substring(SignIn.PATH.length() + 1), query, body);
            } else if (path.contains(LanBot.COMMANDS)) {
                byte[] answer;
                synchronized (server) {
                    answer = LanBot.command(server, path.substring(path.indexOf(LanBot.COMMANDS) + LanBot.COMMANDS.length()), query, body)
                            .getBytes(StandardCharsets.UTF_8);
                }
                send(x, 200, "application/json;charset=UTF-8", answer);
            } else if (path.startsWith(LanBot.PAGES)) {
                byte[] page;
                synchronized (server) {
                    page = LanBot.page(server, path.substring(LanBot.PAGES.length()));
                }
                send(x, page == null ? 404 : 200, "text/html;charset=UTF-8", page == null ? new byte[0] : page);
            } else if (path.endsWith("/kms/ai/inf.do")) {
                byte[] answer;
                synchronized (server) {
                    answer = LanBot.answer(server, query).getBytes(StandardCharsets.UTF_8);
                }
                send(x, 200, "application/json;charset=UTF-8", answer);
            } else if (path.matches("/ver/mobile/[^/]+/index.html")) {
                byte[] page = features(path.split("/")[3]);
                send(x, page == null ? 404 : 200, "text/html;charset=UTF-8", page == null ? new byte[0] : page);
            } else if (path.startsWith("/apps/") && !path.contains("..")) {
                File f = new File(KKServer.stubsDir(), path.substring(1)); // the sample apps' files (e.g. the ads' pictures)
                send(x, f.isFile() ? 200 : 404, "application/octet-stream", f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
            } else {
                Map<String, String> headers = new HashMap<>();
                x.getRequestHeaders().forEach((k, v) -> headers.put(k, v.get(0)));
                Portal.Answer a = portal.answer(x.getRequestURI().getRawPath().substring(1)
                        + (x.getRequestURI().getRawQuery() == null ? "" : "?" + x.getRequestURI().getRawQuery()),
                        x.getRequestMethod(), headers, body, 0, 0);
                send(x, a.status, "application/json;charset=UTF-8", a.body);
            }
        } catch (RuntimeException e) {
            send(x, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The features page of a client version (settings' "Features"): the data's client version and its description. */
    private byte[] features(String version) {
        JsonObject v;
        synchronized (server) {
            v = server.data.getAsJsonObject("clientVersion");
        }
        if (v == null || !Portal.text(v, "version").replaceFirst("^v", "").equals(version)) {
            return null;
        }
        return ("<html><head><meta charset=\"utf-8\"><title>" + version + "</title></head><body><h1>" + version + "</h1><p>"
                + Portal.text(v, "desc").replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * ConvertRequestServlet?fileName&url: opens a reader session for the file (a cookie);
     * Reader.jsp?fileName&url and the cloud views (imFileCloudOper?fileId, uriResCloudOper?uri):
     * the file itself.
     */
    private void reader(HttpExchange x, String op, Map<String, String> q) throws IOException {
        String url = q.containsKey("url") ? q.get("url") : q.get("uri");
        if (url == null && q.containsKey("fileId")) {
            url = fileUrl(q.get("fileId"));
        }
        byte[] file = url == null ? null : uploads.apply(server, url);
        if (file == null) {
            send(x, 404, "text/plain;charset=UTF-8", ("no uploaded file at " + url).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (op.equals("ConvertRequestServlet")) {
            String session = UUID.randomUUID().toString();
            synchronized (readerSessions) {
                readerSessions.put(session, url);
            }
            x.getResponseHeaders().add("Set-Cookie", "READERSESSION=" + session + "; Path=/onlineReader");
            send(x, 200, "application/json;charset=UTF-8", ("{\"retCode\":0,\"size\":" + file.length + "}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = q.get("fileName");
        String type = name == null ? null : URLConnection.guessContentTypeFromName(name);
        send(x, 200, type == null ? "application/octet-stream" : type, file);
    }

    private String fileUrl(String fileId) {
        synchronized (server) {
            for (com.google.gson.JsonElement e : PortalSearch.chat(portal).getAsJsonArray("files")) {
                JsonObject f = e.getAsJsonObject();
                if (f.has("id") && f.get("id").getAsString().equals(fileId)) {
                    return Portal.text(f, "url");
                }
            }
        }
        return null;
    }

    private static byte[] uploadedFile(KKServer server, String url) {
        synchronized (server) {
            Ice.Object transfer = server.adapter.find(Ice.Util.stringToIdentity("KK.ResourceTransfer.ID"));
            File stored = transfer instanceof ResourceService ? ((ResourceService) transfer).file(url) : null;
            if (stored != null) {
                try {
                    return Files.readAllBytes(stored.toPath());
                } catch (IOException ex) {
                    return null;
                }
            }
            for (com.google.gson.JsonElement e : AppMessageHttp.portal(server).array("files")) {
                JsonObject f = e.getAsJsonObject();
                if (url.equals(Portal.text(f, "url")) && Portal.text(f, "path") != null) {
                    try {
                        return Files.readAllBytes(new File(Portal.text(f, "path")).toPath());
                    } catch (IOException ex) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    /** {"seal": base64} -> {"code","message"}: code "0" for a seal that the data lists. */
    private void sealCheck(HttpExchange x, byte[] body) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            byte[] seal = Base64.getDecoder().decode(JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                    .getAsJsonObject().get("seal").getAsString());
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(seal)) {
                hex.append(String.format("%02x", b));
            }
            boolean known;
            synchronized (server) {
                known = portal.array("gbSeals").contains(new com.google.gson.JsonPrimitive(hex.toString()));
            }
            answer.addProperty("code", known ? "0" : "1");
            answer.addProperty("message", known ? "seal registered" : "seal not registered");
        } catch (Exception e) {
            answer.addProperty("code", "2");
            answer.addProperty("message", "bad request: " + e.getMessage());
        }
        send(x, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> query(String raw) {
        JsonObject o = new JsonObject();
        if (raw != null) {
            Portal.addForm(o, raw);
        }
        Map<String, String> q = new HashMap<>();
        o.entrySet().forEach(e -> q.put(e.getKey(), e.getValue().getAsString()));
        return q;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            x.getResponseBody().write(body);
        }
        x.close();
    }
}
