/*
 * Sends a room id and a user id to aliRtc/validateAliState as two parameters. ValidateAliStateRsp
 * reads the state that comes back.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class ValidateAliStateReq extends Req {
    public ValidateAliStateReq() {
        url = "aliRtc/validateAliState";
        rspClass = ValidateAliStateRsp.class;
    }

    public void setRoomId(int roomId) {
        setParam("roomId", roomId);
    }

    public void setUserID(int userID) {
        setParam("userID", userID);
    }
}
