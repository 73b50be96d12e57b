/*
 * Wraps one Android WebView so command pages can be loaded, reloaded and scripted repeatedly. The
 * constructor configures the view, installs the clients and the "__js2java_proxy" bridge, and
 * creates the context, event processor and file proxy. loadCMD maps a message's session tag to a
 * URL. execJS runs script on the main thread and posts to MyHandler from other threads. fireEvent,
 * sendEvent, getEventJS and notifyEventResult link native events to script replies through
 * EventProcessor. destroy must come last, because it nulls the webview, handler and processor.
 */
package com.selnotix.lanbot.webruntime;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selnotix.lanbot.LanBotManager;
import com.selnotix.lanbot.view.AIMessageItem;
import com.lorretec.common.log.Log;
import com.lorretec.common.log.Logger;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.was.app.AppLogger;
import com.lorretec.easymi.was.webruntime.MimeType;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

/**
 * 工具最耗时操作是加载CMD的webview<br>
 * 本类就是为了复用CMD的webview，提高工具显示效率<br>
 * <ul>
 * <li>loadCMD(AIMessageItem) 加载命令，该接口由外部解析完CMD编码后，调用</li>
 * <li>execJS(String) 在CMD的webview中执行js脚本</li>
 * </ul>
 *
 */
public class LBWebView{
    private static final String TAG = "LanBot";
	private WebView webview;
	/**可复用对象*/
	private LBWebViewClient wasWebviewClient;
	private LBWebViewContext context;
	private AppFileProxy appFileProxy;
	private EventProcessor eventProcessor;//事件处理器
	private Handler mHandler;//用于执行javascript

	/**
	 * Held weakly so this wrapper does not keep the container alive; getContainer returns null
	 * once the container is collected.
	 */
	private WeakReference<LBWebViewContainer> container;
	/**当前执行命令来源消息*/
	private AIMessageItem msg;

	private AppLogger logger;//应用日志

	private LoadObserver observer;//webview全部页面加载结束后的回调对象

	public Context getAndroidContext(){
		return webview==null?null:webview.getContext();
	}

	/**
	 * Needs a current user from UserManager, since its ID selects the per-user debug and
	 * acceleration preferences.
	 */
	public LBWebView(WebView webview, Context androidContext){

		MimeType.loadMimeTypeFromAssetsFile(androidContext);

		User user = UserManager.getInstance().getCurrUser();

		//初始化webview
		this.webview = webview;
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.setHorizontalScrollBarEnabled(false);
		webview.setVerticalScrollBarEnabled(false);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			// Remote debugging follows the user's "m_webview_debug" preference and is off by
			// default.
			WebView.setWebContentsDebuggingEnabled(isWebViewInDebugMode(androidContext,user.getUserId()));
		}
		wasWebviewClient = new LBWebViewClient(this);
		webview.setWebViewClient(wasWebviewClient);

		webview.setWebChromeClient(new LBWebChromeClient(this));

		// This bridge name must match the one used by getEventJS and removed in destroy.
		webview.addJavascriptInterface(new JS2JavaProxy(this), "__js2java_proxy");

		//创建handler
		mHandler = new MyHandler();

		/*-------------硬件加速设置----------*/
		int version = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
		// On API 11 and up, the layer type follows isNeedHardAccelerate: hardware when it returns
		// true, otherwise software.
		if(version >= 11){
			// 按用户配置的硬件加速策略设置
			if(LBWebView.this.isNeedHardAccelerate(androidContext,user.getUserId())){
				Log.info("LanBot", "isHardwareAccelerated>>"+ true);
				this.webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}else {
				Log.info("LanBot", "isHardwareAccelerated>>"+ false);
				this.webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}

		/*------------解决Android2.3 上webivew向下滚动时的边框阴影 start-----------*/
		if (version < 11) {
			webview.setVerticalScrollBarEnabled(false);
		}
		/*------------解决Android2.3 上webivew向下滚动时的边框阴影 end-----------*/

		WebSettings webSetting = this.webview.getSettings();
		// 设置支持javaScript 脚本解析
		webSetting.setJavaScriptEnabled(true);

		// 设置是否支持变焦
		webSetting.setSupportZoom(true);
		// 是否启用内置缩放机制
		webSetting.setBuiltInZoomControls(true);
		//设置不显示缩放
		webSetting.setDisplayZoomControls(false);
		// 设置字体尺寸
		webSetting.setTextSize(WebSettings.TextSize.NORMAL);

		//关闭Appcache
		webSetting.setAppCacheEnabled(false);

		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSetting.setAllowFileAccess(true);

		// 设置安卓插件， 可以支持flash 页面加载
		webSetting.setPluginState(WebSettings.PluginState.ON);

		/* 执行网页上的 HTML5 localStorage 的本地存储调用 */
		webSetting.setDomStorageEnabled(true);
		/* 启用数据库 */
		webSetting.setDatabaseEnabled(true);
		// Web databases are stored in the app-private "localstorage" directory.
		String databasePath = androidContext.getDir("localstorage", 0).getPath();
		Log.debug(TAG, "localstorage path:"+databasePath);
		webSetting.setDatabasePath(databasePath);

		//设置最高渲染优先级
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// 设置是否支持viewport宽度
		webSetting.setUseWideViewPort(true);
		// 设置视图是否以概览方式加载
		webSetting.setLoadWithOverviewMode(true);

		// Above KitKat, third-party cookies and mixed HTTP/HTTPS content are allowed.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			/* 设置浏览器是否记住用户输入密码并显示密码记录列表，默认打开 */
			webSetting.setSavePassword(false);
		}

		/*--------初始化其他成员------------*/
		//webview上下文环境
		context = new LBWebViewContext(user);
		
		//事件处理器
		eventProcessor = new EventProcessor(LBWebView.this);
		
		//appFileProxy
		appFileProxy = new AppFileProxy();
	}

	Logger getLogger(){
		return logger==null?null:logger.getLogger();
	}

	public AIMessageItem getMsg(){
		return this.msg;
	}


	public void setContainer(LBWebViewContainer container){
		this.container = new WeakReference<LBWebViewContainer>(container);
	}

	public LBWebViewContainer getContainer(){
		return this.container.get();
	}

	public void setLoadObserver(LoadObserver observer){
		this.observer = observer;
	}

	public WebView getWebview(){
		return this.webview;
	}

	public AppFileProxy getAppFileProxy(){
		return appFileProxy;
	}
	public LBWebViewContext getContext(){
		return this.context;
	}

	/**
	 * 加载命令
	 *
	 * @param msg
	 */
	public void loadCMD(AIMessageItem msg){
		Log.error(TAG, "loadCMD:"+LBWebView.this+","+msg.getSessionTag()+","+msg.getUid());
		// A message with the same uid as the current one reloads the page through the client
		// instead of loading a new URL.
		if(this.msg != null && this.msg.getUid().equals(msg.getUid())){
			refreshCMD();
		}else{
			this.msg = msg;
			String CMDCode = msg.getSessionTag();
			String path = "/"+CMDCode+".html";
			// By default the page comes from AppFileProxy, e.g. tag "abc" gives the proxy URL for
			// "/abc.html"; the listed tags instead map to fixed pages on the LanBotManager domain.
			String url = appFileProxy.genrateProxyUrl(path);
			String host = LanBotManager.getInstance().getDomain();
			if(CMDCode.equals("email_query")){
				url = "https://" + host + "/yw/mb/intelligent/lanbot/email.html";
			}else if(CMDCode.equals("todo_query")){
				url = "https://" + host + "/yw/mb/intelligent/lanbot/todo.html";
			}else if(CMDCode.equals("doc_query")){
				url = "https://" + host + "/yw/mb/intelligent/lanbot/doc.html";
			}else if(CMDCode.equals("news_query")){
				url = "https://" + host + "/yw/mb/intelligent/lanbot/news.html";
			}else if(CMDCode.equals("weather_query")){
				url = "https://" + host + "/yw/mb/intelligent/lanbot/weather.html";
			}else if(CMDCode.equals("flight_query")){
				url = "https://" + host + "/yw/mb/intelligent/lanbot/flight.html";
			}else if (CMDCode.equals("biztrip_create")) {
				url = "https://" + host + "/yw/mb/intelligent/lanbot/business.html";
			}else if(CMDCode.equals("claim_create")){
				url = "https://" + host + "/yw/mb/intelligent/lanbot/reimburse_submit.html";
			}else if(CMDCode.equals("vacation_create")){
				url = "https://" + host + "/yw/mb/intelligent/lanbot/vacation.html";
			}else if(CMDCode.equals("schedule_create")){
				url = "https://" + host + "/yw/mb/intelligent/lanbot/schedule_create.html";
			}else{
				// A tag that is already an http or https URL is loaded as is.
				if(CMDCode.startsWith("http://") || CMDCode.startsWith("https://")){
					url = CMDCode;
				}
			}
			Log.debug(TAG, "CMDCode = "+CMDCode+" ,url = "+url);
			// The context records the command code before the page starts loading.
			context.setCMDCode(CMDCode);
			//加载命令html
			webview.loadUrl(url);
		}

	}

	/**
	 * 刷新命令
	 */
	private void refreshCMD(){
		wasWebviewClient.refresh();
	}


	
	/**
	 * 在webview中执行JS<br>
	 * 内部实现对外不可见
	 * @param script
	 */
	private void execJSRealLogic(String script){
		// Only scripts shorter than 2560 characters are logged, which keeps large event payloads
		// out of the log.
		if(script != null && script.length() < 2560){
			Log.debug(TAG, "execJS("+script+")");
		}
		try{

			// KitKat and later use evaluateJavascript; older versions run the script through a
			// javascript: URL.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				webview.evaluateJavascript(script, null);
			} else {
				webview.loadUrl("javascript:" + script);
			}
		}catch (Throwable t){
			Log.error(TAG, "execJS failed!", t);
		}
	}
	
	/**
	 * 在webview中执行JS
	 * @param script
	 */
	public void execJS(String script){
		// 执行JavaScript脚本只能在主线程里面
		if (Looper.myLooper() == Looper.getMainLooper()){
			execJSRealLogic(script);
		}else{
			// Posts the script as message 1 to the looper of the thread that built this object;
			// MyHandler then calls execJS again on that thread.
			Message msg = mHandler.obtainMessage(1, script);
			mHandler.sendMessage(msg);
		}
	}

	
	/**
	 * 触发事件
	 * @param eventName
	 * @param eventData
	 * @return true 父级需要继续处理
	 */
	public boolean fireEvent(String eventName,Map<String, String> eventData){
		// Returns true when the native side should still handle the event; this is the value
		// EventProcessor derived from the script's reply or its timeout.
		return eventProcessor.fireEvent(eventName,eventData);
	}

	/**
	 * javascript通知事件结果
	 */
	public void notifyEventResult(int eventID,boolean parentNeedProcess){
		eventProcessor.notifyEventResult(eventID, parentNeedProcess);
	}
	
	
	//*****************************WebView加载事件回调****************************/
	/**
	 * webview内所有页面加载结束时回调，这一个过程是若干页面加载过程的统称
	 */
	void notifyLoadFinish(){
		// Nothing happens unless setLoadObserver supplied an observer.
		if(observer != null){
			observer.onLoadFinish();
		}
	}
	
	
	
	/**
	 * 页面开始加载
	 * @param url
	 */
	void notifyPageLoadStarted(String url){
		
	}
	/**
	 * 页面加载失败
	 * @param url
	 */
	void notifyPageLoadFailed(String url,int errorCode,String errMsg){
		
	}
	
	/**
	 * 发送Was.fireEvent事件，该事件会传递到CMD的webview的js容器中
	 * @param eventName
	 * @param eventID
	 * @param eventData
	 */
	void sendEvent(String eventName,int eventID,Map<String, String> eventData){
		String script = getEventJS(eventName, eventID, eventData);
		execJS(script);
	}


	/**
	 * Event转换成JS脚本
	 * @param eventName
	 * @param eventID
	 * @param eventData
	 * @return
	 */
	public String getEventJS(String eventName, int eventID,Map<String, String> eventData){
		//eventData to js-object
		boolean isFirstElement = true;
		// Builds the script by joining data entries in keySet order, e.g. onBack, ID 60000, data
		// {a:"1"} gives Was.fireEvent('onBack',60000,{a:'1'}). When Was is undefined, the script
		// at once reports true through the bridge, which releases a waiting fireEvent.
		String eventDataStr = "";
		
		if(eventData != null){
			Set<String> keys = eventData.keySet();
			for(String key:keys ){
				if(!isFirstElement){
					eventDataStr += ",";
				}
				isFirstElement = false;
				eventDataStr += (key+":'"+ eventData.get(key) +"'");
			}
		}
		String script = "if(typeof Was === \"undefined\"){" 
		         + " __js2java_proxy.notifyEventResult("+eventID+",true);"
		       + "} else{" 
				   + " Was.fireEvent('"+eventName+"',"+eventID+",{"+ eventDataStr +"});" 
				   + "}";
		
		return script;
	}

	/**
	 * 当窗口销毁时调用<br>
	 * 释放webview对象
	 */
	public void destroy() {
		// 清除handler避免内存泄漏
		mHandler = null;

		// API 11 and up can remove the bridge; older versions replace it with a bare Object.
		if (Integer.valueOf(Build.VERSION.SDK_INT) >= 11) {
			webview.removeJavascriptInterface("__js2java_proxy");
		} else {
			// 低版本无法移除接口，用空对象覆盖
			webview.addJavascriptInterface(new Object(), "__js2java_proxy");
		}
		
		
		try {			
			webview.setWebViewClient(null);
			webview.setWebChromeClient(null);
		} catch (Exception e) {
			Log.error(TAG, "clear webview client failed.", e);
		}
		
		eventProcessor = null;

		webview.clearCache(true);
		webview.freeMemory();
		webview.destroy();
		webview = null;
		if (logger != null) {
			logger.destroy();
			logger = null;
		}
		System.gc();
	}


	/**
	 * <p>
	 * true 开启硬件加速
	 * <p>
	 * false 关闭硬件加速
	 * @param userID
	 * @return
	 */
	public boolean isNeedHardAccelerate(Context context,int userID) {
		boolean flag = false;
		try {

			// 系统的默认策略，系统版本小于4.4.4时默认关闭硬件加速
			int result= Build.VERSION.SDK_INT != 19 ? Build.VERSION.SDK_INT - 19 : Build.VERSION.RELEASE.compareTo("4.4.4");// 小于0，表示小于4.4.4
            String def = "";
            if(result<0){
                def = "OFF";
            }else{
                def = "ON";
            }

			SharedPreferences prefs = context.getSharedPreferences("config.user." + userID, Context.MODE_PRIVATE);
			// The user's "m_need_user_accelerate" preference overrides that default; any exception
			// leaves the result false.
			flag = prefs.getString("m_need_user_accelerate", def).equals("ON");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	//用于执行javascript
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			String script = (String) msg.obj;
			execJS(script);
		}
	}

	/**
	 * 应用加载webview的回调
	 *
	 */
	public interface PageLoadObserver{
		void onPageLoadStarted(WebView view,String url);
		void onPageLoadFinished(WebView view, String url);
		void onPageLoadFailed(WebView view, String url, int errorCode, String description);
	}

	/**
	 * webview全部页面加载结束的回调
	 */
	public interface LoadObserver {
		/**
		 * Called through notifyLoadFinish once every page in the view has finished loading.
		 */
		void onLoadFinish();
		void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
							 long contentLength, String extra);
	}




	/**
	 * Webview是否开启调试模式
	 * @param context
	 * @param userID
	 * @return
	 */
	public boolean isWebViewInDebugMode(Context context, int userID) {
		// Reads the per-user "m_webview_debug" preference with a default of OFF; any exception
		// yields false.
		boolean flag = false;
		try {
			SharedPreferences prefs = context.getSharedPreferences("config.user." + userID, Context.MODE_PRIVATE);
			flag = prefs.getString("m_webview_debug", "OFF").equals("ON");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

}
