/*
 * Dispatches the "context" plugin's JS calls to the webview's WasWebviewContext, which stores page
 * parameters by key and supplies user and app identity. Each supported method builds a
 * PluginResult and replies once through sendResult; an unknown method replies with an error
 * instead.
 */
package com.lorretec.easymi.was.plugin;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.easymi.was.webruntime.WasWebviewContext;

import java.util.Map;

/**
 * 页面环境插件：在webview环境中存取参数（"setParam"、"getParam"、"removeParam"，参数key、value），
 * "getUserInfo" 返回当前用户
 */
public class ContextPlugin extends Plugin {
	private static final String TAG = "Plugin";

	public ContextPlugin() {
		name = "context";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, String callbackID, WasWebview webview) {
		Log.debug(TAG, "ContextPlugin.doMethod(" + method + ")");
		WasWebviewContext context = webview.getContext();
		// The key is read before branching; it is null when the page sent none, and getUserInfo
		// ignores it.
		String key = params.get("key");
		PluginResult result = new PluginResult();
		if ("setParam".equals(method)) {
			// setParam and removeParam reply with an empty object "{}".
			context.setParam(key, params.get("value"));
		} else if ("getParam".equals(method)) {
			Object value = context.getParam(key);
			// A missing parameter comes back as an empty string rather than null, and any toString
			// text is escaped for JS.
			result.addParam("value", value == null ? "" : value.toString(), true);
		} else if ("removeParam".equals(method)) {
			context.removeParam(key);
		} else if ("getUserInfo".equals(method)) {
			result.addParam("userID", context.getUserID());
			result.addParam("loginName", context.getUserName(), true);
			result.addParam("userName", context.getUserNName(), true);
			result.addParam("appID", context.getAppID(), true);
		} else {
			// Unknown methods get error 998 and return early, so no success callback also fires.
			sendError(callbackID, 998, "method not supported.", webview);
			return;
		}
		sendResult(callbackID, result, webview);
	}
}
