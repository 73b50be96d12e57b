/*
 * Reply to adding meeting members; parseData reads nothing from the result.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Rsp;

/**
 *
 * 添加会议成员
 *
 */
public class RtcAddMeetingMemberRsp extends Rsp {

    @Override
    public void parseData(Object result) {
    }
}
