/*
 * Drives a WasWebview's page life cycle and navigation. When a page finishes, it runs the engine
 * script and, only on pages that had no `Was` object, sets device, user, app and client info, the
 * ready flags and readyArgs. It then fires `kkJsBridgeReady` and the onCreate/onResume events.
 * Navigations are checked against the SSO token, then routed: intercepted H5 loads, sms/tel
 * plugins, a mailto chooser, http to the WebView itself, and other schemes to external activities.
 * Resource requests are served from app proxy files or the EKP cache. Two instance fields link
 * callbacks: `firstPageLoadfinish` (set on finish, read on navigation) and `tmpUrl` (set on
 * navigation, read on request).
 */
package com.lorretec.easymi.was.webruntime;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.was.app.AppRuntimeInfo;
import com.lorretec.easymi.was.plugin.PluginManager;
import com.lorretec.eweixin.portal.language.LanguageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WasWebviewClient extends WebViewClient {
	private WasWebview webview;
	private final static String TAG = "WebRuntime";
	/**
	 * Shared by every client instance, so the device values are read and formatted only once per
	 * process.
	 */
	private static String deviceJS;
	/**
	 * Becomes true only after a page finishes while the network check passes; it gates H5
	 * navigation interception and is not reset here.
	 */
	boolean firstPageLoadfinish = false;
	/**
	 * Last URL let through `shouldOverrideUrlLoading`; a request for the same URL reports a
	 * page-load start.
	 */
	String tmpUrl = "";
	
	public WasWebviewClient(WasWebview webview){
		super();
		this.webview = webview;
	}
	
	/**
	 * Builds one JS assignment of `Was.deviceInfo` from the `DeviceInfo` getters on the first call
	 * and returns the cached string after that.
	 */
	private static String buildDeviceJS(){
		if(deviceJS == null){
			StringBuffer sb = new StringBuffer();
			sb.append("Was.deviceInfo={");
			sb.append("os:'").append(DeviceInfo.getOS()).append("',");
			sb.append("type:'").append(DeviceInfo.getDevType()).append("',");
			sb.append("pixel:'").append(DeviceInfo.getPixel()).append("',");
			sb.append("osVersion:'").append(DeviceInfo.getAndroidOsVersion()).append("',");
			sb.append("manufatory:'").append(DeviceInfo.getManufatory()).append("',");
			sb.append("osModel:'").append(DeviceInfo.getOsModel()).append("',");
			sb.append("deviceUUID:'").append(DeviceInfo.getMacAddrFromCert()).append("'");
			sb.append("};");
			deviceJS = sb.toString();
		}
		return deviceJS;
	}
	
	/**
	 * Entries are copied into a new map, so removing the reserved keys leaves the caller's map
	 * unchanged. A null map yields "{}". Example: {__startType:"2", a:"b"} gives
	 * {startType:'2',netState:'',callArgs:{'a':'b'}}.
	 */
	public static String buildReadyArgsJS(Map<String, String> requestParms){
		if(requestParms == null)
			return "{}";
		
		Map<String, String> args = new HashMap<String, String>();
		args.putAll(requestParms);
		
		StringBuffer sb = new StringBuffer();
		String startType = args.remove("__startType");
		String netState = args.remove("__netState");
		
		sb.append('{');
		// Absent start type or net state becomes an empty string, so both keys always appear in
		// the literal.
		sb.append("startType:'").append(startType==null?"":startType).append('\'');
		sb.append(',');
		sb.append("netState:'").append(netState==null?"":netState).append('\'');
		sb.append(',');
		//调用命令
		String command = args.remove("__command");
		// The command key is written only when `__command` was present.
		if(command!=null){
			sb.append("command:'").append(StringUtil.fitJS(command)).append('\'');
			sb.append(',');
		}
		sb.append("callArgs:{");
		Set<String> keys = args.keySet();
		// The flag puts commas only between pairs; the pair order follows HashMap iteration, not
		// insertion order.
		boolean first = true;
		for (String key : keys) {
			if(!first)
				sb.append(',');
			else
				first = false;
			sb.append('\'').append(StringUtil.fitJS(key)).append('\'').append(':').append("'").append(StringUtil.fitJS(args.get(key))).append("'");
		}
		sb.append('}');
		sb.append('}');
		return sb.toString();
	}

	@Override
	public void onPageFinished(WebView view, final String url) {
		Log.info(TAG, "onPageFinished url >> "+url);
		// In login mode "2", flushes WebView cookies, reads those for the OAuth auth URL and hands
		// them to `syncSessionCookies` keyed by that URL's host.
		String login_mode = webview.aidlManager.getGlobalConfig("kk_config_client_login_mode");
		if (login_mode != null && login_mode.equals("2")) {
			String oauthURL = webview.aidlManager.getGlobalConfig("kk_config_oauth_auth_url");
			oauthURL = oauthURL == null ? "" : oauthURL;
			CookieSyncManager.getInstance().sync();
			CookieManager instance = CookieManager.getInstance();
			String cookie = instance.getCookie(oauthURL);
			String hostString = HttpUtil.getHostString(oauthURL);
			ParcelableMap pMap = new ParcelableMap();
			pMap.put(hostString, cookie);
			webview.aidlManager.syncSessionCookies(pMap);
		}
		// 注入调用框架
		this.webview.execJS("var was_not_exist = typeof Was === \"undefined\";");
		// Runs the finish notification on its own thread, so its timing relative to the following
		// `execJS` calls is not fixed.
		new Thread() {
			@Override
			public void run() {
				webview.notifyLoadPageFinish(url);
			}}.start();
		//装载js引擎
		webview.execJS(webview.getWasEngine().getWasJSContent());
		
		//设置客户端信息
		WasWebviewContext context = webview.getContext();
		int userID = context.getUserID();
		String loginName = context.getUserName();
		String userName = context.getUserNName();
		String appID = context.getAppID();
		
		// userID is numeric and unquoted; the two names pass through `StringUtil.fitJS` before
		// being quoted.
		String userInfoJS = "Was.userInfo={userID:'" + userID + "',userName:'"
				+ StringUtil.fitJS(userName) + "',loginName:'" + StringUtil.fitJS(loginName) + "'};";
		String appInfoJS = "";
		AppRuntimeInfo appInfo = context.getRuntime();

		String webUrl="";
		String mAccessURL = null;
		// Only apps of type 1 expose their server access URL; for other types, and when it is
		// null, `serverAccessURL` is an empty string.
		if(appInfo.getType()==1){
			//urlType
			mAccessURL = appInfo.getServerAccessURL();
			if(mAccessURL!=null)
				webUrl=mAccessURL;
		}

		//appStarType
		Object appStarType= context.getOtherParam("__startPoint");
		// The parameter is cast to String, so it must be a String or null; null or empty becomes
		// "1". It is emitted unquoted, e.g. `startPoint:1`.
		if(TextUtils.isEmpty((String)appStarType))
			appStarType="1";
		appInfoJS = "Was.appInfo={appID:'" + appID+ "',name:'" + appInfo.getName() + "',serverAccessURL:'"+webUrl+"',"
				+"type:"+appInfo.getType()+",code:'"+appInfo.getAppCode()+"',startPoint:"+appStarType+"};";

		String kkClientInfoJS = "";
		String lang= LanguageManager.getInstance().getCurrLanguageName();
		String webServer = webview.aidlManager.getGlobalConfig("kk_config_webserver_http_url");
		// The stored font size is shifted by one, e.g. 0 is sent as '1'.
		String fontSize = (appInfo.getFontSize() + 1) + "";
		if (webServer == null) {
			webServer = "";
		}
		kkClientInfoJS = "Was.kkClientInfo={visibleVersion:'"+appInfo.getClientVisibleVersion()+"',version:'"+appInfo.getClientVerison()+"',name:'" +
                appInfo.getClientName()+"',corpName:'"+appInfo.getCorpName()+"',corpID:'"+appInfo.getCorpID()+"',lang:'" + lang+ "',webServer:'"+webServer+ "',fontSize:'" + fontSize + "'};";
		
		String _netState = webview.getWasEngine().getNetState()+"";
		// Creates `Was` when the engine script did not, then assigns all info objects and
		// `netState` in one guarded statement.
		webview.execJS("if(was_not_exist){\ufeffif (typeof Was === \"undefined\") Was={};" + buildDeviceJS()+userInfoJS+appInfoJS+kkClientInfoJS+"Was.netState="+_netState+";}");
		
		//设置就绪
		Map<String, String> readyParams = (Map<String, String>) webview.getContext().getParam("__onCreateEventData");
		final boolean SSOTokenReady = webview.aidlManager.isSSOTokenReady();
		String readyJS = "Was.ready=true;Was.SSOTokenReady="+(SSOTokenReady?"true":"false")+";Was.readyArgs="+buildReadyArgsJS(readyParams)+";";
		// The ready flags and readyArgs are set before the event below is dispatched, so
		// `kkJsBridgeReady` listeners can already read them.
		webview.execJS("if(was_not_exist){"+readyJS+"}");
		String readyEvent = "if(was_not_exist){" +
				"(function(){"+"" +
				"var event = document.createEvent('Events');event.initEvent('kkJsBridgeReady',true,false);document.dispatchEvent(event);})();"+
				"}";
		webview.execJS(readyEvent);
		// Records readiness and the SSO token state in the context for code outside this page
		// script.
		webview.getContext().setParam("__kkReady", "1");
		webview.getContext().setParam("__SSOTokenReady", SSOTokenReady);
		//调用onCreate

		if(readyParams!=null) {
			// onCreate is always emitted before onResume, both with the same ready parameters.
			String onCreateJS = webview.getEventJS("onCreate", -1, readyParams);
			webview.execJS("if(was_not_exist){" + onCreateJS + "}");
			//调用onResume
			String resumeJs = webview.getEventJS("onResume", -1, readyParams);
			webview.execJS("if(was_not_exist){" + resumeJs + "}");
		}

		// If the network check fails, the flag stays false and the next finished page checks
		// again.
		if(!firstPageLoadfinish)//首次加载完毕
		{
			Context w_context = webview.getWebview().getContext();
			if(NetworkUtil.CheckNetWork(w_context))
				firstPageLoadfinish=true;
		}

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.info(TAG, "onPageStarted("+url+")");
		webview.notifyPageLoadStarted(url);
	}
	
	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
		Log.info(TAG, "onReceivedError("+errorCode+")");
		// A failure on the pending download URL is reported as -999 with "kk_download". The
		// download URL is then cleared, so later failures on that URL are reported with their real
		// code.
		if(failingUrl.equals(webview.getDownloadUrl())){
			webview.notifyPageLoadFailed(failingUrl, -999, "kk_download");
			webview.setDownloadUrl("");
		}else{
			webview.notifyPageLoadFailed(failingUrl, errorCode, description);
		}
	}

	@Override
	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
		Log.info(TAG, "onReceivedSslError(),error info:"+error);
		String ssl_tag = webview.aidlManager.getGlobalConfig("kk_config_mobile_check_site_cert");
		ssl_tag = ssl_tag == null ? "" : ssl_tag;
		// Only with config "1" can a certificate error be refused. An unlisted URL prompts through
		// `notifySslError`, and trusting it adds the URL to the reliable list so later errors on
		// it proceed without a prompt. In all other cases the handler proceeds.
		if(ssl_tag.equals("1")){
			// 检查此SSL错误是否为未激活的证书
			final String url = error.getUrl();
			if(!webview.getWasEngine().isUrlReliable(url)){
				webview.notifySslError(new SslErrorCallBack() {
					@Override
					public void onDoTrustAction(boolean isTrust) {
						if(isTrust){
							webview.getWasEngine().addReliableHttpsUrl(url);
							handler.proceed();
						}else{
							handler.cancel();
						}
					}
					
				});
			}else{
				handler.proceed();
			}	
		}else{
			handler.proceed();
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.debug(TAG, "shouldOverrideUrlLoading(" + url + ")");
        // An expired SSO token for this URL forces a token refresh and consumes the navigation by
        // returning true, so nothing loads on this click.
        if(webview!=null&&!webview.getWasEngine().checkSSOToken(url)){
            UserManager.getInstance().forceRefreshToken();
            Log.info(TAG, "url相关的ssoToken过期了，返回true,这次点击啥也不发生,赶紧刷一下，下次点击就好了");
		     return  true;
        }
		// Recorded only after the token check passes.
		tmpUrl = url;

		// 应用中跳转
		String h5PageIntercept = webview.aidlManager.getGlobalConfig("kk_config_h5page_intercept_load");
		// Interception needs config "1", a first finished page and H5Page mode. The URL is then
		// opened through `loadApp` with `change_title` set; true is returned even on failure, so
		// the WebView never loads it.
		if (h5PageIntercept != null && !h5PageIntercept.equals("") && h5PageIntercept.equals("1")){
			//首个页面加载完毕后才拦截
			if (firstPageLoadfinish) {
				if(webview.getMode() == WasWebview.Mode.H5Page){
					try {
						WasWebviewContext context = webview.getContext();
						AppRuntimeInfo appInfo = context.getRuntime();
						Map<String,String> extend = new HashMap<>(1);
						extend.put("change_title", "true");
						Was.getInstance().loadApp(appInfo.getAppID(), url,extend);
						return true;
					} catch (Exception e) {
						Log.error(TAG, "",e);
						return true;
					}
				}
			}
		}

		Context context = webview.getWasEngine().getActivityContext();
		if(url.startsWith("sms:")){//send sms
			// Drops the 4-character scheme, e.g. "sms:123" passes number "123" to the sms plugin
			// unchanged.
			String phonenumber = url.substring(4);
			Log.debug(TAG, "phone number:"+phonenumber);
			HashMap<String,String> argMap = new HashMap<String, String>();
			argMap.put("number", phonenumber);
			PluginManager.getInstance().exec("sms", "send",argMap,null,webview,null);
			return true;
		}else if(url.startsWith("tel:")){//phone call
			String phonenumber = url.substring(4);
			Log.debug(TAG, "phone number:"+phonenumber);
			HashMap<String,String> argMap = new HashMap<String, String>();
			argMap.put("number", phonenumber);
			PluginManager.getInstance().exec("phone", "call",argMap,null,webview,null);
			return true;
		}else if(url.startsWith("mailto:")){//send email
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.setComponent(null);
			emailIntent.setSelector(null);
			// Example: "mailto:a@x;b@y?subject=Hi%20there&cc=c@z" gives To [a@x, b@y], subject "Hi
			// there" and CC [c@z].
			url = url.substring(7);
			String addresses = null;
			String query = null;
			int _idx = url.indexOf('?');
			if(_idx>=0){
				//察看是否有参数
				addresses = url.substring(0,_idx);
				query = url.substring(_idx+1);
			}else{
				addresses = url;
			}
			Log.debug(TAG, "addresses:"+addresses);
			Log.debug(TAG, "query:"+query);
			String[] toaddr = addresses.split(";");
			if(toaddr!=null&&toaddr.length>0)
				emailIntent.putExtra(Intent.EXTRA_EMAIL, toaddr);
			
			if(query!=null){
				String[] argPairs = query.split("&");
				for (String _pair : argPairs) {
					int _idx2 = _pair.indexOf('=');
					// Pairs without '=' or with an empty name are skipped; values are URL-decoded
					// as UTF-8 and names compared case-insensitively.
					if(_idx2<=0)
						continue;
					String p_name = _pair.substring(0,_idx2);
					String p_value = _pair.substring(_idx2+1);
					try {
						p_value = URLDecoder.decode(p_value,"utf-8");
					} catch (UnsupportedEncodingException e) {
						Log.error(TAG, "", e);
						continue;
					}
					
					if(p_name.equalsIgnoreCase("SUBJECT")){
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, p_value);
					}else if(p_name.equalsIgnoreCase("BODY")){
						emailIntent.putExtra(Intent.EXTRA_TEXT, p_value);
					}else if(p_name.equalsIgnoreCase("CC")){
						Log.debug(TAG, "CC:"+p_value);
						String[] ccaddr = p_value.split(";");
						if(ccaddr!=null&&ccaddr.length>0)
							emailIntent.putExtra(Intent.EXTRA_CC, ccaddr);
					}else if(p_name.equalsIgnoreCase("BCC")){
					}
				}
			}
			//TODO:需要显示选择器吗？
			context.startActivity(Intent.createChooser(emailIntent, "发送邮件"));
			return true;
		}else if(url.startsWith("http")){
			return false;
		}else{

			// Other schemes open through ACTION_VIEW only when some activity resolves the intent.
			// True is returned either way; only an exception falls through to false.
			try {
				Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(action, PackageManager.MATCH_DEFAULT_ONLY);
				if(queryIntentActivities!=null&&queryIntentActivities.size()!=0){
					context.startActivity(action);
				}
				return true;
			} catch (Exception e) {
				Log.error(TAG, "", e);
			}
		}
		return  false;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		//TODO:缓存策略需要完善
		Log.debug(TAG, "shouldInterceptRequest("+url+")");
		//装载
		if(url.equals(tmpUrl)){
			webview.notifyPageLoadStarted(url);
		}
		// Proxy URLs map to local app files, which are streamed with a MIME type from the URL's
		// extension. A missing file or an open failure returns null, leaving the request to the
		// WebView.
		if(webview.getAppFileProxy()!=null) {
			final String fileapth = webview.getAppFileProxy().getFilepathFromProxyUrl(url);
			if (fileapth != null) {

				File f = new File(fileapth);
				if (f.exists()) {
					Log.debug(TAG, "real fileapth:" + fileapth);
					FileInputStream in;
					try {
						in = new FileInputStream(fileapth);
						String ext = FileUtil.getFileExtFromUrl(url);
						String mimetype = MimeType.getMimeTypeByFileExt(ext);
						Log.debug(TAG, "mimeType:" + mimetype);
						return new WebResourceResponse(mimetype, "UTF-8", in);
					} catch (Exception e) {
						Log.error(TAG, "", e);
						return null;
				}
				} else {
					Log.info(TAG, "real fileapth:" + fileapth + ",but file not exists.");
					return null;
				}

			}
		}

		//获取登录方式
		String login_mode = webview.aidlManager.getGlobalConfig("kk_config_client_login_mode");
		// In OAuth login mode, resources skip the cache path entirely.
		if (login_mode != null && login_mode.equals("2")){
			//OAUTH 登录直接走自己处理资源，不在这里拦截做处理
			return null;
		}
		int version = Build.VERSION.SDK_INT;
		// API 19 and 20 always bypass the cache.
		if(version==Build.VERSION_CODES.KITKAT||version==Build.VERSION_CODES.KITKAT_WATCH)
		{//4.4版本不使用缓存
			return null;
		}
		//HTTP请求,尝试使用缓存
		String cookies = CookieManager.getInstance().getCookie(url);
		// For URLs needing the EKP cache, `addCache` is called with the UA and cookies. When it
		// returns false, the cached response is served; otherwise the WebView fetches the
		// resource.
		if(EkpWebResourceCacher.getInstance().needEkpCache(url)){
			if(!EkpWebResourceCacher.getInstance().addCache(url,webview.UA,cookies)){
				Log.debug(TAG, "url >> "+url+" 使用缓存");
				return EkpWebResourceCacher.getInstance().getCache(url);

			}
		}
		Log.debug(TAG, "url >> "+url+" webView自己处理资源");
		return null;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		// The parent runs first; the wrapper is then told of the URL change along with the reload
		// flag.
		super.doUpdateVisitedHistory(view, url, isReload);
		webview.notifyPageUrlChange(view,url,isReload);
	}
}
