package com.lorretec.eweixin.portalUI.chat.util;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Helpers for pictures that come by URL: they are cached as ROOTDIR/HttpImage/<md5 of url>.png.
 */
public class UtilTool {
    private static final String TAG = "UtilTool";

    private static String httpImageDir() {
        return Constants.ROOTDIR + "HttpImage/";
    }

    public static String getMD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.error(TAG, "md5 failed", e);
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * True when the picture at this URL is already in the local cache.
     */
    public static boolean comparePathorHttp(String path) {
        return new File(httpImageDir() + getMD5(path) + ".png").exists();
    }

    /**
     * The local file of a picture: the cache file for a URL, the path itself otherwise.
     */
    public static String imagePath(String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return httpImageDir() + getMD5(path) + ".png";
        }
        return path;
    }

    /**
     * Writes a downloaded picture into the cache under the given name.
     */
    public static void setBmFilePath(Context context, String name, InputStream in) {
        if (in == null) {
            return;
        }
        File dir = new File(httpImageDir());
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name + ".png"));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            Log.error(TAG, "save picture failed", e);
            IOUtil.closeOutputStream(out);
            new File(dir, name + ".png").delete();
        } finally {
            try {
                if (out != null) out.close();
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "Android" : ua;
    }
}
