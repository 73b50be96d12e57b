package com.lorretec.eweixin.portal.chat;


public class BroadcastReceiverInfo {
    public int msgId;
    public int receiverId;
    public String receiverName;
    public int deptId;
    public KK.EGroupMemberType receiverType;
    public String firstLetter;

}
