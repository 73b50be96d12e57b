/*
 * Serves the "config" plugin, whose only method is getGlobalConfig. It reads a global setting for
 * the given key through the webview's aidlManager and returns it as "value"; any other method gets
 * 998.
 */
package com.lorretec.easymi.was.plugin.config;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * 配置插件："getGlobalConfig" 读取客户端全局配置（参数key，返回value）
 */
public class ConfigPlugin extends Plugin {
	private static final String TAG = "Plugin";

	public ConfigPlugin() {
		name = "config";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, String callbackID, WasWebview webview) {
		Log.debug(TAG, "ConfigPlugin.doMethod(" + method + ")");
		if ("getGlobalConfig".equals(method)) {
			String value = webview.aidlManager.getGlobalConfig(params.get("key"));
			PluginResult result = new PluginResult();
			// A missing setting is reported as "", so the page receives a string, not null.
			result.addParam("value", value == null ? "" : value, true);
			sendResult(callbackID, result, webview);
		} else {
			sendError(callbackID, 998, "method not supported.", webview);
		}
	}
}
