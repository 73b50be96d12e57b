package com.lorretec.eweixin.portal.chat;


public class BroadcastReportInfo {
    public int msgId;
    public int userId;
    public String userName;
    public int deptId;
    public int mobileReport;
    public int pcReport;
    public String firstLetter;

}
