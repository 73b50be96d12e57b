/*
 * A started service that takes a list of app services and a list of apps to auto-run from a
 * "startUserAppServices" command, keeps them in its two lists and logs their counts. Other
 * commands are only logged. The lists last only as long as this service instance.
 */
package com.lorretec.easymi.was.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import com.lorretec.common.log.Log;

import java.util.ArrayList;

/**
 * 用户登录后运行应用后台服务的服务：CMD为"startUserAppServices"时，
 * APP_SERVICE为要启动的应用服务，APP_RUNTIME为需要自动运行的应用
 */
public class WasAppService extends Service {
	private static final String TAG = "WebRuntime";
	private final ArrayList<Parcelable> appServices = new ArrayList<Parcelable>();
	private final ArrayList<Parcelable> autoRuntimes = new ArrayList<Parcelable>();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is null when the system restarts the service, and that case is logged with a
		// null command.
		String cmd = intent == null ? null : intent.getStringExtra("CMD");
		Log.info(TAG, "WasAppService.onStartCommand(" + cmd + ")");
		if ("startUserAppServices".equals(cmd)) {
			ArrayList<Parcelable> services = intent.getParcelableArrayListExtra("APP_SERVICE");
			ArrayList<Parcelable> runtimes = intent.getParcelableArrayListExtra("APP_RUNTIME");
			// Each command replaces both lists instead of adding to them. A missing extra leaves
			// its list empty.
			appServices.clear();
			autoRuntimes.clear();
			if (services != null) {
				appServices.addAll(services);
			}
			if (runtimes != null) {
				autoRuntimes.addAll(runtimes);
			}
			Log.info(TAG, "app services:" + appServices.size() + ", auto run apps:" + autoRuntimes.size());
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
