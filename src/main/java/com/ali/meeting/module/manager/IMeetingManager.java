package com.ali.meeting.module.manager;

import com.ali.meeting.module.entity.MeetingInfo;
import com.ali.meeting.module.entity.MeetingMember;
import com.lorretec.eweixin.portal.rtc.ResultObj;

/**
 * The meeting service as the meeting screens use it. The int results and ResultObj.retCode are 0
 * on success, else the server's or the transport's error code. The calls block: run them off the
 * main thread.
 */
public interface IMeetingManager {
    void checkAliAccount();

    boolean inMeeting();

    boolean getMeetingConfig(String key);

    void setMeetingConfig(String key, boolean value);

    int createMeeting(int meetingType, MeetingMember[] members);

    int createMeeting(MeetingInfo meetingInfo);

    int modifyMeeting(MeetingInfo meetingInfo);

    int joinMeeting(int meetingId, String meetingCode, boolean openCamera, boolean openMic);

    int joinMeeting(MeetingInfo meetingInfo);

    ResultObj getMeetingInfo(int meetingId, String meetingCode);

    ResultObj getMeetingMembers(int meetingId);

    ResultObj getProcessingMeetingList(int startNo, int count);

    ResultObj getFinishedMeetingList(int startNo, int count);
}
