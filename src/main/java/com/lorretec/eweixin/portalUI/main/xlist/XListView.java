package com.lorretec.eweixin.portalUI.main.xlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull list under the name the pad chat container imports; it is the shared XListView.
 */
public class XListView extends com.lorretec.eweixin.portalUI.utils.xlist.XListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
