package kkserver;

import static org.junit.Assert.*;

import KK.AppMessageManagerPrx;
import KK.AppMessageManagerPrxHelper;
import KK.SendAppMessageNewRequest;
import KK.SendAppMessageNewResponseHolder;
import com.google.gson.JsonParser;
import com.lorretec.eweixin.portal.chat.messageStack.SearchMultiReq;
import com.lorretec.eweixin.portal.chat.messageStack.SearchMultiRsp;
import com.lorretec.eweixin.portal.messageStack.Req;
import com.lorretec.eweixin.portal.messageStack.Rsp;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    private KKServer server;
    private Ice.Communicator client;
    private AppMessageManagerPrx proxy;

    @Before
    public void start() throws Exception {
        server = KKServer.start(0, null);
        Ice.InitializationData init = new Ice.InitializationData();
        init.properties = Ice.Util.createProperties();
        init.properties.setProperty("Ice.Plugin.IceSSL", "IceSSL.PluginFactory");
        init.properties.setProperty("IceSSL.VerifyPeer", "0");
        client = Ice.Util.initialize(init);
        proxy = AppMessageManagerPrxHelper.uncheckedCast(client.stringToProxy("KK.AppMessage.ID:" + server.endpoint()));
    }

    @After
    public void stop() {
        client.destroy();
        server.stop();
    }

    private Rsp send(Req req, int user) throws Exception {
        SendAppMessageNewRequest r = new SendAppMessageNewRequest(1, user, user == 0 ? null : Accounts.newVoucher(server, user), 0, req.getUrl(), 2, req.getHeaders(),
                req.getBody().getBytes(StandardCharsets.UTF_8), new java.util.HashMap<>());
        SendAppMessageNewResponseHolder h = new SendAppMessageNewResponseHolder();
        proxy.sendAppMessageNew(r, h);
        Rsp rsp = req.rspClass.newInstance();
        assertEquals(200, h.value.httpStatusCode);
        rsp.parse(new String(h.value.httpContent, StandardCharsets.UTF_8));
        return rsp;
    }

    private static Req req(String path, Class<? extends Rsp> rsp, Object... params) {
        Req r = new Req() {
            {
                this.url = path;
                this.rspClass = rsp;
            }
        };
        for (int i = 0; i < params.length; i += 2) r.setParam((String) params[i], params[i + 1]);
        return r;
    }

    /** A busy callee, a stranger to a room, an address that is no mailbox and a wrong SMS code are refused. */
    @Test
    public void refusals() throws Exception {
        Class<com.lorretec.eweixin.portal.rtc.RtcCreateRoomRsp> created = com.lorretec.eweixin.portal.rtc.RtcCreateRoomRsp.class;
        com.lorretec.eweixin.portal.rtc.RtcCreateRoomRsp c = (com.lorretec.eweixin.portal.rtc.RtcCreateRoomRsp) send(req("rtc/create", created,
                "roomType", 1, "mediaType", 1, "creater", 1001, "members", "1002"), 1001);
        assertEquals(0, c.errorCode);
        assertEquals(903, send(req("rtc/create", created, "roomType", 1, "mediaType", 1, "creater", 1003, "members", "1002"), 1003).errorCode);
        assertEquals(906, send(req("rtc/room", com.lorretec.eweixin.portal.rtc.RtcGetRoomRsp.class, "roomId", c.getRoomId()), 1003).errorCode);
        assertEquals(2, send(req("mail/send", Rsp.class, "subject", "s", "content", "c", "rec", new String[] {"nobody@example.com"}), 1001).errorCode);

        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(printed, true, "UTF-8"));
        try {
            assertEquals(0, send(req("sms/getSmsCheckNum.ajax", Rsp.class, "phoneNum", "13800000002"), 0).errorCode);
        } finally {
            System.setOut(out);
        }
        String code = printed.toString("UTF-8").replaceAll("(?s).*13800000002: (\\d{6}).*", "$1");
        Class<com.lorretec.easymi.was.plugin.sms.CheckUserAuthCodeRsp> check = com.lorretec.easymi.was.plugin.sms.CheckUserAuthCodeRsp.class;
        assertEquals(2, send(req("sms/checkUserAuthCode.ajax", check, "phoneNum", "13800000002", "authCode", code.equals("000000") ? "000001" : "000000"), 0).errorCode);
        com.lorretec.easymi.was.plugin.sms.CheckUserAuthCodeRsp ok = (com.lorretec.easymi.was.plugin.sms.CheckUserAuthCodeRsp)
                send(req("sms/checkUserAuthCode.ajax", check, "phoneNum", "13800000002", "authCode", code), 0);
        assertArrayEquals(new int[] {1002}, ok.userIDList);
    }

    @Test
    public void searchFindsMessage() throws Exception {
        ChatService chat = (ChatService) server.adapter.find(Ice.Util.stringToIdentity("KK.MessageSession.ID"));
        ChatService.Conversation c = chat.newConversation(ChatService.P2P, 0, 1002);
        c.pair = new int[] {1002, 1001};
        chat.send(c, new KK.SessionMessage6e(0, KK.EMessageType.Common, 0, 1002, "", "", "", 0, 0, 0, 0, "明天开会".getBytes("utf-8"), "", 0, 0, 0, "", 0, KK.EState.InValid, null, null));
        SearchMultiReq req = new SearchMultiReq();
        req.setKeyword("开会");
        req.setCount(10);
        req.setSessionList(new Integer[] {c.id});
        SearchMultiRsp rsp = (SearchMultiRsp) send(req, 1001);
        assertEquals(0, rsp.errorCode);
        assertEquals(1, rsp.msgList.size());
        assertEquals("明天<highlineld>开会</highlineld>", rsp.msgList.get(0).content);
        assertEquals(0, ((SearchMultiRsp) send(req, 1003)).msgList.size());
    }
}
