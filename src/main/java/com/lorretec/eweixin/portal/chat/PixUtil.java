package com.lorretec.eweixin.portal.chat;

import android.content.Context;

public class PixUtil {
    public static int convertDipToPx(float arg0, Context arg1) {
        return 0;
    }
}
