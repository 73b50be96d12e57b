package com.ali.meeting.module.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A meeting as the meeting service describes it. meetingType 1 is an instant meeting, 2 a reserved
 * one; meetingState 1 is booked, 2 in progress, 3 finished and 4 cancelled (as the meeting screens read it).
 * Times are in milliseconds.
 */
public class MeetingInfo implements Serializable {
    private int meetingId;
    private String meetingName;
    private int meetingType;
    private int meetingState;
    private String meetingInfo;
    private String meetingUrl;
    private String meetingUUID;
    private String meetingCode;
    private String meetingDomain;
    private String meetingToken;
    private String clientAppId;
    private String meetingMemberID;
    private int createUserId;
    private String createUserName;
    private long scheduleStartTime;
    private long scheduleEndTime;
    private long startTime;
    private long endTime;
    private String cameraFlag = "0";
    private String micFlag = "1";
    private List<MeetingMember> meetingMembers;

    /**
     * Reads one meeting of a list reply; the member list is left out.
     */
    public static MeetingInfo parseMeetingData(Map<String, Object> map) {
        MeetingInfo info = new MeetingInfo();
        info.meetingId = intOf(map.get("meetingId"));
        info.meetingName = (String) map.get("meetingName");
        info.meetingType = intOf(map.get("meetingType"));
        info.meetingState = intOf(map.get("meetingState"));
        info.meetingInfo = (String) map.get("meetingInfo");
        info.meetingUrl = (String) map.get("meetingUrl");
        info.meetingUUID = (String) map.get("meetingUUID");
        info.meetingCode = (String) map.get("meetingCode");
        info.createUserId = intOf(map.get("createUserId"));
        info.createUserName = (String) map.get("createUserName");
        info.scheduleStartTime = longOf(map.get("scheduleStartTime"));
        info.scheduleEndTime = longOf(map.get("scheduleEndTime"));
        info.startTime = longOf(map.get("startTime"));
        info.endTime = longOf(map.get("endTime"));
        if (map.get("cameraFlag") != null) {
            info.cameraFlag = String.valueOf(map.get("cameraFlag"));
        }
        if (map.get("micFlag") != null) {
            info.micFlag = String.valueOf(map.get("micFlag"));
        }
        return info;
    }

    private static int intOf(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    private static long longOf(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }

    public int getMeetingId() { return meetingId; }
    public void setMeetingId(int meetingId) { this.meetingId = meetingId; }
    public String getMeetingName() { return meetingName; }
    public void setMeetingName(String meetingName) { this.meetingName = meetingName; }
    public int getMeetingType() { return meetingType; }
    public void setMeetingType(int meetingType) { this.meetingType = meetingType; }
    public int getMeetingState() { return meetingState; }
    public String getMeetingInfo() { return meetingInfo; }
    public void setMeetingInfo(String meetingInfo) { this.meetingInfo = meetingInfo; }
    public String getMeetingUrl() { return meetingUrl; }
    public void setMeetingUrl(String meetingUrl) { this.meetingUrl = meetingUrl; }
    public String getMeetingUUID() { return meetingUUID; }
    public void setMeetingUUID(String meetingUUID) { this.meetingUUID = meetingUUID; }
    public String getMeetingCode() { return meetingCode; }
    public void setMeetingCode(String meetingCode) { this.meetingCode = meetingCode; }
    public String getMeetingDomain() { return meetingDomain; }
    public void setMeetingDomain(String meetingDomain) { this.meetingDomain = meetingDomain; }
    public String getMeetingToken() { return meetingToken; }
    public void setMeetingToken(String meetingToken) { this.meetingToken = meetingToken; }
    public String getClientAppId() { return clientAppId; }
    public void setClientAppId(String clientAppId) { this.clientAppId = clientAppId; }
    public String getMeetingMemberID() { return meetingMemberID; }
    public void setMeetingMemberID(String meetingMemberID) { this.meetingMemberID = meetingMemberID; }
    public int getCreateUserId() { return createUserId; }
    public void setCreateUserId(int createUserId) { this.createUserId = createUserId; }
    public String getCreateUserName() { return createUserName; }
    public void setCreateUserName(String createUserName) { this.createUserName = createUserName; }
    public long getScheduleStartTime() { return scheduleStartTime; }
    public void setScheduleStartTime(long scheduleStartTime) { this.scheduleStartTime = scheduleStartTime; }
    public long getScheduleEndTime() { return scheduleEndTime; }
    public void setScheduleEndTime(long scheduleEndTime) { this.scheduleEndTime = scheduleEndTime; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public String getCameraFlag() { return cameraFlag; }
    public void setOpenCamera(boolean open) { this.cameraFlag = open ? "1" : "0"; }
    public String getMicFlag() { return micFlag; }
    public void setOpenMic(boolean open) { this.micFlag = open ? "1" : "0"; }
    public List<MeetingMember> getMeetingMembers() { return meetingMembers; }
    public void setMeetingMembers(List<MeetingMember> meetingMembers) { this.meetingMembers = meetingMembers; }

    @Override
    public String toString() {
        return "MeetingInfo{meetingId=" + meetingId + ", meetingName=" + meetingName + ", meetingType=" + meetingType
                + ", meetingState=" + meetingState + ", meetingCode=" + meetingCode + "}";
    }
}
