// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.otf;

public class Settings {
    private final String extId;
    private final String clientId;
    private final String clientSecret;
    /**
     * Only the default camera id is read, by NemoSDK.init; the other settings are kept but have no
     * effect here.
     */
    private boolean uiNeedSpeakers;
    private String videoMaxResolutionTx;
    private int defaultCameraId;

    public Settings(String extId, String clientId, String clientSecret) {
        this.extId = extId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public void setUiNeedSpeakers(boolean uiNeedSpeakers) {
        this.uiNeedSpeakers = uiNeedSpeakers;
    }

    public void setVideoMaxResolutionTx(String videoMaxResolutionTx) {
        this.videoMaxResolutionTx = videoMaxResolutionTx;
    }

    public void setDefaultCameraId(int defaultCameraId) {
        this.defaultCameraId = defaultCameraId;
    }

    public String getExtId() {
        return extId;
    }

    public int getDefaultCameraId() {
        return defaultCameraId;
    }
}
