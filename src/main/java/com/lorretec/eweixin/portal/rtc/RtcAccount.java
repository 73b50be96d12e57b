/*
 * A user's RTC account name and token. The accessors only copy fields, and the fields are public
 * as well. Serializable, so the token goes with the object.
 */
package com.lorretec.eweixin.portal.rtc;


public class RtcAccount implements java.io.Serializable {
    public String rtcAccount;
    public String rtcToken;
    public int userId;

    public void setRtcAccount(String rtcAccount) {
        this.rtcAccount = rtcAccount;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRtcAccount() {
        return rtcAccount;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public int getUserId() {
        return userId;
    }
}
