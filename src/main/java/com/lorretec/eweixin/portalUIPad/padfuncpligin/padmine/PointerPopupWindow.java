/*
 * Wraps the caller's content in a vertical layout whose first child is a pointer image, so the
 * pointer always sits on top of the content. setContentView swaps only what follows the pointer.
 * showAsPointer works out the horizontal offset from the align mode, moves the pointer by a left
 * margin so it faces the anchor's middle, then drops the window below the anchor. The background
 * is a transparent drawable, and the window is focusable and outside-touchable.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A popup shown below a view, with a pointer image above its content that points at the view.
 */
public class PointerPopupWindow extends PopupWindow {

    public enum AlignMode {
        /** The window starts at the anchor's left edge; the pointer sits over the anchor's middle. */
        DEFAULT,
        /** The window is centred under the anchor, and so is the pointer. */
        CENTER_FIX
    }

    private final LinearLayout container;
    private final ImageView pointer;
    private AlignMode alignMode = AlignMode.DEFAULT;

    public PointerPopupWindow(Context context, int width) {
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        pointer = new ImageView(context);
        container.addView(pointer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(container);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void setContentView(View contentView) {
        // A call made while the field is still unassigned, as during the superclass constructor,
        // goes straight to the base class.
        if (container == null) {
            super.setContentView(contentView);
            return;
        }
        // Keeps child 0, the pointer, and drops any earlier content, so repeated calls replace the
        // content rather than stack it.
        while (container.getChildCount() > 1) {
            container.removeViewAt(1);
        }
        container.addView(contentView);
    }

    public void setPointerImageRes(int resId) {
        pointer.setImageResource(resId);
    }

    public void setAlignMode(AlignMode alignMode) {
        this.alignMode = alignMode;
    }

    public void showAsPointer(View anchor) {
        int width = getWidth();
        // Measured unspecified so that the pointer's own image size gives its width, even before
        // it has been laid out.
        pointer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int pointerWidth = pointer.getMeasuredWidth();
        // Example: an anchor 100 wide under a window 300 wide in CENTER_FIX gives xOff -100,
        // shifting the window left by 100.
        int xOff = alignMode == AlignMode.CENTER_FIX ? (anchor.getWidth() - width) / 2 : 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pointer.getLayoutParams();
        // Continuing the example, with a 20-wide pointer the margin is 50 + 100 - 10 = 140, which
        // centres the pointer in the 300-wide window. The margin is clamped at 0, so a wide
        // pointer over a narrow anchor never gets a negative margin.
        lp.leftMargin = Math.max(0, anchor.getWidth() / 2 - xOff - pointerWidth / 2);
        pointer.setLayoutParams(lp);
        showAsDropDown(anchor, xOff, 0);
    }
}
