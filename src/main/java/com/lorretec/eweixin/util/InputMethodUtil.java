package com.lorretec.eweixin.util;

import android.app.Activity;
import com.lorretec.eweixin.portalUIPad.login.PadIndexServerSettingActivity;

public class InputMethodUtil {
    public static void hideKeyBroad(PadIndexServerSettingActivity arg0) {
        // GEN
    }

    public static void hideKeyBroad(Activity arg0) {
        // GEN
    }
}
