/*
 * Each onDraw paints twelve spokes 30 degrees apart. While the view is visible, it then advances
 * step and schedules the next draw 80 ms later.
 */
package com.lorretec.eweixin.portalUI.chat.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The spinning "loading" mark (twelve fading spokes) shown while a list loads.
 */
public class IOSLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step = 0;

    public IOSLoadingView(Context context) {
        super(context);
    }

    public IOSLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStrokeWidth(r / 6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i < 12; i++) {
            paint.setColor(0xFF888888);
            // The spoke at index step is opaque at 255, and each following spoke clockwise loses
            // 18, so the spoke just before step is faintest at 57; advancing step moves the bright
            // spoke round.
            paint.setAlpha(255 - ((i + 12 - step) % 12) * 18);
            canvas.save();
            canvas.rotate(i * 30, cx, cy);
            canvas.drawLine(cx, cy - r / 2, cx, cy - r + r / 6, paint);
            canvas.restore();
        }
        if (getVisibility() == VISIBLE) {
            step = (step + 1) % 12;
            postInvalidateDelayed(80);
        }
    }
}
