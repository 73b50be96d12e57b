/*
 * Plain holder of one system notification for display. It can be built from raw fields, from a
 * KK.SysNotify, or as a copy of another instance, and a helper converts a SysNotify array into a
 * list of these.
 */
package com.lorretec.eweixin.portal.notify.bean;

import KK.SysNotify;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** One system notification as the UI keeps it. */
public class SysNotifyInfo {
    public int id;
    public String cmd;
    public String content;
    public String action;
    public String sendDate;
    public int showCount;
    public long oprTimestamp;

    public SysNotifyInfo(int notifyId, String cmd, String content, String action, String sendDate, int showCount, long oprTimestamp) {
        this.id = notifyId;
        this.cmd = cmd;
        this.content = content;
        this.action = action;
        this.sendDate = sendDate;
        this.showCount = showCount;
        this.oprTimestamp = oprTimestamp;
    }

    /** showCount is 1 while the notification is unread. lastUpdate is in seconds. */
    public SysNotifyInfo(SysNotify n) {
        // The date text uses the device's default time zone. oprTimestamp keeps the raw seconds,
        // so a lastUpdate of 60 gives 60 there and a date one minute after the epoch. Any
        // notifyRead other than 0 gives a showCount of 0.
        this(n.id, n.cmd, n.content, n.action, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(n.lastUpdate * 1000L)),
                n.notifyRead == 0 ? 1 : 0, n.lastUpdate);
    }

    public SysNotifyInfo(SysNotifyInfo info) {
        // Copies each field one by one; the strings are shared, since they are immutable.
        this(info.id, info.cmd, info.content, info.action, info.sendDate, info.showCount, info.oprTimestamp);
    }

    public static List<SysNotifyInfo> SysNotifyArray2SysNotifyInfoList(SysNotify[] list) {
        List<SysNotifyInfo> result = new ArrayList<SysNotifyInfo>();
        // A null array gives an empty list, never null.
        if (list != null) {
            for (SysNotify n : list) {
                result.add(new SysNotifyInfo(n));
            }
        }
        return result;
    }
}
