/*
 * Reads facts about the device and client for the engine: build values from the platform, the
 * device type, the client version from config, the screen size through the stored context, and the
 * Wi-Fi MAC address. init must run before the screen and MAC methods, since they read the context
 * it stores. The build getters need no init.
 */
package com.lorretec.easymi.engine.modal.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.safe.SafeTool;
import com.lorretec.eweixin.util.DeviceUtil;

import java.net.NetworkInterface;
import java.util.Collections;

/** Facts about this device and client, read once the device manager starts. */
public class DeviceInfo {

    private static final String TAG = "DeviceInfo";
    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context when there is one, and the given context when
        // getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static String getOS() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAndroidOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsModel() {
        return Build.MODEL;
    }

    public static String getManufatory() {
        return Build.MANUFACTURER;
    }

    /** "pad" or "phone". */
    public static String getDevType() {
        return DeviceUtil.isPadVersion() ? "pad" : "phone";
    }

    /** The client version from the Engine config. */
    public static String getMosseVersion() {
        return Config.getInstance().getMoudle("Engine").getStringItem("version", "");
    }

    private static DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Width by height, as "1080*1920". */
    public static String getPixel() {
        return getScreenWidth() + "*" + getScreenHeight();
    }

    /** The MAC address of the Wi-Fi interface, or "" when it can't be read. */
    public static String getMacAddr() {
        try {
            // Scans every interface for wlan0 first; only when none has a hardware address does it
            // fall back to WifiManager.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if ("wlan0".equalsIgnoreCase(ni.getName()) && ni.getHardwareAddress() != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : ni.getHardwareAddress()) {
                        // Each byte is masked with 0xFF so a negative byte prints as two hex
                        // digits, for example -1 becomes FF. Bytes are joined with colons, so 0x0A
                        // then 0xFF gives "0A:FF".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b & 0xFF));
                    }
                    return sb.toString();
                }
            }
            WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // A null connection info or a null address gives "" here, and any exception on either
            // path is logged below and also gives "".
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            Log.error(TAG, "getMacAddr failed", e);
            return "";
        }
    }

    /** The address held in the device certificate, or the device's own when there is no certificate. */
    public static String getMacAddrFromCert() {
        try {
            if (SafeTool.hasDeviceKeyAndCert()) {
                String mac = SafeTool.getCertMac();
                if (mac != null) return mac;
            }
        } catch (Exception e) {
            Log.error(TAG, "getCertMac failed", e);
        }
        return getMacAddr();
    }
}
