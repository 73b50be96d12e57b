package com.lorretec.eweixin.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Formats message, session and meeting times (milliseconds) for display. */
public class TimeUtil {
    private static final String[] WEEK_CN = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_HK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_EN = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public static String getTimeStr(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String getDay(long time) {
        return getTimeStr("dd", time);
    }

    public static String getMonth(long time) {
        return getTimeStr("MM", time);
    }

    /** Whole days from today to time: 0 today, -1 yesterday, 1 tomorrow. */
    private static int dayOffset(long time) {
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        for (Calendar x : new Calendar[]{today, c}) {
            x.set(Calendar.HOUR_OF_DAY, 0);
            x.set(Calendar.MINUTE, 0);
            x.set(Calendar.SECOND, 0);
            x.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((c.getTimeInMillis() - today.getTimeInMillis()) / 86400000.0);
    }

    public static boolean sameDay(long t1, long t2) {
        return getTimeStr("yyyyMMdd", t1).equals(getTimeStr("yyyyMMdd", t2));
    }

    private static boolean english(Context context) {
        return context != null && "en".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static String getTodayOrTomorrow(Context context, long time) {
        int d = dayOffset(time);
        boolean en = english(context);
        if (d == 0) {
            return en ? "Today" : "今天";
        }
        if (d == 1) {
            return en ? "Tomorrow" : "明天";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return (en ? WEEK_EN : WEEK_CN)[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A duration in milliseconds as hours and minutes. */
    public static String getElapseTimeForShow(Context context, long duration) {
        long minutes = duration / 60000;
        long h = minutes / 60;
        long m = minutes % 60;
        if (english(context)) {
            return (h > 0 ? h + " h " : "") + m + " min";
        }
        return (h > 0 ? h + "小时" : "") + m + "分钟";
    }

    /** Chat time: HH:mm today, "昨天 HH:mm", the weekday within a week, else the date. */
    public static String compareTime(long time) {
        return compare(time, 1);
    }

    public static String compareTimeEnglish(long time) {
        return compare(time, 0);
    }

    public static String compareMessageTime(long time) {
        return compare(time, 1);
    }

    /** lang is a LanguageManager.Language ordinal: 0 en, 1 zh_cn, 2 zh_hk. */
    private static String compare(long time, int lang) {
        int d = dayOffset(time);
        String hm = getTimeStr("HH:mm", time);
        if (d == 0) {
            return hm;
        }
        if (d == -1) {
            return (lang == 0 ? "Yesterday " : "昨天 ") + hm;
        }
        if (d > -7 && d < 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            return (lang == 0 ? WEEK_EN : lang == 2 ? WEEK_HK : WEEK_CN)[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + hm;
        }
        return getTimeStr(sameYear(time) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", time);
    }

    private static boolean sameYear(long time) {
        return getTimeStr("yyyy", time).equals(getTimeStr("yyyy", System.currentTimeMillis()));
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** Session list time of a "yyyy-MM-dd HH:mm:ss" date: HH:mm today, else a short day. */
    public static String compareTime_short(String date, int lang) {
        long time = parse(date);
        int d = dayOffset(time);
        if (d == 0) {
            return getTimeStr("HH:mm", time);
        }
        if (d == -1) {
            return lang == 0 ? "Yesterday" : "昨天";
        }
        if (d > -7 && d < 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            return (lang == 0 ? WEEK_EN : lang == 2 ? WEEK_HK : WEEK_CN)[c.get(Calendar.DAY_OF_WEEK) - 1];
        }
        return getTimeStr(sameYear(time) ? "MM-dd" : "yyyy-MM-dd", time);
    }

    public static String pad_compareTime_short(String date, int lang) {
        return compareTime_short(date, lang);
    }

    /** Collection time: the date, with the time of day when withTime is set. */
    public static String getCollectTimeStr(long time, boolean withTime) {
        String s = compareTime_short(getTimeStr("yyyy-MM-dd HH:mm:ss", time), 1);
        return withTime && dayOffset(time) != 0 ? s + " " + getTimeStr("HH:mm", time) : s;
    }
}
