/*
 * Lazily creates a single manager that wraps each request in a WebTask and submits it to a cached
 * thread pool. sendNetMessage returns as soon as the task is submitted. The result arrives through
 * the callback and the notify on the given lock.
 */
package com.task;

import com.auth.DirectAccessAuthenticatorCallback;
import com.ifaa.sdk.auth.AuthenticatorLOG;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

public class WebTaskManager {

	/**
	 * The cached pool reuses idle threads and creates new ones as needed. Every thread it creates
	 * is named "TestThread".
	 */
	public ExecutorService mExecutor = Executors
			.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					return new Thread(r, "TestThread");
				}
			});

	private static WebTaskManager sInstance;

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	synchronized public static WebTaskManager getInstance() {

		if (sInstance == null) {
			sInstance = new WebTaskManager();
		}

		return sInstance;
	}

	synchronized public void sendNetMessage(JSONObject netParams,
			DirectAccessAuthenticatorCallback callback, Object lock,String url) {

		try {
			WebTask runnable = new WebTask(netParams, callback, lock,url);
			mExecutor.submit(runnable);
		} catch (Exception e) {
			// If submission fails, the error is logged, the callback never runs and the lock is
			// never notified.
			AuthenticatorLOG.error(e);
		}

	}

}
