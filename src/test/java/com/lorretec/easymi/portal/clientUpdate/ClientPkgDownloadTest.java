/*
 * Serves 100 000 random bytes from a loopback HttpServer that honours a Range start, logs in a
 * visitor, and saves a ClientVersion whose digest carries the package URL. It then asks the
 * TransferManager to download 4711 and compares the reported file with the served bytes. onFinish
 * completes done with the path and onFailed fails it. One test starts with no file; the other
 * starts with a file holding the first 30 000 bytes and must produce a ranged request.
 */
package com.lorretec.easymi.portal.clientUpdate;

import static org.junit.Assert.*;

import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.DBManager;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The newest client package is downloaded over HTTP from the address in the version info (a
 * server on this machine), and a download cut short goes on from where it stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientPkgDownloadTest {
    private final byte[] apk = new byte[100_000];
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;
    private final CompletableFuture<String> done = new CompletableFuture<>();

    @Before
    public void start() throws Exception {
        // Seeding with 1 makes the bytes identical on every run.
        new java.util.Random(1).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/kk.apk", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // The start offset is taken by stripping non-digits, so "bytes=30000-" gives 30000;
            // only open-ended ranges parse this way.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // Without Range the reply is 200 with the whole file; with Range it is 206 with the
            // rest from the offset.
            ex.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
            try (OutputStream os = ex.getResponseBody()) { os.write(apk, from, apk.length - from); }
        });
        server.start();
        DBManager.getInstance().initCommonDB(RuntimeEnvironment.getApplication()); // as the portal's start does
        User visitor = new User(); // packages are fetched for a logged-in user: a visitor, as the login screen does
        visitor.setUserName("guest"); visitor.setLoginVisitor("guest"); visitor.setLoginNameForShow("guest");
        CompletableFuture<Integer> login = new CompletableFuture<>();
        DEngineInterface.getInstance().getUserManager().loginOnline(visitor, (code, obj) -> login.complete(code));
        // Login must report code 0 within 10 s before the version is saved.
        assertEquals(0, (int) login.get(10, TimeUnit.SECONDS));
        ClientVersion v = new ClientVersion();
        v.code = "9.9.9"; v.innerCode = 4711; v.visibleVersion = "9.9.9";
        // The digest field carries the download address, built from the server's chosen port.
        v.digest = "http://127.0.0.1:" + server.getAddress().getPort() + "/kk.apk";
        // innerCode 4711 matches the id that download passes to downloadClientPkg.
        UpdateDAO.saveNewVersion(v);
    }

    @After
    public void stop() {
        server.stop(0);
        // The package file is deleted so the next test starts from its own state.
        new File(com.lorretec.easymi.engine.Constants.PKG_DIR + "9.9.9.apk").delete();
    }

    private byte[] download() throws Exception {
        DEngineInterface.getInstance().getTransferManager().downloadClientPkg("4711", new TransferCallBack() {
            public void onProgress(String id, int p) {}
            public void onFinish(String id, String path) { done.complete(path); }
            public void onPause(String id) {}
            public void onStop(String id) {}
            public void onFailed(String id, int code, String msg) { done.completeExceptionally(new AssertionError(code + " " + msg)); }
        });
        // The path comes from onFinish; if onFailed fires, get throws with the code and message,
        // and it gives up after 20 s.
        return Files.readAllBytes(new File(done.get(20, TimeUnit.SECONDS)).toPath());
    }

    @Test
    public void packageIsDownloaded() throws Exception {
        // Removing any earlier file makes the first request carry no Range header.
        new File(com.lorretec.easymi.engine.Constants.PKG_DIR + "9.9.9.apk").delete();
        assertArrayEquals(apk, download());
        assertNull(ranges.get(0));
        // The task for 4711 must end in the FINISH state.
        assertEquals(TransferManagerInterface.TaskState.FINISH, TransferManager.getInstance().getTaskState("4711"));
    }

    @Test
    public void cutShortDownloadResumes() throws Exception {
        File part = new File(com.lorretec.easymi.engine.Constants.PKG_DIR + "9.9.9.apk");
        part.getParentFile().mkdirs();
        // The partial file holds the first 30 000 bytes, written at the path the download uses.
        Files.write(part.toPath(), java.util.Arrays.copyOf(apk, 30_000));
        assertArrayEquals(apk, download());
        // The first request must resume at byte 30000, and the assembled file must still equal the
        // whole package.
        assertEquals("bytes=30000-", ranges.get(0));
    }
}
