/*
 * Connects a WebView page to native code. JavaScript calls dispatch with a packed parameter
 * string, and results go back as script calls to WasLite.callbackResult or WasLite.callbackError.
 * The constructor loads the bundled www/easymicore_lite.js into memory, and injectJsCore runs it
 * in the page. Every script is queued through exeJs to a handler on the main looper, which runs
 * the scripts in order on the WebView's thread. The one action handled, sendAppMsg, merges
 * cookies, sends the request on a new thread through MessageManager, and reports the response and
 * its Set-Cookie headers back.
 */
package com.lorretec.eweixin.portal.litejscore;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorretec.common.cookie.CookieUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.interfaceLayer.bean.message.SendMessageResp;
import com.lorretec.easymi.engine.modal.message.MessageManager;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.StringUtil;
import com.lorretec.eweixin.portal.messageStack.Req;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiteJs2JavaBridge {

	public static HashMap<String, String> map = new HashMap<String, String>();

	public static final String TAG = "LiteJs2JavaBridge";
	private String wasJSCore;
	private WebView webView;
	private Handler handler;
	private Context context;
    public LiteJs2JavaBridge(Context context, WebView webView) {
		this.webView = webView;
		this.context = context;
		// The handler runs on the main looper because WebView methods must be called on the UI
		// thread, while dispatch and the request thread run elsewhere; a message with what 0
		// carries the script text.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					String js = (String) msg.obj;
					execJSRealLogic(js);
				}
			}
		};

		//将assets中的www/easymicore_lite.js读到内存中，存到wasJSCore中
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = context.getAssets().open("www/easymicore_lite.js");
			ByteArrayOutputStream buf=new ByteArrayOutputStream();
			out = new BufferedOutputStream(buf);

			byte[] buffer = new byte[2048];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
			// Decoded as UTF-8 after the copy loop; if the asset cannot be read, the error is
			// logged and wasJSCore stays null.
			wasJSCore = new String(buf.toByteArray(),"utf-8");
		} catch (Exception e) {
			Log.error(TAG, "read WAS JS failed!", e);
		}finally {
			FileUtil.closeInputStream(in);
			FileUtil.closeOutputStream(out);
		}
	}

	/**
	 * Called from page JavaScript through the WebView interface, which runs off the UI thread, so
	 * every reply goes through exeJs.
	 */
	@JavascriptInterface
	public void dispatch(String scName, String action, String stringMap, String jsFuncId, String reserved) {

		Log.debug(TAG, "dispatch(" + scName + "," + action + "," + stringMap + "," + jsFuncId + "," + reserved + ")");
		try {
			// A fresh local map shadows the static map field, so each call parses into its own
			// map.
			HashMap<String, String> map = new HashMap<String, String>();
			if (stringMap != null && stringMap.length() > 0) {
				// The first character of stringMap is skipped, the rest is split into entries on
				// SPLIT1, and each entry is split on SPLIT2. Only entries with exactly two parts
				// are kept, so an entry with an empty value, which split trims to one part, is
				// logged and dropped.
				String[] SPLITS = stringMap.substring(1).split(SPLIT1);
				for (String s : SPLITS) {
					String[] kv = s.split(SPLIT2);
					if (kv != null && kv.length == 2) {
						Log.debug(TAG, "parse a param:[" + kv[0] + "],[" + kv[1] + "]");
						map.put(kv[0], kv[1]);
					} else {
						Log.debug(TAG, "can't parse param:" + s);
					}
				}
			}
			// Only scName "internal" with action "sendAppMsg" does anything; other pairs return
			// without any callback, and any exception is reported to the page as error 999.
			if ("internal".equals(scName)) {
				if ("sendAppMsg".equals(action)) {
					sendAppMessage(map, jsFuncId);
				}
			}
		} catch (Exception e) {
			sendError(jsFuncId, 999, "plugin internal error:" + e.getMessage());
		}
	}

	/**
	 * Takes the reserved keys __content, __url and __method out of the map and sends every
	 * remaining entry as a request header.
	 */
	private void sendAppMessage(Map<String, String> map, final String jsFuncId) throws Exception {
		byte[] content;
		try {
			content = map.get("__content")!=null?map.get("__content").getBytes("utf-8"):null;
		} catch (UnsupportedEncodingException e) {
			Log.error(TAG, "", e);
			content = null;
		}
		final String url = map.remove("__url");
		final String reqUrl;
		// Only an http or https address is used for cookie lookup and storage; other addresses
		// leave reqUrl null, while the request itself still uses url.
		if(url.toLowerCase().startsWith("http://")||url.toLowerCase().startsWith("https://")){
			reqUrl = url;
		}else{
			reqUrl = null;
		}
		final String method = map.remove("__method");
		final Map<String,String> args = map;
		final String urlForCookie = reqUrl;
		Log.debug(TAG, "send message:"+map.get("__content")+","+url+","+method);
		args.remove("__content");
		Log.debug(TAG,"accessUrl:"+reqUrl);
		String clientCookie_str = CookieManager.getInstance().getCookie(reqUrl);
		Log.debug(TAG,"clientCookie_str:"+clientCookie_str);

		List<CookieUtil.HttpCookie> clientCookie = CookieUtil.parseCookie(clientCookie_str);
		String reqCookie_str = args.remove("Cookie");
		reqCookie_str=reqCookie_str!=null?reqCookie_str:"";
		List<CookieUtil.HttpCookie> reqCookie = CookieUtil.parseCookie(reqCookie_str);
		//遍历用户传过来的cookie，把没有的应用自带的加到上面去
		for(CookieUtil.HttpCookie c1:clientCookie){
			boolean hasReqCookie=false;
			for(CookieUtil.HttpCookie c2:reqCookie){
				if(c2.name.equals(c1.name)){
					hasReqCookie=true;
					break;
				}
			}
			if(!hasReqCookie){
				if(reqCookie_str.length()>0){
					reqCookie_str +="; ";
				}
				reqCookie_str += c1.name+"="+c1.value;
			}
		}
		// The Cookie header is set only when some cookie remains after the merge.
		if(!TextUtils.isEmpty(reqCookie_str)){
			args.put("Cookie",reqCookie_str);
		}
		final byte[] content1 = content;
		// The send runs on its own thread, and the outcome is posted back through sendResult or
		// sendError.
		new Thread(){
			@Override
			public void run(){
				// Content-Type is forced to application/json here, replacing any value the page
				// passed.
				args.put("Content-Type","application/json");
				SendMessageResp resp = MessageManager.getInstance().sendMessage(url, content1, method, APP_ID, args, Req.MSG_TYPE.BEFORELOGIN);

				if(resp.retCode==0){
					// Headers become the text of a JavaScript array of {name,value} objects, with
					// both strings escaped by fitJS; this relies on headerValueList having an
					// entry at each index of headerNameList.
					String string_headers = "";
					if(resp.headerNameList!= null) {
						for (int i = 0; i < resp.headerNameList.size(); i++) {
							String name = resp.headerNameList.get(i);
							String value = resp.headerValueList.get(i);
							if (string_headers.length() > 0) {
								string_headers += ",";
							}
							string_headers += "{name:\"" + StringUtil.fitJS(name) + "\",value:\"" + StringUtil.fitJS(value) + "\"}";
							// Set-Cookie is matched case-insensitively and stored under
							// urlForCookie, so later requests to that address pick it up in the
							// merge above.
							if (name.toLowerCase().equals("set-cookie")) {
								CookieManager.getInstance().setCookie(urlForCookie, value);
							}
						}
					}
					string_headers = "[" + string_headers + "]";
					PluginResult pr = new PluginResult();
					pr.addParam("content",resp.content,true);
					pr.addParam("headers",string_headers);
					sendResult(jsFuncId,pr);
				}else{
					sendError(jsFuncId,resp.retCode,resp.errMsg);
				}
			}
		}.start();

	}

	private static final String APP_ID = "0";
	/**
	 * Separators dispatch uses to split the packed parameter string into entries, and each entry
	 * into a key and a value.
	 */
	private static final String SPLIT1 = "\1";
	private static final String SPLIT2 = "\2";


	/**
	 * 向webview中注入wasJSCore，若页面中原本没有WasLite对象，
	 * 注入后派发onLiteJsBridgeReady事件。
	 */
	public void injectJsCore() {
		// The check is stored in a page-global variable before the core script runs, so the third
		// script can still see whether WasLite existed before injection. The three scripts run in
		// this order because they share one handler queue.
		exeJs("var was_not_exist = typeof WasLite === \"undefined\";");
		exeJs(wasJSCore);
		exeJs("" +
				"if(was_not_exist){"+
				"(function(){var event = document.createEvent('Events');event.initEvent('onLiteJsBridgeReady',true,false);document.dispatchEvent(event);})();"+
				"}");
	}
    public void sendResult(String jsFuncId,PluginResult result){
		sendResult(jsFuncId,result,false);
    }
	/**
	 * A null result is sent as an empty object {}.
	 */
	public void sendResult(String jsFuncId,PluginResult result,boolean keepCallback) {
		sendResult(jsFuncId,result==null?"{}":result.toString(),keepCallback);
	}


	/**
	 * result is placed into the call unquoted, so it must already be a JavaScript expression;
	 * keepCallback adds a third argument of 1.
	 */
	public void sendResult(String jsFuncId, String result,boolean keepCallback) {
		String js = keepCallback ?
				"WasLite.callbackResult('" + jsFuncId + "'," + result + ",1)":
				"WasLite.callbackResult('" + jsFuncId + "'," + result + ")";
		exeJs(js);
	}

	public void sendError(String jsFuncId, int retCode, Throwable e) {
		sendError(jsFuncId, retCode, e.getMessage());
	}

	public void sendError(String jsFuncId, int retCode, String msg) {
		sendError(jsFuncId, retCode, msg, null);
	}

	/**
	 * msg is escaped with fitJS and quoted, while data is inserted as an expression, replaced by
	 * {} when it is null or empty.
	 */
	public void sendError(String jsFuncId, int retCode, String msg, String data) {
		String ext = TextUtils.isEmpty(data) ? "{}" : data;
		String js = "WasLite.callbackError('" + jsFuncId + "'," + retCode + ",'"
				+ (msg == null ? "" : StringUtil.fitJS(msg)) + "'," + ext + ")";
		exeJs(js);
	}


	/**
	 * Uses what 0, the only code the handler acts on.
	 */
	private void exeJs(String js) {
		Message msg = handler.obtainMessage(0, js);
		handler.sendMessage(msg);
	}

	/**
	 * 在主线程中实际执行js，KITKAT及以上使用evaluateJavascript，否则使用loadUrl
	 */
	private void execJSRealLogic(String js) {

		Log.debug(TAG, "execJSRealLogic  >>  " + js);
		if (js != null && js.length() < 256) {
			Log.debug(TAG, "execJS(" + js + ")");
		}
		// Any Throwable is caught and logged, so a failing script does not propagate out of the
		// main-thread handler.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webView.evaluateJavascript(js, null);
			} else {
				webView.loadUrl("javascript:" + js);
			}
		} catch (Throwable e) {
			Log.error(TAG, "execJS failed!", e);
		}
	}
}
