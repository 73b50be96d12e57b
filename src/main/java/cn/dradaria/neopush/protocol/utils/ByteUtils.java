package cn.dradaria.neopush.protocol.utils;

import java.nio.ByteBuffer;

public class ByteUtils {

    /**
     * Bytes from start to end, both included, read by absolute index.
     */
    public static byte[] trimBytes(ByteBuffer buffer, int start, int end) {
        byte[] out = new byte[end - start + 1];
        for (int i = start; i <= end; i++) {
            out[i - start] = buffer.get(i);
        }
        return out;
    }
}
