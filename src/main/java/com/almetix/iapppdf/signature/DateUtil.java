/*
 * Makes a fresh formatter per call, under Locale.US rather than the device locale.
 */
package com.almetix.iapppdf.signature;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
