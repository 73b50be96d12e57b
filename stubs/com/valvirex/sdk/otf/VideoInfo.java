// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.otf;

public class VideoInfo {
    private String layoutVideoState;
    private String dataSourceID;
    private boolean videoMute;
    private String videoMuteReason;
    private boolean audioMute;
    private String remoteName;
    private int participantId;
    private String remoteID;
    private String extUserId;
    private boolean content;

    public String getLayoutVideoState() {
        return layoutVideoState;
    }

    public void setLayoutVideoState(String layoutVideoState) {
        this.layoutVideoState = layoutVideoState;
    }

    public String getDataSourceID() {
        return dataSourceID;
    }

    public void setDataSourceID(String dataSourceID) {
        this.dataSourceID = dataSourceID;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }

    public String getVideoMuteReason() {
        return videoMuteReason;
    }

    public void setVideoMuteReason(String videoMuteReason) {
        this.videoMuteReason = videoMuteReason;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public String getRemoteID() {
        return remoteID;
    }

    public void setRemoteID(String remoteID) {
        this.remoteID = remoteID;
    }

    public String getExtUserId() {
        return extUserId;
    }

    public void setExtUserId(String extUserId) {
        this.extUserId = extUserId;
    }

    public boolean isContent() {
        return content;
    }

    public void setContent(boolean content) {
        this.content = content;
    }
}
