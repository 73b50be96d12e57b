/*
 * A singleton log writer that sends each message to Android logcat, choosing the logcat call by
 * level value.
 */
package com.lorretec.common.log;

public class ConsoleLogWriter implements LogWriter {

    private static ConsoleLogWriter instance = new ConsoleLogWriter();

    private ConsoleLogWriter() {
    }

    static ConsoleLogWriter getInstance() {
        return instance;
    }

    @Override
    public void writeLog(Level level, String tag, String msg) {
        // Values 8, 1, 2 and 4 map to error, debug, info and warning. Any other level value falls
        // through the switch, so the message is dropped without output.
        switch (level.levelValue) {
            case 8:
                android.util.Log.e(tag, msg);
                break;
            case 1:
                android.util.Log.d(tag, msg);
                break;
            case 2:
                android.util.Log.i(tag, msg);
                break;
            case 4:
                android.util.Log.w(tag, msg);
                break;
        }
    }

    @Override
    public void release() {

    }
}
