package com.lorretec.eweixin.commonUI.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps an input field above the soft keyboard in a full-screen (immersive) activity, where the
 * window does not resize: the content view is shrunk to the part the keyboard leaves visible.
 * reSet gives it back its full height.
 */
public class ChenJingET {
    private final View childOfContent;
    private final ViewGroup.LayoutParams params;
    private final int originalHeight;
    private int usableHeightPrevious;

    public static ChenJingET assistActivity(Activity activity) {
        return new ChenJingET(activity);
    }

    private ChenJingET(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        params = childOfContent.getLayoutParams();
        originalHeight = params.height;
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChild();
            }
        });
    }

    private void resizeChild() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int fullHeight = childOfContent.getRootView().getHeight();
        int heightDifference = fullHeight - usableHeightNow;
        if (heightDifference > fullHeight / 4) {
            params.height = fullHeight - heightDifference;
        } else {
            params.height = originalHeight;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    public void reSet() {
        params.height = originalHeight;
        usableHeightPrevious = 0;
        childOfContent.requestLayout();
    }
}
