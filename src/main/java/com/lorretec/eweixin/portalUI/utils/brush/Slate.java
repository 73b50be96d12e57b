package com.lorretec.eweixin.portalUI.utils.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A drawing surface for the finger or a stylus. Strokes are painted on a bitmap; their width
 * runs between the pen's minimum and maximum with the pressure (fountain pen, type 0), stays at
 * the maximum (marker, type 1) or is half transparent (highlighter, type 2). undo takes back the
 * last stroke. Debug flags other than 0 mark every touch point.
 */
public class Slate extends View {
    public static final int TYPE_FOUNTAIN_PEN = 0;
    public static final int TYPE_MARKER = 1;
    public static final int TYPE_HIGHLIGHTER = 2;

    private Bitmap bitmap;
    private Canvas canvas;
    private Bitmap undoBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int penColor = Color.BLACK;
    private int penType = TYPE_FOUNTAIN_PEN;
    private float minWidth = 2f;
    private float maxWidth = 8f;
    private int debugFlags = 0;
    private boolean empty = true;
    private boolean undoEmpty = true;
    private float lastX;
    private float lastY;

    public Slate(Context context) {
        this(context, null);
    }

    public Slate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        debugPaint.setColor(Color.RED);
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void setPenType(int type) {
        penType = type;
    }

    public void setPenSize(float min, float max) {
        minWidth = min;
        maxWidth = max;
    }

    public int getDebugFlags() {
        return debugFlags;
    }

    public void setDebugFlags(int flags) {
        debugFlags = flags;
        invalidate();
    }

    public boolean isEmpty() {
        return empty;
    }

    public void clear() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        undoBitmap = null;
        empty = true;
        invalidate();
    }

    /** Takes back the last stroke. */
    public void undo() {
        if (undoBitmap != null && bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
            canvas.drawBitmap(undoBitmap, 0, 0, null);
            empty = undoEmpty;
            undoBitmap = null;
            invalidate();
        }
    }

    /** Draws a picture centred on the slate, scaled to fit. */
    public void paintBitmap(Bitmap b) {
        if (b == null) {
            return;
        }
        ensureBitmap();
        if (canvas == null) {
            return;
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, b.getWidth(), b.getHeight()),
                new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(b, m, null);
        empty = false;
        invalidate();
    }

    /**
     * A copy of what is drawn; withBackground puts it on white instead of transparent.
     */
    public Bitmap copyBitmap(boolean withBackground) {
        ensureBitmap();
        if (bitmap == null) {
            return null;
        }
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(copy);
        if (withBackground) {
            c.drawColor(Color.WHITE);
        }
        c.drawBitmap(bitmap, 0, 0, null);
        return copy;
    }

    private void ensureBitmap() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            Bitmap old = bitmap;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            if (old != null) {
                canvas.drawBitmap(old, 0, 0, null);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ensureBitmap();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (bitmap != null) {
            c.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureBitmap();
        if (canvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                undoBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                undoEmpty = empty;
                lastX = x;
                lastY = y;
                drawSegment(x, y, x, y, event.getPressure());
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    float hx = event.getHistoricalX(i);
                    float hy = event.getHistoricalY(i);
                    drawSegment(lastX, lastY, hx, hy, event.getHistoricalPressure(i));
                    lastX = hx;
                    lastY = hy;
                }
                drawSegment(lastX, lastY, x, y, event.getPressure());
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void drawSegment(float x0, float y0, float x1, float y1, float pressure) {
        float p = Math.max(0f, Math.min(1f, pressure));
        float width = penType == TYPE_FOUNTAIN_PEN ? minWidth + (maxWidth - minWidth) * p : maxWidth;
        paint.setColor(penColor);
        if (penType == TYPE_HIGHLIGHTER) {
            paint.setAlpha(0x80);
        }
        paint.setStrokeWidth(width);
        canvas.drawLine(x0, y0, x1, y1, paint);
        if (debugFlags != 0) {
            canvas.drawCircle(x1, y1, 2, debugPaint);
        }
        empty = false;
    }
}
