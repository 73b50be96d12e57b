/*
 * A service that logs its process ID when started and when destroyed, and does nothing else.
 * START_NOT_STICKY means the system does not recreate it after killing the process. onBind returns
 * null, so it can only be started, not bound.
 */
package com.lorretec.easymi.was.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorretec.common.log.Log;

/**
 * 运行在App0Activity所在进程中的服务：启动后提高该进程的优先级，
 * 使应用切到后台（如调用外部相机）时子进程不被回收，停止后恢复
 */
public class ProcessKeeper0 extends Service {
	private static final String TAG = "WebRuntime";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.info(TAG, "ProcessKeeper0 started, pid:" + android.os.Process.myPid());
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.info(TAG, "ProcessKeeper0 stopped");
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
