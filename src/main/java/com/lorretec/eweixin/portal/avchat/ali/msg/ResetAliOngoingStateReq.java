/*
 * Builds the aliRtc/resetAliOngoingState request with two parameters, a room id and the acting
 * user's id. The reply is read as ResetAliOngoingStateRsp.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class ResetAliOngoingStateReq extends Req {
    public ResetAliOngoingStateReq() {
        url = "aliRtc/resetAliOngoingState";
        rspClass = ResetAliOngoingStateRsp.class;
    }

    public void setRoomId(int roomId) {
        setParam("roomId", roomId);
    }

    public void setActionUserID(int actionUserID) {
        setParam("actionUserID", actionUserID);
    }
}
