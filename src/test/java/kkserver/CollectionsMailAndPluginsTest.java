package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.lorretec.common.db.DBHelper;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.commonUI.EntranceActivity;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.email.Email;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePlugin;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.util.CollectMessageUtil;
import com.lorretec.eweixin.portalUI.email.ConfigActivity;
import com.lorretec.eweixin.portalUI.email.EmailDetailActivity;
import com.lorretec.eweixin.portalUI.email.EmailListActivity;
import com.lorretec.eweixin.portalUI.email.EmailWriteActivity;
import com.lorretec.eweixin.portalUI.featurePlugin.FeaturePluginListActivity;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.OfflinePushActionActivity;
import com.lorretec.eweixin.portalUI.setting.MyCollectionActivity;
import com.lorretec.eweixin.portalUI.setting.MyCollectionCommonDetail;
import com.selnotix.kkplus.R;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * zhangsan's collections list draws his collected messages, opens one's details (sender and text)
 * and deletes one, and his voice favourites; a mail from zhangsan
 * is in lisi's mail list, she reads it in its screen, and the reply and the forward to wangwu that
 * its menu starts reach their mailboxes; the feature-plugin list offers the mail assistant, which
 * lisi enables and whose keep-days she sets by a finger's tap; a push whose payload is no JSON object is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsMailAndPluginsTest {
    private final KKServer server;

    public CollectionsMailAndPluginsTest() throws Exception {
        server = KKServer.start(0, null);
    }

    /** The favourites screens opened, closed after each test: a connection change of the next one would reach them. */
    private static final List<org.robolectric.android.controller.ActivityController<MyCollectionActivity>> opened = new ArrayList<>();

    private static MyCollectionActivity openFavourites() {
        opened.add(Robolectric.buildActivity(MyCollectionActivity.class).setup().visible());
        return opened.get(opened.size() - 1).get();
    }

    @After
    public void stop() {
        for (org.robolectric.android.controller.ActivityController<MyCollectionActivity> c : opened) c.pause().stop().destroy();
        opened.clear();
        PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        server.stop();
    }

    @Test
    public void pushThatIsNoJsonObjectIsIgnored() {
        OfflinePushActionActivity push = Robolectric.buildActivity(OfflinePushActionActivity.class,
                new Intent().putExtra("data", "not json")).setup().get();
        assertTrue(push.isFinishing());
        assertEquals(EntranceActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
    }

    /** The subjects in a user's mailbox on the server. */
    private String mailbox(int user) {
        synchronized (server) {
            JsonObject boxes = server.data.getAsJsonObject("mailboxes");
            return boxes == null || boxes.get("" + user) == null ? "" : boxes.get("" + user).toString();
        }
    }

    /** Writes a mail in the write screen that the intent opens (recipient typed when given) and sends it. */
    private static void write(Intent intent, String to, String subject, String content) throws Exception {
        EmailWriteActivity w = Robolectric.buildActivity(EmailWriteActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the address areas are made after the first layout
        if (to != null) {
            ((EditText) w.findViewById(R.id.input_line)).append(to);
            ((EditText) w.findViewById(R.id.input_line)).append(" "); // a space ends the address
        }
        if (subject != null) ((EditText) w.findViewById(R.id.input)).setText(subject);
        ((EditText) w.findViewById(R.id.chat_item_chat_content)).setText(content);
        w.findViewById(R.id.image_info2).performClick();
        assertTrue(AppLogin.shownTexts().toString(), AppLogin.idleUntil(w::isFinishing));
    }

    /** Opens the mail screen's menu and taps its item with a finger; returns the screen that the item starts. */
    private static Intent menu(EmailDetailActivity detail, String item) {
        detail.findViewById(R.id.image_info2).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the menu's window is laid out
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (((TextView) items.getChildAt(i).findViewById(R.id.text_size_info3)).getText().toString().equals(item)) {
                ChatScreenTest.press(items.getChildAt(i).findViewById(R.id.iv_delete), false); // each entry is a row that takes a finger
            }
        }
        return shadowOf(detail).getNextStartedActivity();
    }

    /** The collected row that the list shows. */
    private static View collected(ListView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof com.lorretec.eweixin.portalUI.collection.CollectionItem) return rows.getChildAt(i);
        }
        throw new AssertionError("no collected row shown");
    }

    @Test
    public void collectionsMailAndFeaturePlugins() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppLogin.loginAs(server, "zhangsan", "123456");

        // zhangsan collects two of lisi's messages from their chat
        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, 1002, "李四", false);
        int[] collected = {0};
        Handler done = new Handler(Looper.getMainLooper(), m -> { collected[0] += m.what; return true; });
        for (int id : new int[] {71, 72}) {
            ChatSessionMessage m = new ChatSessionMessage();
            m.msgID = id;
            m.contentType = EContentType.Text;
            m.content = "{\"content\":[{\"type\":0,\"text\":\"消息" + id + "\"}]}";
            m.senderId = 1002;
            m.senderName = "李四";
            m.localSessionId = session.localSessionId;
            CollectMessageUtil.doCollectMessage(m, session, RuntimeEnvironment.getApplication(), done, 1, 100);
        }
        assertTrue(AppLogin.idleUntil(() -> collected[0] == 2));

        // the collections list draws both rows; one is deleted on the server and from the list
        MyCollectionActivity list = openFavourites();
        ListView rows = list.findViewById(R.id.listview_email_record);
        assertTrue(AppLogin.idleUntil(() -> rows.getAdapter() != null && ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2));
        ListAdapter collections = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        List<String> texts = new ArrayList<>();
        View row = null;
        for (int i = 1; i >= 0; i--) { // drawn as the list draws its rows
            row = collections.getView(i, null, rows);
            row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, 720, row.getMeasuredHeight());
            texts.add(((TextView) row.findViewById(R.id.tv_content_top)).getText().toString());
        }
        assertEquals(new java.util.HashSet<>(Arrays.asList("消息71", "消息72")), new java.util.HashSet<>(texts));
        // a tap on one opens its details: lisi, the sender, over its text
        rows.performItemClick(null, 1, 0);
        MyCollectionCommonDetail details = Robolectric.buildActivity(MyCollectionCommonDetail.class, AppLogin.nextStarted(list)).setup().get();
        TextView sender = details.findViewById(R.id.user_name);
        ViewGroup content = details.findViewById(R.id.vpn_name);
        assertTrue(AppLogin.idleUntil(() -> sender.getHeight() > 0 && content.getHeight() > 0));
        assertTrue(sender.getText().toString().matches("李四|Li Si")); // his name, in the language shown
        assertTrue(texts.contains(((TextView) content.getChildAt(0)).getText().toString()));
        details.finish();
        row.findViewById(R.id.layout_sound_notify).performClick();
        assertTrue(AppLogin.idleUntil(() -> collections.getCount() == 1));
        synchronized (server) {
            assertEquals(1, server.data.getAsJsonObject("collections").getAsJsonArray("1001").size());
        }
        // a long-press on the row left (drawn first) opens its menu: Forward sends it to wangwu, Delete takes it away
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        ChatScreenTest.press(collected(rows), true);
        ChatScreenTest.choose(ChatScreenTest.shownMenu(list), list.getString(R.string.m05_str_mysetting_collection_forword));
        AppLogin.nextStarted(list); // the chooser, which answers with wangwu
        com.lorretec.eweixin.portal.chatGroup.ChatGroupMember wangwu = new com.lorretec.eweixin.portal.chatGroup.ChatGroupMember();
        wangwu.memberID = 1003;
        com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender.getInstance().sendChooseContactorSelect(null, new ArrayList<>(Arrays.asList(wangwu)), "");
        ChatService chats = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        assertTrue("forwarded", AppLogin.idleUntil(() -> {
            synchronized (server) {
                return chats.conversations.values().stream().anyMatch(c -> c.type == ChatService.P2P && c.pair != null && c.pair[0] + c.pair[1] == 1001 + 1003
                        && c.messages.stream().anyMatch(m -> new String(m.content, StandardCharsets.UTF_8).contains(texts.get(0)))); // the row drawn first is left
            }
        }));
        ChatScreenTest.press(collected(rows), true);
        ChatScreenTest.choose(ChatScreenTest.shownMenu(list), list.getString(R.string.m05_str_mysetting_collection_delete));
        assertTrue(AppLogin.idleUntil(() -> collections.getCount() == 0));

        // zhangsan mails lisi
        assertTrue(EmailModule.getInstance().isEnabled());
        write(new Intent(RuntimeEnvironment.getApplication(), EmailWriteActivity.class)
                .putStringArrayListExtra(EmailWriteActivity.EXTRA_REC_LIST, new ArrayList<>(Arrays.asList("lisi@example.com"))), null, "周报", "本周完成登录");
        assertTrue(mailbox(1002), mailbox(1002).contains("周报"));

        boolean[] out = {false};
        UserManager.getInstance().logout((code, o) -> out[0] = true);
        assertTrue(AppLogin.idleUntil(() -> out[0]));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(AppLogin.idleUntil(() -> CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT
                && DBHelper.getInstance().getDB("portaluser") == null)); // zhangsan's database is closed 1.5 s after the logout
        assertNotNull(AppLogin.login(login, "lisi", "123456"));

        // the feature-plugin list offers the mail assistant; lisi enables it
        FeaturePluginListActivity plugins = Robolectric.buildActivity(FeaturePluginListActivity.class).setup().get();
        ListView pluginRows = plugins.findViewById(com.jrmf360.rplib.R.id.ll_add_card);
        assertEquals("邮件助手", ((FeaturePlugin) pluginRows.getAdapter().getItem(0)).displayName);
        pluginRows.performItemClick(null, 0, 0);
        Intent config = shadowOf(plugins).getNextStartedActivity();
        assertEquals(ConfigActivity.class.getName(), config.getComponent().getClassName());
        ConfigActivity c = Robolectric.buildActivity(ConfigActivity.class, config).setup().get();
        c.findViewById(R.id.file_layout).performClick();
        assertTrue(AppLogin.idleUntil(() -> FeaturePluginManager.getInstance().getFeaturePlugin("emailAssit").isTurnOn));
        // its session in Messages is dated now (sessions keep seconds)
        ChatSession[] found = new ChatSession[1];
        assertTrue(AppLogin.idleUntil(() -> {
            for (ChatSession s : ChatModule.getInstance().getRecentSessionList(0, 20)) if (s.sessionType == EMessageSessionType.FeaturePlugin) found[0] = s;
            return found[0] != null;
        }));
        ChatSession assistant = found[0];
        assertTrue("dated now", Math.abs(assistant.lastActiveTime - System.currentTimeMillis() / 1000) < 600);

        // lisi's mail list shows zhangsan's mail; she reads it, replies and forwards it to wangwu
        assertTrue(AppLogin.idleUntil(() -> EmailModule.getInstance().getEmails(10).size() == 1));
        // the assistant's keep-days: a finger on the days' text of the 7 days row keeps mail 7 days
        c.findViewById(R.id.sideBar).performClick();
        com.lorretec.eweixin.portalUI.email.ConfigActivity2 keep = Robolectric.buildActivity(com.lorretec.eweixin.portalUI.email.ConfigActivity2.class, shadowOf(c).getNextStartedActivity()).setup().get();
        ListView days = keep.findViewById(R.id.setting_list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ChatScreenTest.press(days.getChildAt(1).findViewById(R.id.oauth_login_view), false);
        assertTrue(AppLogin.idleUntil(() -> EmailModule.getInstance().getMaintainPeroid() == 7));
        // a finger on the box of the row already kept, once ticked, leaves it ticked
        assertTrue(AppLogin.idleUntil(() -> ((android.widget.CheckBox) days.getChildAt(1).findViewById(R.id.sendMsgStr)).isChecked()));
        android.widget.CheckBox kept = days.getChildAt(1).findViewById(R.id.sendMsgStr);
        ChatScreenTest.press(kept, false);
        assertTrue(kept.isChecked());
        org.robolectric.android.controller.ActivityController<EmailListActivity> list2 = Robolectric.buildActivity(EmailListActivity.class, new Intent().putExtra("plugin_code", "emailAssit")).setup();
        EmailListActivity mails = list2.get();
        ListView mailRows = mails.findViewById(com.jrmf360.rplib.R.id.tv_cardType);
        assertEquals("周报", ((Email) mailRows.getAdapter().getItem(0)).subject);
        mailRows.performItemClick(null, 0, 0);
        Intent read = shadowOf(mails).getNextStartedActivity();
        assertEquals(EmailDetailActivity.class.getName(), read.getComponent().getClassName());
        Email mail = EmailModule.getInstance().getEmail(read.getStringExtra(EmailDetailActivity.EXTRA_MAIL_UID));
        // the mail's screen downloads its content and shows it in place of the loading and failure pages
        EmailDetailActivity detail = Robolectric.buildActivity(EmailDetailActivity.class, read).setup().visible().get();
        assertTrue(AppLogin.idleUntil(() -> detail.findViewById(R.id.view_web).getVisibility() == View.VISIBLE));
        String shown = shadowOf((WebView) detail.findViewById(R.id.wv_content)).getLastLoadedUrl();
        assertEquals("file://" + EmailModule.getInstance().buildContentFilePath(mail.uid), shown);
        assertTrue(new String(Files.readAllBytes(Paths.get(shown.substring(7))), StandardCharsets.UTF_8).contains("本周完成登录"));
        // reply and forward from the mail screen's menu
        write(menu(detail, "回复"), null, null, "收到");
        assertTrue(mailbox(1001), mailbox(1001).contains("Re:周报"));
        write(menu(detail, "转发"), "wangwu@example.com", null, "请看");
        assertTrue(mailbox(1003), mailbox(1003).contains("Fwd:周报"));
        // a mail that reaches lisi while she runs shows in her open mail list at once
        write(new Intent(RuntimeEnvironment.getApplication(), EmailWriteActivity.class)
                .putStringArrayListExtra(EmailWriteActivity.EXTRA_REC_LIST, new ArrayList<>(Arrays.asList("lisi@example.com"))), null, "会议", "三点开会");
        assertTrue(AppLogin.idleUntil(() -> mailRows.getAdapter().getCount() == 2));
        assertEquals("会议", ((Email) mailRows.getAdapter().getItem(0)).subject);
        // the assistant's session, named and drawn from the plug-in, counts the two new mails until the mail list shows again, and goes when the plug-in is off
        write(new Intent(RuntimeEnvironment.getApplication(), EmailWriteActivity.class)
                .putStringArrayListExtra(EmailWriteActivity.EXTRA_REC_LIST, new ArrayList<>(Arrays.asList("lisi@example.com"))), null, "午餐", "十二点");
        ChatModule chat = ChatModule.getInstance();
        String id = chat.getLocalSessionId(EMessageSessionType.FeaturePlugin, "emailAssit");
        assertTrue(AppLogin.idleUntil(() -> chat.getChatSession(id).maxMessageIndex - chat.getChatSession(id).userReadIndex == 2));
        // a mail right after another (mostly of the same minute, the time being text to the minute) is newest in the list and on the assistant's row
        assertTrue(AppLogin.idleUntil(() -> mailRows.getAdapter().getCount() == 3));
        assertEquals("午餐", ((Email) mailRows.getAdapter().getItem(0)).subject);
        assertTrue(chat.getChatSession(id).lastMsgContent, chat.getChatSession(id).lastMsgContent.endsWith("午餐"));
        assertEquals("邮件助手", chat.getChatSession(id).typeName);
        assertNotNull(FeaturePluginManager.getInstance().getPluginIcon(chat.getChatSession(id).createrName));
        list2.pause().resume();
        assertEquals(0, chat.getChatSession(id).maxMessageIndex - chat.getChatSession(id).userReadIndex);
        assertEquals(0, FeaturePluginManager.getInstance().turnFeaturePlugin("emailAssit", false));
        assertNull(chat.getChatSession(id));
    }

    /** zhangsan collects lisi's message whose text a mention of wangwu follows; the favourites' search finds it by its text. */
    @Test
    public void favouritesSearchFindsTextBeforeAMention() throws Exception {
        AppLogin.loginAs(server, "zhangsan", "123456");
        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, 1002, "李四", false);
        ChatSessionMessage m = new ChatSessionMessage();
        m.msgID = 73;
        m.contentType = EContentType.PicText;
        m.content = "{\"content\":[{\"type\":0,\"text\":\"请看方案 \"},{\"type\":2,\"replyMemberID\":1003,\"replyMemberName\":\"王五\"}]}";
        m.senderId = 1002;
        m.senderName = "李四";
        m.localSessionId = session.localSessionId;
        CollectMessageUtil.doCollectMessage(m, session, RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()), 1, 100);
        assertTrue(AppLogin.idleUntil(() -> com.lorretec.eweixin.portal.collect.CollectModule.getInstance().getCollectionMsgByMsgID("73") != null));
        com.lorretec.eweixin.portalUI.search.SearchCollectionActivity search =
                Robolectric.buildActivity(com.lorretec.eweixin.portalUI.search.SearchCollectionActivity.class).setup().visible().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("方案");
        ListView found = search.findViewById(R.id.search_list);
        assertTrue(AppLogin.idleUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
    }

    /**
     * zhangsan collects two of lisi's voice messages and a file of his by long-press, Favorite: My
     * Favorites, once its sync with the server is over, draws each voice with its length and time, its
     * Delete under the row; on a new device (his data cleared, signed in again) the sync brings them
     * back with their lengths and the file's name, and no band shows above the rows.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void voiceFavouritesShowTheirLength() throws Exception {
        AppLogin.loginAs(server, "zhangsan", "123456");
        ChatModule chat = ChatModule.getInstance();
        ChatSession session = chat.startChatSession(EMessageSessionType.P2P, 1002, "李四", true);
        KKChatMessageActivity screen = ChatScreenTest.open(session.localSessionId);
        ChatScreenTest.type(screen, "你好"); // the chat begins on the server
        assertTrue(AppLogin.idleUntil(() -> ChatScreenTest.last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        java.io.File voice = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "v.amr");
        Files.write(voice.toPath(), "#!AMR\n voice".getBytes(StandardCharsets.UTF_8));
        ChatService service = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        for (int second : new int[] {3, 5}) {
            int shown = ChatScreenTest.shown(screen).size();
            byte[] content = chat.generateSoundMsgJson(voice.getPath(), second).getBytes(StandardCharsets.UTF_8);
            synchronized (server) {
                for (ChatService.Conversation c : service.conversations.values()) {
                    if (c.type == ChatService.P2P && c.pair[0] + c.pair[1] == 1001 + 1002) {
                        service.send(c, new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, 1002, "", "", "", 0, 0, 0,
                                EContentType.Sound.value(), content, "", 0, 0, 0, "", 0, KK.EState.InValid, null, null));
                    }
                }
            }
            assertTrue(AppLogin.idleUntil(() -> ChatScreenTest.shown(screen).size() == shown + 1));
            ChatScreenTest.menu(ChatScreenTest.lastRow(screen), screen.getString(R.string.m02_msg_control_collection));
            assertTrue(AppLogin.idleUntil(() -> server.data.getAsJsonObject("collections") != null
                    && server.data.getAsJsonObject("collections").getAsJsonArray("1001").size() == (second == 3 ? 1 : 2)));
        }
        java.io.File contract = new java.io.File(com.lorretec.easymi.Constants.ROOTDIR, "合同.pdf"); // Local Files -> Send to Colleague
        Files.write(contract.toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        com.lorretec.eweixin.portal.chatGroup.ChatGroupMember lisi = new com.lorretec.eweixin.portal.chatGroup.ChatGroupMember();
        lisi.memberID = 1002;
        chat.sendFileMsg(com.lorretec.eweixin.portal.file.KKFile.buildKKFileWithLocalFile(contract.getPath()), Arrays.asList(lisi), null);
        assertTrue(AppLogin.idleUntil(() -> ChatScreenTest.shown(screen).size() == 4 && ChatScreenTest.last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        ChatScreenTest.menu(ChatScreenTest.lastRow(screen), screen.getString(R.string.m02_msg_control_collection));
        assertTrue(AppLogin.idleUntil(() -> server.data.getAsJsonObject("collections").getAsJsonArray("1001").size() == 3));
        screen.finish();
        favourites();

        PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        AppLogin.loginAs(server, "zhangsan", "123456");
        ListView rows = favourites();
        assertEquals("no band above the rows", 0, rows.getChildAt(0).getHeight());
        assertEquals("合同.pdf", ((TextView) rows.getChildAt(1).findViewById(com.jrmf360.rplib.R.id.single_sure)).getText().toString());
    }

    /** My Favorites once synced: its voice rows draw their lengths (3" and 5"), times and Delete under the row. */
    private static ListView favourites() throws Exception {
        MyCollectionActivity list = openFavourites();
        java.lang.reflect.Field synced = MyCollectionActivity.class.getDeclaredField("isLoadOver");
        synced.setAccessible(true);
        ListView rows = list.findViewById(R.id.listview_email_record);
        List<String> lengths = new ArrayList<>();
        assertTrue(AppLogin.idleUntil(() -> {
            try {
                return synced.getBoolean(list) && rows.getChildCount() >= 4;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.swipe);
            if (row == null || row.findViewById(R.id.sound_duration) == null) continue;
            lengths.add(((TextView) row.findViewById(R.id.sound_duration)).getText().toString());
            TextView time = row.findViewById(com.jrmf360.rplib.R.id.iv_loading);
            assertTrue(time.getText().length() > 0 && time.getHeight() > 0 && time.getRight() <= row.getWidth());
            assertTrue("Delete is under the row", row.findViewById(R.id.layout_sound_notify).getLeft() >= row.getWidth());
        }
        assertEquals(new java.util.HashSet<>(Arrays.asList("3\"", "5\"")), new java.util.HashSet<>(lengths));
        assertEquals(2, lengths.size());
        return rows;
    }
}
