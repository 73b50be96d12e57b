package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import KK.DepartmentMember6;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.contact.SelectDeptActivity;
import com.lorretec.eweixin.portalUI.contact.ShowDeptActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.publicservice.AddPublicServActivity;
import com.lorretec.eweixin.portalUI.publicservice.FollowPublicServActivity;
import com.lorretec.eweixin.portalUI.publicservice.KKPublicChatActivity;
import com.lorretec.eweixin.portalUI.search.SearchContactsActivity;
import com.lorretec.eweixin.portalUI.search.SearchMessageRecordActivity;
import com.lorretec.eweixin.portalUI.search.SearchMultiActivity;
import com.lorretec.eweixin.portalUI.search.SessionSearchMsgListActivity;
import com.selnotix.kkplus.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * zhangsan, logged in: the Company Directory and a department picker list the departments that the
 * server lets him see, down to his colleagues and a person's card, a finger's tap on a row entering it; the public services sync, he
 * follows one and unfollows it on the server, and a public account's chat shows its menu; a typed
 * message, a face picked from its panel and a menu command go to the server as the service's and show as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryAndPublicServicesTest {
    private final KKServer server;

    public DirectoryAndPublicServicesTest() throws Exception {
        server = KKServer.start(0, null);
    }

    @After
    public void stop() {
        PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        server.stop();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) names.add(((DepartmentMember6) rows.getItem(i)).memberName);
        return names;
    }

    /** A finger's tap on the row that shows the name (the list lays its rows out first). */
    private static void click(ListView list, String name) {
        int i = names(list).indexOf(name);
        assertTrue(name, i >= 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ChatScreenTest.press(list.getChildAt(i - list.getFirstVisiblePosition()), false);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the list's click follows the touch
    }

    /** The view with that id in the app's windows (screens, dialogs, pop-ups), the last one opened first. */
    private static View shown(int id) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        List<String> roots = new ArrayList<>(Arrays.asList(wm.getViewRootNames()));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = wm.getRootView(roots.get(i)).findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    private static GridView grid(View v) {
        if (v instanceof GridView) return (GridView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = grid(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    @Test
    public void directoryPickerAndPublicServices() throws Exception {
        AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> ContactModule.getInstance().getPerson(1002) != null
                && ContactModule.getInstance().isDeptVisibleExist(1)));

        // Company Directory: the company, then its departments, then 研发部's people and a card
        ShowDeptActivity dept = Robolectric.buildActivity(ShowDeptActivity.class, new Intent()).setup().get();
        ListView list = dept.findViewById(com.selnotix.kkplus.R.id.back);
        assertEquals(Arrays.asList("示例科技有限公司"), names(list));
        click(list, "示例科技有限公司");
        assertTrue(names(list).containsAll(Arrays.asList("研发部", "市场部")));
        click(list, "研发部");
        assertEquals(Arrays.asList("李四", "张三"), names(list));
        click(list, "张三");
        Intent card = shadowOf(dept).getNextStartedActivity();
        assertEquals(ShowPersonDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(1001, card.getIntExtra("userID", 0));
        Robolectric.buildActivity(ShowPersonDetailActivity.class, card).setup();
        assertTrue(AppLogin.shownTexts().toString(), AppLogin.shownTexts().contains("zhangsan@example.com"));

        // the department picker of "add people" lists the same; with the departments' check boxes shown, a tap on a row enters it
        SelectDeptActivity picker = Robolectric.buildActivity(SelectDeptActivity.class, new Intent().putExtra("canSelectDept", true)).setup().get();
        ListView picked = picker.findViewById(com.selnotix.kkplus.R.id.back);
        assertEquals(Arrays.asList("示例科技有限公司"), names(picked));
        click(picked, "示例科技有限公司");
        click(picked, "研发部");
        assertEquals(Arrays.asList("李四", "张三"), names(picked));

        // public services: the list offers 食堂菜单; following and unfollowing change the server's state
        assertTrue(AppLogin.idleUntil(() -> PublicServiceModule.getInstance().getPublicSrv(2) != null));
        AddPublicServActivity add = Robolectric.buildActivity(AddPublicServActivity.class).setup().get();
        ListView offered = add.findViewById(com.jrmf360.rplib.R.id.digit_dig_4);
        assertEquals("食堂菜单", ((PublicSrv) offered.getAdapter().getItem(0)).name);
        offered.performItemClick(null, 0, 0);
        Intent detail = shadowOf(add).getNextStartedActivity();
        FollowPublicServActivity follow = Robolectric.buildActivity(FollowPublicServActivity.class, detail).setup().get();
        follow.findViewById(com.jrmf360.rplib.R.id.hint_view).performClick();
        JsonArray follows = server.data.getAsJsonObject("publicServiceFollows").getAsJsonArray("1001");
        assertTrue(AppLogin.idleUntil(follow::isFinishing));
        assertTrue(follows.contains(new JsonPrimitive(2)));
        FollowPublicServActivity unfollow = Robolectric.buildActivity(FollowPublicServActivity.class,
                new Intent().putExtra("FOLLOWORNOT", true).putExtra("SID", 2).putExtra("NAME", "食堂菜单")).setup().get();
        unfollow.findViewById(com.jrmf360.rplib.R.id.hint_view).performClick();
        shown(R.id.sure).performClick();
        assertTrue(AppLogin.idleUntil(() -> !follows.contains(new JsonPrimitive(2))));

        // 公司公告's chat shows its menu
        FollowPublicServActivity notices = Robolectric.buildActivity(FollowPublicServActivity.class,
                new Intent().putExtra("FOLLOWORNOT", true).putExtra("SID", 1).putExtra("NAME", "公司公告")).setup().get();
        notices.findViewById(R.id.show_msg).performClick();
        Intent chat = shadowOf(notices).getNextStartedActivity();
        Activity c = Robolectric.buildActivity(KKPublicChatActivity.class, chat).setup().visible().get();
        assertEquals(View.VISIBLE, c.findViewById(R.id.action_cancel).getVisibility());
        assertEquals("最新公告", ((TextView) c.findViewById(R.id.bottom_filemanager)).getText().toString());

        // a typed message, a face from the panel (its cells show the faces, the delete key last) and the menu's command
        c.findViewById(R.id.listview_classify).performClick();
        EditText input = c.findViewById(R.id.send_to_msg);
        input.setText("早上好");
        c.findViewById(R.id.send_to).performClick();
        c.findViewById(R.id.threeText).performClick();
        GridView[] panel = new GridView[1];
        assertTrue(AppLogin.idleUntil(() -> (panel[0] = grid(c.findViewById(R.id.check_version_content))) != null && panel[0].getChildCount() == 21));
        GridView faces = panel[0];
        assertEquals("\uD83D\uDE00", ((TextView) faces.getChildAt(0)).getText().toString());
        assertTrue(faces.getChildAt(20).getBottom() <= faces.getHeight());
        faces.getChildAt(0).performClick();
        assertEquals("\uD83D\uDE00", input.getText().toString());
        c.findViewById(R.id.send_to).performClick();
        c.findViewById(R.id.session_btn).performClick();
        c.findViewById(R.id.info).performClick();
        ChatService chats = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        List<String> held = new ArrayList<>();
        assertTrue(held.toString(), AppLogin.idleUntil(() -> {
            held.clear();
            synchronized (server) {
                for (ChatService.Conversation s : chats.conversations.values())
                    for (KK.SessionMessage6e m : s.messages) held.add(s.type + "/" + s.typeId + " " + new String(m.content));
            }
            for (ChatSessionMessage m : ChatModule.getInstance().getSessionMessages(chat.getStringExtra("sessionID"), Float.MAX_VALUE, 9))
                if (m.msgStats != ChatSession.MSG_STATS_SEND_SUCCESS) return false;
            return held.size() == 3;
        }));
        assertTrue(held.toString(), held.get(0).startsWith("3/1 ") && held.get(0).contains("早上好")
                && held.get(1).contains("\uD83D\uDE00") && held.get(2).equals("3/1 latest"));
        // a long-press on a sent message of the chat opens its menu: Copy copies its text, Forward sends it to wangwu
        ((android.widget.EditText) c.findViewById(R.id.send_to_msg)).setText("收到通知");
        c.findViewById(R.id.send_to).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ArrayList<View> said = new ArrayList<>();
        c.findViewById(R.id.dept_text).findViewsWithText(said, "收到通知", View.FIND_VIEWS_WITH_TEXT);
        ChatScreenTest.press(said.get(0), true);
        ChatScreenTest.choose(ChatScreenTest.shownMenu(c), c.getString(R.string.m02_msg_control_copy));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) c.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("收到通知", clip.getPrimaryClip().getItemAt(0).getText().toString());
        ChatScreenTest.press(said.get(0), true);
        ChatScreenTest.choose(ChatScreenTest.shownMenu(c), c.getString(R.string.m02_msg_control_forward));
        AppLogin.nextStarted(c); // the chooser, which answers with wangwu
        com.lorretec.eweixin.portal.chatGroup.ChatGroupMember wangwu = new com.lorretec.eweixin.portal.chatGroup.ChatGroupMember();
        wangwu.memberID = 1003;
        com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender.getInstance().sendChooseContactorSelect(null, new ArrayList<>(Arrays.asList(wangwu)), "");
        assertTrue("forwarded", AppLogin.idleUntil(() -> {
            synchronized (server) {
                return chats.conversations.values().stream().anyMatch(s -> s.type == ChatService.P2P && s.messages.stream().anyMatch(m -> new String(m.content).contains("收到通知")));
            }
        }));
    }

    /** The chat's details page opened over it and closed with its Back, in a phone's order of steps. */
    private static void detailsAndBack(org.robolectric.android.controller.ActivityController<KKPublicChatActivity> chat) throws Exception {
        ChatScreenTest.press(chat.get().findViewById(R.id.image_info2), false);
        chat.pause();
        org.robolectric.android.controller.ActivityController<FollowPublicServActivity> details =
                Robolectric.buildActivity(FollowPublicServActivity.class, AppLogin.nextStarted(chat.get())).setup().visible();
        chat.stop();
        ChatScreenTest.press(details.get().findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9), false);
        assertTrue(details.get().isFinishing());
        details.pause();
        chat.restart().resume();
        details.stop().destroy();
    }

    @Test
    public void serviceChatOutlivesItsDetailsPage() throws Exception {
        AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> PublicServiceModule.getInstance().getPublicSrv(1) != null));
        Activity services = Robolectric.buildActivity(com.lorretec.eweixin.portalUI.publicservice.ShowPublicServActivity.class).setup().visible().get();
        ListView list = services.findViewById(R.id.show_list);
        assertTrue(AppLogin.idleUntil(() -> list.getChildCount() > 0));
        org.robolectric.android.controller.ActivityController<KKPublicChatActivity> chat = null;
        // twice: 公司公告's empty chat, its details and Back, then the chat's Back closes it; then once more
        for (int i = 0; i < 3; i++) {
            if (chat != null) {
                ChatScreenTest.press(chat.get().findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9), false);
                assertTrue(chat.get().isFinishing());
                chat.pause().stop().destroy();
            }
            ChatScreenTest.press(list.getChildAt(0), false);
            chat = Robolectric.buildActivity(KKPublicChatActivity.class, AppLogin.nextStarted(services)).setup().visible();
            detailsAndBack(chat);
        }
        String session = chat.getIntent().getStringExtra("sessionID");
        // a text sent then shows (its menu gives way to the input row first), and stays after the details page
        ChatScreenTest.press(chat.get().findViewById(R.id.listview_classify), false);
        ((EditText) chat.get().findViewById(R.id.send_to_msg)).setText("你好");
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the send button takes the place of "more"
        ChatScreenTest.press(chat.get().findViewById(R.id.send_to), false);
        assertTrue(AppLogin.idleUntil(() -> ChatModule.getInstance().getSessionMessages(session, Float.MAX_VALUE, 9).stream().anyMatch(m -> m.msgStats == ChatSession.MSG_STATS_SEND_SUCCESS)));
        detailsAndBack(chat);
        assertEquals(1, ChatModule.getInstance().getSessionMessages(session, Float.MAX_VALUE, 9).size());
        assertNotNull(showing(chat.get().findViewById(R.id.dept_text), "你好"));
    }

    /** The first view under root that shows this text. */
    private static View showing(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown()) return v;
        return null;
    }

    @Test
    public void publicAccountSearchAloneListsEveryHit() throws Exception {
        AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> com.lorretec.common.db.DBHelper.getInstance().getDB("portaluser") != null));
        for (int sid = 11; sid <= 15; sid++) {
            PublicSrv srv = new PublicSrv();
            srv.sid = sid;
            srv.name = "服务" + sid;
            com.lorretec.eweixin.portal.publicservice.PublicServiceDAO.savePublicSrv(srv, true, false);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SearchMultiActivity.startThisActivity(from, Arrays.asList(SearchMultiActivity.ShowType.CONTACTS, SearchMultiActivity.ShowType.OFFICIAL));
        SearchMultiActivity search = Robolectric.buildActivity(SearchMultiActivity.class, AppLogin.nextStarted(from)).setup().visible().get();
        ((EditText) search.findViewById(R.id.edit_text)).setText("服务");
        com.google.android.material.tabs.TabLayout tabs = search.findViewById(R.id.search_category_tab);
        tabs.getTabAt(2).select(); // all, people, public accounts
        View tab = search.findViewById(R.id.search_result_content);
        assertTrue("all five, not three", AppLogin.idleUntil(() -> tab.findViewById(R.id.search_content_rv) != null
                && ((ListView) tab.findViewById(R.id.search_content_rv)).getAdapter().getCount() >= 5));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void directorySearchFindsChatHistory() throws Exception {
        AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> ContactModule.getInstance().getPerson(1002) != null));
        KKChatMessageActivity chat = ChatScreenTest.open(ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, 1002, "李四", true).localSessionId);
        String[] said = {"周五讨论方案", "方案已更新", "方案第三版", "方案定稿"};
        for (String s : said) ChatScreenTest.type(chat, s);
        assertTrue(AppLogin.idleUntil(() -> ChatScreenTest.shown(chat).stream().filter(m -> m.msgStats == ChatSession.MSG_STATS_SEND_SUCCESS).count() == 4));

        // the Company Directory's search entry opens the global search; a typed word hides the categories
        ShowDeptActivity dept = Robolectric.buildActivity(ShowDeptActivity.class, new Intent()).setup().get();
        ChatScreenTest.press(dept.findViewById(R.id.search_btn), false);
        SearchMultiActivity multi = Robolectric.buildActivity(SearchMultiActivity.class, AppLogin.nextStarted(dept)).setup().get();
        EditText word = multi.findViewById(R.id.edit_text);
        ChatScreenTest.press(word, false);
        word.setText("方案");
        View root = multi.getWindow().getDecorView();
        String more = multi.getString(R.string.str_search_more) + multi.getString(R.string.str_search_chat_history);
        assertTrue(AppLogin.idleUntil(() -> showing(root, more) != null));
        assertFalse(multi.findViewById(R.id.scroll_content).isShown());
        // its "View More Chat History" shows the Chat History tab with the four hits
        ChatScreenTest.press(showing(root, more), false);
        View tab = multi.findViewById(R.id.search_result_content);
        assertTrue(AppLogin.idleUntil(() -> Arrays.stream(said).allMatch(s -> showing(tab, s) != null)));
        // its "View More" opens the message record search, whose hit (one chat) lists the chat's four
        ChatScreenTest.press(tab.findViewById(com.jrmf360.rplib.R.id.tvItemIcons), false);
        Intent records = AppLogin.nextStarted(multi);
        assertEquals("方案", records.getStringExtra("keyWord"));
        SearchMessageRecordActivity record = Robolectric.buildActivity(SearchMessageRecordActivity.class, records).setup().get();
        ListView hits = record.findViewById(R.id.search_list);
        assertTrue(AppLogin.idleUntil(() -> hits.isShown() && hits.getChildCount() == 1));
        ChatScreenTest.press(((ViewGroup) hits.getChildAt(0)).getChildAt(0), false);
        Intent list = AppLogin.nextStarted(record);
        assertEquals(SessionSearchMsgListActivity.class.getName(), list.getComponent().getClassName());
        Activity inChat = Robolectric.buildActivity(SessionSearchMsgListActivity.class, list).setup().get();
        assertEquals(4, ((ListView) inChat.findViewById(R.id.filemanager_item)).getAdapter().getCount());
        // a typed word with one hit: a tap on it opens the chat at that message
        ((EditText) record.findViewById(R.id.search_text)).setText("定稿");
        assertTrue(AppLogin.idleUntil(() -> ((ChatSessionSearchVO) hits.getAdapter().getItem(0)).msgList.size() == 1));
        ChatScreenTest.press(((ViewGroup) hits.getChildAt(0)).getChildAt(0), false);
        Intent at = AppLogin.nextStarted(record);
        assertEquals(KKChatMessageActivity.class.getName(), at.getComponent().getClassName());
        assertEquals(ChatScreenTest.last(chat).msgIndex, at.getFloatExtra("msgIndex", -1f), 0f);
        // Cancel leaves each search
        ChatScreenTest.press(record.findViewById(R.id.search_btn), false);
        assertTrue(record.isFinishing());
        ChatScreenTest.press(multi.findViewById(R.id.search_cancel_tv), false);
        assertTrue(multi.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void peopleViewMoreSearchesByKeyword() throws Exception {
        AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> ContactModule.getInstance().getPerson(1002) != null && !PortalInitor.getInstance().isSyncingData()));
        ShowDeptActivity dept = Robolectric.buildActivity(ShowDeptActivity.class, new Intent()).setup().get();
        ChatScreenTest.press(dept.findViewById(R.id.search_btn), false);
        SearchMultiActivity multi = Robolectric.buildActivity(SearchMultiActivity.class, AppLogin.nextStarted(dept)).setup().get();
        ((EditText) multi.findViewById(R.id.edit_text)).setText("li");
        View root = multi.getWindow().getDecorView();
        assertTrue(AppLogin.idleUntil(() -> showing(root, multi.getString(R.string.str_search_more2)) != null));
        // "View More" under the people hits searches in its remote mode: a part of Li Si's name finds her, a tap opens her card
        ChatScreenTest.press(showing(root, multi.getString(R.string.str_search_more2)), false);
        SearchContactsActivity more = Robolectric.buildActivity(SearchContactsActivity.class, AppLogin.nextStarted(multi)).setup().get();
        ListView hits = more.findViewById(R.id.search_list);
        assertTrue(AppLogin.idleUntil(() -> hits.isShown() && hits.getChildCount() == 1));
        ChatScreenTest.press(hits.getChildAt(0), false);
        assertEquals(1002, AppLogin.nextStarted(more).getIntExtra("userID", 0));
        // the search key with a word that matches no one shows No results
        EditText word = more.findViewById(R.id.search_text);
        word.setText("zzz");
        shadowOf(more).setCurrentFocus(word);
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppLogin.idleUntil(() -> more.findViewById(R.id.function_space).isShown()));
    }

    /** A colleague's card: SMS opens the composer at his mobile, though the call permission was never granted. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cardTextsWithoutCallPermission() throws Exception {
        AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> ContactModule.getInstance().getPerson(1002) != null));
        Activity card = Robolectric.buildActivity(ShowPersonDetailActivity.class, new Intent().putExtra("userID", 1002)).setup().get();
        ChatScreenTest.press(card.findViewById(R.id.camera_icon_line), false);
        Intent sms = AppLogin.nextStarted(card);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000002", sms.getDataString().replace(" ", "")); // the number as the card shows it, in groups
    }
}
