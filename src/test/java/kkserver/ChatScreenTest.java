package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.chat.ChooseFileActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.AddFriendGroupActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageMoreActivity;
import com.lorretec.eweixin.portalUI.chat.PhoneMeetingView;
import com.lorretec.eweixin.portalUI.chat.chatinfo.ChatMediaClassifyActivity;
import com.lorretec.eweixin.portalUI.chat.util.BigPicScanActivity;
import com.lorretec.eweixin.portalUI.chat.video.IMCameraActivity;
import com.lorretec.eweixin.portalUI.chat.video.VideoPlayerActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorretec.eweixin.portalUI.contact.SelectContactorActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portal.chat.MessageResVideo;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portalUI.item.VideoItemReceive;
import com.lorretec.eweixin.portalUI.item.VideoItemSend;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import com.lorretec.eweixin.portalUI.funcplugin.newworkspace.NewWorkSpaceFragment;
import com.lorretec.eweixin.portalUI.item.BaseItemAdapter;
import com.lorretec.eweixin.portalUI.item.FileItemReceive;
import com.lorretec.eweixin.portalUI.item.MessageItem;
import com.lorretec.eweixin.portalUI.item.PicItemReveive;
import com.lorretec.eweixin.portalUI.item.PicItemSend;
import com.lorretec.eweixin.portalUI.item.SoundItemSend;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MenuItem;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;
import com.selnotix.kkplus.R;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * zhangsan, logged in through the app's screens, chats with lisi on the phone chat screen
 * (KKChatMessageActivity) against the server replacement; lisi's side is the server's own session
 * (his messages go through ChatService.send, as from his device). On a phone-sized screen in NATIVE graphics, as a
 * device draws it: the long-press menu decodes its page arrows as bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ChatScreenTest {
    private KKServer server;

    @After
    public void stop() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        if (server != null) server.stop();
    }

    static KKChatMessageActivity open(String localSessionId) {
        return Robolectric.buildActivity(KKChatMessageActivity.class, new Intent().putExtra("sessionID", localSessionId)).setup().get();
    }

    static ListView list(KKChatMessageActivity screen) {
        return screen.findViewById(R.id.dept_text);
    }

    static BaseItemAdapter adapter(KKChatMessageActivity screen) {
        return (BaseItemAdapter) ((HeaderViewListAdapter) list(screen).getAdapter()).getWrappedAdapter();
    }

    /** The messages the screen shows. */
    static List<ChatSessionMessage> shown(KKChatMessageActivity screen) {
        return adapter(screen).getDatas();
    }

    /** The row the screen's list builds for a message. */
    static MessageItem row(KKChatMessageActivity screen, int position) {
        return (MessageItem) adapter(screen).getView(position, null, list(screen));
    }

    static ChatSessionMessage last(KKChatMessageActivity screen) {
        List<ChatSessionMessage> l = shown(screen);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    static MessageItem lastRow(KKChatMessageActivity screen) {
        return row(screen, shown(screen).size() - 1);
    }

    static void type(KKChatMessageActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.send_to_msg)).setText(text);
        screen.findViewById(R.id.send_to).performClick();
    }

    /** Long-presses the row and taps the menu entry with this title: the menu's page that held it (0 for the first). */
    static int menu(MessageItem row, String title) throws Exception {
        NewWorkSpaceFragment.msgMenuNewList.clear();
        row.performLongClick();
        assertFalse("no menu", NewWorkSpaceFragment.msgMenuNewList.isEmpty());
        return choose(NewWorkSpaceFragment.msgMenuNewList.get(0), title);
    }

    /** A finger on the middle of the view's shown part, through its window: held for a second when long, else let go at once. */
    public static void press(View v, boolean isLong) {
        Rect shown = new Rect();
        assertTrue("on screen", v.getGlobalVisibleRect(shown));
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long down = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(isLong ? 1000 : 50));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The menu that a long-press put over the screen, or null. */
    static MsgMenuNew shownMenu(android.app.Activity screen) {
        android.view.ViewGroup decor = (android.view.ViewGroup) screen.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof MsgMenuNew) return (MsgMenuNew) decor.getChildAt(i);
        }
        return null;
    }

    /** Taps the menu entry with this title: the menu's page that held it (0 for the first). */
    static int choose(MsgMenuNew menu, String title) throws Exception {
        menu.layout(0, 0, 2000, 2000);
        for (int page = 0; page < 5; page++) {
            menu.draw(new Canvas(Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888))); // places the entries
            List<MenuItem> items = (List<MenuItem>) field(menu, "mCurrPageList");
            List<Rect> rects = (List<Rect>) field(menu, "mItemRectList");
            int next = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getTitle().equals(title)) {
                    tap(menu, rects.get(i));
                    return page;
                }
                if (items.get(i).getTitle().equals("__next")) next = i;
            }
            if (next < 0) break;
            tap(menu, rects.get(next));
        }
        fail(title + " not in the menu");
        return -1;
    }

    private static void tap(MsgMenuNew menu, Rect r) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long t = SystemClock.uptimeMillis();
            menu.onTouchEvent(MotionEvent.obtain(t, t, action, r.centerX(), r.centerY(), 0));
        }
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** lisi sends into his one-to-one session with zhangsan. */
    static void lisiSends(KKServer server, EContentType type, String content) {
        ChatService chat = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        synchronized (server) {
            for (ChatService.Conversation c : chat.conversations.values()) {
                if (c.type == ChatService.P2P && c.pair[0] + c.pair[1] == 1001 + 1002) {
                    chat.send(c, new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, 1002, "", "", "", 0, 0, 0, type.value(),
                            content.getBytes(StandardCharsets.UTF_8), "", 0, 0, 0, "", 0, KK.EState.InValid, null, null));
                }
            }
        }
    }

    @Test
    public void rowsMenusAndTheOtherSidesMessagesOnTheOpenScreen() throws Exception {
        // the corp runs phone meetings (the shipped data lets its users send files and delete messages)
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/kkserver/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        com.sun.net.httpserver.HttpServer meetings = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        meetings.createContext("/meeting", x -> { // its phone meeting line turns the call down
            byte[] answer = "{\"error\":\"1\",\"msg\":\"线路忙\"}".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, answer.length);
            x.getResponseBody().write(answer);
            x.close();
        });
        meetings.start();
        data.getAsJsonObject("config").addProperty("kk_sysconfig_tel_meeting_url", "http://127.0.0.1:" + meetings.getAddress().getPort() + "/meeting");
        File dataFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "data.json");
        Files.write(dataFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server = KKServer.start(0, dataFile);
        Intent main = AppLogin.loginAs(server, "zhangsan", "123456");
        assertNotNull(main);
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatModule chat = ChatModule.getInstance();
        ChatSession session = chat.startChatSession(EMessageSessionType.P2P, 1002, "李四", true);
        KKChatMessageActivity screen = open(session.localSessionId);

        // a sent text turns sent on the open screen, lisi's answer shows there at once
        type(screen, "你好，李四");
        assertTrue("not shown as sent", AppLogin.idleUntil(() -> last(screen) != null && last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        lisiSends(server, EContentType.PicText, chat.generateTextMsgJson("你好，张三"));
        assertTrue("the answer", AppLogin.idleUntil(() -> last(screen).senderId == 1002));

        // the long-press menu copies the answer, and opens the multi-select screen
        menu(lastRow(screen), screen.getString(R.string.m02_msg_control_copy));
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("你好，张三", cm.getPrimaryClip().getItemAt(0).getText().toString());
        menu(lastRow(screen), screen.getString(R.string.m02_msg_control_collection));
        assertTrue("collected", AppLogin.idleUntil(() -> collected() == 1));
        assertTrue("more is on the menu's second page", menu(lastRow(screen), screen.getString(R.string.m02_msg_control_more)) > 0);
        Intent more = AppLogin.nextStarted(screen);
        assertEquals(KKChatMessageMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(session.localSessionId, more.getStringExtra("sessionID"));
        assertEquals(2, more.getIntExtra("listsize", 0));
        // a check box shows on each row there, and on none of the chat's own rows
        assertEquals(View.GONE, lastRow(screen).findViewById(com.jrmf360.rplib.R.id.message_title).getVisibility());
        ListView picking = Robolectric.buildActivity(KKChatMessageMoreActivity.class, more).setup().get().findViewById(R.id.dept_text);
        assertTrue(AppLogin.idleUntil(() -> picking.getAdapter().getCount() == 2));
        assertEquals(View.VISIBLE, picking.getAdapter().getView(1, null, picking).findViewById(com.jrmf360.rplib.R.id.message_title).getVisibility());

        // zhangsan recalls his message from the menu: the open screen shows the recall
        ChatSessionMessage mine = shown(screen).get(0);
        menu(row(screen, 0), screen.getString(R.string.m02_msg_control_cancel));
        assertTrue("recall", AppLogin.idleUntil(() -> shown(screen).get(0).localMsgID == mine.localMsgID
                && shown(screen).get(0).localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECALL));

        // the menu deletes lisi's answer from the open screen
        menu(lastRow(screen), screen.getString(R.string.m02_msg_control_delete));
        assertTrue("delete", AppLogin.idleUntil(() -> shown(screen).size() == 1));
        // the recall is the chat's last message now: its row on the Messages tab reads as the chat does
        ListView rows = Robolectric.buildActivity(KKMainActivity.class, main).setup().get().findViewById(R.id.im_session_list);
        assertTrue(AppLogin.idleUntil(() -> ThirdPartyEntriesTest.find(rows, screen.getString(R.string.m02_str_chat_your_recall_message)) != null));

        // a file from lisi is a file row
        lisiSends(server, EContentType.File, chat.generateFileMsgJson("合同.pdf", "http://127.0.0.1/f/1", 3L));
        assertTrue("the file", AppLogin.idleUntil(() -> last(screen).contentType == EContentType.File));
        assertTrue(lastRow(screen) instanceof FileItemReceive);

        // "More" in a one-to-one chat opens its settings
        screen.findViewById(R.id.image_info2).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddFriendGroupActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(1002, settings.getIntExtra("typeID", 0));
        assertEquals(session.localSessionId, settings.getStringExtra("localSessionID"));

        // read receipts turned on there: zhangsan's next text shows unread, then read once lisi read it
        AddFriendGroupActivity settingsScreen = Robolectric.buildActivity(AddFriendGroupActivity.class, settings).setup().get();
        settingsScreen.findViewById(R.id.filemanager_group_icon).performClick();
        assertTrue(AppLogin.idleUntil(() -> chat.getSessionInfo(session.localSessionId).getReport_flag() == ChatSession.E_REPORT_FLAG.NEED_REPORT));
        type(screen, "请确认");
        assertTrue("unread", AppLogin.idleUntil(() -> last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS
                && screen.getString(R.string.m02_message_report_p2p_unread).equals(receipt(lastRow(screen)))));
        lisiReads(last(screen).msgIndex);
        assertTrue("read", AppLogin.idleUntil(() -> last(screen).readed_report_count == 1
                && screen.getString(R.string.m02_message_report_p2p_readed).equals(receipt(lastRow(screen)))));
        assertEquals(1, last(screen).report_count);

        // a file from the tool panel's file chooser (a finger on its File tool) is uploaded and reaches lisi with its address
        screen.findViewById(R.id.send_plus).performClick();
        GridView tools = screen.findViewById(R.id.tools_gridview);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        press(tools.getChildAt(2), false);
        assertEquals(ChooseFileActivity.class.getName(), AppLogin.nextStarted(screen).getComponent().getClassName());
        byte[] bytes = "季度报告".getBytes(StandardCharsets.UTF_8);
        File chosen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "季报.txt");
        Files.write(chosen.toPath(), bytes);
        EWeixinBroadcastSender.getInstance().sendChooseFileBC(new ArrayList<>(Arrays.asList(chosen.getPath()))); // as ChooseFileActivity answers
        assertTrue("the file", AppLogin.idleUntil(() -> last(screen).contentType == EContentType.File && last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        KK.SessionMessage6e sent = lastOnServer();
        JsonObject file = JsonParser.parseString(new String(sent.content, StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("季报.txt", file.get("filename").getAsString());
        File got = new File(RuntimeEnvironment.getApplication().getCacheDir(), "got.txt");
        assertEquals(0, TransferManager.getInstance().downloadAppRes(AppModule.getInstance().getDefaultAppID(), file.get("uri").getAsString(), got.getPath(), true));
        assertArrayEquals(bytes, Files.readAllBytes(got.toPath()));

        // a picture from the album goes up with the message; lisi's picture comes down to the row
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        EWeixinBroadcastSender.getInstance().sendMultiPicBC(new ArrayList<>(Arrays.asList(photo.getPath()))); // as ShowAlbumActivity answers
        assertTrue("the picture", AppLogin.idleUntil(() -> last(screen).contentType == EContentType.PicText
                && last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS && lastRow(screen) instanceof PicItemSend));
        JsonObject pic = JsonParser.parseString(new String(lastOnServer().content, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals(1, pic.get("type").getAsInt());
        lisiSends(server, EContentType.PicText, chat.generatePicMsgJson(pic.get("uri").getAsString(), pic.get("size").getAsLong()));
        assertTrue("lisi's picture", AppLogin.idleUntil(() -> last(screen).senderId == 1002 && last(screen).contentObj instanceof MessageRes
                && ((MessageRes) last(screen).contentObj).resState == ResState.SUCCESS));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(((MessageRes) last(screen).contentObj).savePath).toPath()));
        assertTrue(lastRow(screen) instanceof PicItemReveive);
        assertTrue(chat.getChatSession(session.localSessionId).lastMsgContent.matches("\\[(Photo|图片)\\]")); // its row's last line

        // hold to talk: the recording goes up as a voice message (the recorder's file is written here)
        View record = screen.findViewById(com.jrmf360.rplib.R.id.tv_mobile2);
        long before = System.currentTimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        long after = System.currentTimeMillis();
        byte[] voice = "#!AMR\n recorded".getBytes(StandardCharsets.UTF_8);
        for (long t = before; t <= after; t++) Files.write(new File(chat.getVoiceRealPath(session.localSessionId, t + ".amr")).toPath(), voice);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue("the voice message", AppLogin.idleUntil(() -> last(screen).contentType == EContentType.Sound
                && last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS && lastRow(screen) instanceof SoundItemSend));
        JsonObject sound = JsonParser.parseString(new String(lastOnServer().content, StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(1, sound.get("second").getAsInt());
        assertEquals("1\"", ((android.widget.TextView) lastRow(screen).findViewById(R.id.sound_duration)).getText().toString()); // its length
        File heard = new File(RuntimeEnvironment.getApplication().getCacheDir(), "heard.amr");
        assertEquals(0, TransferManager.getInstance().downloadAppRes(AppModule.getInstance().getDefaultAppID(), sound.get("uri").getAsString(), heard.getPath(), true));
        assertArrayEquals(voice, Files.readAllBytes(heard.toPath()));
        // a hold that the system cancels (a call comes in) stops the recording and gives the button back
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(screen.getString(R.string.m02_kk_chat_record_voice_hint), ((android.widget.TextView) record).getText().toString());

        // the camera tool opens the camera screen, which records (the device's camera, recorder and surface are Robolectric's)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tools.performItemClick(null, 1, 1);
        Intent take = AppLogin.nextStarted(screen);
        assertEquals(IMCameraActivity.class.getName(), take.getComponent().getClassName());
        String path = take.getStringExtra("path");
        IMCameraActivity camera = Robolectric.buildActivity(IMCameraActivity.class, take).setup().get();
        android.view.SurfaceView surface = camera.findViewById(R.id.menu_grid);
        for (android.view.SurfaceHolder.Callback c : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks()))
            c.surfaceCreated(surface.getHolder());
        View button = camera.findViewById(R.id.line_password);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        byte[] video = "....ftypmp42 recorded".getBytes(StandardCharsets.UTF_8); // what the recorder writes, and what the device reads of it
        Files.write(new File(path).toPath(), video);
        ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(path), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        android.widget.TextView tip = camera.findViewById(R.id.space_holder);
        assertTrue("recording", AppLogin.idleUntil(() -> "1 s".equals(tip.getText().toString())));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the recording plays back under the button that uses it
        press(camera.findViewById(R.id.all_groups_framelayout), false); // use the recording
        assertTrue(camera.isFinishing());
        shadowOf(screen).receiveResult(take, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // it goes up as a video message; the same message from lisi comes down to a video row
        assertTrue("the video", AppLogin.idleUntil(() -> last(screen) != null && last(screen).contentType == EContentType.Video
                && last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS && lastRow(screen) instanceof VideoItemSend));
        String content = new String(lastOnServer().content, StandardCharsets.UTF_8);
        JsonObject recorded = JsonParser.parseString(content).getAsJsonObject().getAsJsonObject("content");
        assertEquals(320, recorded.get("width").getAsInt());
        assertEquals(2, recorded.get("second").getAsInt());
        File gotVideo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "got.mp4");
        assertEquals(0, TransferManager.getInstance().downloadAppRes(AppModule.getInstance().getDefaultAppID(), recorded.get("uri").getAsString(), gotVideo.getPath(), true));
        assertArrayEquals(video, Files.readAllBytes(gotVideo.toPath()));
        lisiSends(server, EContentType.Video, content);
        assertTrue("lisi's video", AppLogin.idleUntil(() -> last(screen).senderId == 1002 && last(screen).contentObj instanceof MessageResVideo
                && ((MessageResVideo) last(screen).contentObj).videoRes.resState == ResState.SUCCESS));
        assertArrayEquals(video, Files.readAllBytes(new File(((MessageResVideo) last(screen).contentObj).videoRes.savePath).toPath()));
        assertTrue(lastRow(screen) instanceof VideoItemReceive);

        // the chat's settings: Pictures shows its two pictures, sent and received, and Videos its two videos; a tap opens one
        for (Class<?> viewer : new Class<?>[] {BigPicScanActivity.class, VideoPlayerActivity.class}) {
            Thread.sleep(900); // the settings drop a tap within 800 ms of the last one
            press(settingsScreen.findViewById(viewer == BigPicScanActivity.class ? R.id.contact_information_layout : R.id.invalid_layout), false);
            ChatMediaClassifyActivity media = Robolectric.buildActivity(ChatMediaClassifyActivity.class, AppLogin.nextStarted(settingsScreen)).setup().get();
            RecyclerView grid = media.findViewById(R.id.sms_dynamic_no_info);
            List<View> cells = new ArrayList<>();
            assertTrue(viewer.getSimpleName(), AppLogin.idleUntil(() -> {
                cells.clear();
                for (int i = 0; i < grid.getChildCount(); i++)
                    if (grid.getChildAt(i).findViewById(R.id.playvoice_btn) != null) cells.add(grid.getChildAt(i).findViewById(R.id.playvoice_btn));
                return cells.size() == 2;
            }));
            assertTrue("a row of cells leaves room for the next rows", ((View) cells.get(0).getParent()).getHeight() < grid.getHeight() / 2);
            int[] list = new int[2], date = new int[2];
            grid.getLocationInWindow(list);
            media.findViewById(R.id.tip_icon).getLocationInWindow(date);
            assertEquals("the floating date lies over the list's top", list[1], date[1]);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the screen sets it 400 ms after the list
            assertFalse("the list's own date row shows the date alone", media.findViewById(R.id.tip_icon).isShown());
            press(cells.get(1), false);
            assertEquals(viewer.getName(), AppLogin.nextStarted(media).getComponent().getClassName());
        }

        // the phone-meeting tool: the people ticked in the picker are called into the meeting
        assertTrue(AppLogin.idleUntil(() -> com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1003) != null));
        tools.performItemClick(null, 3, 3);
        Intent pick = AppLogin.nextStarted(screen);
        assertEquals(SelectContactorActivity.class.getName(), pick.getComponent().getClassName());
        SelectContactorActivity picker = Robolectric.buildActivity(SelectContactorActivity.class, pick).setup().get();
        for (String name : new String[] {"李四", "王五"}) {
            ((EditText) picker.findViewById(com.ebensz.eink.R.id.edit_text)).setText(name);
            ListView found = picker.findViewById(com.jrmf360.rplib.R.id.tv_bc_split);
            found.getAdapter().getView(0, null, found).performClick();
        }
        picker.findViewById(R.id.select_complete_text).performClick();
        Intent meeting = AppLogin.nextStarted(screen);
        assertEquals(PhoneMeetingView.class.getName(), meeting.getComponent().getClassName());
        List<Integer> called = new ArrayList<>();
        for (ChatGroupMember m : (List<ChatGroupMember>) meeting.getSerializableExtra("peopleList")) called.add(m.memberID);
        assertEquals(Arrays.asList(1002, 1003), called);
        PhoneMeetingView call = Robolectric.buildActivity(PhoneMeetingView.class, meeting).setup().get();
        assertEquals(2, ((GridView) call.findViewById(R.id.tv_sepsign)).getAdapter().getCount());
        assertTrue("the server's answer not shown", AppLogin.idleUntil(() -> "线路忙".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        meetings.stop(0);
        press(call.findViewById(R.id.show_msg), false); // Quit, with its word, closes the meeting's screen
        assertTrue(call.isFinishing());

        // nobody holds a phone meeting with himself
        KKChatMessageActivity self = open(chat.startChatSession(EMessageSessionType.P2P, 1001, "张三", true).localSessionId);
        assertEquals(4, ((GridView) self.findViewById(R.id.tools_gridview)).getAdapter().getCount()); // album, camera, file, location
    }

    /** The picture of the row's sender in the chat's list, as shown. */
    private static View picture(KKChatMessageActivity screen, int senderId) throws Exception {
        ListView rows = list(screen);
        View[] found = new View[1];
        assertTrue(AppLogin.idleUntil(() -> {
            for (int i = rows.getChildCount() - 1; i >= 0; i--) {
                int at = rows.getFirstVisiblePosition() + i - rows.getHeaderViewsCount();
                View v = rows.getChildAt(i).findViewById(R.id.memo_line);
                if (at >= 0 && at < shown(screen).size() && shown(screen).get(at).senderId == senderId && v != null && v.isShown()) return (found[0] = v) != null;
            }
            return false;
        }));
        return found[0];
    }

    @Test
    public void cardsFromTheChatsPictures() throws Exception {
        server = KKServer.start(0, null);
        assertNotNull(AppLogin.loginAs(server, "zhangsan", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null
                && com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1002) != null));
        ChatModule chat = ChatModule.getInstance();
        KKChatMessageActivity screen = open(chat.startChatSession(EMessageSessionType.P2P, 1002, "李四", true).localSessionId);
        type(screen, "你好");
        assertTrue(AppLogin.idleUntil(() -> last(screen) != null && last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        lisiSends(server, EContentType.PicText, chat.generateTextMsgJson("你好，张三"));
        assertTrue(AppLogin.idleUntil(() -> last(screen).senderId == 1002));
        // lisi's name reads light in the middle of the title bar
        Rect bar = new Rect(), name = new Rect();
        assertTrue(screen.findViewById(R.id.title_line).getGlobalVisibleRect(bar) && screen.findViewById(R.id.title).getGlobalVisibleRect(name) && bar.contains(name)
                && Math.abs(bar.centerY() - name.centerY()) <= 2 && Math.abs(bar.centerX() - name.centerX()) <= 2 && ((android.widget.TextView) screen.findViewById(R.id.title)).getCurrentTextColor() == screen.getColor(R.color.skin_titlebar_title_color));

        // lisi's picture opens his card: name, position, department, number, e-mail and signature, each beside its name
        press(picture(screen, 1002), false);
        ShowPersonDetailActivity card = Robolectric.buildActivity(ShowPersonDetailActivity.class, AppLogin.nextStarted(screen)).setup().get();
        String[][] fields = {{"sign_line", com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1002).name_i18n.value()},
                {"show_position", "测试工程师"}, {"ln_person_edit", card.getString(R.string.vc1_position)}, {"tv_number_name", "E1002"},
                {"wallpaper", card.getString(R.string.vc1_job_number)}, {"ll_root", "lisi@example.com"}, {"vc1_email_title", card.getString(R.string.r_m05_l_str_personedit_email)},
                {"signature", "测试每一个功能"}, {"vc1_signature_title", card.getString(R.string.m03_person_signature_detail)},
                {"download_btn", card.getString(R.string.vc1_send_message)}};
        for (String[] f : fields) {
            android.widget.TextView v = card.findViewById(card.getResources().getIdentifier(f[0], "id", card.getPackageName()));
            assertTrue(f[0], v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && f[1].equals(v.getText().toString()));
        }
        View dept = ((android.view.ViewGroup) card.findViewById(R.id.signature_detail)).getChildAt(0);
        assertTrue(dept.isShown() && dept.getHeight() > 0);
        for (View row : new View[] {dept, ((android.view.ViewGroup) card.findViewById(R.id.ln_shortnum)).getChildAt(0)}) // department, mobile: name before value
            assertTrue(row.findViewById(R.id.message_report_control).getRight() <= row.findViewById(R.id.iv_icon).getLeft() && row.findViewById(R.id.message_report_control).getTop() < row.findViewById(R.id.iv_icon).getBottom());
        // his own picture opens zhangsan's own card
        press(picture(screen, 1001), false);
        ShowPersonDetailActivity own = Robolectric.buildActivity(ShowPersonDetailActivity.class, AppLogin.nextStarted(screen)).setup().get();
        for (int id : new int[] {R.id.sign_line, R.id.show_position, R.id.tv_number_name, R.id.ll_root, R.id.download_btn})
            assertTrue(own.findViewById(id).isShown() && own.findViewById(id).getHeight() > 0);
        assertEquals("zhangsan@example.com", ((android.widget.TextView) own.findViewById(R.id.ll_root)).getText().toString());
        // the signature opens in full; Send Message opens the chat
        press(card.findViewById(R.id.signature), false);
        Intent signature = AppLogin.nextStarted(card);
        assertEquals(com.lorretec.eweixin.portalUI.contact.PersonSignatureActivity.class.getName(), signature.getComponent().getClassName());
        assertEquals("测试每一个功能", signature.getStringExtra("signature_detail"));
        press(card.findViewById(R.id.download_btn), false);
        Intent back = AppLogin.nextStarted(card);
        assertEquals(KKChatMessageActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(screen.getIntent().getStringExtra("sessionID"), back.getStringExtra("sessionID"));
    }

    private KK.SessionMessage6e lastOnServer() {
        ChatService chat = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        synchronized (server) {
            for (ChatService.Conversation c : chat.conversations.values()) {
                if (c.type == ChatService.P2P && c.pair[0] + c.pair[1] == 1001 + 1002) return c.messages.get(c.messages.size() - 1);
            }
        }
        return null;
    }

    /** How many messages zhangsan has collected on the server. */
    private int collected() {
        synchronized (server) {
            JsonObject all = server.data.getAsJsonObject("collections");
            return all == null || all.get("1001") == null ? 0 : all.getAsJsonArray("1001").size();
        }
    }

    static String receipt(MessageItem row) {
        return ((android.widget.TextView) row.findViewById(com.jrmf360.rplib.R.id.widget_block_loading)).getText().toString();
    }

    /** lisi reads his session with zhangsan up to the index, as his device's read mark does. */
    private void lisiReads(float index) throws Exception {
        ChatService chat = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        java.lang.reflect.Method read = ChatService.class.getDeclaredMethod("read", ChatService.Conversation.class, int.class, int.class);
        read.setAccessible(true);
        synchronized (server) {
            for (ChatService.Conversation c : chat.conversations.values()) {
                if (c.type == ChatService.P2P && c.pair[0] + c.pair[1] == 1001 + 1002) read.invoke(chat, c, 1002, (int) index);
            }
        }
    }
}
