/*
 * Turns the rtc/join reply map into the roomId, roomUUID and rtcRoomUUID fields.
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

public class XYuRtcJoinRsp extends Rsp {

    public int roomId;
    public String roomUUID;
    public String rtcRoomUUID;

    public XYuRtcJoinRsp() {
        super();
    }

    @Override
    public void parseData(Object obj) {
        Map<String, Object> params = (Map<String, Object>) obj;

        // The cast unboxes an Integer, so a reply without roomId throws NullPointerException here.
        this.roomId = (int) params.get("roomId");
        this.roomUUID = (String) params.get("roomUUID");
        this.rtcRoomUUID = (String) params.get("rtcRoomUUID");
    }

}
