// Replacement of the app's own RPC server (stubs/kkserver): the portal's meeting services. The
// meetings of the meeting screens (meeting/*, data key "meetings": made, changed, joined and listed
// here; state 1 booked, 2 under way, 3 over by its end time), the video-conference bridge
// (api/conference/*: a conference per login without one, its participants and their answers,
// "conferences") and the cloud-conference bridge (api/bizconf/*: the conferences that the data
// lists under "bizConfs", with their seats and participants). No media flows: the meeting engines
// are stand-ins.
package kkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

final class PortalMeetings {
    private final Portal p;

    private PortalMeetings(Portal p) {
        this.p = p;
    }

    static void install(Portal portal) {
        PortalMeetings m = new PortalMeetings(portal);
        portal.on("meeting/create", m::create);
        portal.on("meeting/modify", m::modify);
        portal.on("meeting/join", m::join);
        portal.on("meeting/info", r -> Portal.ok(m.view(m.meeting(r))));
        portal.on("meeting/members", r -> {
            JsonObject data = new JsonObject();
            data.add("members", m.meeting(r).get("members"));
            return Portal.ok(data);
        });
        portal.on("meeting/list/processing", r -> m.list(r, 1));
        portal.on("meeting/list/finished", r -> m.list(r, 2));
        portal.on("api/conference/login", m::conferenceLogin);
        portal.on("api/conference/detail", r -> Portal.ok(m.conference(r)));
        portal.on("api/conference/invite", m::conferenceInvite);
        portal.on("api/conference/invite/status", m::conferenceStatus);
        portal.on("api/bizconf/bizConfGetInfo", r -> Portal.ok(m.bizConf(r)));
        portal.on("api/bizconf/bizConfJoin", m::bizConfJoin);
        portal.on("api/bizconf/bizConfCallBack", r -> {
            Portal.user(r);
            String service = r.str("serviceId");
            if (service == null || service.isEmpty()) {
                throw Portal.refuse(1, "serviceId is empty");
            }
            JsonObject used = portal.object("bizConfServices");
            used.addProperty(service, used.has(service) ? used.get(service).getAsInt() + 1 : 1);
            return Portal.ok();
        });
    }

    // ---- meeting/* ----

    private JsonObject member(int userId, int role) throws Portal.Refusal {
        JsonObject u = p.findUser(userId);
        if (u == null) {
            throw Portal.refuse(404, "no user " + userId);
        }
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("userName", Portal.userName(u));
        m.addProperty("role", role);
        m.addProperty("joinState", 1); // not joined; 2 once joined, as the meeting details read it
        m.addProperty("invited", 1);
        return m;
    }

    private void setFields(JsonObject meeting, Portal.Request r) throws Portal.Refusal {
        for (String key : new String[] {"meetingName", "meetingInfo", "cameraFlag", "micFlag"}) {
            if (r.str(key) != null) {
                meeting.addProperty(key, r.str(key));
            }
        }
        meeting.addProperty("meetingType", r.integer("meetingType", 1));
        meeting.addProperty("scheduleStartTime", Long.parseLong(r.str("scheduleStartTime") == null ? "0" : r.str("scheduleStartTime")));
        meeting.addProperty("scheduleEndTime", Long.parseLong(r.str("scheduleEndTime") == null ? "0" : r.str("scheduleEndTime")));
        int owner = meeting.get("createUserId").getAsInt();
        JsonArray members = new JsonArray();
        members.add(member(owner, 2));
        JsonElement ids = r.params.get("members");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                if (id.getAsInt() != owner) {
                    members.add(member(id.getAsInt(), 0));
                }
            }
        }
        meeting.add("members", members);
    }

    private JsonObject create(Portal.Request r) throws Portal.Refusal {
        int user = Portal.user(r);
        JsonObject meeting = new JsonObject();
        int id = p.nextId("meeting", 1);
        meeting.addProperty("meetingId", id);
        meeting.addProperty("meetingUUID", UUID.randomUUID().toString());
        meeting.addProperty("meetingCode", String.format("%09d", id * 7919L % 1000000000L));
        meeting.addProperty("createUserId", user);
        meeting.addProperty("createUserName", Portal.userName(p.findUser(user)));
        meeting.addProperty("startTime", 0);
        meeting.addProperty("endTime", 0);
        setFields(meeting, r);
        if (meeting.get("meetingType").getAsInt() == 1) {
            meeting.addProperty("startTime", Portal.now());
        }
        p.array("meetings").add(meeting);
        return Portal.ok(view(meeting));
    }

    private JsonObject modify(Portal.Request r) throws Portal.Refusal {
        JsonObject meeting = meeting(r);
        if (meeting.get("createUserId").getAsInt() != r.userId) {
            throw Portal.refuse(403, "only its owner changes a meeting");
        }
        if (state(meeting) == 3) {
            throw Portal.refuse(2, "the meeting is over");
        }
        setFields(meeting, r);
        return Portal.ok();
    }

    private JsonObject join(Portal.Request r) throws Portal.Refusal {
        JsonObject meeting = meeting(r);
        if (state(meeting) == 3) {
            throw Portal.refuse(2, "the meeting is over");
        }
        if (meeting.get("startTime").getAsLong() == 0) {
            meeting.addProperty("startTime", Portal.now());
        }
        JsonObject self = null;
        for (JsonElement e : meeting.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == r.userId) {
                self = e.getAsJsonObject();
            }
        }
        if (self == null) {
            self = member(r.userId, 0);
            self.addProperty("invited", 0);
            meeting.getAsJsonArray("members").add(self);
        }
        self.addProperty("joinState", 2);
        JsonObject view = view(meeting);
        view.addProperty("meetingToken", UUID.randomUUID().toString());
        view.addProperty("meetingMemberID", r.str("aliAccount") == null ? String.valueOf(r.userId) : r.str("aliAccount"));
        view.addProperty("meetingDomain", "127.0.0.1");
        view.addProperty("clientAppId", "kkserver");
        return Portal.ok(view);
    }

    /** The meeting that meetingId (or meetingCode) names, which the caller may see. */
    private JsonObject meeting(Portal.Request r) throws Portal.Refusal {
        Portal.user(r);
        int id = r.integer("meetingId", 0);
        String code = r.str("meetingCode");
        for (JsonElement e : p.array("meetings")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("meetingId").getAsInt() == id || id <= 0 && code != null && code.equals(Portal.text(m, "meetingCode"))) {
                return m;
            }
        }
        throw Portal.refuse(404, "no meeting " + (id > 0 ? id : code));
    }

    private static int state(JsonObject m) {
        long end = m.get("scheduleEndTime").getAsLong();
        if (end > 0 && end < Portal.now()) {
            return 3;
        }
        return m.get("startTime").getAsLong() > 0 ? 2 : 1;
    }

    private JsonObject view(JsonObject meeting) {
        JsonObject v = meeting.deepCopy();
        v.addProperty("meetingState", state(meeting));
        if (state(meeting) == 3 && meeting.get("endTime").getAsLong() == 0) {
            v.addProperty("endTime", meeting.get("scheduleEndTime").getAsLong()); // over by its end time
        }
        v.addProperty("meetingUrl", "meeting/" + meeting.get("meetingCode").getAsString());
        return v;
    }

    /** The caller's meetings in a state (1 booked or under way, 2 over), from startNo, count at most. */
    private JsonObject list(Portal.Request r, int wanted) throws Portal.Refusal {
        int user = Portal.user(r);
        int skip = r.integer("startNo", 0);
        int count = r.integer("count", 20);
        JsonArray out = new JsonArray();
        JsonArray all = p.array("meetings");
        for (int i = all.size() - 1; i >= 0 && out.size() < count; i--) {
            JsonObject m = all.get(i).getAsJsonObject();
            boolean mine = PortalSearch.contains(m.getAsJsonArray("members"), user);
            if (mine && (state(m) == 3) == (wanted == 2) && skip-- <= 0) {
                out.add(view(m));
            }
        }
        JsonObject data = new JsonObject();
        data.add("meetingList", out);
        return Portal.ok(data);
    }

    // ---- api/conference/* ----

    private JsonObject conferenceLogin(Portal.Request r) throws Portal.Refusal {
        int user = Portal.user(r);
        JsonObject confs = p.object("conferences");
        String id = r.str("confId");
        JsonObject conf;
        if (id == null || id.isEmpty()) {
            id = String.valueOf(p.nextId("conference", 800001));
            conf = new JsonObject();
            conf.addProperty("confId", id);
            conf.addProperty("host", user);
            conf.add("participants", new JsonObject());
            confs.add(id, conf);
        } else {
            conf = conference(r);
        }
        conf.getAsJsonObject("participants").addProperty(String.valueOf(user), "1");
        JsonObject data = new JsonObject();
        data.addProperty("confId", id);
        data.addProperty("userId", user);
        data.addProperty("token", UUID.randomUUID().toString());
        return Portal.ok(data);
    }

    private JsonObject conference(Portal.Request r) throws Portal.Refusal {
        Portal.user(r);
        JsonElement conf = p.object("conferences").get(r.str("confId") == null ? "" : r.str("confId"));
        if (conf == null) {
            throw Portal.refuse(404, "no conference " + r.str("confId"));
        }
        return conf.getAsJsonObject();
    }

    private JsonObject conferenceInvite(Portal.Request r) throws Portal.Refusal {
        JsonObject conf = conference(r);
        JsonElement ids = r.params.get("participants");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw Portal.refuse(1, "no participants");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            if (p.findUser(id.getAsInt()) == null) {
                throw Portal.refuse(404, "no user " + id);
            }
            conf.getAsJsonObject("participants").addProperty(id.getAsString(), "0");
        }
        return Portal.ok();
    }

    /** An invited participant's answer: "1" accepted, "2" refused. */
    private JsonObject conferenceStatus(Portal.Request r) throws Portal.Refusal {
        JsonObject conf = conference(r);
        String user = String.valueOf(r.userId);
        if (!conf.getAsJsonObject("participants").has(user)) {
            throw Portal.refuse(403, "not invited");
        }
        conf.getAsJsonObject("participants").addProperty(user, r.str("status"));
        return Portal.ok();
    }

    // ---- api/bizconf/* ----

    private JsonObject bizConf(Portal.Request r) throws Portal.Refusal {
        Portal.user(r);
        JsonElement conf = p.object("bizConfs").get(r.str("confId") == null ? "" : r.str("confId"));
        if (conf == null) {
            throw Portal.refuse(404, "no conference " + r.str("confId"));
        }
        JsonObject c = conf.getAsJsonObject();
        if (!c.has("participants")) {
            c.add("participants", new JsonArray());
        }
        JsonObject info = c.deepCopy();
        info.addProperty("participantsCount", c.getAsJsonArray("participants").size());
        return info;
    }

    private JsonObject bizConfJoin(Portal.Request r) throws Portal.Refusal {
        JsonObject info = bizConf(r);
        JsonArray participants = p.object("bizConfs").getAsJsonObject(r.str("confId")).getAsJsonArray("participants");
        JsonElement chosen = r.params.get("participantsParams");
        if (chosen == null || !chosen.isJsonArray() || chosen.getAsJsonArray().size() == 0) {
            throw Portal.refuse(1, "no participants");
        }
        if (info.get("confStatus").getAsInt() == 3) {
            throw Portal.refuse(2, "the conference is over");
        }
        if (participants.size() + chosen.getAsJsonArray().size() > info.get("confParties").getAsInt()) {
            throw Portal.refuse(3, "the conference has " + info.get("confParties").getAsInt() + " seats");
        }
        for (JsonElement e : chosen.getAsJsonArray()) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("memberID") : e;
            if (id == null || p.findUser(id.getAsInt()) == null) {
                throw Portal.refuse(404, "no user " + e);
            }
            if (!participants.contains(id)) {
                participants.add(id);
            }
        }
        return Portal.ok();
    }
}
