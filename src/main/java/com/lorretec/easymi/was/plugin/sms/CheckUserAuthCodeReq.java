package com.lorretec.easymi.was.plugin.sms;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * Checks the SMS code the user typed; the response lists the users bound to the phone.
 */
public class CheckUserAuthCodeReq extends Req {
    public CheckUserAuthCodeReq() {
        url = "sms/checkUserAuthCode.ajax";
        rspClass = CheckUserAuthCodeRsp.class;
        type = MSG_TYPE.BEFORELOGIN;
    }

    public void setPhoneNumStr(String phoneNum) {
        setParam("phoneNum", phoneNum);
    }

    public void setAuthCodeStr(String authCode) {
        setParam("authCode", authCode);
    }
}
