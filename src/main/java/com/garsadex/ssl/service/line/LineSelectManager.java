/*
 * Starts line-selection tasks and keeps at most one registered task per TaskType in a concurrent
 * map, acting as the Callback for every task it creates. doLineSelectTask takes a snapshot of the
 * current network, cancels and drops any task already registered for the same type, then starts a
 * new LineSelectionTask and registers it. When a task reports back, the map entry for its type is
 * removed and the result goes to the caller's SelectLineCallback. A HandlerThread, created once
 * with the singleton, runs Runnables handed to postReconnectTask.
 */
package com.garsadex.ssl.service.line;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.garsadex.ssl.service.line.LineSelectionTask.Callback;
import com.garsadex.ssl.service.line.LineSelectionTask.TaskType;
import com.garsadex.ssl.service.netmonitor.NetworkBean;
import com.garsadex.ssl.service.netmonitor.NetworkMonitor;
import com.garsadex.ssl.service.utils.logger.Log;

import java.util.concurrent.ConcurrentHashMap;

public class LineSelectManager implements Callback {
	private static final String TAG = "LineSelectManager";
	private static final String RECONNECT_THREAD = "RECONNECT_THREAD";

	/**
	 * Concurrent map because results arrive on task worker threads or on caller handler threads,
	 * not on the thread that started the task.
	 */
	private ConcurrentHashMap<TaskType, LineSelectionTask> mSelectTaskMap;
	private Handler mReconnectHandler = null;
	private boolean inited = false;

	/**
	 * The holder class is initialised only on the first getInstance call, and the JVM makes that
	 * initialisation thread-safe.
	 */
	private static class SingletonHolder {
		private static final LineSelectManager INSTANCE = new LineSelectManager();
	}

	public static final LineSelectManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private LineSelectManager() {
		if (!inited) {
			mSelectTaskMap = new ConcurrentHashMap<>();
			initReconnectThread();
			inited = true;
		}
	}

	@Override
	public void onSelectLineSuccess(LineResult lineResult, boolean lineChanged,
			UserTaskInfo userTaskInfo) {
		Log.debug(TAG, "select line success, and this line changed:"
				+ lineChanged);
		// The entry is dropped before forwarding, so a caller that starts a new task of the same
		// type from inside its callback does not have it cancelled as a duplicate.
		removeSelectTask(userTaskInfo.type);

		userTaskInfo.callback
				.onSelectLineSuccess(lineResult, lineChanged);
	}

	@Override
	public void onSelectLineFailed(int code, UserTaskInfo userTaskInfo) {
		Log.error(TAG, "select line failed, error:" + code);
		removeSelectTask(userTaskInfo.type);

		userTaskInfo.callback.onSelectLineFailed(code);
	}

	/**
	 * @return false if no network information is available, otherwise true
	 *         once the selection task has been started
	 */
	public boolean doLineSelectTask(String inputUrl, TaskType type,
			SelectLineCallback callback, Handler handler) {
		// handler may be null; in that case results are delivered on the task's worker thread.
		if (type == null || TextUtils.isEmpty(inputUrl) || callback == null) {
			throw new IllegalArgumentException(
					"inputUrl/callback cannot be empty/null");
		}

		Log.info(TAG, "start line selection, task type:" + type);

		NetworkMonitor monitor = NetworkMonitor.getInstance();
		NetworkBean networkInfo = monitor.buildNetworkInformation();
		// With no network snapshot, no task starts and the callback is never called.
		if (networkInfo == null) {
			return false;
		}

		// Every case is empty, so the type only serves as the map key and is carried in
		// UserTaskInfo.
		switch (type) {
		case CONNECT:
			break;
		case LOGIN_FAILED:
			break;
		case NETWORK_CHANGE:
			break;
		case CONNECT_FAILED:
			break;
		case OTHER:
			break;
		}

		// 检查是否已存在相同task并停掉
		LineSelectionTask task = mSelectTaskMap.get(type);
		if (task != null) {
			Log.warn(TAG, "Reduplicate line selection task.");
			// 停掉先前的任务
			task.cancel();
			// Cancelling sets the old task's cancel flag, so its later results are dropped instead
			// of reaching the caller.
			removeSelectTask(type);
		}

		UserTaskInfo userTaskInfo = new UserTaskInfo(inputUrl, type, callback,
				handler);
		task = new LineSelectionTask(userTaskInfo, this, networkInfo);
		task.start();

		putSelectTask(type, task);
		return true;
	}

	/**
	 * Does nothing if no task of this type is registered; once cancelled, the task's result is not
	 * passed to the caller.
	 */
	public void doCancelLineTask(TaskType type) {
		LineSelectionTask task = mSelectTaskMap.get(type);
		if (task != null) {
			task.cancel();
			removeSelectTask(type);
		}
	}

	private void putSelectTask(TaskType type, LineSelectionTask task) {
		mSelectTaskMap.put(type, task);
	}

	private void removeSelectTask(TaskType type) {
		mSelectTaskMap.remove(type);
	}

	private void initReconnectThread() {
		HandlerThread thread = new HandlerThread(RECONNECT_THREAD);
		thread.start();
		// Nothing in this class quits this thread, so the handler stays usable for the life of the
		// singleton.
		mReconnectHandler = new Handler(thread.getLooper());
	}

	public void postReconnectTask(Runnable task) {
		if (task != null) {
			// Null is ignored; posted tasks run one at a time, in posting order, on the reconnect
			// thread.
			mReconnectHandler.post(task);
		}
	}

	/**
	 * Carries the caller's request into the task and back through each Callback method, so the
	 * manager knows which type to drop and which callback to notify.
	 */
	static class UserTaskInfo {
		String inputUrl;
		TaskType type;
		SelectLineCallback callback;
		Handler handler;

		UserTaskInfo(String inputUrl, TaskType type,
				SelectLineCallback callback, Handler handler) {
			this.inputUrl = inputUrl;
			this.type = type;
			this.callback = callback;
			this.handler = handler;
		}
	}
}
