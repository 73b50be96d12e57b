/*
 * Overrides touch handling to clear the text when a lift lands in the strip of the right compound
 * drawable. It also installs a display-only transformation that masks the number, changing only
 * what is drawn and not the stored text.
 */
package com.lorretec.eweixin.portalUIPad.setting.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.ReplacementTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A phone number field: a tap on its right-hand drawable clears it, and with setHidePhone(true)
 * the middle digits of the number are shown as '*' (getText still gives the number).
 */
public class EditTextWithDel extends EditText {

    public EditTextWithDel(Context context) {
        super(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHidePhone(boolean hidePhone) {
        // Passing null restores plain display.
        setTransformationMethod(hidePhone ? new PhoneMask() : null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, in left, top, right, bottom order.
        Drawable right = getCompoundDrawables()[2];
        if (right != null && isEnabled() && event.getAction() == MotionEvent.ACTION_UP) {
            Rect bounds = right.getBounds();
            // The hit area runs from the drawable's left edge to the view's right edge; for
            // example, width 400, right padding 10 and a 40-wide drawable give x >= 350.
            if (event.getX() >= getWidth() - getPaddingRight() - bounds.width()) {
                // Returning true skips super, so the same tap does not go on to the normal text
                // handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Masks all but the first three and the last four characters.
     */
    private static class PhoneMask extends ReplacementTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, android.view.View view) {
            // Seven characters or fewer are shown as typed, since nothing would be left between
            // the kept ends.
            if (source.length() <= 7) {
                return source;
            }
            StringBuilder sb = new StringBuilder(source);
            // Example: "12345678901" (11 characters) masks indices 3 to 6, giving "123****8901".
            for (int i = 3; i < source.length() - 4; i++) {
                sb.setCharAt(i, '*');
            }
            return sb.toString();
        }

        @Override
        protected char[] getOriginal() {
            return new char[0];
        }

        @Override
        protected char[] getReplacement() {
            return new char[0];
        }
    }
}
