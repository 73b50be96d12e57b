/*
 * Exercises the chat data layer end to end: a message enters through MessageManager.push and is
 * read back through the ChatModule singleton. Before each test a random user ID gets its own
 * database, and after each test that database is released and its folder deleted. This keeps tests
 * from seeing each other's sessions. The receive helper builds an incoming text message, with
 * sessionType 0 for one-to-one and 1 for group.
 */
package com.lorretec.eweixin.portal.chat;

import static org.junit.Assert.*;

import KK.EMessageType;
import KK.EState;
import KK.SessionMessage6e;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.DBManager;
import com.lorretec.easymi.engine.Constants;
import com.lorretec.easymi.engine.modal.message.MessageManager;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chat data in the logged-in user's database (built from db/portaluser/create.sql): messages
 * pushed by the engine's MessageManager, and what the session list and chat screens read back.
 * Each test opens its own user's database (a fresh user ID, as the app does on login) and deletes it after.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDataTest {
    /**
     * ChatModule is a singleton, so it reads whichever user database DBManager opened most
     * recently.
     */
    private final ChatModule chat = ChatModule.getInstance();
    private int userID;

    @Before
    public void login() {
        // A random ID gives each test its own database folder, so a folder left behind by an
        // interrupted run is unlikely to be reused.
        userID = ThreadLocalRandom.current().nextInt(2_000_000, 1_000_000_000);
        DBManager.getInstance().initUserDB(userID, RuntimeEnvironment.getApplication());
    }

    @After
    public void logout() {
        // The database is released before its folder is deleted, so no open handle points into the
        // removed files.
        DBManager.getInstance().releaseUserDB();
        FileUtil.deleteDir(Constants.DBDIR + userID);
    }

    /**
     * idx feeds three of the message's numeric fields (900+idx, 1000+idx and idx itself), so each
     * call within a test gets distinct values. For sessionType 0 the session is keyed by the
     * sender (P2P, 5); for sessionType 1 it is keyed by the receiver (Group, 300), as the
     * assertions below show.
     */
    private static void receive(int sessionType, int sender, String name, int receiver, int idx, String text) throws Exception {
        MessageManager.getInstance().push(new SessionMessage6e(900 + idx, EMessageType.Common, 1, sender, name, name, name, 0,
                receiver, 1000 + idx, EContentType.Text.value(), text.getBytes("utf-8"), "", sessionType, 70 + sender, idx, "",
                0, EState.Valid, new int[0], null));
    }

    @Test
    public void receivedMessagesShowInTheirSessionWithUnreadCount() throws Exception {
        receive(0, 5, "Bob", 42, 1, "hello");
        receive(0, 5, "Bob", 42, 2, "again");

        List<ChatSession> sessions = chat.getSessionList();
        assertEquals(1, sessions.size());
        ChatSession s = sessions.get(0);
        assertEquals(chat.getLocalSessionId(EMessageSessionType.P2P, 5), s.localSessionId);
        assertEquals("again", s.lastMsgContent);
        // The unread count is the gap between the newest message index and the read index; two
        // pushes without a read give 2.
        assertEquals(2, s.maxMessageIndex - s.userReadIndex);
        List<ChatSessionMessage> list = chat.getSessionMessages(s.localSessionId, Integer.MAX_VALUE, 20);
        assertEquals(2, list.size());
        // Messages come back oldest first: index 0 is the first message pushed.
        assertEquals("hello", list.get(0).content);
        assertEquals("Bob", list.get(1).senderName);
        assertEquals(ChatSessionMessage.LOCAL_READ_STATE_UNREAD, list.get(1).localReadState);
    }

    @Test
    public void markingReadClearsTheUnreadCount() throws Exception {
        receive(0, 5, "Bob", 42, 3, "hello");
        ChatSession s = chat.getSessionList().get(0);

        // Marking read up to maxMessageIndex moves userReadIndex to that index, so the gap checked
        // below becomes 0.
        chat.markMessageReaded(s.sessionType, s.localSessionId, s.serverSessionId, s.maxMessageIndex);

        s = chat.getSessionList().get(0);
        assertEquals(0, s.maxMessageIndex - s.userReadIndex);
    }

    @Test
    public void groupMessageGoesToTheGroupSessionWithItsSenderAndFiltersApart() throws Exception {
        receive(0, 5, "Bob", 42, 1, "private");
        receive(1, 6, "Ann", 300, 2, "to all");

        // The group message arrived last, so its session heads the list.
        ChatSession g = chat.getSessionList().get(0);
        assertEquals(chat.getLocalSessionId(EMessageSessionType.Group, 300), g.localSessionId);
        // In a group session the last-message preview is prefixed with the sender's name and a
        // colon.
        assertEquals("Ann: to all", g.lastMsgContent);
        // As these assertions show, filter 2 yields only group sessions and filter 1 yields only
        // one-to-one sessions.
        assertEquals(g.localSessionId, chat.getFilterSessionList(2).get(0).localSessionId);
        assertEquals(1, chat.getFilterSessionList(2).size());
        assertEquals(1, chat.getFilterSessionList(1).size());
        assertEquals(EMessageSessionType.P2P, chat.getFilterSessionList(1).get(0).sessionType);
    }

    @Test
    public void pinnedSessionComesFirstUntilUnpinned() throws Exception {
        receive(0, 5, "Bob", 42, 1, "older");
        receive(0, 6, "Ann", 42, 2, "newer");
        String bob = chat.getLocalSessionId(EMessageSessionType.P2P, 5);
        // Ann's message is newer, so without pinning Bob's session is not first.
        assertNotEquals(bob, chat.getSessionList().get(0).localSessionId);

        // Pinning puts Bob first in both the full list and the paged list (offset 0, 10 items),
        // even though his message is older.
        chat.setSessionTop(bob, 75);
        assertEquals(bob, chat.getSessionList().get(0).localSessionId);
        assertEquals(bob, chat.getSessionList(0, 10).get(0).localSessionId);

        chat.cancelSessionTop(bob, 75);
        assertNotEquals(bob, chat.getSessionList().get(0).localSessionId);
    }

    @Test
    public void deletedSessionLeavesTheListWithItsMessages() throws Exception {
        receive(0, 5, "Bob", 42, 1, "old");
        String bob = chat.getLocalSessionId(EMessageSessionType.P2P, 5);

        // Deleting a session also deletes its stored messages. A later message from the same
        // sender gets the same local session id, yet only the new message is read back.
        chat.deleteChatSession(bob, 75);
        assertTrue(chat.getSessionList().isEmpty());

        receive(0, 5, "Bob", 42, 2, "new");
        List<ChatSessionMessage> list = chat.getSessionMessages(bob, Integer.MAX_VALUE, 20);
        assertEquals(1, list.size());
        assertEquals("new", list.get(0).content);
    }

    @Test
    public void savedDraftShowsInTheSessionList() throws Exception {
        receive(0, 5, "Bob", 42, 1, "hello");
        String bob = chat.getLocalSessionId(EMessageSessionType.P2P, 5);

        chat.saveDraft(bob, "half a reply");

        // The session list (SessionManageActivity) passes the session's stored draft.
        ChatSession s = chat.getSessionList().get(0);
        // The session carries the draft in its stored form, and getSessionContentFromDraft turns
        // it back into the typed text.
        assertEquals("half a reply", chat.getSessionContentFromDraft(s.draft));
    }

    @Test
    public void eachUserSeesOnlyTheirOwnChats() throws Exception {
        receive(0, 5, "Bob", 42, 1, "hello");
        // userID + 1 is a second user whose database starts empty.
        int other = userID + 1;

        DBManager.getInstance().initUserDB(other, RuntimeEnvironment.getApplication());
        try {
            assertTrue(chat.getSessionList().isEmpty());
        } finally {
            FileUtil.deleteDir(Constants.DBDIR + other);
        }
        // Reopening the first user's database proves its chat survived the switch, and it leaves
        // DBManager on the database that the @After step releases and deletes.
        DBManager.getInstance().initUserDB(userID, RuntimeEnvironment.getApplication());
        assertEquals("hello", chat.getSessionList().get(0).lastMsgContent);
    }
}
