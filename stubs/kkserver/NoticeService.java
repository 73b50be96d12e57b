// Replacement of the app's own RPC server (stubs/kkserver): system notices (KK.SystemStat). It
// keeps each user's notices by category; a join application to a group that asks for validation
// gives each of its admins a GROUP_APPLY notice, and the answer gives the applicant a
// GROUP_APPLY_ACTION notice (the forms that the app's GroupNotifyInfo reads). A new notice is
// announced with the "KK.Server.SysNotify" command. Codes: 630 the caller lacks the right, 404 no
// such notice.
package kkserver;

import KK.ClearSysNofiyRequest;
import KK.ClearSysNofiyResponse;
import KK.DeleteSysNofiyRequest;
import KK.DeleteSysNofiyResponse;
import KK.GetSysNotifyRequest;
import KK.GetSysNotifyResponse;
import KK.GetSysNotifyUnReadRequest;
import KK.GetSysNotifyUnReadResponse;
import KK.ReadSysNotifyRequest;
import KK.ReadSysNotifyResponse;
import KK.SysNotify;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NoticeService extends Servant {
    static final String GROUP = "GROUP";

    /** One join application and the notices that its group's admins got for it. */
    private static final class Application {
        GroupService.Group group;
        int applicant;
        final Map<Integer, SysNotify> notices = new HashMap<>();
        boolean answered;
    }

    private final GroupService groups;
    private final Map<Integer, List<SysNotify>> byUser = new HashMap<>();
    private final Map<Integer, Application> byNotice = new HashMap<>();
    private int nextId = 1;

    NoticeService(KKServer server, GroupService groups) {
        super(server, "::KK::SystemStat");
        this.groups = groups;
        on("getSysNotify", call -> {
            GetSysNotifyRequest r = new GetSysNotifyRequest();
            r.__read(call.in);
            List<SysNotify> list = new ArrayList<>();
            List<SysNotify> mine = notices(ChatService.user(call, r.userID));
            for (int i = mine.size() - 1; i >= 0 && list.size() < r.size; i--) {
                SysNotify n = mine.get(i);
                if (n.category.equals(r.category) && n.id < r.notifyId) {
                    list.add(n);
                }
            }
            new GetSysNotifyResponse(0, list.toArray(new SysNotify[0])).__write(call.out);
        });
        on("getSysNotifyUnRead", call -> {
            GetSysNotifyUnReadRequest r = new GetSysNotifyUnReadRequest();
            r.__read(call.in);
            int count = 0;
            for (SysNotify n : notices(ChatService.user(call, r.userID))) {
                count += n.category.equals(r.category) && n.notifyRead == 0 ? 1 : 0;
            }
            new GetSysNotifyUnReadResponse(0, count).__write(call.out);
        });
        on("readSysNotify", call -> {
            ReadSysNotifyRequest r = new ReadSysNotifyRequest();
            r.__read(call.in);
            for (SysNotify n : notices(ChatService.user(call, r.userID))) {
                if (n.category.equals(r.category) && n.id <= r.notifyId) {
                    n.notifyRead = 1;
                }
            }
            new ReadSysNotifyResponse(0).__write(call.out);
        });
        on("deleteSysNofiy", call -> {
            DeleteSysNofiyRequest r = new DeleteSysNofiyRequest();
            r.__read(call.in);
            boolean removed = notices(ChatService.user(call, r.userID)).removeIf(n -> n.id == r.notifyId);
            new DeleteSysNofiyResponse(removed ? 0 : 404).__write(call.out);
        });
        on("clearSysNofiy", call -> {
            ClearSysNofiyRequest r = new ClearSysNofiyRequest();
            r.__read(call.in);
            notices(ChatService.user(call, r.userID)).removeIf(n -> n.category.equals(r.category) && n.id <= r.notifyId);
            new ClearSysNofiyResponse(0).__write(call.out);
        });
    }

    private List<SysNotify> notices(int user) {
        return byUser.computeIfAbsent(user, k -> new ArrayList<>());
    }

    /** A join application: each admin and the owner of the group gets a GROUP_APPLY notice. */
    void apply(GroupService.Group g, int applicant, String comment) {
        JsonObject content = new JsonObject();
        content.addProperty("groupId", g.id);
        content.addProperty("groupName", g.name);
        content.addProperty("joinUserId", applicant);
        content.addProperty("joinUserName", name(applicant));
        content.addProperty("joinComment", comment == null ? "" : comment);
        Application a = new Application();
        a.group = g;
        a.applicant = applicant;
        for (int admin : groups.memberIds(g.id)) {
            if (groups.role(g, admin) > GroupService.MEMBER) {
                SysNotify n = add(admin, "GROUP_APPLY", content.toString());
                a.notices.put(admin, n);
                byNotice.put(n.id, a);
            }
        }
    }

    /** An admin's answer to the application that notifyId belongs to; agreed, the applicant joins. */
    int answer(int notifyId, int me, boolean agree, String comment) {
        Application a = byNotice.get(notifyId);
        if (a == null || !a.notices.containsKey(me)) {
            return 404;
        }
        int role = groups.role(a.group, me);
        if (role <= GroupService.MEMBER) {
            return 630;
        }
        if (!a.group.valid) {
            return 621;
        }
        if (!a.answered && agree && groups.role(a.group, a.applicant) < 0) {
            groups.setMember(a.group, a.applicant, GroupService.MEMBER, true);
            groups.touch(a.group);
            groups.tell(a.group, me, "GroupMemberAdd", groups.memberIds(a.group.id), java.util.List.of(a.applicant));
        }
        if (!a.answered) {
            JsonObject action = new JsonObject();
            action.addProperty("groupId", a.group.id);
            action.addProperty("groupName", a.group.name);
            action.addProperty("action", agree ? 2 : 1); // 1 declined, 2 agreed, as the app reads it
            action.addProperty("actorId", me);
            action.addProperty("actorName", name(me));
            action.addProperty("actorRole", role);
            action.addProperty("actionComment", comment == null ? "" : comment);
            for (SysNotify n : a.notices.values()) {
                n.action = action.toString();
                n.lastUpdate = ChatService.now();
            }
            add(a.applicant, "GROUP_APPLY_ACTION", action.toString());
            a.answered = true;
        }
        return 0;
    }

    private SysNotify add(int user, String cmd, String content) {
        SysNotify n = new SysNotify(nextId++, GROUP, cmd, content, "", 0, ChatService.now(), null);
        notices(user).add(n);
        byte[] what = ("{\"cat\":\"" + GROUP + "\"}").getBytes(StandardCharsets.UTF_8);
        groups.chat.deliver(user, os -> {
            os.writeString("KK.Server.SysNotify");
            Ice.ByteSeqHelper.write(os, what);
        }, "notifyCommand");
        return n;
    }

    private String name(int user) {
        JsonObject u = Accounts.user(server, user);
        return u == null ? "" : ChatService.str(u, "name");
    }
}
