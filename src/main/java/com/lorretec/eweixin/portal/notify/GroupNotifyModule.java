/*
 * Singleton that specialises SysNotifyModule for the GROUP category. newContent sets the red point
 * and then shows a group notification. getRedPoint computes the point from the unread count on a
 * new thread, so it returns before any broadcast goes out.
 */
package com.lorretec.eweixin.portal.notify;

import android.content.Context;
import android.content.Intent;

import com.lorretec.common.activity.ActivityManager;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portal.notify.bean.GroupNotifyInfo;

import java.util.List;

/**
 * Group join requests and their results. The red point state goes out as
 * "EWeixin.KK.eweixin.sysnotify.group" with "EWeixin.KK.eweixin.sysnotify.isnew" 1 or 0.
 */
public class GroupNotifyModule extends SysNotifyModule {
    public static final String CATEGORYNAME = "GROUP";
    public static final String ACTION_GROUP_NOTIFY = "EWeixin.KK.eweixin.sysnotify.group";
    public static final String EXTRA_IS_NEW = "EWeixin.KK.eweixin.sysnotify.isnew";

    private static GroupNotifyModule instance = new GroupNotifyModule();

    public static GroupNotifyModule getInstance() {
        return instance;
    }

    @Override
    String getCategoryName() {
        return CATEGORYNAME;
    }

    @Override
    public void newContent() {
        sendRedPoint(true);
        showNotificationGroupMsg();
    }

    public List<GroupNotifyInfo> getGroupNotifyInfoList() {
        // The category's notifications are converted to group form through GroupNotifyInfo.
        return GroupNotifyInfo.SysNotifyInfo2GroupNotifyInfoList(getSysNotify());
    }

    /** Asks the server for unread group notices off the calling thread and broadcasts the result. */
    public void getRedPoint() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any count above 0 sets the point, and 0 or less clears it.
                sendRedPoint(getSysNotifyUnRead() > 0);
            }
        }).start();
    }

    private void sendRedPoint(boolean isNew) {
        // The current activity from ActivityManager serves as the context. If there is none,
        // nothing is sent and the state is not kept for later.
        Context context = ActivityManager.getInstance().getCurrActivity();
        if (context != null) {
            Intent intent = new Intent(ACTION_GROUP_NOTIFY).putExtra(EXTRA_IS_NEW, isNew ? 1 : 0);
            // Only receivers holding the Constants.KK_BC_SECURE permission get this broadcast.
            context.sendBroadcast(intent, Constants.KK_BC_SECURE);
        }
    }
}
