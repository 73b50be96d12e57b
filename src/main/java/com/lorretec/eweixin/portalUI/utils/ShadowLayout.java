/*
 * Sizes the corner radius and the shadow from screen density, pads the content in by the shadow
 * width so it stays on the card, and paints the card in onDraw beneath the children.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content sits on a white rounded card with a soft shadow around it.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float shadow;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 8 * density;
        shadow = 4 * density;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A FrameLayout skips onDraw by default; this turns it on so the card gets painted.
        setWillNotDraw(false);
        int pad = (int) shadow;
        setPadding(pad, pad, pad, pad);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(shadow, 0, shadow / 2, 0x40000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The card leaves a shadow-wide margin for the blur: at density 2 the shadow is 8 px, so a
        // 200x100 view gets a card from (8,8) to (192,92).
        RectF rect = new RectF(shadow, shadow, getWidth() - shadow, getHeight() - shadow);
        canvas.drawRoundRect(rect, radius, radius, paint);
        super.onDraw(canvas);
    }
}
