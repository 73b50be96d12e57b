package com.lorretec.easymi.was.plugin.kuaishua;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * 刷脸登录设置插件："isOpen" 返回是否已开启刷脸，"setOpen"（参数open=true/false）开启或关闭
 */
public class KuaishuaPlugin extends Plugin {
	private static final String TAG = "Plugin";

	public KuaishuaPlugin() {
		name = "kuaishua";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, String callbackID, WasWebview webview) {
		Log.debug(TAG, "KuaishuaPlugin.doMethod(" + method + ")");
		if ("isOpen".equals(method)) {
			PluginResult result = new PluginResult();
			result.addParam("isOpen", webview.aidlManager.isOpenScanFace(webview.getContext().getUserName()));
			sendResult(callbackID, result, webview);
		} else if ("setOpen".equals(method)) {
			webview.aidlManager.setOpenScanFace(Boolean.parseBoolean(params.get("open")), webview.getContext().getUserName());
			sendResult(callbackID, null, webview);
		} else {
			sendError(callbackID, 998, "method not supported.", webview);
		}
	}
}
