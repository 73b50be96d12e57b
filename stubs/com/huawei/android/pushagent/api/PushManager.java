// Stand-in for the old Huawei push agent (not available here): requests are accepted and no token arrives.
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {
    public static void requestToken(Context context) {
    }

    public static void deregisterToken(Context context, String token) {
    }
}
