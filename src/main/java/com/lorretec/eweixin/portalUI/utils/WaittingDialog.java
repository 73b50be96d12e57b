package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lorretec.common.log.Log;

/**
 * The one modal wait dialog of the app: initWaittingDialog shows it with a hint, replacing any
 * dialog still open; endWaittingDialog closes it.
 */
public class WaittingDialog {
    private static ProgressDialog dialog;

    public static void initWaittingDialog(Context context, String hint) {
        initWaittingDialog(context, hint, true);
    }

    public static synchronized void initWaittingDialog(Context context, String hint, boolean cancelable) {
        endWaittingDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            dialog = new ProgressDialog(context);
            dialog.setMessage(hint);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            Log.error("WaittingDialog", "show failed: " + e);
            dialog = null;
        }
    }

    public static synchronized void endWaittingDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.error("WaittingDialog", "dismiss failed: " + e);
            }
            dialog = null;
        }
    }
}
