package kkserver;

import static org.junit.Assert.assertEquals;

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
 * member (the owner can), and a muted group refuses a member's message but takes the owner's.
 */
public class GroupRulesTest {
    private KKServer server;
    private Ice.Communicator client;
    private GroupMessagePrx groups;

    @Before
    public void start() throws Exception {
        server = KKServer.start(0, null);
        Ice.InitializationData init = new Ice.InitializationData();
        init.properties = Ice.Util.createProperties();
        init.properties.setProperty("Ice.Plugin.IceSSL", "IceSSL.PluginFactory");
        init.properties.setProperty("IceSSL.VerifyPeer", "0");
        client = Ice.Util.initialize(init);
        groups = GroupMessagePrxHelper.uncheckedCast(client.stringToProxy("KK.GroupMessage.ID:" + server.endpoint()));
    }

    @After
    public void stop() {
        client.destroy();
        server.stop();
    }

    @Test
    public void onlyHigherRolesRemoveAndMuteHoldsMembers() throws Exception {
        GroupInfo6 info = new GroupInfo6();
        info.groupName = "研发群";
        info.groupType = EGroupType.UserGroup;
        info.groupState = EState.Valid;
        info.bizInfo = new GroupBizInfo();
        CreateGroupResponseHolder created = new CreateGroupResponseHolder();
        groups.createGroup6(new CreateGroup6Request(0, 1001, null, info, new GroupMember[] {member(1002), member(1003)}, null), created);
        assertEquals(0, created.value.retCode);
        int id = created.value.groupID;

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

    private int send(int group, int user) throws Exception {
        SessionMessage6e m = new SessionMessage6e();
        m.msgType = EMessageType.Common;
        m.atState = EState.InValid;
        m.receiver = group;
        m.sessionType = 1;
        m.content = "你好".getBytes("utf-8");
        SendGroupMsg6eResponseHolder rsp = new SendGroupMsg6eResponseHolder();
        groups.sendGroupMsg6e(new SendGroupMsg6eRequest(0, user, null, m), rsp);
        return rsp.value.retCode;
    }

    private static GroupMember member(int id) {
        return new GroupMember(id, "", "", "", "", EUserSex.UnKnown, EGroupMemberType.GroupUser, EState.Valid, ERole.Member, 0);
    }
}
