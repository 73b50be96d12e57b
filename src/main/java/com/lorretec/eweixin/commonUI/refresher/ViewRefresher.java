package com.lorretec.eweixin.commonUI.refresher;

import android.util.SparseArray;
import android.view.View;

import com.lorretec.common.log.Log;

/**
 * Keeps a strategy per view id; doRefresh looks each id up under the root view and applies its
 * strategy. Ids not found under the root are skipped.
 */
public class ViewRefresher {
    private final SparseArray<RefreshStrategy> strategies = new SparseArray<RefreshStrategy>();
    private View rootView;

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void addStrategy(int viewId, RefreshStrategy strategy) {
        strategies.put(viewId, strategy);
    }

    public void doRefresh() {
        if (rootView == null) {
            return;
        }
        for (int i = 0; i < strategies.size(); i++) {
            View v = rootView.findViewById(strategies.keyAt(i));
            if (v == null) {
                continue;
            }
            try {
                strategies.valueAt(i).onRefresh(v);
            } catch (Exception e) {
                Log.error("ViewRefresher", "refresh failed", e);
            }
        }
    }

    public void release() {
        strategies.clear();
        rootView = null;
    }
}
