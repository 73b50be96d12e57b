/*
 * Serves the "cookie" plugin. It reads, sets or clears WebView cookies through CookieManager, and
 * fetches an SSO token for a URL through the webview's aidlManager. Each supported branch fills a
 * shared PluginResult, and one sendResult at the end replies. Unknown methods return early with
 * 998.
 */
package com.lorretec.easymi.was.plugin.cookie;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

/**
 * Cookie插件："getCookie"（url）、"setCookie"（url、cookie）、"removeAllCookie"、"getSSOToken"（url，返回与url匹配的令牌）
 */
public class CookiePlugin extends Plugin {
	private static final String TAG = "Plugin";

	public CookiePlugin() {
		name = "cookie";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, String callbackID, WasWebview webview) {
		Log.debug(TAG, "CookiePlugin.doMethod(" + method + ")");
		// The url is read for every method, even though removeAllCookie does not use it.
		String url = params.get("url");
		PluginResult result = new PluginResult();
		if ("getCookie".equals(method)) {
			String cookie = CookieManager.getInstance().getCookie(url);
			result.addParam("cookie", cookie == null ? "" : cookie, true);
		} else if ("setCookie".equals(method)) {
			CookieManager.getInstance().setCookie(url, params.get("cookie"));
			// sync is called after each change so the change is flushed from memory.
			CookieSyncManager.getInstance().sync();
		} else if ("removeAllCookie".equals(method)) {
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
		} else if ("getSSOToken".equals(method)) {
			String token = webview.aidlManager.getMatchUrlToken(url);
			result.addParam("token", token == null ? "" : token, true);
		} else {
			sendError(callbackID, 998, "method not supported.", webview);
			return;
		}
		// setCookie and removeAllCookie reply with an empty result.
		sendResult(callbackID, result, webview);
	}
}
