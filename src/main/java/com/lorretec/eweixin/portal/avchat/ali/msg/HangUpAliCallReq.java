/*
 * Builds the aliRtc/hangUpAliCall request from a room id, the acting user's id and the receiver's
 * id, each added through setParam. HangUpAliCallRsp reads the reply.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class HangUpAliCallReq extends Req {
    public HangUpAliCallReq() {
        url = "aliRtc/hangUpAliCall";
        rspClass = HangUpAliCallRsp.class;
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
