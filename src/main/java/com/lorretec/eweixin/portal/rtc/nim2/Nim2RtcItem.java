package com.lorretec.eweixin.portal.rtc.nim2;


public class Nim2RtcItem {
    public String account;
    public int state;
    public int pid;
    public boolean videoLive;
    public int type;
    public int volume;
    public int teamId;

}
