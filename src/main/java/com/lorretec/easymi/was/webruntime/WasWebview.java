package com.lorretec.easymi.was.webruntime;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorretec.common.log.Log;
import com.lorretec.common.log.Logger;
import com.lorretec.easymi.aidl.AidlManager;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.was.app.AppLogger;
import com.lorretec.easymi.was.app.AppRuntimeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * WebApp运行的webview：注入JS桥（__js2java_proxy），执行JS，向页面派发事件，
 * 并把页面加载过程通知给页面容器（PageObserver）和运行时（LoadObserver）
 */
public class WasWebview {
	private static final String TAG = "WebRuntime";

	/** 运行模式：应用，H5页面帧，混合页面帧 */
	public enum Mode {
		Application, H5Page, HybirdPage
	}

	/**
	 * webview页面加载结束和下载请求的回调
	 */
	public interface LoadObserver {
		void onLoadFinish();

		void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength, String cookie);
	}

	public AidlManager aidlManager;
	/** 当前webview使用的UserAgent */
	public String UA;

	private WebView webview;
	private WasWebviewContext context;
	private AppFileProxy appFileProxy;
	private AppLogger logger;
	private Mode mode;
	private WasEngine wasEngine;
	private LoadObserver loadObserver;
	private WasWebviewContainer pageObserver;
	private String downloadUrl = "";
	private boolean loadFinished = false;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/* 事件处理：onPause、onExit、onBackKeyPressed 需要等待页面处理结果 */
	private final Object eventIDLock = new Object();
	private int eventIDIndex = 60000;
	private final HashMap<Integer, Object> eventLockMap = new HashMap<Integer, Object>();
	private final HashMap<Integer, Boolean> eventConsumeMap = new HashMap<Integer, Boolean>();

	public WasWebview(User user, String appID, Context androidContext, Mode mode, String pageName,
			AppRuntimeInfo runtime) {
		this.mode = mode;
		MimeType.loadMimeTypeFromAssetsFile(androidContext);
		webview = new WebView(androidContext);
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.setHorizontalScrollBarEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(isUserSettingOn(androidContext, user, "m_webview_debug", "OFF"));
		}
		webview.setLayerType(isUserSettingOn(androidContext, user, "m_need_user_accelerate", "ON")
				? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);

		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setDisplayZoomControls(false);
		ws.setAllowFileAccess(true);
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		UA = ws.getUserAgentString();

		webview.setWebViewClient(new WasWebviewClient(this));
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				if (wasEngine != null) {
					wasEngine.setVideoFullScreen(true, view, callback);
				}
			}

			@Override
			public void onHideCustomView() {
				if (wasEngine != null) {
					wasEngine.setVideoFullScreen(false, null, null);
				}
			}
		});
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				downloadUrl = url;
				if (loadObserver != null) {
					loadObserver.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength,
							CookieManager.getInstance().getCookie(url));
				}
			}
		});
		webview.addJavascriptInterface(new JS2JavaProxy(this), "__js2java_proxy");

		context = new WasWebviewContext(user, appID, runtime);
		appFileProxy = new AppFileProxy(appID);
		logger = new AppLogger(appID);
	}

	private static boolean isUserSettingOn(Context ctx, User user, String key, String def) {
		try {
			SharedPreferences prefs = ctx.getSharedPreferences(
					"config.user." + (user == null ? 0 : user.getUserId()), Context.MODE_PRIVATE);
			return "ON".equals(prefs.getString(key, def));
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return "ON".equals(def);
		}
	}

	public void setAidlManager(AidlManager aidlManager) {
		this.aidlManager = aidlManager;
		// 在UA尾部追加 kkPlus/版本号 和配置的标识
		String ekpSuffix = aidlManager.getGlobalConfig("kk_config_webview_ua_android");
		if (ekpSuffix == null || ekpSuffix.trim().length() == 0) {
			ekpSuffix = "ekp-i-android-kk5";
		}
		AppRuntimeInfo info = context.getRuntime();
		UA = webview.getSettings().getUserAgentString() + " kkPlus/"
				+ (info == null ? "" : info.getClientVerison()) + " " + ekpSuffix;
		webview.getSettings().setUserAgentString(UA);
	}

	public void setWasEngine(WasEngine wasEngine) {
		this.wasEngine = wasEngine;
	}

	public WasEngine getWasEngine() {
		return wasEngine;
	}

	public void setLoadObserver(LoadObserver observer) {
		this.loadObserver = observer;
	}

	public void setPageObserver(WasWebviewContainer observer) {
		this.pageObserver = observer;
	}

	public WebView getWebview() {
		return webview;
	}

	public WasWebviewContext getContext() {
		return context;
	}

	public Mode getMode() {
		return mode;
	}

	public AppFileProxy getAppFileProxy() {
		return appFileProxy;
	}

	public Logger getLogger() {
		return logger == null ? null : logger.getLogger();
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String url) {
		this.downloadUrl = url;
	}

	/**
	 * 本地文件路径转为webview可访问的代理地址
	 */
	public String generateProxyUrl(String url) {
		return appFileProxy == null ? url : appFileProxy.genrateProxyUrl(url);
	}

	public void loadUrl(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webview != null) {
					webview.loadUrl(url);
				}
			}
		});
	}

	public void postUrl(final String url, final byte[] postData) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webview != null) {
					webview.postUrl(url, postData);
				}
			}
		});
	}

	/**
	 * 在webview中执行JS，可在任意线程调用
	 */
	public void execJS(final String script) {
		if (script == null) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (webview == null) {
					return;
				}
				if (script.length() < 2560) {
					Log.debug(TAG, "execJS(" + script + ")");
				}
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						webview.evaluateJavascript(script, null);
					} else {
						webview.loadUrl("javascript:" + script);
					}
				} catch (Throwable t) {
					Log.error(TAG, "execJS failed!", t);
				}
			}
		});
	}

	private void runOnUiThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			mHandler.post(r);
		}
	}

	/**
	 * 向页面派发事件
	 * @return true 表示页面未处理，需要容器继续处理
	 */
	public boolean fireEvent(String eventName, Map<String, String> eventData) {
		Log.debug(TAG, "fireEvent(" + eventName + ")");
		long waitTime;
		if ("onPause".equals(eventName) || "onExit".equals(eventName)) {
			waitTime = 50;
		} else if ("onBackKeyPressed".equals(eventName)) {
			waitTime = 3000;
		} else {
			execJS(getEventJS(eventName, -1, eventData));
			return true;
		}
		int eventID;
		synchronized (eventIDLock) {
			if (eventIDIndex >= 70000) {
				eventIDIndex = 60000;
			}
			eventID = eventIDIndex++;
		}
		Object lock = new Object();
		synchronized (eventLockMap) {
			eventLockMap.put(eventID, lock);
		}
		synchronized (lock) {
			execJS(getEventJS(eventName, eventID, eventData));
			try {
				lock.wait(waitTime);
			} catch (InterruptedException e) {
				Log.error(TAG, "", e);
			}
		}
		Boolean consumed;
		synchronized (eventLockMap) {
			eventLockMap.remove(eventID);
			consumed = eventConsumeMap.remove(eventID);
		}
		return consumed == null ? true : consumed;
	}

	/**
	 * 页面通知事件处理结果
	 */
	public void notifyEventResult(int eventID, boolean parentNeedProcess) {
		Object lock;
		synchronized (eventLockMap) {
			lock = eventLockMap.get(eventID);
			if (lock != null) {
				eventConsumeMap.put(eventID, parentNeedProcess);
			}
		}
		if (lock != null) {
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	}

	/**
	 * 事件转为JS脚本
	 */
	public String getEventJS(String eventName, int eventID, Map<String, String> eventData) {
		StringBuilder data = new StringBuilder();
		if (eventData != null) {
			for (Map.Entry<String, String> e : eventData.entrySet()) {
				if (data.length() > 0) {
					data.append(',');
				}
				data.append('\'').append(StringUtil.fitJS(e.getKey())).append("':'")
						.append(StringUtil.fitJS(e.getValue())).append('\'');
			}
		}
		return "if(typeof Was === \"undefined\"){__js2java_proxy.notifyEventResult(" + eventID + ",true);}"
				+ "else{Was.fireEvent('" + eventName + "'," + eventID + ",{" + data + "});}";
	}

	/* ************************ 页面加载过程通知 ************************ */

	void notifyPageLoadStarted(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (pageObserver != null && webview != null) {
					pageObserver.onPageLoadStarted(webview, url);
				}
			}
		});
	}

	void notifyLoadPageFinish(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (pageObserver != null && webview != null) {
					pageObserver.onPageLoadFinished(webview, url);
				}
				if (!loadFinished && loadObserver != null) {
					loadFinished = true;
					loadObserver.onLoadFinish();
				}
			}
		});
	}

	void notifyPageLoadFailed(final String url, final int errorCode, final String description) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (pageObserver != null && webview != null) {
					pageObserver.onPageLoadFailed(webview, url, errorCode, description);
				}
			}
		});
	}

	void notifyPageUrlChange(WebView view, String url, boolean isReload) {
		if (pageObserver != null) {
			pageObserver.doUpdateVisitedHistory(view, url, isReload);
		}
	}

	void notifySslError(SslErrorCallBack callback) {
		if (pageObserver != null) {
			pageObserver.onReceivedSslError(callback);
		}
	}

	/**
	 * 释放webview
	 */
	public void destroy() {
		if (webview == null) {
			return;
		}
		webview.removeJavascriptInterface("__js2java_proxy");
		webview.setWebViewClient(null);
		webview.setWebChromeClient(null);
		webview.setDownloadListener(null);
		webview.stopLoading();
		webview.destroy();
		webview = null;
		loadObserver = null;
		pageObserver = null;
		if (logger != null) {
			logger.destroy();
			logger = null;
		}
	}
}
