/*
 * Strokes are Paths kept in drawing order, and deleted is an undo stack that any new pen-down
 * empties. completedCount marks how many leading strokes were already sent as characters. The
 * complete runnable is posted COMPLETE_DELAY after each pen-up and cancelled by the next pen-down,
 * and it renders only the strokes after that mark. render crops to the union of the chosen paths'
 * bounds, widened by the thickest pen.
 */
package com.lorretec.eweixin.portalUI.utils.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A signing pad. Every stroke is kept, so delete takes the last one back and recover puts it
 * again; after each change the writing listener hears whether there is something to delete or
 * to recover. When the pen rests for a moment, the strokes written since the last rest are
 * handed to the complete listener as one cropped picture (one written character).
 */
public class SignatureView extends View {

    public interface OnTextCompleteListener {
        void onComplete(Bitmap bitmap);
    }

    public interface OnTextWritingListener {
        void onTextWriting(boolean hasSign, boolean hasDelSign);
    }

    /**
     * Pause in milliseconds after a pen-up before the strokes since the last send count as one
     * character.
     */
    private static final long COMPLETE_DELAY = 800;

    private static class Stroke {
        final Path path = new Path();
        final int color;
        final float width;

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    private final List<Stroke> strokes = new ArrayList<Stroke>();
    private final List<Stroke> deleted = new ArrayList<Stroke>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int penColor = Color.BLACK;
    private float penSize = 15;
    /**
     * Strokes before this index were already sent; delete keeps it no larger than strokes.size().
     */
    private int completedCount = 0;
    private Stroke current;
    private OnTextCompleteListener completeListener;
    private OnTextWritingListener writingListener;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            // Nothing is sent without a listener, or when no new stroke came since the last send.
            if (completeListener != null && completedCount < strokes.size()) {
                Bitmap b = render(strokes.subList(completedCount, strokes.size()), true);
                // The mark moves before the listener is called, even when render gives null, so
                // the same strokes are never sent twice.
                completedCount = strokes.size();
                if (b != null) {
                    completeListener.onComplete(b);
                }
            }
        }
    };

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public void setPenSize(int size) {
        penSize = size;
    }

    public void setOnTextCompleteListener(OnTextCompleteListener l) {
        completeListener = l;
    }

    public void setOnTextWritingListener(OnTextWritingListener l) {
        writingListener = l;
    }

    public void clearCanvas() {
        strokes.clear();
        deleted.clear();
        completedCount = 0;
        // Drops a pending completion so it cannot send strokes that are gone.
        handler.removeCallbacks(complete);
        changed();
    }

    /** Takes back the last stroke. */
    public void delete() {
        if (!strokes.isEmpty()) {
            deleted.add(strokes.remove(strokes.size() - 1));
            // Pulls the mark back when a sent stroke is removed: with 5 strokes all sent, delete
            // leaves 4 strokes and a mark of 4.
            completedCount = Math.min(completedCount, strokes.size());
            changed();
        }
    }

    /** Puts back the stroke deleted last. */
    public void recover() {
        if (!deleted.isEmpty()) {
            // The recovered stroke lands after completedCount, so it goes out with the next
            // character sent after a pen-up.
            strokes.add(deleted.remove(deleted.size() - 1));
            changed();
        }
    }

    /** All strokes, cropped to where they are; null when nothing is written. */
    public Bitmap getSignatureBitmap() {
        return render(strokes, true);
    }

    private void changed() {
        invalidate();
        if (writingListener != null) {
            writingListener.onTextWriting(!strokes.isEmpty(), !deleted.isEmpty());
        }
    }

    private Bitmap render(List<Stroke> list, boolean crop) {
        // A view not laid out yet has no size, so there is nothing to render into.
        if (list.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        RectF bounds = new RectF();
        float pad = 0;
        for (int i = 0; i < list.size(); i++) {
            RectF r = new RectF();
            list.get(i).path.computeBounds(r, true);
            if (i == 0) {
                bounds.set(r);
            } else {
                bounds.union(r);
            }
            // Path bounds cover only the centre line, so the box is widened by the thickest pen to
            // keep stroke edges and round caps from being cut.
            pad = Math.max(pad, list.get(i).width);
        }
        bounds.inset(-pad, -pad);
        if (!crop) {
            // Uncropped, the picture is the whole view at its own coordinates.
            bounds.set(0, 0, getWidth(), getHeight());
        }
        // At least 1 px each way, since a bitmap cannot be zero-sized; a path 200x50 drawn with
        // pen 15 gives 230x80.
        int w = Math.max(1, (int) bounds.width());
        int h = Math.max(1, (int) bounds.height());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Shifts the drawing so the box's top-left corner lands at the bitmap's origin.
        c.translate(-bounds.left, -bounds.top);
        for (Stroke s : list) {
            draw(c, s);
        }
        return b;
    }

    private void draw(Canvas c, Stroke s) {
        paint.setColor(s.color);
        paint.setStrokeWidth(s.width);
        c.drawPath(s.path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke s : strokes) {
            draw(canvas, s);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(complete);
                current = new Stroke(penColor, penSize);
                current.path.moveTo(x, y);
                // A tiny segment so a tap with no movement still leaves a dot.
                current.path.lineTo(x + 0.1f, y + 0.1f);
                strokes.add(current);
                // New writing ends the redo history.
                deleted.clear();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                // Listeners hear of a new stroke only once it is finished.
                changed();
                // Every pen-up restarts the wait and the next pen-down cancels it, so a character
                // is sent only after a pause.
                handler.postDelayed(complete, COMPLETE_DELAY);
                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP coming after a DOWN.
        return true;
    }
}
