package com.lorretec.common.log;

/** A log of its own, kept in one file. */
public class Logger {

    private final String logFilePath;

    public Logger(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public String getLogFilePath() {
        return logFilePath;
    }
}
