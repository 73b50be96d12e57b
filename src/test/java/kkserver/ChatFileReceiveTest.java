package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.chat.ChatRecordItemDetailActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageMoreActivity;
import com.lorretec.eweixin.portalUI.item.MergeItemReceive;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import android.widget.TextView;
import com.lorretec.common.db.DBHelper;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.file.DownloadRecordDAO;
import com.lorretec.eweixin.portal.file.IMFileHistory;
import com.lorretec.eweixin.portal.file.IMFileInfo;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.file.ShowFilePreviewActivity;
import com.lorretec.eweixin.portalUI.file.ShowSessionFilesActivity;
import com.lorretec.eweixin.portalUI.file.X5Activity;
import com.lorretec.eweixin.portalUI.item.FileItemReceive;
import com.lorretec.eweixin.portalUI.item.MessageItem;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.selnotix.kkplus.R;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * lisi sends zhangsan a file from Local Files (Send to Colleague); zhangsan (after lisi logs out on
 * the same device) finds it as a file row in his phone chat, previews it online, downloads and opens
 * it (its preview offers Open from then on), and sees it with its history in the session's Chat Files.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFileReceiveTest {
    private KKServer server;

    @After
    public void stop() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        if (server != null) server.stop();
    }

    /** lisi logs out; zhangsan logs in on the same device, as ChatServerTest does. */
    private static void zhangsanLogsIn() throws Exception {
        int[] done = {-1};
        UserManager.getInstance().logout((code, o) -> done[0] = code);
        assertTrue(AppLogin.idleUntil(() -> done[0] == 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") == null));
        assertNotNull(AppLogin.login(login, "zhangsan", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
    }

    @Test
    public void aReceivedFileRowPreviewsDownloadsOpensAndIsInChatFiles() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "lisi", "123456");
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        byte[] bytes = "%PDF-1.4 contract".getBytes(StandardCharsets.UTF_8);
        File contract = new File(Constants.ROOTDIR, "合同.pdf");
        Files.write(contract.toPath(), bytes);
        // Local Files -> Send to Colleague: the local file is uploaded before it goes
        ChatGroupMember colleague = new ChatGroupMember();
        colleague.memberID = 1001;
        ChatModule.getInstance().sendFileMsg(KKFile.buildKKFileWithLocalFile(contract.getPath()), Arrays.asList(colleague), null);
        String sid = ChatModule.getInstance().getLocalSessionId(EMessageSessionType.P2P, 1001);
        assertTrue(AppLogin.idleUntil(() -> ChatModule.getInstance().getMessageByLocaMsgIDX(sid, ChatModule.getInstance().getLastestMsgLocalMsgId(sid)).msgStats
                == ChatSession.MSG_STATS_SEND_SUCCESS));
        String uri = new org.json.JSONObject(ChatModule.getInstance().getMessageByLocaMsgIDX(sid, ChatModule.getInstance().getLastestMsgLocalMsgId(sid)).content).getString("uri");
        assertTrue(uri, !uri.isEmpty() && !uri.equals(contract.getPath())); // the upload's address

        zhangsanLogsIn();
        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, 1002, "李四", true);
        KKChatMessageActivity screen = ChatScreenTest.open(session.localSessionId);
        assertTrue("the file", AppLogin.idleUntil(() -> ChatScreenTest.last(screen) != null
                && ChatScreenTest.last(screen).contentType == EContentType.File));
        MessageItem row = ChatScreenTest.lastRow(screen);
        assertTrue(row instanceof FileItemReceive);

        // a tap on the file opens its preview, which shows the server's online reader
        row.findViewById(com.jrmf360.rplib.R.id.tv_back).performClick();
        Intent opened = AppLogin.nextStarted(screen);
        assertEquals(ShowFilePreviewActivity.class.getName(), opened.getComponent().getClassName());
        ShowFilePreviewActivity preview = Robolectric.buildActivity(ShowFilePreviewActivity.class, opened).setup().get();
        WebView web = preview.findViewById(R.id.cameraBG);
        assertTrue("online preview", AppLogin.idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/onlineReader/Reader.jsp")));
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        // download, then open: the bar under the page shows Download and Forward
        TextView down = preview.findViewById(R.id.tv_file_down);
        int[] at = new int[2];
        for (TextView action : new TextView[] {down, preview.findViewById(R.id.tv_file_forward)}) {
            action.getLocationInWindow(at);
            assertTrue(action.getText() + " on the screen", action.isShown() && action.getHeight() > 0
                    && at[1] >= preview.findViewById(R.id.webView_container).getBottom() && at[1] + action.getHeight() <= preview.getWindow().getDecorView().getHeight());
        }
        Thread.sleep(900); // the app drops a tap within 800 ms of the last one
        down.performClick();
        String open = preview.getString(R.string.m07_show_file_content_action_open);
        assertTrue("downloaded", AppLogin.idleUntil(() -> open.equals(down.getText().toString())));
        KKFile file = (KKFile) opened.getSerializableExtra("kkFileObj");
        Thread.sleep(900);
        down.performClick();
        Intent viewer = AppLogin.nextStarted(preview);
        assertEquals(X5Activity.class.getName(), viewer.getComponent().getClassName());
        assertArrayEquals(bytes, Files.readAllBytes(new File(viewer.getStringExtra("filePath")).toPath()));
        // its preview, opened again, offers Open from the stored download record, which reads back as stored
        assertEquals("合同.pdf", DownloadRecordDAO.getDownloadRecordFileId(file.file_id).name);
        TextView again = Robolectric.buildActivity(ShowFilePreviewActivity.class, opened).setup().get().findViewById(R.id.tv_file_down);
        assertTrue(again.getText().toString(), AppLogin.idleUntil(() -> open.equals(again.getText().toString())));

        // Chat Files of the session lists it, with its history
        ChatSession stored = ChatModule.getInstance().getChatSession(session.localSessionId); // with the server's session id
        ShowSessionFilesActivity files = Robolectric.buildActivity(ShowSessionFilesActivity.class, new Intent()
                .putExtra("sessionID", stored.serverSessionId).putExtra("localSessionID", stored.localSessionId)).setup().get();
        android.widget.ListAdapter rows = ((android.widget.ListView) files.findViewById(R.id.rl_my_rp)).getAdapter();
        assertTrue(AppLogin.idleUntil(() -> rows.getCount() == 1));
        assertEquals("合同.pdf", ((IMFileInfo) rows.getItem(0)).getFileName());
        assertEquals(file.file_id, ((IMFileInfo) rows.getItem(0)).getMsgId()); // its message, as stored
        IMFileHistory his = IMFileManager.getInstance().getIMFileHis(file.file_id);
        assertNotNull(his);
        assertEquals(uri, his.getFileUri());
    }

    /**
     * lisi ticks three of her texts and a picture on the multi-select screen and forwards them as one chat record
     * to zhangsan: his chat shows its title and first lines, and a tap opens its details, each text
     * under its sender, and the picture, which a tap opens big.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aReceivedChatRecordShowsItsLinesAndATapOpensItsDetails() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "lisi", "123456");
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        // her name and her colleagues come 1.5 s after her first sign-in; the merged record is titled with both
        assertTrue(AppLogin.idleUntil(() -> UserManager.getInstance().getCurrUser().getUserRealName() != null
                && ContactModule.getInstance().getPerson(1001) != null));
        ActivityController<KKChatMessageActivity> lisi = Robolectric.buildActivity(KKChatMessageActivity.class, new Intent().putExtra("sessionID",
                ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, 1001, "张三", true).localSessionId)).setup();
        String[] texts = {"早上好", "会议改到三点", "请带上报告"};
        for (String text : texts) {
            ChatScreenTest.type(lisi.get(), text);
            assertTrue(AppLogin.idleUntil(() -> ChatScreenTest.last(lisi.get()).content.contains(text)
                    && ChatScreenTest.last(lisi.get()).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        }
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        EWeixinBroadcastSender.getInstance().sendMultiPicBC(new ArrayList<>(Arrays.asList(photo.getPath()))); // as the album answers
        assertTrue(AppLogin.idleUntil(() -> ChatScreenTest.last(lisi.get()).contentType == EContentType.PicText
                && ChatScreenTest.last(lisi.get()).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        ChatScreenTest.menu(ChatScreenTest.lastRow(lisi.get()), lisi.get().getString(R.string.m02_msg_control_more));
        KKChatMessageMoreActivity more = Robolectric.buildActivity(KKChatMessageMoreActivity.class, AppLogin.nextStarted(lisi.get())).setup().get();
        ListView picking = more.findViewById(R.id.dept_text);
        for (int i = 0; i < 4; i++) {
            picking.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            ChatScreenTest.press(((ViewGroup) picking.getChildAt(i - picking.getFirstVisiblePosition())).getChildAt(0), false); // ticks it
        }
        ChatScreenTest.press(more.findViewById(R.id.set_favorit_layout), false); // Forward: one by one, or merged
        ChatScreenTest.press(shown(more.getString(R.string.m02_msg_control_merge_forward)), false);
        AppLogin.nextStarted(more); // the chooser answers with zhangsan
        EWeixinBroadcastSender.getInstance().sendChooseContactorSelect(null, new ArrayList<>(Arrays.asList(colleague(1001))), "");
        assertTrue(AppLogin.idleUntil(() -> ChatScreenTest.last(lisi.get()).contentType == EContentType.ChatRecord
                && ChatScreenTest.last(lisi.get()).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        com.lorretec.eweixin.portal.chat.ChatSessionMessage sent = ChatScreenTest.last(lisi.get()); // the record's picture comes down to lisi's record too
        assertTrue(AppLogin.idleUntil(() -> ChatModule.getInstance().getMessageRes(sent.localSessionId, sent.localMsgID).get(0).resState
                == com.lorretec.eweixin.portal.chat.ResState.SUCCESS));
        lisi.pause().stop().destroy();

        zhangsanLogsIn();
        KKChatMessageActivity screen = ChatScreenTest.open(ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, 1002, "李四", true).localSessionId);
        assertTrue("the record", AppLogin.idleUntil(() -> ChatScreenTest.last(screen) != null
                && ChatScreenTest.last(screen).contentType == EContentType.ChatRecord));
        ListView list = ChatScreenTest.list(screen);
        java.util.function.Supplier<View> shownRow = () -> list.getChildAt(ChatScreenTest.shown(screen).size() - 1 + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        // scrolled down to the newest row, as a finger does: when the messages come while the screen opens, the list can stay at its top
        assertTrue(AppLogin.idleUntil(() -> {
            list.setSelection(list.getCount() - 1);
            return shownRow.get() instanceof MergeItemReceive;
        }));
        View row = shownRow.get();
        List<String> lines = texts(row);
        String lisiName = ContactModule.getInstance().getPerson(1002).getNameN18i();
        assertTrue(lines.toString(), lines.contains(screen.getString(R.string.m02_chatrecord_msg_title_p2p, "李四", "张三")));
        for (String text : texts) assertTrue(lines.toString(), lines.contains(lisiName + ":" + text));

        ChatScreenTest.press(row.findViewById(R.id.vpn_name), false);
        Intent opened = AppLogin.nextStarted(screen);
        assertEquals(ChatRecordItemDetailActivity.class.getName(), opened.getComponent().getClassName());
        ChatRecordItemDetailActivity detail = Robolectric.buildActivity(ChatRecordItemDetailActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(detail.findViewById(com.jrmf360.rplib.R.id.iv_bankCardIcon));
        for (String text : texts) assertEquals(lisiName, shown.get(shown.indexOf(text) - 2)); // name, time, text
        ListView record = detail.findViewById(com.jrmf360.rplib.R.id.iv_bankCardIcon); // the record's picture comes down and shows; a finger on it opens it big
        record.setSelection(3);
        View[] picture = new View[1];
        assertTrue("the record's picture", AppLogin.idleUntil(() -> {
            for (View v : all(record)) if (v instanceof com.lorretec.eweixin.portalUI.item.PicItemView) picture[0] = v.findViewById(R.id.phonell);
            return picture[0] != null && picture[0].isShown() && picture[0].isClickable() && ((android.widget.ImageView) picture[0]).getDrawable() != null;
        }));
        ChatScreenTest.press(picture[0], false);
        Intent big = AppLogin.nextStarted(detail);
        assertEquals(com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity.class.getName(), big.getComponent().getClassName());
        Robolectric.buildActivity(com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity.class, big).setup(); // it shows the picture it is given
    }

    private static ChatGroupMember colleague(int id) {
        ChatGroupMember m = new ChatGroupMember();
        m.memberID = id;
        return m;
    }

    /** The text view in the app's windows that shows this text. */
    private static TextView shown(String text) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            for (View v : all(wm.getRootView(name))) {
                if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
            }
        }
        return null;
    }

    /** The texts shown under a view, in order. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : all(root)) if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    private static List<View> all(View v) {
        List<View> views = new ArrayList<>(Arrays.asList(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views.addAll(all(((ViewGroup) v).getChildAt(i)));
        return views;
    }
}
