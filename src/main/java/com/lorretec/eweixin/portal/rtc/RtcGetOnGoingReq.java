/*
 * Asks rtc/getOngoingConversation for a user's conversation in progress; RtcGetOnGoingRsp parses
 * the reply.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * 获取正在进行的视频
 */
public class RtcGetOnGoingReq extends Req {

    public RtcGetOnGoingReq(){
        url = "rtc/getOngoingConversation";
        rspClass = RtcGetOnGoingRsp.class;
    }

    public void setUserID(int userId){
        setParam("userId", userId);
    }
}
