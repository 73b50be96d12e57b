package com.lorretec.common.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Appends log lines to one file a day under the given directory. */
public class FileLogWriter implements LogWriter {

    private final String dir;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    private PrintWriter out;
    private String currDay;

    FileLogWriter(String dir) {
        this.dir = dir;
    }

    @Override
    public synchronized void writeLog(Level level, String tag, String msg) {
        try {
            Date now = new Date();
            String day = dayFormat.format(now);
            if (out == null || !day.equals(currDay)) {
                release();
                new File(dir).mkdirs();
                out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(dir, "log_" + day + ".txt"), true), "UTF-8"));
                currDay = day;
            }
            out.write(timeFormat.format(now) + " " + level.name + " " + tag + ": " + msg + "\r\n");
            out.flush();
        } catch (Exception e) {
            android.util.Log.e("FileLogWriter", "", e);
        }
    }

    @Override
    public synchronized void release() {
        if (out != null) {
            out.close();
            out = null;
        }
    }
}
