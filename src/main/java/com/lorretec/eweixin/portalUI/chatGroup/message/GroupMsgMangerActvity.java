/*
 * Lists the group notifications, lets the user reload or clear them, and marks them read after
 * each successful load. Network work runs on plain background threads that post their result to
 * the handler, which closes the waiting dialog and updates the adapter on the thread that created
 * the activity. A broadcast receiver is registered in childOnCreate and removed in onDestroy; it
 * turns "new notification" broadcasts into messages that can show the refresh button.
 * mCurrentMaxId is taken from each non-empty load and passed to the clear call when it is known.
 */
package com.lorretec.eweixin.portalUI.chatGroup.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.portal.notify.GroupNotifyModule;
import com.lorretec.eweixin.portal.notify.bean.GroupNotifyInfo;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 功能：群信息管理
 */
public class GroupMsgMangerActvity extends TitleManageActivity {

    private static final String TAG = GroupMsgMangerActvity.class.getSimpleName();
    /**
     * Handler message codes: REFRESH_LIST carries the loaded list in obj, CLEAR_LIST and FAIL
     * carry nothing, and REFRESH_NEW_MSG carries the broadcast's isnew value in arg1.
     */
    private static final int REFRESH_LIST = 0x01;
    private static final int CLEAR_LIST = 0x02;
    private static final int FAIL = 0x03;
    private static final int REFRESH_NEW_MSG = 0x04;


    private Button mRefreshBtn;
    private ListView mListVeiw;

    private List<GroupNotifyInfo> mData;
    private GroupMsgMangerAdapter mAdapter;
    private CheckPassWordDialog mClearDialog = null;
    private InnerReceiver receiver;
    /**
     * Id of the first entry of the last non-empty load, or -1 until then, which makes clearMsg use
     * the clear call without an id; an empty load keeps the previous value.
     */
    private int mCurrentMaxId = -1;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_group_message_manager);
        setPlusIconText(getString(R.string.m03_add_group_manager_clear));
        // initUI must run before refreshData, because the handler later writes into the adapter
        // and refresh button that initUI creates; the receiver is registered last.
        initUI();
        setTitleName(getString(R.string.m03_add_group_manager_title));
        refreshData();
        initReceiver();
    }

    /**
     * 注册广播以便查看群消息时实现刷新操作
     */
    private void initReceiver() {
        receiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EWeixin.KK.eweixin.sysnotify.group");
        // Passing Constants.KK_BC_SECURE as the broadcast permission means only senders that hold
        // that permission reach this receiver.
        context.registerReceiver(receiver, intentFilter, Constants.KK_BC_SECURE, null);
    }

    /**
     * 查看当前页面时将群通知设置为已读
     */
    public void markReaded() {
        // Runs off the UI thread; a 0 result sends the broadcast with false, a failure only logs
        // an error, and neither case touches the views.
        new Thread() {
            @Override
            public void run() {
                int result = GroupNotifyModule.getInstance().readSysNotify();

                if (result == 0) {
                    Log.debug(TAG , "GroupMsgMangerActvity markReaded suc");
                    // 发出消除标志
                    BroadcastSender.getInstance().sendNewSysnotifyGroupBC(false);
                } else {
                    Log.error(TAG , "GroupMsgMangerActvity markReaded fail reslutcode "
                                    + result);
                }
            }
        }.start();
    }

    /**
     * 获得数据
     */
    private void getData() {
        // Without a network or a CONNECT command connection, only a toast is shown and no waiting
        // dialog opens, so the handler gets no message.
        if (!NetworkUtil.CheckNetWork2(context) || CommunicatorManagerInterface.ConnState.CONNECT != CommunicatorManager.getInstance().getCmdConnectState()) {
            CustemToast.showLongToast(context, context.getString(R.string.m03_add_group_no_network), CustemToast.AlertType.DEFAULT_NOTHING);
            return;
        }

        // Each path of the thread below sends exactly one message, and the handler closes this
        // dialog when it arrives.
        WaittingDialog.initWaittingDialog(context, "");
        new Thread() {
            @Override
            public void run() {
                // mData is replaced from the background thread; a null result is reported as FAIL,
                // while an empty list still counts as a successful refresh.
                mData = GroupNotifyModule.getInstance().getGroupNotifyInfoList();
                Message msg = Message.obtain();
                if (mData != null) {
                    msg.what = REFRESH_LIST;
                    msg.obj = mData;
                } else {
                    msg.what = FAIL;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void initUI() {
        mRefreshBtn = (Button) findViewById(R.id.en_check);
        mListVeiw = (ListView) findViewById(R.id.layout_opinion);
        // The adapter starts with an empty list until a REFRESH_LIST message replaces its data
        // through setData.
        mData = new ArrayList<>();
        mAdapter = new GroupMsgMangerAdapter(context, mData, GroupMsgMangerActvity.this);
        mListVeiw.setAdapter(mAdapter);

        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    /**
     * 刷新按钮的点击事情的响应
     */
    public void refreshData() {
        getData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onClickPlusIcon() {
        super.onClickPlusIcon();
        // A new dialog is built on each click, and the text argument that onSureClick receives is
        // not used here.
        mClearDialog = new CheckPassWordDialog(this, R.style.check_dialog, 0);
        mClearDialog.setTitleStr(getString(R.string.m03_search_add_group_window_tip))
                .setMessage(getString(R.string.m03_search_add_group_window_clear_tip))
                .setShowEdit(false)
                .setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
                    @Override
                    public void onSureClick(CheckPassWordDialog dialog, String text) {
                        // The dialog is left open here; the handler dismisses it only after a
                        // successful clear.
                        clearMsg();
                    }

                    @Override
                    public void onCancelClick() {
                        mClearDialog.dismiss();
                    }
                }).show();
    }

    private void clearMsg() {
        if (!NetworkUtil.CheckNetWork2(context) || CommunicatorManagerInterface.ConnState.CONNECT != CommunicatorManager.getInstance().getCmdConnectState()) {
            CustemToast.showLongToast(context, context.getString(R.string.m03_add_group_no_network), CustemToast.AlertType.DEFAULT_NOTHING);
            return;
        }

        WaittingDialog.initWaittingDialog(context, "");
        new Thread() {
            @Override
            public void run() {
                int result;
                // With a loaded id the call passes that id; before any non-empty load the variant
                // without arguments is used.
                if (mCurrentMaxId != -1) {
                    result = GroupNotifyModule.getInstance().clearSysNofiy(mCurrentMaxId);
                } else {
                    result = GroupNotifyModule.getInstance().clearSysNofiy();
                }
                Message msg = Message.obtain();
                if (result == 0) {
                    msg.what = CLEAR_LIST;
                } else {
                    msg.what = FAIL;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Created on the activity's thread, so handleMessage runs there and may touch views even
     * though messages come from worker threads and the receiver.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Skipped for REFRESH_NEW_MSG, which opened no dialog.
            if (msg.what != REFRESH_NEW_MSG) {
                WaittingDialog.endWaittingDialog();
            }
            switch (msg.what) {
                case REFRESH_LIST:
                    List<GroupNotifyInfo> results = (List<GroupNotifyInfo>) msg.obj;
                    if (results != null && results.size() > 0) {
                        // The first entry's id becomes mCurrentMaxId for a later clear.
                        mCurrentMaxId = results.get(0).id;
                    }
                    mAdapter.setData((List<GroupNotifyInfo>) msg.obj);
                    // The list is now current, so the refresh button stays hidden until another
                    // broadcast reports isnew as 1.
                    if (mRefreshBtn.getVisibility() == View.VISIBLE) {
                        mRefreshBtn.setVisibility(View.GONE);
                    }
                    markReaded();
                    break;
                case CLEAR_LIST:
                    if (mClearDialog != null) {
                        mClearDialog.dismiss();
                    }
                    // On success the list is emptied locally without reloading it from the module.
                    mAdapter.setData(new ArrayList<GroupNotifyInfo>());
                    break;
                case FAIL:
                    // Shown for both a failed load and a failed clear; after a failed clear the
                    // confirmation dialog stays open.
                    CustemToast.showLongToast(context, context.getString(R.string.m03_add_group_fail), CustemToast.AlertType.IMAGE_FILE);
                    break;
                case REFRESH_NEW_MSG:
                   // Only arg1 == 1 shows the button; any other value, including the default 2
                   // used when the extra is missing, leaves it as it is.
                   boolean isNew = msg.arg1 == 1 ? true : false;
                    if (isNew) {
                        mRefreshBtn.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is set to null after unregistering, so a repeated call does not unregister
        // it again.
        if (receiver != null ) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.eweixin.sysnotify.group")) {
                Message msg = Message.obtain();
                msg.what = REFRESH_NEW_MSG;
                msg.arg1 = intent.getIntExtra("EWeixin.KK.eweixin.sysnotify.isnew", 2);
                handler.sendMessage(msg);
            }
        }

    }
}
