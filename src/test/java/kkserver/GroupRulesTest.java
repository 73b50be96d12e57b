package kkserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import KK.AgreeApplyRequest;
import KK.AgreeApplyResponseHolder;
import KK.ApplyJoinGroupRequest;
import KK.ApplyJoinGroupResponseHolder;
import KK.CreateGroup6Request;
import KK.CreateGroupResponseHolder;
import KK.DeleteGroupMemberRequest;
import KK.DeleteGroupMemberResponseHolder;
import KK.EGroupMemberType;
import KK.EGroupType;
import KK.EMessageType;
import KK.ERole;
import KK.EState;
import KK.EUserSex;
import KK.GroupBizInfo;
import KK.GroupInfo6;
import KK.GroupMember;
import KK.GroupMessagePrx;
import KK.GroupMessagePrxHelper;
import KK.MessageSessionPrxHelper;
import KK.GetGroupMessagePageRequest;
import KK.GetGroupMessagePageResponseHolder;
import KK.GetSessionMessagePageRequest;
import KK.GetSessionMessagePageResponseHolder;
import KK.GetSysNotifyRequest;
import KK.GetSysNotifyResponseHolder;
import KK.SystemStatPrx;
import KK.SystemStatPrxHelper;
import KK.UserJoinGroupRequest;
import KK.UserJoinGroupResponseHolder;
import KK.SendGroupMsg6eRequest;
import KK.SendGroupMsg6eResponseHolder;
import KK.SessionMessage6e;
import KK.SetGroupMutedRequest;
import KK.SetGroupMutedResponseHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The server replacement's group rules, through the app's KK proxy: a member can't remove another
 * member (the owner can), a muted group refuses a member's message but takes the owner's, and a
 * group that asks for validation takes a new member only when its owner agrees to the application;
 * a member's message page (over the web server) shows the messages, and a non-member gets none.
 */
public class GroupRulesTest {
    private KKServer server;
    private Ice.Communicator client;
    private GroupMessagePrx groups;
    private SystemStatPrx notices;

    @Before
    public void start() throws Exception {
        server = KKServer.start(0, null);
        Ice.InitializationData init = new Ice.InitializationData();
        init.properties = Ice.Util.createProperties();
        init.properties.setProperty("Ice.Plugin.IceSSL", "IceSSL.PluginFactory");
        init.properties.setProperty("IceSSL.VerifyPeer", "0");
        client = Ice.Util.initialize(init);
        groups = GroupMessagePrxHelper.uncheckedCast(client.stringToProxy("KK.GroupMessage.ID:" + server.endpoint()));
        notices = SystemStatPrxHelper.uncheckedCast(client.stringToProxy("KK.SystemStat.ID:" + server.endpoint()));
    }

    @After
    public void stop() {
        client.destroy();
        server.stop();
    }

    @Test
    public void onlyHigherRolesRemoveAndMuteHoldsMembers() throws Exception {
        int id = create(null, member(1002), member(1003));

        DeleteGroupMemberResponseHolder removed = new DeleteGroupMemberResponseHolder();
        groups.deleteGroupMember(new DeleteGroupMemberRequest(0, 1002, null, id, new GroupMember[] {member(1003)}), removed);
        assertEquals(630, removed.value.retCode);
        groups.deleteGroupMember(new DeleteGroupMemberRequest(0, 1001, null, id, new GroupMember[] {member(1003)}), removed);
        assertEquals(0, removed.value.retCode);

        SetGroupMutedResponseHolder muted = new SetGroupMutedResponseHolder();
        groups.setGroupMuted(new SetGroupMutedRequest(0, 1002, null, id, null, EState.Deleted), muted);
        assertEquals(630, muted.value.retCode);
        groups.setGroupMuted(new SetGroupMutedRequest(0, 1001, null, id, null, EState.Deleted), muted);
        assertEquals(0, muted.value.retCode);
        assertEquals(631, send(id, 1002));
        assertEquals(0, send(id, 1001));
        assertEquals(305, send(id, 1003));
    }

    @Test
    public void validationWaitsForTheOwnersAgreement() throws Exception {
        int id = create("{\"validate\":1}", member(1002));
        UserJoinGroupResponseHolder joined = new UserJoinGroupResponseHolder();
        groups.userJoinGroup(new UserJoinGroupRequest(0, 1003, null, id, null), joined);
        assertEquals(625, joined.value.retCode);
        ApplyJoinGroupResponseHolder applied = new ApplyJoinGroupResponseHolder();
        groups.applyJoinGroup(new ApplyJoinGroupRequest(0, 1003, null, id, "我是王五", null), applied);
        assertEquals(0, applied.value.retCode);
        GetSysNotifyResponseHolder got = new GetSysNotifyResponseHolder();
        notices.getSysNotify(new GetSysNotifyRequest(0, 1001, null, "GROUP", Integer.MAX_VALUE, Integer.MAX_VALUE, null), got);
        assertEquals("GROUP_APPLY", got.value.notifyList[0].cmd);
        AgreeApplyResponseHolder agreed = new AgreeApplyResponseHolder();
        groups.agreeApply(new AgreeApplyRequest(0, 1002, null, got.value.notifyList[0].id, "", null), agreed);
        assertEquals(404, agreed.value.retCode);
        groups.agreeApply(new AgreeApplyRequest(0, 1001, null, got.value.notifyList[0].id, "", null), agreed);
        assertEquals(0, agreed.value.retCode);
        assertEquals(0, send(id, 1003));
        notices.getSysNotify(new GetSysNotifyRequest(0, 1003, null, "GROUP", Integer.MAX_VALUE, Integer.MAX_VALUE, null), got);
        assertEquals("GROUP_APPLY_ACTION", got.value.notifyList[0].cmd);
    }

    @Test
    public void messagePagesShowMessagesToMembersOnly() throws Exception {
        int id = create(null, member(1002));
        assertEquals(0, send(id, 1001, "<i>周会改到三点</i>"));
        GetGroupMessagePageResponseHolder group = new GetGroupMessagePageResponseHolder();
        groups.getGroupMessagePage(new GetGroupMessagePageRequest(0, 1003, null, id, "", null), group);
        assertEquals(305, group.value.retCode);
        groups.getGroupMessagePage(new GetGroupMessagePageRequest(0, 1002, null, id, "", null), group);
        assertEquals(0, group.value.retCode);
        String html = new String(new java.net.URL(group.value.pageUrl).openStream().readAllBytes(), "utf-8");
        assertTrue(html, html.contains("张三") && html.contains("&lt;i&gt;周会改到三点&lt;/i&gt;"));

        KK.MessageSessionPrx chat = MessageSessionPrxHelper.uncheckedCast(client.stringToProxy("KK.MessageSession.ID:" + server.endpoint()));
        GetSessionMessagePageResponseHolder session = new GetSessionMessagePageResponseHolder();
        chat.getSessionMessagePage(new GetSessionMessagePageRequest(0, 1003, null, 1, "1", null), session);
        assertEquals(621, session.value.retCode);
        chat.getSessionMessagePage(new GetSessionMessagePageRequest(0, 1002, null, 1, "1", null), session);
        html = new String(new java.net.URL(session.value.pageUrl).openStream().readAllBytes(), "utf-8");
        assertTrue(html, html.contains("周会改到三点"));
    }

    private int create(String config, GroupMember... members) throws Exception {
        GroupInfo6 info = new GroupInfo6();
        info.groupName = "研发群";
        info.groupType = EGroupType.UserGroup;
        info.groupState = EState.Valid;
        info.grouConfig = config;
        info.bizInfo = new GroupBizInfo();
        CreateGroupResponseHolder created = new CreateGroupResponseHolder();
        groups.createGroup6(new CreateGroup6Request(0, 1001, null, info, members, null), created);
        assertEquals(0, created.value.retCode);
        return created.value.groupID;
    }

    private int send(int group, int user) throws Exception {
        return send(group, user, "你好");
    }

    private int send(int group, int user, String text) throws Exception {
        SessionMessage6e m = new SessionMessage6e();
        m.msgType = EMessageType.Common;
        m.atState = EState.InValid;
        m.receiver = group;
        m.sessionType = 1;
        m.content = text.getBytes("utf-8");
        SendGroupMsg6eResponseHolder rsp = new SendGroupMsg6eResponseHolder();
        groups.sendGroupMsg6e(new SendGroupMsg6eRequest(0, user, null, m), rsp);
        return rsp.value.retCode;
    }

    private static GroupMember member(int id) {
        return new GroupMember(id, "", "", "", "", EUserSex.UnKnown, EGroupMemberType.GroupUser, EState.Valid, ERole.Member, 0);
    }
}
