/*
 * Lists every emoji package the emoticon module knows about and lets the user add one to their
 * collection. On creation it registers a local broadcast receiver, shows a waiting dialog and asks
 * the module to sync packages. The receiver turns sync and add results into messages for mHandler,
 * which closes the dialog, shows a toast and reloads the list from the module. The list is also
 * reloaded on every onResume and after each icon-download broadcast. The plus icon opens the
 * collection management screen, and onDestroy unregisters the receiver.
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
 * 表情包列表页面
 *
 */
public class EmojiPackageActivity extends TitleManageActivity {


    private static final String TAG = "EmojiPackage";

    /**
     * Holds the registered receiver until onDestroy unregisters it; it is then set to null so the
     * null check there skips a second unregister.
     */
    private BroadcastReceiver innrReceiver;
    //相关广播
    private LocalBroadcastManager mLocalBroadcastManager;
    //消息回调handler里定义的消息码
    //同步完成
    private static final int SYNC_FINISH = 101;

    //添加表情包结果
    private static final int PACKAGE_ADD_RESULT = 102;

    private LinearLayout listEmptyView;

    private ListView listView;

    /**
     * Created on the first initData call from onResume and reused after that; later calls only
     * swap its data.
     */
    private EmojiPackageListAdapter adapter;


    /**
     * The receiver is registered before syncEmojiPackage is called, so the sync-finish broadcast
     * for this request reaches the screen. The waiting dialog opened here stays up until
     * SYNC_FINISH is handled.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_emoji_package);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        innrReceiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.send_emoji_package_action_finish");
        intentFilter.addAction("kk.send_emoji_package_sync_finish");
        intentFilter.addAction("kk.send_emoji_package_icon_download_over");
        mLocalBroadcastManager.registerReceiver(innrReceiver,intentFilter);
        initUI();
        WaittingDialog.initWaittingDialog(this.context, "");
        EmoticonModule.getInstance().syncEmojiPackage(0);
    }

    /**
     * Reloads on every return to the screen, so adds or removals made in the management screen
     * show up here without a new sync.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initUI() {
        setTitleName(getResources().getString(R.string.m02_emoji_package_title));
        setPlusIconBg(getResources().getDrawable(R.drawable.emoji_pkg_manager));
        listEmptyView = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.dept_count);
        listView = (ListView) findViewById(com.jrmf360.rplib.R.id.sure_delte_button);

        // Opens the preview for the adapter item at the tapped position; the adapter exists
        // because onResume has already run initData.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmojiPackage packageInfo = adapter.getItem(position);
                EmoticonModule.getInstance().startEmojiPackagePreview(context, packageInfo);
            }
        });
    }

    /**
     * Rebuilds the list from getAllEmojiPackage. The adapter, its button listener and the listView
     * binding are set up only once; after that each call replaces the rows and updates the empty
     * view.
     */
    private void initData() {
        List<EmojiPackage> listData = EmoticonModule.getInstance().getAllEmojiPackage();

        if (adapter == null) {
            adapter = new EmojiPackageListAdapter(this);
            adapter.setOnItemButtonClickListene(new EmojiPackageListAdapter.OnItemButtonClickListene() {
                @Override
                public void onItemButtonClick(int packageID, int action) {
                    // The adapter here is not in collect mode, so it only sends action 0 (add).
                    // Any other action code is ignored.
                    if (action == 0) { //点击添加
                        boolean networkAvailable = NetworkUtil.CheckNetWork(context);
                        CommunicatorManagerInterface.ConnState connectState = CommunicatorManager.getInstance().getCmdConnectState();
                        // The request is sent only if the network check passes and the command
                        // connection is CONNECT. Otherwise the user gets a toast and no request is
                        // made. The dialog opened here is closed by the action-finish broadcast.
                        if (networkAvailable && connectState == CommunicatorManagerInterface.ConnState.CONNECT) {
                            WaittingDialog.initWaittingDialog(context, "");
                            EmoticonModule.getInstance().addEmojiPackage(packageID);
                        } else {
                            CustemToast.showToast(context, getResources().getString(R.string.m02_str_net_connect_err));
                        }
                    }
                }
            });
            listView.setAdapter(adapter);
        }
        adapter.setData(listData);

        // For example, if the module returns no packages, the empty view is VISIBLE over an empty
        // list; with three packages it is GONE.
        boolean empty = ListUtil.isEmpty(listData);
        listEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Shared entry point for the handler and receiver, so every refresh follows the same initData
     * path.
     */
    private void refreshList() {
        initData();
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    @Override
    protected void onClickPlusIcon() {
        super.onClickPlusIcon();
        startActivity(new Intent(this, EmojiPackageManagerActivity.class));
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
     * A Handler with no explicit looper binds to the looper of the thread that builds the
     * activity, so handleMessage runs there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SYNC_FINISH:
                    WaittingDialog.endWaittingDialog();
                    // The receiver always posts a Boolean here. On false the dialog still closes,
                    // but the current rows stay as they are.
                    boolean result = (boolean) msg.obj;
                    if (result) {
                        refreshList();
                    }
                    break;
                case PACKAGE_ADD_RESULT:
                    result = (boolean) msg.obj;
                    // On success the list is reloaded so the added package shows its added state.
                    // On failure only a toast appears.
                    if (result) { //添加成功
                        CustemToast.showToast(context, getResources().getString(R.string.m02_emoji_package_add_succeed));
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

        /**
         * Called on the main thread by LocalBroadcastManager; results go through mHandler and are
         * not applied directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("kk.send_emoji_package_action_finish".equals(action)) {//表情包操作回调
                // The dialog closes for every action-finish broadcast, whatever its type, but only
                // type 0 (add) is passed on.
                WaittingDialog.endWaittingDialog();
                // A missing type extra reads as -1, which matches no branch.
                int packageAction = intent.getIntExtra("kk.send_emoji_package_action_type",-1);
                Log.debug(TAG,"ACTION_SEND_EMOJI_PACKAGE_ACTION_FINISH action :"+packageAction);
                if(packageAction == 0) {
                    //表情包添加到收藏回调结果
                    boolean result = intent.getBooleanExtra("kk.send_emoji_package_action_result", false);
                    mHandler.sendMessage(mHandler.obtainMessage(PACKAGE_ADD_RESULT, result));
                }
            } else if ("kk.send_emoji_package_sync_finish".equals(action)) { //表情同步回调
                Log.debug(TAG, "ACTION_SEND_EMOJI_PACKAGE_SYNC_FINISH");
                // A missing result extra reads as false, so the list is not reloaded.
                boolean result = intent.getBooleanExtra("kk.send_emoji_package_sync_result", false);
                mHandler.sendMessage(mHandler.obtainMessage(SYNC_FINISH, result));
            } else if ("kk.send_emoji_package_icon_download_over".equals(action)) { //图标下载结果回调
                Log.debug(TAG, "ACTION_SEND_EMOJI_PACKAGE_ICON_DOWNLOAD_OVER");
                intent.getIntExtra("kk.send_emoji_package_id", 0);
                // Icon downloads reload the list directly, so rows that showed the default icon
                // pick up the downloaded file.
                refreshList();
            }
        }
    }
}
