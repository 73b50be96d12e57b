package kkserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import KK.CancelMessageRequest;
import KK.CancelMessageResponseHolder;
import KK.DeviceCallbackPrxHelper;
import KK.DeviceSessionPrxHelper;
import KK.EMessageType;
import KK.EMsgState;
import KK.GetSessionInfoNew6eRequest;
import KK.GetSessionInfoNew6eResponseHolder;
import KK.MessageSessionPrx;
import KK.MessageSessionPrxHelper;
import KK.ReadSessionMessageRequest;
import KK.ReadSessionMessageResponseHolder;
import KK.SendMessageForServerRequest;
import KK.SendMessageForServerResponseHolder;
import KK.SessionMessage6e;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * Two devices on the server replacement, each behind its router session with a callback: a
 * one-to-one message reaches the other side (and waits while it is offline), a read mark reaches
 * the sender and a recall reaches the receiver, marshalled as KK._DeviceCallbackDisp reads them.
 */
public class ChatDeliveryTest {
    private KKServer server;
    private Device zhang;
    private Device li;

    /** A client connection through the router, logged in as user, recording what the server calls back. */
    private final class Device {
        final Ice.Communicator communicator;
        final MessageSessionPrx chat;
        final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

        Device(int user) throws Exception {
            Ice.InitializationData init = new Ice.InitializationData();
            init.properties = Ice.Util.createProperties();
            init.properties.setProperty("Ice.Plugin.IceSSL", "IceSSL.PluginFactory");
            init.properties.setProperty("IceSSL.VerifyPeer", "0");
            init.properties.setProperty("Ice.Default.Router", "Glacier2-SSL/router:" + server.endpoint());
            init.properties.setProperty("Ice.Default.CollocationOptimized", "0");
            communicator = Ice.Util.initialize(init);
            Glacier2.RouterPrx router = Glacier2.RouterPrxHelper.uncheckedCast(communicator.getDefaultRouter());
            Glacier2.SessionPrx session = router.createSessionFromSecureConnection();
            Ice.ObjectAdapter adapter = communicator.createObjectAdapterWithRouter("cb", router);
            adapter.activate();
            Ice.ObjectPrx cb = adapter.add(new Ice.Blobject() {
                public boolean ice_invoke(byte[] in, Ice.ByteSeqHolder out, Ice.Current c) {
                    IceInternal.BasicStream is = new IceInternal.BasicStream(IceInternal.Util.getInstance(communicator), Ice.Util.currentEncoding(), in);
                    is.startReadEncaps();
                    if (c.operation.equals("notifyUserMsg6e")) {
                        SessionMessage6e m = new SessionMessage6e();
                        m.__read(is);
                        calls.add(new Object[] {c.operation, m});
                    } else if (c.operation.equals("notifyMsgState")) {
                        calls.add(new Object[] {c.operation, is.readInt(), EMsgState.__read(is), is.readInt(), is.readInt()});
                    }
                    out.value = new byte[0];
                    return true;
                }
            }, new Ice.Identity("cb", router.getCategoryForClient()));
            DeviceSessionPrxHelper.uncheckedCast(session).setCallback(DeviceCallbackPrxHelper.uncheckedCast(cb));
            for (Sessions.Session s : server.sessions.online(0)) {
                s.userId = user;
            }
            chat = MessageSessionPrxHelper.uncheckedCast(communicator.stringToProxy("KK.MessageSession.ID"));
        }

        Object[] next() throws InterruptedException {
            return calls.poll(10, TimeUnit.SECONDS);
        }
    }

    @After
    public void stop() {
        for (Device d : new Device[] {zhang, li}) {
            if (d != null) {
                d.communicator.destroy();
            }
        }
        server.stop();
    }

    @Test
    public void messageReadMarkAndRecallReachTheOtherSide() throws Exception {
        server = KKServer.start(0, null);
        zhang = new Device(1001);
        GetSessionInfoNew6eResponseHolder info = new GetSessionInfoNew6eResponseHolder();
        zhang.chat.getSessionInfoNew6e(new GetSessionInfoNew6eRequest(0, 0, null, 0, 1002, null), info);
        int session = info.value.session.sessionID;
        assertEquals("李四", info.value.session.typeName);

        SendMessageForServerResponseHolder sent = new SendMessageForServerResponseHolder();
        zhang.chat.sendMessageForServer(new SendMessageForServerRequest(session, 1001, EMessageType.Common, 0, "你好".getBytes("utf-8"), "", null), sent);
        assertEquals(0, sent.value.retCode);
        li = new Device(1002);
        SessionMessage6e got = (SessionMessage6e) li.next()[1];
        assertEquals("你好", new String(got.content, "utf-8"));
        assertEquals(1002, got.receiver);
        assertEquals("张三", got.senderName);

        li.chat.readSessionMessage(read(session, got.msgIdx), new ReadSessionMessageResponseHolder());
        Object[] state = zhang.next();
        assertEquals("notifyMsgState", state[0]);
        assertEquals(sent.value.msgID, state[1]);
        assertEquals(1, state[3]);

        CancelMessageResponseHolder cancelled = new CancelMessageResponseHolder();
        li.chat.cancelMessage(cancel(session, sent.value.msgID), cancelled);
        assertEquals(621, cancelled.value.retCode);
        zhang.chat.cancelMessage(cancel(session, sent.value.msgID), cancelled);
        assertEquals(0, cancelled.value.retCode);
        SessionMessage6e recall = (SessionMessage6e) li.next()[1];
        assertEquals(EMessageType.System, recall.msgType);
        assertEquals(sent.value.msgID, recall.msgID);
        assertNull(li.calls.poll());
    }

    private static ReadSessionMessageRequest read(int session, int index) {
        ReadSessionMessageRequest r = new ReadSessionMessageRequest();
        r.sessionID = session;
        r.msgIdx = index;
        return r;
    }

    private static CancelMessageRequest cancel(int session, int msgId) {
        CancelMessageRequest r = new CancelMessageRequest();
        r.sessionID = session;
        r.msgID = msgId;
        return r;
    }
}
