/*
 * Builds an RtcRoom from a room-details reply with the same member handling as the ongoing-call
 * parser. Each member becomes an RtcRoomMember in two lists and two lookup maps, and P2P rooms get
 * the non-creator as receiver. An optional meetingInfo block then sets the camera and microphone
 * flags. P2P rooms override those flags from the media type.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RtcGetRoomRsp extends Rsp {
    public RtcRoom rtcRoom;


    @Override
    public void parseData(Object result) {

        // There is no guard for a String or empty result here; the map must carry roomId,
        // roomType, mediaType, creater and members.
        Map<String, Object> ret = (Map<String, Object>) result;

        int roomId = ((Integer) ret.get("roomId"));
        int roomType = ((Integer) ret.get("roomType"));
        int mediaType = ((Integer) ret.get("mediaType"));
        String roomUUID = (String) ret.get("roomUUID");
        String rtcRoomUUID = (String) ret.get("rtcRoomUUID");
        int creater = (Integer) ret.get("creater");
        Object[] membersArr = (Object[]) ret.get("members");

        // A new room on every call, replacing the previous parse.
        rtcRoom = new RtcRoom();
        rtcRoom.setRoomId(roomId);
        rtcRoom.setRoomType(RtcRoom.ROOM_TYPE.valueOf(roomType));
        rtcRoom.setMediaType(RtcRoom.ROOM_MEDIA_TYPE.valueOf(mediaType));
        rtcRoom.setCreater(creater);
        rtcRoom.setRoomUUID(roomUUID);
        rtcRoom.setRtcRoomUUID(rtcRoomUUID);

        ArrayList<Integer> uidList = new ArrayList<>();

        ArrayList<String> accounts = new ArrayList<>();

        Map<String, RtcRoomMember> roomMembersByAccount = new HashMap<>();
        Map<Integer, RtcRoomMember> roomMembersByUserId = new HashMap<>();

        // Each member map must carry Integer userId, role, invited and state.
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

            // With members 3 (creator) and 5 in a P2P room, 5 becomes receiver; with several
            // non-creators the last in the array wins.
            if(rtcRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P && creater != userId){
                rtcRoom.setReceiver(userId);
            }

        }

        // Collections are attached only after the loop, then setOtherSideUserId runs on the
        // completed member data.
        rtcRoom.uidList = uidList;
        rtcRoom.accounts = accounts;
        rtcRoom.roomMembers = roomMembersByAccount;
        rtcRoom.roomMembersByUserId = roomMembersByUserId;
        rtcRoom.setOtherSideUserId();


        // When meetingInfo is absent the flags keep whatever RtcRoom's meetingInfo started with,
        // and the P2P override below is not applied.
        Map<String, Object> meetingInfo = (Map<String, Object>) ret.get("meetingInfo");
        if(meetingInfo != null){
            // Both values must be Integers here, or unboxing throws.
            rtcRoom.meetingInfo.cameraOn = (Integer)meetingInfo.get("cameraOn");
            rtcRoom.meetingInfo.microPhoneOn = (Integer)meetingInfo.get("microPhoneOn");

            // 点对点通话：麦克风开启，仅视频通话开启摄像头（1-开启 2-关闭）
            if(rtcRoom.getRoomType() == RtcRoom.ROOM_TYPE.P2P){
                rtcRoom.meetingInfo.microPhoneOn = 1;
                rtcRoom.meetingInfo.cameraOn = (rtcRoom.getMediaType() == RtcRoom.ROOM_MEDIA_TYPE.VIDEO? 1 : 2);
            }
            
        }

    }

}
