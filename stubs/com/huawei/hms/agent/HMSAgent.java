// Stand-in for the Huawei HMS agent (Huawei Mobile Services are not available here): every push call reports that HMS is not available.
package com.huawei.hms.agent;

import android.app.Application;

import com.huawei.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.hms.agent.push.handler.GetPushStateHandler;
import com.huawei.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** Result code of every call: HMS is not installed on this device. */
    public static final int HMS_NOT_AVAILABLE = -1005;

    public static boolean init(Application app) {
        return false;
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(HMS_NOT_AVAILABLE);
            }
        }

        public static void deleteToken(String token, DeleteTokenHandler handler) {
            if (handler != null) {
                handler.onResult(HMS_NOT_AVAILABLE);
            }
        }

        public static void getPushState(GetPushStateHandler handler) {
            if (handler != null) {
                handler.onResult(HMS_NOT_AVAILABLE);
            }
        }
    }
}
