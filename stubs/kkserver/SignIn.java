// Replacement of the app's own RPC server (stubs/kkserver): a plain stand-in for the sign-in services
// that the corp config's login modes lead to (sign-in services are not rebuilt). Each checks what it
// is sent against the server's own accounts and hands out one-time codes and tokens that
// UserManager.login then takes:
// - kk_config_client_login_mode 1, scan a code: the page signin/scancode shows a signed-in user a
//   code (as text and QR); user/scanCodeLogin trades it for a login token (login: account, MD5 of
//   the token; 329 for an unknown token, 330 for an expired one);
// - mode 2, OAuth: signin/oauth/authorize (a sign-in form that redirects to redirect_uri?code=...)
//   and signin/oauth/token (the code, client id and secret of the config -> access and refresh
//   token); login: "cookie access refresh expires" with MD5 of that text;
// - mode 3, domain accounts: "account@domain" is the user with that account whose e-mail address is
//   in that domain;
// - mode 0 with login_default_style "oauth": signin/token redirects to http://kklogin?token=...
//   (login "1" with MD5 of the token; the next automatic login "2" with MD5 of the user id, on the
//   device that signed in so); "ADVCUSTOM": signin/adv?device_id= redirects to
//   http://kklogin?loginName=...&loginToken=... (a token of that user on that device).
package kkserver;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class SignIn {
    static final String PATH = "signin/";
    static final int BAD_TOKEN = 329;
    static final int TOKEN_EXPIRED = 330;
    private static final long CODE_LIFE = 5 * 60_000L;
    private static final long TOKEN_LIFE = 7 * 24 * 3600_000L;

    /** What the sign-in services make of a login: the user (null when refused), the refusal, the cookie info. */
    static final class Login {
        JsonObject user;
        int refusal = UserManagerServant.WRONG_PASSWORD;
        Map<String, String> cookieInfo = new HashMap<>();
    }

    private SignIn() {
    }

    /** The login (account and password as the app sends them) by the corp's login mode. */
    static Login login(KKServer server, String account, String password, int deviceId) {
        Login l = new Login();
        String mode = config(server, "kk_config_client_login_mode");
        String style = "0".equals(mode) || mode.isEmpty() ? config(server, "login_default_style") : "";
        String name = account == null ? "" : account;
        if ("1".equals(mode)) {
            JsonObject t = token(server, "scan", password, name);
            l.refusal = t == null ? BAD_TOKEN : TOKEN_EXPIRED;
            l.user = live(t) ? Accounts.user(server, t.get("userId").getAsInt()) : null;
        } else if ("2".equals(mode)) {
            String[] parts = name.split(" ");
            boolean signed = parts.length > 2 && UserManagerServant.md5(name).equals(password);
            JsonObject t = signed ? tokens(server).getAsJsonObject(parts[1]) : null;
            if (signed && !(live(t) && "access".equals(Accounts.str(t, "kind")))) {
                JsonObject refresh = tokens(server).getAsJsonObject(parts[2]); // a refresh token: new tokens
                t = live(refresh) && "refresh".equals(Accounts.str(refresh, "kind")) ? oauthTokens(server, refresh.get("userId").getAsInt()) : null;
            }
            if (t != null) {
                l.user = Accounts.user(server, t.get("userId").getAsInt());
                l.cookieInfo.put("accessToken", Accounts.str(t, "token"));
                l.cookieInfo.put("refreshToken", Accounts.str(t, "refresh"));
                l.cookieInfo.put("expireTime", String.valueOf(UserManagerServant.TOKEN_SECONDS));
                l.cookieInfo.put("awsCookie", parts[0]);
            }
        } else if ("3".equals(mode) && name.contains("@")) {
            JsonObject u = Accounts.userByAccount(server, name.substring(0, name.lastIndexOf('@')));
            boolean inDomain = Accounts.str(u, "email").toLowerCase().endsWith(name.substring(name.lastIndexOf('@')).toLowerCase());
            l.user = inDomain && UserManagerServant.md5(Accounts.str(u, "password")).equals(password) ? u : null;
        } else if ("oauth".equalsIgnoreCase(style) && "1".equals(name)) {
            JsonObject t = token(server, "kklogin", password, null);
            l.user = live(t) ? Accounts.user(server, t.get("userId").getAsInt()) : null;
            if (l.user != null) {
                tokens(server).remove(Accounts.str(t, "token"));
                signedIn(server).addProperty(String.valueOf(deviceId), t.get("userId").getAsInt());
            }
        } else if ("oauth".equalsIgnoreCase(style) && "2".equals(name)) {
            JsonObject u = Accounts.user(server, (int) Accounts.num(signedIn(server), String.valueOf(deviceId)));
            l.user = u != null && UserManagerServant.md5(Accounts.str(u, "id")).equals(password) ? u : null;
        } else if ("ADVCUSTOM".equalsIgnoreCase(style)) {
            JsonObject t = token(server, "adv", password, name);
            l.user = live(t) && Accounts.num(t, "device") == deviceId ? Accounts.user(server, t.get("userId").getAsInt()) : null;
            l.cookieInfo.put("kk_inner_auto_login", "1"); // the next start signs in by itself
        } else {
            JsonObject u = Accounts.userByAccount(server, name);
            l.user = u != null && UserManagerServant.md5(Accounts.str(u, "password")).equals(password) ? u : null;
        }
        return l;
    }

    /** user/scanCodeLogin: a code that signin/scancode showed -> loginName, authToken, expireTime (1000 unknown, 1001 expired, 1002 used). */
    static JsonObject scanCode(KKServer server, Portal.Request r) throws Portal.Refusal {
        JsonObject code = tokens(server).getAsJsonObject(r.str("codeInfo") == null ? "" : r.str("codeInfo"));
        if (code == null || !"scancode".equals(Accounts.str(code, "kind"))) {
            throw Portal.refuse(1000, "unknown code");
        } else if (code.has("used")) {
            throw Portal.refuse(1002, "code already used");
        } else if (!live(code)) {
            throw Portal.refuse(1001, "code expired");
        }
        code.addProperty("used", true);
        int userId = code.get("userId").getAsInt();
        JsonObject t = issue(server, "scan", userId, TOKEN_LIFE);
        JsonObject data = new JsonObject();
        data.addProperty("loginName", Accounts.str(Accounts.user(server, userId), "account"));
        data.addProperty("authToken", Accounts.str(t, "token"));
        data.addProperty("expireTime", Accounts.num(t, "expires"));
        return Portal.ok(data);
    }

    /** The sign-in pages under /signin/: page is the rest of the path. */
    static void page(KKServer server, HttpExchange x, String page, Map<String, String> query, byte[] body) throws IOException {
        Map<String, String> form = WebServer.query(new String(body, StandardCharsets.UTF_8));
        if (page.equals("oauth/token")) {
            form.putAll(query);
            JsonObject code;
            synchronized (server) {
                code = tokens(server).getAsJsonObject(form.getOrDefault("code", ""));
                boolean client = config(server, "kk_config_oauth_client_id").equals(form.get("client_id"))
                        && config(server, "kk_config_oauth_client_secret").equals(form.get("client_secret"));
                if (live(code) && "oauthcode".equals(Accounts.str(code, "kind")) && client
                        && Accounts.str(code, "redirect").equals(form.get("redirect_uri"))) {
                    tokens(server).remove(Accounts.str(code, "token"));
                    JsonObject t = oauthTokens(server, code.get("userId").getAsInt());
                    JsonObject answer = new JsonObject();
                    answer.addProperty("access_token", Accounts.str(t, "token"));
                    answer.addProperty("refresh_token", Accounts.str(t, "refresh"));
                    answer.addProperty("expires_in", UserManagerServant.TOKEN_SECONDS);
                    answer.addProperty("token_type", "Bearer");
                    send(x, 200, "application/json;charset=UTF-8", answer.toString(), null);
                    return;
                }
            }
            send(x, 400, "application/json;charset=UTF-8", "{\"error\":\"invalid_grant\"}", null);
            return;
        }
        if (!page.equals("scancode") && !page.equals("oauth/authorize") && !page.equals("token") && !page.equals("adv")) {
            send(x, 404, "text/plain;charset=UTF-8", "no sign-in page " + page, null);
            return;
        }
        if (page.equals("oauth/authorize") && (!config(server, "kk_config_oauth_client_id").equals(query.get("client_id"))
                || !"code".equals(query.get("response_type")) || query.get("redirect_uri") == null)) {
            send(x, 400, "text/plain;charset=UTF-8", "unknown client or bad request", null);
            return;
        }
        String action = x.getRequestURI().getRawPath() + (x.getRequestURI().getRawQuery() == null ? "" : "?" + x.getRequestURI().getRawQuery());
        if (!"POST".equals(x.getRequestMethod())) {
            send(x, 200, "text/html;charset=UTF-8", form(action, ""), null);
            return;
        }
        synchronized (server) {
            JsonObject u = Accounts.userByAccount(server, form.get("account"));
            if (u == null || !Accounts.str(u, "password").equals(form.get("password"))) {
                send(x, 401, "text/html;charset=UTF-8", form(action, "<p id=\"error\">账号或密码错误</p>"), null);
                return;
            }
            int userId = u.get("id").getAsInt();
            if (page.equals("scancode")) {
                String code = Accounts.str(issue(server, "scancode", userId, CODE_LIFE), "token");
                send(x, 200, "text/html;charset=UTF-8", "<html><body><p>用手机扫描此码登录</p>" + qr(code)
                        + "<pre id=\"code\">" + code + "</pre></body></html>", null);
            } else if (page.equals("oauth/authorize")) {
                JsonObject c = issue(server, "oauthcode", userId, CODE_LIFE);
                c.addProperty("redirect", query.get("redirect_uri"));
                send(x, 302, "text/plain", "", query.get("redirect_uri") + "?code=" + Accounts.str(c, "token"));
            } else if (page.equals("token")) {
                send(x, 302, "text/plain", "", "http://kklogin?token=" + Accounts.str(issue(server, "kklogin", userId, CODE_LIFE), "token"));
            } else {
                JsonObject t = issue(server, "adv", userId, TOKEN_LIFE);
                t.addProperty("device", Long.parseLong(query.getOrDefault("device_id", "0")));
                send(x, 302, "text/plain", "", "http://kklogin?loginName=" + URLEncoder.encode(Accounts.str(u, "account"), "UTF-8")
                        + "&loginToken=" + Accounts.str(t, "token"));
            }
        }
    }

    private static String form(String action, String error) {
        return "<html><body>" + error + "<form method=\"post\" action=\"" + action.replace("&", "&amp;").replace("\"", "&quot;") + "\">"
                + "<input name=\"account\" placeholder=\"账号\"><input name=\"password\" type=\"password\" placeholder=\"密码\">"
                + "<button type=\"submit\">登录</button></form></body></html>";
    }

    /** The code as a QR code (SVG), for a phone to scan. */
    private static String qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + m.getWidth() * 6
                    + "\" viewBox=\"0 0 " + m.getWidth() + " " + m.getHeight() + "\"><rect width=\"100%\" height=\"100%\" fill=\"#fff\"/>");
            for (int y = 0; y < m.getHeight(); y++) {
                for (int xx = 0; xx < m.getWidth(); xx++) {
                    if (m.get(xx, y)) {
                        svg.append("<rect x=\"").append(xx).append("\" y=\"").append(y).append("\" width=\"1\" height=\"1\"/>");
                    }
                }
            }
            return svg.append("</svg>").toString();
        } catch (com.google.zxing.WriterException e) {
            return "";
        }
    }

    /** An access token with its refresh token, for a user. */
    private static JsonObject oauthTokens(KKServer server, int userId) {
        JsonObject access = issue(server, "access", userId, UserManagerServant.TOKEN_SECONDS * 1000L);
        JsonObject refresh = issue(server, "refresh", userId, TOKEN_LIFE);
        access.addProperty("refresh", Accounts.str(refresh, "token"));
        return access;
    }

    private static JsonObject issue(KKServer server, String kind, int userId, long life) {
        JsonObject t = new JsonObject();
        String token = Accounts.randomHex(16);
        t.addProperty("token", token);
        t.addProperty("kind", kind);
        t.addProperty("userId", userId);
        t.addProperty("expires", System.currentTimeMillis() + life);
        tokens(server).add(token, t);
        return t;
    }

    /** The token of that kind (of the user with that account, when given) whose MD5 is the password, or null. */
    private static JsonObject token(KKServer server, String kind, String password, String account) {
        JsonObject u = account == null ? null : Accounts.userByAccount(server, account);
        for (Map.Entry<String, com.google.gson.JsonElement> e : tokens(server).entrySet()) {
            JsonObject t = e.getValue().getAsJsonObject();
            if (kind.equals(Accounts.str(t, "kind")) && UserManagerServant.md5(e.getKey()).equals(password)
                    && (account == null || u != null && u.get("id").getAsInt() == t.get("userId").getAsInt())) {
                return t;
            }
        }
        return null;
    }

    private static boolean live(JsonObject t) {
        return t != null && Accounts.num(t, "expires") > System.currentTimeMillis();
    }

    /** The codes and tokens handed out while the server runs (kept in memory, under "signInTokens"). */
    private static JsonObject tokens(KKServer server) {
        if (!server.data.has("signInTokens")) {
            server.data.add("signInTokens", new JsonObject());
        }
        return server.data.getAsJsonObject("signInTokens");
    }

    /** Device id -> the user who signed in on it through the "oauth" style's page. */
    private static JsonObject signedIn(KKServer server) {
        if (!server.data.has("signInDevices")) {
            server.data.add("signInDevices", new JsonObject());
        }
        return server.data.getAsJsonObject("signInDevices");
    }

    private static String config(KKServer server, String key) {
        return Accounts.str(server.data.getAsJsonObject("config"), key);
    }

    private static void send(HttpExchange x, int status, String type, String body, String location) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        if (location != null) {
            x.getResponseHeaders().set("Location", location);
        }
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            x.getResponseBody().write(b);
        }
        x.close();
    }
}
