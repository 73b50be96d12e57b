package com.lorretec.eweixin.portalUI.setting.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small 3x3 preview of a pattern: the points named in the path ("0" to "8") are filled.
 */
public class LockIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float radius = cell / 4;
        paint.setStrokeWidth(2);
        for (int i = 0; i < 9; i++) {
            boolean on = path.indexOf((char) ('0' + i)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? Color.rgb(0x33, 0x99, 0xFF) : Color.GRAY);
            canvas.drawCircle(cell * (i % 3) + cell / 2, cell * (i / 3) + cell / 2, radius, paint);
        }
    }
}
