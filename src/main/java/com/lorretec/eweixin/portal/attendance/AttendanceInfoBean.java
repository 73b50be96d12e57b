package com.lorretec.eweixin.portal.attendance;


public class AttendanceInfoBean {
    public interface DatasBean {
    }
    public String datas;

    public String getDatas() {
        return datas;
    }
}
