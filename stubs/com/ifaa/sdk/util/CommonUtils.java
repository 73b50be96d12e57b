// Stand-in for the IFAA SDK string helper.
package com.ifaa.sdk.util;

public class CommonUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
