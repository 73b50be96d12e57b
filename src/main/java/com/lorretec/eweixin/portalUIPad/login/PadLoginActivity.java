/*
 * Runs the tablet login screen from startup until the main screen opens. A splash layout polls
 * every 50 ms until the engine is ready. The device-auth flag then decides the path: auto-login
 * the last user offline, run device auth on a worker thread, show the welcome guide, or open
 * server settings. The form supports password, domain, QR-code, face, guest and web-based OAuth
 * login, and each attempt hands a User to UserModule. Engine callbacks and broadcast receivers
 * post Messages to innerHander, so UI work runs on the main thread, steered by shared flags such
 * as isFristLoginOrNot, doingLogin and loginMode.
 */
package com.lorretec.eweixin.portalUIPad.login;

import com.lorretec.eweixin.portalUI.login.DeviceAuthResult;
import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnotix.kkplus.R;
import com.selnotix.scanFace.ScanFaceController;
import com.selnotix.scanFace.baidu.BaiduScanFaceModule;
import com.selnotix.scanFace.baidu.FaceError;
import com.selnotix.scanFace.baidu.FaceModel;
import com.selnotix.scanFace.baidu.OnResultListener;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.config.Config;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.UrlContentParser;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.EngineService;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.DeviceManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.device.DeviceModule;
import com.lorretec.easymi.portal.hint.HintMsg;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.easymi.was.plugin.barcode.CaptureActivity;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.ad.Advertisement;
import com.lorretec.eweixin.portal.ad.AdvertisementDAO;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.litejscore.LiteJs2JavaBridge;
import com.lorretec.eweixin.portal.notification.DeskIconNumModule;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.scanCodeLogin.ScanCodeLoginModule;
import com.lorretec.eweixin.portal.scanCodeLogin.ScanCodeRsp;
import com.lorretec.eweixin.portal.userActionStatistic.UserActionCollectingModule;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.login.AdvertisementActivity;
import com.lorretec.eweixin.portalUI.login.OauthInfo;
import com.lorretec.eweixin.portalUI.login.auth_config.AdvCustomConfig;
import com.lorretec.eweixin.portalUI.login.auth_config.OauthConfig;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.system.RestartHintActivity;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.CustomLoadDialog;
import com.lorretec.eweixin.portalUI.utils.LoadingCircle;
import com.lorretec.eweixin.portalUI.utils.MoreSettingPopuView;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.main.PadKKMainActivity;
import com.lorretec.eweixin.portalUIPad.system.PadLockHintActivity;
import com.lorretec.eweixin.util.KeyboardUtil;
import com.lorretec.eweixin.util.LoadingProgressBar;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户登入界面
 */
public class PadLoginActivity extends EWeixinManagedActivity {
    // 是否发布版本的标志--发布版本为 true
    public static boolean releaseFlag = true;
    /**
     * Set to true when the form is in QR-code mode and false otherwise in showLoginView. Both
     * login methods pass it to User.setSavePassWord.
     */
    private boolean isRmPass = false;
    private boolean isAutoLogin = false;
    /**
     * Passed to User.setRememberUSerName on every password login. It stays true because nothing
     * here reassigns it.
     */
    private boolean isRemUser = true;
    /**
     * Set only when the welcome overlay is added at startup. While it is true, the device-auth
     * result waits for the user to leave the guide before it is acted on.
     */
    private boolean isShowGuide = false;
    /**
     * Set by onClickWelcome. It lets the DEVICEAUTH_CALLBACK_RESULT handler remove the overlay and
     * continue once auth finishes after the user has already closed the guide.
     */
    private boolean isClickWelcome = false;
    /**
     * Holds the guide view. It is added straight to the WindowManager as a full-screen overlay
     * above the activity, not into the activity's layout.
     */
    LinearLayout welcomeLayout;
    /**
     * Kept so showLoginView and onDestroy can unregister the previous listener, because
     * showLoginView runs many times on the same contentView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
    /**
     * Set to null once the overlay is removed. InnerReceiver gets a fresh one from whichever
     * activity is current before it adds the overlay again.
     */
    WindowManager windowManager;
    WindowManager.LayoutParams params;
    /**
     * Web view for the OAuth and custom web login pages, looked up in initOauthLayout.
     */
    private WebView webView;
    private boolean showPassWord = false;
    /**
     * Value of "kk_mobile_save_pwd". A non-null value other than "1" stops the last user from
     * being logged in automatically and shows the form instead.
     */
    private String isAutoLoginStr;
    /**
     * Gate for setContentView(): contentView is attached and the OAuth layout set up only while
     * this is true. Paths that lead to a visible login form set it to true first.
     */
    private boolean isFristLoginOrNot = false;
    /**
     * Mirrors the latest window-focus state from onWindowFocusChanged.
     */
    private boolean windowHasShow = false;
    // 版本更新是否需要界面跳转的标记
    private boolean startNewFeatureFlag = false;
    /**
     * **跳转过来的分享信息Url**
     */
    private String shareUrl = null;
    private Context mContext;// 本Activity的上下文
    /**
     * Inflated login form (pad_m01_login_activity). All form views are looked up in it, and it is
     * attached only through setContentView() when isFristLoginOrNot is true.
     */
    private View contentView;
    /**
     * 密码的Text监听事件
     */
    private TextWatcher textWatcher;
    /**
     * Kept so showLoginView can remove the old user-name watcher before adding a new one.
     * Otherwise repeated calls would stack watchers on the same EditText.
     */
    private TextWatcher userNameWatcher;
    private TextWatcher userDomainWatcher;
    /**
     * Command-channel state read right before each login to pick online or offline login. The
     * cmdConnStateChange broadcast also updates it.
     */
    private CommunicatorManagerInterface.ConnState connState;
    /**
     * Set just before the secure-keyboard path replaces the password text with a mask. The
     * onTextChanged call that this replacement triggers sees the flag, clears it and returns, so
     * the mask is not taken as new input.
     */
    private boolean processPasswardFlag = false;
    // 看见的下拉选择用户名窗口
    private PopupWindow selectUsername;
    // 控制屏幕的屏幕方向用的
    private OrientationEventListener mOrientationListener;
    //用户名、密码、域名
    private EditText userName, userPass, userDomain;
    //二维码登录按钮,点击查看上次登录的用户
    private Button scan_code_login;
    private TextView last_time_login;
    //登录界面底部的提示
    private TextView loginHint;
    private ImageView img_fixIndexServerAddress, controlPasswordShowImageView, passWordCleanBtn, domainLine, userHeadIcon;
    private LinearLayout domainLayout, nomal_login_layout, scan_code_login_layout;
    //保存第一个用户名用来显示和下拉列表
    private User[] users;
    //登录按钮对象
    private Button login_btn;
    //输入的密码
    private String mPwdString = "";
    //密码字符串
    private String mPwd = "";
    //安全键盘
    private KeyboardUtil keyBoardUtil;
    //是否正在登录
    private boolean doingLogin = false;
    /**
     * 用户域名称
     */
    private String userDomainTV;
    /**
     * True when both the "switchUser" and "switchPassword" extras were present. In that case the
     * splash stays up, the form is skipped and the supplied account is logged in directly.
     */
    private boolean isSwitchAccountFlag;
    private String switchUserName;
    private String switchPassWord;
    //切换账号记住的id
    private int switchUserId;

    private static final String TAG = "PadLoginActivity";

    //服务器地址
    private String mEndpoint = "";
    //服务器端口
    private String mPort = "";
    //设备认证结果
    private DeviceAuthResult mDeviceAuthRst = new DeviceAuthResult();

    //OAuth
    private OauthInfo oauthInfo;
    /**
     * True while a global VPN authentication started from the login button is running. onPause
     * checks it so the password field is not wiped when the VPN UI takes over.
     */
    boolean doingGlobalVPNAuth;
    private RelativeLayout oauthLoadingPage;
    private RelativeLayout netErrorPage;
    private RelativeLayout errorPage;
    private TextView errorHint;
    private Button retry;
    private TextView refreshButton;
    private LoadingCircle ball;
    private LoadingProgressBar progress;
    private LinearLayout oauth_login_layout;
    /**
     * Filled from "kk_config_oauth_client_id" and "kk_config_oauth_client_secret" in
     * initOauthLayout and used to build the authorize URL and the token request body.
     */
    private String CLIENT_ID = "";
    private String CLIENT_SECRET = "";
    private String REDIRECT_URL = "kkoauth://callback";
    /**
     * Query suffix appended to the configured authorize URL. String.format fills its two %s with
     * CLIENT_ID and REDIRECT_URL, in that order.
     */
    private String AUTHORIZE_URL_SUFFIX = "?response_type=code&scope=openid profile&client_id=%s&redirect_uri=%s";
    /**
     * Token request body. Its four %s are filled with CLIENT_ID, CLIENT_SECRET, REDIRECT_URL and
     * the code taken from the redirect, in that order.
     */
    private String GET_ACCESS_TOKEN_URL_SUFFIX = "grant_type=authorization_code&response_type=code&client_id=%s&client_secret=%s&redirect_uri=%s&code=%s";
    private ImageView errorIcon;
    /**
     * Request code for PadIndexServerSettingActivity. onActivityResult handles it by refreshing
     * the authorization UI and reopening the form.
     */
    private static final int GET_AUTH_TYPE = 88;
    /**
     * Handler message id that closes the waiting dialog and shows a "sent" toast.
     */
    private static final int END_DIALOG = 1101;
    private LiteJs2JavaBridge webViewBridge;
    private boolean isFixIndexServerAddress;
    //显示广告时登录界面延迟显示的时间
    private int skipDelay = 0;

    /**
     * Used both as the boolean extra key that tells CaptureActivity this is a scan-to-login, and
     * as a log tag.
     */
    private static final String SCAN_TAG = "scan_code_login";


    /**
     * Fills the form from a chosen remembered user. The display login name wins when it is set and
     * differs from the internal user name. The password is cleared either way, which also makes
     * the password watcher mark it empty. A null user blanks both fields. The login and face
     * buttons are then refreshed from the new flags.
     */
    private void setCurrentUser(User user) {
        if (user != null) {
            userName.setText(user.getUserName());
            if (null != user.getLoginNameForShow() && !user.getLoginNameForShow().equals(user.getUserName())) {
                userName.setText(user.getLoginNameForShow());
            }
            userNameEmptyFlag = false;
            userPass.setText("");
        } else {
            userName.setText("");
            userPass.setText("");
            userNameEmptyFlag = true;
        }
        setupLoginButton();
        setupScanFaceLoginBtn();
    }

    /**
     * Startup order matters here: the splash layout is set first, showLoginViewTask is queued,
     * switch-account extras are read, and the engine service is started if needed. The task keeps
     * polling until the engine is ready.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        Log.i(TAG, "PadLoginActivity onCreate()");
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays, so the
        // credential fields cannot be captured.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        //禁止网络操作抛此异常
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Keeps the screen in one of the two landscape orientations while following the sensor.
        // Readings near 0° or 90° pick REVERSE_LANDSCAPE and readings near 180° or 270° pick
        // LANDSCAPE. For example 5 maps to reverse and 185 to landscape. Readings in the gaps,
        // such as 45, change nothing.
        mOrientationListener = new OrientationEventListener(PadLoginActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                Log.i("orientation", "orientation" + rotation);
                if (rotation < 10 || rotation > 350) {
                    PadLoginActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (rotation > 80 && rotation < 100) {
                    PadLoginActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (rotation > 170 && rotation < 190) {
                    PadLoginActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (rotation > 260 && rotation < 280) {
                    PadLoginActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        mOrientationListener.enable();

        // The CookieSyncManager must exist before the OAuth paths call
        // CookieSyncManager.getInstance().sync().
        CookieSyncManager.createInstance(this);

        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Full-width, full-height layout params for the welcome overlay, using the toast
        // animation. They are reused whenever welcomeLayout is added to a window manager.
        params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = android.R.style.Animation_Toast;
        welcomeLayout = new LinearLayout(this);
        // Uses the HTML guide when assets/welcome/index.html exists. Otherwise it uses the
        // three-page image pager. The guide is built now but only shown if startup decides to.
        View guideView = checkHasH5Guide() ? getH5GuideView() : getGuideView();
        welcomeLayout.addView(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Splash layout shown while the engine starts. The real form replaces it later through
        // setContentView.
        this.setContentView(R.layout.welcome_view);
        mContext = this;
        // Starts polling for engine readiness. showLoginViewTask re-posts itself every 50 ms until
        // the engine reports ready.
        innerHander.postDelayed(showLoginViewTask, 50);

        //判断是否切换账号
        switchUserName = getIntent().getStringExtra("switchUser");
        switchPassWord = getIntent().getStringExtra("switchPassword");
        switchUserId = getIntent().getIntExtra("switchUserId",0);
        isSwitchAccountLogin(switchUserName, switchPassWord);
        // On a normal start the splash gets its image and the skin's welcome background. The
        // switch-account path keeps the default splash because checkDeviceStateAndShowView redraws
        // it.
        if (!isSwitchAccountFlag) {
            ImageView imageView = (ImageView) this.findViewById(R.id.wait_img);
            imageView.setImageResource(R.drawable.pad_welcome_jd);
            FrameLayout wait_layout = (FrameLayout) findViewById(R.id.wait_layout);
            int welcomeBg = Res.getInstance().getColor("skin_bg_color_welcome");
            if (welcomeBg == -1) welcomeBg = R.dimen.text_size_14;
            wait_layout.setBackgroundResource(welcomeBg);
        }

        // Starts EngineService only when the application reports the engine is not ready. The
        // polling task waits for that same flag.
        if(!((EasyMIApplication) this.getApplication()).isEngineRead()){
            Intent service = new Intent(this,EngineService.class);
            this.startService(service);
        }

    }

    /**
     * Returns true only when assets contain a "welcome" directory holding "index.html". The root
     * listing is checked first, then the directory itself. Any asset error is logged and treated
     * as no guide.
     */
    private boolean checkHasH5Guide() {
        String appFilesDirName = "welcome";
        String guideFileName = "index.html";
        try {
            boolean has;
            boolean hasWelcomeDir = false;
            String[] dirs = getAssets().list("");
            for (String s : dirs) {
                if (appFilesDirName.equals(s)) {
                    hasWelcomeDir = true;
                    break;
                }
            }
            has = false;
            if (hasWelcomeDir) {
                String[] list = getAssets().list(appFilesDirName);
                for (String s : list) {
                    if (guideFileName.equals(s)) {
                        has = true;
                        break;
                    }
                }
            } else {
                com.lorretec.common.log.Log.error(TAG, "没有" + appFilesDirName + "目录 ！！！");
            }
            return has;
        } catch (Exception e) {
            com.lorretec.common.log.Log.error(TAG, "Assets Open Error!", e);
            return false;
        }
    }

    /**
     * Builds a three-page image pager. The last page inflates pad_guide_3, whose button closes the
     * guide through onClickWelcome. res and resbg are read at the same index, so they must keep
     * the same length.
     */
    private View getGuideView() {
        ViewPager mViewPager = new ViewPager(this);
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            int[] res = {
                    R.drawable.pad_gc_1,
                    R.drawable.pad_gc_2,
                    R.drawable.pad_gc_3,
            };
            int resbg[] = {
                    R.drawable.pad_g_1,
                    R.drawable.pad_g_2,
                    R.drawable.pad_g_3,
            };
            // Cache of built pages. destroyItem does nothing, so pages stay attached to the pager.
            // A page is created and added to the container only the first time its position is
            // asked for, and later calls return the cached view.
            HashMap<Integer, View> viewMap = new HashMap<>();

            @Override
            public int getCount() {
                return res.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the cached page when there is one. Adding it to the container again
                // would throw, because it already has a parent.
                View view = viewMap.get(new Integer(position));
                if (view == null) {
                    ImageView imageView;
                    // The last position gets the inflated layout with the close button. Other
                    // positions get a plain LinearLayout wrapping a full-size ImageView.
                    if (position == res.length - 1) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.pad_guide_3, null);
                        imageView = (ImageView) view.findViewById(R.id.call_cell_phone);
                        //点击下一步
                        FrameLayout nextor = (FrameLayout) view.findViewById(R.id.widget_block_login);
                        nextor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onClickWelcome();
                            }
                        });
                    } else {
                        view = new LinearLayout(mContext);
                        imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((ViewGroup) view).addView(imageView, params);
                    }
                    viewMap.put(new Integer(position), view);
                    view.setBackgroundResource(resbg[position]);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageResource(res[position]);
                    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };


        mViewPager.setAdapter(mPagerAdapter);

        return mViewPager;
    }

    /**
     * Builds a web view that shows the bundled HTML guide. JavaScript and DOM storage are enabled,
     * and navigation to host "kk.welcome.close" closes the guide.
     */
    private View getH5GuideView() {

        final WebView webView = new WebView(this);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                com.lorretec.common.log.Log.debug(TAG, "guide shouldOverrideUrlLoading >> " + url);

                try {
                    // Any URL whose host is "kk.welcome.close" ends the guide. A scheme that
                    // java.net.URL cannot parse throws, is logged, and falls through to being
                    // loaded in the same view.
                    URL uUrl = new URL(url);

                    String host = uUrl.getHost();

                    if(host!=null){
                        if(host.equals("kk.welcome.close")){
                            onClickWelcome();
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "", e);
                }

                // All other links open inside the guide view instead of an external browser.
                // Returning true tells the web view this call handled them.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        //硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote web debugging is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        //识别file scheme 资源
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);

        // 启用数据库
        webSettings.setDatabaseEnabled(true);

        //localStorage存储
        String dbPath = this.getDir("localstorage", 0).getPath();
        Log.d("===", "localstorage path:" + dbPath);
        webSettings.setDatabasePath(dbPath);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //页面自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.loadUrl("file:///android_asset/welcome/index.html");

        return webView;
    }

    /**
     * Called when the user leaves the guide. With global VPN on and a non-zero VPN status, it
     * starts VPN auth and runs device auth on success. If device auth is still running, it shows a
     * waiting dialog and leaves the overlay for the DEVICEAUTH handler to remove. Otherwise it
     * removes the overlay and, when nobody is logged in, acts on the device-auth result.
     */
    private void onClickWelcome() {
        isClickWelcome = true;
        if (VPNModule.getInstance().isGlobalVPN() && VPNModule.getInstance().getVPNConnectStatus() != 0) {
            VPNModule.getInstance().doGlobalVPNAuth();
            VPNModule.getInstance().setGlobalVPNConnectCallBack(new VPNModule.GlobalVPNConnectCallBack() {
                @Override
                public void onSuccess() {
                    openDeviceAuthThread(mEndpoint, mPort);
                }

                @Override
                public void onCancel() {
                    CustomLoadDialog.dismissLoadingDialog();
                }

                @Override
                public void onFailed() {
                    CustomLoadDialog.dismissLoadingDialog();
                }
            });
            CustomLoadDialog.showLoadDialog(mContext, getResources().getString(R.string.m01_str_common_load_link_wait), false);
        } else {
            //设备认证结束后，需要自己移除这层引导
            if (mDeviceAuthRst.isUseDeviceAuth && !mDeviceAuthRst.isDeviceAuthFinish) {
                CustomLoadDialog.showLoadDialog(mContext, getResources().getString(R.string.m01_str_common_load_link_wait), false);
            } else {
                // The overlay is taken off at once and windowManager is nulled. A later add must
                // come from InnerReceiver, which gets a new manager.
                windowManager.removeViewImmediate(welcomeLayout);
                windowManager = null;
                // dealDeviceAuthRstLogic is passed code 1 here. That value only reaches the
                // server-setting screen as the "imei_device_err" extra.
                if (UserManager.getInstance().getCurrUser() == null){
                    dealDeviceAuthRstLogic(mDeviceAuthRst, 1);
                }

            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // When focus returns while the device is locked and no device user is stored, the lock
        // hint screen opens. isFristLoginOrNot is set so a later form display attaches the layout.
        windowHasShow = hasFocus;
        if (hasFocus && DeviceModule.getInstance().isDeviceLocked()) {
            isFristLoginOrNot = true;
            if (DeviceManager.getInstance().getDeviceUserId() == null) {
                Intent intent = new Intent(mContext, PadLockHintActivity.class);
                ActivityManager.getInstance().startActivity(intent);
            }
        }
    }

    /**
     * Polls every 50 ms on innerHander. The device-state check waits until the engine is ready
     * because it reads engine-managed config and user data.
     */
    private Runnable showLoginViewTask = new Runnable() {
        @Override
        public void run() {
            if(((EasyMIApplication)getApplication()).isEngineRead()){
                checkDeviceStateAndShowView();
            } else {
                innerHander.postDelayed(showLoginViewTask, 50);
            }
        }
    };

    /**
     * Central startup decision. A switch-account start shows a waiting screen and logs in
     * directly. Otherwise it registers receivers, decides about the welcome guide and the ad, and
     * branches on the device-auth flag: authed devices try automatic offline login of the last
     * user, unauthenticated devices run device auth or open server settings, and the other flags
     * show a restart or rooted-device notice.
     */
    private void checkDeviceStateAndShowView() {

        // This branch returns before any receiver is registered, which is why onDestroy checks
        // each receiver for null.
        if(isSwitchAccountFlag){
            //切换账号时显示等待界面，并直接登录
            setContentView(R.layout.welcome_view);
            ImageView head = (ImageView) this.findViewById(R.id.buttons04_search);
            TextView switchAccount = (TextView) this.findViewById(R.id.cap_char_row_four_2);
            TextView canclesetting = (TextView) this.findViewById(R.id.canclesetting);
            ProgressBar wait_progressbar = (ProgressBar) this.findViewById(R.id.wait_progressbar);
            head.setVisibility(View.VISIBLE);
            switchAccount.setVisibility(View.VISIBLE);
            canclesetting.setVisibility(View.VISIBLE);
            wait_progressbar.setVisibility(View.VISIBLE);
            // The corporate logo is used as the avatar unless "kk_mobile_icon_user" is "1". A logo
            // file that cannot be decoded falls back to the default logo resource.
            String changeUserIconFlag = ConfigManager.getInstance().getGlobalConfig("kk_mobile_icon_user");
            com.lorretec.common.log.Log.error(TAG,"switchUserName()----" + switchUserName +" changeUserIconFlag:" + changeUserIconFlag);
            if (changeUserIconFlag == null || !changeUserIconFlag.equals("1")) {
                String corpLogoPath = DeviceManager.getInstance().getCorpLogoFilepath();
                if (null != corpLogoPath) {
                    Bitmap bitmap = BitmapFactory.decodeFile(corpLogoPath);
                    if (null != bitmap) {
                        head.setImageBitmap(bitmap);
                    } else {
                        head.setImageResource(R.drawable.login_logo);
                    }
                }
            }
            // contentView is inflated even on this path, because a failed switch login calls
            // showLoginView, which looks up views in it.
            contentView = View.inflate(this, R.layout.pad_m01_login_activity, null);
            switchAccountLogin(switchUserName, switchPassWord);
            return;
        }

        HintMsg.getInstance().init(this);

        // Three receivers are registered. Only the first one, which recreates the settings popup,
        // is registered without the Constants.KK_BC_SECURE permission. The other two accept
        // broadcasts only from senders holding that permission.
        statusReceiver = new ConneAndUserStateBroadcastReceiver();
        IntentFilter customFilter = new IntentFilter();
        customFilter.addAction("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc");
        this.registerReceiver(statusReceiver, customFilter);

        statusReceiver2 = new ConneAndUserStateBroadcastReceiver2();
        IntentFilter customFilter2 = new IntentFilter();

        customFilter2.addAction("EWeixin.KK.easyMI.userStateChange");
        customFilter2.addAction("EWeixin.KK.easyMI.cmdConnStateChange");
        customFilter2.addAction("EWeixin.KK.easyMI.deviceUnLock");
        customFilter2.addAction("EWeixin.KK.eweixin.corpiconChange");
        customFilter2.addAction("EWeixin.KK.easyMI.bingUserAutomaticLogin");
        customFilter2.addAction("EWeixin.KK.easyMI.refreshConfigFromServerSucc");
        this.registerReceiver(statusReceiver2, customFilter2,Constants.KK_BC_SECURE,null);

        receiver = new InnerReceiver();
        IntentFilter m = new IntentFilter();
        m.addAction("kk.portal_ui_load_finished");
        registerReceiver(receiver,m,Constants.KK_BC_SECURE,null);

        // The guide is held back (startNewFeatureFlag) when a device user is stored, or when
        // authMode is 0 and the device is not authed. It then appears after the main UI loads. In
        // any other case it is shown now as an overlay. Without the guide, its view is dropped and
        // a stored ad may open first.
        boolean showWelcome = ClientUpdateModule.getInstance().checkShowWelcome(this);
        // The login mode comes from "kk_config_client_login_mode". For example "3" maps to
        // DOMAIN_LOGIN and any unknown or missing value maps to DEFAULT_LOGIN.
        int authMode = Config.getInstance().getMoudle("Engine").getIntItem("authMode", 0);
        //综合登录魔数
        loginMode = comparisonLoginMode(ConfigManager.getInstance().
                getGlobalConfig("kk_config_client_login_mode", "0"));
        isAutoLoginStr = ConfigManager.getInstance().getGlobalConfig("kk_mobile_save_pwd");
        DeviceManagerInterface.DeviceAuthedFlag authedFlag = DeviceModule.getInstance().checkDeviceAuthed();

        //是否显示欢迎引导页
        if (showWelcome) {
            if (DeviceManager.getInstance().getDeviceUserId() != null) {
                startNewFeatureFlag = true;
            } else if (authMode == 0 && authedFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_NOT_AUTHED) {
                startNewFeatureFlag = true;
            } else {
                isShowGuide = true;
                windowManager.addView(welcomeLayout, params);
            }
        } else {
            // 移除welcomeLayout中的引导页
            if (welcomeLayout.getChildCount() > 0) {
                // With no guide to show, the guide view is detached from welcomeLayout so it does
                // not stay in memory.
                com.lorretec.common.log.Log.debug(TAG, " remove webview ");
                View webView = welcomeLayout.getChildAt(0);
                welcomeLayout.removeView(webView);
            }

            String lastCorpID = DeviceManager.getInstance().getDeviceUserId();
            //全局广告
            Advertisement ad = AdvertisementDAO.queryAdInformation();
            // The ad opens only when a stored ad's file exists locally and either no device user
            // is stored or saving the password is switched off. For example: ad file present, user
            // stored, "kk_mobile_save_pwd" = "0" shows the ad. In that case skipDelay becomes 1000
            // ms.
            if (null != ad && new File(ad.local_path).exists() && (null == lastCorpID || (null != isAutoLoginStr && !isAutoLoginStr.equals("1")))) {
                    Intent intent = new Intent(mContext, AdvertisementActivity.class);
                    startActivity(intent);
                    PadLoginActivity.this.overridePendingTransition(0, 0);
                skipDelay = 1000;
            }
        }

        contentView = View.inflate(this, R.layout.pad_m01_login_activity, null);

        // For an authed device with a stored user, that user is logged in offline automatically.
        // The form is shown instead when no user is stored, the user is unknown, or the config
        // disables automatic login.
        if (authedFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED) {
            String lastUserID = DeviceManager.getInstance().getDeviceUserId();
            Log.e(TAG, "DeviceUserID = " + lastUserID);
            if (lastUserID == null) {
                innerHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFristLoginOrNot = true;
                        showLoginView();
                    }
                },skipDelay);
            } else {
                // The stored device user id may be a numeric id or a user name. Parsing "42" gives
                // id 42. A name like "alice" fails to parse and is looked up by user name. If that
                // lookup also fails, id -1 is used, which finds no user and leads to the form.
                int lastID = -1;
                User lastUser = null;
                try {
                    lastID = Integer.parseInt(lastUserID);
                } catch (Exception e) {
                    lastUser = UserManager.getInstance().getUserByUserName(lastUserID);
                    if (lastUser != null) {
                        lastID = lastUser.getUserId();
                    }
                }

                // With isFristLoginOrNot false, setContentView() attaches nothing, so the splash
                // stays visible while the automatic login runs.
                isFristLoginOrNot = false;
                setContentView();
                lastUser = UserManager.getInstance().getUserByID(lastID);
                Log.e(TAG, "user " + lastUser);
                if (lastUser == null) {
                    innerHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFristLoginOrNot = true;
                            showLoginView();
                        }
                    },skipDelay);
                    return;
                } else {
                    // In the custom web-login mode, automatic login needs isAdvAutoLogin.
                    // Otherwise the stored device user is cleared and the form is shown. In other
                    // modes, a non-null save-password setting other than "1" shows the form.
                    if (UserManager.getInstance().isAdvCustomLoginMode()) {
                        if (!UserManager.getInstance().isAdvAutoLogin()) {
                            DeviceManager.getInstance().saveDeviceUserId(null);
                            innerHander.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isFristLoginOrNot = true;
                                    showLoginView();
                                }
                            },skipDelay);
                            return;
                        }
                    } else if (isAutoLoginStr != null && !isAutoLoginStr.equals("1")) {
                        innerHander.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isFristLoginOrNot = true;
                                showLoginView();
                            }
                        },skipDelay);
                        return;
                    }
                }
                // The user logs in offline through loginOffline but is marked with ONLINE_LOGIN
                // type. An empty display name is replaced by the user name before the call.
                lastUser.setLoginType(User.LoginType.ONLINE_LOGIN);
                Log.e(TAG, "user " + lastUser.getUserName() + lastUser.getUserId());
                if (lastUser.getLoginNameForShow().equals("")) {
                    lastUser.setLoginNameForShow(lastUser.getUserName());
                }
                // The engine callback may arrive on another thread, so it only forwards retCode
                // and obj to innerHander as AUTO_OFFLINELOGIN_CALLBACK.
                UserModule.getInstance().loginOffline(lastUser, new DEngineCallBack() {
                    @Override
                    public void callBack(int retCode, Object obj) {
                        Message msg = innerHander.obtainMessage();
                        msg.what = AUTO_OFFLINELOGIN_CALLBACK;
                        msg.arg1 = retCode;
                        msg.obj = obj;
                        innerHander.sendMessage(msg);
                    }
                });
                StatsManager.writeActionStats(new ActionStats(lastUser.getUserId(), System.currentTimeMillis() + "", ActionStats.SceneType.PORT, ActionStats.SceneAction.AUTOLOGIN, "", ""));
            }
            // 设备未认证
        } else if (authedFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_NOT_AUTHED) {
            // Device not authed. Without a parsable index address, the server-setting screen opens
            // unless the welcome guide is up. If the guide is deferred, the form is shown at once.
            isFristLoginOrNot = true;
            if (!isUseDeviceAuth()) {// 未使用新认证
                mDeviceAuthRst.isUseDeviceAuth = false;
                if(!showWelcome) { // 如果是欢迎页则不弹出
                    Intent intent = new Intent(mContext, PadIndexServerSettingActivity.class);
                    startActivityForResult(intent, GET_AUTH_TYPE);
                }else if (startNewFeatureFlag) {
                    isFristLoginOrNot = true;
                    showLoginView();
                }
            } else {// 使用新的设备认证协议
                // With a parsable address, device auth runs on a worker thread. If global VPN is
                // on and not connected, the server-setting screen opens instead, unless the guide
                // is showing. The waiting dialog is shown only when the guide overlay is not
                // covering the screen.
                mDeviceAuthRst.isUseDeviceAuth = true;
                if (VPNModule.getInstance().isGlobalVPN() && VPNModule.getInstance().getVPNConnectStatus() != 0){
                    if (!showWelcome){
                        startToIndexSettingActivity(false,1);
                    }

                } else {
                    openDeviceAuthThread(mEndpoint, mPort);
                    if (!isShowGuide) {
                        CustomLoadDialog.showLoadDialog(this, getResources().getString(R.string.m01_str_common_load_link_wait), false);
                    }
                }
            }
        } else if (authedFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_DATA_CLEARED) {
            // The data-cleared, reset and unknown flags all show RestartHintActivity with a
            // matching message and then attach the form behind it.
            Intent intent = new Intent(this, RestartHintActivity.class);
            intent.putExtra("hintMsg", getResources().getString(R.string.m01_login_login_prompt_device_data_cleared));
            startActivity(intent);
            isFristLoginOrNot = true;
            setContentView();
        } else if (authedFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_RESETED) {
            Intent intent = new Intent(this, RestartHintActivity.class);
            intent.putExtra("hintMsg", getResources().getString(R.string.m01_login_login_prompt_device_reseted));
            startActivity(intent);
            isFristLoginOrNot = true;
            setContentView();
        } else if (authedFlag == DeviceManagerInterface.DeviceAuthedFlag.BAD_DEVICE_ENV) {
            // For a bad device environment, a broadcast is sent whose flag is true unless
            // "kk_mobile_check_device_root" is "1". The form is shown only in that same case.
            String isOpenCheckDevice = ConfigManager.getInstance().getGlobalConfig("kk_mobile_check_device_root");
            BroadcastSender.getInstance().sendDeviceRootedBC(!"1".equals(isOpenCheckDevice));
            if (!"1".equals(isOpenCheckDevice)) {
                isFristLoginOrNot = true;
                setContentView();
            }
        } else {
            Intent intent = new Intent(this, RestartHintActivity.class);
            intent.putExtra("hintMsg", getResources().getString(R.string.m01_login_login_prompt_lawlessness));
            startActivity(intent);
            isFristLoginOrNot = true;
            setContentView();
        }
    }

    /**
     * Attaches the inflated form only while isFristLoginOrNot is true. In OAuth, oauth-config or
     * custom web login modes it also sets up the web login layout. Callers set the flag first when
     * they want the form visible.
     */
    private void setContentView() {
        com.lorretec.common.log.Log.error(TAG, "setContentView()" + "isFristLoginOrNot >> " + isFristLoginOrNot + " loginMode >> " + loginMode);
        if (isFristLoginOrNot) {
            this.setContentView(contentView);
            if (loginMode == LoginMode.SND_OAUTH_LOGIN
                    || UserManager.getInstance().isOauthLoginMode()
                    || UserManager.getInstance().isAdvCustomLoginMode()) {
                initOauthLayout();
            }
        }
    }

    // 隐藏键盘的方法
    private void hideKeyBroad() {
        // Hides both the system input method and, if one exists, the secure keyboard. Any error
        // raised while hiding is ignored.
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusView = getCurrentFocus();
            if (null != focusView) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (null != keyBoardUtil) {
                keyBoardUtil.hideKeyboard();
            }
        } catch (Exception e) {
        }
    }


    //输入框是否为空
    boolean userNameEmptyFlag = true;
    /**
     * Emptiness of the three inputs, kept current by the text watchers and setCurrentUser.
     * setupLoginButton enables the login button from these flags.
     */
    boolean passwordEmptyFlag = true;
    boolean domainEmptyFlag = true;

    /**
     * Domain mode needs all three fields filled. Other modes need only the user name and password.
     * For example, in domain mode with an empty domain the button stays disabled and grey. It also
     * refreshes the password clear button.
     */
    void setupLoginButton() {
        if (LoginMode.DOMAIN_LOGIN.equals(loginMode)) {

            if (userNameEmptyFlag || passwordEmptyFlag || domainEmptyFlag) {
                login_btn.setEnabled(false);
                login_btn.setBackgroundResource(R.drawable.common_button_shape_not_enable);
            } else {
                login_btn.setEnabled(true);
                login_btn.setBackgroundResource(R.drawable.common_button);
            }
        } else {
            if (userNameEmptyFlag || passwordEmptyFlag) {
                login_btn.setEnabled(false);
                login_btn.setBackgroundResource(R.drawable.common_button_shape_not_enable);
            } else {
                login_btn.setEnabled(true);
                login_btn.setBackgroundResource(R.drawable.common_button);
            }
        }

        handleCleanButtonShow();
    }

    /**
     * 控制显示密码右侧的叉号按钮的显示与隐藏
     */
    private void handleCleanButtonShow() {
        // The clear button appears only while the password field has focus and holds text. It
        // hides on blur so it cannot clear the field from elsewhere.
        if (userPass.hasFocus()) {
            passWordCleanBtn.setVisibility(passwordEmptyFlag ? View.GONE : View.VISIBLE);
        } else {
            passWordCleanBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 设置人脸识别登录按钮，只对开启了人脸登录的本地用户显示
     */
    private void setupScanFaceLoginBtn() {
        // A new click listener is set on every call. The button is visible only when the typed
        // login name is non-empty, face login is enabled for it, and a local user with that login
        // name exists. Request code 12 ties the face screen's result to onActivityResult.
        String userLogin = userName.getText().toString().trim();
        scan_face_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            Intent intent = new Intent();
                            ScanFaceController.getInstance().startActivity(intent, PadLoginActivity.this, 12);
                        }
                    }
                });
            }
        });
        User userByLoginName = UserManager.getInstance().getUserByLoginName(userLogin);
        boolean openScanFace = ScanFaceController.getInstance().isOpenScanFace(userLogin);
        if (!TextUtils.isEmpty(userLogin) && openScanFace && userByLoginName != null) {
            scan_face_login_btn.setVisibility(View.VISIBLE);
        } else {
            scan_face_login_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 显示登录界面
     */
    private void showLoginView() {
        // Rebinds every form view from contentView and resets their listeners. It runs many times,
        // so each listener setup either replaces the old one or runs only once. The view lookup
        // must come before anything that reads userName, login_btn or the other fields.
        this.setContentView();
        //系统的图标imageView
        userHeadIcon = (ImageView) contentView.findViewById(R.id.about_div);
        //用户名、密码
        userName = (EditText) contentView.findViewById(R.id.main_container);
        userPass = (EditText) contentView.findViewById(R.id.main_tab_chat);
        //显示密码的可点击的控件小按钮（本该取名眼睛按钮）
        controlPasswordShowImageView = (ImageView) contentView.findViewById(R.id.widget_btn_logo);
        //清除密码按钮
        passWordCleanBtn = (ImageView) contentView.findViewById(R.id.widget_btn_down);
        domainLayout = (LinearLayout) contentView.findViewById(R.id.content_line);
        userDomain = (EditText) contentView.findViewById(R.id.bmapView);
        domainLine = (ImageView) contentView.findViewById(R.id.public_item_icon);
        //登录按钮、二维码登录按钮
        login_btn = (Button) contentView.findViewById(R.id.FrameLayout05);
        scan_code_login = (Button) contentView.findViewById(R.id.scan_code_login);
        //获取上次登录用户,点击从本地确认
        last_time_login = (TextView) contentView.findViewById(R.id.tv_bri_mess);
        //正常的登录界面按钮、二维码登录界面按钮组件
        nomal_login_layout = (LinearLayout) contentView.findViewById(R.id.blank_rl);
        scan_code_login_layout = (LinearLayout) contentView.findViewById(R.id.scan_code_layout);
        //人脸识别登录
        scan_face_login_btn = (TextView) contentView.findViewById(R.id.scan_face_login);
        //登录界面底部的提示
        loginHint = (TextView) contentView.findViewById(R.id.center_position);
        // The bottom hint text comes from the English or Chinese config key, depending on the
        // current app language. It is shown only when that text is non-empty.
        String loginTips = "";
        if (LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.en) {
            loginTips = ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_hint_en");
        } else {
            loginTips = ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_hint_zh");
        }
        if (!TextUtils.isEmpty(loginTips)) {
            loginHint.setVisibility(View.VISIBLE);
            loginHint.setText(loginTips);
        }
        changeIcon();
        //综合登录魔数
        loginMode = comparisonLoginMode(ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_mode", "0"));
        // Domain mode reveals the domain row. The last saved domain is filled in and marked
        // non-empty, so the button check counts it.
        if (null != loginMode && loginMode.equals(LoginMode.DOMAIN_LOGIN)) {
            domainLayout.setVisibility(View.VISIBLE);
            domainLine.setVisibility(View.VISIBLE);
        }
        String lastDomain = DeviceManager.getInstance().getUserDomain();
        if (null != lastDomain && !lastDomain.equals("")) {
            userDomain.setText(lastDomain);
            domainEmptyFlag = false;
        }
        Log.e("PadLoginActivity", "loginMode = " + loginMode);
        // QR-code mode hides the password form and login button and shows the scan layout.
        // isRmPass is also set from this choice.
        if (LoginMode.SCAN_CODE_LOGIN == loginMode) {
            isRmPass = true;
            login_btn.setVisibility(View.GONE);
            nomal_login_layout.setVisibility(View.GONE);
            scan_code_login_layout.setVisibility(View.VISIBLE);
        } else {
            isRmPass = false;
            login_btn.setVisibility(View.VISIBLE);
            nomal_login_layout.setVisibility(View.VISIBLE);
            scan_code_login_layout.setVisibility(View.GONE);
        }

        // Scanning needs camera permission. The scan screen is opened for a result with the
        // scan-login extra, and its result is handled under SCAN_CODE_REQUEST.
        scan_code_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            Intent scanInent = new Intent(mContext, CaptureActivity.class);
                            scanInent.putExtra(SCAN_TAG, true);
                            scanInent.putExtra("fromPlugin",false);
                            scanInent.putExtra("title", getResources().getString(R.string.m01_str_system_scan_device_title));
                            PadLoginActivity.this.startActivityForResult(scanInent, SCAN_CODE_REQUEST);
                        }
                    }
                });

            }
        });
        // Logs in as the first remembered user with that user's stored password: online when the
        // command channel is connected, offline otherwise. This path does not set doingLogin. With
        // no remembered user, a scan prompt is shown.
        last_time_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                User[] rememberNameUsers = UserModule.getInstance().getRememberNameUsers();
                Log.e("PadLoginActivity", "rememberNameUsers.length = " + rememberNameUsers.length);
                if (rememberNameUsers.length > 0) {
                    User onlinelast_user = rememberNameUsers[0];
                    Log.e("PadLoginActivity", "onlinelast_user.getLoginNameForShow() = " + onlinelast_user.getLoginNameForShow()
                            + "  last_userName = " + onlinelast_user.getUserName());
                    WaittingDialog.initWaittingDialog(PadLoginActivity.this.mContext, getResources().getString(R.string.m01_l_setting_index_server_authing));
                    connState = CommunicatorManager.getInstance().getCmdConnectState();
                    if (connState == CommunicatorManagerInterface.ConnState.CONNECT) {
                        onLineLogin(onlinelast_user.getUserName(), onlinelast_user.getPassWord());
                    } else {
                        offLineLogin(true, onlinelast_user.getUserName(), onlinelast_user.getPassWord());
                    }
                } else {
                    popScanCodeTipsWindow(getResources().getString(R.string.m01_str_not_bind_user));
                }
            }

        });

        // 取得记住的用户名
        users = UserModule.getInstance().getRememberNameUsers();
        // Prefills the first remembered user's name. The empty flag is taken from the field
        // itself, since a remembered user may have an empty name.
        if (users.length > 0) {
            userName.setText(users[0].getUserName());
            userNameEmptyFlag = userName.getText().toString().equals("");
        }
        //点击下位键盘的列表
        initPopupSelectUser(users);
        //下拉的选择用户名
        ImageView user_select = (ImageView) contentView.findViewById(R.id.user_select);
        //添加用户列表集合条目的容器
        final LinearLayout userLayout = (LinearLayout) contentView.findViewById(R.id.user_layout);
        // The drop-down opens under the user row and holds the list built by initPopupSelectUser.
        user_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUsername.showAsDropDown(userLayout);
            }
        });

        Log.e(TAG, "isFristLoginOrNot:" + isFristLoginOrNot);

        // The secure keyboard is created once, and only when the config enables it and the form is
        // being shown. Its listeners are attached once here.
        if (isFristLoginOrNot && ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false)) {
            Log.e(TAG, "isFristLoginOrNot:" + isFristLoginOrNot + " keyBoardUtil:" + keyBoardUtil);

            Log.e(TAG, "安全键盘 " + ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false));
            if (keyBoardUtil == null) {
                keyBoardUtil = new KeyboardUtil(this, this);
                // 密码框的点击事件
                setEditTextTouchEvent(userPass);
                // 用户名监听
                setEditorActionListener(userName);
                keyBoardUtil.setKeyboardRandom(ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_keyboard_random", false));
            }
        }
        // The old watcher is removed first. Otherwise each showLoginView call would add another
        // watcher to the same EditText.
        if (userNameWatcher != null) {
            userName.removeTextChangedListener(userNameWatcher);
        }
        userNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                userNameEmptyFlag = s.toString().equals("");
                setupLoginButton();
                setupScanFaceLoginBtn();
            }
        };
        userName.addTextChangedListener(userNameWatcher);

        userPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                handleCleanButtonShow();
            }
        });

        // The password watcher is added only once and then kept. mPwdString and the masking logic
        // depend on seeing each text change exactly once.
        if (textWatcher == null) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Without the secure keyboard, mPwdString copies the field text.
                    if (keyBoardUtil == null) {
                        mPwdString = s.toString();
                        return;
                    }
                    // With the secure keyboard, each change is compared with mPwdString. Say
                    // mPwdString is "ab" and the field shows "**": typing c makes the field "**c",
                    // so "c" is appended and mPwdString becomes "abc". The field is then rewritten
                    // as "***", and the flag makes the re-entry return early. Deleting back to
                    // "**" trims mPwdString to "ab". Any longer text adds only the last character.
                    String sText = userPass.getText().toString();
                    if (processPasswardFlag) {
                        processPasswardFlag = false;
                        return;
                    }
                    if (sText.length() == 0 || sText.equals("")) {
                        mPwdString = "";
                        return;
                    }
                    char[] buffer = sText.toCharArray();
                    if (buffer.length < mPwdString.length()) {
                        mPwdString = mPwdString.substring(0, buffer.length);
                    } else {
                        mPwdString += buffer[sText.length() - 1];
                    }
                    // 安全键盘下输入框只显示掩码
                    String mask = "";
                    for (int i = 0; i < sText.length(); i++) {
                        mask += "*";
                    }
                    if (!mPwdString.equals("")) {
                        processPasswardFlag = true;
                        userPass.setText(mask);
                        userPass.setSelection(mask.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after the masking rewrite as well. The field is non-empty exactly when
                    // the mask is, so the flag stays right.
                    passwordEmptyFlag = s.toString().equals("");
                    setupLoginButton();
                }
            };
            userPass.addTextChangedListener(textWatcher);
        }


        // The avatar is updated when the user leaves the name field, not on every keystroke.
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    changeUserIcon();
                }
            }
        });
        if (userDomainWatcher != null) {
            userDomain.removeTextChangedListener(userDomainWatcher);
        }
        // Keeps userDomainTV and domainEmptyFlag in step with the domain field. It is replaced on
        // each showLoginView call for the same reason as the user-name watcher.
        userDomainWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                domainEmptyFlag = s.toString().equals("");
                userDomainTV = userDomain.getText().toString();
                setupLoginButton();
            }
        };
        userDomain.addTextChangedListener(userDomainWatcher);

        // 登录按钮
        login_btn = (Button) contentView.findViewById(R.id.FrameLayout05);
        // Checks run in order: emulator (when enabled), device authed, non-empty name and
        // password, domain rules, the "YH" stored-domain rule, the doingLogin guard, then global
        // VPN. Any failure shows a tip or toast and returns before a login starts.
        login_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_emulator_check", false)) {
                    //检测是否模拟器
                    if (DeviceUtil.checkDeviceIsSimulator(mContext)) {
                        com.lorretec.common.log.Log.error(TAG, "当前设备是模拟器！");
                        Toast.makeText(mContext, R.string.str_device_copyright_fail, Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                if (DeviceManager.getInstance().isDeviceAuthed() != DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED) {
                    CenterWindowTips message = new CenterWindowTips(PadLoginActivity.this);
                    message.setContentStr(getResources().getString(R.string.m01_login_login_prompt_not_auth));
                    message.show();
                    hideKeyBroad();
                    return;
                }
                String userNameStr = userName.getText().toString().trim();
                // The password comes from mPwdString, not the field. Under the secure keyboard the
                // field holds only asterisks.
                String userPwd = mPwdString;
                if (TextUtils.isEmpty(userNameStr) || TextUtils.isEmpty(userPwd)) {
                    CenterWindowTips message = new CenterWindowTips(PadLoginActivity.this);
                    message.setContentStr(getResources().getString(R.string.m01_login_login_prompt_name_pwd_null));
                    message.show();
                    hideKeyBroad();
                    return;
                }

                if (loginMode.equals(LoginMode.DOMAIN_LOGIN)) {
                    userDomainTV = userDomain.getText().toString().trim();
                    if (TextUtils.isEmpty(userDomainTV)) {
                        CenterWindowTips message = new CenterWindowTips(PadLoginActivity.this);
                        message.setContentStr(getResources().getString(R.string.m01_str_login_userdomain_num));
                        message.show();
                        hideKeyBroad();
                        return;
                    }
                    // In domain mode an "@" in either the name or the domain is rejected. A valid
                    // domain is saved before login and read back just below.
                    if (userNameStr.contains("@") || userDomainTV.contains("@")) {
                        CenterWindowTips message = new CenterWindowTips(PadLoginActivity.this);
                        message.setContentStr(getResources().getString(R.string.m01_str_login_userdomain_error));
                        message.show();
                        hideKeyBroad();
                        return;

                    }
                    DeviceManager.getInstance().saveUserDomain(userDomainTV);
                }
                // Only when "kk_config_user_auth_domains_style" is "YH" does a missing stored
                // domain block login.
                String userDomain = DeviceManager.getInstance().getUserDomain();
                // 为YH才需要进行域名的非空判断
                if ("YH".equals(auth_domains_style)) {
                    if (userDomain == null) {
                        CenterWindowTips message = new CenterWindowTips(PadLoginActivity.this);
                        message.setContentStr(getResources().getString(R.string.m01_str_login_userdomain_isempty));
                        message.show();
                        hideKeyBroad();
                        return;
                    }
                }
                if (doingLogin) return;
                // 如果开启全局VPN
                if (VPNModule.getInstance().isGlobalVPN() && VPNModule.getInstance().getVPNConnectStatus() != 0) {
                    // With global VPN on and a non-zero status, this click only starts VPN auth.
                    // On success, tryLoginAfterVPNConnected is set, and the cmdConnStateChange
                    // receiver clicks the button again once the channel connects. The waiting
                    // dialog then closes on that broadcast or after 5000 ms.
                    doingGlobalVPNAuth = true;
                    VPNModule.getInstance().doGlobalVPNAuth();
                    VPNModule.getInstance().setGlobalVPNConnectCallBack(new VPNModule.GlobalVPNConnectCallBack() {
                        @Override
                        public void onSuccess() {
                            doingGlobalVPNAuth = false;
                            tryLoginAfterVPNConnected = true;
                            WaittingDialog.initWaittingDialog(context, "");
                            innerHander.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    WaittingDialog.endWaittingDialog();
                                }
                            }, 5000);
                        }

                        @Override
                        public void onCancel() {
                            doingGlobalVPNAuth = false;
                        }

                        @Override
                        public void onFailed() {
                            doingGlobalVPNAuth = false;
                        }
                    });
                    return;
                }
                // doingLogin is cleared in the online or offline engine callback, so a second tap
                // before the result arrives does nothing.
                doingLogin = true;
                connState = CommunicatorManager.getInstance().getCmdConnectState();
                if (connState == CommunicatorManagerInterface.ConnState.CONNECT) {
                    onLineLogin(userName.getText().toString().trim(), mPwdString);
                } else {
                    offLineLogin(true, userName.getText().toString().trim(), mPwdString);
                }
                hideKeyBroad();

            }
        });

        // The show/hide eye is hidden under the secure keyboard, because revealing the field would
        // show only asterisks.
        boolean keyboard = ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false);
        if (keyboard) {
            controlPasswordShowImageView.setVisibility(View.GONE);
        } else {
            controlPasswordShowImageView.setVisibility(View.VISIBLE);
        }
        // 控制输入的密码是否显示的点击事件
        controlPasswordShowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the field between plain text and password dots, and moves the cursor to
                // the end so typing continues there.
                showPassWord = !showPassWord;
                controlPasswordShowImageView.setBackgroundResource(showPassWord ? R.drawable.m_user_password_show : R.drawable.m_user_password_hide);
                userPass.setTransformationMethod(showPassWord ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                userPass.setSelection(userPass.getText().length());
            }
        });

        // Clearing the field also fires the password watcher, which empties mPwdString under the
        // secure keyboard and disables the login button.
        passWordCleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPass.setText("");
                passWordCleanBtn.setVisibility(View.GONE);
            }
        });

        setupLoginButton();
        setupScanFaceLoginBtn();
        // The keyboard height is estimated as the root view height minus the form root height, for
        // example 1536 − 1000 = 536 px. When that is above the content area's top offset, a
        // keyboard is taken as open: the login button gets a 48 dp height with 32 dp side margins,
        // and SCROLL_BOTTOM scrolls the form by its measured height. Otherwise the form scrolls
        // back to the top.
        final ScrollView sView = (ScrollView) contentView.findViewById(R.id.cell_left_border);
        final View root = contentView.findViewById(R.id.wait_layout);
        if (globalLayoutListener != null) {
            root.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int scrollDistance = sView.getMeasuredHeight();
                int keyboradHeight = root.getRootView().getMeasuredHeight() - root.getMeasuredHeight();
                Rect r = new Rect();
                Window window = PadLoginActivity.this.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(r);
                int windowTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
                if (keyboradHeight <= windowTop) {
                    sView.scrollTo(0, 0);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(PadLoginActivity.this.context, 48));
                    params.setMargins(AndroidUtil.dip2px(PadLoginActivity.this.context, 32), 0, AndroidUtil.dip2px(PadLoginActivity.this.context, 32), 0);
                    PadLoginActivity.this.login_btn.setLayoutParams(params);
                    Message msg = innerHander.obtainMessage();
                    msg.what = SCROLL_BOTTOM;
                    msg.arg1 = scrollDistance;
                    msg.obj = sView;
                    innerHander.sendMessage(msg);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);//注册监听器
        // Returning true takes every touch on the scroll view after hiding the input method, so a
        // tap outside a field dismisses the keyboard.
        sView.setOnTouchListener(new View.OnTouchListener() { // 获取焦点
            public boolean onTouch(View v, MotionEvent event) {
                ((InputMethodManager) PadLoginActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(userPass.getWindowToken(), 0);
                return true;
            }
        });

        //访客登录
        TextView tab_image = (TextView) contentView.findViewById(R.id.tab_image);
        // The guest entry is shown only when both the guest account and the guest H5 page config
        // are non-empty. Clicking it logs in as the configured guest account.
        final String touristName = ConfigManager.getInstance().getGlobalConfig("kk_config_guest_account");
        String guest_h5_page = ConfigManager.getInstance().getGlobalConfig("kk_config_guest_h5_page");
        if (TextUtils.isEmpty(guest_h5_page) || TextUtils.isEmpty(touristName)) {
            tab_image.setVisibility(View.GONE);
        } else {
            tab_image.setVisibility(View.VISIBLE);
        }
        tab_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVisitorLogin(touristName);
            }
        });


        //选择设置请求地址的页面
        img_fixIndexServerAddress = (ImageView) contentView.findViewById(R.id.select_server_index);
        isFixIndexServerAddress = Config.getInstance().getMoudle("Engine").getBooleanItem("fixIndexServiceAddress", false);
        isFixIndexServerAddress = true;
        if (1 == 0) {
            img_fixIndexServerAddress.setVisibility(View.GONE);
        } else {
            try {
                // Opens server settings when no parsable index address exists, otherwise re-runs
                // device auth. settintAuthorization, called just below, hides this icon again.
                img_fixIndexServerAddress.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (!isUseDeviceAuth()) {
                            Intent intent = new Intent(mContext, PadIndexServerSettingActivity.class);
                            startActivity(intent);
                        } else {
                            openDeviceAuthThread(mEndpoint, mPort);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // settintAuthorization must run first: it assigns mSetting_more, and settingFontStyle
        // returns early while that view is null.
        settintAuthorization();
        settingFontStyle();


    }


    /**
     * Prepares the web login layout for OAuth, oauth-config or custom web login. It binds the
     * state pages, sets up the web view and its URL handling, sets the user agent and, when no
     * device user is stored, loads the mode's login page. It runs only while the form is being
     * shown.
     */
    private void initOauthLayout() {
        if (!isFristLoginOrNot) return;
        CLIENT_ID = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_client_id");
        CLIENT_SECRET = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_client_secret");
        oauthInfo = null;
        oauth_login_layout = (LinearLayout) findViewById(R.id.ad_containor);
        webView = (WebView) findViewById(R.id.webView);
        progress = (LoadingProgressBar) findViewById(R.id.job_name);
        errorPage = (RelativeLayout) findViewById(R.id.search_key);
        netErrorPage = (RelativeLayout) findViewById(R.id.tv_one);
        oauthLoadingPage = (RelativeLayout) findViewById(R.id.submenu2);
        errorHint = (TextView) findViewById(R.id.net_work_notify);
        oauth_setting = (TextView) findViewById(R.id.setting);
        errorIcon = (ImageView) findViewById(R.id.display_no_chat_search_log);
        refreshButton = (TextView) findViewById(R.id.todo_read_num);
        retry = (Button) findViewById(R.id.btn_cancel);
        ball = (LoadingCircle) findViewById(R.id.menu_line2);

        // The JavaScript bridge is created and added once, under the name "__js2java_proxy__lite".
        // Later calls reuse it because the web view reference comes from the same layout.
        if (webViewBridge == null) {
            webViewBridge = new LiteJs2JavaBridge(context, webView);
            webView.addJavascriptInterface(webViewBridge, "__js2java_proxy__lite");
        }
        hideOauthStatePage();


        // Same "more settings" popup as the password form's button. "YH" domain style selects type
        // 2, otherwise type 1.
        oauth_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreSettingView = new MoreSettingPopuView(mContext);
                if ("YH".equals(auth_domains_style)) {
                    moreSettingView.setType(2);
                } else {
                    moreSettingView.setType(1);
                }
                moreSettingView.setOnSureListenner(new MoreSettingPopuView.OnButtonListenter() {
                    @Override
                    public void onserverSureClick() {
                        Intent intent = new Intent(mContext, PadIndexServerSettingActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onfieldSureClick() {
                        Intent intent = new Intent(mContext, PadUserDomainSettingActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFindPassWordClick() {
                        gotoFindPwdUrl(null);
                    }

                    @Override
                    public void onbindUser() {
                        onClickBindBtnLogic();
                    }

                    @Override
                    public void oncancelClick() {

                    }
                });
                moreSettingView.show(getWindow().getDecorView());
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryOauth();
            }
        });

        oauth_login_layout.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Third-party cookies and mixed content are enabled only above KitKat, where these setters
        // exist.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Password saving, the app cache and the HTTP cache are all turned off, so each login page
        // load reaches the server.
        webSettings.setSavePassword(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.i(TAG, "-shouldOverrideUrlLoading--startwith-" + url);
                // Shows the network error page when offline, but the URL is still handled below.
                if (!NetworkUtil.CheckNetWork(mContext)) {
                    showOauthNetErrorPage();
                }

                // In SND_OAUTH mode, a redirect starting with the redirect URL plus "?" carries
                // the code. The code is whatever is left after removing the prefix plus "code=": a
                // redirect ending "?code=abc" gives "abc".
                if (loginMode == LoginMode.SND_OAUTH_LOGIN) {
                    String redirectUrlPrefix = REDIRECT_URL + "?";
                    if (url.startsWith(redirectUrlPrefix)) {
                        Log.i(TAG, "-shouldOverrideUrlLoading--" + url);
                        String mOauth2RedirectCodeUrl = url;
                        String code = mOauth2RedirectCodeUrl.replace(redirectUrlPrefix + "code=", "");
                        if (code != null && !code.equals("")) {

                            // Without a token URL, or if the token call returns null, the error
                            // page is shown and the redirect is not followed.
                            String getAccessTokenUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_token_url", "");
                            if (getAccessTokenUrl == null || getAccessTokenUrl.equals("")) {
                                showOauthErrorPage();
                                return false;
                            }
                            showOauthLoadingPage();
                            String POST_PARAMS = String.format(GET_ACCESS_TOKEN_URL_SUFFIX, CLIENT_ID, CLIENT_SECRET, REDIRECT_URL, code);
                            // The token call is made here inside the web view callback and its
                            // result is used right away.
                            OauthInfo info = UserModule.getInstance().getOauthAcessToken2(getAccessTokenUrl, POST_PARAMS);
                            if (info == null) {
                                showOauthErrorPage();
                                return false;
                            }
                            PortalInitor.getInstance().setOauthFirstLogin(true);
                            oauthInfo = info;

                            // Cookies for the authorize URL are read from the shared CookieManager
                            // and handed to UserModule before login.
                            String cookieUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url", "");
                            CookieManager cookieManager = CookieManager.getInstance();
                            String cookie = cookieManager.getCookie(cookieUrl);
                            UserModule.getInstance().saveOauthCookies(mContext, cookie);

                            connState = CommunicatorManager.getInstance().getCmdConnectState();
                            // The password generated from the AWS cookie and the token data is
                            // used as both login name and password. oauthInfo is kept so
                            // retryOauth can rebuild it.
                            String token = UserModule.getInstance().generateOauthPassWord(UserManager.getInstance().getAwsCookie(), info.accessToken, info.refreshToken, info.expireTime);
                            showOauthLoadingPage();
                            onLineLogin(token, token);
                            return false;
                        } else {
                            showOauthErrorPage();
                        }
                        return false;
                    } else {
                        webView.loadUrl(url);
                        return true;
                    }
                } else if (url.startsWith("http://kklogin")) {
                    try {
                        URI uri = URI.create(url);
                        String params = uri.getQuery().toString();
                        if (UserManager.getInstance().isOauthLoginMode()) {
                            String token = params.split("=")[1];
                            showOauthLoadingPage();
                            onLineLogin("1", token);
                            return true;
                        } else if (UserManager.getInstance().isAdvCustomLoginMode()) {
                            Map<String, String> paramMap = UrlContentParser.getUrlQueryParams(url);
                            String loginName = paramMap.get("loginName");
                            if (loginName == null) loginName = "";
                            String loginToken = paramMap.get("loginToken");
                            showOauthLoadingPage();
                            onLineLogin(loginName, loginToken);
                            return true;
                        }
                    } catch (Exception e) {
                        com.lorretec.common.log.Log.error(TAG, "", e);
                        showOauthErrorPage();
                    }
                    return false;
                } else {
                    // Any other URL loads in the same web view.
                    webView.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // The progress bar is shown at page start and hidden on finish or error, each time
                // only if its state differs.
                if (!progress.isShow()) {
                    progress.showProgress();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                com.lorretec.common.log.Log.info(TAG, "onPageFinished " + url);

                super.onPageFinished(webView, url);
                if (progress.isShow()) {
                    progress.hideProgress();
                }

                // The bridge's JavaScript core is injected after each page finishes, since a new
                // page drops what the previous one had.
                if (webViewBridge != null) {
                    webViewBridge.injectJsCore();
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (progress.isShow()) {
                    progress.hideProgress();
                }
                // Errors for the redirect URL are ignored. That scheme is handled in
                // shouldOverrideUrlLoading and is not expected to load.
                if (!failingUrl.startsWith(REDIRECT_URL)) {
                    showOauthErrorPage();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load.
                handler.cancel();
            }
        });

        String defaultUa = webSettings.getUserAgentString();
        String ekpSuffix = ConfigManager.getInstance().getGlobalConfig("kk_config_webview_ua_android");
        Log.e("PadLoginActivity", "ekpSuffix:" + ekpSuffix);
        if (null == ekpSuffix || ekpSuffix.trim().equals("")) {
            ekpSuffix = "ekp-i-android-kk5";
        }

        // The user agent becomes the default UA + " kkPlus/" + version code + " " + suffix. For
        // example, version code 120 with no configured suffix ends in " kkPlus/120
        // ekp-i-android-kk5".
        String params = defaultUa + " kkPlus/" + ClientUpdateModule.getInstance().getCurrentVersion().code + " " + ekpSuffix;
        Log.e("PadLoginActivity", "UserAgent:" + params);
        webSettings.setUserAgentString(params);

        // The login page loads only when no device user is stored. In SND_OAUTH mode, existing
        // cookies for the authorize URL are cleared first so the login starts fresh, and an empty
        // authorize URL stops here after logging.
        if (TextUtils.isEmpty(DeviceManager.getInstance().getDeviceUserId())) {
            if (!NetworkUtil.CheckNetWork(mContext)) {
                showOauthNetErrorPage();
            } else {
                if (loginMode == LoginMode.SND_OAUTH_LOGIN) {
                    String url = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url", "");
                    if (url.equals("")) {
                        com.lorretec.common.log.Log.error(TAG, "没有配置oauth_index_url");
                        return;
                    }

                    String cookie = CookieManager.getInstance().getCookie(url);
                    if (!TextUtils.isEmpty(cookie)) {
                        CookieManager.getInstance().removeAllCookie();
                        CookieSyncManager.getInstance().sync();
                    }

                    url = String.format(url + AUTHORIZE_URL_SUFFIX, CLIENT_ID, REDIRECT_URL);
                    webView.loadUrl(url);
                } else if (UserManager.getInstance().isOauthLoginMode()) {
                    OauthConfig oauthConfig = UserManager.getInstance().getOauthConfig();
                    if (oauthConfig != null) {
                        webView.loadUrl(oauthConfig.oauthLoginUrl);
                    }
                } else if (UserManager.getInstance().isAdvCustomLoginMode()) {
                    AdvCustomConfig adv = UserManager.getInstance().getAdvCustomConfig();
                    if (adv != null) {
                        String loginUrl = adv.loginUrl;
                        if (!TextUtils.isEmpty(loginUrl)) {
                            // The custom login URL gets "device_id=<device id>" appended to its
                            // query.
                            loginUrl = Was.appendQueryString(loginUrl, "device_id=" + DeviceManager.getInstance().getDeviceID());
                            webView.loadUrl(loginUrl);
                        }
                    }
                }
            }
        }

    }

    /**
     * Read from "kk_config_user_auth_domains_style" in settintAuthorization and compared with "YH"
     * to pick the settings popup type and the domain check.
     */
    private String auth_domains_style;

    /**
     * Without an access token the page is reloaded. With one and a connected channel, login is
     * retried with a new password from the same token. When disconnected, nothing happens.
     */
    void retryOauth() {
        if (oauthInfo == null) {
            reload();
            return;
        }
        if (oauthInfo != null && connState == CommunicatorManagerInterface.ConnState.CONNECT) {
            showOauthLoadingPage();
            String token = UserModule.getInstance().generateOauthPassWord(UserManager.getInstance().getAwsCookie(), oauthInfo.accessToken, oauthInfo.refreshToken, oauthInfo.expireTime);
            onLineLogin(token, token);
        }
    }

    /**
     * Reloads the current mode's login page after hiding the state pages, or shows the network
     * error page when offline. In SND_OAUTH mode all cookies are cleared first.
     */
    void reload() {
        if (!NetworkUtil.CheckNetWork(mContext)) {
            showOauthNetErrorPage();
            return;
        }
        hideOauthStatePage();
        if (webView != null) {
            String url;
            if (loginMode == LoginMode.SND_OAUTH_LOGIN) {
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
                url = String.format(ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url", "") + AUTHORIZE_URL_SUFFIX, CLIENT_ID, REDIRECT_URL);
                webView.loadUrl(url);
            } else if (UserManager.getInstance().isOauthLoginMode()) {
                OauthConfig oauthConfig = UserManager.getInstance().getOauthConfig();
                if (oauthConfig != null) {
                    webView.loadUrl(oauthConfig.oauthLoginUrl);
                }
            } else if (UserManager.getInstance().isAdvCustomLoginMode()) {
                AdvCustomConfig adv = UserManager.getInstance().getAdvCustomConfig();
                if (adv != null) {
                    String loginUrl = adv.loginUrl;
                    if (!TextUtils.isEmpty(loginUrl)) {
                        loginUrl = Was.appendQueryString(loginUrl, "device_id=" + DeviceManager.getInstance().getDeviceID());
                        webView.loadUrl(loginUrl);
                    }
                }
            }
        }
    }

    /**
     * Each of these four methods sets all state panes and the refresh button together, so exactly
     * one state is visible. The loading ball spins only on the loading page.
     */
    void showOauthLoadingPage() {
        errorPage.setVisibility(View.GONE);
        netErrorPage.setVisibility(View.GONE);
        oauthLoadingPage.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);
        ball.startRolling();
    }

    void showOauthErrorPage() {
        errorPage.setVisibility(View.VISIBLE);
        netErrorPage.setVisibility(View.GONE);
        oauthLoadingPage.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        ball.endRolling();
    }

    void showOauthNetErrorPage() {
        errorPage.setVisibility(View.GONE);
        netErrorPage.setVisibility(View.VISIBLE);
        oauthLoadingPage.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        ball.endRolling();
    }

    /**
     * Also clears the web view's content, so a stale page does not appear behind the next load.
     */
    void hideOauthStatePage() {
        webView.clearView();
        errorPage.setVisibility(View.GONE);
        netErrorPage.setVisibility(View.GONE);
        oauthLoadingPage.setVisibility(View.GONE);
        refreshButton.setVisibility(View.VISIBLE);
        ball.endRolling();
    }

    //设置字体
    private void settingFontStyle() {
        // Font size setting 0, 1 or 2 maps to 17, 19 or 23 dip for the form texts. Any other value
        // leaves sizes unchanged. The method does nothing until every listed view is bound.
        if (null == userName || null == userPass || null == login_btn || null == mSetting_more || null == scan_code_login || null == last_time_login || null == userDomain) {
            return;
        }
        int fontSize = SettingModule.getInstance().getFontStyle();
        switch (fontSize) {
            case 0: //标准
                userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                userPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                userDomain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                login_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                mSetting_more.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                scan_code_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                last_time_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
                break;
            case 1: //大
                userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
                userPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
                userDomain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
                login_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
                mSetting_more.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
                scan_code_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
                last_time_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
                break;
            case 2: //特大
                userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
                userPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
                userDomain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
                login_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
                mSetting_more.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
                scan_code_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
                last_time_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
                break;
        }
    }

    private TextView mSetting_more, oauth_setting;
    // 更多设置弹窗
    private MoreSettingPopuView moreSettingView;
    /**
     * *人脸识别登录按钮**
     */
    private TextView scan_face_login_btn;


    /**
     * Binds the "more settings" entry and hides the server-address icon. The popup offers server
     * settings, domain settings, password recovery and device binding. auth_domains_style is read
     * once per call.
     */
    private void settintAuthorization() {
        Log.e("TAG", "settintAuthorization");
        mSetting_more = (TextView) contentView.findViewById(R.id.setting_server_more_info);
        img_fixIndexServerAddress = (ImageView) contentView.findViewById(R.id.select_server_index);
        auth_domains_style = ConfigManager.getInstance().getGlobalConfig("kk_config_user_auth_domains_style");
        img_fixIndexServerAddress.setVisibility(View.GONE);
        mSetting_more.setVisibility(View.VISIBLE);
        // 更多设置
        mSetting_more.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //判断是否是YH认证不同样式
                moreSettingView = new MoreSettingPopuView(mContext);
                if ("YH".equals(auth_domains_style)) {
                    moreSettingView.setType(2);
                } else {
                    moreSettingView.setType(1);
                }
                moreSettingView.setOnSureListenner(new MoreSettingPopuView.OnButtonListenter() {

                    @Override
                    public void onserverSureClick() {
                        Intent intent = new Intent(mContext, PadIndexServerSettingActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onfieldSureClick() {
                        Intent intent = new Intent(mContext, PadUserDomainSettingActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFindPassWordClick() {
                        gotoFindPwdUrl(null);
                    }

                    @Override
                    public void onbindUser() {
                        onClickBindBtnLogic();
                    }

                    @Override
                    public void oncancelClick() {
                    }
                });
                moreSettingView.show(PadLoginActivity.this.getWindow().getDecorView());
            }
        });
    }


    @Override
    protected void onPause() {
        // The password field is cleared whenever the activity pauses, unless a VPN auth started
        // from the login button is in progress.
        needCheckHijack = true;
        super.onPause();
        if (null != userPass && !doingGlobalVPNAuth) {
            userPass.setText("");
        }

    }

    /**
     * When the main UI reports it has finished loading and the guide was held back, the guide
     * overlay is added to the current activity's window, not this one's.
     */
    class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("kk.portal_ui_load_finished") && startNewFeatureFlag) {
                startNewFeatureFlag = false;
                windowManager = (WindowManager) ActivityManager.getInstance().getCurrActivity().getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(welcomeLayout, params);
            }
        }
    }

    private ConneAndUserStateBroadcastReceiver statusReceiver;
    private ConneAndUserStateBroadcastReceiver2 statusReceiver2;
    private InnerReceiver receiver;

    @Override
    protected void onDestroy() {
        Log.d(TAG, "PadLoginActivity.onDestroy()");
        // Each receiver is unregistered only if it was registered. The switch-account path
        // registers none. The layout listener is removed from the same root it was added to.
        if (statusReceiver != null) this.unregisterReceiver(statusReceiver);
        if (statusReceiver2 != null) this.unregisterReceiver(statusReceiver2);
        if (receiver != null) this.unregisterReceiver(receiver);

        if (globalLayoutListener != null) {
            View root = contentView.findViewById(R.id.wait_layout);
            root.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        super.onDestroy();
    }

    // 初始化一个下拉选择用户控件
    private void initPopupSelectUser(User[] users) {
        // 设置总的条目容器LinearLayout
        LinearLayout list = new LinearLayout(this);
        // Builds the drop-down list of remembered users in a scroll view. Tapping a row, or its
        // text, dismisses the popup, fills the form with that user and updates the avatar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        list.setLayoutParams(layoutParams);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.setLayoutParams(layoutParams);

        for (int i = 0; i < users.length; i++) {
            final User user = users[i];
            View view = LayoutInflater.from(this).inflate(R.layout.pad_m01_select_username, null);
            TextView textView = (TextView) view.findViewById(R.id.split_time);
            LinearLayout m01_select_username_layout = (LinearLayout) view.findViewById(R.id.btn_action_2);
            String loginNameForShow = users[i].getLoginNameForShow();
            // Shows the display login name, or the user name when the display name is empty.
            if (loginNameForShow.equals("")) {
                loginNameForShow = users[i].getUserName();
            }
            textView.setText(loginNameForShow);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectUsername.dismiss();
                    setCurrentUser(user);
                    changeUserIcon();
                }
            });
            m01_select_username_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectUsername.dismiss();
                    setCurrentUser(user);
                    changeUserIcon();
                }
            });
            list.addView(view);
        }
        scrollView.addView(list);
        // The popup is as wide as the screen minus 2 × 32 dp and 200 px tall, and focusable. For
        // example, 1920 px at density 2 gives 1920 − 128 = 1792 px.
        int width1 = this.getResources().getDisplayMetrics().widthPixels;
        width1 = width1 - AndroidUtil.dip2px(this.context, 32) * 2;
        selectUsername = new PopupWindow(scrollView, width1, 200, true);
        selectUsername.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.corner));
    }

    /**
     * 根据配置来设置用户的头像
     */
    private void changeIcon() {

        // Shows the typed user's avatar when "kk_mobile_icon_user" is "1". Otherwise it shows the
        // corporate logo, or the default logo if the file cannot be decoded. Nothing happens
        // before the form is bound, and errors are ignored.
        if(userHeadIcon==null){
            return;
        }

        try {
            String changeFlag = ConfigManager.getInstance().getGlobalConfig("kk_mobile_icon_user");
            if (changeFlag != null && changeFlag.equals("1")) {
                changeUserIcon();
            } else {
                String corpLogoPath = DeviceManager.getInstance().getCorpLogoFilepath();
                if (null != corpLogoPath) {
                    Bitmap bitmap = BitmapFactory.decodeFile(corpLogoPath);
                    if (null != bitmap) {
                        userHeadIcon.setImageBitmap(bitmap);
                    } else {
                        userHeadIcon.setImageResource(R.drawable.login_logo);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 动态更换用户的头像
     */
    private void changeUserIcon() {
        // Looks up the typed login name. It uses the saved contact icon, or a generated default
        // icon when the user exists but has no saved icon, then scales to 100×100 px with 11 dp
        // round corners. An empty name or no bitmap shows the default contact image.
        String changeUserIconFlag = ConfigManager.getInstance().getGlobalConfig("kk_mobile_icon_user");
        if (changeUserIconFlag != null && changeUserIconFlag.equals("1")) {

            if(userHeadIcon==null){
                return;
            }

            BitmapFactory bitmapFacotry = new BitmapFactory();
            Bitmap olddefault = BitmapFactory.decodeResource(getResources(), R.drawable.eweixin_contactor_default);
            String tv_username = "";
            tv_username = userName.getText().toString().trim();
            if (tv_username == null || tv_username.equals("")) {
                userHeadIcon.setImageBitmap(olddefault);
            } else {
                int userId = UserModule.getInstance().getUserIdByName(tv_username);
                User user = UserManager.getInstance().getUserByLoginName(tv_username);
                Bitmap bitmap = BitmapFactory.decodeFile(ContactModule.getInstance().getPersonIconPath(userId));
                if (null != user && bitmap == null) {
                    bitmap = ContactModule.getInstance().getDefaultPersonIcon(this, user.getUserRealName(), 2, -1);
                }
                if (null != bitmap) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                    int radius = AndroidUtil.dip2px(mContext, 11);
                    bitmap = BitmapUtil.toRoundCornerIcon(bitmap, radius);
                    userHeadIcon.setImageBitmap(bitmap);
                } else {
                    userHeadIcon.setImageBitmap(olddefault);
                }
            }
        }
    }

    /**
     * Touching the field hides the system input method and shows the secure keyboard bound to this
     * field. Returning false lets the EditText still take focus and place the cursor. Losing focus
     * hides the secure keyboard.
     */
    private void setEditTextTouchEvent(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imM = (InputMethodManager) PadLoginActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imM.hideSoftInputFromWindow(v.getWindowToken(), 0);
                keyBoardUtil.showKeyboard();
                keyBoardUtil.setEditText((EditText) v);
                return false;
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (keyBoardUtil != null) {
                        keyBoardUtil.hideKeyboard();
                    }
                }
            }
        });
    }

    private void setEditorActionListener(EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // "Next" on the user name moves focus to the password and opens the secure
                // keyboard for it instead of the system input method.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imM = (InputMethodManager) PadLoginActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    imM.hideSoftInputFromWindow(userPass.getWindowToken(), 0);
                    keyBoardUtil.showKeyboard();
                    keyBoardUtil.setEditText(userPass);
                    userPass.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("TAG", "onActivityResult");
        // After server settings succeed, the authorization UI is refreshed. A bad environment
        // sends the rooted-device broadcast. Otherwise a requested bind prompt opens unless
        // "kk_config_device_bind_guide_user" is "0", and the form is shown through
        // SHOW_LOGIN_VIEW.
        if (requestCode == GET_AUTH_TYPE) {
            // 服务器地址设置返回
            if (resultCode == RESULT_OK) {
                settintAuthorization();
                if (DeviceModule.getInstance().checkDeviceAuthed() == DeviceManagerInterface.DeviceAuthedFlag.BAD_DEVICE_ENV) {
                    String isOpenCheckDevice = ConfigManager.getInstance().getGlobalConfig("kk_mobile_check_device_root");
                    BroadcastSender.getInstance().sendDeviceRootedBC(!"1".equals(isOpenCheckDevice));
                } else {
                    boolean bindFlag = data.getBooleanExtra("bindflag", false);
                    String guide = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_guide_user");
                    if (bindFlag && !"0".equals(guide)) {
                        onClickBindBtnLogic();
                    }
                    Message msg = innerHander.obtainMessage();
                    msg.what = SHOW_LOGIN_VIEW;
                    innerHander.sendMessage(msg);
                }
            }
        } else if (requestCode == SCAN_CODE_REQUEST) {
            // 扫码登录返回
            if (resultCode == RESULT_OK) {
                WaittingDialog.initWaittingDialog(this, getResources().getString(R.string.m01_l_setting_index_server_authing));
                // The scanned code is resolved on a new thread. Error code 0 logs in online with
                // the returned login name and token. Any other code goes to SCAN_CODE_RESULT with
                // the message text.
                final String codeInfo = data.getStringExtra("code_info_key");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ScanCodeRsp scanCodeRsp = ScanCodeLoginModule.getInstance().getScanCodeResult(codeInfo);
                        if (scanCodeRsp.errorCode == 0) {
                            String loginName = scanCodeRsp.loginName;
                            String authToken = scanCodeRsp.authToken;
                            String expireTime = scanCodeRsp.expireTime;
                            onLineLogin(loginName, authToken);
                            com.lorretec.common.log.Log.debug(SCAN_TAG, "loginName " + loginName + " expireTime :" + expireTime);
                        } else {
                            Log.d(TAG, "retCode:" + scanCodeRsp.errorCode);
                            Message msg = new Message();
                            msg.what = SCAN_CODE_RESULT;
                            msg.arg1 = scanCodeRsp.errorCode;
                            msg.obj = scanCodeRsp.errMsg;
                            innerHander.sendMessage(msg);
                        }
                    }
                }).start();
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            // 人脸识别返回
            final String loginName = userName.getText().toString().trim();
            // Face login checks the captured bitmap against the typed login name, and the bitmap
            // is released in both callbacks. No result or a score below 80.0 shows tip 1002, so
            // 79.5 fails and 80.0 passes. A pass logs in with the stored password of the local
            // user.
            final BaiduScanFaceModule module = (BaiduScanFaceModule) ScanFaceController.getInstance().getMoudle();
            if (!NetworkUtil.CheckNetWork(mContext)) {
                Toast.makeText(mContext, getResources().getString(R.string.scan_face_str_tip_network_error), Toast.LENGTH_LONG).show();
                return;
            }
            module.checkFace(module.getBitmap(), loginName, new OnResultListener<FaceModel>() {
                @Override
                public void onResult(FaceModel model) {
                    module.releaseBitmap();
                    if (model == null) {
                        showPopwinTip(1002);
                        return;
                    }
                    com.lorretec.common.log.Log.info(TAG, "认证回调  result :" + model.toString());
                    if (model.getScore() < 80.0) {
                        showPopwinTip(1002);
                    } else {
                        User user = UserManager.getInstance().getUserByLoginName(loginName);
                        // Uses the same doingLogin guard and online/offline choice as the login
                        // button.
                        if (doingLogin) {
                            return;
                        }
                        doingLogin = true;
                        connState = CommunicatorManager.getInstance().getCmdConnectState();
                        if (connState == CommunicatorManagerInterface.ConnState.CONNECT) {
                            onLineLogin(loginName, user.getPassWord());
                        } else {
                            offLineLogin(true, loginName, user.getPassWord());
                        }
                    }
                }

                @Override
                public void onError(FaceError error) {
                    module.releaseBitmap();
                    int errorCode = error.getErrorCode();
                    com.lorretec.common.log.Log.error(TAG, "认证失败 --- errorCode >>" + errorCode, error);
                    showPopwinTip(errorCode);
                }
            });
        }
    }

    /**
     * 界面消息处理
     */
    private Handler innerHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the engine's return code or a reason code for the cases below. Each
            // case runs on the main thread, so UI updates here are done on the UI thread.
            final int code = msg.arg1;
            switch (msg.what) {
                // Result of the automatic offline login at startup. Success opens the ad when one
                // exists locally and the guide is not deferred, and otherwise the main screen. The
                // form is then attached behind it. A locked device with no ad opens the lock hint
                // after 1000 ms, and only on its first showing.
                case AUTO_OFFLINELOGIN_CALLBACK:
                    Log.e(TAG, "AUTO_OFFLINELOGIN_CALLBACK ");
                    if (!isSwitchAccountFlag) {
                        WaittingDialog.endWaittingDialog();
                    }
                    WaittingDialog.endWaittingDialog();
                    if (code == 0) {
                        UserActionCollectingModule.getInstanse().init(context.getApplicationContext());
                        Intent intent;
                        Advertisement ad = AdvertisementDAO.queryAdInformation();
                        Log.e(TAG, "AUTO_OFFLINELOGIN_CALLBACK ad:" + ad + " startNewFeatureFlag:" + startNewFeatureFlag);
                        if (ad != null && !startNewFeatureFlag && new File(ad.local_path).exists()) {
                            intent = new Intent(mContext, AdvertisementActivity.class);
                        } else {
                            intent = new Intent(mContext, PadKKMainActivity.class);
                        }
                        intent.putExtra("shareUrl", shareUrl);
                        intent.putExtra("offline_logine", true);
                        // On a bad device environment the next screen is not started. Otherwise it
                        // is started from the current activity, falling back to this one when none
                        // is tracked.
                        if (DeviceModule.getInstance().checkDeviceAuthed() != DeviceManagerInterface.DeviceAuthedFlag.BAD_DEVICE_ENV) {
                            Activity activity = ActivityManager.getInstance().getCurrActivity();
                            if (activity == null) {
                                activity = PadLoginActivity.this;
                            }
                            activity.startActivity(intent);
                            PadLoginActivity.this.overridePendingTransition(0, 0);
                        }

                        PadLoginActivity.this.showLoginView();
                        shareUrl = null;

                        if (DeviceManager.getInstance().isDeviceLocked() && ad == null) {
                            innerHander.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    com.lorretec.common.log.Log.debug(TAG, "PadLoginActivity -- LockHintActivity");
                                    Intent intent = new Intent(mContext, PadLockHintActivity.class);
                                    // 首次跳转
                                    if (!DeviceManager.getInstance().isDeviceLockShowed()) {
                                        ActivityManager.getInstance().startActivity(intent);
                                        DeviceManager.getInstance().setDeviceLockShowed(true);
                                    }

                                }
                            }, 1000);
                        }

                    } else {
                        // For 301 or 310 the stored and shown passwords are cleared. 331 asks the
                        // user to bind, and 329 or 330 in QR mode asks for a rescan. Both of those
                        // return without the generic tip or the form.
                        if (code == 301 || code == 310) {
                            //密码错误
                            mPwdString = "";
                            userPass.setText("");
                        } else if (code == 331) {
                            //用户没有在系统绑定
                            popBindTipsWindow(getResources().getString(R.string.m01_login_result_331));
                            return;
                        } else if ((code == 329 || code == 330) && loginMode == LoginMode.SCAN_CODE_LOGIN) {
                            //链接时效
                            popScanCodeTipsWindow(getResources().getString(R.string.m01_str_user_token_erro_329));
                            return;
                        }
                        //离线登录失败
                        CenterWindowTips message1 = new CenterWindowTips(PadLoginActivity.this);
                        // Error text comes from HintMsg under table 20002, the one used for
                        // offline results. Then the form is attached and fonts are applied.
                        message1.setContentStr(HintMsg.getInstance().getHint(20002, code));
                        message1.show();
                        isFristLoginOrNot = true;
                        PadLoginActivity.this.setContentView();
                        PadLoginActivity.this.settingFontStyle();
                    }
                    break;

                // Result of a manual offline login. Success opens the main screen unless the
                // environment is bad. Failures are handled like the automatic case.
                case OFFLINELOGIN_CALLBACK: // 离线登录回调
                    WaittingDialog.endWaittingDialog();
                    if (code == 0) {// 登录成功
                        Intent intent = new Intent(mContext, PadKKMainActivity.class);
                        intent.putExtra("shareUrl", shareUrl);
                        if (DeviceModule.getInstance().checkDeviceAuthed() != DeviceManagerInterface.DeviceAuthedFlag.BAD_DEVICE_ENV) {
                            PadLoginActivity.this.startActivity(intent);
                        }
                        shareUrl = null;
                    } else {
                        if (code == 301 || code == 310) {
                            mPwdString = "";
                            userPass.setText("");
                        } else if (code == 331) {
                            //用户没有在系统绑定
                            popBindTipsWindow(getResources().getString(R.string.m01_login_result_331));
                            return;
                        } else if ((code == 329 || code == 330) && loginMode == LoginMode.SCAN_CODE_LOGIN) {
                            //链接时效
                            popScanCodeTipsWindow(getResources().getString(R.string.m01_str_user_token_erro_329));
                            return;
                        }
                        CenterWindowTips message = new CenterWindowTips(PadLoginActivity.this);
                        message.setContentStr(HintMsg.getInstance().getHint(20002, code));
                        message.show();
                        isFristLoginOrNot = true;
                        PadLoginActivity.this.setContentView();
                        PadLoginActivity.this.settingFontStyle();
                    }
                    break;

                // Re-reads the login mode before rebuilding the form, since the config may have
                // changed since startup.
                case SHOW_LOGIN_VIEW:
                    loginMode = comparisonLoginMode(ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_mode", "0"));
                    showLoginView();
                    break;
                // Guest login opens the main screen on code 0. Failures show nothing.
                case ONTOURIST_CALLBACK:
                    if (code == 0) {
                        Intent intent = new Intent(mContext, PadKKMainActivity.class);
                        intent.putExtra("shareUrl", shareUrl);
                        PadLoginActivity.this.startActivity(intent);
                        shareUrl = null;
                    }
                    break;
                // Result of every online login. Success opens the main screen, and a
                // switch-account login also finishes this activity. A failed switch login drops
                // back to the normal form and turns "remember user name" back on for the switched
                // user.
                case ONLINELOGIN_CALLBACK: // 在线登录回调
                    ClientUpdateModule.AUTO_LOGIN = false;
                    if (!isSwitchAccountFlag) {
                        WaittingDialog.endWaittingDialog();
                    }
                    if (code == 0) {// 登录成功
                        UserActionCollectingModule.getInstanse().init(context.getApplicationContext());
                        Intent intent = new Intent(mContext, PadKKMainActivity.class);
                        intent.putExtra("shareUrl", shareUrl);
                        if (DeviceModule.getInstance().checkDeviceAuthed() != DeviceManagerInterface.DeviceAuthedFlag.BAD_DEVICE_ENV) {
                            PadLoginActivity.this.startActivity(intent);
                        }
                        shareUrl = null;
                        Log.e("===", "PadLoginActivity.startActivity:" + isSwitchAccountFlag);
                        if (isSwitchAccountFlag) {
                            finish();
                        }

                    } else {
                        if (isSwitchAccountFlag) {
                            isFristLoginOrNot = true;
                            isSwitchAccountFlag = false;

                            UserManager.getInstance().updateRememberUserName(PadLoginActivity.this.switchUserId, true);
                            showLoginView();
                        }
                        //显示相应的失败的logo
                        if (loginMode == LoginMode.SND_OAUTH_LOGIN || UserManager.getInstance().isOauthLoginMode() || UserManager.getInstance().isAdvCustomLoginMode()) {
                            // In the web login modes the error page is shown, and its retry button
                            // calls retryOauth.
                            showOauthErrorPage();
                        }
                        //密码错误
                        if (code == 301 || code == 310) {
                            mPwdString = "";
                            userPass.setText("");
                        } else if (code == 331) {
                            //用户没有在系统绑定，保存密码供绑定后自动登录
                            mPwd = mPwdString;
                            // The typed password is saved in mPwd before the bind prompt, so the
                            // bind-success broadcast can log in again without asking.
                            popBindTipsWindow(getResources().getString(R.string.m01_login_result_331));
                            return;
                        } else if ((code == 329 || code == 330) && loginMode == LoginMode.SCAN_CODE_LOGIN) {
                            //链接时效
                            popScanCodeTipsWindow(getResources().getString(R.string.m01_str_user_token_erro_329));
                            return;
                        } else if (code == 3100 || code == 3101) {
                            // 3101 and 3100 use obj as a map of server-provided message and guide
                            // URL. The server message overrides the default text. For 3100 without
                            // a guide URL, the password-recovery URL is used. With a URL the user
                            // gets a dialog linking to it, otherwise a plain tip.
                            String errorMessage = "";
                            String guideUrl = "";
                            if (msg.obj != null) {
                                Map<String, String> data = (Map<String, String>) msg.obj;
                                errorMessage = data.get("kk_inner_custom_errmsg");
                                guideUrl = data.get("kk_inner_guide_url");
                            }
                            String errorMsg = code == 3101 ? getString(R.string.m01_login_result_3101) : getString(R.string.m01_login_result_3100);

                            if (!TextUtils.isEmpty(errorMessage)) {
                                errorMsg = errorMessage;
                            }
                            if (code == 3100 && TextUtils.isEmpty(guideUrl)) {
                                guideUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_find_pwd_url");
                            }
                            com.lorretec.common.log.Log.info(TAG, "3100:" + errorMessage + " -- guideUrl:" + guideUrl);
                            if (TextUtils.isEmpty(guideUrl)) {
                                CenterWindowTips message = new CenterWindowTips(PadLoginActivity.this);
                                message.setContentStr(errorMsg);
                                message.show();
                            } else {
                                popPwdExpiredWindow(errorMsg, guideUrl);
                            }
                            return;
                        } else if (code == 3200 || code == 3201 || code == 3202) {
                            // 3200, 3201 and 3202 show a generic system prompt followed by the raw
                            // code, for example ": 3201".
                            CenterWindowTips message = new CenterWindowTips(PadLoginActivity.this);
                            message.setContentStr(getResources().getString(R.string.m01_login_system_prompt) + " : " + code);
                            message.show();
                            return;
                        }
                        //在线登录失败
                        String str = HintMsg.getInstance().getHint(20001, code);
                        // Any other failure shows the text for this code from HintMsg table 20001.
                        CenterWindowTips message1 = new CenterWindowTips(PadLoginActivity.this);
                        message1.setContentStr(str);
                        message1.show();
                    }
                    break;

                case END_DIALOG:
                    WaittingDialog.endWaittingDialog();
                    CustemToast.showToast(mContext, getResources().getString(R.string.m01_str_login_send_finish));
                    break;

                case SCROLL_BOTTOM:
                    // Posted by the layout listener. arg1 is the scroll view's measured height, so
                    // scrolling that far reaches the bottom of the form.
                    ScrollView sView = (ScrollView) msg.obj;
                    int distance = msg.arg1;
                    sView.scrollTo(0, distance);
                    break;

                case SCAN_CODE_RESULT:
                    //扫码结果错误提示
                    WaittingDialog.endWaittingDialog();
                    // Maps scan error codes 1000, 1001 and 1002 to their own messages. Any other
                    // code gets a generic one.
                    String scanErrMsg = (String) msg.obj;
                    CenterWindowTips scanResultTips = new CenterWindowTips(PadLoginActivity.this);
                    scanResultTips.setTitleStr(getResources().getString(R.string.m01_str_user_bind_title));
                    scanResultTips.setTitleGravity(Gravity.LEFT);
                    if (code == 1000) {
                        scanResultTips.setContentStr(getResources().getString(R.string.m01_str_scan_code_error_1000));
                    } else if (code == 1001) {
                        scanResultTips.setContentStr(getResources().getString(R.string.m01_str_scan_code_error_1001));
                    } else if (code == 1002) {
                        scanResultTips.setContentStr(getResources().getString(R.string.m01_str_scan_code_error_1002));
                    } else {
                        scanResultTips.setContentStr(getResources().getString(R.string.m01_str_scan_code_error_other));
                    }
                    scanResultTips.show();
                    break;

                case USER_LOGINONLINE_PWD_ERROR: // 离线登录密码过期
                    // 注销清空密码
                    mPwdString = "";
                    // The session password has expired: the password is cleared, a tip is shown,
                    // and the form is rebuilt with the first remembered user or an empty one.
                    CenterWindowTips message = new CenterWindowTips(PadLoginActivity.this);
                    message.setContentStr(getResources().getString(R.string.m01_login_login_prompt_pwd_time_out));
                    message.show();

                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    users = UserModule.getInstance().getRememberNameUsers();
                    initPopupSelectUser(users);
                    if (users.length > 0) {
                        setCurrentUser(users[0]);
                    } else {
                        setCurrentUser(null);
                    }
                    PadLoginActivity.this.settingFontStyle();
                    break;

                // Same rebuild as the password-expired case, with the license-expired message. The
                // stored password is kept.
                case USER_LOGINONLINE_LICENSE_EXPIRED:
                    CenterWindowTips message7 = new CenterWindowTips(PadLoginActivity.this);
                    message7.setContentStr(getResources().getString(R.string.m01_login_login_prompt_license_expired));
                    message7.show();

                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    users = UserModule.getInstance().getRememberNameUsers();
                    initPopupSelectUser(users);
                    if (users.length > 0) {
                        setCurrentUser(users[0]);
                    } else {
                        setCurrentUser(null);
                    }
                    PadLoginActivity.this.settingFontStyle();
                    break;

                // Kicked off by the server: the launcher badge is reset to 0, the password is
                // cleared and the form rebuilt. The drop-down list is not rebuilt here.
                case USER_FORCE_LOGINOUT_BY_SERVER: // 被服务器踢下线
                    DeskIconNumModule.setDeskIconNum(context, 0);
                    // 注销清空密码
                    mPwdString = "";
                    CenterWindowTips message6 = new CenterWindowTips(PadLoginActivity.this);
                    message6.setContentStr(getResources().getString(R.string.m01_login_login_prompt_kicked_offine));
                    message6.show();

                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    User[] users2 = UserModule.getInstance().getRememberNameUsers();
                    if (users2.length > 0) {
                        setCurrentUser(users2[0]);
                    } else {
                        setCurrentUser(null);
                    }
                    PadLoginActivity.this.settingFontStyle();
                    break;

                // User logged out. It also handles unbinding (334) and not-bound (331), which
                // arrive with those codes in arg1. The form and list are rebuilt, the secure
                // keyboard is created if enabled, and codes 334 and 331 then show their tips.
                case USER_LOGINOUT_BY_SELF: // 用户主动注销
                    mPwdString = "";
                    users = UserModule.getInstance().getRememberNameUsers();
                    isFristLoginOrNot = true;
                    com.lorretec.common.log.Log.error(TAG, "setContentView()" + "    USER_LOGINOUT_BY_SELF");
                    PadLoginActivity.this.setContentView();
                    PadLoginActivity.this.initPopupSelectUser(users);
                    if (users.length > 0) {
                        setCurrentUser(users[0]);
                    } else {
                        setCurrentUser(null);
                    }
                    //安全键盘
                    if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false)) {
                        if (keyBoardUtil == null) {
                            keyBoardUtil = new KeyboardUtil(PadLoginActivity.this, PadLoginActivity.this.mContext);
                            // 密码框的点击事件
                            setEditTextTouchEvent(userPass);
                            // 用户名监听
                            setEditorActionListener(userName);
                        }
                        // 是否随机
                        if (null != keyBoardUtil) {
                            keyBoardUtil.setKeyboardRandom(ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_keyboard_random", false));
                        }
                    }
                    PadLoginActivity.this.settingFontStyle();


                    switch (code) {
                        case 334://用户被解绑
                            CenterWindowTips message3 = new CenterWindowTips(PadLoginActivity.this);
                            message3.setContentStr(HintMsg.getInstance().getHint(20001, code));
                            message3.show();
                            break;
                        case 331://设备和用户没有绑定
                            CenterWindowTips message5 = new CenterWindowTips(PadLoginActivity.this);
                            message5.setContentStr(HintMsg.getInstance().getHint(20001, code));
                            message5.show();
                            break;
                    }
                    break;

                // Third-party login failure or expired password. arg1 is 3101 or 3100, set by the
                // user-state receiver, and the message is chosen as in the online 3100/3101 case.
                case THIRD_AUTH_FAILED:
                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    PadLoginActivity.this.settingFontStyle();

                    String errorMessage = "";
                    String guideUrl = "";
                    if (msg.obj != null) {
                        Map<String, String> data = (Map<String, String>) msg.obj;
                        errorMessage = data.get("kk_inner_custom_errmsg");
                        guideUrl = data.get("kk_inner_guide_url");
                    }

                    String errorMsg = code == 3101 ? getString(R.string.m01_login_result_3101) : getString(R.string.m01_login_result_3100);

                    if (!TextUtils.isEmpty(errorMessage)) {
                        errorMsg = errorMessage;
                    }
                    if (code == 3100 && TextUtils.isEmpty(guideUrl)) {
                        guideUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_find_pwd_url");
                    }
                    com.lorretec.common.log.Log.info(TAG, "3100:" + errorMessage + " -- guideUrl:" + guideUrl);
                    if (TextUtils.isEmpty(guideUrl)) {
                        CenterWindowTips message13 = new CenterWindowTips(PadLoginActivity.this);
                        message13.setContentStr(errorMsg);
                        message13.show();
                    } else {
                        popPwdExpiredWindow(errorMsg, guideUrl);
                    }

                    break;

                // 用户状态异常
                case USER_LEAVE_JOB:
                    // Account status is abnormal: a tip is shown and the form rebuilt with the
                    // first remembered user.
                    CenterWindowTips message8 = new CenterWindowTips(PadLoginActivity.this);
                    message8.setContentStr(getResources().getString(R.string.m01_login_login_prompt_account_abnormal));
                    message8.show();

                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    users = UserModule.getInstance().getRememberNameUsers();
                    initPopupSelectUser(users);
                    if (users.length > 0) {
                        setCurrentUser(users[0]);
                    } else {
                        setCurrentUser(null);
                    }
                    settingFontStyle();
                    break;
                // 刷新头像
                case REFRESH_USER_ICON:
                    changeIcon();
                    break;
                // Internal engine error: same rebuild, with the internal-error message.
                case INTERNAL_ERROR:
                    CenterWindowTips message9 = new CenterWindowTips(PadLoginActivity.this);
                    message9.setContentStr(getResources().getString(R.string.m01_login_login_prompt_internal_error));
                    message9.show();

                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    users = UserModule.getInstance().getRememberNameUsers();
                    initPopupSelectUser(users);
                    if (users.length > 0) {
                        setCurrentUser(users[0]);
                    } else {
                        setCurrentUser(null);
                    }
                    settingFontStyle();
                    break;

                // Whitelist and too-many-attempts errors clear the password and rebuild the form.
                // As in the kick-off case, the user list popup is not rebuilt.
                case WHITE_LIST_ERR:// 白名单错误
                    // 注销清空密码
                    mPwdString = "";
                    CenterWindowTips message3 = new CenterWindowTips(PadLoginActivity.this);
                    message3.setContentStr(getResources().getString(R.string.m01_login_result_325));
                    message3.show();

                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    User[] users3 = UserModule.getInstance().getRememberNameUsers();
                    if (users3.length > 0) {
                        setCurrentUser(users3[0]);
                    } else {
                        setCurrentUser(null);
                    }
                    PadLoginActivity.this.settingFontStyle();
                    break;

                case LOGIN_OVER_TIMES_ERR:// 登录超次数错误
                    // 注销清空密码
                    mPwdString = "";
                    CenterWindowTips message4 = new CenterWindowTips(PadLoginActivity.this);
                    message4.setContentStr(getResources().getString(R.string.m01_login_result_326));
                    message4.show();

                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    User[] users4 = UserModule.getInstance().getRememberNameUsers();
                    if (users4.length > 0) {
                        setCurrentUser(users4[0]);
                    } else {
                        setCurrentUser(null);
                    }
                    PadLoginActivity.this.settingFontStyle();
                    break;

                // Device auth finished. arg1 is the value returned by setServerAddress, and 0
                // means success. On success, a device-auth style of "YH" is flagged. Otherwise,
                // with a bind mode other than "0" and network available, a device with an empty
                // bound-user list needs binding. A null list does not set that flag.
                case DEVICEAUTH_CALLBACK_RESULT:
                    //设备认证成功后通知
                    int result = msg.arg1;
                    mDeviceAuthRst.isDeviceAuthFinish = true;
                    if (result == 0) {
                        mDeviceAuthRst.isSuccess = true;
                        //判断是否是YH设备认证
                        if ("YH".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_device_auth_style"))) {
                            //YH设备认证
                            mDeviceAuthRst.isYH = true;
                        } else {
                            //判断是否需要设备绑定
                            String bindMode = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");//设备绑定模式
                            if (bindMode != null && !"0".equals(bindMode)) {
                                if (NetworkUtil.CheckNetWork(mContext)) {
                                    int[] bindUsers = DeviceManager.getInstance().getDeviceBindUsers(DeviceManager.getInstance().getDeviceID());
                                    if (bindUsers != null && bindUsers.length == 0) {
                                        //当前设备没有绑定用户，则需要绑定设备
                                        mDeviceAuthRst.isNeedBind = true;
                                    }
                                }
                            }
                        }
                    } else {
                        mDeviceAuthRst.isSuccess = false;
                    }

                    // 关闭设备认证的进度
                    CustomLoadDialog.dismissLoadingDialog();

                    // Without the guide overlay the result is acted on now. With the overlay, it
                    // waits until the user has clicked past the guide. If that click came earlier,
                    // the overlay is removed here first.
                    if (!isShowGuide) {
                        dealDeviceAuthRstLogic(mDeviceAuthRst, result);
                    } else {
                        if (isClickWelcome) {
                            windowManager.removeViewImmediate(welcomeLayout);
                            windowManager = null;
                            dealDeviceAuthRstLogic(mDeviceAuthRst, result);

                        }
                    }
                    break;

                // Invalid or expired scan tokens show the scan prompt in QR mode and the HintMsg
                // text for 329 or 330 otherwise. In both modes the form is then attached.
                case SCAN_CODE_TOKEN_Invalid:
                    //Invalid时效
                    if (loginMode == LoginMode.SCAN_CODE_LOGIN) {
                        //联系人管理员确认扫码是否有效
                        popScanCodeTipsWindow(getResources().getString(R.string.m01_str_user_token_erro_329));
                    } else {
                        String str = HintMsg.getInstance().getHint(20002, 329);
                        CenterWindowTips message10 = new CenterWindowTips(PadLoginActivity.this);
                        message10.setContentStr(str);
                        message10.show();
                    }
                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    PadLoginActivity.this.settingFontStyle();
                    break;
                case SCAN_CODE_TOKEN_Expireed:
                    if (loginMode == LoginMode.SCAN_CODE_LOGIN) {
                        //请刷新二维码
                        popScanCodeTipsWindow(getResources().getString(R.string.m01_str_user_token_erro_330));
                    } else {
                        String str = HintMsg.getInstance().getHint(20002, 330);
                        CenterWindowTips message11 = new CenterWindowTips(PadLoginActivity.this);
                        message11.setContentStr(str);
                        message11.show();
                    }
                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    PadLoginActivity.this.settingFontStyle();
                    break;

                //统一的处理异常场景原因展示弹窗
                case USER_KICK_OFF_AFTER_LOGIN:
                    // Any other logout reason ends here. Only PwdExpired shows a dialog, and it
                    // uses the default text with no guide URL.
                    User.StateChangeReason reasion = (User.StateChangeReason) msg.obj;
                    if (reasion == User.StateChangeReason.PwdExpired) {
                        popPwdExpiredWindow(null, null);
                    }
                    isFristLoginOrNot = true;
                    PadLoginActivity.this.setContentView();
                    PadLoginActivity.this.settingFontStyle();
                    break;
            }

        }
    };


    /**
     * 显示识别失败的窗口
     *
     * @param errorCode
     */
    private void showPopwinTip(int errorCode) {
        // The face-scan failure dialog's confirm button reopens face capture with the same request
        // code 12, after the camera permission check.
        ScanFaceController.getInstance().showPopwinTip(PadLoginActivity.this, errorCode, "check", new CenterTipDialog.OnPopuClickListener() {
            @Override
            public void onSureClick(CenterTipDialog popView, String type) {
                PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            Intent intent = new Intent();
                            ScanFaceController.getInstance().startActivity(intent, PadLoginActivity.this, 12);
                        }
                    }
                });

            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Builds a User for offline login. The internal user name is looked up by login name, falling
     * back to "" when no local user has it. The login type follows isOnlineUserName. The callback
     * clears doingLogin and posts only the return code.
     */
    private void offLineLogin(boolean isOnlineUserName, String loginName, String loginPasword) {
        Log.i(TAG, "offLineLogin()");
        if (!isSwitchAccountFlag) {
            WaittingDialog.initWaittingDialog(this, getResources().getString(R.string.m01_login_login_prompt_offline_login));
        }


        User user = new User();
        User tempUser = UserManager.getInstance().getUserByLoginName(loginName);
        String userName = tempUser != null ? tempUser.getUserName() : "";
        user.setUserName(userName);

        user.setPassWord(loginPasword);
        user.setAutoLogin(isAutoLogin);
        user.setSavePassWord(isRmPass);
        user.setRememberUSerName(isRemUser);
        user.setLoginNameForShow(loginName);
        if (isOnlineUserName) {
            user.setLoginType(User.LoginType.ONLINE_LOGIN);
        } else {
            user.setLoginType(User.LoginType.OFFLINE_LOGIN);
        }

        UserModule.getInstance().loginOffline(user, new DEngineCallBack() {

            @Override
            public void callBack(int retCode, Object obj) {
                Log.d(TAG, "retCode:" + retCode);
                doingLogin = false;
                Message msg = new Message();
                msg.what = OFFLINELOGIN_CALLBACK;
                msg.arg1 = retCode;
                innerHander.sendMessage(msg);
            }
        });
    }

    /**
     * Builds a User for online login. In QR mode the given name is used directly. In other modes
     * it is resolved to the local user name, or "" if unknown. The callback clears doingLogin and
     * forwards both the code and obj, which the 3100/3101 handling reads as a map.
     */
    private void onLineLogin(String loginName, String loginPasword) {
        Log.i(TAG, "onLineLogin()");
        if (!isSwitchAccountFlag) {
            WaittingDialog.initWaittingDialog(this, getResources().getString(R.string.m01_login_login_prompt_online_login));
        }
        User user = new User();

        if (LoginMode.SCAN_CODE_LOGIN == loginMode) {
            user.setUserName(loginName);
        } else {
            User tempUser = UserManager.getInstance().getUserByLoginName(loginName);
            String userName = tempUser != null ? tempUser.getUserName() : "";
            user.setUserName(userName);
        }

        user.setPassWord(loginPasword);
        user.setSavePassWord(isRmPass);
        user.setAutoLogin(isAutoLogin);
        user.setRememberUSerName(isRemUser);
        user.setLoginType(User.LoginType.ONLINE_LOGIN);
        user.setLoginNameForShow(loginName);

        UserModule.getInstance().loginOnline(user, new DEngineCallBack() {

            @Override
            public void callBack(int retCode, Object obj) {
                Log.d(TAG, "retCode:" + retCode);
                doingLogin = false;
                Message msg = new Message();
                msg.what = ONLINELOGIN_CALLBACK;
                msg.arg1 = retCode;
                msg.obj = obj;
                innerHander.sendMessage(msg);
            }
        });

    }

    /**
     * Guest login uses the configured account as name and display name with user id 0. It does not
     * use the doingLogin guard, and results go to ONTOURIST_CALLBACK.
     */
    private void onVisitorLogin(String loginName) {
        User user = new User();
        user.setUserName(loginName);
        user.setLoginVisitor(loginName);
        user.setUserId(0);
        user.setLoginType(User.LoginType.ONLINE_LOGIN);
        user.setLoginNameForShow(loginName);
        UserModule.getInstance().loginOnline(user, new DEngineCallBack() {
            @Override
            public void callBack(int retCode, Object obj) {
                Log.d(TAG, "retCode:" + retCode);
                Message msg = new Message();
                msg.what = ONTOURIST_CALLBACK;
                msg.arg1 = retCode;
                msg.obj = obj;
                innerHander.sendMessage(msg);
            }
        });
    }

    /**
     * 弹出提示扫码的窗口
     */
    private void popScanCodeTipsWindow(String infotext) {
        // Dialog with a scan button. Confirming checks camera permission and opens the scan-login
        // screen with the same extras and request code as the form's scan button.
        Log.d(TAG, "弹出提示扫码的窗口");
        CenterWindowTips message = new CenterWindowTips(this);
        message.setTitleStr(getResources().getString(R.string.m01_str_user_bind_title));
        message.setTitleGravity(Gravity.LEFT);
        message.setContentStr(infotext);
        message.setsureButtonStr(getResources().getString(R.string.m01_str_scan_code));
        message.setType(2);
        message.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            Intent scanInent = new Intent(mContext, CaptureActivity.class);
                            scanInent.putExtra(SCAN_TAG, true);
                            scanInent.putExtra("fromPlugin",false);
                            scanInent.putExtra("title", getResources().getString(R.string.m01_str_system_scan_device_title));
                            PadLoginActivity.this.startActivityForResult(scanInent, SCAN_CODE_REQUEST);
                        }
                    }
                });

            }

            @Override
            public void onCancelClick() {

            }
        });
        message.show();
    }

    /**
     * Request code for the scan-login screen. It is different from GET_AUTH_TYPE (88) and the face
     * request (12), so onActivityResult can tell them apart.
     */
    private static final int SCAN_CODE_REQUEST = 77;

    /**
     * 弹出提示绑定的窗口
     */
    void popBindTipsWindow(String infotext) {
        // Confirming follows "kk_config_device_bind_mode": "1" opens the QR scanner to register
        // the device, and "2" or "4" opens SMS binding with "automaticLoginStr" = "1". Other
        // values do nothing.
        Log.d(TAG, "弹出提示绑定的窗口");
        CenterWindowTips message = new CenterWindowTips(this);
        message.setTitleStr(getResources().getString(R.string.m01_str_user_bind_title));
        message.setTitleGravity(Gravity.LEFT);
        message.setContentStr(infotext);
        message.setsureButtonStr(getResources().getString(R.string.m01_str_user_btn_bind_name));
        message.setType(2);
        message.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                Log.i(TAG, "331 点击绑定后根据，配置项跳转到对应的绑定方式处理中");
                String bindMode = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");//设备绑定模式
                if ("1".equals(bindMode)) {
                    //二维码 设备绑定
                    PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                Intent intent = new Intent(mContext, CaptureActivity.class);
                                intent.putExtra("fromPlugin",false);
                                intent.putExtra("register_device", true);
                                intent.putExtra("hintMsg", "");
                                intent.putExtra("title", getResources().getString(R.string.m01_str_system_scan_device_title));
                                PadLoginActivity.this.startActivity(intent);
                            }
                        }
                    });

                } else if ("2".equals(bindMode) || "4".equals(bindMode)) {
                    //短信绑定设备
                    Intent intent = new Intent(mContext, PadSmsCheckActivity.class);
                    intent.putExtra("automaticLoginStr", "1");
                    PadLoginActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onCancelClick() {
            }
        });
        message.show();
    }
    /**
     * 跳转到找回密码的页面
     */
    private void gotoFindPwdUrl(String gotoUrl) {
        // An empty argument falls back to "kk_config_find_pwd_url". With no URL it returns. A
        // value FaceModule accepts as a URL opens in a browser, and any other value shows a toast.
        String url = gotoUrl;
        if (TextUtils.isEmpty(url)) {
            url = ConfigManager.getInstance().getGlobalConfig("kk_config_find_pwd_url");
        }
        if (null == url) {
            return;
        }
        if (FaceModule.isUrl(url)) {
            String realUrl = FaceModule.fitWWW(url);
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse(realUrl);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(uri);
            startActivity(intent);
        } else {
            Toast.makeText(this, "请配置正确的url地址", Toast.LENGTH_SHORT).show();
        }
    }

    private void popPwdExpiredWindow(String errorMsg, final String guideUrl) {
        // An empty errorMsg uses the default 3100 text. Confirming opens guideUrl, or the
        // configured recovery URL when guideUrl is empty.
        String message = TextUtils.isEmpty(errorMsg) ? getString(R.string.m01_login_result_3100) : errorMsg;
        CenterWindowTips _msg = new CenterWindowTips(PadLoginActivity.this);
        _msg.setTitleStr(getResources().getString(R.string.m01_login_login_prompt));
        _msg.setTitleGravity(Gravity.LEFT);
        _msg.setContentStr(message);
        _msg.setType(2);
        _msg.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                gotoFindPwdUrl(guideUrl);
            }

            @Override
            public void onCancelClick() {
            }
        });
        _msg.show();
    }

    /**
     * 点击绑定后做的处理
     */
    void onClickBindBtnLogic() {
        // Same bind-mode routing as popBindTipsWindow, but the SMS screen opens without the
        // "automaticLoginStr" extra.
        Log.d(TAG, "点击绑定后根据，配置项跳转到对应的绑定方式处理中");
        String bindMode = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");//设备绑定模式
        if ("1".equals(bindMode)) {
            //二维码 设备绑定
            PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        intent.putExtra("fromPlugin",false);
                        intent.putExtra("register_device", true);
                        intent.putExtra("hintMsg", "");
                        intent.putExtra("title", getResources().getString(R.string.m01_str_system_scan_device_title));
                        PadLoginActivity.this.startActivity(intent);
                    }
                }
            });

        } else if ("2".equals(bindMode) || "4".equals(bindMode)) {
            //短信绑定设备
            Intent intent = new Intent(mContext, PadSmsCheckActivity.class);
            PadLoginActivity.this.startActivity(intent);
        }
    }

    // ---------------设备认证--------------------
    // 当前界面是否为根界面
    private boolean isTopActivity() {

        // Returns whether this activity is the root tracked by ActivityManager.
        ActivityManager manager = ActivityManager.getInstance();
        manager.getRootActivity();

        if (this == manager.getRootActivity()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否使用新的设备认证
     *
     * @return
     */
    boolean isUseDeviceAuth() {
        // The stored index address is split on single spaces, and field 2 is the port and field 4
        // the endpoint. For example "a b 8080 c host" gives port "8080" and endpoint "host". An
        // address containing '@', fewer than 5 fields, or a non-numeric port returns false. On
        // success, mEndpoint and mPort are stored.
        Log.d(TAG, "isDeviceAuth():serverIndex>>" + DeviceManager.getInstance().getIndexEndPoint());
        String endpoint = "";
        String port = "";
        String serverIndex = DeviceManager.getInstance().getIndexEndPoint();
        Log.d(TAG, "isDeviceAuth():serverIndex>>" + serverIndex);
        if (serverIndex != null && serverIndex.indexOf('@') < 0) {
            String[] list = serverIndex.trim().split("\\ ");
            if (list.length >= 5) {
                endpoint = list[4];
                port = list[2];
            }
        }

        if ("".equals(endpoint) || "".equals(port) || !AndroidUtil.isNumeric(port)) {
            Log.d(TAG, "isDeviceAuth():false");
            return false;

        } else {// 经过验证的地址格式
            mEndpoint = endpoint;
            mPort = port;

            return true;
        }
    }

    /**
     * 打开一个线程来做设备认证
     */
    void openDeviceAuthThread(final String fEndpoint, final String fPort) {
        // Marks device auth as in use and runs setServerAddress off the main thread. A non-zero
        // result saves the computed endpoint as the index address. The result is posted to
        // innerHander as DEVICEAUTH_CALLBACK_RESULT either way.
        mDeviceAuthRst.isUseDeviceAuth = true;
        new Thread() {
            public void run() {
                int authresult = CommunicatorManager.getInstance().setServerAddress(fEndpoint, fPort);
                if (authresult != 0) {
                    String serverEndPoint = CommunicatorManager.getInstance().computeEndpoint(fEndpoint, fPort);
                    DeviceManager.getInstance().saveIndexEndPoint(serverEndPoint);
                }

                Message msg = innerHander.obtainMessage();
                msg.what = DEVICEAUTH_CALLBACK_RESULT;
                msg.arg1 = authresult;
                innerHander.sendMessage(msg);

            }
        }.start();
    }

    /**
     * 调到地址设置页面
     *
     * @param authed 为 true 时标记设备认证失败
     */
    void startToIndexSettingActivity(boolean authed, int result) {

        // Opens server settings for a result under GET_AUTH_TYPE. "auth_device_err" is added only
        // when authed is true, and "imei_device_err" always carries the result code.
        Intent intent = new Intent(mContext, PadIndexServerSettingActivity.class);
        if (authed) {
            intent.putExtra("auth_device_err", true);
        }
        intent.putExtra("imei_device_err", result);
        startActivityForResult(intent, GET_AUTH_TYPE);
    }

    /**
     * 综合配置登录方式与 魔数的对应关系比较
     * @param globalConfig
     * @return
     */
    public LoginMode comparisonLoginMode(String globalConfig) {
        // Maps "0" to "3" onto the four modes. Null or any other value, such as "9", gives
        // DEFAULT_LOGIN.
        if ("0".equals(globalConfig)) {
            return LoginMode.DEFAULT_LOGIN;
        } else if ("1".equals(globalConfig)) {
            return LoginMode.SCAN_CODE_LOGIN;
        } else if ("2".equals(globalConfig)) {
            return LoginMode.SND_OAUTH_LOGIN;
        } else if ("3".equals(globalConfig)){
            //域名登录方式
            return  LoginMode.DOMAIN_LOGIN;
        }else {
            return LoginMode.DEFAULT_LOGIN;
        }

    }

    /**
     * 根据设备认证结果做不同的处理
     *
     * @param result
     */
    void dealDeviceAuthRstLogic(DeviceAuthResult result, int code) {
        // Does nothing while auth is in use but not finished. Not using device auth, failure, or a
        // "YH" result opens server settings. Otherwise the form is shown. When binding is needed,
        // the form is delayed 1000 ms and the bind flow opens unless
        // "kk_config_device_bind_guide_user" is "0". Every shown caller passes mDeviceAuthRst, so
        // reading its isNeedBind matches result.
        if (result.isUseDeviceAuth) {

            if (result.isDeviceAuthFinish) {
                if (!result.isSuccess) {
                    // 跳到设备认证失败提示页面
                    startToIndexSettingActivity(result.isUseDeviceAuth, code);
                } else {
                    if (result.isYH) {
                        startToIndexSettingActivity(false, code);
                    } else {
                        if (mDeviceAuthRst.isNeedBind) {
                            Message msg2 = innerHander.obtainMessage();
                            msg2.what = SHOW_LOGIN_VIEW;
                            innerHander.sendMessageDelayed(msg2, 1000);

                            String guide = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_guide_user");
                            if (!"0".equals(guide)) {
                                //用户绑定提醒
                                onClickBindBtnLogic();
                            }
                        } else {
                            Message msg2 = innerHander.obtainMessage();
                            msg2.what = SHOW_LOGIN_VIEW;
                            innerHander.sendMessage(msg2);
                        }
                    }
                }
            }
        } else {
            startToIndexSettingActivity(false, code);
        }
    }

    //解绑，切换账号===========================================================================================================================

    /**
     * 判断是否是切换账号的登陆，目前切换账号会传递userName和password
     *
     * @param userName
     * @param password
     */
    public void isSwitchAccountLogin(String userName, String password) {
        // Switch-account mode needs both values non-null. A null password alone means a normal
        // start.
        if (userName != null && password != null) {
            isSwitchAccountFlag = true;
        } else {
            isSwitchAccountFlag = false;
        }
    }

    public void switchAccountLogin(final String userName, final String password) {
        // The channel state is read first, then the worker waits 1500 ms before logging in online
        // or offline with the supplied credentials. Any exception in that thread is ignored.
        connState = CommunicatorManager.getInstance().getCmdConnectState();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    if (connState == CommunicatorManagerInterface.ConnState.CONNECT) {
                        onLineLogin(userName, password);
                    } else {
                        offLineLogin(true, userName, password);
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }


    /**
     * 系统的广播
     */
    private class ConneAndUserStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When user config is refreshed from the server, the settings popup is recreated so it
            // reflects the new config.
            Log.i(TAG, "PadLoginActivity.ConneAndUserStateBroadcastReceiver.onReceive:" + intent.getAction());
            intent.getAction();
            if (intent.getAction().equals("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc")) {
                //配置更新了
                moreSettingView = new MoreSettingPopuView(mContext);
            }
        }
    }

    /**
     * 系统的广播
     */
    private class ConneAndUserStateBroadcastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Device unlocked: the form is shown again.
            if (action.equals("EWeixin.KK.easyMI.deviceUnLock")) {
                isFristLoginOrNot = true;
                showLoginView();
            }
            else if (action.equals("EWeixin.KK.eweixin.corpiconChange")) {
                Log.e("PadLoginActivity", "BroadcastSender.ACTION_CORP_ICON_CHANGE");
                innerHander.sendEmptyMessage(REFRESH_USER_ICON);
            } else if (intent.getAction().equals("EWeixin.KK.easyMI.bingUserAutomaticLogin")) {//设备绑定成功自动登录
                // After a successful device bind, login is retried with the typed name and the
                // password saved on 331. mPwd is then cleared.
                Log.e("PadLoginActivity", "ACTION_BING_USER_AUTOMATIC_LOGIN");
                WaittingDialog.initWaittingDialog(PadLoginActivity.this.mContext, getResources().getString(R.string.m01_l_setting_index_server_authing));
                connState = CommunicatorManager.getInstance().getCmdConnectState();
                if (connState == CommunicatorManagerInterface.ConnState.CONNECT) {
                    onLineLogin(userName.getText().toString().trim(), mPwd);
                } else {
                    offLineLogin(true, userName.getText().toString().trim(), mPwd);
                }
                mPwd = "";
            }  else if (intent.getAction().equals("EWeixin.KK.easyMI.refreshConfigFromServerSucc")) {
                //安全键盘
                if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false)) {
                    // Server config refreshed. If the secure keyboard is enabled and the form
                    // exists, it is created when needed and its random layout setting is applied.
                    // The guest entry and popup are refreshed, and the form is rebuilt through
                    // SHOW_LOGIN_VIEW.
                    if (null != findViewById(R.id.FrameLayout05)) {
                        if (keyBoardUtil == null && isFristLoginOrNot) {
                            keyBoardUtil = new KeyboardUtil(PadLoginActivity.this, PadLoginActivity.this.mContext);
                            // 密码框的点击事件
                            setEditTextTouchEvent(userPass);
                            // 用户名监听
                            setEditorActionListener(userName);
                        }
                        // 是否随机
                        if (null != keyBoardUtil) {
                            keyBoardUtil.setKeyboardRandom(ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_keyboard_random", false));
                        }
                    }
                }
                //配置更新了
                moreSettingView = new MoreSettingPopuView(mContext);

                //访客登录
                TextView tab_image = (TextView) contentView.findViewById(R.id.tab_image);
                final String touristName = ConfigManager.getInstance().getGlobalConfig("kk_config_guest_account");
                String guest_h5_page = ConfigManager.getInstance().getGlobalConfig("kk_config_guest_h5_page");
                if (TextUtils.isEmpty(guest_h5_page) || TextUtils.isEmpty(touristName)) {
                    tab_image.setVisibility(View.GONE);
                } else {
                    tab_image.setVisibility(View.VISIBLE);
                }
                tab_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onVisitorLogin(touristName);
                    }
                });

                Message msg = innerHander.obtainMessage();
                msg.what = SHOW_LOGIN_VIEW;
                innerHander.sendMessage(msg);
            } else if (action.equals("EWeixin.KK.easyMI.cmdConnStateChange")) {
                //命令通道的状态
                connState = (CommunicatorManagerInterface.ConnState) intent.getSerializableExtra("easyMI.cmdConnState");
                //如果配置开启了全局VPN
                //并且连接成功了那么就登录一下子
                if (VPNModule.getInstance().isGlobalVPN() && connState == CommunicatorManagerInterface.ConnState.CONNECT) {
                    WaittingDialog.endWaittingDialog();
                    if (tryLoginAfterVPNConnected) {
                        tryLoginAfterVPNConnected = false;
                        login_btn.callOnClick();
                    }
                }

            } else if (action.equals("EWeixin.KK.easyMI.userStateChange")) {
                // Only the NO_USER state is handled. Each logout reason is turned into a handler
                // message. Unbinding and not-bound reuse USER_LOGINOUT_BY_SELF with codes 334 and
                // 331.
                User.UserState state = (User.UserState) intent.getSerializableExtra("easyMI.userState");
                User.StateChangeReason stateChangeReason = (User.StateChangeReason) intent.getSerializableExtra("easyMI.userStateChangeReason");
                Log.i(TAG, "state:" + state);
                Log.i(TAG, "reason:" + stateChangeReason);
                if (state == User.UserState.NO_USER) {
                    Log.d("RedPacket", "UserState.NO_USER调用了CusActivityManager.getInstance().finishAllActivity()");
                    if (stateChangeReason == User.StateChangeReason.Server) {
                        Log.e(TAG, "UserOffline by server!!!");
                        Message msg = new Message();
                        msg.what = USER_FORCE_LOGINOUT_BY_SERVER;
                        innerHander.sendMessage(msg);
                    } else if (stateChangeReason == User.StateChangeReason.User) {
                        Message msg = new Message();
                        msg.what = USER_LOGINOUT_BY_SELF;
                        innerHander.sendMessage(msg);
                    } else if (stateChangeReason == User.StateChangeReason.Timeout) {
                        Message msg = new Message();
                        msg.what = AUTO_OFFLINELOGIN_CALLBACK;
                    } else if (stateChangeReason == User.StateChangeReason.PwdError) {
                        Message msg = new Message();
                        msg.what = USER_LOGINONLINE_PWD_ERROR;
                        innerHander.sendMessage(msg);
                    }
                    // 用户状态异常处理
                    else if (stateChangeReason == User.StateChangeReason.UserLeave) {
                        Message msg = new Message();
                        msg.what = USER_LEAVE_JOB;
                        innerHander.sendMessage(msg);
                    } else if (stateChangeReason == User.StateChangeReason.LicenseExpired) {
                        Message msg = new Message();
                        msg.what = USER_LOGINONLINE_LICENSE_EXPIRED;
                        innerHander.sendMessage(msg);
                    }

                    // 内部错误异常处理
                    else if (stateChangeReason == User.StateChangeReason.INTERNAL_ERROR) {
                        Message msg = new Message();
                        msg.what = INTERNAL_ERROR;
                        innerHander.sendMessage(msg);
                    } else if (stateChangeReason == User.StateChangeReason.WHITE_LIST_ERR) {
                        Log.e(TAG, "UserOffline by while list err!!!");
                        Message msg = new Message();
                        msg.what = WHITE_LIST_ERR;
                        innerHander.sendMessage(msg);
                    } else if (stateChangeReason == User.StateChangeReason.LOGIN_OVER_TIMES_ERR) {
                        Log.e(TAG, "UserOffline by while list err!!!");
                        Message msg = new Message();
                        msg.what = LOGIN_OVER_TIMES_ERR;
                        innerHander.sendMessage(msg);

                    } else if (stateChangeReason == User.StateChangeReason.SCANcode_TOKEN_invalid) {
                        Message msg = new Message();
                        msg.what = SCAN_CODE_TOKEN_Invalid;
                        innerHander.sendMessage(msg);
                    } else if (stateChangeReason == User.StateChangeReason.SCANcode_TOKEN_Expireed) {
                        Message msg = new Message();
                        msg.what = SCAN_CODE_TOKEN_Expireed;
                        innerHander.sendMessage(msg);
                    } else if (stateChangeReason == User.StateChangeReason.UserBeenUnBinded) {
                        //334 用户被解绑的异常场景
                        Message msg = new Message();
                        msg.what = USER_LOGINOUT_BY_SELF;
                        msg.arg1 = 334;
                        innerHander.sendMessage(msg);
                    } else if (stateChangeReason == User.StateChangeReason.USER_NOT_BIND) {
                        //用户没有绑定
                        Message msg = new Message();
                        msg.what = USER_LOGINOUT_BY_SELF;
                        msg.arg1 = 331;
                        innerHander.sendMessage(msg);
                    } else if (stateChangeReason == User.StateChangeReason.ThridAuthFailed || stateChangeReason == User.StateChangeReason.PwdExpired) {
                        // 免登录的第三方验证未通过
                        Map<String, String> msgData = (Map<String, String>) intent.getSerializableExtra("easyMI.loginCookieInfo");
                        Message msg = new Message();
                        msg.what = THIRD_AUTH_FAILED;
                        // ThridAuthFailed becomes 3101 and PwdExpired becomes 3100. The server
                        // cookie-info map goes in obj for the message text and guide URL.
                        msg.arg1 = stateChangeReason == User.StateChangeReason.ThridAuthFailed ? 3101 : 3100;
                        msg.obj = msgData;
                        innerHander.sendMessage(msg);
                    } else {
                        //其余异常场景统一处理
                        Message msg = new Message();
                        // Reasons with no case of their own go to USER_KICK_OFF_AFTER_LOGIN with
                        // the reason in obj.
                        msg.what = USER_KICK_OFF_AFTER_LOGIN;
                        msg.obj = stateChangeReason;
                        innerHander.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * Handler message ids. These values are compared only against Message.what, so a request code
     * with the same number, such as the face request 12 and USER_LEAVE_JOB, does not clash.
     */
    public static final int ONTOURIST_CALLBACK = 23;

    public static final int OFFLINELOGIN_CALLBACK = 0;
    public static final int SHOW_LOGIN_VIEW = 8;
    public static final int USER_FORCE_LOGINOUT_BY_SERVER = 4;
    public static final int USER_LOGINOUT_BY_SELF = 5;
    public static final int ONLINELOGIN_CALLBACK = 3;
    public static final int AUTO_OFFLINELOGIN_CALLBACK = 7;

    public static final int USER_LOGINONLINE_PWD_ERROR = 6;
    public static final int REFRESH_USER_ICON = 9;
    public static final int SCROLL_BOTTOM = 10;
    public static final int USER_LOGINONLINE_LICENSE_EXPIRED = 11;
    public static final int USER_LEAVE_JOB = 12;
    public static final int INTERNAL_ERROR = 13;
    public static final int WHITE_LIST_ERR = 14;
    public static final int LOGIN_OVER_TIMES_ERR = 15;
    public static final int LOGIN_NOTIC_TO_BIND = 16;
    //设备认证返回结果
    public static final int DEVICEAUTH_CALLBACK_RESULT = 17;
    // 扫描三种结果说明
    public static final int SCAN_CODE_RESULT = 18;
    public static final int SCAN_CODE_TOKEN_Invalid = 19;
    public static final int SCAN_CODE_TOKEN_Expireed = 20;

    //LoginMode
    private LoginMode loginMode;

    /**
     * Set when VPN auth started from the login button succeeds. The cmdConnStateChange receiver
     * clears it and clicks the login button again.
     */
    private boolean tryLoginAfterVPNConnected = false;

    //登录后被踢下线
    public static final int USER_KICK_OFF_AFTER_LOGIN = 21;
    public static final int THIRD_AUTH_FAILED = 22;
    /**
     * 登录方式
     */
    private enum LoginMode {
        /**
         * Built from "kk_config_client_login_mode" by comparisonLoginMode: "0" or unknown gives
         * DEFAULT_LOGIN, "1" SCAN_CODE_LOGIN, "2" SND_OAUTH_LOGIN and "3" DOMAIN_LOGIN.
         */
        SCAN_CODE_LOGIN,//二维码登录
        DEFAULT_LOGIN,//默认登录方式
        SND_OAUTH_LOGIN,//OAuth登录
        DOMAIN_LOGIN//域名登录
    }

}
