/*
 * Builds a heartbeat frame from a fixed header and one byte. writeBuffer clears the shared stream,
 * writes the header bytes and the request byte, then flips the stream so the caller reads exactly
 * what was written.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.ByteBufferOutputStream;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.ClientMessage;
import cn.dradaria.neopush.protocol.model.MessageHeader;

import java.io.IOException;

/**
 * Heartbeat request: the header and one request byte.
 */
public class Ping extends ClientMessage {
    private final int requestId;

    public Ping(int requestId) {
        this.requestId = requestId;
        mHeader = new MessageHeader(MessageHeader.PINGREQ, 5);
    }

    @Override
    public void writeBuffer(ByteBufferOutputStream stream) throws IOException, NeoPushException {
        stream.clear();
        stream.write(mHeader.getHeadBytes());
        // Only the low eight bits go out, so request id 257 is sent as 1.
        stream.write(requestId & 0xff);
        stream.flip();
    }

    @Override
    protected void getByteLength() {
    }

    public int getRequestId() {
        return requestId;
    }
}
