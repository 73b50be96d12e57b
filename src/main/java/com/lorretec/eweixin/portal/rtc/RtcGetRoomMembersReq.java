/*
 * Request to the rtc/roomMembers endpoint; RtcGetRoomMembersRsp parses its reply.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * 获取视频房间成员
 */
public class RtcGetRoomMembersReq extends Req {

    public RtcGetRoomMembersReq(){
        url = "rtc/roomMembers";
        rspClass = RtcGetRoomMembersRsp.class;
    }
}
