package com.lorretec.eweixin.portalUI.chatGroup;

import static org.junit.Assert.*;

import KK.AgreeApplyRequest;
import KK.AgreeApplyResponseHolder;
import KK.CreateGroup6Request;
import KK.CreateGroupResponseHolder;
import KK.EGroupMemberType;
import KK.EGroupType;
import KK.ERole;
import KK.EState;
import KK.EUserSex;
import KK.GetSysNotifyRequest;
import KK.GetSysNotifyResponseHolder;
import KK.GroupBizInfo;
import KK.GroupInfo6;
import KK.GroupMember;
import KK.GroupMessagePrx;
import KK.GroupMessagePrxHelper;
import KK.GroupSummary;
import KK.SystemStatPrx;
import KK.SystemStatPrxHelper;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portalUI.chat.search.ChatSearchActivity;
import com.lorretec.eweixin.portalUI.search.SearchMultiActivity;
import com.lorretec.eweixin.portalUI.utils.BundleExtra;
import java.util.List;
import kkserver.AppLogin;
import kkserver.ChatScreenTest;
import kkserver.KKServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * wangwu, in no group, finds zhangsan's groups by typing their names into Groups -> Join's search
 * and tapping the hit: he joins the open one directly and the one that asks for validation once
 * zhangsan agrees; a word that he types there is found by the search in chat, whose screen shows
 * the hit's text (and, for a word found nowhere, says so without the earlier hit); the global
 * search finds the group and a file that he sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinFromSearchTest {
    private KKServer server;

    @After
    public void stop() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(org.robolectric.RuntimeEnvironment.getApplication()); // the next login starts afresh
        AppLogin.clear();
        server.stop();
    }

    @Test
    public void joinDirectlyAndWithValidationThenSearchTypedWord() throws Exception {
        server = KKServer.start(0, null);
        Ice.Communicator client = AppLogin.iceClient();
        GroupMessagePrx groups = GroupMessagePrxHelper.uncheckedCast(client.stringToProxy("KK.GroupMessage.ID:" + server.endpoint()));
        SystemStatPrx notices = SystemStatPrxHelper.uncheckedCast(client.stringToProxy("KK.SystemStat.ID:" + server.endpoint()));
        create(groups, "开放群", null);
        create(groups, "审核群", "{\"validate\":1}");
        assertNotNull(AppLogin.loginAs(server, "wangwu", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatGroupModule module = ChatGroupModule.getInstance();
        // Groups -> Join opens the search, whose field takes a group's name
        ChatGroupListActivity list = Robolectric.buildActivity(ChatGroupListActivity.class,
                new Intent().putExtra(ChatGroupListActivity.EXTRA_GROUP_TYPE, ChatGroup.ChatGroupType.GROUP)).setup().get();
        ChatScreenTest.press(list.findViewById(com.jrmf360.rplib.R.id.image_info2), false);
        Activity search = Robolectric.buildActivity(SearchAddGroupActivity.class, AppLogin.nextStarted(list)).setup().get();

        Intent direct = open(search, "开放群");
        assertEquals(AddGroupDirectReqActivity.class.getName(), direct.getComponent().getClassName());
        AddGroupDirectReqActivity join = Robolectric.buildActivity(AddGroupDirectReqActivity.class, direct).setup().get();
        join.findViewById(com.selnotix.kkplus.R.id.send_btn).performClick();
        assertTrue("joined", AppLogin.idleUntil(() -> module.getChatGroup().size() == 1));
        assertTrue(toast(), AppLogin.idleUntil(() -> "Joined the group".equals(toast())));
        int open = module.getChatGroup().get(0).id;

        Intent validated = open(search, "审核群");
        assertEquals(AddGroupVldReqActivity.class.getName(), validated.getComponent().getClassName());
        AddGroupVldReqActivity apply = Robolectric.buildActivity(AddGroupVldReqActivity.class, validated).setup().get();
        ((EditText) apply.findViewById(com.jrmf360.rplib.R.id.tv_device_1)).setText("我是王五");
        apply.findViewById(com.jrmf360.rplib.R.id.image_info2).performClick();
        assertTrue(AppLogin.idleUntil(() -> "Request to join sent".equals(toast()))); // asked, not joined
        GetSysNotifyResponseHolder got = new GetSysNotifyResponseHolder();
        assertTrue("zhangsan is asked", AppLogin.idleUntil(() -> {
            try {
                notices.getSysNotify(new GetSysNotifyRequest(0, 1001, null, "GROUP", Integer.MAX_VALUE, Integer.MAX_VALUE, null), got);
            } catch (KK.KKException e) {
                throw new AssertionError(e);
            }
            return got.value.notifyList.length == 1;
        }));
        assertEquals(1, module.getChatGroup().size());
        AgreeApplyResponseHolder agreed = new AgreeApplyResponseHolder();
        groups.agreeApply(new AgreeApplyRequest(0, 1001, null, got.value.notifyList[0].id, "", null), agreed);
        assertEquals(0, agreed.value.retCode);
        assertTrue("joined after the agreement", AppLogin.idleUntil(() -> module.getChatGroup().size() == 2));
        ChatScreenTest.press(search.findViewById(com.selnotix.kkplus.R.id.search_btn), false); // Cancel
        assertTrue(search.isFinishing());

        ChatModule chat = ChatModule.getInstance();
        ChatSessionMessage typed = chat.createMessage(EMessageSessionType.Group, open, EContentType.PicText, chat.generateTextMsgJson("明天下午三点开会"), 0);
        assertEquals(0, chat.sendChatMessage(typed));
        AppLogin.idleUntil(() -> chat.getMessageByLocaMsgIDX(typed.localSessionId, typed.localMsgID).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS);
        List<ChatSessionSearchVO.ChatSessionSearchMsgVO> found = chat.searchMsgByServer(chat.getChatSession(typed.localSessionId).serverSessionId, "三点", 10);
        assertEquals(1, found.size());
        assertTrue(found.get(0).content, found.get(0).content.contains("三点"));
        // the chat's search screen shows the hit's text
        ChatSearchActivity inChat = Robolectric.buildActivity(ChatSearchActivity.class, new Intent().putExtra(BundleExtra.localSessionId, typed.localSessionId)).setup().visible().get();
        EditText words = inChat.findViewById(com.ebensz.eink.R.id.edit_text);
        words.setText("三点");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppLogin.shownTexts().toString(), AppLogin.idleUntil(() -> AppLogin.shownTexts().contains("明天下午三点开会")));
        // a word that no message holds: the screen says that nothing is found, and no longer shows the earlier hit
        words.setText("周末");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppLogin.idleUntil(() -> inChat.findViewById(com.jrmf360.rplib.R.id.download_qr_scrollView).isShown()));
        assertFalse(inChat.findViewById(com.selnotix.kkplus.R.id.search_result_content).isShown());

        // a file to the open group; the global search finds the group under its name, as its chat is titled (the row
        // colours the key word itself), and the file with the day it was sent
        java.io.File plan = new java.io.File(com.lorretec.easymi.Constants.ROOTDIR, "开放日程.pdf");
        java.nio.file.Files.write(plan.toPath(), "%PDF-1.4".getBytes());
        com.lorretec.eweixin.portal.chatGroup.ChatGroupMember group = new com.lorretec.eweixin.portal.chatGroup.ChatGroupMember();
        group.memberID = open;
        group.type = com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberType.GROUP;
        chat.sendFileMsg(com.lorretec.eweixin.portal.file.KKFile.buildKKFileWithLocalFile(plan.getPath()), java.util.Arrays.asList(group), null);
        AppLogin.idleUntil(() -> chat.getMessageByLocaMsgIDX(typed.localSessionId, chat.getLastestMsgLocalMsgId(typed.localSessionId)).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS);
        Activity all = Robolectric.buildActivity(SearchMultiActivity.class).setup().visible().get();
        EditText key = all.findViewById(com.selnotix.kkplus.R.id.edit_text);
        org.robolectric.Shadows.shadowOf(all).setCurrentFocus(key); // the field that a finger taps
        key.setText("开放");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        android.widget.ListView hits = all.findViewById(com.selnotix.kkplus.R.id.vpn_more);
        assertTrue(rows(hits).toString(), AppLogin.idleUntil(() -> rows(hits).contains("开放群") && rows(hits).stream().anyMatch(t -> t.startsWith(today))));
    }

    /** A name typed and cut back to one character within the search's pause is not searched. */
    @Test
    public void joinSearchSkipsANameCutBelowTwoCharacters() throws Exception {
        server = KKServer.start(0, null);
        create(GroupMessagePrxHelper.uncheckedCast(AppLogin.iceClient().stringToProxy("KK.GroupMessage.ID:" + server.endpoint())), "开放群", null);
        assertNotNull(AppLogin.loginAs(server, "wangwu", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatGroupListActivity list = Robolectric.buildActivity(ChatGroupListActivity.class,
                new Intent().putExtra(ChatGroupListActivity.EXTRA_GROUP_TYPE, ChatGroup.ChatGroupType.GROUP)).setup().get();
        ChatScreenTest.press(list.findViewById(com.jrmf360.rplib.R.id.image_info2), false);
        Activity search = Robolectric.buildActivity(SearchAddGroupActivity.class, AppLogin.nextStarted(list)).setup().get();
        EditText field = search.findViewById(com.selnotix.kkplus.R.id.search_text);
        ChatScreenTest.press(field, false);
        field.setText("开放");
        field.setText("开");
        ListView hits = search.findViewById(com.selnotix.kkplus.R.id.search_list);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && hits.getAdapter() == null) AppLogin.idleUntil(() -> true);
        assertNull(hits.getAdapter());
    }

    /** The texts of the list's rows, drawn as the list draws them. */
    private static List<String> rows(android.widget.ListView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            row.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, 720, row.getMeasuredHeight());
            texts.addAll(texts(row));
        }
        return texts;
    }

    private static List<String> texts(android.view.View v) {
        List<String> texts = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) texts.add(((android.widget.TextView) v).getText().toString());
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) texts.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return texts;
    }

    private static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(com.selnotix.kkplus.R.id.text0)).getText().toString();
    }

    /** Types the name into the search screen's field and taps the hit it lists: the join screen that opens. */
    private static Intent open(Activity search, String name) throws Exception {
        EditText field = search.findViewById(com.selnotix.kkplus.R.id.search_text);
        ChatScreenTest.press(field, false);
        field.setText(name);
        ListView hits = search.findViewById(com.selnotix.kkplus.R.id.search_list);
        assertTrue(name, AppLogin.idleUntil(() -> hits.isShown() && hits.getChildCount() == 1
                && name.equals(((GroupSummary) hits.getAdapter().getItem(0)).groupName)));
        ChatScreenTest.press(((ViewGroup) hits.getChildAt(0)).getChildAt(0), false);
        return AppLogin.nextStarted(search);
    }

    /** zhangsan creates a group with lisi. */
    private static void create(GroupMessagePrx groups, String name, String config) throws Exception {
        GroupInfo6 info = new GroupInfo6();
        info.groupName = name;
        info.groupType = EGroupType.UserGroup;
        info.groupState = EState.Valid;
        info.grouConfig = config;
        info.bizInfo = new GroupBizInfo();
        GroupMember lisi = new GroupMember(1002, "", "", "", "", EUserSex.UnKnown, EGroupMemberType.GroupUser, EState.Valid, ERole.Member, 0);
        CreateGroupResponseHolder created = new CreateGroupResponseHolder();
        groups.createGroup6(new CreateGroup6Request(0, 1001, null, info, new GroupMember[] {lisi}, java.util.Map.of("doNotCheckRepeatGroup", "1")), created);
        assertEquals(0, created.value.retCode);
    }
}
