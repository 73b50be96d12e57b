package com.lanritia.ui_test.flaotWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Adds and removes the two floating windows: a small round button, and the big panel it opens.
 */
public class MyWindowManager {
    private static View smallWindow;
    private static FloatWindowBigView bigWindow;

    private static WindowManager.LayoutParams params(int width, int height) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        lp.format = PixelFormat.RGBA_8888;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.width = width;
        lp.height = height;
        return lp;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public static void createSmallWindow(final Context context) {
        if (smallWindow != null) return;
        TextView view = new TextView(context.getApplicationContext());
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.argb(200, 0, 120, 215));
        view.setTextColor(Color.WHITE);
        view.setText("+");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSmallWindow(context);
                createBigWindow(context);
            }
        });
        WindowManager.LayoutParams lp = params(size, size);
        lp.y = context.getResources().getDisplayMetrics().heightPixels / 2;
        windowManager(context).addView(view, lp);
        smallWindow = view;
    }

    public static void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            windowManager(context).removeView(smallWindow);
            smallWindow = null;
        }
    }

    public static void createBigWindow(Context context) {
        if (bigWindow != null) return;
        bigWindow = new FloatWindowBigView(context.getApplicationContext());
        WindowManager.LayoutParams lp = params(FloatWindowBigView.viewWidth, FloatWindowBigView.viewHeight);
        lp.gravity = Gravity.CENTER;
        windowManager(context).addView(bigWindow, lp);
    }

    public static void removeBigWindow(Context context) {
        if (bigWindow != null) {
            windowManager(context).removeView(bigWindow);
            bigWindow = null;
        }
    }

    public static boolean isWindowShowing() {
        return smallWindow != null || bigWindow != null;
    }
}
