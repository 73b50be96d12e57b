package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class ValidateAliStateReq extends Req {
    public int roomId;
    public int userID;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
