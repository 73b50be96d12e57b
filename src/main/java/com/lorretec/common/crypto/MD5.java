package com.lorretec.common.crypto;

import java.security.MessageDigest;

/** Upper-case hex MD5 digests. */
public class MD5 {

    public static String getHexMD5Str(byte[] data) {
        try {
            return AES.byte2HexStr(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getHexMD5Str(String text) {
        try {
            return getHexMD5Str(text.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
