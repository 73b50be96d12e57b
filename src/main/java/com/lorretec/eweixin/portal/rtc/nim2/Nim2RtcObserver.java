/*
 * NERtcCallbackEx listener that reacts to a single engine event: onFirstVideoFrameDecoded logs the
 * user ID and frame size under the tag Nim2. Every other callback, from errors and connection
 * changes to user, audio, video, device, mixing, live stream and camera events, returns at once,
 * and no state is kept, so an instance carries nothing between calls.
 */
package com.lorretec.eweixin.portal.rtc.nim2;

import android.graphics.Rect;

import com.lorretec.common.log.Log;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

public class Nim2RtcObserver implements NERtcCallbackEx {
    @Override
    public void onError(int code) {

    }

    @Override
    public void onWarning(int code) {

    }

    @Override
    public void onDisconnect(int reason) {

    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {

    }

    @Override
    public void onJoinChannel(int result, long channelId, long elapsed) {

    }

    @Override
    public void onReJoinChannel(int result, long channelId) {

    }

    @Override
    public void onLeaveChannel(int result) {

    }

    @Override
    public void onUserJoined(long uid) {

    }

    @Override
    public void onUserLeave(long uid, int reason) {

    }

    @Override
    public void onUserAudioStart(long uid) {

    }

    @Override
    public void onUserAudioStop(long uid) {

    }

    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {

    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserVideoMute(long uid, boolean muted) {

    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {

    }

    @Override
    public void onUserVideoStop(long uid) {

    }

    @Override
    public void onFirstAudioDataReceived(long uid) {

    }

    @Override
    public void onFirstVideoDataReceived(long uid) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {

    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {
        // For uid 7 and a 640 by 480 frame the line reads onFirstVideoFrameDecoded(7,640,480).
        Log.debug("Nim2","onFirstVideoFrameDecoded("+uid+","+width+","+height+")");
    }

    @Override
    public void onVideoDeviceStageChange(int deviceStage) {

    }

    @Override
    public void onAudioDeviceChanged(int selectedDevice) {

    }

    @Override
    public void onAudioDeviceStateChange(int deviceType, int deviceState) {

    }

    @Override
    public void onUserVideoProfileUpdate(long uid, int maxProfile) {

    }

    @Override
    public void onAudioEffectFinished(int effectId) {

    }

    @Override
    public void onAudioMixingStateChanged(int reason) {

    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int volume) {

    }

    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onReconnectingStart() {

    }

    @Override
    public void onConnectionTypeChanged(int newConnectionType) {

    }

    @Override
    public void onLiveStreamState(String taskId, String url, int state) {

    }

    @Override
    public void onAudioRecording(int code, String filePath) {

    }

    @Override
    public void onCameraFocusChanged(Rect region) {

    }

    @Override
    public void onCameraExposureChanged(Rect region) {

    }

    @Override
    public void onRecvSEIMsg(long userID, String message) {

    }
}
