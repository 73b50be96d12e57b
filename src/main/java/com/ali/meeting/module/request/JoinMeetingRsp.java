/*
 * Reads a join-meeting reply into meetingInfo through the static parseMeetingData, which builds
 * the MeetingInfo along with its members. Besides the url, UUID, code and type, it also copies the
 * domain, token, client app id and member id.
 */
package com.ali.meeting.module.request;

import com.ali.meeting.module.entity.MeetingInfo;
import com.ali.meeting.module.entity.MeetingMember;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JoinMeetingRsp extends Rsp {

    public MeetingInfo meetingInfo;

    @Override
    public void parseData(Object data) {
        Map<String,Object> map = (Map<String, Object>) data;
        this.meetingInfo=parseMeetingData(map);
    }

    /**
     * Public and static, so the same map-to-MeetingInfo conversion can be used without a
     * JoinMeetingRsp instance. It returns a new MeetingInfo and sets nothing on the response.
     */
    public static MeetingInfo parseMeetingData(Map<String,Object> map){
        // Id and type are read before the member array. Each member is given this id, and members
        // keep the array order with only userId and userName set.
        int meetingId = (Integer) map.get("meetingId");

        int meetingType = (Integer) map.get("meetingType");
        Object[] objects = (Object[])map.get("members");
        List<MeetingMember> meetingMemberList=new ArrayList<>();
        for(Object object:objects) {
            MeetingMember meetingMember=new MeetingMember();
            Map<String,Object> memberMap=(Map<String, Object>) object;
            int userId=(Integer) memberMap.get("userId");
            String userName = (String) memberMap.get("userName");
            meetingMember.setMeetingId(meetingId);
            meetingMember.setUserId(userId);
            meetingMember.setUserName(userName);
            meetingMemberList.add(meetingMember);
        }
        MeetingInfo meetingInfo=new MeetingInfo();
        meetingInfo.setMeetingId(meetingId);
        meetingInfo.setMeetingUrl((String) map.get("meetingUrl"));
        meetingInfo.setMeetingType(meetingType);

        meetingInfo.setMeetingUUID((String) map.get("meetingUUID"));
        meetingInfo.setMeetingCode((String) map.get("meetingCode"));
        meetingInfo.setMeetingDomain((String) map.get("meetingDomain"));
        meetingInfo.setMeetingToken((String) map.get("meetingToken"));
        meetingInfo.setClientAppId((String) map.get("clientAppId"));
        meetingInfo.setMeetingMemberID((String) map.get("meetingMemberID"));

        meetingInfo.setMeetingMembers(meetingMemberList);
        return meetingInfo;
    }
}
