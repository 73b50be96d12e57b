// Stand-in for the NetEase RTC local video settings.
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoConfig {
    public int videoProfile;
    public int videoCropMode;
}
