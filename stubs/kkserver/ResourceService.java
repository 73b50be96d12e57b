// Replacement of the app's own RPC server (stubs/kkserver): KK.ResourceTransfer, the files that the
// app sends (a file or picture in a chat, a mail attachment, ...) and fetches again. An upload is a
// task: createResUpTask6, uploadRes6 chunk by chunk, endResUpTask6; its commit keeps the bytes
// under a new uri and tells the app through notifyTransResult6. A download of that uri is a task
// too: createResDownTask6 (the size comes with notifyTransResult6), downRes6 chunk by chunk,
// endResDownTask6; a web address (http/https) is fetched by the server and downloaded the same way,
// and so is a mail's body (its contentUrl, PortalMail).
// The bytes are kept in files under the system's temp folder.
package kkserver;

import KK.CreateResDownTask6Response;
import KK.CreateResDownTaskRequest;
import KK.CreateResUpTask6Request;
import KK.CreateResUpTask6Response;
import KK.DownRes6Request;
import KK.DownRes6Response;
import KK.EEndType;
import KK.EndResDownTask6Response;
import KK.EndResDownTaskRequest;
import KK.EndResUpTask6Response;
import KK.EndResUpTaskRequest;
import KK.ResourceTransferResult6;
import KK.UpRes6Request;
import KK.UpRes6Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

final class ResourceService extends Servant {
    /** The answer for a resource or uri that the server doesn't hold. */
    static final int NOT_FOUND = 404;
    /** The answer for an upload that ends with other than its declared size, or is cancelled. */
    static final int INCOMPLETE = 410;

    /** A transfer under way: the file that it writes or reads and its size. */
    private static final class Task {
        final File file;
        final long totalBytes;
        final boolean upload;

        Task(File file, long totalBytes, boolean upload) {
            this.file = file;
            this.totalBytes = totalBytes;
            this.upload = upload;
        }
    }

    private final File dir;
    private final Map<Integer, Task> tasks = new HashMap<>();
    /** uri → the file that holds its bytes */
    private final Map<String, File> stored = new HashMap<>();
    private int nextId = 1;

    ResourceService(KKServer server) {
        super(server, "::KK::ResourceTransfer");
        dir = new File(System.getProperty("java.io.tmpdir"), "kkserver-" + server.port + "-res");
        dir.mkdirs();
        dir.deleteOnExit();
        on("createResUpTask6", call -> {
            CreateResUpTask6Request req = new CreateResUpTask6Request();
            req.__read(call.in);
            int id = nextId++;
            File file = new File(dir, String.valueOf(id));
            file.delete();
            file.deleteOnExit();
            tasks.put(id, new Task(file, req.totalBytes, true));
            new CreateResUpTask6Response(0, id, new HashMap<>()).__write(call.out);
        });
        on("uploadRes6", call -> {
            UpRes6Request req = new UpRes6Request();
            req.__read(call.in);
            Task task = tasks.get(req.resourceID);
            int ret = 0;
            if (task == null || !task.upload || req.startBytes < 0) {
                ret = NOT_FOUND;
            } else {
                try (RandomAccessFile raf = new RandomAccessFile(task.file, "rw")) {
                    raf.seek(req.startBytes);
                    raf.write(req.content);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            new UpRes6Response(ret, new HashMap<>()).__write(call.out);
        });
        on("endResUpTask6", call -> {
            EndResUpTaskRequest req = new EndResUpTaskRequest();
            req.__read(call.in);
            Task task = tasks.remove(req.resourceID);
            if (task == null || !task.upload) {
                new EndResUpTask6Response(NOT_FOUND, new HashMap<>()).__write(call.out);
                return;
            }
            ResourceTransferResult6 result = new ResourceTransferResult6();
            result.resourceID = req.resourceID;
            result.httpUri = "";
            result.uri = "";
            if (req.action == EEndType.Commit && task.file.length() == task.totalBytes) {
                result.uri = "res/" + req.resourceID;
                result.totalBytes = task.totalBytes;
                stored.put(result.uri, task.file);
            } else {
                task.file.delete();
                result.result = INCOMPLETE;
            }
            new EndResUpTask6Response(0, new HashMap<>()).__write(call.out);
            server.sessions.notify(req.userID, "notifyTransResult6", result::__write);
        });
        on("createResDownTask6", call -> {
            CreateResDownTaskRequest req = new CreateResDownTaskRequest();
            req.__read(call.in);
            int id = nextId++;
            File file = req.uri.startsWith("http://") || req.uri.startsWith("https://") ? fetch(req.uri, call.current.ctx, id) : stored.get(req.uri);
            if (file == null) file = mail(req.uri, id);
            ResourceTransferResult6 result = new ResourceTransferResult6();
            result.resourceID = id;
            result.httpUri = "";
            result.uri = req.uri;
            if (file == null) {
                result.result = NOT_FOUND;
            } else {
                tasks.put(id, new Task(file, file.length(), false));
                result.totalBytes = file.length();
            }
            new CreateResDownTask6Response(0, id, new HashMap<>()).__write(call.out);
            server.sessions.notify(req.userID, "notifyTransResult6", result::__write);
        });
        on("downRes6", call -> {
            DownRes6Request req = new DownRes6Request();
            req.__read(call.in);
            Task task = tasks.get(req.resourceID);
            DownRes6Response rsp = new DownRes6Response(0, 0, req.startBytes, req.endBytes, new byte[0], new HashMap<>());
            if (task == null || task.upload || req.startBytes < 0 || req.startBytes >= task.totalBytes) {
                rsp.retCode = NOT_FOUND;
            } else {
                rsp.totalBytes = task.totalBytes;
                rsp.endBytes = Math.min(req.endBytes, task.totalBytes - 1);
                rsp.content = new byte[(int) (rsp.endBytes - req.startBytes + 1)];
                try (RandomAccessFile raf = new RandomAccessFile(task.file, "r")) {
                    raf.seek(req.startBytes);
                    raf.readFully(rsp.content);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            rsp.__write(call.out);
        });
        on("endResDownTask6", call -> {
            EndResDownTaskRequest req = new EndResDownTaskRequest();
            req.__read(call.in);
            Task task = tasks.remove(req.resourceID);
            new EndResDownTask6Response(task == null || task.upload ? NOT_FOUND : 0, new HashMap<>()).__write(call.out);
        });
    }

    /**
     * A web address that an app downloads through the server: the server's answer, fetched with the
     * app's Cookie and UA, kept in a file of its own (null when it can't be had).
     */
    private File fetch(String uri, Map<String, String> ctx, int id) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
            if (ctx != null && ctx.containsKey("Cookie")) c.setRequestProperty("Cookie", ctx.get("Cookie"));
            if (ctx != null && ctx.containsKey("UA")) c.setRequestProperty("User-Agent", ctx.get("UA"));
            File file = new File(dir, "web" + id);
            file.deleteOnExit();
            try (InputStream in = c.getInputStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** A mail's body at its contentUrl, kept in a file of its own (null when there is no such mail). */
    private File mail(String uri, int id) {
        byte[] body = PortalMail.content(server, uri);
        if (body == null) return null;
        File file = new File(dir, "mail" + id);
        file.deleteOnExit();
        try {
            Files.write(file.toPath(), body);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /** The file that holds an uploaded uri's bytes (null when there is none). */
    File file(String uri) {
        return stored.get(uri);
    }
}
