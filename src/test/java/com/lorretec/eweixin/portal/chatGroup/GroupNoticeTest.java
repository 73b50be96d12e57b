package com.lorretec.eweixin.portal.chatGroup;

import static org.junit.Assert.*;

import KK.CreateGroup6Request;
import KK.CreateGroupResponseHolder;
import KK.DeleteGroupMemberRequest;
import KK.DeleteGroupMemberResponseHolder;
import KK.DeleteGroupRequest;
import KK.DeleteGroupResponseHolder;
import KK.AddGroupMemberRequest;
import KK.AddGroupMemberResponseHolder;
import KK.EGroupMemberType;
import KK.EGroupType;
import KK.ERole;
import KK.EState;
import KK.EUserSex;
import KK.GroupBizInfo;
import KK.GroupInfo6;
import KK.GroupMember;
import KK.GroupMessagePrx;
import KK.GroupMessagePrxHelper;
import KK.UpdateGroupInfoRequest;
import KK.UpdateGroupInfoResponseHolder;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.chat.group.GroupDetailsNew;
import com.lorretec.eweixin.portalUI.chatGroup.ChatGroupMemberListActivity;
import java.util.ArrayList;
import java.util.List;
import kkserver.AppLogin;
import kkserver.KKServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * lisi's open app learns at once what zhangsan (another client of the server) does to a group:
 * it lists the group he creates with her, its new name, wangwu added (the member list, several
 * members of one role, opens) and removed, and drops the group he disbands; she leaves another
 * group from its details screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeTest {
    private KKServer server;
    private GroupMessagePrx groups;

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
    }

    @Test
    public void membersLearnOfChangesAndLeave() throws Exception {
        server = KKServer.start(0, null);
        Ice.Communicator client = AppLogin.iceClient();
        groups = GroupMessagePrxHelper.uncheckedCast(client.stringToProxy("KK.GroupMessage.ID:" + server.endpoint()));
        assertNotNull(AppLogin.loginAs(server, "lisi", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatGroupModule module = ChatGroupModule.getInstance();

        int id = create("项目组一");
        assertTrue("the new group is listed", AppLogin.idleUntil(() -> names(module.getChatGroup()).contains("项目组一")));

        UpdateGroupInfoResponseHolder updated = new UpdateGroupInfoResponseHolder();
        GroupInfo6 renamed = info("项目组二");
        renamed.groupID = id;
        groups.updateGroupInfo(new UpdateGroupInfoRequest(0, 1001, null, renamed, 1), updated);
        assertEquals(0, updated.value.retCode);
        assertTrue("the new name", AppLogin.idleUntil(() -> names(module.getChatGroup()).contains("项目组二")));

        AddGroupMemberResponseHolder added = new AddGroupMemberResponseHolder();
        groups.addGroupMember(new AddGroupMemberRequest(0, 1001, null, id, new GroupMember[] {member(1003)}), added);
        assertEquals(0, added.value.retCode);
        assertTrue("wangwu added", AppLogin.idleUntil(() -> ids(module.getChatGroupMember(id)).contains(1003)));
        Intent list = new Intent().putExtra("groupID", id).putExtra("expandDepartment", false).putExtra("chooseMode", 2);
        ChatGroupMemberListActivity members = Robolectric.buildActivity(ChatGroupMemberListActivity.class, list).setup().get();
        ListView rows = members.findViewById(com.selnotix.kkplus.R.id.tv_space);
        assertEquals("the contacts line and three people", 4, rows.getAdapter().getCount());
        members.finish();

        DeleteGroupMemberResponseHolder removed = new DeleteGroupMemberResponseHolder();
        groups.deleteGroupMember(new DeleteGroupMemberRequest(0, 1001, null, id, new GroupMember[] {member(1003)}), removed);
        assertEquals(0, removed.value.retCode);
        assertTrue("wangwu removed", AppLogin.idleUntil(() -> !ids(module.getChatGroupMember(id)).contains(1003)));

        DeleteGroupResponseHolder disbanded = new DeleteGroupResponseHolder();
        groups.deleteGroup(new DeleteGroupRequest(0, 1001, null, id), disbanded);
        assertEquals(0, disbanded.value.retCode);
        assertTrue("the group is gone", AppLogin.idleUntil(() -> module.getChatGroup().isEmpty()));

        int other = create("项目组三");
        assertTrue(AppLogin.idleUntil(() -> names(module.getChatGroup()).contains("项目组三")));
        String session = ChatModule.getInstance().startChatSession(EMessageSessionType.Group, other, "项目组三", true).localSessionId;
        Intent di = new Intent().putExtra("groupID", other).putExtra("localSessionID", session);
        GroupDetailsNew details = Robolectric.buildActivity(GroupDetailsNew.class, di).setup().get();
        assertTrue(AppLogin.idleUntil(() -> module.getChatGroupAllPersons(other).size() == 2));
        details.findViewById(com.jrmf360.rplib.R.id.gestureentry_setting_text).performClick();
        AppLogin.idleUntil(() -> sureButton() != null);
        sureButton().performClick();
        assertTrue("lisi left", AppLogin.idleUntil(() -> module.getChatGroup().isEmpty() && ChatModule.getInstance().getChatSession(session) == null));
    }

    /** zhangsan creates a group with lisi. */
    private int create(String name) throws Exception {
        CreateGroupResponseHolder created = new CreateGroupResponseHolder();
        groups.createGroup6(new CreateGroup6Request(0, 1001, null, info(name), new GroupMember[] {member(1002)}, null), created);
        assertEquals(0, created.value.retCode);
        return created.value.groupID;
    }

    private static GroupInfo6 info(String name) {
        GroupInfo6 info = new GroupInfo6();
        info.groupName = name;
        info.groupType = EGroupType.UserGroup;
        info.groupState = EState.Valid;
        info.bizInfo = new GroupBizInfo();
        return info;
    }

    private static GroupMember member(int id) {
        return new GroupMember(id, "", "", "", "", EUserSex.UnKnown, EGroupMemberType.GroupUser, EState.Valid, ERole.Member, 0);
    }

    private static List<String> names(List<ChatGroup> list) {
        List<String> names = new ArrayList<>();
        for (ChatGroup g : list) names.add(g.name);
        return names;
    }

    private static List<Integer> ids(List<ChatGroupMember> list) {
        List<Integer> ids = new ArrayList<>();
        for (ChatGroupMember m : list) ids.add(m.memberID);
        return ids;
    }

    /** The confirm button of the pop-up that is showing. */
    private static View sureButton() {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String n : wm.getViewRootNames()) {
            View b = wm.getRootView(n).findViewById(com.jrmf360.rplib.R.id.all_groups_layout);
            if (b != null && b.isShown()) return b;
        }
        return null;
    }
}
