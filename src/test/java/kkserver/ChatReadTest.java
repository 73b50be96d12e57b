package kkserver;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.lorretec.common.db.DBHelper;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A user's own text is read: zhangsan sends one to lisi and goes Back, and lisi's one reply counts one unread on the
 * session (the Messages row's badge). A class of its own: screens that other tests leave open would mark the session read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ChatReadTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void ownTextIsReadSoOneReplyCountsOne() throws Exception {
        KKServer server = rule.server;
        assertNotNull(AppLogin.loginAs(server, "zhangsan", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatModule chat = ChatModule.getInstance();
        String id = chat.startChatSession(EMessageSessionType.P2P, 1002, "李四", true).localSessionId;
        ActivityController<KKChatMessageActivity> back = Robolectric.buildActivity(KKChatMessageActivity.class, new Intent().putExtra("sessionID", id)).setup();
        KKChatMessageActivity screen = back.get();
        ChatScreenTest.type(screen, "单聊你好");
        assertTrue("sent", AppLogin.idleUntil(() -> ChatScreenTest.last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        screen.onBackPressed();
        back.pause().stop().destroy();
        ChatScreenTest.lisiSends(server, EContentType.PicText, chat.generateTextMsgJson("单聊收到"));
        assertTrue("one unread for one reply", AppLogin.idleUntil(() -> chat.getChatSession(id).maxMessageIndex == 2));
        assertEquals(1, chat.getChatSession(id).maxMessageIndex - chat.getChatSession(id).userReadIndex);
    }

    /** On a phone, lisi's one text shows 1 on zhangsan's Messages tab, and nothing once a finger on its row opened the chat. */
    @Test
    public void messagesTabShowsTheUnreadUntilTheChatIsOpened() throws Exception {
        KKServer server = rule.server;
        ActivityController<KKMainActivity> main = Robolectric.buildActivity(KKMainActivity.class, AppLogin.loginAs(server, "zhangsan", "123456")).setup().visible();
        TextView count = ((ViewGroup) main.get().findViewById(R.id.tab_container)).getChildAt(0).findViewById(R.id.pic);
        ChatService chat = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        synchronized (server) {
            chat.newConversation(ChatService.P2P, 1001, 1002).pair = new int[] {1002, 1001};
        }
        ChatScreenTest.lisiSends(server, EContentType.PicText, ChatModule.getInstance().generateTextMsgJson("你好"));
        assertTrue("1 on the Messages tab", AppLogin.idleUntil(() -> count.isShown() && "1".contentEquals(count.getText())));
        ChatScreenTest.press(((ListView) main.get().findViewById(R.id.im_session_list)).getChildAt(0), false);
        main.pause();
        ActivityController<KKChatMessageActivity> screen = Robolectric.buildActivity(KKChatMessageActivity.class, AppLogin.nextStarted(main.get())).setup().visible();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        main.resume();
        assertTrue("none once read", AppLogin.idleUntil(() -> !count.isShown()));
        main.pause().stop().destroy();
        PortalInitor.getInstance().release(RuntimeEnvironment.getApplication()); // as MainTabsTest: the next login starts anew
    }
}
