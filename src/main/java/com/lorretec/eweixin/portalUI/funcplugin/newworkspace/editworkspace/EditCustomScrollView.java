/*
 * A ScrollView that passes each scroll offset change to one registered Callbacks listener after
 * the superclass has handled it. With no listener set, it behaves like a plain ScrollView.
 */
package com.lorretec.eweixin.portalUI.funcplugin.newworkspace.editworkspace;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 */
public class EditCustomScrollView extends ScrollView {

    public EditCustomScrollView(Context context) {
        super(context);
    }

    public EditCustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditCustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public Callbacks mCallbacks;
    /**
     * Replaces any earlier listener, and passing null stops the forwarding.
     */
    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }
    public static interface Callbacks {
        public void onScrollChanged(int l, int t, int oldl, int oldT);
    }


    /**
     * This runs for every offset change, including the ones driven by scrollTo and smoothScrollTo.
     * The listener therefore cannot tell a drag from a programmatic scroll on its own.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldT) {
        super.onScrollChanged(l, t, oldl, oldT);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(l, t, oldl, oldT);
        }
    }

}
