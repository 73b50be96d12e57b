package com.lorretec.eweixin.portal.attendance;

public class AttendanceInfoBean {
}
