/*
 * All state is one static dialog field, and every read or write of it goes through runOnMain, so
 * calls from other threads are posted to the main looper and run in call order. A new request
 * first closes the old dialog, and a failed show or dismiss is logged and leaves the field null.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorretec.common.log.Log;

/**
 * The one modal wait dialog of the app: initWaittingDialog shows it with a hint, replacing any
 * dialog still open; endWaittingDialog closes it. Both may be called from any thread; the dialog
 * itself is always handled on the main thread.
 */
public class WaittingDialog {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null when no wait dialog is open; only touched on the main thread.
     */
    private static ProgressDialog dialog;

    public static void initWaittingDialog(Context context, String hint) {
        initWaittingDialog(context, hint, true);
    }

    public static void initWaittingDialog(final Context context, final String hint, final boolean cancelable) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Closing first keeps at most one dialog, even when init is called twice without
                // an end between.
                dismiss();
                // A finishing activity cannot take a new window, so no dialog is made for it.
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
                    // Reset so a later dismiss does not touch a dialog that never showed.
                    dialog = null;
                }
            }
        });
    }

    public static void endWaittingDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.error("WaittingDialog", "dismiss failed: " + e);
            }
            // Cleared even when dismiss throws, so the next call starts fresh.
            dialog = null;
        }
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the work runs at once, so an endWaittingDialog right after it there
        // already sees the new dialog.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
