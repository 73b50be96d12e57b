// IFAA direct-access request and result fields (outside code).
package com.auth;

public class DirectAccessAuthenticatorMessage {
    public String mTranscation_id;
    public String mApp_id;
    public String mTimeStamp;
    public String mSignature;
    public String mToken;
    public String mDevice_id;
    public String mChallange;
    public long mErrCode;
    public String mErrMesg;
    public boolean mAuthResult;

    public DirectAccessAuthenticatorMessage(String transactionId, String appId, long timeStamp, String signature) {
        mTranscation_id = transactionId;
        mApp_id = appId;
        mTimeStamp = String.valueOf(timeStamp);
        mSignature = signature;
    }
}
