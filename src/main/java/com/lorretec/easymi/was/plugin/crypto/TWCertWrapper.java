/*
 * Static certificate helpers with fixed results: init does nothing, hasCert always returns false,
 * and genCert and sign always return an empty string.
 */
package com.lorretec.easymi.was.plugin.crypto;

public class TWCertWrapper {
    static boolean initFlag = false;

    public static void init() {

    }


    public static boolean hasCert(String pan) {
        return false;
    }

    public static String genCert(String pan, String sessionKey) throws Throwable {
                return "";
    }

    public static String sign(String data, String pan,
                              String sessionKey) throws Exception {

        return "";
    }

}
