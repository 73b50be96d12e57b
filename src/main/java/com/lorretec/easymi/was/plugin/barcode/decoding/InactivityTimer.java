/*
 * Finishes the given activity if onActivity is not called again within five minutes, using one
 * delayed task on the main looper.
 */
package com.lorretec.easymi.was.plugin.barcode.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面长时间（5分钟）没有识别结果时关闭界面
 */
public final class InactivityTimer {
	/**
	 * 5 * 60 * 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;

	public InactivityTimer(final Activity activity) {
		finishTask = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		// The countdown starts as soon as the timer is created.
		onActivity();
	}

	public void onActivity() {
		// Removing the task first keeps at most one pending, so each call restarts the full five
		// minutes.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		// This must be called when the activity goes away, or the task stays queued for up to five
		// minutes.
		handler.removeCallbacks(finishTask);
	}
}
