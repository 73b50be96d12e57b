// Stand-in for the IFAA SDK entry point (the device's IFAA trusted application is not available here): no authenticator type is supported.
package com.ifaa.sdk.api;

import android.content.Context;

public class AuthenticatorManager {
    public static boolean isSupportIFAA(Context context, int authType) {
        return false;
    }
}
