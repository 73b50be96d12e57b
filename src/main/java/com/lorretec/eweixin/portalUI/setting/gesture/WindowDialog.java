/*
 * Shows a confirm/cancel popup as an overlay window added straight to the WindowManager, so the
 * window does not depend on an activity. The isShown flag stops showPopupWindow from adding a
 * second window, and hidePopupWindow removes the window only when one is showing. Both buttons
 * notify the optional OnPopuClickListener and then hide the window, and the back key also hides
 * it. Set the listener before the user can click, because a click with no listener only hides.
 */
package com.lorretec.eweixin.portalUI.setting.gesture;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;

public class WindowDialog {
    private static final String LOG_TAG = "WindowUtils";
    private View mView = null;
    private WindowManager mWindowManager = null;
    private Context mContext = null;
    private int screenWidth;
    /** 标识弹框是否展示 */
    public Boolean isShown = false;

    public WindowDialog(Context context) {
        // Keeps the application context, so the overlay holds no reference to the caller's
        // activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 显示弹出框
     *
     */
    public void showPopupWindow() {
        // 判断P否已经显示了窗口 防止创建多个popuWindow
        if(isShown) {
           return;
        }
        isShown = true;
        mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        mView = setUpView(mContext);
        screenWidth = DeviceInfo.getScreenWidth();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.windowAnimations = android.R.style.Animation_Dialog;
        params.format = PixelFormat.RGBA_8888;
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE. Both need the overlay permission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; // 8.0及以上用这个属性
        }else{
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE is not set, so the window can take key focus.
        params.flags = WindowManager.LayoutParams.FLAG_DITHER;
        // 设置大小,center
        params.width = screenWidth - AndroidUtil.dip2px(mContext,50);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        mWindowManager.addView(mView, params);
    }

    private OnPopuClickListener clickListener;
    public void setClickListener(OnPopuClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * popwindow点击回调
     */
    public interface OnPopuClickListener{
        void onSureClick();
       void onCancelClick();
    }


    /**
     * 隐藏弹出框
     */
    public void hidePopupWindow() {
        // Calling hide before any show, or hiding twice, does nothing.
        if(isShown && null != mView) {
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }

    /**
     * 展示界面，监听各个按钮
     * @param context
     * @return
     */
    private View setUpView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.forget_pwd_populayout,null);
        //取消
        Button illBtn = (Button) view.findViewById(R.id.get_check_code);
        illBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the button only hides the window.
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
                // The listener runs before removal, while isShown is still true.
                hidePopupWindow();
            }
        });

        //确定
        Button sureBtn = (Button) view.findViewById(R.id.verify_gesture_container);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSureClick();
                }
                hidePopupWindow();
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //监听返回键，则让遮盖层消失
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        hidePopupWindow();
                        // Returning true consumes back, so it only closes the overlay.
                        return true;
                }
                return false;
            }
        });
        return view;
    }


}
