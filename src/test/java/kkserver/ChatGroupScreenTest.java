package kkserver;

import static kkserver.ChatScreenTest.*;
import static org.junit.Assert.*;

import com.lorretec.common.ObjectHolder;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.MessageReportActivity;
import com.lorretec.eweixin.portalUI.chatGroup.ChatgroupAdminListActivity;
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
 * read receipt and meets the group's mute.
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
        assertTrue(AppLogin.idleUntil(() -> com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1002) != null));
        li.setName(com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1002).userName); // named as the picker names him
        li.setName_i18n(com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1002).name_i18n);
        assertEquals(0, ChatGroupModule.getInstance().createChatGroup(group, Arrays.asList(li), new ObjectHolder(), 1));
        // Set Admins, lisi made one: his row shows his picture beside his name, the add row says what it adds
        assertEquals(0, ChatGroupModule.getInstance().addChatGroupAdmin(group.getId(), 1002));
        ChatgroupAdminListActivity admins = Robolectric.buildActivity(ChatgroupAdminListActivity.class, new Intent().putExtra("groupID", group.getId())).setup().visible().get();
        ListView rows = admins.findViewById(R.id.digit_dig_6);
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

        // with read receipts on, zhangsan sees how many have not read his text, and then that all have
        String local = screen.getIntent().getStringExtra("sessionID");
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
}
