// Replacement of the app's own RPC server (stubs/kkserver): the corp, its users and the devices
// registered with it, as held in the data file (corp, users) and in memory while the server runs
// (devices, vouchers).
package kkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Arrays;

public final class Accounts {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    /** Part 1's objects: the index server's router, devices, users and client versions. */
    static void register(KKServer server) {
        server.add("KK.SystemRouter.ID", new SystemRouterServant(server));
        server.add("KK.DeviceManager.ID", new DeviceManagerServant(server));
        server.add("KK.UserManager.ID", new UserManagerServant(server));
        server.add("KK.VersionManager.ID", new VersionManagerServant(server));
        // the app's device connection checks that the app-message object exists before it
        // registers the device: until a part serves it, a bare object of its type stands there
        if (server.adapter.find(Ice.Util.stringToIdentity("KK.AppMessage.ID")) == null) {
            server.add("KK.AppMessage.ID", new Servant(server, "::KK::AppMessageManager") {
            });
        }
    }

    public static JsonObject corp(KKServer server) {
        return server.data.getAsJsonObject("corp");
    }

    public static JsonArray users(KKServer server) {
        return server.data.getAsJsonArray("users");
    }

    /** The user with that id, or null. */
    public static JsonObject user(KKServer server, int id) {
        for (JsonElement e : users(server)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user with that account (any case), or null. */
    public static JsonObject userByAccount(KKServer server, String account) {
        for (JsonElement e : users(server)) {
            if (e.getAsJsonObject().get("account").getAsString().equalsIgnoreCase(account == null ? "" : account.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public static long num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    /** The devices registered while the server runs (kept in memory, under "devices"). */
    public static JsonArray devices(KKServer server) {
        if (!server.data.has("devices")) {
            server.data.add("devices", new JsonArray());
        }
        return server.data.getAsJsonArray("devices");
    }

    public static JsonObject device(KKServer server, int id) {
        for (JsonElement e : devices(server)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The users bound to a device. */
    public static JsonArray boundUsers(JsonObject device) {
        if (!device.has("users")) {
            device.add("users", new JsonArray());
        }
        return device.getAsJsonArray("users");
    }

    public static boolean isBound(JsonObject device, int userId) {
        for (JsonElement e : boundUsers(device)) {
            if (e.getAsInt() == userId) {
                return true;
            }
        }
        return false;
    }

    /** A new voucher for the user, as the login hands it to the app. */
    public static byte[] newVoucher(KKServer server, int userId) {
        byte[] voucher = new byte[16];
        RANDOM.nextBytes(voucher);
        vouchers(server).addProperty(hex(voucher), userId);
        return voucher;
    }

    /** The vouchers handed out at login (in memory, under "vouchers"): hex text to user id. */
    private static JsonObject vouchers(KKServer server) {
        if (!server.data.has("vouchers")) {
            server.data.add("vouchers", new JsonObject());
        }
        return server.data.getAsJsonObject("vouchers");
    }

    /** Whether the voucher was handed to that user at a login that has not been logged out. */
    public static boolean voucherOf(KKServer server, byte[] voucher, int userId) {
        JsonElement owner = voucher == null ? null : vouchers(server).get(hex(voucher));
        return owner != null && owner.getAsInt() == userId;
    }

    public static void dropVoucher(KKServer server, byte[] voucher) {
        if (voucher != null) {
            vouchers(server).remove(hex(voucher));
        }
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    static int[] ints(JsonArray a) {
        int[] out = new int[a.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = a.get(i).getAsInt();
        }
        return out;
    }

    static boolean contains(int[] list, int v) {
        return list != null && Arrays.stream(list).anyMatch(x -> x == v);
    }
}
