package kkserver;

import static org.junit.Assert.*;

import android.content.Intent;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A user's own text is read: zhangsan sends one to lisi and goes Back, and lisi's one reply counts one unread on the
 * session (the Messages row's badge). A class of its own: screens that other tests leave open would mark the session read.
 */
@RunWith(RobolectricTestRunner.class)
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
}
