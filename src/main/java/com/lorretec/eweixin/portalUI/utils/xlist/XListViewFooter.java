/*
 * Builds one centred row holding a small spinner and a hint text, and lets the list set the hint,
 * shift the row up by a bottom margin, and collapse or restore the row. setState does not keep the
 * state; each call only sets the text and the spinner's visibility.
 */
package com.lorretec.eweixin.portalUI.utils.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer of a pull list: a hint, and a spinner while loading. State 0 is normal, 1 ready to
 * load, 2 loading. Its bottom margin grows while the list is pulled up.
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final LinearLayout content;
    private final TextView hintView;
    private final ProgressBar progressBar;

    public XListViewFooter(Context context) {
        this(context, null);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        // Ten density-independent pixels in device pixels, truncated: density 1.5 gives 15,
        // density 2 gives 20.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        hintView = new TextView(context);
        content.addView(progressBar);
        content.addView(hintView);
        // These LinearLayout params are what the later casts in setBottomMargin, getBottomMargin,
        // hide and show rely on.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state, String hint) {
        hintView.setText(hint);
        // The spinner shows only in STATE_LOADING; STATE_NORMAL and STATE_READY differ only by the
        // hint passed in.
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, so the margin keeps its last value and never goes below
        // zero through this call.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.bottomMargin = height;
        content.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        content.setLayoutParams(lp);
        content.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(lp);
        content.setVisibility(View.VISIBLE);
    }
}
