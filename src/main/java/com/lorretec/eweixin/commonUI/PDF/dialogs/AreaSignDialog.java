package com.lorretec.eweixin.commonUI.PDF.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.almetix.iapppdf.ui.viewer.IAppPDFView;
import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;
import com.lorretec.eweixin.commonUI.PDF.PDFBookShower;

/**
 * The panel for signing in a chosen area of the page: a handwriting pad, optionally a field for
 * the reason, and save and close buttons, which the listener hears.
 */
public class AreaSignDialog {

    public interface OnAreaSignatureListener {
        void onSignatureSave(PDFHandWriteView handWriteView, boolean showInfo, EditText content);

        void onSignatureClose();
    }

    private final LinearLayout root;
    private final PDFHandWriteView handWriteView;
    private final EditText info;
    private final boolean showInfo;
    private OnAreaSignatureListener listener;

    public AreaSignDialog(Context context, IAppPDFView pdfView, String copyRight, boolean showInfo) {
        this(context, copyRight, showInfo, 0);
    }

    public AreaSignDialog(PDFBookShower shower, String copyRight, boolean showInfo) {
        this((Context) shower, copyRight, showInfo, 0);
    }

    private AreaSignDialog(Context context, String copyRight, boolean showInfo, int unused) {
        this.showInfo = showInfo;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        handWriteView = new PDFHandWriteView(context);
        handWriteView.setCopyRight(copyRight, "");
        int padHeight = (int) (200 * context.getResources().getDisplayMetrics().density);
        root.addView(handWriteView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padHeight));
        info = new EditText(context);
        info.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        root.addView(info);
        LinearLayout buttons = new LinearLayout(context);
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignatureSave(handWriteView, AreaSignDialog.this.showInfo, info);
                }
            }
        });
        Button close = new Button(context);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSignatureClose();
                }
            }
        });
        buttons.addView(save);
        buttons.addView(close);
        root.addView(buttons);
    }

    /** The panel to add over the document. */
    public View get() {
        return root;
    }

    public void setSignatureListener(OnAreaSignatureListener listener) {
        this.listener = listener;
    }
}
