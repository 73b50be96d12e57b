/*
 * Parses the server's connection reply: an unsigned return code at byte 4 and, only on success, a
 * length-prefixed sign string.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.model.ServerMessage;
import cn.dradaria.neopush.protocol.model.VariableData;
import cn.dradaria.neopush.protocol.utils.ByteUtils;

import java.nio.ByteBuffer;

/**
 * 连接确认报文
 */
public class ConnectAck extends ServerMessage {
    private int returnCode;

    private String returnSign;

    public ConnectAck(ByteBuffer payload) {
        super(payload);
    }

    @Override
    public void parser() {
        returnCode = mPayload.get(4)&0xff;
        // A sign is read only for code 0 with both length bytes present. Otherwise, or when the
        // declared length runs past the limit, it stays null. For example, a length of 5 needs a
        // limit of 12.
        if (returnCode==0 && mPayload.limit() >= 7){
            int returnSignLen = ((mPayload.get(5)<<8)&0xff00)+(mPayload.get(6)&0xff);
            if (7 + returnSignLen > mPayload.limit()) {
                returnSign = null;
                return;
            }
            byte[] returnSignBys = ByteUtils.trimBytes(mPayload,5,6+returnSignLen);
            returnSign = new VariableData(returnSignBys).getData();
        }else {
            returnSign = null;
        }
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnSign() {
        return returnSign;
    }
}
