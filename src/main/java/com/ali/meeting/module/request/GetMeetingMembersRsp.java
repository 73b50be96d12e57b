/*
 * Turns the "members" array of a response payload into MeetingMember objects, collecting them in
 * meetingMembers with role 2 members placed ahead of the rest.
 */
package com.ali.meeting.module.request;

import com.ali.meeting.module.entity.MeetingMember;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class GetMeetingMembersRsp extends Rsp {

    /**
     * parseData only adds to this list and never clears it, so parsing twice on one instance keeps
     * the earlier members.
     */
    public ArrayList<MeetingMember> meetingMembers=new ArrayList<>();


    @Override
    public void parseData(Object data) {
        Map<String,Object> map= (Map<String, Object>) data;
        Object membersObj= map.get("members");
        // A missing or JSON-null members entry leaves the list unchanged instead of failing.
        if(membersObj == null || membersObj == JSONObject.NULL){
            return;
        }
        Object[] meetingMembersData= (Object[]) membersObj;
        for(Object meetingMemberObj:meetingMembersData){
            MeetingMember meetingMember=new MeetingMember();
            Map<String,Object> meetingMemberMap= (Map<String, Object>) meetingMemberObj;
            // Casting and unboxing fail if userId is absent or not an Integer.
            int userId=(Integer) meetingMemberMap.get("userId");
            String userName=(String) meetingMemberMap.get("userName");
            meetingMember.setUserId(userId);
            meetingMember.setUserName(userName);
            meetingMember.setRole((Integer) meetingMemberMap.get("role"));
            meetingMember.setJoinState((Integer) meetingMemberMap.get("joinState"));
            meetingMember.setInvited((Integer) meetingMemberMap.get("invited"));
            //role 为 2 的成员放到第一个
            if(meetingMember.getRole()==2){
                // Each role 2 member goes to index 0, so several of them end up in reverse input
                // order: roles 2(a), 1, 2(b) give b, a, 1.
                meetingMembers.add(0,meetingMember);
            }else{
                meetingMembers.add(meetingMember);
            }
        }
    }
}
