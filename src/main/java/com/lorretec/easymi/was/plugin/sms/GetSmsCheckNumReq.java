package com.lorretec.easymi.was.plugin.sms;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * Asks the server to send an SMS check code to a phone, to bind (oper 1) or unbind (oper 2) it.
 */
public class GetSmsCheckNumReq extends Req {
    public GetSmsCheckNumReq() {
        url = "sms/getSmsCheckNum.ajax";
        rspClass = GetSmsCheckNumRsp.class;
        type = MSG_TYPE.BEFORELOGIN;
    }

    public void setPhoneNumStr(String phoneNum) {
        setParam("phoneNum", phoneNum);
    }

    public void setDeviceID(int deviceID) {
        setParam("deviceID", deviceID);
    }

    public void setOper(int oper) {
        setParam("oper", oper);
    }

    public void setUserID(int userID) {
        setParam("userID", userID);
    }
}
