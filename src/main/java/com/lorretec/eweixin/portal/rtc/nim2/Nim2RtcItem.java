package com.lorretec.eweixin.portal.rtc.nim2;

/** One cell of the multi-party call grid: type 1 is a member, 2 an empty place holder. */
public class Nim2RtcItem {
    public int type;
    public int teamId;
    public String account;
    public int pid;
    /** 0 while waiting for the member to join, 1 once joined. */
    public int state;
    public boolean videoLive;
    public int volume;

    public Nim2RtcItem(int type, int teamId, String account, int pid) {
        this.type = type;
        this.teamId = teamId;
        this.account = account;
        this.pid = pid;
    }
}
