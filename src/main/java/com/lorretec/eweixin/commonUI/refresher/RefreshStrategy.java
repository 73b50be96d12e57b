package com.lorretec.eweixin.commonUI.refresher;

import android.view.View;

/**
 * What a ViewRefresher does to one view when the display settings (such as the font style)
 * change.
 */
public interface RefreshStrategy {
    void onRefresh(View v);
}
