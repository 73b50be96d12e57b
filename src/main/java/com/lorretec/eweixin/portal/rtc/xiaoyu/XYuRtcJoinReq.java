/*
 * Request sent to the rtc/join endpoint, whose reply is parsed as XYuRtcJoinRsp.
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

import com.lorretec.eweixin.portal.messageStack.Req;

public class XYuRtcJoinReq extends Req {


    XYuRtcJoinReq() {
        this.url = "rtc/join";
        this.rspClass = XYuRtcJoinRsp.class;
    }
}
