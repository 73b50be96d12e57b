/*
 * Serves the "device" plugin. doMethod receives a method name, a string parameter map, a callback
 * ID and the calling webview. It branches on the name to read or change network, orientation,
 * sensor, clipboard, feature, Wi-Fi and beacon state. Network queries go through a
 * DeviceNetWorkInfo built from the engine's application context on each call, and beacon scanning
 * is handed to the IBeaconManager singleton. Answers go back as PluginResult key/value pairs
 * through sendResult, or as numbered errors through sendError, while several branches only act and
 * send nothing back.
 */
package com.lorretec.easymi.was.plugin.device;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.SensorCenter;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.easymi.was.webruntime.WasWebviewContainer;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;

import java.util.HashMap;
import java.util.Map;

public class DevicePlugin extends Plugin {
	private static final String TAG = "Plugin";

	public DevicePlugin() {
		name = "device";
	}

	@Override
	public void doMethod(String service, String method, Map<String, String> params, final String callbackID, final WasWebview webview) {
		// Built per request; the helper holds only the context, so nothing is cached between
		// calls.
		DeviceNetWorkInfo netWorkInfo = new DeviceNetWorkInfo(webview.getWasEngine().getApplicationContext());
		Log.debug(TAG, "DevicePlugin.doMethod(" + method + ")");
		if ("getSupportNetType".equals(method)) {
			PluginResult result = new PluginResult();
			// When netType is given, only one key is answered. The comparisons are case-sensitive,
			// and any value other than "_2G", "_3G" or "WIFI" gives error 9.
			final String netType = params.get("netType");
			android.util.Log.i(TAG, ">>" + netType);
			if (netType != null) {
				if (netType.equals("_2G")) {
					// "_2G" reports whether mobile data is connected or connecting, not whether
					// the link is actually 2G.
					if (netWorkInfo.isMobileDataOpened()) {
						result.addParam("_2G", "true");
					} else {
						result.addParam("_2G", "false");
					}
					sendResult(callbackID, result, webview);
				} else if (netType.equals("_3G")) {
					// With no active connection the result is sent empty, with no "_3G" key.
					// Otherwise the value is true only when the active mobile subtype maps to
					// "3G", so Wi-Fi or LTE give false.
					if (netWorkInfo.getConnectedType() != null) {
						if (netWorkInfo.getConnectedType().equals("3G")) {
							result.addParam("_3G", "true");
						} else {
							result.addParam("_3G", "false");
						}
					}
					sendResult(callbackID, result, webview);
				} else if (netType.equals("WIFI")) {
					// Uses isWifiOpened, which needs Wi-Fi to be the active network as well as
					// connected or connecting.
					if (netWorkInfo.isWifiOpened()) {
						result.addParam("WIFI", "true");
					} else {
						result.addParam("WIFI", "false");
					}
					sendResult(callbackID, result, webview);
				} else {
					sendError(callbackID, 9, "没找到可支持的网络", webview);
				}
			} else {
				// 获取所有支持的网络
				String netSurpport = netWorkInfo.getDeviceNetTypeSurpport();

				// Without netType, the mobile label from getDeviceNetTypeSurpport picks the key
				// and the mobile-data state picks the value; "4G" or null add no mobile key.
				// Example: SIM ready, last mobile entry on EDGE, data connected and Wi-Fi not
				// active gives {_2G: "true", WIFI: "false"}.
				if (!netWorkInfo.isMobileDataOpened()) {
					if (netSurpport != null) {
						if (netSurpport.equals("2G")) {
							result.addParam("_2G", "false");
						} else if (netSurpport.equals("3G")) {
							result.addParam("_3G", "false");
						}
					}
				} else {
					if (netSurpport != null) {
						if (netSurpport.equals("2G")) {
							result.addParam("_2G", "true");
						} else if (netSurpport.equals("3G")) {
							result.addParam("_3G", "true");
						}
					}
				}

				// The WIFI key is always present in this branch, unlike the mobile keys.
				if (netWorkInfo.isWifiOpened()) {
					result.addParam("WIFI", "true");
				} else {
					result.addParam("WIFI", "false");
				}
				sendResult(callbackID, result, webview);
			}
		} else if ("getCurrentNetType".equals(method)) {
			PluginResult result = new PluginResult();
			String connectedType = netWorkInfo.getConnectedType();
			// A missing connection type is sent as an empty string, so the script always receives
			// a netType key.
			if (connectedType != null) {
				result.addParam("netType", connectedType);
				sendResult(callbackID, result, webview);
			} else {
				result.addParam("netType", "");
				sendResult(callbackID, result, webview);
			}
		} else if ("isWifiOpen".equals(method)) {
			PluginResult result = new PluginResult();
			// Reads the Wi-Fi radio's enabled flag directly. This can be true while
			// getSupportNetType reports WIFI as false, because that check needs Wi-Fi to be the
			// active network.
			WifiManager wifimanager = (WifiManager) webview.getWasEngine().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			boolean enabled = wifimanager.isWifiEnabled();
			result.addParam("isOpen", enabled ? "true" : "false");
			sendResult(callbackID, result, webview);
		} else if ("isMobileDataOpen".equals(method)) {
			PluginResult result = new PluginResult();
			boolean enabled = netWorkInfo.isMobileDataOpened();
			result.addParam("isOpen", enabled ? "true" : "false");
			sendResult(callbackID, result, webview);
		} else if ("showWirelessSetting".equals(method)) {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
			// Opens the system wireless settings in a new task; no result is sent back.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webview.getWasEngine().getActivityContext().startActivity(intent);
		} else if ("controlCellularData".equals(method)) {
			String operation = params.get("operation");
			// Only the exact values "off" and "on" have an effect. The helper's boolean outcome is
			// dropped and nothing is sent to the callback.
			if (operation.equals("off")) {
				netWorkInfo.setMobileNetStop();
			} else if (operation.equals("on")) {
				netWorkInfo.setMobileNetConnected();
			}
		} else if ("controlWIFI".equals(method)) {
			String operation = params.get("operation");
			// Follows the same pattern for Wi-Fi: other operation values are ignored and no result
			// is sent.
			if (operation.equals("off")) {
				netWorkInfo.closeWifi();
			} else if (operation.equals("on")) {
				netWorkInfo.openWifi();
			}
		} else if ("setOrientation".equals(method)) {
			String orientationStr = params.get("orientation");
			// Only "1", "2" and "3" are applied. Each one sets the orientation on both the hosting
			// container activity and the webview's context, and getOrientation later reads it back
			// from the webview's context.
			if (orientationStr.equals("1")) {
				((WasWebviewContainer) webview.getWasEngine().getActivityContext()).setScreenOrientation(1);
				webview.getContext().setScreenOrientation(1);
			} else if (orientationStr.equals("2")) {
				((WasWebviewContainer) webview.getWasEngine().getActivityContext()).setScreenOrientation(2);
				webview.getContext().setScreenOrientation(2);
			} else if (orientationStr.equals("3")) {
				((WasWebviewContainer) webview.getWasEngine().getActivityContext()).setScreenOrientation(3);
				webview.getContext().setScreenOrientation(3);
			}

		} else if ("getOrientation".equals(method)) {
			// Returns the value stored on the webview's context, converted to a string.
			int orientation = webview.getContext().getScreenOrientation();
			PluginResult result = new PluginResult();
			result.addParam("orientation", "" + orientation);
			sendResult(callbackID, result, webview);
		} else if ("controllSensor".equals(method)) {
			String sensorStr = params.get("sensor");
			SensorCenter.SensorType s = null;
			try {
				// The sensor name must match a SensorType constant exactly. An unknown name, or a
				// missing one (valueOf throws NullPointerException on null), is logged and
				// ignored.
				s = SensorCenter.SensorType.valueOf(sensorStr);
			} catch (IllegalArgumentException | NullPointerException e) {
				Log.debug(TAG, "unknown sensor: " + sensorStr);
			}
			if (s != null) {
				String sensorControl = params.get("operation");
				// "on" in any letter case turns the sensor on; any other value, including a
				// missing operation, turns it off.
				if (sensorControl != null && sensorControl.toLowerCase().equals("on")) {
					SensorCenter.getInstance().turnOnSensor(s);
				} else {
					SensorCenter.getInstance().turnOffSensor(s);
				}
			}

		} else if ("setClipboardData".equals(method)) {
			// Any failure while copying to the clipboard is swallowed, and no result is sent
			// either way.
			try {
				String data = params.get("data");
				ClipboardManager cm = (ClipboardManager) webview.getWebview().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				// 将文本内容放到系统剪贴板里。
				cm.setPrimaryClip(ClipData.newPlainText("label", data));
			} catch (Exception e) {
			}
		} else if ("checkSupport".equals(method)) {

			PluginResult result = new PluginResult();

			String features = params.get("features");
			// A missing or empty features string gives error 991, as does a string made only of
			// commas (for example "," splits to a zero-length array).
			if (TextUtils.isEmpty(features)) {
				sendError(callbackID, 991, "invalid parameter features", webview);
				return;
			}
			String[] featuresArray = features.split(",");
			if (featuresArray.length == 0) {
				sendError(callbackID, 991, "invalid parameter features", webview);
				return;
			}

			boolean support = false;
			for (String feature : featuresArray) {
				// Blank entries are skipped, and each remaining name gets "1" or "0". Only the
				// exact, untrimmed name "FingerPrint" can be supported, so "FingerPrint,NFC" on
				// hardware with a sensor gives {FingerPrint: "1", NFC: "0"}.
				if (feature == null || feature.trim().equals("")) {
					continue;
				}

				// Reset for each feature so that a supported entry does not carry over to the next
				// one.
				support = false;
				if ("FingerPrint".equals(feature)) {
					FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(webview.getWasEngine().getActivityContext());
					if (fingerprintManagerCompat.isHardwareDetected()) {
						support = true;
					}
				}

				result.addParam(feature, support ? "1" : "0");
			}

			sendResult(callbackID, result, webview);

		} else if ("getWifiInfo".equals(method)) {
			WifiManager mWifiManager = (WifiManager) webview.getWasEngine().getActivityContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				String ssid = wifiInfo.getSSID();
				String bssid = wifiInfo.getBSSID();
				// Both SSID and BSSID must be non-empty; otherwise error 1 is sent with an empty
				// message.
				if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) {
					sendError(callbackID, 1, "", webview);
					return;
				}
				PluginResult result = new PluginResult();
				// Strips one leading and one trailing double quote, so a quoted "Lab" becomes Lab;
				// an unquoted SSID passes through unchanged.
				if (ssid.startsWith("\"")) {
					ssid = ssid.substring(1);
				}

				if (ssid.endsWith("\"")) {
					ssid = ssid.substring(0, ssid.length() - 1);
				}

				result.addParam("ssid", ssid);
				result.addParam("ap_mac", bssid);
				sendResult(callbackID, result, webview);
			} else {
				sendError(callbackID, 1, "", webview);
			}

		} else if ("startScanBeacons".equals(method)) {
			// A missing UUID reaches setBeaconListener as null, which it turns into an empty
			// string.
			final String targetUUID = params.get("UUID");

			// 权限申请
			PermissonCheckModule.getInstance().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, new PermissionResultCallBack() {
				@Override
				public void onResult(boolean result) {
					// Runs when the permission check answers. Denial gives error 2 and unavailable
					// Bluetooth gives error 3. Otherwise the listener and target UUID are set
					// before scanning starts, since the scan callback filters on that UUID.
					if (result) {
						// isBlueToothEnable is false when IBeaconManager.init has not supplied an
						// adapter. Otherwise it returns the result of the adapter's enable()
						// request.
						if (IBeaconManager.getInstance().isBlueToothEnable()) {
							IBeaconManager.getInstance().setBeaconListener(new IBeaconManager.BeaconListener() {
								@Override
								public void onScanBeacon(Beacon[] beacons) {
									PluginResult result = new PluginResult();
									result.addParam("iBeacons", buildBeaconResult(beacons));
									// Called by the manager's timer thread every 2000 ms with each
									// batch, always to the same callbackID, through the
									// four-argument sendResult.
									sendResult(callbackID, result, webview, true);
								}
							}, targetUUID);
							IBeaconManager.getInstance().startScanBeacon();
						} else {
							sendError(callbackID, 3, "蓝牙不可用", webview);
						}
					} else {
						sendError(callbackID, 2, "没有定位权限", webview);
					}
				}
			}, true);

		} else if ("stopScanBeacons".equals(method)) {
			// Stops the scan and the timer; the listener set earlier stays in place and no result
			// is sent.
			IBeaconManager.getInstance().stopScan();
		} else if ("setScreenCaptureEnable".equals(method)) {
			// Anything but a case-insensitive "true", including a missing value, disables capture.
			// The webview context receives 1 for allowed and 2 for blocked.
			boolean enable = Boolean.parseBoolean(params.get("allow"));
			((WasWebviewContainer) webview.getWasEngine().getActivityContext()).setScreenCaptureEnable(enable);
			webview.getContext().setScreenCapture(enable ? 1 : 2);
		} else if ("getKKDeviceInfo".equals(method)) {
			int deviceId = DeviceManager.getInstance().getDeviceID();
			PluginResult result = new PluginResult();
			// deviceType is fixed at 1, and deviceId comes from the DeviceManager singleton.
			result.addParam("deviceType", 1);
			result.addParam("deviceId", deviceId);
			sendResult(callbackID, result, webview);
		}
	}

	private Object[] buildBeaconResult(Beacon[] beacons) {
		StringBuffer stringBuffer = new StringBuffer();
		// A null batch, which the manager sends when no beacon was seen in a period, becomes an
		// empty array.
		if (beacons == null) {
			return new Object[0];
		}
		Object[] objects = new Object[beacons.length];
		stringBuffer.append("[");
		for (int i = 0; i < beacons.length; i++) {
			Beacon b = beacons[i];
			// Each beacon becomes a map of major and minor only; the UUID is left out because
			// every reported beacon already matched the requested one.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("major", b.major);
			map.put("minor", b.minor);
			objects[i] = map;
		}
		return objects;
	}

}
