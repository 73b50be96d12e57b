package com.lorretec.eweixin.portal;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.InputStream;

/** The common bitmap helpers, plus the real format of an image file. */
public class BitmapUtil extends com.lorretec.common.util.BitmapUtil {
    /** "gif", "png", "jpg", "bmp" or "webp" from the file's first bytes; "" when unknown. */
    public static String getBitmapFileExt(String path) {
        byte[] h = new byte[12];
        try {
            InputStream in = new FileInputStream(path);
            int n = in.read(h);
            in.close();
            if (n < 4) {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
        if (h[0] == 'G' && h[1] == 'I' && h[2] == 'F') {
            return "gif";
        }
        if ((h[0] & 0xFF) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') {
            return "png";
        }
        if ((h[0] & 0xFF) == 0xFF && (h[1] & 0xFF) == 0xD8) {
            return "jpg";
        }
        if (h[0] == 'B' && h[1] == 'M') {
            return "bmp";
        }
        if (h[0] == 'R' && h[1] == 'I' && h[8] == 'W' && h[9] == 'E') {
            return "webp";
        }
        return "";
    }

    public static Bitmap fixBitmapRotate(Bitmap bitmap, int degree) {
        return degree == 0 ? bitmap : rotateBitmap(bitmap, degree);
    }
}
