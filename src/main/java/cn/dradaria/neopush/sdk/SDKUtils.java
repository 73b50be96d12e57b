package cn.dradaria.neopush.sdk;

import android.content.Context;

import cn.dradaria.neopush.commons.AppUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SDKUtils {

    /**
     * The registration id of this app on this device: MD5 of device id, package, app id and key,
     * so the same inputs always give the same id.
     */
    public static String generateRegId(Context context, String appId, String appKey) {
        String source = AppUtil.getDeviceId(context) + "|" + context.getPackageName() + "|" + appId + "|" + appKey;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
