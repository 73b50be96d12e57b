package cn.dradaria.neopush.protocol.model;

import java.nio.ByteBuffer;

/**
 * A frame from the server. The bytes are copied at once, since the reader reuses its buffer, and
 * parsed in the constructor; mPayload's limit is the frame length.
 */
public abstract class ServerMessage {
    protected ByteBuffer mPayload;

    public ServerMessage(ByteBuffer payload) {
        int length = payload.position() > 0 ? payload.position() : payload.limit();
        byte[] frame = new byte[length];
        for (int i = 0; i < length; i++) {
            frame[i] = payload.get(i);
        }
        mPayload = ByteBuffer.wrap(frame);
        parser();
    }

    public abstract void parser();

    public int getMessageType() {
        return (mPayload.get(0) >> 2) & 0x3f;
    }
}
