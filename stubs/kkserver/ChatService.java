// Replacement of the app's own RPC server (stubs/kkserver): chat sessions and their messages
// (KK.MessageSession). It keeps every session (one-to-one, group, discussion, a user's with a public
// service) with its messages,
// each member's read index and the files sent into it, and hands each new message, read mark and
// recall to the members' callbacks; what finds a member offline waits here until that user's next
// login. A page of chosen messages (getSessionMessagePage, and the group's getGroupMessagePage) is
// kept under a token and rendered by the web server at msgpage/<token> from the messages as they
// stand. A reader of a message whose sender asked for read receipts (msgFlag 1) is named to the
// sender (notifyEvent IM_MESSAGE_REPORT). A user's sessions (getSessionListNew6e) and a page of a
// session's messages (getSessionMessage6e, one by its id: getMessage6e) are answered from what it keeps. Its answers' codes: 621
// not a member of the session (or no such session or message).
package kkserver;

import KK.CancelMessageRequest;
import KK.CancelMessageResponse;
import KK.EMessageType;
import KK.EMsgState;
import KK.EState;
import KK.GetIMFileHisRequest;
import KK.GetIMFileHisResponse;
import KK.GetIMFileListRequest;
import KK.GetIMFileListResponse;
import KK.GetMessage6eRequest;
import KK.GetMessage6eResponse;
import KK.GetSessionInfoNew6eRequest;
import KK.GetSessionInfoNew6eResponse;
import KK.GetSessionList6eRequestNew;
import KK.GetSessionList6eResponse;
import KK.GetSessionMessage6eRequest;
import KK.GetSessionMessage6eResponse;
import KK.GetSessionMessagePageRequest;
import KK.GetSessionMessagePageResponse;
import KK.IMFile;
import KK.IMFileHis;
import KK.ReadSessionMessageRequest;
import KK.ReadSessionMessageResponse;
import KK.SendMessageForServerRequest;
import KK.SendMessageForServerResponse;
import KK.SendGroupMsg6eResponse;
import KK.SessionInfo6e;
import KK.SessionMessage6e;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ChatService extends Servant {
    static final int P2P = 0;
    static final int SERVICE = 3;
    static final int NOT_MEMBER = 621;
    private static final int FILE_CONTENT = 3;

    /** One session on the server: its members come from the pair (P2P) or from the group. */
    static final class Conversation {
        int id;
        int type;
        int typeId;
        int[] pair; // the two people of a one-to-one session; a service session's user twice
        int creater;
        long activeTime;
        final List<SessionMessage6e> messages = new ArrayList<>();
        final Map<Integer, Integer> readIndex = new HashMap<>();
    }

    final Map<Integer, Conversation> conversations = new LinkedHashMap<>();
    /** Per user: messages and read marks that found no device of that user online. */
    final Map<Integer, List<Runnable>> waiting = new HashMap<>();
    private final List<IMFile> files = new ArrayList<>();
    private final List<IMFileHis> fileVersions = new ArrayList<>();
    /** Message pages by their token (the last part of their URL). */
    private final Map<String, List<SessionMessage6e>> pages = new HashMap<>();
    private int nextSessionId = 1;
    private int nextMsgId = 1;
    GroupService groups;

    ChatService(KKServer server) {
        super(server, "::KK::MessageSession");
        on("getSessionInfoNew6e", call -> {
            GetSessionInfoNew6eRequest r = new GetSessionInfoNew6eRequest();
            r.__read(call.in);
            int me = user(call, r.userID);
            Conversation c = r.sessionType == P2P ? pairSession(me, r.typeID) : groups.conversationOf(r.typeID);
            GetSessionInfoNew6eResponse rsp = new GetSessionInfoNew6eResponse(NOT_MEMBER, null);
            if (c != null && isMember(c, me)) {
                rsp.retCode = 0;
                rsp.session = info(c, me);
            }
            rsp.__write(call.out);
        });
        on("getSessionListNew6e", call -> {
            // the user's sessions that have messages, the most recently active first, a page of them
            GetSessionList6eRequestNew r = new GetSessionList6eRequestNew();
            r.__read(call.in);
            int me = user(call, r.userID);
            List<Conversation> mine = new ArrayList<>();
            for (Conversation c : conversations.values()) {
                if (!c.messages.isEmpty() && c.activeTime > r.lastUpdate && isMember(c, me)) {
                    mine.add(c);
                }
            }
            mine.sort((a, b) -> Long.compare(b.activeTime, a.activeTime));
            List<SessionInfo6e> page = new ArrayList<>();
            for (int i = Math.max(r.offset, 0); i < mine.size() && (r.count <= 0 || page.size() < r.count); i++) {
                page.add(info(mine.get(i), me));
            }
            new GetSessionList6eResponse(0, page.toArray(new SessionInfo6e[0])).__write(call.out);
        });
        on("getSessionMessage6e", call -> {
            // count messages at and below msgIdx, the oldest first
            GetSessionMessage6eRequest r = new GetSessionMessage6eRequest();
            r.__read(call.in);
            int me = user(call, r.userID);
            Conversation c = conversations.get(r.sessionID);
            GetSessionMessage6eResponse rsp = new GetSessionMessage6eResponse(NOT_MEMBER, new SessionMessage6e[0]);
            if (c != null && isMember(c, me)) {
                int to = Math.max(0, Math.min(r.msgIdx, c.messages.size()));
                List<SessionMessage6e> list = new ArrayList<>();
                for (SessionMessage6e m : c.messages.subList(Math.max(0, to - Math.max(r.count, 0)), to)) {
                    list.add(received(c, m));
                }
                rsp.retCode = 0;
                rsp.msgs = list.toArray(new SessionMessage6e[0]);
            }
            rsp.__write(call.out);
        });
        on("getMessage6e", call -> {
            GetMessage6eRequest r = new GetMessage6eRequest();
            r.__read(call.in);
            Conversation c = conversations.get(r.sessionID);
            SessionMessage6e m = c == null || !isMember(c, user(call, r.userID)) ? null : message(c, r.msgID);
            new GetMessage6eResponse(m == null ? NOT_MEMBER : 0, m == null ? new SessionMessage6e() : received(c, m)).__write(call.out);
        });
        on("sendMessageForServer", call -> {
            SendMessageForServerRequest r = new SendMessageForServerRequest();
            r.__read(call.in);
            int me = user(call, r.senderId);
            Conversation c = conversations.get(r.sessionId);
            SendMessageForServerResponse rsp = new SendMessageForServerResponse();
            rsp.retCode = NOT_MEMBER;
            if (c != null && isMember(c, me)) {
                SessionMessage6e m = new SessionMessage6e();
                m.msgType = r.msgType == null ? EMessageType.Common : r.msgType;
                m.deviceID = call.session() == null ? 0 : call.session().deviceId;
                m.sender = me;
                m.contentType = r.contentType;
                m.content = r.content;
                m.notifyMsg = r.notifyMsg;
                m.ext = r.ext;
                m.msgFlag = r.ext == null ? "" : r.ext.getOrDefault("msgFlag", "");
                m.atState = EState.InValid;
                send(c, m);
                rsp.retCode = 0;
                rsp.sessionID = c.id;
                rsp.msgID = m.msgID;
                rsp.msgIdx = m.msgIdx;
                rsp.sendTime = m.sendTime;
            }
            rsp.__write(call.out);
        });
        on("readSessionMessage", call -> {
            ReadSessionMessageRequest r = new ReadSessionMessageRequest();
            r.__read(call.in);
            int me = user(call, r.userID);
            Conversation c = conversations.get(r.sessionID);
            ReadSessionMessageResponse rsp = new ReadSessionMessageResponse();
            rsp.retCode = NOT_MEMBER;
            if (c != null && isMember(c, me)) {
                read(c, me, r.msgIdx);
                rsp.retCode = 0;
            }
            rsp.__write(call.out);
        });
        on("cancelMessage", call -> {
            CancelMessageRequest r = new CancelMessageRequest();
            r.__read(call.in);
            int me = user(call, r.userID);
            Conversation c = conversations.get(r.sessionID);
            SessionMessage6e m = c == null ? null : message(c, r.msgID);
            CancelMessageResponse rsp = new CancelMessageResponse();
            rsp.retCode = m == null || m.sender != me ? NOT_MEMBER : 0;
            if (rsp.retCode == 0) {
                cancel(c, m);
            }
            rsp.__write(call.out);
        });
        on("getIMFileList", call -> {
            GetIMFileListRequest r = new GetIMFileListRequest();
            r.__read(call.in);
            Conversation c = conversations.get(r.sessionId);
            List<IMFile> list = new ArrayList<>();
            if (c != null && isMember(c, user(call, r.userID))) {
                for (IMFile f : files) {
                    if (f.sessionId == r.sessionId && f.lastUpdate > r.lastUpdate && (r.count <= 0 || list.size() < r.count)) {
                        list.add(f);
                    }
                }
            }
            new GetIMFileListResponse(c == null ? NOT_MEMBER : 0, list.toArray(new IMFile[0]), null).__write(call.out);
        });
        on("getIMFileHis", call -> {
            GetIMFileHisRequest r = new GetIMFileHisRequest();
            r.__read(call.in);
            List<IMFileHis> list = new ArrayList<>();
            for (IMFileHis h : fileVersions) {
                if (h.fileId == r.fileId && h.lastUpdate <= r.lastUpdate) { // the app asks for the versions up to now
                    list.add(h);
                }
            }
            new GetIMFileHisResponse(0, list.toArray(new IMFileHis[0]), null).__write(call.out);
        });
        on("getSessionMessagePage", call -> {
            GetSessionMessagePageRequest r = new GetSessionMessagePageRequest();
            r.__read(call.in);
            Conversation c = conversations.get(r.sessionId);
            GetSessionMessagePageResponse rsp = new GetSessionMessagePageResponse(NOT_MEMBER, "");
            if (c != null && isMember(c, user(call, r.userID))) {
                List<SessionMessage6e> chosen = new ArrayList<>();
                for (String index : r.msgIndexs.split("[^0-9]+")) {
                    if (!index.isEmpty() && Integer.parseInt(index) >= 1 && Integer.parseInt(index) <= c.messages.size()) {
                        chosen.add(c.messages.get(Integer.parseInt(index) - 1));
                    }
                }
                rsp.retCode = 0;
                rsp.pageUrl = page(chosen);
            }
            rsp.__write(call.out);
        });
        flusher().start();
    }

    /** Keeps the messages under a new token; their page's URL on the corp's web server. */
    String page(List<SessionMessage6e> messages) {
        String token = UUID.randomUUID().toString();
        pages.put(token, messages);
        String base = str(server.data.getAsJsonObject("config"), "kk_config_webserver_http_url");
        return base + (base.endsWith("/") ? "" : "/") + WebServer.MSG_PAGE + token;
    }

    /** The page of the token's messages (sender, time, text), or null for an unknown token. */
    byte[] renderPage(String token) {
        List<SessionMessage6e> messages = pages.get(token);
        if (messages == null) {
            return null;
        }
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>\n");
        for (SessionMessage6e m : messages) {
            html.append("<p><b>").append(escape(m.senderName)).append("</b> ").append(time.format(new java.util.Date(m.sendTime * 1000)))
                    .append("<br>").append(escape(new String(m.content, StandardCharsets.UTF_8))).append("</p>\n");
        }
        return html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static void register(KKServer server) {
        ChatService chat = new ChatService(server);
        chat.groups = new GroupService(server, chat);
        server.add("KK.MessageSession.ID", chat);
        server.add("KK.GroupMessage.ID", chat.groups);
        server.add("KK.SystemStat.ID", chat.groups.notices);
        server.add("KK.AppMessage.ID", new AppMessageService(server));
    }

    /** The logged-in user of the caller's connection, or the id that the request names before a login. */
    static int user(Call call, int requested) {
        Sessions.Session s = call.session();
        return s != null && s.userId != 0 ? s.userId : requested;
    }

    Conversation newConversation(int type, int typeId, int creater) {
        Conversation c = new Conversation();
        c.id = nextSessionId++;
        c.type = type;
        c.typeId = typeId;
        c.creater = creater;
        c.activeTime = now();
        conversations.put(c.id, c);
        return c;
    }

    private Conversation pairSession(int me, int other) {
        for (Conversation c : conversations.values()) {
            if (c.type == P2P && (c.pair[0] == me && c.pair[1] == other || c.pair[0] == other && c.pair[1] == me)) {
                return c;
            }
        }
        if (Accounts.user(server, other) == null) {
            return null;
        }
        Conversation c = newConversation(P2P, other, me);
        c.pair = new int[] {me, other};
        return c;
    }

    /**
     * A user's message to a public service (GroupMessage.sendGroupMsg6e with sessionType 3, the
     * service's id as receiver), kept in that user's session with the service; 621 for no such service.
     */
    SendGroupMsg6eResponse serviceMessage(int me, SessionMessage6e m) {
        SendGroupMsg6eResponse rsp = new SendGroupMsg6eResponse();
        rsp.retCode = NOT_MEMBER;
        if (service(m.receiver) != null) {
            Conversation c = serviceSession(me, m.receiver);
            m.sender = me;
            send(c, m);
            rsp = new SendGroupMsg6eResponse(0, c.id, m.msgID, m.msgIdx, m.msgIdx, m.sendTime, null);
        }
        return rsp;
    }

    /** The public service with this id in the data, or null. */
    private JsonObject service(int sid) {
        for (JsonElement s : server.data.getAsJsonArray("publicServices")) {
            if (num(s.getAsJsonObject(), "sid") == sid) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private Conversation serviceSession(int me, int sid) {
        for (Conversation c : conversations.values()) {
            if (c.type == SERVICE && c.typeId == sid && c.pair[0] == me) {
                return c;
            }
        }
        Conversation c = newConversation(SERVICE, sid, me);
        c.pair = new int[] {me, me};
        return c;
    }

    List<Integer> members(Conversation c) {
        List<Integer> list = new ArrayList<>();
        if (c.pair != null) {
            list.add(c.pair[0]);
            if (c.pair[1] != c.pair[0]) {
                list.add(c.pair[1]);
            }
        } else {
            list.addAll(groups.memberIds(c.typeId));
        }
        return list;
    }

    boolean isMember(Conversation c, int user) {
        return members(c).contains(user);
    }

    /** Numbers the message in its session, keeps it and hands it to every other member. */
    void send(Conversation c, SessionMessage6e m) {
        JsonObject sender = Accounts.user(server, m.sender);
        m.msgID = nextMsgId++;
        m.msgIdx = c.messages.size() + 1;
        m.sessionID = c.id;
        m.sessionType = c.type;
        m.sendTime = now();
        m.senderName = sender == null ? "" : str(sender, "name");
        m.senderDepartment = sender == null ? 0 : num(sender, "deptId");
        c.messages.add(m);
        c.activeTime = m.sendTime;
        c.readIndex.put(m.sender, m.msgIdx);
        if (m.contentType == FILE_CONTENT) {
            keepFile(c, m);
        }
        for (int member : members(c)) {
            if (member != m.sender) {
                SessionMessage6e copy = (SessionMessage6e) m.clone();
                // a one-to-one message names its receiver; group messages name the group
                copy.receiver = c.type == P2P ? member : c.typeId;
                deliver(member, os -> copy.__write(os));
            }
        }
    }

    private void read(Conversation c, int reader, int index) {
        int last = Math.min(index, c.messages.size());
        int before = c.readIndex.getOrDefault(reader, 0);
        if (last <= before) {
            return;
        }
        c.readIndex.put(reader, last);
        deliver(reader, os -> {
            os.writeInt(reader);
            os.writeInt(c.id);
            os.writeInt(last);
        }, "notifyReadMsg");
        for (SessionMessage6e m : c.messages.subList(before, last)) {
            if (m.sender != reader) {
                int readers = 0;
                for (Map.Entry<Integer, Integer> e : c.readIndex.entrySet()) {
                    if (e.getKey() != m.sender && e.getValue() >= m.msgIdx) {
                        readers++;
                    }
                }
                int count = readers;
                deliver(m.sender, os -> {
                    os.writeInt(m.msgID);
                    EMsgState.Sended.__write(os);
                    os.writeInt(count);
                    os.writeInt(c.id);
                }, "notifyMsgState");
                if ("1".equals(m.msgFlag)) {
                    // the sender asked for read receipts: who read it
                    JsonObject report = new JsonObject();
                    report.addProperty("sessionId", c.id);
                    report.addProperty("msgId", m.msgID);
                    report.addProperty("userId", reader);
                    JsonObject u = Accounts.user(server, reader);
                    report.addProperty("userName", u == null ? "" : str(u, "name"));
                    report.addProperty("userNameEN", u == null ? "" : str(u, "nameEn"));
                    report.addProperty("userNameTC", u == null ? "" : str(u, "nameTc"));
                    deliver(m.sender, os -> {
                        os.writeString("IM_MESSAGE_REPORT");
                        os.writeString(report.toString());
                    }, "notifyEvent");
                }
            }
        }
    }

    /** A recall: the message is marked and sent again to the members as a system message with its id. */
    private void cancel(Conversation c, SessionMessage6e m) {
        m.msgType = EMessageType.System;
        for (int member : members(c)) {
            if (member != m.sender) {
                SessionMessage6e copy = (SessionMessage6e) m.clone();
                copy.receiver = c.type == P2P ? member : c.typeId;
                deliver(member, os -> copy.__write(os));
            }
        }
    }

    /** A kept message as its receiver gets it: a one-to-one message names the other of the pair, a group's the group. */
    private static SessionMessage6e received(Conversation c, SessionMessage6e m) {
        SessionMessage6e copy = (SessionMessage6e) m.clone();
        copy.receiver = c.type == P2P ? (c.pair[0] == m.sender ? c.pair[1] : c.pair[0]) : c.typeId;
        return copy;
    }

    private SessionMessage6e message(Conversation c, int msgId) {
        for (SessionMessage6e m : c.messages) {
            if (m.msgID == msgId) {
                return m;
            }
        }
        return null;
    }

    SessionInfo6e info(Conversation c, int me) {
        SessionInfo6e s = new SessionInfo6e();
        s.sessionID = c.id;
        s.sessionType = c.type;
        int other = c.type == P2P ? (c.pair[0] == me ? c.pair[1] : c.pair[0]) : c.typeId;
        s.typeID = other;
        JsonObject peer = c.type == P2P ? Accounts.user(server, other) : c.type == SERVICE ? service(c.typeId) : null; // the person or service it is with
        s.typeName = c.type == P2P || c.type == SERVICE ? (peer == null ? "" : str(peer, "name")) : groups.name(c.typeId);
        s.creater = c.creater;
        s.maxMessageIndex = c.messages.size();
        s.userReadIndex = c.readIndex.getOrDefault(me, 0);
        s.activeTime = c.activeTime;
        s.pMsgOffFlag = EState.InValid;
        s.mMsgOffFlag = EState.InValid;
        s.memberState = EState.Valid;
        s.atState = EState.InValid;
        if (!c.messages.isEmpty()) {
            SessionMessage6e last = c.messages.get(c.messages.size() - 1);
            s.contentType = last.contentType;
            s.lastMessage = last.content;
            s.lastSender = last.sender;
            s.senderName = last.senderName;
            s.senderDepartment = last.senderDepartment;
            s.lastMsgTime = last.sendTime;
            s.ext = new HashMap<>();
            s.ext.put("msgType", String.valueOf(last.msgType)); // System once recalled, as the kept message says
        }
        return s;
    }

    /** A file message's file joins the session's file list: {"filename","uri","size"}. */
    private void keepFile(Conversation c, SessionMessage6e m) {
        JsonObject o;
        try {
            JsonElement e = JsonParser.parseString(new String(m.content, StandardCharsets.UTF_8));
            o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            o = new JsonObject();
        }
        IMFile f = new IMFile();
        f.fileId = m.msgID; // the app takes a chat file's id for its message's (FileItemView, ShowFilePreviewActivity)
        f.sessionId = c.id;
        f.msgId = m.msgID;
        f.creater = m.sender;
        f.fileName = str(o, "filename");
        f.lastVersionId = fileVersions.size() + 1;
        f.lastEditor = m.sender;
        f.lastEditorName = m.senderName;
        f.lastUpdate = m.sendTime * 1000 + f.fileId;
        f.lastSize = o.has("size") ? o.get("size").getAsLong() : 0;
        f.lastUri = str(o, "uri");
        f.state = EState.Valid;
        f.ext = new HashMap<>();
        f.ext.put("type", "0");
        files.add(f);
        fileVersions.add(new IMFileHis(f.lastVersionId, f.fileId, f.fileName, m.sender, m.senderName, f.lastUpdate, f.lastSize,
                f.lastUri, null));
    }

    /** Calls operation (notifyUserMsg6e unless named) on the user's devices, or keeps it behind what already waits for the next login. */
    void deliver(int user, java.util.function.Consumer<IceInternal.BasicStream> writer, String... operation) {
        String op = operation.length > 0 ? operation[0] : "notifyUserMsg6e";
        Runnable call = () -> server.sessions.notify(user, op, writer);
        if (server.sessions.online(user).isEmpty() || waiting.containsKey(user)) {
            waiting.computeIfAbsent(user, k -> new ArrayList<>()).add(call);
        } else {
            call.run();
        }
    }

    /**
     * Hands what waits for a user to the user's devices once a device has been logged in and
     * called back for a second (so that the app has taken over the login before it arrives).
     */
    private Thread flusher() {
        Thread t = new Thread(() -> {
            List<Integer> seen = new ArrayList<>();
            while (true) {
                synchronized (server) {
                    List<Integer> online = new ArrayList<>();
                    for (Integer user : new ArrayList<>(waiting.keySet())) {
                        if (!server.sessions.online(user).isEmpty()) {
                            online.add(user);
                            if (seen.contains(user)) {
                                for (Runnable r : waiting.remove(user)) {
                                    r.run();
                                }
                            }
                        }
                    }
                    seen.clear();
                    seen.addAll(online);
                }
                try {
                    Thread.sleep(1000);
                    if (server.communicator.isShutdown()) {
                        return;
                    }
                } catch (InterruptedException | Ice.CommunicatorDestroyedException e) {
                    return;
                }
            }
        }, "kkserver-offline");
        t.setDaemon(true);
        return t;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }
}
