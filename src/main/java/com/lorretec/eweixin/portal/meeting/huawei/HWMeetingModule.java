package com.lorretec.eweixin.portal.meeting.huawei;

public class HWMeetingModule {
}
