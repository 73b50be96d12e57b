package com.lorretec.eweixin.portalUIPad.main;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.ObjectHolder;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.log.Log;
import com.lorretec.common.statusbar.StatusBarUtils;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.plugin.barcode.CaptureActivity;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.DebugTool;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.external.CallingAction;
import com.lorretec.eweixin.portal.external.ExternalCallingModule;
import com.lorretec.eweixin.portal.funcplugin.FunctionPlugin;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginConfig;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.chat.PhoneMeetingView;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.publicservice.AddPublicServActivity;
import com.lorretec.eweixin.portalUI.publicservice.FollowPublicServActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.base.BaseFragment;
import com.lorretec.eweixin.portalUIPad.base.MainUIController;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.contacts.PadSelectContactDialog;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine.MinePadTabFragment;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.utils.PadCustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the MainUIController for every tab fragment and as the click listener for every tab
 * button built by buildTab.
 */
public class PadKKMainActivity extends EWeixinManagedActivity
        implements MainUIController , View.OnClickListener {

    /**
     * Pseudo tab id that is not in moduleList; selectCurrentTab handles it apart from the others,
     * using myPageFragment instead of a moduleMap entry.
     */
    private static final String MY_PAGE_FRAGMENT = "my_page";
    protected static final int MAX_CONTENT = 50;
    /**
     * Registered in childOnCreate with the KK_BC_SECURE permission for configuration, external
     * calling and table update actions, and unregistered in onDestroy.
     */
    BroadcastReceiver receiver;
    /**
     * Registered with the same permission for department sync and contact icon changes; its
     * handlers refresh the side bar avatars or check whether the first sync has finished.
     */
    BroadcastReceiver contactInfoReceiver;
    /**
     * Registered through LocalBroadcastManager, so it only receives broadcasts sent inside this
     * process.
     */
    BroadcastReceiver sessionInfoReceiver;
    public LinearLayout mainContainer;
    ImageView personIcon;
    ImageView personIconBack;
    ImageView plusIcon;
    ImageView fullScreenButton;
    LinearLayout leftContainer;
    LinearLayout tabContainer;
    LinearLayout container;
    LinearLayout loadingFrame;
    RelativeLayout tabFrame;
    private TextView stateBar;
    /**
     * Plugin list from FunctionPluginModule, assigned in initData; setTabIcon iterates it, so it
     * must be assigned before any tab is selected.
     */
    ArrayList<FunctionPlugin> moduleList;
    /**
     * Set by sendShareUrl just before URLTask starts; the task reads it on its background thread,
     * so a second share started before the first finishes replaces the list.
     */
    List<ChatGroupMember> mMemberList;
    /**
     * Per plugin id, false once initData has created the fragment and true once selectCurrentTab
     * has added it to the container.
     */
    Map<String, Boolean> moduleLoadMap = new HashMap<String, Boolean>();
    FragmentManager fragmentManager = null;
    Context context = null;
    /**
     * Filled by buildTab; initData and selectCurrentTab read a plugin's appCode and startUrl from
     * here, so an id must pass through buildTab before its fragment is configured.
     */
    Map<String, FunctionPlugin> moduleInfoMap = new HashMap<String, FunctionPlugin>();
    /**
     * Fragment per plugin id; doHide hides every entry, and onKeyDown forwards the back key to the
     * entry for currentId.
     */
    Map<String, BaseFragment> moduleMap = new HashMap<String, BaseFragment>();
    /**
     * Tab button per plugin id, read by setTabIcon, showRedIcon and showNumberIcon; ids without a
     * tab are ignored by the badge methods.
     */
    Map<String, RelativeLayout> tabViewMap = new HashMap<String, RelativeLayout>();
    /**
     * Whether myPageFragment has been added to the container; checkPageConfig resets it after
     * removing the fragment so the next selection adds it again.
     */
    boolean myPageFragmentInitFlag = false;
    /**
     * Id of the visible tab; the empty string means none has been selected yet, and the skin
     * refresh then falls back to the message tab.
     */
    String currentId = "";
    BaseFragment myPageFragment;
    /**
     * Makes the first hideLoadingView call hide the frame at once, while later calls fade it out.
     */
    boolean firstLoad = true;
    /**
     * Progress dialog for the first data sync and for URL sharing; checkSyncFinish hides it once
     * PortalInitor is no longer syncing.
     */
    PadCustomProgressDialog pb = null;
    /**
     * Progress dialog for database table upgrades, driven by the dynamic table update broadcast
     * and by the upgrader state checked on window focus.
     */
    PadCustomProgressDialog db_processBar = null;
    /**
     * Web user agent obtained in childOnCreate and passed to getUrlInfo when a shared URL is
     * turned into a card.
     */
    private String mStrUA = "";
    boolean userFirstLogin = false;
    /**
     * Snapshot of the tab configuration string taken in initData; checkPageConfig compares the
     * module's current configuration with it to decide whether to rebuild.
     */
    String tabStr = "";
    /**
     * 二维码扫描flag
     */
    private static final int REQUEST_QR = 12346;

    /**
     * 分享消息发送完成
     */
    private static final int END_DIALOG = 10001;
    /**
     * Message arg1 carries the create result code and obj carries the holder value that the
     * handler casts to ChatGroup.
     */
    private static final int HANDLE_EVENT_CREATE_DISCUSS = 10002;

    /**
     * 单个服务号同步完成，进行显示
     */
    private static final int HANDLE_EVENT_SYNC_SINGLE_PUBLIC_SRV_FINISH = 10003;
    private static final int REQUEST_MASK = 12345;
    private static final int HANDLE_MASK = 10000;

    /**
     * 更新皮肤的时候使用
     */
    public static final int HANDLE_EVENT_UPDATE_MARKET_UI = 10004;

    /**
     * Serves sessionInfoReceiver and udateMarketReceiver; the other two receivers use the
     * permission-guarded registerReceiver instead.
     */
    LocalBroadcastManager localBroadcastManager;
    /**
     * On a market download broadcast it queues HANDLE_EVENT_UPDATE_MARKET_UI two seconds later,
     * with the save path placed in msg.obj.
     */
    private BroadcastReceiver udateMarketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //皮肤更新
            if ("kk.send_market_download_over".equals(intent.getAction())) {
                Message msg = handler.obtainMessage();
                msg.what = HANDLE_EVENT_UPDATE_MARKET_UI;
                msg.obj = intent.getStringExtra("kk.local.save.path");
                /**
                 * 延迟更新从市场返回的界面
                 */
                handler.sendMessageDelayed(msg, 2000);
            }
        }
    };

    /**
     * A Handler built without a Looper argument binds to the thread that creates the activity,
     * here the main thread, so worker threads and timer tasks post to it to touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sent by the sender thread in URLTask after every queued message has been tried,
            // whatever their result codes.
            if (msg.what == END_DIALOG) {//分享消息发送完成
                WaittingDialog.endWaittingDialog();
                CustemToast.showToast(PadKKMainActivity.this, getResources().getString(R.string.m01_str_chat_send_finish));
            } else if (msg.what == HANDLE_EVENT_CREATE_DISCUSS) {//创建讨论组
                WaittingDialog.endWaittingDialog();
                int retCode = msg.arg1;
                ChatGroup chatGroup = (ChatGroup) msg.obj;
                Log.info("ChatModule", "retCode : " + retCode);
                // Code 0 means the discussion was created; a Discuss session is started for the
                // new group id and opened in the chat screen.
                if (retCode == 0) {
                    ChatSession chatSession = ChatModule.getInstance().startChatSession(EMessageSessionType.Discuss, chatGroup.id, chatGroup
                            .name, false);
                    Intent i = new Intent(context, KKChatMessageActivity.class);
                    i.putExtra("sessionID", chatSession.localSessionId);
                    startActivity(i);
                } else {
                    // Code 323 gets the member limit message; any other non-zero code gets the
                    // generic failure text with the code appended, for example "... retCode :
                    // 500".
                    if (retCode == 323) {
                        CustemToast.showToast(context, getResources().getString(R.string
                                .m01_str_chat_discuss_group_member_over));
                    } else {
                        CustemToast.showToast(context, getResources().getString(R.string
                                .m01_str_chat_creat_discuss_group_error) + " retCode : " + retCode);
                    }
                }
            } else if (msg.what == HANDLE_EVENT_SYNC_SINGLE_PUBLIC_SRV_FINISH) {//单个服务号同步完成，进行显示
                WaittingDialog.endWaittingDialog();
                int retCode = msg.arg1;
                int srvID = msg.arg2;
                // arg2 carries the service id; on success the service is looked up again locally,
                // since the sync was started because it was missing.
                if (retCode == 0) {
                    PublicSrv publicSrv = PublicServiceModule.getInstance().getPublicSrv(srvID);
                    // A successful sync that still leaves no local entry reports the id and stops,
                    // without opening the follow screen.
                    if (publicSrv == null) {
                        CustemToast.showToast(context, getResources().getString(R.string.m01_str_no_search_public_service) + " id : " +
                                srvID);
                        return;
                    }
                    // Uses the same extras as the direct path in onActivityResult, so
                    // FollowPublicServActivity sees one shape from both routes.
                    Intent intent = new Intent(context, FollowPublicServActivity.class);
                    intent.putExtra("FOLLOWORNOT", PublicServiceModule.getInstance().isFollowedPublicSrv(srvID));
                    intent.putExtra("NAME", publicSrv.name);
                    intent.putExtra("DESCS", publicSrv.descs);
                    intent.putExtra("SID", srvID);

                    startActivity(intent);
                } else {
                    CustemToast.showToast(context, getResources().getString(R.string.m01_str_get_public_service_fail) + " retCode : " +
                            retCode);
                }
            } else if (msg.what == HANDLE_EVENT_UPDATE_MARKET_UI) {
                /**
                 * 切换底部标签的皮肤
                 */
                if ("".equals(currentId)) {
                    setTabIcon("tab_mobile_message");
                } else {
                    setTabIcon(currentId);
                }

                // Only fragments already added get the new skin; the workspace tab takes a wall
                // background and every other tab a title background.
                Iterator iter = moduleMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    BaseFragment v = (BaseFragment) entry.getValue();
                    if (v.isAdded()) {
                        if (entry.getKey().equals("tab_mobile_workspace")) {
                            v.setWorkSpaceWallBg();
                        } else {
                            v.setTitleBg();
                        }

                    } else {
                        Log.debug(TAG, "entry.getValue().is not Added()");
                    }

                }
            }
        }
    };
    public static final String TAG = "PadKKMainActivity";

    /**
     * Reached from the department sync broadcast, the session sync broadcast and a timer five
     * seconds after creation; whichever runs first after syncing stops hides pb, and later calls
     * hide it again, with any exception only logged.
     */
    void checkSyncFinish() {
        Log.error(TAG, "checkSyncFinish");
        Log.error(TAG, "isSyncingData >> " +
                PortalInitor.getInstance().isSyncingData());
        if (!PortalInitor.getInstance().isSyncingData()) {
            try {
                Log.debug("ZHD", "隐藏初次同步进度条");
                pb.hide();
            } catch (Exception e) {
                Log.error(TAG, "", e);
            }
        }
    }

    /**
     * Delegates to the platform only; no layout is rebuilt when the configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Needs context set first, because status bar height and screen size are read from it, and
     * must run before initData, since buildTab fills tabContainer and selectCurrentTab shows
     * loadingFrame.
     */
    private void initUI() {
        setContentView(R.layout.pad_m01_main_activity);
        stateBar = (TextView) findViewById(R.id.state_bar_divider);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stateBar.getLayoutParams();
        // Makes the divider as tall as the status bar so the content starts below it.
        layoutParams.height = AndroidUtil.getStatusBarHeight(context);
        stateBar.setLayoutParams(layoutParams);
        stateBar.setBackgroundColor(getColor(com.jrmf360.rplib.R.dimen.text_size_14));
        // Uses the platform FragmentManager to match the android.app.FragmentTransaction that
        // every tab switch uses.
        this.fragmentManager = this.getFragmentManager();
        mainContainer = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.pad_tv_content);
        personIcon = (ImageView) findViewById(com.jrmf360.rplib.R.id.ablum_icon_line);
        plusIcon = (ImageView) findViewById(com.jrmf360.rplib.R.id.image_info2);
        fullScreenButton = (ImageView) findViewById(com.jrmf360.rplib.R.id.main);
        leftContainer = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.ll_attachment);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        container = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.ImageView01);
        loadingFrame = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.menu3);
        // Stays visible until a fragment calls hideLoadingView through the controller interface.
        loadingFrame.setVisibility(View.VISIBLE);
        personIconBack = (ImageView) findViewById(com.jrmf360.rplib.R.id.ablum_pho_icon);
        // Requires a logged-in current user; both the side bar avatar and the back avatar show the
        // same bitmap.
        User user = UserManager.getInstance().getCurrUser();
        personIcon.setImageBitmap(ContactModule.getInstance().getPersonIcon(user.getUserId(),
                user.getUserRealName()));
        personIconBack.setImageBitmap(ContactModule.getInstance().getPersonIcon(user.getUserId(),
                user.getUserRealName()));
        pb = new PadCustomProgressDialog(this);
        // The pop dialog size is half the screen width by three quarters of the real height, with
        // integer division first: width 2000 and height 1202 give 1000 by 300 * 3 = 900.
        int height = AndroidUtil.getRealScreenHeight(context);
        int width = AndroidUtil.getScreenWidth(context);
        /**
         * 初始化弹出框中的具体形状
         */
        PopDialogManager.getInstance().init(PadKKMainActivity.this)
                .setDailogLayout(PopDialogManager.Alignment.CENTER ,width / 2 ,height / 4 * 3);
        // 判断是否为离线自动登录
        Intent i = this.getIntent();
        // The extra is read under the key exactly as spelled here, and false is used when it is
        // absent.
        boolean offline_login = i.getBooleanExtra("offline_logine", false);
        if (offline_login) {
            //发送用户长时间无操作广播
            TimerDetectedModule.getInstance().setisAutoOfflineLoginFlag(true);
            BroadcastSender.getInstance().sendUserLongTimeNoActionBC();
        }
    }

    /**
     * 设置皮肤之后的标签与标题栏
     */
    private void initMarketSkinUI() {
        //底部标签的皮肤
        if ("".equals(currentId)) {
            setTabIcon("tab_mobile_message");
        } else {
            setTabIcon(currentId);
        }

        //标题栏的皮肤
        Iterator iter = moduleMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            BaseFragment v = (BaseFragment) entry.getValue();
            v.setTitleBg();
        }
    }

    /**
     * Called from childOnCreate and from checkPageConfig after everything is cleared. buildTab
     * must run before the loop, because it fills moduleInfoMap and tabViewMap, which the loop and
     * setTabIcon read. Every plugin fragment is created here but none is added; selectCurrentTab
     * adds one only when it is first shown.
     */
    private void initData() {
        FunctionPluginModule module = FunctionPluginModule.getInstance();
        moduleInfoMap.clear();
        moduleLoadMap.clear();
        moduleList = module.getFunctionPlugins();
        tabStr = module.getTabString();
        buildTab();
        for (FunctionPlugin item : moduleList) {
            // The module returns a plain object for the id, which is cast to BaseFragment, so
            // every plugin class must extend it.
            BaseFragment baseFragment = (BaseFragment) FunctionPluginModule.getInstance().newInstance(item.id);
            baseFragment.setId(item.id);
            moduleMap.put(item.id, baseFragment);
            // Marks the fragment as created but not yet in the container, so the first selection
            // adds it exactly once.
            moduleLoadMap.put(item.id, false);
            FunctionPlugin info = moduleInfoMap.get(item.id);
            baseFragment.setData(info);
            baseFragment.appCode = info.appCode;
            baseFragment.startUrl = info.startUrl;
            // Hands the activity to the fragment as its controller before the fragment is
            // attached.
            baseFragment.onInstanceCreate(this);
        }
        // The my page fragment is kept apart from moduleMap, so doHide and checkPageConfig handle
        // it separately.
        myPageFragment = new MinePadTabFragment();
        FunctionPlugin item = module.getMyPageFunctionPlugin();
        myPageFragment.setId(item.id);
        myPageFragment.setData(item);
        myPageFragment.onInstanceCreate(this);
        // Selecting the first page adds and shows its fragment; checkPageConfig resets currentId
        // beforehand so this call is not skipped as a repeat.
        selectCurrentTab(module.getFirstPage());
    }

    /**
     * The avatar opens my page, the back avatar brings the side bar back, and the full screen
     * button slides the bar away; the plus icon is hidden but keeps its listener.
     */
    void initListener() {
        personIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCurrentTab(MY_PAGE_FRAGMENT);
            }
        });
        personIconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTabBar();
            }
        });
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTabBar();
            }
        });
        plusIcon.setVisibility(View.INVISIBLE);
        plusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-initialises the pop dialog manager with this context, then pushes the contact
                // picker dialog onto it.
                PopDialogManager.getInstance().init(context).push(new PadSelectContactDialog(context));
            }
        });
    }

    /**
     * The back key goes to the visible fragment first; if the fragment does not consume it, the
     * task is sent to the background rather than finished, and the fragment's answer is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs on every back key press, before the fragment decides.
            DebugTool.copyDBFile();
            if (moduleMap != null && moduleMap.get(currentId) != null) {
                boolean handle = moduleMap.get(currentId).handleKeyBackEvent();
                if (!handle) {
                    moveTaskToBack(true);
                }
                return handle;
            } else {
                moveTaskToBack(true);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the tab with the given id in the shared container after hiding all others, adding its
     * fragment on first use.
     */
    void selectCurrentTab(String id) {
        // Selecting the visible tab again does nothing; callers that need a forced refresh clear
        // currentId first, as checkPageConfig does.
        if (id.equals(currentId)) {
            return;
        }
        // My page is added once, tracked by myPageFragmentInitFlag, and currentId is set only
        // after the commit.
        if (id.equals(MY_PAGE_FRAGMENT)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // This id matches no plugin, so setTabIcon shows every tab as unselected while my page
            // is open.
            setTabIcon(id);
            doHide(transaction);
            if (!myPageFragmentInitFlag) {
                myPageFragmentInitFlag = true;
                transaction.add(com.jrmf360.rplib.R.id.ImageView01, myPageFragment);
            }
            transaction.show(myPageFragment);
            // commitAllowingStateLoss lets the switch commit even after the activity state has
            // been saved, at the cost of the change possibly being lost on restore.
            transaction.commitAllowingStateLoss();
            currentId = id;
            return;
        }
        // For plugin tabs currentId changes before the transaction, so onKeyDown already targets
        // the new fragment.
        currentId = id;
        setTabIcon(id);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        doHide(transaction);
        BaseFragment fragment = moduleMap.get(id);
        // An id with no fragment, such as one added after initData, is created here with the
        // loading frame shown; its info must already be in moduleInfoMap or the appCode read
        // fails.
        if (fragment == null) {
            loadingFrame.setVisibility(View.VISIBLE);
            fragment = (BaseFragment) FunctionPluginModule.getInstance().newInstance(id);
            fragment.setId(id);
            transaction.add(com.jrmf360.rplib.R.id.ImageView01, fragment);
            moduleMap.put(id, fragment);
            FunctionPlugin info = moduleInfoMap.get(id);
            fragment.setData(info);
            fragment.appCode = info.appCode;
            fragment.startUrl = info.startUrl;
        }
        // The stored Boolean is unboxed, so the id must have an entry, which initData or an
        // earlier selection provides.
        if (!moduleLoadMap.get(id)) {
            moduleLoadMap.put(id, true);
            transaction.add(com.jrmf360.rplib.R.id.ImageView01, fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each tab gets the app colour and its selected icon when its id matches, and gray with its
     * normal icon otherwise; every plugin in moduleList needs a tabViewMap entry, which buildTab
     * provides.
     */
    void setTabIcon(String id) {
        for (FunctionPlugin info : moduleList) {
            boolean isSelected = id.equals(info.id);
            RelativeLayout tabButton = tabViewMap.get(info.id);
            ImageView imageView = (ImageView) tabButton.findViewById(R.id.tab_image);
            TextView indexText = (TextView) tabButton.findViewById(R.id.tab_name);
            indexText.setTextColor(isSelected ? getResources().getColor(R.color.main_app_color) : Color.GRAY);
            FunctionPluginConfig config = info.configObj;
            imageView.setBackgroundResource(isSelected ? config.selected_icon_res : config.normal_icon_res);
        }
    }

    /**
     * Hides every plugin fragment and my page in the given transaction, whether or not they were
     * added, leaving the caller to show exactly one.
     */
    void doHide(FragmentTransaction transaction) {
        Iterator iter = moduleMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            BaseFragment v = (BaseFragment) entry.getValue();
            transaction.hide(v);
        }
        transaction.hide(myPageFragment);
    }

    /**
     * An empty plugin list hides the tab column and returns before any tab or moduleInfoMap entry
     * is made. Each tab is inflated 60 dp high and centred, and every tab after the first gets a
     * 30 dp top margin.
     */
    void buildTab() {
        if (moduleList.size() == 0) {
            tabContainer.setVisibility(View.GONE);
            return;
        } else {
            tabContainer.setVisibility(View.VISIBLE);
        }
        int tabHeight = AndroidUtil.dip2px(context, 60);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, tabHeight);
        int index = 0;
        for (FunctionPlugin info : moduleList) {
            RelativeLayout tabButton = (RelativeLayout) View.inflate(this, R.layout.m01_kkpad_main_tab_item, null);
            layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
            if (index != 0) {
                layoutParam.topMargin = AndroidUtil.dip2px(context, 30);
            }
            tabButton.setLayoutParams(layoutParam);
            // The tag holds the plugin id, which onClick reads back to pick the tab.
            tabButton.setTag(info.id);
            TextView indexText = (TextView) tabButton.findViewById(R.id.tab_name);
            indexText.setText(this.getTabLabel(info));
            tabButton.setOnClickListener(this);
            // Both maps are filled together here, which is why initData must call buildTab before
            // reading moduleInfoMap.
            tabViewMap.put(info.id, tabButton);
            moduleInfoMap.put(info.id, info);
            tabContainer.addView(tabButton);

            ++index;
        }
    }

    /**
     * zh_cn and en have their own labels; any other language falls back to the Chinese label.
     */
    private String getTabLabel(FunctionPlugin pluginInfo) {
        LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
        String label;
        switch (language) {
            case zh_cn:
                label = pluginInfo.label_zh_CN;
                break;
            case en:
                label = pluginInfo.label_en;
                break;
            default:
                label = pluginInfo.label_zh_CN;
        }
        return label;
    }

    /**
     * Ids without a tab button are ignored; otherwise the red dot view is shown or set to GONE.
     */
    @Override
    public void showRedIcon(String id, boolean show) {
        RelativeLayout button = tabViewMap.get(id);
        if (button != null) {
            TextView redIcon = (TextView) button.findViewById(com.jrmf360.rplib.R.id.notification_more);
            if (show) {
                redIcon.setVisibility(View.VISIBLE);
            } else {
                redIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Zero hides the badge and any other number shows it; values above 99 read " 99+ ", so 120
     * gives " 99+ " and 5 gives "5", and the text is updated even while hidden.
     */
    @Override
    public void showNumberIcon(String id, int number) {
        RelativeLayout button = tabViewMap.get(id);
        if (button != null) {
            TextView redIcon = (TextView) button.findViewById(com.jrmf360.rplib.R.id.pic);
            if (number == 0) {
                redIcon.setVisibility(View.GONE);
            } else {
                redIcon.setVisibility(View.VISIBLE);
            }
            String text = "";
            if (number > 99) {
                text = " 99+ ";
            } else {
                text = number + "";
            }
            redIcon.setText(text);
        }
    }

    @Override
    public void showTitleBar() {
    }

    @Override
    public void hideTitleBar() {
    }

    /**
     * Fades the back avatar out over 200 ms, then slides leftContainer right by 15 px every 10 ms
     * until its left margin reaches 0. From -120 px that takes eight steps, after which the margin
     * is clamped to 0 and a full-screen-off broadcast is sent.
     */
    @Override
    public void showTabBar() {
        // Disabled for the fade so a second tap cannot start another animation and timer.
        personIconBack.setEnabled(false);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        animation.setRepeatCount(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                personIconBack.setVisibility(View.GONE);
                // The full screen button is enabled again only once the back avatar is gone and
                // the bar starts returning.
                fullScreenButton.setEnabled(true);
                // The timer runs on its own thread, so each tick posts to the main thread handler
                // before touching layout parameters.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) leftContainer.getLayoutParams();
                                // Any overshoot past 0 is clamped, and the timer stops itself from
                                // inside the posted runnable.
                                if (layoutParam.leftMargin >= 0) {
                                    layoutParam.leftMargin = 0;
                                    leftContainer.setLayoutParams(layoutParam);
                                    timer.cancel();
                                    EWeixinBroadcastSender.getInstance().sendPadFullScreenStateChangeBC(false);
                                    return;
                                }
                                layoutParam.leftMargin += 15;
                                leftContainer.setLayoutParams(layoutParam);
                            }
                        });
                    }
                };
                timer.schedule(task, 0, 10);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        personIconBack.startAnimation(animation);
    }

    /**
     * Slides leftContainer left by 15 px every 10 ms until the margin reaches the 60 dp side bar
     * width. At 80 px the margin goes 0, -15, ... -90, then the next tick sees 90 >= 80, clamps it
     * to -80, shows the back avatar with a 200 ms fade-in and broadcasts full screen on.
     */
    @Override
    public void hideTabBar() {
        // Disabled at once so repeated taps cannot start more timers; showTabBar enables it again.
        fullScreenButton.setEnabled(false);
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) leftContainer.getLayoutParams();
                        // The 60 dp distance matches getSideBarWidth and is recomputed on every
                        // tick.
                        int width = AndroidUtil.dip2px(context, 60);
                        if (Math.abs(layoutParam.leftMargin) >= width) {
                            layoutParam.leftMargin = -width;
                            leftContainer.setLayoutParams(layoutParam);
                            timer.cancel();
                            personIconBack.setVisibility(View.VISIBLE);
                            personIconBack.setEnabled(true);
                            AlphaAnimation animation = new AlphaAnimation(0, 1);
                            animation.setDuration(200);
                            personIconBack.startAnimation(animation);
                            EWeixinBroadcastSender.getInstance().sendPadFullScreenStateChangeBC(true);
                            return;
                        }
                        layoutParam.leftMargin -= 15;
                        leftContainer.setLayoutParams(layoutParam);
                    }
                });
            }
        };
        timer.schedule(task, 0, 10);

    }

    /**
     * Called by fragments once their content is ready; the first call hides the frame instantly,
     * and later calls fade it out over 200 ms and hide it when the fade ends.
     */
    @Override
    public void hideLoadingView() {
        if (firstLoad) {
            firstLoad = false;
            loadingFrame.setVisibility(View.GONE);
        } else {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            // With fill-after off the frame returns to full opacity after the fade, so it is
            // opaque the next time it is made visible.
            animation.setFillAfter(false);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    loadingFrame.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            loadingFrame.startAnimation(animation);
        }
    }

    /**
     * Tab button clicks arrive here with the plugin id from the view tag. An id without a fragment
     * shows the loading frame and selects after 300 ms, giving the frame time to appear before the
     * fragment is created.
     */
    @Override
    public void onClick(View v) {
        final String id = (String) v.getTag();
        if (!moduleMap.containsKey(id)) {
            loadingFrame.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectCurrentTab(id);
                }
            }, 300);
        } else {
            selectCurrentTab(id);
        }
    }

    /**
     * Turns a shared URL into one stored message per selected member in doInBackground, then sends
     * them from a separate thread. onPostExecute hides pb once the messages are created, not once
     * they are sent; END_DIALOG ends the waiting dialog after sending.
     */
    class URLTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            String title;
            // The first argument must be the URL, as passed by sendShareUrl.
            final String url = new String(strings[0]);
            MessageCardInfo cardInfo = ChatModule.getInstance().getUrlInfo(url, mStrUA);

            EContentType contentType;
            // A card with no title is sent as picture-and-text content built from the bare URL;
            // otherwise it becomes a URL card built from the fetched card info.
            if (cardInfo.title == null || "".equals(cardInfo.title)) {
                contentType = EContentType.PicText;
                title = ChatModule.getInstance().generateTextMsgJson(url);
            } else {
                contentType = EContentType.UrlCard;
                String cardStr = ChatModule.getInstance().generateCardMsgJson(cardInfo);
                title = cardStr;
            }

            final List<ChatSessionMessage> MSGList = new ArrayList<ChatSessionMessage>();
            ChatSessionMessage message = null;
            for (int i = 0; i < mMemberList.size(); i++) {
                ChatGroupMember member = mMemberList.get(i);
                // Member types other than person, group and discuss fall back to a
                // person-to-person session.
                EMessageSessionType sessionType = EMessageSessionType.P2P;
                if (member.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                    sessionType = EMessageSessionType.P2P;
                } else if (member.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
                    sessionType = EMessageSessionType.Group;
                } else if (member.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
                    sessionType = EMessageSessionType.Discuss;
                }
                // Starts the session before creating the message so the message has a session to
                // be stored under.
                ChatModule.getInstance().startChatSession(sessionType, member.memberID, member.name, false);
                message = ChatModule.getInstance().createMessage(sessionType, member.memberID, contentType,
                        title,
                        0);
                // Re-reads the stored message by its local session and message ids, and that copy
                // is what gets sent.
                message = ChatModule.getInstance().getMessageByLocaMsgIDX(message.localSessionId, message
                        .localMsgID);
                MSGList.add(message);
            }
            // Sending runs on its own thread, so doInBackground returns, and pb is hidden, before
            // any message has gone out.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < MSGList.size(); i++) {
                        ChatSessionMessage msg = MSGList.get(i);
                        int retCode = ChatModule.getInstance().sendChatMessage(msg);
                        // Code 611 tells the local group module that the user was removed from
                        // that group or discussion; other codes are not reported.
                        if (retCode == 611) {
                            hidegroupDetail(msg.receiverId, msg.messageSessionType);
                        }
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = END_DIALOG;
                    msg.obj = true;
                    handler.sendMessage(msg);
                }
            }).start();
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.show(getResources().getString(R.string.pad_m01_str_progress_loading));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pb.hide();
        }
    }

    /**
     * Starts the waiting dialog that END_DIALOG closes, and stores the members for URLTask.
     */
    private void sendShareUrl(List<ChatGroupMember> memberList, String url) {
        WaittingDialog.initWaittingDialog(this, getResources().getString(R.string.m02_str_chat_sendding));
        this.mMemberList = memberList;
        new URLTask().execute(url);
    }

    /**
     * Discuss sessions map to the DISCUSS group type and every other session type to GROUP.
     */
    private void hidegroupDetail(int gid, EMessageSessionType messageSessionType) {
        ChatGroup.ChatGroupType groupType = ChatGroup.ChatGroupType.GROUP;
        if (messageSessionType == EMessageSessionType.Discuss) {
            groupType = ChatGroup.ChatGroupType.DISCUSS;
        }
        ChatModule.getInstance().notifyUserKickOffChatGroup(gid, groupType);
    }

    /**
     * 接收其它app呼起本kk的处理
     */
    private void procellExteralCalling() {
        try {
            CallingAction action = ExternalCallingModule.getInstance().getCallingAction();
            if (action != null) {
                /**
                 * 回到前面
                 */
                ActivityManager.getInstance().backToSecond();
                if (action.cmdType == CallingAction.ACTION_TYPE.SHARE_URL) {
                    Map<String, Object> params = action.params;
                    if (params != null) {
                        final String callURL = (String) params.get("url");

                        ChooseUtil.getInstance().toChooseForward(PadKKMainActivity.this);
                        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
                            @Override
                            public void onChooseResult(List<ChatGroupMember> memberList) {
                                ChooseUtil.getInstance().removeCallBack(this);
                                if (memberList != null && memberList.size() != 0) {
                                    sendShareUrl(memberList, callURL);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    /**
     * One chosen member opens a person-to-person chat, unless that member is the current user, in
     * which case nothing happens. Two or more create a discussion on a worker thread, which
     * reports through HANDLE_EVENT_CREATE_DISCUSS.
     */
    @Override
    public void beginSession() {
        ChooseUtil.getInstance().choose((Activity) context, null, true, false);
        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
            @Override
            public void onChooseResult(final List<ChatGroupMember> memberList) {
                // The callback unregisters itself before acting, so one selection triggers it
                // once.
                ChooseUtil.getInstance().removeCallBack(this);
                if (memberList != null && memberList.size() != 0) {
                    if (memberList.size() == 1) {
                        ChatGroupMember chatGroupMember = memberList.get(0);
                        if (chatGroupMember.memberID == UserManager.getInstance().getCurrUserID()) {
                            return;
                        }
                        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType
                                .P2P, chatGroupMember.memberID, chatGroupMember.name, false);
                        Intent intent = new Intent(context, KKChatMessageActivity.class);
                        intent.putExtra("sessionID", session.localSessionId);
                        intent.putExtra("fromContact", true);
                        PadKKMainActivity.this.startActivity(intent);
                    } else {
                        WaittingDialog.initWaittingDialog(context, getResources().getString(R.string
                                .m01_str_chat_creat_discuss_group));
                        new Thread() {
                            @Override
                            public void run() {
                                ChatGroup group = new ChatGroup();
                                // holder and holder1 are the same object; its value after
                                // createChatGroup is what the handler receives as the group.
                                ObjectHolder holder = new ObjectHolder();
                                ObjectHolder holder1 = holder;
                                ChatGroup chatGroup = group;
                                chatGroup.createrID = UserManager.getInstance().getCurrUser().getUserId();
                                int repet = -1;
                                // Only the first entry for the current user is removed, then the
                                // user is appended once as ADMIN, changing the list the chooser
                                // returned.
                                for (int i = 0; i < memberList.size(); i++) {
                                    ChatGroupMember member1 = memberList.get(i);
                                    if (member1.memberID == UserManager.getInstance().getCurrUserID()) {
                                        repet = i;
                                        break;
                                    }
                                }
                                if (repet != -1) {
                                    memberList.remove(repet);
                                }
                                ChatGroupMember member1 = new ChatGroupMember();
                                member1.memberID = UserManager.getInstance().getCurrUser().getUserId();
                                member1.name = UserManager.getInstance().getCurrUser().getUserRealName();
                                member1.groupID = 0;
                                member1.role = ChatGroupMember.ChatGroupMemberRole.ADMIN;
                                member1.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                                memberList.add(member1);
                                StringBuffer memberName = new StringBuffer();
                                // The name joins the first one to three entries with commas and
                                // adds "..." beyond three. Picking A, B, C, D gives five entries
                                // with the user last, so "A,B,C..."; picking A and B gives
                                // "A,B,Me".
                                int size = memberList.size() > 2 ? 3 : memberList.size();
                                for (int i = 0; i < size; i++) {
                                    ChatGroupMember member = memberList.get(i);
                                    memberName.append(member.name);
                                    memberName.append(",");
                                }
                                String s = memberName.toString();
                                // Cuts off the comma appended after the last name; at least one
                                // name is always present because the user was appended.
                                s = s.substring(0, s.lastIndexOf(","));
                                chatGroup.name = memberList.size() > 3 ? s + "..." : s;
                                chatGroup.type = ChatGroup.ChatGroupType.DISCUSS;
                                chatGroup.createName = UserManager.getInstance().getCurrUser().getUserRealName();
                                int retCode = ChatGroupModule.getInstance().createChatGroup(chatGroup, memberList,
                                        holder1, 0);
                                Message msg = handler.obtainMessage();
                                msg.what = HANDLE_EVENT_CREATE_DISCUSS;
                                msg.arg1 = retCode;
                                msg.arg2 = 0;
                                msg.obj = holder.value;
                                handler.sendMessage(msg);
                            }
                        }.start();
                    }
                }
            }
        });
    }

    /**
     * Opens a person-to-person session with the user's own id, titled with the own PC string.
     */
    @Override
    public void beginOwnSession() {
        User user = UserManager.getInstance().getCurrUser();
        ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P,
                user.getUserId(), context.getResources().getString(R.string.m01_str_session_mypc), false);
        Intent intent = new Intent(context, KKChatMessageActivity.class);
        intent.putExtra("sessionID", session.localSessionId);
        intent.putExtra("fromContact", true);
        PadKKMainActivity.this.startActivity(intent);
    }

    /**
     * Asks for camera permission first; only when it is granted does the scanner open with
     * REQUEST_QR, and a refusal does nothing.
     */
    @Override
    public void scanQR() {
        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA,
                new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean granned) {
                        if (granned) {
                            Intent scanIntent = new Intent(context, CaptureActivity.class);
                            scanIntent.putExtra("fromPlugin", false);
                            scanIntent.putExtra("hintMsg", "");
                            PadKKMainActivity.this.startActivityForResult(scanIntent, REQUEST_QR);
                        }
                    }
                });
    }

    @Override
    public void addPublicService() {
        Intent intent = new Intent(context, AddPublicServActivity.class);
        startActivity(intent);
    }

    /**
     * Needs a non-empty phone meeting config, or a toast is shown and nothing opens. The list is
     * passed as a serializable extra, so the chooser must return an ArrayList for the cast to
     * succeed.
     */
    @Override
    public void multiVoiceChat() {
        ChooseUtil.getInstance().choose((Activity) context, null, true, false);
        ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
            @Override
            public void onChooseResult(List<ChatGroupMember> memberList) {
                ChooseUtil.getInstance().removeCallBack(this);
                if (memberList != null && memberList.size() != 0) {
                    if (TextUtils.isEmpty(UserSettingModule.getInstance().getPhoneMeetingConfig()
                    )) {
                        Toast.makeText(context, getResources().getString(R.string.m02_str_multiple_call_url_isnull),
                                Toast.LENGTH_SHORT).show();
                        Log.debug("PadKKMainActivity", "语音通话 url is null");
                        return;
                    }
                    Intent intent = new Intent(context, PhoneMeetingView.class);
                    intent.putExtra("peopleList", (ArrayList<ChatGroupMember>) memberList);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and requests other than REQUEST_QR, go
        // straight to super.
        if (resultCode == Activity.RESULT_OK) {
            // A URL result opens in the default app. Any other result is a two-character type
            // followed by a numeric id: "101234" opens person 1234 and "1156" opens public service
            // 56.
            switch (requestCode) {
                case REQUEST_QR:
                    String qrScanResult = data.getStringExtra("code");
                    Log.info(TAG, "二维码 code >> " + qrScanResult);
                    if (FaceModule.isUrl(qrScanResult)) {
                        // The URL is normalised and loaded into the default app; if there is no
                        // default app id the scan is dropped silently.
                        String qrUrl = FaceModule.fitWWW(qrScanResult);
                        String ProcessQRCodeAppID = AppModule.getInstance().getDefaultAppID();
                        if (ProcessQRCodeAppID != null && !ProcessQRCodeAppID.equals("")) {
                            Was.getInstance().loadApp(ProcessQRCodeAppID, qrUrl);
                        }
                        return;
                    } else if (qrScanResult == null || qrScanResult.equals("") || qrScanResult.length() < 2) {
                        Log.info(TAG, "无法被识别的二维码 >> " + qrScanResult);
                        CenterWindowTips tips = new CenterWindowTips(this);
                        tips.setContentStr(getResources().getString(R.string.m01_error_hint_qrcode_scan));
                        tips.show();
                        return;
                    } else {
                        String type;
                        String content;
                        // 跳过开头的BOM字符
                        if (qrScanResult.charAt(0) == '\ufeff') {
                            type = qrScanResult.substring(1, 3);
                            content = qrScanResult.substring(3);
                        } else {
                            type = qrScanResult.substring(0, 2);
                            content = qrScanResult.substring(2);
                        }

                        // The part after the type must parse as an int, so "10abc" shows the same
                        // tip and opens nothing.
                        int refreshID = 0;
                        try {
                            refreshID = Integer.parseInt(content);
                        } catch (Exception e) {
                            Log.error(TAG, "", e);
                            CenterWindowTips tips = new CenterWindowTips(this);
                            tips.setContentStr(getResources().getString(R.string.m01_error_hint_qrcode_scan));
                            tips.show();
                            return;
                        }

                        final int sid = refreshID;
                        if (type.equals("10")) {
                            Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                            intent.putExtra("userID", sid);
                            startActivity(intent);
                        } else if (type.equals("11")) {
                            PublicSrv publicSrv = PublicServiceModule.getInstance().getPublicSrv(sid);
                            // A service that is not stored locally is synced on a worker thread,
                            // and HANDLE_EVENT_SYNC_SINGLE_PUBLIC_SRV_FINISH opens it afterwards.
                            if (publicSrv == null) {
                                WaittingDialog.initWaittingDialog(context, getResources().getString(R.string
                                        .m01_str_search_public_service));
                                new Thread() {
                                    @Override
                                    public void run() {
                                        int retCode = PublicServiceModule.getInstance().syncPublicServeDetail(sid);
                                        Message msg = handler.obtainMessage();
                                        msg.what = HANDLE_EVENT_SYNC_SINGLE_PUBLIC_SRV_FINISH;
                                        msg.arg1 = retCode;
                                        msg.arg2 = sid;
                                        handler.sendMessage(msg);
                                    }
                                }.start();
                            } else {
                                Intent intent = new Intent(context, FollowPublicServActivity.class);
                                intent.putExtra("FOLLOWORNOT", PublicServiceModule.getInstance().isFollowedPublicSrv(sid));
                                intent.putExtra("NAME", publicSrv.name);
                                intent.putExtra("DESCS", publicSrv.descs);
                                intent.putExtra("SID", sid);
                                startActivity(intent);
                            }
                        } else {
                            Log.info(TAG, "无法被KK识别的二维码类型 type >> " + type);
                            CenterWindowTips tips = new CenterWindowTips(this);
                            tips.setContentStr(getResources().getString(R.string.m01_error_hint_qrcode_scan));
                            tips.show();
                            return;
                        }
                    }
            }
        }
        // Reached for cancelled results, for other request codes, and after a handled person or
        // public service scan; the URL and error paths return before it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 判断会话ID是否为待办点的ID
     */
    public boolean isToDoItem(ChatSession session) {
        App app = AppModule.getInstance().getApp("" + session.typeId);
        if (app != null && App.AppMode.TODO_LIST == app.getAppMode()) {
            return true;
        } else if (app != null && App.AppMode.NO_TODO == app.getAppMode()) {
            app = AppModule.getInstance().getAppByReciver(app.getAppCode());
            if (app != null && App.AppMode.TODO_LIST == app.getAppMode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the 60 dp distance that hideTabBar slides the side bar.
     */
    @Override
    public int getSideBarWidth() {
        return AndroidUtil.dip2px(this, 60);
    }

    /**
     * Returns null for every id; fragments are only reachable through this activity's own maps.
     */
    @Override
    public BaseFragment getFunctionPlugin(String id) {
        return null;
    }

    /**
     * Sets context before initUI, which reads it. The receivers are built and registered before
     * initData, so configuration broadcasts during setup are caught. The five second check hides
     * pb if no sync broadcast arrives, and pending external calls are handled last.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        this.context = this;
        initUI();
        StatusBarUtils.setStatusBarStyle(this, stateBar);
        mStrUA = ChatModule.getInstance().getWebUserAgent(this);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A touched session notification is accepted by the filter but handled by nothing
                // here.
                if (intent.getAction().equals("EWeixin.KK" + "" + ".session_notify_touched")) {

                } else if (intent.getAction().equals("EWeixin.KK.easyMI.refreshConfigFromServerSucc")) {
                    // Both server configuration refreshes rebuild the tabs only if the tab string
                    // has changed.
                    checkPageConfig();
                } else if (intent.getAction().equals("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc")) {
                    checkPageConfig();
                } else if (intent.getAction().equals("EWeixin.KK.external_calling")) {
                    procellExteralCalling();
                } else if (intent.getAction().equals("EWeixin.KK.eweixin.dynamictableupdate")) {
                    // State 1 shows the database progress dialog; any other value, including a
                    // missing extra read as 0, hides it.
                    int tableUpdate_state = intent.getIntExtra("EWeixin.KK.eweixin.dynamictableupdateState", 0);
                    Log.debug("PadKKMainActivity", "受到 " + "EXTRA_DYNAMIC_TABLE_STATE" + " 广播");
                    if (tableUpdate_state == 1) {
                        db_processBar.show(getResources().getString(R.string.pad_m01_str_progress_loading));
                    } else {
                        db_processBar.hide();
                    }
                }
            }
        };

        //联系人信息
        contactInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("EWeixin.KK.departmentSyncFinish")) {
                    Log.error(TAG, "onReceive ACTION_DEPARTMENT_SYNC_FINISH");
                    checkSyncFinish();
                } else if (intent.getAction().equals("EWeixin.KK.eweixin.contactorIconChange")) {
                    User user = UserManager.getInstance().getCurrUser();
                    personIcon.setImageBitmap(ContactModule.getInstance().getPersonIcon(user.getUserId(),
                            user.getUserRealName()));
                    personIconBack.setImageBitmap(ContactModule.getInstance().getPersonIcon(user.getUserId(),
                            user.getUserRealName()));
                }
            }
        };

        sessionInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("kk.session.sync.complete")) {
                    Log.error(TAG, "onReceive ACTION_SESSION_SYNC_COMPLETE");
                    checkSyncFinish();
                }
            }
        };

        // Created before the receiver that drives it is registered, so a table update broadcast
        // cannot reach a null dialog.
        db_processBar = new PadCustomProgressDialog(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK" + "" + ".session_notify_touched");
        filter.addAction("EWeixin.KK.easyMI.refreshConfigFromServerSucc");
        filter.addAction("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc");
        filter.addAction("EWeixin.KK.external_calling");
        filter.addAction("EWeixin.KK.eweixin.dynamictableupdate");
        // With a broadcast permission, Android delivers only broadcasts whose sender holds
        // Constants.KK_BC_SECURE.
        registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

        filter = new IntentFilter();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        /**
         * 接受此广播隐藏进度条
         */
        filter.addAction("kk.session.sync.complete");
        // The new version action is registered, but sessionInfoReceiver acts only on session sync
        // completion.
        filter.addAction("EWeixin.KK.easymi.clientNewVersion");
        localBroadcastManager.registerReceiver(sessionInfoReceiver, filter);

        //联系人信息广播
        filter = new IntentFilter();
        filter.addAction("EWeixin.KK.departmentSyncFinish");
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        registerReceiver(contactInfoReceiver, filter, Constants.KK_BC_SECURE, null);

        filter = new IntentFilter();
        filter.addAction("kk.send_market_download_over");
        localBroadcastManager.registerReceiver(udateMarketReceiver, filter);

        initData();
        initListener();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSyncFinish();
            }
        }, 5000);

        // Clears the shown flag before showToast, so a missing connection is reported once when
        // the screen is created.
        super.setIsShowToast(false);
        showToast();
        procellExteralCalling();
    }

    /**
     * Rebuilds only when the tab configuration differs from tabStr. Every fragment is removed and
     * every map and tab view cleared, and currentId is reset so that initData's first-page
     * selection is not skipped as a repeat.
     */
    private void checkPageConfig() {
        if (FunctionPluginModule.getInstance().isPageConfigChange(this.tabStr)) {
            tabViewMap.clear();
            this.moduleList.clear();
            this.moduleLoadMap.clear();
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            for (String id : this.moduleMap.keySet()) {
                BaseFragment plugin = this.moduleMap.get(id);
                transaction.remove(plugin);
            }
            this.moduleMap.clear();
            if (this.myPageFragment != null) {
                transaction.remove(this.myPageFragment);
            }
            this.myPageFragmentInitFlag = false;
            transaction.commitAllowingStateLoss();
            this.tabContainer.removeAllViews();
            this.currentId = "";
            this.initData();
        }
    }

    /**
     * Unregisters each of the four receivers registered in childOnCreate, checking for null first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.receiver != null) {
            this.unregisterReceiver(this.receiver);
        }
        if (this.contactInfoReceiver != null) {
            this.unregisterReceiver(this.contactInfoReceiver);
        }
        if (this.localBroadcastManager != null && sessionInfoReceiver != null) {
            this.localBroadcastManager.unregisterReceiver(sessionInfoReceiver);
        }
        if (this.localBroadcastManager != null) {
            this.localBroadcastManager.unregisterReceiver(udateMarketReceiver);
        }
    }

    /**
     * On every focus gain, a user with no contact data while sync runs gets the first sync
     * progress dialog; any exception there is swallowed. The database dialog is shown as well when
     * the upgrader reports state 1.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                userFirstLogin = ContactModule.getInstance().isNoData();
                if (userFirstLogin) {
                    userFirstLogin = false;
                    if (PortalInitor.getInstance().isSyncingData()) {
                        Log.debug("ZHD", "显示初次同步进度条");
                        /**
                         * 进度条显示
                         */
                        pb.show(getResources().getString(R.string.pad_m01_str_progress_loading));
                    }

                }
            } catch (Exception e) {

            }
            /**
             * 处理正在进行数据库相关的操作的进度条
             */
            if (PortalInitor.getInstance().dynamicTableUpgrader.getState() == 1) {
                db_processBar.show(getResources().getString(R.string.pad_m01_str_progress_loading));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.showToast();
    }

    /**
     * Sends the task to the background instead of finishing, so the main screen survives back
     * presses; the database file copy runs afterwards.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
        DebugTool.copyDBFile();
    }

	@Override
	protected void onPause() {
		// Clearing the flag on pause lets the next onResume show the no network toast again.
		super.onPause();
		super.setIsShowToast(false);
	}

	/**
	 * Shows the no network toast only when there is no connection and the base activity's flag
	 * says it has not been shown.
	 */
	private void showToast() {
		if (!NetworkUtil.CheckNetWork(this) && !super.getIsShowToast()) {
			CustemToast.showToast(this, getResources().getString(R.string.m01_net_state_no_connection));
		}
	}

	@Override
	public void showFullScreenMode(boolean fullScreen) {
		setFullScreenMode(fullScreen);
	}

	private void setFullScreenMode(boolean fullScreen) {
	}

	@Override
	public void createGroup() {

	}

	@Override
	public void showShadowLayer() {

	}

	@Override
	public void hideShadowLayer() {

	}

}
