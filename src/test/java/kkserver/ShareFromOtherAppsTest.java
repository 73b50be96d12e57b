package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.commonUI.EntranceActivity;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseForwardActivity;
import com.lorretec.eweixin.portalUI.main.CallingDispatchActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Another app shares a text and then a file with the app: each opens the forward picker on the
 * main screen; the text, sent to lisi's chat, arrives there on the server and the chat opens; the
 * file's share dialog names the file, and the file's bytes reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFromOtherAppsTest {
    private KKServer server;

    @After
    public void stop() {
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        if (server != null) server.stop();
    }

    /** Shares as another app does: the activity that answers the intent, started with it. */
    private static void share(Intent send) {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
        assertEquals(1, found.size());
        assertEquals(CallingDispatchActivity.class.getName(), found.get(0).activityInfo.name);
        Robolectric.buildActivity(CallingDispatchActivity.class, send).setup();
    }

    /** In the forward picker: lisi's chat ticked and done pressed; the share dialog (naming file, if given) and its send pressed. */
    private static void chooseLisi(KKMainActivity main, String file) throws Exception {
        Intent pick = AppLogin.nextStarted(main);
        assertNotNull("the forward picker opens", pick);
        org.robolectric.android.controller.ActivityController<ChooseForwardActivity> screen = Robolectric.buildActivity(ChooseForwardActivity.class, pick).setup();
        ChooseForwardActivity picker = screen.get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(3);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if ("李四".equals(list.getAdapter().getItem(i))) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        root.getChildAt(2).performClick(); // done
        View[] sure = new View[1];
        assertTrue(AppLogin.idleUntil(() -> (sure[0] = shown(R.id.share_sure)) != null));
        if (file != null) assertEquals(file, ((android.widget.TextView) shown(R.id.share_file)).getText().toString());
        sure[0].performClick();
        assertTrue(picker.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the choice is broadcast (a device sends a copy of its lists)
        screen.pause().stop().destroy(); // then the system ends the finished screen
    }

    private static View shown(int id) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    private String lastTo1002() {
        ChatService chat = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        synchronized (server) {
            for (ChatService.Conversation c : chat.conversations.values())
                if (c.type == ChatService.P2P && c.messages.size() > 0 && java.util.Arrays.toString(c.pair).contains("1002")) {
                    KK.SessionMessage6e m = c.messages.get(c.messages.size() - 1);
                    return m.sender + ":" + new String(m.content, StandardCharsets.UTF_8);
                }
        }
        return null;
    }

    @Test
    public void sharedTextAndFileArriveInTheChosenChat() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        server = KKServer.start(0, null);
        server.data.getAsJsonObject("config").addProperty("kk_perm_send_file", "1"); // the corp lets its users send files
        Intent start = AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null
                && ContactModule.getInstance().getPerson(1002) != null));
        ChatModule chat = ChatModule.getInstance(); // a recent chat with lisi
        chat.startChatSession(EMessageSessionType.P2P, 1002, "李四", false);
        assertEquals(0, chat.sendChatMessage(chat.createMessage(EMessageSessionType.P2P, 1002, EContentType.PicText, chat.generateTextMsgJson("你好"), 0)));
        assertTrue(AppLogin.idleUntil(() -> chat.getRecentSessionList(0, 20).size() > 0));
        KKMainActivity main = Robolectric.buildActivity(KKMainActivity.class, start).setup().get();

        share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "周五下午三点开会"));
        chooseLisi(main, null);
        assertTrue(String.valueOf(lastTo1002()), AppLogin.idleUntil(() -> String.valueOf(lastTo1002()).startsWith("1001:")
                && lastTo1002().contains("周五下午三点开会")));
        assertEquals(KKChatMessageActivity.class.getName(), AppLogin.nextStarted(main).getComponent().getClassName()); // the chat opens

        File doc = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "纪要.txt");
        doc.getParentFile().mkdirs();
        Files.write(doc.toPath(), "会议纪要".getBytes(StandardCharsets.UTF_8));
        share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(doc)));
        chooseLisi(main, "[文件] 纪要.txt");
        assertTrue(String.valueOf(lastTo1002()), AppLogin.idleUntil(() -> String.valueOf(lastTo1002()).contains("\"filename\":\"纪要.txt\"")));
        String uri = new org.json.JSONObject(lastTo1002().substring(5)).getString("uri");
        assertArrayEquals("会议纪要".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(((ResourceService) server.adapter.find(Ice.Util.stringToIdentity("KK.ResourceTransfer.ID"))).file(uri).toPath()));
    }

    @Test
    public void aSharedTextStartsTheAppOnce() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        CallingDispatchActivity share = Robolectric.buildActivity(CallingDispatchActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "周五下午三点开会")).setup().get();
        assertEquals(EntranceActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertNull("the app is started once", shadowOf(share).getNextStartedActivity());
        assertTrue(share.isFinishing());
    }
}
