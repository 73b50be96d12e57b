/*
 * Keeps one frame rectangle in view coordinates, reset to the middle two thirds on each size
 * change and dragged by the finger. onDraw dims the four bands around the frame and strokes its
 * border. getCropRect returns a copy, so callers cannot move the frame.
 */
package com.lorretec.eweixin.portalUI.utils.imagewithtext.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame over the picture: the part outside the frame is dimmed, and the finger moves
 * the frame. getCropRect gives the frame in view coordinates.
 */
public class CropImageView extends View {
    private final RectF cropRect = new RectF();
    private final Paint dim = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
        frame.setStrokeWidth(3);
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change resets the frame: a 600×900 view gets left 100, top 150, right 500 and
        // bottom 750.
        cropRect.set(w / 6f, h / 6f, w * 5 / 6f, h * 5 / 6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The top and bottom bands span the full width, and the side bands only fill the space
        // between them, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dim);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dim);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dim);
        canvas.drawRect(cropRect, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - lastX;
            float dy = event.getY() - lastY;
            // The step is clamped so the frame stays inside the view: with left at 100, a move of
            // dx −150 becomes −100.
            dx = Math.max(-cropRect.left, Math.min(getWidth() - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(getHeight() - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            invalidate();
        }
        // Recorded on every action, down included, so the first move is measured from where the
        // finger touched.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
