// Stand-in for the video meeting SDK's error record (the vendor SDK is not available here).
package org.fenratia.srpaas.entry;

public class SRError {
    private final int code;
    private final String message;

    public SRError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "SRError(" + code + ", " + message + ")";
    }
}
