package kkserver;

import org.junit.rules.ExternalResource;

/** Test helper: the server replacement on its own data for one test, and what the app kept of it removed after. */
public final class ServerRule extends ExternalResource {
    public KKServer server;

    @Override
    protected void before() throws Throwable {
        server = KKServer.start(0, null);
    }

    @Override
    protected void after() {
        AppLogin.clear();
        server.stop();
    }
}
