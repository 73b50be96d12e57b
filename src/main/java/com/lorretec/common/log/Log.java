package com.lorretec.common.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Log {

    public static boolean isDebugEnabled() {
        return LogManager.getInstance().isEnabled(Level.DEBUG, null);
    }

    public static void debug(String tag, String msg) {
        LogManager.getInstance().write(Level.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg, Throwable e) {
        debug(tag, msg + "\n" + getExceptionContent(e));
    }

    public static void info(String tag, String msg) {
        LogManager.getInstance().write(Level.INFO, tag, msg);
    }

    public static void info(String tag, String msg, Throwable e) {
        info(tag, msg + "\n" + getExceptionContent(e));
    }

    public static void warn(String tag, String msg) {
        LogManager.getInstance().write(Level.WARN, tag, msg);
    }

    public static void warn(String tag, String msg, Throwable e) {
        warn(tag, msg + "\n" + getExceptionContent(e));
    }

    public static void error(String tag, String msg) {
        LogManager.getInstance().write(Level.ERROR, tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        error(tag, msg + "\n" + getExceptionContent(e));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static String getExceptionContent(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
