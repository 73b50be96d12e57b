package com.lorretec.easymi.was.webruntime;

import KK.AppMessage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.aidl.AppProcessCallBack;
import com.lorretec.easymi.aidl.AppServiceCallBack;
import com.lorretec.easymi.aidl.OnCollectResultListener;
import com.lorretec.easymi.aidl.ShareCardMember;
import com.lorretec.easymi.aidl.ShareCardSessionMessage;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface.NetType;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.NativeApp;
import com.lorretec.easymi.was.app.AppManager;
import com.lorretec.easymi.was.plugin.PluginManager;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.service.ProcessKeeper0;
import com.lorretec.easymi.was.service.ProcessKeeper1;
import com.lorretec.easymi.was.service.WasAppService;
import com.lorretec.easymi.was.webruntime.WasWebview.Mode;
import com.lorretec.eweixin.commonUI.was.MainProcessAppActivity;
import com.lorretec.eweixin.portal.contact.PersonInfoForPlugin;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portal.userActionStatistic.UserAction;
import com.lorretec.eweixin.portal.userActionStatistic.UserActionCollectingModule;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class Was {
	private static String TAG="WebRuntime";
	private static Was instance=new Was();
	private Was(){}
	public static Was getInstance(){
		return instance;
	}
	
	public static final String INNER_ARGS_SSO_TOKEN_READY="__SSOTokenReady";
	public static final String INNER_ARGS_KK_READY="__kkReady";
	public static final String START_ARGS_PREFIX="__";
	public static final String START_ARGS_SOURCE_MODE="__sourceMode";
	public static final String START_ARGS_TYPE="__startType";
	public static final String START_ARGS_START_POINT="__startPoint";
	public static final int START_TYPE_USER=1;
	public static final int START_TYPE_PUSHMESSAGE=2;
	public static final int START_TYPE_CALL=3;
	public static final String START_ARGS_URL="__startUrl";
	public static final String START_ARGS_CURR_SESSIONID="__sessionId";
	public static String FAKE_APPCODE_PREFIX= "_fake_code_";
	public static enum APP_RUNNING_TYPE{
		AT_MAIN_PROCESS,	//和主进程一样,在全局一个唯一进程中运行
		AT_CHILD_PROCESS	//在App自己的进程中运行,可以由多个
	}
	public enum PAGE_TYPE {
		H5,
		Hybird
	}
	public enum APP_START_POINT {
		WORKSPACE("1"),
		IM("2");

		String value;

		APP_START_POINT(String v){
			this.value = v;
		}

		public String value(){

			return this.value;
		}

		public static  APP_START_POINT get(String v){
			switch (v){
				case "1":
					return WORKSPACE;
				case "2":
					return IM;
				default:
					return WORKSPACE;
			}
		}
	}
	interface OnClickLisener {
		void onSureLisener();
		void  onCancelLisener();
	}
	private static final int CMD_LOGOUT_CURR_USER=1;
	private static final int RESULT_LOGOUT_CURR_USER=2;
	private static final int MAXRUNNINGAPP=5;
	
	private Context mContext;
	private Class<?>[] activityClasses;
	private byte[] wasJSBytes;

	private WasRunningApp mActiveApp;
	
	HashMap<String,AppResultInfo> mAppResultInfoMap=new HashMap<String,AppResultInfo>();
	
	private byte[] activityIndex;

	//Handler
	private InnerHandler innerHandler;
	private AppServiceCallBack appServiceRunner;
	private String loopServiceBindedAppId="";
	AtomicInteger ac=new AtomicInteger(0);
	Map<String,Object[]> fakeCodeRelationMap=new HashMap<String,Object[]>();
	Map<String,String> fakeAppIdRelationMap=new HashMap<String,String>();
	private HashMap<String,Object> mAppLockMap=new HashMap();
	private HashMap<String,WasRunningApp> mRunningAppMap=new HashMap();

	private class InnerHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			if(msg.what==CMD_LOGOUT_CURR_USER){
				WaittingDialog.initWaittingDialog(com.lorretec.common.activity.ActivityManager.getInstance().getCurrActivity(), "正在注销，请稍候...");
				UserManager.getInstance().logout(
						new DEngineCallBack() {
							public void callBack(int retCode, Object content) {
								Message msg=innerHandler.obtainMessage();
								msg.what=RESULT_LOGOUT_CURR_USER;
								msg.arg1=retCode;
								msg.obj=content;
								innerHandler.sendMessage(msg);
							}
						});
			}
			
			if(msg.what==RESULT_LOGOUT_CURR_USER){
				WaittingDialog.endWaittingDialog();
				if(msg.arg1==0){
					com.lorretec.common.activity.ActivityManager.getInstance().backToRoot();
				}else{
					Log.error("MAINACTIVITY","loginOut failed");
				}
			}
		}
	}
	
	private class AppResultInfo{
		String sourceId="";
		String callAppId="";
		HashMap<String,String> dataMap=new HashMap<String,String>();
	}
	
	/**
	 * 获取当前App对应的对象锁
	 * @param appID
	 */
	public Object getAppLock(String appID){
		synchronized(mAppLockMap){
			Object lock=mAppLockMap.get(appID);
			if(lock==null){
				lock=new Object();
				mAppLockMap.put(appID, lock);
			}
			return lock;
		}
	}
	
	
	private int getIdleActivityIndex(){
		for(int i=0;i<activityIndex.length;i++){
			if(activityIndex[i]==(byte)0){
				activityIndex[i]=(byte)1;
				return i;
			}
		}
		return -1;
	}
	
	private void releaseBusyActivityIndex(int activityIndex){
		if(activityIndex<0||activityIndex>=activityClasses.length){
			return;
		}
		this.activityIndex[activityIndex]=(byte)0;
	}

	public void init(Context context,Class<?>[] activityClasses){
		this.innerHandler=new InnerHandler();
		EkpWebResourceCacher.getInstance().init(context);
		this.activityClasses=activityClasses;
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeSessionCookie();
		CookieSyncManager.getInstance().sync();
		this.mContext=context;

		//初始化插件模块
		PluginManager.getInstance().loadPlugins();
		NativeApp.getInstance().init();

		InputStream in=null;
		BufferedOutputStream out=null;
		try {
			in=context.getAssets().open("www/easymicore.js");
			ByteArrayOutputStream resultOut=new ByteArrayOutputStream();
			out=new BufferedOutputStream(resultOut);
			byte[] buf=new byte[2048];
			int size;
			while((size=in.read(buf))!=-1){
				out.write(buf, 0, size);
			}
			out.flush();
			this.wasJSBytes=resultOut.toByteArray();
		} catch (Exception e) {
			Log.error(TAG, "read WAS JS failed!", e);
		}finally{
			FileUtil.closeInputStream(in);
			FileUtil.closeOutputStream(out);
		}
	}
	
	/**
	 * 用户初始化操作
	 * 需要等用户成功登陆KK后开始
	 */
	public void initAfterUserLogin(int runningMode){
		this.activityIndex=new byte[MAXRUNNINGAPP];

		ArrayList<Parcelable> appSrvIDs=new ArrayList<Parcelable>();
		ArrayList<Parcelable> autoRunIDs=new ArrayList<Parcelable>();
		User user=UserManager.getInstance().getCurrUser();
		
		if(!appSrvIDs.isEmpty()){
			Intent autoRuntimeIntent=new Intent();
			autoRuntimeIntent.putExtra("CMD", "startUserAppServices");
			autoRuntimeIntent.putExtra("USER", user);
			autoRuntimeIntent.putParcelableArrayListExtra("APP_SERVICE", appSrvIDs);
			autoRuntimeIntent.putParcelableArrayListExtra("APP_RUNTIME", autoRunIDs);
			autoRuntimeIntent.setClass(mContext, WasAppService.class);
			mContext.startService(autoRuntimeIntent);
		}
	}
	
	/**
	 * 用户登出后停止所有资源
	 */
	public void stopAfterUserLogout(){
		Log.debug(TAG, "stopAfterUserLogout()");
		//获取所有运行的App列表
		String[] appIDs=getRunningApps();
		for(String appID:appIDs){
			killApp(appID);
		}
		PluginManager.getInstance().releaseAfterLoginOut();
		//处理清除cookie
		String cookieLoginMode = ConfigManager.getInstance().getGlobalConfig("kk_config_client_login_mode", "0");
		if (!TextUtils.isEmpty(cookieLoginMode) && cookieLoginMode.equals("2")) {
			Log.warn(TAG, "clear session cookie...");
			CookieManager.getInstance().removeSessionCookie();
			CookieSyncManager.getInstance().sync();
		} else {
			Log.warn(TAG, "clear all cookie...");
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
			DeviceManager.getInstance().saveClearCookieWhenAppStart(true);	//也需要在主进程重启的时候设置为清空Cookie
		}
		//发送应用退出广播
		BroadcastSender.getInstance().sendWASExitBC();
	}
	
	public void destroy(){
		mContext=null;
		wasJSBytes=null;
		mAppLockMap.clear();
		mRunningAppMap.clear();
		EkpWebResourceCacher.getInstance().destroy();
	}

	
	private boolean checkAndMaintainAppProcess(String appID){
		WasRunningApp runningApp=mRunningAppMap.get(appID);
		if(runningApp==null)
			return false;
		if(runningApp.runType==APP_RUNNING_TYPE.AT_MAIN_PROCESS)
			return true;
		
		ActivityManager atvManager=(ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processList=atvManager.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> it=processList.iterator();
		boolean isAlive=false;
		while(it.hasNext()){
			ActivityManager.RunningAppProcessInfo proc=it.next();
			if(proc.pid==runningApp.processID){
				isAlive=true;
				break;
			}
		}
		if(!isAlive){
			//当前App进程已经异常结束,需要在本地进行维护
			releaseAppResource(runningApp);
		}
		return isAlive;
	}
	
	private void checkAndMaintainAllAppProcess(){
		ActivityManager atvManager=(ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processList=atvManager.getRunningAppProcesses();
		Set<String> keys=mRunningAppMap.keySet();
		// 遍历副本,因为 releaseAppResource 会从 mRunningAppMap 中移除
		Iterator<String> it=new ArrayList<String>(keys).iterator();
		while(it.hasNext()){
			String key=it.next();
			WasRunningApp runningApp=mRunningAppMap.get(key);
			if (runningApp.runType == APP_RUNNING_TYPE.AT_MAIN_PROCESS)
				continue;
			boolean isAlive = false;
			Iterator<ActivityManager.RunningAppProcessInfo> procit = processList.iterator();
			while (procit.hasNext()) {
				ActivityManager.RunningAppProcessInfo proc = procit.next();
				if (proc.pid == runningApp.processID) {
					isAlive = true;
					break;
				}
			}
			if (!isAlive) {
				//当前App进程已经异常结束,需要在本地进行维护
				releaseAppResource(runningApp);
			}
		}
	}
	
	private void releaseAppResource(WasRunningApp runningApp){
		mRunningAppMap.remove(runningApp.appID);
		//同时如果当前的APP也被回收了,则将当前App指定为空App
		//表示主界面回到了root界面
		if(runningApp.runType==APP_RUNNING_TYPE.AT_CHILD_PROCESS){
			this.releaseBusyActivityIndex(runningApp.actIndex);
		}else{
			WasAppRuntime runtime=runningApp.getRuntime();
			runtime.release();
		}
		if(mActiveApp!=null&&mActiveApp.appID.equals(runningApp.appID)){
			mActiveApp=null;
		}
	}
	
	/**
	 * 获取当前已经运行的App列表
	 * @return
	 */
	public String[] getRunningApps(){
		this.checkAndMaintainAllAppProcess();
		String[] keys=new String[0];
		return mRunningAppMap.keySet().toArray(keys);
	}
	
	public String getCurrAppID(){
		if(mActiveApp==null){
			return null;
		}
		if(this.checkAndMaintainAppProcess(mActiveApp.appID))
			return mActiveApp.appID;
		else
			return null;
	}
	
	public boolean isCurrAppAtChildProcess(){
		if(mActiveApp==null){
			return false;
		}
		boolean isChildProcess=false;
		if(this.checkAndMaintainAppProcess(mActiveApp.appID)
				&&mActiveApp.runType==APP_RUNNING_TYPE.AT_CHILD_PROCESS){
			isChildProcess=true;
		}
		return isChildProcess;
	}
	
	/**
	 * 检测指定App是否处于当前激活状态
	 * @param appID
	 * @return
	 */
	public boolean isCurrApp(String appID){
		String currAppID=null;
		if((currAppID=this.getCurrAppID())==null)
			return false;
		return currAppID.equals(appID);
	}
	
	/**
	 * checck APPID is running
	 * @param appID
	 * @return
	 */
	public boolean isAppRunning(String appID){
		this.checkAndMaintainAppProcess(appID);
		return mRunningAppMap.containsKey(appID);
	}
	
	public boolean captureAppScreen(String appID,int qulity,int size,String filePath){
		Log.info(TAG, "getAppScreenShot("+appID+","+qulity+","+size+","+filePath+")");
		WasRunningApp runningApp=mRunningAppMap.get(appID);
		if(runningApp==null)
			return false;

		try {
			runningApp.getCaller().captureAppScreen(qulity, size,filePath);
			return true;
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return false;
		}
	}
	
	
	private boolean isExceedMaxRunning(){
		this.checkAndMaintainAllAppProcess();
		Set keys=mRunningAppMap.keySet();
		if(keys.size()>=MAXRUNNINGAPP){
			return true;
		}else{
			return false;
		}
	}

	public void putAppResultData(String callAppId,Map<String,String> appResult) {
		AppResultInfo st=mAppResultInfoMap.get(callAppId);
		if(st==null){
			return;
		}
		if(appResult==null){
			return;
		}
		Set<String> keys=appResult.keySet();
		Iterator<String> it=keys.iterator();
		String key;
		while(it.hasNext()){
			key=it.next();
			Log.debug(TAG, "putAppResultData key= "+key+" and value= "+appResult.get(key));
			st.dataMap.put(key, appResult.get(key));
		}
	}

	
	public void callApp(String callerId, String appCode, Map<String, String> args, String fakeUrlId){
		callApp(this.getDefaultRunningType(),callerId, appCode, args, fakeUrlId);
	}
	/**
	 * 通过调用者ID来激活指定的目的App
	 * @param runType
	 * @param callerId
	 * @param appCode
	 * @param fakeUrlId 伪造的ID,页面间启动的App,临时生成一个ID用于存储回调数据,不然会互相覆盖
	 */
	public void  callApp(APP_RUNNING_TYPE runType,String callerId, String appCode, Map<String, String> args, String fakeUrlId){
		callerId = fakeUrlId == null||fakeUrlId.equals("") ? callerId : callerId + "__" + fakeUrlId;
		if(appCode.charAt(0)=='\u0003'){//以0x03开头时,后面是要直接加载的应用编码
			String appID = null;
			String appCode_tmp = appCode.substring(1);;
			App app=AppModule.getInstance().getAppByCode(appCode_tmp);
			if (app != null) {
				appID = app.getAppId();
			}
			if (appID != null) {
				loadApp(runType,appID, args);
			}else{
				Log.error(TAG, "app:["+appCode_tmp+"] not found.");
			}
			return ;
		}else{
			App caller	= null;
			if(appCode.startsWith(FAKE_APPCODE_PREFIX)){
				Object[] vals=fakeCodeRelationMap.get(appCode);
				if(vals!=null){
					caller=new App();
					String fakeAppId=(String)vals[0];
					caller.setAppId(fakeAppId);
				}
			}else{
				caller=AppModule.getInstance().getAppByCode(appCode);
			}
			if(caller==null){
				Log.debug(TAG, "can't find app for command:"+appCode);
				return;
			}else{
				appCode=caller.getAppId();
				WasRunningApp sourceApp = null;
				WasAppStack appStack = null;
				WasWebview.Mode sourceMode = Mode.Application;
				String paramSourceMode = args.get(START_ARGS_SOURCE_MODE);
				if (paramSourceMode != null) {
					try {
						sourceMode = WasWebview.Mode.valueOf(paramSourceMode);
					} catch (Exception e) {
						sourceMode = WasWebview.Mode.Application;
					}
				}
				if (sourceMode == Mode.Application) {
					sourceApp = mActiveApp;
					if(sourceApp == null || !sourceApp.appID.equals(callerId)){
						Log.debug(TAG, "Source App is not active!!!");
						return;
					}
					appStack = sourceApp.getStack();
					try {
						//暂停当前正在运行的应用
						sourceApp.getCaller().pauseApp();
					} catch (Exception e) {
						Log.error(TAG, "", e);
					}
				} else if (sourceMode == Mode.H5Page || sourceMode == Mode.HybirdPage) {
					sourceApp = null;
					appStack = null;
				}
				if (runType == APP_RUNNING_TYPE.AT_MAIN_PROCESS) {
					loadAppInMainProcess(callerId, appCode, (String)null, args, appStack);
				} else {
					loadAppInternal(runType, callerId, appCode, START_TYPE_CALL, args, appStack,null);
				}
			}
		}
	}

	public boolean hasRunningAppInMainProcess(){
		for (Entry<String, WasRunningApp> runningAppEntry : mRunningAppMap.entrySet()) {
			if(runningAppEntry.getValue().mode == Mode.Application && runningAppEntry.getValue().runType == APP_RUNNING_TYPE.AT_MAIN_PROCESS){
				return true;
			}
		}
		return false;
	}

	/**
	 * 向指定的App发送Uri调用
	 * @param appID
	 * @param uri
	 */
	public void sendAppUri(String appID,Uri uri){
		Log.debug(TAG, "sendAppUri("+appID+","+uri.toString()+")");
		WasRunningApp runningApp=mRunningAppMap.get(appID);
		if(runningApp!=null){
			try {
				runningApp.getCaller().sendAppUri(uri);
			} catch (Exception e) {
				Log.error(TAG, "", e);
			}
		}else{
			Log.error(TAG, "runningApp is null");
		}
	}
	

	/**
	 * 退出当前应用
	 */
	public void exitCurrentApp(){
		if(getCurrAppID()==null){
			return ;
		}
		forceAppSuicide(getCurrAppID());
	}
	
	/**
	 * 退出当前应用
	 * 在APP中退出当前应用
	 */
	public void forceAppSuicide(String appID){
		Log.debug(TAG, "killApp("+appID+")");
		WasRunningApp runningApp=mRunningAppMap.get(appID);
		if(runningApp==null){
			return;
		}
		try {
			runningApp.getCaller().forceAppSuicide();
		} catch (Exception e) {
			Log.error(TAG, "",e);
		}
	}
	
	/**
	 * 结束GalApp应用
	 * 直接杀死应用
	 * @return
	 */
	public boolean killApp(String appID){
		Log.debug(TAG, "killApp("+appID+")");
		WasRunningApp runningApp = mRunningAppMap.get(appID);
		if(runningApp==null)
			return false;

		try {
			runningApp.getCaller().killApp();
			return true;
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return false;
		}
	}

	/**
	 * 结束所有应用
	 */
	public void killAllApp(boolean sendbiz){
		String[] appIds = getRunningApps();
		for (String appId : appIds) {
			WasRunningApp runningApp = mRunningAppMap.get(appId);
			Log.error(TAG,"kill appID:"+appId+"runningApp.mode :"+runningApp.mode);
			if(runningApp.mode != Mode.Application)
				continue;
			if(runningApp != null){
				try {
					runningApp.getCaller().killApp();
				} catch (Exception e) {
					Log.error(TAG, "",e);
				}
			}
		}
		if (sendbiz == true){
			com.lorretec.common.activity.ActivityManager.getInstance().backToSecond();
			com.lorretec.eweixin.broadcast.BroadcastSender.getInstance().sendGroupBizIm();
		}
	}

	public void killAllApp() {
		killAllApp(true);
	}
	
	public APP_RUNNING_TYPE getDefaultRunningType(){
		if(ConfigManager.getInstance().getGlobalConfig("kk_config_android_app_run_type", "0").equals("1")){
			return APP_RUNNING_TYPE.AT_CHILD_PROCESS;
		}else{
			return APP_RUNNING_TYPE.AT_MAIN_PROCESS;
		}
	}
	
	public boolean loadApp(String appID){
		return loadApp(this.getDefaultRunningType(), appID, null,(WasWebviewContainer) null);
	}

	public boolean loadApp(String appID, String startUrl) {
		return loadApp(this.getDefaultRunningType(), appID, startUrl,(WasWebviewContainer) null);
	}

	public boolean loadApp(String appID, String startUrl, Map<String, String> startArgs) {
		return loadApp(this.getDefaultRunningType(), appID, startUrl, startArgs, (WasWebviewContainer)null);
	}

	public boolean loadApp(APP_RUNNING_TYPE runTargetMode, String appID, WasWebviewContainer container) {
		return loadApp(runTargetMode, appID, null,container );
	}
	
	public boolean loadApp(APP_RUNNING_TYPE runTargetMode, String appID,String startUrl,WasWebviewContainer container) {
		return loadApp(runTargetMode, appID, startUrl, null, container);
	}

	public boolean loadApp(APP_RUNNING_TYPE runTargetMode, String appID,String startUrl,Map<String,String> startArgs,WasWebviewContainer container) {
		Log.info(TAG, "Was.loadApp(" + runTargetMode.toString() + "," + appID + "," + startUrl + ")");
		if (runTargetMode == APP_RUNNING_TYPE.AT_MAIN_PROCESS && container==null) {
		    //直接在主进程标签中加载
			loadAppInMainProcess("", appID, startUrl, startArgs,((WasAppStack)null));
			return true;
		} else {
			//检测是否正在installing状态
			if (AppManager.getInstance().isAppAtInstallingState(appID)) {
				Log.info(TAG, "appID>" + appID + " is installing just return..");
				return false;
			}

			int startType = START_TYPE_USER;
			if (startUrl != null) {
				if (startArgs == null) {
					startArgs = new HashMap<String, String>();
				}
				startArgs.put(START_ARGS_URL, startUrl);
			}

			if (startArgs != null && startArgs.containsKey(START_ARGS_TYPE)) {
				String startTypeStr = startArgs.remove(START_ARGS_TYPE);
				try{
					startType = Integer.parseInt(startTypeStr);
				}catch (Exception e){
					startType = START_TYPE_USER;
				}
			}
			if(ConfigManager.getInstance().getGlobalConfig("kk_config_webapp_domain_check", "0").equals("1")){
				App caller	= null;
				caller=AppModule.getInstance().getApp(appID);
				if (TextUtils.isEmpty(startUrl) && caller!=null && caller.getType() == 4) {
					startUrl = caller.getEnterUrl();
				}
				if(!TextUtils.isEmpty(startUrl)){
					String domainWhiteListTxt=ConfigManager.getInstance().getGlobalConfig("kk_config_webapp_domain_whitelist", "");
					if(!checkDomainWhiteList(startUrl,domainWhiteListTxt)){
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Uri content_url = Uri.parse(startUrl);
						intent.setData(content_url);
						mContext.startActivity(intent);
						return false;
					}else{
						return this.loadAppInternal(runTargetMode, appID, startType, startArgs,null, container);
					}
				}else{
					return this.loadAppInternal(runTargetMode, appID, startType, startArgs,null, container);
				}
			}else {
				return this.loadAppInternal(runTargetMode, appID, startType, startArgs,null, container);
			}
		}
	}

	/**
	 * 这里启动的App认为是不带任何页面信息的应用启动过程
	 * @param appID
	 * @return
	 */
	public boolean loadApp(APP_RUNNING_TYPE runTargetMode, String appID,Map<String, String> startArgs) {
		Log.info(TAG, "Was.loadApp("+appID+","+startArgs+")");
		boolean result;
		int startType = START_TYPE_PUSHMESSAGE;
		if(mActiveApp!=null){
			if(appID.equals(mActiveApp.appID)){		//通过Native调用PushMessageCall的方式进行消息推送的形式
				sendPushCommand2App(appID, startArgs);
				result= true;
			}else{	//启动新的APP或者重新加载
				try {
					this.mActiveApp.getCaller().pauseApp();
					result= loadAppInternal(runTargetMode, appID, startType, startArgs,null, null);
				} catch (Exception e) {
					Log.error(TAG, "",e);
					result= false;
				}
			}
		}else{
			result = loadAppInternal(runTargetMode, appID, startType, startArgs, null, null);
		}
		return result;
	}


	/**
	 * 加载H5App
	 * @param appID
	 * @param startUrl
	 * @param container 此帧没有Activity宿主,需要外部自己通知返回操作
	 */
	public void loadPageApp(String appID,String pageName,String startUrl,WasWebviewContainer container, PAGE_TYPE pageType){
		Log.info(TAG, "Was.loadPageApp("+appID+","+pageName+","+startUrl+","+container+","+pageType+")");
		Map<String,String> startArgs=null;
		if(startUrl!=null){
			startArgs=new HashMap<String,String>();
			startArgs.put(START_ARGS_URL, startUrl);
		}
		String realAppId = WasAppRuntime.getPageAppId(appID,pageName);
		loadAppInternal(APP_RUNNING_TYPE.AT_MAIN_PROCESS, "",realAppId, Was.START_TYPE_USER, startArgs, null, container, pageType == PAGE_TYPE.H5 ? Mode.H5Page : Mode.HybirdPage);
	}

	/**
	 * 在主进程中运行App
	 * @param sourceAppId
	 * @param callAppId
	 * @param startUrl
	 * @param args
	 * @param appStack
	 */
	public void loadAppInMainProcess(String sourceAppId, String callAppId, String startUrl, Map<String, String> args, WasAppStack appStack){
		if(ConfigManager.getInstance().getGlobalConfig("kk_config_webapp_domain_check", "0").equals("1")){
			App caller	= null;
			caller=AppModule.getInstance().getApp(callAppId);
			if (TextUtils.isEmpty(startUrl) && caller!=null && caller.getType() == 4) {
				startUrl = caller.getEnterUrl();
			}
			if(!TextUtils.isEmpty(startUrl)){
				String domainWhiteListTxt=ConfigManager.getInstance().getGlobalConfig("kk_config_webapp_domain_whitelist", "");
				if(!checkDomainWhiteList(startUrl,domainWhiteListTxt)){
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri content_url = Uri.parse(startUrl);
					intent.setData(content_url);
					mContext.startActivity(intent);
					return;
				}
			}
		}
		if(sourceAppId!=null&&!sourceAppId.equals("")&&mAppResultInfoMap.get(callAppId)==null){
			AppResultInfo st=new AppResultInfo();
			st.callAppId=callAppId;
			st.sourceId=sourceAppId;
			mAppResultInfoMap.put(st.callAppId, st);
		}
		
		Intent appIntent=new Intent(mContext,MainProcessAppActivity.class);
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		appIntent.putExtra("appID",callAppId);
		appIntent.putExtra("sourceAppId", sourceAppId);;
		appIntent.putExtra("url",startUrl);
		Bundle startArgs = new Bundle();
		if(args!=null){
			for (Map.Entry<String, String> arg:args.entrySet()) {
				startArgs.putString(arg.getKey(),arg.getValue());
			}
		}
		appIntent.putExtra("args",startArgs);
		StackWrapper wrapper=new StackWrapper();
		wrapper.setStack(appStack);
		appIntent.putExtra("stack",wrapper);
		mContext.startActivity(appIntent);
	}

	public void loadAppInMainProcessInternal(String sourceAppId,String appID,String startUrl,Map<String,String> startArgs,WasWebviewContainer container,WasAppStack appStack){
		if(startUrl!=null){
			if(startArgs==null){
				startArgs=new HashMap<String,String>();
			}
			startArgs.put(START_ARGS_URL, startUrl);
		}
		this.loadAppInternal(APP_RUNNING_TYPE.AT_MAIN_PROCESS, sourceAppId, appID,Was.START_TYPE_USER, startArgs, appStack,container,Mode.Application);
	}
	/**
	 * 加载并运行一个APP
	 * @param runTargetMode
	 * @param appID
	 * @param startArgs
	 * @param mode 默认为应用
	 */
	private boolean loadAppInternal(APP_RUNNING_TYPE runTargetMode,String sourceAppId,String appID, int startType,Map<String, String> startArgs,WasAppStack appStack, WasWebviewContainer container, Mode mode) {
		//临时限制同时只能运行多个App,当前暂定5个
		if(this.isExceedMaxRunning()&&mRunningAppMap.get(appID)==null){
		    Toast.makeText(mContext,"最多只能有5个应用同时运行，你必须先关闭一个才能打开新的应用。", Toast.LENGTH_LONG).show();
		    return false;
		}

		if (mode != Mode.Application) {
			//由于页面帧可多开,不控制其生命周期
			if (mRunningAppMap.containsKey(appID)) {
				mRunningAppMap.remove(appID).getRuntime().release();
			}
			if (mode == Mode.HybirdPage) {
				AppModule.getInstance().installAppForWas(appID);
				//拷贝WAS JS文件到对应App目录
				copyCoreJS2AppDir(appID);
			}
			WasRunningApp runningApp=new WasRunningApp();
			runningApp.runType = runTargetMode;
			runningApp.appID = appID;
			runningApp.mode = mode;
			WasAppRuntime runtime=new WasAppRuntime(mContext);
			runningApp.setRuntime(runtime);
			runtime.setWasActivityContext(com.lorretec.common.activity.ActivityManager.getInstance().getCurrActivity());	// Android 组件环境取当前组件
			mRunningAppMap.put(appID, runningApp);
			runtime.loadApp(appID, startType, startArgs, container, mode);
			return true;
		}

		//已经存在运行的App,激活对应的App
		boolean isRunning = this.isAppRunning(appID);
		boolean isCurrApp = this.isCurrApp(appID);
		boolean changeTitle = false;
		if(startArgs!=null){
			try{
				String changeTitle_str = startArgs.get("change_title");
				changeTitle = Boolean.parseBoolean(changeTitle_str);
			}catch(Exception e){
			}
		}
		if(isRunning){
			//本应用已运行过,激活或者重新启动对应的应用
			WasRunningApp runningApp=mRunningAppMap.get(appID);
			if(appStack!=null){
			   	WasAppStack oldStack = runningApp.getStack();
				if(appStack!=oldStack ){
					oldStack.quit(appID);
					runningApp.quitStack(oldStack);
				}else if(oldStack.isContain(appID)){
					oldStack.quit(appID);
					runningApp.quitStack(oldStack);
				}
				appStack.join(appID);
				runningApp.joinStack(appStack);
			}
		}else{
			//新建App运行时
			AppModule.getInstance().installAppForWas(appID);
			//拷贝WAS JS文件到对应App目录
			copyCoreJS2AppDir(appID);
			
			WasRunningApp runningApp=new WasRunningApp();
			runningApp.runType=runTargetMode;
			runningApp.appID=appID;
			if(runTargetMode==APP_RUNNING_TYPE.AT_CHILD_PROCESS){
				int actIndex=getIdleActivityIndex();
				runningApp.actIndex=actIndex;
			}else{
				WasAppRuntime runtime=new WasAppRuntime(mContext);
				runtime.setWasActivityContext((Activity)container);
                runningApp.setRuntime(runtime);
            }
			mRunningAppMap.put(appID,runningApp);
			if(appStack==null){
				appStack=new WasAppStack();
			}
			appStack.join(appID);
			runningApp.joinStack(appStack);
		}

		WasRunningApp runApp = mRunningAppMap.get(appID);
		if(runTargetMode==APP_RUNNING_TYPE.AT_CHILD_PROCESS){
			this.startAppAtChildProcess(sourceAppId,appID,changeTitle, isCurrApp, startType, startArgs,runApp.actIndex);
		}else {
			runApp.getRuntime().loadApp(appID, startType, startArgs, container, mode);
		}

		//记录打开应用的用户行为
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appId", appID);
		UserAction action = new UserAction(100, params);
		UserActionCollectingModule.getInstanse().writeLog(action);
		return true;
	}
	
	/**
	 * 将指定的APP加入到子进程启动或者重用的流程中
	 * @param runTargetMode
	 * @param appID
	 * @param startType
	 * @param startArgs
	 * @param appStack
	 * @param container
	 */
	private boolean loadAppInternal(APP_RUNNING_TYPE runTargetMode, String appID, int startType,Map<String,String> startArgs,WasAppStack appStack, WasWebviewContainer container) {
		return this.loadAppInternal(runTargetMode,"", appID, startType, startArgs, appStack, container,Mode.Application);
	}

	private boolean loadAppInternal(APP_RUNNING_TYPE runTargetMode,String sourceAppId, String appID, int startType,Map<String,String> startArgs,WasAppStack appStack, WasWebviewContainer container) {
		return this.loadAppInternal(runTargetMode, sourceAppId, appID, startType, startArgs, appStack, container,Mode.Application);
	}
	
	/**
	 * 启动一个运行在子进程中的App
	 * 并将APP运行的上下文参数传递给指定Activity
	 * @param sourceAppId
	 * @param appID
	 * @param startType
	 * @param startArgs
	 * @param actIndex
	 */
	private void startAppAtChildProcess(String sourceAppId,String appID,boolean changeTitle, boolean isCurrApp,int startType,Map<String,String> startArgs,int actIndex) {
		if(sourceAppId!=null&&!sourceAppId.equals("")&&mAppResultInfoMap.get(appID)==null){
			AppResultInfo st=new AppResultInfo();
			st.callAppId=appID;
			st.sourceId=sourceAppId;
			mAppResultInfoMap.put(st.callAppId, st);
		}
		Class<?> actClass = getActivityClass(actIndex);
		Intent appIntent=new Intent(mContext,actClass);
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appIntent.putExtra("appID",appID);
		appIntent.putExtra("changeTitle", changeTitle);
		appIntent.putExtra("startType", startType);
		appIntent.putExtra("startArgs",startArgs!=null?new ParcelableMap(startArgs):null);
		appIntent.putExtra("isCurrApp", isCurrApp);
		mContext.startActivity(appIntent);
	}

	/**
	 * 获取指定下标的Activity类
	 * @param index
	 * @return
	 */
	private Class<?> getActivityClass(int index) {
		if(index<activityClasses.length&&index>=0){
			return activityClasses[index];
		}else{
			return null;
		}
	}

	/**
	 * 将核心JS文件拷贝到对应应用的目录中
	 * @param appID
	 */
	private void copyCoreJS2AppDir(String appID){
		String tmpPath=AppManager.getInstance().getAppPackageDir(appID)+"easymicore.js";
		try {
			FileUtil.checkAndCreateDirs(tmpPath);
	        FileUtil.saveFileContent(tmpPath, wasJSBytes);
		} catch (Exception e) {
			Log.error(TAG, "write WASJS to ["+tmpPath+"]failed!",e);
		}
	}
	
	/**
	 * 发送消息推送指令,指定App进行推送唤醒
	 * @param appID
	 * @param params
	 * @return
	 */
	public boolean sendPushCommand2App(String appID,Map<String,String> params){
		Log.debug(TAG, "sendPushCommand2App("+appID+")");
		WasRunningApp runningApp = mRunningAppMap.get(appID);
		if(runningApp==null)
			return false;
		ParcelableMap lParams=new ParcelableMap(params);
		try {
			runningApp.getCaller().sendPushMessage2App(lParams);
			return true;
		} catch (Exception e) {
			Log.error(TAG, "", e);
		}
		return false;
	}
	
	
	/*
	 * 处理推送事件
	 */
	 public boolean pushAppMessage2App(AppMessage appMessage,boolean alert){
		Log.debug(TAG, "sendPushMsg2App("+appMessage+")");
		String appId = String.valueOf(appMessage.appID);
		String content="";
		if(appMessage.content!=null){
			try {
				content=StringUtil.fitJS(new String(appMessage.content,"utf-8"));
			} catch (UnsupportedEncodingException e) {
				Log.error(TAG, "", e);
			}
		}
		String title="";
		if(appMessage.title!=null){
			title=StringUtil.fitJS(appMessage.title);
		}
		String alrt=appMessage.alert+"";
		String isofline= alert ? "1" : "0";
		Map<String,String> params=new HashMap<String,String>();
		params.put("alert", alrt);
		params.put("title", title);
		params.put("content", content);
		params.put("isOffline", isofline);
		ParcelableMap lParams = new ParcelableMap(params);
		Set<String> keySet = mRunningAppMap.keySet();
		List<WasRunningApp> appList = new ArrayList<WasRunningApp>();
		for (String lappId : keySet) {
			if (lappId.startsWith(appId)) {
				appList.add(mRunningAppMap.get(lappId));
			}
		}
		if (appList.size() == 0) {
			return false;
		}
		for (WasRunningApp runningApp : appList) {
			if (runningApp != null) {
				try {
					runningApp.getCaller().sendPushMessage2App(lParams);
				} catch (Exception e) {
					Log.error(TAG, "", e);
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 通知指定App开始进行初始化
	 * @param appID
	 * @param processID
	 */
	public void notifyAppStart(String appID, String processID, AppProcessCallBack caller){
		Log.debug(TAG, "notifyAppStart("+appID+","+processID+")");
		WasRunningApp runningApp=mRunningAppMap.get(appID);
		if(runningApp==null){
			Log.error(TAG, "appID "+appID+" has No specificRegarding belong");
			return;
		}
		String lAppID = appID;
		runningApp.appID=lAppID;
		runningApp.processID=Integer.parseInt(processID);
		runningApp.setCaller(caller);
		
		Log.info(TAG, "appID>"+runningApp.appID+",processID>"+runningApp.processID+",actIndex>"+runningApp.actIndex+",caller>"+runningApp.getCaller());

        if (runningApp.mode == Mode.Application) {
            mActiveApp = runningApp;
        }
	}
	
	public void notifyAppExited(String lAppID, boolean hasMoreValidStack, boolean isStartService){
		Log.debug(TAG, "notifyAppExited("+lAppID+","+hasMoreValidStack+")");
		WasRunningApp runningApp=mRunningAppMap.get(lAppID);
		if(runningApp==null){
			Log.error(TAG, "appID "+lAppID+" has No specificRegarding belong");
			return;
		}
		String appID = lAppID ;
		runningApp.appID.equals(loopServiceBindedAppId);
		this.releaseAppResource(runningApp);
		//如果App的下载状态未完成,则需要暂停对应的App的下载任务
		TransferManager.getInstance().pauseFileTaskByAppID(appID);
		WasAppStack appStack = runningApp.getStack();
		appStack.quit(appID);
		runningApp.quitStack(appStack);
		if (!hasMoreValidStack) {
			if(appStack.isEmpty()){
				appStack.clear();
			}else if(!appStack.isEmpty()){
				String callerId=appStack.popup();
				Log.error(TAG,"find last app:"+callerId+" in stack ,so we must start it!!!");
				WasRunningApp callerRunApp = mRunningAppMap.get(callerId);
				APP_RUNNING_TYPE callerRunType = callerRunApp != null ? callerRunApp.runType : getDefaultRunningType();
				if (callerRunType == Was.APP_RUNNING_TYPE.AT_MAIN_PROCESS) {
					this.loadAppInMainProcess("", callerId, (String) null, null, appStack);
				} else {
					this.loadAppInternal(callerRunType, callerId, START_TYPE_USER, null, appStack, null);
				}
			}
		}
		//注销当前用户
		if(isStartService){
			Message msg=this.innerHandler.obtainMessage();
			msg.what=CMD_LOGOUT_CURR_USER;
			innerHandler.sendMessageDelayed(msg, 20);
		}
		//将回调数据传给调用方应用
		AppResultInfo st=this.mAppResultInfoMap.get(appID);
		if(st!=null&&st.dataMap.size()!=0){
			fireEventMayCrossProcess(st.sourceId, "onAppCallBackData", st.dataMap);
			mAppResultInfoMap.remove(appID);
		}
	}

	public void notifyAppPaused(String appID){
		Log.debug(TAG, "notifyAppPaused("+appID+")");
		WasRunningApp runningApp=mRunningAppMap.get(appID);
		if(runningApp==null){
			Log.error(TAG, "appID "+appID+" has No specificRegarding belong");
			return;
		}
		if (runningApp.mode == Mode.Application) {
			mActiveApp = null;
			Log.debug(TAG, "currentApp is null");
		}
	}
	
	public void notifyAppResume(String appID){
		Log.debug(TAG, "notifyAppResume("+appID+")");
		WasRunningApp runningApp=mRunningAppMap.get(appID);
		if(runningApp==null){
			Log.error(TAG, "appID "+appID+" has No specificRegarding belong");
			return;
		}
		if (runningApp.mode == Mode.Application) {
		    mActiveApp = runningApp;
            Log.debug(TAG, "currentApp >" + mActiveApp.appID);
		}
	}
	
	public void notifyAppServiceStart(AppServiceCallBack appServiceRunner2){
		Log.debug(TAG, "notifyAppServiceStart("+appServiceRunner2+")");
		this.appServiceRunner=appServiceRunner2;
	}
	
	private boolean isServiceRunning() {
		return false;
	}
	
	public void startAppServices(String appId) {
	}
	
	public void stopAppServices(String appId) {
	    Log.info(TAG, "stopAppServices(" + appId + ")");
	    int appServiceCount = AppManager.getInstance().getAppServicesCount(appId);
	    if (appServiceCount > 0) {
	        try{
                appServiceRunner.stopAppService(appId);
	        }catch (Exception e) {
                Log.error(TAG, "", e);
            }
	    }
	}

	public String getAppLogFilePath(String appID) {
		Log.debug(TAG, "getAppLogFilePath("+appID+")");
		WasRunningApp runningApp=mRunningAppMap.get(appID);
		if(runningApp==null)
			return null;
		try {
			return runningApp.getCaller().getAppLogFilePath();
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return null;
		}
	}
	
	public void showForceUpdateDialogForWIFI(String msg,final String appID) {
		Log.info(TAG, "showForceUpdateDialogForWIFI()");		
		OnClickLisener liserner = new OnClickLisener() {
			@Override
			public void onSureLisener() {

			}

			@Override
			public void onCancelLisener() {
				killApp(appID);
			}
		};

		AppUpdateDialog dialog = new AppUpdateDialog(com.lorretec.common.activity.ActivityManager.getInstance().getCurrActivity(), msg,
				TransferManagerInterface.NetType.WIFI, liserner);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setCancelable(false);
		dialog.show();
	}

	public void showForceUpdateDialogForMobile(final String appID) {
		
		Log.info(TAG, "Dialog.show()");		
		OnClickLisener liserner = new OnClickLisener() {
			@Override
			public void onSureLisener() {
				killApp(appID);
				App app = AppModule.getInstance().getApp(appID);
				NetType type= NetType.ALL;
				int retCode = TransferManager.getInstance().downloadAppPkg(appID,""+app.getVersion(), type, 
						app.getType(), null);
				Log.error(TAG,"retCode->"+retCode);
				AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
			}

			@Override
			public void onCancelLisener() {
				killApp(appID);
			}
		};

		AppUpdateDialog dialog = new AppUpdateDialog(com.lorretec.common.activity.ActivityManager.getInstance().getCurrActivity(), 
		        "该应用有新版本，建议您下载新版本。系统将退出旧版本应用 !", TransferManagerInterface.NetType.ALL, liserner);
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setCancelable(false);
		dialog.show();

	}
	
	
	
	public static class AppUpdateDialog extends Dialog {
		private Button confirm;
		private Button cancel;
		private TextView msgTitle;
		private String msg;
		private OnClickLisener liserner;
		private TransferManagerInterface.NetType type;

		public AppUpdateDialog(Context context, String msg,
				TransferManagerInterface.NetType type, OnClickLisener liserner) {
			super(context.getApplicationContext(), 0);
			this.msg = msg;
			this.liserner = liserner;
			this.type = type;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(Res.getInstance().getLayout("co_upgrade_dialog"));
			confirm = (Button) findViewById(Res.getInstance().getID("dialog_button_ok"));
			cancel = (Button) findViewById(Res.getInstance().getID("dialog_button_cancel"));
			msgTitle = (TextView) findViewById(Res.getInstance().getID("msg_title"));
			if (type == NetType.ALL) {
				confirm.setVisibility(View.VISIBLE);
			} else {
				confirm.setVisibility(View.GONE);
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) cancel
						.getLayoutParams();
				param.leftMargin = 0;
				cancel.setLayoutParams(param);
			}
			cancel.setText("以后再说");
			confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					liserner.onSureLisener();
					dismiss();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					liserner.onCancelLisener();
					dismiss();
				}
			});
			msgTitle.setText(msg);
		}
	}

	public void onChooseContactsResult(String appId,String callbackid, List<PersonInfoForPlugin> contactList){
		WasRunningApp runningApp=mRunningAppMap.get(appId);
		if(runningApp!=null){
			try {
				runningApp.getCaller().onChooseContactsResult(appId,callbackid, contactList);
			} catch (Exception e) {
				Log.error(TAG, "", e);
			}
		}else{
			Log.error(TAG, "runningApp is null");
		}
	}
	
	public void aidlPluginCallback(String appId,String callbackid, int status, String msg,PluginResult pluginResult) {
		WasRunningApp runningApp=mRunningAppMap.get(appId);
		if(runningApp!=null){
			try {
				runningApp.getCaller().aidlPluginCallback(appId,callbackid, status,msg, pluginResult==null?"":pluginResult.toString());
			} catch (Exception e) {
				Log.error(TAG, "", e);
			}
		}else{
			Log.error(TAG, "runningApp is null");
		}
	}
	
	public boolean fireEvent(String appId,String eventName,Map<String,String> arg){
		WasRunningApp runningApp=mRunningAppMap.get(appId);
			if(runningApp!=null) {
				if (runningApp.runType != APP_RUNNING_TYPE.AT_CHILD_PROCESS){
					return runningApp.getRuntime().getWasEngine().fireEvent(eventName, arg);
				}
			}
		return true;
	}

	public boolean fireEventMayCrossProcess(String appId,String eventName,Map<String,String> arg){
		WasRunningApp runningApp=mRunningAppMap.get(appId);
		if (runningApp != null){
			if(runningApp.runType == APP_RUNNING_TYPE.AT_CHILD_PROCESS){
				try { //如果是子进程模式
					return runningApp.getCaller().fireEvent(eventName, new ParcelableMap(arg));
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (Throwable throwable) {
					return true;
				}
				return true;
			}else {//主进程模式
				return runningApp.getRuntime().getWasEngine().fireEvent(eventName, arg);
			}
		}
		return true;
	}

	public void broadCastEvent(String eventName,Map<String,String> param){
		Set<String> keys=mRunningAppMap.keySet();
		Iterator<String> it=keys.iterator();
		while(it.hasNext()){
			String appId=it.next();
			fireEventMayCrossProcess(appId,eventName,param);
		}
	}

	public static boolean checkDomainWhiteList(String url,String whiteListTxt){
		boolean found=false;
		try{
			String targetHost=(new URL(url)).getHost();
			targetHost=targetHost.toLowerCase();
			String[] array=whiteListTxt.split(";");
			for(String s:array){
				if(s.startsWith(".")){//以"."开头表示匹配该域名的所有子域名
					found=targetHost.endsWith(s);
					if(found){
						return found;
					}
				}else{
					found=targetHost.equals(s);
					if(found){
						return found;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return found;
	}

	public static String appendLangParam(String url) {
		if (url == null || url.trim().length() == 0)
			return url;

		String params = "";
		String returnUrl = url;
		if (returnUrl.lastIndexOf("#") != -1 && returnUrl.lastIndexOf("#") > returnUrl.lastIndexOf("?")) {
			params = returnUrl.substring(returnUrl.lastIndexOf("#"));
			returnUrl = returnUrl.substring(0, returnUrl.lastIndexOf("#"));
		}

		String spliter = "?";
		if (returnUrl.indexOf(spliter) != -1) {
			String querys = returnUrl.substring(returnUrl.indexOf(spliter));
			if (querys.indexOf("j_lang") != -1)
				return url;
			spliter = "&";
		}
		String lang = LanguageManager.getInstance().getCurrLanguageName();
		return returnUrl + spliter + "j_lang" + "=" + lang + params;
	}

	public static String appendQueryString(String url, String query) {
		if (url == null || url.trim().length() == 0)
			return url;

		String params = "";
		String returnUrl = url;
		if (returnUrl.lastIndexOf("#") != -1) {
			params = returnUrl.substring(returnUrl.lastIndexOf("#"));
			returnUrl = returnUrl.substring(0, returnUrl.lastIndexOf("#"));
		}

		String spliter = "?";
		if (returnUrl.indexOf(spliter) != -1) {
			spliter = "&";
		}

		return returnUrl + spliter + query + params;
	}

	/**
	 * 代理转换
	 *
	 * @param appId
	 * @param url
	 * @return
	 */
	public String convertProxyUri(String appId,String url) {
		String tmpUrl = "";
		WasRunningApp runningApp=mRunningAppMap.get(appId);
		if (runningApp == null) {
			return tmpUrl;
		}
		try {
			return runningApp.getCaller().convertProxyUri(url);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return tmpUrl;
		}
	}

	public void tryKeepAppProcessAlive(String appId) {
		WasRunningApp runningApp=mRunningAppMap.get(appId);
		if (runningApp != null) {
			if(runningApp.runType == APP_RUNNING_TYPE.AT_CHILD_PROCESS){//子进程
				Class<?> aClass = getActivityClass(runningApp.actIndex);
				String name = aClass.getName();
				if (!TextUtils.isEmpty(name)) {
					Intent intent = null;
					if (name.contains("App0Activity")) {
						intent = new Intent(mContext, ProcessKeeper0.class);
					} else if (name.contains("App1Activity")) {
						intent = new Intent(mContext, ProcessKeeper1.class);
					}
					if (intent != null) {
						mContext.startService(intent);
					}
				}
			}else{//主进程
				UserSettingModule.getInstance().keepAppAlive();
			}
		}
	}

	public void cancelAppProcessAlive(String appId) {
		WasRunningApp runningApp=mRunningAppMap.get(appId);
		if (runningApp != null) {
			if (runningApp.runType == APP_RUNNING_TYPE.AT_CHILD_PROCESS) {//子进程
				Class<?> aClass = getActivityClass(runningApp.actIndex);
				String name = aClass.getName();
				if (!TextUtils.isEmpty(name)) {
					Intent intent = null;
					if (name.contains("App0Activity")) {
						intent = new Intent(mContext, ProcessKeeper0.class);
					} else if (name.contains("App1Activity")) {
						intent = new Intent(mContext, ProcessKeeper1.class);
					}
					if (intent != null) {
						mContext.stopService(intent);
					}
				}
			} else {//主进程
				UserSettingModule.getInstance().cancelAppAlive();
			}
		}
	}


	/**
	 * 发送显示转发名片界面
	 */
	public void  sendMsgForward(List<ShareCardMember> memberList,List<ShareCardSessionMessage> cardList ){
		if (mActiveApp == null) {
			return ;
		}
		mActiveApp.getRuntime().getAidlManager().sendMsgForward(memberList,cardList);
	}
	/**
	 * 点击收藏
	 */
	public void  doCollectMsg(ShareCardSessionMessage sess){
		if (mActiveApp == null) {
			return ;
		}
		mActiveApp.getRuntime().getAidlManager().doCollectMsg(sess,getCurrAppID());
	}
	/**
	 * 收藏结果回调
	 */
	public void registerCollectListener(OnCollectResultListener collectListener) {
		if (mActiveApp == null) {
			return ;
		}
		mActiveApp.getRuntime().getAidlManager().registerCollectListener(collectListener);
	}
	/**
	 * 收藏结果回调不注册
	 */
	public void unRegisterCollectListener(OnCollectResultListener collectListener) {
		if (mActiveApp == null) {
			return ;
		}
		mActiveApp.getRuntime().getAidlManager().unregisterCollectListener(collectListener);
	}
	/**
	 * 模拟用 POST 方式加载app或者页面
	 * @param appId 被启动的appId
	 * @param url 被启动应用的内容URL
	 * @param postData  模拟post的数据
	 */
	public void postUrl(String appId, String url, Map<String,String> postData) {
		String output = HttpUtil.formatPostData(postData);
		Log.debug(TAG,"postData >> "+output);

		Map<String,String> args = new HashMap<String,String>();
		args.put("__load_type","post");
		args.put("__post_data",output);
		getInstance().loadApp(appId,url,args);
	}
	
	/**
	 * 添加临时关联信息
	 * @param hostAppCode
	 * @return
	 */
	public String addFakeRelation(String hostAppCode){
		String realAppId=getRealAppId(hostAppCode);
		int value=ac.decrementAndGet();
		String fakeId=String.valueOf(value);
		String fakeCode=FAKE_APPCODE_PREFIX+fakeId;
		fakeCodeRelationMap.put(fakeCode, new Object[]{fakeId,realAppId});
		fakeAppIdRelationMap.put(fakeId,realAppId);
		return fakeCode;
	}
	
	public String getFakeAppIdByFakeCode(String fakeCode){
		Object[] rel=fakeCodeRelationMap.get(fakeCode);
		if(rel!=null&&rel.length==2){
			return (String)rel[0];
		}else{
			return "";
		}
	}
	
	public String getHostAppIdByFakeCode(String fakeCode){
		Object[] rel=fakeCodeRelationMap.get(fakeCode);
		if(rel!=null&&rel.length==2){
			return (String)rel[1];
		}else{
			return "";
		}
	}
	
	public String getRealAppId(String appId){
		if(appId==null){
			appId="";
		}
		if(appId.startsWith("-")){
			return fakeAppIdRelationMap.get(appId);
		}else{
			return appId;
		}
	}

}
