/*
 * Parses the room-members reply into parallel user-ID and account lists plus member maps keyed by
 * account and by user ID. Each parse replaces all four collections, and the fields stay null until
 * the first parse.
 */
package com.lorretec.eweixin.portal.rtc;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 获取视频房间成员
 *
 */
public class RtcGetRoomMembersRsp extends Rsp {

    public ArrayList<Integer> uidList;

    public ArrayList<String> accounts;

    public Map<String, RtcRoomMember> roomMembersByAccount;

    public Map<Integer, RtcRoomMember>     roomMembersByUserId;

    @Override
    public void parseData(Object result) {
        Map<String, Object> ret = (Map<String, Object>) result;
        // The reply must contain members as an Object array, and each member must carry integer
        // userId, role, invited and state.
        Object[] membersArr = (Object[]) ret.get("members");

        this.uidList = new ArrayList<>();
        this.accounts = new ArrayList<>();
        this.roomMembersByAccount = new HashMap<>();
        this.roomMembersByUserId = new HashMap<>();

        for(Object object : membersArr){
            Map<String, Object> tmp = (Map<String, Object>) object;

            int userId = ((Integer) tmp.get("userId"));
            String rtcAccount = (String) tmp.get("rtcAccount");
            //用户姓名
            String name_cn = (String) tmp.get("name");
            String name_en = (String) tmp.get("nameEn");
            String name_tw = (String) tmp.get("nameTc");
            String loginName = (String) tmp.get("loginName");

            int role = (Integer)tmp.get("role");
            int invited = (Integer)tmp.get("invited");
            int state = (Integer)tmp.get("state");
            long last_state_updated_at = JSONParser.getComppatLong(tmp.get("stateLastUpdate"));

            //存储参与视频房间的成员信息
            RtcRoomMember rtcRoomMember = new RtcRoomMember();
            // Unlike the create and room replies, no room ID is set on these members.
            rtcRoomMember.setUserId(userId);
            rtcRoomMember.setRtcAccount(rtcAccount);
            rtcRoomMember.setName_i18n(name_cn, name_en, name_tw);
            rtcRoomMember.setLoginName(loginName);
            rtcRoomMember.setRole(role);
            rtcRoomMember.setInvited(invited);
            rtcRoomMember.setState(state);
            rtcRoomMember.setStateLastUpdate(last_state_updated_at);

            // uidList and accounts stay parallel, so the same index gives one member's ID and
            // account.
            uidList.add(userId);
            accounts.add(rtcAccount);

            // With a duplicate account or user ID, the later member replaces the earlier one in
            // that map only.
            this.roomMembersByAccount.put(rtcAccount, rtcRoomMember);
            this.roomMembersByUserId.put(userId, rtcRoomMember);

        }
    }
}
