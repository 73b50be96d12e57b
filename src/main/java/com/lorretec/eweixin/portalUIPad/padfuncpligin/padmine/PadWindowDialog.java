/*
 * Shows a floating confirm dialog as its own window, added through WindowManager rather than
 * inside an Activity. showPopupWindow inflates a new view each time and adds it as an overlay of
 * 300 dp width centred on screen. hidePopupWindow removes it. The isShown flag stops a second
 * window from being added while one is up and stops removal when none is shown. Each of the two
 * buttons first calls the optional OnPopuClickListener and then hides the window, while the back
 * key hides it without calling the listener.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;

public class PadWindowDialog {

    private View mView = null;
    private WindowManager mWindowManager = null;
    private Context mContext = null;
    private static final String LOG_TAG = "WindowUtils";
    private OnPopuClickListener clickListener;
    public Boolean isShown = false;
    private int screenWidth;

    public PadWindowDialog(Context context) {
        // Only the application context is kept, so the dialog does not hold on to an Activity
        // passed in.
        mContext = context.getApplicationContext();

    }


    public void showPopupWindow() {
        // Without this guard a second call would add another overlay window, and the first one
        // could no longer be removed.
        if (isShown) {
            return;
        }
        isShown = true;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mView = setUpView(mContext);
        screenWidth =  DeviceInfo.getScreenWidth();
        LayoutParams params = new LayoutParams();
        params.windowAnimations = android.R.style.Animation_Dialog;
        params.format = PixelFormat.RGBA_8888;
        params.flags = LayoutParams.FLAG_DITHER;
        // From Android 8.0 (API 26), overlay windows must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_PHONE.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            params.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            params.type = LayoutParams.TYPE_PHONE;
        }
        //设置宽高
        params.width = AndroidUtil.dip2px(mContext,300);
        params.height = LayoutParams.WRAP_CONTENT;
        //设置漂浮窗显示的位置
        params.gravity =  Gravity.CENTER;
        mWindowManager.addView(mView, params);

    }
    public void setClickListener(OnPopuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void hidePopupWindow() {
        // Checking mView as well prevents a removeView call before any view has been created.
        if (isShown && null != mView) {
            mWindowManager.removeView(mView);
            // Clearing the flag lets the next showPopupWindow add a freshly inflated view.
            isShown = false;
        }
    }

    private View setUpView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.forget_pwd_populayout, null);
        Button  empty_icon = (Button) view.findViewById(com.jrmf360.rplib.R.id.get_check_code);
        empty_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    // The listener runs before the window is removed, so it sees the dialog still
                    // shown.
                    clickListener.onCancelClick();
                }
                hidePopupWindow();
            }
        });
        Button shepherd_icon = (Button)view.findViewById(com.jrmf360.rplib.R.id.verify_gesture_container);
        shepherd_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onSureClick();
                }
                hidePopupWindow();
            }
        });
        //设置按下返回键关闭浮窗
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back removes the window without calling either listener method; returning true
                // consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //返回键时关闭悬浮窗
                    hidePopupWindow();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Callbacks for the two buttons; a listener is optional, and each button hides the window
     * whether or not one is set.
     */
    public interface OnPopuClickListener {
        //取消
        void onCancelClick();
        void onSureClick();
    }
}
