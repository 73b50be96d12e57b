package com.lorretec.eweixin.portal;

import android.graphics.Bitmap;

public class BitmapUtil {
    public interface IOUtil {
    }
    public static Object fixBitmapRotate(Bitmap arg0, int arg1) {
        return null;
    }

    public static Object getBitmapFileExt(String arg0) {
        return null;
    }
}
