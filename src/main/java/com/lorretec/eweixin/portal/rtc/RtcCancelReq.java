/*
 * Builds the rtc/cancel request, whose reply RtcCancelRsp handles. Each setter stores one named
 * parameter: room ID, acting user, or call receiver.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * 取消视频房间
 */
public class RtcCancelReq extends Req {

    public RtcCancelReq(){
        url = "rtc/cancel";
        rspClass = RtcCancelRsp.class;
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
     * 接收来电人的UserID
     */
    public void setReceiverID(int userId){
        setParam("receiverId", userId);
    }

}
