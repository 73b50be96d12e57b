/*
 * A scroll view whose height is capped at 330 pixels and shrinks to fit smaller content.
 */
package com.lorretec.easymi.portal.clientUpdate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class UpdateScrollView extends ScrollView {
    private Context mContext;

    public UpdateScrollView(Context context) {
        this(context, null);
    }

    public UpdateScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so the incoming height spec is
            // replaced by "at most 330". The value is in raw pixels, not dp, and the parent's own
            // height limit is ignored.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(330, Integer.MIN_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
