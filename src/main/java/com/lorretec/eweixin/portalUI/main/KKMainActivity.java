/*
 * Hosts the main tabbed screen. It builds one bottom tab and one fragment per function plugin, and
 * switches tabs by hiding every fragment and showing the chosen one. When the server page
 * configuration changes, it tears all tabs down and builds them again. Broadcast receivers
 * registered in childOnCreate turn notification taps, external share requests, sync progress, skin
 * downloads and watermark updates into UI work, and onDestroy unregisters them. Worker threads and
 * URLTask post results to the handler, which closes the waiting dialog and opens chat,
 * discussion-group or public-service screens. Guest users get a single H5 page instead of plugin
 * tabs.
 */
package com.lorretec.eweixin.portalUI.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.ObjectHolder;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.common.util.UrlContentWebView;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.plugin.barcode.CaptureActivity;
import com.lorretec.easymi.was.plugin.barcode.camera.QRCodeResultManager;
import com.lorretec.easymi.was.webruntime.PermissionPluginModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.DebugTool;
import com.lorretec.eweixin.commonUI.dialog.CheckPassWordViewDialog;
import com.lorretec.eweixin.commonUI.dialog.PerpetualDialogManager;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.external.CallingAction;
import com.lorretec.eweixin.portal.external.ExternalCallingModule;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.funcplugin.FunctionPlugin;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.notify.GroupNotifyModule;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.skin.SkinResManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portal.watermark.WaterMarkManager;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.chat.CreateGroupActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.SessionManageActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.file.FileManageEntryActivity;
import com.lorretec.eweixin.portalUI.funcplugin.h5page.H5PageFragment;
import com.lorretec.eweixin.portalUI.publicservice.AddPublicServActivity;
import com.lorretec.eweixin.portalUI.publicservice.FollowPublicServActivity;
import com.lorretec.eweixin.portalUI.publicservice.KKPublicChatActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.setting.gesture.FingerprintManager;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureEntryView;
import com.lorretec.eweixin.portalUI.system.LockHintActivity;
import com.lorretec.eweixin.portalUI.todo.ToDoMainActivity;
import com.lorretec.eweixin.portalUI.transparentWeb.TransparentWebModule;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.HorizontalProgressBar;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.util.CommonHitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class KKMainActivity extends EWeixinManagedActivity implements MainUIController, View.OnClickListener {

    /**
     * Assigned in initUI from getFragmentManager(). Every tab add, hide, show and remove goes
     * through transactions opened on it, so it must be set before initData or initH5Data runs.
     */
    FragmentManager fragmentManager = null;
    private static final int HANDLE_MASK = 10000;
    /**
     * Posted by URLTask's send thread once all share messages are out. Its bundle carries a
     * sessionID only when exactly one recipient was chosen, and the handler opens that chat only
     * in that case.
     */
    private static final int END_DIALOG = 10001;
    /**
     * Posted by chooseCreateGroup's worker thread after createChatGroup returns. arg1 holds the
     * result code, obj holds the group from the ObjectHolder, and the bundle may hold a
     * content_tip.
     */
    private static final int HANDLE_EVENT_CREATE_DISCUSS = 10002;
    /**
     * Posted by chooseCreateGroup when exactly one member was chosen. The bundle holds the new P2P
     * session_id and an optional content_tip, and the handler uses them to open the chat.
     */
    private static final int HANDLE_EVENT_CREATE_P2P = 10006;
    /**
     * The handler reads arg1 as the result code and arg2 as the public-service id. It opens the
     * follow page only when the result is 0 and the service is found locally.
     */
    public static final int HANDLE_EVENT_SYNC_SINGLE_PUBLIC_SRV_FINISH = 10003;
    public static final int HANDLE_EVENT_UPDATE_MARKET_UI = 10004;
    /**
     * The message obj carries the tip text from commonUserLevelLogic. The handler appends it to
     * the fixed message of a one-button dialog.
     */
    private static final int SHOW_ABOVE_LEVEL_GAP_TIP = 10005;
    private static final int REQUEST_MASK = 12345;
    /**
     * Request code for the CaptureActivity started in scanQR. onActivityResult hands an OK
     * result's "code" extra to QRCodeResultManager.
     */
    private static final int REQUEST_QR = 12346;

    /**
     * When a result with this request code comes back OK, onActivityResult calls scanQR again, so
     * the camera scanner opens a second time.
     */
    public static final int REQUEST_SCAN_LOGIN = 12347;
    public static final String TAG = "KKMainActivity";
    /**
     * Link card for an external URL share. procellExteralCallingInternel sets it, the page-content
     * callback may replace it later, and URLTask reads it when it builds the share messages.
     */
    MessageCardInfo messageCardInfo;

    protected static final int MAX_CONTENT = 50;


    Context context = null;
    RelativeLayout titleBar;
    LinearLayout container;
    LinearLayout tabContainter;//tab 布局
    LinearLayout  loadingFrame;
    LinearLayout  mainContainer;
    /**
     * Full-size overlay that initUI adds to the window decor view, above the content. Its
     * watermark background is refreshed in onResume and on the watermark broadcast.
     */
    RelativeLayout waterMarkLayer;

    CommonHitDialog commonHitDialog;

    /**
     * The four maps below are keyed by plugin id. buildTab fills moduleInfoMap, except when there
     * are no plugins at all, and initData looks each plugin up here when it fills its fragment.
     */
    Map<String, FunctionPlugin> moduleInfoMap = new HashMap<String, FunctionPlugin>();
    /**
     * Holds one fragment per plugin, created in initData. This map is never cleared except in
     * checkPageConfig, which first removes every fragment from the FragmentManager.
     */
    Map<String, BaseFragment> moduleMap = new HashMap<String, BaseFragment>();
    /**
     * Holds tab views only when there are two or more plugins. With one plugin or none it stays
     * empty, and showRedIcon and showNumberIcon then do nothing.
     */
    Map<String, RelativeLayout> tabViewMap = new HashMap<String, RelativeLayout>();

    /**
     * Records whether each fragment has already been added to the container. selectCurrentTab adds
     * a fragment only on its first display and just shows it after that.
     */
    Map<String, Boolean> moduleLoadMap = new HashMap<String, Boolean>();

    /**
     * Id of the selected tab. An empty value means no tab has been selected yet, and the skin
     * refresh code then falls back to "tab_mobile_message".
     */
    String currentId = "";
    ArrayList<FunctionPlugin> moduleList;
    boolean firstLoad = true;

    /**
     * Sync progress bar. It is shown while a contact sync runs and hidden by checkSyncFinish once
     * PortalInitor no longer reports syncing.
     */
    HorizontalProgressBar pb = null;
    /**
     * Shown while the dynamic-table upgrade reports state 1, and hidden on any other state in the
     * broadcast.
     */
    HorizontalProgressBar db_processBar = null;

    /**
     * Recipients of the pending share. sendShareUrl sets it before URLTask runs, and URLTask reads
     * it on its worker thread.
     */
    List<ChatGroupMember> mMemberList;
    /**
     * The last member list chosen in beginSession. When the handler gets result 801, its
     * create-new button passes this list back to chooseCreateGroup with tag 1.
     */
    public List<ChatGroupMember> memberGroupList;
    private String mStrUA = "";
    boolean userFirstLogin = false;
    /**
     * Snapshot of the tab configuration string. checkPageConfig passes it to isPageConfigChange to
     * decide whether the tabs must be rebuilt.
     */
    String tabStr = "";
    LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver contactInfoReceiver;
    BroadcastReceiver sessionInfoReceiver;

    /**
     * Registered on the local broadcast manager for skin and page-tag download events, and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver udateMarketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The UI refresh is delayed by 2000 ms through the handler, so it runs on the main
            // thread. The saved path travels in msg.obj.
            if (intent.getAction().equals("kk.send_market_download_over")) {
                Message msg = handler.obtainMessage();
                msg.what = HANDLE_EVENT_UPDATE_MARKET_UI;
                String localSavePath = intent.getStringExtra("kk.local.save.path");
                msg.obj = localSavePath;
                handler.sendMessageDelayed(msg, 2000);
            } else if (intent.getAction().equals("kk.send_page_tag_download_over")) {
                User user = UserManager.getInstance().getCurrUser();
                // Guest sessions (those with a login visitor) have no plugin tabs, so page-tag
                // updates are ignored for them.
                if (null != user && null != user.getLoginVisitor()) {// 临时用户
                    return ;
                }
                // Reloads the plugin list so that setTabIcon draws every tab with the newly
                // downloaded icons. Because the tab views are not rebuilt, the list must still
                // match tabViewMap.
                moduleList = FunctionPluginModule.getInstance().getFunctionPlugins();
                setTabIcon(currentId);
            }
        }
    };

    /**************自定义handler********************/
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Closes the sending dialog first. If no sessionID was put in the bundle, which
            // happens for more than one recipient, no chat is opened.
            if(msg.what == END_DIALOG){
                WaittingDialog.endWaittingDialog();
                Bundle bundle = msg.getData();
                String sessionId =bundle.getString("sessionID");
                if(sessionId==null)return ;
                Intent intent = new Intent(context, KKChatMessageActivity.class);
                intent.putExtra("sessionID",sessionId);
                startActivity(intent);
            }else if(msg.what == HANDLE_EVENT_CREATE_P2P){
                WaittingDialog.endWaittingDialog();
               Bundle bundle = msg.getData();
               if(bundle == null)return ;
               String sessionId = bundle.getString("session_id");
               // An absent content_tip becomes "", so KKChatMessageActivity always receives a
               // string extra.
               String tip = bundle.getString("content_tip","");
               Intent intent = new Intent(context, KKChatMessageActivity.class);
               intent.putExtra("sessionID",sessionId);
               intent.putExtra("fromContact",true);
               intent.putExtra("content_tip",tip);
               startActivity(intent);//from contact launch p2p chat
            }else if(msg.what == HANDLE_EVENT_CREATE_DISCUSS){//讨论组创建返回
                WaittingDialog.endWaittingDialog();
                int retCode = msg.arg1;
                final ChatGroup chatgroup = (ChatGroup)msg.obj;

                Log.info("ChatModule", "retCode : " + retCode);
                // Result 0 means the group was created. A Discuss session is started for its id
                // and name and then opened. If the message has no bundle, the session is created
                // but no screen opens.
                if(retCode == 0){
                    ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.Discuss,
                            chatgroup.id, chatgroup.name, false);
                    //讨论组创建成功，并打开会话
                    Intent intent = new Intent(context , KKChatMessageActivity.class);
                    intent.putExtra("sessionID", session.localSessionId);
                    Bundle bundle = msg.getData();
                    if(bundle == null)return ;
                    intent.putExtra("content_tip", bundle.getString("content_tip",""));
                    startActivity(intent);
                }else if (retCode == 114) {
                    //群名太长
                    CustemToast.showToast(context, getResources().getString(R.string.m01_str_chat_discuss_group_name_length_over));
                }
                 else if (retCode == 323) {
                    // Results 114 and 323 each show a toast built from their own string resource.
                    // The user stays on the current screen.
                    CustemToast.showToast(context, getResources().getString(R.string.m01_str_chat_discuss_group_member_over));
                }else if(retCode == 801){
                    // For result 801, a two-button dialog opens. Its confirm button opens a
                    // session for the group that came back, and its cancel button asks for
                    // creation again with tag 1.
                    CenterWindowTips centerWindowTips = new CenterWindowTips(KKMainActivity.this);
                    centerWindowTips.setTitleStr(getResources().getString(R.string.m01_str_common_tip_title));
                    centerWindowTips.setTitleGravity(Gravity.LEFT);
                    centerWindowTips.setContentGravityStr(Gravity.CENTER);
                    centerWindowTips.setContentStr(getResources().getString(R.string.m01_str_chat_discuss_group_already));
                    centerWindowTips.setType(2);
                    centerWindowTips.setsureButtonStr(getResources().getString(R.string.m01_str_chat_group_reuse));
                    centerWindowTips.setCancelButtonStr(getResources().getString(R.string.m01_str_chat_group_create_new));
                    centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
                        @Override
                        public void onSureClick() {
                            ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.Discuss,
                                    chatgroup.id, chatgroup.name, false);
                            //讨论组重用成功，并打开会话
                            Intent intent = new Intent(context , KKChatMessageActivity.class);
                            intent.putExtra("sessionID", session.localSessionId);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancelClick() {
                            // Uses memberGroupList, the list saved in beginSession. The list
                            // chooseCreateGroup gets here may therefore already include the
                            // current user, whom the previous attempt appended.
                            chooseCreateGroup(memberGroupList,1);
                        }
                    });
                    centerWindowTips.show();
                }
                else {
                    // Any other result code is shown raw in the toast. For example, a 500 would
                    // read as the error text followed by " retCode : 500".
                    CustemToast.showToast(context, getResources().getString(R.string.m01_str_chat_creat_discuss_group_error)+ " retCode : " + retCode);
                }

            }else if(msg.what == HANDLE_EVENT_SYNC_SINGLE_PUBLIC_SRV_FINISH)//获取服务
            {
                WaittingDialog.endWaittingDialog();
                int retCode = msg.arg1;
                int sid = msg.arg2;
                if(retCode == 0)
                {
                    PublicSrv publicSrv = PublicServiceModule.getInstance().getPublicSrv(sid);
                    if(publicSrv == null)
                    {
                        CustemToast.showToast(context,getResources().getString(R.string.m01_str_no_search_public_service) + " id : "+sid);
                        return ;
                    }
                    Intent intent = new Intent(context, FollowPublicServActivity.class);
                    // The follow page gets the current follow state together with the service's
                    // name and description, so it can show the right action.
                    intent.putExtra("FOLLOWORNOT",PublicServiceModule.getInstance().isFollowedPublicSrv(sid));
                    intent.putExtra("NAME",publicSrv.name);
                    intent.putExtra("DESCS",publicSrv.descs);
                    intent.putExtra("SID",sid);
                    startActivity(intent);
                }else{
                    CustemToast.showToast(context, getResources().getString(R.string.m01_str_get_public_service_fail) + " retCode : "+retCode);
                }
            } else if (msg.what == HANDLE_EVENT_UPDATE_MARKET_UI) {

                // Applies the same fallback as initMarketSkinUI. Then, for fragments already
                // added, the workspace tab gets its wall background and every other tab gets its
                // title background; fragments not added yet are skipped.
                if ("".equals(currentId)) {
                    setTabIcon("tab_mobile_message");
                } else {
                    setTabIcon(currentId);
                }
                Iterator<Entry<String, BaseFragment>> iter = moduleMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Entry<String, BaseFragment> entry = iter.next();
                    if (entry.getValue().isAdded()) {
                        if (entry.getKey().equals("tab_mobile_workspace")) {
                            entry.getValue().setWorkSpaceWallBg();
                        } else {
                            entry.getValue().setTitleBg();
                        }
                    } else {
                        Log.debug(TAG, "entry.getValue().is not Added()");
                    }
                }
            } else if (msg.what == SHOW_ABOVE_LEVEL_GAP_TIP) {
                // Shown instead of opening a chat when the level check left no members. The dialog
                // has a single confirm button, and both click handlers do nothing.
                WaittingDialog.endWaittingDialog();
                String contentTip = (String) msg.obj;
                CenterWindowTips centerWindowTips = new CenterWindowTips(KKMainActivity.this);
                centerWindowTips.setTitleStr(getResources().getString(R.string.m01_str_common_tip_title));
                centerWindowTips.setTitleGravity(Gravity.LEFT);
                centerWindowTips.setContentStr(getResources().getString(R.string.m02_user_level_cannot_choose) +contentTip);
                centerWindowTips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                centerWindowTips.setType(1);
                centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onSureClick() {

                    }
                });
                centerWindowTips.show();
            }

        }
    };



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }

    /**
     * Registers the receivers, builds the UI, loads either the guest H5 page or the plugin tabs,
     * and schedules work after a delay. The receivers must be registered before initUI because
     * their handlers use views that initUI creates.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // Stored in mStrUA. Nothing else in this class reads it.
        mStrUA = ChatModule.getInstance().getWebUserAgent(this);

        contactInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A finished department sync triggers checkSyncFinish, which hides the progress
                // bar only if PortalInitor reports that no sync is still running.
                if(intent.getAction().equals("EWeixin.KK.departmentSyncFinish")){
                    Log.error(TAG, "onReceive ACTION_DEPARTMENT_SYNC_FINISH");
                    checkSyncFinish();
                }
                if (intent.getAction().equals("EWeixin.KK.groupbizim")) {
                    // Switches to the message tab only if that plugin exists and the IM
                    // configuration is on. If the tab is already selected, selectCurrentTab treats
                    // the call as a tab click.
                    if(FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message")!=null
                            &&UserSettingModule.getInstance().getKKConfigShowIM()) {
                        selectCurrentTab("tab_mobile_message");
                    }
                }
            }
        };
        sessionInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction().equals("kk.session.sync.complete")){
                    Log.error(TAG, "onReceive ACTION_SESSION_SYNC_COMPLETE");
                    checkSyncFinish();
                }
            }
        };



        db_processBar = new HorizontalProgressBar(this);
        db_processBar.setTitleStr(getString(R.string.m01_str_progress_db_upgrade));

        IntentFilter filter = new IntentFilter();

        // These actions arrive as system broadcasts. They are registered with the
        // Constants.KK_BC_SECURE permission, so only senders that hold it are delivered.
        filter.addAction("EWeixin.KK.session_notify_touched");
        filter.addAction("EWeixin.KK.external_calling");
        filter.addAction("EWeixin.KK.easyMI.refreshConfigFromServerSucc");
        filter.addAction("EWeixin.KK.eweixin.dynamictableupdate");
        filter.addAction("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc");
        filter.addAction("EWeixin.KK.contactFullSync");
        filter.addAction("EWeixin.KK.waterMarkRefersh");
          /* 为接收器指定action　并注册 */
        registerReceiver(receiver, filter,Constants.KK_BC_SECURE, null);

        IntentFilter filterSession = new IntentFilter();
        // Session-sync and download events use the in-process LocalBroadcastManager rather than
        // system broadcasts.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        filterSession.addAction("kk.session.sync.complete");
        localBroadcastManager.registerReceiver(sessionInfoReceiver,filterSession);


        IntentFilter filter_2 = new IntentFilter();
        filter_2.addAction("EWeixin.KK.departmentSyncFinish");
        filter_2.addAction("EWeixin.KK.groupbizim");
        registerReceiver(contactInfoReceiver, filter_2,Constants.KK_BC_SECURE, null);

        IntentFilter udateFilter = new IntentFilter();
        udateFilter.addAction("kk.send_market_download_over");
        udateFilter.addAction("kk.send_page_tag_download_over");
        localBroadcastManager.registerReceiver(udateMarketReceiver, udateFilter);

        // initUI must run first. It sets fragmentManager, tabContainter and pb, and the data setup
        // below needs them.
        initUI();
        User user = UserManager.getInstance().getCurrUser();
        // A user with a login visitor is a guest and gets only the H5 page. Everyone else gets
        // plugin tabs plus the skin icons and title backgrounds.
        if (null != user && null != user.getLoginVisitor()) {// 临时用户
            initH5Data();
        } else {
            initData();
            initMarketSkinUI();
        }

        initFinger();
        // Rechecks the sync state after 5 seconds, so the progress bar does not stay visible if
        // the finish broadcast arrived before it was shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSyncFinish();
            }
        }, 5000);

        // The package check waits 1 second. The 500 ms RTC init below is also posted on the
        // handler, so it runs later on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPackageName();
            }
        }, 1000);

        // Clears the base-class toast flag so that showToast can report a missing network right
        // away.
        super.setIsShowToast(false);
        showToast();
        Log.error(TAG, "procellExteralCalling");
        // Handles any external share request that was pending when the activity was created. Later
        // requests arrive through the EWeixin.KK.external_calling broadcast.
        procellExteralCalling();
        GroupNotifyModule.getInstance().getRedPoint();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RtcModule.getInstance().init(context);
            }
        }, 500);
        // Any exception from the asset copy is logged, and the rest of startup goes on.
        try {
            FileUtil.copyAssetsFileToSDCard(context, "test.ofd",AndroidUtil.getSdcardRootPath()+"test.ofd");
        }catch (Exception e){
            Log.error(TAG,"",e);
        }
    }


    /**
     * Returns null when the package lookup throws. checkPackageName then treats the null as a
     * mismatch, because equals(null) is false.
     */
    private String getPackageName(Context context) {
        String pkName = null;
        try {
            pkName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkName ;
    }

    private void checkPackageName() {
        // The apkType item (default "selnotix") selects which configured package name to expect. A
        // mismatch with the installed package pushes a dialog onto PerpetualDialogManager.
        String kkpkg = Config.getInstance().getMoudle("Engine").getStringItem("apkType", "selnotix");

        String kkpkg_config = UserSettingModule.getInstance().getConfigPackageName(kkpkg);
        String nativePackageName = getPackageName(context);
        if (!kkpkg_config.equals(nativePackageName)) {
                //弹出客户端不匹配提示
            CheckPassWordViewDialog checkPassWordViewDialog =  new CheckPassWordViewDialog(KKMainActivity.this, R.style.check_dialog, 0);
            PerpetualDialogManager.getInstance().push(checkPassWordViewDialog);
        }
    }

    private void initFinger() {
        FingerprintManager fp= FingerprintManager.getInstance(this);
        // If there is no fingerprint hardware, no secure keyguard, or no enrolled fingerprint,
        // both fingerprint unlock options are switched off.
        if(!(fp.isHardwareDetected() && fp.isKeyguardSecure() && fp.hasEnrolledFingerprints())) {//不可用
            fp.closeSystemFinger();
            fp.closeMayiFinger();
        }

        // A state of 1 shows the fingerprint-switch tip after 1 second. Because it is given an
        // empty second argument, the tip has a single button.
        int state = FingerprintManager.getInstance(KKMainActivity.this).checkFingerprintUpdate();
        if (state == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popSwitchFingerprintTipsWindow(getString(R.string.m05_str_mysettingnormal_switch_mayi_tip),"");
                }
            }, 1000);
        }
    }

    private void checkPageConfig() {
        // Rebuilds only when the tab string differs from the snapshot in tabStr. The snapshot is
        // refreshed when initData runs again.
        if(FunctionPluginModule.getInstance().isPageConfigChange(tabStr)){

            tabViewMap.clear();
            moduleList.clear();
            moduleLoadMap.clear();
            // Every fragment is removed in one transaction before moduleMap is cleared. Otherwise
            // the old fragments would stay attached to the container next to the new ones.
            android.app.FragmentTransaction transation = fragmentManager.beginTransaction();
            Set<Entry<String, BaseFragment>> set = moduleMap.entrySet();
            Iterator<Entry<String, BaseFragment>> it  = set.iterator();
            String key;
            while(it.hasNext()) {
                key = it.next().getKey();
                transation.remove(moduleMap.get(key));
            }
            moduleMap.clear();
            // Allows state loss because this runs from a broadcast, which can arrive after the
            // activity has saved its state.
            transation.commitAllowingStateLoss();

            tabContainter.removeAllViews();
            // Clearing currentId makes the selectCurrentTab call from initData perform a real
            // switch rather than be treated as a click on the current tab.
            currentId = "";
            initData();
            executeViewFresherTask();
        }
    }
    /**
     * Registered in childOnCreate for the secure system-broadcast actions and unregistered in
     * onDestroy. Each action is matched on its string and turned into UI work.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.session_notify_touched")) {
                String action = intent.getStringExtra("action");
                if ("openSession".equals(action)) {
                    Bundle bundle = intent.getBundleExtra("params");
                    String sessionID = bundle.getString("sessionID", "");
                    String  currentLocalSessionId = ChatModule.getInstance().getCurrentLocalSessionId();
                    // A tap on the notification for the chat already open does nothing, so the
                    // screen is not restarted.
                    if (currentLocalSessionId != null && currentLocalSessionId.equals(sessionID)) {
                        return ;
                    }
                    //Make to front
                    ChatSession session = ChatModule.getInstance().getChatSession(sessionID);
                    if(session == null) return ;
                    // Kills the running web app and returns to the second activity in the stack.
                    // The chosen screen then opens on top of the main screen.
                    String currAppID = Was.getInstance().getCurrAppID();
                    if (currAppID != null) {
                        Was.getInstance().killApp(currAppID);
                    }
                    ActivityManager.getInstance().backToSecond();

                    Intent startIntent = null;
                    // Service sessions open the public chat, but only if the service is known
                    // locally. App sessions that pass isToDoItem open the to-do list. Any other
                    // session, including an App session that fails that check, opens the normal
                    // chat.
                    if (session.sessionType == EMessageSessionType.Service) {//public server
                        startIntent = new Intent(context , KKPublicChatActivity.class);
                        startIntent.putExtra("sessionID", session.localSessionId);

                        PublicSrv publicSrv = PublicServiceModule.getInstance().getPublicSrv(session.typeId);
                        if(publicSrv == null) return ;
                        startIntent.putExtra("SID", publicSrv.sid);
                        startIntent.putExtra("NAME",publicSrv.name);
                        startIntent.putExtra("DESCS",publicSrv.descs);
                        startIntent.putExtra("sessionType",3);
                        startIntent.putExtra("typeId",publicSrv.sid);
                    } else if(session.sessionType == EMessageSessionType.App &&isToDoItem(session)){//应用或应用的待办列表
                        App app = AppModule.getInstance().getApp(""+session.typeId);
                        if (app != null && App.AppMode.TODO_LIST == app.getAppMode()) {
                            startIntent = new Intent(context , ToDoMainActivity.class);
                            startIntent.putExtra("appId", session.typeId);
                            startIntent.putExtra("localSessionId", session.localSessionId);
                        }else if(app != null &&App.AppMode.NO_TODO == app.getAppMode() ) {
                            // A NO_TODO app defers to its receiver app. The to-do screen is then
                            // given that app's id, parsed from its string form.
                            App app_temp = AppModule.getInstance().getAppByReciver(app.getAppCode());
                            if (app_temp != null && App.AppMode.TODO_LIST == app_temp.getAppMode()) {
                                startIntent = new Intent(context , ToDoMainActivity.class);
                                startIntent.putExtra("appId", Integer.parseInt(app_temp.getAppId()));
                                startIntent.putExtra("localSessionId", session.localSessionId);
                            }
                        }
                    }else{//p2p discuss group 会话列表
                        startIntent = new Intent(context , KKChatMessageActivity.class);
                        Log.info(TAG, "session.localSessionId:" + session.localSessionId);
                        startIntent.putExtra("sessionID", session.localSessionId);
                    }
                    // startIntent is null only if neither branch inside the App case set it.
                    // isToDoItem checks the same conditions, so one of those branches is always
                    // taken.
                    startActivity(startIntent);
                } else if ("loadUri".equals(action)) {
                    Bundle bundle = intent.getBundleExtra("params");
                    // loadUri taps pass the app code and link to ChatModule instead of opening a
                    // screen here.
                    String appID = bundle.getString("appCode");
                    String loadUri = bundle.getString("linkUrl");
                    ChatModule.getInstance().clickNotificationByLoadUri(loadUri,appID);
                }
            } else if (intent.getAction().equals("EWeixin.KK.external_calling")) {
                Log.error(TAG, "procellExteralCalling ACTION_EXTERNAL_CALLING");
                procellExteralCalling();

            } else if (intent.getAction().equals("EWeixin.KK.eweixin.dynamictableupdate")) {
                // A state of 1 shows the upgrade progress bar. Any other value, including the
                // default 0 when the extra is missing, hides it.
                int state = intent.getIntExtra("EWeixin.KK.eweixin.dynamictableupdateState", 0);
                Log.debug(TAG, "受到 EXTRA_DYNAMIC_TABLE_STATE 广播");
                if (state == 1)// 1 ：正在升级 0 ：升级完成
                {
                    db_processBar.show();
                } else {
                    db_processBar.hide();
                }

            } else if (intent.getAction().equals("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc")) {
                checkPageConfig();
            } else if (intent.getAction().equals("EWeixin.KK.easyMI.refreshConfigFromServerSucc")) {
                checkPageConfig();
            } else if (intent.getAction().equals("EWeixin.KK.waterMarkRefersh")) {
                // 设置水印
                if(waterMarkLayer != null){
                    waterMarkLayer.setBackgroundDrawable(WaterMarkManager.getInstance().getWaterMarkDrawable());
                }
            } else if (intent.getAction().equals("EWeixin.KK.contactFullSync")) {
                // A true state shows the sync bar. A false or missing state goes through
                // checkSyncFinish, so the bar is hidden only when no sync is left running.
                boolean begin = intent.getBooleanExtra("EWeixin.KK.contactFullSync.state", false);
                 if(begin){
                     pb.setTitleStr(getString(R.string.m01_str_progress_syncing));
                     pb.show();
                 }else{
                     checkSyncFinish();
                 }
            }
        }
    };

    /**
     * Runs from the receivers and from the 5-second check after create. pb.hide() is wrapped in a
     * try so that a failure to hide is only logged.
     */
    void checkSyncFinish(){
        Log.error(TAG , "checkSyncFinish");
        boolean syncing = PortalInitor.getInstance().isSyncingData();
        if(!syncing)
        {
            try{
                pb.hide();
            }catch (Exception e){
                Log.error(TAG ,"", e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.debug(TAG, "onDestroy");
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            if (contactInfoReceiver != null) {
                unregisterReceiver(contactInfoReceiver);
            }
            if (localBroadcastManager != null&&sessionInfoReceiver != null) {
                localBroadcastManager.unregisterReceiver(sessionInfoReceiver);
            }
            if (localBroadcastManager != null&&udateMarketReceiver != null) {
                localBroadcastManager.unregisterReceiver(udateMarketReceiver);
            }
        }catch(Exception e){
            Log.error(TAG,"",e);
        }
    }


    /**
     * Makes sure doGlobalVPNAuth runs only on the first focus gain of this activity instance.
     */
    boolean globalVPNAuthFlag = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if(!globalVPNAuthFlag)
            {
                globalVPNAuthFlag = true;
                VPNModule.getInstance().doGlobalVPNAuth();
            }

            EWeixinBroadcastSender.getInstance().sendPortalUILoadFinished();

            // The first-login sync bar is considered only when both the message and
            // enterprise-contacts tabs exist. It is shown when ContactModule has no data and a
            // sync is still running.
            if (tabViewMap.containsKey("tab_mobile_message") && tabViewMap.containsKey("tab_mobile_ent_contacts")) {
                try {
                    userFirstLogin = ContactModule.getInstance().isNoData();
                    if (userFirstLogin) {
                        userFirstLogin = false;
                        if (PortalInitor.getInstance().isSyncingData()) {
                            pb.setTitleStr(getString(R.string.m01_str_progress_syncing));
                            pb.show();
                        }
                    }
                } catch (Exception e) {

                }

            }
            // Shows the upgrade bar if the upgrade is already running on focus gain, in case its
            // state-1 broadcast was sent before the receiver was ready.
            if (PortalInitor.getInstance().dynamicTableUpgrader.getState() == 1) {
                db_processBar.show();
            }

            TransparentWebModule.getInstance().setOtherFinish(true);
            // The unread @-message count is fetched on a new thread each time focus is gained, so
            // the main thread is not blocked.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    ChatModule.getInstance().getUnreadAtMessageCount();
                }
            }.start();

            if (DeviceManager.getInstance().isDeviceLocked()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.debug(TAG, "KKMainActivity -- LockHintActivity");
                        Intent intent = new Intent(KKMainActivity.this, LockHintActivity.class);
                        // isDeviceLockShowed and setDeviceLockShowed together make sure
                        // LockHintActivity is started only once while the device stays locked,
                        // even across repeated focus changes.
                        if (!DeviceManager.getInstance().isDeviceLockShowed()) {
                            ActivityManager.getInstance().startActivity(intent);
                            DeviceManager.getInstance().setDeviceLockShowed(true);
                        }
                    }
                }, 1000);
            }
        } else {
            // Losing focus reports false to TransparentWebModule, and gaining it reports true.
            TransparentWebModule.getInstance().setOtherFinish(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.debug(TAG, "onResume");

        // Refreshes the watermark and reloads the current web app when it runs in a child process,
        // then reruns the network toast check and the view refresher task.
        if(waterMarkLayer != null){
            waterMarkLayer.setBackgroundDrawable(WaterMarkManager.getInstance().getWaterMarkDrawable());
        }
        //激活应用的app
        String currApp = Was.getInstance().getCurrAppID();
        if(currApp != null && Was.getInstance().isCurrAppAtChildProcess()){
            Was.getInstance().loadApp(currApp);
        }
        showToast();
        executeViewFresherTask();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the toast flag on pause, so the next onResume can show the no-network toast
        // again.
        super.setIsShowToast(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK){

            // Runs DebugTool.copyDBFile on every back press before the key is handled.
            DebugTool.copyDBFile();
            // With no fragment for the current tab, which is the case in guest mode, the task
            // moves to the back and the key still goes on to super.onKeyDown.
            if(moduleMap == null || moduleMap.get(currentId) ==null)
                moveTaskToBack(true);
            if(moduleMap != null && moduleMap.get(currentId) != null)
            {
                // The current fragment handles back first. If it does not consume the key, the
                // task moves to the back instead of finishing, and onKeyDown returns the
                // fragment's own result.
                boolean consumed = moduleMap.get(currentId).handleKeyBackEvent();
                if(!consumed){
                    moveTaskToBack(true);
                }
                return consumed;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void moveMainUIToBack() {
        moveTaskToBack(true);
    }

    private void showToast()
    {
        // Shows the toast only when the network check fails and the base-class flag is not set.
        if (!NetworkUtil.CheckNetWork(this) && !super.getIsShowToast())
            CustemToast.showToast(this,getResources().getString(R.string.m01_net_state_no_connection));
    }

    private void initUI() {
        setContentView(R.layout.kk_main_activity);
        // The watermark layer goes straight onto the decor view at match-parent size, so it covers
        // the whole window, tab bar included.
        waterMarkLayer = new RelativeLayout(this);
        waterMarkLayer.setBackgroundDrawable(WaterMarkManager.getInstance().getWaterMarkDrawable());
        ((ViewGroup)getWindow().getDecorView()).addView(waterMarkLayer, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        context = this;

        titleBar = (RelativeLayout) findViewById(com.jrmf360.rplib.R.id.name_hint);
        fragmentManager = getFragmentManager();

        mainContainer = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.pad_tv_content);
        container = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.ImageView01);
        tabContainter = (LinearLayout) findViewById(R.id.tab_container);
        loadingFrame = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.menu3);
        loadingFrame.setVisibility(View.VISIBLE);

        pb = new HorizontalProgressBar(this);

        loadingFrame.setVisibility(View.GONE);
        // An "offline_logine" extra set to true turns on the auto-offline-login flag and sends the
        // long-no-action broadcast.
        if (getIntent().getBooleanExtra("offline_logine", false)){
            TimerDetectedModule.getInstance().setisAutoOfflineLoginFlag(true);
            BroadcastSender.getInstance().sendUserLongTimeNoActionBC();
        }
    }


    private void initMarketSkinUI() {
        // Before any tab is selected, the message tab's icons are drawn as selected. Then each
        // fragment's title background is reapplied.
        if ("".equals(currentId)) {
            setTabIcon("tab_mobile_message");
        } else {
            setTabIcon(currentId);
        }
        Iterator<Entry<String, BaseFragment>> iter = moduleMap.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String, BaseFragment> entry = iter.next();
            entry.getValue().setTitleBg();
        }
    }
    /**
     * 指纹弹框
     */
    void popSwitchFingerprintTipsWindow(String titleStr,String centerSetStr) {
        CenterWindowTips centerWindowTips = new CenterWindowTips(KKMainActivity.this);
        centerWindowTips.setTitleStr(getResources().getString(R.string.m01_str_user_bind_title));
        centerWindowTips.setTitleGravity(Gravity.LEFT);
        centerWindowTips.setContentStr(titleStr);
        centerWindowTips.setsureButtonStr(getResources().getString(R.string.m01_str_common_sure));
        // Adds a cancel button and the two-button type only when centerSetStr is non-empty.
        // initFinger passes "", so that tip has only a confirm button.
        if(centerSetStr!=null&&!centerSetStr.equals("")){
            centerWindowTips.setCancelButtonStr(getResources().getString(R.string.m01_str_common_cancel));
            centerWindowTips.setType(2);
        }else{
            centerWindowTips.setType(1);
        }
        centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                // Confirming opens GestureEntryView with switch_mayi_fingerprint_system set to
                // true.
                Intent intent = new Intent(KKMainActivity.this, GestureEntryView.class);
                intent.putExtra("switch_mayi_fingerprint_system",true);
                startActivity(intent);
            }
            @Override
            public void onCancelClick() {

            }
        });
        centerWindowTips.setOnDismissListener(new CenterWindowTips.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        centerWindowTips.show();
    }
    private void initData() {
        FunctionPluginModule functionPluginModule = FunctionPluginModule.getInstance();

        // moduleMap is not cleared here. checkPageConfig clears it before it calls this method,
        // and put replaces any fragment already stored under the same id.
        moduleInfoMap.clear();
        moduleLoadMap.clear();
        moduleList = functionPluginModule.getFunctionPlugins();
        tabStr = functionPluginModule.getTabString();
        buildTab();

        BaseFragment fragment;

        // For an empty plugin list no fragment is made. selectCurrentTab is then called with
        // whatever getFirstPage returns, which has no moduleLoadMap entry.
        for (FunctionPlugin f : moduleList) {

            // The fragment is made from the plugin id. Its data, app code and start URL come from
            // the moduleInfoMap entry that buildTab wrote.
            fragment = (BaseFragment) FunctionPluginModule.getInstance().newInstance(f.id);
            fragment.setId(f.id);
            moduleMap.put(f.id, fragment);
            moduleLoadMap.put(f.id, false);

            FunctionPlugin plugin = moduleInfoMap.get(f.id);
            fragment.setData(plugin);
            fragment.appCode = plugin.appCode;
            fragment.startUrl = plugin.startUrl;
            fragment.onInstanceCreate(this);
        }

        // Opens the configured first page. currentId is empty or different at this point, so a
        // real switch happens and adds the fragment.
        selectCurrentTab(functionPluginModule.getFirstPage());
    }

    void selectCurrentTab(String id) {
        // Choosing the current tab again is treated as a tab click or a double click, not a
        // switch. UiUtil decides which one it is.
        if (id.equals(currentId)) {
            BaseFragment fragment = moduleMap.get(id);

            if (UiUtil.getInstance().isDoubleClick()) {
                fragment.onTabIconDoubleClick();
            } else {
                if (fragment != null) {
                    fragment.onTabIconClick();
                }
            }
            return;
        }
        // currentId is set before setTabIcon, so the newly chosen tab is drawn as selected.
        currentId = id;

        setTabIcon(id);

        //切换区域
        android.app.FragmentTransaction transation = fragmentManager.beginTransaction();
        doHide(transation);
        BaseFragment fragment = moduleMap.get(id);
        // id must be one that initData registered. A fragment is added to the container only on
        // its first display, which keeps the same instance and its state across switches.
        boolean loadFlag = moduleLoadMap.get(id).booleanValue();
        if (!loadFlag) {
            moduleLoadMap.put(id, true);
            transation.add(com.jrmf360.rplib.R.id.ImageView01, fragment);
        }
        transation.show(fragment);

        // All other fragments are hidden and the chosen one is shown in one commit, so only one
        // tab's content is visible at a time.
        transation.commitAllowingStateLoss();
    }

    void setTabIcon(String id) {
        // With one plugin or none, no tab views exist, so the method returns early.
        if(moduleList == null || moduleList.size()<=1) return ;
        int size = moduleList.size();
        FunctionPlugin plugin;
        boolean select;
        RelativeLayout tabView;
        ImageView icon;
        TextView textView;
        Drawable drawable;

        for (int i=0;i<size;i++) {
            plugin = moduleList.get(i);
            // Every tab is redrawn on each call. Only the one whose id matches gets the selected
            // color and icon.
            select = id.equals(plugin.id);
            //set text color
            tabView = tabViewMap.get(plugin.id);
            icon = (ImageView) tabView.findViewById(R.id.tab_image);
            // buildTab gave each tab_name TextView a new id with spliceViewId and the tab index,
            // so the lookup must use the same index.
            textView = (TextView)tabView.findViewById( UiUtil.getInstance().spliceViewId(R.id.tab_name,i));
            textView.setTextColor(getResources().getColor(select? R.color.skin_kk_main_color : R.color.tab_text_color_gray));
            // Skin icons are looked up by 1-based position. For example, the third tab (i = 2)
            // asks for icon 3.
            drawable = SkinResManager.getInstance().getTabIconByIndex(i + 1, select);
            if(drawable != null){
                // A skin drawable takes priority. If the plugin also has either custom drawable,
                // the icon gets wrap-content size with an 8dp top margin.
                if(plugin.configObj.normal_icon_draw != null ||plugin.configObj.selected_icon_draw != null){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.setMargins(0,AndroidUtil.dip2px(context,8),0,0);
                    icon.setLayoutParams(layoutParams);
                }
                icon.setBackground(drawable);
            }else{
                // Without a skin icon, the plugin's own drawables are used only when both normal
                // and selected exist, shown at 24dp with an 8dp top margin. Otherwise the resource
                // ids are used.
                if(plugin.configObj.normal_icon_draw != null && plugin.configObj.selected_icon_draw != null){
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = AndroidUtil.dip2px(context,24);
                    layoutParams.height = AndroidUtil.dip2px(context,24);
                    layoutParams.gravity = Gravity.CENTER;
                    layoutParams.setMargins(0,AndroidUtil.dip2px(context,8),0,0);
                    icon.setLayoutParams(layoutParams);
                    icon.setBackground( select ? plugin.configObj.selected_icon_draw : plugin.configObj.normal_icon_draw);
                }else {
                    icon.setBackgroundResource(select ? plugin.configObj.selected_icon_res : plugin.configObj.normal_icon_res);
                }
            }
        }
    }

    /**
     * hide tab
     */
    void doHide(android.app.FragmentTransaction transation){
        // Hides every registered fragment, added or not. selectCurrentTab then shows the chosen
        // one in the same transaction.
        Set<Entry<String, BaseFragment>> set = moduleMap.entrySet();
        Iterator<Entry<String, BaseFragment>> it  = set.iterator();
        String key;
        while(it.hasNext()) {
            key = it.next().getKey();
            transation.hide(moduleMap.get(key));
        }
    }

    /**
     * build view and add to linearLayout
     */
    void buildTab(){
        // With no plugins the tab bar is hidden and moduleInfoMap stays empty.
        if (moduleList.size() == 0){
            tabContainter.setVisibility(View.GONE);
            return;
        }

        // A single plugin gets no tab bar. It is still put into moduleInfoMap, because initData
        // reads its data from there.
        if (moduleList.size() == 1 ) {
            tabContainter.setVisibility(View.GONE);
            FunctionPlugin plugin = moduleList.get(0);
            moduleInfoMap.put(plugin.id, plugin);
            return;
        }
        tabContainter.setVisibility(View.VISIBLE);
        int length = moduleList.size();
        RelativeLayout tabView = null;

        // Zero width with weight 1 gives every tab the same share of the bar's width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                                                          LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        /***循环拼装底部栏*****/
        for (int i = 0; i < length; i++) {
            FunctionPlugin plugin = moduleList.get(i);
            tabView = (RelativeLayout) View.inflate(this, R.layout.kk_main_tab_item, null);
            tabView.setLayoutParams(params);
            tabView.setTag(plugin.id);
            TextView tv = (TextView)tabView.findViewById(R.id.tab_name);
            // Gives each tab's label a unique id built from the index. It is used for the
            // text-size strategy and again in setTabIcon.
            int viewID = UiUtil.getInstance().spliceViewId(tv.getId(), i);
            tv.setId(viewID);
            TextSizeStrategy strategy = new TextSizeStrategy(10);
            // Registers a TextSizeStrategy(10) for the label, so the view refresher can resize it.
            viewRefresher.addStrategy(viewID, strategy);
            String title = getTabLabel(plugin);
            tv.setText(title);

            tabView.setOnClickListener(this);
            // The tab's tag is the plugin id, which onClick reads back. The view goes into
            // tabViewMap for the icon and badge updates.
            tabViewMap.put(plugin.id, tabView);
            moduleInfoMap.put(plugin.id, plugin);
            tabContainter.addView(tabView);
        }
    }

    private String getTabLabel(FunctionPlugin plugin) {
        String title;
        LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
        // Picks the label for the current language. Any other language uses the zh_CN label.
        switch (language) {
            case en:
                title = plugin.label_en;
                break;
            case zh_cn:
                title = plugin.label_zh_CN;
                break;
            case zh_hk:
                title = plugin.label_zh_HK;
                break;
            default:
                title = plugin.label_zh_CN;
                break;
        }
        // An empty label in the chosen language falls back to zh_CN. For example, English with an
        // empty label_en shows label_zh_CN.
        if(TextUtils.isEmpty(title))
            title = plugin.label_zh_CN;
        return title;
    }

    @Override
    public void showRedIcon(String id, boolean show) {
        // Does nothing for ids without a tab view, such as when only one plugin exists.
        RelativeLayout tabView = tabViewMap.get(id);
        if (tabView != null) {
            TextView textView = (TextView) tabView
                    .findViewById(com.jrmf360.rplib.R.id.notification_more);
            textView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showNumberIcon(String id, int number) {
        RelativeLayout tabView = tabViewMap.get(id);
        if (tabView != null) {
            TextView textView = (TextView) tabView
                    .findViewById(com.jrmf360.rplib.R.id.pic);
            textView.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
            // A count of 0 hides the badge, and a count above 99 shows " 99+ ". For example, 7
            // shows "7" and 150 shows " 99+ ".
            textView.setText( number > 99 ? " 99+ " : number + "" );
        }

    }

    @Override
    public void showTabBar() {
        tabContainter.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideTabBar() {
        tabContainter.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public BaseFragment getFunctionPlugin(String id) {
        // Always returns null. This class looks fragments up in moduleMap.
        return null;  // useless
    }

    @Override
    public void onClick(View v) {
        // The tag is the plugin id set in buildTab. If its fragment is not registered yet, the
        // loading frame is shown and the selection is tried again after 300 ms.
        final String id = (String) v.getTag();
        if (moduleMap.containsKey(id)) {
            selectCurrentTab(id);
        } else {
            loadingFrame.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    selectCurrentTab(id);
                }
            }, 300);
        }
    }

    /**
     * Builds the share messages from the execute arguments (url, subject, command type, remind
     * text) and then sends them on a separate thread.
     */
    class URLTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // Uses mMemberList and messageCardInfo as they are when the task runs. sendShareUrl
            // sets mMemberList just before it calls execute.
            List<ChatSessionMessage> MSGList = CallingDisPatchModule.createShareChatSessionMessage(context, mMemberList, params, messageCardInfo);
            Log.error("ADC", "shareAction messageCardInfo MSGList:" + MSGList.size());
            // Sending happens on a new thread, so doInBackground returns right away. onPostExecute
            // therefore hides pb while sending may still be going on, and END_DIALOG closes the
            // waiting dialog after sending.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // isManySpecialHint is true only while this batch is being sent.
                    ChatModule.getInstance().isManySpecialHint = true;
                    for (int i = 0; i < MSGList.size(); i++) {
                        ChatSessionMessage message = MSGList.get(i);
                        int retCode = ChatModule.getInstance().sendChatMessage(message);
                        // For a 611 result, hidegroupDetail gets the message's receiver id and
                        // session type. Then the loop goes on to the next message.
                        if (retCode == 611) {
                            hidegroupDetail(message.receiverId, message.messageSessionType);
                        }
                    }
                    ChatModule.getInstance().isManySpecialHint = false;

                    Message msg = handler.obtainMessage();
                    msg.what = END_DIALOG;
                    // 只有一个发送对象时，带上会话ID以便打开该会话
                    if(mMemberList.size()==1){
                        Bundle bundle = new Bundle();
                        bundle.putString("sessionID",MSGList.get(0).localSessionId);
                        msg.setData(bundle);
                    }
                    handler.sendMessage(msg);
                }
            }).start();

            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pb is shown before doInBackground starts and hidden after it returns, which is
            // before the send thread finishes.
            pb.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pb.hide();
        }
    }

    /** 把该用户从群组关闭并阻止接收消息*/
    private void hidegroupDetail(int sessionID, EMessageSessionType sessionType){
        // A Discuss session maps to the DISCUSS group type. Every other session type maps to
        // GROUP.
        ChatGroup.ChatGroupType groupType = com.lorretec.eweixin.portal.chatGroup.ChatGroup.ChatGroupType.GROUP;
        if(sessionType == EMessageSessionType.Discuss)
            groupType = com.lorretec.eweixin.portal.chatGroup.ChatGroup.ChatGroupType.DISCUSS;
        else
            groupType = com.lorretec.eweixin.portal.chatGroup.ChatGroup.ChatGroupType.GROUP;

        ChatModule.getInstance().notifyUserKickOffChatGroup(sessionID, groupType);
    }



    private void procellExteralCallingInternel(){
        try {

        // Returns when no action is pending. Otherwise the stack is brought back to the second
        // activity before the share flow starts.
        CallingAction action = ExternalCallingModule.getInstance().getCallingAction();
        if (action == null)
        return;
        Log.info(TAG, "action cmdType >> " + action.cmdType);
        ActivityManager.getInstance().backToSecond();

            final Map<String, Object> params = action.params;
            final String title;
            final String fileNameSubject;
            // Any exception in the rest of this method, including the substring calls below, is
            // caught and ends the share silently.
            if (params == null) {
                return;
            }

                final String callURL = (String) params.get("url");
                fileNameSubject = (String) params.get("fileNameSubject");
                Log.error(TAG, "action action callURL:" + callURL);
                // File and picture shares stop here when IMFileManager does not support the URL's
                // suffix.
                if ((action.cmdType == CallingAction.ACTION_TYPE.SHARE_FILE ||
                        action.cmdType == CallingAction.ACTION_TYPE.SHARE_PIC) &&
                        !IMFileManager.getInstance().checkSuffixSupport(callURL)) {
                    return;
                }
                if (action.cmdType == CallingAction.ACTION_TYPE.SHARE_URL) {
                    // The URL holds title and link split at the last "***". For example,
                    // "Report***abc" gives title "Report" and link "abc". An empty title falls
                    // back to the link. Without the marker, substring throws and the share ends.
                    String temp_title = callURL.substring(0, callURL.lastIndexOf("***"));
                    final String linkUrl = callURL.substring(callURL.lastIndexOf("***") + 3);
                    if (TextUtils.isEmpty(temp_title)) {
                        temp_title = linkUrl;
                    }
                    title = temp_title;
                    // A placeholder card is built and stored right away from the link drawable and
                    // title. The page-content lookup posted below may replace it.
                    Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.link);
                    final MessageCardInfo trueMessageCard = new MessageCardInfo();
                    trueMessageCard.title = title;
                    trueMessageCard.summary = title;
                    trueMessageCard.linkUrl = linkUrl;
                    trueMessageCard.savePath = BitmapUtil.saveBitmapPath(context, bm);
                    ExternalCallingModule.getInstance().setMessageCardInfo(trueMessageCard);
                    this.messageCardInfo = trueMessageCard;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            UrlContentWebView.getInstance().getUrlContent(KKMainActivity.this.context, handler, linkUrl, new UrlContentWebView.UrlWebCallback() {
                                @Override
                                public void onUrlWebView(MessageCardInfo messageCardInfo) {
                                    // Fields the page lookup could not fill keep the parsed title
                                    // and link, then the card replaces the placeholder in both
                                    // places.
                                    if (TextUtils.isEmpty(messageCardInfo.title)) {
                                        messageCardInfo.title = title;
                                    }
                                    if (TextUtils.isEmpty(messageCardInfo.linkUrl)) {
                                        messageCardInfo.linkUrl = linkUrl;
                                    }
                                    KKMainActivity.this.messageCardInfo = messageCardInfo;
                                    ExternalCallingModule.getInstance().setMessageCardInfo(messageCardInfo);
                                }
                            });
                        }
                    });
                }
                // File shares allow only one chosen target. If the external-storage permission is
                // missing it is requested, and both result callbacks only log.
                if (action.cmdType == CallingAction.ACTION_TYPE.SHARE_FILE) {
                    ChooseUtil.getInstance().setMaxAmount(1, "");
                    boolean ret = PermissionPluginModule.getInstance().isManagerExtStoPermission();
                    Log.error(TAG, "  managerExtStoPermission:" + ret);
                    if (!ret) {// 没有权限申请权限
                        PermissionPluginModule.getInstance().setStartActivity(this).setPermissionCallBack(new PermissionPluginModule.ManagerExtStoPermissionCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.error(TAG, " PermissionPluginModule onSuccess");
                            }

                            @Override
                            public void onFail() {
                                Log.error(TAG, "PermissionPluginModule onFail android11 No Permission ");

                            }
                        });// 申请存储权限
                    }
                }
                // After the targets are chosen, a non-empty list starts sendShareUrl with the
                // original URL, subject, command type and remind text. An empty or null list sends
                // nothing.
                ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
                    @Override
                    public void onChooseResult(List<ChatGroupMember> memberList, String remindStr) {
                        if (memberList == null || memberList.size() == 0) {
                            return;
                        }

                        sendShareUrl(memberList, callURL, fileNameSubject, action.cmdType, remindStr);
                    }
                });
                ChooseUtil.getInstance().toChooseForward((Activity) context);
            }catch (Exception e){
        }
    }

    private void procellExteralCalling(){
        // When the force-gesture setting is "1" or "2" and the screen is locked, the share waits
        // for lockObserver. Any other value runs it now.
        String notLockFlag  = ConfigManager.getInstance().getGlobalConfig("kk_config_force_gesture_pwd","0");
        if("1".equals(notLockFlag) || "2".equals(notLockFlag)){
            if (TimerDetectedModule.getInstance().isLockScreen()) {
                TimerDetectedModule.getInstance().addLockScreenObserver(lockObserver);
                return;
            }
        }
        procellExteralCallingInternel();
    }

    private void sendShareUrl(List<ChatGroupMember> memberList, final String url, String subject,
                                                    final CallingAction.ACTION_TYPE cmdType, String remindStr) {
        WaittingDialog.initWaittingDialog(this,getResources().getString(R.string.m02_str_chat_sendding));

        // Shows the sending dialog and stores the recipients for URLTask. The dialog is closed
        // only by the END_DIALOG message.
        this.mMemberList = memberList;
        URLTask task = new URLTask();
        task.execute(url,subject,String.valueOf(cmdType),remindStr);
    }


    /**
     * Runs the pending share once the screen leaves the lock state. It removes itself after any
     * notification, so a notification with true drops the pending share.
     */
    TimerDetectedModule.LockScreenObserver lockObserver = new TimerDetectedModule.LockScreenObserver() {
        @Override
        public void notifyLockScreen(boolean state) {
            if (!state) {
                //脱离锁屏状态处理
                procellExteralCallingInternel();
            }
            TimerDetectedModule.getInstance().removeLockScreenObserver(lockObserver);
        }
    };

    @Override
    public void beginSession() {

        // The chooser leaves out the current user. The callback removes itself after its first
        // result, so later choices do not fire it.
        ArrayList<ChatGroupMember> users = ChooseUtil.getInstance().excludeSelf();
        ChooseUtil.getInstance().choose((Activity) context, null, users,false,false,false);
        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
            @Override
            public void onChooseResult(List<ChatGroupMember> memberList) {
                ChooseUtil.getInstance().removeCallBack(this);
                // The list is stored for the 801 retry, then creation runs with tag 0.
                memberGroupList = memberList;
                chooseCreateGroup(memberList, 0);
            }
        });
    }

    public void chooseCreateGroup(final List<ChatGroupMember> memberList, final int tag) {
        // Nothing happens for an empty list or when the first member is the current user.
        if (memberList == null || memberList.size() == 0)
            return;
        if(memberList.get(0).memberID == UserManager.getInstance().getCurrUserID()){//不支持与自己聊天
            return ;
        }
        //give user a hint
        WaittingDialog.initWaittingDialog(context,getResources().getString(R.string.m01_str_chat_creat_discuss_group));
        // Session and group creation run on a worker thread. Every outcome is posted to the
        // handler, which closes the waiting dialog shown above.
        new Thread() {
            public void run() {
                ChatGroup group = new ChatGroup();
                String  tipContent = ContactModule.getInstance().commonUserLevelLogic(memberList);
                // The list was non-empty on entry, so this branch can only be taken if
                // commonUserLevelLogic empties it. The tip dialog is shown instead.
                if(memberList.size() == 0 && !TextUtils.isEmpty(tipContent)) {
                    Message msg = handler.obtainMessage();
                    msg.what = SHOW_ABOVE_LEVEL_GAP_TIP;
                    msg.obj = tipContent;
                    handler.sendMessage(msg);
                    return;
                }
                // A single member starts a P2P session, not a discussion group. The optional level
                // tip goes along in the bundle.
                if(memberList.size()==1){
                    ChatGroupMember member = memberList.get(0);
                    ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P,
                            member.memberID,member.name, false);
                    Message msg = handler.obtainMessage();
                    msg.what = HANDLE_EVENT_CREATE_P2P;
                    Bundle bundle = new Bundle();
                    bundle.putString("session_id",session.localSessionId);
                    if(!TextUtils.isEmpty(tipContent)){
                        bundle.putString("content_tip",tipContent);
                    }
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    return ;
                }
                // create discuss
                ObjectHolder holder = new ObjectHolder();
                group.createrID = UserManager.getInstance().getCurrUser().getUserId();
                int index = -1;
                for(int i = 0; i<memberList.size(); i++){
                    if(memberList.get(i).memberID == UserManager.getInstance().getCurrUserID()){
                        index = i;
                        break;
                    }
                }

                // The current user is removed if chosen and then appended again as an ADMIN person
                // member, so the creator always appears once, at the end.
                if(index != -1)memberList.remove(index);

                ChatGroupMember member = new ChatGroupMember();
                member.memberID = UserManager.getInstance().getCurrUser().getUserId();
                PersonNameManager.SimplePersonInfo personinfo  = PersonNameManager.getInstance().asyncPersoninfo(UserManager.getInstance().getCurrUser().getUserId());
                if(personinfo != null) {
                    member.name = personinfo.getNameN18i();
                    member.setName_i18n(personinfo.getName_i18n());
                } else {
                    member.name = UserManager.getInstance().getCurrUser().getUserRealName();
                }

                member.groupID = 0;
                member.role = ChatGroupMember.ChatGroupMemberRole.ADMIN;
                member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                memberList.add(member);
                StringBuffer sb = new StringBuffer();

                // The name is built from at most the first three members' names, joined by commas,
                // with the trailing comma removed. For example, [A,B,Self] gives "A,B,Self" and
                // [A,B,C,Self] gives "A,B,C...".
                int size = memberList.size()>2?3:memberList.size();
                for(int i = 0; i<size; i++){
                    sb.append(memberList.get(i).getNameN18i());
                    sb.append(",");
                }

                String cacheStr = sb.toString();
                cacheStr = cacheStr.substring(0, cacheStr.lastIndexOf(","));
                group.name = memberList.size()>3? (cacheStr + "...") : cacheStr;
                group.type = ChatGroup.ChatGroupType.DISCUSS;

                if(personinfo != null) {
                    group.createName = personinfo.getNameN18i();
                } else {
                    group.createName = UserManager.getInstance().getCurrUser().getUserRealName();
                }
                // tag is 0 for a normal creation and 1 when the user picks create-new after result
                // 801. The result reaches the handler after a 500 ms delay.
                int ret = ChatGroupModule.getInstance().createChatGroup(group, memberList,holder, tag);
                Message msg = handler.obtainMessage();
                msg.what = HANDLE_EVENT_CREATE_DISCUSS;
                msg.arg1 = ret;
                msg.arg2 = 0;
                msg.obj = holder.value;
                Bundle bundle = new Bundle();
                if(!TextUtils.isEmpty(tipContent)){
                    bundle.putString("content_tip",tipContent);
                }
                msg.setData(bundle);
                handler.sendMessageDelayed(msg, 500);

            }
        }.start();

    }

    @Override
    public void createGroup() {
        Intent intent = new Intent(this, CreateGroupActivity.class);
        startActivity(intent);
    }

    @Override
    public void beginOwnSession() {
        User user = UserManager.getInstance().getCurrUser();
        // Starts a P2P session with the user's own id, titled with the m01_str_session_mypc
        // string.
        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P,
                user.getUserId(),context.getResources().getString(R.string.m01_str_session_mypc), false);
        Intent intent = new Intent(context , KKChatMessageActivity.class);
        intent.putExtra("sessionID", session.localSessionId);
        intent.putExtra("fromContact",true);
        startActivity(intent);
    }

    @Override
    public void scanQR() {
        // The scanner opens only after the camera permission is granted. When it is denied,
        // nothing happens.
        PermissonCheckModule.getInstance().checkPermission("android.permission.CAMERA", new PermissionResultCallBack() {
            @Override
            public void onResult(boolean berimition) {
                if (berimition) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    intent.putExtra("fromPlugin", false);
                    intent.putExtra("hintMsg", "");
                    intent.putExtra("scan_from_alumb_img", true);
                    startActivityForResult(intent, REQUEST_QR);
                }
            }
        });
    }

    @Override
    public void addPublicService() {
        Intent intent = new Intent(context, AddPublicServActivity.class);
        startActivity(intent);
    }

    @Override
    public void multiVoiceChat() {
        // With RTC enabled, up to getRtcMaxMemberCount members can be chosen, the user excluded.
        // Their ids are joined as "5,9" and a video conversation starts.
        if(RtcModule.getInstance().isEnable()){
            int rtcMaxMemberCount = RtcModule.getInstance().getRtcMaxMemberCount();
            ArrayList<ChatGroupMember> ignoreList = ChooseUtil.getInstance().excludeSelf();
            ChooseUtil.getInstance().choose((Activity)context,rtcMaxMemberCount,null,ignoreList,false,false,false);
            ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback(){

                @Override
                public void onChooseResult(List<ChatGroupMember> memberList) {
                    ChooseUtil.getInstance().removeCallBack(this);
                    if(memberList!= null && memberList.size()!=0){
                        StringBuilder sb = new StringBuilder();
                        for(ChatGroupMember member:memberList){
                            sb.append(member.memberID).append(",");
                        }
                        // The trailing comma is cut off. The list is non-empty here, so the
                        // builder always ends in a comma.
                        String members = sb.toString().substring(0,sb.length()-1);
                        Log.debug(TAG, "members >> " + members);
                        WaittingDialog.initWaittingDialog(context, "");
                        RtcModule.getInstance().startMultiConversation(0 ,members, RtcRoom.ROOM_MEDIA_TYPE.VIDEO.value());
                    }
                }

            });
        }else {
            // Without RTC, the KK-MEETING app, if installed, is loaded at its enter URL with
            // "?type=create" appended.
            App app = AppModule.getInstance().getAppByCode("KK-MEETING");
            if (app != null){
                Was.getInstance().loadApp(app.getAppId(), app.getEnterUrl() + "?type=create");
            }

        }

    }

    @Override
    public void shareURL(String url) {
        // Opens the URL inside the default web app.
        Was.getInstance().loadApp(AppModule.getInstance().getDefaultAppID(), url);
    }



    @Override
    public void browserFile() {
        Intent intent = new Intent(context, FileManageEntryActivity.class);
        // The file manager is opened in FILE_BROWSER mode, passed as the enum's ordinal.
        intent.putExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER.ordinal());
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.debug(TAG , "onActivityResult ("+requestCode+","+resultCode +")");
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_QR) {//二维码
            QRCodeResultManager.getQRCodeResult(this, data.getStringExtra("code"), handler);
        }
        // 扫一扫登录
        else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_SCAN_LOGIN){
            // A successful scan-login result opens the QR scanner again through scanQR, so its
            // camera permission check runs again.
            scanQR();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void sessionManage() {
        Intent intent = new Intent(this, SessionManageActivity.class);
        startActivity(intent);
    }





    @Override
    public void showShadowLayer() {

    }

    @Override
    public void hideShadowLayer() {


    }

    public boolean isToDoItem(ChatSession session) {
        App app = AppModule.getInstance().getApp(""+session.typeId);
        if (app != null && App.AppMode.TODO_LIST == app.getAppMode()) {
            return true;
        }else if (app != null && App.AppMode.NO_TODO == app.getAppMode()) {
            App app_temp = AppModule.getInstance().getAppByReciver(app.getAppCode());
            if (app_temp != null && App.AppMode.TODO_LIST == app_temp.getAppMode()) {
                return true;
            }
        }
        return false;
    }

    private void initH5Data() {
        // Guests get one H5PageFragment with an empty id, loading the kk_config_guest_h5_page URL.
        // moduleMap stays empty, so no tabs or tab switching exist in this mode.
        String url = ConfigManager.getInstance().getGlobalConfig("kk_config_guest_h5_page");
        tabStr = FunctionPluginModule.getInstance().getTabString();
        android.app.FragmentTransaction transation = fragmentManager.beginTransaction();
        BaseFragment fragment = new H5PageFragment();
        // The fragment is added directly to the container, not through moduleMap or moduleLoadMap,
        // so checkPageConfig does not remove it.
        fragment.setId("");
        fragment.appCode = "";
        fragment.startUrl = url;
        transation.add(com.jrmf360.rplib.R.id.ImageView01, fragment);
        transation.show(fragment);

        transation.commitAllowingStateLoss();
    }

    @Override
    protected void addRefreshStrategy() {

    }
}
