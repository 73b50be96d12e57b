/*
 * Builds the rtc/endMeeting request, whose reply RtcEndMeetingRsp handles. It carries the room ID,
 * the acting user and the acting device type as separate parameters.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * 结束会议
 */
public class RtcEndMeetingReq extends Req {

    public RtcEndMeetingReq(){
        url = "rtc/endMeeting";
        rspClass = RtcEndMeetingRsp.class;
    }

    /**
     * 视频房间ID
     */
    public void setRoomId(int roomId){
        setParam("roomId", roomId);
    }

    /**
     * 操作者的UserID
     */
    public void setActionUserID(int userId){
        setParam("actionUserId", userId);
    }

    /**
     * 操作设备类型
     */
    public void setActionDeviceType(int actionDeviceType){
        setParam("actionDeviceType", actionDeviceType);
    }

}
