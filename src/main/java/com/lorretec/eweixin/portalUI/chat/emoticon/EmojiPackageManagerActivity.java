/*
 * Manages the user's collected emoji packages and lets them remove one from the collection. On
 * creation it registers a local broadcast receiver, shows a waiting dialog and asks the module to
 * sync the collection. Broadcast results go through mHandler, which closes the dialog, shows a
 * toast and reloads the list. The adapter runs in collect mode, so subscribed rows offer a remove
 * button. Only remove results are handled here, and onDestroy unregisters the receiver.
 */
package com.lorretec.eweixin.portalUI.chat.emoticon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.ListUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.portal.chat.emoticon.EmojiPackage;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.List;

/**
 * 表情包收藏管理页面
 *
 */
public class EmojiPackageManagerActivity extends TitleManageActivity {

    private static final String TAG = "EmojiPkgManagerActivity";

    /**
     * Holds the registered receiver until onDestroy unregisters it and sets it to null.
     */
    private BroadcastReceiver innrReceiver;
    //相关广播
    private LocalBroadcastManager mLocalBroadcastManager;
    //消息回调handler里定义的消息码
    //同步完成
    private static final int SYNC_FINISH = 101;
    //移除表情包结果
    private static final int PACKAGE_REMOVE_RESULT = 102;

    private LinearLayout listEmptyView;

    private ListView listView;

    private EmojiPackageListAdapter adapter;

    /**
     * Registers for the action-finish, collection-sync and icon-download broadcasts before calling
     * syncCollectEmojiPackage, so its completion broadcast is not missed. The waiting dialog stays
     * up until SYNC_FINISH is handled.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_emoji_package_manager);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        innrReceiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        //表情包操作反馈
        intentFilter.addAction("kk.send_emoji_package_action_finish");
        //表情包收藏同步反馈
        intentFilter.addAction("kk.send_collect_emoji_package_sync_finish");
        //表情包图标下载反馈
        intentFilter.addAction("kk.send_emoji_package_icon_download_over");
        mLocalBroadcastManager.registerReceiver(innrReceiver, intentFilter);
        initUI();
        WaittingDialog.initWaittingDialog(this.context, "");
        EmoticonModule.getInstance().syncCollectEmojiPackage();
    }

    /**
     * Reloads the collection every time the screen is shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initUI() {
        setTitleName(getResources().getString(R.string.m02_emoji_package_manager_title));
        listEmptyView = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.dept_count);
        listView = (ListView) findViewById(com.jrmf360.rplib.R.id.ll_attachment_split);

        // Tapping a row opens the same preview as the full list screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmojiPackage packageInfo = adapter.getItem(position);
                EmoticonModule.getInstance().startEmojiPackagePreview(context, packageInfo);
            }
        });
    }

    /**
     * Loads getCollectEmojiPackages. The adapter is created once in collect mode, with its
     * listener and listView binding; later calls only replace the rows and update the empty view.
     */
    private void initData() {
        List<EmojiPackage> listData = EmoticonModule.getInstance().getCollectEmojiPackages();
        if (adapter == null) {
            adapter = new EmojiPackageListAdapter(this, true);//表情管理模式
            adapter.setOnItemButtonClickListene(new EmojiPackageListAdapter.OnItemButtonClickListene() {
                @Override
                public void onItemButtonClick(int packageID, int action) {
                    // Only action 1 (remove) is handled; an add tap (action 0) from a not-added
                    // row does nothing here.
                    if (action == 1) { //删除收藏
                        boolean networkAvailable = NetworkUtil.CheckNetWork(context);
                        CommunicatorManagerInterface.ConnState connectState = CommunicatorManager.getInstance().getCmdConnectState();
                        // The same rule as adding applies: the network must be available and the
                        // command connection must be CONNECT, otherwise a toast is shown and
                        // nothing is sent.
                        if (networkAvailable && connectState == CommunicatorManagerInterface.ConnState.CONNECT) {
                            WaittingDialog.initWaittingDialog(context, "");
                            EmoticonModule.getInstance().removeEmojiPackage(packageID);
                        } else {
                            CustemToast.showToast(context, getResources().getString(R.string.m02_str_net_connect_err));
                        }
                    }
                }
            });
            listView.setAdapter(adapter);
        }
        adapter.setData(listData);

        // For example, with nothing collected the empty view is VISIBLE; with one or more packages
        // it is GONE.
        boolean empty = ListUtil.isEmpty(listData);
        listEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void refreshList() {
        initData();
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if (innrReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(innrReceiver);
            innrReceiver = null;
        }
    }

    /**
     * Runs on the looper of the thread that builds the activity. Both messages carry a Boolean in
     * obj.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SYNC_FINISH:
                    WaittingDialog.endWaittingDialog();
                    // A failed sync closes the dialog but keeps the current rows.
                    boolean result = (boolean) msg.obj;
                    if (result) {
                        refreshList();
                    }
                    break;
                case PACKAGE_REMOVE_RESULT:
                    result = (boolean) msg.obj;
                    // A successful removal reloads the list so the removed package disappears; a
                    // failure only shows a toast.
                    if (result) {
                        CustemToast.showToast(context, getResources().getString(R.string.m02_emoji_package_remove_succeed));
                        refreshList();
                    } else {
                        CustemToast.showToast(context, getResources().getString(R.string.m02_emoji_package_action_failed));
                    }
                    break;
            }
        }

    };

    /**
     * 内部广播处理器
     *
     */
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The dialog closes for every action finish, but only type 1 (remove) results are
            // passed to the handler.
            if ("kk.send_emoji_package_action_finish".equals(action)) {//表情包操作回调
                WaittingDialog.endWaittingDialog();
                int packageAction = intent.getIntExtra("kk.send_emoji_package_action_type", -1);
                Log.debug(TAG, "ACTION_SEND_EMOJI_PACKAGE_ACTION_FINISH action :" + packageAction);
                if (packageAction == 1) {
                    //表情包移除收藏回调结果
                    boolean result = intent.getBooleanExtra("kk.send_emoji_package_action_result", false);
                    mHandler.sendMessage(mHandler.obtainMessage(PACKAGE_REMOVE_RESULT, result));
                }
            } else if ("kk.send_collect_emoji_package_sync_finish".equals(action)) { //收藏表情包同步回调
                Log.debug(TAG, "ACTION_SEND_COLLECT_EMOJI_PACKAGE_SYNC_FINISH");
                // Unlike the list screen, the result arrives as an int: only -1 means failure. For
                // example, 0 or a missing extra (which reads as 0) counts as success and reloads
                // the list.
                int result = intent.getIntExtra("kk.send_emoji_package_sync_result", 0);
                mHandler.sendMessage(mHandler.obtainMessage(SYNC_FINISH, result == -1 ? false : true));
            } else if ("kk.send_emoji_package_icon_download_over".equals(action)) { //图标下载结果回调
                Log.debug(TAG, "ACTION_SEND_EMOJI_PACKAGE_ICON_DOWNLOAD_OVER");
                // Reloads directly so rows showing the default icon pick up newly downloaded icon
                // files.
                refreshList();
            }

        }

    }

}
