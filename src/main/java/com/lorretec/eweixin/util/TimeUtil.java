package com.lorretec.eweixin.util;

import android.content.Context;

public class TimeUtil {
    public static Object getDay(long arg0) {
        return null;
    }

    public static Object getMonth(long arg0) {
        return null;
    }

    public static String getTimeStr(String arg0, long arg1) {
        return null;
    }

    public static Object getTodayOrTomorrow(Context arg0, long arg1) {
        return null;
    }

    public static Object sameDay(long arg0, long arg1) {
        return null;
    }

    public static Object getElapseTimeForShow(Context arg0, long arg1) {
        return null;
    }

    public static Object compareTime(long arg0) {
        return null;
    }

    public static Object compareTimeEnglish(long arg0) {
        return null;
    }

    public static String compareTime_short(String arg0, int arg1) {
        return null;
    }

    public static String compareMessageTime(long arg0) {
        return null;
    }

    public static String pad_compareTime_short(String arg0, int arg1) {
        return null;
    }

    public static String getCollectTimeStr(long arg0, boolean arg1) {
        return null;
    }
}
