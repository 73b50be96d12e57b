/*
 * Parses the reply to an ongoing-call query into onGoingType, deviceId and, when roomInfo is
 * present, a fully built RtcRoom. A String result or an empty map returns early, leaving rtcRoom
 * null and both ints 0. Room members are built from roomInfo's members array and attached to the
 * room as lists and lookup maps. For P2P rooms the member who is not the creator is recorded as
 * receiver, and setOtherSideUserId runs last on the finished room. Callers must check rtcRoom for
 * null, since it is also null when roomInfo is missing.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RtcGetOnGoingRsp extends Rsp {

    public RtcRoom rtcRoom;

    public int     onGoingType;

    public int     deviceId;

    @Override
    public void parseData(Object result) {
        // A String payload carries no room data, so every field keeps its default.
        if(result instanceof String)
            return;

        Map<String, Object> res = (Map<String, Object>)result;

        // An empty map likewise means nothing is ongoing.
        if( res.isEmpty() )
            return;

        // Both keys must hold Integers once the map is non-empty, or unboxing throws.
        onGoingType = ((Integer)res.get("onGoingType"));
        deviceId = ((Integer)res.get("deviceId"));
        Map<String, Object> info = (Map<String, Object>) res.get("roomInfo");
        // Without roomInfo only onGoingType and deviceId are set and rtcRoom stays null.
        if( info != null ){

            int roomId = ((Integer) info.get("roomId"));
            int roomType = ((Integer) info.get("roomType"));
            int mediaType = ((Integer) info.get("mediaType"));
            String roomUUID = (String) info.get("roomUUID");
            String rtcRoomUUID = (String) info.get("rtcRoomUUID");
            int creater = (Integer) info.get("creater");
            Object[] membersArr = (Object[]) info.get("members");

            rtcRoom = new RtcRoom();
            rtcRoom.setRoomId(roomId);
            // The integer codes are turned into enum values by RtcRoom's own lookups.
            rtcRoom.setRoomType(RtcRoom.ROOM_TYPE.valueOf(roomType));
            rtcRoom.setMediaType(RtcRoom.ROOM_MEDIA_TYPE.valueOf(mediaType));
            rtcRoom.setCreater(creater);
            rtcRoom.setRoomUUID(roomUUID);
            rtcRoom.setRtcRoomUUID(rtcRoomUUID);

            ArrayList<Integer> uidList = new ArrayList<>();

            ArrayList<String> accounts = new ArrayList<>();

            Map<String, RtcRoomMember> roomMembersByAccount = new HashMap<>();
            Map<Integer, RtcRoomMember> roomMembersByUserId = new HashMap<>();

            // The members array must be present; each element is a map with Integer userId, role,
            // invited and state.
            for(Object object : membersArr){
                RtcRoomMember rtcRoomMember = new RtcRoomMember();
                Map<String, Object> memberMap = (Map<String, Object>) object;

                int userId = ((Integer) memberMap.get("userId"));
                String rtcAccount = (String) memberMap.get("rtcAccount");
                //用户姓名
                String name_cn = (String) memberMap.get("name");
                String name_en = (String) memberMap.get("nameEn");
                String name_tw = (String) memberMap.get("nameTc");
                String loginName = (String) memberMap.get("loginName");

                int role = (Integer)memberMap.get("role");
                int invited = (Integer)memberMap.get("invited");
                int state = (Integer)memberMap.get("state");
                long last_state_updated_at = JSONParser.getComppatLong(memberMap.get("stateLastUpdate"));



                rtcRoomMember.setRoomId(roomId);
                rtcRoomMember.setUserId(userId);
                rtcRoomMember.setRtcAccount(rtcAccount);
                rtcRoomMember.setName_i18n(name_cn, name_en, name_tw);
                rtcRoomMember.setLoginName(loginName);
                rtcRoomMember.setRole(role);
                rtcRoomMember.setInvited(invited);
                rtcRoomMember.setState(state);
                rtcRoomMember.setStateLastUpdate(last_state_updated_at);

                uidList.add(userId);
                accounts.add(rtcAccount);

                roomMembersByAccount.put(rtcAccount, rtcRoomMember);
                roomMembersByUserId.put(userId, rtcRoomMember);

                // For P2P the receiver is any member other than the creator, e.g. creator 7 with
                // members 7 and 9 gives receiver 9; with several non-creators the last one wins.
                if(rtcRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P && creater != userId){
                    rtcRoom.setReceiver(userId);
                }
            }

            // The collections are attached after the loop, then setOtherSideUserId runs on the
            // room once members and receiver are in place.
            rtcRoom.uidList = uidList;
            rtcRoom.accounts = accounts;
            rtcRoom.roomMembers = roomMembersByAccount;
            rtcRoom.roomMembersByUserId = roomMembersByUserId;
            rtcRoom.setOtherSideUserId();
        }
    }
}
