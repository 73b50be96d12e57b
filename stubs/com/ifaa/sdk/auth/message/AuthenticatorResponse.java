// Stand-in for an IFAA SDK result: 100 is success, 111 that the device has no IFAA support.
package com.ifaa.sdk.auth.message;

public class AuthenticatorResponse {
    public static final int RESULT_SUCCESS = 100;
    public static final int RESULT_NOT_SUPPORTED = 111;
    private final int result;
    private final String data;

    public AuthenticatorResponse(int result, String data) {
        this.result = result;
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public String getData() {
        return data;
    }
}
