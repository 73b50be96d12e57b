/*
 * Handles "pay" by always answering with ERROR_NOT_PAID, because the client has no payment
 * service. Results that come back from outside apps are only logged.
 */
package com.lorretec.easymi.was.plugin.pay;

import android.net.Uri;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * 支付插件："pay"。客户端没有接入支付服务，支付请求一律回复未支付
 */
public class PayPlugin extends Plugin {
	private static final String TAG = "Plugin";
	/** 未支付 */
	public static final int ERROR_NOT_PAID = 1;

	public PayPlugin() {
		name = "pay";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, String callbackID, WasWebview webview) {
		Log.debug(TAG, "PayPlugin.doMethod(" + method + ")");
		if ("pay".equals(method)) {
			// The page gets an error, not a success, so it will never treat a payment as made.
			sendError(callbackID, ERROR_NOT_PAID, "not paid: no payment service.", webview);
		} else {
			sendError(callbackID, 998, "method not supported.", webview);
		}
	}

	/**
	 * 外部支付应用通过Uri返回的结果：没有支付服务，不作为已支付处理
	 */
	public void onExternalResult(Uri uri) {
		Log.info(TAG, "payment result ignored, no payment service:" + uri);
	}
}
