/*
 * Plain holder of one user's report state for a server message: flags, names, department and
 * letter.
 */
package com.lorretec.eweixin.portal.chat;


public class MessageReportInfo {
    public int serverMsgId;
    public int userId;
    public boolean mobileReport;
    public boolean pcReport;
    public String userName;
    public String userNameEN;
    public String userNameTC;
    public int deptId;
    public String firstLetter;
    public boolean readFlag;

}
