/*
 * Handles "call" by opening the system dialer with the number filled in. No call is placed. A
 * missing or empty number gets error 991.
 */
package com.lorretec.easymi.was.plugin.phone;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * 电话插件："call" 打开拨号界面并填入号码（参数number）
 */
public class PhonePlugin extends Plugin {
	private static final String TAG = "Plugin";

	public PhonePlugin() {
		name = "phone";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, String callbackID, WasWebview webview) {
		Log.debug(TAG, "PhonePlugin.doMethod(" + method + ")");
		if ("call".equals(method)) {
			String number = params.get("number");
			if (TextUtils.isEmpty(number)) {
				sendError(callbackID, 991, "invalid parameters.", webview);
				return;
			}
			try {
				// "123" becomes the URI "tel:123". NEW_TASK is needed to start the dialer from a
				// context that may not be an activity.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				webview.getWasEngine().getActivityContext().startActivity(intent);
				// Success is sent as soon as the dialer is started, with no later result from the
				// call. If starting it fails, the exception is sent as error 9.
				sendResult(callbackID, null, webview);
			} catch (Exception e) {
				Log.error(TAG, "", e);
				sendError(callbackID, 9, e, webview);
			}
		} else {
			sendError(callbackID, 998, "method not supported.", webview);
		}
	}
}
