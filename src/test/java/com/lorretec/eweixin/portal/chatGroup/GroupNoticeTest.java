package com.lorretec.eweixin.portal.chatGroup;

import static org.junit.Assert.*;

import KK.CreateGroup6Request;
import KK.CreateGroupResponseHolder;
import KK.DeleteGroupMemberRequest;
import KK.DeleteGroupMemberResponseHolder;
import KK.DeleteGroupRequest;
import KK.DeleteGroupResponseHolder;
import KK.AddGroupMemberRequest;
import KK.ApplyJoinGroupRequest;
import KK.ApplyJoinGroupResponseHolder;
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
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.group.DiscussionGroupDetailsNew;
import com.lorretec.eweixin.portalUI.chat.group.GroupDetailsNew;
import com.lorretec.eweixin.portalUI.chatGroup.ChatGroupMemberListActivity;
import com.lorretec.eweixin.portalUI.chatGroup.message.GroupMsgMangerActvity;
import com.lorretec.eweixin.portalUI.contact.ChooseForwardActivity;
import com.lorretec.eweixin.portalUI.item.MessageItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kkserver.AppLogin;
import kkserver.ChatScreenTest;
import kkserver.KKServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * lisi's open app learns at once what zhangsan (another client of the server) does to a group:
 * it lists the group he creates with her, names its session and chat after it at his first message
 * (she forwards that message back through the forward picker), shows its new name on the open chat,
 * wangwu added (the member list, several members of one role, opens, each under the letter of the
 * name) and removed, and drops the group he disbands; she leaves another group from its details
 * screen, and answers wangwu's request to join a group of hers. A discussion's open details keep
 * its name when another group is renamed.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeTest {
    private KKServer server;
    private GroupMessagePrx groups;

    @After
    public void stop() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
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

        // zhangsan's first message there: lisi's session and its open chat carry the group's name
        assertEquals(0, send(id, 1001, "下午三点开会"));
        ChatModule chat = ChatModule.getInstance();
        String local = chat.getLocalSessionId(EMessageSessionType.Group, id);
        assertTrue("the session is named", AppLogin.idleUntil(() -> chat.getChatSession(local) != null && "项目组一".equals(chat.getChatSession(local).typeName)));
        KKChatMessageActivity screen = Robolectric.buildActivity(KKChatMessageActivity.class, new Intent().putExtra("sessionID", local)).setup().get();
        TextView title = screen.findViewById(com.selnotix.kkplus.R.id.title);
        assertEquals("项目组一", title.getText().toString());

        UpdateGroupInfoResponseHolder updated = new UpdateGroupInfoResponseHolder();
        GroupInfo6 renamed = info("项目组二");
        renamed.groupID = id;
        groups.updateGroupInfo(new UpdateGroupInfoRequest(0, 1001, null, renamed, 1), updated);
        assertEquals(0, updated.value.retCode);
        assertTrue("the new name", AppLogin.idleUntil(() -> names(module.getChatGroup()).contains("项目组二")));
        assertTrue("the open chat's title", AppLogin.idleUntil(() -> "项目组二".equals(title.getText().toString())));

        // lisi forwards zhangsan's message back to the group through the forward picker
        int before = chat.getSessionMessages(local, Integer.MAX_VALUE, 10).size();
        ListView shown = screen.findViewById(com.selnotix.kkplus.R.id.dept_text);
        ((MessageItem) ((HeaderViewListAdapter) shown.getAdapter()).getWrappedAdapter().getView(before - 1, null, shown)).doForward();
        ChooseForwardActivity picker = Robolectric.buildActivity(ChooseForwardActivity.class, AppLogin.nextStarted(screen)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView recent = (ListView) root.getChildAt(3);
        assertEquals("项目组二", ((TextView) recent.getAdapter().getView(0, null, recent)).getText().toString());
        recent.performItemClick(recent.getAdapter().getView(0, null, recent), 0, 0);
        root.getChildAt(2).performClick(); // done
        AppLogin.idleUntil(() -> sureButton() != null);
        sureButton().performClick();
        assertTrue("forwarded", AppLogin.idleUntil(() -> {
            List<ChatSessionMessage> now = chat.getSessionMessages(local, Integer.MAX_VALUE, 10);
            return now.size() == before + 1 && now.get(before).senderId == 1002 && now.get(before).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS;
        }));
        screen.finish();

        AddGroupMemberResponseHolder added = new AddGroupMemberResponseHolder();
        groups.addGroupMember(new AddGroupMemberRequest(0, 1001, null, id, new GroupMember[] {member(1003)}), added);
        assertEquals(0, added.value.retCode);
        assertTrue("wangwu added", AppLogin.idleUntil(() -> ids(module.getChatGroupMember(id)).contains(1003)));
        Intent list = new Intent().putExtra("groupID", id).putExtra("expandDepartment", false).putExtra("chooseMode", 2);
        ChatGroupMemberListActivity members = Robolectric.buildActivity(ChatGroupMemberListActivity.class, list).setup().get();
        ListView rows = members.findViewById(com.selnotix.kkplus.R.id.tv_space);
        assertEquals("the contacts line and three people", 4, rows.getAdapter().getCount());
        members.finish();
        // the member list as the group's details open it: each person under the letter of the name
        assertTrue(AppLogin.idleUntil(() -> module.getChatGroupAllPersons(id).size() == 3));
        members = Robolectric.buildActivity(ChatGroupMemberListActivity.class, new Intent().putExtra("groupID", id).putExtra("chooseMode", 0)).setup().get();
        rows = members.findViewById(com.selnotix.kkplus.R.id.tv_space);
        List<String> letters = new ArrayList<>();
        for (int i = 1; i < rows.getAdapter().getCount(); i++) {
            letters.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(com.selnotix.kkplus.R.id.load_image)).getText().toString());
        }
        Collections.sort(letters);
        assertEquals(Arrays.asList("L", "W", "Z"), letters);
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

        // wangwu asks to join a group of lisi's that asks for validation: she agrees in her list of requests,
        // which then shows the request as agreed, without its buttons
        GroupInfo6 validated = info("审核群");
        validated.grouConfig = "{\"validate\":1}";
        CreateGroupResponseHolder mine = new CreateGroupResponseHolder();
        groups.createGroup6(new CreateGroup6Request(0, 1002, null, validated, new GroupMember[0], null), mine);
        ApplyJoinGroupResponseHolder applied = new ApplyJoinGroupResponseHolder();
        groups.applyJoinGroup(new ApplyJoinGroupRequest(0, 1003, null, mine.value.groupID, "我是王五", null), applied);
        assertEquals(0, applied.value.retCode);
        GroupMsgMangerActvity requests = Robolectric.buildActivity(GroupMsgMangerActvity.class).setup().get();
        ListView asked = requests.findViewById(com.selnotix.kkplus.R.id.layout_opinion);
        assertTrue("the request", AppLogin.idleUntil(() -> asked.getAdapter().getCount() == 1));
        ViewGroup row = (ViewGroup) asked.getAdapter().getView(0, null, asked);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick(); // OK
        assertTrue("agreed", AppLogin.idleUntil(() -> module.getChatGroupMemberServer(mine.value.groupID).size() == 2));
        assertTrue("shown as agreed", AppLogin.idleUntil(() -> {
            ViewGroup answered = (ViewGroup) asked.getAdapter().getView(0, null, asked);
            return answered.getChildAt(1) instanceof TextView && ((TextView) answered.getChildAt(1)).getText().toString()
                    .equals("李四 " + requests.getString(com.selnotix.kkplus.R.string.m03_add_group_manager_req_agreed));
        }));
    }

    /** The details of a discussion that lisi has open keep its name when zhangsan renames another group of hers. */
    @Test
    public void discussionDetailsKeepTheirNameWhenAnotherGroupChanges() throws Exception {
        server = KKServer.start(0, null);
        groups = GroupMessagePrxHelper.uncheckedCast(AppLogin.iceClient().stringToProxy("KK.GroupMessage.ID:" + server.endpoint()));
        assertNotNull(AppLogin.loginAs(server, "lisi", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatGroupModule module = ChatGroupModule.getInstance();
        int id = create("项目组一");
        GroupInfo6 talk = info("周会讨论");
        talk.groupType = EGroupType.UserDiscards;
        CreateGroupResponseHolder made = new CreateGroupResponseHolder();
        groups.createGroup6(new CreateGroup6Request(0, 1001, null, talk, new GroupMember[] {member(1002)}, null), made);
        assertEquals(0, made.value.retCode);
        assertTrue(AppLogin.idleUntil(() -> module.getChatGroupInfo(id) != null && module.getChatGroupInfo(made.value.groupID) != null));

        // the discussion's chat opens its details from the title bar's plus
        ChatModule chat = ChatModule.getInstance();
        KKChatMessageActivity talkChat = Robolectric.buildActivity(KKChatMessageActivity.class, new Intent().putExtra("sessionID",
                chat.startChatSession(EMessageSessionType.Discuss, made.value.groupID, "周会讨论", true).localSessionId)).setup().visible().get();
        ChatScreenTest.press(talkChat.findViewById(com.jrmf360.rplib.R.id.image_info2), false);
        DiscussionGroupDetailsNew details = Robolectric.buildActivity(DiscussionGroupDetailsNew.class, AppLogin.nextStarted(talkChat)).setup().get();
        TextView name = details.findViewById(com.selnotix.kkplus.R.id.group_member);
        assertEquals("周会讨论", name.getText().toString());

        // zhangsan renames the group: its open chat shows the new name, the discussion's details keep theirs
        KKChatMessageActivity groupChat = Robolectric.buildActivity(KKChatMessageActivity.class, new Intent().putExtra("sessionID",
                chat.startChatSession(EMessageSessionType.Group, id, "项目组一", true).localSessionId)).setup().get();
        TextView title = groupChat.findViewById(com.selnotix.kkplus.R.id.title);
        GroupInfo6 renamed = info("项目组二");
        renamed.groupID = id;
        UpdateGroupInfoResponseHolder updated = new UpdateGroupInfoResponseHolder();
        groups.updateGroupInfo(new UpdateGroupInfoRequest(0, 1001, null, renamed, 1), updated);
        assertEquals(0, updated.value.retCode);
        assertTrue("the group's chat", AppLogin.idleUntil(() -> "项目组二".equals(title.getText().toString())));
        assertEquals("周会讨论", name.getText().toString());
    }

    /** A text of user's to the group. */
    private int send(int group, int user, String text) throws Exception {
        KK.SessionMessage6e m = new KK.SessionMessage6e();
        m.msgType = KK.EMessageType.Common;
        m.atState = EState.InValid;
        m.receiver = group;
        m.sessionType = 1;
        m.contentType = EContentType.PicText.value();
        m.content = ChatModule.getInstance().generateTextMsgJson(text).getBytes("utf-8");
        KK.SendGroupMsg6eResponseHolder rsp = new KK.SendGroupMsg6eResponseHolder();
        groups.sendGroupMsg6e(new KK.SendGroupMsg6eRequest(0, user, null, m), rsp);
        return rsp.value.retCode;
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
