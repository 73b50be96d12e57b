/*
 * Collects finger strokes as lists of points, each with the pen colour, width and type in force
 * when it began, and draws them over the page. strokes holds finished strokes in order, current
 * the one being drawn, and redoStrokes those taken back by undo; starting a new stroke or clearing
 * empties redoStrokes. Erase mode replaces drawing: every touch event then deletes strokes near
 * the finger. The finished strokes can be read back as their bounds, as a bitmap cropped to an
 * area, or as a PDF content stream fragment scaled into page units.
 */
package com.almetix.iapppdf.ui.viewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Handwriting pad laid over the document: records strokes, with undo, redo, erasing and clearing,
 * and hands them on as a bitmap or as PDF drawing operators. Pen type 0 draws lines, other types a
 * translucent marker.
 */
public class PDFHandWriteView extends View {
    private static final String TAG = "PDFHandWriteView";

    /**
     * Points are in view pixels; colour, width and type are copied from the pen when the stroke
     * starts, so later pen changes leave it as drawn.
     */
    private static class Stroke {
        final List<PointF> points = new ArrayList<>();
        final int color;
        final float width;
        final int type;

        Stroke(int color, float width, int type) {
            this.color = color;
            this.width = width;
            this.type = type;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> redoStrokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Stroke current;
    private int penColor = Color.BLACK;
    private float penWidth = 5f;
    private int penType = 0;
    private boolean erasing;
    private boolean debug;
    private boolean supportEbenT7Mode;
    private List<Rect> handwriteBounds;
    private String copyRight;
    private String typeKey = "penType";
    private String sizeKey = "penSize";
    private String colorKey = "penColor";

    public PDFHandWriteView(Context context) {
        this(context, null);
    }

    public PDFHandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setCopyRight(String copyRight, String userName) {
        this.copyRight = copyRight;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setSupportEbenT7Mode(boolean support) {
        this.supportEbenT7Mode = support;
    }

    /** Writing is only taken inside these rectangles (view pixels); null or empty allows anywhere. */
    public void setHandwriteBounds(List<Rect> bounds) {
        this.handwriteBounds = bounds;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    public int getPenColor() {
        return penColor;
    }

    public void setPenSize(float width) {
        penWidth = width;
    }

    public float getPenWidth() {
        return penWidth;
    }

    public void setPenType(int type) {
        penType = type;
    }

    public int getPenType() {
        return penType;
    }

    public void setPenInfo(float maxWidth, int color, int type) {
        penWidth = maxWidth;
        penColor = color;
        penType = type;
    }

    /** Names of the preferences doSettingHandwriteInfo reads the pen type, size and colour from. */
    public void setPenSettingInfoName(String typeKey, String sizeKey, String colorKey) {
        this.typeKey = typeKey;
        this.sizeKey = sizeKey;
        this.colorKey = colorKey;
    }

    /** Takes the pen settings stored in the default preferences under the set names. */
    public void doSettingHandwriteInfo() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Each value is read with the current setting as its default, so a missing preference
        // leaves that setting unchanged; the keys must hold an int, a float and an int.
        penType = sp.getInt(typeKey, penType);
        penWidth = sp.getFloat(sizeKey, penWidth);
        penColor = sp.getInt(colorKey, penColor);
        if (debug) Log.d(TAG, "pen type " + penType + " size " + penWidth + " color " + Integer.toHexString(penColor));
    }

    public void doEarseHandwriteInfo() {
        erasing = true;
    }

    public void cancelEarseHandwriteInfo() {
        erasing = false;
    }

    public boolean getEarseState() {
        return erasing;
    }

    /**
     * Moves the newest finished stroke to the redo list; a stroke still being drawn is not
     * affected.
     */
    public void doUndoHandwriteInfo() {
        if (!strokes.isEmpty()) {
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void doRedoHandwriteInfo() {
        if (!redoStrokes.isEmpty()) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            invalidate();
        }
    }

    public void doClearHandwriteInfo() {
        strokes.clear();
        redoStrokes.clear();
        current = null;
        invalidate();
    }

    public boolean isEmpty() {
        return strokes.isEmpty();
    }

    public boolean canSave() {
        // A stroke still under the finger blocks saving, since it is not yet in strokes and the
        // exports would miss it.
        return !strokes.isEmpty() && current == null;
    }

    private boolean allowed(float x, float y) {
        // Only the touch-down point is tested, so a stroke may continue outside the rectangles
        // once started; coordinates are truncated to int first.
        if (handwriteBounds == null || handwriteBounds.isEmpty()) return true;
        for (Rect r : handwriteBounds) {
            if (r.contains((int) x, (int) y)) return true;
        }
        return false;
    }

    private void eraseAt(float x, float y) {
        // Reach is twice the current pen width, not the stroke's, but at least 20 pixels: pen 5
        // gives 20, pen 15 gives 30.
        float reach = Math.max(penWidth * 2, 20f);
        // Walking backwards lets strokes.remove(i) run without shifting the strokes not yet
        // checked; break leaves the removed stroke's point loop at once.
        for (int i = strokes.size() - 1; i >= 0; i--) {
            for (PointF p : strokes.get(i).points) {
                if (Math.abs(p.x - x) < reach && Math.abs(p.y - y) < reach) {
                    // Erased strokes are not put on the redo list, so erasing cannot be undone.
                    strokes.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // In erase mode every action, down, move and up alike, erases at the touch point and
        // nothing is drawn.
        if (erasing) {
            eraseAt(x, y);
            invalidate();
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false refuses the gesture, so no moves follow for a touch outside the
                // bounds.
                if (!allowed(x, y)) return false;
                current = new Stroke(penColor, penWidth, penType);
                current.points.add(new PointF(x, y));
                // A new stroke makes the undone ones unreachable.
                redoStrokes.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) return false;
                // Batched samples between frames are added first, in order, so fast strokes do not
                // turn into long straight segments.
                for (int h = 0; h < event.getHistorySize(); h++) {
                    current.points.add(new PointF(event.getHistoricalX(h), event.getHistoricalY(h)));
                }
                current.points.add(new PointF(x, y));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current == null) return false;
                // A cancelled gesture is kept as a finished stroke too.
                current.points.add(new PointF(x, y));
                strokes.add(current);
                current = null;
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    private void draw(Canvas canvas, Stroke s, float dx, float dy) {
        if (s.points.isEmpty()) return;
        paint.setColor(s.color);
        // setColor already took the colour's alpha; marker types then cap it at 128, about half
        // opacity.
        if (s.type != 0) paint.setAlpha(Math.min(Color.alpha(s.color), 128));
        paint.setStrokeWidth(s.width);
        Path path = new Path();
        PointF first = s.points.get(0);
        path.moveTo(first.x - dx, first.y - dy);
        for (int i = 1; i < s.points.size(); i++) {
            PointF p = s.points.get(i);
            path.lineTo(p.x - dx, p.y - dy);
        }
        // A tap leaves one point; the tiny extra segment gives the round cap something to draw, so
        // it shows as a dot.
        if (s.points.size() == 1) path.lineTo(first.x - dx + 0.1f, first.y - dy);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke s : strokes) draw(canvas, s, 0, 0);
        if (current != null) draw(canvas, current, 0, 0);
    }

    /** Bounds of all strokes with their pen width, scaled by scale; empty when nothing is written. */
    public RectF getAdjustiveCoordinatesRect(float scale) {
        RectF r = null;
        for (Stroke s : strokes) {
            for (PointF p : s.points) {
                // Each point is widened by half its stroke width, e.g. point (10,10) with width 4
                // spans 8 to 12, and scale 2 then gives 16 to 24.
                float h = s.width / 2;
                if (r == null) r = new RectF(p.x - h, p.y - h, p.x + h, p.y + h);
                else r.union(p.x - h, p.y - h, p.x + h, p.y + h);
            }
        }
        if (r == null) return new RectF();
        return new RectF(r.left * scale, r.top * scale, r.right * scale, r.bottom * scale);
    }

    /** The strokes inside area, drawn on a transparent bitmap of its size. */
    public Bitmap exportToBitmapArea(RectF area) {
        // Size is rounded up and at least 1 by 1, since a bitmap cannot be empty; strokes are
        // shifted by the area's top-left and what falls outside is cut off.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(area.width())),
                Math.max(1, (int) Math.ceil(area.height())), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Stroke s : strokes) draw(canvas, s, area.left, area.top);
        return bitmap;
    }

    private static String num(float v) {
        // Locale.US keeps the decimal point a dot whatever the device language, as PDF numbers
        // need.
        return String.format(Locale.US, "%.2f", v);
    }

    /**
     * The strokes as PDF drawing operators for a stamp whose lower-left corner is at (left, bottom)
     * in view pixels. View pixels become page units by pageWidth / (viewWidth * zoom), are divided
     * by scale when it is above 0, and the drawing is turned by rotate degrees. right, top and
     * density are kept for callers that pass them.
     */
    public String getVertorInfo(int viewWidth, float density, float zoom, float pageWidth, float left, float bottom,
                                float right, float top, float scale, int rotate) {
        // E.g. page width 595, view width 1190 and zoom 1 give 0.5 page units per pixel; scale 2
        // makes it 0.25. A zoom of 0 or less counts as 1.
        float factor = pageWidth / (viewWidth * (zoom > 0 ? zoom : 1f));
        if (scale > 0) factor /= scale;
        // q and the closing Q save and restore the graphics state, so the matrix, width and colour
        // set here stay inside this fragment.
        StringBuilder sb = new StringBuilder("q\n");
        // Multiples of 360 add no matrix; otherwise cm rotates about the stamp origin, e.g. 90
        // writes "0.00 1.00 -1.00 0.00 0 0 cm".
        if (rotate % 360 != 0) {
            double rad = Math.toRadians(rotate);
            sb.append(num((float) Math.cos(rad))).append(' ').append(num((float) Math.sin(rad))).append(' ')
                    .append(num((float) -Math.sin(rad))).append(' ').append(num((float) Math.cos(rad))).append(" 0 0 cm\n");
        }
        // Round caps and joins, matching the on-screen paint.
        sb.append("1 J 1 j\n");
        for (Stroke s : strokes) {
            if (s.points.isEmpty()) continue;
            // Only red, green and blue are written, so marker transparency is not carried into the
            // PDF.
            sb.append(num(Color.red(s.color) / 255f)).append(' ').append(num(Color.green(s.color) / 255f)).append(' ')
                    .append(num(Color.blue(s.color) / 255f)).append(" RG\n");
            sb.append(num(s.width * factor)).append(" w\n");
            for (int i = 0; i < s.points.size(); i++) {
                PointF p = s.points.get(i);
                // y is flipped as bottom minus y because PDF y grows upward while view y grows
                // downward; the first point moves to, the rest line to, and S strokes the path.
                sb.append(num((p.x - left) * factor)).append(' ').append(num((bottom - p.y) * factor))
                        .append(i == 0 ? " m\n" : " l\n");
            }
            sb.append("S\n");
        }
        return sb.append("Q").toString();
    }
}
