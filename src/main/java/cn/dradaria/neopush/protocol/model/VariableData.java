package cn.dradaria.neopush.protocol.model;

import java.io.UnsupportedEncodingException;

/**
 * A string field on the wire: a 2-byte big-endian length, then the UTF-8 bytes. null is sent as an
 * empty field.
 */
public class VariableData {
    private final String data;
    private final byte[] payload;

    public VariableData(String data) throws UnsupportedEncodingException {
        this.data = data;
        byte[] bytes = data == null ? new byte[0] : data.getBytes("UTF-8");
        payload = new byte[bytes.length + 2];
        payload[0] = (byte) ((bytes.length >> 8) & 0xff);
        payload[1] = (byte) (bytes.length & 0xff);
        System.arraycopy(bytes, 0, payload, 2, bytes.length);
    }

    public VariableData(byte[] payload) {
        this.payload = payload;
        int length = payload.length < 2 ? 0 : ((payload[0] & 0xff) << 8) + (payload[1] & 0xff);
        length = Math.min(length, Math.max(payload.length - 2, 0));
        String text;
        try {
            text = new String(payload, Math.min(2, payload.length), length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            text = new String(payload, Math.min(2, payload.length), length);
        }
        data = text;
    }

    public String getData() {
        return data;
    }

    public byte[] getPayload() {
        return payload;
    }
}
