/*
 * A LinearLayout whose own touch handling consumes every touch event that its children leave
 * unhandled, so taps on its empty area do not reach the parent's handlers.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 隐私弹窗的子布局子View 点击时需要拦截，点击事件在上面消费
 */
class PrivacyLinearLayout extends LinearLayout {
    public PrivacyLinearLayout(Context context) {
        super(context);
    }

    public PrivacyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true for every action, including ACTION_DOWN, makes this view the target for
        // the rest of that gesture.
        return true;
    }
}
