/*
 * Turns the map in a create-meeting reply into a MeetingInfo stored in meetingInfo. It builds one
 * MeetingMember per entry of the members array, each stamped with the meeting id, and copies the
 * url, UUID, code and type.
 */
package com.ali.meeting.module.request;

import com.ali.meeting.module.entity.MeetingInfo;
import com.ali.meeting.module.entity.MeetingMember;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateMeetingRsp extends Rsp {
    public MeetingInfo meetingInfo;
    @Override
    public void parseData(Object data){
        Map<String,Object> map = (Map<String, Object>) data;
        // Read before the member loop so that each member built there can be given this meeting's
        // id.
        int meetingId= (Integer) map.get("meetingId");
        Object[] objects = (Object[])map.get("members");
        List<MeetingMember> meetingMemberList=new ArrayList<>();
        // Members keep the order of the array, and only userId and userName are taken from each
        // entry.
        for(Object object:objects) {
            MeetingMember meetingMember=new MeetingMember();
            Map<String,Object> memberMap=(Map<String, Object>) object;
            int userId=(Integer) memberMap.get("userId");
            String userName=(String) memberMap.get("userName");
            meetingMember.setMeetingId(meetingId);
            meetingMember.setUserId(userId);
            meetingMember.setUserName(userName);

            meetingMemberList.add(meetingMember);
        }
        meetingInfo=new MeetingInfo();
        meetingInfo.setMeetingId(meetingId);
        meetingInfo.setMeetingUrl((String) map.get("meetingUrl"));

        meetingInfo.setMeetingUUID((String) map.get("meetingUUID"));
        meetingInfo.setMeetingCode((String) map.get("meetingCode"));
        meetingInfo.setMeetingType((Integer) map.get("meetingType"));
        meetingInfo.setMeetingMembers(meetingMemberList);
    }
}
