/*
 * Opens a native activity of the host app by class name for the "nativeview" plugin and routes its
 * result back to the page. The request's parameters become Intent extras. PluginViewExecutor
 * launches the intent, and the anonymous PluginViewCallback later turns the returned extras into a
 * PluginResult. Validation failures reply at once with an error, and only a successful launch
 * defers the reply to the callback.
 */
package com.lorretec.easymi.was.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生界面插件："open" 打开客户端内的原生界面（参数view 为界面类名，其余参数作为Intent的字符串参数），
 * 界面关闭后把返回的参数交给页面
 */
public class NativeViewPlugin extends Plugin {
	private static final String TAG = "Plugin";
	private static final int REQUEST_NATIVE_VIEW = 0x3301;

	public NativeViewPlugin() {
		name = "nativeview";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, final String callbackID, final WasWebview webview) {
		Log.debug(TAG, "NativeViewPlugin.doMethod(" + method + ")");
		if (!"open".equals(method)) {
			sendError(callbackID, 998, "method not supported.", webview);
			return;
		}
		// Copied so that removing "view" leaves the caller's map untouched; every other entry
		// becomes a string extra.
		HashMap<String, String> args = new HashMap<String, String>(params);
		String view = args.remove("view");
		Context ctx = webview.getWasEngine().getActivityContext();
		if (TextUtils.isEmpty(view)) {
			sendError(callbackID, 991, "invalid parameters.", webview);
			return;
		}
		Intent intent = new Intent();
		// The class name is resolved only inside the host app's own package.
		intent.setClassName(ctx.getPackageName(), view);
		// An unresolvable class is reported as error 2 before anything is launched.
		if (ctx.getPackageManager().resolveActivity(intent, 0) == null) {
			sendError(callbackID, 2, "view not found:" + view, webview);
			return;
		}
		for (Map.Entry<String, String> e : args.entrySet()) {
			intent.putExtra(e.getKey(), e.getValue());
		}
		PluginViewExecutor.getInstance().startPluginView(REQUEST_NATIVE_VIEW, intent, new PluginViewCallback() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Any result other than RESULT_OK, including a back press, is reported as -1 "user
				// canceled.".
				if (resultCode != Activity.RESULT_OK) {
					sendError(callbackID, -1, "user canceled.", webview);
					return;
				}
				PluginResult result = new PluginResult();
				// The returned Intent may be null, in which case the page gets an empty object.
				Bundle extras = data == null ? null : data.getExtras();
				if (extras != null) {
					for (String key : extras.keySet()) {
						Object value = extras.get(key);
						// PluginResult writes keys unquoted, so each key is wrapped in quotes here
						// to stay a valid JS literal; for example, key "a.b" with value 5 becomes
						// 'a.b':'5'.
						result.addParam("'" + key + "'", value == null ? "" : value.toString(), true);
					}
				}
				sendResult(callbackID, result, webview);
			}
		});
	}
}
