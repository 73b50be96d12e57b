package kkserver;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.SessionManageActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * lisi logs in on a phone that holds nothing of hers: the Messages tab lists her chats as the server keeps them (name,
 * last line, unread count), and a chat shows its newest messages from the server, then the earlier ones on pulls; a
 * chat-history hit opens a chat down to the hit; Manage Chats deletes her chats, for good; the Messages title follows the
 * connection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewPhoneChatsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void newPhoneListsTheServersChatsAndFetchesTheirMessages() throws Exception {
        ChatService chat = (ChatService) rule.server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        synchronized (rule.server) { // what zhangsan and wangwu sent her on her other phone, where she read zhangsan's
            ChatService.Conversation zhang = chat.newConversation(ChatService.P2P, 1002, 1001), wang = chat.newConversation(ChatService.P2P, 1002, 1003);
            zhang.pair = new int[] {1001, 1002};
            wang.pair = new int[] {1003, 1002};
            for (int i = 1; i <= 25; i++) chat.send(zhang, text(i % 2 == 0 ? 1002 : 1001, "第" + i + "条"));
            for (int i = 1; i <= 23; i++) chat.send(wang, text(1003, "王" + i));
            zhang.messages.get(24).msgType = KK.EMessageType.System; // zhangsan recalled his last one
            zhang.readIndex.put(1002, 25);
            wang.readIndex.put(1002, 20);
            chat.waiting.clear(); // her other phone took them
        }
        org.robolectric.android.controller.ActivityController<KKMainActivity> main = Robolectric.buildActivity(KKMainActivity.class,
                AppLogin.loginAs(rule.server, "lisi", "123456")).setup();
        KKMainActivity m = main.get();
        ListView rows = m.findViewById(R.id.im_session_list);
        String recall = "张三 (recalled a message|撤回了一条消息)", shown = "\\{" + recall + "=(张三|Zhang San) , 王23=(王五|Wang Wu) 3\\}"; // the person's name once the contacts are in
        AppLogin.idleUntil(() -> rowsOf(rows).toString().matches(shown));
        assertTrue(rowsOf(rows).toString(), rowsOf(rows).toString().matches(shown));

        ChatScreenTest.press(rowOf(rows, rowsOf(rows).keySet().stream().filter(line -> line.matches(recall)).findFirst().get()), false);
        org.robolectric.android.controller.ActivityController<KKChatMessageActivity> opened = Robolectric.buildActivity(KKChatMessageActivity.class,
                AppLogin.nextStarted(m)).setup();
        KKChatMessageActivity screen = opened.get();
        assertTrue("the newest 20", AppLogin.idleUntil(() -> indexes(screen).equals("6-25")));
        screen.onRefresh(); // a pull
        assertTrue("down to the first", AppLogin.idleUntil(() -> indexes(screen).equals("1-25")));
        screen.onRefresh(); // at the first one: nothing more
        long end = System.currentTimeMillis() + 2000;
        AppLogin.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("1-25", indexes(screen));

        // a chat-history search hit on wangwu's first message, which this phone doesn't hold, opens his chat (as the hit's
        // row starts it, SearchMessageHolder) down to that message
        org.robolectric.android.controller.ActivityController<KKChatMessageActivity> atHit = Robolectric.buildActivity(KKChatMessageActivity.class,
                new Intent().putExtra("sessionID", ChatModule.getInstance().getLocalSessionId(EMessageSessionType.P2P, 1003)).putExtra("msgIndex", 1f)).setup();
        assertTrue("down to the hit", AppLogin.idleUntil(() -> indexes(atHit.get()).equals("1-23")));
        for (org.robolectric.android.controller.ActivityController<?> closed : java.util.Arrays.asList(opened, atHit, main)) {
            closed.pause().stop().destroy(); // closed: their receivers read nothing of the next test's
        }
    }

    /** Manage Chats (the "+" menu's entry, MainUIController.sessionManage): the two chats that a finger ticks are deleted, and it says so. */
    @Test
    public void manageChatsDeletesTheTickedChats() throws Exception {
        ChatService chat = (ChatService) rule.server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        ChatService.Conversation[] c = new ChatService.Conversation[2];
        Intent main = null;
        for (int i = 0; i < 2; i++) { // one chat held before the login, one that comes after it
            if (i == 1) main = AppLogin.loginAs(rule.server, "lisi", "123456");
            synchronized (rule.server) {
                int from = i == 0 ? 1003 : 1001;
                c[i] = chat.newConversation(ChatService.P2P, 1002, from);
                c[i].pair = new int[] {from, 1002};
                chat.send(c[i], text(from, "你好" + from));
            }
        }
        org.robolectric.android.controller.ActivityController<KKMainActivity> under = Robolectric.buildActivity(KKMainActivity.class, main).setup();
        KKMainActivity m = under.get();
        ListView rows = m.findViewById(R.id.im_session_list);
        AppLogin.idleUntil(() -> rowsOf(rows).size() == 2);
        m.sessionManage();
        SessionManageActivity manage = Robolectric.buildActivity(SessionManageActivity.class, AppLogin.nextStarted(m)).setup().get();
        under.pause().stop().destroy(); // gone under it (a list drawn meanwhile would read the chats' tables as they go)
        ListView chats = manage.findViewById(com.jrmf360.rplib.R.id.iv_bankCardIcon);
        for (int i = 0; i < 2; i++) {
            ChatScreenTest.press(chats.getChildAt(i), false);
            long end = System.currentTimeMillis() + 1000;
            AppLogin.idleUntil(() -> System.currentTimeMillis() > end);
        }
        ChatScreenTest.press(manage.findViewById(com.jrmf360.rplib.R.id.layout_vibrate_notify), false);
        ChatScreenTest.press(ShadowDialog.getLatestDialog().findViewById(R.id.sure), false);
        assertTrue(AppLogin.idleUntil(() -> chats.getCount() == 0 && ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("Operation succeeded|操作成功"));
        assertTrue(ChatModule.getInstance().getSessionList(0, 300).isEmpty());
        ChatModule.getInstance().syncSessionList(); // each online login's, from the point of the last one: they don't come back
        assertTrue(ChatModule.getInstance().getSessionList(0, 300).isEmpty());
        synchronized (rule.server) {
            chat.send(c[1], text(1001, "又来了"));
        }
        assertTrue("only zhangsan's comes back, with its one new message", AppLogin.idleUntil(() -> ChatModule.getInstance().getSessionList(0, 300).size() == 1
                && ChatModule.getInstance().getSessionList(0, 300).get(0).typeId == 1001
                && ChatModule.getInstance().getSessionList(0, 300).get(0).maxMessageIndex - ChatModule.getInstance().getSessionList(0, 300).get(0).userReadIndex == 1));

        // the connection drops and comes back: the Messages tab's title says so, then is its own again
        TextView title = Robolectric.buildActivity(KKMainActivity.class, main).setup().get().findViewById(R.id.tv_bank_name);
        String own = title.getText().toString();
        CommunicatorManager.getInstance().closeAndTry();
        assertTrue(AppLogin.idleUntil(() -> !title.getText().toString().equals(own)));
        assertTrue(AppLogin.idleUntil(() -> title.getText().toString().equals(own)));
    }

    @After
    public void release() {
        PortalInitor.getInstance().release(RuntimeEnvironment.getApplication()); // the next login starts anew
    }

    private static KK.SessionMessage6e text(int sender, String text) {
        return new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, sender, "", "", "", 0, 0, 0, EContentType.PicText.value(),
                ("{\"content\":[{\"type\":0,\"text\":\"" + text + "\"}]}").getBytes(StandardCharsets.UTF_8), "", 0, 0, 0, "", 0, KK.EState.InValid, null, null);
    }

    /** The shown rows: last line to name and badge. */
    private static Map<String, String> rowsOf(ListView rows) {
        Map<String, String> shown = new TreeMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.cell_person_phone_line), badge = rows.getChildAt(i).findViewById(R.id.iv_twopicone);
            if (name != null && name.isShown()) shown.put(((TextView) rows.getChildAt(i).findViewById(R.id.call_cell_short_phone)).getText().toString(),
                    name.getText() + " " + (badge.isShown() ? badge.getText() : ""));
        }
        return shown;
    }

    private static View rowOf(ListView rows, String last) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView n = rows.getChildAt(i).findViewById(R.id.call_cell_short_phone);
            if (n != null && last.contentEquals(n.getText())) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + last);
    }

    /** The first and last index of the shown messages. */
    private static String indexes(KKChatMessageActivity screen) {
        List<ChatSessionMessage> l = ChatScreenTest.shown(screen);
        return l.isEmpty() ? "" : (int) l.get(0).msgIndex + "-" + (int) l.get(l.size() - 1).msgIndex;
    }
}
