/*
 * Draws a ring from setData's values: each value gets an arc whose angle is its share of the
 * total, coloured from colors in turn. setSize fixes a square size in pixels, and without one the
 * normal measure applies. The selected index gets a thicker stroke. The arcs are drawn inside a
 * square as wide as the view's smaller side, anchored at its top-left corner.
 */
package com.lorretec.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring chart: each value gets an arc of its colour in proportion to the sum. */
public class PercentPieView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private long[] values = new long[0];
    private int[] colors = new int[0];
    private int selected = -1;
    private int circleWidth = 40;
    private int size;

    public PercentPieView(Context context) {
        super(context);
    }

    public PercentPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
        invalidate();
    }

    /** The chart's width and height in pixels. */
    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    /** selected: the index of the arc drawn wider, or -1 for none. */
    public void setData(long[] values, int[] colors, int selected) {
        this.values = values;
        this.colors = colors;
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive size makes the view exactly size by size and ignores the parent's
        // constraints.
        if (size > 0) {
            setMeasuredDimension(size, size);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long sum = 0;
        for (long v : values) sum += v;
        // With no values, or a total of zero or less, nothing is drawn.
        if (sum <= 0) return;
        float side = Math.min(getWidth(), getHeight());
        paint.setStyle(Paint.Style.STROKE);
        // -90 degrees starts the first arc at the top, and later arcs follow clockwise.
        float start = -90;
        for (int i = 0; i < values.length; i++) {
            float width = i == selected ? circleWidth * 1.2f : circleWidth;
            // The inset stays at 0.6 of circleWidth for every arc, so a selected stroke of 1.2
            // times the width, whose half is 0.6, just reaches the edge.
            float inset = circleWidth * 0.6f;
            rect.set(inset, inset, side - inset, side - inset);
            paint.setStrokeWidth(width);
            // Colours repeat when there are fewer colours than values.
            paint.setColor(colors[i % colors.length]);
            // For values {1, 3} the sweeps are 90 and 270 degrees.
            float sweep = 360f * values[i] / sum;
            canvas.drawArc(rect, start, sweep, false, paint);
            start += sweep;
        }
    }
}
