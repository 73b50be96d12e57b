// Replacement of the app's own RPC server (stubs/kkserver): registers the organisation's contacts
// (KK.DepartmentManager, KK.P2PMessage's contacts), the files (KK.ResourceTransfer) and the web
// apps (KK.AppManager), with the HTTP server that hands out the contact packages.
package kkserver;

import java.io.IOException;

final class OfficeServices {
    private OfficeServices() {
    }

    static void register(KKServer server) {
        try {
            server.add("KK.DepartmentManager.ID", new DepartmentService(server, new HttpFiles(server)));
            server.add("KK.AppManager.ID", new AppService(server));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.add("KK.P2PMessage.ID", new ContactService(server));
        server.add("KK.ResourceTransfer.ID", new ResourceService(server));
    }
}
