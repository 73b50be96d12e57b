package com.ali.meeting.module.entity;

import java.io.Serializable;

/**
 * One member of a meeting. role 2 is the host; invited is 1 for a member the meeting names; joinState 1 has
 * not joined, 2 or 3 has (as FinishedMeetingDetail reads it).
 */
public class MeetingMember implements Serializable {
    private int meetingId;
    private int userId;
    private String userName;
    private int role;
    private int joinState;
    private int invited;

    public int getMeetingId() { return meetingId; }
    public void setMeetingId(int meetingId) { this.meetingId = meetingId; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public int getRole() { return role; }
    public void setRole(int role) { this.role = role; }
    public int getJoinState() { return joinState; }
    public void setJoinState(int joinState) { this.joinState = joinState; }
    public int getInvited() { return invited; }
    public void setInvited(int invited) { this.invited = invited; }
}
