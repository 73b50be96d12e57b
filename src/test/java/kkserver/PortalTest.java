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
        SendAppMessageNewRequest r = new SendAppMessageNewRequest(1, user, new byte[0], 0, req.getUrl(), 2, req.getHeaders(),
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

    @Test
    public void callAndMail() throws Exception {
        com.lorretec.eweixin.portal.rtc.RtcCreateRoomRsp c = (com.lorretec.eweixin.portal.rtc.RtcCreateRoomRsp) send(req("rtc/create",
                com.lorretec.eweixin.portal.rtc.RtcCreateRoomRsp.class, "roomType", 2, "mediaType", 2, "creater", 1001, "members", "1002,1003"), 1001);
        assertEquals(0, c.errorCode);
        assertEquals(3, c.getUidList().size());
        assertEquals(0, send(req("rtc/join", com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcJoinRsp.class, "roomId", c.getRoomId()), 1002).errorCode);
        com.lorretec.eweixin.portal.rtc.RtcGetOnGoingRsp g = (com.lorretec.eweixin.portal.rtc.RtcGetOnGoingRsp) send(req("rtc/getOngoingConversation",
                com.lorretec.eweixin.portal.rtc.RtcGetOnGoingRsp.class), 1003);
        assertEquals(2, g.onGoingType);
        assertEquals(0, send(req("rtc/endMeeting", Rsp.class, "roomId", c.getRoomId()), 1001).errorCode);
        assertEquals(904, send(req("rtc/room", com.lorretec.eweixin.portal.rtc.RtcGetRoomRsp.class, "roomId", c.getRoomId()), 1002).errorCode);

        assertEquals(0, send(req("mail/send", Rsp.class, "subject", "周报", "content", "<p>本周完成</p>", "rec", new String[] {"lisi@example.com"}), 1001).errorCode);
        com.lorretec.eweixin.portal.email.EmailModule.MailRsp m = (com.lorretec.eweixin.portal.email.EmailModule.MailRsp) send(req("mail/list",
                com.lorretec.eweixin.portal.email.EmailModule.MailRsp.class, "since", ""), 1002);
        assertEquals(1, m.mails.size());
        assertEquals("zhangsan@example.com", m.mails.get(0).from);
        assertEquals("本周完成", m.mails.get(0).summary);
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
