package com.lorretec.eweixin.portal.attendance;


public class AttendanceConfig {
    public String attend;

    public String getAttend() {
        return attend;
    }
}
