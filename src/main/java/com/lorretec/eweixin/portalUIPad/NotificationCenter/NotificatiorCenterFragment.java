/*
 * Shows the count of group notifications in one clickable row that opens GroupMsgMangerActvity.
 * loadGroupNotifyCount fetches the count on a background thread and hands it to the UI callback as
 * arg1 of HANDLE_EVENT_GROUP_NOTIFY_COUNT, and that callback writes it into groupNotifyCount. The
 * count is fetched again whenever the fragment becomes active and whenever a
 * GroupNotifyModule.ACTION_GROUP_NOTIFY broadcast arrives. In the broadcast case the receiver
 * posts HANDLE_EVENT_GROUP_NOTIFY_NEW, whose handler starts a new fetch. The receiver is
 * registered from addNesseryEventListener until removeNesseryEventListener.
 */
package com.lorretec.eweixin.portalUIPad.NotificationCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portal.notify.GroupNotifyModule;
import com.lorretec.eweixin.portal.notify.bean.GroupNotifyInfo;
import com.lorretec.eweixin.portalUI.chatGroup.message.GroupMsgMangerActvity;
import com.lorretec.eweixin.portalUIPad.base.BaseFragment;

import java.util.List;

/**
 * Notification centre tab of the pad main screen. Shows the group notifications of
 * GroupNotifyModule as one entry with their count; the entry opens the group message manager.
 */
public class NotificatiorCenterFragment extends BaseFragment {
    public static final String TAG = "NotificatiorCenterFragment";

    /**
     * Message codes for the callback from getUIHandlerCallBack; they are posted through
     * sendUIEvent.
     */
    public static final int HANDLE_EVENT_GROUP_NOTIFY_COUNT = 10001;
    public static final int HANDLE_EVENT_GROUP_NOTIFY_NEW = 10002;

    private TextView groupNotifyCount;
    private GroupNotifyReceiver groupNotifyReceiver;

    @Override
    public View initCustomView() {
        LinearLayout centerLayout = (LinearLayout) View.inflate(context, R.layout.pad_notification_center_fragment, null);
        TextView titleText = (TextView) centerLayout.findViewById(R.id.tv_bank_name);
        titleText.setText(getModuleTitle());

        TextView groupNotifyTitle = (TextView) centerLayout.findViewById(R.id.notify_group_title);
        groupNotifyTitle.setText(context.getString(R.string.m03_add_group_manager_title));
        // Kept in a field because the count handler writes into it later; it is null until this
        // line runs.
        groupNotifyCount = (TextView) centerLayout.findViewById(R.id.notify_group_count);

        View groupNotifyRow = centerLayout.findViewById(R.id.notify_group_row);
        groupNotifyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupMsgMangerActvity.class);
                context.startActivity(intent);
            }
        });
        return centerLayout;
    }

    /**
     * The group notifications come from the server, so they are fetched off the UI thread.
     */
    private void loadGroupNotifyCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GroupNotifyInfo> list = GroupNotifyModule.getInstance().getGroupNotifyInfoList();
                    // A null list counts as 0. The count travels as arg1, so 3 notifications give
                    // arg1 3 and the row shows "3".
                    sendUIEvent(HANDLE_EVENT_GROUP_NOTIFY_COUNT, list == null ? 0 : list.size(), 0);
                } catch (Exception e) {
                    // On any failure the fetch only logs, and the row keeps the count it showed
                    // before.
                    Log.error(TAG, "loadGroupNotifyCount", e);
                }
            }
        }).start();
    }

    @Override
    public void addNesseryEventListener() {
        groupNotifyReceiver = new GroupNotifyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GroupNotifyModule.ACTION_GROUP_NOTIFY);
        // Only broadcasters holding the Constants.KK_BC_SECURE permission reach this receiver; the
        // null scheduler runs onReceive on the main thread.
        context.registerReceiver(groupNotifyReceiver, filter, Constants.KK_BC_SECURE, null);
    }

    @Override
    public void removeNesseryEventListener() {
        // Clearing the field means a second call, or a call before addNesseryEventListener, does
        // nothing instead of unregistering twice.
        if (groupNotifyReceiver != null) {
            context.unregisterReceiver(groupNotifyReceiver);
            groupNotifyReceiver = null;
        }
    }

    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLE_EVENT_GROUP_NOTIFY_COUNT:
                        // A count that arrives before initCustomView has built the view is
                        // dropped.
                        if (groupNotifyCount != null) {
                            groupNotifyCount.setText(String.valueOf(msg.arg1));
                        }
                        return true;
                    case HANDLE_EVENT_GROUP_NOTIFY_NEW:
                        loadGroupNotifyCount();
                        return true;
                    default:
                        return false;
                }
            }
        };
    }

    @Override
    public boolean handleKeyBackEvent() {
        return false;
    }

    @Override
    public void onInteractActive(boolean active) {
        super.onInteractActive(active);
        // Each activation starts a fresh fetch, so the count picks up changes made while the tab
        // was not active.
        if (active) {
            loadGroupNotifyCount();
        }
    }

    class GroupNotifyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (GroupNotifyModule.ACTION_GROUP_NOTIFY.equals(intent.getAction())) {
                // Only the group notify action triggers a new fetch; any other action reaching the
                // receiver is ignored.
                sendUIEvent(HANDLE_EVENT_GROUP_NOTIFY_NEW, intent.getIntExtra(GroupNotifyModule.EXTRA_IS_NEW, 2), 0);
            }
        }
    }
}
