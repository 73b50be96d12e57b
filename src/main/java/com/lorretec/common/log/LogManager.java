package com.lorretec.common.log;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Reads the level and writers from the log xml in the assets; Log writes through it. */
public class LogManager {

    public static String EXTERNAL_FILEPATH;

    private static LogManager instance = new LogManager();

    private Level level = Level.DEBUG;
    private final List<LogWriter> writers = new ArrayList<LogWriter>();
    private Set<String> addtionalTags = new HashSet<String>();

    private LogManager() {
        writers.add(ConsoleLogWriter.getInstance());
    }

    public static LogManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context, String assetPath) throws Exception {
        java.io.File ext = context.getExternalFilesDir(null);
        EXTERNAL_FILEPATH = ext != null ? ext.getAbsolutePath() : context.getFilesDir().getAbsolutePath();
        List<LogWriter> newWriters = new ArrayList<LogWriter>();
        InputStream in = context.getAssets().open(assetPath);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("log".equals(parser.getName())) {
                    level = Level.parse(parser.getAttributeValue(null, "level"));
                } else if ("writer".equals(parser.getName())) {
                    String writerType = parser.getAttributeValue(null, "type");
                    if ("console".equals(writerType)) {
                        newWriters.add(ConsoleLogWriter.getInstance());
                    } else if ("file".equals(writerType)) {
                        newWriters.add(new FileLogWriter(EXTERNAL_FILEPATH + "/log"));
                    }
                }
            }
        } finally {
            in.close();
        }
        for (LogWriter w : writers) {
            w.release();
        }
        writers.clear();
        writers.addAll(newWriters);
    }

    /** Tags in this list are written at every level. */
    public void setAddtionalTag(String[] tags) {
        addtionalTags = tags == null ? new HashSet<String>() : new HashSet<String>(Arrays.asList(tags));
    }

    boolean isEnabled(Level l, String tag) {
        return l.levelValue >= level.levelValue || (tag != null && addtionalTags.contains(tag));
    }

    synchronized void write(Level l, String tag, String msg) {
        if (!isEnabled(l, tag)) {
            return;
        }
        for (LogWriter w : writers) {
            w.writeLog(l, tag, msg);
        }
    }
}
