// Stand-in for the NetEase RTC engine (the vendor's native engine and servers are not available here): settings are kept, and a join reports through onJoinChannel that the server could not be reached.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.audio.NERtcAudioProcessObserver;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;

public class NERtcEx extends NERtc {
    /** Result that onJoinChannel gets: the RTC server cannot be reached. */
    public static final int RESULT_SERVER_UNREACHABLE = 30001;
    private static NERtcEx instance;

    private NERtcCallback callback;
    private NERtcParameters parameters;
    private NERtcAudioProcessObserver audioProcessObserver;
    private NERtcStatsObserver statsObserver;
    private NERtcVideoConfig videoConfig;
    private boolean localAudio;
    private boolean localVideo;
    private boolean speakerphoneOn;
    private int channelProfile;

    public static synchronized NERtcEx getInstance() {
        if (instance == null) {
            instance = new NERtcEx();
        }
        return instance;
    }

    public static NERtcEx getInstance_2() {
        return getInstance();
    }

    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) throws Exception {
        if (appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("appKey is empty");
        }
        this.callback = callback;
    }

    public void setParameters(NERtcParameters parameters) {
        this.parameters = parameters;
    }

    public int enableLocalAudio(boolean enable) {
        localAudio = enable;
        return 0;
    }

    public int enableLocalVideo(boolean enable) {
        localVideo = enable;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public void setAudioProcessObserver(NERtcAudioProcessObserver observer) {
        audioProcessObserver = observer;
    }

    public void setStatsObserver(NERtcStatsObserver observer) {
        statsObserver = observer;
    }

    public int setLocalVideoConfig(NERtcVideoConfig config) {
        videoConfig = config;
        return 0;
    }

    /**
     * This stub never connects: with no callback set it returns -1, otherwise it posts
     * onJoinChannel with RESULT_SERVER_UNREACHABLE to the main thread, where the real engine joins
     * the channel and reports its own result.
     */
    public int joinChannel(String token, String channelName, long uid) {
        final NERtcCallback cb = callback;
        if (cb == null) {
            return -1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                cb.onJoinChannel(RESULT_SERVER_UNREACHABLE, 0, 0);
            }
        });
        return 0;
    }

    /**
     * Returns 0 and fires no onLeaveChannel, unlike the real engine, which reports the leave
     * through that callback.
     */
    public int leaveChannel() {
        return 0;
    }

    public int setSpeakerphoneOn(boolean on) {
        speakerphoneOn = on;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType type, boolean subscribe) {
        return 0;
    }

    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribe) {
        return 0;
    }

    public int setupRemoteSubStreamVideoCanvas(IVideoRender render, long uid) {
        return 0;
    }

    @Override
    public int setupLocalVideoCanvas(IVideoRender render) {
        return 0;
    }

    @Override
    public int setupRemoteVideoCanvas(IVideoRender render, long uid) {
        return 0;
    }

    @Override
    public void release() {
        callback = null;
        statsObserver = null;
        audioProcessObserver = null;
    }
}
