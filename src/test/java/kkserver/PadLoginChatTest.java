package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.commonUI.was.MainProcessAppActivity;
import com.lorretec.eweixin.portalUI.chat.map.ShowMapDetailActivity;
import com.lorretec.eweixin.portalUIPad.chat.PadKKChatMessageActivity;
import com.lorretec.eweixin.portalUIPad.login.PadIndexServerSettingActivity;
import com.lorretec.eweixin.portalUIPad.login.PadLoginActivity;
import com.lorretec.eweixin.portalUIPad.main.PadKKMainActivity;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogControler;
import com.lorretec.eweixin.portalUIPad.utils.PadCustomProgressDialog;
import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * On a tablet, lisi registers the device and signs in on the pad login screen, the pad's workbench
 * shows its apps and opens one from a tap, the pad's main screen opens its pop dialog (the contact
 * picker) from its "+", and a chat with zhangsan opens as the pad's
 * contact dialog opens it; a place from him opens its map from the pad's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadLoginChatTest {
    private KKServer server;

    /** The tablet's login screen: its server-address screen pointed at the server, then the account signed in. */
    static PadLoginActivity padLogin(KKServer server, String account) throws Exception {
        PadLoginActivity login = Robolectric.buildActivity(PadLoginActivity.class).setup().get();
        Intent settings = AppLogin.nextStarted(login);
        assertEquals(PadIndexServerSettingActivity.class.getName(), settings.getComponent().getClassName());
        PadIndexServerSettingActivity s = Robolectric.buildActivity(PadIndexServerSettingActivity.class, settings).setup().get();
        ((EditText) s.findViewById(R.id.item_text)).setText("127.0.0.1");
        ((EditText) s.findViewById(R.id.download_version_visible)).setText("" + server.port);
        ChatScreenTest.press(s.findViewById(R.id.sure), false); // the Save, with its word, takes a finger
        assertTrue(AppLogin.idleUntil(s::isFinishing));
        shadowOf(login).receiveResult(settings, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(AppLogin.idleUntil(() -> CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT));
        ((EditText) login.findViewById(R.id.main_container)).setText(account);
        ((EditText) login.findViewById(R.id.main_tab_chat)).setText("123456");
        login.findViewById(R.id.FrameLayout05).performClick();
        return login;
    }

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
    }

    @Test
    public void lisiSignsInAndOpensAChat() throws Exception {
        server = KKServer.start(0, null);
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication()); // what the launcher runs after its check
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent main = AppLogin.nextStarted(padLogin(server, "lisi"));
        assertNotNull(main);
        assertEquals(1002, UserManager.getInstance().getCurrUserID());

        // the pad's main screen: its "+" opens the pop dialog, which places the contact picker in it
        PadKKMainActivity pad = Robolectric.buildActivity(PadKKMainActivity.class, main).setup().get();
        // its loading overlay, shown twice before it is hidden (a sync, then regained focus), goes with the one hide
        ShadowWindowManagerImpl windows = Shadow.extract(pad.getWindowManager());
        int open = windows.getViews().size();
        PadCustomProgressDialog loading = new PadCustomProgressDialog(pad);
        loading.show();
        loading.show();
        loading.hide();
        assertEquals(open, windows.getViews().size());
        // the workbench shows its apps (the notes app) below its ad, and a tap on one opens it
        ViewGroup apps = pad.findViewById(R.id.tv_attachment);
        assertTrue(AppLogin.idleUntil(() -> apps.getChildCount() > 2 && apps.getHeight() > 0));
        View notes = ((ViewGroup) apps.getChildAt(2)).getChildAt(0);
        int[] at = new int[2], panel = new int[2];
        notes.getLocationInWindow(at);
        apps.getLocationInWindow(panel);
        assertTrue(notes.getWidth() > 0 && at[0] >= panel[0] && at[1] + notes.getHeight() <= pad.getWindow().getDecorView().getHeight());
        notes.performClick(); // a first tap fetches it
        assertTrue(AppLogin.idleUntil(() -> AppModule.getInstance().getApp("201").getAppStatus() == App.AppStatus.NORMAL));
        notes.performClick();
        Intent[] opened = new Intent[1];
        assertTrue(AppLogin.idleUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && MainProcessAppActivity.class.getName().equals(opened[0].getComponent().getClassName())));
        pad.findViewById(R.id.image_info2).performClick();
        Intent[] pop = new Intent[1];
        assertTrue(AppLogin.idleUntil(() -> (pop[0] = shadowOf(pad).getNextStartedActivity()) != null
                && PopDialogControler.class.getName().equals(pop[0].getComponent().getClassName())));
        PopDialogControler dialog = Robolectric.buildActivity(PopDialogControler.class, pop[0]).setup().get();
        assertFalse(dialog.isFinishing());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.ImageView01)).getChildCount() > 0);
        dialog.finish();

        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, 1001, "zhangsan", false);
        PadKKChatMessageActivity chat = Robolectric.buildActivity(PadKKChatMessageActivity.class,
                new Intent().putExtra("sessionID", session.localSessionId)).setup().visible().get();
        assertFalse(chat.isFinishing());
        assertNotNull(chat.findViewById(R.id.send_to_msg));

        // with the chat open, two texts and a place from zhangsan show in it at once
        ChatService service = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        synchronized (server) {
            ChatService.Conversation withZhang = service.newConversation(ChatService.P2P, 1002, 1001);
            withZhang.pair = new int[] {1001, 1002};
            for (String content : new String[] {ChatModule.getInstance().generateTextMsgJson("第一条"), ChatModule.getInstance().generateTextMsgJson("第二条"),
                    ChatModule.getInstance().generateLocationMsgJson("31.302", "121.474", "北站写字楼", "静安区天目西路1号")}) {
                service.send(withZhang, new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, 1001, "", "", "", 0, 0, 0,
                        (content.contains("latitude") ? EContentType.Location : EContentType.PicText).value(), content.getBytes(StandardCharsets.UTF_8),
                        "", 0, 0, 0, "", 0, KK.EState.InValid, null, null));
            }
        }
        ListView list = chat.findViewById(R.id.dept_text);
        assertTrue(AppLogin.idleUntil(() -> rows(list).size() == 3));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the list settles at its end

        // a long-press on a row opens its menu: Forward sends the text to wangwu, Delete takes the row away
        ChatScreenTest.press(row(list, 0), true);
        assertNotNull("menu", ChatScreenTest.shownMenu(chat));
        ChatScreenTest.choose(ChatScreenTest.shownMenu(chat), chat.getString(R.string.m02_msg_control_forward));
        AppLogin.nextStarted(chat); // the chooser, which answers with wangwu
        ChatGroupMember wangwu = new ChatGroupMember();
        wangwu.memberID = 1003;
        EWeixinBroadcastSender.getInstance().sendChooseContactorSelect(null, new ArrayList<>(Arrays.asList(wangwu)), "");
        assertTrue("forwarded", AppLogin.idleUntil(() -> {
            synchronized (server) {
                return service.conversations.values().stream().anyMatch(c -> c.type == ChatService.P2P && c.pair != null && c.pair[0] + c.pair[1] == 1002 + 1003
                        && c.messages.stream().anyMatch(m -> new String(m.content, StandardCharsets.UTF_8).contains("第一条")));
            }
        }));
        int second = rows(list).get(1).localMsgID;
        ChatScreenTest.press(row(list, 1), true);
        ChatScreenTest.choose(ChatScreenTest.shownMenu(chat), chat.getString(R.string.m02_msg_control_delete));
        assertTrue(AppLogin.idleUntil(() -> rows(list).size() == 2 && rows(list).stream().noneMatch(m -> m.localMsgID == second)));

        // the place's map shows as a plain shape of the map's size, and a tap on it opens the map of the place
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View mapView = row(list, 1).findViewById(R.id.phonell);
        ChatScreenTest.press(mapView, false);
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowMapDetailActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("31.302", map.getStringExtra("latitude"));
        assertFalse(Robolectric.buildActivity(ShowMapDetailActivity.class, map).setup().get().isFinishing());

        // zhangsan's quoted reply and video, and lisi's own group card, draw with the pad's items: the reply as its text, the
        // others as the stand-in that opens their content
        ChatModule chatModule = ChatModule.getInstance();
        String reply = chatModule.generateReplyMsgJson(rows(list).get(0), "好的"),
                video = chatModule.generateVideoMsgJson("res/9", "clip.mp4", "", 320, 240, "9", 2, "MPEG-4");
        synchronized (server) {
            for (ChatService.Conversation c : service.conversations.values()) {
                if (c.type == ChatService.P2P && c.pair[0] + c.pair[1] == 1001 + 1002) {
                    for (EContentType type : new EContentType[] {EContentType.Reply, EContentType.Video}) {
                        service.send(c, new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, 1001, "", "", "", 0, 0, 0, type.value(),
                                (type == EContentType.Reply ? reply : video).getBytes(StandardCharsets.UTF_8), "", 0, 0, 0, "", 0, KK.EState.InValid, null, null));
                    }
                }
            }
        }
        chatModule.sendChatMessage(chatModule.createMessage(EMessageSessionType.P2P, 1001, EContentType.GroupInfoShare,
                chatModule.generateGroupshareMsgJson(5001, 1002, "李四", "项目组"), 0));
        assertTrue(AppLogin.idleUntil(() -> list.getCount() == 6 && chatModule.getChatSession(session.localSessionId).lastMsgStats == ChatSession.MSG_STATS_SEND_SUCCESS));
        chat.finish(); // opened again, the chat holds the card too
        PadKKChatMessageActivity again = Robolectric.buildActivity(PadKKChatMessageActivity.class, chat.getIntent()).setup().visible().get();
        ListView all = again.findViewById(R.id.dept_text);
        assertTrue(AppLogin.idleUntil(() -> all.getCount() > 2 && ((ChatSessionMessage) all.getItemAtPosition(all.getCount() - 2)).contentType == EContentType.GroupInfoShare));
        all.setSelection(all.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertNotNull(ThirdPartyEntriesTest.find(again.getWindow().getDecorView(), "好的"));
        assertEquals(2, java.util.stream.IntStream.range(0, all.getChildCount())
                .filter(i -> ThirdPartyEntriesTest.find(all.getChildAt(i), chat.getString(R.string.m02_last_msg_hint_error_msg)) != null).count());

        // the server offers a newer client: the pad's workbench, which has no settings icon, takes the news
        server.data.getAsJsonObject("clientVersion").addProperty("packageId", 2);
        server.data.getAsJsonObject("clientVersion").addProperty("version", "v1.0.11");
        ClientUpdateModule.getInstance().notifyCheckVersionTimerToWork();
        assertTrue(AppLogin.idleUntil(() -> ClientUpdateModule.getInstance().getNewVersion() != null
                && "v1.0.11".equals(ClientUpdateModule.getInstance().getNewVersion().code)));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the news goes out 500 ms after the check
    }

    /** zhangsan's messages that the pad chat's list holds. */
    private static List<ChatSessionMessage> rows(ListView list) {
        List<ChatSessionMessage> from = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof ChatSessionMessage && ((ChatSessionMessage) list.getItemAtPosition(i)).senderId == 1001) {
                from.add((ChatSessionMessage) list.getItemAtPosition(i));
            }
        }
        return from;
    }

    /** The row on screen that shows zhangsan's n-th message. */
    private static View row(ListView list, int n) {
        ChatSessionMessage m = rows(list).get(n);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getItemAtPosition(list.getFirstVisiblePosition() + i) == m) return list.getChildAt(i);
        }
        throw new AssertionError("row " + n + " not on screen");
    }
}
