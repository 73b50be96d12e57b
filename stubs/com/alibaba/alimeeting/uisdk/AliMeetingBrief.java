// Stand-in for the Ali meeting UI SDK's meeting summary.
package com.alibaba.alimeeting.uisdk;

public class AliMeetingBrief {
}
