package com.lorretec.eweixin.portal.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.lorretec.common.ObjectHolder;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.Constants;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import kkserver.AppLogin;
import kkserver.KKServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two users of the data file, each logged in through the app's login screen, chat against the
 * server replacement: zhangsan writes to lisi and to a group he creates while lisi is away; lisi
 * finds both at his login, reads them, answers and recalls his group answer (not zhangsan's
 * message); zhangsan, back, finds the answer, his message read and lisi's recall.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServerTest {
    private KKServer server;

    @After
    public void stop() throws Exception {
        logout();
        AppLogin.clear();
        FileUtil.deleteDir(Constants.DBDIR + 1001);
        FileUtil.deleteDir(Constants.DBDIR + 1002);
        server.stop();
    }

    /** Logs the current user out and waits until the app has closed the user's database (1.5 s later). */
    private static void logout() throws Exception {
        int[] done = {-1};
        UserManager.getInstance().logout((code, o) -> done[0] = code);
        long closed = System.currentTimeMillis() + 1600;
        waitFor(() -> done[0] == 0 && System.currentTimeMillis() > closed);
    }

    /** Logs the user out and the other one in on the login screen, as on a shared device. */
    private static void relogin(String account, int id) throws Exception {
        int[] done = {-1};
        UserManager.getInstance().logout((code, o) -> done[0] = code);
        waitFor(() -> done[0] == 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the login screen, and the app closes the user's database 1.5 s after the logout
        waitFor(() -> login.findViewById(com.jrmf360.rplib.R.id.main_container) != null && DBHelper.getInstance().getDB("portaluser") == null);
        assertNotNull(AppLogin.login(login, account, "123456"));
        assertEquals(id, UserManager.getInstance().getCurrUserID());
        waitFor(() -> DBHelper.getInstance().getDB("portaluser") != null);
    }

    @Test
    public void twoUsersChatOneToOneAndInAGroup() throws Exception {
        server = KKServer.start(0, null);
        ChatModule chat = ChatModule.getInstance();
        // Robolectric makes an application for each test while the app's singletons live on: an
        // earlier test's PortalInitor receiver can't be unregistered from this one (init stops
        // there), and its login stays (the app opens a user's database only at a login after a logout)
        java.lang.reflect.Field context = PortalInitor.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(PortalInitor.getInstance(), null);
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication());
        logout();
        AppLogin.loginAs(server, "zhangsan", "123456");
        waitFor(() -> DBHelper.getInstance().getDB("portaluser") != null);

        ChatSessionMessage hi = chat.createMessage(EMessageSessionType.P2P, 1002, EContentType.PicText, chat.generateTextMsgJson("你好，李四"), 0);
        assertEquals(0, chat.sendChatMessage(hi));
        ChatGroup group = new ChatGroup();
        group.setName("项目群");
        ChatGroupMember li = new ChatGroupMember();
        li.setMemberID(1002);
        ObjectHolder created = new ObjectHolder();
        assertEquals(0, ChatGroupModule.getInstance().createChatGroup(group, Arrays.asList(li), created, 1));
        ChatSessionMessage all = chat.createMessage(EMessageSessionType.Group, group.getId(), EContentType.PicText, chat.generateTextMsgJson("大家好"), 0);
        chat.sendChatMessage(all);
        waitFor(() -> stats(hi) == ChatSession.MSG_STATS_SEND_SUCCESS && stats(all) == ChatSession.MSG_STATS_SEND_SUCCESS);

        relogin("lisi", 1002);
        waitFor(() -> last("0_1001").equals("你好，李四") && last("1_" + group.getId()).equals("张三: 大家好") && messages("0_1001").size() == 1);
        ChatSession withZhang = chat.getChatSession("0_1001");
        chat.markMessageReaded(EMessageSessionType.P2P, withZhang.localSessionId, withZhang.serverSessionId, withZhang.maxMessageIndex);
        ChatSessionMessage answer = chat.createMessage(EMessageSessionType.P2P, 1001, EContentType.PicText, chat.generateTextMsgJson("你好，张三"), 0);
        chat.sendChatMessage(answer);
        ChatSessionMessage ok = chat.createMessage(EMessageSessionType.Group, group.getId(), EContentType.PicText, chat.generateTextMsgJson("收到"), 0);
        chat.sendChatMessage(ok);
        waitFor(() -> stats(answer) == ChatSession.MSG_STATS_SEND_SUCCESS && stats(ok) == ChatSession.MSG_STATS_SEND_SUCCESS);
        assertEquals(0, chat.reCallMessage(chat.getMessageByLocaMsgIDX(ok.localSessionId, ok.localMsgID)));
        assertEquals("only the sender recalls", -9999, chat.reCallMessage(messages("0_1001").get(0)));

        relogin("zhangsan", 1001);
        waitFor(() -> last("0_1002").equals("你好，张三") && stats(hi) == ChatSessionMessage.MST_STATS_READED
                && messages("1_" + group.getId()).size() == 2
                && messages("1_" + group.getId()).get(1).localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECALL);
        assertEquals("李四", chat.getChatSession("0_1002").typeName);
    }

    private static int stats(ChatSessionMessage m) {
        return ChatModule.getInstance().getMessageByLocaMsgIDX(m.localSessionId, m.localMsgID).msgStats;
    }

    private static String last(String localSessionId) {
        ChatSession s = ChatModule.getInstance().getChatSession(localSessionId);
        return s == null || s.lastMsgContent == null ? "" : s.lastMsgContent;
    }

    private static List<ChatSessionMessage> messages(String localSessionId) {
        return ChatModule.getInstance().getSessionMessages(localSessionId, Float.MAX_VALUE, 20);
    }

    /** Runs the main looper until the condition holds (the user's database may still be opening), for at most 20 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !holds(condition); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static boolean holds(Callable<Boolean> condition) throws Exception {
        try {
            return condition.call();
        } catch (NullPointerException e) {
            return false;
        }
    }
}
