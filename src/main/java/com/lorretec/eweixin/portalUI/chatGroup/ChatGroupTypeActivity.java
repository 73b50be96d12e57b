/*
 * Entry screen for group chat with two rows: one opens ChatGroupListActivity for groups, the other
 * opens it for discussion groups. A group-notification broadcast is turned into a handler message
 * that shows or hides a red point on the group row. The red-point request runs on every onResume,
 * and the receiver is registered once in childOnCreate and released in onDestroy.
 */
package com.lorretec.eweixin.portalUI.chatGroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.notify.GroupNotifyModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

/**
 * 群聊入口界面
 * <p>
 * 群聊
 * ----讨论组
 * ----群组
 */
public class ChatGroupTypeActivity extends TitleManageActivity implements View.OnClickListener {

    /**
     * Message code shared by InnerReceiver and the handler.
     */
    private static final int REFRESH_RED_ICON = 4;

    private InnerReceiver receiver;
    /**
     * Red-point view on the group row, shown or hidden by the handler.
     */
    private View groupRedPoint;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_chat_group_type);
        setTitleName(getString(R.string.str_group_chat));
        initUI();
        receiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.eweixin.sysnotify.group");
        // Registered with a broadcast permission, so only senders holding it reach this receiver.
        context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated on each resume so the red point is requested again when the user comes back
        // from the list screens.
        GroupNotifyModule.getInstance().getRedPoint();
    }

    private void initUI() {
        groupRedPoint = findViewById(R.id.todo_read_click);
        View groupTv = findViewById(R.id.ll_iteminfo_finger);
        View discussTv = findViewById(R.id.ad_skip);
        groupTv.setOnClickListener(this);
        discussTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.getId() == R.id.ll_iteminfo_finger) {
            // The enum goes in as a Serializable extra, which is the form ChatGroupListActivity
            // reads back with getSerializableExtra.
            intent.putExtra(ChatGroupListActivity.EXTRA_GROUP_TYPE, ChatGroup.ChatGroupType.GROUP);
            intent.setClass(context, ChatGroupListActivity.class);
        } else if (v.getId() == R.id.ad_skip) {
            intent.putExtra(ChatGroupListActivity.EXTRA_GROUP_TYPE, ChatGroup.ChatGroupType.DISCUSS);
            intent.setClass(context, ChatGroupListActivity.class);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second destroy from unregistering the receiver twice.
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_RED_ICON:
                    // Only arg1 equal to 1 shows the dot; any other value hides it, including the
                    // default of 2.
                    if (msg.arg1 == 1) {
                        groupRedPoint.setVisibility(View.VISIBLE);
                    } else {
                        groupRedPoint.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.eweixin.sysnotify.group")) {
                //更新界面
                Message msg = Message.obtain();
                msg.what = REFRESH_RED_ICON;
                // Defaults to 2 when the flag is absent, which the handler treats as "no new
                // notice" and hides the dot.
                msg.arg1 = intent.getIntExtra("EWeixin.KK.eweixin.sysnotify.isnew", 2);
                handler.sendMessage(msg);
            }
        }
    }

}
