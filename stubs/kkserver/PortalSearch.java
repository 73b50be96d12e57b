// Replacement of the app's own RPC server (stubs/kkserver): the portal's search (search/*.ajax) over
// the chat sessions, text messages, groups and files that the server keeps (ChatService's and
// GroupService's, or the data keys "sessions", "messages", "groups", "files" when no chat service is
// registered), limited to what the caller may see; the key word is marked with <highlineld> in a
// message's text and a file's name, which the app's search screens show with the marks read.
package kkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

final class PortalSearch {
    private static final String MARK = "<highlineld>";
    private static final String END = "</highlineld>";

    private PortalSearch() {
    }

    private static final int TEXT = 0, FILE = 3, PIC_TEXT = 4;

    /** What the chat service keeps, as {"sessions","messages","groups","files"} arrays. */
    static JsonObject chat(Portal p) {
        JsonObject o = new JsonObject();
        Ice.Object registered = p.server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        if (!(registered instanceof ChatService)) {
            for (String key : new String[] {"sessions", "messages", "groups", "files"}) {
                o.add(key, p.array(key));
            }
            return o;
        }
        ChatService chat = (ChatService) registered;
        JsonArray sessions = new JsonArray(), messages = new JsonArray(), groups = new JsonArray(), files = new JsonArray();
        java.util.List<KK.SessionMessage6e> fileMessages = new java.util.ArrayList<>();
        for (ChatService.Conversation c : chat.conversations.values()) {
            JsonArray members = new JsonArray();
            chat.members(c).forEach(members::add);
            JsonObject s = new JsonObject();
            s.addProperty("id", c.id);
            s.add("members", members);
            sessions.add(s);
            if (c.type != ChatService.P2P) {
                JsonObject g = new JsonObject();
                g.addProperty("id", c.typeId);
                g.addProperty("name", chat.groups.name(c.typeId));
                g.addProperty("sessionId", c.id);
                g.add("members", members);
                groups.add(g);
            }
            for (KK.SessionMessage6e m : c.messages) {
                if (m.contentType == FILE) {
                    fileMessages.add(m);
                }
                if (m.contentType != TEXT && m.contentType != PIC_TEXT || m.msgType == KK.EMessageType.System) {
                    continue;
                }
                JsonObject o2 = new JsonObject();
                o2.addProperty("id", m.msgID);
                o2.addProperty("sessionId", c.id);
                o2.addProperty("sender", m.sender);
                o2.addProperty("sendTime", m.sendTime);
                o2.addProperty("contentType", m.contentType);
                o2.addProperty("content", new String(m.content, java.nio.charset.StandardCharsets.UTF_8));
                o2.addProperty("text", m.contentType == PIC_TEXT ? words(Portal.text(o2, "content")) : Portal.text(o2, "content"));
                o2.addProperty("index", m.msgIdx);
                messages.add(o2);
            }
        }
        // the chat service numbers its files in the order in which their messages were sent
        fileMessages.sort(java.util.Comparator.comparingInt(m -> m.msgID));
        for (KK.SessionMessage6e m : fileMessages) {
            JsonObject f;
            try {
                f = com.google.gson.JsonParser.parseString(new String(m.content, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                f = new JsonObject();
            }
            JsonObject o2 = new JsonObject();
            o2.addProperty("id", files.size() + 1);
            o2.addProperty("sessionId", m.sessionID);
            o2.addProperty("sender", m.sender);
            o2.addProperty("name", Portal.text(f, "filename"));
            o2.addProperty("url", Portal.text(f, "uri"));
            o2.addProperty("size", f.has("size") ? f.get("size").getAsLong() : 0);
            o2.addProperty("sendTime", m.sendTime * 1000L); // milliseconds, as the chat service's file list
            files.add(o2);
        }
        o.add("sessions", sessions);
        o.add("messages", messages);
        o.add("groups", groups);
        o.add("files", files);
        return o;
    }

    /** The typed words of a picture-and-text message ({"content":[{"type":0,"text":...},...]}). */
    private static String words(String picText) {
        StringBuilder sb = new StringBuilder();
        try {
            for (JsonElement e : com.google.gson.JsonParser.parseString(picText).getAsJsonObject().getAsJsonArray("content")) {
                if (e.getAsJsonObject().has("text")) {
                    sb.append(e.getAsJsonObject().get("text").getAsString());
                }
            }
        } catch (RuntimeException e) {
            return picText;
        }
        return sb.toString();
    }

    static void install(Portal p) {
        p.on("search/messageSearch.ajax", r -> Portal.ok(messages(p, r, "sessionList")));
        p.on("search/groupSearch.ajax", r -> Portal.ok(groups(p, r)));
        p.on("search/fileSearch.ajax", r -> Portal.ok(files(p, r, "fSessionList")));
        p.on("search/search.ajax", r -> {
            JsonObject data = new JsonObject();
            data.add("message", messages(p, r, "sessionList"));
            data.add("group", groups(p, r));
            data.add("file", files(p, r, "fSessionList"));
            return Portal.ok(data);
        });
    }

    private static String keyword(Portal.Request r) throws Portal.Refusal {
        String k = r.str("keyWord");
        if (k == null || k.trim().isEmpty()) {
            throw Portal.refuse(1, "keyWord is empty");
        }
        return k.trim();
    }

    private static int count(Portal.Request r) {
        int c = r.integer("count", 20);
        return c <= 0 ? 20 : c;
    }

    /** The sessions the caller is in, narrowed to the request's list when it names one. */
    private static Set<Integer> sessions(Portal p, Portal.Request r, String listKey) throws Portal.Refusal {
        int user = Portal.user(r);
        Set<Integer> asked = null;
        JsonElement list = r.params.get(listKey);
        if (list != null && list.isJsonArray()) {
            asked = new HashSet<>();
            for (JsonElement e : list.getAsJsonArray()) {
                asked.add(e.getAsInt());
            }
        }
        Set<Integer> mine = new HashSet<>();
        for (JsonElement e : chat(p).getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            int id = s.get("id").getAsInt();
            if (contains(s.getAsJsonArray("members"), user) && (asked == null || asked.contains(id))) {
                mine.add(id);
            }
        }
        for (JsonElement e : chat(p).getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("sessionId") && contains(g.getAsJsonArray("members"), user)) {
                int id = g.get("sessionId").getAsInt();
                if (asked == null || asked.contains(id)) {
                    mine.add(id);
                }
            }
        }
        return mine;
    }

    static boolean contains(JsonArray ids, int id) {
        if (ids != null) {
            for (JsonElement e : ids) {
                if ((e.isJsonObject() ? e.getAsJsonObject().get("userId") : e).getAsInt() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** text with each match of the key word marked, or null when it does not match. */
    static String mark(String text, String keyword) {
        if (text == null) {
            return null;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        String k = keyword.toLowerCase(Locale.ROOT);
        int at = lower.indexOf(k);
        if (at < 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        while (at >= 0) {
            sb.append(text, from, at).append(MARK).append(text, at, at + k.length()).append(END);
            from = at + k.length();
            at = lower.indexOf(k, from);
        }
        return sb.append(text.substring(from)).toString();
    }

    private static JsonArray messages(Portal p, Portal.Request r, String listKey) throws Portal.Refusal {
        String keyword = keyword(r);
        Set<Integer> scope = sessions(p, r, listKey);
        int count = count(r);
        JsonArray out = new JsonArray();
        JsonArray all = chat(p).getAsJsonArray("messages");
        for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
            JsonObject m = all.get(i).getAsJsonObject();
            if (!scope.contains(m.get("sessionId").getAsInt()) || m.has("cancelled") && m.get("cancelled").getAsBoolean()) {
                continue;
            }
            String content = Portal.text(m, "content");
            String marked = mark(m.has("text") ? Portal.text(m, "text") : content, keyword);
            if (marked == null) {
                continue;
            }
            int sender = m.get("sender").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("sessionId", m.get("sessionId").getAsInt());
            o.addProperty("msgId", m.get("id").getAsInt());
            o.addProperty("sender", sender);
            o.addProperty("senderName", Portal.userName(p.findUser(sender)));
            o.addProperty("sendTime", (int) (m.get("sendTime").getAsLong() > 100000000000L
                    ? m.get("sendTime").getAsLong() / 1000 : m.get("sendTime").getAsLong()));
            o.addProperty("content", content);
            o.addProperty("contentText", marked);
            o.addProperty("contentType", String.valueOf(m.has("contentType") ? m.get("contentType").getAsInt() : 0));
            o.addProperty("msgIdx", m.has("index") ? m.get("index").getAsInt() : m.get("id").getAsInt());
            out.add(o);
        }
        return out;
    }

    private static JsonArray groups(Portal p, Portal.Request r) throws Portal.Refusal {
        String keyword = keyword(r);
        int user = Portal.user(r);
        int count = count(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : chat(p).getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray members = g.getAsJsonArray("members");
            if (out.size() >= count || !contains(members, user)) {
                continue;
            }
            // the app's group rows colour the key word themselves: names go out unmarked
            String groupName = mark(Portal.text(g, "name"), keyword) == null ? null : Portal.text(g, "name");
            JsonArray names = new JsonArray();
            for (JsonElement m : members) {
                String name = Portal.userName(p.findUser((m.isJsonObject() ? m.getAsJsonObject().get("userId") : m).getAsInt()));
                if (mark(name, keyword) != null) {
                    names.add(name);
                }
            }
            if (groupName == null && names.size() == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("groupId", g.get("id").getAsInt());
            o.addProperty("groupName", groupName == null ? Portal.text(g, "name") : groupName);
            o.addProperty("groupType", groupName != null ? "G" : "U");
            o.add("userName", names);
            o.add("userNameTc", names);
            o.add("userNameEn", names);
            o.addProperty("sessionId", g.has("sessionId") ? g.get("sessionId").getAsInt() : 0);
            out.add(o);
        }
        return out;
    }

    private static JsonArray files(Portal p, Portal.Request r, String listKey) throws Portal.Refusal {
        String keyword = keyword(r);
        Set<Integer> scope = sessions(p, r, listKey);
        int count = count(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : chat(p).getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            if (out.size() >= count || !f.has("sessionId") || !scope.contains(f.get("sessionId").getAsInt())) {
                continue;
            }
            String name = mark(Portal.text(f, "name"), keyword);
            if (name == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("sessionId", f.get("sessionId").getAsInt());
            o.addProperty("fileID", f.get("id").getAsInt());
            o.addProperty("sender", f.get("sender").getAsInt());
            o.addProperty("fileName", name);
            o.addProperty("type", f.has("dir") ? 1 : 0);
            if (f.has("dir")) {
                o.addProperty("dir", Portal.text(f, "dir"));
            }
            o.addProperty("url", Portal.text(f, "url"));
            o.addProperty("editor", f.get("sender").getAsInt());
            o.addProperty("size", f.has("size") ? f.get("size").getAsLong() : 0);
            o.addProperty("lastUpdate", f.has("sendTime") ? f.get("sendTime").getAsLong() : 0);
            o.addProperty("sendTime", f.has("sendTime") ? f.get("sendTime").getAsLong() : 0);
            out.add(o);
        }
        return out;
    }
}
