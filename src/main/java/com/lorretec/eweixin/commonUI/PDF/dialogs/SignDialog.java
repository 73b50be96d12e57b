package com.lorretec.eweixin.commonUI.PDF.dialogs;

import android.app.Dialog;
import android.content.Context;

import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;

/**
 * A full-screen handwriting pad for signing, shown over the document; pause closes it when the
 * screen goes to the background.
 */
public class SignDialog {
    private final Dialog dialog;
    private final PDFHandWriteView handWriteView;

    public SignDialog(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        handWriteView = new PDFHandWriteView(context);
        dialog.setContentView(handWriteView);
    }

    public void show() {
        dialog.show();
    }

    public void pause() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
