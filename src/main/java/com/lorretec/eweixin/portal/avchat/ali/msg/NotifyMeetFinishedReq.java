/*
 * Sends a single parameter, the room id, to aliRtc/notifyMeetFinished. The reply is read as
 * NotifyMeetFinishedRsp.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class NotifyMeetFinishedReq extends Req {
    public NotifyMeetFinishedReq() {
        url = "aliRtc/notifyMeetFinished";
        rspClass = NotifyMeetFinishedRsp.class;
    }

    public void setRoomId(int roomId) {
        setParam("roomId", roomId);
    }
}
