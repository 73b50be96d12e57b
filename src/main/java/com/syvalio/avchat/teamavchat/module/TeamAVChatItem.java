package com.syvalio.avchat.teamavchat.module;

/**
 * One cell of the team call grid: type 1 is a member, 2 an empty place holder; state 0 while
 * the member is awaited, 1 once joined, 2 when the member left or refused.
 */
public class TeamAVChatItem {
    public int type;
    public int teamId;
    public String account;
    public int pid;
    public int state;
    public boolean videoLive;
    public int volume;

    public TeamAVChatItem(int type, int teamId, String account, int pid) {
        this.type = type;
        this.teamId = teamId;
        this.account = account;
        this.pid = pid;
    }
}
