/*
 * Builds the aliRtc/quitAliAVChat request from the room id, the acting user's id and the acting
 * device type, each set through setParam. QuitAliAVChatRsp reads the reply.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class QuitAliAVChatReq extends Req {
    public QuitAliAVChatReq() {
        url = "aliRtc/quitAliAVChat";
        rspClass = QuitAliAVChatRsp.class;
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
