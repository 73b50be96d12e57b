/*
 * Parses the server's reply to an ACTIVE frame: a return code at byte 4, followed by an optional
 * length-prefixed package name.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.model.ServerMessage;
import cn.dradaria.neopush.protocol.model.VariableData;
import cn.dradaria.neopush.protocol.utils.ByteUtils;

import java.nio.ByteBuffer;

public class ActiveAck extends ServerMessage {

    private int returnCode;
    private String packageName;

    public ActiveAck(ByteBuffer payload) {
        super(payload);
    }

    @Override
    public void parser() {
        // Read as a signed byte, so codes above 127 come out negative.
        returnCode = mPayload.get(4);
        if (mPayload.limit() < 7) {
            packageName = null;
            return;
        }
        // The package name stays null when the 2-byte length is missing or overruns the buffer.
        // For example, a length of 3 needs a limit of at least 10.
        int packageLength = ((mPayload.get(5)<<8)&0xff00) +(mPayload.get(6)&0xff);
        if (7 + packageLength > mPayload.limit()) {
            packageName = null;
            return;
        }
        packageName = (new VariableData(ByteUtils.trimBytes(mPayload,5,6+packageLength))).getData();

    }


    public int getReturnCode() {
        return returnCode;
    }
    public String getPackageName() {
        return packageName;
    }

}
