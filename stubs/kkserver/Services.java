// Replacement of the app's own RPC server (stubs/kkserver): the KK objects that the app reaches
// through the router, by the identities that its connections ask for.
package kkserver;

final class Services {
    private Services() {
    }

    static void register(KKServer server) {
        ChatService.register(server);
        OfficeServices.register(server);
        AppMessageHttp.register(server);
        // part 1 (index, devices, users, versions) last: it stands in for objects no part serves
        Accounts.register(server);
    }
}
