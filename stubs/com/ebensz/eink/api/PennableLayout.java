// Stand-in for the Ebensz pen handwriting layer (the vendor's pen engine is not available here): a plain finger/stylus ink view that saves and loads its own stroke file.
package com.ebensz.eink.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PennableLayout extends View {
    public enum SelectMode {
        INTERSECT, CONTAIN
    }

    /** The view transform (content to screen) and the extra transform applied on export. */
    public class Transform {
        private final Matrix view = new Matrix();
        private final Matrix export = new Matrix();

        public void move(float dx, float dy) {
            view.postTranslate(dx, dy);
            invalidate();
        }

        public void scale(float sx, float sy) {
            view.postScale(sx, sy);
            invalidate();
        }

        public void getViewTransform(Matrix out) {
            out.set(view);
        }

        public void setExportTransform(Matrix m) {
            export.set(m);
        }
    }

    private static final class Stroke {
        final Path path = new Path();
        final List<float[]> points = new ArrayList<float[]>();
        final int color;
        final float width;
        final RectF bounds = new RectF();

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }

        void add(float x, float y) {
            if (points.isEmpty()) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            points.add(new float[]{x, y});
            path.computeBounds(bounds, true);
            bounds.inset(-width / 2, -width / 2);
        }
    }

    private static final int FILE_MAGIC = 0x494E4B31;

    private final List<Stroke> strokes = new ArrayList<Stroke>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Transform transform = new Transform();
    private Stroke current;
    private int strokeColor = 0xFF000000;
    private float strokeWidth = 3f;
    private boolean modified;
    private boolean sideKeyEnable;

    public PennableLayout(Context context) {
        this(context, null);
    }

    public PennableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public Transform getTransform() {
        return transform;
    }

    public void setTransform(Matrix m) {
        transform.view.set(m);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setSideKeyEnable(boolean enable) {
        sideKeyEnable = enable;
    }

    public boolean isEraserMode() {
        return false;
    }

    public boolean isDataModified() {
        return modified && !strokes.isEmpty();
    }

    /** Reads strokes written by save; other files (such as the vendor engine's) are refused. */
    public void load(String path) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
        try {
            if (in.readInt() != FILE_MAGIC) {
                throw new IOException("not a stroke file: " + path);
            }
            List<Stroke> loaded = new ArrayList<Stroke>();
            for (int n = in.readInt(); n > 0; n--) {
                Stroke s = new Stroke(in.readInt(), in.readFloat());
                for (int p = in.readInt(); p > 0; p--) {
                    s.add(in.readFloat(), in.readFloat());
                }
                loaded.add(s);
            }
            strokes.clear();
            strokes.addAll(loaded);
            modified = false;
            invalidate();
        } finally {
            in.close();
        }
    }

    public void save(String path) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
        try {
            out.writeInt(FILE_MAGIC);
            out.writeInt(strokes.size());
            for (Stroke s : strokes) {
                out.writeInt(s.color);
                out.writeFloat(s.width);
                out.writeInt(s.points.size());
                for (float[] p : s.points) {
                    out.writeFloat(p[0]);
                    out.writeFloat(p[1]);
                }
            }
        } finally {
            out.close();
        }
        modified = false;
    }

    public void clear() {
        strokes.clear();
        modified = true;
        invalidate();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            modified = true;
            invalidate();
        }
    }

    /** Indexes of the strokes that meet the given content rectangle. */
    public int[] select(RectF rect, SelectMode mode) {
        List<Integer> hits = new ArrayList<Integer>();
        for (int i = 0; i < strokes.size(); i++) {
            RectF b = strokes.get(i).bounds;
            if (mode == SelectMode.CONTAIN ? rect.contains(b) : RectF.intersects(rect, b)) {
                hits.add(i);
            }
        }
        int[] out = new int[hits.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = hits.get(i);
        }
        return out;
    }

    public Rect computeBounds(Rect out) {
        RectF all = new RectF();
        for (Stroke s : strokes) {
            all.union(s.bounds);
        }
        all.roundOut(out);
        return out;
    }

    public Bitmap exportBitmap(Rect rect, int width, int height) {
        return export(rect, width, height);
    }

    /** The strokes inside the content rectangle, scaled to width x height. */
    public Bitmap export(Rect rect, int width, int height) {
        if (width <= 0 || height <= 0 || rect.width() <= 0 || rect.height() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(width / (float) rect.width(), height / (float) rect.height());
        canvas.translate(-rect.left, -rect.top);
        canvas.concat(transform.export);
        drawStrokes(canvas);
        return bitmap;
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke s : strokes) {
            paint.setColor(s.color);
            paint.setStrokeWidth(s.width);
            canvas.drawPath(s.path, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(transform.view);
        drawStrokes(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix inverse = new Matrix();
        transform.view.invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(strokeColor, strokeWidth);
                current.add(p[0], p[1]);
                strokes.add(current);
                modified = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.add(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.add(p[0], p[1]);
                    current = null;
                }
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }
}
