/*
 * Runs an Ice object adapter on a free loopback port whose one object, named UserManager, takes
 * raw request bytes and decodes them as a LoginRequest with the generated __read. It records each
 * request under its operation name and answers with a LoginResponse or a KKException, written the
 * same way. The tests call it through the generated proxy, both blocking and with a callback, and
 * check what each side decoded.
 */
package KK;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A login through UserManagerPrxHelper reaches an Ice server on this machine, and its answer
 * (or the server's KKException) comes back: the request and reply are read and written by the
 * structs' own __read/__write on both sides.
 */
public class UserManagerCallTest {
    private Ice.Communicator communicator;
    private UserManagerPrx proxy;
    private final Map<String, LoginRequest> received = new HashMap<>();

    @Before
    public void startServer() {
        communicator = Ice.Util.initialize();
        // Port 0 lets the system choose a free port; the real endpoint is read back after
        // activation.
        Ice.ObjectAdapter adapter = communicator.createObjectAdapterWithEndpoints("Test", "tcp -h 127.0.0.1 -p 0");
        adapter.add(new Ice.Blobject() {
            @Override
            public boolean ice_invoke(byte[] in, Ice.ByteSeqHolder out, Ice.Current current) {
                IceInternal.Instance instance = IceInternal.Util.getInstance(communicator);
                IceInternal.BasicStream is = new IceInternal.BasicStream(instance, Ice.Util.currentEncoding(), in);
                is.startReadEncaps();
                LoginRequest req = new LoginRequest();
                req.__read(is);
                is.endReadEncaps();
                received.put(current.operation, req);
                IceInternal.BasicStream os = new IceInternal.BasicStream(instance, Ice.Util.currentEncoding());
                os.startWriteEncaps();
                // The user name nobody makes the server fail, which serverExceptionIsThrown relies
                // on.
                boolean ok = !"nobody".equals(req.user);
                if (ok) {
                    Map<String, String> cookies = new HashMap<>();
                    cookies.put("corp", String.valueOf(req.corpID));
                    // userID is deviceID plus 1000 and the corp cookie echoes corpID, so each test
                    // can tell which request an answer belongs to.
                    new LoginResponse(0, req.deviceID + 1000, new byte[] {7, 8}, cookies).__write(os);
                } else {
                    os.writeUserException(new KKException());
                }
                os.endWriteEncaps();
                // The finished message's bytes are copied into a reply array of exactly the
                // buffer's size.
                IceInternal.Buffer buf = os.prepareWrite();
                out.value = new byte[buf.size()];
                buf.b.get(out.value);
                // Returning false tells Ice that the reply holds a user exception, which the proxy
                // raises as KKException.
                return ok;
            }
        }, Ice.Util.stringToIdentity("UserManager"));
        adapter.activate();
        String endpoint = adapter.getEndpoints()[0].toString();
        // uncheckedCast builds the typed proxy without a round trip to check the object's type.
        proxy = UserManagerPrxHelper.uncheckedCast(communicator.stringToProxy("UserManager:" + endpoint));
    }

    @After
    public void stopServer() {
        communicator.destroy();
    }

    @Test
    public void loginAnswerComesBack() throws Exception {
        LoginResponseHolder rsp = new LoginResponseHolder();
        // The first argument is read back as deviceID and the fourth as corpID, so 42 + 1000 gives
        // 1042 and the cookie holds 3.
        proxy.login(new LoginRequest(42, "alice", "secret", 3, EPresence.Online), rsp);

        // The blocking call returns only after the reply arrives, so the server has already
        // recorded the request.
        LoginRequest seen = received.get("login");
        assertEquals("alice", seen.user);
        assertEquals("secret", seen.password);
        assertEquals(EPresence.Online, seen.userPresence);
        assertEquals(1042, rsp.value.userID);
        assertArrayEquals(new byte[] {7, 8}, rsp.value.userVoucher);
        assertEquals("3", rsp.value.cookieInfo.get("corp"));
    }

    @Test
    public void serverExceptionIsThrown() {
        try {
            proxy.login(new LoginRequest(1, "nobody", "x", 3, EPresence.Online), new LoginResponseHolder());
            fail("KKException expected");
        } catch (KKException expected) {
            assertEquals("KK::KKException", expected.ice_name());
        }
    }

    @Test
    public void asyncCallbackGetsTheAnswer() throws Exception {
        CompletableFuture<LoginResponse> answer = new CompletableFuture<>();
        proxy.begin_login(new LoginRequest(5, "bob", "pw", 3, EPresence.Online), new Callback_UserManager_login() {
            @Override public void response(LoginResponse r) { answer.complete(r); }
            @Override public void exception(Ice.UserException e) { answer.completeExceptionally(e); }
            @Override public void exception(Ice.LocalException e) { answer.completeExceptionally(e); }
        });
        // The callback hands its result to the test through the future; 5 + 1000 = 1005, and the
        // wait is capped at 10 seconds.
        assertEquals(1005, answer.get(10, TimeUnit.SECONDS).userID);
    }
}
