// Renamed Bouncy Castle type: hands on to the real org.bouncycastle.util.encoders.Hex.
package org.kg.bouncycastle.util.encoders;

public class Hex {
    public static byte[] encode(byte[] data) {
        return org.bouncycastle.util.encoders.Hex.encode(data);
    }

    public static byte[] decode(String data) {
        return org.bouncycastle.util.encoders.Hex.decode(data);
    }
}
