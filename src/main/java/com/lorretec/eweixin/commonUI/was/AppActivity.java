/*
 * Hosts one web application in a WebView and links its runtime callbacks to the title bar,
 * progress bar, share panels, SSL prompt and VPN login form on this screen. The application-wide
 * WasAppRuntime loads the app named in the launching intent. It then calls back through the
 * WasWebviewContainer methods, which mostly post Messages to one Handler so every view change runs
 * on the main thread. Each page load moves from start, through timer-driven progress ticks, to
 * finish. On finish, injected JavaScript stores the page summary, first image and location in
 * JS2JavaProxy.map, which the share, copy, collect and browser actions later read through
 * mShareCardInfo. Back presses go to the web app as an "onBack" event on a worker thread, and the
 * answer returns through the same Handler.
 */
package com.lorretec.eweixin.commonUI.was;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.statusbar.StatusBarUtils;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.aidl.OnCollectResultListener;
import com.lorretec.easymi.aidl.ShareCardMember;
import com.lorretec.easymi.aidl.ShareCardSessionMessage;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.app.AppRuntimeInfo;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.plugin.device.ScreenOrientationManager;
import com.lorretec.easymi.was.plugin.kkcontactor.ContactorsPlugin;
import com.lorretec.easymi.was.webruntime.JS2JavaProxy;
import com.lorretec.easymi.was.webruntime.ParcelableMap;
import com.lorretec.easymi.was.webruntime.SslErrorCallBack;
import com.lorretec.easymi.was.webruntime.WasAppRuntime;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.easymi.was.webruntime.WasWebviewContainer;
import com.lorretec.eweixin.commonUI.util.ChenJingET;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.language.LanguageContextWrapper;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portal.vpn.VPNRequestCallBack;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.utils.BottonMenuGridPopuwindow;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.CustomProgressDialog;
import com.lorretec.eweixin.portalUI.utils.CustomPwdEditText;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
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
 * Fields below are touched from several threads: the main thread, the Timer thread (mCount),
 * worker threads for back events and thumbnails (mShareCardInfo.savePath), and the collect
 * callback (isCollectResult). Most view changes are routed through handler messages so that only
 * the main thread touches views.
 */
@SuppressLint("NewApi")
public class AppActivity extends Activity implements WasWebviewContainer, View.OnClickListener {
    private static final String TAG = "WebRuntime";
    /**
     * Keys under which the injected JavaScript stores page data in JS2JavaProxy.map. WEB_CONTENT
     * holds the title-plus-summary text, WEB_URL the page location and WEB_IMAGE the first image
     * source. The share, collect and copy actions read them back later.
     */
    private static final String WEB_CONTENT = "content";
    private static final String WEB_URL = "web_url";

    private static final String WEB_IMAGE = "image_url";
    /**
     * Message.what codes handled by the handler built in onCreate. With MSG_SET_TITLE_BG,
     * MSG_PROGRESS_CONTROL, END_DIALOG, SHOW_SHARE_INFO, SHARE_WX, COLLECT_SUCC, COLLECT_FAIL and
     * KEY_BACK_EVENT_RESULT they must stay distinct, because the handler runs the first branch
     * whose code matches.
     */
    private static final int MSG_BEGIN_LOADING = 1;
    private static final int MSG_LOADING_FINISH = 2;
    private static final int MSG_LOADING_ERR = 3;
    private static final int MSG_CONTROL_MENU = 4;
    public static final String SKIN_TAB_TITLE = "skin_tab_title";
    public static final int KEY_BACK_EVENT_RESULT = 9999;
    private static final int MSG_SET_TITLE_BG = 0;
    private static final int MSG_PROGRESS_CONTROL = 5;
    private static final int END_DIALOG = 7;
    private static final int SHOW_SHARE_INFO = 8;
    private static final int SHARE_WX = 11;
    /**
     * Ids stored in MenuBean.menuId by initMenuData and switched on when a bottom menu item is
     * tapped. The menu shows items in the order initMenuData adds them, not in numeric order.
     */
    private static final int MENU_SHARE_2MATE = 1001;
    private static final int MENU_OPEN_IE = 1002;
    private static final int MENU_SHARE_WX = 1003;
    private static final int MENU_SHARE_WX_TIMELINE = 1004;
    private static final int MENU_SHARE_SYSTEM = 1008;
    private static final int MENU_COLLECT_WEB = 1005;
    private static final int MENU_COPY_URL = 1006;
    private static final int MENU_RELOAD = 1007;
    private WasAppRuntime runTime;
    private WebView webview;
    private TextView backButton;
    private EditText mEditText;
    private TextView mBtnMore;
    private TextView mBtnCancel;
    private TextView mBtnSend;
    private TextView pageLoadingTV;
    private TextView shareButton;

    private TextView mShareInfoTitle;
    private ImageView mShareInfoImage;
    private TextView mContent;
    private TextView previousButton;
    ScreenOrientationManager orientationManager;
    private ProgressBar mProgressBar;
    private ProgressBar mProgressBarImage;

    private LinearLayout navigator;
    private RelativeLayout title_content;
    private LinearLayout containerView;
    private RelativeLayout firstFrameRoot;
    private RelativeLayout secondFramRoot;
    private RelativeLayout no_connection_hint;
    private RelativeLayout sslErrorHint;
    private TextView trust;
    private TextView notTrust;
    private TextView vpnHint;

    private FrameLayout vpnSetting;
    private EditText etIP;
    private EditText etPort;
    private EditText etName;
    private CustomPwdEditText etPWD;
    private CheckBox autoLogin;
    private Button btnConfirm;
    private Button btnCancel;
    private LinearLayout tipsLine;
    private TextView errorTips;

    private TextView titleDivider;

    private LinearLayout titleLayout;

    /**
     * Set to true when a back press is handed to the web app. It is cleared only when the
     * KEY_BACK_EVENT_RESULT message has been handled. While it is true, further back presses are
     * swallowed, so only one "onBack" event is in flight at a time.
     */
    private volatile boolean backEventProcessing = false;

    /**
     * Title, link, summary and picture of the current page, used for sharing and collecting. The
     * MSG_LOADING_FINISH branch blanks them on each load finish, and setShareCardInfo refills the
     * link from JS2JavaProxy.map.
     */
    private MessageCardInfo mShareCardInfo = new MessageCardInfo();
    boolean changeTitle = false;
    /**
     * Tap counter used by isDoubleClick on the title bar, together with firstClick and lastClick
     * (timestamps in milliseconds). clear resets all three after a double tap is detected.
     */
    private int count = 0;
    private long firstClick = 0;
    private long lastClick = 0;
    private Runnable runnable = null;
    /**
     * Progress step counter. The Timer thread advances it once a second, from 0 up to at most 7,
     * and clearTimer resets it to 0. The MSG_PROGRESS_CONTROL branch maps it to a percentage.
     */
    private int mCount = 0;
    private Context mContext = null;
    private List<ShareCardMember> mShareCardMemberList = null;
    /**
     * True while the SSL error prompt is visible. doBackAction then ignores back presses until the
     * user taps trust or not trust.
     */
    private boolean sslerrorFlag = false;
    private FrameLayout rootContent;

    private String settedTitle = "";
    private ArrayList<MenuBean> menuItemList;
    private OnCollectResultListener.Stub mListener;

    // 是否收藏了该消息
    boolean isCollectResult = false;

    private static final int COLLECT_SUCC = 9;
    private static final int COLLECT_FAIL = 10;

    private CustomProgressDialog loadingDialog;
    private Timer timer;
    private int currOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private String wxAppId;
    private IWXAPI wxApi;

    private String appId;
    private String appName;

    /**
     * True only while the VPN login form is shown. Its confirm and cancel buttons clear it again.
     * While it is true, onPause runs DeviceUtil.checkHijack with the handler.
     */
    private boolean needCheckHijack = false;
    /**
     * Instance returned by ChenJingET.assistActivity. isShowTitleBarAndStateBar resets it and
     * attaches a new one after a layout change. A null value lets the next load finish attach a
     * fresh one.
     */
    private ChenJingET keyBroadFixer = null;

    /**
     * Last mode passed to setScreenMode. Mode 1 shows the title bar and sets the translucent
     * status flag. Mode 2 hides the title bar and clears that flag. Mode 3 hides the title bar and
     * sets the flag.
     */
    private int currentScreenMode = 1;

    private FrameLayout fullVideoLayout;
    /**
     * screenModeFlag and orientationFlag hold the screen mode and orientation saved when a video
     * enters full screen. They are restored when the video leaves full screen.
     */
    private int screenModeFlag = 0;
    private int orientationFlag = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private String content;

    /**
     * Guards refresh, so repeated taps during its 3 second delay schedule only one reload.
     */
    boolean refreshing = false;

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context with the language manager's current locale makes every
        // resource string this activity looks up follow the in-app language rather than the device
        // language.
        super.attachBaseContext(LanguageContextWrapper.wrap(base, LanguageManager.getInstance().getCurrentLocale()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.info(TAG, "AppActivity.onResume(), TaskID:" + getTaskId());
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.RESUME);
        orientationManager.resume();
        // Detaching rootContent from its parent and setting it as content again rebuilds the whole
        // view tree on every resume. Any exception is ignored, for example a NullPointerException
        // when rootContent has no parent.
        try {
            ((ViewGroup) rootContent.getParent()).removeAllViews();
            setContentView(rootContent);
            //键盘fixer
            ChenJingET.assistActivity(AppActivity.this);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.PAUSE);
        orientationManager.pause();

        // The hijack check runs only while the VPN form is up, and it receives the handler.
        if (needCheckHijack) {
            DeviceUtil.checkHijack(this, handler);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.debug(TAG, "AppActivity.onNewIntent()");
        // A new intent reuses this activity and the shared runtime to load the app it names.
        // getIntent still returns the launch intent, so onVPNLoginFailed reloads from that launch
        // intent.
        loadApp(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.debug(TAG, "AppActivity.onCreate()");
        StatusBarUtils.setStatusBarStyleDefault(this);
        // The runtime is the single instance held by the application object. The activity
        // registers itself as that runtime's context before anything is loaded.
        runTime = EasyMIApplication.getInstance().runtime;
        runTime.setWasActivityContext(this);
        EWeixinBroadcastSender.getInstance().init(this);
        orientationManager = new ScreenOrientationManager();
        orientationManager.init(this);
        PluginViewExecutor.getInstance().init(this);

        // When the launching intent sets changeTitle, setTitle shows the page's own title instead
        // of the app name.
        changeTitle = getIntent().getBooleanExtra("changeTitle", false);
        // 放开StrictMode线程限制
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // The keyboard stays hidden at start, and the window resizes when it opens, so the web
        // content shrinks instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.was);
        ChenJingET.assistActivity(this);

        mContext = this;

        // fullVideoLayout hosts a video shown full screen. rootContent is the root view that
        // onResume and isShowTitleBarAndStateBar set as content again.
        fullVideoLayout = (FrameLayout) findViewById(com.jrmf360.rplib.R.id.iv_emoticon);
        rootContent = (FrameLayout) findViewById(com.jrmf360.rplib.R.id.c2);
        TextView topDivider = (TextView) findViewById(R.id.top_divider);
        // The top divider is sized to the status bar height, so content below it clears the status
        // bar when the translucent status flag is set.
        if (topDivider != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topDivider.getLayoutParams();
            params.height = AndroidUtil.getStatusBarHeight(mContext);
            topDivider.setLayoutParams(params);
        }

        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        firstFrameRoot = (RelativeLayout) findViewById(com.jrmf360.rplib.R.id.catalog);
        containerView = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.change_type);

        titleDivider = (TextView) findViewById(R.id.title_divider);

        navigator = ((LinearLayout) findViewById(com.jrmf360.rplib.R.id.name_hint));
        navigator.setOnClickListener(this);
        // Any layout change of the title bar, such as a button changing visibility or the title
        // changing width, recomputes where the title text sits.
        navigator.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                onTitleLayout();
            }
        });
        title_content = (RelativeLayout) findViewById(R.id.title_content);
        backButton = ((TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9));
        previousButton = ((TextView) findViewById(com.jrmf360.rplib.R.id.help_name));
        previousButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        //平板版本关闭按钮和扫一扫的布局有所更改，进行兼容，设置大小
        if (com.lorretec.eweixin.util.DeviceUtil.isPadVersion()) {
            previousButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            previousButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            backButton.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            backButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mBtnMore = (TextView) findViewById(com.jrmf360.rplib.R.id.image_info2);
        mBtnMore.setOnClickListener(this);
        // The more button starts hidden. checkShareMenuButtonVisible shows it after a page with a
        // recognisable URL has finished loading.
        mBtnMore.setVisibility(View.GONE);
        pageLoadingTV = ((TextView) findViewById(androidx.emoji.R.id.title));
        mProgressBar = (ProgressBar) findViewById(com.jrmf360.rplib.R.id.layout_exit);
        mProgressBar.setVisibility(View.INVISIBLE);
        shareButton = ((TextView) findViewById(androidx.emoji.R.id.icon));
        shareButton.setBackground(getResources().getDrawable(R.drawable.share));
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没有有效链接时提示
                if (!TextUtils.isEmpty(mShareCardInfo.linkUrl) && isHttpUrl(mShareCardInfo.linkUrl)) {
                    return;
                }
                CustemToast.showToast(AppActivity.this, getResources().getString(R.string.str_was_share_url_null));
            }
        });
        //图片分享, 小组件
        secondFramRoot = (RelativeLayout) findViewById(R.id.second);
        secondFramRoot.setOnClickListener(this);
        mShareInfoTitle = (TextView) findViewById(R.id.tv_title);
        mShareInfoImage = (ImageView) findViewById(com.jrmf360.rplib.R.id.ll_peak_num_layout);
        mContent = (TextView) findViewById(R.id.tv_content);


        mEditText = (EditText) findViewById(com.jrmf360.rplib.R.id.buttonLine);
        mBtnCancel = (TextView) findViewById(com.jrmf360.rplib.R.id.lay_down);
        mBtnCancel.setOnClickListener(this);
        mBtnSend = (TextView) findViewById(com.jrmf360.rplib.R.id.file_state);
        mBtnSend.setOnClickListener(this);
        mProgressBarImage = (ProgressBar) findViewById(com.jrmf360.rplib.R.id.personLayout);
        mProgressBarImage.setIndeterminate(false);
        // The thumbnail spinner stays hidden until setShareCardInfoUI starts loading a share
        // image.
        mProgressBarImage.setVisibility(View.GONE);

        //no_connection_hint
        no_connection_hint = findViewById(com.jrmf360.rplib.R.id.layout_language);
        //ssl_rror_hint
        sslErrorHint = findViewById(R.id.sslErrorHint);
        trust = findViewById(R.id.trust);
        notTrust = findViewById(com.jrmf360.rplib.R.id.person_bg);
        trust.setOnClickListener(this);
        notTrust.setOnClickListener(this);
        LinearLayout mainLayout = findViewById(R.id.xxx);
        // The layout must give this view a GradientDrawable background. Any other drawable type
        // makes the cast throw. The fill is then forced to white.
        GradientDrawable bgColor = (GradientDrawable) mainLayout.getBackground();
        bgColor.setColor(Color.WHITE);

        loadingDialog = new CustomProgressDialog(this);
        initVPNLoginUI();
        // Created with the no-argument constructor on the main thread, so it runs on the main
        // looper and every branch may touch views. It must be assigned before loadApp, because
        // runtime callbacks such as putWebview obtain messages from it straight away.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_SET_TITLE_BG) {
                    Log.debug(TAG, "MSG_SET_TITLE_BG");
                    // A skin image file for the title bar takes precedence. Otherwise a configured
                    // end colour gives a left-to-right gradient on titleLayout, starting from the
                    // base title colour. A value of -1 from Res means no end colour, so the base
                    // colour is applied flat. Any other value is used as a colour resource id.
                    Drawable drawableByPath = getDrawableResByPath(mContext, runTime.getAidlManager().getSkinResPath(SKIN_TAB_TITLE));
                    if (drawableByPath != null) {
                        navigator.setBackground(drawableByPath);
                    } else {
                        int color = Res.getInstance().getColor("skin_titlebar_bg_color_end");
                        Log.debug(TAG, "endColor >> " + color);
                        if (color == -1) {
                            titleLayout.setBackgroundColor(getResources().getColor(R.color.skin_titlebar_bg_color));
                        } else {
                            int[] colors = {getResources().getColor(R.color.skin_titlebar_bg_color), getResources().getColor(color)};
                            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                            //GradientDrawable.Orientation.LEFT_RIGHT 为横向渐变
                            titleLayout.setBackground(gd);
                        }
                    }
                } else if (msg.what == MSG_BEGIN_LOADING) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else if (msg.what == MSG_LOADING_FINISH) {
                    // Load finish stops the progress animation and blanks the previous page's
                    // share info before the new page's values are collected.
                    mProgressBar.setVisibility(View.GONE);
                    clearTimer();
                    clearMessageCarInfo();

                    // Each loadUrl below runs JavaScript in the page and passes a value to
                    // saveWebViewArgs on the page's __js2java_proxy object. The first builds the
                    // document title, a newline, and then either the meta description or the first
                    // 100 characters of body text with whitespace runs collapsed to single spaces.
                    WebView view = (WebView) msg.obj;
                    // 解析标签<meta name="description" content="..."/>的值，用于分享
                    view.loadUrl(
                            "javascript:window.__js2java_proxy.saveWebViewArgs('"
                                    + WEB_CONTENT
                                    + "',(function () {"
                                    + "var descr = document.title + '\\n',"
                                    + "tmp = document.querySelector('meta[name=\"description\"]');"
                                    + "if (tmp) {descr += tmp.content;}"
                                    + " else {descr += document.body.innerText.replace(/\\s+/g, ' ').substring(0,100);}"//截取前一百个字符作为摘要
                                    + "return descr;"
                                    + "})());");
                    // 解析网页中的图片，取第一张图片作为分享图片使用
                    view.loadUrl("javascript:window.__js2java_proxy.saveWebViewArgs('"
                            + WEB_IMAGE
                            + "',(function () {"
                            + "var img_url = '';"
                            + "if(document.images && document.images[0]){ img_url = document.images[0].src }"
                            + "return img_url;})());");
                    // 获取网页链接, 分享使用
                    view.loadUrl("javascript:window.__js2java_proxy.saveWebViewArgs('"
                            + WEB_URL
                            + "',(function () {"
                            + "var web_url = location.href;"
                            + "return web_url;"
                            + "})());");
                    // Script results arrive asynchronously. setShareCardInfo here therefore reads
                    // whatever WEB_URL the map already holds, such as the value stored by
                    // doUpdateVisitedHistory, and the menu visibility depends on that link.
                    mShareCardInfo.title = view.getTitle();
                    setShareCardInfo();
                    checkShareMenuButtonVisible();
                    setTitle();
                    // The keyboard fixer is attached here only outside mode 2 and only if none is
                    // attached yet.
                    if (currentScreenMode != 2) {
                        if (keyBroadFixer == null)
                            keyBroadFixer = ChenJingET.assistActivity(AppActivity.this);
                    }

                } else if (msg.what == MSG_LOADING_ERR) {
                    // The failure text shows msg.obj in parentheses. The no-connection hint lets
                    // the user retry through refresh.
                    String errMsg = (String) msg.obj;
                    pageLoadingTV.setText(getResources().getString(R.string.str_was_load_content_fail) + "(" + errMsg + ")");
                    mProgressBar.setVisibility(View.GONE);
                    clearTimer();
                    no_connection_hint.setVisibility(View.VISIBLE);
                } else if (msg.what == MSG_CONTROL_MENU) {
                    // screenMode takes precedence over isTitleBarVisible, because the two are
                    // checked with else-if. For example, {"isTitleBarVisible": false} gives mode
                    // 2, while {"screenMode": 3, "isTitleBarVisible": true} gives mode 3. A title
                    // set here stays until the next onPageLoadStarted clears settedTitle.
                    Map<String, Object> configs = (Map<String, Object>) msg.obj;
                    if (configs.containsKey("screenMode")) {
                        int screenMode = (Integer) configs.get("screenMode");
                        setScreenMode(screenMode);
                    } else if (configs.containsKey("isTitleBarVisible")) {
                        if ((Boolean) configs.get("isTitleBarVisible")) {
                            setScreenMode(1);
                        } else {
                            setScreenMode(2);
                        }
                    }
                    if (configs.containsKey("title")) {
                        settedTitle = (String) configs.get("title");
                        setTitle();
                    }
                    if (configs.containsKey("isMenuButtonVisible")) {
                        appControlShowMenu = (Boolean) configs.get("isMenuButtonVisible");
                        checkShareMenuButtonVisible();
                    }
                } else if (msg.what == MSG_PROGRESS_CONTROL) {
                    // Ticks 1 to 4 show 10 to 40 percent. Tick 5 stays at 40, 6 gives 50 and 7
                    // gives 60. The bar holds at 60 until the load finishes, and any count above 7
                    // stops the timer.
                    if (mCount <= 4) {
                        mProgressBar.setProgress(mCount * 10);

                    } else if (mCount <= 7) {
                        mProgressBar.setProgress((mCount - 1) * 10);
                    } else {
                        clearTimer();
                    }

                } else if (msg.what == END_DIALOG) {
                    // 取消等待框
                    WaittingDialog.endWaittingDialog();
                    // 提示分享成功
                    CustemToast.showToast(AppActivity.this,
                            getResources().getString(R.string.m04_work_share_succ));

                } else if (msg.what == SHOW_SHARE_INFO) {
                    // This re-enables the send button that setShareCardInfoUI disabled. If no
                    // thumbnail could be loaded, the launcher icon is shown instead.
                    mProgressBarImage.setVisibility(View.GONE);
                    mBtnSend.setClickable(true);
                    mBtnSend.setTextColor(Color.parseColor("#1ca6eb"));
                    Bitmap bitmap1 = (Bitmap) msg.obj;
                    if (bitmap1 != null) {
                        mShareInfoImage.setImageBitmap(bitmap1);
                    } else {
                        mShareInfoImage.setImageResource(R.drawable.ic_launcher);
                    }
                } else if (msg.what == SHARE_WX) {

                    // arg1 of 2 targets the timeline, and any other value targets a chat session.
                    // This branch uses wxApi and wxAppId, which initMenuData sets only when the WX
                    // share items are offered.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    int flag = msg.arg1;
                    String url = mShareCardInfo.linkUrl;
                    String title = mShareCardInfo.title;
                    String summary = mShareCardInfo.summary;
                    int scene = SendMessageToWX.Req.WXSceneSession;
                    if (flag == 2) {
                        scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    Log.debug(TAG,"type" + flag + " url >> " + url + "/n-- title >>" + title + "/n-- summary >>" + summary + "/n-- imageUri >>");
                    //注册插件广播
                    PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null, new PluginViewCallback() {
                        @Override
                        public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
                            int retCode = data.getIntExtra("retCode", 0);
                            Log.debug(TAG, "retCode - " + retCode);
                            String message = null;
                            switch (retCode) {
                                case BaseResp.ErrCode.ERR_OK :
                                    message = getResources().getString(R.string.m04_work_share_succ);
                                    break;
                                case BaseResp.ErrCode.ERR_USER_CANCEL :
                                    message = getResources().getString(R.string.m04_work_share_can);
                                    break;
                                default :
                                    message = getResources().getString(R.string.m04_work_share_failed);
                                    break;
                            }
                            new CenterTipDialog(mContext).setTitleStr(mContext.getResources().getString(R.string.m01_str_common_tip_title)).singleButton(true).setMessage(message).show();
                        }
                    });
                    wxApi.registerApp(AppActivity.this.wxAppId);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg1 = new WXMediaMessage(webpage);
                    msg1.title = title;
                    msg1.description = summary;
                    Bitmap thumb = bitmap;
                    msg1.setThumbImage(thumb);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The timestamp suffix gives each request its own transaction string.
                    req.transaction = "webpage" + System.currentTimeMillis();
                    req.message = msg1;
                    req.scene = scene;
                    AppActivity.this.wxApi.sendReq(req);

                } else if (msg.what == KEY_BACK_EVENT_RESULT) {
                    // msg.obj is the boolean returned by fireEvent("onBack"). When it is true, the
                    // WebView steps back, or the app exits if there is no history. In login mode
                    // "2", if the previous entry's original URL starts with the configured OAuth
                    // auth URL, the app exits instead of going back to it. When it is false,
                    // nothing happens here.
                    boolean handled = (boolean) msg.obj;
                    if (handled) {
                        if (webview.canGoBackOrForward(-1)) {
                            String val = runTime.getAidlManager().getGlobalConfig("kk_config_client_login_mode");
                            if (val != null && val.equals("2")) {
                                WebBackForwardList list = webview.copyBackForwardList();
                                WebHistoryItem preItem = list.getItemAtIndex(list.getCurrentIndex() - 1);
                                if (preItem != null) {
                                    String url = runTime.getAidlManager().getGlobalConfig("kk_config_oauth_auth_url");
                                    String preUrl = preItem.getOriginalUrl();
                                    if (preUrl.startsWith(url)) {
                                        runTime.exitApp();
                                    } else {
                                        webview.goBackOrForward(-1);
                                    }
                                } else {
                                    runTime.exitApp();
                                }
                            } else {
                                webview.goBackOrForward(-1);
                            }
                        } else {
                            runTime.exitApp();
                        }
                    }

                    // Clearing the flag only after the result has been handled lets the next back
                    // press start a new round.
                    backEventProcessing = false;
                } else if (msg.what == COLLECT_SUCC) {
                    // 收藏成功
                    CustemToast.showToast(mContext, mContext.getResources().getString(R.string.m02_collect_succ));
                } else if (msg.what == COLLECT_FAIL) {
                    CustemToast.showToast(mContext, mContext.getResources().getString(R.string.m02_collect_fail));
                }
            }
        };
        loadApp(getIntent());
    }

    /**
     * Does nothing without a network connection or while a refresh is pending. Otherwise, 3
     * seconds later it hides the no-connection hint and reloads the current WebView, if there is
     * one.
     */
    public void refresh(View view) {
        if (refreshing) return;
        if (NetworkUtil.CheckNetWork(this)) {
            refreshing = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppActivity.this.webview != null) {
                        AppActivity.this.no_connection_hint.setVisibility(View.GONE);
                        AppActivity.this.webview.reload();
                    }
                    refreshing = false;

                }
            }, 3000);

        }
    }

    /**
     * Picks the title text in this order: a title set through config, then the page title when
     * changeTitle is set, then the page title for app ids "153" and "0", then the app name. For
     * example, with no config title and changeTitle false, any other app id shows appName, which
     * putWebview sets to "" when the app's name is "default".
     */
    private void setTitle() {
        if (settedTitle.equals("")) {
            if (changeTitle) {
                pageLoadingTV.setText(webview.getTitle());
                Log.debug(TAG, "loadFinish " + "AppActivity.pageLoadingTV.setText=" + webview.getTitle());
            } else {
                if (appId != null && (appId.equals("153") || appId.equals("0"))) {
                    pageLoadingTV.setText(webview.getTitle());
                } else {
                    pageLoadingTV.setText(appName);
                    Log.debug(TAG, "loadFinish " + "AppActivity.pageLoadingTV.setText=" + appName);
                }
            }
        } else {
            pageLoadingTV.setText(settedTitle);
        }
    }

    @Override
    public void setScreenMode(int mode) {
        currentScreenMode = mode;
        switch (mode) {
            case 3 :
                isShowTitleBarAndStateBar(titleLayout, false, false);
                break;
            case 2 :
                isShowTitleBarAndStateBar(titleLayout, false, true);
                break;
            case 1 :
                isShowTitleBarAndStateBar(titleLayout, true, false);
                break;
        }
    }

    /**
     * The divider follows the title bar. Three delayed steps follow: at 20 ms the old keyboard
     * fixer is reset and dropped, at 200 ms rootContent is set as content again, and 500 ms after
     * that a new fixer is attached unless the mode is 2. The steps run in this order so the fixer
     * measures the rebuilt layout.
     */
    private void isShowTitleBarAndStateBar(final View view, final boolean showTitleBar, final boolean showStateBar) {
        Log.debug(TAG, "showTitleBar >> " + showTitleBar + " ,showStateBar >> " + showStateBar);
        view.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        titleDivider.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (showStateBar) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                view.requestLayout();
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                view.requestLayout();
            }
        }
        //解决键盘弹起 webView底部白边问题
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (keyBroadFixer != null) {
                        keyBroadFixer.reSet();
                        // 使得下一次Activity可以再次被键盘fixer
                        keyBroadFixer = null;
                    }
                    view.requestLayout();
                } catch (Exception e) {
                }
            }
        }, 20);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // 解决布局没有重新加载出来问题
                    ((ViewGroup) rootContent.getParent()).removeAllViews();
                    setContentView(rootContent);
                    // 延迟一点再调用键盘fixer，否则有部分手机会出现错位bug
                    rootContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (currentScreenMode != 2) {
                                keyBroadFixer = ChenJingET.assistActivity(AppActivity.this);
                            }
                        }
                    }, 500);
                } catch (Exception e) {
                }
            }
        }, 200);

    }

    /**
     * Centres the title on the screen when the buttons allow it. Example: a 1080 px wide screen
     * with a 400 px title gives centerOffSet 540 − 200 = 340. With 120 px of visible buttons on
     * the left and 200 px on the right, gravity is LEFT and leftMargin becomes 340 − 120 = 220, so
     * the title starts at 340 px. Gone children add no width.
     */
    private void onTitleLayout() {
        /**
         * 获取标题栏中间布局位置
         */
        int posOfTitleContent = 0;
        int count = navigator.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = navigator.getChildAt(i);
            if (v.getId() == R.id.title_content) {
                posOfTitleContent = i;
                break;
            }
        }
        Log.debug(TAG, "onTitleLayout ");

        int leftWidth = 0;
        /**
         * 添加左侧按钮宽度
         */
        for (int i = 0; i < posOfTitleContent; i++) {
            View v = navigator.getChildAt(i);
            if (v == null) {
                return;
            }
            LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            int visibility = v.getVisibility();
            //隐藏的控件不添加宽度
            if (visibility == View.GONE) {
                continue;
            }
            leftWidth += vParams.leftMargin + vParams.rightMargin + v.getWidth();
        }

        int rightWidth = 0;
        /**
         * 添加右侧按钮宽度
         */
        for (int i = posOfTitleContent + 1; i < count; i++) {
            View v = navigator.getChildAt(i);
            if (v == null) {
                return;
            }
            LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            //隐藏的控件不添加宽度
            int visibility = v.getVisibility();
            if (visibility == View.GONE) {
                continue;
            }
            rightWidth += vParams.leftMargin + vParams.rightMargin + v.getWidth();
        }
        Log.debug(TAG, "leftWidth = " + leftWidth + "  rightWidth = " + rightWidth);
        int centerOffSet = getResources().getDisplayMetrics().widthPixels / 2
                - pageLoadingTV.getWidth() / 2;
        Log.debug(TAG, "centerOffSet = " + centerOffSet);
        RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) pageLoadingTV.getLayoutParams();
        // When either side is wider than the offset, the margin is dropped. The title aligns left
        // when the left side is at least as wide as the offset, and aligns right when the right
        // side is, with right applied last when both hold.
        if (leftWidth > centerOffSet || rightWidth > centerOffSet) {
            if (titleParam.leftMargin != 0) {
                titleParam.leftMargin = 0;
                pageLoadingTV.setLayoutParams(titleParam);
            }
            //左侧宽度大于居中宽度，左侧居左对齐
            if (leftWidth >= centerOffSet) {
                title_content.setGravity(Gravity.LEFT);
            }
            //右侧宽度大于居中宽度，右侧居右对齐
            if (rightWidth >= centerOffSet) {
                title_content.setGravity(Gravity.RIGHT);
            }
        } else {
            title_content.setGravity(Gravity.LEFT);
            int offset = centerOffSet - leftWidth;//为了居中需要添加的偏移量
            if (titleParam.leftMargin != offset) {
                titleParam.leftMargin = offset;
                pageLoadingTV.setLayoutParams(titleParam);
            }
        }
    }

    /**
     * Inflates the VPN form once into its container at 340 dp wide and keeps references to its
     * fields. The no-op click handler on the background consumes taps so they do not reach views
     * behind the overlay. The button listeners are attached later, in onVPNLoginUICreate.
     */
    private void initVPNLoginUI() {
        vpnSetting = findViewById(R.id.vpn_setting);
        LinearLayout vpnContainer = findViewById(R.id.vpn_setting_container);
        findViewById(com.jrmf360.rplib.R.id.containor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽点击背景事件
            }
        });
        View view = LayoutInflater.from(mContext).inflate(R.layout.vpn_setting_dialog_layout, null);
        etIP = view.findViewById(R.id.vpn_ip);
        etPort = view.findViewById(R.id.vpn_port);
        etName = view.findViewById(R.id.vpn_username);
        etPWD = view.findViewById(R.id.vpn_password);
        etPWD.init(this);
        autoLogin = view.findViewById(com.jrmf360.rplib.R.id.mCancleBtn);
        btnConfirm = view.findViewById(com.jrmf360.rplib.R.id.left);
        btnCancel = view.findViewById(com.jrmf360.rplib.R.id.xlistview_header_content);
        tipsLine = view.findViewById(R.id.tips_line);
        errorTips = view.findViewById(com.jrmf360.rplib.R.id.chat_item_head_pic);
        vpnHint = view.findViewById(R.id.text_hint);
        tipsLine.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AndroidUtil.dip2px(mContext, 340), ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        view.setPadding(0, 0, 0, 40);
        vpnContainer.addView(view);
    }

    /**
     * English uses the _en hint config, and every other language uses the _cn one. An empty or
     * missing config value falls back to the vpn_login_hint string resource.
     */
    private String getVPNHint() {
        LanguageManager.Language currLanguage = LanguageManager.getInstance().getCurrLanguage();
        String vpnHintStr = getResources().getString(R.string.vpn_login_hint);
        String str;
        switch (currLanguage) {
            case en:
                str = runTime.getAidlManager().getGlobalConfig("kk_config_client_vpn_login_hint_en");
                break;
            default:
                str = runTime.getAidlManager().getGlobalConfig("kk_config_client_vpn_login_hint_cn");
                break;
        }
        if (!TextUtils.isEmpty(str)) {
            vpnHintStr = str;
        }
        Log.debug(TAG, "VPNHint = " + vpnHintStr);
        return vpnHintStr;
    }

    /**
     * Rebuilt on every page load finish. A config value of exactly "0" removes the browser item or
     * the WX items. When the WX items are dropped, or the WeiXin ability is missing, a single
     * system-share item replaces them. With no config and the ability present, the list has 7
     * items: share, browser, WX session, WX timeline, collect, copy, reload.
     */
    void initMenuData() {
        boolean show;
        menuItemList = new ArrayList<>();
        MenuBean shareFormat = new MenuBean();
        shareFormat.menuId = MENU_SHARE_2MATE;
        shareFormat.normal_icon_res = com.jrmf360.rplib.R.color.text_color_black;
        shareFormat.menuName = getResources().getString(R.string.m04_work_loadurl_share);
        menuItemList.add(shareFormat);

        String config = runTime.getAidlManager().getGlobalConfig("kk_config_apprunning_menu_browser");
        show = true;
        if (!TextUtils.isEmpty(config) && "0".equals(config)) {
            show = false;
        }
        if (show) {
            MenuBean openIE = new MenuBean();
            openIE.menuId = MENU_OPEN_IE;
            openIE.normal_icon_res = com.jrmf360.rplib.R.color.some_one_at_me_session_text_color;
            openIE.menuName = getResources().getString(R.string.m04_work_loadurl_openie);
            menuItemList.add(openIE);
        }

        config = runTime.getAidlManager().getGlobalConfig("kk_config_apprunning_menu_weixin");
        show = true;
        if (!TextUtils.isEmpty(config) && "0".equals(config)) {
            show = false;
        }
        if (ThirdPartyConfigModule.hasAbility("WeiXin") && show) {

            wxAppId = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
            // wxApi is created only on this path, and the SHARE_WX branch and onDestroy depend on
            // it.
            wxApi = WXAPIFactory.createWXAPI(mContext, wxAppId);
            MenuBean shareFormat2 = new MenuBean();
            shareFormat2.menuId = MENU_SHARE_WX;
            shareFormat2.normal_icon_res = com.jrmf360.rplib.R.color.text_color_gray;
            shareFormat2.menuName = getResources().getString(R.string.m04_work_loadurl_share2wx);
            menuItemList.add(shareFormat2);

            MenuBean shareFormat3 = new MenuBean();
            shareFormat3.menuId = MENU_SHARE_WX_TIMELINE;
            shareFormat3.normal_icon_res = com.jrmf360.rplib.R.color.text_color_pressed;
            shareFormat3.menuName = getResources().getString(R.string.m04_work_loadurl_share2wx_timeline);
            menuItemList.add(shareFormat3);
        } else {
            MenuBean systemShare = new MenuBean();
            systemShare.menuId = MENU_SHARE_SYSTEM;
            systemShare.normal_icon_res = com.jrmf360.rplib.R.color.text_color_red_disable;
            systemShare.menuName = getResources().getString(R.string.m04_work_loadurl_share_system);
            menuItemList.add(systemShare);
        }

        MenuBean collect = new MenuBean();
        collect.menuId = MENU_COLLECT_WEB;
        collect.normal_icon_res = com.jrmf360.rplib.R.color.skin_btn_color_pressed;
        collect.menuName = getResources().getString(R.string.m02_msg_control_collection);
        menuItemList.add(collect);

        MenuBean copyUrl = new MenuBean();
        copyUrl.menuId = MENU_COPY_URL;
        copyUrl.normal_icon_res = com.jrmf360.rplib.R.color.skin_titlebar_btn_color;
        copyUrl.menuName = getResources().getString(R.string.m04_work_loadurl_copy_url);
        menuItemList.add(copyUrl);

        MenuBean reload = new MenuBean();
        reload.menuId = MENU_RELOAD;
        reload.normal_icon_res = com.jrmf360.rplib.R.color.tab_text_color_gray;
        reload.menuName = getResources().getString(R.string.m04_work_loadurl_reload);
        menuItemList.add(reload);
    }

    /**
     * 初始化webview
     */
    private void loadApp(Intent intent) {
        // Nothing is loaded when isCurrApp is true or appID is missing. startType defaults to 1,
        // and args stays null when there are no startArgs.
        String appID = intent.getStringExtra("appID");
        boolean isCurrApp = intent.getBooleanExtra("isCurrApp", false);
        if (!isCurrApp) {
            int type = intent.getIntExtra("startType", 1);
            ParcelableMap startArgs = intent.getParcelableExtra("startArgs");
            Map args = startArgs == null ? null : startArgs.getArgs();
            if (appID != null) {
                runTime.loadApp(appID, type, args, this, WasWebview.Mode.Application);
            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.debug(TAG, "AppActivity.onDestroy()");
        if (mListener != null)
            runTime.getAidlManager().unregisterCollectListener(mListener);
        runTime.release();
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());

        if (wxApi != null) {
            wxApi.unregisterApp();
        }
        orientationManager.release();
        JS2JavaProxy.clearWebViewArgs();
    }

    @Override
    public void putWebview(WebView wv) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_SET_TITLE_BG;
        handler.sendMessage(msg);

        if (containerView.getChildCount() > 0) {
            Log.debug(TAG, "containerView.getChildCount()=" + containerView.getChildCount() + ",remove all children!!!");
            containerView.removeAllViews();
        }
        if (wv == null) return;

        // A view can have only one parent, so the WebView's old parent is emptied before the
        // WebView is added here.
        ViewGroup parent = (ViewGroup) wv.getParent();
        if (parent != null && parent.getChildCount() > 0) {
            parent.removeAllViews();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.addView(wv, params);
        wv.requestFocus();

        AppRuntimeInfo appInfo = runTime.getAppRuntimeInfo();
        // A non-zero full-screen value in the app info hides the whole title bar.
        navigator.setVisibility(appInfo.getFullScreen() != 0 ? View.GONE : View.VISIBLE);

        appName = appInfo.getName();
        appId = appInfo.getAppID();
        // A missing app name, or one equal to "default" in any case, becomes "", which setTitle
        // then shows.
        if (appName == null || appName.equalsIgnoreCase("default")) {
            appName = "";
        }
        String appIconPath = appInfo.getIconpath();
        Log.debug(TAG, "appName:" + appName + ",iconpath:" + appIconPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        webview = wv;
        pageLoadingTV.setText("");

    }

    @Override
    public void removeWebview(WebView wv) {
        // Drops every view in the container and the reference. Later calls such as setTitle need a
        // new putWebview first.
        containerView.removeAllViews();
        webview = null;
    }

    @Override
    public void showError(String err) {
        CustemToast.showToast(this, err);
    }

    @Override
    public void onHome() {
        // Moves the task to the back without finishing, so the app and its runtime stay alive.
        moveTaskToBack(true);
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview == null) {
                return false;
            }
            return doBackAction();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always returns true. It shows the back button and swallows the press while an SSL prompt is
     * open or another "onBack" round is pending. Otherwise it starts a round that ends in the
     * KEY_BACK_EVENT_RESULT branch.
     */
    private boolean doBackAction() {
        if (webview != null) {
            backButton.setVisibility(View.VISIBLE);
        }

        // 异步代码中不可信证书时进行证书逻辑处理时
        if (sslerrorFlag) {
            return true;
        }
        // backEventProcessing: true表示js正在处理back事件，此时收到back按键不再向下传递
        if (backEventProcessing) return true;

        // js是独立线程，用另一个线程处理该事件避免fireEvent调用阻塞
        backEventProcessing = true;
        new Thread() {
            @Override
            public void run() {
                boolean flag = runTime.fireEvent("onBack", null);
                Message msg = handler.obtainMessage();
                msg.obj = flag;
                msg.what = KEY_BACK_EVENT_RESULT;
                handler.sendMessage(msg);
            }
        }.start();
        return true;
    }

    void test() {
        ContactorsPlugin plugin = new ContactorsPlugin();
        plugin.init();
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", "19");
        plugin.doMethod("1129", "getContactorDetail", params, "3000", null);
    }

    @Override
    public void onLoading() {
        Log.info(TAG, "AppActivity.onLoading()");
    }

    @Override
    public void onLoadfinish() {
        Log.info(TAG, "AppActivity.onLoadfinish()");
        //设置title背景
        Message msg = Message.obtain();
        msg.what = MSG_SET_TITLE_BG;
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backButton)) {
            if (timer != null) {
                timer.cancel();
            }
            runTime.exitApp();
        } else if (v.equals(navigator)) {
            if (isDoubleClick()) {
                webview.scrollTo(0, 0);
                clear();
            }
        } else if (v.equals(mBtnMore)) {
            // 进行分享操作
            BottonMenuGridPopuwindow mBottonMenuGridPopuwindow = new BottonMenuGridPopuwindow(this);
            mBottonMenuGridPopuwindow.addMenu(menuItemList);
            mBottonMenuGridPopuwindow.setOnItemClickListener(new BottonMenuGridPopuwindow.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    switch (menuItemList.get(index).menuId) {
                        case MENU_SHARE_2MATE:
                            Log.debug(TAG, "分享");
                            // A fresh member list is created before the contact picker opens. The
                            // callback removes itself first, so it fires only once. An empty or
                            // null selection leaves the share panel hidden.
                            mShareCardMemberList = new ArrayList<ShareCardMember>();
                            ChooseUtil.getInstance().init(mContext);
                            ChooseUtil.getInstance().toChooseForward(AppActivity.this);
                            ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
                                @Override
                                public void onChooseResult(List<ChatGroupMember> chooseMembers) {
                                    ChooseUtil.getInstance().removeCallBack(this);
                                    if (chooseMembers == null || chooseMembers.size() == 0) {
                                        return;
                                    }
                                    for (ChatGroupMember chatGroupMember : chooseMembers) {
                                        mShareCardMemberList.add(new ShareCardMember(chatGroupMember));
                                    }

                                    // The picture and summary are taken from the map at this
                                    // point, after the user has picked the recipients.
                                    mShareCardInfo.picUrl = JS2JavaProxy.map.get(WEB_IMAGE);
                                    mShareCardInfo.summary = JS2JavaProxy.map.get(WEB_CONTENT);
                                    setShareCardInfoUI();
                                }
                            });
                            break;
                        case MENU_SHARE_WX:
                            //微信好友分享
                            shareThirdParty(1);
                            break;
                        case MENU_SHARE_WX_TIMELINE:
                            //微信朋友圈分享
                            shareThirdParty(2);
                            break;
                        case MENU_SHARE_SYSTEM:
                            shareThirdParty(0);
                            break;
                        case MENU_OPEN_IE:
                            // setShareCardInfo refreshes linkUrl from the map before it is parsed
                            // for the browser intent.
                            setShareCardInfo();
                            Uri uri = Uri.parse(mShareCardInfo.linkUrl);
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(uri);
                            startActivity(intent);
                            break;
                        case MENU_COLLECT_WEB:
                            // Resetting the guard lets the next collect result show its toast. The
                            // page card is collected under the current appId.
                            isCollectResult = false;
                            mShareCardInfo.summary = JS2JavaProxy.map.get(WEB_CONTENT);
                            setShareCardInfo();
                            String collectJson = ChatModule.getInstance().generateCardMsgJson(mShareCardInfo);
                            ShareCardSessionMessage shareCardSessionMessage = new ShareCardSessionMessage(0, EContentType.UrlCard, collectJson);
                            runTime.getAidlManager().doCollectMsg(shareCardSessionMessage, appId);
                            break;
                        case MENU_COPY_URL:
                            setShareCardInfo();
                            doCopy(mShareCardInfo.linkUrl);
                            break;
                        case MENU_RELOAD:
                            webview.reload();
                            break;
                    }
                }

            });
            mBottonMenuGridPopuwindow.show();
        } else if (v.equals(mBtnCancel)) {
            Log.debug(TAG, "v.equals(mBtnCancel)");
            // Cancelling drops the chosen recipients and returns to the web view layout.
            if (mShareCardMemberList != null) {
                mShareCardMemberList.clear();
                mShareCardMemberList = null;
            }
            changeToFirstLayoutInit();

        } else if (v.equals(mBtnSend)) {
            Log.debug(TAG, "v.equals(mBtnSend)");
            // The URL card is always sent. A text message follows it only when the input is not
            // blank after trimming. The success toast is queued right after sending, without
            // waiting for any delivery result.
            List<ShareCardSessionMessage> msgList = new ArrayList<ShareCardSessionMessage>();
            String json = ChatModule.getInstance().generateCardMsgJson(mShareCardInfo);
            msgList.add(new ShareCardSessionMessage(0, EContentType.UrlCard, json));
            String textMessage = mEditText.getText().toString();
            Log.debug(TAG, "textMessage = " + textMessage);
            if (!"".equals(textMessage.trim())) {
                String textJson = ChatModule.getInstance().generateTextMsgJson(textMessage);
                msgList.add(new ShareCardSessionMessage(0, EContentType.PicText, textJson));
            }
            runTime.getAidlManager().sendMsgForward(mShareCardMemberList, msgList);
            Message msg2 = handler.obtainMessage();
            msg2.what = END_DIALOG;
            msg2.obj = true;
            handler.sendMessage(msg2);
            msgList.clear();
            if (mShareCardMemberList != null) {
                mShareCardMemberList.clear();
                mShareCardMemberList = null;
            }
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            changeToFirstLayoutInit();
        } else if (v.equals(secondFramRoot)) {
            Log.debug(TAG, "v.equals(secondFramRoot)");
        } else if (v.equals(notTrust)) {
            // Declining the certificate exits the app. Accepting it passes true to the callback
            // stored in the trust view's tag by onReceivedSslError, then hides the prompt. Both
            // clear sslerrorFlag.
            sslerrorFlag = false;
            runTime.exitApp();
        } else if (v.equals(trust)) {
            ((SslErrorCallBack) trust.getTag()).onDoTrustAction(true);
            trust.setTag(null);
            sslErrorHint.setVisibility(View.GONE);
            sslerrorFlag = false;
        } else if (v.equals(previousButton)) {
            doBackAction();
        }
    }

    /**
     * Shares a single text, made of the current title bar text, a colon and the link, through the
     * system share.
     */
    private void shareSystem() {
        ShareManager.getInstance().shareSystemUrl(this, pageLoadingTV.getText() + ":" +
                mShareCardInfo.linkUrl);
    }

    /**
     * Returns at once when the WX app is not installed, whatever the type. Otherwise it refreshes
     * the summary, picture and link from the map, and ShareManager may show a tip before
     * confirmShare runs. Type 1 shares to a session and type 2 to the timeline.
     */
    private void shareThirdParty(final int type) {
        if (!ShareManager.getInstance().isWXAppInstalled(this)) {
            return;
        }
        mShareCardInfo.summary = JS2JavaProxy.map.get(WEB_CONTENT);
        mShareCardInfo.picUrl = JS2JavaProxy.map.get(WEB_IMAGE);
        Log.error("ADC", "picUrl:" + mShareCardInfo.picUrl);
        setShareCardInfo();
        ShareManager.getInstance().checkShowShareTip(this, new ShareManager.ConfirmShareListener() {
            @Override
            public void confirmShare() {
                // 分享到系统， 单独处理
                if (type == ShareManager.ShareType.SHARE_SYSTEM.value()) {
                    shareSystem();
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The thumbnail is loaded off the main thread. The SHARE_WX branch then
                        // builds and sends the request on the main thread.
                        Bitmap bitmap = BitmapUtil.loadThumb(mContext, mShareCardInfo.picUrl);
                        Message msg = handler.obtainMessage();
                        msg.what = SHARE_WX;
                        msg.arg1 = type;
                        msg.obj = bitmap;
                        handler.sendMessage(msg);

                    }
                }).start();
            }
        });
    }

    /**
     * Copies the link as plain text to the system clipboard under the label "label".
     */
    public void doCopy(String url) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", url);
        cmb.setPrimaryClip(clip);
    }

    /**
     * Example: a tap at t=1000 gives count 1 and firstClick 1000. A tap at t=1300 gives count 2
     * and a gap of 300 < 500, so it returns true. If the second tap comes at t=1700 instead, 700 >
     * 500 resets count first, so it counts as a new first tap. After a third tap within 500 ms, no
     * further true is returned until the reset.
     */
    private boolean isDoubleClick() {
        if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
            count = 0;
        }
        count++;
        if (count == 1) {
            firstClick = System.currentTimeMillis();

        } else if (count == 2) {
            lastClick = System.currentTimeMillis();
            if (lastClick - firstClick < 500) {
                return true;
            }
        }
        return false;
    }

    private void clear() {
        count = 0;
        firstClick = 0;
        lastClick = 0;
    }

    @Override
    public void setScreenOrientation(int orientation) {
        try {
            currOrientation = orientation;
            if (orientation == 1) {
                orientationManager.setOrientation(ScreenOrientationManager.TYPE.PORTRAIT);
            } else if (orientation == 2) {
                orientationManager.setOrientation(ScreenOrientationManager.TYPE.LANDSCAPE);
            } else {
                orientationManager.setOrientation(ScreenOrientationManager.TYPE.AUTO);
            }
        } catch (Exception e) {
            Log.error(TAG, "设置屏幕方向失败", e);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void config(Map<String, Object> configs) {
        Log.debug(TAG, "config = " + configs.toString());
        Message msg = Message.obtain();
        msg.what = MSG_CONTROL_MENU;
        msg.obj = configs;
        handler.sendMessage(msg);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        ActivityManager.sendActivityEventBC(this, ActivityManager.ActivityEvent.TOUCH);
    }

    @Override
    public void setScreenCaptureEnable(boolean flag) {
    }

    @Override
    public void onPageLoadStarted(WebView webview, String url) {
        Log.error(TAG, "onPageLoadStarted(" + url + "," + appName + ")");

        settedTitle = "";
        Message msg = Message.obtain();
        msg.what = MSG_BEGIN_LOADING;
        handler.sendMessage(msg);

        // 初始化进度条
        mCount = 0;
        // When mCount reaches 7 the task cancels its timer but still sends one last message, which
        // the handler shows as 60 percent.
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = MSG_PROGRESS_CONTROL;
                if (mCount >= 7) {
                    if (timer != null) {
                        timer.cancel();
                    }

                } else {
                    mCount += 1;
                    message.arg1 = mCount;
                }
                handler.sendMessage(message);

            }
        };
        // Any timer from an earlier load is cancelled before a new one starts. The new timer is a
        // daemon timer, ticks immediately and then once a second.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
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
        // 收藏反馈
        mListener = new OnCollectResultListener.Stub() {
            @Override
            public void OnCollectResult(boolean bSucc) throws RemoteException {
                // 目的是防止重复操作此方法
                Log.debug(TAG, "这是收藏回调处理的逻辑" + isCollectResult);
                // Only the first result after a collect request produces a toast. MENU_COLLECT_WEB
                // resets the guard.
                if (isCollectResult) return;
                isCollectResult = true;
                Message msg = Message.obtain();
                if (bSucc) {
                    msg.what = COLLECT_SUCC;
                } else {
                    msg.what = COLLECT_FAIL;
                }
                handler.sendMessage(msg);
            }
        };
        runTime.getAidlManager().registerCollectListener(mListener);
    }

    @Override
    public void onPageLoadFailed(WebView view, String url, int errCode, String errMsg) {
        Log.error(TAG, "onPageLoadFailed(" + url + ")");
        Message msg = Message.obtain();
        msg.what = MSG_LOADING_ERR;
        msg.obj = "errMsg";
        handler.sendMessage(msg);
    }

    @Override
    public void confirm(String content, String itemconfirmText, String itemconfirmName,
                        String cancleText, PendingIntent itemPI, PendingIntent cancelPI) {
        final PendingIntent confirmPI = itemPI;

        RoundActionSheet sheet = new RoundActionSheet(this);
        String[] menuItems = {content, getResources().getString(R.string.m07_record_action_sheet_menu_cancel)};
        sheet.addMenu(menuItems, -1);
        sheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int item) {
                if (item == 0) {
                    try {
                        confirmPI.send();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        sheet.show();
    }

    /**
     * Returns to the web view layout and clears the message typed in the share panel.
     */
    void changeToFirstLayoutInit() {
        mEditText.setText("");
        secondFramRoot.setVisibility(View.GONE);
        firstFrameRoot.setVisibility(View.VISIBLE);
        firstFrameRoot.setClickable(true);
    }

    /**
     * An empty title becomes the placeholder string, and the link is always replaced from WEB_URL.
     * A summary that is empty or shorter than 15 characters is replaced by the link. For example,
     * "News\nToday" (10 chars) becomes the link, while a 40-character description is kept.
     */
    private void setShareCardInfo() {
        if ("".equals(mShareCardInfo.title)) {
            mShareCardInfo.title = getResources().getString(R.string.m04_work_share_null);
        }
        mShareCardInfo.linkUrl = JS2JavaProxy.map.get(WEB_URL);

        Log.debug(TAG, "linkUrl >> " + mShareCardInfo.linkUrl);

        // 摘要为空或过短时使用链接作为摘要
        if (TextUtils.isEmpty(mShareCardInfo.summary) || "".equals(mShareCardInfo.summary)
                || mShareCardInfo.summary.length() < 15) {
            mShareCardInfo.summary = mShareCardInfo.linkUrl;
        }
    }

    /**
     * The send button is disabled and greyed until SHOW_SHARE_INFO arrives with the thumbnail. The
     * title and summary are filled at once. An empty picture URL is normalised to "" before
     * loading.
     */
    private void setShareCardInfoUI() {
        secondFramRoot.setVisibility(View.VISIBLE);
        mBtnSend.setClickable(false);
        mBtnSend.setTextColor(Color.parseColor("#BFE3F6"));
        if (mProgressBarImage != null) {
            if (mProgressBarImage.getVisibility() != View.VISIBLE) {
                mProgressBarImage.setVisibility(View.VISIBLE);
            }
        }
        setShareCardInfo();
        mShareInfoTitle.setText(mShareCardInfo.title);
        mContent.setText(mShareCardInfo.summary);

        if (TextUtils.isEmpty(mShareCardInfo.picUrl)) {
            mShareCardInfo.picUrl = "";
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The thumbnail is stored as a local file and its path kept in savePath on this
                // worker thread, before the message re-enables sending.
                Bitmap bitmap = BitmapUtil.loadThumb(mContext, mShareCardInfo.picUrl);
                // 将图片本地化, 防止 多次处理...
                String saveBitmabPath = BitmapUtil.saveBitmapPath(mContext, bitmap);
                mShareCardInfo.savePath = saveBitmabPath;

                Message message = handler.obtainMessage();
                message.what = SHOW_SHARE_INFO;
                message.obj = bitmap;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Returns the first URL-like substring found anywhere in the text, or "" when there is none.
     * It accepts an http, https or ftp scheme with a host ending in a 1 to 3 character label, or
     * three w's followed by any character and a host ending in 2 or 3 letters. Either form may
     * carry an optional port and path, and matching ignores case.
     */
    public String getShareUrl(String str) {
        String result = "";
        Pattern p = Pattern
                .compile(
                        "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{1,3})"
                                + "(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|((w|W){3}"
                                + ".[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,3})(:\\d+)?(/[a-zA-Z0-9\\."
                                + "\\-~!@#$%^&*+?:_/=<>]*)?)",
                        Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(str);

        if (m.find()) {
            result = m.toMatchResult().group(0);
        }

        return result;
    }

    /**
     * Null gives false. Any text containing a match, even surrounded by other words, gives true.
     */
    private boolean isHttpUrl(String url) {
        if (url == null)
            return false;
        url = getShareUrl(url);
        if ("".equals(url))
            return false;
        return true;
    }

    /**
     * Assigned in onCreate before loadApp. Worker threads, the timer and callbacks post to it.
     */
    Handler handler;

    // 获取本地图片
    private Drawable getDrawableResByPath(Context context, String path) {
        Log.info(TAG, "getDrawableResByPath: path= " + path);

        Drawable drawable = null;

        try {
            if (!"".equals(path)) {
                File file = new File(path);
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
        } catch (Exception e) {
            Log.error(TAG, e.toString());
        }
        return drawable;
    }

    /**
     * Resetting mCount before cancelling means the next load starts counting from 0.
     */
    private void clearTimer() {
        mCount = 0;
        if (timer != null)
            timer.cancel();
    }

    /**
     * Blanks the four share fields so a new page never reuses the previous page's title, link,
     * summary or picture.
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
    public void onReceivedSslError(SslErrorCallBack errorCallBack) {
        trust.setTag(errorCallBack);
        sslErrorHint.setVisibility(View.VISIBLE);
        sslerrorFlag = true;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        Log.debug(TAG, "doUpdateVisitedHistory(" + url + "," + isReload + ")");
        webview.loadUrl(
                "javascript:window.__js2java_proxy.saveWebViewArgs('"
                        + WEB_URL
                        + "',(function () {"
                        + "var web_url = location.href;"
                        + "return web_url;"
                        + "})());");
    }

    @Override
    public void onVPNLoginUICreate(final Bundle errCode, final VPNInfo vpnInfo, final VPNRequestCallBack vpnCallBack) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each option is on only when its config value is exactly "1".
                final boolean isOpenKeyboard = "1".equals(runTime.getAidlManager().getGlobalConfig("kk_mobile_custom_keyboard"));
                final boolean isRandom = "1".equals(runTime.getAidlManager().getGlobalConfig("kk_config_mobile_keyboard_random"));
                etPWD.refreshState(isOpenKeyboard, isRandom);
                etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // With the custom keyboard on, Next from the user name opens the password
                        // keyboard instead of moving focus.
                        if (actionId == EditorInfo.IME_ACTION_NEXT && isOpenKeyboard) {
                            etPWD.showKeyBoard();
                            return true;
                        }
                        return false;
                    }
                });

                vpnHint.setText(getVPNHint());
                vpnSetting.setVisibility(View.VISIBLE);
                AppActivity.this.needCheckHijack = true;
                // An error bundle from a previous attempt is shown as "message(code)" above the
                // buttons.
                if (errCode != null) {
                    String tips = errCode.getString("errMsg");
                    int err = errCode.getInt("errCode");
                    tipsLine.setVisibility(View.VISIBLE);
                    errorTips.setText(tips + "(" + err + ")");
                }

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyBroad();
                        boolean isAutoLogin = autoLogin.isChecked();
                        String ipAddress = etIP.getText().toString().trim();
                        String port = etPort.getText().toString().trim();
                        String userName = etName.getText().toString().trim();
                        String password = etPWD.getPwd();
                        // Checks run in order: all four fields non-empty, numeric port, network
                        // available. The first failure is shown and the form stays open. Only
                        // input that passes all three reaches vpnCallBack.confirm.
                        if (TextUtils.isEmpty(ipAddress) || TextUtils.isEmpty(port)
                                || TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                            tipsLine.setVisibility(View.VISIBLE);
                            errorTips.setText(mContext.getResources().getString(R.string.vpn_error_tips_params_not_be_null));
                            return;
                        } else if (!AndroidUtil.isNumeric(port)) {
                            tipsLine.setVisibility(View.VISIBLE);
                            errorTips.setText(mContext.getResources().getString(R.string.vpn_error_tips_host_port_illegal));
                            return;
                        } else if (!NetworkUtil.CheckNetWork(mContext)) {
                            tipsLine.setVisibility(View.VISIBLE);
                            errorTips.setText(mContext.getResources().getString(R.string.m01_error_network));
                            return;
                        }
                        tipsLine.setVisibility(View.GONE);
                        vpnSetting.setVisibility(View.GONE);
                        AppActivity.this.needCheckHijack = false;
                        vpnCallBack.confirm(isAutoLogin, ipAddress, port, userName, password);
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpnSetting.setVisibility(View.GONE);
                        tipsLine.setVisibility(View.GONE);
                        AppActivity.this.needCheckHijack = false;
                        hideKeyBroad();
                        vpnCallBack.cancel();
                    }
                });

                // The address and port are always pre-filled. The user name and password are
                // filled only when auto-login was saved, and are otherwise cleared.
                if (vpnInfo != null) {
                    Log.debug(TAG, "onVPNLoginUICreate " + vpnInfo.toString());
                    boolean autoLogin1 = vpnInfo.isAutoLogin();
                    autoLogin.setChecked(autoLogin1);
                    etIP.setText(vpnInfo.getIp_address());
                    etPort.setText(vpnInfo.getPort());
                    if (autoLogin1) {
                        etName.setText(vpnInfo.getVpn_username());
                        etPWD.setPassword(vpnInfo.getVpn_password());
                    } else {
                        etName.setText("");
                        etPWD.clear();
                    }
                }

                // Runs after the pre-fill, so a bind lock can put the credentials back even when
                // auto-login cleared them.
                setVpnBind(vpnInfo);
            }
        });
    }

    /**
     * Bind type "1" fills and locks the user name. "2" and "3" also fill and lock the password.
     * Other values, or a null VPNInfo, leave the fields editable.
     */
    private void setVpnBind(VPNInfo info) {
        if (info == null) {
            return;
        }
        String bindType = VPNModule.getInstance().getVpnBindType();
        if ("1".equals(bindType)) {
            etName.setText(info.getVpn_username());
            setTextEnabled(etName, false);
        } else if ("2".equals(bindType) || "3".equals(bindType)) {
            etName.setText(info.getVpn_username());
            etPWD.setPassword(info.getVpn_password());
            setTextEnabled(etName, false);
            setTextEnabled(etPWD, false);
        }
    }

    /**
     * A disabled field is greyed as well as made non-editable.
     */
    public void setTextEnabled(TextView textView, boolean enable) {
        textView.setTextColor(getResources().getColor(enable ? R.color.text_black : R.color.text_gray));
        textView.setEnabled(enable);
    }

    @Override
    public void onVPNLoginFailed(int errorCode, String errorMsg) {
        Log.debug(TAG, "errorCode -- " + errorCode + "   errorMsg -- " + errorMsg);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadApp(getIntent());
            }
        });
    }

    @Override
    public void onCheckSSOStart() {
    }

    @Override
    public void onLoadingUIShow(boolean isShow, String title, String content) {
        this.content = content;
        this.showFlag = isShow;
        int delayTime = 0;
        if (!hasWindowFocus()) {
            delayTime = 200;
        }
        Log.debug(TAG, "delayTime - " + delayTime);
        handler.postDelayed(showRun, delayTime);
    }

    @Override
    public void onCheckSSOFinish() {
    }

    private boolean showFlag;
    /**
     * Shows the loading dialog with the stored content, or hides it, according to the flag at run
     * time.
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
     * Hides both the system keyboard for the focused view and the password field's own keyboard.
     * Any exception is ignored.
     */
    private void hideKeyBroad() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusView = this.getCurrentFocus();
            if (focusView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            etPWD.hideKeyBroad();
        } catch (Exception ex) {
        }
    }

    /**
     * Set by the page through config isMenuButtonVisible, and true by default.
     */
    boolean appControlShowMenu = true;

    /**
     * The more button is shown only when the page allows the menu, the global menu config is not
     * "0", and the current link contains a URL that getShareUrl recognises.
     */
    private void checkShareMenuButtonVisible() {

        boolean show = false;
        if (appControlShowMenu) {
            String config = runTime.getAidlManager().getGlobalConfig("kk_config_apprunning_menu");
            show = true;
            if (!TextUtils.isEmpty(config) && "0".equals(config)) {
                show = false;
            } else {
                show = isHttpUrl(mShareCardInfo.linkUrl);
            }
        }
        mBtnMore.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.debug(TAG, "(" + requestCode + "," + resultCode + ")");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The video view currently shown in fullVideoLayout. It is null when no video is full screen.
     */
    private View videoView;

    @Override
    public void setVideoFullScreen(final boolean fullscreen, View videoView, WebChromeClient.CustomViewCallback callback) {
        if (fullscreen) {
            orientationFlag = currOrientation;
            screenModeFlag = currentScreenMode;
            this.videoView = videoView;
            fullVideoLayout.setVisibility(View.VISIBLE);
            fullVideoLayout.addView(this.videoView);
            fullVideoLayout.bringToFront();
            setScreenMode(3);
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            if (this.videoView == null) return;
            fullVideoLayout.removeView(this.videoView);
            fullVideoLayout.setVisibility(View.GONE);
            setScreenMode(screenModeFlag);
            setScreenOrientation(orientationFlag);
            this.videoView = null;
        }
    }
}
