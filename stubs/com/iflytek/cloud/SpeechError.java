// Stand-in for an iFlytek speech SDK error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** The speech engine component is not installed. */
    public static final int ERROR_ENGINE_NOT_INSTALLED = 21001;
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (code " + errorCode + ")" : getMessage();
    }
}
