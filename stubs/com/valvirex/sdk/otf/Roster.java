// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.otf;

public class Roster {
    private final String extUserId;
    private final boolean videoMute;

    public Roster(String extUserId, boolean videoMute) {
        this.extUserId = extUserId;
        this.videoMute = videoMute;
    }

    public String getExtUserId() {
        return extUserId;
    }

    public boolean isVideoMute() {
        return videoMute;
    }
}
