// Replacement of the app's own RPC server (stubs/kkserver): KK.SystemRouter, the index server's
// object. It tells the corp of the data file, the corp's URLs (its router: this server, under the
// corp's router category) and the corp's configuration (the data file's "config").
package kkserver;

import KK.CorpConfig;
import KK.CorpInfoNew;
import KK.CorpUrl;
import KK.EAuthType;
import KK.EProtocolType;
import KK.EServerType;
import KK.EState;
import KK.GetCorpInfoNewRequest;
import KK.GetCorpInfoNewResponse;
import KK.GetCorpUrlRequest;
import KK.GetCorpUrlResponse;
import KK.GetSystemConfigRequest;
import KK.GetSystemConfigResponse;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SystemRouterServant extends StructServant {
    /** The answer to a corp code or corp id that the data file does not hold. */
    static final int NO_SUCH_CORP = 101;

    SystemRouterServant(KKServer server) {
        super(server, "::KK::SystemRouter");
        op("getCorpInfoNew", GetCorpInfoNewRequest.class, (req, call) -> {
            JsonObject corp = Accounts.corp(server);
            if (!req.corpCode.isEmpty() && !req.corpCode.equalsIgnoreCase(Accounts.str(corp, "code"))) {
                return new GetCorpInfoNewResponse(NO_SUCH_CORP, null);
            }
            CorpInfoNew info = new CorpInfoNew();
            info.corpID = (int) Accounts.num(corp, "id");
            info.corpCode = Accounts.str(corp, "code");
            info.corpName = Accounts.str(corp, "name");
            info.corpNameEN = Accounts.str(corp, "nameEn");
            info.corpNameTC = Accounts.str(corp, "nameTc");
            info.authType = EAuthType.valueOf(Accounts.str(corp, "authType"));
            info.corpUrlVersion = Accounts.num(corp, "urlVersion");
            info.corpConfigVersion = Accounts.num(corp, "configVersion");
            info.lastUpdate = Accounts.num(corp, "lastUpdate");
            return new GetCorpInfoNewResponse(0, info);
        });
        op("getCorpUrl", GetCorpUrlRequest.class, (req, call) -> {
            JsonObject corp = Accounts.corp(server);
            if (req.corpID != Accounts.num(corp, "id")) {
                return new GetCorpUrlResponse(NO_SUCH_CORP, null, 0);
            }
            // the corp's channel server is this server: "<router>/router:ssl -p PORT -h HOST"
            String[] endpoint = server.endpoint().split(" ");
            CorpUrl url = new CorpUrl();
            url.serverID = 1;
            url.serverType = EServerType.ChannelServer;
            url.priority = 1;
            url.serverProtocol = EProtocolType.SSL;
            url.instanceName = Accounts.str(corp, "router");
            url.serverIP = endpoint[4];
            url.port = server.port;
            url.url = server.endpoint();
            url.lastUpdate = Accounts.num(corp, "urlVersion");
            return new GetCorpUrlResponse(0, new CorpUrl[] {url}, url.lastUpdate);
        });
        op("getSystemConfig", GetSystemConfigRequest.class, (req, call) -> {
            JsonObject corp = Accounts.corp(server);
            if (req.corpID != Accounts.num(corp, "id")) {
                return new GetSystemConfigResponse(NO_SUCH_CORP, 0, null);
            }
            long version = Accounts.num(corp, "configVersion");
            List<CorpConfig> list = new ArrayList<>();
            for (Map.Entry<String, com.google.gson.JsonElement> e : server.data.getAsJsonObject("config").entrySet()) {
                list.add(new CorpConfig(e.getKey(), e.getValue().getAsString(), EState.Valid, version));
            }
            return new GetSystemConfigResponse(0, version, list.toArray(new CorpConfig[0]));
        });
    }
}
