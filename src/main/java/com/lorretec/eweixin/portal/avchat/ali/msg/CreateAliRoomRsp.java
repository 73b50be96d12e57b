/*
 * Turns the room map in a reply into an AVChatRoom and lends the same parser to the other aliRtc
 * room replies. parseRoom accepts the room fields either at the top level or wrapped under a
 * "room" key. It converts numbers through JSONParser.getComppatLong, casts strings, collects
 * accounts as text, and finally lets the room work out the other side's user id.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.avchat.AVChatRoom;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.Map;

public class CreateAliRoomRsp extends Rsp {
    public AVChatRoom aliRoom;

    @Override
    public void parseData(Object data) {
        aliRoom = parseRoom(data);
    }

    /** Reads a room map of the ali RTC server; null when there is none. */
    static AVChatRoom parseRoom(Object data) {
        if (!(data instanceof Map)) {
            return null;
        }
        Map<String, Object> map = (Map<String, Object>) data;
        // Unwraps one level only. A map without roomId but with a nested room map is read from
        // that nested map, so {"room":{"roomId":8}} gives roomId 8. A map with roomId at the top
        // is read as it is.
        if (map.get("roomId") == null && map.get("room") instanceof Map) {
            map = (Map<String, Object>) map.get("room");
        }
        AVChatRoom room = new AVChatRoom();
        room.roomId = (int) JSONParser.getComppatLong(map.get("roomId"));
        room.relativeSessionId = (int) JSONParser.getComppatLong(map.get("relativeSessionId"));
        room.creater = (int) JSONParser.getComppatLong(map.get("creater"));
        room.roomUUID = (String) map.get("roomUUID");
        room.roomCode = (String) map.get("roomCode");
        room.roomName = (String) map.get("roomName");
        // roomType and mediaType are mapped through each enum's valueOf(int), so the result for an
        // unexpected number depends on those enums.
        room.roomType = AVChatRoom.ROOM_TYPE.valueOf((int) JSONParser.getComppatLong(map.get("roomType")));
        room.mediaType = AVChatRoom.ROOM_MEDIA_TYPE.valueOf((int) JSONParser.getComppatLong(map.get("mediaType")));
        room.receiver = (int) JSONParser.getComppatLong(map.get("receiver"));
        room.createTime = JSONParser.getComppatLong(map.get("createTime"));
        room.endTime = JSONParser.getComppatLong(map.get("endTime"));
        room.clientAppId = (String) map.get("clientAppId");
        room.slsInfo = (String) map.get("slsInfo");
        room.roomDomain = (String) map.get("roomDomain");
        room.roomToken = (String) map.get("roomToken");
        room.roomMemberID = (String) map.get("roomMemberID");
        Object accounts = map.get("accounts");
        // accounts stays null unless the value is an Object[]. Each entry becomes text through
        // String.valueOf, so the number 12 becomes "12".
        if (accounts instanceof Object[]) {
            room.accounts = new ArrayList<String>();
            for (Object a : (Object[]) accounts) {
                room.accounts.add(String.valueOf(a));
            }
        }
        // This is called only after every field above is filled.
        room.setOtherSideUserId();
        return room;
    }
}
