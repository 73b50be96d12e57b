/*
 * Shows a full-screen overlay window warning that the device is rooted, through one shared
 * instance built from the application context. showPopupWindow adds the inflated view through the
 * window manager while showFlag is true, clears that flag, and after a two-second wait on a
 * background thread registers itself with ActivityManager as a foreground observer. A later move
 * to the background reaches notifyForeGround, which removes the overlay and unregisters the
 * observer through hidePopupWindow. Both buttons and the back key also go through hidePopupWindow,
 * after the optional click listener is told.
 */
package com.lorretec.eweixin.portalUI.system;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.eweixin.portalUI.setting.gesture.WindowDialog;

/**
 * 设备Root提示
 */
public class DeviceRootAlarmView implements ActivityManager.ForeGroundObserver {
    private static DeviceRootAlarmView instance;
    private View mView = null;
    private WindowManager mWindowManager = null;
    private Context mContext = null;
    private WindowDialog.OnPopuClickListener clickListener;

    /**
     * Public gate: showPopupWindow clears it and nothing in this class sets it back, so a second
     * show happens only if a caller resets it to true.
     */
    public Boolean showFlag = true;
    private int screenWidth;

    private DeviceRootAlarmView(Context context) {
        // Keeps the application context rather than the caller's, since the shared instance
        // outlives any one activity.
        mContext = context.getApplicationContext();
    }

    public static DeviceRootAlarmView getInstance(Context context) {

        if (instance == null) {
            instance = new DeviceRootAlarmView(context);
        }
        return instance;
    }

    public void showPopupWindow() {
        if (!showFlag) {
            return;
        }

        showFlag = false;
        Log.debug("pop", "showPopupWindow");
        mWindowManager = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        mView = setUpView(mContext);
        screenWidth = DeviceInfo.getScreenWidth();
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.windowAnimations = android.R.style.Animation_Dialog;
        params.format = PixelFormat.RGBA_8888;

        params.flags = 4128;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//8.0以上必须指定为系统弹窗
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // Width and height come from DeviceInfo, so the overlay covers the whole reported screen.
        params.width = screenWidth;
        params.height = DeviceInfo.getScreenHeight();
        params.gravity = Gravity.CENTER;
        mWindowManager.addView(mView, params);
        // Registration as an observer waits two seconds on a separate thread, so foreground
        // changes in that time do not reach notifyForeGround.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ActivityManager.getInstance().addForeGroundObserver(DeviceRootAlarmView.this);

            }
        }.start();

    }

    public void setClickListener(WindowDialog.OnPopuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 隐藏弹出的View
     */
    public void hidePopupWindow() {
        try {
            // Unregistering first stops further notifyForeGround calls until showPopupWindow
            // registers the observer again.
            ActivityManager.getInstance().removeForeGroundObserver(this);
            if (mView != null) {
                mWindowManager.removeViewImmediate(mView);

            }
            if (mWindowManager != null) {
                // A repeated call reaches removeViewImmediate with a null manager; the exception
                // is caught and ignored, so hiding twice has no further effect.
                mWindowManager = null;

            }
        } catch (Exception e) {

        }


    }

    /**
     * 弹出View及事件处理
     *
     * @param context
     * @return
     */
    private View setUpView(final Context context) {
        Log.debug("pop", "setUpView");
        View view = LayoutInflater.from(context).inflate(R.layout.device_root_dialog, null);

        Button backKey = view.findViewById(com.jrmf360.rplib.R.id.discuss_icon);
        backKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; both buttons tell it, if set, before removing the
                // overlay.
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                hidePopupWindow();
            }
        });

        TextView sure = view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSureClick();
                }
                hidePopupWindow();
            }
        });

        // The back key closes the overlay and consumes the event; other keys pass on.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    hidePopupWindow();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void notifyForeGround(boolean isForeground) {
        if (isForeground) {
            showPopupWindow();
        } else {
            hidePopupWindow();
        }
    }

}
