/*
 * Turns the map from a create-room reply into the room id, both UUIDs and the joining members.
 * Each entry of the members array becomes one RtcRoomMember. That member is added to two parallel
 * lists and to two lookup maps keyed by RTC account and by user id. The getters return what the
 * last parseData call stored and are null or 0 until it runs.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 创建视频房间
 *
 */
public class RtcCreateRoomRsp extends Rsp {

    /**
     * Set only by parseData.
     */
    private int                          roomId ;
    private String                       roomUUID;
    private String                       rtcRoomUUID;

    private ArrayList<Integer> uidList;

    private ArrayList<String> accounts;

    /**
     * Both maps hold the same RtcRoomMember objects; a repeated account or user id overwrites the
     * earlier map entry while the lists keep both.
     */
    private Map<String, RtcRoomMember>   roomMembersByAccount;
    private Map<Integer, RtcRoomMember>       roomMembersByUserId;

    @Override
    public void parseData(Object result) {
        // The result must be a map holding an Integer roomId and an Object[] members; a missing
        // value throws on unboxing or iteration.
        Map<String, Object> ret = (Map<String, Object>) result;
        int roomId = ((Integer) ret.get("roomId"));
        String roomUUID = (String) ret.get("roomUUID");
        String rtcRoomUUID = (String) ret.get("rtcRoomUUID");

        Object[] membersArr = (Object[]) ret.get("members");

        // New collections on every call, so a second parse replaces rather than appends.
        this.uidList = new ArrayList<>();
        this.accounts = new ArrayList<>();
        this.roomMembersByAccount = new HashMap<>();
        this.roomMembersByUserId = new HashMap<>();


        this.roomId = roomId;
        this.roomUUID = roomUUID;
        this.rtcRoomUUID = rtcRoomUUID;

        for(Object object : membersArr){
            Map<String, Object> memberMap = (Map<String, Object>) object;

            // role, invited and state must also be present as Integers, or unboxing throws.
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

            //存储参与视频房间的成员信息
            RtcRoomMember rtcRoomMember = new RtcRoomMember();
            rtcRoomMember.setRoomId(roomId);
            rtcRoomMember.setUserId(userId);
            rtcRoomMember.setRtcAccount(rtcAccount);
            // Passes the three name variants from the "name", "nameEn" and "nameTc" keys together.
            rtcRoomMember.setName_i18n(name_cn, name_en, name_tw);
            rtcRoomMember.setLoginName(loginName);
            rtcRoomMember.setRole(role);
            rtcRoomMember.setInvited(invited);
            rtcRoomMember.setState(state);
            rtcRoomMember.setStateLastUpdate(last_state_updated_at);

            // Both lists follow the members array order, so uidList and accounts at the same index
            // describe the same member.
            uidList.add(userId);
            accounts.add(rtcAccount);

            this.roomMembersByAccount.put(rtcAccount, rtcRoomMember);
            this.roomMembersByUserId.put(userId, rtcRoomMember);
        }
    }

    public ArrayList<String> getAccounts() {
        return accounts;
    }

    public ArrayList<Integer> getUidList() {
        return uidList;
    }

    public Map<String, RtcRoomMember> getRoomMembersByAccount() {
        return roomMembersByAccount;
    }

    public Map<Integer, RtcRoomMember> getRoomMembersByUserId() {
        return roomMembersByUserId;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomUUID() {
        return roomUUID;
    }

    public String getRtcRoomUUID() {
        return rtcRoomUUID;
    }
}
