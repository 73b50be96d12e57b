/*
 * setLabels rebuilds one padded, single-line TextView per string, each with a click handler that
 * carries its own text and index. onMeasure and onLayout walk the children with the same wrapping
 * rule. The first totals the height and the second places each child, so the two must stay in
 * step. The gap between labels and between lines is 8 dp, and the same value sets the label
 * padding.
 */
package com.lorretec.eweixin.commonUI.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows text labels left to right, wrapping to a new line when a row is full. A tap on a label
 * reports the label, its text and its position.
 */
public class LabelsView extends ViewGroup {

    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    private OnLabelClickListener listener;
    /**
     * 8 dp converted to pixels once; at density 2 it is 16 px.
     */
    private final int gap;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    public void setLabels(ArrayList<String> labels) {
        // Old labels are removed first, so a null or empty list leaves the view empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final String text = labels.get(i);
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(text);
            // Horizontal padding is the full gap and vertical padding is half of it.
            label.setPadding(gap, gap / 2, gap, gap / 2);
            label.setSingleLine(true);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLabelClick(v, text, position);
                    }
                }
            });
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for labels inside the view's padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a label wider than the row on the current line instead of
            // starting a blank line before it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                // The next line starts below the tallest label of the current line plus the gap.
                y += lineHeight + gap;
                lineHeight = 0;
            }
            // A gap is added after every label, including the last on a line. With maxWidth 300,
            // gap 16 and two labels of 140, x is 156 after the first, and 156 + 140 = 296 still
            // fits.
            x += w + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // Takes the full offered width, and the computed height within whatever limit the parent's
        // spec sets.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            // Padding shifts each position, and the child keeps its measured size.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
