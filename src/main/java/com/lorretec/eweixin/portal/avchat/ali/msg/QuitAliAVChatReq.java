package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class QuitAliAVChatReq extends Req {
    public int roomId;
    public int actionUserID;
    public int actionDeviceType;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setActionUserID(int actionUserID) {
        this.actionUserID = actionUserID;
    }

    public void setActionDeviceType(int actionDeviceType) {
        this.actionDeviceType = actionDeviceType;
    }
}
