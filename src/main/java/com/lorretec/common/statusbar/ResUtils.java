package com.lorretec.common.statusbar;

import android.content.Context;
import android.os.Build;

public class ResUtils {

    public static int getColor(Context context, int colorRes) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.getColor(colorRes) : context.getResources().getColor(colorRes);
    }
}
