// Stand-in for the IFAA SDK logger.
package com.ifaa.sdk.auth;

import android.util.Log;

public class AuthenticatorLOG {
    private static final String TAG = "IFAA";

    public static void fpInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
