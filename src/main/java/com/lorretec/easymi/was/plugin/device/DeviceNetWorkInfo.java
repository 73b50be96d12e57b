/*
 * Reads and changes the device's network state through Android system services looked up from a
 * caller-supplied Context. The read methods query ConnectivityManager and TelephonyManager.
 * getMobileNetType turns a mobile NetworkInfo subtype into "2G", "3G", "4G" or null, and
 * getConnectedType can also return "WIFI". Wi-Fi is switched with WifiManager, while mobile data
 * is read and switched by calling ConnectivityManager methods looked up by name through
 * reflection. Nothing is kept but the Context, so each call fetches fresh service objects and
 * reads current state.
 */
package com.lorretec.easymi.was.plugin.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;

public class DeviceNetWorkInfo {
	private final String TAG = "DeviceNetWorkInfo";
	/**
	 * Used for every system-service lookup, so it must stay non-null for the object's lifetime.
	 */
	private Context context;

	public DeviceNetWorkInfo(Context context) {
		this.context = context;
	}

	/**
	 * 判断本机支持2G or 3G
	 * 
	 * @return
	 */
	public String getDeviceNetTypeSurpport() {
		// Scans every network the platform lists, not just the active one, so a label can come
		// back even when nothing is connected.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkinfos = cm.getAllNetworkInfo();

		// A null array yields null, the same value returned when no SIM is ready or no mobile
		// network is found.
		if (networkinfos == null) {
			return null;
		}

		String netType = null;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a ready SIM, netType stays null. Each mobile-type entry overwrites netType, so
		// the last one in the array wins even when its subtype maps to null; for example, entries
		// [MOBILE on EDGE, MOBILE_MMS on UNKNOWN] end as null.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) { // SIM卡准备好
			// 取最后一个移动网络的类型
			for (NetworkInfo mobile : networkinfos) {
				Log.i(TAG, mobile.getTypeName());
				int type = mobile.getType();
				Log.i(TAG, "getType() >>" + mobile.getType());
				if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_MOBILE_DUN || type == ConnectivityManager.TYPE_MOBILE_HIPRI
						|| type == ConnectivityManager.TYPE_MOBILE_MMS || type == ConnectivityManager.TYPE_MOBILE_SUPL) {
					netType = getMobileNetType(mobile);
				}
			}
		}

		return netType;
	}

	/**
	 * 获取当前的网络类型
	 * 
	 * @return  2G,3G,4G,WIFI,null(表示没有网络)
	 */
	public String getConnectedType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network is examined. An available Wi-Fi network gives "WIFI", and an
		// available TYPE_MOBILE network goes through getMobileNetType. Any other type, or an
		// absent or unavailable network, returns null.
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
			Log.i(TAG, "current netWork is Available!");
			if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return "WIFI";
			} else if (mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				return getMobileNetType(mNetworkInfo);
			}
		}

		return null;
	}

	private String getMobileNetType(NetworkInfo mNetworkInfo) {
		// Maps the subtype to a generation label: for example, NETWORK_TYPE_HSPA falls into the 3G
		// group and NETWORK_TYPE_LTE returns "4G". UNKNOWN and any subtype not listed return null,
		// which callers cannot tell apart from having no network.
		int subType = mNetworkInfo.getSubtype();
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return null;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		default:
			return null; // 表明支持的是其他网络
		}
	}

	/**
	 * 本机是否支持
	 * 
	 * @return
	 */
	public boolean isWifiSurpport() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when the active network is Wi-Fi, so a Wi-Fi radio that is on but not carrying
		// the active connection counts as false.
		NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}

		return false;
	}

	/**
	 * 是否打开
	 * 
	 * @return
	 */
	public boolean isWifiOpened() {
		// Checked first, so the state test below is reached only when Wi-Fi is already the active
		// network.
		if (isWifiSurpport()) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			State wifiState = wifiInfo.getState();
			// CONNECTING counts as open along with CONNECTED; SUSPENDED, DISCONNECTING,
			// DISCONNECTED and UNKNOWN give false.
			if (wifiState == State.CONNECTED || wifiState == State.CONNECTING) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 移动数据网络是否打开
	 * 
	 * @return
	 */
	public boolean isMobileDataOpened() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A device with no mobile network entry reports data as closed rather than failing.
		if (mobileInfo == null) {
			return false;
		}
		State mobileState = mobileInfo.getState();
		if (mobileState == State.CONNECTED || mobileState == State.CONNECTING) {
			return true;
		}
		return false;
	}

	/**
	 * 打开wifi
	 */
	public void openWifi() {
		// 判断wifi是否打开
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// setWifiEnabled is called only when the state would change, and its boolean result is not
		// passed on, since this method returns nothing.
		if (!wifiMgr.isWifiEnabled()) {
			wifiMgr.setWifiEnabled(true); // 打开wifi
		}
	}

	/**
	 * 关闭wifi
	 */
	public void closeWifi() {
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiMgr.isWifiEnabled()) {
			wifiMgr.setWifiEnabled(false);
		}
	}

	/**
	 * 关闭移动数据网络
	 * 
	 * @return
	 */
	public boolean setMobileNetStop() {
		// Returns true only when all of these hold: data was open, the SIM is ready, the
		// reflective getter reports data enabled, and the setter ran without throwing. Any
		// reflective failure is printed and yields false.
		if (isMobileDataOpened()) { // 如果移动数据网络是打开的
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
				try {
					if (invokeMethod("getMobileDataEnabled", null)) {
						invokeBooleanArgMethod("setMobileDataEnabled", false);
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// When the SIM is absent or not ready, a short Toast is shown on the Context and
				// the method returns false.
				Toast.makeText(context, "SIM不存在或者SIM卡异常", Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}

	/**
	 * 启动移动网络
	 * 
	 * @return
	 */
	public boolean setMobileNetConnected() {
		// Works like setMobileNetStop in reverse: it proceeds only when data looks closed both by
		// network state and by the reflective getter, then enables it and returns true.
		if (!isMobileDataOpened()) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
				try {
					if (!invokeMethod("getMobileDataEnabled", null)) {
						invokeBooleanArgMethod("setMobileDataEnabled", true);
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(context, "SIM不存在或者SIM卡异常", Toast.LENGTH_SHORT).show();
			}
		}

		return false;
	}

	/**
	 * 执行 net work 的方法
	 * 
	 * @param methodName
	 *            方法名称
	 * @param args
	 *            参数
	 * @return
	 * @throws Exception
	 */
	private boolean invokeMethod(String methodName, Object[] args) throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With args null, getMethod finds the no-argument overload and invoke passes no arguments.
		// The result is cast to Boolean and unboxed, so the named method must return a boolean.
		Method method = cm.getClass().getMethod(methodName, args == null ? null : new Class[] { args.getClass() });
		return (Boolean) method.invoke(cm, args);
	}

	/**
	 * 执行 net wrok中的方法,这的方法有参数
	 * 
	 * @param methodName
	 * @param isEnable
	 * @return
	 * @throws Exception
	 */
	private Object invokeBooleanArgMethod(String methodName, boolean isEnable) throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Looks up the overload that takes a primitive boolean and passes isEnable autoboxed. The
		// return value is handed back unchanged, and both callers ignore it.
		Method method = cm.getClass().getMethod(methodName, boolean.class);
		return method.invoke(cm, isEnable);
	}

}
