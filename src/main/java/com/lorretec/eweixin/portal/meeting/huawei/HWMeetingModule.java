package com.lorretec.eweixin.portal.meeting.huawei;


public class HWMeetingModule {
    private static HWMeetingModule instance = new HWMeetingModule();

    public static HWMeetingModule getInstance() {
        return instance;
    }
}
