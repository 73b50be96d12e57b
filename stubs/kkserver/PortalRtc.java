// Replacement of the app's own RPC server (stubs/kkserver): the portal's calls and meetings (rtc/*).
// It keeps the rooms and their members (data key "rtcRooms") and each user's call account
// ("rtcAccounts"), changes them as the app's calls ask, and tells the other members' apps through
// DeviceCallback.notifyCommand with the RtcConversation.Server.* commands that ServerCallback reads.
// Member states as the app shows them: 1 not connected, 2 in the call, 3 left, 4 being called,
// 5 refused; role 1 is the room's owner. No media flows here: the call engine is a stand-in.
package kkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class PortalRtc {
    static final int IDLE = 1, IN_CALL = 2, LEFT = 3, CALLING = 4, REFUSED = 5;
    private static final int P2P = 1;
    // the actions of RtcConversation.Server.notifyConversionResult (RtcModule.CALL_ACTION_*)
    private static final int JOIN = 1, REJECT = 2, HANGUP = 3, CANCEL = 4, OTHER_DEVICE_JOIN = 5, OTHER_DEVICE_REJECT = 6;

    private final Portal p;

    private PortalRtc(Portal p) {
        this.p = p;
    }

    static void install(Portal portal) {
        PortalRtc rtc = new PortalRtc(portal);
        portal.on("rtc/account", rtc::account);
        portal.on("rtc/create", rtc::create);
        portal.on("rtc/join", rtc::join);
        portal.on("rtc/room", r -> Portal.ok(rtc.room(r)));
        portal.on("rtc/roomMembers", r -> {
            JsonObject data = new JsonObject();
            data.add("members", rtc.room(r).get("members"));
            return Portal.ok(data);
        });
        portal.on("rtc/addMembers", rtc::addMembers);
        portal.on("rtc/reject", r -> rtc.answerCall(r, REFUSED, REJECT, OTHER_DEVICE_REJECT));
        portal.on("rtc/cancel", r -> rtc.tell(r, CANCEL));
        portal.on("rtc/hangup", r -> rtc.tell(r, HANGUP));
        portal.on("rtc/quit", rtc::quit);
        portal.on("rtc/endMeeting", rtc::endMeeting);
        portal.on("rtc/getOngoingConversation", rtc::ongoing);
        portal.on("rtc/resetOngoing", rtc::reset);
        rtc.installAli(portal);
    }

    /**
     * The same rooms for the app's other call module (aliRtc/*): its requests name the user as
     * userID/actionUserID/receiverID and it reads a room as {roomId, roomType, ..., receiver, accounts}.
     */
    private void installAli(Portal portal) {
        portal.on("aliRtc/getAliAccount", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("aliAccount", Portal.text(accountOf(Portal.user(r)), "rtcAccount"));
            return Portal.ok(data);
        });
        portal.on("aliRtc/createAliRoom", r -> ali(create(r)));
        portal.on("aliRtc/getAliRoomInfo", r -> Portal.ok(ali(room(r))));
        portal.on("aliRtc/joinAliAVChat", r -> {
            join(aliParams(r));
            return Portal.ok(ali(room(r)));
        });
        portal.on("aliRtc/rejectAliCall", r -> answerCall(aliParams(r), REFUSED, REJECT, OTHER_DEVICE_REJECT));
        portal.on("aliRtc/cancelAliCall", r -> tell(aliParams(r), CANCEL));
        portal.on("aliRtc/hangUpAliCall", r -> tell(aliParams(r), HANGUP));
        portal.on("aliRtc/quitAliAVChat", r -> quit(aliParams(r)));
        portal.on("aliRtc/notifyMeetFinished", r -> endMeeting(aliParams(r)));
        portal.on("aliRtc/resetAliOngoingState", r -> reset(aliParams(r)));
        portal.on("aliRtc/getAliOngoingConversation", r -> {
            JsonObject data = ongoing(r).getAsJsonObject("data");
            if (data.has("roomInfo")) {
                data.add("room", ali(data.remove("roomInfo").getAsJsonObject()));
            }
            return Portal.ok(data);
        });
        portal.on("aliRtc/validateAliState", r -> {
            JsonObject room = roomOf(r);
            JsonObject m = memberOf(room, r.integer("userID", r.userId));
            JsonObject data = new JsonObject();
            data.addProperty("state", m == null ? 0 : m.get("state").getAsInt());
            return Portal.ok(data);
        });
    }

    private static Portal.Request aliParams(Portal.Request r) {
        r.params.add("receiverId", r.params.get("receiverID"));
        return r;
    }

    /** A room (or a create answer) as the aliRtc parser reads it. */
    private JsonObject ali(JsonObject room) {
        if (room.has("retCode")) {
            room.add("data", ali(room.getAsJsonObject("data")));
            return room;
        }
        JsonObject o = room.deepCopy();
        JsonArray accounts = new JsonArray();
        int creater = room.get("creater").getAsInt();
        for (JsonElement e : room.getAsJsonArray("members")) {
            accounts.add(e.getAsJsonObject().get("rtcAccount"));
            if (room.get("roomType").getAsInt() == P2P && e.getAsJsonObject().get("userId").getAsInt() != creater) {
                o.add("receiver", e.getAsJsonObject().get("userId"));
            }
        }
        o.add("accounts", accounts);
        o.addProperty("roomCode", String.valueOf(room.get("roomId").getAsInt()));
        o.add("roomToken", room.get("rtcRoomUUID"));
        return o;
    }

    // ---- the calls ----

    private JsonObject account(Portal.Request r) throws Portal.Refusal {
        int user = Portal.user(r);
        JsonObject a = accountOf(user);
        JsonObject data = new JsonObject();
        data.addProperty("rtcAccount", Portal.text(a, "rtcAccount"));
        data.addProperty("rtcToken", Portal.text(a, "rtcToken"));
        return Portal.ok(data);
    }

    private JsonObject accountOf(int user) {
        JsonObject accounts = p.object("rtcAccounts");
        JsonObject a = accounts.getAsJsonObject(String.valueOf(user));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("rtcAccount", "kk" + user);
            a.addProperty("rtcToken", UUID.randomUUID().toString());
            accounts.add(String.valueOf(user), a);
        }
        return a;
    }

    private JsonObject create(Portal.Request r) throws Portal.Refusal {
        int user = Portal.user(r);
        if (r.integer("creater", user) != user) {
            throw Portal.refuse(900, "creater is not the caller");
        }
        int roomType = r.integer("roomType", P2P);
        List<Integer> invited = users(r.str("members"), user);
        if (invited.isEmpty() || roomType == P2P && invited.size() != 1) {
            throw Portal.refuse(900, "members: " + r.str("members"));
        }
        if (invited.size() + 1 > maxMembers()) {
            throw Portal.refuse(905, "more than " + maxMembers() + " members");
        }
        if (activeRoomOf(user) != null) {
            throw Portal.refuse(902, "the caller is in a call");
        }
        if (roomType == P2P && activeRoomOf(invited.get(0)) != null) {
            throw Portal.refuse(903, "the called user is in a call");
        }
        JsonObject room = new JsonObject();
        room.addProperty("roomId", p.nextId("rtcRoom", 1));
        room.addProperty("roomType", roomType);
        room.addProperty("mediaType", r.integer("mediaType", 2));
        room.addProperty("roomUUID", r.str("roomUUID") == null ? UUID.randomUUID().toString() : r.str("roomUUID"));
        room.addProperty("rtcRoomUUID", UUID.randomUUID().toString());
        room.addProperty("creater", user);
        room.addProperty("relativeSessionId", r.integer("relativeSessionId", 0));
        room.addProperty("finished", false);
        JsonObject info = new JsonObject();
        info.addProperty("cameraOn", flag(r, "cameraEnable"));
        info.addProperty("microPhoneOn", flag(r, "microPhoneEnable"));
        room.add("meetingInfo", info);
        JsonArray members = new JsonArray();
        members.add(member(user, 1, 0, IDLE));
        for (int id : invited) {
            members.add(member(id, 0, 1, CALLING));
        }
        room.add("members", members);
        p.array("rtcRooms").add(room);
        int told = 0;
        for (int id : invited) {
            told += command(id, 0, "RtcConversation.Server.notifyConversion", incoming(room));
        }
        if (told > 0) {
            JsonObject received = event(room, user);
            command(user, 0, "RtcConversation.Server.notifyConversionReceived", received);
        }
        return Portal.ok(room);
    }

    /** 1 (on) or 2 (off) from the app's boolean or number. */
    private static int flag(Portal.Request r, String key) {
        String v = r.str(key);
        return v == null || "true".equals(v) || "1".equals(v) ? 1 : 2;
    }

    private int maxMembers() {
        try {
            String settings = Portal.text(p.object("config"), "kk_config_av_meeting_settings");
            return Integer.parseInt(com.google.gson.JsonParser.parseString(settings).getAsJsonObject().get("maxMembers").getAsString());
        } catch (RuntimeException e) {
            return 9;
        }
    }

    /** The users that a "1002,1003" list names, without the caller; a name that is no user refuses. */
    private List<Integer> users(String list, int caller) throws Portal.Refusal {
        List<Integer> ids = new ArrayList<>();
        if (list != null) {
            for (String s : list.split("[,;]")) {
                if (s.trim().isEmpty()) {
                    continue;
                }
                JsonObject u = p.findUser(s.trim().startsWith("kk") ? s.trim().substring(2) : s.trim());
                if (u == null) {
                    throw Portal.refuse(900, "no user " + s);
                }
                int id = u.get("id").getAsInt();
                if (id != caller && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private JsonObject member(int userId, int role, int invited, int state) {
        JsonObject u = p.findUser(userId);
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("rtcAccount", Portal.text(accountOf(userId), "rtcAccount"));
        m.addProperty("name", Portal.userName(u));
        m.addProperty("nameEn", u != null && u.has("nameEn") ? Portal.text(u, "nameEn") : Portal.userName(u));
        m.addProperty("nameTc", u != null && u.has("nameTc") ? Portal.text(u, "nameTc") : Portal.userName(u));
        m.addProperty("loginName", Portal.text(u, "account"));
        m.addProperty("role", role);
        m.addProperty("invited", invited);
        m.addProperty("deviceId", 0);
        setState(m, state);
        return m;
    }

    private static void setState(JsonObject m, int state) {
        m.addProperty("state", state);
        m.addProperty("stateLastUpdate", Portal.now());
    }

    private JsonObject join(Portal.Request r) throws Portal.Refusal {
        int user = Portal.user(r);
        JsonObject room = roomOf(r);
        JsonObject m = memberOf(room, user);
        if (m == null) {
            throw Portal.refuse(906, "not a member of room " + room.get("roomId"));
        }
        setState(m, IN_CALL);
        m.addProperty("deviceId", r.integer("actionDeviceId", r.deviceId));
        int creater = room.get("creater").getAsInt();
        if (user != creater) {
            JsonObject e = event(room, user);
            e.addProperty("action", JOIN);
            command(creater, 0, "RtcConversation.Server.notifyConversionResult", e);
            e.addProperty("action", OTHER_DEVICE_JOIN);
            command(user, m.get("deviceId").getAsInt(), "RtcConversation.Server.notifyConversionResult", e);
            if (room.get("roomType").getAsInt() != P2P) {
                memberChange(room, user);
            }
        }
        JsonObject data = new JsonObject();
        data.add("roomId", room.get("roomId"));
        data.add("roomUUID", room.get("roomUUID"));
        data.add("rtcRoomUUID", room.get("rtcRoomUUID"));
        data.addProperty("rtcRoomId", 100000L + room.get("roomId").getAsInt());
        JsonObject tokens = new JsonObject();
        tokens.addProperty("token", UUID.randomUUID().toString());
        data.add("tokens", tokens);
        return Portal.ok(data);
    }

    /** The room that the request names, which the caller is a member of. */
    private JsonObject room(Portal.Request r) throws Portal.Refusal {
        int user = Portal.user(r);
        JsonObject room = roomOf(r);
        if (memberOf(room, user) == null) {
            throw Portal.refuse(906, "not a member of room " + room.get("roomId"));
        }
        return room;
    }

    private JsonObject roomOf(Portal.Request r) throws Portal.Refusal {
        int id = r.integer("roomId", 0);
        for (JsonElement e : p.array("rtcRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("roomId").getAsInt() == id && !room.get("finished").getAsBoolean()) {
                return room;
            }
        }
        throw Portal.refuse(904, "no room " + id);
    }

    private static JsonObject memberOf(JsonObject room, int user) {
        for (JsonElement e : room.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == user) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject addMembers(Portal.Request r) throws Portal.Refusal {
        JsonObject room = room(r);
        int user = r.userId;
        List<Integer> add = users(r.str("members"), user);
        JsonArray members = room.getAsJsonArray("members");
        List<Integer> invited = new ArrayList<>();
        for (int id : add) {
            JsonObject m = memberOf(room, id);
            if (m == null) {
                members.add(member(id, 0, 1, CALLING));
                invited.add(id);
            } else if (m.get("state").getAsInt() != IN_CALL) {
                setState(m, CALLING);
                invited.add(id);
            }
        }
        if (active(room) > maxMembers()) {
            throw Portal.refuse(905, "more than " + maxMembers() + " members");
        }
        for (int id : invited) {
            command(id, 0, "RtcConversation.Server.notifyConversion", incoming(room));
        }
        memberChange(room, user);
        return Portal.ok();
    }

    /** The callee refuses (or another of its devices answers for it). */
    private JsonObject answerCall(Portal.Request r, int state, int action, int otherDeviceAction) throws Portal.Refusal {
        JsonObject room = room(r);
        int user = r.userId;
        setState(memberOf(room, user), state);
        JsonObject e = event(room, user);
        e.addProperty("action", action);
        command(room.get("creater").getAsInt(), 0, "RtcConversation.Server.notifyConversionResult", e);
        e.addProperty("action", otherDeviceAction);
        command(user, r.deviceId, "RtcConversation.Server.notifyConversionResult", e);
        if (room.get("roomType").getAsInt() == P2P) {
            room.addProperty("finished", true);
        } else {
            memberChange(room, user);
        }
        return Portal.ok();
    }

    /** cancel (the caller gives up before an answer) or hangup: the receiver is told, the P2P call ends. */
    private JsonObject tell(Portal.Request r, int action) throws Portal.Refusal {
        JsonObject room = room(r);
        int user = r.userId;
        int receiver = r.integer("receiverId", 0);
        JsonObject other = memberOf(room, receiver);
        if (other == null) {
            throw Portal.refuse(900, "receiver " + receiver + " is not in room " + room.get("roomId"));
        }
        setState(memberOf(room, user), LEFT);
        if (room.get("roomType").getAsInt() == P2P || action == CANCEL && other.get("state").getAsInt() == CALLING) {
            setState(other, action == CANCEL ? IDLE : LEFT);
        }
        JsonObject e = event(room, user);
        e.addProperty("action", action);
        command(receiver, 0, "RtcConversation.Server.notifyConversionResult", e);
        if (room.get("roomType").getAsInt() == P2P || active(room) == 0) {
            room.addProperty("finished", true);
        }
        return Portal.ok();
    }

    private JsonObject quit(Portal.Request r) throws Portal.Refusal {
        JsonObject room = room(r);
        int user = r.userId;
        setState(memberOf(room, user), LEFT);
        if (room.get("roomType").getAsInt() == P2P || active(room) == 0) {
            finish(room, user, "memberQuit");
        } else {
            memberChange(room, user);
        }
        return Portal.ok();
    }

    private JsonObject endMeeting(Portal.Request r) throws Portal.Refusal {
        JsonObject room = room(r);
        int user = r.userId;
        if (room.get("creater").getAsInt() != user) {
            throw Portal.refuse(906, "only the owner ends the meeting");
        }
        finish(room, user, "ownerFinish");
        return Portal.ok();
    }

    private void finish(JsonObject room, int user, String reason) {
        room.addProperty("finished", true);
        JsonObject e = event(room, user);
        e.addProperty("reason", reason);
        for (JsonElement m : room.getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject();
            int id = member.get("userId").getAsInt();
            boolean wasIn = member.get("state").getAsInt() == IN_CALL || member.get("state").getAsInt() == CALLING;
            setState(member, LEFT);
            if (id != user && wasIn) {
                command(id, 0, "RtcConversation.Server.notifyMeetingFinish", e);
            }
        }
    }

    private JsonObject ongoing(Portal.Request r) throws Portal.Refusal {
        int user = Portal.user(r);
        JsonObject room = activeRoomOf(user);
        if (room == null) {
            return Portal.ok(new JsonObject());
        }
        JsonObject m = memberOf(room, user);
        int state = m.get("state").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("onGoingType", state == IN_CALL ? 3 : state == CALLING ? 2 : 1);
        data.addProperty("deviceId", m.get("deviceId").getAsInt());
        data.add("roomInfo", room);
        return Portal.ok(data);
    }

    /** The caller's state in the room is cleared after a failure; a P2P room it made ends. */
    private JsonObject reset(Portal.Request r) throws Portal.Refusal {
        int user = Portal.user(r);
        JsonObject room;
        try {
            room = roomOf(r);
        } catch (Portal.Refusal gone) {
            return Portal.ok();
        }
        JsonObject m = memberOf(room, user);
        if (m != null) {
            setState(m, LEFT);
            if (room.get("roomType").getAsInt() == P2P || active(room) == 0) {
                finish(room, user, room.get("creater").getAsInt() == user ? "ownerCancel" : "memberQuit");
            } else {
                memberChange(room, user);
            }
        }
        return Portal.ok();
    }

    // ---- room state ----

    /** The unfinished room in which the user calls, is called or talks (the owner counts until it ends). */
    private JsonObject activeRoomOf(int user) {
        for (JsonElement e : p.array("rtcRooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject m = memberOf(room, user);
            if (!room.get("finished").getAsBoolean() && m != null) {
                int s = m.get("state").getAsInt();
                if (s == IN_CALL || s == CALLING || s == IDLE && room.get("creater").getAsInt() == user) {
                    return room;
                }
            }
        }
        return null;
    }

    private static int active(JsonObject room) {
        int n = 0;
        for (JsonElement e : room.getAsJsonArray("members")) {
            int s = e.getAsJsonObject().get("state").getAsInt();
            if (s == IN_CALL || s == CALLING) {
                n++;
            }
        }
        return n;
    }

    // ---- telling the apps ----

    private static JsonObject event(JsonObject room, int actionUser) {
        JsonObject e = new JsonObject();
        e.add("roomId", room.get("roomId"));
        e.addProperty("actionUserId", actionUser);
        return e;
    }

    /** The incoming call as RtcModule.handleIncomingCall reads it. */
    private static JsonObject incoming(JsonObject room) {
        JsonObject o = new JsonObject();
        o.add("roomId", room.get("roomId"));
        o.add("roomType", room.get("roomType"));
        o.add("mediaType", room.get("mediaType"));
        o.add("creater", room.get("creater"));
        JsonArray members = new JsonArray();
        for (JsonElement e : room.getAsJsonArray("members")) {
            JsonObject m = new JsonObject();
            m.add("userId", e.getAsJsonObject().get("userId"));
            m.add("rtcAccount", e.getAsJsonObject().get("rtcAccount"));
            members.add(m);
        }
        o.add("members", members);
        return o;
    }

    private void memberChange(JsonObject room, int actionUser) {
        for (JsonElement e : room.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            int id = m.get("userId").getAsInt();
            if (id != actionUser && m.get("state").getAsInt() == IN_CALL) {
                command(id, 0, "RtcConversation.Server.notifyMeetingMemberChange", event(room, actionUser));
            }
        }
    }

    /** DeviceCallback.notifyCommand(command, json) to the user's devices (but exceptDevice); how many were told. */
    private int command(int user, int exceptDevice, String command, JsonObject content) {
        byte[] bytes = content.toString().getBytes(StandardCharsets.UTF_8);
        int told = 0;
        for (Sessions.Session s : p.server.sessions.online(user)) {
            if (exceptDevice != 0 && s.deviceId == exceptDevice) {
                continue;
            }
            IceInternal.BasicStream os = new IceInternal.BasicStream(
                    IceInternal.Util.getInstance(s.callback.ice_getCommunicator()), Ice.Util.currentEncoding());
            os.startWriteEncaps();
            os.writeString(command);
            Ice.ByteSeqHelper.write(os, bytes);
            os.endWriteEncaps();
            IceInternal.Buffer buf = os.prepareWrite();
            byte[] in = new byte[buf.size()];
            buf.b.get(in);
            s.callback.begin_ice_invoke("notifyCommand", Ice.OperationMode.Normal, in);
            told++;
        }
        return told;
    }
}
