/*
 * Turns on the translucent status bar and places a plain view, as tall as the status bar, at the
 * top of the window's decor view, so that the view's background shows as the bar's colour. The
 * view starts hidden; setStatusBarTintEnabled shows it and setStatusBarTintResource sets its
 * background, so both are needed before a tint appears.
 */
package com.lorretec.common.statusbar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lorretec.common.util.AndroidUtil;

/** Tints the translucent status bar of Android 4.4 with a view laid under it. */
public class SystemBarTintManager {

    private final View statusBarView;

    public SystemBarTintManager(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidUtil.getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(params);
        statusBarView.setVisibility(View.GONE);
        // Added on top of the decor view's content, so it covers whatever the layout draws under
        // the bar.
        decor.addView(statusBarView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarView.setBackgroundResource(res);
    }
}
