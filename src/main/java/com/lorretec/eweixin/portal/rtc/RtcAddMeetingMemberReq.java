/*
 * Request to the rtc/addMembers endpoint; RtcAddMeetingMemberRsp parses its reply.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * 添加会议成员
 */
public class RtcAddMeetingMemberReq extends Req {

    public RtcAddMeetingMemberReq(){
        url = "rtc/addMembers";
        rspClass = RtcAddMeetingMemberRsp.class;
    }
}
