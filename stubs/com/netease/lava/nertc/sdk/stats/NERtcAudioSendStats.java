// Stand-in for a NetEase RTC statistics record.
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioSendStats {
}
