package com.syvalio.avchat;

/**
 * Whether a team call is going on in this process.
 */
public class TeamAVChatProfile {
    private static final TeamAVChatProfile instance = new TeamAVChatProfile();
    private volatile boolean teamAVChatting;

    public static TeamAVChatProfile sharedInstance() {
        return instance;
    }

    public boolean isTeamAVChatting() {
        return teamAVChatting;
    }

    public void setTeamAVChatting(boolean teamAVChatting) {
        this.teamAVChatting = teamAVChatting;
    }
}
