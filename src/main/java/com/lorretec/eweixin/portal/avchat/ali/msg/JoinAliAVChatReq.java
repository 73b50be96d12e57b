package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class JoinAliAVChatReq extends Req {
    public int roomId;
    public int actionDeviceType;
    public int actionUserID;
    public int actionDeviceId;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setActionDeviceType(int actionDeviceType) {
        this.actionDeviceType = actionDeviceType;
    }

    public void setActionUserID(int actionUserID) {
        this.actionUserID = actionUserID;
    }

    public void setActionDeviceId(int actionDeviceId) {
        this.actionDeviceId = actionDeviceId;
    }
}
