/*
 * A single shared instance becomes the process-wide default handler once init() is called. When a
 * thread dies, it logs the error and, if the external files folder can be reached, appends a
 * timestamped stack trace to the crash file. Only after that does it pass the same thread and
 * throwable to the handler found at init() time, so the usual platform crash handling still
 * follows.
 */
package com.lorretec.easymi;

import android.content.Context;

import com.lorretec.common.log.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes each uncaught exception to log/ZhdUncaughtExceptionLog.txt in the external files folder,
 * which the log mail sends, then hands it to the handler that was there before.
 */
public class CustomException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CustomException";
    private static CustomException instance = new CustomException();
    /**
     * Holds the default handler that existed before init() replaced it, and may be null;
     * uncaughtException() passes every error on to it last.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CustomException getInstance() {
        return instance;
    }

    public void init() {
        if (defaultHandler == null) {
            // The old default must be read before this object is set as the new one, or the chain
            // would be lost.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.error(TAG, "uncaught exception in " + thread.getName(), ex);
        Context context = EasyMIApplication.getInstance();
        // With no application instance, or no external storage, this is null; only the log line
        // and the chained handler then run.
        File dir = context == null ? null : context.getExternalFilesDir(null);
        if (dir != null) {
            PrintWriter out = null;
            try {
                File logDir = new File(dir, "log");
                logDir.mkdirs();
                // The true flag opens FileWriter in append mode, so earlier crashes stay in the
                // file and each new entry is added after them.
                out = new PrintWriter(new FileWriter(new File(logDir, "ZhdUncaughtExceptionLog.txt"), true));
                out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + thread.getName());
                ex.printStackTrace(out);
            } catch (Exception e) {
                // A write failure is only logged, so the chained handler below is still reached.
                android.util.Log.e(TAG, "", e);
            } finally {
                if (out != null) out.close();
            }
        }
        // This runs after the file is closed because the platform's default handler normally ends
        // the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
