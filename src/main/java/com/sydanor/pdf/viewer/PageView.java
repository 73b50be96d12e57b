/*
 * Shows one document page on screen. It keeps the page's device rectangle and zoom, paints a white
 * background, and hands bitmap painting to a tree of PageViewNode tiles. It then overlays form
 * field, unsigned signature field, search and custom tag highlights. draw and isVisible read
 * pageRect, so setPageRect must run before them. refreshFieldRects refreshes the tile tree and,
 * once per change of view zoom, rebuilds field rectangles on a background task before reloading
 * the tree. The eraser handlers pass the stamp annotation under the finger to pen point erasure,
 * for PDF documents only.
 */
package com.sydanor.pdf.viewer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPRect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class PageView {
    private static final String TAG = "SPPageView";

    private final Paint pageBackgroundPaint = createWhitePaint();
    private final Paint fieldPaint = createFieldPaint();
    /**
     * Fills the per-page rectangle lists passed to drawHighlights at alpha 100, tinted by
     * view.highLightColor when that is not transparent.
     */
    private final Paint rectMapPaint = createSignPaint();
    /**
     * Fills the single current search rectangle at alpha 50, tinted the same way as rectMapPaint.
     */
    private final Paint searchRectPaint = createSearchPaint();
    /**
     * Scratch buffer of two points reused by both field rectangle loaders: row 0 becomes left and
     * top, row 1 right and bottom, each converted in place by coordinateUserToView.
     */
    private float[][] fieldCoords = new float[2][2];
    private final Paint fieldLabelPaint = createFieldLabelPaint();
    /**
     * Both lists are replaced whole by the background task and read by draw on the UI thread.
     * volatile makes the new reference visible, and draw copies it once into a local before
     * iterating.
     */
    private volatile ArrayList<RectF> unsignedFieldRects = new ArrayList<>();
    private volatile ArrayList<RectF> fieldRects = new ArrayList<>();

    private SPView view;
    /**
     * Searched by findAnnotIndex, which matches entries by annotation object number.
     */
    private ArrayList<AnnotationChange> annotationHolders;
    int pageIndex;

    /**
     * Root tile covering the whole page as the unit rectangle (0, 0, 1, 1) at level 1; it splits
     * into finer tiles as zoom grows.
     */
    private PageViewNode rootNode;
    /**
     * Page size in unit terms; scaledWidth and scaledHeight multiply it by the page zoom and a
     * view zoom argument.
     */
    private float unitWidth, unitHeight;
    private float zoom;

    RectF pageRect;
    /**
     * pageRect with every edge divided by the view zoom, rebuilt in setPageRect.
     */
    private RectF zoomedRect;
    private RectF previousPageRect;


    /**
     * View zoom at which field rectangles were last rebuilt. It starts at 0, so the first refresh
     * of a visible page always rebuilds them.
     */
    float lastZoom;

    PageView(SPView view, int pageIndex, TileCache cache) {
        annotationHolders = new ArrayList<AnnotationChange>();

        this.view = view;
        this.pageIndex = pageIndex;
        rootNode = new PageViewNode(view, new RectF(0f, 0f, 1f, 1f), this, 1, null, cache);
        lastZoom = 0;
    }

    public RectF getPageRect() {
        return pageRect;
    }

    public RectF getZoomedRect() {
        return zoomedRect;
    }

    /**
     * Example: unitHeight 800, page zoom 1.5 and argument 2 give 800 * 1.5 * 2 = 2400.
     */
    public float scaledHeight(float zoom) {
        return unitHeight * this.zoom * zoom;
    }

    public float scaledWidth(float zoom) {
        return unitWidth * this.zoom * zoom;
    }

    /**
     * The four edge getters round pageRect to the nearest whole pixel.
     */
    public int getPageTop() {
        return Math.round(pageRect.top);
    }

    public int getPageBottom() {
        return Math.round(pageRect.bottom);
    }

    public int getPageLeft() {
        return Math.round(pageRect.left);
    }

    public int getPageRight() {
        return Math.round(pageRect.right);
    }

    /**
     * Order sets the stacking: background first, then tile bitmaps, then field and highlight
     * overlays on top.
     */
    public void draw(final Canvas canvas) {
        canvas.drawRect(pageRect, pageBackgroundPaint);
        rootNode.draw(canvas);

        if (view.isHighLightField) {
            // Form field rectangles are drawn only when the view lists fields for this page.
            // Unsigned signature rectangles below are drawn whenever field highlighting is on.
            if (view.mFieldsRect.containsKey(pageIndex)) {
                ArrayList<RectF> drawnFieldRects = fieldRects;
                for (int i = 0; i < drawnFieldRects.size(); i++) {
                    canvas.drawRect(drawnFieldRects.get(i), fieldPaint);
                }
            }

            ArrayList<RectF> drawnUnsignedRects = unsignedFieldRects;
            for (int i = 0; i < drawnUnsignedRects.size(); i++) {
                RectF rect = drawnUnsignedRects.get(i);
                canvas.drawRect(rect, fieldPaint);
                // Label baseline sits on the rectangle's bottom-left corner.
                canvas.drawText("在此处签名", rect.left, rect.bottom, fieldLabelPaint);

                // The label paint is reused for a dashed outline of the same rectangle. The dash
                // effect is cleared afterwards so the next label's text is not drawn with it.
                DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
                fieldLabelPaint.setPathEffect(dashPathEffect);
                canvas.drawRect(rect, fieldLabelPaint);

                fieldLabelPaint.setPathEffect(null);
            }
        }

        // The first call draws search matches plus the current match rectangle. The second draws
        // custom tag rectangles and passes no single rectangle.
        drawHighlights(canvas, view.mSearchTextRect, view.mCurrRect);
        drawHighlights(canvas, view.mOfdCustomtagRect, null);
    }

    /**
     * Fills each rectangle listed under this page in rectMaps, then fills searchRect if given.
     * searchRect is drawn whatever the page index. A transparent highLightColor leaves each paint
     * with its last color, starting from the one set at creation.
     */
    private void drawHighlights(Canvas canvas, HashMap<Integer, ArrayList<RectF>> rectMaps, RectF searchRect) {
        if (rectMaps != null && rectMaps.containsKey(pageIndex)) {
            Log.i(TAG, "====rectMaps not null index:" + pageIndex);
            if (view.highLightColor != Color.TRANSPARENT) {
                int red = Color.red(view.highLightColor);
                int green = Color.green(view.highLightColor);
                int blue = Color.blue(view.highLightColor);
                rectMapPaint.setARGB(100, red, green, blue);
            }
            ArrayList<RectF> rects = rectMaps.get(pageIndex);
            int size = rects.size();
            for (int i = 0; i < size; i++) {
                RectF rectF = rects.get(i);
                Log.i(TAG, "====rectMaps draw rect index:" + pageIndex);
                Log.i(TAG, "====rectMaps draw rect :" + rectF);
                canvas.drawRect(rectF, rectMapPaint);
            }
        }

        if (searchRect != null) {
            if (view.highLightColor != Color.TRANSPARENT) {
                int red = Color.red(view.highLightColor);
                int green = Color.green(view.highLightColor);
                int blue = Color.blue(view.highLightColor);
                searchRectPaint.setARGB(50, red, green, blue);

            }
            RectF rect = searchRect;
            Log.i(TAG, "====searchRect before: " + searchRect);
            Log.i(TAG, "====searchRect after: " + searchRect);
            canvas.drawRect(rect, searchRectPaint);
        }
    }

    private Paint createSearchPaint() {
        Paint searchRectPaint = new Paint();
        searchRectPaint.setARGB(100, 34, 132, 34);
        searchRectPaint.setStyle(Paint.Style.FILL);
        return searchRectPaint;
    }

    private Paint createSignPaint() {
        Paint rectMapPaint = new Paint();
        rectMapPaint.setARGB(100, 34, 132, 34);
        rectMapPaint.setStyle(Paint.Style.FILL);
        return rectMapPaint;
    }

    private Paint createWhitePaint() {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    private Paint createFieldPaint() {
        Paint fieldPaint = new Paint();
        fieldPaint.setARGB(50, 105, 158, 255);
        fieldPaint.setStyle(Paint.Style.FILL);
        return fieldPaint;
    }

    /**
     * STROKE style serves both the label text and the dashed outline that draw adds to it.
     */
    private Paint createFieldLabelPaint() {
        Paint textPaint = new Paint();
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(10.0f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setStyle(Paint.Style.STROKE);
        return textPaint;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Page-level zoom, kept apart from the view zoom; the two multiply in scaledWidth,
     * scaledHeight and tile rendering.
     */
    public void setZoom(float zoom) {
        if (this.zoom != zoom) {
            this.zoom = zoom;
        }
    }

    public boolean isVisible() {
        return RectF.intersects(view.getViewRect(), pageRect);
    }

    /**
     * Stores the new device rectangle and derives zoomedRect by dividing its edges by the view
     * zoom. At zoom exactly 1, zoomedRect is the same object. Example: zoom 2 and pageRect (100,
     * 2000, 1100, 3400) on page 3 give (50, 1000, 550, 1700). For page 0, left and top stay 0 and
     * only right and bottom are divided.
     */
    void setPageRect(RectF rect) {
        previousPageRect = pageRect;
        pageRect = rect;
        // On the first call there is no earlier rectangle, so the previous one takes the new
        // value.
        if (previousPageRect == null) {
            previousPageRect = rect;
        }

        if (view.getZoom() == 1.0) {
            zoomedRect = rect;
        } else {
            float scale = view.getZoom();
            float left, top = 0, right, bottom;
            if (pageIndex == 0) {
                left = 0;
                right = pageRect.right / scale;
                bottom = pageRect.bottom / scale;
            } else {
                left = pageRect.left / scale;
                top = pageRect.top / scale;
                right = pageRect.right / scale;
                bottom = pageRect.bottom / scale;
            }
            zoomedRect = new RectF(left, top, right, bottom);
        }

        // Tile device rectangles are cached from pageRect, so they are cleared to be recomputed on
        // next use.
        rootNode.resetDeviceRects();
    }

    void setUnitSize(float unitWidth, float unitHeight) {
        this.unitWidth = unitWidth;
        this.unitHeight = unitHeight;
    }

    public float getUnitWidth() {
        return unitWidth;
    }

    public float getUnitHeight() {
        return unitHeight;
    }

    /**
     * Always refreshes the tile tree. Field rectangles are rebuilt only when the page is visible
     * and the view zoom differs from lastZoom, since their view coordinates depend on zoom. The
     * task builds them off the UI thread, and onPostExecute reloads the tiles on it.
     */
    public void refreshFieldRects() {
        rootNode.refresh();

        if (!isVisible() || lastZoom == view.getZoom()) {
            return;
        }

        // Cleared at once so rectangles at the old zoom vanish until the task publishes new ones.
        fieldRects.clear();
        // Recorded before the task runs, so further calls at the same zoom start no more tasks.
        lastZoom = view.getZoom();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (view.isHighLightField) {
                    // Unsigned signature rectangles are loaded before the page check, so they
                    // update even when the page has no form fields.
                    loadUnsignedFieldRects();
                    if (!view.mFieldsRect.containsKey(pageIndex)) {
                        return null;
                    }

                    ArrayList<SPRect> spRects = view.mFieldsRect.get(pageIndex);
                    ArrayList<RectF> rects = new ArrayList<>();
                    for (int i = 0; i < spRects.size(); i++) {
                        SPRect spRect = spRects.get(i);

                        // PDF user space has y growing upward, so the upper-left corner is (llx,
                        // ury) and the lower-right is (urx, lly). That matches the left, top,
                        // right, bottom order RectF.set expects.
                        fieldCoords[0][0] = spRect.llx;
                        fieldCoords[0][1] = spRect.ury;
                        fieldCoords[1][0] = spRect.urx;
                        fieldCoords[1][1] = spRect.lly;

                        view.coordinateUserToView(pageIndex, fieldCoords[0]);
                        view.coordinateUserToView(pageIndex, fieldCoords[1]);

                        RectF fieldRect = new RectF();
                        fieldRect.set(fieldCoords[0][0], fieldCoords[0][1], fieldCoords[1][0], fieldCoords[1][1]);

                        rects.add(fieldRect);
                    }
                    // One reference assignment publishes the finished list, so draw never iterates
                    // a half-built one.
                    fieldRects = rects;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                refreshRootNode();
            }
        }.execute();
    }

    public void refreshRootNode() {
        rootNode.reload();
    }

    // 橡皮擦
    public void onEraserDown(float x, float y, MotionEvent event) {
        // Only PDF documents are erasable. The event's own coordinates are used, not x and y.
        // Erasure needs a stamp-subtype annotation under the point, and when view.timeLine is set
        // it also needs isTimeAfterTimeLine to pass on the annotation's creation date.
        if (this.view.mDocType != SPView.DocType.PDF) {
            return;
        }
        PointF point = new PointF(event.getX(), event.getY());
        SPAnnotation stampAnnot = this.view.stampAnnotationOnTouch(point);
        if (stampAnnot != null) {
            if (stampAnnot.getType() == SPAnnotSubtype.SP_ANNOT_STAMP.ordinal()) {
                if (!TextUtils.isEmpty(this.view.timeLine)) {
                    if (this.view.isTimeAfterTimeLine(this.view.timeLine, stampAnnot.getCreationDate())) {
                        eraseAnnotPenPoint(stampAnnot, point);
                    }
                } else {
                    Log.i(TAG, "====eraserAnnotDown call");
                    eraseAnnotPenPoint(stampAnnot, point);
                }
            }
        }
    }

    /**
     * Applies the same document, subtype and timeline checks as onEraserDown to each move event,
     * so dragging erases along the path.
     */
    public void onEraserMove(float x, float y, MotionEvent event, float scale) {
        if (this.view.mDocType != SPView.DocType.PDF) {
            return;
        }
        PointF point = new PointF(event.getX(), event.getY());
        SPAnnotation stampAnnot = this.view.stampAnnotationOnTouch(point);
        if (stampAnnot != null) {
            if (stampAnnot.getType() == SPAnnotSubtype.SP_ANNOT_STAMP.ordinal()) {
                if (!TextUtils.isEmpty(this.view.timeLine)) {
                    if (this.view.isTimeAfterTimeLine(this.view.timeLine, stampAnnot.getCreationDate())) {
                        eraseAnnotPenPoint(stampAnnot, point);
                    }
                } else {
                    Log.i(TAG, "====eraserAnnotMove call");
                    eraseAnnotPenPoint(stampAnnot, point);
                }
            }
        }
    }

    /**
     * Same checks once more for the lift event, erasing at the final point.
     */
    public void onEraserUp(float x, float y, MotionEvent event) {
        if (this.view.mDocType != SPView.DocType.PDF) {
            return;
        }
        PointF point = new PointF(event.getX(), event.getY());
        SPAnnotation stampAnnot = this.view.stampAnnotationOnTouch(point);
        if (stampAnnot != null) {
            if (stampAnnot.getType() == SPAnnotSubtype.SP_ANNOT_STAMP.ordinal()) {
                if (!TextUtils.isEmpty(this.view.timeLine)) {
                    if (this.view.isTimeAfterTimeLine(this.view.timeLine, stampAnnot.getCreationDate())) {
                        eraseAnnotPenPoint(stampAnnot, point);
                    }
                } else {
                    Log.i(TAG, "====eraserAnnotUp call");
                    eraseAnnotPenPoint(stampAnnot, point);
                }
            }
        }
    }

    /**
     * Erases within 8 units of the touch point on an annotation owned by the current user. A
     * result of 0 updates pen points and refreshes the page. A result of -1 deletes the whole
     * annotation if it is owned. Any other result changes nothing. point is already in user
     * coordinates: stampAnnotationOnTouch converted it in place.
     */
    private void eraseAnnotPenPoint(SPAnnotation stampAnnot, PointF point) {
        int index = stampAnnot.getPageIndex();
        Log.i(TAG, "====deleteAnnotPenPoint annot index:" + index);
        int i = deletePenNearPoint(stampAnnot, point.x, point.y, 8);
        Log.i(TAG, "====deleteAnnotPenPoint i:" + i);
        if (i == 0) {
            stampAnnot.updatePenPoint();
            Log.i(TAG, "====updatePenPoint");
            // The document re-renders the page before the view redraws that page index.
            this.view.getDocument().refreshPage(index, false);
            this.view.refresh(index);
        } else if (i == -1) {
            // deletePenNearPoint also returns -1 for annotations of other users; this title check
            // then fails and nothing is deleted.
            if (stampAnnot.getTitle().equalsIgnoreCase(this.view.mUserName)) {
                stampAnnot.delete();
                Log.i(TAG, "====delete");
                this.view.getDocument().refreshPage(index, false);
                this.view.refresh(index);
            }
        }
    }

    /**
     * Returns the position of the first holder whose annotation has the same object number, or -1
     * when the list is empty or nothing matches.
     */
    private int findAnnotIndex(SPAnnotation annot) {
        int objNum = annot.getObjNumber();
        if (annotationHolders.size() != 0) {
            for (int i = 0; i < annotationHolders.size(); i++) {
                AnnotationChange changeHolder = annotationHolders.get(i);
                SPAnnotation annotation = changeHolder.getAnnotation();
                if (annotation.getObjNumber() == objNum) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Title and current user name are compared ignoring case.
     */
    private void deleteOwnAnnot(SPAnnotation annot) {
        if (annot.getTitle().equalsIgnoreCase(this.view.mUserName)) {
            annot.delete();
        }
    }

    /**
     * Annotations titled with another user name get -1 without being touched, the same code the
     * annotation's own call may return.
     */
    private int deletePenNearPoint(SPAnnotation annot, float pageX, float pageY, int thresh) {
        if (annot.getTitle().equalsIgnoreCase(this.view.mUserName)) {
            return annot.deletePenNearPoint(pageX, pageY, thresh);
        } else {
            return -1;
        }
    }

    /**
     * Converts a device point to user space through the page's device-to-page and page-to-user
     * transforms at the page zoom. If the page fails to load, the point is left unchanged.
     */
    private void transformToUser(PointF point) {
        float zoom = getZoom() * 1.0f;
        float pt[] = {point.x, point.y};

        SPPage spPage = view.getDocument().getPages().getPage(this.pageIndex);
        if (spPage.load()) {
            spPage.transformDevToPage(zoom, 0l, pt);
            spPage.transformPointPageToUser(pt);
            point.set(pt[0], pt[1]);
        }
    }

    // 图章签名
    public void loadUnsignedFieldRects() {
        // Called from refreshFieldRects' background task. For PDF, each unsigned signature field
        // rectangle on this page is converted to view coordinates like form fields, and a new list
        // is published even when empty. For other document types the previous list stays.
        if (view.mDocType == SPView.DocType.PDF) {
            ArrayList<RectF> rects = new ArrayList<>();
            TreeMap<Integer, ArrayList<SPRect>> unsignedFields = view.getDocument().getFields().getUnsignedFieldsRects(false);
            if (unsignedFields.containsKey(pageIndex)) {
                ArrayList<SPRect> unsignedRects = unsignedFields.get(pageIndex);
                for (int i = 0; i < unsignedRects.size(); i++) {
                    SPRect spRect = unsignedRects.get(i);
                    fieldCoords[0][0] = spRect.llx;
                    fieldCoords[0][1] = spRect.ury;
                    fieldCoords[1][0] = spRect.urx;
                    fieldCoords[1][1] = spRect.lly;

                    view.coordinateUserToView(pageIndex, fieldCoords[0]);
                    view.coordinateUserToView(pageIndex, fieldCoords[1]);

                    RectF fieldRect = new RectF();
                    fieldRect.set(fieldCoords[0][0], fieldCoords[0][1], fieldCoords[1][0], fieldCoords[1][1]);

                    rects.add(fieldRect);
                }
            }
            unsignedFieldRects = rects;
        }
    }
}
