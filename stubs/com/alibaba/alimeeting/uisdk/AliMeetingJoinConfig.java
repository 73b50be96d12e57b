// Stand-in for the Ali meeting UI SDK's join settings.
package com.alibaba.alimeeting.uisdk;

public class AliMeetingJoinConfig {
    String userId;
    String meetingCode;
    AliMeetingDetailConfig detailConfig;
    boolean onlyMasterCanHangUp;
    boolean onlyMasterCanMuteAudio;
    boolean muteAudioDefault;
    boolean openSpeakerDefault;
    boolean openCameraDefault;

    public static class Builder {
        private final AliMeetingJoinConfig config = new AliMeetingJoinConfig();

        public Builder userId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder meetingCode(String meetingCode) {
            config.meetingCode = meetingCode;
            return this;
        }

        public Builder meetingDetailConfig(AliMeetingDetailConfig detailConfig) {
            config.detailConfig = detailConfig;
            return this;
        }

        public Builder onlyMasterCanHangUp(boolean value) {
            config.onlyMasterCanHangUp = value;
            return this;
        }

        public Builder onlyMasterCanMuteAudio(boolean value) {
            config.onlyMasterCanMuteAudio = value;
            return this;
        }

        public Builder muteAudioDefault(boolean value) {
            config.muteAudioDefault = value;
            return this;
        }

        public Builder openSpeakerDefault(boolean value) {
            config.openSpeakerDefault = value;
            return this;
        }

        public Builder openCameraDefault(boolean value) {
            config.openCameraDefault = value;
            return this;
        }

        public AliMeetingJoinConfig builder() {
            return config;
        }
    }
}
