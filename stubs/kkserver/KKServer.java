// Replacement of the app's own RPC server (stubs/kkserver), which can't be had: one Java program
// that is the Glacier2 router the app connects through (over SSL on 127.0.0.1, with a certificate
// that the app's assets/easymica.der verifies) and the KK objects it reaches through that router.
// It works on its own data (stubs/kkserver/data.json), keeps what the app changes while it runs,
// and calls the app back through the callback that the app hands it.
//
// Start: mvn -B -q compile exec:java -Dexec.mainClass=kkserver.KKServer [-Dexec.args="PORT"]
package kkserver;

import Glacier2.AMD_Router_createSession;
import Glacier2.AMD_Router_createSessionFromSecureConnection;
import Glacier2.AMD_Router_refreshSession;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class KKServer {
    public static final int DEFAULT_PORT = 4064;

    public final Ice.Communicator communicator;
    public final Ice.ObjectAdapter adapter;
    public final Sessions sessions = new Sessions();
    /** The data file as read at start; the servants change it in memory while the server runs. */
    public final JsonObject data;
    public final int port;

    private KKServer(int port, JsonObject data) {
        this.data = data;
        Ice.InitializationData init = new Ice.InitializationData();
        init.properties = Ice.Util.createProperties();
        init.properties.setProperty("Ice.Plugin.IceSSL", "IceSSL.PluginFactory");
        init.properties.setProperty("IceSSL.Keystore", storeFile().getAbsolutePath());
        init.properties.setProperty("IceSSL.KeystoreType", "PKCS12");
        init.properties.setProperty("IceSSL.Password", "password");
        init.properties.setProperty("IceSSL.KeystorePassword", "password");
        init.properties.setProperty("IceSSL.VerifyPeer", "0");
        init.properties.setProperty("Ice.ACM.Server.Timeout", "0");
        init.properties.setProperty("Ice.MessageSizeMax", String.valueOf(10 * 1024));
        communicator = Ice.Util.initialize(init);
        adapter = communicator.createObjectAdapterWithEndpoints("KKServer", "ssl -h 127.0.0.1 -p " + port);
        this.port = adapter.getEndpoints()[0].getInfo() instanceof Ice.IPEndpointInfo
                ? ((Ice.IPEndpointInfo) adapter.getEndpoints()[0].getInfo()).port : port;
        final Router router = new Router();
        // "Glacier2-SSL/router" for the index server, "<category>/router" for the corp's connections
        adapter.addServantLocator(new Ice.ServantLocator() {
            public Ice.Object locate(Ice.Current c, Ice.LocalObjectHolder cookie) {
                return "router".equals(c.id.name) ? router : null;
            }
            public void finished(Ice.Current c, Ice.Object servant, Object cookie) {
            }
            public void deactivate(String category) {
            }
        }, "");
        Services.register(this);
        adapter.activate();
    }

    /** Starts the server on 127.0.0.1:port (0: a free port) with the data file's contents. */
    public static KKServer start(int port, File dataFile) throws IOException {
        String json = dataFile == null ? readDefaultData() : new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        return new KKServer(port, JsonParser.parseString(json).getAsJsonObject());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        KKServer server = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println("KK server listening on " + server.endpoint() + " (enter 127.0.0.1 and " + server.port
                + " on the app's server-address screen)");
        server.communicator.waitForShutdown();
    }

    /** The endpoint that the app's router settings and the corp's URLs point at. */
    public String endpoint() {
        return "ssl -p " + port + " -h 127.0.0.1";
    }

    public void add(String identity, Ice.Object servant) {
        adapter.add(servant, Ice.Util.stringToIdentity(identity));
    }

    public void stop() {
        communicator.destroy();
    }

    private static String readDefaultData() throws IOException {
        return new String(Files.readAllBytes(new File(stubsDir(), "data.json").toPath()), StandardCharsets.UTF_8);
    }

    static File stubsDir() {
        String base = System.getProperty("basedir", System.getProperty("user.dir"));
        return new File(base, "stubs/kkserver");
    }

    private static File storeFile() {
        return new File(stubsDir(), "server.p12");
    }

    /** The Glacier2 router: its client and server proxies lead back to this adapter. */
    private final class Router extends Glacier2._RouterDisp {
        public Ice.ObjectPrx getClientProxy(Ice.Current c) {
            return adapter.createProxy(Ice.Util.stringToIdentity("client"));
        }

        // without endpoints: the app's callback adapter publishes the server proxy's endpoints, and
        // would take the proxies of this adapter for its own (collocated) if they were the same;
        // the server calls back over the app's connection, so none are needed
        public Ice.ObjectPrx getServerProxy(Ice.Current c) {
            return adapter.createProxy(Ice.Util.stringToIdentity("server")).ice_endpoints(new Ice.Endpoint[0]);
        }

        public Ice.ObjectPrx[] addProxies(Ice.ObjectPrx[] proxies, Ice.Current c) {
            return new Ice.ObjectPrx[0];
        }

        public String getCategoryForClient(Ice.Current c) {
            return "cb" + Integer.toHexString(System.identityHashCode(c.con));
        }

        public void createSession_async(AMD_Router_createSession cb, String user, String password, Ice.Current c) {
            cb.ice_response(Glacier2.SessionPrxHelper.uncheckedCast(openSession(c)));
        }

        public void createSessionFromSecureConnection_async(AMD_Router_createSessionFromSecureConnection cb, Ice.Current c) {
            cb.ice_response(Glacier2.SessionPrxHelper.uncheckedCast(openSession(c)));
        }

        public void refreshSession_async(AMD_Router_refreshSession cb, Ice.Current c) {
            cb.ice_response();
        }

        public void destroySession(Ice.Current c) {
            sessions.close(c.con);
        }

        public long getSessionTimeout(Ice.Current c) {
            return 0;
        }

        public int getACMTimeout(Ice.Current c) {
            return 0;
        }
    }

    private Ice.ObjectPrx openSession(Ice.Current c) {
        final Sessions.Session s = sessions.open(c.con, c.ctx);
        c.con.setCallback(new Ice.ConnectionCallback() {
            public void heartbeat(Ice.Connection con) {
            }
            public void closed(Ice.Connection con) {
                sessions.close(con);
            }
        });
        Ice.Identity id = new Ice.Identity(UUID.randomUUID().toString(), "session");
        adapter.add(new DeviceSession(this), id);
        return adapter.createProxy(id);
    }
}
