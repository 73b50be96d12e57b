package cn.dradaria.neopush.protocol.model;

import cn.dradaria.neopush.protocol.ByteBufferOutputStream;
import cn.dradaria.neopush.protocol.NeoPushException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * A frame the client sends: the header and a body that writeBuffer puts into the send buffer.
 */
public abstract class ClientMessage {
    protected MessageHeader mHeader;

    public MessageHeader getMessageHeader() {
        return mHeader;
    }

    public abstract void writeBuffer(ByteBufferOutputStream stream) throws IOException, NeoPushException;

    protected abstract void getByteLength() throws UnsupportedEncodingException, NeoPushException;
}
