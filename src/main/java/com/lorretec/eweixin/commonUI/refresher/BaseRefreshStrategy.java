package com.lorretec.eweixin.commonUI.refresher;

import android.view.View;

/**
 * A strategy that can also be applied straight to a view (refreshSelf), e.g. while a list row is
 * built. onRefresh asks the view for a new layout pass.
 */
public abstract class BaseRefreshStrategy implements RefreshStrategy {

    @Override
    public void onRefresh(View v) {
        if (v != null) {
            v.requestLayout();
        }
    }

    public abstract void refreshSelf(View v);
}
