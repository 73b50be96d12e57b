/*
 * A TextView that rebuilds any text set while a colour range is active as a SpannableString, with
 * a ForegroundColorSpan over that range. setTextColor stores the range and sets the current text
 * again; reSetColor clears the range and sets a plain copy; the setText override applies the span.
 */
package com.lorretec.eweixin.portalUI.base;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that colours one part of its text: setTextColor(start, end, color) marks the range,
 * and the text set afterwards is drawn with it; reSetColor drops the range.
 */
public class AlignTextView extends TextView {
    private int colorStart = -1;
    private int colorEnd = -1;
    private int color;

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int start, int end, int color) {
        this.colorStart = start;
        this.colorEnd = end;
        this.color = color;
        // Setting the current text again sends it through the override, so the range is coloured
        // at once.
        setText(getText());
    }

    public void reSetColor() {
        colorStart = -1;
        colorEnd = -1;
        // toString strips the old span; passing the spannable back would keep the colour.
        setText(getText() == null ? null : getText().toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The span is applied only to a non-empty range inside the text, e.g. start 2 and end 5 on
        // a 10-character text. A range past the end leaves the text plain.
        if (text != null && colorStart >= 0 && colorEnd > colorStart && colorEnd <= text.length()) {
            SpannableString ss = new SpannableString(text.toString());
            ss.setSpan(new ForegroundColorSpan(color), colorStart, colorEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            super.setText(ss, BufferType.SPANNABLE);
            return;
        }
        super.setText(text, type);
    }
}
