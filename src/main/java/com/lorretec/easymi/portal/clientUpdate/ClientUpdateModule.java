/*
 * Checks a server for a newer client version on a background thread and records the result through
 * UpdateDAO. It then posts the outcome to a Handler, which shows either a force-update dialog or
 * an optional update dialog. A download started with callBack reports completion as message 2 on
 * that Handler, which then offers the downloaded package for installation. The same module decides
 * whether to show the welcome page and runs data fixes when the configured version string changes.
 * The static updateObserver and is_show_update_dialog are shared by every path, and the timer
 * methods only act after startCheckVersionTimer has created the thread.
 */
package com.lorretec.easymi.portal.clientUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.config.Config;
import com.lorretec.common.config.ConfigModule;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.ClientVersionManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppDAO;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.commonUI.dialog.ForceUpdateViewDialog;
import com.lorretec.eweixin.commonUI.dialog.PerpetualDialogManager;
import com.lorretec.eweixin.commonUI.dialog.UpdateViewDialog;
import com.lorretec.eweixin.portal.ad.Advertisement;
import com.lorretec.eweixin.portal.ad.AdvertisementDAO;

import java.io.File;

/**
 * 版本更新模块
 */
public class ClientUpdateModule {
	private static String TAG = "clientUpdatModule";
	/**
	 * Created eagerly, so the field initializers below (version manager, Handler) run when this
	 * class is first initialized.
	 */
	private static ClientUpdateModule instance = new ClientUpdateModule();
	private ClientVersionManagerInterface clientVersionManager = DEngineInterface.getInstance().getClientVersionManager();
	private WorkThread workThread;// 用于定时检查程序升级的线程
	/**
	 * Static, so one observer is shared by all paths; setUpdateObserver replaces it.
	 */
	private static UpdateObserver updateObserver;
	/**
	 * Cleared once the force-update dialog is shown, so it appears at most once; this class never
	 * sets it back to true.
	 */
	public static boolean is_show_update_dialog = true;

	public static boolean AUTO_LOGIN = true;// 是否自动登录

	public static ClientUpdateModule getInstance() {
		return instance;
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that first initializes
	 * this class, and all dialog work in handleMessage runs there.
	 */
	private Handler handler = new ClientUpdteHandler();

	public static class ClientUpdteHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			// Message 1 carries the remote ClientVersion found by startupdate; message 2 carries
			// the path of a finished download.
			if (msg.what == 1) {
				BroadcastSender.getInstance().sendClientNewVersionBC();
				ClientVersion mNewVer = (ClientVersion) msg.obj;
				// 强制升级时弹出强制升级对话框
				if (mNewVer.isForceUpdate) {
					if (is_show_update_dialog) {
						Log.info(TAG, "强制升级");
						Activity activity = ActivityManager.getInstance().getCurrActivity();
						ForceUpdateViewDialog updateView = new ForceUpdateViewDialog(activity, mNewVer);
						PerpetualDialogManager.getInstance().push(updateView);
						Log.info(TAG, "强制升级  显示 +" + activity.getLocalClassName());
						is_show_update_dialog = false;
						if (updateObserver != null) {
							updateObserver.update(true, true);
						}
					}
				} else {
					// For an optional update, the dialog is skipped once the stored flag's isDown
					// is set, but the observer is still told a new version exists.
					ClientDialogCancelFlag flag = ClientUpdateModule.getInstance().getClickUndownloadFlag();
					Log.error(TAG, "flag.isDown:" + flag.isDown);
					if (!flag.isDown) {
						ClientUpdateModule.getInstance().ClientUpdateDialog(mNewVer);
					}
					if (updateObserver != null) {
						updateObserver.update(true, false);
					}
				}
			} else if (msg.what == 2) {
				ClientDialogCancelFlag flag = ClientUpdateModule.getInstance().getClickUndownloadFlag();
				// A finished download only opens the install dialog while the stored isSetup flag
				// is false.
				if (!flag.isSetup) {
					String apkFullPath = (String) msg.obj;
					ClientUpdateModule.getInstance().endDownApk(apkFullPath);
				}
			}
		}

	}

	/**
	 * 开启升级检测线程
	 */
	public void startCheckVersionTimer() {
		// Call stopCheckVersionTimer before calling this again, or the earlier thread keeps
		// looping and can no longer be reached through these methods.
		workThread = new WorkThread();
		workThread.start();
	}

	/**
	 * 通知升级检测线程 开始工作
	 */
	public void notifyCheckVersionTimerToWork() {
		if (workThread != null) {
			// Wakes the thread from its interval wait so a check runs at once; it has no effect
			// during the initial ad or 2000 ms waits.
			workThread.startWork();
		}
	}

	/**
	 * 停止版本检测定时器
	 */
	public void stopCheckVersionTimer() {
		if (workThread != null) {
			// stopWork lets the loop finish its current pass before the thread exits.
			workThread.stopWork();
			workThread = null;
		}
	}

	public void notifyAdTimer() {
		if (workThread != null) {
			workThread.notifyAdTimer();
		}
	}

	/**
	 * 检查服务器上的版本，有新版本时发送提示升级消息
	 */
	private void startupdate() {
		Log.info(TAG, " Client start CheckUpdate");
		ConfigModule moudle = Config.getInstance().getMoudle("Engine");
		String channel = moudle.getStringItem("channel", "selnotix");
		// A missing channel setting defaults to "selnotix", so checks run unless another channel is
		// configured.
		if (!"selnotix".equals(channel)) {// 仅 selnotix 渠道检查更新
			return;
		}
		ClientVersion mLocalVersion = getCurrentVersion();// 获取本地的版本信息
		String lcode = mLocalVersion.code;
		// The engine answers with its own version bean; a non-zero retCode means the query failed,
		// and the observer is told no update exists.
		com.lorretec.easymi.engine.interfaceLayer.bean.version.ClientVersion mRemoteVersion = clientVersionManager.checkVersion(lcode);

		if (mRemoteVersion.retCode != 0) {
			Log.error(TAG, "查询版本信息 retCode >> " + mRemoteVersion.retCode);

			if (updateObserver != null) {
				updateObserver.update(false, false);
			}
			return;
		}
		// 判断是否需要更新
		Boolean needUpdateApk = false;
		// Copies the engine bean into this module's ClientVersion so it can be stored and passed
		// to the dialogs.
		ClientVersion remoteVersion = new ClientVersion();
		remoteVersion.code = mRemoteVersion.code;
		remoteVersion.visibleVersion = mRemoteVersion.visibleVersion;
		remoteVersion.packageSize = mRemoteVersion.packageSize;
		remoteVersion.innerCode = mRemoteVersion.innerCode;
		remoteVersion.isForceUpdate = mRemoteVersion.isForceUpdate;
		remoteVersion.digest = mRemoteVersion.digest;
		remoteVersion.descs = mRemoteVersion.descs;
		remoteVersion.packageDescType = mRemoteVersion.packageDescType;// 差异种类

		Log.error(TAG, "查询版本信息 packageDescType >> " + remoteVersion.packageDescType);
		Log.error(TAG, "查询版本信息 descs >> " + remoteVersion.descs);

		ClientVersion newVersion = getNewVersion();
		// With nothing stored yet, the remote version is saved and the user flags reset, but no
		// old download task is cleaned up.
		if (newVersion == null) {
			needUpdateApk = false;
			saveNewVersion(remoteVersion);
			saveClickUndownloadFlag(false, remoteVersion.code, false, false);// 刚初始化
			newVersion = getNewVersion();

		} else if (newVersion.innerCode < remoteVersion.innerCode) {
			needUpdateApk = true;
			saveNewVersion(remoteVersion);
			saveClickUndownloadFlag(false, remoteVersion.code, false, false);
		}

		// 版本探测
		boolean needUpdate = compareVersionCode(remoteVersion.code, mLocalVersion.code) > 0 ? true : false;
		Log.error(TAG, "needUpdate >> " + needUpdate);

		if (!needUpdate) {// 不需要升级
			if (updateObserver != null) {
				updateObserver.update(false, false);
			}
			return;
		}

		// Download tasks are keyed by innerCode as a string; this looks up the task for the
		// previously stored build.
		TransferManagerInterface.TaskState taskState = DEngineInterface.getInstance().getTransferManager().getTaskState("" + newVersion.innerCode);
		getClickUndownloadFlag();
		if (needUpdateApk && (TransferManagerInterface.TaskState.DOWNLOADING == taskState || TransferManagerInterface.TaskState.FINISH == taskState)) {// 有更新的版本时删除旧的下载任务
			DEngineInterface.getInstance().getTransferManager().deleteClientApkTask("" + newVersion.innerCode);
		}
		// 发送提示升级消息 延时发送更新的弹出框
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = remoteVersion;
		// The 500 ms delay posts the prompt to the Handler's thread instead of showing it from
		// this worker thread.
		handler.sendMessageDelayed(msg, 500);
	}

	public void endDownApk(String apkFullPath) {
		Log.info(TAG, "Client APK package downLoadOver");
		// Expects a stored new version; the dialog shows its visibleVersion together with the
		// downloaded file path.
		ClientVersion newVer = getNewVersion();
		Activity activity = ActivityManager.getInstance().getCurrActivity();
		UpdateViewDialog updateView = new UpdateViewDialog(activity, 0, newVer.visibleVersion, false, apkFullPath, newVer);
		PerpetualDialogManager.getInstance().push(updateView);
	}

	// 开始下载最新版本安装包
	public void startDownloadPKG(String apkCode) {
		DEngineInterface.getInstance().getTransferManager().downloadClientPkg(apkCode, callBack);
	}

	private TransferCallBack callBack = new TransferCallBack() {

		@Override
		public void onStop(String taskId) {
		}

		@Override
		public void onProgress(String taskId, int percent) {
		}

		@Override
		public void onPause(String taskId) {
		}

		@Override
		public void onFinish(String taskId, String apkPath) {
			// Only completion is acted on; posting message 2 moves the install dialog onto the
			// Handler's thread.
			Message message = handler.obtainMessage();
			message.what = 2;
			message.obj = apkPath;
			handler.sendMessage(message);
		}

		@Override
		public void onFailed(String taskId, int code, String desc) {
		}
	};

	/**
	 * 获取当前程序的版本信息
	 */
	public ClientVersion getCurrentVersion() {
		return UpdateDAO.getCurrentVersion();
	}

	/**
	 * 保存服务器上的最新版本信息
	 */
	private void saveNewVersion(ClientVersion remoteVersion) {
		UpdateDAO.saveNewVersion(remoteVersion);
	}

	/**
	 * 获取最新客户端信息
	 */
	public ClientVersion getNewVersion() {
		return UpdateDAO.getNewVersion();
	}

	/**
	 * 保存用户对升级提示的操作标识
	 */
	public void saveClickUndownloadFlag(boolean isdown, String appcode, boolean isSetup, boolean cancel) {
		UpdateDAO.saveClickUndownloadFlag(isdown, appcode, isSetup, cancel);
	}

	/**
	 * 获取用户对升级提示的操作标识
	 */
	public ClientDialogCancelFlag getClickUndownloadFlag() {
		return UpdateDAO.getClickUndownloadFlag();
	}

	/**
	 * 版本升级对话框
	 */
	private void ClientUpdateDialog(ClientVersion mNewVer) {
		Activity activity = ActivityManager.getInstance().getCurrActivity();
		// Hands over callBack, the same listener startDownloadPKG uses.
		UpdateViewDialog updateView = new UpdateViewDialog(activity, 0, mNewVer.visibleVersion, true, mNewVer, callBack);
		PerpetualDialogManager.getInstance().push(updateView);
	}

	/**
	 * 判断是否需要显示欢迎页面，版本发生变化时执行升级修正
	 */
	public boolean checkShowWelcome(Context mContext) {
		Log.info(TAG, "checkShowWelcome");
		ConfigModule configMoudle = Config.getInstance().getMoudle("Engine");
		boolean bValue = configMoudle.getBooleanItem("needShowWelcome", true);
		String newVer = configMoudle.getStringItem("version", "");

		// 判断版本是否发生变化。如果没有变化则不显示欢迎页面
		String lastVer = "";
		// The version last seen is kept in a private preferences file. On first run it is "", so
		// any non-empty configured version counts as a change.
		SharedPreferences shared = mContext.getSharedPreferences("lastVersion", Context.MODE_PRIVATE);
		lastVer = shared.getString("lastVersion", "");
		if (!lastVer.equals(newVer)) {
			SharedPreferences.Editor editor = shared.edit();
			editor.putString("lastVersion", newVer);
			// The new version is stored before the fixes run, so each change triggers doUpdateFix
			// once even if a fix fails.
			editor.commit();
			doUpdateFix(mContext, lastVer, newVer);
			return bValue;
		}
		// An unchanged version never shows the welcome page; a changed one returns
		// needShowWelcome, which defaults to true.
		return false;
	}

	public void doUpdateFix(Context mContext, String lastVersion, String newVersion) {
		Log.debug(TAG, "doUpdateFix lastVerison " + lastVersion + " currentVersion " + newVersion);
		try {
			// Fixes apply only when both strings start with "v"; after clearLastVersion the old
			// value is "", so no fix runs.
			if (lastVersion.startsWith("v") && newVersion.startsWith("v")) {
				// 升级数据库 或者一些附加动作
				// 迁移到6.0版本做一下修正
				if (lastVersion.startsWith("v5") && newVersion.startsWith("v6")) {
					Log.debug(TAG, "v5 -> v6");

					for (App app : AppDAO.getInstance().getAllAppInfo()) {
						String iconPath = app.getIconPath();
						try {
							File iconFile = new File(iconPath);
							// File.length returns 0 for a missing file, so such icons are left as
							// they are. The inner try keeps one failing app from stopping the
							// loop.
							long iconLength = iconFile.length();
							if (iconLength == 41525) {// 默认图标大小
								FileUtil.saveFileContent(iconPath, AppModule.getInstance().getDefaultAppIcon());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				if (lastVersion.startsWith("v6.0.1") && newVersion.startsWith("v6.0.2")) {
					Log.debug(TAG, "v6.0.1-> v6.0.2");
					// 更新图标版本号，供查询新版图标
					for (App app : AppDAO.getInstance().getAllAppInfo()) {
						AppDAO.updateAppLogoVersion(app.getAppId(), 0l);
					}
				}
				if (!lastVersion.startsWith("v8") || lastVersion.startsWith("v8.0.0.0")) {
					if (newVersion.startsWith("v8")) {
						Log.debug(TAG, "升级 KK8, APP图标变动");
						// 更新图标版本号，供查询新版图标
						for (App app : AppDAO.getInstance().getAllAppInfo()) {
							AppDAO.updateAppLogoVersion(app.getAppId(), 0l);
						}
					}
				}

			}
		} catch (Exception e) {

		}
	}

	// 判断是否需要升級
	public boolean checkNeedUpdateClient() {
		ClientVersion mLocalVersion = getInstance().getCurrentVersion();
		ClientVersion newVersion = getInstance().getNewVersion();
		if (newVersion != null) {
			// This uses the same comparison as startupdate(). It returns false until a
			// remote version has been stored.
			boolean needUpdate = compareVersionCode(newVersion.code, mLocalVersion.code) > 0 ? true : false;
			return needUpdate;
		} else {
			return false;
		}
	}

	/**
	 * Empty is treated as a change on the next checkShowWelcome, unless the configured version is
	 * also empty.
	 */
	public void clearLastVersion(Context mContext) {
		SharedPreferences shared = mContext.getSharedPreferences("lastVersion", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("lastVersion", "");
		editor.commit();
	}

	private class WorkThread extends Thread {
		/**
		 * Volatile so stopWork on another thread is seen by the loop's condition.
		 */
		private volatile boolean executeFlag = true;
		private Object lock = new Object();
		private Object firstWaitLock = new Object();
		private Object adWaitLock = new Object();

		public void stopWork() {
			executeFlag = false;
			synchronized (lock) {
				lock.notify();
			}
		}

		public void startWork() {
			synchronized (lock) {
				lock.notify();
			}
		}

		public void notifyAdTimer() {
			synchronized (adWaitLock) {
				Log.debug("StartOverTimeLine", "adWaitLock  notify");
				// A notify sent before run reaches the ad wait is not remembered, and the thread
				// then waits the full 6000 ms.
				adWaitLock.notify();
			}
		}

		@Override
		public void run() {
			// 延时 2000 毫秒
			ConfigModule configModule = Config.getInstance().getMoudle("Engine");
			// Read once when the thread starts, in minutes: the default of 60 gives a wait of
			// 3,600,000 ms, and later config changes need a new thread.
			int versionCheckInterval = configModule.getIntItem("clientVersionCheckInterval", 60);// 版本探查间隔，默认60分钟

			Advertisement ad = AdvertisementDAO.queryAdInformation();
			try {
				synchronized (adWaitLock) {
					Log.debug("StartOverTimeLine", "adWaitLock  ad = " + ad);
					if (ad != null) {
						// Waits up to 6000 ms only when an ad exists; notifyAdTimer can end the
						// wait early.
						adWaitLock.wait(6000);
					}
				}
				synchronized (firstWaitLock) {
					Log.debug("StartOverTimeLine", "firstWaitLock  2000");
					// Nothing notifies firstWaitLock, so this pause normally lasts the full 2000
					// ms.
					firstWaitLock.wait(2000);
				}
			} catch (Exception e) {
				Log.error(TAG, "", e);
			}

			while (executeFlag) {
				try {
					Log.debug("StartOverTimeLine", "startupdate ");
					startupdate();
					synchronized (lock) {
						// If stopWork is called while startupdate runs, its notify is missed and
						// the thread sleeps one more full interval before exiting. An exception
						// from startupdate skips this wait, so the next check starts at once.
						lock.wait(versionCheckInterval * 60 * 1000L);
					}
				} catch (Exception e) {
					Log.error(TAG, "", e);
				}
			}
			Log.info(TAG, "ClientUpdateModule.WorkThread died...");
		}

	}

	public static interface UpdateObserver {
		/**
		 * Called with (false, false) when a check fails or finds nothing newer, (true, true) when
		 * the force dialog is shown, and (true, false) for an optional update.
		 */
		void update(boolean haveNewApp, boolean isHardUpdate);
	}

	public void setUpdateObserver(UpdateObserver updateObserver) {
		ClientUpdateModule.updateObserver = updateObserver;
	}

	/**
	 * 按数字段比较版本号，数字段相同时按字符串比较
	 */
	public static int compareVersionCode(String a, String b) {
		// Leading non-digits are dropped and the rest is split on non-digit runs, so "v6.10" gives
		// ["6","10"].
		String[] pa = a.replaceAll("^\\D+", "").split("\\D+");
		String[] pb = b.replaceAll("^\\D+", "").split("\\D+");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			// Leading zeros are stripped and missing segments become "", so "0" and an absent
			// segment compare equal.
			String x = i < pa.length ? pa[i].replaceFirst("^0+", "") : "";
			String y = i < pb.length ? pb[i].replaceFirst("^0+", "") : "";
			// A longer digit string is the larger number, which avoids parsing and overflow. For
			// "v6.10" against "v6.9", segment 1 has lengths 2 and 1, so the result is 1.
			if (x.length() != y.length()) {
				return x.length() - y.length();
			}
			int c = x.compareTo(y);
			if (c != 0) {
				return c;
			}
		}
		// When all segments match, plain string order decides: "6.0" against "6" returns 2.
		// Callers only test whether the result is greater than 0.
		return a.compareTo(b);
	}
}
