package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.model.ServerMessage;

import java.nio.ByteBuffer;

/**
 * Heartbeat response; the byte after the header, when present, echoes the request.
 */
public class Pong extends ServerMessage {
    private int returnCode;

    public Pong(ByteBuffer payload) {
        super(payload);
    }

    @Override
    public void parser() {
        returnCode = mPayload.limit() > 4 ? mPayload.get(4) & 0xff : 0;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
