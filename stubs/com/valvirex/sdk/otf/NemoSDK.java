// Stand-in for the video-meeting engine SDK (native media engine), not rebuilt here.
package com.valvirex.sdk.otf;

import android.content.Context;

import com.valvirex.sdk.callback.RefreshTokenCallback;

import java.util.ArrayList;
import java.util.List;

/** Keeps the settings and switches it is given; init succeeds, while login and calls fail, as there is no engine. */
public class NemoSDK {
    private static final NemoSDK INSTANCE = new NemoSDK();
    private static final String LOCAL_VIDEO_STREAM_ID = "LocalPreviewID";
    private static final String NO_ENGINE = "no video engine in this build";

    public interface OnStateChangeListener {
        void onConnectStateChanged(boolean isConnected);

        void unauthorized();

        void onTokenExpired();
    }

    private Settings settings;
    private SimpleNemoSDkListener sdkListener;
    private OnStateChangeListener stateListener;
    private LayoutPolicy.LayoutBuilder layoutBuilder;
    private List<String> enabledGpus = new ArrayList<>();
    private String userName = "";
    private long userId;
    private boolean micMuted;
    private boolean videoMuted;
    private boolean speakerOn;
    private int cameraId;
    private String videoConfiguration;

    public static NemoSDK getInstance() {
        return INSTANCE;
    }

    public static String getLocalVideoStreamID() {
        return LOCAL_VIDEO_STREAM_ID;
    }

    public void init(Context context, Settings settings, NemoSDKInitCallBack callBack) {
        this.settings = settings;
        cameraId = settings.getDefaultCameraId();
        if (callBack != null) callBack.nemoSdkInitSuccess();
    }

    public void loginExternalAccount(String displayName, String externalUserId, ConnectNemoCallback callback) {
        userName = displayName;
        // Always fails with the NO_ENGINE text and keeps only the display name; unlike the real
        // SDK, no login is attempted, so onSuccess is never called.
        if (callback != null) callback.onFailed(NO_ENGINE);
    }

    public void refreshToken(String refreshToken, RefreshTokenCallback callback) {
        if (callback != null) callback.onRefreshTokenFail("-1", NO_ENGINE);
    }

    public void makeCall(String number, String password, boolean muteAudio, boolean muteVideo, MakeCallResponse response) {
        micMuted = muteAudio;
        videoMuted = muteVideo;
        // The mute flags are stored, but the call always fails with code -1, and no call is
        // placed.
        if (response != null) response.onCallFail("-1", NO_ENGINE);
    }

    public void hangup() {
        // Only tells the listener DISCONNECTED, synchronously, as there is no session to end.
        if (sdkListener != null) sdkListener.onCallStateChange(SimpleNemoSDkListener.CallState.DISCONNECTED, "hangup");
    }

    public void getGpusInfo(GetGpuInfoCallback callback) {
        // Always reports an empty list, so no GPU can be chosen.
        if (callback != null) callback.onGetGpuInfoResult(new ArrayList<String>());
    }

    public void setEnableGPUs(List<String> gpus) {
        enabledGpus = gpus == null ? new ArrayList<String>() : gpus;
    }

    public void setNemoSDKListener(SimpleNemoSDkListener listener) {
        sdkListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    public void setLayoutBuilder(LayoutPolicy.LayoutBuilder builder) {
        layoutBuilder = builder;
    }

    public void releaseLayout() {
        layoutBuilder = null;
    }

    public void releaseCamera() {
    }

    public void releaseAudioMic() {
    }

    public void enableMic(boolean mute, boolean notifyServer) {
        micMuted = mute;
    }

    public void setVideoMute(boolean mute) {
        videoMuted = mute;
    }

    public void switchCamera(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setSpeakerOnModeDefault(boolean on) {
        speakerOn = on;
    }

    public void switchSpeakerOnModle(boolean on) {
        speakerOn = on;
    }

    public void setVideoConfiguration(String resolution) {
        videoConfiguration = resolution;
    }

    public String getUserName() {
        return userName;
    }

    public long getUserId() {
        return userId;
    }
}
