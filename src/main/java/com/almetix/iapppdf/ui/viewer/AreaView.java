package com.almetix.iapppdf.ui.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay for area handwriting: the user drags out the area to write in; outside it the page is
 * dimmed. A drag that starts inside the area moves it.
 */
public class AreaView extends View {
    private final RectF screenRect;
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startX;
    private float startY;
    private boolean moving;

    /** width x height: the size of the view it covers. The area starts as the middle half. */
    public AreaView(Context context, View host, int width, int height) {
        super(context);
        screenRect = new RectF(0, 0, width, height);
        frame.set(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f);
        maskPaint.setColor(Color.argb(90, 0, 0, 0));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.BLUE);
    }

    public RectF getAreaFrameRect() {
        return new RectF(frame);
    }

    public RectF getFloatFrameRect() {
        return new RectF(frame);
    }

    /** Limits the area to r, such as the bounds of a page shorter than the view. */
    public void setScreenRect(RectF r) {
        screenRect.set(r);
        if (!frame.intersect(screenRect)) frame.set(screenRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(screenRect.left, Math.min(event.getX(), screenRect.right));
        float y = Math.max(screenRect.top, Math.min(event.getY(), screenRect.bottom));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moving = frame.contains(x, y);
                startX = x;
                startY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    float dx = Math.max(screenRect.left - frame.left, Math.min(x - startX, screenRect.right - frame.right));
                    float dy = Math.max(screenRect.top - frame.top, Math.min(y - startY, screenRect.bottom - frame.bottom));
                    frame.offset(dx, dy);
                    startX = x;
                    startY = y;
                } else {
                    frame.set(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
