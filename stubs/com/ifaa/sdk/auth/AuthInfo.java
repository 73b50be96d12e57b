// Stand-in for the IFAA SDK authenticator description.
package com.ifaa.sdk.auth;

public class AuthInfo {
    public final int type;
    public final int status;
    public final int version;
    public final int protocolVersion;
    public final String phoneModel;
    public final String deviceModel;

    public AuthInfo(int type, int status, int version, int protocolVersion, String phoneModel, String deviceModel) {
        this.type = type;
        this.status = status;
        this.version = version;
        this.protocolVersion = protocolVersion;
        this.phoneModel = phoneModel;
        this.deviceModel = deviceModel;
    }
}
