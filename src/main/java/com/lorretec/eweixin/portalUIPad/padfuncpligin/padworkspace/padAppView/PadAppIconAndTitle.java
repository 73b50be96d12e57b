package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace.padAppView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorretec.easymi.portal.app.App;

/**
 * An app of the tablet workspace grid: a round app icon with its title in a cell of the given
 * size.
 */
public class PadAppIconAndTitle extends PadRoundAppIconAndTitle {

    public PadAppIconAndTitle(Context context, AttributeSet attrs, App app, int width, int height) {
        super(context, attrs, app);
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }
}
