// Replacement of the push server that the cn.dradaria.neopush client talks to, which can't be had:
// a TLS socket server (the certificate of stubs/kkserver/server.p12) that reads the client's frames
// (connect, ping, set device, register, get subscriptions, activate, push acknowledgements) and
// answers them from what the clients told it, plus an HTTP server with the client's configuration
// page (/neopush/configuration) and /neopush/push, which pushes a message (a notification, or with
// type 1 a passthrough message whose content the client's push service handles) to the devices where
// an app has been activated (kept until a device acknowledges it).
//
// Start: mvn -B -q compile exec:java -Dexec.mainClass=neopushserver.NeoPushServer [-Dexec.args="PUSHPORT HTTPPORT"]
package neopushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class NeoPushServer {
    static final int CONNECT = 1, CONNACK = 2, PINGREQ = 3, PINGRESP = 4, SETDEVICE = 5, SETDEVICEACK = 6,
            PUBLISH = 7, PUBACK = 8, GETSUBSCRIBE = 12, GETSUBACK = 13, REGISTER = 20, REGACK = 21,
            ACTIVE = 24, ACTIVEACK = 25;
    /** The configuration the server hands out; a client that holds another version gets it. */
    static final String CONFIG_VERSION = "2";
    static final String CONFIG = "{\"version\":\"" + CONFIG_VERSION + "\",\"beatHeart\":{\"on\":true,\"interval\":240000}}";

    /** An app registered on a device: regId -> package, alias, topics, device. */
    public static final class App {
        public String packageName, alias, topics, deviceId;
        public boolean active;
    }

    /** A message waiting for the devices where its app is active to acknowledge it. */
    public static final class Push {
        public long id;
        public int type;
        public String packageName, title, description, content;
        public final List<String> ackedBy = new ArrayList<>();
    }

    public final Map<String, App> apps = new LinkedHashMap<>();
    /** deviceId -> what the device reported with SETDEVICE (make, model, IMEIs, ROM). */
    public final Map<String, Map<String, String>> devices = new HashMap<>();
    public final List<Push> pushes = new ArrayList<>();
    /** What the server answered, one line a frame, as it prints them. */
    public final List<String> log = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    private final ServerSocket socket;
    private final HttpServer http;
    private long nextId = 1;

    private NeoPushServer(int pushPort, int httpPort) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        String base = System.getProperty("basedir", System.getProperty("user.dir"));
        try (InputStream in = new FileInputStream(new File(base, "stubs/kkserver/server.p12"))) {
            ks.load(in, "password".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "password".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        socket = ctx.getServerSocketFactory().createServerSocket(pushPort, 50, InetAddress.getByName("127.0.0.1"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/neopush/configuration", this::configuration);
        http.createContext("/neopush/push", this::push);
        http.start();
        Thread t = new Thread(this::accept, "neopush-accept");
        t.setDaemon(true);
        t.start();
    }

    public static NeoPushServer start(int pushPort, int httpPort) throws Exception {
        return new NeoPushServer(pushPort, httpPort);
    }

    public int pushPort() {
        return socket.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Line l : lines) l.close();
        }
    }

    public static void main(String[] args) throws Exception {
        NeoPushServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("push server on 127.0.0.1:" + s.pushPort() + ", configuration and push on http://127.0.0.1:" + s.httpPort() + "/neopush/");
        Thread.currentThread().join();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Line l = new Line(socket.accept());
                synchronized (this) {
                    lines.add(l);
                }
                Thread t = new Thread(l, "neopush-line");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One device's connection. */
    private final class Line implements Runnable {
        final Socket s;
        final OutputStream out;
        String deviceId;

        Line(Socket s) throws IOException {
            this.s = s;
            out = s.getOutputStream();
        }

        void close() {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    int type = (in.readUnsignedByte() >> 2) & 0x3f;
                    byte[] body = new byte[in.readUnsignedByte() << 16 | in.readUnsignedByte() << 8 | in.readUnsignedByte()];
                    in.readFully(body);
                    synchronized (NeoPushServer.this) {
                        handle(type, ByteBuffer.wrap(body));
                    }
                }
            } catch (Exception e) {
                close();
            } finally {
                synchronized (NeoPushServer.this) {
                    lines.remove(this);
                }
            }
        }

        void handle(int type, ByteBuffer b) throws IOException {
            switch (type) {
                case CONNECT: {
                    b.position(2); // flag, protocol version
                    String pkg = text(b);
                    String ticket = text(b);
                    deviceId = text(b);
                    // the sign names the device's session
                    send(CONNACK, bytes(0, field(pkg + "/" + deviceId + "/" + ticket)));
                    break;
                }
                case PINGREQ:
                    send(PINGRESP, bytes(0));
                    break;
                case SETDEVICE: {
                    Map<String, String> d = new LinkedHashMap<>();
                    d.put("userId", String.valueOf(b.getLong()));
                    d.put("romUi", text(b));
                    d.put("make", text(b));
                    d.put("model", text(b));
                    List<String> imeis = new ArrayList<>();
                    for (int n = b.get() & 0xff; n > 0; n--) imeis.add(text(b));
                    d.put("imeis", String.join(",", imeis));
                    d.put("meid", (b.get() & 0xff) > 0 ? text(b) : "");
                    d.put("romVersion", text(b));
                    devices.put(deviceId, d);
                    send(SETDEVICEACK, bytes(0));
                    break;
                }
                case REGISTER: {
                    App a = new App();
                    a.packageName = text(b);
                    String regId = text(b);
                    a.alias = text(b);
                    a.topics = text(b);
                    a.deviceId = deviceId;
                    apps.put(regId, a);
                    send(REGACK, bytes(0, field(a.packageName)));
                    break;
                }
                case GETSUBSCRIBE: {
                    String pkg = text(b);
                    App a = app(pkg, text(b));
                    send(GETSUBACK, bytes(a == null ? 1 : 0, field(pkg), field(a == null ? "" : a.topics)));
                    break;
                }
                case ACTIVE: {
                    String pkg = text(b);
                    App a = app(pkg, text(b));
                    if (a != null) a.active = true;
                    send(ACTIVEACK, bytes(a == null ? 1 : 0, field(pkg)));
                    if (a != null) for (Push p : pushes) if (p.packageName.equals(pkg) && !p.ackedBy.contains(deviceId)) publish(this, p);
                    break;
                }
                case PUBACK: {
                    b.get(); // return code
                    for (int n = b.get() & 0xff; n > 0; n--) {
                        long id = b.getLong();
                        for (Push p : pushes) if (p.id == id && !p.ackedBy.contains(deviceId)) p.ackedBy.add(deviceId);
                        System.out.println("device " + deviceId + " acknowledged push " + id);
                    }
                    break;
                }
                default:
                    System.out.println("push server: frame type " + type + " not served");
            }
        }

        /** The app under this regId when it was registered for pkg on this device, else null. */
        App app(String pkg, String regId) {
            App a = apps.get(regId);
            return a != null && a.packageName.equals(pkg) && a.deviceId.equals(deviceId) ? a : null;
        }

        void send(int type, byte[] body) throws IOException {
            String line = "to device " + deviceId + ": frame " + type + (type == PUBLISH ? " (a push)" : ", code " + body[0]);
            log.add(line);
            System.out.println(line);
            byte[] f = new byte[body.length + 4];
            f[0] = (byte) (type << 2);
            f[1] = (byte) (body.length >> 16);
            f[2] = (byte) (body.length >> 8);
            f[3] = (byte) body.length;
            System.arraycopy(body, 0, f, 4, body.length);
            out.write(f);
            out.flush();
        }
    }

    private void publish(Line l, Push p) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeByte(1); // one message
        d.writeByte(0); // flag
        d.writeLong(p.id);
        d.write(field(p.packageName));
        d.writeByte(p.type); // 1 passthrough, 2 a notification
        d.write(field(p.title));
        d.write(field(p.description));
        d.write(field(p.content));
        d.write(new byte[] {(byte) p.id, 0, 0}); // notify id, notify type, trigger
        long now = System.currentTimeMillis();
        d.writeLong(now); // show time
        d.writeLong(now + 24L * 3600 * 1000); // over date
        d.writeLong(0); // random delay
        d.write(field(""));
        l.send(PUBLISH, b.toByteArray());
    }

    static String text(ByteBuffer b) {
        byte[] s = new byte[b.getShort() & 0xffff];
        b.get(s);
        return new String(s, StandardCharsets.UTF_8);
    }

    static byte[] field(String s) {
        byte[] t = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(t.length + 2).putShort((short) t.length).put(t).array();
    }

    static byte[] bytes(int code, byte[]... fields) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(code);
        for (byte[] f : fields) b.write(f, 0, f.length);
        return b.toByteArray();
    }

    private static Map<String, String> form(HttpExchange x) throws IOException {
        Map<String, String> m = new HashMap<>();
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static void reply(HttpExchange x, int code, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    /** The client's configuration request: errorCode 1 answers it, with the configuration when the client's version is another. */
    private void configuration(HttpExchange x) throws IOException {
        Map<String, String> f = form(x);
        reply(x, 200, CONFIG_VERSION.equals(f.get("version")) ? "{\"errorCode\":1}"
                : "{\"errorCode\":1,\"configuration\":" + CONFIG + "}");
    }

    /** POST package, title, description, content (and type: 2, a notification, unless given): pushed to each device where the app is active. */
    private void push(HttpExchange x) throws IOException {
        Map<String, String> f = form(x);
        if (!"POST".equals(x.getRequestMethod()) || f.get("package") == null || f.get("title") == null) {
            reply(x, 400, "{\"error\":\"POST package and title\"}");
            return;
        }
        int sent = 0;
        long id;
        synchronized (this) {
            Push p = new Push();
            id = p.id = nextId++;
            p.packageName = f.get("package");
            p.title = f.get("title");
            p.description = f.getOrDefault("description", "");
            p.content = f.getOrDefault("content", "");
            p.type = Integer.parseInt(f.getOrDefault("type", "2"));
            pushes.add(p);
            for (Line l : new ArrayList<>(lines)) {
                App a = null;
                for (App each : apps.values()) if (each.active && each.packageName.equals(p.packageName) && each.deviceId.equals(l.deviceId)) a = each;
                if (a != null) {
                    publish(l, p);
                    sent++;
                }
            }
        }
        reply(x, 200, "{\"messageId\":" + id + ",\"sent\":" + sent + "}");
    }
}
