package com.lorretec.easymi.was.plugin.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * 支付插件："pay"。订单参数交给支付SDK，页面的回调保留到结果返回：SDK的回调、支付应用经Uri返回
 * （WasEngine.sendAppUri）或微信支付的kk.wxpay广播，retCode为0即已支付
 */
public class PayPlugin extends Plugin {
	private static final String TAG = "Plugin";
	/** 未支付 */
	public static final int ERROR_NOT_PAID = 1;

	/** 等待支付结果的页面调用，后一次支付覆盖前一次 */
	private String payCallbackID;
	private WasWebview payWebview;

	public PayPlugin() {
		name = "pay";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, String callbackID, WasWebview webview) {
		Log.debug(TAG, "PayPlugin.doMethod(" + method + ")");
		if ("pay".equals(method)) {
			payCallbackID = callbackID;
			payWebview = webview;
			PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.wxpay", null, new PluginViewCallback() {
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					answer(String.valueOf(data.getIntExtra("retCode", ERROR_NOT_PAID)), "wxpay");
				}
			});
			new OpenAuthTask((Activity) webview.getWasEngine().getActivityContext()).execute("alipaysdk",
					OpenAuthTask.BizType.Deduct, params, new OpenAuthTask.Callback() {
						@Override
						public void onResult(int resultCode, String memo, Bundle bundle) {
							answer(resultCode == OpenAuthTask.OK ? "0" : String.valueOf(resultCode), memo);
						}
					});
		} else {
			sendError(callbackID, 998, "method not supported.", webview);
		}
	}

	/**
	 * 外部支付应用通过Uri返回的结果，如 ...?retCode=0
	 */
	public void onExternalResult(Uri uri) {
		Log.info(TAG, "payment result:" + uri);
		answer(uri.getQueryParameter("retCode"), uri.getQueryParameter("memo"));
	}

	private void answer(String retCode, String memo) {
		if (payCallbackID == null) {
			return;
		}
		String callbackID = payCallbackID;
		payCallbackID = null;
		if ("0".equals(retCode)) {
			PluginResult result = new PluginResult();
			result.addParam("retCode", "0");
			sendResult(callbackID, result, payWebview);
		} else {
			sendError(callbackID, ERROR_NOT_PAID, "not paid: " + retCode + " " + memo, payWebview);
		}
	}
}
