package com.lorretec.eweixin.portalUI.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView placed inside a scrolling parent. When remeasure is on (the default) it measures
 * all its rows, up to the height set with setHeight, so the parent scrolls instead of it.
 */
public class InnerListView extends ListView {
    private int maxHeight = Integer.MAX_VALUE >> 2;
    private boolean remeasure = true;

    public InnerListView(Context context) {
        super(context);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeight(int height) {
        // MeasureSpec keeps 30 bits for the size.
        maxHeight = Math.min(height, Integer.MAX_VALUE >> 2);
        requestLayout();
    }

    public void setRemeasure(boolean remeasure) {
        this.remeasure = remeasure;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (remeasure) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
