// Replacement of the app's own RPC server (stubs/kkserver): KK.AppMessageManager's sendAppMessageNew
// and sendAppMessage, the portal's HTTP requests carried over RPC (MessageManager.sendMessage). Each
// is answered by the Portal from the request and the server's data; the portal's own HTTP server
// (WebServer) starts with them.
package kkserver;

import KK.AppMessage;
import KK.HttpHeader;
import KK.HttpHeaderListHelper;
import KK.SendAppMessageNewRequest;
import KK.SendAppMessageNewResponse;
import KK.SendAppMessageRequest;
import KK.SendAppMessageResponse;

import java.util.HashMap;

final class AppMessageHttp {
    private static final String[] METHODS = {"", "GET", "POST", "HEAD", "PUT", "DELETE"};

    private AppMessageHttp() {
    }

    /**
     * Adds these two operations to KK.AppMessage.ID (registering it when no other part has) and
     * starts the portal's HTTP server.
     */
    static void register(KKServer server) {
        Ice.Object registered = server.adapter.find(Ice.Util.stringToIdentity("KK.AppMessage.ID"));
        Servant appMessage = registered instanceof Servant ? (Servant) registered : new Servant(server, "::KK::AppMessageManager") {
        };
        install(appMessage);
        if (registered == null) {
            server.add("KK.AppMessage.ID", appMessage);
        }
        WebServer.start(server);
    }

    /** Adds sendAppMessageNew and sendAppMessage to the AppMessageManager servant. */
    static void install(Servant appMessage) {
        final KKServer server = appMessage.server;
        final Portal portal = portal(server);
        appMessage.on("sendAppMessageNew", call -> {
            SendAppMessageNewRequest req = new SendAppMessageNewRequest();
            req.__read(call.in);
            int[] who = caller(call, req.userID, req.userVoucher, req.deviceID);
            String method = req.httpMethod > 0 && req.httpMethod < METHODS.length ? METHODS[req.httpMethod] : "POST";
            Portal.Answer a = portal.answer(req.url, method, req.appHeaders, req.content, who[0], who[1]);
            SendAppMessageNewResponse rsp = new SendAppMessageNewResponse(0, a.body, a.status,
                    new HttpHeader[] {new HttpHeader("Content-Type", "application/json;charset=UTF-8")});
            rsp.__write(call.out);
        });
        appMessage.on("sendAppMessage", call -> {
            SendAppMessageRequest req = new SendAppMessageRequest();
            req.__read(call.in);
            int[] who = caller(call, req.userID, req.userVoucher, req.deviceID);
            Portal.Answer a = portal.answer(req.url, "POST", req.cookies,
                    req.message == null ? null : req.message.content, who[0], who[1]);
            AppMessage msg = new AppMessage(req.appID, -1, "", a.body, Portal.now());
            // The old protocol has no HTTP status: a missing service is its retCode.
            SendAppMessageResponse rsp = new SendAppMessageResponse(a.status == 200 ? 0 : a.status,
                    req.cookies == null ? new HashMap<>() : req.cookies, msg);
            rsp.__write(call.out);
        });
    }

    /**
     * The caller's user and device: the session's once logged in, else the user that the request
     * names with the voucher of its login (no user before a login).
     */
    private static int[] caller(Servant.Call call, int userId, byte[] voucher, int deviceId) {
        Sessions.Session s = call.session();
        if (s != null && s.userId > 0) {
            return new int[] {s.userId, s.deviceId};
        }
        return Accounts.voucherOf(call.server, voucher, userId) ? new int[] {userId, deviceId} : new int[] {0, deviceId};
    }

    private static final java.util.Map<KKServer, Portal> PORTALS = new java.util.WeakHashMap<>();

    /** The one Portal of a server (the RPC operations and the HTTP server share it). */
    static synchronized Portal portal(KKServer server) {
        return PORTALS.computeIfAbsent(server, Portal::new);
    }
}
