package com.lorretec.easymi.was.plugin;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.webruntime.StringUtil;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * 插件基类：按名称注册到PluginManager，接收JS（或AIDL）调用并把结果回调给页面
 */
public abstract class Plugin {
	private static final String TAG = "Plugin";
	protected String name;

	public String getName() {
		return name;
	}

	public void init() {
	}

	public void destroy() {
	}

	/**
	 * JS调用入口
	 */
	public abstract void doMethod(String appID, String action, Map<String, String> params, String callbackID,
			WasWebview webview);

	/**
	 * AIDL调用入口（子进程中的App通过主进程执行插件方法）
	 */
	public void doAIDLMethod(Context context, String appID, String callbackID, String action,
			Map<String, String> params) {
		Log.debug(TAG, name + " doesn't support aidl method:" + action);
		sendAIDLError(callbackID, 998, "method not supported.");
	}

	public void sendResult(String callbackID, PluginResult result, WasWebview webview) {
		sendResult(callbackID, result, webview, false);
	}

	public void sendResult(String callbackID, PluginResult result, WasWebview webview, boolean keepCallback) {
		sendResult(callbackID, result == null ? "{}" : result.toString(), webview, keepCallback);
	}

	public void sendResult(String callbackID, String result, WasWebview webview, boolean keepCallback) {
		if (result == null || result.length() == 0) {
			result = "{}";
		}
		webview.execJS("Was.callbackResult('" + pageCallbackId(callbackID) + "'," + result + (keepCallback ? ",1)" : ")"));
	}

	public void sendError(String callbackID, int errorCode, Throwable e, WasWebview webview) {
		sendError(callbackID, errorCode, e == null ? "" : e.getMessage(), webview);
	}

	public void sendError(String callbackID, int errorCode, String errorMessage, WasWebview webview) {
		sendError(callbackID, errorCode, errorMessage, webview, null);
	}

	public void sendError(String callbackID, int errorCode, String errorMessage, WasWebview webview, String data) {
		webview.execJS("Was.callbackError('" + pageCallbackId(callbackID) + "'," + errorCode + ",'"
				+ (errorMessage == null ? "" : StringUtil.fitJS(errorMessage)) + "',"
				+ (data == null || data.length() == 0 ? "{}" : data) + ")");
	}

	public void sendPluginOperBean(PluginOperBean pob, String callbackID, WasWebview webview) {
		if (pob.retCode == 0) {
			sendResult(callbackID, pob.r, webview);
		} else {
			sendError(callbackID, pob.retCode, pob.errMsg, webview);
		}
	}

	/**
	 * AIDL回调：callbackID的形式为 JS回调ID + "_" + 页面AppID（见PluginManager.aidlExec）
	 */
	public void sendAIDLResult(String callbackID, PluginResult result) {
		sendAIDLCallback(callbackID, 0, "", result);
	}

	public void sendAIDLError(String callbackID, int errorCode, String errorMessage) {
		sendAIDLCallback(callbackID, errorCode, errorMessage, null);
	}

	private void sendAIDLCallback(String callbackID, int status, String msg, PluginResult result) {
		int idx = callbackID.indexOf('_');
		String pageAppId = idx < 0 ? "" : callbackID.substring(idx + 1);
		Was.getInstance().aidlPluginCallback(pageAppId, pageCallbackId(callbackID), status, msg, result);
	}

	/** The page's own callback id: the child-process form (PluginManager.aidlExec) names it before "_". */
	private static String pageCallbackId(String callbackID) {
		int idx = callbackID.indexOf('_');
		return idx < 0 ? callbackID : callbackID.substring(0, idx);
	}

	/**
	 * 插件内部操作结果
	 */
	public static class PluginOperBean {
		public int retCode;
		public String errMsg;
		public PluginResult r;
	}
}
