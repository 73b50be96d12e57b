// Stand-in for the NetEase RTC audio processing callback.
package com.netease.lava.nertc.sdk.audio;

public interface NERtcAudioProcessObserver {
    void onAudioHasHowling(boolean hasHowling);
}
