/*
 * Sets up the application process and its reporting. onCreate does full setup unless
 * shouldInitTraffic finds this pid under a process name other than the package name. In that case
 * it keeps the context and resources in statics for the getters below, installs a release-build
 * crash handler, reports an app-start event, and reports and saves device info on a background
 * thread when AppUtil detects a change. Other processes only get a release-build handler that logs
 * and exits. getNewConfiguration depends on that static context and rate-limits fetches through a
 * timestamp in shared preferences.
 */
package cn.dradaria.neopush;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import cn.dradaria.neopush.commons.AppUtil;
import cn.dradaria.neopush.commons.BuildConfig;
import cn.dradaria.neopush.commons.NeoLog;
import cn.dradaria.neopush.configuration.Configuration;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.http.Callback;
import cn.dradaria.neopush.protocol.http.HttpUtils;
import cn.dradaria.neopush.protocol.model.BeatHeartConfig;
import cn.dradaria.neopush.service.NeoPushService;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Properties;

public class PushApplication extends Application {

	/**
	 * Passed to AppUtil.SaveCrashInfo with each crash report.
	 */
	Properties mCrashInfo = new Properties();
	/**
	 * Set only by the full setup in onCreate; it stays null in other processes, where
	 * getNewConfiguration then returns at once.
	 */
	static Context mContext = null;
	private static Resources mRes = null;
	/**
	 * Touched only through isCanUploadError and setCanUploadError; the crash handler asks
	 * AppUtil.isCanUpload instead.
	 */
	private static boolean  isCanUpload =false;

	@Override
	public void onCreate() {
		super.onCreate();
		if(!shouldInitTraffic()){
			mContext = this;
			mRes = this.getResources();

			// Installed before the tracking steps, so a crash in them already reaches the handler.
			setUncaughtExceptionHandler();

			trackAppStart(mContext);

			// saveDeviceInfo follows the report, so the stored device info changes only after the
			// change event has been sent.
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (AppUtil.isDeviceChange(mContext)) {
						trackDeviceChange(mContext);
						AppUtil.saveDeviceInfo(mContext);
					}
				}
			}).start();
			NeoLog.i("NeoPushDebug", "application onCreate");
		}else{

			// In a secondary process a release-build crash is only logged before the process ends,
			// with no service stop or crash file.
			if (!BuildConfig.isDebug()) {
				Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

					@Override
					public void uncaughtException(Thread crashedThread, Throwable throwable) {
						String info = "traffic control crash";
						NeoLog.e("NeoPushTrace", info);
					    android.os.Process.killProcess(android.os.Process.myPid());
				        System.exit(10);
					}
				});
			}
		}



	}



	/**
	 * 当前进程不是主进程时返回true
	 */
	public boolean shouldInitTraffic(){
		// A query failure, a null list or an empty list all fall through to false, so those cases
		// get the full setup.
		try{
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE); 
			List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
			String packgeName = getPackageName();
			int pid = android.os.Process.myPid();
			if(list != null && list.size() > 0){
				for(ActivityManager.RunningAppProcessInfo proc : list){
					// A process with this pid but a different name, such as one named
					// package:suffix, counts as secondary.
					if(proc.pid == pid && !packgeName.equals(proc.processName)){
						return true;
					}	
				}
			}
		}catch(Exception e){
		}
	
		return false;
	}

	private void setUncaughtExceptionHandler() {
		if (!BuildConfig.isDebug()) {
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

				@Override
				public void uncaughtException(Thread crashedThread, Throwable throwable) {
					String errorinfo = "";
					Intent serviceIntent;
					NeoLog.i("setUncaughtExceptionHandler ");
					try {
						serviceIntent = new Intent(PushApplication.this,
								NeoPushService.class);
						stopService(serviceIntent);
						if (AppUtil.isCanUpload(mContext)) {
							errorinfo = AppUtil.getErrorinfo(throwable);
							final String error = errorinfo;
							// Saving and pruning run on a separate thread; the two-second sleep
							// below gives it that long before the process is killed.
							Thread thread = new Thread() {
								public void run() {
									super.run();
									try {

										AppUtil.SaveCrashInfo(
												getApplicationContext(),
												error, mCrashInfo);
										String[] crashLogs = AppUtil
												.getCrashLogs(mContext);
										// keep only the newest five crash logs
										if (crashLogs != null) {
											// With eight entries the loop deletes indexes 0, 1 and
											// 2 and keeps the last five, so which logs survive
											// depends on the order getCrashLogs returns.
											if (crashLogs.length > 5) {
												for (int i = 0; i < (crashLogs.length - 5); i++) {
													String fileName = crashLogs[i];

													NeoLog.i("NeoPushTrace",
															"delete crash log "
																	+ fileName);
													// Entries are resolved against getFilesDir(), so
													// they must be bare file names in the app's files
													// directory.
													new File(getFilesDir(),
															fileName).delete();
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								};
							};
							thread.start();
						}
						Thread.sleep(2000);
					} catch (Exception e) {
						NeoLog.i("setUncaughtExceptionHandler ="
								+ e.getMessage());
						e.printStackTrace();
					}
					// Every path through the handler, including a failure while stopping the
					// service or sleeping, ends here.
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(10);
				}
			});
		}
	}


	public static Context getContext() {
		return mContext;
	}
	public static Resources getResource(){
		return mRes;
	}

	public static boolean isCanUploadError() {
		return isCanUpload;
	}

	public static void setCanUploadError(boolean isCanUpload) {
		PushApplication.isCanUpload = isCanUpload;
	}

	public static void getNewConfiguration() {
		if ( mContext != null) {
			SharedPreferences mSharedPreferences = mContext.getSharedPreferences("nubiapush_extra", MODE_PRIVATE);
			// A missing timestamp reads as 0, so the first call always passes the age checks and
			// fetches.
			long lastConfigurationTime = mSharedPreferences.getLong("last_configuration_get_time", 0);
			NeoLog.i("NeoPushConfig", "getNewConfiguration" + " lastConfigurationTime="+lastConfigurationTime);
			// fetch once a week, or once a day while the heartbeat is off
			if (System.currentTimeMillis() - lastConfigurationTime < 7 * 24L * 3600L *1000L &&
					(BeatHeartConfig.getInstance().isBeatHeartOn() || System.currentTimeMillis() - lastConfigurationTime < 1 * 24L * 3600L *1000L)) {
				// Skips when the last fetch is under seven days old and either the heartbeat is on
				// or it is under one day old: a fetch three days ago is skipped while the
				// heartbeat is on but repeated while it is off.
				return;
			}

			Configuration configuration = Configuration.getInstance();
			NeoLog.i("NeoPushConfig", "getNewConfiguration");
			String deviceID= null;
			// A saved device id is reused; only without one is the id computed through
			// getDeviceId.
			if (!AppUtil.isHasDeviceID(mContext)) {
				deviceID= AppUtil.getDeviceId(mContext);
			}else{
				deviceID= AppUtil.getHasSavedDeviceID(mContext);
			}
			String deviceManufature = AppUtil.getDeviceManufature();
			String deviceModel = AppUtil.getDeviceModel();
			String imei = AppUtil.getImei(mContext);
			String uiVersion = AppUtil.getUiVersion();
			// Stays empty when AppUtil's push check fails or the package lookup throws.
			String nubiaPushVersion = "";
			if (AppUtil.shouldUseNubiaPush(mContext)) {
				try {
					nubiaPushVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			String deviceInternal= AppUtil.getDeviceInternal();
			NeoLog.i("NeoPushTrace", "系统版本号 "+deviceInternal);
			HttpUtils.requestConfiguration("1", configuration.getVersion(), deviceID, deviceManufature, deviceModel, imei, 
					uiVersion, deviceInternal, nubiaPushVersion, new Callback(){

						@Override
						public void onResponse(JSONObject response) {
							try {
								// Only errorCode 1 records the fetch time; any other response, or
								// an error callback, keeps the old timestamp, so the next call
								// fetches again.
								if(response.optInt("errorCode")==1){
									mSharedPreferences.edit().putLong("last_configuration_get_time", System.currentTimeMillis()).commit();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onErrorResponse(NeoPushException error) {
						}

					});
		}
	}

	/**
	 * 上报app start
	 */
	private void trackAppStart(Context context){

		if(context!=null){
			Bundle properties = new Bundle();
			// The start event uses getSolidDeviceID as relate_id, while the device-change event
			// below uses getDeviceId.
			properties.putString("relate_id", AppUtil.getSolidDeviceID(context));
			properties.putString("app_package", context.getPackageName());
			properties.putInt("app_version", 162);
			AppUtil.trackAppEvent(context,"push_app_start", "count", "1", properties );
		}

	}

	/**
	 * 上报用户设备变更
	 */
	private void trackDeviceChange(Context context){

		if(context!=null){
			Bundle properties = new Bundle();
			properties.putString("relate_id", AppUtil.getDeviceId(context));
			properties.putString("device_info_device_brand", AppUtil.getDeviceManufature());
			// The IMEI is read through the application context, while the other values here come
			// from the passed context or need none.
			properties.putString("device_info_imei", AppUtil.getImei(getApplicationContext()));
			properties.putString("device_info_model", AppUtil.getDeviceModel());
			properties.putString("device_info_os_version", AppUtil.getAndroidVersion());
			properties.putString("device_info_software", AppUtil.getDeviceInternal());
			properties.putString("device_info_ui_version", AppUtil.getUiVersion());
			AppUtil.trackAppEvent(context,"push_device_info", "count", "1", properties );
		}
	}

}
