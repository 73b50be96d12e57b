// Replacement of the app's own RPC server (stubs/kkserver): the portal's smaller services, each on the
// server's data: collections (collection/*, data key "collections"), public services
// (publicService/*, "publicServices" and each user's "publicServiceFollows"), SMS check codes (sms/*:
// no text message can be sent here, so the server prints each code), invoices (invoice/*,
// "invoices"), speech to text (ai/asr.ajax: there is no speech engine, so it answers as a speech
// service that recognises nothing), device registration by QR code (device/registerDevice.ajax,
// "registerCodes": code -> user id), nicknames (user/*NickName, "nickNames"), a user's own contact
// fields (user/modPerson: signature, phones, e-mail, region, gender in "users"), user states
// (user/getStateChangedUsers.ajax, from the online sessions), the login by a scanned code
// (user/scanCodeLogin: SignIn) and the ad slots (ad/slides, advert/*: "adverts", their pictures on the web server).
package kkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class PortalServices {
    private static final long CODE_LIFE = 5 * 60 * 1000L;

    private final Portal p;
    private final SecureRandom random = new SecureRandom();
    /** phone number -> {code, time}: the SMS codes handed out and not yet used. */
    private final Map<String, long[]> smsCodes = new HashMap<>();

    private PortalServices(Portal p) {
        this.p = p;
    }

    static void install(Portal portal) {
        PortalServices s = new PortalServices(portal);
        portal.on("collection/add", s::collect);
        portal.on("collection/list", r -> Portal.ok(s.collections(r, null)));
        portal.on("collection/search", r -> Portal.ok(s.collections(r, r.str("keyword"))));
        portal.on("collection/delete", s::uncollect);
        portal.on("publicService/list.ajax", r -> Portal.ok(s.publicServices(r, 0)));
        portal.on("publicService/detail.ajax", r -> {
            JsonArray list = s.publicServices(r, r.integer("sid", -1));
            if (list.size() == 0) {
                throw Portal.refuse(404, "no public service " + r.str("sid"));
            }
            return Portal.ok(list);
        });
        portal.on("publicService/follow.ajax", r -> s.follow(r, true));
        portal.on("publicService/unfollow.ajax", r -> s.follow(r, false));
        portal.on("sms/getSmsCheckNum.ajax", s::smsCode);
        portal.on("sms/checkUserAuthCode.ajax", s::checkSmsCode);
        portal.on("invoice/queryWechatInvoice.ajax", s::wechatInvoices);
        portal.on("invoice/queryAlipayInvoice.ajax", s::alipayInvoices);
        portal.on("ai/asr.ajax", s::asr);
        portal.on("device/registerDevice.ajax", s::registerDevice);
        portal.on("user/getNickName", r -> {
            JsonElement n = s.nickNames(Portal.user(r)).get(r.str("targetId"));
            JsonObject data = new JsonObject();
            data.addProperty("nickName", n == null ? "" : n.getAsString());
            return Portal.ok(data);
        });
        portal.on("user/setNickName", r -> {
            if (portal.findUser(r.integer("targetId", 0)) == null) {
                throw Portal.refuse(404, "no user " + r.str("targetId"));
            }
            s.nickNames(Portal.user(r)).addProperty(r.str("targetId"), r.str("nickName") == null ? "" : r.str("nickName"));
            return Portal.ok();
        });
        portal.on("user/modPerson", r -> {
            JsonObject u = portal.findUser(Portal.user(r));
            if (u == null || r.integer("userId", 0) != r.userId) {
                throw Portal.refuse(403, "only the caller's own record can be changed");
            }
            String[][] fields = {{"signature", "signature"}, {"phone", "mobile"}, {"telephone", "tel"}, {"shortNo", "shortNo"},
                    {"email", "email"}, {"region", "region"}, {"sex", "sex"}};
            for (String[] f : fields) {
                if (r.str(f[0]) != null) {
                    u.addProperty(f[1], f[0].equals("sex") ? r.str(f[0]).toLowerCase(java.util.Locale.ROOT) : r.str(f[0]));
                }
            }
            return Portal.ok();
        });
        portal.on("user/getStateChangedUsers.ajax", s::stateChanges);
        portal.on("user/scanCodeLogin", r -> SignIn.scanCode(portal.server, r));
        portal.on("ad/slides", r -> {
            JsonObject o = Portal.ok(); // AdRsp reads the slides beside retCode
            JsonArray slides = new JsonArray();
            long last = r.str("last") == null ? 0 : (long) Double.parseDouble(r.str("last")); // a millisecond time, past the int range
            for (JsonElement e : s.adverts(0)) {
                if (e.getAsJsonObject().has("last") && e.getAsJsonObject().get("last").getAsLong() > last) {
                    slides.add(e);
                }
            }
            o.add("slides", slides);
            return o;
        });
        portal.on("advert/list", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("random", false);
            data.add("list", s.adverts(0));
            return Portal.ok(data);
        });
        portal.on("advert/statistics", r -> {
            JsonObject counts = portal.object("advertStatistics");
            String key = r.str("advertId") + "/" + r.str("action");
            counts.addProperty(key, counts.has(key) ? counts.get(key).getAsInt() + 1 : 1);
            return Portal.ok();
        });
    }

    // ---- collections ----

    private JsonArray mine(String key, int user) {
        JsonObject all = p.object(key);
        JsonArray list = all.getAsJsonArray(String.valueOf(user));
        if (list == null) {
            list = new JsonArray();
            all.add(String.valueOf(user), list);
        }
        return list;
    }

    private JsonObject collect(Portal.Request r) throws Portal.Refusal {
        JsonArray list = mine("collections", Portal.user(r));
        String msgId = r.str("msgId");
        if (msgId == null || msgId.isEmpty()) {
            throw Portal.refuse(1, "msgId is empty");
        }
        for (JsonElement e : list) {
            if (msgId.equals(Portal.text(e.getAsJsonObject(), "msgId"))) {
                throw Portal.refuse(2, "already collected");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", p.nextId("collection", 1));
        c.addProperty("msgId", msgId);
        c.addProperty("contentType", r.integer("contentType", 0));
        c.addProperty("content", r.str("content") == null ? "" : r.str("content"));
        c.addProperty("sender", r.integer("sender", 0));
        c.addProperty("senderName", r.str("senderName") == null ? "" : r.str("senderName"));
        c.addProperty("source", r.str("source") == null ? "" : r.str("source"));
        c.addProperty("lastUpdate", (int) (Portal.now() / 1000));
        if (r.params.has("resources")) {
            c.add("resources", r.params.get("resources"));
        }
        list.add(c);
        JsonObject data = new JsonObject();
        data.add("id", c.get("id"));
        return Portal.ok(data);
    }

    /** One page (pageNo from 1, pageSize, 20 by default) of the caller's collections, newest first. */
    private JsonArray collections(Portal.Request r, String keyword) throws Portal.Refusal {
        JsonArray list = mine("collections", Portal.user(r));
        int size = r.integer("pageSize", 20);
        int skip = (Math.max(r.integer("pageNo", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0 && out.size() < size; i--) {
            JsonObject c = list.get(i).getAsJsonObject();
            if (keyword != null && !keyword.isEmpty() && PortalSearch.mark(c.get("content").getAsString(), keyword) == null
                    && PortalSearch.mark(c.get("senderName").getAsString(), keyword) == null) {
                continue;
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            out.add(c);
        }
        return out;
    }

    private JsonObject uncollect(Portal.Request r) throws Portal.Refusal {
        JsonArray list = mine("collections", Portal.user(r));
        JsonElement ids = r.params.get("ids");
        if (ids == null || !ids.isJsonArray()) {
            throw Portal.refuse(1, "ids is empty");
        }
        int removed = 0;
        for (JsonElement id : ids.getAsJsonArray()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get("id").getAsInt() == id.getAsInt()) {
                    list.remove(i);
                    removed++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("deleted", removed);
        return Portal.ok(data);
    }

    // ---- public services ----

    /** The public services (sid 0: all) with the caller's follow marks. */
    private JsonArray publicServices(Portal.Request r, int sid) throws Portal.Refusal {
        JsonArray follows = mine("publicServiceFollows", Portal.user(r));
        JsonArray out = new JsonArray();
        for (JsonElement e : p.array("publicServices")) {
            JsonObject s = e.getAsJsonObject();
            int id = s.get("sid").getAsInt();
            if (sid != 0 && id != sid) {
                continue;
            }
            JsonObject o = s.deepCopy();
            boolean force = s.has("isForce") && s.get("isForce").getAsBoolean();
            o.addProperty("follow", force || follows.contains(s.get("sid")) ? 1 : 0);
            o.addProperty("isNew", 0);
            out.add(o);
        }
        return out;
    }

    private JsonObject follow(Portal.Request r, boolean follow) throws Portal.Refusal {
        JsonArray follows = mine("publicServiceFollows", Portal.user(r));
        JsonArray found = publicServices(r, r.integer("sid", -1));
        if (found.size() == 0) {
            throw Portal.refuse(404, "no public service " + r.str("sid"));
        }
        JsonObject s = found.get(0).getAsJsonObject();
        if (!follow && s.has("isForce") && s.get("isForce").getAsBoolean()) {
            throw Portal.refuse(3, "this public service can't be unfollowed");
        }
        follows.remove(s.get("sid"));
        if (follow) {
            follows.add(s.get("sid"));
        }
        return Portal.ok();
    }

    // ---- SMS codes ----

    private JsonArray usersWithPhone(String phone) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : p.array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (phone != null && phone.equals(Portal.text(u, "mobile"))) {
                ids.add(u.get("id").getAsInt());
            }
        }
        return ids;
    }

    private JsonObject smsCode(Portal.Request r) throws Portal.Refusal {
        String phone = r.str("phoneNum");
        JsonArray users = usersWithPhone(phone);
        if (users.size() == 0) {
            throw Portal.refuse(1, "no user has the number " + phone);
        }
        int user = r.integer("userID", 0);
        if (user != 0 && !users.contains(new com.google.gson.JsonPrimitive(user))) {
            throw Portal.refuse(2, "the number is not the user's");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new long[] {Long.parseLong(code), Portal.now()});
        System.out.println("SMS check code for " + phone + ": " + code);
        return Portal.ok();
    }

    private JsonObject checkSmsCode(Portal.Request r) throws Portal.Refusal {
        String phone = r.str("phoneNum");
        long[] sent = smsCodes.get(phone);
        String code = r.str("authCode");
        if (sent == null || Portal.now() - sent[1] > CODE_LIFE) {
            smsCodes.remove(phone);
            throw Portal.refuse(1, "no valid code for " + phone);
        }
        if (code == null || !code.trim().equals(String.format("%06d", sent[0]))) {
            throw Portal.refuse(2, "wrong code");
        }
        smsCodes.remove(phone);
        JsonObject reply = Portal.ok();
        reply.add("userIDList", usersWithPhone(phone));
        return reply;
    }

    // ---- invoices ----

    private JsonObject invoices(Portal.Request r, String key, java.util.List<String> wanted) throws Portal.Refusal {
        int user = Portal.user(r);
        JsonArray items = new JsonArray();
        for (JsonElement e : p.array("invoices")) {
            JsonObject inv = e.getAsJsonObject();
            if (wanted.contains(Portal.text(inv, key)) && inv.get("owner").getAsInt() == user) {
                items.add(inv.get("info"));
            }
        }
        if (items.size() == 0) {
            throw Portal.refuse(404, "no such invoice");
        }
        JsonObject reply = Portal.ok(items);
        reply.addProperty("userId", String.valueOf(user));
        return reply;
    }

    private JsonObject wechatInvoices(Portal.Request r) throws Portal.Refusal {
        java.util.List<String> cards = new java.util.ArrayList<>();
        JsonElement list = r.params.get("invoiceList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("cardId")) {
                    cards.add(e.getAsJsonObject().get("cardId").getAsString());
                }
            }
        }
        return invoices(r, "cardId", cards);
    }

    private JsonObject alipayInvoices(Portal.Request r) throws Portal.Refusal {
        return invoices(r, "alipayToken", java.util.Collections.singletonList(r.str("token")));
    }

    // ---- speech, devices, users ----

    private JsonObject asr(Portal.Request r) throws Portal.Refusal {
        Portal.user(r);
        byte[] voice;
        try {
            voice = Base64.getMimeDecoder().decode(r.str("voicedata") == null ? "" : r.str("voicedata"));
        } catch (IllegalArgumentException e) {
            throw Portal.refuse(1, "voicedata is not base64");
        }
        if (voice.length == 0) {
            throw Portal.refuse(1, "voicedata is empty");
        }
        JsonObject data = new JsonObject();
        data.addProperty("text", "");
        data.addProperty("bizId", r.str("bizId"));
        return Portal.ok(data);
    }

    private JsonObject registerDevice(Portal.Request r) throws Portal.Refusal {
        String code = r.str("qrCode");
        JsonElement user = code == null ? null : p.object("registerCodes").get(code);
        if (user == null || p.findUser(user.getAsInt()) == null) {
            throw Portal.refuse(1, "unknown registration code");
        }
        JsonObject data = new JsonObject();
        data.addProperty("userID", user.getAsInt());
        return Portal.ok(data);
    }

    private JsonObject nickNames(int user) {
        JsonObject all = p.object("nickNames");
        if (!all.has(String.valueOf(user))) {
            all.add(String.valueOf(user), new JsonObject());
        }
        return all.getAsJsonObject(String.valueOf(user));
    }

    /** The users whose state (1 online, 0 offline) changed after "timestamp" (all when empty). */
    private JsonObject stateChanges(Portal.Request r) throws Portal.Refusal {
        Portal.user(r);
        JsonObject known = p.object("userStates");
        long since = 0;
        try {
            since = r.str("timestamp") == null || r.str("timestamp").isEmpty() ? 0 : Long.parseLong(r.str("timestamp"));
        } catch (NumberFormatException e) {
            throw Portal.refuse(1, "bad timestamp");
        }
        JsonArray changed = new JsonArray();
        for (JsonElement e : p.array("users")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            int state = p.server.sessions.online(id).isEmpty() ? 0 : 1;
            JsonObject k = known.getAsJsonObject(String.valueOf(id));
            if (k == null || k.get("state").getAsInt() != state) {
                k = new JsonObject();
                k.addProperty("state", state);
                k.addProperty("last", Portal.now());
                known.add(String.valueOf(id), k);
            }
            if (k.get("last").getAsLong() > since) {
                JsonObject c = new JsonObject();
                c.addProperty("id", id);
                c.addProperty("state", state);
                c.addProperty("last", String.valueOf(k.get("last").getAsLong()));
                changed.add(c);
            }
        }
        JsonObject reply = Portal.ok();
        reply.add("changed", changed);
        return reply;
    }

    /** The ad slots newer than last (an ad service is not rebuilt: the data ships none). */
    private JsonArray adverts(int last) {
        JsonArray out = new JsonArray();
        for (JsonElement e : p.array("adverts")) {
            if (e.getAsJsonObject().get("id").getAsInt() > last) {
                out.add(e);
            }
        }
        return out;
    }
}
