package com.lorretec.common.crypto;

public class Base64 {

    public static String encodeBytes(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return decode(text, android.util.Base64.DEFAULT);
    }

    public static byte[] decode(String text, int flags) {
        return android.util.Base64.decode(text, flags);
    }
}
