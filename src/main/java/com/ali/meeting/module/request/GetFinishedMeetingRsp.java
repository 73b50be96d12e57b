/*
 * Turns the meetingList array of a finished-meeting reply into meetingInfoList, passing each
 * element map to MeetingInfo.parseMeetingData and keeping the array's order.
 */
package com.ali.meeting.module.request;

import com.ali.meeting.module.entity.MeetingInfo;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.Map;

public class GetFinishedMeetingRsp  extends Rsp{

    public ArrayList<MeetingInfo> meetingInfoList;

    @Override
    public void parseData(Object data) {
        Map<String,Object> map = (Map<String, Object>) data;
        Object[] meetingDatas = (Object[])map.get("meetingList");
        // Each call starts a fresh list, so meetings from an earlier parse are not kept.
        meetingInfoList=new ArrayList<>();
        for(Object object:meetingDatas){
            Map<String,Object> meetingData= (Map<String, Object>) object;
            MeetingInfo meetingInfo=MeetingInfo.parseMeetingData(meetingData);
            meetingInfoList.add(meetingInfo);
        }
    }

}
