/*
 * Handles "send" by opening the system SMS composer with the numbers and text filled in. No
 * message is sent by the code. Any other method gets error 998.
 */
package com.lorretec.easymi.was.plugin.sms;

import android.content.Intent;
import android.net.Uri;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * 短信插件："send" 打开短信界面，参数number（多个号码以";"或","分隔）、content
 */
public class SmsPlugin extends Plugin {
	private static final String TAG = "Plugin";

	public SmsPlugin() {
		name = "sms";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, String callbackID, WasWebview webview) {
		Log.debug(TAG, "SmsPlugin.doMethod(" + method + ")");
		if ("send".equals(method)) {
			String number = params.get("number");
			String content = params.get("content");
			try {
				Intent intent = new Intent(Intent.ACTION_SENDTO,
						Uri.parse("smsto:" + (number == null ? "" : number.replace(',', ';'))));
				if (content != null) {
					// The text is added only when content is given.
					intent.putExtra("sms_body", content);
				}
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				webview.getWasEngine().getActivityContext().startActivity(intent);
				// Success means the composer opened. It does not mean a message was sent. A
				// failure to start it is reported as error 9.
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
