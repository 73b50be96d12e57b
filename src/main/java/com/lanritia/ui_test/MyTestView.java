/*
 * An EditText that behaves like the stock widget and only adds a debug log when it is detached
 * from its window. The three constructors pass straight to the superclass, covering creation from
 * code and inflation from XML.
 */
package com.lanritia.ui_test;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

public class MyTestView extends EditText {

    public MyTestView(Context context) {
        super(context);
    }

    public MyTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("ljx", "onDetachedFromWindow");
    }
}
