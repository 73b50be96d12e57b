/*
 * A single listener for call state. Once init registers it with the system, it forwards each
 * call-state change to running apps as runtime event 10, with the state, the number (empty when
 * null) and a call type. callType is kept between events: ringing sets it to 1, and it goes back
 * to 2 after an idle event. So an incoming call reports 1 on every event through its end, and a
 * call with no ringing reports 2.
 */
package com.lorretec.easymi.was.plugin.phone;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.webruntime.WasAppRuntime;

/**
 * 监听电话状态（呼入、接听、挂断），以运行时事件送给运行中的App（页面的onPhoneStateChange事件）
 * phoneState：0 空闲，1 响铃，2 通话中；callType：1 呼入，2 呼出
 */
public class CallObserver extends PhoneStateListener {
	private static final String TAG = "Plugin";
	private static final int CMD_PHONE_CALL = 10;
	private static CallObserver instance = new CallObserver();
	/**
	 * Starts as 2, so events before any ringing are reported as outgoing.
	 */
	private int callType = 2;

	private CallObserver() {
	}

	public static CallObserver getInstance() {
		return instance;
	}

	/**
	 * Nothing is delivered until this has been called. If the telephony lookup or the registration
	 * fails, the failure is only logged.
	 */
	public void init(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			Log.error(TAG, "listen call state failed", e);
		}
	}

	@Override
	public void onCallStateChanged(int state, String phoneNumber) {
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			callType = 1;
		}
		WasAppRuntime.sendWasEvent(CMD_PHONE_CALL, new Object[] { state, phoneNumber == null ? "" : phoneNumber, callType });
		// The reset comes after the event has been sent, so the idle event for an incoming call
		// still carries type 1.
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			callType = 2;
		}
	}
}
