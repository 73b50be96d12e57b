package com.lorretec.eweixin.portalUIPad.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;

/**
 * A PadNormalDialog with a second (negative) button beside the positive one.
 */
public class PadNormalDoubleDialog extends PadNormalDialog {

    protected PadNormalDoubleDialog(Builder builder) {
        super(builder);
    }

    @Override
    protected void addButtons(LinearLayout buttons) {
        Builder b = (Builder) builder;
        addButton(buttons, b.positiveText, b.positiveListener, DialogInterface.BUTTON_POSITIVE);
        addButton(buttons, b.negativeText, b.negativeListener, DialogInterface.BUTTON_NEGATIVE);
    }

    public static class Builder extends PadNormalDialog.Builder {
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        @Override
        protected PadNormalDialog newDialog() {
            return new PadNormalDoubleDialog(this);
        }
    }
}
