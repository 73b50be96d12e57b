package com.ali.meeting.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast of the meeting screens.
 */
public class CustomToast {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
