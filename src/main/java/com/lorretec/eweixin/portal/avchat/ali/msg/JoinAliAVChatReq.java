/*
 * Builds the aliRtc/joinAliAVChat request from the room id and from the acting user's id, device
 * type and device id, each sent as one named parameter. JoinAliAVChatRsp reads the room that comes
 * back.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class JoinAliAVChatReq extends Req {
    public JoinAliAVChatReq() {
        url = "aliRtc/joinAliAVChat";
        rspClass = JoinAliAVChatRsp.class;
    }

    public void setRoomId(int roomId) {
        setParam("roomId", roomId);
    }

    public void setActionDeviceType(int actionDeviceType) {
        setParam("actionDeviceType", actionDeviceType);
    }

    public void setActionUserID(int actionUserID) {
        setParam("actionUserID", actionUserID);
    }

    public void setActionDeviceId(int actionDeviceId) {
        setParam("actionDeviceId", actionDeviceId);
    }
}
