// Stand-in for the NetEase RTC engine options.
package com.netease.lava.nertc.sdk;

public class NERtcOption {
}
