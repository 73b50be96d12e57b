// Stand-in for the Ali meeting UI SDK's room details.
package com.alibaba.alimeeting.uisdk;

public class AliMeetingDetailConfig {
    final String clientAppId;
    final String meetingToken;
    final String meetingDomain;
    final String meetingCode;
    final String meetingUUID;
    final String memberUUID;
    final String extra;

    public AliMeetingDetailConfig(String clientAppId, String meetingToken, String meetingDomain, String meetingCode,
                                  String meetingUUID, String memberUUID, String extra) {
        this.clientAppId = clientAppId;
        this.meetingToken = meetingToken;
        this.meetingDomain = meetingDomain;
        this.meetingCode = meetingCode;
        this.meetingUUID = meetingUUID;
        this.memberUUID = memberUUID;
        this.extra = extra;
    }
}
