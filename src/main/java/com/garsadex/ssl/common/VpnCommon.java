/*
 * Static helpers for an Android client: converting dotted IPv4 strings to and from numbers,
 * checking whether the running app carries a particular manifest meta-data mark, encrypting and
 * decrypting strings to hex with a key supplied by PublicKeyEntery, and producing device
 * identifiers (a hashed hardware ID, the Base64-encoded model name and a Wi-Fi MAC). The methods
 * share no mutable state and need no call order; encryptInfo and decryptInfo fetch the key from
 * the Context and then delegate to encrypt and decrypt.
 */
package com.garsadex.ssl.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.garsadex.ssl.rdp.utils.crypto.Base64;
import com.garsadex.ssl.rdp.utils.crypto.Crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VpnCommon {
    private final static String TAG = "VpnCommon";
    /**
     * Manifest meta-data key; the app counts as encapsulated only when this key holds a non-empty
     * string.
     */
    private final static String EASYAPP_META_MARK = "com.garsadex.easyapp.version";

    public static long ipToLong(String strIp) {
        long [] ip = new long[4];
        long nTemp = -1;

        int position1 = strIp.indexOf(".");
        int position2 = strIp.indexOf(".", position1 + 1);
        int position3 = strIp.indexOf(".", position2 + 1);

        if ((position1 == 0) || (position2 <= position1)
                        || (position3 <= position2)) {

                return -1;
        }

        // An empty part such as "1..2.3" or a trailing part like "4.5" in "1.2.3.4.5" throws
        // NumberFormatException and ends at -1; parts are not range-checked.
        try {
                ip[0] = Long.parseLong(strIp.substring(0, position1));
                ip[1] = Long.parseLong(strIp.substring(position1 + 1, position2));
                ip[2] = Long.parseLong(strIp.substring(position2 + 1, position3));
                ip[3] = Long.parseLong(strIp.substring(position3 + 1));

                nTemp = (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8);
                return (nTemp + ip[3]);
        } catch (NumberFormatException e) {
        }
        return -1;
    }

    public static String longToIP(long ipaddr) {
        StringBuffer sb = new StringBuffer("");
        sb.append(String.valueOf((ipaddr >>> 24)));
        sb.append(".");
        sb.append(String.valueOf((ipaddr & 0x00FFFFFF) >>> 16));
        sb.append(".");
        sb.append(String.valueOf((ipaddr & 0x0000FFFF) >>> 8));
        sb.append(".");
        sb.append(String.valueOf(ipaddr & 0x000000FF));
        return sb.toString();
    }

    public static boolean isEncapsulationApp(Context context) {
        // get PackageInfo by package name
        if (null == context) {
            return false;
        }

        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        if (TextUtils.isEmpty(packageName) || null == packageManager) {
            return false;
        }

        PackageInfo packageInfo = null;

        try {

            // Looks up the app's own package; GET_META_DATA is needed or applicationInfo.metaData
            // would not be filled in for isEasyApp.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA
                    | PackageManager.GET_UNINSTALLED_PACKAGES);

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return isEasyApp(packageInfo.applicationInfo);
    }

    /**
     * Returns "" for empty input, a null Context or an empty key, so callers cannot tell those
     * cases from an encryption failure.
     */
    public static String encryptInfo(String mInfo, Context mContext) {
        if (TextUtils.isEmpty(mInfo) || null == mContext) {
            return "";
        }

        String mKey = PublicKeyEntery.getCryptKey(mContext);
        if (TextUtils.isEmpty(mKey)) {
            return "";
        }

        return encrypt(mInfo, mKey);
    }

    public static String encrypt(String mInfo, String mKey) {
        String mReturn = "";
        try {
            // getBytes uses the platform default charset, and decrypt rebuilds the text with
            // toString in the same default charset.
            ByteArrayInputStream mInputStream = new ByteArrayInputStream(mInfo.getBytes());
            ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
            Crypto de = new Crypto(mKey);
            de.encrypt(mInputStream, mOutputStream);
            byte[] datas = mOutputStream.toByteArray();
            mReturn = Crypto.byteToHex(datas);

        } catch (Exception e) {
            Log.e(TAG, "Encrpyt string failed!");
        }

        return mReturn;
    }

    public static String decryptInfo(String mInfo, Context mContext) {
        if (TextUtils.isEmpty(mInfo) || null == mContext) {
            return "";
        }

        String mKey = PublicKeyEntery.getCryptKey(mContext);
        if (TextUtils.isEmpty(mKey)) {
            return "";
        }

        return decrypt(mInfo, mKey);
    }

    public static String decrypt(String mInfo, String mKey) {
        String mReturn = "";
        try {
            Crypto de = new Crypto(mKey);

            byte[] datas = Crypto.hexToByte(mInfo);
            ByteArrayInputStream mInputStream = new ByteArrayInputStream(datas);
            ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
            de.decrypt(mInputStream, mOutputStream);

            // An empty result is only logged; toString then returns "" just as on failure.
            if (mOutputStream.size() <= 0) {
                Log.e("MDM", "Decrypt string output stream size is 0");
            }

            mReturn = mOutputStream.toString();
        } catch (Exception e) {
            Log.e(TAG, "Decrpyt string failed!");
        }

        return mReturn;
    }

    private static boolean isEasyApp(ApplicationInfo appinfo) {
        if (appinfo != null && appinfo.metaData != null) {

            String mark = appinfo.metaData.getString(EASYAPP_META_MARK);

            if (TextUtils.isEmpty(mark)) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    static final private int HIDMD5_LENGTH = 32;
    /**
     * Tries IMEI, then ANDROID_ID, then the Wi-Fi MAC, taking the first non-null value, and
     * returns it as an MD5 digest in uppercase hex, or null if none is found.
     */
    public static String getHardwareIdByContext(Context context) {
        if (null == context) {
            com.garsadex.bugreport.logger.Log.info(TAG, "getHardwareIdByContext WeakReference get null");
            return null;
        }

        String imei = null;
        // use system's imei
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // A SecurityException, as when phone-state permission is not granted, is treated the
            // same as no IMEI.
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            imei = null;
        }
        // if imei is null, get android id
        if (imei == null) {
            imei = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        if (imei == null)
        {
            WifiManager wifiKit = (WifiManager)
                    context.getSystemService(Context.WIFI_SERVICE);
            imei = wifiKit.getConnectionInfo().getMacAddress();
        }

        if (imei == null) {
            com.garsadex.bugreport.logger.Log.error(TAG, "Can't get device's hardware Information.");
            return null;
        }

        StringBuilder hidmd5 = null;
        try {
            // Create MD5 Hash
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5value = md5.digest(imei.getBytes());
            hidmd5 = new StringBuilder(HIDMD5_LENGTH);
            // The 16 digest bytes each become two hex digits via %02X, filling the 32 characters
            // given by HIDMD5_LENGTH.
            for (byte b : md5value) {
                hidmd5.append( String.format("%02X", b));
            }
            return hidmd5.toString();
        } catch (NoSuchAlgorithmException e) {
            com.garsadex.bugreport.logger.Log.error(TAG, "Can't generate device's hardware ID.", e);
            return null;
        }
    }

    /**
     * The Context argument is not used; the result depends only on Build.MODEL.
     */
    public static String getModelByContext(Context context) {

        String model = Build.MODEL;
        byte[] tmpModel = model.getBytes();
        // filter invisible char
        return Base64.encodeToString(tmpModel, android.util.Base64.DEFAULT);
    }

    /**
     * Always returns a non-null string, substituting an all-zero MAC when DeviceInfo yields null.
     */
    public static String getMacAddressByContext(Context context) {

        String macAddr = DeviceInfo.getWifiMac(context);
        if (null == macAddr) { // Incase unable to get mac address, can't turn null to server

            macAddr = "00-00-00-00-00-00";
        }

        return macAddr;
    }
}
