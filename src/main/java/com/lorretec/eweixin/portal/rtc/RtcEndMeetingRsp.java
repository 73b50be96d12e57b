/*
 * Reply to ending a meeting; parseData reads nothing from the result.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Rsp;

/**
 *
 * 结束视频会议
 *
 */
public class RtcEndMeetingRsp extends Rsp {

    @Override
    public void parseData(Object result) {}
}
