/*
 * Handles the "barcode" plugin's "scan" call by starting CaptureActivity through
 * PluginViewExecutor with the page's title and hint. The callback replies with the scanned code or
 * with a cancel error. Any other method replies with error 998 immediately.
 */
package com.lorretec.easymi.was.plugin.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * 扫码插件："scan" 打开扫码界面（参数title、hintMsg），返回扫到的内容code
 */
public class BarcodePlugin extends Plugin {
	private static final String TAG = "Plugin";
	private static final int REQUEST_SCAN = 0x3101;

	public BarcodePlugin() {
		name = "barcode";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, final String callbackID, final WasWebview webview) {
		Log.debug(TAG, "BarcodePlugin.doMethod(" + method + ")");
		if ("scan".equals(method)) {
			Context ctx = webview.getWasEngine().getActivityContext();
			// The fromPlugin flag is passed to CaptureActivity along with the page's title and
			// hint.
			Intent intent = new Intent(ctx, CaptureActivity.class);
			intent.putExtra("fromPlugin", true);
			// A missing title or hintMsg is passed as a null extra.
			intent.putExtra("title", params.get("title"));
			intent.putExtra("hintMsg", params.get("hintMsg"));
			PluginViewExecutor.getInstance().startPluginView(REQUEST_SCAN, intent, new PluginViewCallback() {
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					// Success needs RESULT_OK, a non-null Intent and a non-null "code" extra;
					// anything else, including a scan that returned no code, becomes -1.
					if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("code") != null) {
						PluginResult result = new PluginResult();
						// The code is escaped because scanned text can contain quotes or newlines.
						result.addParam("code", data.getStringExtra("code"), true);
						sendResult(callbackID, result, webview);
					} else {
						sendError(callbackID, -1, "user canceled.", webview);
					}
				}
			});
		} else {
			sendError(callbackID, 998, "method not supported.", webview);
		}
	}
}
