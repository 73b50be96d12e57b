// Replacement of the app's own RPC server (stubs/kkserver): the session that the router hands the
// app (KK.DeviceSession). setCallback keeps the app's callback, fixed to the app's connection so
// that the server calls back over it (bidirectional, as through Glacier2).
package kkserver;

final class DeviceSession extends Servant {
    DeviceSession(KKServer server) {
        super(server, "::KK::DeviceSession");
        on("setCallback", call -> {
            Ice.ObjectPrx cb = call.in.readProxy();
            Sessions.Session s = call.session();
            if (s != null && cb != null) {
                s.callback = call.current.con.createProxy(cb.ice_getIdentity());
            }
        });
        on("destroy", call -> server.sessions.close(call.current.con));
    }
}
