/*
 * Hosts a web app's WebView inside the main process and acts as the container the Was engine
 * reports back to. An incoming intent is turned into a start request for Was; the engine then
 * calls the container methods here to attach the WebView, report page-load start, finish and
 * failure, push title and menu settings, and request SSL trust, VPN login, loading dialogs,
 * full-screen video and orientation. Callbacks can arrive from timer, binder or worker threads, so
 * most of them post a message to the single handler built in childOnCreate, and that handler makes
 * every view change on the UI thread. The share card fields, the progress counter and the
 * back-event flag are shared between those callbacks and the handler, so the order of posts
 * matters.
 */
package com.lorretec.eweixin.commonUI.was;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.ManagedActivity;
import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.statusbar.StatusBarUtils;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.aidl.OnCollectResultListener;
import com.lorretec.easymi.aidl.ShareCardMember;
import com.lorretec.easymi.aidl.ShareCardSessionMessage;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.location.AMapLocationManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.plugin.device.ScreenOrientationManager;
import com.lorretec.easymi.was.webruntime.JS2JavaProxy;
import com.lorretec.easymi.was.webruntime.SslErrorCallBack;
import com.lorretec.easymi.was.webruntime.StackWrapper;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasAppStack;
import com.lorretec.easymi.was.webruntime.WasWebviewContainer;
import com.lorretec.eweixin.commonUI.util.ChenJingET;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.language.LanguageContextWrapper;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.skin.SkinResManager;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portal.vpn.VPNRequestCallBack;
import com.lorretec.eweixin.portal.watermark.WaterMarkManager;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.utils.BottonMenuGridPopuwindow;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.CustomProgressDialog;
import com.lorretec.eweixin.portalUI.utils.CustomPwdEditText;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements both the engine's container callbacks and a single click listener; onClick tells its
 * views apart by identity, so any new clickable view registered with this listener needs its own
 * branch there.
 */
public class MainProcessAppActivity extends ManagedActivity implements WasWebviewContainer, OnClickListener {

    private static final String TAG = "WebRuntime";

    public static final String SKIN_TAB_TITLE = "skin_tab_title";

    private LinearLayout containerView;
    private RelativeLayout firstFrameRoot;
    private WebView webview;
    private FrameLayout fullVideoLayout;
    private View videoView;

    private TextView top_divider;//状态栏补充空间
    private LinearLayout titleLayout;//标题栏容器
    private LinearLayout navigator;//可隐藏标题栏容器
    private RelativeLayout title_content;
    private TextView backButton;//关闭按钮
    private TextView previousButton;//返回按钮
    private TextView pageLoadingTV;//标题
    private TextView mBtnMore;
    private TextView titleDivider;

    private ProgressBar mProgressBar;//进度条
    /**
     * Message codes for the handler built in childOnCreate. COLLECT_SUCC, COLLECT_FAIL and
     * KEY_BACK_EVENT_RESULT, declared further down, share the same what space, so every code must
     * stay distinct from all the others.
     */
    private static final int MSG_SET_TITLE_BG = 0;
    private static final int MSG_BEGIN_LOADING = 1;
    private static final int MSG_LOADING_FINISH = 2;
    private static final int MSG_LOADING_ERR = 3;
    private static final int MSG_CONTROL_MENU = 4;//根据H5配置动态更改标题栏
    private static final int MSG_PROGRESS_CONTROL = 5; //实现模拟进度条的功能
    private static final int END_DIALOG = 7;
    private static final int SHOW_SHARE_INFO = 8;
    private static final int SHARE_WX = 11;

    private RelativeLayout no_connection_hint;
    private TextView shareButton;
    private Button btnConfirm;
    private Button btnCancel;
    private CheckBox autoLogin;
    private EditText etIP;
    private EditText etPort;
    private EditText etName;
    private CustomPwdEditText etPWD;
    private TextView notTrust;//不信任
    private TextView trust;//信任
    private RelativeLayout sslErrorHint;//ssl错误提示
    private LinearLayout tipsLine;//错误提示第二行
    private TextView errorTips;//错误提示
    private TextView vpnHint;//hint

    private FrameLayout vpnSetting;//vpn设置
    private CustomProgressDialog loadingDialog;
    //收藏结果回调可能被多次触发，只处理第一次
    boolean isCollectResult = false;
    /**
     * Set on the UI thread in doBackAction and cleared when the KEY_BACK_EVENT_RESULT message is
     * handled. While it is true, further back presses are swallowed, so only one onBack event is
     * in flight at a time.
     */
    private volatile boolean backEventProcessing = false;
    private ArrayList<MenuBean> menuItemList;
    /**
     * Last orientation requested through setScreenOrientation: 1 is portrait, 2 is landscape,
     * anything else is auto. It is copied to orientationFlag before full-screen video starts, so
     * it can be restored afterwards.
     */
    private int currOrientation = 1;
    /**
     * Text for the loading dialog, stored by onLoadingUIShow and read later by showRun, so the
     * latest call's value is the one shown.
     */
    private String content;
    //加载对话框是否显示
    private boolean showFlag;

    RelativeLayout waterMarkLayer;
    //显示用来调用分享需要的内容
    private MessageCardInfo mShareCardInfo = new MessageCardInfo();

    private boolean oritationInitFlag = false;

    /**
     * Taken from the launching intent's changeTitle extra. When it is true, setTitle shows the
     * page's own title instead of the app name.
     */
    boolean changeTitle = false;

    /**
     * count, firstClick and lastClick hold the double-tap state for the title bar. isDoubleClick
     * updates them, and clear resets them after a hit.
     */
    private int count = 0;
    private long firstClick = 0;
    private long lastClick = 0;
    /**
     * Created on the main thread in childOnCreate, so it runs every posted message on the UI
     * thread. Worker threads, the timer and binder callbacks all route their view changes through
     * it.
     */
    Handler handler;
    /**
     * The daemon timer that drives the simulated progress bar. clearTimer cancels it and sets it
     * to null, and onPageLoadStarted creates a new one when it finds null.
     */
    private Timer timer;
    private Runnable runnable = null;
    /**
     * Progress tick counter. The timer thread raises it to at most 7, and clearTimer and
     * onPageLoadStarted reset it to 0.
     */
    private int mCount = 0;
    /**
     * Set to this activity in childOnCreate. Anonymous callbacks use it for resources, toasts and
     * dialogs.
     */
    private Context mContext = null;
    // 分享的目标成员
    private List<ShareCardMember> mShareCardMemberList = null;

    //需要获取的各个常量
    private static final String WEB_CONTENT = "content";
    /**
     * WEB_CONTENT, WEB_IMAGE and WEB_URL are the keys that the injected JavaScript passes to
     * saveWebViewArgs and that are later read back from JS2JavaProxy.map, so both sides must use
     * the same strings.
     */
    private static final String WEB_IMAGE = "image_url";
    private static final String WEB_URL   = "web_url";
    /**
     * Menu ids are stored in MenuBean.menuId by initMenuData and dispatched by the switch in the
     * menu's item listener. A popup position maps to an id only through the order of menuItemList.
     */
    private static final int MENU_SHARE_2MATE = 1001;
    private static final int MENU_OPEN_IE            = 1002;
    private static final int MENU_SHARE_WX           = 1003;
    private static final int MENU_SHARE_WX_TIMELINE  = 1004;
    private static final int MENU_COLLECT_WEB        = 1005;
    private static final int MENU_COPY_URL           = 1006;
    private static final int MENU_RELOAD             = 1007;
    private static final int MENU_SHARE_SYSTEM       = 1008;
    /**
     * Posted by the collect listener. Only the first result after each collect request reaches the
     * handler.
     */
    private static final int COLLECT_SUCC            = 9;
    private static final int COLLECT_FAIL            = 10;
    /**
     * Public code for the message that carries the result of the app's onBack event from the
     * worker thread back to the handler.
     */
    public static final int KEY_BACK_EVENT_RESULT       = 9999;

    /**
     * True while the SSL trust prompt waits for an answer. doBackAction ignores back presses until
     * trust or notTrust clears it.
     */
    private boolean sslerrorFlag = false;
    private IWXAPI wxApi;
    private String wxAppId;
    /**
     * An empty string means no page-supplied title, so setTitle derives one. A config title sets
     * it, and each new page load empties it again.
     */
    private String settedTitle ="";  //页面自己设置的title

    /**
     * Rebuilt and registered with Was on every page-load finish. onDestroy unregisters the
     * instance held at that moment.
     */
    private OnCollectResultListener.Stub mListener;

    /**
     * Turns a launch or new intent into a start request. The two app id extras, the url and an
     * optional args bundle are read, and every bundle value is cast to String, so a non-String
     * value throws ClassCastException. A missing bundle gives an empty map, and a missing stack
     * extra gives a null stack.
     */
    private void handleIntent(Intent intent){
        String sourceAppId = intent.getStringExtra("appID");
        String url = intent.getStringExtra("url");
        String appID = intent.getStringExtra("sourceAppId");
        Map<String ,String> argsMap = new HashMap<String, String>();
        Bundle args = intent.getBundleExtra("args");

        if(null != args){
            for(String key : args.keySet()){
                argsMap.put(key , (String)args.get(key));
            }
        }

        StackWrapper stackwrapper = (StackWrapper) intent.getSerializableExtra("stack");
        WasAppStack stack = stackwrapper != null ? stackwrapper.getStack() : null;
        startApp(appID,sourceAppId, url,  argsMap , stack);
    }

    /**
     * Hands the start request to Was together with this activity, which implements the container
     * callbacks the engine then reports through.
     */
    private void startApp(String appID, String sourceAppId, String url, Map<String, String> argsMap , WasAppStack stack){
        Was.getInstance().loadAppInMainProcessInternal(appID,sourceAppId,url,argsMap,this,stack);
    }

    @Override
    public void onClose(){
        // The activity closes only when Was says no app is left running in the main process.
        // Otherwise it stays open to show the remaining app.
        boolean hasAppInMainProcess  = Was.getInstance().hasRunningAppInMainProcess();
        Log.info("123","hasAppInMainProcess "+hasAppInMainProcess);
        if(!hasAppInMainProcess){//如果还有应用，保持当前界面，否则就直接关闭了
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the language manager's current locale, so resources resolve
        // in the app's chosen language and not only the system's.
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase, LanguageManager.getInstance().getCurrentLocale()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.info(TAG, "AppActivity.onResume(), TaskID:" + this.getTaskId());
        // The watermark layer is rebuilt from the manager on each resume, so a watermark that
        // changed while the activity was in the background shows up. The null check covers a
        // resume before the layer exists.
        if(waterMarkLayer!=null){
            waterMarkLayer.setBackgroundDrawable(WaterMarkManager.getInstance().getWaterMarkDrawable());//更新水印
        }
        ActivityManager.sendActivityEventBC(this,ActivityManager.ActivityEvent.RESUME);
        // Pairs with pause in onPause. The orientation manager is created in childOnCreate, which
        // runs before any resume.
        orientationManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager.sendActivityEventBC(this,ActivityManager.ActivityEvent.PAUSE);
        orientationManager.pause();

        // needCheckHijack is true only while the VPN login form is visible, so the hijack check
        // runs on pause only while credentials may be on screen. The handler is passed so the
        // check can report back through it.
        if(needCheckHijack){
            DeviceUtil.checkHijack(this, handler);
        }
    }

    /**
     * Values 1, 2 and 3 as handled in setScreenMode. MSG_SET_TITLE_BG uses a skin background image
     * only in mode 1 and falls back to colours otherwise.
     */
    private int currentScreenMode = 1;//当前显示模式,默认显示标题栏和状态栏

    /**
     * screenModeFlag and orientationFlag save the mode and orientation in force when full-screen
     * video starts, and setVideoFullScreen restores them when it ends.
     */
    private int screenModeFlag = 0;//全屏播放视频前的显示模式，退出全屏时恢复
    private int orientationFlag = 1;

    ScreenOrientationManager orientationManager;

    /**
     * Builds the UI and then starts the app, and the order matters. The orientation manager must
     * exist before onResume uses it, setContentView must run before any findViewById, and the
     * handler must be created before handleIntent, because engine callbacks triggered by starting
     * the app post to it.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        Log.debug("WebRuntime", "AppActivity.onCreate()");

        StatusBarUtils.setStatusBarStyleDefault(this);//状态栏设为默认样式

        orientationManager = new ScreenOrientationManager();
        orientationManager.init(this);

        Intent initIntent = this.getIntent();
        this.changeTitle = initIntent.getBooleanExtra("changeTitle", false);
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so web forms
        // stay visible above it.
        this.getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.was);
        ChenJingET.assistActivity(this);
        // The watermark is a full-size layer added straight to the decor view after
        // setContentView, so it is drawn over the whole window, title bar included.
        waterMarkLayer = new RelativeLayout(this);
        waterMarkLayer.setBackgroundDrawable(WaterMarkManager.getInstance().getWaterMarkDrawable());
        ((ViewGroup)getWindow().getDecorView()).addView(waterMarkLayer, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = this;
        fullVideoLayout = (FrameLayout)findViewById(com.jrmf360.rplib.R.id.iv_emoticon);
        rootContent = (FrameLayout)findViewById(com.jrmf360.rplib.R.id.c2);
        top_divider = (TextView)findViewById(R.id.top_divider);
        // Makes the spacer exactly as tall as the status bar, so the title bar begins below it
        // while the bar's colour still fills that area.
        if (top_divider != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)top_divider.getLayoutParams();
            layoutParams.height = AndroidUtil.getStatusBarHeight(mContext);
            top_divider.setLayoutParams(layoutParams);
        }

        //标题栏部分
        titleLayout = (LinearLayout)findViewById(R.id.title_layout);
        //标题栏部分内容
        firstFrameRoot = (RelativeLayout)findViewById(com.jrmf360.rplib.R.id.catalog);
        containerView = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.change_type);

        titleDivider = (TextView)findViewById(R.id.title_divider);

        navigator = (LinearLayout)findViewById(com.jrmf360.rplib.R.id.name_hint);
        navigator.setOnClickListener(this);
        // Every layout pass of the title bar recentres the title, so button visibility changes
        // such as the more button appearing also adjust the title position.
        navigator.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
                onTitleLayout();
            }
        });

        title_content = (RelativeLayout)findViewById(R.id.title_content);
        backButton = (TextView)findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        previousButton = (TextView)findViewById(com.jrmf360.rplib.R.id.help_name);
        previousButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // On the pad build, both title buttons size to their content instead of the fixed layout
        // size.
        if(com.lorretec.eweixin.util.DeviceUtil.isPadVersion()){
            previousButton.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            previousButton.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            backButton.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            backButton.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        mBtnMore = (TextView)findViewById(com.jrmf360.rplib.R.id.image_info2);
        mBtnMore.setOnClickListener(this);
        // The more button stays hidden until checkShareMenuButtonVisible runs at load finish.
        mBtnMore.setVisibility(View.GONE);
        pageLoadingTV = (TextView)findViewById(androidx.emoji.R.id.title);
        mProgressBar = (ProgressBar)findViewById(com.jrmf360.rplib.R.id.layout_exit);

        shareButton = (TextView)findViewById(androidx.emoji.R.id.icon);
        shareButton.setBackground(getResources().getDrawable(R.drawable.share));
        shareButton.setVisibility(View.GONE);
        // Does nothing when linkUrl contains a URL that getShareUrl recognises. An empty link or
        // text with no URL shows the share-url-missing toast.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mShareCardInfo.linkUrl)) {
                    if (isHttpUrl(mShareCardInfo.linkUrl))
                        return;
                }
                CustemToast.showToast(mContext,getResources().getString(R.string.str_was_share_url_null));
            }
        });

        no_connection_hint = (RelativeLayout)findViewById(com.jrmf360.rplib.R.id.layout_language);
        sslErrorHint = (RelativeLayout)findViewById(R.id.sslErrorHint);

        trust = (TextView)findViewById(R.id.trust);
        notTrust = (TextView)findViewById(com.jrmf360.rplib.R.id.person_bg);
        trust.setOnClickListener(this);
        notTrust.setOnClickListener(this);

        LinearLayout xxx = (LinearLayout) findViewById(R.id.xxx);
        // The container's background must be a GradientDrawable, or this cast throws. Setting the
        // colour on it repaints the VPN container background white.
        GradientDrawable myGrad = (GradientDrawable)xxx.getBackground();//此处直接取出drawable 强转型为GradientDrawable
        myGrad.setColor(Color.WHITE);
        loadingDialog = new CustomProgressDialog(this);
        initVPNLoginUI();
        // Handles every message code above, so UI work requested from other threads always runs on
        // the main looper.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The skin image is used only when it exists and the mode is 1. Otherwise, an end
                // colour id of -1 gives a solid title bar, and any other id gives a left-to-right
                // gradient from the base title colour to that end colour. The status bar style is
                // then reapplied to match the new background.
                if (msg.what == MSG_SET_TITLE_BG) {
                    Log.debug(TAG, "MSG_SET_TITLE_BG");
                    Drawable bgDraw = getDrawableResByPath(mContext,
                        SkinResManager.getInstance().getSkinResAbsolutePath(SKIN_TAB_TITLE));
                    if(null == bgDraw || currentScreenMode != 1){
                        int titleEventColorId = Res.getInstance().getColor("skin_titlebar_bg_color_end");
                        Log.debug(TAG, "endColor >> " + titleEventColorId);
                        if(titleEventColorId == -1){
                            titleLayout.setBackgroundColor(getResources().getColor(R.color.skin_titlebar_bg_color));
                        }else{
                            int colors[] = { getResources().getColor(R.color.skin_titlebar_bg_color) , getResources().getColor(titleEventColorId)};//分别为开始颜色和结束颜色
                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                            titleLayout.setBackground(gradientDrawable);
                        }
                    }else{//背景图
                        titleLayout.setBackground(bgDraw);
                    }

                    StatusBarUtils.setStatusBarStyle((Activity) MainProcessAppActivity.this.context, firstFrameRoot.getRootView());

                } else if (msg.what == MSG_BEGIN_LOADING) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else if (msg.what == MSG_LOADING_FINISH) {
                    mProgressBar.setVisibility(View.GONE);
                    clearTimer();
                    clearMessageCarInfo();
                    Object loadFinishObj = msg.obj;
                    WebView webView = (WebView)loadFinishObj;

                    syncShareCardInfo(webView);

                    checkShareMenuButtonVisible();
                    setTitle();//页面可能异步更新title，这里重新设置
                    // The keyboard layout fixer is created on the first load finish and kept for
                    // later loads.
                    if(null==keyBroadFixer) {
                        keyBroadFixer = ChenJingET.assistActivity(MainProcessAppActivity.this);
                    }

                } else if (msg.what == MSG_LOADING_ERR) {
                    // errMsg comes in obj and errCode in arg1, as posted by onPageLoadFailed.
                    String errMsg = (String)(msg.obj);
                    int errCode = msg.arg1;

                    mProgressBar.setVisibility(View.GONE);
                    clearTimer();
                    // An error with code -999 and message kk_download only stops the progress bar,
                    // leaving the title and the no-connection view unchanged.
                    if(errCode == -999 && "kk_download".equals(errMsg)){
                        return;
                    }
                    pageLoadingTV.setText(getResources().getString(R.string.str_was_load_content_fail) + "(" + errMsg + ")");
                    no_connection_hint.setVisibility(View.VISIBLE);
                } else if (msg.what == MSG_CONTROL_MENU) {
                    // 根据H5 配置 动态更改titleBar
                    Map<String, Object> confMap = (Map<String, Object>)msg.obj;
                    // screenMode takes precedence over the older isTitleBarVisible key, where true
                    // maps to mode 1 and false to mode 2. Each value must be an Integer or
                    // Boolean, or the cast throws.
                    if(confMap.containsKey("screenMode")){//新API
                        int screenMode = (Integer)confMap.get("screenMode");
                        setScreenMode(screenMode);
                    }else if(confMap.containsKey("isTitleBarVisible")){//旧API
                        boolean isVisible = (Boolean)confMap.get("isTitleBarVisible");
                        if(isVisible){
                            setScreenMode(1);
                        }else{
                            setScreenMode(2);
                        }
                    }

                    if(confMap.containsKey("title")){
                        String title = (String)confMap.get("title");
                        // settedTitle stays in effect until the next page load starts, so later
                        // calls, such as the one at load finish, keep showing it.
                        settedTitle = title;
                        setTitle();
                    }
                    if(confMap.containsKey("isMenuButtonVisible")){
                        boolean isMenuButtonVisible = (Boolean)confMap.get("isMenuButtonVisible");
                        // The app's menu-button choice persists across later page loads until
                        // another config message changes it.
                        appControlShowMenu = isMenuButtonVisible;
                        checkShareMenuButtonVisible();
                    }

                } else if (msg.what == MSG_PROGRESS_CONTROL) {
                    // Maps ticks to percent. Ticks 1 to 4 give 10 to 40, and ticks 5, 6 and 7 give
                    // 40, 50 and 60. For example, tick 6 gives (6 - 1) * 10 = 50. Because
                    // MyTimerTask stops raising mCount at 7, the bar holds at 60 until finish,
                    // error or confirm clears the timer.
                    if (mCount <= 4) {
                        mProgressBar.setProgress(mCount * 10);
                    } else if (mCount <= 7) {
                        mProgressBar.setProgress((mCount - 1) * 10);
                    } else {
                        clearTimer();
                    }
                } else if (msg.what == END_DIALOG) {
                    // Closes the waiting dialog after forwarding. The success toast appears only
                    // when the chat module's isManySpecialHint is set.
                    WaittingDialog.endWaittingDialog();
                    if (ChatModule.getInstance().isManySpecialHint) {
                        CustemToast.showToast(mContext,
                            MainProcessAppActivity.this.getResources().getString(R.string.m04_work_share_succ));
                    }

                } else if (msg.what == SHOW_SHARE_INFO) {
                    // 不做处理
                } else if (msg.what == SHARE_WX) {
                    // obj holds the thumbnail loaded off the main thread and arg1 the share type:
                    // 2 targets the timeline scene and any other value the chat session scene.
                    // wxApi and wxAppId are set only in initMenuData when the WX ability is on,
                    // which is also the only case that adds the menu items leading here.
                    Bitmap thumb = (Bitmap)msg.obj;
                    int type = msg.arg1;
                    final String url = mShareCardInfo.linkUrl;
                    String title = mShareCardInfo.title;
                    String desc = mShareCardInfo.summary;
                    int theScene=SendMessageToWX.Req.WXSceneSession;
                    switch (type) {
                        case 2:// 2表示分享到朋友圈
                            theScene=SendMessageToWX.Req.WXSceneTimeline;
                            break;
                        default:
                            break;
                    }
                    Log.debug(TAG,
                        "type" + type + " url >> " + url + "/n-- title >>" + title + "/n-- summary >>" + desc
                            + "/n-- imageUri >>");

                    // The result callback is registered before sendReq, so it is already waiting
                    // for the kk.sharetowx broadcast. A retCode of 0 is success, -2 is cancel and
                    // anything else is failure. A missing retCode extra defaults to 0 and reads as
                    // success.
                    PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null,
                        new PluginViewCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                                int retCode = intent.getIntExtra("retCode", 0);
                                Log.debug(TAG, "retCode - " + retCode);
                                String infoMessage = null;
                                switch (retCode) {// 分享的回调
                                    case 0:
                                        infoMessage = MainProcessAppActivity.this.getResources()
                                            .getString(R.string.m04_work_share_succ);
                                        break;
                                    case -2:
                                        infoMessage = MainProcessAppActivity.this.getResources()
                                            .getString(R.string.m04_work_share_can);
                                        break;
                                    default:
                                        infoMessage = MainProcessAppActivity.this.getResources()
                                            .getString(R.string.m04_work_share_failed);
                                        break;
                                }

                                new CenterTipDialog(mContext)
                                    .setTitleStr(
                                        mContext.getResources().getString(R.string.m01_str_common_tip_title))
                                    .singleButton(true).setMessage(infoMessage).show();
                            }
                        });
                    wxApi.registerApp(wxAppId);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage wxMsg = new WXMediaMessage(webpage);
                    wxMsg.title = title;
                    wxMsg.description = desc;
                    wxMsg.setThumbImage(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction id is prefixed with webpage and the current time in
                    // milliseconds, so each request carries its own id.
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = wxMsg;
                    req.scene = theScene;
                    wxApi.sendReq(req);
                } else if (msg.what == KEY_BACK_EVENT_RESULT) {//这个是系统点击返回键的处理结果
                    // obj is the value fireEvent returned for onBack. Only true leads to native
                    // handling below, and false leaves navigation to the web app.
                    boolean isForwardEvent = (Boolean)msg.obj;
                    backEventProcessing = false;
                    if(isForwardEvent){
                        if(null == webview){
                            return;
                        }
                        // With a previous history entry, its original URL decides the outcome: a
                        // matching URL exits the app and anything else steps back one entry. With
                        // no history to go back to, the app exits.
                        if (webview.canGoBackOrForward(-1)) {
                            WebBackForwardList backForwardList = webview.copyBackForwardList();
                            WebHistoryItem item = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex() - 1);
                            // A null history entry, even though canGoBackOrForward allowed the
                            // step, is treated like having nowhere to go back to.
                            if(null == item){
                                Was.getInstance().exitCurrentApp();
                                return;
                            }
                            String url = item.getOriginalUrl();
                            boolean match = false;

                            String loginMode = ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_mode");
                            // In login mode 2, going back to a page whose URL starts with the
                            // configured oauth auth URL exits the app instead.
                            if(null != loginMode && loginMode.equals("2")){//2为oauth方式登录
                                match = url.startsWith(ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url"));
                            }else{
                                // 配置项仍会读取，但实际使用下面固定的地址列表
                                ConfigManager.getInstance().getGlobalConfig("kk_config_forward_finish_urls", "");
                                String forwardFinishUrls = "http://eip.corp.example:8087/sys/addin/ssoMFunds.jsp;http://eip.corp.example:8087/sys/addin/ssoMNcc.jsp";
                                if (!TextUtils.isEmpty(forwardFinishUrls )) {

                                    // The list is split on semicolons, and going back to any URL
                                    // starting with one of the entries exits the app.
                                    String[] prefixes = forwardFinishUrls.split(";");
                                    for (String prefix : prefixes) {
                                        if (url.startsWith(prefix)) {
                                            match = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            //上一页匹配到这些地址时不再回退，直接退出应用
                            if(match ){
                                Was.getInstance().exitCurrentApp();
                            }else {
                                webview.goBackOrForward(-1);
                            }
                        }else {
                            Was.getInstance().exitCurrentApp();
                        }
                    }
                    backEventProcessing = false;
                }else if(msg.what == COLLECT_SUCC){
                    CustemToast.showToast(mContext,mContext.getResources().getString(R.string.m02_collect_succ));
                }else if(msg.what ==COLLECT_FAIL){
                    CustemToast.showToast(mContext,mContext.getResources().getString(R.string.m02_collect_fail));
                }
            }
        };

        timer = new Timer(true);
        MyTimerTask task = new MyTimerTask();
        timer.schedule(task, 0, 1000);

        handleIntent(initIntent);

    }
    /**
     * Guards against repeat taps while a refresh is pending.
     */
    boolean refreshing = false;
    /**
     * Does nothing without a network connection. With one, it hides the no-connection view and
     * reloads after a 3000 ms delay. Taps during that delay are ignored until the delayed task
     * clears refreshing.
     */
    public void refresh(View view) {
        if(refreshing){
            return;
        }
        if(NetworkUtil.CheckNetWork(MainProcessAppActivity.this)){
            refreshing = true;
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    if(null != webview){
                        no_connection_hint.setVisibility(View.GONE);
                        webview.reload();
                    }
                    refreshing = false;
                }
            }, 3000);
        }
    }
    /**
     * Title priority: a page-set title first, then the page's own title when changeTitle is set or
     * the real app id is 153 or 0, then the app's localised name, and finally an empty string when
     * the app is unknown. The page-title branches need webview to be set.
     */
    private void setTitle() {
        if (settedTitle.equals("")) {
            if (changeTitle) {
                pageLoadingTV.setText(webview.getTitle());
                Log.debug(TAG, "loadFinish AppActivity.pageLoadingTV.setText=" + webview.getTitle());
            } else {

                String appID = Was.getInstance().getCurrAppID();
                String rAppID = Was.getInstance().getRealAppId(appID);

                // 这两个应用直接显示网页标题
                if (rAppID != null
                    && (rAppID.equals("153") || rAppID.equals("0"))) {
                    pageLoadingTV.setText(webview.getTitle());
                } else {
                    App app = AppModule.getInstance().getApp(rAppID);
                    pageLoadingTV.setText(app == null ? "" : app.getAppName_i18n().value());
                }
            }
        }else{
            pageLoadingTV.setText(settedTitle);
        }
    }

    @Override
    public void setScreenMode(int screenMode) {
        currentScreenMode = screenMode;
        switch(screenMode){
            case 1://显示标题栏和状态栏
                isShowTitleBarAndStateBar(navigator,true,true);
                break;
            case 2://隐藏标题栏
                isShowTitleBarAndStateBar(navigator,false,true);
                break;
            case 3://隐藏标题栏和状态栏
                isShowTitleBarAndStateBar(navigator,false,false);
                break;
            default:
                break;
        }
    }

    /**
     * The outer title layout is hidden only when both the title bar and the status spacer are
     * hidden, which is mode 3. A background refresh is always posted, because the title background
     * depends on currentScreenMode.
     */
    private void isShowTitleBarAndStateBar(View navBar,boolean isVisiableTilteBar,boolean isVisiableStateBar){
        Log.debug(TAG, "showTitleBar >> " + isVisiableTilteBar + " ,showStateBar >> " + isVisiableStateBar);
        navBar.setVisibility(isVisiableTilteBar ? View.VISIBLE : View.GONE);
        titleDivider.setVisibility(isVisiableTilteBar ? View.VISIBLE : View.GONE);
        top_divider.setVisibility(isVisiableStateBar ? View.VISIBLE : View.GONE);
        titleLayout.setVisibility(isVisiableTilteBar || isVisiableStateBar ? View.VISIBLE : View.GONE);
        Message m = handler.obtainMessage();
        m.what = MSG_SET_TITLE_BG;
        handler.sendMessage(m);
    }

    /**
     * Centres the title on the screen, not inside the space left between the buttons. centerOffSet
     * is half the screen width minus half the title width. For example, a 1080 px screen and a 300
     * px title give 390; with 120 px of visible left-side children the margin becomes 390 - 120 =
     * 270, putting the title's left edge at 390.
     */
    private void onTitleLayout(){
        int navSize = navigator.getChildCount();//navigator容器中的子视图个数
        int centIndex = 0;//居中显示的子视图的索引
        //获取要居中的子视图的索引
        for(int i = 0;i<navSize ;i++){
            View view = navigator.getChildAt(i);
            if(view.getId() == R.id.title_content){
                centIndex = i;
                break;
            }
        }

        Log.debug(TAG,"onTitleLayout ");
        int leftWidth = 0;//navigator容器左边子视图的宽度总和
        for(int i = 0;i<centIndex;i++){
            View view = navigator.getChildAt(i);
            if(view==null){
                return;
            }
            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) view.getLayoutParams();
            //view跟可见的时候，才把该view的宽度计入到leftWidth中，否则不计入
            if(view.getVisibility() != View.GONE){
                leftWidth = leftWidth + mlp.leftMargin+ mlp.rightMargin + view.getWidth();
            }
        }

        int rightWidth = 0;//navigator容器右边子视图的宽度总和
        for(int i = centIndex + 1; i<navSize ;i++){
            View view = navigator.getChildAt(i);
            if(view==null){
                return;
            }
            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if(view.getVisibility() != View.GONE){
                rightWidth = rightWidth + mlp.leftMargin + mlp.rightMargin + view.getWidth();
            }
        }

        Log.debug(TAG,"leftWidth = " + leftWidth + "  rightWidth = " + rightWidth);

        int centerOffSet = getResources().getDisplayMetrics().widthPixels/2 - pageLoadingTV.getWidth()/2;
        Log.debug(TAG,"centerOffSet = " + centerOffSet);
        //如果左边和右边子视图的宽度都未超过centerOffSet，则将pageLoadingTV居中
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pageLoadingTV.getLayoutParams();
        // When either side overruns the centre point, the title gets no margin and leans left or
        // right. If both sides reach centerOffSet, the later RIGHT gravity wins.
        if (leftWidth > centerOffSet || rightWidth > centerOffSet) {
            if (layoutParams.leftMargin != 0) {
                layoutParams.leftMargin = 0;
                pageLoadingTV.setLayoutParams(layoutParams);
            }

            if(leftWidth >= centerOffSet){
                title_content.setGravity(Gravity.LEFT);
            }

            if(rightWidth >= centerOffSet){
                title_content.setGravity(Gravity.RIGHT);
            }
        }else {
            title_content.setGravity(Gravity.LEFT);

            int margin = centerOffSet - leftWidth;
            if (layoutParams.leftMargin != margin) {
                layoutParams.leftMargin = margin;
                pageLoadingTV.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Inflates the VPN form into its container once, during childOnCreate. Later
     * onVPNLoginUICreate calls only refill fields and rebind listeners.
     */
    private void initVPNLoginUI(){
        vpnSetting = (FrameLayout) findViewById(R.id.vpn_setting);
        LinearLayout containor = (LinearLayout) findViewById(R.id.vpn_setting_container);
        // An empty click listener makes this view consume taps, so touches on the overlay do not
        // reach views behind it.
        findViewById(com.jrmf360.rplib.R.id.containor).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        View view = LayoutInflater.from(mContext).inflate(R.layout.vpn_setting_dialog_layout , null);
        etIP = (EditText)view.findViewById(R.id.vpn_ip);
        etPort = (EditText)view.findViewById(R.id.vpn_port);
        etName = (EditText)view.findViewById(R.id.vpn_username);
        etPWD = (CustomPwdEditText) view.findViewById(R.id.vpn_password);
        etPWD.init(this);

        autoLogin = (CheckBox)view.findViewById(com.jrmf360.rplib.R.id.mCancleBtn);
        btnConfirm = (Button)view.findViewById(com.jrmf360.rplib.R.id.left);
        btnCancel = (Button)view.findViewById(com.jrmf360.rplib.R.id.xlistview_header_content);
        tipsLine = (LinearLayout)view.findViewById(R.id.tips_line);
        errorTips = (TextView)view.findViewById(com.jrmf360.rplib.R.id.chat_item_head_pic);
        vpnHint = (TextView)view.findViewById(R.id.text_hint);

        // When the secret-protect config is 1, the IP, port and user name are also masked as
        // password input.
        if("1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_client_secret_protect"))){
            etIP.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPort.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        tipsLine.setVisibility(View.GONE);
        // The form is 340 dp wide with 40 px of bottom padding, and the error line stays hidden
        // until a validation or login error shows it.
        view.setLayoutParams(new ViewGroup.LayoutParams(AndroidUtil.dip2px(mContext,340), ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(0,0,0,40);
        containor.addView(view);
    }

    /**
     * English uses the _en config key and every other language the _cn key. An empty or missing
     * config value falls back to the built-in hint string.
     */
    private String getVPNHint(){
        LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
        String hint = getResources().getString(R.string.vpn_login_hint);
        String hint2 = null;
        switch (language){
            case en:
                hint2 = ConfigManager.getInstance().getGlobalConfig("kk_config_client_vpn_login_hint_en");
                break;
            default:
                hint2 = ConfigManager.getInstance().getGlobalConfig("kk_config_client_vpn_login_hint_cn");
                break;
        }
        if(!TextUtils.isEmpty(hint2)){
            hint = hint2;
        }
        Log.debug(TAG,"VPNHint = "+hint);
        return hint;
    }

    /**
     * Rebuilt from scratch on every page-load finish, so config changes apply on the next page.
     * The list order defines the popup positions. For example, with the browser config at 0 and no
     * WX ability, the list is share to colleague, system share, collect, copy and reload, five
     * entries.
     */
    void initMenuData() {
        menuItemList = new ArrayList<MenuBean>();
        {//分享给同事
            MenuBean bean = new MenuBean();
            bean.menuId = MENU_SHARE_2MATE;
            bean.normal_icon_res = com.jrmf360.rplib.R.color.text_color_black;
            bean.menuName = getResources().getString(R.string.m04_work_loadurl_share);
            menuItemList.add(bean);
        }
        {//在浏览器中打开
            String configValue = ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu_browser");
            boolean needShowBrowser = true;
            // Only the exact value 0 hides the item. A missing or other value keeps it.
            if(!TextUtils.isEmpty(configValue) && "0".equals(configValue)){
                needShowBrowser = false;
            }

            if(needShowBrowser){
                MenuBean bean = new MenuBean();
                bean.menuId = MENU_OPEN_IE;
                bean.normal_icon_res = com.jrmf360.rplib.R.color.some_one_at_me_session_text_color;
                bean.menuName = getResources().getString(R.string.m04_work_loadurl_openie);
                menuItemList.add(bean);
            }
        }

        {//分享到微信
            String configValue = ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu_weixin");
            boolean needShareWeixin = true;
            if(!TextUtils.isEmpty(configValue) && "0".equals(configValue)){
                needShareWeixin = false;
            }
            // The WX entries need both the WeiXin ability and a config value other than 0.
            // Otherwise a single system share entry takes their place, so only one share path is
            // offered.
            if(ThirdPartyConfigModule.hasAbility("WeiXin") && needShareWeixin){
                wxAppId = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
                wxApi = WXAPIFactory.createWXAPI(mContext, wxAppId);
                {// 分享给微信好友
                    MenuBean bean = new MenuBean();
                    bean.menuId = MENU_SHARE_WX;
                    bean.normal_icon_res = com.jrmf360.rplib.R.color.text_color_gray;
                    bean.menuName = getResources().getString(R.string.m04_work_loadurl_share2wx);
                    menuItemList.add(bean);
                }
                {// 分享到微信朋友圈
                    MenuBean bean = new MenuBean();
                    bean.menuId = MENU_SHARE_WX_TIMELINE;
                    bean.normal_icon_res = com.jrmf360.rplib.R.color.text_color_pressed;
                    bean.menuName = getResources().getString(R.string.m04_work_loadurl_share2wx_timeline);
                    menuItemList.add(bean);
                }
            }else{//系统分享
                MenuBean bean = new MenuBean();
                bean.menuId = MENU_SHARE_SYSTEM;
                bean.normal_icon_res = com.jrmf360.rplib.R.color.text_color_red_disable;
                bean.menuName = getResources().getString(R.string.m04_work_loadurl_share_system);
                menuItemList.add(bean);
            }
        }

        {//收藏
            MenuBean bean = new MenuBean();
            bean.menuId = MENU_COLLECT_WEB;
            bean.normal_icon_res = com.jrmf360.rplib.R.color.skin_btn_color_pressed;
            bean.menuName = getResources().getString(R.string.m02_msg_control_collection);
            menuItemList.add(bean);
        }

        {//复制网页链接
            MenuBean bean = new MenuBean();
            bean.menuId = MENU_COPY_URL;
            bean.normal_icon_res = com.jrmf360.rplib.R.color.skin_titlebar_btn_color;
            bean.menuName = getResources().getString(R.string.m04_work_loadurl_copy_url);
            menuItemList.add(bean);
        }

        {//重新加载
            MenuBean bean = new MenuBean();
            bean.menuId = MENU_RELOAD;
            bean.normal_icon_res = com.jrmf360.rplib.R.color.tab_text_color_gray;
            bean.menuName = getResources().getString(R.string.m04_work_loadurl_reload);
            menuItemList.add(bean);
        }

    }

    /**
     * The timer is cleared first, so no progress ticks are posted while tearing down. All steps
     * share one try block, so an exception from any of them silently skips the steps after it.
     */
    @Override
    protected void onDestroy() {
        Log.debug(TAG, "AppActivity.onDestroy()");
        clearTimer();
        try{
            if (null != mListener) {
                Was.getInstance().unRegisterCollectListener(mListener);// 注销收藏监听
            }
            super.onDestroy();
            if (null != wxApi) {
                wxApi.unregisterApp();
            }
            orientationManager.release();
            AMapLocationManager.getInstance().destroyLocation();
            JS2JavaProxy.clearWebViewArgs();
        }catch(Exception e){
            // 忽略销毁过程中的异常
        }
    }

    /**
     * Only a new, non-null WebView is attached. The container holds one WebView at a time, and the
     * view is first removed from any previous parent, since a View with a parent cannot be added
     * again. The title-background refresh is posted before the swap and the title is set after it.
     */
    @Override
    public void putWebview(WebView webview) {
        if(webview!=null&&this.webview != webview){
            Message m = handler.obtainMessage();
            m.what = MSG_SET_TITLE_BG;
            handler.sendMessage(m);
            //如果发现还有一个webview存在，则删除掉，
            if(containerView.getChildCount()>0){
                Log.debug(TAG,"containerView.getChildCount()="+containerView.getChildCount()+",remove all children!!!");
                containerView.removeAllViews();
            }
            if(webview == null)return;
            ViewGroup webViewParent = (ViewGroup)webview.getParent();
            if(webViewParent!=null&&webViewParent.getChildCount()>0){
                webViewParent.removeAllViews();
            }

            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            containerView.addView(webview, mLayoutParams);
            webview.requestFocus();

            this.webview = webview;
            setTitle();
        }
    }

    @Override
    public void removeWebview(WebView webview){
        Log.debug(TAG, "removeWebview >> " + (webview == this.webview));
        if (webview == this.webview) {
            containerView.removeAllViews();
            this.webview = null;
        }
    }

    @Override
    public void showError(String error){
        // Engine errors appear as a toast only, leaving the page as it is.
        CustemToast.showToast(this,error);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(null == this.webview){
                return false;
            }
            return doBackAction();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The close button is shown whenever a WebView is attached. The back press is swallowed while
     * an SSL prompt or an earlier back event is pending. Otherwise the app's onBack event fires on
     * a worker thread, and its result is posted as KEY_BACK_EVENT_RESULT so the handler decides on
     * the UI thread.
     */
    private boolean doBackAction(){
        mProgressBar.setVisibility(View.GONE);
        if (this.webview != null) {
            backButton.setVisibility(View.VISIBLE);
        }
        //sslerrorFlag 是指是否有证书提示信息暂时没有处理完成，暂时在证书处理完成前，屏蔽返回操作
        if(sslerrorFlag){
            return true;
        }
        if(backEventProcessing){//等待之前的返回事件处理完成
            return true;
        }
        //标记退回事件开始处理
        backEventProcessing = true;

        new Thread(){
            @Override
            public void run(){
                //通知应用返回事件
                boolean isForwardEvent = Was.getInstance().fireEvent(Was.getInstance().getCurrAppID(),"onBack",null);
                Message msg = handler.obtainMessage();
                msg.what = KEY_BACK_EVENT_RESULT;
                msg.obj = isForwardEvent;
                handler.sendMessage(msg);
            }
        }.start();

        return true;
    }

    @Override
    public void onLoading(){
        Log.info(TAG, "AppActivity.onLoading()");
    }

    @Override
    public void onLoadfinish(){
        Log.info(TAG, "AppActivity.onLoadfinish()");
        Message m = Message.obtain();
        m.what = MSG_SET_TITLE_BG;
        handler.sendMessage(m);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(backButton)){
            clearTimer();
            mProgressBar.setVisibility(View.GONE);
            Was.getInstance().exitCurrentApp();
        }else if(v.equals(navigator)){
            // 双击标题栏回到页面顶部
            if (isDoubleClick()) {
                webview.scrollTo(0, 0);
                clear();
            }
        } else if (v.equals(mBtnMore)) {
            BottonMenuGridPopuwindow menuGridPopuwindow = new BottonMenuGridPopuwindow(this);
            menuGridPopuwindow.addMenu(menuItemList);
            menuGridPopuwindow.setOnItemClickListener(new BottonMenuGridPopuwindow.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 同步分享卡片信息
                    syncShareCardInfo(webview);

                    MenuBean itemBean = menuItemList.get(position);
                    switch (itemBean.menuId) {
                        case MENU_OPEN_IE:
                            // 以浏览器的形式打开网址
                            setShareCardInfo();
                            Uri uri = Uri.parse(mShareCardInfo.linkUrl);
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(uri);
                            startActivity(intent);
                            break;

                        case MENU_SHARE_WX_TIMELINE:
                            shareThirdParty(2);

                            break;
                        case MENU_SHARE_SYSTEM:
                            shareThirdParty(0);
                            break;
                        case MENU_SHARE_WX:
                            shareThirdParty(1);
                            break;
                        case MENU_COLLECT_WEB:// 收藏
                            // Reset so the collect listener reports the first result for this
                            // request.
                            isCollectResult = false;
                            // The page description becomes the summary, and setShareCardInfo swaps
                            // it for the link if it is shorter than 15 characters.
                            mShareCardInfo.summary = JS2JavaProxy.map.get(WEB_CONTENT);
                            setShareCardInfo();

                            String cardJson = ChatModule.getInstance().generateCardMsgJson(mShareCardInfo);
                            ShareCardSessionMessage collCard = new ShareCardSessionMessage(0, EContentType.UrlCard, cardJson);
                            Was.getInstance().doCollectMsg(collCard);
                            break;
                        case MENU_COPY_URL:
                            setShareCardInfo();
                            doCopy(mShareCardInfo.linkUrl);
                            break;
                        case MENU_RELOAD:
                            webview.reload();
                            break;
                        case MENU_SHARE_2MATE:
                            Log.debug(TAG, "分享");
                            // The forward message is built from the card as synced on this click.
                            // The chooser callback later rebuilds the card with a fresh image and
                            // summary and sends it. Selecting nobody, or a null selection, sends
                            // nothing.
                            mShareCardMemberList = new ArrayList<ShareCardMember>();

                            /**
                             * 构造消息卡片对象
                             * */
                            String cJson = ChatModule.getInstance().generateCardMsgJson(mShareCardInfo);
                            final ChatSessionMessage msg = ChooseUtil.getInstance()
                                .buildForwardMsg(EContentType.UrlCard.value(), cJson, null);
                            ChooseUtil.getInstance().init(mContext);
                            ChooseUtil.getInstance().toChooseForward((Activity)mContext, msg);
                            ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
                                @Override
                                public void onChooseResult(List<ChatGroupMember> selectedMembers, String inputContent) {
                                    hideKeyBroad();
                                    ChooseUtil.getInstance().removeCallBackContent();
                                    if (null != selectedMembers && selectedMembers.size() != 0) {
                                        // 这里是要传送的对象集合
                                        for (ChatGroupMember ms : selectedMembers) {
                                            mShareCardMemberList.add(new ShareCardMember(ms));
                                        }

                                        mShareCardInfo.picUrl = JS2JavaProxy.map.get(WEB_IMAGE);
                                        mShareCardInfo.summary = JS2JavaProxy.map.get(WEB_CONTENT);

                                        List<ShareCardSessionMessage> msgList = new ArrayList<ShareCardSessionMessage>();
                                        String cJson = ChatModule.getInstance().generateCardMsgJson(mShareCardInfo);
                                        msgList.add(new ShareCardSessionMessage(0, EContentType.UrlCard, cJson));

                                        // Text typed in the chooser goes out as a second message
                                        // after the card.
                                        if (!TextUtils.isEmpty(inputContent)) {
                                            String picTextContent = ChatModule.getInstance()
                                                .generateTextMsgJson(inputContent);
                                            msgList.add(new ShareCardSessionMessage(0, EContentType.PicText,
                                                picTextContent));
                                        }

                                        Was.getInstance().sendMsgForward(mShareCardMemberList, msgList);

                                        // 延时1秒关闭等待对话框
                                        Message msg = handler.obtainMessage();
                                        msg.what = END_DIALOG;
                                        msg.obj = true;
                                        handler.sendMessageDelayed(msg, 1000);

                                        if (msgList != null) {
                                            msgList.clear();
                                            msgList = null;
                                        }
                                        if (mShareCardMemberList != null) {
                                            mShareCardMemberList.clear();
                                            mShareCardMemberList = null;
                                        }

                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            });
            menuGridPopuwindow.show();
        }else if(v.equals(notTrust)){
            sslerrorFlag=false;//不使用证书,则退出当前应用
            Was.getInstance().exitCurrentApp();
        }else if(v.equals(trust)){
            SslErrorCallBack callBack = (SslErrorCallBack)trust.getTag();//当前证书
            callBack.onDoTrustAction(true);
            trust.setTag(null);

            sslErrorHint.setVisibility(View.GONE);
            sslerrorFlag=false;
        }else if(v.equals(previousButton)){
            doBackAction();
        }
    }

    //检测是否支持跳转到相关分享类型
    private void shareThirdParty(final int type){
        if(!ShareManager.getInstance().isWXAppInstalled(this)){//prompt
            return;
        }
        mShareCardInfo.summary = JS2JavaProxy.map.get(WEB_CONTENT);
        mShareCardInfo.picUrl = JS2JavaProxy.map.get(WEB_IMAGE);
        Log.error("ADC", "picUrl:" + mShareCardInfo.picUrl);
        setShareCardInfo();
        ShareManager.getInstance().checkShowShareTip(this,new ShareManager.ConfirmShareListener(){
            @Override
            public void confirmShare() {
                // The system type shares the title text joined to the link with a colon. Other
                // types load the thumbnail on a worker thread and post SHARE_WX, carrying the type
                // in arg1 and the bitmap in obj.
                if(type==ShareManager.ShareType.SHARE_SYSTEM.value()){
                    ShareManager.getInstance().shareSystemUrl(mContext, pageLoadingTV.getText()+":"+ mShareCardInfo.linkUrl);
                }else{
                    /*执行分享到微信的逻辑*/
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap theThumb = BitmapUtil.loadThumb(mContext, mShareCardInfo.picUrl);
                            Message m = handler.obtainMessage();
                            m.what = SHARE_WX;
                            m.arg1 = type;
                            m.obj = theThumb;
                            handler.sendMessage(m);
                        }
                    }).start();
                }
            }
        });
    }
    /**
     * Places the text on the clipboard as plain text under the label "label".
     */
    public void doCopy(String content) {
        ClipboardManager clpString = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", content);
        clpString.setPrimaryClip(clip);
    }

    /**
     * For example, with a first tap at time T, a second tap at T+300 returns true. A second tap at
     * T+700 is more than 500 ms later, so the count resets and that tap becomes the new first. A
     * second tap at exactly T+500 returns false, and further taps keep returning false until more
     * than 500 ms have passed since firstClick.
     */
    private boolean isDoubleClick(){
        if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
            count = 0;
        }

        count++;
        if (count == 1) {
            firstClick = System.currentTimeMillis();
        } else if (count == 2) {
            lastClick = System.currentTimeMillis();
            // 两次点击小于500ms 也就是连续点击
            if (lastClick - firstClick < 500) {
                return true;
            }
        }
        return false;
    }

    private void clear(){
        count = 0;
        firstClick = 0;
        lastClick = 0;
    }

    @Override
    public void setScreenOrientation(int orientation){//设置屏幕方向(1 竖屏 2 横屏 其他 自动)
        try{
            currOrientation = orientation;
            if(orientation == 1){//竖屏
                orientationManager.setOrientation(ScreenOrientationManager.TYPE.PORTRAIT);
            }else if(orientation == 2){//横屏
                orientationManager.setOrientation(ScreenOrientationManager.TYPE.LANDSCAPE);
            }else{//自动
                orientationManager.setOrientation(ScreenOrientationManager.TYPE.AUTO);
            }
        }catch(Exception e){
            Log.error(TAG,"设置屏幕方向失败",e);
        }
    }

    @Override
    public void config(Map<String, Object> config) {
        Log.debug(TAG, "config = " + config.toString());
        Message msg = Message.obtain();
        msg.what = MSG_CONTROL_MENU;
        msg.obj = config;
        handler.sendMessage(msg);
    }

    @Override
    public void onUserInteraction() {
        // Reports every touch or key interaction to the activity manager as a TOUCH event.
        super.onUserInteraction();
        ActivityManager.sendActivityEventBC(this,ActivityManager.ActivityEvent.TOUCH);
    }

    @Override
    public void onPageLoadStarted(WebView view, String url) {
        Log.error(TAG, "onPageLoadStarted(" + url + ")");
        settedTitle = "";//清空由web自己设置的标题
        Message msg = Message.obtain();
        msg.what = MSG_BEGIN_LOADING;
        handler.sendMessage(msg);

        mCount = 0;
        if (timer == null) {
            timer = new Timer(true);
        }
        MyTimerTask task = new MyTimerTask();
        timer.schedule(task, 0, 1000);
    }

    @Override
    public void onPageLoadFinished(WebView view, String url) {
        Log.error(TAG, "onPageLoadFinished(" + url + ")");
        Message msg = Message.obtain();
        msg.what = MSG_LOADING_FINISH;
        msg.obj = view;
        handler.sendMessage(msg);

        initMenuData();
        mListener = new OnCollectResultListener.Stub() {
            @Override
            public void OnCollectResult(boolean result) throws RemoteException {
                Log.debug(TAG,"这是收藏回调处理的逻辑"+isCollectResult);
                if (isCollectResult) {
                    // 已经处理过,就不处理了
                    return;
                }
                isCollectResult = true;
                Message msg = Message.obtain();
                if (result) {
                    msg.what = COLLECT_SUCC;
                }else{
                    msg.what = COLLECT_FAIL;
                }
                handler.sendMessage(msg);
            }
        };
        Was.getInstance().registerCollectListener(mListener);

    }

    @Override
    public void onPageLoadFailed(WebView view, String url, int errCode, String errMsg) {
        Log.error(TAG, "onPageLoadFailed(" + url + ")");
        Message msg = Message.obtain();
        msg.what = MSG_LOADING_ERR;
        msg.obj = errMsg;
        msg.arg1 = errCode;
        handler.sendMessage(msg);
    }

    @Override
    public void confirm(String okText, String title, String cancelText, String message, PendingIntent resultIntent, PendingIntent rejectIntent) {
        RoundActionSheet actionSheet = new RoundActionSheet(this);
        // Position 0 sends resultIntent. Choosing cancel (position 1) sends rejectIntent.
        actionSheet.addMenu(new String[]{okText, getResources().getString(R.string.m07_record_action_sheet_menu_cancel)}, -1);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0: //确定
                        try {
                            resultIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1: //取消
                        try {
                            // WasEngine's download prompt passes no rejectIntent.
                            if (rejectIntent != null) rejectIntent.send();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        actionSheet.show();

        mProgressBar.setVisibility(View.GONE);
        clearTimer();
    }

    /**
     * 通过JS获取页面的描述、首张图片和地址，并更新分享卡片信息
     */
    private void syncShareCardInfo(WebView view) {
        Log.debug(TAG, "syncShareCardInfo");
        String jsCode = "javascript:window.__js2java_proxy.saveWebViewArgs('" + WEB_CONTENT
            + "',(function () {"
            + "var descr = document.title + '\\n',"
            + "tmp = document.querySelector('meta[name=\"description\"]');"
            + "if (tmp) {"
            + "descr += tmp.content;"
            + "} else {"
            + "descr += document.body.innerText.replace(/\\s+/g, ' ').substring(0,100);"
            + "}"
            + "return descr;" + "})());";
        view.loadUrl(jsCode);

        jsCode = "javascript:window.__js2java_proxy.saveWebViewArgs('" + WEB_IMAGE + "',(function () {"
            + "var img_url = '';"
            + "if("
            + "document.images && document.images[0]){ " + "img_url = document.images[0].src "
            + "}" + "return img_url;" + "})());";
        view.loadUrl(jsCode);

        jsCode = "javascript:window.__js2java_proxy.saveWebViewArgs('" + WEB_URL + "',(function () {"
            + "var web_url = location.href;" + "return web_url;" + "})());";
        view.loadUrl(jsCode);

        // The title is taken from the WebView directly, while the link comes from the map that the
        // injected JavaScript fills.
        mShareCardInfo.title = view.getTitle();
        setShareCardInfo();
    }

    // 补全分享卡片的标题和地址，摘要过短时用地址代替
    private void setShareCardInfo() {
        if ("".equals(mShareCardInfo.title)) {
            mShareCardInfo.title = getResources().getString(R.string.m04_work_share_null);
        }

        mShareCardInfo.linkUrl = JS2JavaProxy.map.get(WEB_URL);
        Log.debug(TAG, "linkUrl >> " + mShareCardInfo.linkUrl);
        if (TextUtils.isEmpty(mShareCardInfo.summary) || "".equals(mShareCardInfo.summary) || mShareCardInfo.summary.length() < 15) {
            mShareCardInfo.summary = mShareCardInfo.linkUrl;
        }
    }

    /**
     * Returns the first match of an http, https or ftp URL, or of a www-prefixed host, anywhere in
     * source. Text with no such match returns an empty string.
     */
    public String getShareUrl(String source) {
        Pattern p = Pattern
            .compile(
                "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{1,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|((w|W){3}.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)",
                Pattern.CASE_INSENSITIVE);

        Matcher my = p.matcher(source);
        return my.find() ? my.toMatchResult().group(0) : "";
    }

    // 判断字符串中是否包含网址
    private boolean isHttpUrl(String str) {
        return (str != null && (!"".equals(getShareUrl(str))));
    }

    /**
     * 根据文件路径获取Drawable对象
     */
    private Drawable getDrawableResByPath(Context context, String path) {
        Log.info(TAG, "getDrawableResByPath: path= " + path);
        try {
            if (!"".equals(path) && new File(path).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (Exception e) {
            Log.error(TAG, e.toString());
        }
        return null;
    }

    /**
     * Cancels the whole timer, including every scheduled task, and drops it. A cancelled
     * java.util.Timer cannot schedule again, so onPageLoadStarted must create a fresh one.
     */
    private void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mCount = 0;
    }

    /**
     * Sets all four fields to empty strings, so setShareCardInfo later swaps the empty title for
     * the placeholder.
     */
    private void clearMessageCarInfo() {
        if (mShareCardInfo != null) {
            mShareCardInfo.title = "";
            mShareCardInfo.linkUrl = "";
            mShareCardInfo.summary = "";
            mShareCardInfo.picUrl = "";
        }
    }

    @Override
    public void onReceivedSslError(SslErrorCallBack svb) {
        trust.setTag(svb);
        sslErrorHint.setVisibility(View.VISIBLE);
        sslerrorFlag = true;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        Log.debug(TAG, "doUpdateVisitedHistory(" + url + "," + isReload + ")");
        if(null != this.webview){
            // 历史记录变化时重新保存当前页面地址
            String jsCode = "javascript:window.__js2java_proxy.saveWebViewArgs('" + WEB_URL + "',(function () {"
                    + "var web_url = location.href;" + "return web_url;" + "})());";
            webview.loadUrl(jsCode);
        }
    }

    FrameLayout rootContent;
    /**
     * Reads showFlag and content when it runs, not when it was posted, so the most recent
     * onLoadingUIShow call decides whether the dialog shows or hides.
     */
    Runnable showRun = new Runnable() {
        @Override
        public void run() {
            if (showFlag) {
                loadingDialog.show(content);
            } else {
                loadingDialog.hide();
            }
        }
    };
    /**
     * Set from the app's isMenuButtonVisible config. When false, the more button stays hidden
     * regardless of the global config or the link.
     */
    boolean appControlShowMenu =true;//根据config中的指令动态控制菜单按钮
    private boolean needCheckHijack = false;
    @Override
    public void onVPNLoginUICreate(Bundle loginConfig,VPNInfo vpnInfo,final VPNRequestCallBack vpnCallBack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean openKeyboard = "1".equals(ConfigManager.getInstance().getGlobalConfig("kk_mobile_custom_keyboard"));
                boolean disorder = "1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_mobile_keyboard_random"));
                etPWD.init(MainProcessAppActivity.this);
                etPWD.refreshState(openKeyboard,disorder);
                etName.setOnEditorActionListener(new TextView.OnEditorActionListener(){
                    @Override
                    public boolean onEditorAction(TextView v, int keyEvent, KeyEvent event) {
                        // IME next on the user name opens the custom password keyboard only when
                        // that keyboard is enabled. Otherwise the default next behaviour is kept.
                        if(keyEvent == EditorInfo.IME_ACTION_NEXT && openKeyboard){//点击下一项时弹出自定义密码键盘
                            etPWD.showKeyBoard();
                            return true;
                        }
                        return false;
                    }
                });

                vpnHint.setText(getVPNHint());
                vpnSetting.setVisibility(View.VISIBLE);
                needCheckHijack = true;
                if(null != loginConfig){
                    String errMsg = loginConfig.getString("errMsg");
                    int errCode = loginConfig.getInt("errCode");
                    tipsLine.setVisibility(View.VISIBLE);
                    // errMsg and errCode are read from the login config bundle. A missing errCode
                    // reads as 0.
                    errorTips.setText(errMsg + "; 错误码：" + errCode);
                }
                btnConfirm.setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        hideKeyBroad();
                        boolean al = autoLogin.isChecked();
                        final String ip = etIP.getText().toString().trim();
                        String port = etPort.getText().toString().trim();
                        String name = etName.getText().toString().trim();
                        String pwd = etPWD.getPwd();

                        // Checks in order: all four fields non-empty, a numeric port, then
                        // network. Only when all pass is the form hidden, the hijack check
                        // switched off and the values handed to the callback.
                        if(TextUtils.isEmpty(ip) || TextUtils.isEmpty(port) || TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)){
                            tipsLine.setVisibility(View.VISIBLE);
                            errorTips.setText(mContext.getResources().getString(R.string.vpn_error_tips_params_not_be_null));
                        }else if(!AndroidUtil.isNumeric(port)){
                            tipsLine.setVisibility(View.VISIBLE);
                            errorTips.setText(mContext.getResources().getString(R.string.vpn_error_tips_host_port_illegal));
                        }else{
                            if(!NetworkUtil.CheckNetWork(mContext)){
                                tipsLine.setVisibility(View.VISIBLE);
                                errorTips.setText(mContext.getResources().getString(R.string.m01_error_network));
                            }else{
                                tipsLine.setVisibility(View.GONE);
                                vpnSetting.setVisibility(View.GONE);
                                needCheckHijack = false;
                                vpnCallBack.confirm(al,ip,port,name,pwd);
                            }
                        }
                    }
                });

                btnCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpnSetting.setVisibility(View.GONE);
                        tipsLine.setVisibility(View.GONE);
                        needCheckHijack = false;
                        hideKeyBroad();
                        vpnCallBack.cancel();
                    }
                });

                if(null != vpnInfo){
                    Log.debug(TAG,"onVPNLoginUICreate " + vpnInfo.toString());
                    boolean al = vpnInfo.isAutoLogin();
                    autoLogin.setChecked(al);
                    etIP.setText(vpnInfo.getIp_address());
                    etPort.setText(vpnInfo.getPort());
                    // The user name and password are restored only when auto-login was saved.
                    // Otherwise both are cleared, though setVpnBind may fill them again.
                    if(al){
                        etName.setText(vpnInfo.getVpn_username());
                        etPWD.setText(vpnInfo.getVpn_password());
                    }else{
                        etName.setText("");
                        etPWD.clear();
                    }
                    setVpnBind(vpnInfo);
                }
            }
        });
    }

    /**
     * Bind type 1 fills and locks the user name, and types 2 and 3 fill and lock both user name
     * and password. Any other type leaves the fields as they are.
     */
    private void setVpnBind(VPNInfo vpnInfo){
        String vpnBindType = VPNModule.getInstance().getVpnBindType();
        if("1".equals(vpnBindType)){
            etName.setText(vpnInfo.getVpn_username());
            setTextEnabled(etName,false);
        }else if("2".equals(vpnBindType) || "3".equals(vpnBindType)){
            etName.setText(vpnInfo.getVpn_username());
            etPWD.setPassword(vpnInfo.getVpn_password());
            setTextEnabled(etName,false);
            setTextEnabled(etPWD,false);
        }
    }

    /**
     * Changes the colour and the enabled state together, so locked fields look grey.
     */
    public void setTextEnabled(TextView textview, boolean enabled) {
        int color;
        if (enabled) {
            color = getResources().getColor(R.color.text_black);
        } else {
            color = getResources().getColor(R.color.text_gray);
        }
        textview.setTextColor(color);
        textview.setEnabled(enabled);
    }



    @Override
    public void onVPNLoginFailed(int code, String msg){
        Log.debug(TAG,"errorCode -- "+code+"   errorMsg -- "+msg);
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                //登录失败后重新加载当前应用
                Was.getInstance().loadApp(Was.getInstance().getCurrAppID());
            }
        });
    }

    @Override
    public void onLoadingUIShow(boolean show,String description,String content){
        this.content = content;
        this.showFlag = show;
        int delay = 0;
        if(!hasWindowFocus()){
            delay = 200;
        }
        Log.debug(TAG,"delayTime - "+delay);
        handler.postDelayed(showRun, delay);
    }

    @Override
    public void onCheckSSOFinish() {

    }

    @Override
    public void onCheckSSOStart() {

    }

    @Override
    public void onHome() {

    }

    /**
     * Exceptions are swallowed, so a failure here never interrupts the button actions that call
     * it.
     */
    private void hideKeyBroad(){
        try{
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, only etPWD's keyboard is hidden.
            View focusView = MainProcessAppActivity.this.getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
            etPWD.hideKeyBroad();
        }catch(Exception e){

        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Set on the first page-load finish and kept, so the keyboard layout fix is attached only once
     * from that point.
     */
    private ChenJingET keyBroadFixer = null; //键盘弹出时的布局适配


    /**
     * Runs on the timer's thread, so it touches no views and only posts MSG_PROGRESS_CONTROL.
     * mCount rises by one per tick up to 7 and then stays there while ticks continue.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = MSG_PROGRESS_CONTROL;
            if (mCount < 7) {
                mCount++;
                msg.arg1 = mCount;
            }
            handler.sendMessage(msg);
        }
    }

    // 根据应用设置、全局配置和分享地址决定右侧菜单按钮是否显示
    private void checkShareMenuButtonVisible() {
        boolean visible = appControlShowMenu; //应用中的标题栏右侧菜单是否显示(默认显示)
        if (visible) {
            String configValue = ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu");
            if(!TextUtils.isEmpty(configValue) && "0".equals(configValue)){//可通过配置控制应用运行时的最右侧菜单按钮不显示
                visible = false;
            }else{
                visible = isHttpUrl(mShareCardInfo.linkUrl);//没有可分享的网址时不显示右侧菜单按钮
            }
        }

        mBtnMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.debug(TAG,"onActivityResult ("+requestCode+","+resultCode+")");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setVideoFullScreen(boolean fullScreen, View videoView, WebChromeClient.CustomViewCallback viewCallback) {
        if(fullScreen){
            this.orientationFlag = this.currOrientation;
            this.screenModeFlag = this.currentScreenMode;
            this.videoView = videoView;

            //进行全屏
            fullVideoLayout.setVisibility(View.VISIBLE);
            fullVideoLayout.addView(this.videoView);
            fullVideoLayout.bringToFront();
            setScreenMode(3);
            setScreenOrientation(0);
        }else{
            if(null == this.videoView){//当前没有进行全屏直接返回
                return;
            }
            fullVideoLayout.removeView(this.videoView);
            fullVideoLayout.setVisibility(View.GONE);
            setScreenMode(this.screenModeFlag);
            setScreenOrientation(this.orientationFlag);
            this.videoView = null;
        }
    }

    @Override
    public void setScreenCaptureEnable(boolean enable) {
        Window window = getWindow();
        if(enable){
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }else{
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
