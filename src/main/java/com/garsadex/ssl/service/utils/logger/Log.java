/*
 * Every level method formats the message the same way and hands it to the matching
 * android.util.Log call; the Throwable overload skips formatting and lets Android append the stack
 * trace.
 */
package com.garsadex.ssl.service.utils.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * SDK log on top of android.util.Log. A message with arguments is a String.format pattern.
 */
public class Log {

    private static String format(String msg, Object... args) {
        // With no arguments the message is used as is, so a literal % is fine; a null message
        // becomes "null".
        return (args == null || args.length == 0) ? String.valueOf(msg) : String.format(Locale.US, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        android.util.Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        android.util.Log.i(tag, format(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        android.util.Log.w(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        android.util.Log.e(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }

    public static String getExceptionContent(Throwable tr) {
        StringWriter sw = new StringWriter();
        // Gives the stack trace as text, for logging through the string overloads.
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
