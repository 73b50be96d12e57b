/*
 * Runs one web app inside a WasWebview and keeps its lifecycle in step with the bound service
 * behind aidlManager. init reads the bundled core script, registers receivers for connectivity,
 * user state, token and VPN broadcasts, and creates the handler that runs commands on the thread
 * that called init. loadApp records the request under a lock. It either defers until
 * notifyBindResult reports the binding, or goes through an optional VPN gate before
 * loadAppInternal builds the webview, sets screen options and cookies, and loads the start URL. If
 * the matching SSO token is about to expire, loading waits on a one-second Timer that polls
 * checkSSOToken. Commands from postCommand, broadcasts and VPN results all end in MyHandler, which
 * fires page events or pauses, exits or kills the app, sharing appID, mWebview, mWebviewContainer,
 * mode, startType and startArgs.
 */
package com.lorretec.easymi.was.webruntime;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selnotix.kkplus.R;
import com.lorretec.common.cookie.CookieUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.common.util.IPUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.aidl.AidlManager;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.location.LocationManager;
import com.lorretec.easymi.engine.modal.user.SSOToken;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.app.AppManager;
import com.lorretec.easymi.was.app.AppRuntimeInfo;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginManager;
import com.lorretec.easymi.was.plugin.device.IBeaconManager;
import com.lorretec.easymi.was.plugin.pay.PayPlugin;
import com.lorretec.eweixin.portal.http.HttpDownloadModule;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portal.vpn.VPNRequestCallBack;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the webview's load observer, so load-finish and download-start callbacks come back here,
 * and as the bind callback, so a loadApp made before binding can be replayed.
 */
public class WasEngine implements WasWebview.LoadObserver,AidlManager.AIDLBindCallback {

    /** 启动App的定义 **/
    public static final int CMD_CALL_APP = 1;//调用其它App
    public static final int CMD_EXIT_APP = 2;//退出App
    public static final int CMD_KILL_APP = 3;//退出App
    public static final int CMD_PAUSE_APP = 4;//暂停App
    public static final int CMD_EXIT_APP_AND_LOGOUT = 5;//退出App并登出

	/**
	 * The token-update and network-change commands are posted with null params; MyHandler reads
	 * netType and the webview context instead of the message payload.
	 */
	public static final int CMD_SSO_TOKEN_UPDATE = 6;//SSO-Token更新事件
	public static final int CMD_NET_STATE_CHANGE = 9;//网络状态改变事件
	/**
	 * Unlike the other commands, this one is sent straight to mHandler with the broadcast's extras
	 * Bundle as obj, and MyHandler handles it before checking for a webview.
	 */
	public static final int CMD_VPN_CALL = 88;//VPN登录结果回调
	public static final int CMD_PHONE_CALL = 10;//电话呼入、接听、挂断事件
	public static final int CMD_ACCELEROMETER_EVENT = 11;//加速度传感器事件
	public static final int CMD_SET_RESULT_DATA = 12;//存储路由参数
	public static final int CMD_KILL_ALL_APP = 13;

	/**
	 * Fired to the page as onBackKeyPressed only while a webview exists.
	 */
	public static final int CMD_BACK_KEY_PRESSED = 99;//后退按钮事件

    private static String TAG = "WebRuntime";

    private Context mActivity;//当前的Activity
    private Context mContext;//系统全局Context
    private WasWebview mWebview;//关联的webview
    private WasWebviewContainer mWebviewContainer;//页面容器
    private WasWebview.Mode mode;
    private AppRuntimeInfo appRuntime;//应用信息
    private AidlManager aidlManager;
    /**
     * Set from the service when the app loads and updated by user-state broadcasts;
     * resumeAppInternal and loadAppInternal pass it to the page as "__netState".
     */
    private int netType = 0;// 0:离线访问 1:在线访问

    /**
     * Kept so that VPN cancel, VPN success and the deferred bind replay can call loadAppInternal
     * again with the caller's original parameters.
     */
    private Map<String, String> startArgs;

    public void setAidlManager(AidlManager aidlManager) {
        this.aidlManager = aidlManager;
    }

    private String wasJS;

    /**
     * Must run before loadApp or postCommand, because it creates mHandler and registers the
     * receivers that destroy later unregisters. In the main process the binding is treated as
     * ready at once; in other processes location, device and plugin managers are started here
     * instead.
     */
    public void init(Context context){
		CookieSyncManager.createInstance(context);
		mContext = context;
        if(EasyMIApplication.atMainProcess) {
            isBindAidl = true;
        }else{
			LocationManager.getInstance().init(context);
			DeviceManager.getInstance().init(context);
			PluginManager.getInstance().loadPlugins();//加载所有插件
        }
        //加载MimeType到内存中
		MimeType.loadMimeTypeFromAssetsFile(mContext);

		//初始化第三方配置信息
		ThirdPartyConfigModule.init(mContext);

		//注册网络状态改变广播
		innerBroadcastReceiver = new InnerBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Receives connectivity changes; InnerBroadcastReceiver reacts only when the intent
		// carries a CONNECT state extra.
		mContext.registerReceiver(innerBroadcastReceiver, filter);

		innerBroadcastReceiver2 = new InnerBroadcastReceiver2();
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("EWeixin.KK.easymi.userSSOTOkenUpdate");
        filter2.addAction("EWeixin.KK.easyMI.userStateChange");
        filter2.addAction("EWeixin.KK.easyMI.OnVpnLoginCallback");
		// Registered with the permission named by Constants.KK_BC_SECURE, so only senders holding
		// it can deliver these three actions.
		mContext.registerReceiver(innerBroadcastReceiver2, filter2,Constants.KK_BC_SECURE,null);
		// Created here, so commands run on the looper of the thread calling init.
		mHandler = new MyHandler();

		//读取easymi.js文件
		InputStream is = null;
		BufferedOutputStream bos = null;
		// Copies the asset in 2048-byte chunks into memory; on any failure the error is logged and
		// wasJS stays null, so getWasJSContent returns null.
		try{
			is = context.getAssets().open("www/easymicore.js");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bos = new BufferedOutputStream(baos);
			byte[] buf = new byte[2048];
			int len;
			while((len = is.read(buf))!=-1){
				bos.write(buf,0,len);
			}
			// Flushing pushes the bytes still held by the buffered stream into baos; without it
			// the tail of the script would be lost.
			bos.flush();
			this.wasJS = new String(baos.toByteArray(),"utf-8");
		}catch(Exception e){
			Log.error(TAG,"read WAS JS failed!",e);
		}finally {
			FileUtil.closeInputStream(is);
			FileUtil.closeOutputStream(bos);
		}
    }

	public String getWasJSContent(){
		return this.wasJS;
	}
    /**
     * Package-private; 1 means online and 0 offline, per the field's values.
     */
    int getNetState(){
        return this.netType;
    }
	public Context getApplicationContext(){
		return this.mContext;
	}
	public Context getActivityContext(){
		return this.mActivity;
	}
	public void setAndroidContext(Context context) {
		mActivity = context;
	}
	public String getAppID(){
		return this.appID;
	}

    private String randomPageAppId;

    /**
     * 页面模式下返回带随机后缀的页面appId，否则返回appID
     * @return
     */
    public String getAppIDAssociateWithWas(){
        // In page modes the id is rebuilt from the base appID and the random suffix that
        // loadAppInternal split off with separatePageAppId.
        if(mode == WasWebview.Mode.H5Page || mode == WasWebview.Mode.HybirdPage){
            return WasAppRuntime.getPageAppId(this.appID,randomPageAppId);
        }else{
            return this.appID;
        }
    }

	/**
	 * 正在以应用程序运行
	 * 可用的信息：appID，clientName，user
	 */
	public AppRuntimeInfo getAppRuntimeInfo(){
		return this.appRuntime;
	}

	/**
	 * Hands the command to mHandler, so it runs later on the handler thread. The params array
	 * becomes msg.obj and must match what MyHandler casts, e.g. CMD_CALL_APP expects {appId,
	 * action, params map} and CMD_SET_RESULT_DATA expects {appId, param map}.
	 */
	public void postCommand(int cmd,Object[] params){
		Log.debug(TAG, "WasEngine.postCommand(" + cmd + ")");
		Message msg = mHandler.obtainMessage(cmd,params);
		mHandler.sendMessage(msg);
	}
	/**
	 * The lock pairs with notifyBindResult, so the binding flag cannot change between the check
	 * and the deferral. The fields are stored first so a deferred replay, a VPN callback or a VPN
	 * cancel can reuse them.
	 */
	public void loadApp(final String appID,final int startType,Map<String,String> params,WasWebviewContainer webviewContainer, WasWebview.Mode mode){
		Log.debug(TAG, "loadApp(" + appID + "," + startType + ")");
		synchronized (startAppLockObj){
			this.appID = appID;
			this.mWebviewContainer = webviewContainer;
			this.mode = mode;
			this.startType = startType;
			this.startArgs = params;
			if (isBindAidl) {//主进程已经启动，直接加载页面
				// A global VPN skips every per-app VPN check.
				if(VPNModule.getInstance().isGlobalVPN()){
					loadAppInternal(appID,webviewContainer,startType,params, mode);
				}else{
					String vpnTypeStr = aidlManager.getGlobalConfig("kk_config_client_vpn");
					Log.debug(TAG, "vpnType -- " + vpnTypeStr);
					ThirdPartyConfigModule.init(EasyMIApplication.getInstance());
					// Stored in a field because the VPN login paths below and in showVPNSetting
					// log in only when vpnType is 2.
					vpnType = VPNModule.getInstance().getVPNType();
					// The VPN gate covers only Application and H5Page modes with a nonzero VPN
					// type; HybirdPage and other modes load directly.
					if(vpnType != 0 && (mode == WasWebview.Mode.Application || mode == WasWebview.Mode.H5Page)){
						if(NetworkUtil.CheckNetWork(this.mContext)){

							String isEnableCheck = ConfigManager.getInstance().getGlobalConfig("kk_config_vpn_check_intranet");
							// With the intranet check set to "1", an index endpoint on an inner IP
							// skips the VPN and returns straight away.
							if(isEnableCheck != null && "1".equals(isEnableCheck)){
								if(isInnerIp()){
									loadAppInternal(appID,webviewContainer,startType,params, mode);
									return;
								}
							}

							webviewContainer.onLoadingUIShow(true,"",mContext.getResources().getString(R.string.vpn_loading_tips_check_state));
							// State 0 hides the loading UI and loads the app. State 1 reads the
							// stored VPN config and either logs in or opens the settings UI. Any
							// other value posts nothing here.
							int vpnState = aidlManager.getVPNConnectStatus();
							if(vpnState == 0){
								// Posted so the UI change and the load run on the handler thread,
								// as the VPN result path does.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										webviewContainer.onLoadingUIShow(false,"","");
										loadAppInternal(appID,webviewContainer,startType, params, mode);
									}
								});

							}else if(vpnState == 1){
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										// 获取当前已经存在的VPNInfo
										vpnInfo = aidlManager.getVPNConfig();

										boolean stateIsAuto = vpnInfo.isAutoLogin();
										String ip = vpnInfo.getIp_address();
										String port = vpnInfo.getPort();
										String userName = vpnInfo.getVpn_username();
										String password = vpnInfo.getVpn_password();
										Log.debug(TAG, " -- " + vpnInfo.toString());
										// 自动登录且配置完整时直接验证VPN
										if(stateIsAuto && !TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)
												&& !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password))
										{
											webviewContainer.onLoadingUIShow(true,"",mContext.getResources().getString(R.string.vpn_loading_tips_connecting));

											if(vpnType == 2){
												String activityName = mActivity.getClass().getName();
												// The result comes back as the OnVpnLoginCallback
												// broadcast, which InnerBroadcastReceiver2 turns
												// into CMD_VPN_CALL.
												aidlManager.doVPNLogin(appID,ip, port, userName, password, activityName);
											}
										}else
										{
											//打开VPN设置界面
											showVPNSetting(vpnInfo);
										}
									}
								});
							}
						}else{
							Log.debug("VPNModule", " not network");
							loadAppInternal(appID,webviewContainer,startType,params, mode);
						}
					}else{
						Log.debug("VPNModule", "not vpn");
						loadAppInternal(appID,webviewContainer,startType,params,mode);
					}
				}
			}else{//暂存，等主进程通知启动成功后再加载页面
				// Not bound yet: notifyBindResult calls loadApp again with the fields saved above.
				hasStartCmd = true;
			}
		}
	}
	private boolean isInnerIp(){
		boolean result = false;
		try{
			String config = DeviceManager.getInstance().getIndexEndPoint().trim();
			if(!TextUtils.isEmpty(config)){
				String ipArr = config.split("\\ ")[4];
				result = IPUtil.isInnerIP(ipArr);
			}

		}catch (Exception e){
			Log.error(TAG,"",e);
		}
		return result;
	}


	/**
	 * 显示VPN配置界面
	 * @param vpnInfo
	 */
	private void showVPNSetting(VPNInfo vpnInfo){
		showVPNSetting(null,vpnInfo);
	}

	/**
	 * The bundle holds the previous login result when the UI is reopened after a failure, and is
	 * null on first display. Confirm logs in and saves the entered config; cancel loads the app
	 * without VPN using the stored fields.
	 */
	private void showVPNSetting(Bundle bundle,VPNInfo vpnInfo){
		mWebviewContainer.onLoadingUIShow(false,"","");
		mWebviewContainer.onVPNLoginUICreate(bundle, vpnInfo, new VPNRequestCallBack(){
			@Override
			public void confirm(boolean stateIsAuto, String ip,
								String port, String userName, String password) {
				mWebviewContainer.onLoadingUIShow(true,"",mContext.getResources().getString(R.string.vpn_loading_tips_connecting));

				if(vpnType == 2){
					String activityName = mActivity.getClass().getName();
					aidlManager.doVPNLogin(appID,ip, port, userName, password, activityName);
				}

				// 保存VPN配置
				WasEngine.this.vpnInfo = (new VPNInfo(stateIsAuto, ip, port, userName, password));
				aidlManager.updateVPNConfig(WasEngine.this.vpnInfo);
			}

			@Override
			public void cancel() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						loadAppInternal(appID,mWebviewContainer,startType, startArgs, mode);
					}
				});

			}
		});
	}

	/**
	 * Fetches a domain-to-cookie-string map from the service and sets each split cookie under its
	 * domain, syncing after each one. A null map does nothing. Called on every fresh load, after a
	 * successful SSO wait, and on each token-update broadcast.
	 */
	private void injectUserToken2Cookie(){
		Log.debug(TAG, "injectUserToken2Cookie()");
		Map<String,String> tokenMap = aidlManager.getUserTokens();
		if(tokenMap == null) return;
		for(String domain : tokenMap.keySet()){
			String cookie = tokenMap.get(domain);
			Log.debug(TAG, "domain:[" + domain + "]");
			String cookies[] = CookieUtil.splitCookirStr(cookie);
			for(String c : cookies){
				CookieManager.getInstance().setCookie(domain, c);
				CookieSyncManager.getInstance().sync();
			}
		}
	}

	/**
	 * Reached from loadApp, the VPN result, VPN cancel and the bind replay, so mode and appID are
	 * set again here. Page modes split the incoming id into the base appID and its random suffix.
	 */
	private void loadAppInternal(String appID,WasWebviewContainer webviewContainer,int startType, Map<String, String> params,WasWebview.Mode mode){
		Log.debug(TAG, "loadAppInternal()");
		this.mode = mode;
		if(mode==WasWebview.Mode.H5Page|| mode == WasWebview.Mode.HybirdPage){
			String[] r = WasAppRuntime.separatePageAppId(appID);
			this.appID = r[0];
			this.randomPageAppId = r[1];
		}else{
			this.appID = appID;
		}

		this.mWebviewContainer = webviewContainer;

		//判断应用是否已经存在,如果已经启动的话，调用resumeApp
		if(mWebview != null){
			resumeAppInternal(this.appID,webviewContainer,startType,params);
			return;
		}
		mWebviewContainer.onLoading();

		//通知主进程AppService启动成功
		aidlManager.notifyAppStart(this.appID, String.valueOf(android.os.Process.myPid()));

		/*********************初始化APP数据******************************/
		//获取网络状态
		 this.netType = aidlManager.getCurrentNetType();

		this.appRuntime = aidlManager.getAppRuntimeInfo(this.appID);//设置appRuntime
		this.appRuntime.setClientName(mActivity.getResources().getString(R.string.m00_app_name));
		this.user = aidlManager.getUser();

		WasWebview webview = new WasWebview(user,this.appID, mActivity,mode,"",appRuntime);
		//设置WAS Webview的加载监听器
		webview.setLoadObserver(this);
		webview.setPageObserver(this.mWebviewContainer);
		webview.setWasEngine(this);
		webview.setAidlManager(this.aidlManager);

		this.mWebview = webview;
		/*********************初始化容器视图******************************/
		if(appRuntime.getScreenDirection()==0) {
			String easyMISetting = aidlManager.getGlobalConfig("kk_config_auto_screen");
			String appAutoRotate = aidlManager.getGlobalConfig("kk_config_mobile_app_auto_screen_support");
			if ("1".equals(easyMISetting) && "1".equals(appAutoRotate)) {
				webview.getContext().setScreenOrientation(3);
			}else{
				webview.getContext().setScreenOrientation(1);
			}
		}else{
			webview.getContext().setScreenOrientation(appRuntime.getScreenDirection());
		}
		mWebviewContainer.setScreenOrientation(webview.getContext().getScreenOrientation());
		//设置页面的全屏显示和关闭
		int screenMode = appRuntime.getScreenMode();
		webview.getContext().setScreenMode(screenMode);
		mWebviewContainer.setScreenMode(screenMode);
		//设置是否允许截屏
		mWebviewContainer.setScreenCaptureEnable(isScreenCaptureEnable(webview.getContext().getScreenCapture()));
		// 在WebviewContainer中加载自己的webview
		mWebviewContainer.putWebview(mWebview.getWebview());

		/** 注入cookie，包括oauth登录形成的cookie和其它登录形成的cookie **/
		String loginMode = aidlManager.getGlobalConfig("kk_config_client_login_mode");
		// In login mode "2", session cookies are cleared first, then each host's cookie string is
		// split on "; " and set piece by piece.
		if(loginMode!=null && loginMode.equals("2")) {
			//先清空之前的Cookie
			CookieManager.getInstance().removeSessionCookie();
			CookieSyncManager.getInstance().sync();

			// 如果是OAuth登录方式，则需要注入OAuth Index的Cookie
			ParcelableMap map = aidlManager.getOauthCookie();
			if(map != null) {
				Map<String, String> cookies = map.getArgs();
				if (cookies != null) {
					Set<String> indexHosts = cookies.keySet();
					for (String host : indexHosts) {
						String cookie = cookies.get(host);
						if (TextUtils.isEmpty(cookie)) continue;
						String[] cookieArray = cookie.split("; ");
						for (String val : cookieArray) {
							Log.info(TAG, "inject oauth index cookie " + host);
							CookieManager.getInstance().setCookie(host, val);
							CookieSyncManager.getInstance().sync();
						}
					}
				}
			}
		}else if(EasyMIApplication.atMainProcess == false){
			// A one-shot flag from the service: after clearing all cookies it is saved as false,
			// so the clear happens once per setting of the flag.
			if(aidlManager.getClearCookieWhenAppStart()){
				Log.info(TAG,"clear all cookie at app startup.");
				CookieManager.getInstance().removeAllCookie();
				CookieSyncManager.getInstance().sync();

				aidlManager.saveClearCookieWhenAppStart(false);
			}
		}

		// Runs after any clearing above, so the user's token cookies are present whatever the
		// login mode.
		injectUserToken2Cookie();

		/*********************启动指定URL******************************/
		String startUrl = null;
		// A "__startUrl" parameter overrides everything. Type 4 apps use their online URL; others
		// use the index page.
		if(params != null && params.containsKey("__startUrl")){
			startUrl = params.get("__startUrl");
		}
		if(startUrl==null) {
			if(this.appRuntime.getType() == 4){
				startUrl = this.appRuntime.getOnlineAppURL();
			}else {
				startUrl = AppManager.getInstance().getIndexPage(this.appID, this.appRuntime);
				if (mWebview.getAppFileProxy() != null && startUrl.startsWith("file://")) {
					startUrl = startUrl.substring(7);
					startUrl = mWebview.getAppFileProxy().genrateProxyUrl(startUrl);
				}
			}
		}
		/** 注入语言参数 **/
		startUrl = Was.appendLangParam(startUrl);

		/** 注入sid参数 **/
		if(this.appRuntime.getType() == 4){
			// Only type 4 apps get the query string the service matches to this URL; none is
			// appended when it returns null.
			String matchSid = aidlManager.getMatchUrlToken(startUrl);
			if(matchSid!=null){
				startUrl = Was.appendQueryString(startUrl,matchSid);
			}
		}

		// Created when absent so start type and net state always reach the onCreate event data; a
		// caller's map is modified in place.
		if(params == null){
			params = new HashMap<String,String>();
		}
		params.put("__startType", String.valueOf(startType));
		params.put("__netState", String.valueOf(netType));

		//onCreate事件数据
		webview.getContext().setParam("__onCreateEventData",params);

		// Defaults to "1" when the caller gave no start point or an empty one.
		String startPoint = params.get("__startPoint");
		if(TextUtils.isEmpty(startPoint)){
			startPoint = "1";
		}
		webview.getContext().setOtherParam("__startPoint", startPoint);
		webview.getContext().setOtherParam("__sessionId",params.get("__sessionId"));

		//保证启动URL的sso-token有效后再加载
		if(!checkSSOToken(startUrl)){
			//判断网络是否已经断开，未断开网络就等待sso-token重新获取并更新到cookie中，然后加载起始页面
			//已断开网络就直接加载起始页面
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(mWebviewContainer != null){
						mWebviewContainer.onCheckSSOStart();
					}
				}
			},1000);
			// Polls from now and then every second; CheckSSOTask loads the URL on the handler once
			// the token check passes and cancels this timer. The delayed onCheckSSOStart shows the
			// waiting state only if the wait lasts past one second and the container still exists.
			this.ssoTokenCheckTimer = new Timer();
			this.ssoTokenCheckTimer.schedule(new CheckSSOTask(startUrl,params), 0, 1000);

			//刷新SSO-Token，直接刷，不判断网络是否断开
			UserManager.getInstance().forceRefreshToken();

			//额外检测网络，如果网络断了，那么重试的过程要被取消
			NetworkUtil.getConnectStateAysnc(getApplicationContext(), new NetworkUtil.ConnectStateCallBack() {
				@Override
				public void onResult(boolean state) {
					// When offline, the page is reported as failed with code -1 and polling stops,
					// so the start URL is not loaded on this path.
					if(!state){
						if(mWebviewContainer!=null && mWebview!=null){
							mWebviewContainer.onPageLoadFailed(mWebview.getWebview(), "",-1, "网络不可用");
						}
						if(ssoTokenCheckTimer!=null){
							ssoTokenCheckTimer.cancel();
							ssoTokenCheckTimer = null;
						}
					}
				}
			});
		}else{
			// Token usable now: cookies are injected again, their length is logged, and the URL is
			// loaded.
			injectUserToken2Cookie();
			//再次打印cookie内容
			this.showCookieInfo(startUrl);

			if(params == null){
				params = new HashMap<String,String>();
			}
			// POST only when "__load_type" is "post" and "__post_data" exists; the data is removed
			// from the map and sent as bytes in the platform default charset.
			if("post".equals(params.get("__load_type")) && params.containsKey("__post_data")) {
				String postData = params.remove("__post_data");
				webview.postUrl(startUrl, postData.getBytes());
			}else {
				webview.loadUrl(startUrl);
			}
		}
	}
	/**
	 * Picks the first Cookie-style token whose domain matches the URL host, case-insensitively: a
	 * leading-dot domain matches by suffix, e.g. ".x.org" matches "mail.x.org" but not "x.org";
	 * otherwise the host must be equal. Returns false only when that token has at most 5 seconds
	 * left: with validSeconds 3600, a token made 3596 s ago gives 3596 >= 3595. No match, a bad
	 * URL or any exception returns true.
	 */
	public boolean checkSSOToken(String url){
		Log.info(TAG,"checkSSOToken >> " + url);
		try {
			SSOToken[] token = UserManager.getInstance().getUserTokenInfo();
			SSOToken selectToken = null;
			URL appURL = new URL(url);

			String host = appURL.getHost().toLowerCase();
			for(SSOToken t : token){
				if(t.tokenStyle == SSOToken.TokenStyle.Cookie) {
					String domain = t.domain.toLowerCase();
					if(domain.startsWith(".")){//以圆点开头
						if(host.endsWith(domain)){
							selectToken = t;
							break;
						}
					}else{
						if(domain.equals(host)){
							selectToken = t;
							break;
						}
					}
				}
			}
			if(selectToken != null){
				//计算token已生成的秒数
				long deltSeconds = (System.currentTimeMillis() - selectToken.genTime)/1000;
				if(deltSeconds >= selectToken.validSeconds-5){
					Log.error(TAG,"match token with domain : " + selectToken.domain + " would be expired in a short while, wait a monment then try again.");
					return false;
				}
				Log.error(TAG,"match token available now , use it ! ");
			}else{
				Log.error(TAG,"no match token exist, just load the entrance url");
			}
		}catch (Exception e){
			Log.error(TAG,"",e);
		}
		return true;
	}
	/**
	 * Type 0 follows the global setting, where "0", also the default, allows capture. Type 1
	 * allows it, and any other nonzero type forbids it.
	 */
	private boolean isScreenCaptureEnable(int type){
		if(type==0){
			return "0".equals(ConfigManager.getInstance().getGlobalConfig("kk_client_screen_capture_enable", "0"));
		}else{
			return type==1;
		}
	}
	/**
	 * Reuses the live webview: its stored screen settings are applied to the possibly new
	 * container, the service is told, onResume fires with the params, the view is reattached, and
	 * the start URL from the params is loaded.
	 */
	private void resumeAppInternal(String appID,WasWebviewContainer webviewContainer,int startType, Map<String, String> params){
		Log.debug(TAG, "resumeAppInternal()");
		/*********************初始化容器视图******************************/
		webviewContainer.setScreenMode(mWebview.getContext().getScreenMode());
		webviewContainer.setScreenOrientation(mWebview.getContext().getScreenOrientation());
		//设置是否允许截屏
		webviewContainer.setScreenCaptureEnable(isScreenCaptureEnable(mWebview.getContext().getScreenCapture()));

		if(params == null){
			params = new HashMap<String,String>();
		}
		// Same keys as the onCreate data in loadAppInternal, so page handlers read start type and
		// net state the same way.
		params.put("__startType", String.valueOf(startType));
		params.put("__netState", String.valueOf(netType));

		// 通知主进程App恢复运行
		aidlManager.notifyAppResume(appID);

		mWebview.fireEvent("onResume",params);
		// 在WebviewContainer中加载自己的webview
		mWebviewContainer.putWebview(mWebview.getWebview());

		/*********************启动指定URL******************************/
		String startUrl = params.get("__startUrl");
		if(!TextUtils.isEmpty(startUrl)) {

		}

		mWebview.loadUrl(startUrl);
	}
	/**
	 * Needs a running webview. The view is detached but mWebview is kept, so the next
	 * loadAppInternal resumes instead of rebuilding.
	 */
	public void pauseApp(){
		Log.debug(TAG, "pauseApp(" + this.appID + ")");
		mWebview.fireEvent("onPause", null);
		mWebviewContainer.onHome();
		mWebviewContainer.removeWebview(mWebview.getWebview());
		aidlManager.notifyAppPause(appID);
	}
	/**
	 * Sends the random page suffix as the caller's page id, or an empty string outside page modes.
	 */
	public void callApp(String appId, String action, Map<String,String> params){
		Log.debug(TAG, "callApp(" + action + ")");
		String pageAppId = "";
		if(this.randomPageAppId!=null && !this.randomPageAppId.equals("")){
			pageAppId = this.randomPageAppId;
		}
 		aidlManager.callApp(appId,action,params,pageAppId);
	}

	/**
	 * 请求保持当前App进程存活
	 */
	public void tryKeepAppProcessAlive(){
		// Uses the page-aware id, so in page modes the service sees the suffixed id.
		aidlManager.tryKeepAppProcessAlive(getAppIDAssociateWithWas());
	}

	/**
	 * 取消保持当前App进程存活
	 */
	public void cancelAppProcessAlive(){
		aidlManager.cancelAppProcessAlive(getAppIDAssociateWithWas());
	}

	/**
	 * Logs every entry before forwarding, so param must not be null.
	 */
	public void transferResultData(String appId,Map<String,String> param){
		Log.debug(TAG, "transferResultData(" + appId + ")");
		for (Map.Entry<String, String> entry : param.entrySet()) {
			Log.debug(TAG, "transferResultData key= " + entry.getKey() + " and value= " + entry.getValue());
		}
 		aidlManager.transferResultData(appId,param);
	}
	public boolean exitApp(){
		return exitApp(false);
	}
	/**
	 * notifyOthers is true only for CMD_EXIT_APP_AND_LOGOUT. Returns false when no app is running.
	 * onPause and onExit fire before the view is removed and destroyed, so page handlers still
	 * run. The SSO timer is cancelled so a pending poll cannot load into the destroyed webview.
	 */
	public boolean exitApp(boolean notifyOthers){
		Log.debug(TAG, "exitApp(" + this.appID + ")");
		/**优雅地退出App**/
		/**同步刷新cookie**/
		CookieSyncManager.getInstance().sync();

		// Cookies are synced even when no app is running.
		if(mWebview == null){
			return false;
		}
		mWebview.fireEvent("onPause", null);
		mWebview.fireEvent("onExit",null);
		 // 从WebviewContainer中删除原有的webview
		mWebviewContainer.removeWebview(mWebview.getWebview());
		mWebview.destroy();
		//清除临时目录
		clearAppResource(appID);

		// Cleared before notifying the service, so a later loadAppInternal builds a fresh webview.
		mWebview = null;
		if(this.ssoTokenCheckTimer != null){
			this.ssoTokenCheckTimer.cancel();
			this.ssoTokenCheckTimer=null;
		}
		aidlManager.notifyAppExit(this.appID, false, notifyOthers);
		mWebviewContainer.onClose();
		mWebviewContainer = null;
		return true;
	}
	/**
	 * Same teardown order as exitApp, but the service is told the app was killed.
	 */
	public boolean killApp(){
		/**粗暴地退出App**/
		Log.debug(TAG, "killApp(" + this.appID + ")");
		if(mWebview == null){
			return false;
		}
		mWebview.fireEvent("onPause", null);
		mWebview.fireEvent("onExit",null);

		// 从WebviewContainer中删除原有的webview
		mWebviewContainer.removeWebview(mWebview.getWebview());
		mWebview.destroy();
		//清除临时目录
		clearAppResource(appID);

		mWebview = null;
		if(this.ssoTokenCheckTimer != null){
			this.ssoTokenCheckTimer.cancel();
			this.ssoTokenCheckTimer=null;
		}
		// Passes true as the kill flag, unlike exitApp. Cookies are not synced here.
		aidlManager.notifyAppExit(this.appID, true, false);

		mWebviewContainer.onClose();
		mWebviewContainer = null;
		return true;
	}

	public void killAllApp(){
		aidlManager.killAllApp();
	}

	/**
	 * Needs a running webview; the map is delivered to the page as onPushMessage.
	 */
	public void sendPushMsg2App(Map<String,String> msg){
		Log.debug(TAG, "sendPushMsg2App(" + msg + ")");
		mWebview.fireEvent("onPushMessage",msg);
	}

	/**
	 * The URI goes to the "pay" plugin only when one is loaded; otherwise it is ignored.
	 */
	public void sendAppUri(Uri uri) {
		PayPlugin payPlugin = (PayPlugin) PluginManager.getInstance().getPlugin("pay");
		if(payPlugin != null){
			payPlugin.onExternalResult(uri);
		}
	}

	/**
	 * 封装对应用截图接口，按给定高度缩放后以PNG格式保存到指定路径
	 * @param width - 目标图片的宽度（仅用于日志）
	 * @param height - 目标图片的高度
	 * @throws IOException - 指定生成的图片存储路径无法访问
	 */
	public void captureAppScreen(int width, int height, String path) throws IOException {
		Log.info(TAG,"getAppScreenShot(" + this.appID + "," + width + "," + height+","+path+")");
		WebView wv = mWebview.getWebview();
		//开启webview截图功能
		wv.setDrawingCacheEnabled(true);
		//获取根据webview生成的bitmap
		Bitmap totalBitmap = wv.getDrawingCache();

		int sourceWidth = totalBitmap.getWidth();
		int sourceHeight = totalBitmap.getHeight();

		// The factor targets the requested height and scales both axes alike, keeping the aspect
		// ratio.
		float scaleFactor = (float)height/(float)sourceHeight;
		Matrix matrix = new Matrix();
		// Rotates 90 degrees about the centre when a pad is in orientation 1 or a phone in
		// orientation 2, then scales by the source width, which becomes the height. E.g. a
		// 1920x1080 phone capture with height 480 gives 480/1920 = 0.25, so the rotated 1080x1920
		// image comes out 270x480.
		if("pad".equals(DeviceInfo.getDevType())){
			//为pad时，要看现在是横屏还是竖屏
			if(mWebview.getContext().getScreenOrientation() == 1){
				matrix.setRotate(90, sourceWidth / 2, sourceHeight / 2);
				scaleFactor = (float)height/(float)sourceWidth;
			}
		}else{
			//为phone要看现在屏幕是否横屏
			if(mWebview.getContext().getScreenOrientation() == 2){
				matrix.setRotate(90, sourceWidth / 2, sourceHeight / 2);
				scaleFactor = (float)height/(float)sourceWidth;
			}
		}

		matrix.postScale(scaleFactor, scaleFactor);
		//生成bitmap
		Bitmap newBitmap = Bitmap.createBitmap(totalBitmap, 0, 0,sourceWidth,sourceHeight, matrix, true);

		//关闭webview截图功能
		wv.setDrawingCacheEnabled(false);

		// The cache bitmap is recycled only after createBitmap has produced the separate scaled
		// copy.
		totalBitmap.recycle();//释放内存

		FileOutputStream fos = null;
		try{
			// Creates the parent folders first. An IOException reaches the caller, but the finally
			// block still closes the stream and recycles the bitmap.
			FileUtil.checkAndCreateDirs(path);
			fos = new FileOutputStream(path);
			newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		}finally {
			IOUtil.closeOutputStream(fos);
			newBitmap.recycle();
			System.gc();
		}

	}

	 /**
     * 清除一些应用运行过程中遗留的临时文件
     * @param appId
     */
    private void clearAppResource(String appId){
    	// Removes the app's temp folder; a failure is only logged, so exit and kill carry on.
    	try{
	        FileUtil.deleteDir("/sdcard/easymi/temp/"+appId);
    	}catch(Exception e){
    	    Log.error(TAG, "clearAppResource["+appId+"] failed!");
    	}
    }
    /**
     * The null checks make a second call skip the unregistering. Plugins are unloaded only outside
     * the main process, matching where init loaded them. After this both context getters return
     * null.
     */
    public void destroy(){
        if(innerBroadcastReceiver!=null){
            mContext.unregisterReceiver(innerBroadcastReceiver);
            innerBroadcastReceiver = null;
        }
		if(innerBroadcastReceiver2!=null){
			mContext.unregisterReceiver(innerBroadcastReceiver2);
			innerBroadcastReceiver2 = null;
		}
		if(!EasyMIApplication.atMainProcess) {
			PluginManager.getInstance().unloadPlugins();//卸载所有插件
		}

		//停止iBeacon搜索工具
		IBeaconManager.getInstance().stopScan();

		//清理资源
    	mContext = null;
		mActivity = null;
    }

    /**
     * Returns null when no app is running or the webview has no logger.
     */
    public String getAppLogFilePath(){
		if(mWebview == null) return null;
    	if(mWebview.getLogger()==null){
    		return null;
    	}
    	return mWebview.getLogger().getLogFilePath();
    }

    @Override
    public void onLoadFinish() {
        // Forwards the webview's load-finish to the container.
        mWebviewContainer.onLoadfinish();
    }

	@Override
	public void onDownloadStart(String url, String userAgent,
							 String contentDisposition, String mimeType, long contentLength,
							 String cookie) {
		// The name comes from Content-Disposition, else from the URL, and is URL-decoded with
		// decoding errors ignored.
		String filename = FileUtil.getFilenameFromContentDisposition(contentDisposition);
		if(filename == null) filename = FileUtil.getFilenameFromUrl(url);
		try {
			filename = URLDecoder.decode(filename,"UTF-8");
		} catch (Exception e) {
		}
		String msg = "要下载文件："+filename+"吗？";
		String title = mActivity.getResources().getString(R.string.m07_webview_file_title_download);

		// A name with no dot gets an extension from the mime type; an existing file at the target
		// path changes the dialog title to open.
		if(filename!=null && filename.indexOf(".")==-1){//文件名不带后缀,根据mimetype补齐
            String ext = FileUtil.getDefaultExtByMimeType(mimeType);
            filename += ("."+ext);
        }
		String path = HttpDownloadModule.getFilePath(mActivity, url, filename);
		if(FileUtil.exist(path)){
			title = mActivity.getResources().getString(R.string.m07_webview_file_title_open);
		}

		Intent intent = new Intent("EWeixin.KK.easyMI.webviewDownload");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("url", url);;
		intent.putExtra("UserAgent", userAgent);
		intent.putExtra("contentLength", contentLength);
		intent.putExtra("mimeType", mimeType);
		intent.putExtra("contentDisposition", contentDisposition);
		intent.putExtra("cookie", cookie);
		intent.putExtra("filename", filename);
		intent.putExtra("appID", this.getAppID());
		// Same action, package and request code 0 each time, so FLAG_UPDATE_CURRENT makes a newer
		// download replace the extras of an earlier pending one; the container fires it if the
		// user confirms.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		mWebviewContainer.confirm(title, msg, null,null, pi,null);
	}

	/**
	 * Runs on the Timer thread; only the token check happens there, and the load is posted to
	 * mHandler. Exceptions are swallowed so the next poll still runs.
	 */
	class CheckSSOTask extends TimerTask{
		String url;
		Map<String,String> callArgs;
		public CheckSSOTask(String url, Map<String,String> callArgs){
			this.url = url;
			this.callArgs = callArgs;
		}

		@Override
		public void run() {
			try {
				boolean b = checkSSOToken(this.url);
				if(b) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// The app may have exited between the poll and this post; then nothing
							// loads.
							if(mWebview == null){
								return;
							}
							if(mWebviewContainer != null){
								mWebviewContainer.onCheckSSOFinish();
							}
							injectUserToken2Cookie();
							//再次打印cookie内容
							showCookieInfo(url);

							// Same POST rule as the direct path in loadAppInternal: post data is
							// removed from the map and sent as platform-charset bytes.
							if(CheckSSOTask.this.callArgs == null){
								CheckSSOTask.this.callArgs = new HashMap<String,String>();
							}
							if("post".equals(callArgs.get("__load_type")) && callArgs.containsKey("__post_data")) {
								String postData = callArgs.remove("__post_data");
								mWebview.postUrl(url, postData.getBytes());
							}else {
								mWebview.loadUrl(url);
							}
							// This task and its Timer thread are both cancelled here.
							CheckSSOTask.this.cancel();
							if(ssoTokenCheckTimer != null){
								ssoTokenCheckTimer.cancel();
								ssoTokenCheckTimer = null;
							}
						}
					});
				}
			}catch(Exception e){
			}
		}
	}

	@Override
	public void notifyBindResult(boolean result) {
		Log.error(TAG,"notifyBindResult("+result+")");
		synchronized (startAppLockObj){
			isBindAidl = true;
			if(hasStartCmd){
				loadApp(appID,startType,startArgs,mWebviewContainer,mode);
				hasStartCmd = false;
			}
		}
	}

	/**
	 * Reacts only to a CONNECT state in the "easyMI.cmdConnState" extra, and only while a
	 * container exists, by reporting code -999 through onVPNLoginFailed.
	 */
	private class InnerBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                CommunicatorManagerInterface.ConnState state = (CommunicatorManagerInterface.ConnState)intent.getSerializableExtra("easyMI.cmdConnState");
                if(state != null && state == CommunicatorManagerInterface.ConnState.CONNECT && mWebviewContainer!=null){
                    Log.info(TAG,"网络重连");
					mWebviewContainer.onVPNLoginFailed(-999,"网络重连");
				}
            }
        }
    }
	/**
	 * ONLINE_LOGIN sets netType to 1 and OFFLINE_LOGIN to 0; other states are ignored, so a
	 * net-state command is posted only on these two.
	 */
	private class InnerBroadcastReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if(action.equals("EWeixin.KK.easyMI.userStateChange")){//在线状态改变消息
                //进入/离开在线模式检查
                Log.info(TAG,"Was.UserStateBroadcastReceiver.onReceive:"+intent.getAction());
                User.UserState state = (User.UserState)intent.getSerializableExtra("easyMI.userState");
                if(state == User.UserState.ONLINE_LOGIN){
                    netType = 1;
                }else if(state == User.UserState.OFFLINE_LOGIN){
                    netType = 0;
                }else{
                    return;
                }
                postCommand(CMD_NET_STATE_CHANGE, null);
            }else if(action.equals("EWeixin.KK.easyMI.OnVpnLoginCallback")){//VPN登录结果回调
                Bundle data = intent.getExtras();
                String appID = data.getString("appID");
                // VPN results for other app ids are dropped, so only this engine's pending login
                // continues.
                if(WasEngine.this.appID.equals(appID)){
                    Log.debug(TAG,"ON_VPN_LOGIN_CALLBACK");
                    Message msg = mHandler.obtainMessage();
                    msg.what = CMD_VPN_CALL;
                    msg.obj = data;
                    mHandler.sendMessage(msg);
                }
            }else if(action.equals("EWeixin.KK.easymi.userSSOTOkenUpdate")){
			    //接收到新的Token后更新cookie进行刷新
				injectUserToken2Cookie();
				postCommand(CMD_SSO_TOKEN_UPDATE,null);
            }
        }
    }

	private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // Handled before the webview check because during a VPN login no webview exists yet.
            // errCode 0 loads the app and tells the main process; any other code reopens the
            // settings with the error bundle and the cached vpnInfo.
            if(msg.what == CMD_VPN_CALL){
                mWebviewContainer.onLoadingUIShow(false,"","");
                int resultCode = msg.arg1;
                Bundle result = (Bundle)msg.obj;
                String  errMsg = result.getString("errMsg");
                int  errCode = result.getInt("errCode");
                if(errCode == 0){
                    loadAppInternal(WasEngine.this.appID,mWebviewContainer,startType, startArgs, mode);
                    //VPN成功，通知主进程
                    aidlManager.notifyMainProcessConnectVPN();
                }else{
                    Log.debug(TAG,"VPN_AUTH_FAIL -- " + errMsg+"errCode = "+errCode);
                    showVPNSetting(result,vpnInfo);
                }
            }
            // Every command below needs a running app and is dropped without one.
            if(mWebview == null){
                Log.debug(TAG, "mWebview==null");
                return;
            }

            /** 调用Native接口*/
            if(msg.what==CMD_CALL_APP){
                Object[] data = (Object[])msg.obj;
                String appId = (String)data[0];
                String action = (String)data[1];
                Map<String,String> params = (Map<String,String>)data[2];
                callApp(appId,action,params);
                Log.error(TAG, "WasEngine.this.callApp end...");
            }else if(msg.what==CMD_EXIT_APP){//关闭App
                exitApp(false);
            }else if(msg.what==CMD_EXIT_APP_AND_LOGOUT){//关闭App
                // 退出登录功能
                exitApp(true);
            }else if(msg.what == CMD_KILL_APP){
                killApp();
            }else if(msg.what == CMD_KILL_ALL_APP){
                killAllApp();
            }else if(msg.what==CMD_PAUSE_APP){//暂停App
                pauseApp();
            }else if(msg.what==CMD_BACK_KEY_PRESSED){
                if(mWebview!=null) {
                    mWebview.fireEvent("onBackKeyPressed", null);
                }
            }else if(msg.what==CMD_NET_STATE_CHANGE){//网络状态发生改变
                // The global is set before the event fires, so handlers already see the new value.
                HashMap<String,String> data = new HashMap<String,String>();
                data.put("netState", String.valueOf(netType));

                //注入全局变量，通知WCApp
                mWebview.execJS("Was.netState="+netType+";");
                //通知WCApp
                mWebview.fireEvent("onNetStateChange", data);
            }else if(msg.what==CMD_PHONE_CALL){//电话呼入、接听、挂断
                Object[] data = (Object[])msg.obj;

                // Expects {Integer state, String number, Integer type}; the casts fail on any
                // other layout.
                int phoneState = (Integer)data[0];
                String phoneNum = (String)data[1];
                int phoneType = (Integer)data[2];

                HashMap<String,String> callArgs = new HashMap<String,String>();
                callArgs.put("phoneState", String.valueOf(phoneState));
                callArgs.put("param", phoneNum);
                callArgs.put("callType", String.valueOf(phoneType));

                mWebview.fireEvent("onPhoneStateChange", callArgs);
            }else if(msg.what==CMD_ACCELEROMETER_EVENT){
                Object[] data = (Object[])msg.obj;

                float x = (Float)data[0];
                float y = (Float)data[1];
                float z = (Float)data[2];
                //{"devicemotion": {"acceleration": {"x": "0.348001", "y": "3.577026", "z": "-0.869995"}}}
                HashMap<String,String> args = new HashMap<String,String>();
                // Sent as an object-literal string, e.g. "{x:0.3,y:3.5,z:-0.8}".
                args.put("acceleration", "{x:"+x+",y:"+y+",z:"+z+"}");
                mWebview.fireEvent("devicemotion", args);
            }else if(msg.what==CMD_SET_RESULT_DATA){
                Object[] data = (Object[])msg.obj;

                String appId = (String)data[0];
                Map<String,String> param = (Map<String,String>)data[1];
                transferResultData(appId,param);
            }else if(msg.what==CMD_SSO_TOKEN_UPDATE){
				// Nothing happens while the flag is absent. Only a false-to-true change sets it,
				// runs the script and fires onSSOTokenReady, so later token updates change
				// nothing.
				Object isReady = mWebview.getContext().getParam("__SSOTokenReady");
				if(isReady==null) return;

				if((boolean)isReady==false){//从false到true的改变
					mWebview.getContext().setParam("__SSOTokenReady",true);
					mWebview.execJS("Was.SSOTokenReady=true;");
					mWebview.fireEvent("onSSOTokenReady", null);
				}
			}
        }

    }

	/**
	 * Volatile because the bind callback may arrive on another thread; the lock still guards the
	 * combined check and set.
	 */
	private volatile boolean isBindAidl = false;
	private volatile boolean hasStartCmd = false;
	private Object startAppLockObj = new Object();
	private int startType;
	private String appID;
	private User user;
	private InnerBroadcastReceiver innerBroadcastReceiver;
	private InnerBroadcastReceiver2 innerBroadcastReceiver2;
	private Handler mHandler;

	/**
	 * Package-private and non-null only while a start URL waits on the token; exit, kill, offline
	 * detection and a passed check all cancel it.
	 */
	Timer ssoTokenCheckTimer;

	/** VPN相关**/
	private int vpnType;// VPN初始化获取的VPN类型
	/**
	 * Filled from the service during auto-login or from the last confirmed settings, and read
	 * again when a login fails.
	 */
	private VPNInfo vpnInfo;// 缓存VPN从底层取到的值
	private boolean hasVPNConfigInfo = true;
	private boolean vpnInitFlag = true;

	public Plugin getPlugin(String pluginName) {
		return PluginManager.getInstance().getPlugin(pluginName);
	}

	/**
	 * AppService服务创建
	 * @param serviceAppID - 需要启动的应用ID
	 * @param appService - AppService实例
	 */
	public void notifyServiceStarted(String serviceAppID,WasWebview appService){
		//保存WasWebview引用
		this.mWebview = appService;
		//获取网络状态
		this.netType = aidlManager.getCurrentNetType();
	}

	public boolean isUrlReliable(String url){
		return aidlManager.isUrlReliable(url);
	}

	public void addReliableHttpsUrl(String url){
		aidlManager.addReliableHttpsUrl(url);
	}

	/**
	 * Needs a running webview; returns whatever the webview reports for the event.
	 */
	public boolean fireEvent(String eventName,Map<String,String> params){
		return this.mWebview.fireEvent(eventName,params);
	}

	public void onConfig(Map<String,Object> configMap){
		mWebviewContainer.config(configMap);
	}

	public String convertProxyUri(String url){
		return this.mWebview.generateProxyUrl(url);
	}

	public void setContextOritation(int oritation){
		this.mWebview.getContext().setScreenOrientation(oritation);
	}

	public void setVideoFullScreen(boolean isFullScreen, View customView, WebChromeClient.CustomViewCallback customViewCallback){
		mWebviewContainer.setVideoFullScreen(isFullScreen,customView,customViewCallback);
	}

	public void showCookieInfo(String url){
		String cookieInfo = CookieManager.getInstance().getCookie(url);
		// Logs only the cookie length, 0 when no cookie exists for the URL.
		Log.info(TAG,url+"的相关cookie长度 \n"+(cookieInfo == null ? 0 : cookieInfo.length()));
	}
}
