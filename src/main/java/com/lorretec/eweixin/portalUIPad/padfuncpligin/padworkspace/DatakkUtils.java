package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date and day of the week for the workspace header, in the language of the context.
 */
public class DatakkUtils {

    private static Locale getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? Locale.getDefault() : locale;
    }

    /** The date, long form: "2024年5月6日" or "May 6, 2024". */
    public static String getCurrDate(Context context) {
        return DateFormat.getDateInstance(DateFormat.LONG, getLocale(context)).format(new Date());
    }

    /** The day of the week: "星期一" or "Monday". */
    public static String getCurrWeek(Context context) {
        return new SimpleDateFormat("EEEE", getLocale(context)).format(new Date());
    }
}
