package com.lorretec.eweixin.portal.notify;

import com.lorretec.eweixin.portal.notify.bean.GroupNotifyInfo;
import java.util.List;

public class GroupNotifyModule {
    public interface CATEGORYNAME {
    }
    public List<GroupNotifyInfo> groupNotifyInfoList;
    public String redPoint;

    private static GroupNotifyModule instance = new GroupNotifyModule();

    public static GroupNotifyModule getInstance() {
        return instance;
    }

    public List<GroupNotifyInfo> getGroupNotifyInfoList() {
        return groupNotifyInfoList;
    }

    public String getRedPoint() {
        return redPoint;
    }

    public int readSysNotify() {
        return 0;
    }

    public Object clearSysNofiy(int arg0) {
        return null;
    }

    public Object clearSysNofiy() {
        return null;
    }
}
