/*
 * Request to the rtc/room endpoint; RtcGetRoomRsp parses its reply.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * 获取视频房间
 */
public class RtcGetRoomReq extends Req{
    public RtcGetRoomReq(){
        url = "rtc/room";
        rspClass = RtcGetRoomRsp.class;
    }
}
