/*
 * Handles "getLocation". It first asks for the fine-location permission, then makes a one-time
 * location request through the Baidu-based LocationManager and sends the coordinates and address
 * to the page. A denied permission is reported as error -2, and a location fix without coordinates
 * is reported with its location type as the error code.
 */
package com.lorretec.easymi.was.plugin.location;

import android.Manifest;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.location.LocationManager;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;

import java.util.Map;

/**
 * 定位插件："getLocation" 返回当前位置（latitude、longitude、address）
 */
public class LocationPlugin extends Plugin {
	private static final String TAG = "Plugin";

	public LocationPlugin() {
		name = "location";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, final String callbackID, final WasWebview webview) {
		Log.debug(TAG, "LocationPlugin.doMethod(" + method + ")");
		if ("getLocation".equals(method)) {
			PermissonCheckModule.getInstance().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionResultCallBack() {
				@Override
				public void onResult(boolean granted) {
					if (!granted) {
						sendError(callbackID, -2, "no location permission.", webview);
						return;
					}
					LocationManager.getInstance().getLocation(new BDLocationListener() {
						@Override
						public void onReceiveLocation(BDLocation location) {
							// The listener unregisters itself on the first result it gets, so each
							// call produces at most one answer.
							LocationManager.getInstance().stopLocatonClient(this);
							int code = location.getLocType();
							// 61 GPS，65 缓存，161 网络定位：只有这些类型带有坐标
							if (code == 61 || code == 65 || code == 161) {
								PluginResult result = new PluginResult();
								result.addParam("latitude", location.getLatitude());
								result.addParam("longitude", location.getLongitude());
								// A fix with no address is sent with an empty address string.
								result.addParam("address", location.getAddrStr() == null ? "" : location.getAddrStr(), true);
								sendResult(callbackID, result, webview);
							} else {
								sendError(callbackID, code, "location failed.", webview);
							}
						}

						public void onConnectHotSpotMessage(String s, int i) {
						}
					});
				}
			});
		} else {
			sendError(callbackID, 998, "method not supported.", webview);
		}
	}
}
