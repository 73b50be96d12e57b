package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.model.ServerMessage;

import java.nio.ByteBuffer;

/**
 * Answer to a Click report: the return code, then the request id it answers.
 */
public class ClickAck extends ServerMessage {
    private int returnCode;
    private int requestId;

    public ClickAck(ByteBuffer payload) {
        super(payload);
    }

    @Override
    public void parser() {
        returnCode = mPayload.limit() > 4 ? mPayload.get(4) : 0;
        requestId = mPayload.limit() > 5 ? mPayload.get(5) & 0xff : 0;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public int getRequestId() {
        return requestId;
    }
}
