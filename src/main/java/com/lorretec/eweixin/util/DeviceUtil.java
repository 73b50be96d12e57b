package com.lorretec.eweixin.util;

import android.content.Context;
import android.content.res.Configuration;

import com.lorretec.easymi.EasyMIApplication;

/** Which UI the device gets: the pad UI on large screens. */
public class DeviceUtil {
    public static boolean isPadVersion() {
        Context context = EasyMIApplication.getInstance();
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
