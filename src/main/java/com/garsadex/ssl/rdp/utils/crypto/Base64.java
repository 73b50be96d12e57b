/*
 * Passes encoding straight to android.util.Base64.encodeToString with the caller's flags.
 */
package com.garsadex.ssl.rdp.utils.crypto;

public class Base64 {

    /** flags as in android.util.Base64. */
    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
