package com.lorretec.eweixin.portal.notification;

import android.content.Context;

public class DeskIconNumModule {
    public static void setDeskIconNum(Context arg0, int arg1) {
        // GEN
    }
}
