/*
 * Builds the aliRtc/getAliAccount request from a user id and a user name, each set as its own
 * parameter. GetAliAccountRsp reads the reply.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class GetAliAccountReq extends Req {
    public GetAliAccountReq() {
        url = "aliRtc/getAliAccount";
        rspClass = GetAliAccountRsp.class;
    }

    public void setUserID(int userID) {
        setParam("userID", userID);
    }

    public void setUserName(String userName) {
        setParam("userName", userName);
    }
}
