package com.lorretec.eweixin.portal.messageStack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import KK.AppMessage;
import KK.AppMessageManagerPrx;
import KK.AppMessageManagerPrxHelper;
import KK.PushAppMessageRequest;
import KK.PushAppMessageResponseHolder;
import KK.UserIDType;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.was.MainProcessAppActivity;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import java.nio.charset.StandardCharsets;
import java.util.List;
import kkserver.AppLogin;
import kkserver.KKServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A web app's server pushes app messages to lisi through the server replacement: they reach her
 * app's callback, show as one app session in the messages tab, draw as app-message rows in the chat
 * screen, and a tap on a row opens the app that it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAppMessageTest {
    private KKServer server;
    private Ice.Communicator client;

    @After
    public void stop() {
        if (client != null) client.destroy();
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        if (server != null) server.stop();
    }

    private void push(AppMessageManagerPrx proxy, String title, String text) throws Exception {
        String json = "{\"title\":\"" + title + "\",\"content\":\"" + text + "\",\"appCode\":\"demo_notes\",\"appType\":0}";
        PushAppMessageResponseHolder h = new PushAppMessageResponseHolder();
        proxy.pushAppMessage(new PushAppMessageRequest("", "demo_notes", UserIDType.UserAccount, new String[] {"lisi"},
                new AppMessage(201, 1, title, json.getBytes(StandardCharsets.UTF_8), 0)), h);
        assertEquals(0, h.value.retCode);
    }

    /** The server's app-message service, reached as a business system reaches it. */
    private AppMessageManagerPrx appMessages() {
        Ice.InitializationData init = new Ice.InitializationData();
        init.properties = Ice.Util.createProperties();
        init.properties.setProperty("Ice.Plugin.IceSSL", "IceSSL.PluginFactory");
        init.properties.setProperty("IceSSL.VerifyPeer", "0");
        client = Ice.Util.initialize(init);
        return AppMessageManagerPrxHelper.uncheckedCast(client.stringToProxy("KK.AppMessage.ID:" + server.endpoint()));
    }

    @Test
    public void pushedAppMessagesFormOneSessionWhoseRowsOpenTheApp() throws Exception {
        server = KKServer.start(0, null);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // the sample app installs itself on Wi-Fi
        Intent main = AppLogin.loginAs(server, "lisi", "123456");
        assertTrue(AppLogin.idleUntil(() -> AppModule.getInstance().getApp("201") != null
                && AppModule.getInstance().getApp("201").getAppStatus() == App.AppStatus.NORMAL));
        Robolectric.buildActivity(KKMainActivity.class, main).setup();

        AppMessageManagerPrx proxy = appMessages();
        push(proxy, "会议通知", "下午三点开会");
        assertTrue(AppLogin.shownTexts().toString(), AppLogin.idleUntil(() -> AppLogin.shownTexts().contains("会议通知: 下午三点开会")));
        Thread.sleep(1000); // the list shows the latest by its send time, kept in seconds
        push(proxy, "日程提醒", "明天出差");
        assertTrue(AppLogin.idleUntil(() -> AppLogin.shownTexts().contains("日程提醒: 明天出差")));
        String sessionId = ChatModule.getInstance().getLocalSessionId(com.lorretec.eweixin.portal.chat.EMessageSessionType.App, 201);
        List<ChatSessionMessage> msgs = ChatModule.getInstance().getSessionMessages(sessionId, Integer.MAX_VALUE, 20);
        assertEquals(2, msgs.size());
        assertEquals(1, ChatModule.getInstance().getAppSessionList(0, 20).size());
        String name = ChatModule.getInstance().getSessionInfo(sessionId).typeName;
        assertTrue(name, name.matches("便签|Notes")); // named after its app, not after a message's title

        KKChatMessageActivity chat = Robolectric.buildActivity(KKChatMessageActivity.class,
                new Intent().putExtra("sessionID", sessionId)).setup().get();
        assertTrue(AppLogin.idleUntil(() -> AppLogin.shownTexts().contains("明天出差") && AppLogin.shownTexts().contains("日程提醒")));
        chat.findViewById(R.id.layout_notification).performClick();
        Intent[] opened = new Intent[1];
        assertTrue(AppLogin.idleUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && opened[0].getComponent() != null && MainProcessAppActivity.class.getName().equals(opened[0].getComponent().getClassName())));
        assertEquals("201", opened[0].getStringExtra("appID"));
    }

    @Test
    public void anAppMessageWithoutContentShowsItsTitle() throws Exception {
        server = KKServer.start(0, null);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppLogin.loginAs(server, "lisi", "123456");
        assertTrue(AppLogin.idleUntil(() -> AppModule.getInstance().getApp("201") != null
                && AppModule.getInstance().getApp("201").getAppStatus() == App.AppStatus.NORMAL));
        String sessionId = ChatModule.getInstance().getLocalSessionId(com.lorretec.eweixin.portal.chat.EMessageSessionType.App, 201);
        AppMessageManagerPrx proxy = appMessages();
        PushAppMessageResponseHolder h = new PushAppMessageResponseHolder();
        proxy.pushAppMessage(new PushAppMessageRequest("", "demo_notes", UserIDType.UserAccount, new String[] {"lisi"}, new AppMessage(201, 1, "会议通知",
                "{\"title\":\"会议通知\",\"appCode\":\"demo_notes\",\"appType\":0}".getBytes(StandardCharsets.UTF_8), 0)), h);
        assertEquals(0, h.value.retCode);
        assertTrue(AppLogin.idleUntil(() -> ChatModule.getInstance().getAppSessionList(0, 20).size() == 1));
        Robolectric.buildActivity(KKChatMessageActivity.class, new Intent().putExtra("sessionID", sessionId)).setup();
        assertTrue(AppLogin.shownTexts().toString(), AppLogin.idleUntil(() -> AppLogin.shownTexts().contains("会议通知")));
    }
}
