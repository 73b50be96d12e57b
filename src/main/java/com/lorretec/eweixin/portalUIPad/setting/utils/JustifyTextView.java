/*
 * Replaces TextView drawing with its own. For each line of the laid-out text, it draws the
 * characters one by one with an equal gap between them, so the line spans the content width. A
 * line is drawn unspread when it is the final line, when it ends with a newline, or when it has
 * fewer than two characters. Until a layout exists, the normal drawing is used.
 */
package com.lorretec.eweixin.portalUIPad.setting.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose lines, but the last of each paragraph, fill the width: the spare room is
 * spread between the characters.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // The paint's colour and state are set here because super.onDraw, the usual place this
        // happens, is not called.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        // The content width excludes padding, matching where drawing starts.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float y = getPaddingTop() + layout.getLineBaseline(i);
            // A line ending in a newline ends its paragraph, so it is drawn like the last line.
            boolean last = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // Newlines are removed before measuring, so they get neither a gap nor a glyph.
            line = line.replace("\n", "");
            if (last || line.length() < 2) {
                canvas.drawText(line, getPaddingLeft(), y, paint);
                continue;
            }
            float gap = (width - paint.measureText(line)) / (line.length() - 1);
            float x = getPaddingLeft();
            for (int c = 0; c < line.length(); c++) {
                String ch = String.valueOf(line.charAt(c));
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
