/*
 * Drives the login screen from cold start to the main screen. onCreate shows a welcome view and
 * polls until the engine is ready, then checkDeviceStateAndShowView reads the device
 * authentication state and either auto-logs-in the saved device user, routes to server setting or
 * device authentication, or installs the login form for the configured LoginMode. Every login goes
 * through UserModule loginOnline or loginOffline; their callbacks and the engine broadcasts caught
 * by the inner receivers become innerHander messages, which update the UI on the main thread and
 * open KKMainActivity on success. The form appears only while isFristLoginOrNot is true, and
 * mPwdString, not the field, holds the real password.
 */
package com.lorretec.eweixin.portalUI.login;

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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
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
import android.widget.ImageView.ScaleType;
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
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface.ConnState;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.DeviceManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.DeviceManagerInterface.DeviceAuthedFlag;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User.LoginType;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User.StateChangeReason;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User.UserState;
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
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.login.auth_config.AdvCustomConfig;
import com.lorretec.eweixin.portalUI.login.auth_config.OauthConfig;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.system.LockHintActivity;
import com.lorretec.eweixin.portalUI.system.RestartHintActivity;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.CustomLoadDialog;
import com.lorretec.eweixin.portalUI.utils.LoadingCircle;
import com.lorretec.eweixin.portalUI.utils.MoreSettingPopuView;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.util.KeyboardUtil;
import com.lorretec.eweixin.util.LoadingProgressBar;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields context and needCheckHijack used below are not declared in this class, so they come
 * from EWeixinManagedActivity.
 */
public class LoginActivity extends EWeixinManagedActivity {

	public static boolean releaseFlag = true;

	private static final String TAG = "LoginActivity";

	private static final String SCAN_TAG = "scan_code_login";

	/**
	 * Values for msg.what on innerHander. Each constant names one outcome posted by a login
	 * callback, the device authentication thread or a broadcast receiver, so the values only have
	 * to differ from each other and from END_DIALOG.
	 */
	public static final int OFFLINELOGIN_CALLBACK = 0;

	public static final int ONLINELOGIN_CALLBACK = 3;

	public static final int USER_FORCE_LOGINOUT_BY_SERVER = 4;

	public static final int USER_LOGINOUT_BY_SELF = 5;

	public static final int USER_LOGINONLINE_PWD_ERROR = 6;

	public static final int AUTO_OFFLINELOGIN_CALLBACK = 7;

	public static final int SHOW_LOGIN_VIEW = 8;

	public static final int REFRESH_USER_ICON = 9;

	public static final int SCROLL_BOTTOM = 10;// 滚动条滚动到底部

	public static final int USER_LOGINONLINE_LICENSE_EXPIRED = 11;

	public static final int USER_LEAVE_JOB = 12;

	public static final int INTERNAL_ERROR = 13;

	public static final int WHITE_LIST_ERR = 14;

	public static final int LOGIN_OVER_TIMES_ERR = 15;

	public static final int LOGIN_NOTIC_TO_BIND = 16;

	public static final int DEVICEAUTH_CALLBACK_RESULT = 17;

	public static final int SCAN_CODE_RESULT = 18;

	public static final int SCAN_CODE_TOKEN_Invalid = 19;

	public static final int SCAN_CODE_TOKEN_Expireed = 20;

	public static final int USER_KICK_OFF_AFTER_LOGIN = 21;

	public static final int THIRD_AUTH_FAILED = 22;

	public static final int ONTOURIST_CALLBACK = 23;

	public static final int VPN_AUTH_EXPIRED = 24;

	private static final int END_DIALOG = 1101;

	/**
	 * Request codes matched in onActivityResult. The face capture uses the literal 12 as its
	 * request code, so neither of these may be changed to 12.
	 */
	private static final int SCAN_CODE_REQUEST = 77;// 请求码

	private static final int GET_AUTH_TYPE = 88;// 请求码

	private View contentView;
	private EditText userName;
	private EditText userPass;
	private EditText userDomain;
	private ImageView domainLine;
	private ImageView userHeadIcon;
	private WebView webView;
	private LoadingProgressBar progress;
	private LoadingCircle ball;
	private RelativeLayout netErrorPage;
	private RelativeLayout errorPage;
	private RelativeLayout oauthLoadingPage;
	private MoreSettingPopuView moreSettingView;

	private ImageView passWordCleanBtn;
	private ImageView controlPasswordShowImageView;

	private LinearLayout domainLayout;
	private TextView refreshButton;
	private TextView errorHint;
	private TextView loginHint;
	private ImageView errorIcon;
	private Button retry;
	private Button login_btn;
	private Button scan_code_login;
	private TextView mSetting_more;
	private TextView oauth_setting;
	private ImageView img_fixIndexServerAddress;
	private TextView last_time_login;
	private LinearLayout nomal_login_layout;
	private LinearLayout oauth_login_layout;
	private LinearLayout scan_code_login_layout;
	private PopupWindow selectUsername;
	private TextView scan_face_login_btn;

	/**
	 * Last known state of the command connection. It is refreshed right before most online or
	 * offline choices and overwritten by the cmdConnStateChange broadcast, but retryOauth reads it
	 * as it stands, without refreshing it.
	 */
	private CommunicatorManagerInterface.ConnState connState;// 长连接状态

	/**
	 * Domain text as typed, kept current by the domain watcher and re-read, trimmed, when the
	 * login button is pressed in domain mode.
	 */
	private String userDomainTV;

	/** 标识是否正在进行全局VPN认证 */
	boolean doingGlobalVPNAuth;
	/**
	 * Set after a global VPN authentication succeeds, or when a config refresh finds VPN bind type
	 * "2". The next CONNECT broadcast clears it and presses the login button from code.
	 */
	private boolean tryLoginAfterVPNConnected = false;

	private boolean isFixIndexServerAddress;
	/**
	 * Value of the kk_mobile_save_pwd config. Only a non-null value other than "1" blocks
	 * auto-login, so a null value lets the saved device user be logged in automatically.
	 */
	private String isAutoLoginStr;
	/**
	 * Extras from the starting intent; when both name and password are present,
	 * isSwitchAccountLogin puts the activity in switch-account mode.
	 */
	private String switchUserName;
	private String switchPassWord;
	private int switchUserId;
	/**
	 * The guide overlay is added straight to a WindowManager instead of the content view. The
	 * field is set to null after each removeViewImmediate, and InnerReceiver replaces it with the
	 * current activity's manager before adding the overlay there.
	 */
	WindowManager windowManager;
	LinearLayout welcomeLayout;
	android.view.WindowManager.LayoutParams params;
	/**
	 * Created once per activity and registered on the OAuth WebView under the script name
	 * __js2java_proxy__lite; onPageFinished injects its script core after every page load.
	 */
	private LiteJs2JavaBridge webViewBridge;
	private String auth_domains_style;
	/**
	 * Remembered users from UserModule. Index 0 is the entry the form preselects, and the array
	 * also feeds the user picker popup.
	 */
	private User[] users;
	/**
	 * The password watcher is created and attached at most once, so repeated showLoginView calls
	 * do not stack several watchers on the password field.
	 */
	private TextWatcher textWatcher;
	/**
	 * 标识登录时是否记住密码
	 * */
	private boolean isRmPass = false;
	/**
	 * 标识登录时是否自动登录
	 * */
	private boolean isAutoLogin = false;

	/**
	 * Never reassigned in this class, so every login request asks the engine to remember the user
	 * name.
	 */
	private boolean isRemUser = true;

	private Context mContext;
	/**
	 * True when the guide overlay was shown at startup; a device authentication result that
	 * arrives while it is up waits until the user leaves the guide.
	 */
	private boolean isShowGuide = false; // 是否展示了引导页
	/**
	 * Switch-account mode: login runs behind the welcome screen with the credentials from the
	 * intent, and success finishes this activity.
	 */
	private boolean isSwitchAccountFlag;// 判断是否是切换用户登录

	/**
	 * Non-null only when the custom keyboard config is on. While it exists the password watcher
	 * shows asterisks in the field and builds the real password in mPwdString.
	 */
	private KeyboardUtil keyBoardUtil;// 自定义安全键盘工具类
	private ConneAndUserStateBroadcastReceiver statusReceiver;

	private ConneAndUserStateBroadcastReceiver2 statusReceiver2;

	private InnerReceiver receiver;

	/**
	 * The password actually sent on login. Without the custom keyboard it mirrors the field; with
	 * it, the field shows only asterisks, so this is the only copy of the typed characters.
	 */
	private String mPwdString = "";
	/**
	 * Copy of the password taken when an online login returns 331; the bingUserAutomaticLogin
	 * broadcast logs in again with it and then clears it.
	 */
	private String mPwd = "";

	/**
	 * Delay in milliseconds before showing the form after startup: 0 normally, 1000 once the
	 * advertisement page has been started.
	 */
	private int skipDelay = 0;
	/**
	 * Set by the first tap that leaves the guide; a device authentication result that arrives
	 * while the guide is showing is acted on only after this is true.
	 */
	private boolean isClickWelcome = false;

	/**
	 * Listeners kept in fields so each showLoginView call can remove the previous instance before
	 * attaching a new one.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
	private TextWatcher userNameWatcher = null;
	private TextWatcher userDomainWatcher = null;

	private boolean showPassWord = false;
	/**
	 * Gates setContentView(): while false the activity keeps the welcome screen, which is how an
	 * automatic login runs without the form flashing up. Any failure path sets it to true before
	 * rebuilding the form.
	 */
	private boolean isFristLoginOrNot = false;
	/**
	 * Blocks a second button or face login while one is running; set just before onLineLogin or
	 * offLineLogin from those paths and cleared in both login callbacks.
	 */
	private boolean doingLogin = false; // 标识正在做登录操作
	private boolean windowHasShow = false;
	/**
	 * Set when the guide should appear only after the main UI reports it has loaded; InnerReceiver
	 * consumes it, and while it is set the auto-login success path skips the advertisement page.
	 */
	private boolean startNewFeatureFlag = false;// 是否需要在主界面加载完成后显示引导页
	/**
	 * Handed to the next activity as the shareUrl extra and reset to null after each navigation,
	 * so one value is forwarded at most once.
	 */
	private String shareUrl = null;
	/**
	 * Set just before the watcher writes the asterisk string back into the password field, so the
	 * nested onTextChanged that write triggers returns at once instead of being taken as new
	 * input.
	 */
	private boolean processPasswardFlag = false;
	/**
	 * @see LoginMode
	 *
	 * */
	private LoginMode loginMode;

	/**
	 * Filled by isUseDeviceAuth when it returns true; until then both are empty strings, and
	 * openDeviceAuthThread receives whatever is stored.
	 */
	private String mEndpoint = "";
	private String mPort = "";
	/**
	 * Device authentication progress shared by the auth thread result, onClickWelcome and
	 * dealDeviceAuthRstLogic.
	 */
	private DeviceAuthResult mDeviceAuthRst = new DeviceAuthResult();

	/**
	 * Loaded from config in initOauthLayout before any authorize or token URL is built from them.
	 */
	private String CLIENT_ID = "";
	private String CLIENT_SECRET = "";
	private String REDIRECT_URL = "kkoauth://callback";
	/**
	 * Format suffixes for the OAuth code flow. The authorize suffix takes client_id then
	 * redirect_uri; the token suffix takes client_id, client_secret, redirect_uri and code in that
	 * order, so code "xyz" ends the query with "&code=xyz".
	 */
	private String AUTHORIZE_URL_SUFFIX = "?response_type=code&scope=openid profile&client_id=%s&redirect_uri=%s";
	private String GET_ACCESS_TOKEN_URL_SUFFIX = "grant_type=authorization_code&response_type=code&client_id=%s&client_secret=%s&redirect_uri=%s&code=%s";

	/**
	 * oauth登录模式下 获取到的认证信息
	 * */
	private OauthInfo oauthInfo;

	/**
	 * Start as true and are cleared by the field watchers and setCurrentUser; setupLoginButton
	 * enables the button only from these flags.
	 */
	boolean userNameEmptyFlag = true;
	boolean passwordEmptyFlag = true;
	boolean domainEmptyFlag = true;

	// 等待引擎启动完成后再显示界面
	private Runnable showLoginViewTask = new Runnable() {
		@Override
		public void run() {
			// Polls every 50 ms until the engine reports ready, then runs
			// checkDeviceStateAndShowView exactly once; onCreate posts the first run.
			if (((EasyMIApplication) getApplication()).isEngineRead()) {
				checkDeviceStateAndShowView();
			} else {
				innerHander.postDelayed(showLoginViewTask, 50);
			}
		}
	};

	/**
	 * A no-argument Handler binds to the looper of the thread that creates it, here the main
	 * thread during activity construction, so engine callbacks and background threads post results
	 * here for all UI work.
	 */
	private Handler innerHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// arg1 is the engine return code; 0 means success.
				case OFFLINELOGIN_CALLBACK: {
					WaittingDialog.endWaittingDialog();
					if (msg.arg1 == 0) {
						Intent intent = new Intent(LoginActivity.this, KKMainActivity.class);
						intent.putExtra("shareUrl", shareUrl);
						// Even on success the main screen is not opened when the device is flagged
						// BAD_DEVICE_ENV.
						if (DeviceModule.getInstance().checkDeviceAuthed() != DeviceAuthedFlag.BAD_DEVICE_ENV) {
							startActivity(intent);
						}
						shareUrl = null;
						break;
					}
					// Codes 301 and 310 wipe the stored and shown password and then fall through
					// to the generic hint. Code 331, and 329 or 330 in scan-code mode, show their
					// own dialog and return without rebuilding the form.
					if (msg.arg1 == 301 || msg.arg1 == 310) {
						mPwdString = "";
						userPass.setText("");
					} else if (msg.arg1 == 331) {
						popBindTipsWindow(getResources().getString(R.string.m01_login_result_331));
						return;
					} else if ((msg.arg1 == 329 || msg.arg1 == 330)
							&& loginMode == LoginMode.SCAN_CODE_LOGIN) {
						popScanCodeTipsWindow(getResources().getString(R.string.m01_str_user_token_erro_329));
						return;
					}
					// Offline results take their text from HintMsg under 20002, online results
					// under 20001. After the tip the form is installed again so the user can
					// retry.
					String hint = HintMsg.getInstance().getHint(20002, msg.arg1);
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(hint);
					centerWindowTips.show();
					isFristLoginOrNot = true;
					setContentView();
					settingFontStyle();
					break;
				}
				// The wait dialog stays open in switch-account mode, because that mode shows the
				// welcome screen and no form while the login runs.
				case ONLINELOGIN_CALLBACK: {
					ClientUpdateModule.AUTO_LOGIN = false;
					if (!isSwitchAccountFlag) {
						WaittingDialog.endWaittingDialog();
					}
					if (msg.arg1 == 0) {
						UserActionCollectingModule.getInstanse().init(context.getApplicationContext());
						Intent intent = new Intent(LoginActivity.this, KKMainActivity.class);
						intent.putExtra("shareUrl", shareUrl);
						if (DeviceModule.getInstance().checkDeviceAuthed() != DeviceAuthedFlag.BAD_DEVICE_ENV) {
							startActivity(intent);
						}
						shareUrl = null;
						Log.e("===", "LoginActivity.startActivity:" + isSwitchAccountFlag);
						// In switch-account mode the activity only existed to run this login, so
						// it finishes once the main screen has been started.
						if (isSwitchAccountFlag) {
							finish();
						}
						break;
					}
					// A failed switch leaves switch-account mode, marks the switched user's name
					// as remembered and builds the normal form so the user can retry by hand.
					if (isSwitchAccountFlag) {
						isFristLoginOrNot = true;
						isSwitchAccountFlag = false;
						UserManager.getInstance().updateRememberUserName(switchUserId, true);
						showLoginView();
					}
					// In any web-based sign-in mode a failure also flips the WebView area to the
					// error page, whose retry button calls retryOauth.
					if (loginMode == LoginMode.SND_OAUTH_LOGIN
							|| UserManager.getInstance().isOauthLoginMode()
							|| UserManager.getInstance().isAdvCustomLoginMode()) {
						showOauthErrorPage();
					}
					if (msg.arg1 == 301 || msg.arg1 == 310) {
						mPwdString = "";
						userPass.setText("");
					} else if (msg.arg1 == 331) {
						// Keeps the password for the bind-and-login broadcast, which retries the
						// login after binding succeeds.
						mPwd = mPwdString;
						popBindTipsWindow(getResources().getString(R.string.m01_login_result_331));
						return;
					} else if ((msg.arg1 == 329 || msg.arg1 == 330)
							&& loginMode == LoginMode.SCAN_CODE_LOGIN) {
						popScanCodeTipsWindow(getResources().getString(R.string.m01_str_user_token_erro_329));
						return;
					} else if (msg.arg1 == 3100 || msg.arg1 == 3101) {
						showThirdAuthFailedTips(msg.arg1, (Map<String, String>) msg.obj);
						return;
					} else if (msg.arg1 == 3200 || msg.arg1 == 3201 || msg.arg1 == 3202) {
						CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
						centerWindowTips.setContentStr(getResources().getString(R.string.m01_login_system_prompt)
								+ " : " + msg.arg1);
						centerWindowTips.show();
						return;
					}
					String hint = HintMsg.getInstance().getHint(20001, msg.arg1);
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(hint);
					centerWindowTips.show();
					break;
				}
				// Server-forced logout: clears the launcher badge count and the password, rebuilds
				// the form and preselects the first remembered user, or clears the fields when
				// none is left.
				case USER_FORCE_LOGINOUT_BY_SERVER: {
					DeskIconNumModule.setDeskIconNum(context, 0);
					mPwdString = "";
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(getResources()
							.getString(R.string.m01_login_login_prompt_kicked_offine));
					centerWindowTips.show();
					isFristLoginOrNot = true;
					setContentView();
					User[] rememberUsers = UserModule.getInstance().getRememberNameUsers();
					if (rememberUsers.length > 0) {
						setCurrentUser(rememberUsers[0]);
					} else {
						setCurrentUser(null);
					}
					settingFontStyle();
					break;
				}
				// Own logout, also sent with arg1 334 or 331 when the account was unbound or is
				// not bound. It rebuilds the form and user picker and, when configured, creates
				// the custom keyboard once.
				case USER_LOGINOUT_BY_SELF: {
					mPwdString = "";
					users = UserModule.getInstance().getRememberNameUsers();
					isFristLoginOrNot = true;
					com.lorretec.common.log.Log.error(TAG, "setContentView()    USER_LOGINOUT_BY_SELF");
					setContentView();
					initPopupSelectUser(users);
					if (users.length > 0) {
						setCurrentUser(users[0]);
					} else {
						setCurrentUser(null);
					}
					// The keyboard is created only if absent, so the touch and editor listeners
					// are attached once; the random-layout flag is re-applied every time.
					if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false)) {
						if (keyBoardUtil == null) {
							keyBoardUtil = new KeyboardUtil(LoginActivity.this, LoginActivity.this);
							setEditTextTouchEvent(userPass);
							setEditorActionListener(userName);
						}
						if (keyBoardUtil != null) {
							keyBoardUtil.setKeyboardRandom(ConfigManager.getInstance()
									.getGlobalBooleanConfig("kk_config_mobile_keyboard_random", false));
						}
					}
					settingFontStyle();
					// Only the unbind codes forwarded by the receiver produce a tip; a plain
					// logout shows none.
					if (msg.arg1 == 334 || msg.arg1 == 331) {
						String hint = HintMsg.getInstance().getHint(20001, msg.arg1);
						CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
						centerWindowTips.setContentStr(hint);
						centerWindowTips.show();
					}
					break;
				}
				// Password-timeout logout. The license-expired, left-job and internal-error cases
				// below repeat these steps with their own tip: show it, rebuild the form, refresh
				// the picker and preselect the first remembered user.
				case USER_LOGINONLINE_PWD_ERROR: {
					mPwdString = "";
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(getResources()
							.getString(R.string.m01_login_login_prompt_pwd_time_out));
					centerWindowTips.show();
					isFristLoginOrNot = true;
					setContentView();
					users = UserModule.getInstance().getRememberNameUsers();
					initPopupSelectUser(users);
					if (users.length > 0) {
						setCurrentUser(users[0]);
					} else {
						setCurrentUser(null);
					}
					settingFontStyle();
					break;
				}
				// Result of the automatic login started from checkDeviceStateAndShowView. The wait
				// dialog is closed on every path here.
				case AUTO_OFFLINELOGIN_CALLBACK: {
					Log.e(TAG, "AUTO_OFFLINELOGIN_CALLBACK ");
					if (!isSwitchAccountFlag) {
						WaittingDialog.endWaittingDialog();
					}
					WaittingDialog.endWaittingDialog();
					if (msg.arg1 == 0) {
						UserActionCollectingModule.getInstanse().init(context.getApplicationContext());
						Advertisement ad = AdvertisementDAO.queryAdInformation();
						Log.e(TAG, "AUTO_OFFLINELOGIN_CALLBACK ad:" + ad + " startNewFeatureFlag:"
								+ startNewFeatureFlag);
						Intent intent;
						// The advertisement page is used only when an ad record exists, its local
						// file is on disk and no guide is waiting for the main UI; otherwise the
						// main screen opens directly.
						if (ad != null && !startNewFeatureFlag && new File(ad.local_path).exists()) {
							intent = new Intent(LoginActivity.this, AdvertisementActivity.class);
						} else {
							intent = new Intent(LoginActivity.this, KKMainActivity.class);
						}
						intent.putExtra("shareUrl", shareUrl);
						intent.putExtra("offline_logine", true);
						if (DeviceModule.getInstance().checkDeviceAuthed() != DeviceAuthedFlag.BAD_DEVICE_ENV) {
							// Launched from whatever activity is in front, falling back to this
							// one when none is tracked.
							Activity currActivity = ActivityManager.getInstance().getCurrActivity();
							(currActivity == null ? LoginActivity.this : currActivity).startActivity(intent);
							overridePendingTransition(0, 0);
						}
						// The form is built behind the next screen so it is ready if the user
						// comes back here.
						showLoginView();
						shareUrl = null;
						// A locked device shows the lock hint one second later, but only without
						// an ad; isDeviceLockShowed keeps it from showing twice.
						if (DeviceManager.getInstance().isDeviceLocked() && ad == null) {
							innerHander.postDelayed(new Runnable() {
								@Override
								public void run() {
									com.lorretec.common.log.Log.debug(TAG, "LoginActivity -- LockHintActivity");
									Intent lockIntent = new Intent(LoginActivity.this, LockHintActivity.class);
									if (!DeviceManager.getInstance().isDeviceLockShowed()) {
										ActivityManager.getInstance().startActivity(lockIntent);
										DeviceManager.getInstance().setDeviceLockShowed(true);
									}
								}
							}, 1000);
						}
						break;
					}
					if (msg.arg1 == 301 || msg.arg1 == 310) {
						mPwdString = "";
						userPass.setText("");
					} else if (msg.arg1 == 331) {
						popBindTipsWindow(getResources().getString(R.string.m01_login_result_331));
						return;
					} else if ((msg.arg1 == 329 || msg.arg1 == 330)
							&& loginMode == LoginMode.SCAN_CODE_LOGIN) {
						popScanCodeTipsWindow(getResources().getString(R.string.m01_str_user_token_erro_329));
						return;
					}
					String hint = HintMsg.getInstance().getHint(20002, msg.arg1);
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(hint);
					centerWindowTips.show();
					isFristLoginOrNot = true;
					setContentView();
					settingFontStyle();
					break;
				}
				// The login mode config is read again because a server config refresh may have
				// changed it since the form was last built.
				case SHOW_LOGIN_VIEW:
					loginMode = comparisonLoginMode(ConfigManager.getInstance()
							.getGlobalConfig("kk_config_client_login_mode", "0"));
					showLoginView();
					break;
				case REFRESH_USER_ICON:
					changeIcon();
					break;
				// Posted by the global layout listener: obj is the scroll view and arg1 the y
				// offset to scroll to.
				case SCROLL_BOTTOM:
					((ScrollView) msg.obj).scrollTo(0, msg.arg1);
					break;
				case USER_LOGINONLINE_LICENSE_EXPIRED: {
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(getResources()
							.getString(R.string.m01_login_login_prompt_license_expired));
					centerWindowTips.show();
					isFristLoginOrNot = true;
					setContentView();
					users = UserModule.getInstance().getRememberNameUsers();
					initPopupSelectUser(users);
					if (users.length > 0) {
						setCurrentUser(users[0]);
					} else {
						setCurrentUser(null);
					}
					settingFontStyle();
					break;
				}
				case USER_LEAVE_JOB: {
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(getResources()
							.getString(R.string.m01_login_login_prompt_account_abnormal));
					centerWindowTips.show();
					isFristLoginOrNot = true;
					setContentView();
					users = UserModule.getInstance().getRememberNameUsers();
					initPopupSelectUser(users);
					if (users.length > 0) {
						setCurrentUser(users[0]);
					} else {
						setCurrentUser(null);
					}
					settingFontStyle();
					break;
				}
				case INTERNAL_ERROR: {
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(getResources()
							.getString(R.string.m01_login_login_prompt_internal_error));
					centerWindowTips.show();
					isFristLoginOrNot = true;
					setContentView();
					users = UserModule.getInstance().getRememberNameUsers();
					initPopupSelectUser(users);
					if (users.length > 0) {
						setCurrentUser(users[0]);
					} else {
						setCurrentUser(null);
					}
					settingFontStyle();
					break;
				}
				case WHITE_LIST_ERR: {
					mPwdString = "";
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(getResources().getString(R.string.m01_login_result_325));
					centerWindowTips.show();
					isFristLoginOrNot = true;
					setContentView();
					User[] rememberUsers = UserModule.getInstance().getRememberNameUsers();
					if (rememberUsers.length > 0) {
						setCurrentUser(rememberUsers[0]);
					} else {
						setCurrentUser(null);
					}
					settingFontStyle();
					break;
				}
				case LOGIN_OVER_TIMES_ERR: {
					mPwdString = "";
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(getResources().getString(R.string.m01_login_result_326));
					centerWindowTips.show();
					isFristLoginOrNot = true;
					setContentView();
					User[] rememberUsers = UserModule.getInstance().getRememberNameUsers();
					if (rememberUsers.length > 0) {
						setCurrentUser(rememberUsers[0]);
					} else {
						setCurrentUser(null);
					}
					settingFontStyle();
					break;
				}
				// Result of openDeviceAuthThread; arg1 is the code from setServerAddress, 0
				// meaning success. Any result marks the authentication as finished.
				case DEVICEAUTH_CALLBACK_RESULT: {
					int authCode = msg.arg1;
					mDeviceAuthRst.isDeviceAuthFinish = true;
					if (authCode == 0) {
						mDeviceAuthRst.isSuccess = true;
						// With the device auth style "YH" the success is flagged so
						// dealDeviceAuthRstLogic sends the user to server setting instead of the
						// form.
						if ("YH".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_device_auth_style"))) {
							mDeviceAuthRst.isYH = true;
						} else {
							// A bind mode other than "0" with network access asks the server for
							// users bound to this device; only an empty array, not null, marks the
							// device as needing binding.
							String bindMode = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");
							if (bindMode != null && !"0".equals(bindMode)
									&& NetworkUtil.CheckNetWork(LoginActivity.this)) {
								int[] bindUsers = DeviceManager.getInstance()
										.getDeviceBindUsers(DeviceManager.getInstance().getDeviceID());
								if (bindUsers != null && bindUsers.length == 0) {
									mDeviceAuthRst.isNeedBind = true;
								}
							}
						}
					} else {
						mDeviceAuthRst.isSuccess = false;
					}
					CustomLoadDialog.dismissLoadingDialog();
					// Without a guide the result is acted on now. With the guide up it is acted on
					// only after the user tapped through, removing the overlay first; otherwise
					// the stored result waits for onClickWelcome.
					if (!isShowGuide) {
						dealDeviceAuthRstLogic(mDeviceAuthRst, authCode);
					} else if (isClickWelcome) {
						if (windowManager != null) {
							windowManager.removeViewImmediate(welcomeLayout);
							windowManager = null;
						}
						dealDeviceAuthRstLogic(mDeviceAuthRst, authCode);
					}
					break;
				}
				// arg1 is the error code from the scan-code response; 1000, 1001 and 1002 have
				// their own texts and every other value gets the generic one.
				case SCAN_CODE_RESULT: {
					WaittingDialog.endWaittingDialog();
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setTitleStr(getResources().getString(R.string.m01_str_user_bind_title));
					centerWindowTips.setTitleGravity(Gravity.LEFT);
					if (msg.arg1 == 1000) {
						centerWindowTips.setContentStr(getResources().getString(R.string.m01_str_scan_code_error_1000));
					} else if (msg.arg1 == 1001) {
						centerWindowTips.setContentStr(getResources().getString(R.string.m01_str_scan_code_error_1001));
					} else if (msg.arg1 == 1002) {
						centerWindowTips.setContentStr(getResources().getString(R.string.m01_str_scan_code_error_1002));
					} else {
						centerWindowTips.setContentStr(getResources().getString(R.string.m01_str_scan_code_error_other));
					}
					centerWindowTips.show();
					break;
				}
				// Scan-code mode offers a dialog that reopens the scanner; other modes show the
				// HintMsg text for 329. The expired-token case below does the same with 330.
				case SCAN_CODE_TOKEN_Invalid: {
					if (loginMode == LoginMode.SCAN_CODE_LOGIN) {
						popScanCodeTipsWindow(getResources().getString(R.string.m01_str_user_token_erro_329));
					} else {
						String hint = HintMsg.getInstance().getHint(20002, 329);
						CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
						centerWindowTips.setContentStr(hint);
						centerWindowTips.show();
					}
					isFristLoginOrNot = true;
					setContentView();
					settingFontStyle();
					break;
				}
				case SCAN_CODE_TOKEN_Expireed: {
					if (loginMode == LoginMode.SCAN_CODE_LOGIN) {
						popScanCodeTipsWindow(getResources().getString(R.string.m01_str_user_token_erro_330));
					} else {
						String hint = HintMsg.getInstance().getHint(20002, 330);
						CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
						centerWindowTips.setContentStr(hint);
						centerWindowTips.show();
					}
					isFristLoginOrNot = true;
					setContentView();
					settingFontStyle();
					break;
				}
				// Catch-all for other kick-off reasons; only a password-expired reason opens the
				// find-password dialog before the form is rebuilt.
				case USER_KICK_OFF_AFTER_LOGIN: {
					if ((StateChangeReason) msg.obj == StateChangeReason.PwdExpired) {
						popPwdExpiredWindow(null, null);
					}
					isFristLoginOrNot = true;
					setContentView();
					settingFontStyle();
					break;
				}
				// The form is rebuilt first so the tip or find-password dialog appears on top of
				// it.
				case THIRD_AUTH_FAILED: {
					isFristLoginOrNot = true;
					setContentView();
					settingFontStyle();
					showThirdAuthFailedTips(msg.arg1, (Map<String, String>) msg.obj);
					break;
				}
				// Guest login only acts on success and does not check the device environment
				// before opening the main screen.
				case ONTOURIST_CALLBACK: {
					if (msg.arg1 == 0) {
						Intent intent = new Intent(LoginActivity.this, KKMainActivity.class);
						intent.putExtra("shareUrl", shareUrl);
						startActivity(intent);
						shareUrl = null;
					}
					break;
				}
				// Tells the user the VPN identity expired and rebuilds the form for a new login.
				case VPN_AUTH_EXPIRED: {
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr("VPN身份过期，请重新登录");
					centerWindowTips.show();
					isFristLoginOrNot = true;
					setContentView();
					settingFontStyle();
					break;
				}
				case END_DIALOG: {
					WaittingDialog.endWaittingDialog();
					CustemToast.showToast(LoginActivity.this,
							getResources().getString(R.string.m01_str_login_send_finish));
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * 第三方认证失败或密码过期时的提示
	 */
	private void showThirdAuthFailedTips(int code, Map<String, String> extras) {
		// Picks the text and guide link. The default text depends on the code and is replaced by a
		// non-empty kk_inner_custom_errmsg; code 3100 with no guide URL falls back to the
		// find-password config. For example, 3100 without extras and with that config set opens
		// the find-password dialog, while 3101 without a guide URL shows a plain tip.
		String customMsg = "";
		String guideUrl;
		if (extras != null) {
			customMsg = extras.get("kk_inner_custom_errmsg");
			guideUrl = extras.get("kk_inner_guide_url");
		} else {
			guideUrl = "";
		}
		String tips;
		if (code == 3101) {
			tips = getString(R.string.m01_login_result_3101);
		} else {
			tips = getString(R.string.m01_login_result_3100);
		}
		if (!TextUtils.isEmpty(customMsg)) {
			tips = customMsg;
		}
		if (code == 3100 && TextUtils.isEmpty(guideUrl)) {
			guideUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_find_pwd_url");
		}
		com.lorretec.common.log.Log.info(TAG, "3100:" + customMsg + " -- guideUrl:" + guideUrl);
		if (TextUtils.isEmpty(guideUrl)) {
			CenterWindowTips centerWindowTips = new CenterWindowTips(this);
			centerWindowTips.setContentStr(tips);
			centerWindowTips.show();
		} else {
			popPwdExpiredWindow(tips, guideUrl);
		}
	}

	/**
	 * Shows a deferred guide once the main UI broadcasts that it has loaded. The overlay goes on
	 * the current activity's window, and windowManager is replaced so a later removeViewImmediate
	 * targets that same manager.
	 */
	class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// startNewFeatureFlag is cleared first, so the guide is added at most once even if the
			// broadcast repeats.
			if (intent.getAction().equals("kk.portal_ui_load_finished")) {
				if (startNewFeatureFlag) {
					startNewFeatureFlag = false;
					windowManager = (WindowManager) ActivityManager.getInstance()
							.getCurrActivity()
							.getSystemService(Context.WINDOW_SERVICE);
					windowManager.addView(welcomeLayout, params);
				}
			}

		}
	}


	/**
	 * Builds the guide overlay without showing it, shows the welcome layout, starts polling for
	 * the engine and reads the switch-account extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Log.i(TAG, "LoginActivity onCreate()");
		// permitAll lets network and disk calls on the main thread, such as the blocking token
		// exchange in the OAuth WebView client, pass without StrictMode penalties.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
		// CookieSyncManager.getInstance fails unless createInstance ran first, and the OAuth paths
		// call getInstance().sync() later.
		CookieSyncManager.createInstance(this);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mContext = this;
		// create window layout
		params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		// Toast animation style gives the overlay window a fade when it is added and removed.
		params.windowAnimations = android.R.style.Animation_Toast;
		welcomeLayout = new LinearLayout(this);
		View view = null;
		// An HTML guide from the assets is preferred; otherwise the built-in image pager is used.
		if (checkHasH5Guide()) {
			view = getH5GuideView();
		} else {
			view = getGuideView();
		}
		welcomeLayout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(R.layout.welcome_view);
		// Starts the engine-ready poll; the actual state check and form setup happen in
		// checkDeviceStateAndShowView.
		innerHander.postDelayed(showLoginViewTask, 50);

		switchUserName = getIntent().getStringExtra("switchUser");
		switchPassWord = getIntent().getStringExtra("switchPassword");
		switchUserId = getIntent().getIntExtra("switchUserId", 0);
		// Switch-account mode is decided here, before the welcome image setup below, because that
		// setup is skipped while switching.
		isSwitchAccountLogin(switchUserName, switchPassWord);
		if (!isSwitchAccountFlag) {
			ImageView imageView = (ImageView) findViewById(R.id.wait_img);
			imageView.setImageResource(R.drawable.welcome_jd);

			FrameLayout layout = (FrameLayout) findViewById(R.id.wait_layout);
			int color = Res.getInstance().getColor("skin_bg_color_welcome");
			if (color == -1) {
				color = com.jrmf360.rplib.R.dimen.text_size_14;
			}
			layout.setBackgroundResource(color);
		}
		// 启动平台Service
		if (!((EasyMIApplication) getApplication()).isEngineRead()) {
			// The engine service is started only when the engine is not ready yet; the poll above
			// waits for it either way.
			Intent start = new Intent(this, EngineService.class);
			startService(start);
		}
	}


	/**
	 * 检测是否有h5的引导页
	 *
	 * @return
	 */
	private boolean checkHasH5Guide() {
		// The result is true whenever the asset root lists an entry named welcome: a found
		// index.html returns true early, and the end of the method also returns the flag set to
		// true. A missing entry, or any exception while listing, gives false.
		boolean flag = false;
		String dir = "welcome";
		try {
			String[] assetpaths = getAssets().list("");
			boolean isexist = false;
			for (String name : assetpaths) {
				if (dir.equals(name)) {
					isexist = true;
					break;
				}
			}
			if (isexist) {
				flag = true;
			} else {
				com.lorretec.common.log.Log.error(TAG, "没有" + dir + "目录 ！！！");
				return flag;
			}
			assetpaths = getAssets().list("welcome");
			for (String name : assetpaths) {
				if ("index.html".equals(name)) {
					return true;
				}
			}
		} catch (Exception e) {
			com.lorretec.common.log.Log.error(TAG, "Assets Open Error!", e);
			return false;
		}
		return flag;
	}

	/**
	 * Three-page image guide. The last page is an inflated layout whose start block calls
	 * onClickWelcome; the other pages hold a single full-size image.
	 */
	private View getGuideView() {
		ViewPager view = new ViewPager(this);
		PagerAdapter adapter = new PagerAdapter() {
			int[] res = new int[] { R.drawable.intruduce_1,
					R.drawable.intruduce_2, R.drawable.intruduce_3 };

			String[] bg =new String[]{"skin_bg_color_intruduce_1","skin_bg_color_intruduce_2","skin_bg_color_intruduce_3"};


			HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return res.length;
			}

			// Pages are never removed from the container, and instantiateItem returns the cached
			// view without adding it again, so each page view is created and added once.
			@Override
			public void destroyItem(ViewGroup container, int position,
									Object object) {
				return;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Because instantiateItem returns the page view itself, isViewFromObject can
				// compare the two by identity.
				View view = viewMap.get(new Integer(position));
				if (view == null) {
					ImageView img;
					if ((res.length - 1) == position) {
						view = LayoutInflater.from(mContext).inflate(
								R.layout.intruduce, null);
						img = (ImageView) view
								.findViewById(com.jrmf360.rplib.R.id.call_cell_phone);
						// 立即体验
						FrameLayout widgetBlockLogin = (FrameLayout) view
								.findViewById(com.jrmf360.rplib.R.id.widget_block_login);
						// 点击开始按钮
						widgetBlockLogin
								.setOnClickListener(new android.view.View.OnClickListener() {
									public void onClick(View v) {
										onClickWelcome();
									}
								});
					} else {
						view = new LinearLayout(mContext);
						img = new ImageView(mContext);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						((ViewGroup) view).addView(img, layoutParams);
					}
					viewMap.put(new Integer(position), view);
					int color = Res.getInstance().getColor(bg[position]);
					if(color==-1){
						color = com.jrmf360.rplib.R.dimen.text_size_14;
					}
					view.setBackgroundResource(color);
					img.setScaleType(ScaleType.FIT_CENTER);
					img.setImageResource(res[position]);
					container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
				}
				return view;
			}
		};
		view.setAdapter(adapter);
		return view;
	}

	/**
	 * Loads welcome/index.html from the assets. Navigating to the host kk.welcome.close ends the
	 * guide through onClickWelcome; every other URL is loaded in the same WebView.
	 */
	private View getH5GuideView() {
		WebView webview = new WebView(this);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				com.lorretec.common.log.Log.debug(TAG,
						"guide shouldOverrideUrlLoading >> " + url);
				try {
					// java.net.URL rejects schemes it has no handler for; the exception is logged
					// and the URL is still loaded.
					URL uri = new URL(url);
					String host = uri.getHost();
					if (host != null) {
						if (host.equals("kk.welcome.close")) {
							onClickWelcome();
							return true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(TAG, "", e);
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Remote debugging of the guide page follows the app's debuggable flag.
			WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setDisplayZoomControls(false);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		settings.setAllowFileAccess(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Web database storage goes to a private app directory named localstorage.
		File dir = this.getDir("localstorage", MODE_PRIVATE);
		String path = dir.getPath();
		Log.d("===", "localstorage path:" + path);
		settings.setDatabasePath(path);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		webview.loadUrl("file:///android_asset/welcome/index.html");
		return webview;
	}



	/**
	 * Leaves the guide. With a global VPN whose status is not 0, VPN authentication runs first and
	 * device authentication follows on success. Otherwise the overlay is removed and either the
	 * stored device authentication result is acted on or, while that authentication is still
	 * running, the form is shown.
	 */
	private void onClickWelcome() {
		isClickWelcome = true;
		if (VPNModule.getInstance().isGlobalVPN() && VPNModule.getInstance().getVPNConnectStatus() != 0) {
			// 已开启全局VPN：先进行VPN认证，再进行设备认证
			final VPNModule vpnModule = VPNModule.getInstance();
			vpnModule.doGlobalVPNAuth();
			vpnModule.setGlobalVPNConnectCallBack(new VPNModule.GlobalVPNConnectCallBack() {
				@Override
				public void onSuccess() {
					// Work after VPN success is needed only when the device is not yet
					// authenticated: run device authentication, or open server setting when no
					// usable index endpoint is stored.
					if (DeviceModule.getInstance().checkDeviceAuthed() != DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED) {//未认证
						// With bind type "2" the login button is pressed automatically once the
						// command connection reports CONNECT.
						if ("2".equals(vpnModule.getVpnBindType()))
							tryLoginAfterVPNConnected = true;
						if (isUseDeviceAuth()) {
							openDeviceAuthThread(mEndpoint, mPort);
						} else {
							CustomLoadDialog.dismissLoadingDialog();
							windowManager.removeViewImmediate(welcomeLayout);
							windowManager = null;
							Intent intent = new Intent(LoginActivity.this, IndexServerSettingActivity.class);
							startActivityForResult(intent, GET_AUTH_TYPE);
						}
					}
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
		} else if (!mDeviceAuthRst.isUseDeviceAuth || mDeviceAuthRst.isDeviceAuthFinish) {
			// Device authentication is unused or already finished. With no current user, the
			// stored result is acted on, passing 1 as the imeiErr value forwarded to server
			// setting.
			windowManager.removeViewImmediate(welcomeLayout);
			windowManager = null;

			if (UserManager.getInstance().getCurrUser() == null) {
				dealDeviceAuthRstLogic(mDeviceAuthRst, 1);
			}
		} else {
			// Authentication is still running: show the form now; DEVICEAUTH_CALLBACK_RESULT
			// arrives later with isClickWelcome set and windowManager already null, so it only
			// calls dealDeviceAuthRstLogic.
			windowManager.removeViewImmediate(welcomeLayout);
			windowManager = null;
			Message msg = innerHander.obtainMessage();
			msg.what = LoginActivity.SHOW_LOGIN_VIEW;
			innerHander.sendMessage(msg);
		}
	}


	/**
	 * 将当前用户设置为显示用户
	 * @param currUser
	 */
	private void setCurrentUser(User currUser) {
		// A non-null user fills the name field, preferring the display login name when it is set
		// and differs from the user name, and always clears the password. null empties both
		// fields. Either way the login and face buttons are refreshed.
		if(currUser != null){
			// 显示用户
			userName.setText(currUser.getUserName());
			if(currUser.getLoginNameForShow() != null&&!currUser.getLoginNameForShow().equals(currUser.getUserName())){
				userName.setText(currUser.getLoginNameForShow());
			}
			userNameEmptyFlag = false;
			userPass.setText("");
		}
		else{
			userName.setText("");
			userPass.setText("");
			userNameEmptyFlag = true;
		}
		setupLoginButton();
		setupScanFaceLoginBtn();
	}

	/**
	 * Records focus and, on gaining it, either handles a locked device or refreshes the avatar
	 * after 500 ms. A locked device marks the form as needed and starts the lock hint only when no
	 * device user is saved.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		windowHasShow = hasFocus;
		if (!hasFocus) {
			return;
		}
		if (DeviceModule.getInstance().isDeviceLocked()) {
			isFristLoginOrNot = true;
			if (DeviceManager.getInstance().getDeviceUserId() == null) {
				Intent intent = new Intent(LoginActivity.this,
						LockHintActivity.class);
				ActivityManager.getInstance().startActivity(intent);
			}
			return;
		} else if (hasFocus) {
			innerHander.postDelayed(new Runnable() {

				@Override
				public void run() {
					changeUserIcon();
				}
			}, 500);
		}
	}

	/**
	 * Runs once when the engine is ready. Switch-account mode shows a progress welcome screen and
	 * starts the login. Otherwise receivers are registered, the guide or ad page decided, and the
	 * device authentication flag picks between auto-login, server setting, device authentication,
	 * a restart hint or the plain form.
	 */
	private void checkDeviceStateAndShowView() {
		if (isSwitchAccountFlag) {
			setContentView(R.layout.welcome_view);
			ImageView imageView = (ImageView) findViewById(com.jrmf360.rplib.R.id.buttons04_search);
			TextView text = (TextView) findViewById(com.jrmf360.rplib.R.id.cap_char_row_four_2);
			TextView canclesetting = (TextView) findViewById(com.jrmf360.rplib.R.id.canclesetting);
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.wait_progressbar);
			imageView.setVisibility(View.VISIBLE);
			text.setVisibility(View.VISIBLE);
			canclesetting.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			String changeUserIconFlag = ConfigManager.getInstance()
					.getGlobalConfig("kk_mobile_icon_user");
			com.lorretec.common.log.Log.error(TAG,
					"switchUserName()----" + switchUserName + " changeUserIconFlag:" + changeUserIconFlag);

			int resId = Res.getInstance().getDrawable("custom_login_logo");
			if(resId!=-1){
				imageView.setImageResource(resId);
			}else if (changeUserIconFlag == null
					|| !changeUserIconFlag.equals("1")) {
				String corpLogoPath = DeviceManager.getInstance()
						.getCorpLogoFilepath();
				if (corpLogoPath != null) {
					Bitmap logo = BitmapFactory.decodeFile(corpLogoPath);
					if (logo != null) {
						imageView.setImageBitmap(logo);
					} else {
						imageView.setImageResource(R.drawable.login_logo);
					}
				}
			}
			// The form is inflated in switch mode too, so a failed switch can still build it
			// through showLoginView.
			contentView = View.inflate(this, R.layout.activity_login, null);

			switchAccountLogin(switchUserName, switchPassWord);
			return;
		}

		// Receivers are registered only outside switch-account mode, which is why onDestroy checks
		// each one for null.
		HintMsg.getInstance().init(this);

		statusReceiver = new ConneAndUserStateBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc");
		registerReceiver(statusReceiver, intentFilter);
		// 事件广播接收器
		statusReceiver2 = new ConneAndUserStateBroadcastReceiver2();

		intentFilter = new IntentFilter();
		intentFilter.addAction("EWeixin.KK.easyMI.userStateChange");
		intentFilter.addAction("EWeixin.KK.easyMI.cmdConnStateChange");
		intentFilter.addAction("EWeixin.KK.easyMI.deviceUnLock");
		intentFilter.addAction("EWeixin.KK.eweixin.corpiconChange");
		intentFilter.addAction("EWeixin.KK.easyMI.bingUserAutomaticLogin");
		intentFilter.addAction("EWeixin.KK.easyMI.refreshConfigFromServerSucc");
		// This receiver and InnerReceiver accept broadcasts only from senders holding the
		// Constants.KK_BC_SECURE permission; statusReceiver has no such restriction.
		registerReceiver(statusReceiver2, intentFilter,
				Constants.KK_BC_SECURE, null);

		IntentFilter filter = new IntentFilter();
		filter.addAction("kk.portal_ui_load_finished");
		receiver = new InnerReceiver();
		registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);

		// authMode comes from the Engine module config and defaults to 0.
		boolean showWelcomeFlag = ClientUpdateModule.getInstance()
				.checkShowWelcome(LoginActivity.this);
		int authMode = Config.getInstance().getMoudle("Engine")
				.getIntItem("authMode", 0);

		loginMode = comparisonLoginMode(ConfigManager.getInstance()
				.getGlobalConfig("kk_config_client_login_mode", "0"));

		isAutoLoginStr = ConfigManager.getInstance().getGlobalConfig(
				"kk_mobile_save_pwd");

		DeviceAuthedFlag authFlag = DeviceModule.getInstance()
				.checkDeviceAuthed();

		// When a guide is due it is deferred until the main UI loads if a device user is saved, or
		// if authMode is 0 and the device is not authenticated; in every other case it is shown
		// now over this screen.
		if (showWelcomeFlag) {
			if (DeviceManager.getInstance().getDeviceUserId() != null) {
				startNewFeatureFlag = true;
			} else if (authMode == 0
					&& authFlag == DeviceAuthedFlag.DEVICE_NOT_AUTHED) {
				startNewFeatureFlag = true;
			} else {
				isShowGuide = true;
				windowManager.addView(welcomeLayout, params);
			}
		} else {
			// 没有新功能引导时，才需要显示广告页
			if (welcomeLayout.getChildCount() > 0) {
				com.lorretec.common.log.Log.debug(TAG, " remove webview ");
				View view = welcomeLayout.getChildAt(0);
				welcomeLayout.removeView(view);
			}

			String mUserId = DeviceManager.getInstance().getDeviceUserId();

			// With no guide, the advertisement page opens here only when no auto-login will
			// follow, that is no saved device user or saving passwords disabled; the auto-login
			// success path decides about the ad itself.
			Advertisement ad = AdvertisementDAO.queryAdInformation();
			if (ad != null && new File(ad.local_path).exists()) {
				if (mUserId == null
						|| (isAutoLoginStr != null && !isAutoLoginStr
						.equals("1"))) {
					Intent intent = new Intent(LoginActivity.this,
							AdvertisementActivity.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
					skipDelay = 1000;// 启动广告，延时显示主界面
				}
			}
		}

		// The form is inflated once here and installed later by setContentView() when needed.
		contentView = View.inflate(this, R.layout.activity_login, null);

		// Authenticated device: the saved device user id may be a numeric id or a user name. A
		// missing user, or auto-login disabled for the mode, shows the form after skipDelay;
		// otherwise the user is logged in offline and the result arrives as
		// AUTO_OFFLINELOGIN_CALLBACK.
		if (authFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED) {// 已认证
			mDeviceAuthRst.isUseDeviceAuth = true;
			String mUserId = DeviceManager.getInstance().getDeviceUserId();
			Log.e(TAG, "DeviceUserID = " + mUserId);
			if (mUserId == null) {
				innerHander.postDelayed(new Runnable() {
					public void run() {
						isFristLoginOrNot = true;
						showLoginView();
					}
				}, skipDelay);
				return;
			}

			// A non-numeric id is looked up as a user name; if neither resolves, -1 is used and
			// getUserByID is expected to find nobody, which leads to the form.
			int userId = -1;
			try {
				userId = Integer.parseInt(mUserId);
			} catch (Exception e) {
				User tmpUser = UserManager.getInstance().getUserByUserName(mUserId);
				if(tmpUser != null){
					userId = tmpUser.getUserId();
				}
			}

			// Keeps the welcome screen while the automatic login runs, because setContentView()
			// installs nothing while the flag is false.
			isFristLoginOrNot = false;
			setContentView();
			User user = UserManager.getInstance().getUserByID(userId);
			Log.e(TAG, "user " + user);
			if (user == null) {
				innerHander.postDelayed(new Runnable() {
					public void run() {
						isFristLoginOrNot = true;
						showLoginView();
					}
				}, skipDelay);
				return;
			} else if(UserManager.getInstance().isAdvCustomLoginMode()){// 单点登录模式下由单点登录配置决定是否自动登录
				boolean flag = UserManager.getInstance().isAdvAutoLogin();
				if (!flag) {
					DeviceManager.getInstance().saveDeviceUserId(null);
					innerHander.postDelayed(new Runnable() {
						public void run() {
							isFristLoginOrNot = true;
							showLoginView();
						}
					}, skipDelay);
					return;
				}
			}
			else{
				// For the other modes a save-password config other than "1" stops auto-login; a
				// null config lets it proceed.
				if (isAutoLoginStr != null && !isAutoLoginStr.equals("1")) {
					innerHander.postDelayed(new Runnable() {
						public void run() {
							isFristLoginOrNot = true;
							showLoginView();
						}
					}, skipDelay);
					return;
				}
			}
			// The user is marked ONLINE_LOGIN although the request goes through loginOffline.
			user.setLoginType(LoginType.ONLINE_LOGIN);
			Log.e(TAG, "user " + user.getUserName() + user.getUserId());
			// An empty display name is replaced by the user name so later screens have something
			// to show.
			if(user.getLoginNameForShow().equals("")){
				user.setLoginNameForShow(user.getUserName());
			}
			UserModule.getInstance().loginOffline(user, new DEngineCallBack() {

				@Override
				public void callBack(int retCode, Object obj) {
					// 自动登录完成
					Message msg = innerHander.obtainMessage();
					msg.what = AUTO_OFFLINELOGIN_CALLBACK;
					msg.arg1 = retCode;
					msg.obj = obj;
					innerHander.sendMessage(msg);
				}
			});

			// The current time in milliseconds serves as the custom id of this auto-login stats
			// record.
			String customId = "" + System.currentTimeMillis();
			ActionStats actionData = new ActionStats(
					user.getUserId(),
					customId,
					ActionStats.SceneType.PORT,
					ActionStats.SceneAction.AUTOLOGIN,
					"",
					"");
			StatsManager.writeActionStats(actionData);
			return;
		} else if (authFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_NOT_AUTHED) {// 新设备
			isFristLoginOrNot = true;// 新设备设置为true
			if (!isUseDeviceAuth()) {
				mDeviceAuthRst.isUseDeviceAuth = false;
				if (!showWelcomeFlag) {
					startActivityForResult(new Intent(LoginActivity.this,
							IndexServerSettingActivity.class),GET_AUTH_TYPE);
				} else if (startNewFeatureFlag) {
					isFristLoginOrNot = true;
					showLoginView();
				}
			} else {
				mDeviceAuthRst.isUseDeviceAuth = true;
				// With the guide showing, this VPN case is left to onClickWelcome, which
				// authenticates the VPN before the device.
				if (VPNModule.getInstance().isGlobalVPN() && VPNModule.getInstance().getVPNConnectStatus() != 0) {
					if (!showWelcomeFlag) {
						startToIndexSettingActivity(false, 1);
					}
				} else {
					openDeviceAuthThread(mEndpoint, mPort);
					if (!isShowGuide) {
						CustomLoadDialog.showLoadDialog(LoginActivity.this,
								getResources().getString(R.string.m01_str_common_load_link_wait),
								false);
					}
				}
			}
		} else if (authFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_DATA_CLEARED) {
			// Cleared or reset device data: a restart hint is opened and the form is installed
			// behind it.
			Intent intent = new Intent(LoginActivity.this,
					RestartHintActivity.class);
			intent.putExtra("hintMsg",
					getResources().getString(R.string.m01_login_login_prompt_device_data_cleared));
			startActivity(intent);
			isFristLoginOrNot = true;
			setContentView();
		} else if (authFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_RESETED) {
			Intent intent = new Intent(LoginActivity.this,
					RestartHintActivity.class);
			intent.putExtra("hintMsg",
					getResources().getString(R.string.m01_login_login_prompt_device_reseted));
			startActivity(intent);
			isFristLoginOrNot = true;
			setContentView();
		} else if (authFlag == DeviceManagerInterface.DeviceAuthedFlag.BAD_DEVICE_ENV) {
			// The rooted-device broadcast is sent in either case; the form is installed only when
			// the root check config is not "1".
			String showFlag = ConfigManager.getInstance().getGlobalConfig(
					"kk_mobile_check_device_root");
			BroadcastSender.getInstance().sendDeviceRootedBC(
					!"1".equals(showFlag));

			if (!"1".equals(showFlag)) {
				isFristLoginOrNot = true;
				setContentView();
			}
		} else {

			// Any other flag value opens the restart hint with its own message.
			Intent intent = new Intent(LoginActivity.this,
					RestartHintActivity.class);
			intent.putExtra("hintMsg",
					getResources().getString(R.string.m01_login_login_prompt_lawlessness));
			startActivity(intent);
			isFristLoginOrNot = true;
			setContentView();
			return;

		}
	}

	/**
	 * Installs the inflated form only when isFristLoginOrNot is true; for the web-based sign-in
	 * modes it also sets up the WebView layout. The int and View overloads used elsewhere are the
	 * Activity ones.
	 */
	private void setContentView() {
		com.lorretec.common.log.Log.error(TAG,
				"setContentView()isFristLoginOrNot >> " + isFristLoginOrNot + " loginMode >> " + loginMode);
		if (isFristLoginOrNot) {
			setContentView(contentView);
			if (loginMode == LoginMode.SND_OAUTH_LOGIN
					|| UserManager.getInstance().isOauthLoginMode()
					|| UserManager.getInstance().isAdvCustomLoginMode()) {
				initOauthLayout();
			}
		}
	}

	/**
	 * Hides the system keyboard for the focused view and the custom keyboard if one exists; any
	 * exception is ignored.
	 */
	private void hideKeyBroad() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View focusView = getCurrentFocus();
			if (focusView != null) {
				imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			if(keyBoardUtil != null){
				keyBoardUtil.hideKeyboard();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Domain mode needs name, password and domain filled; other modes need name and password. For
	 * example, in domain mode with a name and password but an empty domain the button stays
	 * disabled.
	 */
	void setupLoginButton(){
		if(LoginMode.DOMAIN_LOGIN.equals(loginMode)){
			if(userNameEmptyFlag || passwordEmptyFlag || domainEmptyFlag){
				login_btn.setEnabled(false);
				login_btn.setBackgroundResource(R.drawable.common_button_shape_not_enable);
			}else{
				login_btn.setEnabled(true);
				login_btn.setBackgroundResource(R.drawable.common_button);
			}
		}else{
			if(userNameEmptyFlag || passwordEmptyFlag){
				login_btn.setEnabled(false);
				login_btn.setBackgroundResource(R.drawable.common_button_shape_not_enable);
			}else{
				login_btn.setEnabled(true);
				login_btn.setBackgroundResource(R.drawable.common_button);
			}
		}

		handleCleanButtonShow();
	}

	/**
	 * The clear button appears only while the password field has focus and holds text.
	 */
	private void handleCleanButtonShow(){
		boolean hasFocus = userPass.hasFocus();
		if(hasFocus){
			passWordCleanBtn.setVisibility(passwordEmptyFlag ? View.GONE : View.VISIBLE);
		}else{
			passWordCleanBtn.setVisibility(View.GONE);
		}
	}


	/**
	 * 刷脸登录按钮显示处理
	 */
	private void setupScanFaceLoginBtn() {
		// The name is read once when this runs, so the visibility reflects the name at that
		// moment; callers rerun it after each name change. The button shows only for a non-empty
		// name with face login enabled and a locally known user.
		final String name = userName.getText().toString().trim();
		scan_face_login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
					@Override
					public void onResult(boolean allGranted) {
						if (allGranted) {
							Intent intent = new Intent();
							ScanFaceController.getInstance().startActivity(intent, LoginActivity.this, 12);
						}
					}
				});
			}
		});
		User rememerUser = UserManager.getInstance().getUserByLoginName(name);
		boolean isOpen = ScanFaceController.getInstance().isOpenScanFace(name);
		if (!TextUtils.isEmpty(name) && isOpen && rememerUser != null) {
			scan_face_login_btn.setVisibility(View.VISIBLE);
		} else {
			scan_face_login_btn.setVisibility(View.GONE);
		}
	}
	/**
	 * 显示登陆界面
	 */

	private void showLoginView() {

		// Builds or refreshes the form inside contentView: finds the views, applies the login mode
		// layout, prefills the first remembered user and attaches all listeners. It may run many
		// times, so watchers and the layout listener are removed before being re-added, and the
		// password watcher is added once.
		setContentView();

		userHeadIcon = (ImageView) contentView
				.findViewById(com.jrmf360.rplib.R.id.about_div);
		userName = (EditText) contentView.findViewById(com.jrmf360.rplib.R.id.main_container);
		userPass = (EditText) contentView.findViewById(com.jrmf360.rplib.R.id.main_tab_chat);
		controlPasswordShowImageView = (ImageView)contentView.findViewById(com.jrmf360.rplib.R.id.widget_btn_logo);
		passWordCleanBtn = (ImageView)contentView.findViewById(com.jrmf360.rplib.R.id.widget_btn_down);
		domainLayout = (LinearLayout)contentView.findViewById(com.jrmf360.rplib.R.id.content_line);
		userDomain = (EditText) contentView.findViewById(com.jrmf360.rplib.R.id.bmapView);
		domainLine = (ImageView)contentView.findViewById(com.jrmf360.rplib.R.id.public_item_icon);
		login_btn = (Button) contentView.findViewById(com.jrmf360.rplib.R.id.FrameLayout05);
		scan_code_login = (Button) contentView.findViewById(R.id.scan_code_login);
		last_time_login = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.tv_bri_mess);
		nomal_login_layout = (LinearLayout) contentView
				.findViewById(com.jrmf360.rplib.R.id.blank_rl);
		scan_code_login_layout = (LinearLayout) contentView
				.findViewById(R.id.scan_code_layout);
		scan_face_login_btn = (TextView) contentView.findViewById(R.id.scan_face_login);
		loginHint = (TextView)contentView.findViewById(com.jrmf360.rplib.R.id.center_position);
		String hintStr ="";
		// The hint text is chosen by the current language; the hint view is made visible only when
		// the text is non-empty.
		if(LanguageManager.getInstance().getCurrLanguage()== LanguageManager.Language.en){
			hintStr =ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_hint_en");
		}
		else{
			hintStr =ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_hint_zh");
		}
		if(!TextUtils.isEmpty(hintStr)){
			loginHint.setVisibility(View.VISIBLE);
			loginHint.setText(hintStr);
		}

		// 初始化头像
		changeIcon();

		// The mode is re-read here, so callers need not set loginMode beforehand.
		loginMode = comparisonLoginMode(ConfigManager.getInstance()
				.getGlobalConfig("kk_config_client_login_mode", "0"));

		if(loginMode != null && loginMode.equals(LoginMode.DOMAIN_LOGIN)){
			domainLayout.setVisibility(View.VISIBLE);
			domainLine.setVisibility(View.VISIBLE);
		}

		String domain = DeviceManager.getInstance().getUserDomain();
		if(domain!=null&&!domain.equals("")){
			userDomain.setText(domain);
			domainEmptyFlag = false;
		}

		Log.e(TAG, "loginMode = " + loginMode);
		// Scan-code mode hides the name and password form and the login button, and sets isRmPass
		// so later logins ask the engine to save the password.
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
		scan_code_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
					@Override
					public void onResult(boolean loginFlag) {
						if(loginFlag){
							Intent intent = new Intent(LoginActivity.this, CaptureActivity.class);
							intent.putExtra("scan_code_login", true);
							intent.putExtra("fromPlugin", false);
							intent.putExtra("title", getResources().getString(R.string.m01_str_system_scan_device_title));
							startActivityForResult(intent, SCAN_CODE_REQUEST);
						}
					}
				});
			}
		});

		// Logs in as the first remembered user with the stored password, online or offline by
		// connection state. With no remembered users it shows the scan tip with the not-bound
		// text.
		last_time_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				User onlinelast_user;
				User[] onlinelast_userRespon = UserModule.getInstance().getRememberNameUsers();
				Log.e(TAG,"rememberNameUsers.length = "+onlinelast_userRespon.length);
				if(onlinelast_userRespon.length>0){
					onlinelast_user = onlinelast_userRespon[0];
					Log.e(TAG,"onlinelast_user.getLoginNameForShow() = "+onlinelast_user.getLoginNameForShow() + "last_userName = "+onlinelast_user.getUserName());
					WaittingDialog.initWaittingDialog(LoginActivity.this,
							getResources().getString(R.string.m01_l_setting_index_server_authing));
					connState = CommunicatorManager.getInstance().getCmdConnectState();
					if (connState == CommunicatorManagerInterface.ConnState.CONNECT) {
						onLineLogin(onlinelast_user.getUserName(), onlinelast_user.getPassWord());

					} else {
						offLineLogin(true, onlinelast_user.getUserName(), onlinelast_user.getPassWord());
					}
				}
				else{
					popScanCodeTipsWindow(getResources().getString(R.string.m01_str_not_bind_user));
				}
			}
		});

		//弹出用户选择可选列表
		users = UserModule.getInstance().getRememberNameUsers();
		// The prefill uses the user name, not the display name used by setCurrentUser.
		if(users.length>0){
			userName.setText(users[0].getUserName());
			userNameEmptyFlag = userName.getText().toString().equals("") ? true : false;
		}
		initPopupSelectUser(users);
		ImageView userSelect = (ImageView) contentView
				.findViewById(R.id.user_select);
		LinearLayout userLayout = (LinearLayout) contentView
				.findViewById(R.id.user_layout);
		userSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		Log.e(TAG,"isFristLoginOrNot:"+isFristLoginOrNot);
		// 判断是否显示安全键盘
		if(isFristLoginOrNot && ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard",false)){
			Log.e(TAG,"isFristLoginOrNot:"+isFristLoginOrNot+" keyBoardUtil:"+keyBoardUtil);
			Log.e(TAG,"安全键盘 "+ ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard",false));
			// Created only once, when the form is due and the custom keyboard config is on; the
			// password touch and name editor listeners are attached with it.
			if (keyBoardUtil == null) {
				keyBoardUtil = new KeyboardUtil(this, LoginActivity.this);
				setEditTextTouchEvent(userPass);
				setEditorActionListener(userName);
				keyBoardUtil.setKeyboardRandom(ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_keyboard_random",false));
			}
		}


		// 初始化页面组件
		if (userNameWatcher != null) {
			userName.removeTextChangedListener(userNameWatcher);
		}
		// Every change of the name updates its empty flag, the login button and the face login
		// button.
		userNameWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				userNameEmptyFlag = s.toString().equals("") ? true : false;
				setupLoginButton();
				setupScanFaceLoginBtn();
			}
		};
		userName.addTextChangedListener(userNameWatcher);

		userPass.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
				public void onFocusChange(View view, boolean b) {
				handleCleanButtonShow();
				}
		});
		//password
		if (null == textWatcher) {
			// Without the custom keyboard mPwdString simply mirrors the field.
			textWatcher = new TextWatcher(){
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					//判断键盘是否被开启
					if(keyBoardUtil == null){
						mPwdString = s.toString();
					}else{
						// Custom keyboard masking. A shorter field trims mPwdString to the new
						// length; a longer one appends the last character. For example, with "ab"
						// stored and the field reading "**c", mPwdString becomes "abc" and the
						// field is rewritten to "***".
						String strNew = userPass.getText().toString();
						if(processPasswardFlag){
							processPasswardFlag = false;
							return;
						}
						if (strNew.length() == 0 || strNew.equals("")) {
							mPwdString = "";
							return;
						}
						// Any edit is taken as happening at the end of the text: the length
						// comparison decides between trimming and appending.
						char[] chars = strNew.toCharArray();
						if (chars.length < mPwdString.length()) {
							mPwdString = mPwdString.substring(0, chars.length);
						} else {
							mPwdString += chars[strNew.length() - 1];
						}
						int tmp = 0;
						String newStr = "";
						while (tmp < strNew.length()) {
							newStr += "*";
							tmp++;
						}
						// Sets the skip flag before writing the asterisks, so the change event
						// caused by that write is ignored.
						if (!mPwdString.equals("")) {
							processPasswardFlag = true;
							userPass.setText(newStr);
							userPass.setSelection(newStr.length());
						}
					}
				}
				@Override
				public void afterTextChanged(Editable s) {
					// Also runs after the asterisk rewrite; the length is unchanged, so the empty
					// flag stays correct.
					passwordEmptyFlag = s.toString().equals("") ? true : false;
					setupLoginButton();
				}

			};
			userPass.addTextChangedListener(textWatcher);
		}

		userName.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 失去焦点时
				if (!hasFocus) {
					changeUserIcon();
				}
			}
		});

		if (userDomainWatcher != null) {
			userDomain.removeTextChangedListener(userDomainWatcher);
		}
		userDomainWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				domainEmptyFlag = s.toString().equals("") ? true : false;
				userDomainTV = userDomain.getText().toString();
				setupLoginButton();
			}
		};
		userDomain.addTextChangedListener(userDomainWatcher);

		// 点击登录
		login_btn = (Button) contentView.findViewById(com.jrmf360.rplib.R.id.FrameLayout05);

		// Checks run in order: emulator check if configured, device authenticated, name and
		// password present, domain rules in domain mode, a saved domain for the "YH" style, no
		// login already running, then VPN. Each failed check shows a tip, hides the keyboard and
		// returns.
		login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Refuses to log in on an emulator only when kk_config_mobile_emulator_check is
				// on.
				boolean b = ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_emulator_check",false);
				if(b && DeviceUtil.checkDeviceIsSimulator(mContext)){
					com.lorretec.common.log.Log.error(TAG, "当前设备是模拟器！");
					Toast.makeText(mContext, R.string.str_device_copyright_fail, Toast.LENGTH_LONG).show();
					return;
				}

				// 判断本地是否已经认证
				DeviceAuthedFlag authFlag = DeviceManager.getInstance()
						.isDeviceAuthed();
				// Checks the device flag again on each press, since server setting or
				// authentication may have changed it since the form was built.
				if (authFlag != DeviceAuthedFlag.DEVICE_AUTHED) {
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(getResources()
							.getString(R.string.m01_login_login_prompt_not_auth));
					centerWindowTips.show();
					hideKeyBroad();
					return;
				}

				final String loginName = userName.getText().toString().trim();
				// The password comes from mPwdString, because with the custom keyboard the field
				// holds only asterisks.
				final String passWord = mPwdString;
				if (TextUtils.isEmpty(loginName)
						|| TextUtils.isEmpty(passWord)) {
					CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
					centerWindowTips.setContentStr(getResources().getString(R.string.m01_login_login_prompt_name_pwd_null));
					centerWindowTips.show();
					hideKeyBroad();
					return;
				}

				// loginMode is not null here: showLoginView assigned it before this listener could
				// run.
				if(loginMode.equals(LoginMode.DOMAIN_LOGIN)){
					userDomainTV = userDomain.getText().toString().trim();
					if(userDomainTV == null ||userDomainTV .equals("")){
						CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
						centerWindowTips.setContentStr(getResources()
								.getString(R.string.m01_str_login_userdomain_num));
						centerWindowTips.show();
						hideKeyBroad();
						return;
					}
					// In domain mode the domain is entered separately, so an '@' in either field
					// is rejected; a valid domain is saved for later logins.
					if(loginName.contains("@")||userDomainTV.contains("@")){
						CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
						centerWindowTips.setContentStr(getResources()
								.getString(R.string.m01_str_login_userdomain_error));
						centerWindowTips.show();
						hideKeyBroad();
						return;
					}
					DeviceManager.getInstance().saveUserDomain(userDomainTV);
				}
				String domain = DeviceManager.getInstance().getUserDomain();
				// With the "YH" style a login needs a saved domain, which only a null value from
				// getUserDomain fails.
				if( "YH".equals(auth_domains_style)){
					if(domain == null ){
						CenterWindowTips centerWindowTips = new CenterWindowTips(LoginActivity.this);
						centerWindowTips.setContentStr(getResources()
								.getString(R.string.m01_str_login_userdomain_isempty));
						centerWindowTips.show();
						hideKeyBroad();
						return;
					}
				}

				// Checked after validation, so a second press during a login still shows
				// validation tips but starts no second request.
				if(doingLogin){
					return;
				}

				/** VPN模式下，登录前需先进行VPN登录 */
				if (VPNModule.getInstance().isGlobalVPN() && VPNModule.getInstance().getVPNConnectStatus() != 0) {
					// With an active global VPN the press only authenticates the VPN; on success
					// tryLoginAfterVPNConnected makes the CONNECT broadcast press the button
					// again, and the wait dialog closes by itself after 20 seconds.
					doingGlobalVPNAuth = true;
					VPNModule.getInstance().setGlobalVPNConnectCallBack(new VPNModule.GlobalVPNConnectCallBack() {
						@Override
						public void onSuccess() {
							doingGlobalVPNAuth = false;
							/**VPN认证成功后，自动登陆*/
							tryLoginAfterVPNConnected = true;
							WaittingDialog.initWaittingDialog(context, "");
							innerHander.postDelayed(new Runnable() {
								@Override
								public void run() {
									WaittingDialog.endWaittingDialog();
								}
							}, 20 * 1000);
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

					// Bind type "2" authenticates the VPN with the form's name and password; other
					// types run the VPN login alone.
					if ("2".equals(VPNModule.getInstance().getVpnBindType())) {
						VPNModule.getInstance().doGlobalVPNAuth(userName.getText().toString() ,mPwdString);
					} else {
						//手动只登录VPN
						VPNModule.getInstance().doGlobalVPNAuth();
					}

					return;
				}

				// Set before the request and cleared in both login callbacks.
				doingLogin = true;
				// 检查长连接是否已经连接
				connState = CommunicatorManager.getInstance().getCmdConnectState();
				if (connState == CommunicatorManagerInterface.ConnState.CONNECT) {
					onLineLogin(userName.getText().toString().trim(), mPwdString);
				} else {
					offLineLogin(true, userName.getText().toString().trim(), mPwdString);
				}
				hideKeyBroad();
			}
		});

		// The show-password toggle is hidden with the custom keyboard, because the field then
		// holds asterisks only.
		boolean flag = ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard",false);
		controlPasswordShowImageView.setVisibility(flag ? View.GONE : View.VISIBLE);

		controlPasswordShowImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles between plain and masked display and keeps the cursor at the end of the
				// text.
				showPassWord = !showPassWord;
				controlPasswordShowImageView.setBackgroundResource(showPassWord?R.drawable.m_user_password_show:R.drawable.m_user_password_hide);
				userPass.setTransformationMethod( showPassWord?HideReturnsTransformationMethod.getInstance():PasswordTransformationMethod.getInstance());
				userPass.setSelection(userPass.getText().length());
			}
		});
		passWordCleanBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					userPass.setText("");
					passWordCleanBtn.setVisibility(View.GONE);
					}
				});

		setupLoginButton();
		setupScanFaceLoginBtn();

		// Watches layout changes to detect the soft keyboard and scroll the form so the button
		// stays in view.
		final ScrollView sView = (ScrollView) contentView.findViewById(com.jrmf360.rplib.R.id.cell_left_border);
		final View root = contentView.findViewById(com.jrmf360.rplib.R.id.wait_layout);
		if (globalLayoutListener != null) {
			root.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		}
		globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The height difference between the root view and this layout grows when the
				// keyboard takes space; up to the content area's top offset it counts as no
				// keyboard. For example, a 1920 px root with a 1100 px layout gives 820, which
				// exceeds a 72 px top and scrolls the form.
				final int startHeight = sView.getMeasuredHeight();
				int heightDiff = root.getRootView().getMeasuredHeight() - root.getMeasuredHeight();
				Rect r = new Rect();
				Window window = getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(r);
				View statusBarView = window.findViewById(Window.ID_ANDROID_CONTENT);
				int contentViewTop = statusBarView.getTop();
				if (heightDiff <= contentViewTop) {
					sView.scrollTo(0,0);
				} else {
					// While the keyboard is up the login button is reset to 48 dp high with 32 dp
					// side margins, then SCROLL_BOTTOM is posted with the scroll view's measured
					// height as the offset.
					LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 48));
					btnLp.setMargins(AndroidUtil.dip2px(context, 32), 0, AndroidUtil.dip2px(context, 32), 0);
					login_btn.setLayoutParams(btnLp);

					// 软键盘弹出时将页面滚动到底部
					Message msg = innerHander.obtainMessage();
					msg.what = SCROLL_BOTTOM;
					msg.arg1=startHeight;
					msg.obj = sView;
					innerHander.sendMessage(msg);
				}
			}
		};
		root.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		//点击布局时隐藏输入法
		sView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the form hides the system keyboard; returning true consumes the event,
				// so the scroll view's own touch handling does not run.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(userPass.getWindowToken(),0);
				return true;
			}
		});



		//游客登录
		TextView visitor = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.tab_image);
		// The guest entry is visible only when both the guest account and the guest page are
		// configured.
		final String touristName = ConfigManager.getInstance().getGlobalConfig("kk_config_guest_account");
		String hrefUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_guest_h5_page");
		if(TextUtils.isEmpty(hrefUrl) || TextUtils.isEmpty(touristName)){
			visitor.setVisibility(View.GONE);
		}else{
			visitor.setVisibility(View.VISIBLE);
		}
		visitor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onVisitorLogin(touristName);
			}
		});

		img_fixIndexServerAddress = (ImageView) contentView.findViewById(R.id.select_server_index);


		isFixIndexServerAddress = Config.getInstance().getMoudle("Engine").getBooleanItem("fixIndexServiceAddress", false);
		isFixIndexServerAddress = true;
		if (isFixIndexServerAddress == false) {
			img_fixIndexServerAddress.setVisibility(View.GONE);
		} else {
			try {
				img_fixIndexServerAddress.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Without usable device authentication the button opens server
								// setting; otherwise it reruns device authentication with the
								// stored endpoint and port.
								if (!isUseDeviceAuth()) {
									Intent intent = new Intent(LoginActivity.this, IndexServerSettingActivity.class);
									startActivity(intent);
								}else {
									openDeviceAuthThread(mEndpoint, mPort);
								}
							}
						});


			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		// settintAuthorization finds mSetting_more, which settingFontStyle requires, so the two
		// must run in this order.
		settintAuthorization();

		settingFontStyle();
	}

	/**
	 * 初始化oauth登录相关界面及监听器
	 * */
	private void initOauthLayout() {
		// Runs only while the form is installed, because the views are looked up in the activity's
		// current content. It reloads the client credentials, clears any earlier token and sets up
		// the WebView client, user agent and first page.
		if(!isFristLoginOrNot){
			return;
		}
		CLIENT_ID = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_client_id");
		CLIENT_SECRET = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_client_secret");

		oauthInfo = null;
		oauth_login_layout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.ad_containor);
		webView = (WebView) findViewById(R.id.webView);
		progress = (LoadingProgressBar) findViewById(com.jrmf360.rplib.R.id.job_name);
		errorPage = (RelativeLayout) findViewById(com.jrmf360.rplib.R.id.search_key);
		netErrorPage = (RelativeLayout) findViewById(com.jrmf360.rplib.R.id.tv_one);
		oauthLoadingPage = (RelativeLayout) findViewById(com.jrmf360.rplib.R.id.submenu2);
		errorHint = (TextView) findViewById(com.jrmf360.rplib.R.id.net_work_notify);
		oauth_setting = (TextView) findViewById(R.id.setting);
		errorIcon = (ImageView) findViewById(com.jrmf360.rplib.R.id.display_no_chat_search_log);
		refreshButton = (TextView) findViewById(com.jrmf360.rplib.R.id.todo_read_num);
		retry = (Button) findViewById(com.jrmf360.rplib.R.id.btn_cancel);
		ball = (LoadingCircle) findViewById(com.jrmf360.rplib.R.id.menu_line2);

		// The bridge is created once, so the script interface is not registered twice on the same
		// WebView.
		if(webViewBridge == null){
			webViewBridge = new LiteJs2JavaBridge(context,webView);
			webView.addJavascriptInterface(webViewBridge, "__js2java_proxy__lite");
		}

		hideOauthStatePage();
		oauth_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				moreSettingView = new MoreSettingPopuView(LoginActivity.this);
				if( "YH".equals(auth_domains_style)){
					moreSettingView.setType(2);
				}else
					moreSettingView.setType(1);
				moreSettingView.setOnSureListenner(new MoreSettingPopuView.OnButtonListenter() {
					@Override
					public void onserverSureClick() {
						Intent intent = new Intent(LoginActivity.this, IndexServerSettingActivity.class);
						startActivity(intent);
					}

					@Override
					public void oncancelClick() {

					}

					@Override
					public void onfieldSureClick() {
						Intent intent = new Intent(LoginActivity.this, UserDomainSettingActivity.class);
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

		// oauth登录界面显示
		oauth_login_layout.setVisibility(View.VISIBLE);

		// Settings for the sign-in page: scripts, DOM storage and database on, zoom allowed
		// without on-screen controls.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setAllowFileAccess(true);
		settings.setPluginState(WebSettings.PluginState.ON);// flash支持
		settings.setDomStorageEnabled(true);// 支持DOM storage
		settings.setDatabaseEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// From API 21 third-party cookies are accepted and mixed content runs in compatibility
		// mode.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// No saved passwords and no cache, so each visit fetches the sign-in page fresh.
		settings.setSavePassword(false);
		settings.setAppCacheEnabled(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Intercepts navigation to finish sign-in. The plain OAuth mode catches the redirect URL
		// and exchanges the code for tokens; the configured OAuth and custom single sign-on modes
		// catch the kklogin URL and read the token from its query.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(TAG, "-shouldOverrideUrlLoading--startwith-" + url);

				// Without network the net error page is shown, but the URL is still handled below.
				if (!NetworkUtil.CheckNetWork(LoginActivity.this)) {
					showOauthNetErrorPage();
				}
				// 设置webView对象拦截
				if (loginMode == LoginMode.SND_OAUTH_LOGIN) {
					if (url.startsWith(REDIRECT_URL + "?")) {
						Log.i(TAG, "-shouldOverrideUrlLoading--" + url);
						String sCode = REDIRECT_URL + "?" + "code=";
						String code = url.replace(sCode, "");
						if (code == null || code.equals("")) {
							showOauthErrorPage();
							return false;
						}
						String access_token_url = ConfigManager.getInstance()
								.getGlobalConfig("kk_config_oauth_token_url", "");
						if (access_token_url == null || access_token_url.equals("")) {
							showOauthErrorPage();
							return false;
						}
						showOauthLoadingPage();

						String getUri = String.format(GET_ACCESS_TOKEN_URL_SUFFIX,
								CLIENT_ID, CLIENT_SECRET, REDIRECT_URL, code);
						// The token exchange runs synchronously inside this callback; null means
						// it failed and the error page is shown.
						OauthInfo info = UserModule.getInstance().getOauthAcessToken2(access_token_url, getUri);
						if(info == null){
							showOauthErrorPage();
							return false;
						}

						// The flag is set and the token kept before the login, so retryOauth can
						// reuse the token if the login fails.
						PortalInitor.getInstance().setOauthFirstLogin(true);
						oauthInfo = info;

						//保存cookies
						String auth_url = ConfigManager.getInstance()
								.getGlobalConfig("kk_config_oauth_auth_url", "");
						String cookies = CookieManager.getInstance().getCookie(auth_url);
						UserModule.getInstance().saveOauthCookies(LoginActivity.this,cookies);

						// 检查长连接是否已经连接
						connState = CommunicatorManager.getInstance().getCmdConnectState();
						// The login password is built from the engine cookie and the three token
						// values, and the same string is passed as the login name.
						String pwd = UserModule.getInstance().generateOauthPassWord(
								UserManager.getInstance().getAwsCookie(), info.accessToken,
								info.refreshToken, info.expireTime);
						showOauthLoadingPage();
						onLineLogin(pwd, pwd);
						// Returning false lets the WebView handle the redirect URL itself; every
						// other URL is loaded explicitly and true is returned.
						return false;
					} else {
						view.loadUrl(url);
					}

					return true;
				}
				else{
					// The configured OAuth mode logs in as "1" with the text between the first and
					// second '=' of the query; for "token=abc" that is "abc". The custom mode
					// reads the loginName and loginToken parameters.
					if (url.startsWith("http://kklogin")) {
						String loginToken = "";
						try {
							URI uri = URI.create(url);
							String query = uri.getQuery().toString();
							if(UserManager.getInstance().isOauthLoginMode()){

								// A URL without a query makes getQuery return null, and the
								// resulting exception leads to the error page.
								loginToken = query.split("=")[1];
								showOauthLoadingPage();
								onLineLogin("1", loginToken);
								return true;
							}else if(UserManager.getInstance().isAdvCustomLoginMode()){

								String loginName ="";

								Map<String,String> map = UrlContentParser.getUrlQueryParams(url);
								loginName = map.get("loginName");
								if(loginName ==null){
									loginName ="";
								}
								loginToken = map.get("loginToken");
								showOauthLoadingPage();
								onLineLogin(loginName, loginToken);
								return true;
							}
						} catch (Exception e) {
							com.lorretec.common.log.Log.error(TAG, "", e);
							showOauthErrorPage();
						}

						// Reached for a kklogin URL in neither mode, or after an exception.
						return false;
					} else {
						view.loadUrl(url);
					}
					return true;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if(!progress.isShow()){
					progress.showProgress();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				com.lorretec.common.log.Log.info(TAG, "onPageFinished " +url);
				super.onPageFinished(view, url);
				if(progress.isShow()){
					progress.hideProgress();
				}

				if(webViewBridge != null){
					webViewBridge.injectJsCore();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if(progress.isShow()){
					progress.hideProgress();
				}
				// Errors for the redirect URL are ignored, since its custom scheme is expected not
				// to load.
				if(!failingUrl.startsWith(REDIRECT_URL)){
					showOauthErrorPage();
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error) {
				// Any certificate error cancels the load, so the page stops instead of continuing.
				handler.cancel(); // 证书校验失败时不继续加载
			}

		});

		// The user agent gets " kkPlus/<version code> <suffix>" appended, with "ekp-i-android-kk5"
		// as the suffix when the config is empty.
		String userAgent = settings.getUserAgentString();
		String ekpSuffix = ConfigManager.getInstance().getGlobalConfig("kk_config_webview_ua_android");
		Log.e(TAG, "ekpSuffix:"+ekpSuffix);

		if(ekpSuffix==null|| ekpSuffix.trim().equals("")){
			ekpSuffix = "ekp-i-android-kk5";
		}
		final String UA_KEY = "kkPlus";

		String newUserAgent = userAgent + " " + UA_KEY + "/"
				+ ClientUpdateModule.getInstance().getCurrentVersion().code + " "
				+ ekpSuffix;
		Log.e(TAG, "UserAgent:" + newUserAgent);
		settings.setUserAgentString(newUserAgent);

		// The first page is loaded only when no device user is saved; with a saved user this
		// method only prepares the WebView.
		String mUserId = DeviceManager.getInstance().getDeviceUserId();
		if(mUserId == null || "".equals(mUserId)){
			// 检查网络连接
			if (!NetworkUtil.CheckNetWork(this)) {
				showOauthNetErrorPage();
				return;
			}
			if(loginMode == LoginMode.SND_OAUTH_LOGIN){
				String auth_url = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url", "");
				if (auth_url.equals("")) {
					com.lorretec.common.log.Log.error(TAG, "没有配置oauth_index_url");
					return;
				}
				// Existing cookies for the authorize URL are wiped so the sign-in page starts
				// without an earlier session.
				String cookies = CookieManager.getInstance().getCookie(auth_url);
				if(!TextUtils.isEmpty(cookies)){
					CookieManager.getInstance().removeAllCookie();
					CookieSyncManager.getInstance().sync();
				}
				// With the configured authorize URL, the suffix fills client_id and redirect_uri
				// in that order.
				String auth_uri = String.format(auth_url + AUTHORIZE_URL_SUFFIX, CLIENT_ID, REDIRECT_URL);
				webView.loadUrl(auth_uri);
			}else if(UserManager.getInstance().isOauthLoginMode()){
				OauthConfig config = UserManager.getInstance().getOauthConfig();
				if(config != null){
					webView.loadUrl(config.oauthLoginUrl);
				}

			}else if(UserManager.getInstance().isAdvCustomLoginMode()){
				AdvCustomConfig config = UserManager.getInstance().getAdvCustomConfig();
				if(config != null){

					String loginUrl = config.loginUrl;
					if(!TextUtils.isEmpty(loginUrl)){
						String deviceId = "device_id="+DeviceManager.getInstance().getDeviceID();
						// The custom single sign-on page receives the device id as a device_id
						// query parameter.
						loginUrl = Was.appendQueryString(loginUrl, deviceId);

						webView.loadUrl(loginUrl);
					}
				}

			}

		}
	}

	/**
	 * oauth重试
	 * */
	void retryOauth() {

		// Without a token the sign-in page is reloaded. With a token and a connected command
		// connection the login is retried with a freshly built password. With a token but no
		// connection nothing happens.
		if(oauthInfo == null){
			reload();
			return;
		}

		if(oauthInfo != null
				&& connState == CommunicatorManagerInterface.ConnState.CONNECT){
			showOauthLoadingPage();
			String pwd = UserModule.getInstance().generateOauthPassWord(
					UserManager.getInstance().getAwsCookie(), oauthInfo.accessToken,
					oauthInfo.refreshToken, oauthInfo.expireTime);
			onLineLogin(pwd, pwd);
		}
	}

	/**
	 * 单点登录页面刷新
	 * */
	void reload() {
		// Reloads the sign-in page like initOauthLayout, except that the plain OAuth mode always
		// wipes cookies first. Without network only the net error page is shown.
		if (!NetworkUtil.CheckNetWork(this)) {
			showOauthNetErrorPage();
			return;
		}
		hideOauthStatePage();
		if (webView != null) {
			if(loginMode == LoginMode.SND_OAUTH_LOGIN){

				CookieManager.getInstance().removeAllCookie();
				CookieSyncManager.getInstance().sync();
				String auth_url = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url", "");
				String auth_uri = String.format(auth_url + AUTHORIZE_URL_SUFFIX, CLIENT_ID, REDIRECT_URL);

				webView.loadUrl(auth_uri);
			}else if(UserManager.getInstance().isOauthLoginMode()){
				OauthConfig config = UserManager.getInstance().getOauthConfig();
				if(config != null){
					webView.loadUrl(config.oauthLoginUrl);
				}

			}else if(UserManager.getInstance().isAdvCustomLoginMode()){
				AdvCustomConfig config = UserManager.getInstance().getAdvCustomConfig();
				if(config != null){
					String loginUrl = config.loginUrl;
					if(!TextUtils.isEmpty(loginUrl)){
						String deviceId = "device_id="+DeviceManager.getInstance().getDeviceID();
						loginUrl = Was.appendQueryString(loginUrl, deviceId);
						webView.loadUrl(loginUrl);
					}
				}

			}

		}
	}

	/**
	 * oauth认证中状态页面显示
	 * */
	void showOauthLoadingPage(){
		// The four state helpers below each show at most one of the loading, error and net error
		// pages, and start or stop the loading animation.
		errorPage.setVisibility(View.GONE);
		netErrorPage.setVisibility(View.GONE);
		oauthLoadingPage.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		ball.startRolling();
	}

	/**
	 * oauth认证错误状态页面显示
	 * */
	void showOauthErrorPage(){
		// The refresh button is hidden here; the error page's retry button calls retryOauth.
		errorPage.setVisibility(View.VISIBLE);
		netErrorPage.setVisibility(View.GONE);
		oauthLoadingPage.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);
		ball.endRolling();
	}

	/**
	 * 网络错误状态页面显示
	 * */
	void showOauthNetErrorPage(){
		// The refresh button shows only with this page and with the hidden state, and it calls
		// reload.
		errorPage.setVisibility(View.GONE);
		netErrorPage.setVisibility(View.VISIBLE);
		oauthLoadingPage.setVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);
		ball.endRolling();
	}

	/**
	 * 隐藏登录界面中的状态提示页面
	 * */
	void hideOauthStatePage(){
		// clearView blanks the WebView before the next page loads.
		webView.clearView();
		errorPage.setVisibility(View.GONE);
		netErrorPage.setVisibility(View.GONE);
		oauthLoadingPage.setVisibility(View.GONE);
		refreshButton.setVisibility(View.VISIBLE);
		ball.endRolling();
	}

	/**
	 * 登录字体设置
	 *
	 */
	private void settingFontStyle() {
		// Returns when any sized view is still missing, which happens before showLoginView and
		// settintAuthorization have run. Font style 0, 1 and 2 map to 17, 19 and 23 dip; other
		// values leave the sizes unchanged.
		if(userName == null || userPass == null || login_btn == null || mSetting_more == null
				|| scan_code_login == null || last_time_login == null || userDomain == null) {
			return;
		}
		int fontSype = SettingModule.getInstance().getFontStyle();
		switch (fontSype) {
			case 0:
				userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
				userPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
				userDomain.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
				login_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
				mSetting_more.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
				scan_code_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
				last_time_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
				break;
			case 1:
				userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
				userPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
				userDomain.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
				login_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
				mSetting_more.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
				scan_code_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
				last_time_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
				break;
			case 2:
				userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
				userPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
				userDomain.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
				login_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
				mSetting_more.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
				scan_code_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
				last_time_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
				break;
		}
	}

	/**
	 * 初始化更多设置按钮
	 */
	private void settintAuthorization() {
		// Finds the more-settings button and attaches its popup. It also reads the domains style
		// used by the popups and the login button, and hides the server index image on every call.
		Log.e("TAG","settintAuthorization");
		mSetting_more = (TextView) contentView
				.findViewById(R.id.setting_server_more_info);
		img_fixIndexServerAddress = (ImageView) contentView.findViewById(R.id.select_server_index);
		auth_domains_style= ConfigManager.getInstance().getGlobalConfig("kk_config_user_auth_domains_style");
		// This hides the server image every time, so the click listener showLoginView attaches to
		// it has no visible target.
		img_fixIndexServerAddress.setVisibility(View.GONE);
		mSetting_more.setVisibility(View.VISIBLE);
		mSetting_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				moreSettingView = new MoreSettingPopuView(LoginActivity.this);

				if( "YH".equals(auth_domains_style)){
					moreSettingView.setType(2);
				}else
					moreSettingView.setType(1);

				moreSettingView.setOnSureListenner(new MoreSettingPopuView.OnButtonListenter() {
					@Override
					public void onserverSureClick() {
						Intent intent = new Intent(LoginActivity.this, IndexServerSettingActivity.class);
						startActivity(intent);
					}

					@Override
					public void onfieldSureClick() {
						Intent intent = new Intent(LoginActivity.this, UserDomainSettingActivity.class);
						startActivity(intent);
					}

					@Override
					public void onFindPassWordClick() {
						gotoFindPwdUrl(null);
					}

					@Override
					public void onbindUser() {
						// 点击绑定 跳转到配置项的绑定设备处理
						onClickBindBtnLogic();
					}

					@Override
					public void oncancelClick() {

					}
				});
				moreSettingView.show(getWindow().getDecorView());
			}
		});
	}
	/**
	 * The inherited needCheckHijack is set before super.onPause.
	 */
	@Override
	protected void onPause() {
		needCheckHijack = true;
		super.onPause();
		// Clearing the field also empties mPwdString through the password watcher. It is skipped
		// while global VPN authentication is pending, so the typed password is kept for the login
		// that follows.
		if (userPass != null && !doingGlobalVPNAuth) {
			userPass.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "LoginActivity.onDestroy()");
		// Unregisters only the receivers that were registered; in switch-account mode all three
		// are null.
		if (statusReceiver != null)
			unregisterReceiver(statusReceiver);
		if (statusReceiver2 != null)
			unregisterReceiver(statusReceiver2);
		if (receiver != null) {
			unregisterReceiver(receiver);
		}

		if (globalLayoutListener != null) {
			View root = contentView.findViewById(com.jrmf360.rplib.R.id.wait_layout);
			root.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
			globalLayoutListener = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds the remembered-user popup: one row per user, and tapping either the text or the row
	 * picks that user and refreshes the avatar. Width is the screen minus 64 dp of margins and
	 * height a fixed 200 px.
	 */
	private void initPopupSelectUser(User[] users){

		LinearLayout contentLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layparms = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(layparms);

		contentLayout.setOrientation(LinearLayout.VERTICAL);

		ScrollView sv = new ScrollView(this);
		sv.setLayoutParams(layparms);
		for (int i =0;i<users.length;i++) {
			View cell = LayoutInflater.from(this).inflate(R.layout.select_username,null);
			final TextView item_tv = (TextView) cell.findViewById(com.jrmf360.rplib.R.id.split_time);
			LinearLayout item_lay = (LinearLayout) cell.findViewById(com.jrmf360.rplib.R.id.btn_action_2);

			// An empty display name falls back to the user name.
			String showName = users[i].getLoginNameForShow();
			if(showName.equals("")){
				showName = users[i].getUserName();
			}
			item_tv.setText(showName);
			final User user = users[i];
			item_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectUsername.dismiss();
					setCurrentUser(user);
					changeUserIcon();
				}
			});
			item_lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectUsername.dismiss();
					setCurrentUser(user);
					changeUserIcon();
				}
			});
			contentLayout.addView(cell);
		}
		sv.addView(contentLayout);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// 32 dp is taken off each side, matching the login button margins.
		int w = metrics.widthPixels - (2 * (AndroidUtil.dip2px(context, 32)));
		selectUsername = new PopupWindow(sv, w, 200, true);
		Drawable dw = this.getResources().getDrawable(R.drawable.corner);
		selectUsername.setBackgroundDrawable(dw);
	}
	/**
	 * 初始化用户图标
	 */
	private void changeIcon() {
		// Avatar priority: a skin custom_login_logo drawable, then the user's own picture when
		// kk_mobile_icon_user is "1", then the company logo file, then the default logo when that
		// file will not decode. With no logo path the image is left as it is. Exceptions are
		// ignored.
		if (userHeadIcon == null) {
			com.lorretec.common.log.Log.error(TAG, "changeIcon icon view is null");
			return;
		}

		try {
			int resId = Res.getInstance().getDrawable("custom_login_logo");
			if(resId!=-1){
				userHeadIcon.setImageResource(resId);
			}else {
				String changeUserIconFlag = ConfigManager.getInstance().getGlobalConfig("kk_mobile_icon_user");
				if (changeUserIconFlag != null && changeUserIconFlag.equals("1")) {
					changeUserIcon();
				}else{
					String corpLogoPath = DeviceManager.getInstance().getCorpLogoFilepath();
					if (corpLogoPath != null) {
						Bitmap logo = BitmapFactory.decodeFile(corpLogoPath);
						if (logo != null) {
							userHeadIcon.setImageBitmap(logo);
						} else {
							userHeadIcon.setImageResource(R.drawable.login_logo);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 当输入框失去焦点时校验用户名是否存在如果存在，把该用户的头像显示
	 */
	private void changeUserIcon() {
		// Only when kk_mobile_icon_user is "1". An empty name shows the default contact icon;
		// otherwise the stored picture is used, or for a known user a generated icon from the real
		// name, then scaled to 100 by 100 and rounded with an 11 dp radius.
		String changeUserIconFlag = ConfigManager.getInstance().getGlobalConfig("kk_mobile_icon_user");
		if (changeUserIconFlag == null || !changeUserIconFlag.equals("1")) {
			return;
		}

		if (userHeadIcon == null) {
			com.lorretec.common.log.Log.error(TAG, "changeIcon icon view is null");
			return;
		}

		BitmapFactory b = new BitmapFactory();
		Bitmap defaultIcon = b.decodeResource(getResources(), R.drawable.eweixin_contactor_default);

		String loginName = userName.getText().toString().trim();
		if (loginName == null || loginName.equals("")) {
			userHeadIcon.setImageBitmap(defaultIcon);
			return;
		}

		// An unknown name with no stored picture leaves the default contact icon.
		int userId = UserModule.getInstance().getUserIdByName(loginName);
		User user = UserManager.getInstance().getUserByLoginName(loginName);
		String filePath = ContactModule.getInstance().getPersonIconPath(userId);
		Bitmap selectedImage = BitmapFactory.decodeFile(filePath);
		// The generated icon is used only for a user known on this device.
		if (user != null && selectedImage == null) {
			selectedImage = ContactModule
					.getInstance()
					.getDefaultPersonIcon(this,
							user.getUserRealName(),
							2,
							-1);
		}

		if (selectedImage != null) {
			// Scaling to a fixed 100 by 100 px before rounding keeps the corner radius the same
			// relative to any source size.
			selectedImage = Bitmap.createScaledBitmap(selectedImage, 100, 100, true);
			selectedImage = BitmapUtil
					.toRoundCornerIcon(
							selectedImage,
							AndroidUtil.dip2px(mContext, 11));
			defaultIcon = selectedImage;
		}
		userHeadIcon.setImageBitmap(defaultIcon);
		return;
	}

	//添加触摸事件
	private void setEditTextTouchEvent(EditText userPass) {
		// 点击EditText时隐藏键盘显示自定义键盘
		userPass.setOnTouchListener(new View.OnTouchListener() {
			// A touch hides the system keyboard and shows the custom one bound to the touched
			// field.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				keyBoardUtil.showKeyboard();
				keyBoardUtil.setEditText((EditText) v);
				// Returning false lets the field still handle the touch, so it gains focus and
				// places the cursor.
				return false;
			}
		});
		userPass.setOnFocusChangeListener(new OnFocusChangeListener() {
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

	//添加键盘事件
	private void setEditorActionListener(final EditText userName) {
		// The Next action on the name field moves to the password field and opens the custom
		// keyboard for it, consuming the event; other actions are left to the default handling.
		userName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(final TextView v, int enterKey, KeyEvent event) {

				boolean flag = false;
				if (enterKey == EditorInfo.IME_ACTION_NEXT) { // 下一条（下一个文本框获取焦点
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(userPass.getWindowToken(), 0);
					keyBoardUtil.showKeyboard();
					keyBoardUtil.setEditText(userPass);
					userPass.requestFocus();
					flag = true;
				}
				return flag;
			}
		});
	}

	/**
	 * Handles three results: server setting or device authentication (GET_AUTH_TYPE), the
	 * scan-code login scanner (SCAN_CODE_REQUEST) and face capture (12). Only RESULT_OK is acted
	 * on.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("TAG", "onActivityResult");
		if (requestCode == GET_AUTH_TYPE) {// 服务器设置/设备认证页面返回
			if (resultCode == RESULT_OK) {
				settintAuthorization();

				DeviceAuthedFlag authFlag = DeviceModule.getInstance()
						.checkDeviceAuthed();
				if (authFlag == DeviceAuthedFlag.BAD_DEVICE_ENV) {
					String showFlag = ConfigManager.getInstance()
							.getGlobalConfig("kk_mobile_check_device_root");
					BroadcastSender.getInstance().sendDeviceRootedBC(
							!"1".equals(showFlag));
				} else {
					// A page that returns bindflag starts the bind flow unless the bind-guide
					// config is "0"; the form is shown afterwards either way.
					boolean bindflag = data.getBooleanExtra("bindflag", false);
					ConfigManager config = ConfigManager.getInstance();
					String str = config
							.getGlobalConfig("kk_config_device_bind_guide_user");
					if (bindflag == true && !"0".equals(str)) {
						onClickBindBtnLogic();
					}

					Message msg = innerHander.obtainMessage();
					msg.what = SHOW_LOGIN_VIEW;
					innerHander.sendMessage(msg);
				}
			}
		} else if (requestCode == SCAN_CODE_REQUEST) {
			if (resultCode == RESULT_OK) {
				WaittingDialog.initWaittingDialog(this,
						getResources().getString(R.string.m01_l_setting_index_server_authing));
				final String codeinfo = data.getStringExtra("code_info_key");
				// The scan result is fetched on a new thread. Error code 0 logs in with the
				// returned login name and auth token; any other code is posted as SCAN_CODE_RESULT
				// with the code and message.
				new Thread(new Runnable() {

					@Override
					public void run() {
						ScanCodeRsp rsp = ScanCodeLoginModule.getInstance().getScanCodeResult(codeinfo);
						if (rsp.errorCode == 0) {
							String loginName = rsp.loginName;
							String authToken = rsp.authToken;
							String expireTime = rsp.expireTime;
							onLineLogin(loginName, authToken);
							com.lorretec.common.log.Log.debug(SCAN_TAG,
									"loginName " + loginName + " expireTime :" + expireTime);
						} else {
							Log.d(TAG, "retCode:" + rsp.errorCode);
							Message msg = new Message();
							msg.what = SCAN_CODE_RESULT;
							msg.arg1 = rsp.errorCode;
							msg.obj = rsp.errMsg;
							innerHander.sendMessage(msg);
						}
					}
				}).start();
			}
		} else if (requestCode == 12) {
			if (resultCode == Activity.RESULT_OK) {
				final String name = userName.getText().toString().trim();
				final BaiduScanFaceModule baiduScanFaceModule = (BaiduScanFaceModule) ScanFaceController.getInstance().getMoudle();
				if (!NetworkUtil.CheckNetWork(mContext)) {
					Toast.makeText(mContext, getResources().getString(R.string.scan_face_str_tip_network_error), Toast.LENGTH_LONG).show();
					return;
				}
				// The captured bitmap is checked against the name in the field at the time of the
				// result, and both callbacks release the bitmap.
				baiduScanFaceModule.checkFace(baiduScanFaceModule.getBitmap(), name, new OnResultListener<FaceModel>() {
					@Override
					public void onResult(FaceModel model) {
						baiduScanFaceModule.releaseBitmap();
						if (model == null) {
							showPopwinTip(1002);
							return;
						}
						com.lorretec.common.log.Log.info(TAG, "认证回调  result :" + model.toString());
						User rememberUser = null;
						// A null model or a score below 80 shows tip 1002; otherwise the stored
						// password of the user with that login name is used.
						if (model.getScore() < 80) {
							showPopwinTip(1002);
						} else {
							rememberUser = UserManager.getInstance().getUserByLoginName(name);
							// The guard sits after the face check, so only the login itself is
							// blocked while another one runs.
							if (doingLogin) {
								return;
							}
							doingLogin = true;
							connState = CommunicatorManager.getInstance().getCmdConnectState();
							if (connState == CommunicatorManagerInterface.ConnState.CONNECT) {
								onLineLogin(name, rememberUser.getPassWord());
							} else {
								offLineLogin(true, name, rememberUser.getPassWord());
							}
						}
					}

					@Override
					public void onError(FaceError error) {
						baiduScanFaceModule.releaseBitmap();
						int code = error.getErrorCode();
						com.lorretec.common.log.Log.error(TAG, "认证失败 --- errorCode >>" + code, error);
						showPopwinTip(code);
					}
				});
			}
		}
	}

	/**
	 * The retry action of the face tip reopens face capture with request code 12 once the camera
	 * permission is granted.
	 */
	private void showPopwinTip(int code) {
		ScanFaceController.getInstance().showPopwinTip(this, code, "check", new CenterTipDialog.OnPopuClickListener() {
			@Override
			public void onSureClick(CenterTipDialog dialog, String msg) {
				PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
					@Override
					public void onResult(boolean allGranted) {
						if (allGranted) {
							Intent intent = new Intent();
							ScanFaceController.getInstance().startActivity(intent, LoginActivity.this, 12);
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
	 * 离线登录
	 */
	private void offLineLogin(boolean isOnline, String loginName,
							  String password) {
		// The user is resolved from the login name typed or picked; an unknown login name gives an
		// empty user name, while the typed name is kept as the display name. Every call in this
		// class passes true for isOnline.
		Log.i(TAG, "offLineLogin()");
		// 弹出提示框
		if (!isSwitchAccountFlag) {
			WaittingDialog.initWaittingDialog(
					LoginActivity.this,
					getResources().getString(R.string.m01_login_login_prompt_offline_login));
		}
		// 生成登录用的user对象
		User offlineUser = new User();
		// The engine receives the stored user name, not the login name as typed.
		User offline_user = UserManager.getInstance().getUserByLoginName(loginName);
		offlineUser.setUserName(offline_user != null ? offline_user.getUserName() : "");
		offlineUser.setPassWord(password);
		offlineUser.setAutoLogin(isAutoLogin);
		offlineUser.setSavePassWord(isRmPass);
		offlineUser.setRememberUSerName(isRemUser);
		offlineUser.setLoginNameForShow(loginName);
		if (isOnline) {
			offlineUser.setLoginType(LoginType.ONLINE_LOGIN);
		} else {
			offlineUser.setLoginType(LoginType.OFFLINE_LOGIN);
		}

		// 调用引擎离线登录
		UserModule.getInstance().loginOffline(offlineUser, new DEngineCallBack() {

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
	 * 在线登录
	 */
	private void onLineLogin(String loginName, String password) {
		// Scan-code mode sends the scanned login name as the user name unchanged; other modes map
		// it to a stored user name and fall back to the name as typed. The callback posts
		// ONLINELOGIN_CALLBACK with the extras object in msg.obj.
		Log.i(TAG, "onLineLogin()");
		User offlineUser = new User();
		// The variable is named offlineUser but is sent through loginOnline below.
		if (LoginMode.SCAN_CODE_LOGIN == loginMode) {
			// 弹出提示框
			if (!isSwitchAccountFlag) {
				WaittingDialog.initWaittingDialog(
						LoginActivity.this,
						getResources().getString(R.string.m01_login_login_prompt_online_login));
			}
			offlineUser.setUserName(loginName);

		} else {

			// 弹出提示框
			if (!isSwitchAccountFlag) {
				WaittingDialog.initWaittingDialog(
						LoginActivity.this,
						getResources().getString(R.string.m01_login_login_prompt_online_login));
			}
			// 生成登录用的user对象
			User loginuser = UserManager.getInstance().getUserByLoginName(loginName);
			offlineUser.setUserName(loginuser != null ? loginuser.getUserName() : loginName);

		}
		offlineUser.setPassWord(password);
		offlineUser.setSavePassWord(isRmPass);
		offlineUser.setAutoLogin(isAutoLogin);
		offlineUser.setRememberUSerName(isRemUser);
		offlineUser.setLoginType(LoginType.ONLINE_LOGIN);
		offlineUser.setLoginNameForShow(loginName);
		// 调用引擎在线登录
		UserModule.getInstance().loginOnline(offlineUser, new DEngineCallBack() {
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
	 * Guest login as user id 0 with the configured guest account; it neither sets nor checks
	 * doingLogin, and the result arrives as ONTOURIST_CALLBACK.
	 */
	private void onVisitorLogin(String touristName) {
		User offlineUser = new User();
		offlineUser.setUserName(touristName);
		offlineUser.setLoginVisitor(touristName);
		offlineUser.setUserId(0);
		offlineUser.setLoginType(LoginType.ONLINE_LOGIN);
		offlineUser.setLoginNameForShow(touristName);
		UserModule.getInstance().loginOnline(offlineUser, new DEngineCallBack() {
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
	 * 扫码登陆时  弹出框设置
	 *
	 */
	private void popScanCodeTipsWindow(String content) {
		// Its confirm button opens the scanner in scan-code-login mode after the camera permission
		// is granted; the result returns through SCAN_CODE_REQUEST.
		Log.d(TAG, "弹出提示扫码的窗口");
		CenterWindowTips centerWindowTips = new CenterWindowTips(this);
		centerWindowTips.setTitleStr(getResources().getString(R.string.m01_str_user_bind_title));
		centerWindowTips.setTitleGravity(Gravity.LEFT);
		centerWindowTips.setContentStr(content);
		centerWindowTips.setsureButtonStr(getResources().getString(R.string.m01_str_scan_code));
		centerWindowTips.setType(2);
		centerWindowTips
				.setClickListener(new CenterWindowTips.OnClickListener() {

					@Override
					public void onSureClick() {
						PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
							@Override
							public void onResult(boolean loginFlag) {
								if(loginFlag){
									Intent intent = new Intent(LoginActivity.this, CaptureActivity.class);
									intent.putExtra("scan_code_login", true);
									intent.putExtra("fromPlugin", false);
									intent.putExtra("title", getResources().getString(R.string.m01_str_system_scan_device_title));
									startActivityForResult(intent, SCAN_CODE_REQUEST);
								}
							}
						});
					}

					@Override
					public void onCancelClick() {


					}
				});
		centerWindowTips.show();
	}

	/**
	 * 显示未绑定用户信息设置
	 *
	 */
	void popBindTipsWindow(String content) {
		// Bind mode "1" opens the scanner to register the device, and "2" or "4" open the SMS
		// check. This popup passes automaticLoginStr "1", which onClickBindBtnLogic does not.
		// Other modes do nothing.
		Log.d(TAG, "弹出提示绑定的窗口");
		CenterWindowTips centerWindowTips = new CenterWindowTips(this);
		centerWindowTips.setTitleStr(getResources().getString(R.string.m01_str_user_bind_title));
		centerWindowTips.setTitleGravity(Gravity.LEFT);
		centerWindowTips.setContentStr(content);
		centerWindowTips.setsureButtonStr(getResources().getString(R.string.m01_str_user_btn_bind_name));
		centerWindowTips.setType(2);
		centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
			@Override
			public void onSureClick() {

				Log.i(TAG, "331 点击绑定后根据，配置项跳转到对应的绑定方式处理中");
				String mode = "";
				ConfigManager config = ConfigManager.getInstance();
				mode = config.getGlobalConfig("kk_config_device_bind_mode");

				if ("1".equals(mode)) {
					PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
						@Override
						public void onResult(boolean loginFlag) {
							if(loginFlag){
								Intent intent = new Intent(LoginActivity.this, CaptureActivity.class);
								intent.putExtra("fromPlugin", false);
								intent.putExtra("register_device", true);
								intent.putExtra("hintMsg", "");
								intent.putExtra("title", getResources().getString(R.string.m01_str_system_scan_device_title));
								startActivity(intent);
							}
						}
					});
				} else if ("2".equals(mode) || "4".equals(mode)) {
					Intent intent = new Intent(LoginActivity.this,
							SmsCheckActivity.class);
					intent.putExtra("automaticLoginStr", "1");
					startActivity(intent);
				}
			}

			@Override
			public void onCancelClick() {

			}
		});
		centerWindowTips.show();
	}

	/**
	 * 跳转到找回密码页面
	 */
	private void gotoFindPwdUrl(String url) {

		// An empty argument falls back to the find-password config. Only a null value stops here,
		// so an empty config string still reaches the URL check.
		if(TextUtils.isEmpty(url)){
			url = ConfigManager.getInstance().getGlobalConfig("kk_config_find_pwd_url");
		}
		if (url == null) {
			return;
		}
		// A URL that passes FaceModule.isUrl is adjusted by fitWWW and opened in a browser;
		// anything else shows a toast asking for a correct address.
		if (FaceModule.isUrl(url)) {
			url = FaceModule.fitWWW(url);
			Intent intent1 = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.parse(url);
			intent1.addCategory(Intent.CATEGORY_BROWSABLE);
			intent1.setData(data);
			startActivity(intent1);
		} else {
			Toast.makeText(this, "请配置正确的url地址", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 密码过期 显示找回密码窗口
	 * */
	private void popPwdExpiredWindow(String tips, final String url) {

		// An empty tip uses the 3100 text; the confirm button opens the given URL, or the
		// configured one when it is empty.
		if(TextUtils.isEmpty(tips)){
			tips = getString(R.string.m01_login_result_3100);
		}

		CenterWindowTips centerWindowTips = new CenterWindowTips(this);
		centerWindowTips.setTitleStr(getResources().getString(R.string.m01_login_login_prompt));
		centerWindowTips.setTitleGravity(Gravity.LEFT);
		centerWindowTips.setContentStr(tips);
		centerWindowTips.setType(2);

		centerWindowTips
				.setClickListener(new CenterWindowTips.OnClickListener() {
					@Override
					public void onSureClick() {
						gotoFindPwdUrl(url);
					}

					@Override
					public void onCancelClick() {

					}
				});
		centerWindowTips.show();
	}
	/**
	 * 点击绑定后根据配置项跳转到对应的绑定方式
	 *
	 */
	void onClickBindBtnLogic() {
		// The same mode mapping as popBindTipsWindow, without the automaticLoginStr extra for the
		// SMS check.
		Log.d(TAG, "点击绑定后根据，配置项跳转到对应的绑定方式处理中");
		String mode = "";
		ConfigManager config = ConfigManager.getInstance();
		mode = config.getGlobalConfig("kk_config_device_bind_mode");
		if ("1".equals(mode)) {
			PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
				@Override
				public void onResult(boolean loginFlag) {
					if(loginFlag){
						Intent intent = new Intent(LoginActivity.this, CaptureActivity.class);
						intent.putExtra("fromPlugin", false);
						intent.putExtra("register_device", true);
						intent.putExtra("hintMsg", "");
						intent.putExtra("title", getResources().getString(R.string.m01_str_system_scan_device_title));
						startActivity(intent);
					}
				}
			});
		} else if ("2".equals(mode) || "4".equals(mode)) {
			Intent intent = new Intent(LoginActivity.this, SmsCheckActivity.class);
			startActivity(intent);

		}
	}

	private boolean isTopActivity() {
		Activity a = ActivityManager.getInstance().getRootActivity();
		if (this == a)
			return true;
		else
			return false;
	}

	/**
	 * 是否使用设备认证
	 *
	 * @return
	 */
	boolean isUseDeviceAuth()
	{
		// The stored index endpoint is split on single spaces when it has no '@'; the fifth token
		// is taken as endpoint and the third as port, and the port must be numeric. For example,
		// "a b 8080 c host" gives endpoint "host" and port "8080". The fields are updated only
		// when this returns true.
		String serverIndex = "";

		Log.d(TAG, "isDeviceAuth():serverIndex>>" + DeviceManager.getInstance()
				.getIndexEndPoint().trim());

		serverIndex = DeviceManager.getInstance().getIndexEndPoint();
		Log.d(TAG, "isDeviceAuth():serverIndex>>" + serverIndex);
		String[] ipport = null;
		String endPoint = "";
		String port = "";
		if ((null != serverIndex) && (serverIndex.indexOf('@') < 0)) {

			// The split uses a single space, so runs of spaces produce empty tokens and shift the
			// positions.
			ipport = serverIndex.trim().split("\\ ");
			if (ipport.length >= 5) {
				endPoint = ipport[4];
				port = ipport[2];
			}

		}
		if ("".equals(endPoint) || "".equals(port) || !AndroidUtil.isNumeric
				(port)) {
			Log.d(TAG, "isDeviceAuth():false");
			return false;
		}
		mEndpoint = endPoint;
		mPort = port;
		return true;
	}

	/**
	 * Marks device authentication as in use and runs setServerAddress on a new thread, since it
	 * blocks; the code is posted as DEVICEAUTH_CALLBACK_RESULT.
	 */
	void openDeviceAuthThread(final String fEndpoint, final String fPort) {
		mDeviceAuthRst.isUseDeviceAuth = true;
		Thread thDeviceAuth = new Thread() {

			public void run() {
				int authcode = CommunicatorManager.getInstance()
						.setServerAddress(fEndpoint, fPort);
				// On a non-zero code the computed endpoint is stored, so server setting can show
				// what was tried.
				if (authcode != 0) {
					String endPoint = CommunicatorManager.getInstance()
							.computeEndpoint(fEndpoint, fPort);
					DeviceManager.getInstance().saveIndexEndPoint(endPoint);

				}
				Message msg = innerHander.obtainMessage();
				msg.what = DEVICEAUTH_CALLBACK_RESULT;
				msg.arg1 = authcode;
				innerHander.sendMessage(msg);
			}
		};
		thDeviceAuth.start();
	}

	/**
	 * Maps the config string "0" to default, "1" to scan code, "2" to OAuth and "3" to domain;
	 * null or any other value gives default.
	 */
	public LoginMode comparisonLoginMode(String loginModeFromConfig) {
		if ("0".equals(loginModeFromConfig)) {
			return LoginMode.DEFAULT_LOGIN;
		} else if ("1".equals(loginModeFromConfig)) {
			return LoginMode.SCAN_CODE_LOGIN;
		} else if ("2".equals(loginModeFromConfig)) {
			return LoginMode.SND_OAUTH_LOGIN;
		} else if ("3".equals(loginModeFromConfig)) {
			return LoginMode.DOMAIN_LOGIN;
		}
		return LoginMode.DEFAULT_LOGIN;
	}

	/**
	 * The auth_device_err extra is added only when device authentication was used and failed;
	 * imeiErr is always forwarded.
	 */
	void startToIndexSettingActivity(boolean authDeviceErr, int imeiErr) {
		Intent intent = new Intent(LoginActivity.this,
				IndexServerSettingActivity.class);
		if (authDeviceErr) {// 使用了设备认证，但是失败了
			intent.putExtra("auth_device_err",
					true);
		}
		intent.putExtra("imei_device_err",
				imeiErr);
		startActivityForResult(intent, GET_AUTH_TYPE);
	}

	/**
	 * Unused device authentication opens server setting. When it is used, nothing happens until it
	 * finishes. On success the "YH" flag opens server setting, a device needing binding shows the
	 * form after one second and may start binding, and otherwise the form shows now. On failure
	 * server setting opens with the error extra.
	 */
	void dealDeviceAuthRstLogic(DeviceAuthResult authRst, int imeiErr) {
		if (authRst.isUseDeviceAuth) {//使用了设备认证
			if (authRst.isDeviceAuthFinish) {
				if (authRst.isSuccess) {
					if (authRst.isYH) {
						startToIndexSettingActivity(false, imeiErr);
					} else {
						if (mDeviceAuthRst.isNeedBind) {
							Message msg = innerHander.obtainMessage();
							msg.what = SHOW_LOGIN_VIEW;
							innerHander.sendMessageDelayed(msg, 1000);

							// 是否显示绑定用户界面
							String isBindUser = ConfigManager.getInstance()
									.getGlobalConfig(
											"kk_config_device_bind_guide_user");
							if (!"0".equals(isBindUser)) {
								onClickBindBtnLogic();
							}
						} else {
							Message msg = innerHander.obtainMessage();
							msg.what = SHOW_LOGIN_VIEW;
							innerHander.sendMessage(msg);
						}
					}
				} else {//设备认证失败
					startToIndexSettingActivity(authRst.isUseDeviceAuth, imeiErr);
				}
			}
		} else {
			startToIndexSettingActivity(false, imeiErr);
		}
	}

	/**
	 * Switch-account mode needs both the user name and the password extras.
	 */
	public void isSwitchAccountLogin(String switchUserName,
									 String switchPassWord) {
		if (switchUserName == null || switchPassWord == null) {
			isSwitchAccountFlag = false;
		} else {
			isSwitchAccountFlag = true;
		}
	}

	/**
	 * The connection state is read once before the 1.5 second sleep, and the login is picked from
	 * that value on the background thread.
	 */
	public void switchAccountLogin(final String userName, final String passWord) {
		connState = CommunicatorManager.getInstance().getCmdConnectState();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					if (connState == CommunicatorManagerInterface.ConnState.CONNECT) {
						onLineLogin(userName, passWord);
					} else {
						offLineLogin(true, userName, passWord);
					}
				} catch (Exception e) {

				}
			}
		}).start();
	}




	/**
	 * On a user config refresh it creates a new more-settings popup, which is not shown or stored
	 * beyond the field.
	 */
	private class ConneAndUserStateBroadcastReceiver extends
			BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			Log.i(TAG,
					"LoginActivity.ConneAndUserStateBroadcastReceiver.onReceive:"
							+ intent.getAction());
			if(intent.getAction().equals("EWeixin.KK.easyMI.refreshUserConfigFromServerSucc")){
				moreSettingView = new MoreSettingPopuView(LoginActivity.this);
			}

		}
	}

	/**
	 * 用户状态和通迅状态变化
	 */
	private class ConneAndUserStateBroadcastReceiver2 extends
			BroadcastReceiver {
		/**
		 * Maps engine broadcasts to UI actions: unlock rebuilds the form, a company icon change
		 * refreshes the avatar, a bind finish retries the login, a config refresh rebuilds the
		 * form, a connection change may finish a pending VPN login, and a user state of NO_USER is
		 * turned into the matching innerHander message.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action
					.equals("EWeixin.KK.easyMI.deviceUnLock")) {
				isFristLoginOrNot = true;
				showLoginView();
			} else if (action.equals("EWeixin.KK.eweixin.corpiconChange")) {
				Log.e(TAG, "BroadcastSender.ACTION_CORP_ICON_CHANGE");
				innerHander.sendEmptyMessage(REFRESH_USER_ICON);
			}else if (intent.getAction().equals("EWeixin.KK.easyMI.bingUserAutomaticLogin")) {
				Log.e(TAG, "ACTION_BING_USER_AUTOMATIC_LOGIN");
				WaittingDialog.initWaittingDialog(LoginActivity.this,
						getResources().getString(R.string.m01_l_setting_index_server_authing));
				// 检查长连接是否已经连接
				connState = CommunicatorManager.getInstance().getCmdConnectState();
				if (connState == CommunicatorManagerInterface.ConnState.CONNECT) {
					onLineLogin(userName.getText().toString().trim(), mPwd);
				} else {
					offLineLogin(true, userName.getText().toString().trim(), mPwd);
				}
				mPwd = "";
			}else if (intent.getAction().equals("EWeixin.KK.easyMI.refreshConfigFromServerSucc")){

				// VPN bind type "2" arranges for the login button to be pressed automatically once
				// connected.
				if(VPNModule.getInstance().isGlobalVPN() && VPNModule.getInstance().getVpnBindType().equals("2")){
					tryLoginAfterVPNConnected = true;
				}

				/**配置刷新后重新设置安全键盘*/
				boolean keyboardFlag = ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard",false);
				// The keyboard is set up only when the login button is in the current layout,
				// which means the form is installed.
				if(keyboardFlag && findViewById(com.jrmf360.rplib.R.id.FrameLayout05) != null){
					if(keyBoardUtil == null && isFristLoginOrNot){
						keyBoardUtil = new KeyboardUtil(LoginActivity.this, LoginActivity.this);
						setEditTextTouchEvent(userPass);
						setEditorActionListener(userName);
					}

					if(keyBoardUtil != null){
						keyBoardUtil.setKeyboardRandom(ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_keyboard_random",false));
					}
				}


				// Guest visibility is recomputed from the refreshed config before the form is
				// rebuilt.
				moreSettingView = new MoreSettingPopuView(LoginActivity.this);

				final TextView visitor = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.tab_image);
				final String touristName = ConfigManager.getInstance().getGlobalConfig("kk_config_guest_account");
				String hrefUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_guest_h5_page");
				if(TextUtils.isEmpty(hrefUrl) || TextUtils.isEmpty(touristName)){
					visitor.setVisibility(View.GONE);
				}else{
					visitor.setVisibility(View.VISIBLE);
				}

				visitor.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						onVisitorLogin(touristName);
					}
				});

				//刷新登录界面
				Message msg = innerHander.obtainMessage();
				msg.what = SHOW_LOGIN_VIEW;
				innerHander.sendMessage(msg);
				
			}else if (action
					.equals("EWeixin.KK.easyMI.cmdConnStateChange")) {
				connState = (ConnState) intent.getSerializableExtra("easyMI.cmdConnState");
				Log.d(TAG,
						"ACTION_CMDCONN_STATE >> " + connState);
				// Only with a global VPN: CONNECT closes the wait dialog and, if a login is
				// pending, presses the button. Bind type "2" first fills the name and password
				// from the VPN config.
				if(VPNModule.getInstance().isGlobalVPN()){

					if(connState== ConnState.CONNECT) {
						WaittingDialog.endWaittingDialog();
						if(tryLoginAfterVPNConnected){
							tryLoginAfterVPNConnected = false;
							if("2".equals(VPNModule.getInstance().getVpnBindType())){
								VPNInfo vpnInfo = VPNModule.getInstance().getVPNConfig();
								userName.setText(vpnInfo.getVpn_username());
								mPwdString = vpnInfo.getVpn_password();
							}
							login_btn.callOnClick();
						}
					}
				}
			} else if (intent.getAction().equals(
					"EWeixin.KK.easyMI.userStateChange")) {
				// Only NO_USER states are handled; the reason picks the message.
				UserState userState = (UserState) intent
						.getSerializableExtra("easyMI.userState");
				StateChangeReason reason = (StateChangeReason) intent
						.getSerializableExtra("easyMI.userStateChangeReason");
				Log.i(TAG, "state:" + userState);
				Log.i(TAG, "reason:" + reason);
				if (userState == UserState.NO_USER) {

					if (reason == StateChangeReason.Server) {
						Log.e(TAG, "UserOffline by server!!!");

						Message msg = new Message();
						msg.what = USER_FORCE_LOGINOUT_BY_SERVER;
						innerHander.sendMessage(msg);
					} else if (reason == StateChangeReason.User) {
						Message msg = new Message();
						msg.what = USER_LOGINOUT_BY_SELF;
						innerHander.sendMessage(msg);
					} else if (reason == StateChangeReason.Timeout) {
						Message msg = new Message();
						msg.what = AUTO_OFFLINELOGIN_CALLBACK;
					} else if (reason == StateChangeReason.PwdError) {
						Message msg = new Message();
						msg.what = USER_LOGINONLINE_PWD_ERROR;
						innerHander.sendMessage(msg);
					} else if (reason == StateChangeReason.UserLeave) {
						Message msg = new Message();
						msg.what = USER_LEAVE_JOB;
						innerHander.sendMessage(msg);
					} else if (reason == StateChangeReason.LicenseExpired) {
						Message msg = new Message();
						msg.what = USER_LOGINONLINE_LICENSE_EXPIRED;
						innerHander.sendMessage(msg);
					} else if (reason == StateChangeReason.INTERNAL_ERROR) {
						Message msg = new Message();
						msg.what = INTERNAL_ERROR;
						innerHander.sendMessage(msg);
					} else if (reason == StateChangeReason.WHITE_LIST_ERR) {
						Log.e(TAG, "UserOffline by while list err!!!");

						Message msg = new Message();
						msg.what = WHITE_LIST_ERR;
						innerHander.sendMessage(msg);
					} else if (reason == StateChangeReason.LOGIN_OVER_TIMES_ERR) {
						Log.e(TAG, "UserOffline by while list err!!!");

						Message msg = new Message();
						msg.what = LOGIN_OVER_TIMES_ERR;
						innerHander.sendMessage(msg);
					}else if(reason == StateChangeReason.SCANcode_TOKEN_invalid){
						Message msg = new Message();
						msg.what = SCAN_CODE_TOKEN_Invalid;
						innerHander.sendMessage(msg);
					}else if(reason == StateChangeReason.SCANcode_TOKEN_Expireed){
						Message msg = new Message();
						msg.what = SCAN_CODE_TOKEN_Expireed;
						innerHander.sendMessage(msg);
					}else if(reason == StateChangeReason.UserBeenUnBinded){
						Message msg = new Message();
						msg.what = USER_LOGINOUT_BY_SELF;
						msg.arg1 = 334;
						innerHander.sendMessage(msg);
					}else if (reason == StateChangeReason.USER_NOT_BIND) {// 331 没有绑定到用户
						Message msg = new Message();
						msg.what = USER_LOGINOUT_BY_SELF;
						msg.arg1 = 331;
						innerHander.sendMessage(msg);
					}else if(reason == StateChangeReason.ThridAuthFailed
							|| reason == StateChangeReason.PwdExpired){
						//第三方认证失败或密码过期
						Map<String, String> extras =(Map<String, String>) intent.getSerializableExtra("easyMI.loginCookieInfo");
						// Third-party failures are sent as 3101 and expired passwords as 3100,
						// with the login cookie extras as msg.obj for showThirdAuthFailedTips.
						Message msg = new Message();
						msg.what = THIRD_AUTH_FAILED;
						msg.arg1 = reason == StateChangeReason.ThridAuthFailed
								? 3101 : 3100;
						msg.obj = extras;
						innerHander.sendMessage(msg);
					}else if(reason == StateChangeReason.VPN_AUTH_EXPIRED){
						//VPN身份过期，请重新登录
						Message msg = new Message();
						msg.what = VPN_AUTH_EXPIRED;
						innerHander.sendMessage(msg);
					}else {
						// Every reason not matched above is treated as a kick-off, with the reason
						// kept in msg.obj.
						Message msg = new Message();
						msg.what = USER_KICK_OFF_AFTER_LOGIN;// 其它情况都属于 被踢掉了
						msg.obj = reason;
						innerHander.sendMessage(msg);
					}
				}

			}
		}
	}

	/**
	 * Values produced by comparisonLoginMode from kk_config_client_login_mode. The configured
	 * OAuth and custom single sign-on modes are not values here; they are flags in UserManager,
	 * checked alongside SND_OAUTH_LOGIN.
	 */
	private enum LoginMode {

		/**
		 * 扫码登录模式下参数
		 * */
		SCAN_CODE_LOGIN,
		/**
		 * 默认登录参数
		 * */
		DEFAULT_LOGIN,
		/**
		 * oauth远程登录参数
		 * */
		SND_OAUTH_LOGIN,
		/** 带域的登录 */
		DOMAIN_LOGIN,
		;
	}
}
