// Stand-in for the NetEase RTC engine's extended callback.
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

public interface NERtcCallbackEx extends NERtcCallback {
    void onError(int code);

    void onWarning(int code);

    void onReJoinChannel(int result, long channelId);

    void onUserSubStreamVideoStart(long uid, int maxProfile);

    void onUserSubStreamVideoStop(long uid);

    void onUserVideoMute(long uid, boolean muted);

    void onUserAudioMute(long uid, boolean muted);

    void onFirstAudioDataReceived(long uid);

    void onFirstVideoDataReceived(long uid);

    void onFirstAudioFrameDecoded(long uid);

    void onFirstVideoFrameDecoded(long uid, int width, int height);

    void onVideoDeviceStageChange(int deviceStage);

    void onAudioDeviceChanged(int selectedDevice);

    void onAudioDeviceStateChange(int deviceType, int deviceState);

    void onUserVideoProfileUpdate(long uid, int maxProfile);

    void onAudioEffectFinished(int effectId);

    void onAudioMixingStateChanged(int reason);

    void onAudioMixingTimestampUpdate(long timestampMs);

    void onLocalAudioVolumeIndication(int volume);

    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume);

    void onConnectionStateChanged(int state, int reason);

    void onReconnectingStart();

    void onConnectionTypeChanged(int newConnectionType);

    void onLiveStreamState(String taskId, String url, int state);

    void onAudioRecording(int code, String filePath);

    void onCameraFocusChanged(Rect region);

    void onCameraExposureChanged(Rect region);

    void onRecvSEIMsg(long userID, String message);
}
