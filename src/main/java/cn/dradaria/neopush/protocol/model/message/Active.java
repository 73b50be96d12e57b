/*
 * Builds the client frame that reports a package name and registration id to the server under type
 * ACTIVE. The constructors store the strings, then getByteLength sizes the header. writeBuffer
 * later emits the header, the package name and the regId as length-prefixed strings.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.commons.NeoLog;
import cn.dradaria.neopush.protocol.ByteBufferOutputStream;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.ClientMessage;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.VariableData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class Active extends ClientMessage {
    private int length = 8;
    private String packageName;
    private String regId;

    private String AppId;
    private String Appkey;

    public Active(String packageName, String regId) {
        this.packageName = packageName;
        this.regId = regId;

        // The single-argument header starts with a negative length; getByteLength must run next,
        // or getHeadBytes throws.
        mHeader = new MessageHeader(MessageHeader.ACTIVE);
        // Only the two checked exceptions are caught; a null packageName or regId throws
        // NullPointerException out of the constructor.
        try {
            getByteLength();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NeoPushException e) {
            e.printStackTrace();
        }
    }

    public Active(String packageName, String regId, String appId, String appkey) {
        this.packageName = packageName;
        this.regId = regId;
        this.AppId = appId;
        this.Appkey = appkey;

        mHeader = new MessageHeader(MessageHeader.ACTIVE);
        try {
            getByteLength();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NeoPushException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeBuffer(ByteBufferOutputStream stream) throws IOException, NeoPushException {
        stream.clear();
        stream.write(mHeader.getHeadBytes());
        stream.write(new VariableData(packageName).getPayload());
        stream.write(new VariableData(regId).getPayload());

        stream.flip();
    }

    @Override
    protected void getByteLength() throws UnsupportedEncodingException, NeoPushException {
        // The 8 covers the 4-byte header and the two 2-byte string prefixes. Example: "ab" and
        // "xyz" give 8+2+3 = 13, stored in the header as 9.
        length = 8 + packageName.getBytes("UTF-8").length + regId.getBytes("UTF-8").length;
        mHeader.setMsgLength(length);
        NeoLog.i("pushdev","active packageName = "+packageName );
        NeoLog.i("pushdev","active regId = "+regId );
        NeoLog.i("pushdev","active length = "+length);

    }

    public String getPackageName() {
        return packageName;
    }
    public String getRegId() {
        return regId;
    }

    public String getAppID(){
        return AppId;
    }

    public String getAppKey(){
        return Appkey;
    }
}
