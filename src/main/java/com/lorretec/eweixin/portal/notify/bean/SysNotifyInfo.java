package com.lorretec.eweixin.portal.notify.bean;

import KK.SysNotify;
import java.util.List;

public class SysNotifyInfo {
    public static List<SysNotifyInfo> SysNotifyArray2SysNotifyInfoList(SysNotify[] arg0) {
        return null;
    }
}
