/*
 * Builds the aliRtc/rejectAliCall request from the room id, the acting user's id and the acting
 * device type, each added through setParam. RejectAliCallRsp reads the reply.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class RejectAliCallReq extends Req {
    public RejectAliCallReq() {
        url = "aliRtc/rejectAliCall";
        rspClass = RejectAliCallRsp.class;
    }

    public void setRoomId(int roomId) {
        setParam("roomId", roomId);
    }

    public void setActionUserID(int actionUserID) {
        setParam("actionUserID", actionUserID);
    }

    public void setActionDeviceType(int actionDeviceType) {
        setParam("actionDeviceType", actionDeviceType);
    }
}
