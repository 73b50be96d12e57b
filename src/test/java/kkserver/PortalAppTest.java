package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import KK.AppMessageManagerPrxHelper;
import KK.DeviceCallbackPrxHelper;
import KK.DeviceSessionPrxHelper;
import KK.SendAppMessageNewRequest;
import KK.SendAppMessageNewResponseHolder;
import android.content.Intent;
import android.os.Looper;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcActivity;
import com.lorretec.eweixin.portal.rtc.ui.RtcConfirmActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.syvalio.avchat.teamavchat.activity.TeamAVChatActivity;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Logged in through the app's own classes as zhangsan, with lisi on a second device: the portal's
 * search finds lisi's message, a call to lisi rings on lisi's device and is ended, and a mail that
 * zhangsan sends is in lisi's list. lisi's group call, accepted after zhangsan comes back to the
 * app, outlasts the ring's timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalAppTest {
    private KKServer server;
    private Ice.Communicator lisi;
    private final BlockingQueue<String> lisiHeard = new LinkedBlockingQueue<>();

    @After
    public void stop() {
        if (lisi != null) lisi.destroy();
        RtcModule.getInstance().release();
        ThirdPartyConfigModule.configMap.remove("NIM");
        com.lorretec.easymi.portal.PortalInitor.getInstance().release(RuntimeEnvironment.getApplication()); // the user's modules go, as at a logout
        AppLogin.clear();
        if (server != null) server.stop();
    }

    /** lisi's device: a router session with a callback that records each notifyCommand as "command json". */
    private KK.AppMessageManagerPrx lisiDevice() throws Exception {
        Ice.InitializationData init = new Ice.InitializationData();
        init.properties = Ice.Util.createProperties();
        init.properties.setProperty("Ice.Plugin.IceSSL", "IceSSL.PluginFactory");
        init.properties.setProperty("IceSSL.VerifyPeer", "0");
        init.properties.setProperty("Ice.Default.Router", "Glacier2-SSL/router:" + server.endpoint());
        lisi = Ice.Util.initialize(init);
        Glacier2.RouterPrx router = Glacier2.RouterPrxHelper.uncheckedCast(lisi.getDefaultRouter());
        Glacier2.SessionPrx session = router.createSessionFromSecureConnection();
        Ice.ObjectAdapter adapter = lisi.createObjectAdapterWithRouter("cb", router);
        adapter.activate();
        Ice.ObjectPrx cb = adapter.add(new Ice.Blobject() {
            public boolean ice_invoke(byte[] in, Ice.ByteSeqHolder out, Ice.Current c) {
                IceInternal.BasicStream is = new IceInternal.BasicStream(IceInternal.Util.getInstance(lisi), Ice.Util.currentEncoding(), in);
                is.startReadEncaps();
                if (c.operation.equals("notifyCommand")) {
                    lisiHeard.add(is.readString() + " " + new String(Ice.ByteSeqHelper.read(is), StandardCharsets.UTF_8));
                } else if (c.operation.equals("notifyTransResult6")) {
                    KK.ResourceTransferResult6 r = new KK.ResourceTransferResult6();
                    r.__read(is);
                    lisiHeard.add(r.uri);
                }
                out.value = new byte[0];
                return true;
            }
        }, new Ice.Identity("cb", router.getCategoryForClient()));
        DeviceSessionPrxHelper.uncheckedCast(session).setCallback(DeviceCallbackPrxHelper.uncheckedCast(cb));
        for (Sessions.Session s : server.sessions.online(0)) s.userId = 1002;
        return AppMessageManagerPrxHelper.uncheckedCast(lisi.stringToProxy("KK.AppMessage.ID"));
    }

    @Test
    public void searchCallAndMail() throws Exception {
        server = KKServer.start(0, null);
        ThirdPartyConfigModule.configMap.put("NIM", true);
        com.lorretec.eweixin.portalUI.login.LoginActivity screen = AppLogin.registerDevice(server);
        assertNotNull(AppLogin.login(screen, "zhangsan", "123456"));
        KK.AppMessageManagerPrx lisiPortal = lisiDevice();

        // lisi's message in their one-to-one session is found by the portal's search
        ChatService chat = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        int session;
        synchronized (server) {
            ChatService.Conversation c = chat.newConversation(ChatService.P2P, 0, 1002);
            c.pair = new int[] {1002, 1001};
            chat.send(c, new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, 1002, "", "", "", 0, 0, 0, 0,
                    "明天下午开会".getBytes(StandardCharsets.UTF_8), "", 0, 0, 0, "", 0, KK.EState.InValid, null, null));
            session = c.id;
        }
        List<ChatSessionSearchVO.ChatSessionSearchMsgVO> found = ChatModule.getInstance().searchMsgByServer(session, "开会", 10);
        assertEquals(1, found.size());
        assertEquals(1002, found.get(0).msgSender);

        // a call to lisi rings on lisi's device, and ends when zhangsan cancels it
        RtcModule rtc = RtcModule.getInstance();
        rtc.init(screen); // as the main screen does with itself
        assertTrue(AppLogin.idleUntil(rtc::isEnable));
        rtc.startP2PConversation(session, "1002", RtcRoom.ROOM_MEDIA_TYPE.AUDIO.value());
        String ring = lisiHeard.poll(20, TimeUnit.SECONDS);
        assertTrue(ring, ring.startsWith("RtcConversation.Server.notifyConversion {"));
        int roomId = com.google.gson.JsonParser.parseString(ring.substring(ring.indexOf(' ') + 1)).getAsJsonObject().get("roomId").getAsInt();
        rtc.cancel(roomId, 1002);
        String ended = lisiHeard.poll(20, TimeUnit.SECONDS);
        assertTrue(ended, ended.startsWith("RtcConversation.Server.notifyConversionResult") && ended.contains("\"action\":4"));

        // zhangsan's mail is in lisi's list
        assertEquals(0, EmailModule.getInstance().sendEmail("周报", "<p>本周完成登录</p>", new String[] {"lisi@example.com"}, null, null, null));
        SendAppMessageNewResponseHolder list = new SendAppMessageNewResponseHolder();
        lisiPortal.sendAppMessageNew(new SendAppMessageNewRequest(0, 1002, null, 0, "mail/list", 2, new HashMap<>(),
                "{}".getBytes(StandardCharsets.UTF_8), new HashMap<>()), list);
        EmailModule.MailRsp mails = new EmailModule.MailRsp();
        mails.parse(new String(list.value.httpContent, StandardCharsets.UTF_8));
        assertEquals("周报", mails.mails.get(0).subject);
        assertEquals("zhangsan@example.com", mails.mails.get(0).from);
    }

    @Test
    public void groupCallAcceptedAfterComingBackIsNotCancelledByTheRingTimeout() throws Exception {
        server = KKServer.start(0, null);
        ThirdPartyConfigModule.configMap.put("NIM", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Intent start = AppLogin.loginAs(server, "zhangsan", "123456");
        ActivityController<KKMainActivity> main = Robolectric.buildActivity(KKMainActivity.class, start).setup();
        assertTrue(AppLogin.idleUntil(RtcModule.getInstance()::isEnable));
        while (shadowOf(main.get()).getNextStartedActivity() != null) ;
        main.pause().stop(); // zhangsan's app goes to the background

        // lisi calls zhangsan and wangwu: it rings in the background, zhangsan comes back and accepts
        lisiDevice().sendAppMessageNew(new SendAppMessageNewRequest(0, 1002, null, 0, "rtc/create", 2, new HashMap<>(),
                "{\"members\":\"1001,1003\",\"roomType\":2,\"mediaType\":1}".getBytes(StandardCharsets.UTF_8), new HashMap<>()),
                new SendAppMessageNewResponseHolder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.start().resume();
        Intent ring = AppLogin.nextStarted(main.get());
        assertEquals(RtcConfirmActivity.class.getName(), ring.getComponent().getClassName());
        android.view.View accept = Robolectric.buildActivity(RtcConfirmActivity.class, ring).setup().get().findViewById(com.selnotix.kkplus.R.id.pull_to_refresh_image);
        assertTrue(AppLogin.idleUntil(() -> accept.isShown() && accept.getHeight() > 0));
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) // a finger's tap
            accept.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, accept.getWidth() / 2f, accept.getHeight() / 2f, 0));
        Intent call = AppLogin.nextStarted(main.get());
        assertEquals(Nim2RtcActivity.class.getName(), call.getComponent().getClassName());
        BooleanSupplier inCall = () -> server.data.getAsJsonArray("rtcRooms").get(0).getAsJsonObject().getAsJsonArray("members")
                .get(1).getAsJsonObject().get("state").getAsInt() == 2; // zhangsan talks
        assertTrue(inCall.getAsBoolean());

        // the ring's 45 s timeout has nothing left to cancel: zhangsan stays in the call
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        Thread.sleep(2000); // a cancel would go out on the call thread
        assertTrue("zhangsan is still in the call", inCall.getAsBoolean());
    }

    @Test
    public void teamCallScreenOpenedWithoutACallClosesQuietly() {
        // as the call's notification or the system opens it after the call screen has gone
        ActivityController<TeamAVChatActivity> screen = Robolectric.buildActivity(TeamAVChatActivity.class).create();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    @Test
    public void onlineReaderOpensAnUploadedFile() throws Exception {
        server = KKServer.start(0, null);
        assertNotNull(AppLogin.loginAs(server, "zhangsan", "123456"));
        lisiDevice();
        // lisi uploads a file
        byte[] text = "第一章 总则".getBytes(StandardCharsets.UTF_8);
        KK.ResourceTransferPrx res = KK.ResourceTransferPrxHelper.uncheckedCast(lisi.stringToProxy("KK.ResourceTransfer.ID"));
        KK.CreateResUpTask6ResponseHolder up = new KK.CreateResUpTask6ResponseHolder();
        res.createResUpTask6(new KK.CreateResUpTask6Request(0, 1002, 0, null, text.length, KK.EFileType.Temp), up);
        res.uploadRes6(new KK.UpRes6Request(0, 1002, 0, null, up.value.resourceID, 0, text.length - 1, text), new KK.UpRes6ResponseHolder());
        res.endResUpTask6(new KK.EndResUpTaskRequest(0, 1002, 0, null, up.value.resourceID, KK.EEndType.Commit, ""), new KK.EndResUpTask6ResponseHolder());
        String uri = lisiHeard.poll(20, TimeUnit.SECONDS);

        // zhangsan's online reader converts it and its page shows the file as it is
        com.lorretec.eweixin.portal.file.KKFile kkFile = new com.lorretec.eweixin.portal.file.KKFile();
        kkFile.name = "说明.txt";
        kkFile.url = uri;
        android.app.Activity reader = org.robolectric.Robolectric.buildActivity(com.lorretec.eweixin.portalUI.file.FileOnlineReaderActivity.class,
                new Intent().putExtra("kkFileObj", kkFile)).setup().get();
        assertTrue(AppLogin.idleUntil(reader::isFinishing));
        java.net.URL page = new java.net.URL("http://127.0.0.1:8080/onlineReader/Reader.jsp?fileName="
                + java.net.URLEncoder.encode(kkFile.name, "utf-8") + "&url=" + uri);
        try (java.io.InputStream in = page.openStream()) {
            assertArrayEquals(text, in.readAllBytes());
        }
    }
}
