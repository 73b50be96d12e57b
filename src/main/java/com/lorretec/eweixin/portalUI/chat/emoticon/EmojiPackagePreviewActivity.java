/*
 * Shows an emoji package preview in a web view, with one button that either sends the package to
 * the chat or first adds it to the user's packages. childOnCreate registers a local broadcast
 * receiver and binds the button, then runs initData 100 ms later through mHandler. initData looks
 * up the package, attaches the preview WebView and sets the title and button label. The add
 * request runs asynchronously: its finish broadcast reaches InnerReceiver, which closes the
 * waiting dialog and passes the result to mHandler as a PACKAGE_ADD_RESULT message. mHandler then
 * shows a toast and refreshes the button.
 */
package com.lorretec.eweixin.portalUI.chat.emoticon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.emoticon.EmojiPackage;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

/**
 * 表情包预览界面
 * 发送表情包：
 *  1，如果当前是表情包已经加入到用户下载表情包记录表中
 *      直接由次页面发送
 *  2，如果当前表情包，未加入到用户的下载表情包小表了，则由次页面先将此表情包加入到用户的下载表情包列表中
 *     然后再走之前的流程（用户点击【发送】则将此表情包发给群聊或者对话）
 */
public class EmojiPackagePreviewActivity extends TitleManageActivity {

    /**
     * Kept as a field so that onDestroy unregisters the receiver through the same manager.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    //接收广播
    private BroadcastReceiver innrReceiver;

    private FrameLayout webContainer;

    private TextView actionBtn;//发送或者【添加】按钮

    /**
     * This is -1 when the intent carries no "pkgID" extra.
     */
    private int pkgID;//表情包ID

    /**
     * Stays null until initData finds the package; refreshBtn reloads it from the module after
     * each add.
     */
    private EmojiPackage emojiPackage;//表情包对象

    /**
     * The what code of the add-result messages that InnerReceiver posts to mHandler.
     */
    private static final int PACKAGE_ADD_RESULT = 102;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_emoji_package_preview);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        innrReceiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // This action string must match the check in InnerReceiver.onReceive, or the add result is
        // never handled.
        intentFilter.addAction("kk.send_emoji_package_action_finish");
        mLocalBroadcastManager.registerReceiver(innrReceiver,intentFilter);

        pkgID = getIntent().getIntExtra("pkgID",-1);
        //初始化相关UI
        initUI();
        // The lookup and WebView setup run 100 ms later on mHandler's thread, not inside
        // childOnCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        },100);

    }

    private void initData(){
        String mURL = getIntent().getStringExtra("previewUrl");
        emojiPackage = EmoticonModule.getInstance().getEmojiPackage(pkgID);
        // When the module has no package for this id, no web view is attached and the title and
        // button stay unset.
        if(emojiPackage == null){
            return;
        }
        WebView webView = EmoticonModule.getInstance().getPreviewWebView(this, mURL);
        // The module may hand back a WebView that is still attached to an earlier container, and a
        // view can have only one parent, so it is detached before addView.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null && parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        webContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setTitleName(emojiPackage.getName_i18n());
        refreshBtn();
    }

    private void initUI(){
        webContainer = (FrameLayout)findViewById(R.id.web_container);
        actionBtn = (TextView) findViewById(R.id.bootompopu_layout);
        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 订阅状态 1：已添加到用户表情包
                if(emojiPackage.getSubState() == 1) {
                    //直接发送给对话或者群聊
                    EWeixinBroadcastSender.getInstance().sendEmojiPackageSendIM(pkgID);
                    //此时表情包已经添加到了我的用户表情包子中，直接发送并回退到聊天界面
                    int index = ActivityManager.getInstance().findObjectIndex(KKChatMessageActivity.class);
                    ActivityManager.getInstance().backToNActivity(index);
                }else{
                    //先将表情包添加到用户表情包子表中
                    boolean isNetAvailable = NetworkUtil.CheckNetWork(context);
                    // Adding needs both a network and a CONNECT command connection; if either is
                    // missing, the code shows a toast and returns before the waiting dialog opens.
                    CommunicatorManagerInterface.ConnState state = CommunicatorManager.getInstance().getCmdConnectState();
                    if(!isNetAvailable || state != CommunicatorManagerInterface.ConnState.CONNECT){
                        CustemToast.showToast(context, getResources().getString(R.string.m02_str_net_connect_err));
                        return ;
                    }
                    //先添加表情包到子表中
                    WaittingDialog.initWaittingDialog(context,"");
                    // The result comes back later as a broadcast, not as a return value.
                    EmoticonModule.getInstance().addEmojiPackage(pkgID);
                }
            }
        });
    }

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == PACKAGE_ADD_RESULT){
                // obj is the Boolean that InnerReceiver boxes from the broadcast's result extra.
                boolean result = (Boolean) msg.obj;
                if(result){
                    CustemToast.showToast(context, getResources().getString(R.string.m02_emoji_package_add_succeed));

                    // After a successful add, the refreshed package should report subState 1, so
                    // the label switches to send.
                    refreshBtn();
                }else{
                    CustemToast.showToast(context, getResources().getString(R.string.m02_emoji_package_action_failed));
                }
            }
        }
    };

    private void refreshBtn(){
        //刷新发送或者【添加】按钮
        actionBtn.setVisibility(View.VISIBLE);
        // The package is re-read, not taken from the field, so a state the module changed after
        // the add is picked up.
        emojiPackage = EmoticonModule.getInstance().getEmojiPackage(pkgID);
        if(emojiPackage.getSubState() == 1){
            actionBtn.setText(getResources().getString(R.string.m02_emoji_package_send));
        }else{
            actionBtn.setText(getResources().getString(R.string.m02_emoji_package_add));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering keeps a second pass from unregistering again.
        if(innrReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(innrReceiver);
            innrReceiver = null;
        }
        // Detaches the preview WebView, so a later preview can attach it to a new container.
        webContainer.removeAllViews();
    }

    /**
     * TitleManageActivity 方法实现，功能菜单关联方法，标题返回按钮触发方法
     */
    @Override
    protected void onClickBack() {
        finish();
    }

    class InnerReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("kk.send_emoji_package_action_finish".equals(intent.getAction())) {
                // The dialog closes for every action type, not only for the add result.
                WaittingDialog.endWaittingDialog();
                //删除，添加表情包，或者它的子版本检查（检查是否有更新）事件返回了
                int actionIntent = intent.getIntExtra("kk.send_emoji_package_action_type",-1);
                Log.debug("BaseActivity","ACTION_SEND_EMOJI_PACKAGE_ACTION_FINISH action :"+actionIntent);
                // 0：添加表情包的结果
                if(actionIntent == 0){
                    boolean result = intent.getBooleanExtra("kk.send_emoji_package_action_result",false);
                    mHandler.sendMessage(mHandler.obtainMessage(PACKAGE_ADD_RESULT,result));
                }
            }
        }
    }
}
