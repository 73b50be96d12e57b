/*
 * Hosts a WebView that loads the URL from the "indexUrl" intent extra and offers a popup menu to
 * open the current page in an external viewer, share it through the WeChat SDK to a chat or to the
 * timeline, copy its URL, or reload it. After each page finishes loading, injected scripts pass
 * the page's description, first image URL and address through a JavaScript bridge into the static
 * map of the nested paramFetcher class. Sharing reads the description and image from that map,
 * loads a thumbnail on a worker thread, then builds and sends the request on the UI thread after
 * registering a result callback. Back navigation walks the WebView history before closing the
 * activity.
 */
package com.lorretec.eweixin.portalUI.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.BottonMenuGridPopuwindow;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * @ClassName: ShareableWebContentActivity
 * @Description: 可分享界面，提供分享到微信、微信朋友圈、浏览器打开、复制链接、刷新等功能
 *
 */
public class ShareableWebContentActivity extends TitleManageActivity {
	/**
	 * Created in initWebView, so it stays null until that call; every later use depends on
	 * childOnCreate having run it first.
	 */
	WebView mWebView;
	LinearLayout container;
	/**
	 * Set only in initMenuData when the "WeiXin" ability is present, which is also the only case
	 * in which the share entries exist, so shareToWeChat is reachable only after both fields are
	 * set.
	 */
	private IWXAPI wxApi;
	private ArrayList<MenuBean> menuItemList;
	private String wxAppId;
	/**
	 * Menu ids are matched by value in onClickPlusIcon rather than by list position, because
	 * positions shift when the two share entries are left out.
	 */
	private final static int MENU_OPEN_IE = 0;
	private final static int MENU_SHARE_WX = 1;
	private final static int MENU_SHARE_WX_TIMELINE = 2;
	private final static int MENU_COPY_URL = 3;
	private final static int MENU_RELOAD = 4;

	/**
	 * Shared keys: the injected scripts store values under these names and shareToWeChat reads
	 * them back from paramFetcher.map.
	 */
	private final static String WEB_CONTENT = "content";
	private final static String WEB_IMAGE = "image_url";
	private final static String WEB_URL = "web_url";

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		String indexUrl=getIntent().getStringExtra("indexUrl");
		// An absent or empty extra closes the activity, and the return stops the rest of the setup
		// from running.
		if (TextUtils.isEmpty(indexUrl)){
			finish();
			return;
		}

		// Relaxes StrictMode for the calling thread so work it does here is not flagged by the
		// default policy.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		EWeixinBroadcastSender.getInstance().init(getApplicationContext());
		setContentView(R.layout.schneider_help_activity);
		container = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.change_type);
		setPlusIconText("更多");
		// initWebView must run before addView and loadUrl, since mWebView is null until then.
		initWebView();
		container.addView(mWebView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


		mWebView.loadUrl(indexUrl);
		// Runs after loading starts; the list only has to exist before the user taps the plus
		// icon.
		initMenuData();
	}

	/**
	 * Builds the entries in display order: open, then the two share entries if enabled, then copy
	 * and reload. Without the ability the list holds three entries whose ids are 0, 3 and 4 at
	 * positions 0, 1 and 2.
	 */
	void initMenuData() {
		menuItemList = new ArrayList<>();
		MenuBean menu = new MenuBean();
		menu.menuId = MENU_OPEN_IE;
		menu.normal_icon_res = com.jrmf360.rplib.R.color.some_one_at_me_session_text_color;
		menu.menuName = getResources().getString(R.string.m04_work_loadurl_openie);
		menuItemList.add(menu);
		if (ThirdPartyConfigModule.hasAbility("WeiXin")) {
			wxAppId = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
			wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
			menu = new MenuBean();
			menu.menuId = MENU_SHARE_WX;
			menu.normal_icon_res = com.jrmf360.rplib.R.color.text_color_gray;
			menu.menuName = getResources().getString(R.string.m04_work_loadurl_share2wx);
			menuItemList.add(menu);

			menu = new MenuBean();
			menu.menuId = MENU_SHARE_WX_TIMELINE;
			menu.normal_icon_res = com.jrmf360.rplib.R.color.text_color_pressed;
			menu.menuName = getResources().getString(R.string.m04_work_loadurl_share2wx_timeline);
			menuItemList.add(menu);
		}
		menu = new MenuBean();
		menu.menuId = MENU_COPY_URL;
		menu.normal_icon_res = com.jrmf360.rplib.R.color.skin_titlebar_btn_color;
		menu.menuName = getResources().getString(R.string.m04_work_loadurl_copy_url);
		menuItemList.add(menu);

		menu = new MenuBean();
		menu.menuId = MENU_RELOAD;
		menu.normal_icon_res = com.jrmf360.rplib.R.color.tab_text_color_gray;
		menu.menuName = getResources().getString(R.string.m04_work_loadurl_reload);
		menuItemList.add(menu);
	}

	@Override
	protected void onClickPlusIcon() {
		BottonMenuGridPopuwindow popuwindow = new BottonMenuGridPopuwindow(this);
		popuwindow.addMenu(menuItemList);
		popuwindow.setOnItemClickListener(new BottonMenuGridPopuwindow.OnItemClickListener() {
			@Override
			public void onItemClick(int positin) {
				// Translates the tapped position into an id through the same list, so a tap at
				// position 1 yields MENU_COPY_URL when the share entries are absent.
				int menuId = menuItemList.get(positin).menuId;
				switch (menuId) {
				case MENU_OPEN_IE:
					// Uses the WebView's current URL, which may differ from indexUrl once the user
					// has followed links.
					String currentUrl = mWebView.getUrl().toString();
					//use a Intent object to Start the Browser
					Uri uri = Uri.parse(currentUrl);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);

					break;

				case MENU_SHARE_WX:
					// The type value only chooses the scene in shareToWeChat: 2 selects the
					// timeline and any other value selects a chat.
					shareToWeChat(1);
					break;

				case MENU_SHARE_WX_TIMELINE:
					shareToWeChat(2);
					break;

				case MENU_COPY_URL:
					ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setPrimaryClip(ClipData.newPlainText("label", mWebView.getUrl().toString()));

					break;

				case MENU_RELOAD:
					mWebView.reload();
					break;

					default:
						break;

				}
			}
		});
		popuwindow.show();
	}

	@Override
	protected void onClickBack() {
		handleBackAction();
	}

	@Override
	public void onBackPressed() {
		handleBackAction();
	}

	void handleBackAction() {
		// A step of -1 is one entry back in history; with no earlier entry the activity closes
		// instead.
		if (mWebView.canGoBackOrForward(-1)) {
			mWebView.goBackOrForward(-1);
		} else {
			finish();
		}
	}

	private void shareToWeChat(final int type) {
		// If WeChat is not installed, a single-button tip dialog is shown and nothing is sent.
		boolean isWeChatInstalled = DeviceUtil.chechAppInstallState(this, "com.tencent.mm");
		if (!isWeChatInstalled) {
			CenterTipDialog dialog = new CenterTipDialog(context);
			dialog.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title)).singleButton(true)
				.setMessage(getResources().getString(R.string.m04_work_share_wx_uninstalled)).show();
			return;
		}

		// These are whatever the most recently finished page saved, and they are null if no page
		// has finished loading yet.
		final String summary = paramFetcher.map.get(WEB_CONTENT);
		final String picUrl = paramFetcher.map.get(WEB_IMAGE);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The thumbnail is fetched on this worker thread. The rest runs on the UI thread
				// because WebView getters must be called there.
				final Bitmap bitmap = BitmapUtil.loadThumb(context, picUrl);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String desUrl = mWebView.getUrl();
						final String title = mWebView.getTitle();
						// For example, type 1 gives WXSceneSession and type 2 gives
						// WXSceneTimeline.
						final int scene = type != 2 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
						Log.debug("BaseActivity","type" + type + " url >> " + desUrl + "/n-- title >>" + title + "/n-- summary >>" + summary + "/n-- imageUri >>");
						// Registers the callback before sendReq, so the result broadcast for this
						// share has a listener waiting for it.
						PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null, new PluginViewCallback() {
							@Override
							public void onActivityResult(int requestCode, int resultCode, Intent data) {
								// A result Intent without "retCode" reads as 0.
								int retCode = data.getIntExtra("retCode", 0);
								Log.debug("BaseActivity","retCode - " + retCode);
								String showMsg = "";
								// Only the success and user-cancel codes get their own message.
								// Every other code shows the generic failure text.
								switch (retCode) {
								case BaseResp.ErrCode.ERR_OK:
									showMsg = getResources().getString(R.string.m04_work_share_succ);
									break;
								case BaseResp.ErrCode.ERR_USER_CANCEL:
									showMsg = getResources().getString(R.string.m04_work_share_can);
									break;
								default:
									showMsg = getResources().getString(R.string.m04_work_share_failed);
									break;
								}
								new CenterTipDialog(context).setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title)).singleButton(true).setMessage(showMsg).show();
							}
						});
						wxApi.registerApp(wxAppId);
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = desUrl;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = title;
						msg.description = summary;
						msg.setThumbImage(bitmap);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// Appending the current time in milliseconds gives each request its own
						// transaction tag.
						req.transaction = "webpage" + System.currentTimeMillis();
						req.message = msg;
						req.scene = scene;
						wxApi.sendReq(req);
					}
				});
			}
		}).start();
	}

	/**
	 *
	 * @Title: initWebView @Description:初始化webView，设置JS回调接口（保存网页分享详情，如分享的标题、图片等） @throws
	 */
	private void initWebView() {
		// Every page loaded here is handled by this client, and shouldOverrideUrlLoading keeps
		// clicked links inside this WebView.
		mWebView = new WebView(context);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				/*
				 * 在当前WebView中加载点击的链接，return true表示由本方法处理该链接
				 */
				mWebView.loadUrl(url);
				// Returning true tells the WebView that this method has already dealt with the
				// link, so it starts no load of its own.
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Three scripts each call saveWebViewArgs. The description is the title, a
				// newline, then the meta description if present, or else the first 100 characters
				// of body text with whitespace runs collapsed. The image is the first image's src
				// or an empty string, and the URL is location.href.
				super.onPageFinished(view, url);
				// 网页加载完成后，调用JS，回调java的接口。
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 保存网页描述
						exeJS("javascript:window.__js2java_proxy.saveWebViewArgs('" + WEB_CONTENT + "',(function () {" + "var descr = document.title + '\\n'," + "tmp = document.querySelector('meta[name=\"description\"]');"
							+ "if (tmp) {" + "descr += tmp.content;" + "} else {" + "descr += document.body.innerText.replace(/\\s+/g, ' ').substring(0,100);" + "}" + "return descr;" + "})());");
						// 保存网页第一张图片链接
						exeJS("javascript:window.__js2java_proxy.saveWebViewArgs('" + WEB_IMAGE + "',(function () {" + "var img_url = '';" + "if(document.images && document.images[0])"
							+ "{ img_url = document.images[0].src }" + "return img_url;" + "})());");
						// 保存网页URL
						exeJS("javascript:window.__js2java_proxy.saveWebViewArgs('" + WEB_URL + "',(function () {" + "var web_url = location.href;" + "return web_url;" + "})());");

						// The screen title follows the loaded page's document title.
						setTitleName(mWebView.getTitle());
					}
				});
			}
		});
		// The bridge name must match the "__js2java_proxy" prefix used in the injected scripts.
		// Because the map is static, values persist across pages and activity instances until a
		// later page overwrites them.
		mWebView.addJavascriptInterface(new paramFetcher(), "__js2java_proxy");
		int ver = Build.VERSION.SDK_INT;
		// Forces software rendering for this view on every API level, independent of the version
		// check below.
		mWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		if (ver < Build.VERSION_CODES.HONEYCOMB) {
			mWebView.setVerticalScrollBarEnabled(false);
		}

		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);// 可以使用javascript

		settings.setSupportZoom(true);// 支持缩放，默认为true。是下面那个的前提。
		settings.setBuiltInZoomControls(true);// 设置内置的缩放控件。若为false，则该WebView不可缩放
		settings.setDisplayZoomControls(false);// 不显示缩放控件
		settings.setTextSize(WebSettings.TextSize.NORMAL);// 设置文本的大小
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 按默认策略使用缓存(无网络使用,有网络连接缓存未过期使用，否则更新),故无网时可显示缓存
		settings.setAllowFileAccess(true); // 设置允许访问文件数据
		settings.setPluginState(WebSettings.PluginState.ON);// 启用插件
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Database storage goes into an app-private directory named "localstorage", which is
		// created if it does not exist.
		String localStoragePath = context.getDir("localstorage", MODE_PRIVATE).getPath();
		Log.debug("BaseActivity","localstorage path:" + localStoragePath);
		settings.setDatabasePath(localStoragePath);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// 设置WebView内容适合屏幕大小
		settings.setUseWideViewPort(true);
		// Together with wide viewport, this zooms pages out so their full width fits the screen.
		settings.setLoadWithOverviewMode(true);

		// Only above KitKat: accepts third-party cookies for this view and uses compatibility mode
		// for mixed HTTP/HTTPS content.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			settings.setSavePassword(false);
		}
	}

	/** @Title: exeJS @Description:执行js脚本 @param javaScript:js的字符串 @return void @throws */
	private void exeJS(String javaScript) {
		// KitKat and later use evaluateJavascript with no result callback. Older versions load the
		// given string with a "javascript:" prefix prepended to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mWebView.evaluateJavascript(javaScript, null);
		} else {
			mWebView.loadUrl("javascript:" + javaScript);
		}
	}

	/**
	 * @类的名称: paramFetcher
	 * @类的描述: js回调函数容器，网页分享属性保存
	 */
	public static class paramFetcher {
		/**
		 * Static and synchronized because bridge calls arrive on a WebView background thread while
		 * shareToWeChat reads the map on other threads. A key that is put again replaces its
		 * earlier value.
		 */
		public static Map<String, String> map = Collections.synchronizedMap(new HashMap<String, String>());

		/* 将JS传来的参数存入容器中 */
		@JavascriptInterface
		public void saveWebViewArgs(String key, String value) {
			// The annotation makes this method callable from page scripts. Each call stores or
			// replaces one key.
			Log.info("", "saveWebViewArgs key : " + key + " value : " + value);
			map.put(key, value);
		}

		/**
		 * This getter has no JavascriptInterface annotation, so page scripts cannot call it on
		 * newer API levels. It only reads the shared map.
		 */
		public String getWebViewArgs(String key) {
			return map.get(key);
		}
	}

}
