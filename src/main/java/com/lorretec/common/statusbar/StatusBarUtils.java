/*
 * Picks dark or light status-bar text to contrast with what the page shows under the status bar,
 * and applies it together with a status-bar color. The View overload debounces through the shared
 * static handler, lastTime and runnable: a call within 700 ms cancels the pending run, and the run
 * later snapshots the view's drawing cache and passes the bitmap to the Bitmap overload. That
 * overload measures the share of light pixels in a square at the top-left corner and calls
 * setStatusBarTextBlack or setStatusBarTextWhite. Those pick a reflection helper by
 * FitUtils.getBrand() or the standard light-status-bar flag, and they change nothing below Android
 * M.
 */
package com.lorretec.common.statusbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 沉侵式状态栏设置
 */

public class StatusBarUtils {
    private static final String TAG = "StatusBarUtils";

    /**
     * Time of the previous View-based call; together with runnable, it lets a burst of calls end
     * in a single snapshot.
     */
    private static long lastTime;
    /**
     * Serves both as the debounce window and as the delay before the snapshot; e.g. calls at 0,
     * 300 and 900 ms: the second cancels the first run, the third finds its run still pending (due
     * at 1000) and cancels it, so one snapshot runs, at 1600 ms.
     */
    private static final long DELAY_TIME = 700L;
    /**
     * Shared threshold for a single pixel's brightness and for the share of light pixels; both
     * comparisons are strict, so exactly half counts as dark.
     */
    private static final float COLOR_LIGHT_VALUE = 0.5f;

    /**
     * Created when the class loads, so it posts to the Looper of the thread that first uses this
     * class, and each snapshot runs on that thread.
     */
    private static Handler handler = new Handler();
    private static Runnable runnable;

    /**
     * 根据页面背景色设置状态栏样式，必须设置setContentView之后才能获取bitmap
     * @param activity
     * @param view 作用view
     */
    public static void setStatusBarStyle(final Activity activity, final View view){
        Log.debug(TAG, "setStatusBarStyle");

        long currentTime = System.currentTimeMillis();

        // Only a run still waiting is cancelled; once 700 ms have passed, the previous run is
        // already due or done and is left alone.
        if(currentTime - lastTime < DELAY_TIME && handler.hasCallbacks(runnable)){
            handler.removeCallbacks(runnable);
        }

        lastTime = currentTime;

        runnable = new Runnable() {
            @Override
            public void run() {
                Log.debug(TAG, "setStatusBarStyle Runnable");

                // The view must already be laid out; the cache bitmap belongs to the view, so it
                // is destroyed only after its pixels have been read.
                view.setDrawingCacheEnabled(true);
                Bitmap drawingCache = view.getDrawingCache();
                // With no bitmap the style stays unchanged and the drawing cache is left enabled.
                if(drawingCache == null) return;

                setStatusBarStyle(activity, drawingCache);
                view.destroyDrawingCache();
            }
        };

        handler.postDelayed(runnable, DELAY_TIME);
    }

    /**
     * 根据页面背景色设置状态栏样式，使用之后应注意释放掉bitmap避免大量内存占用从而OOM
     * @param activity
     * @param drawingCalculate 用于计算的bitmap
     */
    public static void setStatusBarStyle(Activity activity, Bitmap drawingCalculate){
        Window window = activity.getWindow();
        // Sets rather than adds the visibility flags, so an earlier light-status-bar flag is
        // cleared here and restored by the text setter that follows; content is laid out behind
        // the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); //使View全屏显示，并且不隐藏导航栏，用于状态栏的颜色处理

        // 解析状态栏下方颜色
        boolean blackText = parseTextColor(activity, drawingCalculate);
        Log.debug(TAG, activity.getClass().getSimpleName() + " >> blackText = " + blackText);

        if(blackText){
            setStatusBarTextBlack(window, R.color.transparency);
        }else{
            setStatusBarTextWhite(window, R.color.transparency);
        }
    }

    /**
     * 用于判断状态栏碰到的颜色偏向是深色还是浅色
     * @param activity
     * @return
     */
    private static boolean parseTextColor(Activity activity, Bitmap attachedBitmap){
        // Samples a square whose side is the status-bar height, taken from the bitmap's top-left
        // corner; the bitmap must be at least that wide and tall, or getPixels throws.
        int height = AndroidUtil.getStatusBarHeight(activity);
        int length = height * height;

        boolean blackText = false;

        //高效截图
        int[] pixels = new int[length]; //存储每个像素点上的RGB值
        attachedBitmap.getPixels(pixels, 0, height, 0, 0, height, height);

        int light = 0; //为浅色

        for(int i=0; i<pixels.length; i++){
            if(isLightColor(pixels[i])) light++;
        }

        // E.g. a 72 px bar gives 5184 pixels; 3000 light ones give an offset of about 0.58, above
        // 0.5, so the text turns black.
        double offset = light * 1.0 / pixels.length;
        Log.debug("===", "offset = " + offset);

        if(offset > COLOR_LIGHT_VALUE){
            blackText = true;
        }

        return blackText;
    }

    /**
     * 判断颜色是属于深色还是浅色
     * @param colour color值
     * @return true 为浅色 false 为深色
     */
    public static boolean isLightColor(int colour){
        // 获取各Color分量,并乘以权重
        double c = 0.299 * Color.red(colour) + 0.587 * Color.green(colour) + 0.114 * Color.blue(colour);
        // Weighted luma scaled to 0..1: white gives 1.0 and is light, pure red gives 0.299 and is
        // dark, mid gray 128 gives about 0.502 and just counts as light.
        double result = c / 255; //此时result范围已经在0-1之间，1为白色 0为黑色

        if(result > COLOR_LIGHT_VALUE){ //大于一半分界线，为白色
            return true;
        }

        return false;
    }

    /**
     * 设置默认的状态栏样式（黑色文字）
     * @param activity
     */
    public static void setStatusBarStyleDefault(Activity activity){
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); //使View全屏显示，并且不隐藏导航栏，用于状态栏的颜色处理
        setStatusBarTextBlack(window, R.color.transparency);
    }

    /**
     * Lets the caller choose the text color without sampling; like the other entry points, it
     * resets the layout flags first.
     */
    public static void setStatusBarTextStyle(Activity activity, boolean blackText){
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); //使View全屏显示，并且不隐藏导航栏，用于状态栏的颜色处理

        if(blackText){
            // 设置状态栏颜色为透明和文字黑色
            setStatusBarTextBlack(window, R.color.transparency);
        }else{
            // 设置状态栏颜色为透明和文字白色
            setStatusBarTextWhite(window, R.color.transparency);
        }
    }

    /**
     * 设置状态栏文字为黑色，并设置状态栏颜色
     * @param window
     */
    public static void setStatusBarTextBlack(Window window, int colorRes){
        // Below Android M nothing changes, not even the status-bar color.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }

        boolean succeed = true;

        // The two reflection helpers report failure when reflection throws, and the color is then
        // left alone; the standard path returns nothing, so succeed stays true there.
        FitUtils.Brand brand = FitUtils.getBrand();
        if(brand == FitUtils.Brand.XIAO_MI) {
            succeed = setStatusBarLightModeMIUI(window, true);
        }else if(brand == FitUtils.Brand.MEI_ZU){
            succeed = setStatusBarLightModeFlyMe(window, true);
        }else{
            setStatusBarLightModeOrigin(window, true);
        }

        // 以本身为准，若修改失败则不修改颜色
        if(succeed) setStatusBarColor(window, colorRes);
    }

    /**
     * Same text switch as the two-argument version, but the status-bar color is never touched.
     */
    public static void setStatusBarTextBlack(Window window){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }

        FitUtils.Brand brand = FitUtils.getBrand();
        if(brand == FitUtils.Brand.XIAO_MI) {
            setStatusBarLightModeMIUI(window, true);
        }else if(brand == FitUtils.Brand.MEI_ZU){
            setStatusBarLightModeFlyMe(window, true);
        }else{
            setStatusBarLightModeOrigin(window, true);
        }
    }

    /**
     * 设置状态栏文字为白色，并设置状态栏颜色
     * @param window
     */
    public static void setStatusBarTextWhite(Window window, int colorRes){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }

        FitUtils.Brand brand = FitUtils.getBrand();
        if(brand == FitUtils.Brand.XIAO_MI) {
            setStatusBarLightModeMIUI(window, false);
        }else if(brand == FitUtils.Brand.MEI_ZU){
            setStatusBarLightModeFlyMe(window, false);
        }else{
            setStatusBarLightModeOrigin(window, false);
        }
        
        // Unlike the black variant, the color is set whatever the helper returned.
        setStatusBarColor(window, colorRes);
    }

    public static void setStatusBarColor(Window window, int colorRes){
        if(null == window) return;

        // Window.setStatusBarColor exists only from Lollipop, so older versions keep their current
        // color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.setStatusBarColor(ResUtils.getColor(window.getContext(), colorRes));//设置状态栏颜色
        }
    }

    public static void setStatusBarColor(Activity activity, int colorRes){
        if(null == activity) return;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            activity.getWindow().setStatusBarColor(ResUtils.getColor(activity, colorRes));//设置状态栏颜色
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorRes);//通知栏所需颜色
        }
    }

    /**
     * 设置魅族flyMe系统
     * @param window
     * @param darkIcon
     * @return
     */
    private static boolean setStatusBarLightModeFlyMe(Window window, boolean darkIcon){
        // True only when both reflected fields were found and the attributes were written back.
        boolean result = false;

        if(null != window){
            try{
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is a static constant, so no instance is passed; the flags field is read
                // from this window's LayoutParams.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);

                if(darkIcon){
                    value |= bit;
                }else{
                    value &= ~bit;
                }

                // Changes to the LayoutParams from getAttributes take effect only once
                // setAttributes is called.
                meizuFlags.setInt(lp, value);

                window.setAttributes(lp);
                result = true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置小米MIUI系统的状态栏文字颜色
     * @param window 窗口
     * @param darkIcon
     * @return
     */
    private static boolean setStatusBarLightModeMIUI(Window window, boolean darkIcon) {
        boolean result = false;

        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Loads the flag class by name; where it does not exist this throws and the method
                // returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);

                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

                if(darkIcon){
                    extraFlagField.invoke(window,darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                }else{
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }

                // Success is recorded before the standard flag is applied as well, so the result
                // reflects only the reflective call.
                result=true;

                // 同时使用系统API设置
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    setStatusBarLightModeOrigin(window, darkIcon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 使用系统API设置状态栏黑色字体图标
     * 6.0 以上生效
     * @param window
     */
    private static void setStatusBarLightModeOrigin(Window window, boolean darkIcon){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();

            // Only the light-status-bar bit changes; XOR runs only when the bit is set, so it
            // always clears rather than toggles.
            if(darkIcon){
                if((ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0){
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //设置字体颜色为黑色
                }
            }else{
                if((ui & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0){
                    ui ^= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //清除黑色字体
                }
            }

            decor.setSystemUiVisibility(ui);
        }

    }

}
