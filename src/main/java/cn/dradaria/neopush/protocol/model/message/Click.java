/*
 * Builds the client frame that reports clicks on delivered messages, type CLICK: a request id
 * byte, a count byte and one 8-byte value per message id. The length is computed before the header
 * is created, since the header takes it as an argument.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.commons.NeoLog;
import cn.dradaria.neopush.protocol.ByteBufferOutputStream;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.ClientMessage;
import cn.dradaria.neopush.protocol.model.MessageHeader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class Click extends ClientMessage {
    private int messageNum;
    private long[] messageId;
    private int mLength;
    private int requestId;

    public Click(int requestId, long messageId) {
        this(requestId, new long[]{messageId}, 1);
    }

    /**
     * messageNum is written as given, while the loop writes every array entry; the public
     * constructor keeps both equal at 1.
     */
    private Click(int requestId, long[] messageId, int messageNum) {
        this.requestId = requestId;
        this.messageId = messageId;
        NeoLog.i("Click messageId="+messageId);
        NeoLog.i("Click requestId="+requestId);
        this.messageNum = messageNum;
        try {
            getByteLength();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NeoPushException e) {
            e.printStackTrace();
        }
        mHeader = new MessageHeader(MessageHeader.CLICK, mLength);
    }

    @Override
    public void writeBuffer(ByteBufferOutputStream stream) throws IOException, NeoPushException {
        stream.clear();
        stream.write(mHeader.getHeadBytes());
        // Only the low 8 bits of requestId reach the wire.
        stream.write(requestId & 0xff);
        stream.write(messageNum & 0xff);
        for (int i = 0; i < messageId.length; i++) {
            stream.write(messageId[i]);
        }
        stream.flip();

    }

    @Override
    protected void getByteLength() throws UnsupportedEncodingException, NeoPushException {
        // The 4 header bytes plus the two single bytes make 6. Example: one id gives 14, stored in
        // the header as 10.
        mLength = 6 + (8 * messageId.length);
    }

    public long[] getMessageId() {
        return messageId;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public int getRequestId() {
        return requestId;
    }
}
