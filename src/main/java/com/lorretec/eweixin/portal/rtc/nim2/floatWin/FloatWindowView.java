/*
 * A view shown in its own floating window that the user can drag by touch. Moves pass a threshold
 * and update the window's layout params through WindowManager. A tap (ACTION_UP within 3 px of the
 * down point) or a click calls removeWindow when windowEnabled is true. One static wake lock,
 * shared by all instances, is created once, acquired in the Context-only constructor and released
 * in removeWindow. Only that constructor sets windowManager, and setParams must be called before a
 * drag can move the window.
 */
package com.lorretec.eweixin.portal.rtc.nim2.floatWin;

import android.content.Context;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lorretec.common.log.Log;

import java.lang.reflect.Field;

class FloatWindowView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
    /**
     * Touch offset inside the view at ACTION_DOWN, subtracted when moving so the grabbed point
     * stays under the finger.
     */
    private float xInView;
    private float yInView;
    /**
     * Screen position at ACTION_DOWN, compared with the current position to tell a tap from a
     * drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;
    /**
     * Static cache shared by all instances; 0 means not yet read.
     */
    private static int statusBarHeight = 0;

    protected int viewWidth;
    protected int viewHeight;

    protected WindowManager.LayoutParams mParams;
    /**
     * Static, so every instance acquires and releases the same lock.
     */
    private static PowerManager.WakeLock wakeLock;

    protected boolean windowEnabled = true;
    private WindowManager windowManager;

    public FloatWindowView(Context context) {
        super(context);
        initWakeLock(context);
        // A wake lock is reference-counted by default, so each construction needs a matching
        // removeWindow to release it.
        wakeLock.acquire();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public FloatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void setParams(WindowManager.LayoutParams mParams) {
        this.mParams = mParams;
    }

    /**
     * Releases the shared wake lock; the click and tap paths skip this call while windowEnabled is
     * false.
     */
    protected void removeWindow(boolean removeImmediately) {
        wakeLock.release();
    }

    @Override
    public void onClick(View view) {
        Log.debug("===", "onClick");
        if (windowEnabled)
            removeWindow(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.debug("===", "  onTouchEvent");
        return touchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.debug("===", "  onTouch");
        return touchEvent(event);

    }

    /**
     * Returns true for every action so the view keeps getting the rest of the gesture.
     */
    private boolean touchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // The status bar height is subtracted from raw y here and on ACTION_MOVE, so the
                // down and current points share one frame.
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();

                Log.debug("===", "ACTION_DOWN  x = " + xDownInScreen + " ; y = " + yDownInScreen + "");

                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();

                Log.debug("===", "ACTION_MOVE  x = " + xInScreen + " ; y = " + yInScreen + "");
                // 手指移动的时候更新小悬浮窗的位置
                if (Math.abs(xDownInScreen - xInScreen) > 3 || Math.abs(yDownInScreen - yInScreen) > 3)
                    updateViewPosition();

                break;
            case MotionEvent.ACTION_UP:
                Log.debug("===", "ACTION_UP");

                // 如果手指离开屏幕时，xDownInScreen和xInScreen相等，且yDownInScreen和yInScreen相等,表明是点击，否则是拖动
                if (Math.abs(xDownInScreen - xInScreen) <= 3 && Math.abs(yDownInScreen - yInScreen) <= 3) {
                    if (windowEnabled)
                        removeWindow(true);
                }

                break;
        }

        return true;
    }

    private void updateViewPosition() {
        // E.g. finger at screen (300, 500), grabbed at (20, 30) in the view: the window goes to
        // (280, 470).
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        windowManager.updateViewLayout(this, mParams);
    }

    /**
     * Reads the status bar dimension through reflection. On failure it stays 0, so the next call
     * tries again and 0 is returned meanwhile.
     */
    private int getStatusBarHeight() {
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * The lock is created only when none exists. FULL_WAKE_LOCK keeps the screen and keyboard
     * backlight on, and ON_AFTER_RELEASE resets the user-activity timer on release.
     */
    protected static void initWakeLock(Context context) {
        if (wakeLock == null) {
            // 获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE, "WakeLock");
        }
    }
}
