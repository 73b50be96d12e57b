// Replacement of the app's own RPC server (stubs/kkserver): the portal, whose HTTP requests the app
// carries over RPC (KK.AppMessageManager.sendAppMessageNew / sendAppMessage) and some of which it
// sends straight over HTTP (WebServer). Each URL that the app's code builds has a handler here or in
// the Portal* files beside it; each answer is computed from the request and the server's data, in
// the JSON that the app's parsers read: {"retCode":0,"data":...} or {"retCode":n,"error":"..."}.
package kkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Portal {
    /** One portal request: the path without the query, its parameters (body and query) and its caller. */
    public static final class Request {
        public final String path;
        public final String method;
        public final Map<String, String> headers;
        public final JsonObject params;
        /** The caller's user and device (0 before the login). */
        public final int userId;
        public final int deviceId;

        Request(String path, String method, Map<String, String> headers, JsonObject params, int userId, int deviceId) {
            this.path = path;
            this.method = method;
            this.headers = headers;
            this.params = params;
            this.userId = userId;
            this.deviceId = deviceId;
        }

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String key, int def) {
            String s = str(key);
            try {
                return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A refusal that the portal answers with retCode and error. */
    public static final class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Handler {
        /** The whole answer (use ok(data)), or throws a Refusal. */
        JsonObject handle(Request r) throws Refusal;
    }

    /** The HTTP answer: status and body. */
    public static final class Answer {
        public final int status;
        public final byte[] body;

        Answer(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    final KKServer server;
    private final Map<String, Handler> handlers = new HashMap<>();

    Portal(KKServer server) {
        this.server = server;
        PortalSearch.install(this);
        PortalRtc.install(this);
        PortalMail.install(this);
        PortalServices.install(this);
        PortalMeetings.install(this);
    }

    void on(String path, Handler h) {
        handlers.put(path, h);
    }

    /** Answers url (relative to the portal, may hold a query) with the body's parameters. */
    Answer answer(String url, String method, Map<String, String> headers, byte[] body, int userId, int deviceId) {
        String path = url == null ? "" : url;
        String query = null;
        int q = path.indexOf('?');
        if (q >= 0) {
            query = path.substring(q + 1);
            path = path.substring(0, q);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        JsonObject params = parseParams(body);
        if (query != null) {
            addForm(params, query);
        }
        Handler h = handlers.get(path);
        if (h == null) {
            return new Answer(404, ("no portal service at " + path).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply;
        try {
            synchronized (server) {
                reply = h.handle(new Request(path, method, headers == null ? new HashMap<>() : headers, params, userId, deviceId));
            }
        } catch (Refusal e) {
            reply = new JsonObject();
            reply.addProperty("retCode", e.code);
            reply.addProperty("error", e.getMessage());
        }
        return new Answer(200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject parseParams(byte[] body) {
        JsonObject params = new JsonObject();
        if (body == null || body.length == 0) {
            return params;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return params;
            }
        }
        addForm(params, text);
        return params;
    }

    static void addForm(JsonObject params, String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.addProperty(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                params.addProperty(k, v);
            }
        }
    }

    // ---- answers ----

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", 0);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonObject ok() {
        return ok(new JsonObject());
    }

    static Refusal refuse(int code, String message) {
        return new Refusal(code, message);
    }

    /** The caller must be logged in. */
    static int user(Request r) throws Refusal {
        if (r.userId <= 0) {
            throw refuse(-4, "not logged in");
        }
        return r.userId;
    }

    // ---- the server's data ----

    /** A top-level array of the data (created when missing). */
    JsonArray array(String key) {
        JsonElement e = server.data.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            server.data.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** A top-level object of the data (created when missing). */
    JsonObject object(String key) {
        JsonElement e = server.data.get(key);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            server.data.add(key, e);
        }
        return e.getAsJsonObject();
    }

    /** The next id of a counter kept in the data under "portalIds". */
    int nextId(String counter, int first) {
        JsonObject ids = object("portalIds");
        int id = ids.has(counter) ? ids.get(counter).getAsInt() + 1 : first;
        ids.addProperty(counter, id);
        return id;
    }

    JsonObject findUser(int id) {
        return Accounts.user(server, id);
    }

    /** The user whose account, e-mail address or id is given (null when none). */
    JsonObject findUser(String key) {
        if (key == null) {
            return null;
        }
        String k = key.trim();
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (k.equalsIgnoreCase(text(u, "account")) || k.equalsIgnoreCase(text(u, "email")) || k.equals(text(u, "id"))) {
                return u;
            }
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String userName(JsonObject u) {
        return u == null ? "" : String.valueOf(text(u, "name"));
    }

    static JsonPrimitive str(String s) {
        return new JsonPrimitive(s == null ? "" : s);
    }

    static long now() {
        return System.currentTimeMillis();
    }
}
