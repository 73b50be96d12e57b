package com.lorretec.eweixin.portalUI.utils.editpic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drawing surface of the picture editor, placed in its layout; it draws like the brush
 * screen's slate.
 */
public class Slate extends com.lorretec.eweixin.portalUI.utils.brush.Slate {

    public Slate(Context context) {
        super(context);
    }

    public Slate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
