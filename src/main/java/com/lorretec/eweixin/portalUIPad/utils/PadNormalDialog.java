package com.lorretec.eweixin.portalUIPad.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tablet message dialog with a title, a message and one button. The Builder makes a single
 * dialog: create() returns the same one every time, and buttons set after create() still show.
 */
public class PadNormalDialog extends Dialog {
    protected final Builder builder;

    protected PadNormalDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (builder.title != null) {
            TextView title = new TextView(getContext());
            title.setText(builder.title);
            root.addView(title);
        }
        TextView message = new TextView(getContext());
        message.setText(builder.message);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(getContext());
        addButtons(buttons);
        root.addView(buttons);
        setContentView(root);
    }

    protected void addButtons(LinearLayout buttons) {
        addButton(buttons, builder.positiveText, builder.positiveListener, DialogInterface.BUTTON_POSITIVE);
    }

    protected void addButton(LinearLayout buttons, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(PadNormalDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        private PadNormalDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        protected PadNormalDialog newDialog() {
            return new PadNormalDialog(this);
        }

        public PadNormalDialog create() {
            if (dialog == null) {
                dialog = newDialog();
            }
            return dialog;
        }
    }
}
