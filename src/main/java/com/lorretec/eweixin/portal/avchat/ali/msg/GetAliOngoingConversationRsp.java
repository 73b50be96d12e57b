/*
 * Reads onGoingType and deviceId as numbers and passes the value under "room" to
 * CreateAliRoomRsp.parseRoom, which gives null for anything that is not a map. When the data
 * itself is not a map, the three fields keep their defaults of 0, null and 0.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.avchat.AVChatRoom;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

public class GetAliOngoingConversationRsp extends Rsp {
    public int onGoingType;
    public AVChatRoom aliRoom;
    public int deviceId;

    @Override
    public void parseData(Object data) {
        if (data instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) data;
            onGoingType = (int) JSONParser.getComppatLong(map.get("onGoingType"));
            deviceId = (int) JSONParser.getComppatLong(map.get("deviceId"));
            aliRoom = CreateAliRoomRsp.parseRoom(map.get("room"));
        }
    }
}
