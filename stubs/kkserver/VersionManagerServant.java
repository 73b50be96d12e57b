// Replacement of the app's own RPC server (stubs/kkserver): KK.VersionManager. It tells the newest
// client package of the data file ("clientVersion"); the app compares it with its own version and
// offers the update when the package is newer.
package kkserver;

import KK.CheckVersionNewRequest;
import KK.CheckVersionNewResponse;
import KK.ClientPackageInfoNew;

import com.google.gson.JsonObject;

final class VersionManagerServant extends StructServant {
    /** The answer when the data file holds no client package. */
    static final int NO_PACKAGE = 1;

    VersionManagerServant(KKServer server) {
        super(server, "::KK::VersionManager");
        op("checkVersionNew2", CheckVersionNewRequest.class, (req, call) -> {
            JsonObject v = server.data.getAsJsonObject("clientVersion");
            if (req.corpID != Accounts.num(Accounts.corp(server), "id") || v == null || !v.has("version")) {
                return new CheckVersionNewResponse(NO_PACKAGE, null);
            }
            return new CheckVersionNewResponse(0, new ClientPackageInfoNew((int) Accounts.num(v, "packageId"),
                    Accounts.str(v, "version"), Accounts.str(v, "visibleVersion"), Accounts.str(v, "url"), "",
                    (int) Accounts.num(v, "size"), Accounts.str(v, "digest"), (int) Accounts.num(v, "descType"),
                    Accounts.str(v, "desc"), Accounts.str(v, "force")));
        });
    }
}
