// Stand-in for a third-party account binding SDK (its service is not available here): init accepts the call and binds nothing.
package com.chang.sha.csgd.interfaces;

import android.content.Context;

public class IPActivity {
    private static IPActivity instance;

    public static synchronized IPActivity getInstance() {
        if (instance == null) {
            instance = new IPActivity();
        }
        return instance;
    }

    public void init(Context context) {
    }
}
