// Stand-in for the Baidu map SDK's initializer (vendor native code, not available here): keeps the application's context for the place search.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static Context context;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        SDKInitializer.context = context;
    }

    /** The context given to initialize, null before. */
    public static Context getContext() {
        return context;
    }
}
