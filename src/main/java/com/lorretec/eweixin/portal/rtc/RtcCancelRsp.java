/*
 * Reply to cancelling a room; parseData reads nothing from the result.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.eweixin.portal.messageStack.Rsp;

/**
 *
 * 取消视频房间
 *
 */
public class RtcCancelRsp extends Rsp {

    @Override
    public void parseData(Object result) {
    }
}
