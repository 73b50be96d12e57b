/*
 * Posts JSON parameters to a URL with a 3-second connect timeout and a 15-second read timeout. It
 * then passes the response to the callback while holding the shared lock and wakes one thread that
 * waits on that lock. If the request throws, the callback still runs, with rsp left at its initial
 * value.
 */
package com.task;

import android.util.Log;

import com.auth.DirectAccessAuthenticatorCallback;
import com.util.WebUtils;

import org.json.JSONObject;

public class WebTask implements Runnable {

	Object m_Lock;
	private JSONObject m_netParams;
	private DirectAccessAuthenticatorCallback m_Callback;
	String m_URL;

	public WebTask(JSONObject netParams,
			DirectAccessAuthenticatorCallback mCallback, Object lock,String url) {

		this.m_netParams = netParams;
		this.m_Callback = mCallback;
		this.m_Lock = lock;
		this.m_URL=url;

	}

	@Override
	public void run() {
		String rsp = "";
		try {

			int connectTimeout = 3000;
			int readTimeout = 15000;
			System.out.println(m_netParams);
			rsp = WebUtils.doPost(m_URL, m_netParams, connectTimeout, readTimeout);
		} catch (Exception e) {
			e.getCause();
			Log.e("TestTask", "TestTask Https exception:" + e.toString(), e);
		}
		try {
			// notify() must be called while holding m_Lock's monitor, or it throws
			// IllegalMonitorStateException. The callback runs before the notify, so a waiting
			// thread sees its effects.
			synchronized (m_Lock) {
				m_Callback.onResult(rsp);
				m_Lock.notify();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
