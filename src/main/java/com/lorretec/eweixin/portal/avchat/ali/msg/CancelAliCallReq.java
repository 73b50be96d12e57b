/*
 * Builds the aliRtc/cancelAliCall request from a room id, an acting user id and a receiver id,
 * each added as one named parameter. The reply is read as CancelAliCallRsp.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class CancelAliCallReq extends Req {
    public CancelAliCallReq() {
        url = "aliRtc/cancelAliCall";
        rspClass = CancelAliCallRsp.class;
    }

    public void setRoomId(int roomId) {
        setParam("roomId", roomId);
    }

    public void setActionUserID(int actionUserID) {
        setParam("actionUserID", actionUserID);
    }

    public void setReceiverID(int receiverID) {
        setParam("receiverID", receiverID);
    }
}
