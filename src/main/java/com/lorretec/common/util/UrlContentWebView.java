/*
 * Loads a link in an off-screen WebView and runs injected JavaScript that reports the page title,
 * up to three image URLs, a short description and the final address. These become a
 * MessageCardInfo for a caller callback. Control runs from getUrlContent to
 * MyWebViewClient.onPageFinished, which injects jsString, then to InJavaScriptLocalObj.show on a
 * worker thread, which picks a thumbnail and may re-inject the script within a five-second window.
 * A 15-second timer and page errors send PROGRESS_END to the caller's Handler, and WebViews are
 * handed through webMap to xHandler to be destroyed. The singleton keeps the current request's
 * context, info, timer, WebView and start time in fields that each getUrlContent call replaces.
 */
package com.lorretec.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.util.GlobalConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取网页链接的标题、图片、描述信息
 *
 */
public class UrlContentWebView {
	@SuppressLint("StaticFieldLeak")
	public static UrlContentWebView urlContentWebView = new UrlContentWebView();
	/**
	 * Bound to the main looper; used to show the certificate toast.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final String TAG = "UrlContentWebView";
	private Context mContext;
	private long startTime;
	private CountDownTimer countDownTimer;
	private MessageCardInfo info;
	private String infoTitle;

	private WebView webview;
	/**
	 * Message codes: PROGRESS_END goes to the caller's Handler on timeout or load error, and
	 * PROGRESS_DESTROY goes to xHandler with the WebView to destroy.
	 */
	private final int PROGRESS_END = 824;
	private final int PROGRESS_DESTROY = 827;
	/**
	 * Holds WebViews while they load, keyed by link; entries are removed as they are handed to
	 * xHandler.
	 */
	public HashMap<String, Object> webMap = new HashMap<>();
	/**
	 * Each image source is prefixed with char code 1, so show drops the first char and splits on
	 * that code. The description is the title, a newline, then the meta description, or else the
	 * first 100 chars of body text with whitespace collapsed. The script ends by calling
	 * javaObj.show.
	 */
	String jsString = " ( function() { var imgUrls = ''; " + "var body ='';  if(document.images) " + "{for(var i=0;i<document.images.length && i<3;i++) {"
			+ "var img = document.images[i];imgUrls=imgUrls+String.fromCharCode(1) + img.src;}}" + " " + "var descr = document.title + '\\n', "
			+ "tmp = document.querySelector('meta[name=\"description\"]');" + " if (tmp) { descr += tmp.content;} "
			+ "else {descr += document.body.innerText.replace(/\\s+/g, ' ').substring(0,100);}  " + "body = descr;"
			+ "  var srcUrl = window.location.href; var  title = document.title; javaObj.show(title,imgUrls,body,srcUrl)" + " } ) ()";

	public static UrlContentWebView getInstance() {
		return urlContentWebView;
	}

	/**
	 * 读取网页内容
	 * 
	 * @param context
	 * @param callback
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void getUrlContent(Context context, final Handler innerHandler, final String oriUrl, UrlWebCallback callback) {
		this.mContext = context;
		info = new MessageCardInfo();
		final String url = FaceModule.fitWWW(oriUrl);
		webview = new WebView(EasyMIApplication.getInstance().getApplicationContext());
		webview.getSettings().setJavaScriptEnabled(true);
		// Images are not loaded for display; the script reads only their src attributes, which
		// show passes to BitmapUtil.loadThumb.
		webview.getSettings().setLoadsImagesAutomatically(false);

		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setTextZoom(100);
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		webSettings.setAllowFileAccess(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setDomStorageEnabled(true);// 启用或禁用DOM缓存
		webSettings.setDatabaseEnabled(true);// 设置数据库缓存
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setUseWideViewPort(true); // 这里可以缩放
		webSettings.setLoadWithOverviewMode(true); // 打开网页时不放大页面,自适应手机屏幕

		// The name "javaObj" must match the object that the script in jsString calls.
		webview.addJavascriptInterface(new InJavaScriptLocalObj(callback, url), "javaObj");
		webview.setWebViewClient(new MyWebViewClient(innerHandler));

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(params);
		Log.debug(TAG, "loadUrl >> " + url);
		webview.loadUrl(url);
		webMap.put(oriUrl, webview);
		// If no result arrives within 15 s, onFinish sends PROGRESS_END to the caller's Handler
		// and queues the WebView for destruction; show and onReceivedError cancel the timer first.
		countDownTimer = new CountDownTimer(15000, 1000) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				Log.debug(TAG, "CountDownTimer onFinish ");
				Message m = innerHandler.obtainMessage();
				m.what = PROGRESS_END;
				innerHandler.sendMessage(m);
				Message message = xHandler.obtainMessage();
				message.what = PROGRESS_DESTROY;
				message.obj = webMap.remove(url);
				xHandler.sendMessage(message);
			}
		};
		countDownTimer.start();
	}

	public interface UrlWebCallback {
		void onUrlWebView(MessageCardInfo info);
	}

	class InJavaScriptLocalObj {
		public UrlWebCallback urlWebCallback;
		public String strUrl;
		private   List<String> invalidUrls;

		public InJavaScriptLocalObj(UrlWebCallback callback, String url) {
			this.urlWebCallback = callback;
			this.strUrl = url;
			invalidUrls = new ArrayList<>();
		}

		/**
		 * Called by the page script on a WebView background thread; the work moves to a new thread
		 * and runs again each time the script is re-injected.
		 */
		@JavascriptInterface
		public void show(String title, String imageUrl, final String body, final String srcUrl) {
			Log.debug(TAG, "InJavaScriptLocalObj show >> " + title + " imageUrl >> " + imageUrl + " body >> " + body + " srcUrl >> " + srcUrl);
			new Thread(new Runnable(){
				@Override
				public void run() {
					// Saves a path with no bitmap first, and keeps any summary set on an earlier
					// pass.
					info.savePath = BitmapUtil.saveBitmapPath(mContext, null);
					info.title = title;
					info.summary = TextUtils.isEmpty(info.summary) ? body : info.summary;
					info.linkUrl = strUrl;
					info.url = srcUrl;
					Log.debug(TAG, "onUrlWebView  imgUrl = "+ info.picUrl);
					// With a title and summary present, the callback fires here without a picture
					// and may fire again below once a thumbnail is saved.
					if(checkInfo()){
						countDownTimer.cancel();
						urlWebCallback.onUrlWebView(info);
					}
					Log.debug(TAG, imageUrl);
					Bitmap thumb = null;
					if (!TextUtils.isEmpty(imageUrl)) {
						// Drops the leading separator char before splitting on char code 1.
						String substring = imageUrl.substring(1);
						String[] split = substring.split(String.valueOf((char) 1));
						// 判定获取到的图片地址，尽量找到可用图片
						for (String url : split) {

							// invalidUrls lives as long as this bridge object, so URLs that failed
							// on an earlier pass are not fetched again on a retry; it is cleared
							// once one loads.
							if (!invalidUrls.contains(url)) {
								thumb = BitmapUtil.loadThumb(mContext, url);
								if (thumb != null) {
									Log.debug(TAG, "thumb != null");
									info.picUrl = url;
									invalidUrls.clear();
									break;
								} else {
									Log.debug(TAG, "invalidUrls");
									invalidUrls.add(url);
								}
							}
						}

						//出现5s还拿不到url，或者图片timeout
						long endTime = System.currentTimeMillis();
						// True while fewer than 5000 ms have passed since onPageFinished set
						// startTime. Example: a first pass at 1200 ms with no thumbnail re-runs
						// the script about 500 ms later, while a pass after 5000 ms goes on with a
						// null thumbnail.
						boolean timeout = endTime - startTime < 5000;
						if (thumb == null && timeout) {
							Log.debug(TAG, "thumb == null");
							// The retry is posted through xHandler rather than calling the WebView
							// from this worker thread. Returning skips the destruction below, so
							// the view stays alive for the next pass.
							xHandler.postDelayed(new Runnable() {
								@SuppressLint("SetJavaScriptEnabled")
								@Override
								public void run() {
									webview.loadUrl("javascript:" + jsString);
								}
							}, 500);
							return;
						}
						info.savePath = BitmapUtil.saveBitmapPath(mContext, thumb);
						if (checkInfo()) {
							info.url = srcUrl;
							countDownTimer.cancel();
							urlWebCallback.onUrlWebView(info);
						}
					}
					// Reached when no image URLs were reported or after the final pass; the
					// WebView is taken from webMap and destroyed on xHandler.
					Message message = xHandler.obtainMessage();
					message.what = PROGRESS_DESTROY;
					message.obj = webMap.remove(strUrl);
					xHandler.sendMessage(message);
				}

				private boolean checkInfo(){
					return info != null && !TextUtils.isEmpty(info.title) &&
							!TextUtils.isEmpty(info.summary);
				}
			}).start();
		}
	}

	final class MyWebViewClient extends WebViewClient {

		/**
		 * loadingFinished and redirect track redirect hops so the script runs once the redirects
		 * end. Example: page A starts, a redirect calls shouldOverrideUrlLoading and sets
		 * redirect, A's finish only clears redirect, and B's finish then injects the script.
		 */
		boolean loadingFinished = true;
		boolean redirect = false;
		boolean isReceivedError = false;
		private Handler innerHandler;

		public MyWebViewClient(Handler innerHandler) {
			this.innerHandler = innerHandler;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
			Log.debug(TAG, "shouldOverrideUrlLoading ");
			if (!loadingFinished) {
				redirect = true;
			}
			loadingFinished = false;
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadingFinished = false;
			isReceivedError = false;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			Log.debug(TAG, "onReceivedError ");
			// This flag makes onPageFinished skip the script until the next onPageStarted resets
			// it; the timer is cancelled because PROGRESS_END is sent here instead.
			isReceivedError = true;
			Message m = innerHandler.obtainMessage();
			m.what = PROGRESS_END;
			innerHandler.sendMessage(m);
			countDownTimer.cancel();
			if (view != null) {
				view.clearHistory();
				view.clearCache(true);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			Log.debug(TAG, "onReceivedSslError ");
			// Certificate checking is on only when this config value is exactly "1"; a missing or
			// empty value leaves it off.
			String globalConfigWithProcess = GlobalConfigUtil.getGlobalConfigWithProcess("kk_config_mobile_check_site_cert");
			boolean checkSiteCert = TextUtils.isEmpty(globalConfigWithProcess) ? false : globalConfigWithProcess.equals("1");

			if (checkSiteCert) {
				// 无条件拒绝不安全连接
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						final Context context = EasyMIApplication.getInstance().getApplicationContext();
						CustemToast.showToast(context, context.getString(R.string.m01_str_common_not_conn_ssl_error));
					}

				});
				// The rejected load is then handled as a page error, so the caller gets
				// PROGRESS_END and the timer is cancelled.
				onReceivedError(view, WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME, "", error.getUrl());
			} else {
				// 无条件接受不安全连接
				handler.proceed();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.debug(TAG, "onPageFinished >> " + url);
			if (isReceivedError) {
				return;
			}

			if (!redirect) {
				loadingFinished = true;
			}
			if (loadingFinished && !redirect) {
				// startTime marks when the script first runs and is the base for the five-second
				// retry window in show.
				startTime = System.currentTimeMillis();
				Log.debug(TAG, "load js ");
				view.loadUrl("javascript:" + jsString);
			} else {
				redirect = false;
			}
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}

	/**
	 * Created without a Looper argument, so it runs on the Looper of the thread that builds the
	 * singleton. It destroys WebViews sent as PROGRESS_DESTROY, and message.obj is null when
	 * webMap had no entry.
	 */
	private Handler xHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == PROGRESS_DESTROY) {
				// 去除WebView
				WebView wb = (WebView) msg.obj;
				if (wb != null) {
					wb.clearHistory();
					wb.clearCache(true);
					wb.destroy();
				}
			}

		};
	};
}
