package com.lorretec.eweixin.portalUI.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * A short message in a small dialog that closes by itself after the given time.
 */
public class AutoCloseDialog {
    private final Dialog dialog;
    private final TextView message;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AutoCloseDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        message = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        message.setPadding(pad, pad, pad, pad);
        message.setGravity(Gravity.CENTER);
        dialog.setContentView(message);
    }

    public void setDialogMessage(String text) {
        message.setText(text);
    }

    /**
     * Shows the dialog and closes it after showTime milliseconds.
     */
    public void show(int showTime) {
        dialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                        // the window is already gone
                    }
                }
            }
        }, showTime);
    }
}
