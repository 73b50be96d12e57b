/*
 * Extends BaseActivity so that each instance is registered with ActivityManager in onCreate and
 * removed again in onDestroy. It also sets up the window: optional screenshot blocking driven by
 * global config, and a transparent, edge-to-edge status bar.
 */
package com.ali.meeting.ui.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorretec.common.activity.ActivityManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;

/**
 * 需要被ActivityManager管理的Activity
 */
public class ManagedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager.getInstance().addManagedActivity(this);

        ActivityManager.getInstance().setCurrActivity(this);

        // The default "0" leaves screen capture allowed; only the exact string "1" adds
        // FLAG_SECURE.
        String capture_enable = ConfigManager.getInstance().getGlobalConfig("kk_client_screen_capture_enable", "0");
        if ("1".equals(capture_enable)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//禁止截屏
        }

        Window window = getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // This call replaces the flags set above, so the final state drops LAYOUT_STABLE and keeps
        // layout fullscreen with dark status bar icons.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityManager.getInstance().removeManagedActivity(this);
    }

}
