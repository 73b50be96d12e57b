package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class NotifyMeetFinishedReq extends Req {
    public int roomId;

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
