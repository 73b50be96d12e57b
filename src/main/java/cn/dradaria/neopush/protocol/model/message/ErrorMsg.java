package cn.dradaria.neopush.protocol.model.message;

/**
 * Sent by the reader and writer to the master handler when the connection fails.
 */
public class ErrorMsg {
    private final int errorCode;

    public ErrorMsg(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ErrorMsg{" + errorCode + "}";
    }
}
