/*
 * Checks the push protocol's frame handling in three ways. It decodes a server publish built by
 * hand, compares each client message's declared body length with the bytes it actually writes, and
 * feeds a socket reader frames that arrive joined in one write or split across two.
 */
package cn.dradaria.neopush;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import cn.dradaria.neopush.protocol.ByteBufferOutputStream;
import cn.dradaria.neopush.protocol.NeoPushSocketOptions;
import cn.dradaria.neopush.protocol.NeoPushSocketReader;
import cn.dradaria.neopush.protocol.model.ClientMessage;
import cn.dradaria.neopush.protocol.model.MessageFactory;
import cn.dradaria.neopush.protocol.model.message.Connect;
import cn.dradaria.neopush.protocol.model.message.MessageContent;
import cn.dradaria.neopush.protocol.model.message.Pong;
import cn.dradaria.neopush.protocol.model.message.PublishMsg;
import cn.dradaria.neopush.protocol.model.message.RegisterMsg;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push protocol's frames: what the client writes, what it reads, and frames split or joined on the socket. */
@RunWith(RobolectricTestRunner.class)
public class PushCodecTest {

    /**
     * Byte 0 holds the type shifted left by two and bytes 1 to 3 hold the body length big-endian;
     * for example, frame(4, {1}) is {16, 0, 0, 1, 1}.
     */
    private static byte[] frame(int type, byte[] body) {
        byte[] f = new byte[body.length + 4];
        f[0] = (byte) (type << 2);
        f[1] = (byte) (body.length >> 16); f[2] = (byte) (body.length >> 8); f[3] = (byte) body.length;
        System.arraycopy(body, 0, f, 4, body.length);
        return f;
    }

    /**
     * Writes a record count of 2, then two records with ids id and id + 1 that share every other
     * field.
     */
    static byte[] publish(long id, String title, boolean truncateSecond) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeByte(2);
        for (int i = 0; i < 2; i++) {
            d.writeByte(0); d.writeLong(id + i); d.writeUTF("com.x"); d.writeByte(1);
            d.writeUTF(title); d.writeUTF("desc"); d.writeUTF("body");
            // The test below expects the first of these three bytes to come back as notifyId and
            // the third long as randomTime.
            d.write(new byte[] {7, 2, 0}); d.writeLong(1L); d.writeLong(2L); d.writeLong(3L); d.writeUTF("k=v");
        }
        byte[] all = b.toByteArray();
        // Cutting 5 bytes removes exactly the second record's extra field (writeUTF of k=v is a
        // 2-byte length plus 3 bytes), so that record is incomplete while the count still says 2.
        return frame(7, truncateSecond ? java.util.Arrays.copyOf(all, all.length - 5) : all);
    }

    @Test
    public void publishIsDecodedAndATruncatedRecordDropped() throws Exception {
        // A non-ASCII title checks that titles round-trip through writeUTF's encoding.
        PublishMsg.Publish p = (PublishMsg.Publish) MessageFactory.getServerMessage(ByteBuffer.wrap(publish(9, "标题", true)));
        assertEquals(1, p.getMessageNum());
        MessageContent m = p.getMsgs().get(0);
        assertEquals(9, m.messageId);
        assertEquals("com.x", m.packageName);
        assertEquals("标题", m.title);
        assertEquals("body", m.content);
        assertEquals(7, m.notifyId);
        assertEquals(3L, m.randomTime);
        assertEquals("k=v", m.extra);
    }

    private static int written(ClientMessage m) throws Exception {
        ByteBufferOutputStream out = new ByteBufferOutputStream(16, 16);
        m.writeBuffer(out);
        // The test takes remaining() as the number of bytes the message wrote, header included.
        return out.remaining();
    }

    @Test
    public void headerLengthIsTheBodyWritten() throws Exception {
        List<ClientMessage> msgs = new ArrayList<>();
        msgs.add(new RegisterMsg.Register("com.x", null, null, "reg", "id", "key"));
        msgs.add(new PublishMsg.PubAck(0, 2, new long[] {1, 2}, null));
        Connect.Builder c = new Connect.Builder().setTicket("t").setDeviceId("d");
        msgs.add(c.setPackageName("com.x").builder());
        // Reuses the builder, so this Connect differs from the previous one only in its package
        // name.
        msgs.add(c.setPackageName(null).builder()); // the package name may be null
        for (ClientMessage m : msgs) {
            // The header's length must leave out the header's own 4 bytes.
            assertEquals(m.getClass().getSimpleName(), written(m) - 4, m.getMessageHeader().getMsgLength());
        }
    }

    @Test
    public void readerSplitsJoinedFramesAndJoinsSplitOnes() throws Exception {
        ServerSocketChannel server = ServerSocketChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
        SocketChannel client = SocketChannel.open(server.getLocalAddress());
        SocketChannel peer = server.accept();
        List<Object> got = new ArrayList<>();
        // The reader delivers each decoded message to this handler on the main looper, which runs
        // queued messages only when the loop below idles it.
        Handler master = new Handler(Looper.getMainLooper(), msg -> got.add(msg.obj));
        NeoPushSocketReader reader = new NeoPushSocketReader(master, client, new NeoPushSocketOptions(), "reader");
        reader.start();
        byte[] pub = publish(40, "t", false);
        // One write carries two whole 5-byte frames and the first 20 bytes of the publish frame.
        ByteBuffer first = ByteBuffer.allocate(5 + 5 + 20);
        first.put(frame(4, new byte[] {1})).put(frame(4, new byte[] {2})).put(pub, 0, 20).flip();
        peer.write(first);
        // The pause lets the reader see the partial frame on its own before the rest arrives.
        Thread.sleep(300);
        peer.write(ByteBuffer.wrap(pub, 20, pub.length - 20));
        // Idles the main looper until three messages have arrived or 5 seconds have passed.
        for (long end = System.currentTimeMillis() + 5000; got.size() < 3 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        reader.quit();
        server.close();
        assertEquals(3, got.size());
        // Each Pong's return code is the single body byte of its frame; the publish's second
        // record has id 40 + 1 = 41, which shows the split frame was joined whole.
        assertEquals(1, ((Pong) got.get(0)).getReturnCode());
        assertEquals(2, ((Pong) got.get(1)).getReturnCode());
        assertEquals(41, ((PublishMsg.Publish) got.get(2)).getMsgs().get(1).messageId);
    }
}
