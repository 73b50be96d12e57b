package kkserver;

import static kkserver.ChatScreenTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import androidx.viewpager.widget.ViewPager;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.plugin.chat.KKChatPlugActivity;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageBizInfo;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResVideo;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portalUI.chat.AddFriendGroupActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.video.VideoPlayerActivity;
import com.lorretec.eweixin.portalUI.file.LocalFilesActivity;
import com.lorretec.eweixin.portalUI.item.BizItemView;
import com.lorretec.eweixin.portalUI.item.VideoItemView;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * zhangsan on the phone chat screen with lisi (the server's side of the session, as ChatScreenTest):
 * the emoji panel, the requests of card, video and task rows, forwarding a video, a video from Local Files, and pinning the chat
 * from its settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelAndRowsTest {
    private KKServer server;

    @After
    public void stop() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        if (server != null) server.stop();
    }

    /** lisi sends into his session with zhangsan. */
    private void lisiSends(EContentType type, String content) {
        ChatService chat = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        synchronized (server) {
            chat.conversations.values().stream().filter(c -> c.type == ChatService.P2P && c.pair[0] + c.pair[1] == 1001 + 1002).forEach(c ->
                    chat.send(c, new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, 1002, "", "", "", 0, 0, 0, type.value(),
                            content.getBytes(StandardCharsets.UTF_8), "", 0, 0, 0, "", 0, KK.EState.InValid, null, null)));
        }
    }

    private static void pick(GridView page, int position) {
        page.performItemClick(page.getAdapter().getView(position, null, page), position, position);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void facesCardsVideosTasksAndPin() throws Exception {
        server = KKServer.start(0, null);
        Intent main = AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null));
        ChatModule chat = ChatModule.getInstance();
        ChatSession session = chat.startChatSession(EMessageSessionType.P2P, 1002, "李四", true);
        KKChatMessageActivity screen = open(session.localSessionId);

        // the emoji panel: two faces go in after the text, the delete cell takes the last one out; lisi gets the text with the face
        screen.findViewById(com.jrmf360.rplib.R.id.threeText).performClick();
        ViewPager faces = screen.findViewById(com.jrmf360.rplib.R.id.pakageSize);
        assertTrue("panel", AppLogin.idleUntil(() -> faces.isShown() && faces.getChildCount() > 0));
        GridView page = (GridView) faces.getChildAt(0);
        android.widget.EditText input = screen.findViewById(R.id.send_to_msg);
        input.setText("你好");
        input.setSelection(2);
        pick(page, 0);
        pick(page, 1);
        pick(page, page.getAdapter().getCount() - 1);
        assertEquals("你好\uD83D\uDE00", input.getText().toString());
        screen.findViewById(R.id.send_to).performClick();
        assertTrue("sent", AppLogin.idleUntil(() -> last(screen) != null && last(screen).msgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        assertEquals(chat.generateTextMsgJson("你好\uD83D\uDE00"), new String(lastOnServer(1002).content, StandardCharsets.UTF_8));

        // a card from lisi without its logo here: its row has the screen fetch the logo, once
        File logo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Ice.StringHolder uri = new Ice.StringHolder();
        assertEquals(0, TransferManager.getInstance().uploadAppRes(AppModule.getInstance().getDefaultAppID(), "0", logo.getPath(), false, uri, false));
        MessageCardInfo card = new MessageCardInfo();
        card.title = "周报";
        card.linkUrl = "http://127.0.0.1/report";
        card.picUrl = uri.value;
        lisiSends(EContentType.UrlCard, chat.generateCardMsgJson(card));
        assertTrue("the card", AppLogin.idleUntil(() -> last(screen).contentType == EContentType.UrlCard));
        assertTrue("its logo", AppLogin.idleUntil(() -> last(screen).contentObj instanceof MessageRes
                && ((MessageRes) last(screen).contentObj).resState == ResState.SUCCESS));
        assertArrayEquals(Files.readAllBytes(logo.toPath()), Files.readAllBytes(new File(((MessageRes) last(screen).contentObj).savePath).toPath()));
        assertEquals(1, chat.getMessageRes(session.localSessionId, last(screen).localMsgID).size());

        // a video from lisi: a tap on its row opens the player on the fetched file
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), "....ftypmp42 clip".getBytes(StandardCharsets.UTF_8));
        Ice.StringHolder clipUri = new Ice.StringHolder();
        assertEquals(0, TransferManager.getInstance().uploadAppRes(AppModule.getInstance().getDefaultAppID(), "0", clip.getPath(), false, clipUri, false));
        lisiSends(EContentType.Video, chat.generateVideoMsgJson(clipUri.value, "clip.mp4", BitmapUtil.bitmap2Base64String(logo.getPath()), 320, 240,
                String.valueOf(clip.length()), 2, "MPEG-4"));
        assertTrue("the video", AppLogin.idleUntil(() -> last(screen).contentObj instanceof MessageResVideo
                && ((MessageResVideo) last(screen).contentObj).videoRes.resState == ResState.SUCCESS));
        find(lastRow(screen), VideoItemView.class).findViewById(com.jrmf360.rplib.R.id.memo_text).performClick();
        Intent play = AppLogin.nextStarted(screen);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(((MessageResVideo) last(screen).contentObj).videoRes.savePath, play.getStringExtra("videoPath"));
        assertEquals(last(screen).localMsgID, play.getIntExtra("localMsgID", 0));
        // the player shows Back, the preview's play mark and, once the file is ready, Play: a tap on Play pauses, the mark plays on, Back closes
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        android.widget.VideoView video = player.findViewById(R.id.video_view);
        org.robolectric.Shadows.shadowOf(video).getOnPreparedListener().onPrepared(new android.media.MediaPlayer()); // the device's player has it ready
        assertEquals(player.getString(R.string.m00_titlebar_back), ((android.widget.TextView) player.findViewById(com.jrmf360.rplib.R.id.xlistview_header_text)).getText().toString());
        View playButton = player.findViewById(com.jrmf360.rplib.R.id.send_error_pic);
        assertTrue(AppLogin.idleUntil(() -> playButton.getHeight() > 0));
        press(playButton, false);
        assertFalse(video.isPlaying());
        press(player.findViewById(com.jrmf360.rplib.R.id.camera), false);
        assertTrue(video.isPlaying());
        press(player.findViewById(com.jrmf360.rplib.R.id.xlistview_header_text), false);
        assertTrue(player.isFinishing());

        // forwarded to wangwu from its menu (the chooser answers with him): he gets the video's address on the server
        menu(lastRow(screen), screen.getString(R.string.m02_msg_control_forward));
        AppLogin.nextStarted(screen);
        EWeixinBroadcastSender.getInstance().sendChooseContactorSelect(null, new ArrayList<>(Arrays.asList(person(1003))), "");
        assertTrue("forwarded", AppLogin.idleUntil(() -> lastOnServer(1003) != null && lastOnServer(1003).contentType == EContentType.Video.value()
                && clipUri.value.equals(videoUri(lastOnServer(1003)))));

        // a video from Local Files, sent to lisi with the sheet's send and the chooser, goes up as a video message
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "local.mp4");
        Files.write(local.toPath(), "....ftypmp42 local".getBytes(StandardCharsets.UTF_8));
        for (int key : new int[] {android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION})
            ShadowMediaMetadataRetriever.addMetadata(local.getPath(), key, key == android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION ? "0" : "240");
        LocalFilesActivity files = Robolectric.buildActivity(LocalFilesActivity.class).setup().get();
        files.showMenu(local.getPath(), false);
        AppLogin.idleUntil(() -> tap(files.getString(R.string.m07_record_action_sheet_menu_sendmsg)));
        AppLogin.nextStarted(files);
        EWeixinBroadcastSender.getInstance().sendChooseContactorSelect(null, new ArrayList<>(Arrays.asList(person(1002))), "");
        assertTrue("sent", AppLogin.idleUntil(() -> lastOnServer(1002).contentType == EContentType.Video.value() && lastOnServer(1002).sender == 1001));
        File fetched = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fetched.mp4");
        assertEquals(0, TransferManager.getInstance().downloadAppRes(AppModule.getInstance().getDefaultAppID(), videoUri(lastOnServer(1002)), fetched.getPath(), true));
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(fetched.toPath()));

        // a task from lisi (built as a web app's IM plug-in builds it), opened on the chat that a web app started: the chat closes for the task's page
        MessageBizInfo task = new MessageBizInfo();
        task.bizType = 1;
        task.linkUrl = "/task/7";
        task.title = "审批";
        task.content = "合同";
        task.summary = new Object[] {"今天"};
        lisiSends(EContentType.BizMsg, chat.generateBizMsgJson(task));
        assertTrue("the task", AppLogin.idleUntil(() -> last(screen).contentType == EContentType.BizMsg));
        KKChatPlugActivity plug = Robolectric.buildActivity(KKChatPlugActivity.class, new Intent().putExtra("sessionID", session.localSessionId)).setup().get();
        find(lastRow(plug), BizItemView.class).performClick();
        assertTrue("closed", AppLogin.idleUntil(plug::isFinishing));
        assertFalse(screen.isFinishing());

        // pinned from the chat's settings: the chat tab lists it first, above wangwu's newer chat
        ChatSession wang = chat.startChatSession(EMessageSessionType.P2P, 1003, "王五", true);
        chat.updateChatSessionLastMsg(wang.localSessionId, "在吗", ChatSession.MSG_STATS_REVEIVE_SUCCESS, System.currentTimeMillis() / 1000 + 60);
        screen.findViewById(R.id.image_info2).performClick();
        AddFriendGroupActivity settings = Robolectric.buildActivity(AddFriendGroupActivity.class, AppLogin.nextStarted(screen)).setup().get();
        CheckBox top = settings.findViewById(R.id.position_line);
        top.setPressed(true); // a tap, not a setting from the code
        top.performClick();
        assertTrue("pinned", AppLogin.idleUntil(() -> chat.getSessionInfo(session.localSessionId).setSessionTopTime != 0));
        KKMainActivity m = Robolectric.buildActivity(KKMainActivity.class, main).setup().get();
        ListView sessions = m.findViewById(R.id.im_session_list);
        assertTrue("first", AppLogin.idleUntil(() -> sessions.getCount() >= 2
                && ((ChatSession) sessions.getItemAtPosition(0)).localSessionId.equals(session.localSessionId)));
    }

    /** The last message of zhangsan's session with this person on the server, or null. */
    private KK.SessionMessage6e lastOnServer(int other) {
        ChatService chat = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        synchronized (server) {
            return chat.conversations.values().stream().filter(c -> c.type == ChatService.P2P && c.pair[0] + c.pair[1] == 1001 + other)
                    .findFirst().flatMap(c -> c.messages.stream().reduce((a, b) -> b)).orElse(null);
        }
    }

    private static String videoUri(KK.SessionMessage6e m) {
        return com.google.gson.JsonParser.parseString(new String(m.content, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("content").get("uri").getAsString();
    }

    private static ChatGroupMember person(int id) {
        ChatGroupMember m = new ChatGroupMember();
        m.memberID = id;
        return m;
    }

    /** Taps the shown text (in any of the app's windows): false when none shows it. */
    private static boolean tap(String text) {
        android.view.WindowManagerGlobal wm = android.view.WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            android.widget.TextView v = findText(wm.getRootView(name), text);
            if (v != null) return v.performClick();
        }
        return false;
    }

    private static android.widget.TextView findText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return (android.widget.TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
