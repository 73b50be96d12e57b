package com.lorretec.common.log;

public interface LogWriter {

    void writeLog(Level level, String tag, String msg);

    void release();
}
