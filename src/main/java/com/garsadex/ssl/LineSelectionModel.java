/*
 * Process-wide singleton that forwards line selection tasks to LineSelectManager and stores the
 * chosen lines in SharedPreferences; init must run before saveSelectInfo can store anything.
 */
package com.garsadex.ssl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.garsadex.ssl.service.line.LineResult;
import com.garsadex.ssl.service.line.LineSelectManager;
import com.garsadex.ssl.service.line.LineSelectionTask;
import com.garsadex.ssl.service.line.SelectLineCallback;
import com.garsadex.ssl.service.netmonitor.NetworkMonitor;

/**
 * Front of the line selection: runs tasks through LineSelectManager and remembers the line chosen
 * for each address.
 */
class LineSelectionModel {
    private static final String PREFS = "garsadex_line";
    private static final LineSelectionModel INSTANCE = new LineSelectionModel();
    private Context mContext;

    static LineSelectionModel getInstance() {
        return INSTANCE;
    }

    synchronized void init(Context context) {
        // Keeping the application context means a passed activity is not held by this singleton;
        // the given context is the fallback when that is null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NetworkMonitor.getInstance().startMonitor(mContext);
    }

    void postLineSelectTask(String url, LineSelectionTask.TaskType type, SelectLineCallback callback, Handler handler) {
        if (!LineSelectManager.getInstance().doLineSelectTask(url, type, callback, handler)) {
            // When the manager refuses the task, the callback fires at once on the calling thread,
            // not through the handler.
            callback.onSelectLineFailed(LineSelectionTask.ErrorCode.NOT_CONN);
        }
    }

    void doCancelLineTask(LineSelectionTask.TaskType type) {
        LineSelectManager.getInstance().doCancelLineTask(type);
    }

    synchronized boolean saveSelectInfo(String address, LineResult lineResult) {
        if (mContext == null || address == null || lineResult == null) return false;
        SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Two keys per address: e.g. address "a" gives "a.select" and "a.vpn". commit writes
        // synchronously and returns whether the write succeeded.
        return sp.edit().putString(address + ".select", lineResult.selectUrl)
                .putString(address + ".vpn", lineResult.vpnAddress).commit();
    }
}
