package com.lorretec.eweixin.util;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.EasyMIApplication;

/**
 * Hooks of a secure-container SDK ("SSDK") that can take over the application's start. This build
 * carries no such SDK: the hooks never take over, and login and logout are only logged.
 */
public class ZManagerUtil {
    private static final String TAG = "ZManagerUtil";

    public static boolean onCreateSSDK(EasyMIApplication application) {
        return false;
    }

    public static boolean attachBaseContextSSDK(EasyMIApplication application) {
        return false;
    }

    public static void login() {
        Log.info(TAG, "user login");
    }

    public static void logout() {
        Log.info(TAG, "user logout");
    }
}
