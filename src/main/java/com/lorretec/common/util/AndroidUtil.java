package com.lorretec.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnotix.kkplus.R;

import java.io.File;

public class AndroidUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display, bars included. */
    public static Point getScreenRealSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point p = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(p);
        } else {
            display.getSize(p);
        }
        return p;
    }

    public static int getRealScreenHeight(Context context) {
        return getScreenRealSize(context).y;
    }

    private static int getDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    /** True when the display is taller than the app area by more than the status bar. */
    public static boolean getNavigationBarShow(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Point real = getScreenRealSize(context);
        return real.y - dm.heightPixels > getStatusBarHeight(context) || real.x - dm.widthPixels > 0;
    }

    public static void hideBottomUIMenu(Activity activity, boolean hide) {
        View decor = activity.getWindow().getDecorView();
        if (hide) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /** The external storage root, ending with a slash. */
    public static String getSdcardRootPath() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path.endsWith("/") ? path : path + "/";
    }

    public static boolean isNumeric(String str) {
        return str != null && str.length() > 0 && str.matches("[0-9]+");
    }

    private static String getMimeType(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
    }

    public static boolean isAndroidImageMimeType(String path) {
        String type = getMimeType(path);
        return type != null && type.startsWith("image/");
    }

    public static boolean isAndroidVideoMimeType(String path) {
        String type = getMimeType(path);
        return type != null && type.startsWith("video/");
    }

    public static void openFile(Activity activity, String path) {
        String type = getMimeType(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // a file:// URI is refused from API 24 on: the file goes through the app's FileProvider
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(path));
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.m02_str_chat_file_open_app_no_install, Toast.LENGTH_SHORT).show();
        }
    }
}
