// Replacement of the app's own RPC server (stubs/kkserver): the portal's mail service (mail/*) over a
// mailbox kept per user (data key "mailboxes": user id -> mails). A mail goes from the sender's
// address (the user's "email") to the users whose e-mail addresses or accounts it names; there is no
// mail outside this server, so an address that is no user's is refused. Each mail's body is served
// at its contentUrl (content(...), also over the portal's HTTP server). Each recipient's online
// devices are told of a new mail with an app message of the mail app.
package kkserver;

import KK.AppMessage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class PortalMail {
    static final String CONTENT = "mail/content/";

    private final Portal p;

    private PortalMail(Portal p) {
        this.p = p;
    }

    static void install(Portal portal) {
        PortalMail mail = new PortalMail(portal);
        portal.on("mail/list", mail::list);
        portal.on("mail/send", r -> mail.send(r, null));
        portal.on("mail/reply", r -> mail.send(r, mail.find(r)));
        portal.on("mail/forward", r -> mail.send(r, mail.find(r)));
        portal.on("mail/delete", r -> {
            mail.box(Portal.user(r)).remove(mail.find(r));
            return Portal.ok();
        });
        portal.on("mail/markImportant", r -> {
            mail.find(r).addProperty("importantFlag", r.integer("importantFlag", 0) == 0 ? 0 : 1);
            return Portal.ok();
        });
        portal.on("mail/status", r -> {
            mail.find(r).addProperty("status", r.integer("status", 0) == 1 ? 1 : 0);
            return Portal.ok();
        });
    }

    private JsonArray box(int user) {
        JsonObject boxes = p.object("mailboxes");
        JsonArray box = boxes.getAsJsonArray(String.valueOf(user));
        if (box == null) {
            box = new JsonArray();
            boxes.add(String.valueOf(user), box);
        }
        return box;
    }

    /** The caller's mail that the request's uid names. */
    private JsonObject find(Portal.Request r) throws Portal.Refusal {
        String uid = r.str("uid");
        for (JsonElement e : box(Portal.user(r))) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        throw Portal.refuse(404, "no mail " + uid);
    }

    /** The caller's mails sent at or after "since" (all when it is empty), newest first. */
    private JsonObject list(Portal.Request r) throws Portal.Refusal {
        String since = r.str("since");
        JsonArray out = new JsonArray();
        JsonArray box = box(Portal.user(r));
        for (int i = box.size() - 1; i >= 0; i--) {
            JsonObject m = box.get(i).getAsJsonObject();
            if (since == null || since.isEmpty() || m.get("sendTime").getAsString().compareTo(since) >= 0) {
                JsonObject copy = m.deepCopy();
                copy.remove("content");
                copy.remove("owner");
                out.add(copy);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", out);
        return Portal.ok(data);
    }

    private JsonObject send(Portal.Request r, JsonObject original) throws Portal.Refusal {
        int user = Portal.user(r);
        JsonObject sender = p.findUser(user);
        String subject = r.str("subject");
        String content = r.str("content") == null ? "" : r.str("content");
        JsonArray rec = addresses(r, "rec");
        JsonArray cc = addresses(r, "cc");
        JsonArray bcc = addresses(r, "bcc");
        if (rec.size() + cc.size() + bcc.size() == 0) {
            throw Portal.refuse(1, "no recipient");
        }
        List<Integer> to = new ArrayList<>();
        for (JsonArray list : new JsonArray[] {rec, cc, bcc}) {
            for (JsonElement a : list) {
                JsonObject u = p.findUser(a.getAsString());
                if (u == null) {
                    throw Portal.refuse(2, "no mailbox " + a.getAsString());
                }
                if (!to.contains(u.get("id").getAsInt())) {
                    to.add(u.get("id").getAsInt());
                }
            }
        }
        JsonArray attachments = attachments(r);
        if (original != null && attachments.size() == 0 && r.path.equals("mail/forward")) {
            attachments = original.getAsJsonArray("attachments").deepCopy();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
        String from = sender == null || Portal.text(sender, "email") == null ? String.valueOf(user) : Portal.text(sender, "email");
        for (int id : to) {
            JsonObject m = new JsonObject();
            String uid = String.valueOf(p.nextId("mail", 1));
            m.addProperty("uid", uid);
            m.addProperty("owner", id);
            m.addProperty("from", from);
            m.addProperty("subject", subject == null ? "" : subject);
            String text = content.replaceAll("<[^>]*>", "").trim();
            m.addProperty("summary", text.length() > 60 ? text.substring(0, 60) : text);
            m.addProperty("content", content);
            m.addProperty("sendTime", time);
            m.addProperty("contentUrl", CONTENT + uid + ".html");
            m.addProperty("status", 0);
            m.addProperty("importantFlag", 0);
            m.add("rec", rec);
            m.add("cc", cc);
            m.add("attachments", attachments);
            box(id).add(m);
            // the recipient's devices hear of it as an app message of the mail app (kk_config_email_app_id)
            String app = Portal.text(p.object("config"), "kk_config_email_app_id");
            AppMessage notice = new AppMessage(app == null ? 0 : Integer.parseInt(app), 1, subject == null ? "" : subject,
                    text.getBytes(StandardCharsets.UTF_8), System.currentTimeMillis());
            p.server.sessions.notify(id, "notifyAppMsg", os -> {
                os.writeInt(user);
                notice.__write(os);
            });
        }
        return Portal.ok();
    }

    private static JsonArray addresses(Portal.Request r, String key) {
        JsonArray out = new JsonArray();
        JsonElement e = r.params.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement a : e.getAsJsonArray()) {
                if (!a.isJsonNull() && !a.getAsString().trim().isEmpty()) {
                    out.add(a.getAsString().trim());
                }
            }
        } else if (e != null && !e.isJsonNull()) {
            for (String a : e.getAsString().split("[,;]")) {
                if (!a.trim().isEmpty()) {
                    out.add(a.trim());
                }
            }
        }
        return out;
    }

    /** The app sends each attachment as [name, url, size]. */
    private static JsonArray attachments(Portal.Request r) {
        JsonArray out = new JsonArray();
        JsonElement e = r.params.get("attachments");
        if (e != null && e.isJsonArray()) {
            for (JsonElement a : e.getAsJsonArray()) {
                JsonArray t = a.getAsJsonArray();
                JsonObject at = new JsonObject();
                String name = t.get(0).getAsString();
                at.addProperty("name", name);
                at.addProperty("filename", name);
                at.addProperty("url", t.get(1).getAsString());
                at.addProperty("mimeType", java.net.URLConnection.guessContentTypeFromName(name));
                at.addProperty("size", t.get(2).getAsLong());
                out.add(at);
            }
        }
        return out;
    }

    /** The body of the mail at a contentUrl (null when there is none). */
    static byte[] content(KKServer server, String url) {
        if (url == null || !url.startsWith(CONTENT)) {
            return null;
        }
        String uid = url.substring(CONTENT.length()).replace(".html", "");
        for (java.util.Map.Entry<String, JsonElement> box : AppMessageHttp.portal(server).object("mailboxes").entrySet()) {
            for (JsonElement e : box.getValue().getAsJsonArray()) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                    return ("<html><body>" + e.getAsJsonObject().get("content").getAsString() + "</body></html>")
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }
}
