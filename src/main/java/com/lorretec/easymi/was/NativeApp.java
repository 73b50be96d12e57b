/*
 * Checks for and launches installed Android apps by the package name stored as the App's
 * native_app_id. Each method takes an optional Context and falls back to the application context
 * saved by init, so init must have run before any call made with a null Context.
 */
package com.lorretec.easymi.was;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.portal.app.App;

import java.util.Map;

/**
 * 原生应用（类型2）：应用的native_app_id为其包名，已安装时直接启动，未安装时可从OTA页面下载
 */
public class NativeApp {
	private static final String TAG = "WebRuntime";
	private static NativeApp instance = new NativeApp();
	private Context context;

	private NativeApp() {
	}

	public static NativeApp getInstance() {
		return instance;
	}

	public void init() {
		context = EasyMIApplication.getInstance().getApplicationContext();
	}

	/**
	 * 原生应用是否已安装
	 */
	public boolean chechAppInstallState(Context ctx, App app) {
		String pkg = app.getNative_app_id();
		if (TextUtils.isEmpty(pkg)) {
			return false;
		}
		try {
			(ctx == null ? context : ctx).getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 启动原生应用，args作为启动参数
	 */
	public void callNativeApp(Context ctx, App app, Map<String, String> args) {
		Context c = ctx == null ? context : ctx;
		Intent intent = c.getPackageManager().getLaunchIntentForPackage(app.getNative_app_id());
		// A null intent, e.g. for a package that is not installed or has no launcher activity, is
		// logged and nothing is started.
		if (intent == null) {
			Log.error(TAG, "native app can't be launched:" + app.getNative_app_id());
			return;
		}
		if (args != null) {
			for (Map.Entry<String, String> e : args.entrySet()) {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		// NEW_TASK is needed because the Context may be the application context rather than an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}

	/**
	 * 未安装的原生应用是否通过OTA页面下载
	 */
	public boolean isDownloadByOTAPage(App app) {
		return !TextUtils.isEmpty(app.getOta_url());
	}
}
