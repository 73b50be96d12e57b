package com.lorretec.eweixin.util;

import com.lorretec.easymi.EasyMIApplication;

public class ZManagerUtil {
    public static boolean onCreateSSDK(EasyMIApplication arg0) {
        return false;
    }

    public static boolean attachBaseContextSSDK(EasyMIApplication arg0) {
        return false;
    }

    public static void logout() {
        // GEN
    }

    public static void login() {
        // GEN
    }
}
