/*
 * Runs one line selection on a background thread through a native selector built from the input
 * URL, and hands results to the callback. With no handler, results go straight to the callback on
 * the worker thread; otherwise they are posted to the handler. During performLineSelectionNative,
 * the native code calls back into dispatchSelectLineSuccess. The task's monitor guards the cancel
 * flag and the native handle, so cancel can stop a running native selection and suppress results
 * that have not yet been delivered.
 */
package com.garsadex.ssl.service.line;

import android.os.Handler;
import android.text.TextUtils;

import com.garsadex.ssl.service.line.LineSelectManager.UserTaskInfo;
import com.garsadex.ssl.service.netmonitor.NetworkBean;
import com.garsadex.ssl.service.netmonitor.NetworkMonitor;
import com.garsadex.ssl.service.utils.logger.Log;

import java.util.Arrays;

public class LineSelectionTask {

	/**
	 * NONE (0) in mErrorCode means success; the negative values are failure codes passed to
	 * onSelectLineFailed.
	 */
	public static class ErrorCode {
		public static final int NONE = 0;
		public static final int URL_EMPTY = -1;
		public static final int NOT_CONN = -2;
		public static final int NOT_ADDR = -3;
		public static final int ADDR_FORMAT_ERROR = -4;
		public static final int OUT_OF_MEMORY = -5;
		public static final int NAME_RESOLVING_FAILED = -6;
	}

	public enum TaskType {
		CONNECT, LOGIN_FAILED, NETWORK_CHANGE, CONNECT_FAILED, OTHER
	}

	interface Callback {
		void onSelectLineSuccess(LineResult lineResult, boolean lineChanged,
				UserTaskInfo userTaskInfo);

		void onSelectLineFailed(int code, UserTaskInfo userTaskInfo);
	}

	private static final String TAG = "LineSelectionTask";

	private final String mInputUrl;
	private final Handler mHandler;
	private final Callback mCallback;
	private Thread mThread;
	private final NetworkBean mNetworkBean;

	private boolean mCanceled;
	/**
	 * Native selector handle, where 0 means none exists; it is only written inside synchronized
	 * blocks so cancel never sees a handle that is half set up or already destroyed.
	 */
	private long mNativeSelector;

	private int mErrorCode = ErrorCode.NONE;
	private LineResult mLineResult;
	private boolean mLineChanged;
	private UserTaskInfo mUserTaskInfo;

	public LineSelectionTask(UserTaskInfo userTaskInfo, Callback callback,
			NetworkBean currentNetworkInfo) {
		if (userTaskInfo == null || callback == null
				|| currentNetworkInfo == null) {
			throw new IllegalArgumentException(
					"callback cannot be empty/null");
		}

		mUserTaskInfo = userTaskInfo;

		mInputUrl = userTaskInfo.inputUrl;
		mHandler = userTaskInfo.handler;
		mCallback = callback;
		mNetworkBean = currentNetworkInfo;
	}

	/**
	 * The null check and assignment sit under the lock, so a second call throws instead of
	 * creating a second thread and native selector.
	 */
	public synchronized void start() {
		if (mThread != null) {
			throw new IllegalStateException(
					"cannot start LineSelectionTask twice");
		}
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				LineSelectionTask.this.run();
			}
		});
		mThread.start();
	}

	/**
	 * The flag makes later dispatches return silently, and removeCallbacks drops a result that was
	 * posted but has not yet run.
	 */
	public synchronized void cancel() {
		mCanceled = true;

		if (mHandler != null) {
			mHandler.removeCallbacks(mCallbackRunnable);
		}

		if (mNativeSelector != 0) {
			cancelSelectorNative(mNativeSelector);
		}
	}

	private void run() {
		synchronized (this) {
			if (mCanceled) {
				return;
			}
			// The handle is created under the lock, so a concurrent cancel sees either 0 or a live
			// selector; a 0 return is reported as OUT_OF_MEMORY.
			mNativeSelector = createSelectorNative(mInputUrl);
			if (mNativeSelector == 0) {
				dispatchSelectLineFailed(ErrorCode.OUT_OF_MEMORY);
				return;
			}
		}

		try {
			// This runs outside the lock so cancel can get in and call cancelSelectorNative while
			// native selection blocks.
			boolean success = performLineSelectionNative(mNativeSelector);
			if (!success) {
				Log.error(TAG, "native callback failed");
				dispatchSelectLineFailed(ErrorCode.OUT_OF_MEMORY);
			}
		} finally {
			// The handle is destroyed and zeroed under the lock so cancel cannot pass a freed
			// handle to native code.
			synchronized (LineSelectionTask.this) {
				destroySelectorNative(mNativeSelector);
				mNativeSelector = 0;
			}
		}
	}

	private void dispatchSelectLineFailed(int code) {
		Log.error(TAG, "dispatchSelectLineFailed() called with: code = [" + code + "]");

		synchronized (this) {
			if (mCanceled) {
				return;
			}
			if (mHandler == null) {
				// This runs on the worker thread while holding the task's lock.
				mCallback.onSelectLineFailed(code, mUserTaskInfo);
			} else {
				// mCallbackRunnable reads this field later on the handler thread; a further
				// dispatch before it runs would overwrite it.
				mErrorCode = code;
				mHandler.post(mCallbackRunnable);
			}
		}
	}

	// Called from native code once a line has been selected
	private void dispatchSelectLineSuccess(String finUrl, String ipUrl,
			int fakeTcp, String[] rccAddresses) {
		Log.debug(
				TAG,
				"dispatchSelectLineSuccess() called with: selectedUrl = ["
						+ finUrl + "], ipUrl = [" + ipUrl + "], type = ["
						+ fakeTcp + "], candidates = ["
						+ Arrays.toString(rccAddresses) + "]");

		String finUrlCache = NetworkMonitor
				.getInstance().getCacheSelectLine(
						mNetworkBean.networkType);
		boolean lineChanged;
		// lineChanged is false only when finUrl matches the line cached for this network type, so
		// with no cache entry (null) and a non-null finUrl it is true.
		if (TextUtils.equals(finUrl, finUrlCache))
			lineChanged = false;
		else
			lineChanged = true;

		LineResult lineResult = new LineResult(finUrl, fakeTcp, ipUrl,
				rccAddresses);
		if (fakeTcp == 2) {
			// 仅缓存类型为 2 的线路
			NetworkMonitor.getInstance()
					.updateCacheNetworkInfo(mInputUrl, lineResult,
							mNetworkBean);
		}

		synchronized (this) {
			if (mCanceled) {
				return;
			}
			if (mHandler == null) {
				mCallback.onSelectLineSuccess(lineResult, lineChanged,
						mUserTaskInfo);
			} else {
				mErrorCode = ErrorCode.NONE;
				mLineResult = lineResult;
				mLineChanged = lineChanged;
				mHandler.post(mCallbackRunnable);
			}
		}
	}

	/**
	 * A non-zero mErrorCode selects the failure callback; otherwise the stored success fields are
	 * delivered.
	 */
	private final Runnable mCallbackRunnable = new Runnable() {
		@Override
		public void run() {
			if (mErrorCode != ErrorCode.NONE) {
				mCallback.onSelectLineFailed(mErrorCode, mUserTaskInfo);
			} else {
				mCallback.onSelectLineSuccess(mLineResult, mLineChanged,
						mUserTaskInfo);
			}
		}
	};

	private native long createSelectorNative(String inputUrl);

	private native void destroySelectorNative(long nativeSelector);

	private native void cancelSelectorNative(long nativeSelector);

	private native boolean performLineSelectionNative(long nativeSelector);
}
