/*
 * Keeps one process-wide registry of plugins by name and sends calls from web pages (exec) and
 * from AIDL clients (aidlExec) to the matching Plugin. loadPlugins fills the registry once and
 * then runs init on each plugin. unloadPlugins destroys and clears every plugin, after which
 * loadPlugins can fill it again. When a call fails, exec reports an error code to the page through
 * sendError (996 domain, 998 not found, 999 exception), while aidlExec reports 998 or 999 through
 * the Was callback.
 */
package com.lorretec.easymi.was.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.app.AppManager;
import com.lorretec.easymi.was.plugin.barcode.BarcodePlugin;
import com.lorretec.easymi.was.plugin.calendar.CalendarPlugin;
import com.lorretec.easymi.was.plugin.camare.CamarePlugin;
import com.lorretec.easymi.was.plugin.clock.ClockPlugin;
import com.lorretec.easymi.was.plugin.config.ConfigPlugin;
import com.lorretec.easymi.was.plugin.contact.ContactPlugin;
import com.lorretec.easymi.was.plugin.cookie.CookiePlugin;
import com.lorretec.easymi.was.plugin.crypto.CryptoPlugin;
import com.lorretec.easymi.was.plugin.db.SqlitedbPlugin;
import com.lorretec.easymi.was.plugin.device.DevicePlugin;
import com.lorretec.easymi.was.plugin.download.DownloadPlugin;
import com.lorretec.easymi.was.plugin.ekpupload.EkpUploadPlugin;
import com.lorretec.easymi.was.plugin.file.FilePlugin;
import com.lorretec.easymi.was.plugin.im.ImPlugin;
import com.lorretec.easymi.was.plugin.image.ImagePlugin;
import com.lorretec.easymi.was.plugin.kkcontactor.ContactorsPlugin;
import com.lorretec.easymi.was.plugin.kuaishua.KuaishuaPlugin;
import com.lorretec.easymi.was.plugin.location.LocationPlugin;
import com.lorretec.easymi.was.plugin.meeting.MeetingPlugin;
import com.lorretec.easymi.was.plugin.message.MessagePlugin;
import com.lorretec.easymi.was.plugin.ocr.OCRPlugin;
import com.lorretec.easymi.was.plugin.pay.PayPlugin;
import com.lorretec.easymi.was.plugin.phone.PhonePlugin;
import com.lorretec.easymi.was.plugin.share.SharePlugin;
import com.lorretec.easymi.was.plugin.sms.SmsPlugin;
import com.lorretec.easymi.was.plugin.upload.UploadPlugin;
import com.lorretec.easymi.was.plugin.voicerecognition.VoicePlugin;
import com.lorretec.easymi.was.plugin.weixin.WeixinInvoicePlugin;
import com.lorretec.easymi.was.plugin.weixin.WeixinPlugin;
import com.lorretec.easymi.was.plugin.wps.WPSPlugin;
import com.lorretec.easymi.was.plugin.zip.ZipPlugin;
import com.lorretec.easymi.was.webruntime.ParcelableMap;
import com.lorretec.easymi.was.webruntime.StringUtil;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasAppRuntime;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
	private static final String TAG = "Plugin";
	/**
	 * Created eagerly when the class loads. The private constructor leaves this as the only
	 * instance.
	 */
	private static PluginManager instance = new PluginManager();
	/**
	 * Keyed by Plugin.getName(). A later put with the same name replaces the earlier entry.
	 */
	private HashMap<String, Plugin> pluginMap = new HashMap<String, Plugin>();

	private PluginManager() {

	}

	public static PluginManager getInstance() {
		return instance;
	}

	public void loadPlugins() {
		// Guards against filling the registry twice. The map is only empty again after
		// unloadPlugins.
		if (!pluginMap.isEmpty()) {
			return;
		}
		// Plugins are registered in this order. If two of them report the same name, the later one
		// wins and the earlier one is never initialised.
		Plugin aplugin = new PhonePlugin();
		pluginMap.put(aplugin.getName(), aplugin);
		aplugin = new SmsPlugin();
		pluginMap.put(aplugin.getName(), aplugin);
		aplugin = new AppPlugin();
		pluginMap.put(aplugin.getName(), aplugin);
		aplugin = new ContextPlugin();
		pluginMap.put(aplugin.getName(), aplugin);
		aplugin = new FilePlugin();
		pluginMap.put(aplugin.getName(), aplugin);
		aplugin = new SqlitedbPlugin();
		pluginMap.put(aplugin.getName(), aplugin);
		aplugin = new MessagePlugin();
		pluginMap.put(aplugin.getName(), aplugin);
		aplugin = new ContactPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new CryptoPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new DownloadPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new UploadPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new ImagePlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new MeetingPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new CalendarPlugin();
		pluginMap.put(aplugin.getName(), aplugin);
		aplugin = new ZipPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new CamarePlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new BarcodePlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new LocationPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new DevicePlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new CookiePlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new KuaishuaPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new WeixinPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new WeixinInvoicePlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new ClockPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new EkpUploadPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new ContactorsPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new SharePlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new ConfigPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new ImPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new PayPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new WPSPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new OCRPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		aplugin = new WorkspacePlugin();
		pluginMap.put(aplugin.getName(), aplugin);
		
		aplugin = new VoicePlugin();
		pluginMap.put(aplugin.getName(), aplugin);
		
		aplugin = new NativeViewPlugin();
		pluginMap.put(aplugin.getName(), aplugin);

		// init runs only after every plugin is in the map, so a plugin's init can already look up
		// the others through getPlugin.
		for (Plugin p : pluginMap.values()) {
			p.init();
		}
	}

	public void loadPlugin(Plugin aPlugin) {
		// A plugin already stored under this name is dropped from the map without destroy being
		// called on it.
		pluginMap.put(aPlugin.getName(), aPlugin);
		aPlugin.init();
	}

	public void unloadPlugins() {
		for (Plugin p : pluginMap.values()) {
			p.destroy();
		}
		// Cleared after every destroy has run, so a destroy can still look up other plugins.
		pluginMap.clear();
	}
	
	/**
	 * 释放业务逻辑：登出后需要释放一些业务
	 */
	public void releaseAfterLoginOut() {
		// The workspace plugin is destroyed but stays registered, so getPlugin and exec still
		// reach the same object after logout.
		Plugin ap = getPlugin("workspace");
		if (ap != null) {
			ap.destroy();
		}
	}

	public Plugin getPlugin(String name) {
		return pluginMap.get(name);
	}

	/**
	 * 接收并分发JS调用
	 * 
	 * @param pluginName
	 * @param action
	 * @param paramMap
	 * @param callbackId
	 * @param webview
	 * @param appsign
	 */
	public void exec(String pluginName, String action, Map<String, String> paramMap, String callbackId,
			WasWebview webview, String appsign) {
		Plugin plugin = pluginMap.get(pluginName);
		// The closed-page check runs before the plugin lookup result is used, so a closed page
		// gets no callbacks at all, not even plugin not found.
		Log.debug(TAG, "exec(" + pluginName + "," + action + ")");
		// 如果当前页面的界面已经销毁则不进行插件的方法调用
		if (webview.getWebview() == null) {
			Log.error(TAG, "app已经关闭，忽略后续的插件调用");
			return;
		}
		if (plugin == null) {
			Log.debug(TAG, "can't find plugin:" + pluginName);
			sendError(callbackId, 998, "plugin not found.", webview);
			return;
		}

		// 如果需要限制web的域名为白名单
		String kk_config_webapp_domain_check = webview.aidlManager.getGlobalConfig("kk_config_webapp_domain_check");
		// The domain check applies only when the global config is exactly 1, and only to http or
		// https pages. Pages loaded through other schemes skip the whitelist.
		String url = webview.getWebview().getUrl();
		if (!TextUtils.isEmpty(kk_config_webapp_domain_check) && kk_config_webapp_domain_check.equals("1")) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				String kk_config_webapp_domain_whitelist = webview.aidlManager
						.getGlobalConfig("kk_config_webapp_domain_whitelist");
				// A page whose domain is not on the whitelist gets error 996 with an empty
				// message, and the plugin is never called.
				if (!Was.checkDomainWhiteList(url, kk_config_webapp_domain_whitelist)) {
					sendError(callbackId, 996, "", webview);
					return;
				}
			}
		}

		try {
			String appid = null;
			// With no appsign, the call runs as the page's own app. Otherwise appsign is looked up
			// as an ability code, and the ability's ID is used instead.
			if (appsign == null || appsign.equals("")) {
				appid = webview.getContext().getAppID();
			} else {
				appid = AppManager.getInstance().getAbilityIDByCode(appsign);
				if (appid == null) {
					Log.debug(TAG, "can't find ability:" + appsign);
					sendError(callbackId, 998, "ability not found.", webview);
					return;
				}
			}
			// Any exception thrown by a plugin, or by the ability lookup above, becomes error 999
			// carrying the exception message.
			plugin.doMethod(appid, action, paramMap, callbackId, webview);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			sendError(callbackId, 999, "plugin internal error:" + e.getMessage(), webview);
		}
	}

	/***
	 * AIDL插件方法调用
	 * @param context
	 * @param pageAppId
	 * @param callbackId
	 * @param pluginName
	 * @param actionName
	 * @param args
	 */
	public void aidlExec(Context context, String pageAppId, String callbackId, String pluginName, String actionName,
			ParcelableMap args) {
		Plugin plugin = pluginMap.get(pluginName);
		Log.debug(TAG, "aidlExec(" + pluginName + "," + actionName + ")");
		// A page app ID containing __ is split, and its first part becomes the app ID that the
		// plugin sees. The full pageAppId is still used to route callbacks.
		String appId = pageAppId;
		if (pageAppId.contains("__")) {
			appId = WasAppRuntime.separatePageAppId(pageAppId)[0];
		}
		if (plugin == null) {
			Log.debug(TAG, "can't find plugin:" + pluginName);
			// Error replies use the raw callbackId and pageAppId, while a successful dispatch
			// below passes the plugin the joined ID callbackId_pageAppId.
			Was.getInstance().aidlPluginCallback(pageAppId, callbackId, 998,
					"plugin not found.", null);
			return;
		}
		try {
			// For example, callbackId 7 on page a1__p2 reaches the plugin as app a1 with callback
			// 7_a1__p2.
			plugin.doAIDLMethod(context, appId, callbackId + "_" + pageAppId, actionName, args.getArgs());
		} catch (Exception e) {
			Log.error(TAG, "", e);
			Was.getInstance().aidlPluginCallback(pageAppId, callbackId, 999,
					"plugin internal error:" + e.getMessage(), null);
		}
	}

	/**
	 * 错误反馈给JS
	 * @param callbackId
	 * @param errorCode
	 * @param errorMessage
	 * @param webview
	 */
	public void sendError(String callbackId, int errorCode, String errorMessage, WasWebview webview) {
		// Only the message goes through StringUtil.fitJS. callbackId is placed between the quotes
		// as given. sendError(cb1, 998, plugin not found.) runs
		// Was.callbackError('cb1',998,'plugin not found.').
		webview.execJS("Was.callbackError('" + callbackId + "'," + errorCode + ",'"
				+ (errorMessage == null ? "" : StringUtil.fitJS(errorMessage)) + "')");
	}
}
