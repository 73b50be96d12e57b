// Replacement of the app's own RPC server (stubs/kkserver): groups and discussions
// (KK.GroupMessage). It keeps each group with its members (owner 2, admin 1, member 0), its config
// ({"validate":1,...}), mute states and join applications, checks who may do what, and sends the
// group's messages into its session (ChatService); the other members' devices are told of each
// change (notifyCommand "KK.Server.GroupNotify"). Answers' codes, as the app's screens read them:
// 305 not a member, 621 no such group (dissolved), 622 full, 623 no validation needed (join
// directly), 624 already a member, 625 validation needed, 801 the same group exists (its id comes
// back); 630 the caller lacks the right, 631 the group or the caller is muted.
package kkserver;

import KK.AddGroupAdminRequest;
import KK.AddGroupAdminResponse;
import KK.AddGroupMemberRequest;
import KK.AddGroupMemberResponse;
import KK.AgreeApplyRequest;
import KK.AgreeApplyResponse;
import KK.ApplyJoinGroupRequest;
import KK.ApplyJoinGroupResponse;
import KK.CancelGroupAdminRequest;
import KK.CancelGroupAdminResponse;
import KK.CheckGroupMutedRequest;
import KK.CheckGroupMutedResponse;
import KK.CreateGroup6Request;
import KK.CreateGroupResponse;
import KK.DeleteGroupMemberRequest;
import KK.DeleteGroupMemberResponse;
import KK.DeleteGroupRequest;
import KK.DeleteGroupResponse;
import KK.DenyApplyRequest;
import KK.DenyApplyResponse;
import KK.EGroupMemberType;
import KK.EGroupType;
import KK.ERole;
import KK.EState;
import KK.EUserSex;
import KK.GetGroupInfo6Request;
import KK.GetGroupInfo6Response;
import KK.GetGroupInfoByBizRequest;
import KK.GetGroupInfoByBizResponse;
import KK.GetGroupMemberRequest;
import KK.GetGroupMemberResponse;
import KK.GetGroupMutedRequest;
import KK.GetGroupMutedResponse;
import KK.GetGroupUserRequest;
import KK.GetGroupUserResponse;
import KK.GetUserGroup6Response;
import KK.GetUserGroupRequest;
import KK.GetGroupMessagePageRequest;
import KK.GetGroupMessagePageResponse;
import KK.GroupBizInfo;
import KK.GroupInfo6;
import KK.GroupMember;
import KK.GroupSummary;
import KK.GroupUser6;
import KK.SearchGroupRequest;
import KK.SearchGroupResponse;
import KK.SendGroupMsg6eRequest;
import KK.SendGroupMsg6eResponse;
import KK.SessionMessage6e;
import KK.SetGroupManagerRequest;
import KK.SetGroupManagerResponse;
import KK.SetGroupMutedRequest;
import KK.SetGroupMutedResponse;
import KK.UpdateGroupInfoRequest;
import KK.UpdateGroupInfoResponse;
import KK.UserJoinGroupRequest;
import KK.UserJoinGroupResponse;
import KK.UserQuitGroupRequest;
import KK.UserQuitGroupResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class GroupService extends Servant {
    static final int OWNER = 2;
    static final int ADMIN = 1;
    static final int MEMBER = 0;
    private static final int USER_LIMIT = 500;

    static final class Member {
        int role;
        boolean valid = true;
        long lastUpdate;
    }

    static final class Group {
        int id;
        String name;
        EGroupType type;
        int creater;
        String config;
        String bulletin;
        String desc;
        boolean valid = true;
        boolean muted;
        final Set<Integer> mutedUsers = new HashSet<>();
        long lastUpdate;
        GroupBizInfo biz;
        ChatService.Conversation session;
        final Map<Integer, Member> members = new LinkedHashMap<>();
    }

    final ChatService chat;
    final NoticeService notices;
    private final Map<Integer, Group> groups = new LinkedHashMap<>();
    private long clock;

    GroupService(KKServer server, ChatService chat) {
        super(server, "::KK::GroupMessage");
        this.chat = chat;
        this.notices = new NoticeService(server, this);
        on("createGroup6", call -> {
            CreateGroup6Request r = new CreateGroup6Request();
            r.__read(call.in);
            int me = ChatService.user(call, r.userID);
            CreateGroupResponse rsp = new CreateGroupResponse();
            Set<Integer> wanted = new TreeSet<>(users(r.memberList));
            wanted.add(me);
            boolean check = r.ext == null || !"1".equals(r.ext.get("doNotCheckRepeatGroup"));
            EGroupType type = r.userGroupInfo.groupType == null ? EGroupType.UserGroup : r.userGroupInfo.groupType;
            for (Group g : groups.values()) {
                if (check && g.valid && g.type == type && g.creater == me && new TreeSet<>(memberIds(g.id)).equals(wanted)) {
                    rsp.retCode = 801;
                    rsp.groupID = g.id;
                }
            }
            if (rsp.retCode == 0) {
                Group g = new Group();
                g.id = 5001 + groups.size();
                g.name = r.userGroupInfo.groupName;
                g.type = type;
                g.creater = me;
                g.config = r.userGroupInfo.grouConfig;
                g.biz = r.userGroupInfo.bizInfo;
                for (int u : wanted) {
                    // a group's creator owns it; a discussion's creator is its admin
                    setMember(g, u, u != me ? MEMBER : type == EGroupType.UserDiscards ? ADMIN : OWNER, true);
                }
                g.session = chat.newConversation(type == EGroupType.UserDiscards ? 2 : 1, g.id, me);
                groups.put(g.id, g);
                touch(g);
                rsp.groupID = g.id;
                rsp.userLimit = USER_LIMIT;
                rsp.lastUpdate = g.lastUpdate;
                rsp.sessionID = g.session.id;
                tell(g, me, "GroupMemberAdd", memberIds(g.id), new ArrayList<>(wanted));
            }
            rsp.__write(call.out);
        });
        on("getUserGroup6", call -> {
            GetUserGroupRequest r = new GetUserGroupRequest();
            r.__read(call.in);
            int me = ChatService.user(call, r.userID);
            List<GroupInfo6> list = new ArrayList<>();
            List<Group> sorted = new ArrayList<>(groups.values());
            sorted.sort((a, b) -> Long.compare(a.lastUpdate, b.lastUpdate));
            for (Group g : sorted) {
                if (g.members.containsKey(me) && g.lastUpdate > r.lastUpdate && (r.count <= 0 || list.size() < r.count)) {
                    list.add(info(g, me));
                }
            }
            new GetUserGroup6Response(0, list.toArray(new GroupInfo6[0])).__write(call.out);
        });
        on("getGroupInfo6", call -> {
            GetGroupInfo6Request r = new GetGroupInfo6Request();
            r.__read(call.in);
            int me = ChatService.user(call, r.userID);
            List<GroupInfo6> list = new ArrayList<>();
            for (int id : r.groupIDList == null ? new int[0] : r.groupIDList) {
                if (groups.containsKey(id)) {
                    list.add(info(groups.get(id), me));
                }
            }
            new GetGroupInfo6Response(0, list.toArray(new GroupInfo6[0])).__write(call.out);
        });
        on("getGroupInfoByBiz", call -> {
            GetGroupInfoByBizRequest r = new GetGroupInfoByBizRequest();
            r.__read(call.in);
            GetGroupInfoByBizResponse rsp = new GetGroupInfoByBizResponse(621, info(new Group(), 0));
            for (Group g : groups.values()) {
                if (g.valid && g.biz != null && r.bizType != null && r.bizType.equals(g.biz.bizType) && r.bizId != null && r.bizId.equals(g.biz.bizId)) {
                    rsp.retCode = 0;
                    rsp.groupInfo = info(g, ChatService.user(call, r.userID));
                }
            }
            rsp.__write(call.out);
        });
        on("getGroupMember", call -> {
            GetGroupMemberRequest r = new GetGroupMemberRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupID);
            List<GroupMember> list = new ArrayList<>();
            if (g != null) {
                for (Map.Entry<Integer, Member> e : g.members.entrySet()) {
                    if (e.getValue().lastUpdate > r.lastUpdate) {
                        list.add(member(e.getKey(), e.getValue()));
                    }
                }
            }
            new GetGroupMemberResponse(g == null ? 621 : 0, list.toArray(new GroupMember[0])).__write(call.out);
        });
        on("getGroupUser", call -> {
            GetGroupUserRequest r = new GetGroupUserRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupID);
            List<GroupUser6> list = new ArrayList<>();
            if (g != null) {
                for (Map.Entry<Integer, Member> e : g.members.entrySet()) {
                    if (e.getValue().lastUpdate > r.lastUpdate) {
                        list.add(person(e.getKey(), e.getValue()));
                    }
                }
            }
            new GetGroupUserResponse(g == null ? 621 : 0, list.toArray(new GroupUser6[0])).__write(call.out);
        });
        on("updateGroupInfo", call -> {
            UpdateGroupInfoRequest r = new UpdateGroupInfoRequest();
            r.__read(call.in);
            Group g = groups.get(r.userGroupInfo.groupID);
            int me = ChatService.user(call, r.userID);
            int code = g == null || !g.valid ? 621 : role(g, me) < 0 ? 305
                    : g.type == EGroupType.UserGroup && role(g, me) == MEMBER ? 630 : 0;
            if (code == 0) {
                if (r.updateType == 1) {
                    g.name = r.userGroupInfo.groupName;
                } else if (r.updateType == 2) {
                    g.bulletin = r.userGroupInfo.bulletin;
                } else {
                    g.config = r.userGroupInfo.grouConfig;
                }
                touch(g);
                tell(g, me, r.updateType == 1 ? "GroupNameChange" : "GroupBulletinChange", r.updateType <= 2 ? memberIds(g.id) : new ArrayList<>(), new ArrayList<>());
            }
            new UpdateGroupInfoResponse(code).__write(call.out);
        });
        on("addGroupMember", call -> {
            AddGroupMemberRequest r = new AddGroupMemberRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupID);
            int me = ChatService.user(call, r.userID);
            List<Integer> added = users(r.memberList);
            int code = g == null || !g.valid ? 621 : role(g, me) < 0 ? 305 : memberIds(g.id).size() + added.size() > USER_LIMIT ? 622 : 0;
            if (code == 0) {
                for (int u : added) {
                    if (role(g, u) < 0) {
                        setMember(g, u, MEMBER, true);
                    }
                }
                touch(g);
                tell(g, me, "GroupMemberAdd", memberIds(g.id), added);
            }
            new AddGroupMemberResponse(code).__write(call.out);
        });
        on("deleteGroupMember", call -> {
            DeleteGroupMemberRequest r = new DeleteGroupMemberRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupID);
            int me = ChatService.user(call, r.userID);
            int code = g == null || !g.valid ? 621 : role(g, me) < 0 ? 305 : 0;
            List<Integer> removed = users(r.memberList);
            for (int u : removed) {
                // only a higher role removes a member; the owner is never removed
                if (code == 0 && role(g, u) >= 0 && role(g, me) <= role(g, u)) {
                    code = 630;
                }
            }
            if (code == 0) {
                List<Integer> told = memberIds(g.id);
                for (int u : removed) {
                    setMember(g, u, MEMBER, false);
                }
                touch(g);
                tell(g, me, "GroupMemberRemove", told, removed);
            }
            new DeleteGroupMemberResponse(code).__write(call.out);
        });
        on("userJoinGroup", call -> {
            UserJoinGroupRequest r = new UserJoinGroupRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupId);
            int me = ChatService.user(call, r.userID);
            int code = joinCheck(g, me);
            if (code == 0 && flag(g, "validate")) {
                code = 625;
            }
            if (code == 0) {
                setMember(g, me, MEMBER, true);
                touch(g);
                tell(g, me, "GroupMemberAdd", memberIds(g.id), List.of(me));
            }
            new UserJoinGroupResponse(code).__write(call.out);
        });
        on("applyJoinGroup", call -> {
            ApplyJoinGroupRequest r = new ApplyJoinGroupRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupId);
            int me = ChatService.user(call, r.userID);
            int code = joinCheck(g, me);
            if (code == 0 && !flag(g, "validate")) {
                code = 623;
            }
            if (code == 0) {
                notices.apply(g, me, r.comment);
            }
            new ApplyJoinGroupResponse(code, "").__write(call.out);
        });
        on("agreeApply", call -> {
            AgreeApplyRequest r = new AgreeApplyRequest();
            r.__read(call.in);
            int code = notices.answer(r.notifyId, ChatService.user(call, r.userID), true, r.comment);
            new AgreeApplyResponse(code, "").__write(call.out);
        });
        on("denyApply", call -> {
            DenyApplyRequest r = new DenyApplyRequest();
            r.__read(call.in);
            int code = notices.answer(r.notifyId, ChatService.user(call, r.userID), false, r.comment);
            new DenyApplyResponse(code, "").__write(call.out);
        });
        on("userQuitGroup", call -> {
            UserQuitGroupRequest r = new UserQuitGroupRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupID);
            int me = ChatService.user(call, r.userID);
            int code = g == null || !g.valid ? 621 : role(g, me) < 0 ? 305 : 0;
            if (code == 0) {
                boolean owner = role(g, me) == OWNER;
                setMember(g, me, MEMBER, false);
                List<Integer> rest = memberIds(g.id);
                if (owner && !rest.isEmpty()) {
                    setMember(g, rest.get(0), OWNER, true);
                }
                g.valid = !rest.isEmpty();
                touch(g);
                tell(g, me, "QuitChatGroup", rest, List.of(me));
            }
            new UserQuitGroupResponse(code).__write(call.out);
        });
        on("deleteGroup", call -> {
            DeleteGroupRequest r = new DeleteGroupRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupID);
            int me = ChatService.user(call, r.userID);
            int code = g == null || !g.valid ? 621 : role(g, me) < 0 ? 305 : role(g, me) != OWNER ? 630 : 0;
            if (code == 0) {
                List<Integer> told = memberIds(g.id);
                g.valid = false;
                touch(g);
                tell(g, me, "GroupDelete", told, new ArrayList<>());
            }
            new DeleteGroupResponse(code).__write(call.out);
        });
        on("addGroupAdmin", call -> {
            AddGroupAdminRequest r = new AddGroupAdminRequest();
            r.__read(call.in);
            new AddGroupAdminResponse(setRoles(r.groupID, ChatService.user(call, r.userID), r.userIDList, ADMIN)).__write(call.out);
        });
        on("cancelGroupAdmin", call -> {
            CancelGroupAdminRequest r = new CancelGroupAdminRequest();
            r.__read(call.in);
            new CancelGroupAdminResponse(setRoles(r.groupID, ChatService.user(call, r.userID), r.userIDList, MEMBER)).__write(call.out);
        });
        on("setGroupManager", call -> {
            SetGroupManagerRequest r = new SetGroupManagerRequest();
            r.__read(call.in);
            int me = ChatService.user(call, r.userID);
            int[] next = r.userIDList == null || r.userIDList.length == 0 ? new int[0] : new int[] {r.userIDList[0]};
            int code = next.length == 0 ? 305 : setRoles(r.groupID, me, next, OWNER);
            if (code == 0) {
                setMember(groups.get(r.groupID), me, MEMBER, true);
            }
            new SetGroupManagerResponse(code).__write(call.out);
        });
        on("setGroupMuted", call -> {
            SetGroupMutedRequest r = new SetGroupMutedRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupID);
            int me = ChatService.user(call, r.userID);
            int code = g == null || !g.valid ? 621 : role(g, me) < 0 ? 305 : role(g, me) == MEMBER ? 630 : 0;
            if (code == 0) {
                boolean mute = r.mutedState != EState.Valid;
                if (r.userIDList == null || r.userIDList.length == 0) {
                    g.muted = mute;
                } else {
                    for (int u : r.userIDList) {
                        if (mute) {
                            g.mutedUsers.add(u);
                        } else {
                            g.mutedUsers.remove(u);
                        }
                    }
                }
            }
            new SetGroupMutedResponse(code, null).__write(call.out);
        });
        on("getGroupMuted", call -> {
            GetGroupMutedRequest r = new GetGroupMutedRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupID);
            int[] users = g == null ? new int[0] : g.mutedUsers.stream().mapToInt(Integer::intValue).toArray();
            EState state = g != null && g.muted ? EState.Deleted : EState.Valid;
            new GetGroupMutedResponse(g == null ? 621 : 0, users, state, null).__write(call.out);
        });
        on("checkGroupMuted", call -> {
            CheckGroupMutedRequest r = new CheckGroupMutedRequest();
            r.__read(call.in);
            int me = ChatService.user(call, r.userID);
            List<Integer> muted = new ArrayList<>();
            for (int id : r.groupIDList == null ? new int[0] : r.groupIDList) {
                if (groups.containsKey(id) && mutedFor(groups.get(id), me)) {
                    muted.add(id);
                }
            }
            new CheckGroupMutedResponse(0, muted.stream().mapToInt(Integer::intValue).toArray(), null).__write(call.out);
        });
        on("searchGroup", call -> {
            SearchGroupRequest r = new SearchGroupRequest();
            r.__read(call.in);
            int me = ChatService.user(call, r.userID);
            String key = r.searchKey == null ? "" : r.searchKey.trim();
            List<GroupSummary> list = new ArrayList<>();
            for (Group g : groups.values()) {
                boolean hit = g.name != null && g.name.contains(key) || String.valueOf(g.id).equals(key);
                if (g.valid && g.type == EGroupType.UserGroup && !flag(g, "private") && !key.isEmpty() && hit) {
                    int owner = owner(g);
                    JsonObject u = Accounts.user(server, owner);
                    list.add(new GroupSummary(g.id, g.name, owner, u == null ? "" : ChatService.str(u, "name"), role(g, me) >= 0 ? 1 : 0, null));
                }
            }
            new SearchGroupResponse(0, list.toArray(new GroupSummary[0])).__write(call.out);
        });
        on("sendGroupMsg6e", call -> {
            SendGroupMsg6eRequest r = new SendGroupMsg6eRequest();
            r.__read(call.in);
            int me = ChatService.user(call, r.userID);
            SessionMessage6e m = r.message;
            if (m.sessionType == ChatService.SERVICE) {
                chat.serviceMessage(me, m).__write(call.out);
                return;
            }
            Group g = groups.get(m.receiver);
            SendGroupMsg6eResponse rsp = new SendGroupMsg6eResponse();
            rsp.retCode = g == null || !g.valid ? 621 : role(g, me) < 0 ? 305 : mutedFor(g, me) ? 631 : 0;
            if (rsp.retCode == 0) {
                m.sender = me;
                chat.send(g.session, m);
                rsp.sessionID = g.session.id;
                rsp.msgID = m.msgID;
                rsp.msgIdx = m.msgIdx;
                rsp.maxMsgIdx = m.msgIdx;
                rsp.sendTime = m.sendTime;
            }
            rsp.__write(call.out);
        });
        on("getGroupMessagePage", call -> {
            GetGroupMessagePageRequest r = new GetGroupMessagePageRequest();
            r.__read(call.in);
            Group g = groups.get(r.groupId);
            int me = ChatService.user(call, r.userID);
            GetGroupMessagePageResponse rsp = new GetGroupMessagePageResponse(g == null || !g.valid ? 621 : role(g, me) < 0 ? 305 : 0, "");
            if (rsp.retCode == 0) {
                // the group's messages sent up to endTime (seconds; all when it is empty)
                long end = r.endTime.isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.endTime);
                List<SessionMessage6e> chosen = new ArrayList<>();
                for (SessionMessage6e m : g.session.messages) {
                    if (m.sendTime <= end) {
                        chosen.add(m);
                    }
                }
                rsp.pageUrl = chat.page(chosen);
            }
            rsp.__write(call.out);
        });
    }

    /** The users that a member list names: a department stands for each of its users. */
    private List<Integer> users(GroupMember[] list) {
        List<Integer> ids = new ArrayList<>();
        for (GroupMember m : list == null ? new GroupMember[0] : list) {
            if (m.memberType == EGroupMemberType.GroupDepartment) {
                for (JsonElement e : server.data.getAsJsonArray("users")) {
                    if (ChatService.num(e.getAsJsonObject(), "deptId") == m.memberID) {
                        ids.add(ChatService.num(e.getAsJsonObject(), "id"));
                    }
                }
            } else if (Accounts.user(server, m.memberID) != null) {
                ids.add(m.memberID);
            }
        }
        return ids;
    }

    List<Integer> memberIds(int groupId) {
        List<Integer> ids = new ArrayList<>();
        Group g = groups.get(groupId);
        if (g != null && g.valid) {
            for (Map.Entry<Integer, Member> e : g.members.entrySet()) {
                if (e.getValue().valid) {
                    ids.add(e.getKey());
                }
            }
        }
        return ids;
    }

    Group group(int id) {
        return groups.get(id);
    }

    ChatService.Conversation conversationOf(int groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.session;
    }

    String name(int groupId) {
        Group g = groups.get(groupId);
        return g == null ? "" : g.name;
    }

    /** The member's role, or -1 for one who isn't (or no longer is) a member. */
    int role(Group g, int user) {
        Member m = g.members.get(user);
        return m == null || !m.valid ? -1 : m.role;
    }

    int owner(Group g) {
        for (Map.Entry<Integer, Member> e : g.members.entrySet()) {
            if (e.getValue().valid && e.getValue().role == OWNER) {
                return e.getKey();
            }
        }
        return g.creater;
    }

    void setMember(Group g, int user, int role, boolean valid) {
        Member m = g.members.computeIfAbsent(user, k -> new Member());
        m.role = role;
        m.valid = valid;
        m.lastUpdate = tick();
    }

    private int joinCheck(Group g, int me) {
        return g == null || !g.valid ? 621 : role(g, me) >= 0 ? 624 : memberIds(g.id).size() >= USER_LIMIT ? 622 : 0;
    }

    private boolean mutedFor(Group g, int user) {
        return role(g, user) == MEMBER && (g.muted || g.mutedUsers.contains(user));
    }

    /** Only the owner names admins, takes them back or hands the group on. */
    private int setRoles(int groupId, int me, int[] users, int role) {
        Group g = groups.get(groupId);
        int code = g == null || !g.valid ? 621 : role(g, me) != OWNER ? 630 : 0;
        for (int u : users == null ? new int[0] : users) {
            if (code == 0 && (role(g, u) < 0 || u == me)) {
                code = 305;
            }
        }
        if (code == 0) {
            for (int u : users) {
                setMember(g, u, role, true);
            }
            touch(g);
        }
        return code;
    }

    static boolean flag(Group g, String key) {
        try {
            JsonElement e = JsonParser.parseString(g.config == null || g.config.isEmpty() ? "{}" : g.config);
            return e.isJsonObject() && e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsInt() == 1;
        } catch (RuntimeException e) {
            return false;
        }
    }

    void touch(Group g) {
        g.lastUpdate = tick();
    }

    /**
     * Tells the users but the actor of a change to the group (DeviceCallback.notifyCommand
     * "KK.Server.GroupNotify" with {"groupId","type","name","bulletin","members"}, type as the app's
     * group change broadcasts name it), on the devices that are online; others read the group at
     * their next login.
     */
    void tell(Group g, int actor, String type, List<Integer> users, List<Integer> members) {
        JsonObject n = new JsonObject();
        n.addProperty("groupId", g.id);
        n.addProperty("type", type);
        n.addProperty("name", g.name);
        n.addProperty("bulletin", g.bulletin);
        JsonArray ids = new JsonArray();
        members.forEach(ids::add);
        n.add("members", ids);
        byte[] what = n.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int u : users) {
            if (u != actor) {
                server.sessions.notify(u, "notifyCommand", os -> {
                    os.writeString("KK.Server.GroupNotify");
                    Ice.ByteSeqHelper.write(os, what);
                });
            }
        }
    }

    private long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    /** The group as the user sees it: no longer valid for one who has left it. */
    private GroupInfo6 info(Group g, int me) {
        GroupInfo6 i = new GroupInfo6();
        i.groupID = g.id;
        i.groupName = g.name;
        i.creater = g.creater;
        JsonObject u = Accounts.user(server, g.creater);
        i.createName = u == null ? "" : ChatService.str(u, "name");
        i.groupState = g.valid && (me == 0 || role(g, me) >= 0 || !g.members.containsKey(me)) ? EState.Valid : EState.InValid;
        i.groupType = g.type == null ? EGroupType.UserGroup : g.type;
        i.bulletin = g.bulletin;
        i.desc = g.desc;
        i.userLimit = USER_LIMIT;
        i.grouConfig = g.config;
        i.sessionID = g.session == null ? 0 : g.session.id;
        i.lastUpdate = g.lastUpdate;
        i.bizInfo = g.biz == null ? new GroupBizInfo() : g.biz;
        return i;
    }

    private GroupMember member(int user, Member m) {
        JsonObject u = Accounts.user(server, user);
        GroupMember gm = new GroupMember();
        gm.memberID = user;
        gm.memberName = u == null ? "" : ChatService.str(u, "name");
        gm.memberNameEN = u == null ? "" : ChatService.str(u, "nameEn");
        gm.memberNameTC = u == null ? "" : ChatService.str(u, "nameTc");
        gm.sex = sex(u);
        gm.memberType = EGroupMemberType.GroupUser;
        gm.state = m.valid ? EState.Valid : EState.Deleted;
        gm.role = m.role == MEMBER ? ERole.Member : ERole.Admin;
        gm.lastUpdate = m.lastUpdate;
        return gm;
    }

    private GroupUser6 person(int user, Member m) {
        JsonObject u = Accounts.user(server, user);
        GroupUser6 p = new GroupUser6();
        p.userID = user;
        p.departmentID = u == null ? 0 : ChatService.num(u, "deptId");
        p.userName = u == null ? "" : ChatService.str(u, "name");
        p.userNameEN = u == null ? "" : ChatService.str(u, "nameEn");
        p.sex = sex(u);
        p.state = m.valid ? EState.Valid : EState.Deleted;
        p.role = m.role;
        p.lastUpdate = m.lastUpdate;
        return p;
    }

    private static EUserSex sex(JsonObject u) {
        String s = u == null ? "" : ChatService.str(u, "sex");
        return "male".equals(s) ? EUserSex.Male : "female".equals(s) ? EUserSex.Female : EUserSex.UnKnown;
    }
}
