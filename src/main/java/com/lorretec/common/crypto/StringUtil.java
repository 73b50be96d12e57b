package com.lorretec.common.crypto;

/** The string helpers, with hex text of bytes. */
public class StringUtil extends com.lorretec.common.util.StringUtil {

    public static String byteArr2HexStr(byte[] data) {
        return AES.byte2HexStr(data);
    }
}
