// Stand-in for an IFAA SDK request.
package com.ifaa.sdk.auth.message;

public class AuthenticatorMessage {
    private final int type;
    private final int version;
    private int authenticatorType;
    private String data;
    private String extraParams;

    public AuthenticatorMessage(int type, int version) {
        this.type = type;
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public int getAuthenticatorType() {
        return authenticatorType;
    }

    public void setAuthenticatorType(int authenticatorType) {
        this.authenticatorType = authenticatorType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getExtraParams() {
        return extraParams;
    }
}
