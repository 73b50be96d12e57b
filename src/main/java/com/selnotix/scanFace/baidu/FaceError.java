package com.selnotix.scanFace.baidu;

/**
 * A failed face service call: the service's error code (-1 when the call itself failed) and its
 * message.
 */
public class FaceError extends Exception {
    private int errorCode = -1;
    private String errorMessage;

    public FaceError(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public FaceError(int errorCode, String errorMessage) {
        this(errorMessage);
        this.errorCode = errorCode;
    }

    public FaceError(int errorCode, String errorMessage, Throwable cause) {
        this(errorCode, errorMessage);
        initCause(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "FaceError{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
