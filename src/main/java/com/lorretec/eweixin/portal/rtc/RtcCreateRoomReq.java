/*
 * Builds the rtc/create request from an RtcRoom and the current RTC account; RtcCreateRoomRsp
 * parses the reply.
 */
package com.lorretec.eweixin.portal.rtc;

import android.text.TextUtils;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * 创建视频房间
 */
public class RtcCreateRoomReq extends Req {

    public RtcCreateRoomReq(){
        url = "rtc/create";
        rspClass = RtcCreateRoomRsp.class;
    }

    /**
     * 设置创建房间的信息
     */
    public void setRoom(RtcRoom room){
        setParam("roomType", room.getRoomType().value());
        setParam("mediaType", room.getMediaType().value());
        setParam("roomUUID", room.getRoomUUID());
        // userType and createrDeviceType are sent as the fixed value 1 for every room.
        setParam("userType", 1);
        setParam("creater", room.getCreater());
        setParam("createrDeviceType", 1);

        // Requires RtcModule to have a current account; an empty account string is sent as an
        // empty string.
        RtcAccount rtcAccount = RtcModule.getInstance().getCurrentAccount();
        String rtcAccountStr = rtcAccount.getRtcAccount();
        if( TextUtils.isEmpty(rtcAccountStr) )
            rtcAccountStr = "";
        setParam("createrRtcAccount", rtcAccountStr);
        setParam("relativeSessionId" , room.getRelativeSessionId());

        // The camera and microphone flags are copied from the room's meetingInfo as they are.
        setParam("cameraEnable", room.meetingInfo.cameraOn);
        setParam("microPhoneEnable", room.meetingInfo.microPhoneOn);
    }

    /**
     * 设置创建房间的用户
     */
    public void setMembers(String members){
        // Members are sent as one string in whatever format the caller prepared.
        this.setParam("members", members);
    }
}
