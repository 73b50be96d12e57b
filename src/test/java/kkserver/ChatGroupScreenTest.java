package kkserver;

import static kkserver.ChatScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.lorretec.common.ObjectHolder;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.MessageReportActivity;
import com.lorretec.eweixin.portalUI.chatGroup.ChatGroupMemberListActivity;
import com.lorretec.eweixin.portalUI.chatGroup.ChatgroupAdminListActivity;
import com.lorretec.eweixin.portalUI.item.FileItemReceive;
import com.lorretec.eweixin.portalUI.item.GroupShareItemReceive;
import com.lorretec.eweixin.portalUI.item.MessageItem;
import com.lorretec.eweixin.portalUI.item.ReplyItemSend;
import com.selnotix.kkplus.R;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * zhangsan, on the group chat screen against the server replacement, replies to lisi, sees lisi's
 * read receipt and meets the group's mute; the rows that his group chat builds after he comes Back from
 * a group card's chat still open their menu and their file; a text to a group that his phone doesn't hold yet comes
 * under the group's name, and his reply there is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupScreenTest {
    private KKServer server;

    @After
    public void stop() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        if (server != null) server.stop();
    }

    /** The names in the read-receipt list shown. */
    private static java.util.List<String> names() {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (android.view.View v : MainTabsTest.shown(R.id.vpn_username)) names.add(((TextView) v).getText().toString());
        return names;
    }

    @Test
    public void replyAndMute() throws Exception {
        server = KKServer.start(0, null);
        assertNotNull(AppLogin.loginAs(server, "zhangsan", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatGroup group = new ChatGroup();
        group.setName("项目群");
        ChatGroupMember li = new ChatGroupMember();
        li.setMemberID(1002);
        // the picker reloads its rows, ticks dropped, when the login's contact sync ends: it opens after that
        assertTrue(AppLogin.idleUntil(() -> com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1002) != null
                && !com.lorretec.easymi.portal.PortalInitor.getInstance().isSyncingData()));
        li.setName(com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1002).userName); // named as the picker names him
        li.setName_i18n(com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1002).name_i18n);
        assertEquals(0, ChatGroupModule.getInstance().createChatGroup(group, Arrays.asList(li), new ObjectHolder(), 1));
        // Set Admins (the members synced as the group's details sync them): a finger on Add Admin opens the member
        // picker, one on lisi's row ticks him, and OK with the dialog's sure makes him admin
        ChatGroupModule.getInstance().syncChatGroupMember(group.getId());
        ChatGroupModule.getInstance().syncChatGroupPerson(group.getId());
        ChatgroupAdminListActivity admins = Robolectric.buildActivity(ChatgroupAdminListActivity.class, new Intent().putExtra("groupID", group.getId())).setup().visible().get();
        ListView rows = admins.findViewById(R.id.digit_dig_6);
        assertTrue(AppLogin.idleUntil(() -> rows.getChildCount() == 1));
        press(rows.getChildAt(0), false);
        ChatGroupMemberListActivity pick = Robolectric.buildActivity(ChatGroupMemberListActivity.class, AppLogin.nextStarted(admins)).setup().visible().get();
        ListView members = pick.findViewById(R.id.tv_space);
        assertTrue(AppLogin.idleUntil(() -> members.getChildCount() == 3)); // the contacts' header, zhangsan and lisi
        press(members.getChildAt(2), false);
        assertTrue("ticked", AppLogin.idleUntil(() -> ((CheckBox) members.getChildAt(2).findViewById(R.id.sendMsgStr)).isChecked()));
        Thread.sleep(900); // the app drops a tap within 800 ms of the last one
        pick.findViewById(R.id.select_complete_text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.sure).performClick();
        // lisi's row shows his picture beside his name, the add row says what it adds
        assertTrue(AppLogin.idleUntil(() -> rows.getChildCount() == 2));
        TextView name = rows.getChildAt(0).findViewById(R.id.ln_login_name);
        int[] at = new int[2], icon = new int[2];
        name.getLocationInWindow(at);
        rows.getChildAt(0).findViewById(androidx.emoji.R.id.icon).getLocationInWindow(icon);
        assertTrue(name.isShown() && name.getText().toString().matches("李四|Li Si") && icon[0] >= 0 && icon[0] < at[0] && at[0] < rows.getWidth());
        assertEquals(admins.getString(R.string.m02_group_add_admin), ((TextView) rows.getChildAt(1).findViewById(R.id.ln_login_name)).getText().toString());
        admins.finish();
        GroupService groups = (GroupService) server.adapter.find(Ice.Util.stringToIdentity("KK.GroupMessage.ID"));
        ChatService.Conversation c = groups.conversationOf(group.getId());
        synchronized (server) {
            groups.chat.send(c, new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, 1002, "", "", "", 0, 0, 0, EContentType.PicText.value(),
                    ChatModule.getInstance().generateTextMsgJson("周五交方案").getBytes(StandardCharsets.UTF_8), "", 0, 0, 0, "", 0,
                    KK.EState.InValid, null, null));
        }
        KKChatMessageActivity screen = open(ChatModule.getInstance().getLocalSessionId(com.lorretec.eweixin.portal.chat.EMessageSessionType.Group, group.getId()));
        assertTrue("lisi's message", AppLogin.idleUntil(() -> last(screen) != null && last(screen).senderId == 1002));

        // the menu's reply quotes lisi's message in the next text: lisi receives the quote
        menu(lastRow(screen), screen.getString(R.string.m02_msg_control_reply));
        AppLogin.idleUntil(() -> screen.findViewById(R.id.send_to_msg).isFocused());
        type(screen, "好的");
        assertTrue("the reply", AppLogin.idleUntil(() -> c.messages.size() == 2 && last(screen).msgStats == 1));
        KK.SessionMessage6e reply = c.messages.get(1);
        assertEquals(EContentType.Reply.value(), reply.contentType);
        String content = new String(reply.content, StandardCharsets.UTF_8);
        assertTrue(content, content.contains("\"replyedMsgId\":" + c.messages.get(0).msgID) && content.contains("好的"));
        assertTrue(lastRow(screen) instanceof ReplyItemSend);
        String local = screen.getIntent().getStringExtra("sessionID");
        assertEquals("its row's last line", "好的", ChatModule.getInstance().getChatSession(local).lastMsgContent);

        // with read receipts on, zhangsan sees how many have not read his text, and then that all have
        ChatModule.getInstance().setSessionMessageReportFlag(local, c.id, ChatSession.E_REPORT_FLAG.NEED_REPORT);
        type(screen, "请确认");
        assertTrue("unread", AppLogin.idleUntil(() -> last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS
                && ("1" + screen.getString(R.string.m02_message_report_group_unread)).equals(receipt(lastRow(screen)))));
        java.lang.reflect.Method read = ChatService.class.getDeclaredMethod("read", ChatService.Conversation.class, int.class, int.class);
        read.setAccessible(true);
        synchronized (server) {
            read.invoke(groups.chat, c, 1002, c.messages.size());
        }
        assertTrue("read", AppLogin.idleUntil(() -> screen.getString(R.string.m02_message_report_group_all_read).equals(receipt(lastRow(screen)))));
        MessageItem row = lastRow(screen);
        row.findViewById(com.jrmf360.rplib.R.id.widget_block_loading).performClick();
        MessageReportActivity report = Robolectric.buildActivity(MessageReportActivity.class, AppLogin.nextStarted(screen)).setup().get();
        assertEquals(report.getString(R.string.m02_str_broadcast_unread_person) + "  (0)", ((TextView) report.findViewById(R.id.unread_person_tv)).getText().toString());
        assertEquals(report.getString(R.string.m02_str_broadcast_readed_person) + "  (1)", ((TextView) report.findViewById(R.id.user_prompt)).getText().toString());
        // a finger on Read lists lisi by name, one on Unread the nobody left
        press(report.findViewById(R.id.dept_list), false);
        assertTrue(AppLogin.idleUntil(() -> names().size() == 1 && names().get(0).matches("李四|Li Si")));
        press(report.findViewById(R.id.unread_click), false);
        assertTrue(AppLogin.idleUntil(() -> names().isEmpty()));
        // the search box finds lisi; a search that finds nobody then lists nobody
        android.widget.EditText search = report.findViewById(R.id.edit_text);
        press(search, false);
        search.setText("李");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppLogin.idleUntil(() -> names().size() == 1));
        search.setText("赵");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppLogin.idleUntil(() -> report.findViewById(R.id.function_space).isShown()));
        assertEquals(java.util.Collections.emptyList(), names());

        // lisi, made the owner, mutes the group: zhangsan's text doesn't go, the mute notice shows
        Field f = GroupService.class.getDeclaredField("groups");
        f.setAccessible(true);
        GroupService.Group g = ((Map<Integer, GroupService.Group>) f.get(groups)).get(group.getId());
        synchronized (server) {
            g.members.get(1001).role = GroupService.MEMBER;
            g.members.get(1002).role = GroupService.OWNER;
            g.muted = true;
        }
        type(screen, "还在吗");
        assertTrue("mute notice", AppLogin.idleUntil(() -> ShadowToast.getLatestToast() != null
                && screen.getString(R.string.m02_group_mute_hint).equals(((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text0)).getText().toString())));
        assertEquals(3, c.messages.size());
        assertEquals(3, shown(screen).size());
    }
    /**
     * zhangsan taps a group card that lisi sent into 项目一组: 项目二组's chat opens over it, and he goes
     * Back. A file that lisi sends then builds a new row, whose long-press opens its menu and whose tap
     * opens the file's preview.
     */
    @Test
    public void rowsAfterBackFromAGroupCardsChat() throws Exception {
        server = KKServer.start(0, null);
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(net).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatGroupMember li = new ChatGroupMember();
        li.setMemberID(1002);
        ChatGroup one = new ChatGroup(), two = new ChatGroup();
        one.setName("项目一组");
        two.setName("项目二组");
        assertEquals(0, ChatGroupModule.getInstance().createChatGroup(one, Arrays.asList(li), new ObjectHolder(), 1));
        assertEquals(0, ChatGroupModule.getInstance().createChatGroup(two, Arrays.asList(li), new ObjectHolder(), 1));
        lisiSendsTo(one, EContentType.GroupInfoShare, "{\"groupId\":" + two.getId() + ",\"ownerId\":1001,\"ownerName\":\"张三\",\"groupName\":\"项目二组\"}");
        String first = ChatModule.getInstance().getLocalSessionId(com.lorretec.eweixin.portal.chat.EMessageSessionType.Group, one.getId());
        org.robolectric.android.controller.ActivityController<KKChatMessageActivity> a = Robolectric.buildActivity(KKChatMessageActivity.class,
                new Intent().putExtra("sessionID", first)).setup().visible();
        ListView list = list(a.get());
        assertTrue(AppLogin.idleUntil(() -> onScreen(list, GroupShareItemReceive.class) != null));
        assertTrue(ChatModule.getInstance().getChatSession(first).lastMsgContent.matches("李四: \\[(Group Card|群名片)\\]")); // its row's last line
        press(((android.view.ViewGroup) onScreen(list, GroupShareItemReceive.class).findViewById(R.id.scan_face_switch_btn)).getChildAt(0), false); // the card
        Intent second = AppLogin.nextStarted(a.get());
        assertNotEquals(first, second.getStringExtra("sessionID"));
        // over it, then Back in a phone's order: the top one pauses, the first comes to the front, then the top one goes
        a.pause();
        org.robolectric.android.controller.ActivityController<KKChatMessageActivity> b = Robolectric.buildActivity(KKChatMessageActivity.class, second).setup().visible();
        a.stop();
        b.get().onBackPressed();
        b.pause();
        a.restart().resume();
        b.stop().destroy();

        lisiSendsTo(one, EContentType.File, ChatModule.getInstance().generateFileMsgJson("合同.pdf", "http://127.0.0.1/f/1", 3L));
        assertTrue(AppLogin.idleUntil(() -> onScreen(list, FileItemReceive.class) != null));
        android.view.View file = onScreen(list, FileItemReceive.class).findViewById(com.jrmf360.rplib.R.id.tv_back);
        press(file, true);
        assertNotNull("menu", shownMenu(a.get()));
        shownMenu(a.get()).removeView();
        press(file, false);
        assertEquals(com.lorretec.eweixin.portalUI.file.ShowFilePreviewActivity.class.getName(), AppLogin.nextStarted(a.get()).getComponent().getClassName());
    }

    /** A text to a group that zhangsan's phone doesn't hold shows under the group's name, and his reply there reaches lisi. */
    @Test
    public void textToAGroupNotHeldYet() throws Exception {
        server = KKServer.start(0, null);
        assertNotNull(AppLogin.loginAs(server, "zhangsan", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatGroup group = new ChatGroup();
        group.setName("新项目群");
        ChatGroupMember li = new ChatGroupMember();
        li.setMemberID(1002);
        assertEquals(0, ChatGroupModule.getInstance().createChatGroup(group, Arrays.asList(li), new ObjectHolder(), 1));
        com.lorretec.eweixin.portal.chatGroup.ChatGroupDAO.setChatGroupState(group.getId(), 0); // as if lisi had made it just now
        lisiSendsTo(group, EContentType.PicText, ChatModule.getInstance().generateTextMsgJson("周五交方案"));
        String local = ChatModule.getInstance().getLocalSessionId(com.lorretec.eweixin.portal.chat.EMessageSessionType.Group, group.getId());
        assertTrue("the session under the group's name", AppLogin.idleUntil(() -> ChatModule.getInstance().getChatSession(local) != null
                && "新项目群".equals(ChatModule.getInstance().getChatSession(local).typeName)));
        KKChatMessageActivity screen = open(local);
        assertTrue("lisi's text", AppLogin.idleUntil(() -> last(screen) != null && last(screen).content.contains("周五交方案")));
        type(screen, "好的");
        GroupService groups = (GroupService) server.adapter.find(Ice.Util.stringToIdentity("KK.GroupMessage.ID"));
        assertTrue("the reply", AppLogin.idleUntil(() -> groups.conversationOf(group.getId()).messages.size() == 2));

        // a web app's cooperation group: lisi ticked, unticked, ticked again, then taken off the chosen tiles
        com.lorretec.eweixin.portal.chatGroup.ChatGroupBizInfo biz = new com.lorretec.eweixin.portal.chatGroup.ChatGroupBizInfo();
        biz.bizDesc = new java.util.HashMap<>();
        com.lorretec.easymi.was.plugin.im.CreateGroupBizPluginActivity create = Robolectric.buildActivity(
                com.lorretec.easymi.was.plugin.im.CreateGroupBizPluginActivity.class, new Intent().putExtra("users", "zhangsan,lisi")
                        .putExtra("groupBizInfo", biz).putExtra("user", "zhangsan")).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView rows = create.findViewById(com.jrmf360.rplib.R.id.todo_tv);
        for (int tap = 0; tap < 3; tap++) {
            assertTrue("lisi's row", AppLogin.idleUntil(() -> rows.getChildCount() == 1));
            rows.getChildAt(0).findViewById(com.jrmf360.rplib.R.id.ll_wallet_recharge).performClick();
        }
        androidx.recyclerview.widget.RecyclerView tiles = create.findViewById(com.jrmf360.rplib.R.id.todo_click);
        assertTrue(AppLogin.idleUntil(() -> tiles.getChildCount() == 1));
        tiles.getChildAt(0).findViewById(com.jrmf360.rplib.R.id.layout_sound_notify).performClick();
        assertTrue(AppLogin.idleUntil(() -> rows.getChildCount() == 1));
        assertFalse("lisi's row unticked", ((CheckBox) rows.getChildAt(0).findViewById(com.jrmf360.rplib.R.id.view_epv)).isChecked());
    }

    private static android.view.View onScreen(ListView list, Class<?> row) {
        for (int i = 0; i < list.getChildCount(); i++) if (row.isInstance(list.getChildAt(i))) return list.getChildAt(i);
        return null;
    }

    private void lisiSendsTo(ChatGroup group, EContentType type, String content) {
        GroupService groups = (GroupService) server.adapter.find(Ice.Util.stringToIdentity("KK.GroupMessage.ID"));
        synchronized (server) {
            groups.chat.send(groups.conversationOf(group.getId()), new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, 1002, "", "", "", 0, 0, 0,
                    type.value(), content.getBytes(StandardCharsets.UTF_8), "", 0, 0, 0, "", 0, KK.EState.InValid, null, null));
        }
    }
}
