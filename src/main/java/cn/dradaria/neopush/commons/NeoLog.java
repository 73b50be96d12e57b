package cn.dradaria.neopush.commons;

import android.util.Log;

/**
 * Push log: the one-argument forms log under the default tag. Debug and info lines are kept only
 * while BuildConfig.isDebug() holds.
 */
public class NeoLog {
    private static final String TAG = "NeoPush";

    public static void d(String tag, String msg) {
        if (BuildConfig.isDebug()) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.isDebug()) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
