/*
 * Singleton that drives the portal's lifecycle: init sets up app-wide modules and registers a
 * receiver for the user-state broadcast, and release tears them down again. The receiver caches
 * the current user ID and state; a change from NO_USER to an online or offline login runs
 * afterLoginInit, and a change from a logged-in state back to NO_USER runs afterLogoutRealse and
 * later frees the user database. Each online-login broadcast also starts background threads that
 * pull configuration, sessions, contacts and other server data. An optional AdditionInitor is
 * called before and after every phase and supplies database versions and WAS activity classes, so
 * it has to be set before init for those to be used.
 */
package com.lorretec.easymi.portal;

import android.content.BroadcastReceiver;
import com.lorretec.easymi.engine.Constants;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.chang.sha.csgd.interfaces.IPActivity;
import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.db.DBPathBuilder;
import com.lorretec.common.log.Log;
import com.lorretec.common.log.LogSendTask;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.DBManager;
import com.lorretec.easymi.DynamicTableUpgrader;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User.UserState;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.user.UserDataSync;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.plugin.location.LockUtil;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.ad.AdvertisementModule;
import com.lorretec.eweixin.portal.adviertisement.AdModule;
import com.lorretec.eweixin.portal.attendance.AttendanceModule;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.ContactNetAccess;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginDownload;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.notification.NotificationModule;
import com.lorretec.eweixin.portal.notification.PushActionModule;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.robot.RobotModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.util.ZManagerUtil;

import java.util.List;

public class PortalInitor{
	private static final String LOG_TAG = "EntranceActivity";
	private static final String TAG = "System";

	private Context context;
	private UserStateBroadcastReceiver userStateBroadcastReceiver;
	/**
	 * Created eagerly; the constructor is private, so getInstance always returns this one object.
	 */
	private static PortalInitor instance = new PortalInitor();
	
	/**
	 * Volatile and public because the online-login background thread sets it while isSyncingData
	 * reads it from other threads.
	 */
	public volatile boolean sessionSyncing = false;
	
	//标志当前的用户是否是第一次通过第三方登录初始化（，处理方式和第三方账号第一次绑定时不一样）
	private boolean oauthFirstLogin = false;  
	
	/*标志是否已经上报了异常日志
	 * 上报日志一次之后就不再上报日志了
	 */
	boolean reprotFlag = false;
	
	private AdditionInitor additionInitor;
	
	public DynamicTableUpgrader dynamicTableUpgrader = new DynamicTableUpgrader();
	
	/*下面缓存了当前用户的相关状态*/
	private volatile int userID = 0;
	/**
	 * The receiver compares incoming states with this cached value to tell a login from a logout;
	 * release and logout reset it to NO_USER.
	 */
	private volatile UserState userState = UserState.NO_USER;
	/**
	 * Guards the one-time refresh thread started on the first ONLINE_LOGIN; it is cleared on
	 * logout and in release, so the next online login runs that refresh again.
	 */
	private volatile boolean userUpdateFlag =false;//用来判断登录用户初始化逻辑是否执行过
	
	public void setOauthFirstLogin(boolean oauthFirstLogin) {
		this.oauthFirstLogin = oauthFirstLogin;
	}
	
	public void setAdditionInitor(AdditionInitor initor) {
		this.additionInitor = initor;
	}
	
	/**
	 * 获取portalcommon数据库的ver值
	 * @return
	 */
	public int getPortalCommonDBVer(){
		// Index 0 of the initor's array is the common database version and index 1 is the user
		// database version; without an initor both default to 1.
		if(additionInitor!=null)
			return additionInitor.getDBVersion()[0];
		return 1;
	}
	
	/**
	 * 获取portaluser数据库的ver值
	 * @return
	 */
	public int getPortalUserDBVer(){
		if(additionInitor!=null)
			return additionInitor.getDBVersion()[1];
		return 1;
	}
	
	/**
	 * 获取动态表配置数据库表版本
	 * @return
	 */
	public int getDynamicTableVer(){
		if(additionInitor!=null)
			return additionInitor.getDynamicTableVer();
		return 1;
	}
	
	/**
	 * 判断当前是否处于数据同步中
	 * @return
	 */
	public boolean isSyncingData(){
		Log.info(TAG, "sessionSyncing >> "+sessionSyncing+" syncDeptFinish >> "+ContactModule.getInstance().syncDeptFinish);
		// Reports syncing while the session flag is set or while the contact module has not
		// finished its department sync.
		return sessionSyncing||!ContactModule.getInstance().syncDeptFinish;
	}

	private PortalInitor() {

	}

	public static PortalInitor getInstance() {
		return instance;
	}

	/**
	 * 初始化portal模块
	 */	
	public void init(Context _context) {
		try {
			Log.info(LOG_TAG, "portalInitor.init()");
			// On a repeated init, the receiver registered with the previous context is
			// unregistered first, so each broadcast is not handled twice.
			if (context != null && userStateBroadcastReceiver != null) {
				context.unregisterReceiver(userStateBroadcastReceiver);
				Log.info(LOG_TAG, "发现之前已经注册过一个广播了，要先注销掉，避免逻辑多次执行");
			}

			context = _context;
			
			//执行可扩展代码（前）
			if(additionInitor!=null){
				additionInitor.beforePortalInit(_context);
			}
			
			// 获取屏幕分别率等
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// The metrics are only logged and are not stored.
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			Log.info(LOG_TAG, "device DisplayMetrics=" + dm);
			
			// 初始化activity栈管理器
			ActivityManager.getInstance().init(context);

			// 初始化通用数据库模块
			DBManager.getInstance().initCommonDB(context);
			
			// 初始化服务工作间（WAS）
			Class<?>[] wasClasses = null;
			// Without an initor, wasClasses stays null and is passed to Was.init unchanged.
			if(additionInitor!=null){
				wasClasses= additionInitor.getWASActivityClasses();
			}
			Was.getInstance().init(_context.getApplicationContext(),wasClasses);
			
			// 设置用户状态变化广播接收器
			userStateBroadcastReceiver = new UserStateBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("EWeixin.KK.easyMI.userStateChange");
			// Registered with the KK_BC_SECURE permission, so only senders that hold it reach this
			// receiver.
			context.registerReceiver(userStateBroadcastReceiver, intentFilter,
					com.lorretec.easymi.Constants.KK_BC_SECURE, null);

			// 初始化AppCenter Modul模块初始化
			AppModule.getInstance().init(context);

			// 初始化 登录超时检测模块
			TimerDetectedModule.getInstance().init(context);

			// 授权系统初始化
			PluginViewExecutor.getInstance().init(context);

			//门锁
			LockUtil.init(context.getApplicationContext());

			//判断第三方绑定账号是否有效
			IPActivity.getInstance().init(EasyMIApplication.getInstance());
			
			//后执行可扩展代码
			if(additionInitor!=null){
				additionInitor.afterPortalInit(_context);
			}
			
			Log.info(LOG_TAG, "portalInitor.init() end.");
		} catch (Exception e) {
			// Any exception skips every later step; it is logged and not rethrown, so the modules
			// after the failing one stay uninitialised.
			Log.error(LOG_TAG, "portalInitor.init failed!!!", e);
		} 
	}

	/**
	 * 释放portal模块
	 */
	public void release(Context _context) {
		Log.info(TAG, "portalInitor.release()");
		// After the logout cleanup, the three cached fields are reset so that a later init and
		// login start again from NO_USER.
		if(userState != UserState.NO_USER){ //如果之前注销失败，此处再次进行注销
			afterLogoutRealse(_context);
			userID = 0;
			userState = UserState.NO_USER;
			userUpdateFlag = false;
		}
		try {
			//执行可扩展代码（前）
			if(additionInitor!=null){
				additionInitor.beforePortalRelease(_context);
			}
			
			//销毁服务工作间
			Was.getInstance().destroy();
			// 销毁activity栈管理器
			ActivityManager.getInstance().release();

			// Nulled after unregistering, so a second release or a later init does not unregister
			// the same receiver again.
			if (userStateBroadcastReceiver != null) {
				_context.unregisterReceiver(userStateBroadcastReceiver);
				userStateBroadcastReceiver = null;
			}

			// AppCenter模块逆初始化
			AppModule.getInstance().destory();

			// 恢复 登录超时检测模块
			TimerDetectedModule.getInstance().recovery();
			
			//销毁授权系统
			PluginViewExecutor.getInstance().release();

			//销毁门锁
			LockUtil.destory();


			//退出App，关闭所有Activity
			ActivityManager.getInstance().finishAll();
			
			//后执行可扩展代码
			if(additionInitor!=null){
				additionInitor.afterPortalRelease(_context);
			}

			// Runs only after every module and all activities have been released.
			System.gc();
			BroadcastSender.getInstance().sendRemoveIconAtNotificationBarBC();
		} catch (Exception e) {
			Log.error(TAG, "portalInitor.release failed!!!", e);
		}
	}

	/**
	 * 登录成功后初始化用户态相关的信息
	 */
	public void afterLoginInit(final Context _context, int userID) {
		Log.info(TAG, "portalInitor.afterLoginInit()");
		try {
			//开启网络显示
			NotificationModule.getInstance().isShowNetState(true);

			//检测设备Root权限
			boolean check_root = ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_check_device_root",false);
			// The root check only runs when the global boolean config is enabled.
			if(check_root && DeviceUtil.checkDeviceIsRoot()){
				//设备具有Root权限，发送设备已Root的广播
				String notallow = ConfigManager.getInstance().getGlobalConfig("kk_mobile_check_device_root");
				// The broadcast flag is false when the config value is "1" and true for any other
				// value.
				BroadcastSender.getInstance().sendDeviceRootedBC(notallow.equals("1")?false:true);
			}
			
			//执行可扩展代码（前）
			if(additionInitor!=null){
				additionInitor.beforeUserInit(_context);
			}
			
			// 初始化用户数据库
			DBManager.getInstance().initUserDB(userID, _context);
			// The user database and the user config are set up for this userID before the token
			// and the modules that follow.
			ConfigManager.getInstance().initUserConfig(userID, _context);

			UserManager.getInstance().initUserToken();

			// 启动上传下载
			TransferManager.getInstance().prepareWork();
			// prepareWork is called before beginWork.
			TransferManager.getInstance().beginWork();
			
			// AppCenter模块app信息初始化
			AppModule.getInstance().initAfterLogin();
			//初始化推送服务模块
			PushActionModule.getInstance().init(_context);
			//开启定时检测版本,登录后开启定时检测对应的首次检测任务就不执行了
			ClientUpdateModule.getInstance().startCheckVersionTimer();
			//同步数据
			UserDataSync.getInstance().start(_context);
			//登录初始化WAS
			Was.getInstance().initAfterUserLogin(userID);
			//开始计时
			TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
			//退出非超时显示
			TimerDetectedModule.getInstance().exitNotTimeoutView("LOGIN_INIT");
			//开启计时器
			TimerDetectedModule.getInstance().start();
			//考勤打卡
			AttendanceModule.getInstance().init(userID,_context);
			//保存门户VPN设置
			VPNModule.getInstance().saveGlobalVpnConfig();
			
			//执行可扩展代码（后）
			if(additionInitor!=null){
				additionInitor.afterUserInit(_context);
			}
			//日志自动上报
			reportLog();
		} catch (Exception e) {
			// A failure at any step skips the rest, including the extension hook and reportLog.
			Log.error("other_exception", "portalInitor.afterLoginInit failed!!!", e);
		} 
	}
	
	private void reportLog(){
		try{
			if(reprotFlag){
				//如果已经上报过了日志就不再上报了
				return;
			}
			reprotFlag = true;
			// The config holds login names separated by semicolons, e.g. "user1; user2" splits
			// into "user1" and " user2", and the second entry matches "user2" once it is trimmed.
			String strConfig = ConfigManager.getInstance().getGlobalConfig("kk_config_log_report_list", "");

			String[] allows = strConfig.split(";");
			boolean allow = false;
			User currUser = UserManager.getInstance().getCurrUser();
			for(String str : allows){
				if(currUser.getLoginNameForShow().equals(str.trim())){ // 根据账号判断
					allow = true;
					break;
				}
			}
			if(allow){
				LogSendTask task = new LogSendTask();
				// The mail subject is the app name, " -- " and the current user's contact name.
				PersonInfo pInfo = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
				task.sendBugToEmail(context, context.getResources().getString(R.string.m00_app_name)+" -- "+pInfo.getNameN18i(),false);
			}
		}catch(Exception e){ 
			Log.error(TAG, "日志自动上报异常", e);

			
		}
	}

	/**
	 * 注销后释放模块相关的信息
	 */
	public void afterLogoutRealse(Context _context) {
		// Mirrors afterLoginInit step by step: the timers, transfers, sync, WAS and VPN started on
		// login are stopped here, and the extension hooks wrap the release.
		Log.info(TAG, "portalInitor.afterLogoutRealse()");
		try {
			//关闭网络显示
			NotificationModule.getInstance().isShowNetState(false);

			//把应用切换到root页面
			ActivityManager.getInstance().backToRoot();
			
			//执行可扩展代码（前）
			if(additionInitor!=null){
				additionInitor.beforeUserRelease(_context);
			}
			
			//关闭定时检测版本  下次登录时候会先检测版本
			ClientUpdateModule.getInstance().stopCheckVersionTimer();

			// AppCenter模块登出后销毁
			AppModule.getInstance().releaseAfterLogout();

			// WAS逆初始化
			Was.getInstance().stopAfterUserLogout();

			// 停止上传下载
			TransferManager.getInstance().stopWork();

			//关闭数据同步任务
			UserDataSync.getInstance().stop();
			
			//退出非超时显示
			TimerDetectedModule.getInstance().exitNotTimeoutView("LOGOUT_RELEASE");
			//关闭计时器
			TimerDetectedModule.getInstance().stop();
			
			// Pairs with ZManagerUtil.login, which runs in the one-time online thread.
			ZManagerUtil.logout();
			
			//注销全局VPN
			VPNModule.getInstance().doGlobalVPNLogout();
			
			//执行可扩展代码（后）
			if(additionInitor!=null){
				additionInitor.afterUserRelease(_context);
			}
			
			System.gc();
		} catch (Exception e) {
			Log.error(TAG, "portalInitor.afterLogoutRealse failed!!!", e);
		}

	}

	private class UserStateBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context _context, Intent intent) {
			Log.info(TAG,
					"portalInitor.UserStateBroadcastReceiver.onReceive:"
							+ intent.getAction());
			// The broadcast carries the new state as a Serializable extra and the user ID as an
			// int extra, which defaults to 0.
			UserState retUserState = (UserState)intent.getSerializableExtra("easyMI.userState");
			int retUserID = intent.getIntExtra("easyMI.userID", 0);
			Log.info("multiInit", "portalInitor.UserStateBroadcastReceiver.onReceive:"+intent.getAction()+" obj >> "+this+" currentUserState >> "+userState+" userState >> "+retUserState);
			Log.info("multiInit","portalInitor obj >> "+PortalInitor.this);
			//如果当前用户是未登录状态，用户新状态是在线登录或者离线登录则执行登录初始化
			if(userState == UserState.NO_USER && (retUserState == UserState.ONLINE_LOGIN||retUserState == UserState.OFFLINE_LOGIN)){
				userID = retUserID; 
				userState = retUserState;
				//用户登录初始化
				afterLoginInit(_context, userID);
			}else if((userState == UserState.ONLINE_LOGIN||userState == UserState.OFFLINE_LOGIN)&&retUserState == UserState.NO_USER){
				//当前用户被已登录，用户新状态是NO_USER，执行注销初始化
				userID = retUserID;
				userState = retUserState;
				// Cleared so that the next online login runs the one-time refresh again.
				userUpdateFlag = false;
				//用户注销初始化
				afterLogoutRealse(_context);
				//释放用户数据库，延时1.5s是为了给注销广播处理留点时间
				new Thread(){
					public void run() {
						try {
							Thread.sleep(1500);
						} catch (InterruptedException e1) {
						}
						// The state is checked again after the delay, so if a new login arrived
						// within the 1.5 seconds, the user database is not released.
						if(userState == UserState.NO_USER){
							DBManager.getInstance().releaseUserDB();
						}
					};
				}.start();
			}


			// Runs on every ONLINE_LOGIN broadcast, not only on a transition, and on its own
			// thread so that the network calls stay off the receiver's thread.
			if (retUserState == UserState.ONLINE_LOGIN) { //检测到用户进入在登录状态
				new Thread(){
					public void run() {
						
						try{
							
							// 同步用户的个性化配置
							ConfigManager.getInstance().refreshUserConfigFromServer();

							//设置第三方推送是否使用
							boolean useThirdParty  = UserSettingModule.getInstance().getNewMsgHint();
							if(useThirdParty){
								DeviceManager.getInstance().registerThirdPartyPush();
							}else{
								DeviceManager.getInstance().unregisterThirdPartyPush();
							}
							
							// From here isSyncingData reports true, until syncSessionList ends.
							sessionSyncing = true;
							
							//检测版本更新
							ClientUpdateModule.getInstance().notifyCheckVersionTimerToWork();
							
							//同步工作组信息
							ChatGroupModule.getInstance().syncChatGroup();
							
							// 同步公众服务信息
							PublicServiceModule.getInstance().sync();
							
							// 同步会话
							List<Integer> ids = ChatModule.getInstance().syncSessionList();
							// The session's Integer IDs are copied into an int array for
							// syncPerson; contact sync is skipped when the list is null or empty.
							if(ids!=null&&ids.size()!=0){
								int[] uIds = new int[ids.size()];
								for(int i=0;i<ids.size();i++){
									uIds[i] = ids.get(i);
								}
								//同步会话下所有联系人
								ContactNetAccess.getInstance().syncPerson(uIds);
							}
							
							// 同步广告列表
							AdModule.getInstance().getAdInfoList();
							
							//同步客户端语言信息
							LanguageManager.getInstance().syncClientLangInfoToServer();
							
							//检测@我
							new Thread(){
								public void run() {
									
									try {
										sleep(1000); //延迟这个长点
									} catch (InterruptedException e) {
									}
									ChatModule.getInstance().getUnreadAtMessageCount();
								}
							}.start();
						}catch(Exception e){
							// Any exception ends this thread and skips the sync steps that remain.
							Log.error(TAG, "", e);
						}
					}
				}.start();
			}
			
			// True only for the first ONLINE_LOGIN since startup or since the last logout, because
			// the flag is set right away and only cleared on logout or release.
			if (retUserState == UserState.ONLINE_LOGIN && !userUpdateFlag) {//检测到用户进入在线登录状态
				Log.debug(TAG, "user online first time,do something...");
				userUpdateFlag = true;
				new Thread(){
					@Override
					public void run() {
						try {
							Thread.sleep(1500); //延迟这个点，缓解压力
						} catch (InterruptedException e) {
						}
						//刷新登录用户信息
						UserManager.getInstance().refreshUserInfoFromServer();
						//更新Desktop
						AppModule.getInstance().updateUserDesktop();
						//触发联系人更新
						ContactModule.getInstance().sync();
						//初始化广告模块信息
						AdvertisementModule.getInstance().initAdModule(_context);
						FunctionPluginDownload.getInstance().initPluginModlue(_context);
						//拉取app运行栏图标
						RobotModule.getInstance().downloadRobotIcon();
						//登入z-UC
						ZManagerUtil.login();
					}
				}.start();
			}
		}

		
	}

	/**
	 * Extension hooks run around each lifecycle phase; getDBVersion must return at least two
	 * entries, common first and user second.
	 */
	public interface AdditionInitor{
		public void beforePortalInit(Context context);
		public void afterPortalInit(Context context);
		public void beforePortalRelease(Context context);
		public void afterPortalRelease(Context context);
		public void beforeUserInit(Context context);
		public void afterUserInit(Context context);
		public void beforeUserRelease(Context context);
		public void afterUserRelease(Context context);
		public int[] getDBVersion();
		public int getDynamicTableVer();
		public Class<?> [] getWASActivityClasses();
	}
	
	/**
	 * Maps a database name to a file path under Constants.DBDIR and creates the needed directories
	 * first.
	 */
	public static class MyDBPathBuilder implements DBPathBuilder {
		private int userID;
		/**
		 * Every builder made with this ID points to the same fakeUser.db instead of a per-user
		 * folder.
		 */
		public static final int fakeUserId = 1000000;

		public MyDBPathBuilder(int userID) {
			this.userID = userID;
		}

		@Override
		public String getDBPath(String dbname) {
			String dbdir = Constants.DBDIR;
			FileUtil.checkAndCreateDirs(dbdir);
			// "portalcommon" always maps to DBDIR + "portal.db"; any other name, e.g. with userID
			// 42, maps to DBDIR + "42/portaluser.db".
			if("portalcommon".equals(dbname)){
				return dbdir + "portal.db";
			}else{
				if(userID == fakeUserId){ //第三方假账号数据库名定义为 fakeUser.db
					return dbdir + "fakeUser.db";
				}else{
					dbdir = dbdir + userID + "/";
					FileUtil.checkAndCreateDirs(dbdir);
					return dbdir + "portaluser.db";
				}
			}
		}
	};
}
