/*
 * Keeps at most one floating call window per process, in a static field, drawn over other apps.
 * createSmallWindow asks getWindowView for the view matching RtcModule's RTC type, sizes the
 * overlay from that view's viewWidth and viewHeight, and adds it. removeWindow takes it off the
 * WindowManager and clears the field so the next create builds a fresh view. The WindowManager is
 * cached on first use and the last context is kept on every call.
 */
package com.lorretec.eweixin.portal.rtc.nim2.floatWin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.portal.rtc.RtcModule;

/**
 * desc: RTC浮窗的展示控制
 */
public class RtcFloatWindowManager {
    private static WindowManager mWindowManager;

    private static FloatWindowView smallWindow;

    private static Context mContext;

    /**
     * Only the first WindowManager obtained is cached; mContext is overwritten with each caller's
     * context.
     */
    private static WindowManager getWindowManager(Context context) {
        mContext = context;
        if (mWindowManager == null) {
            mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        }

        return mWindowManager;
    }


    public static void createSmallWindow(Context context) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        windowManager.getDefaultDisplay().getHeight();

        // A create while a window already exists does nothing.
        if (smallWindow == null) {
            smallWindow = getWindowView(context);

            // An unrecognised RTC type adds nothing and leaves smallWindow null, so a later call
            // tries again.
            if(smallWindow==null){
                return;
            }

            WindowManager.LayoutParams smallWindowParams = new WindowManager.LayoutParams();

            // TYPE_APPLICATION_OVERLAY is required from API 26; older releases use
            // TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                smallWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }else{
                smallWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            smallWindowParams.format = PixelFormat.RGBA_8888;

            // Not focusable and not touch-modal, so key input and touches outside the window reach
            // the app behind it.
            smallWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;

            smallWindowParams.width = smallWindow.viewWidth;
            smallWindowParams.height = smallWindow.viewHeight;
            // x equal to the screen width starts the window at the right edge, 44 dp below the
            // top, for example 132 px at density 3.
            smallWindowParams.x = screenWidth;
            smallWindowParams.y = AndroidUtil.dip2px(context,44);

            // The view keeps the same LayoutParams object that is added to the WindowManager.
            smallWindow.setParams(smallWindowParams);

            windowManager.addView(smallWindow, smallWindowParams);
        }
    }

    /**
     * 根据RTC类型获取相应的展示窗口
     * @param context
     * @return
     */
    private static FloatWindowView getWindowView(Context context) {
        // "nim2" maps to Nim2FloatWindowView and "xiaoyu" to XYuFloatWindowView; the literal-first
        // equals sends a null type to the null branch.
        String rtcType = RtcModule.getInstance().getRtcType();

        if("nim2".equals(rtcType)){
            return new Nim2FloatWindowView(context);
        }else if("xiaoyu".equals(rtcType)){
            return new XYuFloatWindowView(context);
        }else{
            return null;
        }

    }

    /**
     * Nim2FloatWindowView.removeWindow calls this; a repeated call finds smallWindow null and does
     * nothing.
     */
    public static void removeWindow(Context context) {
        if(smallWindow!=null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(smallWindow);

            smallWindow = null;
        }
    }

}
