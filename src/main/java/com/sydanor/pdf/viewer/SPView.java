/*
 * Displays the pages of a PDF or OFD document in an Android view, scrolls and zooms them, and
 * records stylus handwriting that can be written back into the document as annotations.
 * showDocument posts page setup until the view has a size. initPdfPages or initOfdPages then
 * builds one PageView per page with a fit scale, and layoutPages stacks the pages vertically
 * (SERIAL) or side by side (SINGLE). scrollTo clamps every move to the limits derived from that
 * layout. onTouchEvent routes each gesture to erasing, handwriting, multi-touch zoom or drag and
 * fling scrolling. Strokes are stored divided by the view zoom, painted into an off-screen overlay
 * bitmap that onDraw composites, and converted to page coordinates when saveHandwriting (PDF) or
 * saveHandwritingVector (OFD) runs; zoom changes arrive in zoomChanged and are finished by
 * commitZoom.
 */
package com.sydanor.pdf.viewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPDestination;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.handwriting.SPTimedPoint;
import com.sydanor.pdf.viewer.zoom.SPMultiTouchZoom;
import com.sydanor.pdf.viewer.zoom.SPZoomListener;
import com.sydanor.pdf.viewer.zoom.SPZoomModel;
import com.almetix.ireader.core.KgOfdAnnotSubType;
import com.almetix.ireader.core.KgOfdAnnotation;
import com.almetix.ireader.core.KgOfdDocument;
import com.almetix.ireader.core.KgOfdPage;
import com.almetix.sdk.handwriting.KGHandwritingFactory;
import com.almetix.sdk.handwriting.KGHandwritingListener;
import com.almetix.sdk.handwriting.KGHandwritingPoint;
import com.almetix.sdk.handwriting.KGHandwritingStroke;
import com.almetix.sdk.handwriting.AlmetixHandwriting;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class SPView extends View implements SPZoomListener {

    private static final String TAG = "SPView";

    public static final int ID_ONPREPAREPATH = 0;
    public static final int ID_ONADDMOVETO = 1;
    public static final int ID_ONADDBEZIERPATH = 2;
    public static final int ID_ONCLOSEPATH = 3;
    public static final int ID_ONFILLPATH = 4;

    /**
     * Static and read by both constructors, so setScreenOn affects only views constructed after
     * the call, not ones already on screen.
     */
    private static boolean keepScreenOn = true;

    /**
     * View-wide zoom factor applied on top of each page's own fit scale; the view registers itself
     * as listener in the constructors, so zoomChanged runs when the model changes.
     */
    private final SPZoomModel zoomModel;

    /**
     * Compared with MotionEvent event times, which are milliseconds, when an ACTION_DOWN arrives
     * in onTouchEvent.
     */
    private static final int DOUBLE_CLICK_INTERVAL = 500; // maximum time interval of double click
    private static final int PAGE_GAP = 5; // gap between pages, scaled by zoom
    /**
     * Drives flings, animated page flips and destination jumps; computeScroll polls it on each
     * frame and applies its position through scrollTo so the limits still hold.
     */
    private final Scroller scroller;

    /**
     * Guards the init methods and layoutPages; reLoadView clears it together with pageViews so the
     * next showDocument rebuilds every page.
     */
    private boolean pagesInitialized = false;

    /**
     * Keyed by page index 0..n-1 with no gaps, so size() is also the page count and loops read
     * pages with get(i).
     */
    private final SparseArray<PageView> pageViews = new SparseArray<>();

    private SPDocument pdfDocument;
    private KgOfdDocument ofdDocument;

    // Total size of the laid out pages
    private float contentWidth, contentHeight;

    /**
     * Set by onTouchEvent to MOVE, DBCLICK or ZOOM; onDraw uses it to decide whether the
     * handwriting overlay is rebuilt on each frame or drawn as it is.
     */
    private TouchState touchState = TouchState.IDLE;
    /**
     * Position of the previous touch sample in view coordinates (without scroll), used to turn
     * each ACTION_MOVE into a scroll delta.
     */
    private float lastTouchX, lastTouchY;
    /**
     * Event time of the last ACTION_DOWN that started a drag; a DOWN that counts as a double click
     * does not update it.
     */
    private long lastClickTime;
    /**
     * Field rectangles per page from the PDF field list; filled at init only when isHighLightField
     * is set, or later by reLoadFieldRects.
     */
    public TreeMap<Integer, ArrayList<SPRect>> mFieldsRect = new TreeMap<>();

    private ReadMode readMode = ReadMode.SERIAL;
    public DocType mDocType = DocType.PDF;

    /**
     * Index of the page treated as current: recomputed from the scroll position in SERIAL mode,
     * and set explicitly by page flips, snapping, scrollToRect and goToPage in SINGLE mode.
     */
    private int currentPage;

    /**
     * When true, only events from a stylus tool are taken as handwriting; finger events still
     * scroll and zoom.
     */
    private boolean handwritingEnabled = false; // stylus handwriting input enabled
    /**
     * When true, every touch goes to eraserEvent, whatever the tool type.
     */
    private boolean eraserEnabled = false; // eraser mode enabled
    /**
     * Lets the stylus eraser end (TOOL_TYPE_ERASER) erase even when eraser mode is off.
     */
    private boolean canErase = false; // eraser tool of the stylus may erase
    /**
     * Page found under the eraser's ACTION_DOWN; receives the following MOVE and UP events while
     * no unsaved strokes exist.
     */
    private PageView activeEraserPage;

    private OnPageChangeListener pageChangeListener;
    private OnPageLoadFinishListener pageLoadFinishListener;
    private OnViewMovedListener viewMovedListener;
    private OnSPViewMovedListener spViewMovedListener;
    /**
     * Set by goToPage just before scrolling so onScrollChanged keeps the requested page instead of
     * deriving one from the new scroll position; scrollToPage clears it.
     */
    private boolean pendingPageJump = false; // page turning flag
    /**
     * The search match currently selected; searchTextNext and searchTextPrevious move it through
     * mRectLists.
     */
    public RectF mCurrRect;
    /**
     * All search matches of every page in page order; set to null when a search finds nothing.
     */
    public ArrayList<RectF> mRectLists;
    public int highLightColor;
    /**
     * Search matches per page in content coordinates at the current zoom; refreshSearchTextRect
     * rescales them in place when the zoom changes.
     */
    public HashMap<Integer, ArrayList<RectF>> mSearchTextRect = new HashMap<>(); // text search coordinates
    /**
     * Single render cache handed to every PageView created by the init methods.
     */
    private TileCache renderQueue = new TileCache();
    /**
     * Last page index passed to the page change listener; starting at -1 makes the first computed
     * page get reported.
     */
    private int lastReportedPage = -1;
    private int lastScrollY = 0;
    int mScrollLockCount = 0;
    public boolean isHighLightField = false;
    private boolean zoomEnabled = true;
    private boolean annotLock = false;

    /**
     * Set on ACTION_UP so computeScroll reports a page change once the scroller has finished
     * moving.
     */
    private boolean pendingScrollEnd = false;
    private int currentSearchIndex;
    /**
     * Highlight rectangles handed in by gotoCustomtag; onTouchEvent clears and drops them on the
     * next touch.
     */
    public HashMap<Integer, ArrayList<RectF>> mOfdCustomtagRect = new HashMap<>();// ofd custom node coordinates
    private OnSingleViewSaveListener singleViewSaveListener;
    /**
     * True from zoomChanged until commitZoom, so scroll changes caused by the relayout neither
     * recompute the current page nor refresh visible pages.
     */
    private boolean suppressScroll;
    /**
     * When false, touches that are not handwriting, erasing or zoom are consumed without
     * scrolling.
     */
    private boolean canScroll = true;

    /**
     * Buffer that the save listener writes path operators into through setPDFStr; the save methods
     * append their own operators to it and reset it after each page.
     */
    private StringBuilder pdfVectorStr = new StringBuilder(); // PDF vector data

    private boolean pendingRedraw;
    private Context context;
    /**
     * Obtained on the first scroll event of a gesture and recycled on ACTION_UP, so each gesture
     * measures its own velocity.
     */
    private VelocityTracker velocityTracker;
    public String mUserName;
    /**
     * Stays null when the implementation class cannot be loaded; every use checks for null, so
     * pinch zoom is simply off in that case.
     */
    private SPMultiTouchZoom multiTouchZoom;
    //for Handwritting
    public LinkedList<KGHandwritingStroke> mRedoStrokes = new LinkedList<>();
    /**
     * Transparent paint with SRC mode, set up in ensureSignatureBitmap, used to wipe an area of
     * the overlay back to fully transparent.
     */
    private Paint clearPaint = new Paint();

    /**
     * Running bounds of the stroke being drawn, in coordinates divided by the zoom; an all-zero
     * rect counts as empty, and touch_down resets it for each new stroke.
     */
    public RectF mDirtyStrokeRect = new RectF();
    /**
     * Unsaved strokes in drawing order; undo removes from the end, and the save and clear methods
     * empty the list.
     */
    public LinkedList<KGHandwritingStroke> mKGHandwritingStrokes = new LinkedList<>();
    /**
     * Obtained lazily by initHandwritingEngine on the first stylus down; its drawing output goes
     * to whatever line listener was set on it last.
     */
    AlmetixHandwriting handwritingEngine;
    private Canvas signatureCanvas;
    /**
     * View-sized overlay holding the rendered strokes for the visible area; onDraw draws it at the
     * scroll offset so it lines up with the pages.
     */
    private Bitmap signatureBitmap;
    /**
     * Non-null between touch_down and touch_up; touch_move and refreshHandwritingArea add to and
     * read from it.
     */
    private KGHandwritingStroke currentStroke;
    private KGHandwritingStroke lastRenderedStroke;

    /**
     * Shared path handed to the draw and eraser listeners; eraseAt reads the outline the eraser
     * listener builds in it after replaying a stroke.
     */
    private Path strokePath = new Path();

    /**
     * Pen width given to new strokes and to the engine, and also used as padding around dirty
     * rectangles when clearing the overlay and when sizing saved annotations.
     */
    public float mMaxWidth = 10f;
    public int mPenType = 0;
    public int mColor = Color.BLACK;
    private Paint penPaint;
    /**
     * Set while a save method feeds strokes to the engine, so renderHandwritingStrokes returns
     * early and cannot swap the save listener out.
     */
    private boolean savingHandwriting = false; // set while strokes are written into the document

    /**
     * First non-zero view width seen by layoutPages; onSizeAdjusted divides the latest width by it
     * to report a rotation scale, and resetRotateParams replaces it with the current width.
     */
    private int portraitWidth;
    private int landscapeWidth;
    /**
     * Last width ratio reported to the moved listener, for example 1920 / 1080 ≈ 1.78 after
     * turning a 1080-pixel-wide portrait view to landscape.
     */
    private float screenRotate;
    public String timeLine;

    /**
     * PDF variant; the OFD document field stays null. Multi-touch zoom is built before the view
     * registers as zoom listener, and mColor is already black from its field initializer when
     * penPaint is created.
     */
    public SPView(final Context context, final SPDocument pdfDocument, String userName) {
        super(context);
        Log.i(TAG, "====pdf new SPView");
        this.context = context;
        this.zoomModel = new SPZoomModel();
        this.pdfDocument = pdfDocument;
        this.mUserName = userName;
        this.scroller = new Scroller(this.getContext());

        this.penPaint = createStrokePaint();

        setKeepScreenOn(keepScreenOn);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.LTGRAY);
        initMultiTouchZoom(zoomModel);
        zoomModel.addEventListener(this);
    }

    /**
     * OFD variant with the same setup as the PDF constructor; only the OFD document field is set.
     */
    public SPView(final Context context, final KgOfdDocument ofdDocument, String userName) {
        super(context);
        Log.i(TAG, "====ofd new SPView");
        this.context = context;
        this.zoomModel = new SPZoomModel();
        this.ofdDocument = ofdDocument;
        this.mUserName = userName;
        this.scroller = new Scroller(this.getContext());
        this.penPaint = createStrokePaint();
        setKeepScreenOn(keepScreenOn);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.LTGRAY);
        initMultiTouchZoom(zoomModel);
        zoomModel.addEventListener(this);
    }


    /**
     * Replaces only the document reference; existing page views keep their sizes until reLoadView
     * rebuilds them.
     */
    public void setDocument(SPDocument pdfDocument) {
        this.pdfDocument = pdfDocument;
    }

    public void setDocument(KgOfdDocument ofdDocument) {
        this.ofdDocument = ofdDocument;
    }


    public static void setScreenOn(boolean on) {
        keepScreenOn = on;
    }

    /**
     * Loads the zoom implementation by reflection, so the view still works when that class is
     * absent; any failure is logged and multiTouchZoom stays null.
     */
    private void initMultiTouchZoom(SPZoomModel zoomModel) {
        try {
            String implementationClassName = "com.sydanor.pdf.viewer.zoom.SPMultiTouchZoomImpl";
            Class<?> multiTouchClass = Class.forName(implementationClassName);
            Constructor<?> constructor = multiTouchClass.getConstructor(SPZoomModel.class);
            multiTouchZoom = (SPMultiTouchZoom) constructor.newInstance(zoomModel);
        } catch (Exception e) {
            Log.i(TAG, "Multi touch zoom is not available: " + e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The scroll ratio is read before layoutPages changes the page rects, so onSizeAdjusted can
     * scale the old scroll position to the new layout; commitZoom then refreshes page content for
     * the new sizes.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.i(TAG, "====onLayout called");
        super.onLayout(changed, l, t, r, b);
        float previousScrollScaleRatio = this.getScrollScaleRatio();

        this.layoutPages();

        this.onSizeAdjusted(previousScrollScaleRatio);
        this.commitZoom();
    }


    /**
     * Get the PDF document being displayed in this view.
     *
     * @return The SPDocument instance, or null if none is set
     */
    public SPDocument getDocument() {
        return this.pdfDocument;
    }

    public KgOfdDocument getOFDDocument() {
        return this.ofdDocument;
    }

    /**
     * Compares the new content extent with page 0's rect, which still has the old size. In SERIAL
     * mode the rect width is the old view width times zoom, so a change from 1080 to 1920 pixels
     * wide gives 1920 / 1080 ≈ 1.78. SINGLE mode uses heights including the centering margin.
     * Returns 0 before any page is laid out.
     */
    private float getScrollScaleRatio() {
        PageView pageView = pageViews.get(0);
        float resultRatio = 0f;
        if (pageView == null || pageView.pageRect == null)
            return resultRatio;

        float zoom = this.zoomModel.getZoom();

        if (readMode == ReadMode.SERIAL) {
            resultRatio = (this.getWidth() * zoom) / pageView.pageRect.width();
        } else if (readMode == ReadMode.SINGLE) {

            Point offset = this.subScreenSizeOffset((int) pageView.pageRect.width(), (int) pageView.pageRect.height());
            resultRatio = (this.getHeight() * zoom) / (pageView.pageRect.height() + offset.y * 2);
        }

        return resultRatio;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (suppressScroll) {
            return;
        }
        // In SERIAL mode the loop stops at the first page whose top lies below the middle of the
        // view. With tops 0, 1005 and 2010, a 1000-pixel-tall view and scrollY 600, 600 + 500 ≥
        // 1005, so page 1 becomes current.
        if (readMode == ReadMode.SERIAL) {
            if (!pendingPageJump) {
                // The current page is the last one whose top is above the middle of the view
                int halfHeight = getHeight() / 2;
                for (int pos = 0; pos < pageViews.size() && getScrollY() + halfHeight >= pageViews.get(pos).getPageRect().top; pos++) {
                    currentPage = pos;
                }
                lastScrollY = getScrollY();
            }
            // Reports only real changes, so small scrolls within one page do not repeat the
            // callback.
            if (lastReportedPage != currentPage) {
                lastReportedPage = currentPage;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(String.valueOf(currentPage));
                }
            }
        }
        // Posted to the message queue so field rects are refreshed after the scroll has been
        // handled, not inside the scroll callback.
        post(new Runnable() {
            @Override
            public void run() {
                updateVisiblePages();
            }
        });
    }

    /**
     * Registers callback to be invoked when the view is moved, resized or zoomed.
     *
     * @param listener The listener to be notified
     */
    public void setSPViewMovedListener(OnSPViewMovedListener listener) {
        this.spViewMovedListener = listener;
    }

    /**
     * Also forwards the listener to the zoom implementation when one was loaded, since a
     * two-finger gesture can trigger a save there as well.
     */
    public void setOnSingleViewSaveListener(OnSingleViewSaveListener listener) {
        this.singleViewSaveListener = listener;
        if (multiTouchZoom != null) {
            multiTouchZoom.setSingleViewSaveListener(listener);
        }
    }

    /**
     * Returns the page's fit scale as stored by PageView.setZoom; pageIndex must name an existing
     * page, since a missing key yields null from the SparseArray.
     */
    public float getPageViewAspectRatio(int pageIndex) {
        PageView pageView = pageViews.get(pageIndex);

        return pageView.getZoom();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnPageLoadFinishListener(OnPageLoadFinishListener listener) {
        this.pageLoadFinishListener = listener;
    }

    /**
     * Registers callback to be invoked when the view is moved or zoomed.
     *
     * @param listener The listener to be notified of view movements
     */
    public void setOnViewMovedListener(OnViewMovedListener listener) {
        this.viewMovedListener = listener;
    }

    /**
     * Sets the current drawing mode state.
     *
     * @param handwrittingEnabled True to enable drawing mode
     */
    public void setHandwritingStatus(boolean handwrittingEnabled) {
        this.handwritingEnabled = handwrittingEnabled;
    }

    /**
     * Sets the eraser state.
     *
     * @param eraserEnabled True to enable eraser mode
     */
    public void setEraserStatus(boolean eraserEnabled) {
        this.eraserEnabled = eraserEnabled;
    }

    /**
     * Gets the current eraser state.
     *
     * @return True if eraser is enabled
     */
    public boolean getEraserStatus() {
        return this.eraserEnabled;
    }

    /**
     * Sets whether the eraser tool of the stylus may erase.
     *
     * @param isErase True if content can be erased
     */
    public void setCanEraser(boolean isErase) {
        this.canErase = isErase;
    }

    /**
     * Writes pending strokes into the PDF. For each page, the strokes whose dirty rect intersects
     * the rect from getZoomedRect are collected (a stroke crossing two pages goes to both) and
     * replayed through the engine with a SAVEPDF listener, which appends path data to
     * pdfVectorStr. The result becomes a stamp annotation on that page, and the page is refreshed.
     * Afterwards the overlay and all pending strokes are discarded while the redo list is kept.
     * Returns null.
     */
    public ArrayList<Integer> saveHandwriting(String fileName, String annotID, String freeText) {
        // With no strokes nothing is touched, including the engine's listener.
        if (mKGHandwritingStrokes.size() <= 0) {
            return null;
        }
        savingHandwriting = true;

        PageTransform pageTransform = new PageTransform(pdfDocument);
        KGHandwritingListener lineListener = KGHandwritingFactory.getInstance().getListener(KGHandwritingFactory.Type.SAVEPDF);
        Log.i(TAG, "====pdf setPDFStr ");
        lineListener.setPDFStr(pdfVectorStr);
        Log.i(TAG, "====pdf setLineListener");
        // From here on the engine's output goes into pdfVectorStr instead of the overlay canvas;
        // the next touch_down installs a draw listener again.
        handwritingEngine.setLineListener(lineListener);

        LinkedList<KGHandwritingStroke> pageStrokes = new LinkedList<>();
        for (int pNum = 0; pNum < pageViews.size(); pNum++) {
            Log.i(TAG, "====pdf pageviews: " + pNum);
            PageView pageView = pageViews.get(pNum);
            RectF boundedRectF = pageView.getZoomedRect();
            RectF uniqueRectF = new RectF();
            pageStrokes.clear();
            for (int strokeIndex = 0; strokeIndex < mKGHandwritingStrokes.size(); strokeIndex++) {
                Log.i(TAG, "====pdf mKGHandwritingStrokes: " + strokeIndex);
                KGHandwritingStroke stroke = mKGHandwritingStrokes.get(strokeIndex);
                RectF strokeRectF = stroke.getDirtyRect();
                if (RectF.intersects(boundedRectF, strokeRectF)) {
                    Log.i(TAG, "====pdf stroke intersects");
                    // uniqueRectF starts all zero, which mergeRect treats as empty, so it becomes
                    // the union of this page's strokes only.
                    mergeRect(uniqueRectF, strokeRectF);
                    pageStrokes.add(stroke);
                }
            }
            if (pageStrokes.size() <= 0) {
                continue;
            }
            // Page-local bounds padded by the pen width. The min point pairs the left edge with
            // the bottom edge and the max point the right edge with the top, matching the
            // lower-left / upper-right order later given to setRect. Union (100,200)-(300,260),
            // page left 0, top 150 and width 10 give min (90,120) and max (310,40).
            PointF dirtyMinF = new PointF((uniqueRectF.left - boundedRectF.left) - mMaxWidth, uniqueRectF.bottom - boundedRectF.top + mMaxWidth);
            PointF dirtyMaxF = new PointF((uniqueRectF.right - boundedRectF.left) + mMaxWidth, uniqueRectF.top - boundedRectF.top - mMaxWidth);

            // The transform is prepared for this page and marked uninitialized at the end of the
            // loop, so each page gets its own state.
            pageTransform.setState(this.pageViews.get(pNum));

            pageTransform.transformPoint(dirtyMinF, pNum);
            pageTransform.transformPoint(dirtyMaxF, pNum);

            // PDF operator q saves the graphics state; the Q appended after all strokes restores
            // it, so colour and line settings stay inside the annotation.
            pdfVectorStr.append("q\n");
            for (int strokeIndex = 0; strokeIndex < pageStrokes.size(); strokeIndex++) {
                KGHandwritingStroke stroke = pageStrokes.get(strokeIndex);
                float scale;
                PointF point = new PointF();
                // Scale for the third argument of the line calls. It removes both the zoom the
                // stroke was drawn at and the page's fit scale, so a stroke drawn at zoom 2 on a
                // page with fit scale 1.5 is scaled by 1/3.
                scale = 1f / stroke.getStrokeZoom() / pageView.getZoom();


                // Colour channels go from 0..255 to 0..1 with two decimals for the RG (stroke) and
                // rg (fill) operators; 255 becomes 1.00 and 128 becomes 0.50.
                int c = stroke.getStrokeColor();
                float r, g, b;
                r = (float) Color.red(c) / 255.0f;
                g = (float) Color.green(c) / 255.0f;
                b = (float) Color.blue(c) / 255.0f;

                // Each stroke is enclosed in a marked-content section tagged Handwriting, closed
                // by the EMC after its points.
                pdfVectorStr.append("/Handwriting BMC\n");

                pdfVectorStr.append(SPTimedPoint.fastFormat(r, 2)).append(" ");
                pdfVectorStr.append(SPTimedPoint.fastFormat(g, 2)).append(" ");
                pdfVectorStr.append(SPTimedPoint.fastFormat(b, 2)).append(" ");
                pdfVectorStr.append("RG\n");

                pdfVectorStr.append(SPTimedPoint.fastFormat(r, 2)).append(" ")
                        .append(SPTimedPoint.fastFormat(g, 2)).append(" ")
                        .append(SPTimedPoint.fastFormat(b, 2)).append(" ")
                        .append("rg\n");

                // PDF operators selecting round line joins (1 j) and round line caps (1 J).
                pdfVectorStr.append(" 1 j 1 J\n");

                for (KGHandwritingPoint p : stroke.getPoints()) {
                    // Makes the point relative to the page rect before the transform, matching how
                    // the dirty corners were built.
                    point.set(p.x - boundedRectF.left, p.y - boundedRectF.top);

                    pageTransform.transformPoint(point, pNum);

                    // Each rotation branch subtracts a different corner of the transformed dirty
                    // box, so points end up relative to the annotation box whatever corner becomes
                    // the origin. Any rotation other than 90, 180 or 270 uses the unrotated
                    // branch.
                    int rotation = (int) this.pdfDocument.getPageRotate(pNum);
                    if (rotation == 90) {

                        point.set(point.x - dirtyMaxF.x, point.y - dirtyMinF.y);
                    } else if (rotation == 180) {
                        point.set(point.x - dirtyMaxF.x, point.y - dirtyMaxF.y);
                    } else if (rotation == 270) {
                        point.set(point.x - dirtyMinF.x, point.y - dirtyMaxF.y);
                    } else {
                        point.set(point.x - dirtyMinF.x, point.y - dirtyMinF.y);
                    }
                    // Action codes come from the touch handlers: 0 on down, 2 on move and 1 on up;
                    // points with any other code are skipped.
                    if (p.action == 0) {
                        handwritingEngine.lineDown(point.x, point.y, p.p * scale);
                    } else if (p.action == 2) {
                        handwritingEngine.lineMove(point.x, point.y, p.p * scale, false);
                    } else if (p.action == 1) {
                        handwritingEngine.lineUp(point.x, point.y, p.p * scale, true);
                    }
                }
                pdfVectorStr.append("\n");
                pdfVectorStr.append("EMC\n");
            }
            // Paints the collected paths with the stroke and fill operators before the closing Q.
            pdfVectorStr.append("S f").append("\n");// stroke and fill
            pdfVectorStr.append("Q");
            Log.i(TAG, "====pdf pdfVectorStr:: " + pdfVectorStr);
            SPPage pdfPage = pdfDocument.getPages().getPage(pNum);
            if (pdfPage != null) {
                // Stamp annotation drawn with the Multiply blend mode, so the ink darkens the page
                // content under it instead of covering it.
                SPAnnotation pdfAnnot = pdfPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
                pdfAnnot.setBlendMode("Multiply");
                pdfAnnot.setTitle(fileName);
                pdfAnnot.setUniqueName(annotID);
                pdfAnnot.setAnnotInfo(freeText);
                pdfAnnot.setAnnotID(null);
                // Rect and vector data use the same transformed corners, so the path data and the
                // annotation box share one origin.
                pdfAnnot.setRect(new float[] {dirtyMinF.x, dirtyMinF.y, dirtyMaxF.x, dirtyMaxF.y});
                pdfAnnot.setVertorData(dirtyMinF.x, dirtyMinF.y, dirtyMaxF.x, dirtyMaxF.y, pdfVectorStr.toString());

                // The page is freed once the annotation is filled in, and refreshPage then
                // re-renders it with the new ink.
                pdfPage.free();

                pdfDocument.refreshPage(pNum, false);
            }
            // Resetting the buffer keeps this page's operators out of the next page's annotation.
            pdfVectorStr.setLength(0);
            pageTransform.setInitialized(false);
        }
        // The overlay is released because the ink now lives in the document; the next stylus down
        // creates a new one.
        if (this.signatureBitmap != null) {
            this.signatureBitmap.recycle();
            this.signatureCanvas = null;
            this.signatureBitmap = null;
            System.gc();
        }

        // clear handwriting data
        if (mKGHandwritingStrokes.size() > 0) {
            mKGHandwritingStrokes.clear();
            mDirtyStrokeRect.setEmpty();
        }
        savingHandwriting = false;
        return null;
    }

    /**
     * Writes pending strokes into the OFD document. Strokes are grouped per page as in
     * saveHandwriting, but points are converted by coordinateViewToPageNew without rotation
     * handling or wrapping operators. The SAVEOFD listener fills pdfVectorStr with the path, and
     * each page gets one handwriting annotation whose colour, alpha and width come from the first
     * pending stroke overall. Afterwards the overlay and the strokes are discarded. Returns null.
     */
    public ArrayList<Integer> saveHandwritingVector(String freeText) {
        if (mKGHandwritingStrokes.size() <= 0) {
            return null;
        }
        savingHandwriting = true;

        KGHandwritingListener lineListener = KGHandwritingFactory.getInstance().getListener(KGHandwritingFactory.Type.SAVEOFD);
        Log.i(TAG, "====ofd setPDFStr ");
        lineListener.setPDFStr(pdfVectorStr);
        Log.i(TAG, "====ofd setLineListener");
        handwritingEngine.setLineListener(lineListener);

        LinkedList<KGHandwritingStroke> pageStrokes = new LinkedList<>();
        for (int pNum = 0; pNum < pageViews.size(); pNum++) {
            Log.i(TAG, "====ofd pageviews: " + pNum);
            PageView pageView = pageViews.get(pNum);
            RectF boundedRectF = pageView.getZoomedRect();
            Log.i(TAG, "===ofd pageBounds: " + boundedRectF.toString());
            RectF uniqueRectF = new RectF();
            pageStrokes.clear();
            for (int strokeIndex = 0; strokeIndex < mKGHandwritingStrokes.size(); strokeIndex++) {
                Log.i(TAG, "====ofd mKGHandwritingStrokes: " + strokeIndex);
                KGHandwritingStroke stroke = mKGHandwritingStrokes.get(strokeIndex);
                RectF strokeRectF = stroke.getDirtyRect();
                if (RectF.intersects(boundedRectF, strokeRectF)) {
                    Log.i(TAG, "====ofd stroke intersects");
                    mergeRect(uniqueRectF, strokeRectF);
                    pageStrokes.add(stroke);
                }
            }
            if (pageStrokes.size() <= 0) {
                continue;
            }
            Log.i(TAG, "====ofd pageStroke not null");
            // Top-left and bottom-right corners of the page's stroke union, each pushed out by the
            // pen width.
            PointF dirtyMinF = new PointF(uniqueRectF.left - mMaxWidth, uniqueRectF.top - mMaxWidth);
            PointF dirtyMaxF = new PointF(uniqueRectF.right + mMaxWidth, uniqueRectF.bottom + mMaxWidth);
            Log.i(TAG, "====ofd dirtyMinF before:" + dirtyMinF);
            Log.i(TAG, "====ofd dirtyMaxF before:" + dirtyMaxF);

            // coordinateViewToPageNew subtracts the page rect's origin and divides by the page's
            // fit scale; it adds no scroll offset and does not divide by the view zoom.
            this.coordinateViewToPageNew(pNum, dirtyMinF);
            this.coordinateViewToPageNew(pNum, dirtyMaxF);
            Log.i(TAG, "====ofd dirtyMinF after:" + dirtyMinF);
            Log.i(TAG, "====ofd dirtyMaxF after:" + dirtyMaxF);

            for (int strokeIndex = 0; strokeIndex < pageStrokes.size(); strokeIndex++) {
                KGHandwritingStroke stroke = pageStrokes.get(strokeIndex);
                float scale;
                PointF point = new PointF();
                scale = 1f / stroke.getStrokeZoom() / pageView.getZoom();

                for (KGHandwritingPoint p : stroke.getPoints()) {

                    Log.i(TAG, "====ofd point org:" + p.x + ", " + p.y + ")");
                    point.set(p.x, p.y);

                    this.coordinateViewToPageNew(pNum, point);
                    Log.i(TAG, "====ofd point 2:" + point.x + ", " + point.y + ")");

                    if (p.action == 0) {

                        handwritingEngine.lineDown(point.x, point.y, p.p * scale);
                    } else if (p.action == 2) {

                        handwritingEngine.lineMove(point.x, point.y, p.p * scale, false);
                    } else if (p.action == 1) {
                        handwritingEngine.lineUp(point.x, point.y, p.p * scale, true);
                    }
                }
            }

            Log.i(TAG, "====pdf pdfVectorStr:: " + pdfVectorStr);
            KgOfdPage ofdPage = ofdDocument.getPages().getPage(pNum);
            if (ofdPage != null) {
                KgOfdAnnotation ofdAnnot = ofdPage.addAnnotation(KgOfdAnnotSubType.KRC_ANNOT_HANDWRITTING);
                ofdAnnot.setAnnotRect(new float[] {dirtyMinF.x, dirtyMinF.y, dirtyMaxF.x, dirtyMaxF.y});

                // Style comes from the first pending stroke, so strokes drawn in other colours or
                // widths on this page are saved with that one style.
                KGHandwritingStroke stroke = mKGHandwritingStrokes.get(0);
                int c = stroke.getStrokeColor();
                ofdAnnot.setAnnotPathColor(c);
                ofdAnnot.setAnnotFontColor(c);
                // Alpha converted from 0..255 to 0..1, so 128 becomes about 0.502.
                ofdAnnot.setAnnotAlpha((float) Color.alpha(c) / (float) 255);
                ofdAnnot.setAnnotPathWidth(stroke.getPenWidth());
                ofdAnnot.setAnnotPath(pdfVectorStr.toString());

                ofdAnnot.setTitle(freeText);

                // Local time in the same pattern that isTimeAfterTimeLine parses.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                ofdAnnot.setCreationDate(sdf.format(new Date()));

                // Marks the OFD document as changed once this page's annotation has been added.
                ofdDocument.setModified(true);

                ofdPage.free();
            }
            pdfVectorStr.setLength(0);

        }
        if (this.signatureBitmap != null) {
            this.signatureBitmap.recycle();
            this.signatureCanvas = null;
            this.signatureBitmap = null;
            System.gc();
        }

        // clear handwriting data
        if (mKGHandwritingStrokes.size() > 0) {
            mKGHandwritingStrokes.clear();
            mDirtyStrokeRect.setEmpty();
        }
        savingHandwriting = false;
        return null;
    }

    /**
     * Grows unionRectF to cover addRectF; an all-zero union counts as empty and is simply
     * replaced. Union (10,10,50,50) plus (40,5,60,30) gives (10,5,60,50).
     */
    private void mergeRect(RectF unionRectF, RectF addRectF) {
        if (unionRectF.left == 0 && unionRectF.top == 0 && unionRectF.right == 0 && unionRectF.bottom == 0) {
            unionRectF.set(addRectF);
        } else {
            if (addRectF.left < unionRectF.left) {
                unionRectF.left = addRectF.left;
            }
            if (addRectF.top < unionRectF.top) {
                unionRectF.top = addRectF.top;
            }
            if (addRectF.right > unionRectF.right) {
                unionRectF.right = addRectF.right;
            }
            if (addRectF.bottom > unionRectF.bottom) {
                unionRectF.bottom = addRectF.bottom;
            }
        }
    }

    /**
     * Throws away the overlay and the pending strokes without saving them; the redo list is kept.
     * Callers that redraw anyway can pass false to skip invalidation.
     */
    public void clearHandwriting(boolean needInvalidate) {
        if (signatureBitmap != null) {
            this.signatureBitmap.recycle();
            this.signatureCanvas = null;
            this.signatureBitmap = null;
            System.gc();
        }

        // clear
        if (mKGHandwritingStrokes.size() > 0) {
            mKGHandwritingStrokes.clear();
            mDirtyStrokeRect.setEmpty();
        }
        if (needInvalidate) {
            invalidate();
        }
    }

    /**
     * Affects strokes drawn from now on; existing strokes keep the colour they stored and replay
     * sets penPaint from it.
     */
    public void setPenColor(int color) {
        mColor = color;
        if (penPaint != null) {
            penPaint.setColor(color);
        }
    }

    /**
     * New strokes record mMaxWidth; the engine is updated only after it has been created by the
     * first stylus down.
     */
    public void setPenWidth(float width) {
        mMaxWidth = width;
        if (handwritingEngine != null) {
            handwritingEngine.setPenWidth(mMaxWidth);
        }
    }

    public float getPenWidth() {
        return mMaxWidth;
    }

    public int getPenColor() {
        return mColor;
    }

    /**
     * Moves the newest stroke to the redo list and rebuilds the whole overlay for the visible
     * area, since the removed stroke may overlap others.
     */
    public void undoHandwriting() {
        if (mKGHandwritingStrokes.size() <= 0) {
            return;
        }

        // temporary save to redo
        KGHandwritingStroke lastStroke = mKGHandwritingStrokes.removeLast();
        mRedoStrokes.add(lastStroke);

        RectF visibleRectF = this.getViewRect();
        this.renderHandwritingStrokes(visibleRectF);

        invalidate();
    }

    /**
     * Restores the newest entry of the redo list; strokes removed by eraseAt are also placed
     * there, so redo can bring back an erased stroke.
     */
    public void redoHandwriting() {
        if (mRedoStrokes.size() <= 0) return;
        //Add from temporary undo strokes
        KGHandwritingStroke redoStroke = mRedoStrokes.removeLast();
        mKGHandwritingStrokes.add(redoStroke);
        //refresh display
        RectF visibleRectF = this.getViewRect();
        this.renderHandwritingStrokes(visibleRectF);

        invalidate();

    }

    /**
     * x and y are content coordinates (touch plus scroll). While unsaved strokes exist the eraser
     * removes strokes through eraseAt; otherwise it works on page content through the PageView
     * under the ACTION_DOWN. Other action codes return without invalidating.
     */
    public void eraserEvent(MotionEvent event) {
        final float x = event.getX() + getScrollX();
        final float y = event.getY() + getScrollY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mKGHandwritingStrokes.size() > 0) {
                    eraseAt(x, y, event);
                } else {
                    // pageIndexFromPoint adds the scroll itself, so it receives the raw event
                    // coordinates rather than x and y.
                    int pageIndex = pageIndexFromPoint(event.getX(), event.getY());
                    Log.i(TAG, "====onTouchEvent down index:" + pageIndex);

                    if (pageIndex != -1) {
                        activeEraserPage = pageViews.get(pageIndex);
                        activeEraserPage.onEraserDown(x, y, event);
                    }
                }
                invalidate();
                return;
            case MotionEvent.ACTION_MOVE:
                if (mKGHandwritingStrokes.size() > 0) {
                    eraseAt(x, y, event);
                } else {
                    if (activeEraserPage != null) {
                        activeEraserPage.onEraserMove(x, y, event, getScrollY());
                        invalidate();
                    }
                }
                invalidate();
                return;
            case MotionEvent.ACTION_UP:
                if (mKGHandwritingStrokes.size() > 0) {
                    eraseAt(x, y, event);
                } else {
                    if (activeEraserPage != null) {
                        activeEraserPage.onEraserUp(x, y, event);
                        invalidate();
                    }
                }
                invalidate();
                return;
        }
    }

    /**
     * Converts the event to content coordinates with its pressure and dispatches by action; other
     * actions are ignored but still invalidate.
     */
    private void handleHandwritingTouch(MotionEvent event) {

        int sX = this.getScrollX();
        int sY = this.getScrollY();

        float x, y;
        float press;
        x = event.getX() + sX;
        y = event.getY() + sY;
        press = event.getPressure();
        int toolType = event.getToolType(event.getActionIndex());
        SPTimedPoint pt = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_down(event, x, y, press, toolType, pt, sX, sY);

                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y, press, toolType, pt, event, sX, sY);
                break;

            case MotionEvent.ACTION_UP:
                touch_up(event, x, y, press, toolType, pt, sX, sY);
                break;
        }
        invalidate();
    }

    /**
     * FILL style with SRC transfer mode, so drawn pixels replace what is under them in the
     * overlay, alpha included, instead of blending.
     */
    private Paint createStrokePaint() {
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(mColor);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        return strokePaint;
    }

    /**
     * Creates the overlay at the view's current size only when none exists. The draw filter sets
     * anti-aliasing and bitmap filtering for everything drawn on this canvas.
     */
    public void ensureSignatureBitmap() {
        if (signatureBitmap == null) {
            signatureBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            signatureCanvas = new Canvas(signatureBitmap);
            signatureCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            clearPaint.setColor(Color.TRANSPARENT);
            clearPaint.setStyle(Paint.Style.FILL);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
    }

    /**
     * Called on stylus ACTION_DOWN. The engine and overlay must exist before the draw listener is
     * bound to the overlay canvas, and the listener must be set before any line call. Coordinates
     * are divided by the zoom so the stroke is stored at zoom-1 scale: at zoom 2, content point
     * (400,600) is stored as (200,300). The stroke is listed at once so redraws include it while
     * drawn.
     */
    public void touch_down(MotionEvent event, float x, float y, float press, int toolType, SPTimedPoint pt, int sX, int sY) {
        initHandwritingEngine();
        ensureSignatureBitmap();

        KGHandwritingListener handwritingListener = KGHandwritingFactory.getInstance().getListener(KGHandwritingFactory.Type.DRAW);

        penPaint.setColor(mColor);
        handwritingListener.setCanvas(signatureCanvas);
        handwritingListener.setPath(strokePath);
        handwritingListener.setPaint(penPaint);
        handwritingEngine.setLineListener(handwritingListener);
        // Each stroke starts with empty running bounds, so its dirty rect covers only its own
        // points.
        mDirtyStrokeRect.setEmpty();

        final float zoom = this.getZoom();

        currentStroke = new KGHandwritingStroke();
        currentStroke.setPenType(mPenType);
        currentStroke.setStrokeColor(mColor);
        currentStroke.setStrokeZoom(zoom);
        currentStroke.setPenWidth(mMaxWidth);
        Log.i(TAG, "====touchDown x&y:" + x + "," + y);
        // Save stroke data
        x = x / zoom;
        y = y / zoom;
        currentStroke.add(new KGHandwritingPoint(x, y, press, 0));
        expandDirtyRect(x, y);
        mKGHandwritingStrokes.add(currentStroke);
    }

    /**
     * A single MOVE event can batch several samples; each historical sample is added with action 2
     * before the current one, so fast strokes keep all their points. The running bounds are handed
     * to the stroke and the affected area repainted.
     */
    public void touch_move(float x, float y, float press, int toolType, SPTimedPoint pt, MotionEvent event, int sX, int sY) {
        Log.i(TAG, "====touchMove called.");
        float zoom;


        // Add event history to the stroke point collection
        int hSize = event.getHistorySize();
        zoom = this.getZoom();
        for (int s = 0; s < hSize; s++) {

            float historyX = event.getHistoricalX(s) + sX;
            float historyY = event.getHistoricalY(s) + sY;
            float historyPress = event.getHistoricalPressure(s);


            currentStroke.add(new KGHandwritingPoint(historyX / zoom, historyY / zoom, historyPress, 2.0f));
            expandDirtyRect(historyX / zoom, historyY / zoom);
        }
        currentStroke.add(new KGHandwritingPoint(x / zoom, y / zoom, press, 2.0f));
        Log.i(TAG, "====touchMove1");
        expandDirtyRect(x / zoom, y / zoom);
        Log.i(TAG, "====touchMove2");
        currentStroke.setDirtyRect(mDirtyStrokeRect);
        Log.i(TAG, "====touchMove3");
        this.refreshHandwritingArea();
        Log.i(TAG, "====touchMove4");
    }


    /**
     * Adds the final point with action 1, repaints, then drops currentStroke; the stroke itself
     * stays in the pending list.
     */
    public void touch_up(MotionEvent event, float x, float y, float press, int toolType, SPTimedPoint pt, int cX, int cY) {
        float zoom = this.getZoom();
        currentStroke.add(new KGHandwritingPoint(x / zoom, y / zoom, press, 1.0f));
        expandDirtyRect(x / zoom, y / zoom);

        currentStroke.setDirtyRect(mDirtyStrokeRect);


        this.refreshHandwritingArea();
        currentStroke = null;
    }

    /**
     * Repaints only around the current stroke. Its bounds are scaled by the zoom, padded by the
     * pen width and shifted by the scroll; at zoom 2 with dirty rect (100,50)-(150,80), width 10
     * and scroll (0,40) this gives (190,50)-(310,130). That area is clipped and cleared, and every
     * pending stroke whose padded box touches it is replayed, so overlapping older strokes are
     * redrawn too.
     */
    private void refreshHandwritingArea() {

        signatureCanvas.save();

        float zoom = this.getZoom();
        RectF visibleRectF = this.getViewRect();
        RectF dirtyRectF = new RectF(this.currentStroke.getDirtyRect());
        dirtyRectF.set(
                dirtyRectF.left * zoom - mMaxWidth - visibleRectF.left,
                dirtyRectF.top * zoom - mMaxWidth - visibleRectF.top,
                dirtyRectF.right * zoom + mMaxWidth - visibleRectF.left,
                dirtyRectF.bottom * zoom + mMaxWidth - visibleRectF.top);

        // The clip is set before clearing, so the clear and the replay stay inside the area;
        // restore removes the clip afterwards.
        signatureCanvas.clipRect(dirtyRectF);
        signatureCanvas.drawRect(dirtyRectF, clearPaint);

        for (KGHandwritingStroke stroke : mKGHandwritingStrokes) {

            lastRenderedStroke = stroke;

            RectF needReCaptureRectF = new RectF(stroke.getDirtyRect());
            RectF drawHandwritingBounds = new RectF(
                    needReCaptureRectF.left * zoom - mMaxWidth - visibleRectF.left,
                    needReCaptureRectF.top * zoom - mMaxWidth - visibleRectF.top,
                    needReCaptureRectF.right * zoom + mMaxWidth - visibleRectF.left,
                    needReCaptureRectF.bottom * zoom + mMaxWidth - visibleRectF.top);


            // quickReject is true when the stroke's box lies wholly outside the cleared area, so
            // that stroke is skipped.
            if (signatureCanvas.quickReject(drawHandwritingBounds, Canvas.EdgeType.AA)) {
                // outside the cleared area, nothing to redraw
            } else {
                handwritingEngine.setPenWidth(stroke.getPenWidth());
                penPaint.setColor(stroke.getStrokeColor());
                // Rescales the third argument from the zoom the stroke was drawn at to the current
                // zoom: drawn at 1 and shown at 2 doubles it.
                float zoomRatio = zoom / stroke.getStrokeZoom();

                for (KGHandwritingPoint point : stroke.getPoints()) {

                    if (point.action == 0) {

                        handwritingEngine.lineDown(point.x * zoom - visibleRectF.left, point.y * zoom - visibleRectF.top, point.p * zoomRatio);
                    } else if (point.action == 2) {

                        handwritingEngine.lineMove(point.x * zoom - visibleRectF.left, point.y * zoom - visibleRectF.top, point.p * zoomRatio, false);
                    } else if (point.action == 1) {
                        handwritingEngine.lineUp(point.x * zoom - visibleRectF.left, point.y * zoom - visibleRectF.top, point.p * zoomRatio, false);
                    }
                }

                handwritingEngine.invalidate();
            }
        }
        signatureCanvas.restore();

        // Asks the view to redraw the area of the current stroke rather than the whole view.
        RectF currentStrokeDirtyRectF = new RectF(currentStroke.getDirtyRect());
        invalidate(new Rect((int) (currentStrokeDirtyRectF.left * zoom), (int) currentStrokeDirtyRectF.top,
                (int) (currentStrokeDirtyRectF.right * zoom), (int) (currentStrokeDirtyRectF.bottom * zoom)));
    }

    /**
     * Obtains the engine once; rendering mode and pen width are set only when createHandwriting
     * returns true.
     */
    private void initHandwritingEngine() {
        if (handwritingEngine != null) return;
        handwritingEngine = AlmetixHandwriting.getInstance();
        if (handwritingEngine.createHandwriting()) {
            // Set rendering mode
            handwritingEngine.setCompose(true);
            // Set pen width
            handwritingEngine.setPenWidth(mMaxWidth);
        }
    }

    /**
     * Grows the running bounds to include the point; an all-zero rect counts as empty. Starting
     * empty, (5,7) gives (5,7,5,7) and then (2,9) gives (2,7,5,9). Because left never exceeds
     * right, a point cannot lie past both sides, so else-if is enough.
     */
    private void expandDirtyRect(float x, float y) {
        if (mDirtyStrokeRect.left == 0 &&
                mDirtyStrokeRect.top == 0 &&
                mDirtyStrokeRect.right == 0 &&
                mDirtyStrokeRect.bottom == 0) {
            mDirtyStrokeRect.left = x;
            mDirtyStrokeRect.top = y;
            mDirtyStrokeRect.right = x;
            mDirtyStrokeRect.bottom = y;
        } else {
            if (x < mDirtyStrokeRect.left) {
                mDirtyStrokeRect.left = x;
            } else if (x > mDirtyStrokeRect.right) {
                mDirtyStrokeRect.right = x;
            }

            if (y < mDirtyStrokeRect.top) {
                mDirtyStrokeRect.top = y;
            } else if (y > mDirtyStrokeRect.bottom) {
                mDirtyStrokeRect.bottom = y;
            }
        }
    }

    /**
     * Full rebuild of the overlay: the old bitmap is released, a new transparent one of the
     * current view size is created, and each pending stroke is replayed offset by the visible
     * rect. It returns at once during a save, so the save listener stays bound.
     */
    private void renderHandwritingStrokes(RectF visibleRectF) {
        if (savingHandwriting) {
            return;
        }
        Log.i(TAG, "====renderCanvas");
        if (this.signatureBitmap != null) {
            this.signatureBitmap.recycle();
            this.signatureBitmap = null;
            System.gc();
        }
        ensureSignatureBitmap();

        final float zoom = this.getZoom();
        Log.i(TAG, "====renderCanvas visibleRectF:" + visibleRectF);
        Log.i(TAG, "====renderCanvas strokes size:" + mKGHandwritingStrokes.size());
        for (KGHandwritingStroke stroke : mKGHandwritingStrokes) {

            // A draw listener bound to the overlay is set before every stroke, so replay output
            // lands on the new canvas even if another listener was active.
            KGHandwritingListener handwritingListener = KGHandwritingFactory.getInstance().getListener(KGHandwritingFactory.Type.DRAW);
            handwritingListener.setCanvas(signatureCanvas);
            handwritingListener.setPath(strokePath);
            handwritingListener.setPaint(penPaint);
            handwritingEngine.setLineListener(handwritingListener);

            drawStroke(stroke, true, zoom, visibleRectF);
        }
        Log.i(TAG, "====renderCanvas end");
    }

    /**
     * Skips a stroke whose zoomed box, shifted by the visible rect, does not meet the view area at
     * the origin; otherwise replays its points with its own colour and width, scaled from its
     * drawing zoom to the current one.
     */
    private void drawStroke(KGHandwritingStroke stroke, boolean refreshed, float zoom, RectF visibleRectF) {
        RectF dirtyRect = stroke.getDirtyRect();
        if (!RectF.intersects(new RectF(dirtyRect.left * zoom - visibleRectF.left, dirtyRect.top * zoom - visibleRectF.top, dirtyRect.right * zoom - visibleRectF.left, dirtyRect.bottom * zoom - visibleRectF.top), new RectF(0, 0, visibleRectF.width(), visibleRectF.height()))) {
            return;
        }
        float zoomRatio = zoom / stroke.getStrokeZoom();

        penPaint.setColor(stroke.getStrokeColor());
        handwritingEngine.setPenWidth(stroke.getPenWidth());

        float x, y, press;
        for (KGHandwritingPoint p : stroke.getPoints()) {
            x = p.x * zoom - visibleRectF.left;
            y = p.y * zoom - visibleRectF.top;

            press = p.p;

            if (p.action == 0) {
                handwritingEngine.lineDown(x, y, press * zoomRatio);
            } else if (p.action == 2) {
                handwritingEngine.lineMove(x, y, press * zoomRatio, false);
            } else if (p.action == 1) {
                handwritingEngine.lineUp(x, y, press * zoomRatio, false);
            }
        }
        if (refreshed) {
            handwritingEngine.invalidate();
        }
    }

    /**
     * x and y are content coordinates. Strokes are visited newest first so indices stay valid
     * after a removal at i. Each on-screen stroke is replayed through the eraser listener, which
     * builds its outline in strokePath; the stroke is removed when the touch point lies inside
     * that outline. Several overlapping strokes can go in one call.
     */
    private void eraseAt(float x, float y, MotionEvent event) {

        KGHandwritingListener eraserListener = KGHandwritingFactory.getInstance().getListener(KGHandwritingFactory.Type.ERASER);
        eraserListener.setPath(strokePath);
        handwritingEngine.setLineListener(eraserListener);

        if (this.mKGHandwritingStrokes == null || this.mKGHandwritingStrokes.size() <= 0) {
            return;
        }

        RectF visibleRectF = this.getViewRect();
        float zoom = this.getZoom();
        for (int i = this.mKGHandwritingStrokes.size() - 1; i >= 0; i--) {
            Log.i(TAG, "====eraseHandwriting for i:" + i);
            KGHandwritingStroke stroke = this.mKGHandwritingStrokes.get(i);

            RectF dirtyRect = stroke.getDirtyRect();
            Log.i(TAG, "====eraseHandwriting for i:" + i + " diryRect：" + dirtyRect);
            if (RectF.intersects(new RectF(dirtyRect.left * zoom - visibleRectF.left, dirtyRect.top * zoom - visibleRectF.top, dirtyRect.right * zoom - visibleRectF.left, dirtyRect.bottom * zoom - visibleRectF.top), new RectF(0, 0, visibleRectF.width(), visibleRectF.height()))) {
                Log.i(TAG, "====eraseHandwriting intersects for i:" + i);
                float zoomRatio = zoom / stroke.getStrokeZoom();

                float x1, y1, press;
                for (KGHandwritingPoint p : stroke.getPoints()) {
                    x1 = p.x * zoom - visibleRectF.left;
                    y1 = p.y * zoom - visibleRectF.top;

                    press = p.p;
                    if (p.action == 0) {
                        handwritingEngine.lineDown(x1, y1, press * zoomRatio);
                    } else if (p.action == 2) {
                        handwritingEngine.lineMove(x1, y1, press * zoomRatio, false);
                    } else if (p.action == 1) {
                        handwritingEngine.lineUp(x1, y1, press * zoomRatio, true);
                    }
                }
                Log.i(TAG, "====eraseHandwriting start contains i:" + i);
                RectF rect = new RectF();
                strokePath.computeBounds(rect, true);
                Log.i(TAG, "====eraseHandwriting start contains path bounds:" + rect);
                Region region = new Region();
                // The region is clipped to the path's own bounds, which setPath needs to rasterize
                // the outline.
                Region clip = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                region.setPath(strokePath, clip);
                // The touch point is shifted by the visible rect so it is in the same space as the
                // replayed outline.
                if (region.contains((int) (x - visibleRectF.left), (int) (y - visibleRectF.top))) {
                    Log.i(TAG, "====eraseHandwriting contains i:" + i);
                    mRedoStrokes.add(mKGHandwritingStrokes.remove(i));

                    // Rebuilding the overlay leaves a draw listener on the engine, so an eraser
                    // listener is set again before the next stroke is tested.
                    this.renderHandwritingStrokes(visibleRectF);

                    KGHandwritingListener eraserListener2 = KGHandwritingFactory.getInstance().getListener(KGHandwritingFactory.Type.ERASER);
                    handwritingEngine.setLineListener(eraserListener2);
                }
            }
        }
    }

    public boolean isHaveHandwriting() {
        if (mKGHandwritingStrokes.size() > 0) return true;
        return false;
    }

    /**
     * Loads a bitmap from the app assets; returns null when the asset cannot be opened or decoded.
     */
    public Bitmap getBitmapByStream(String name) {
        Bitmap imgSign = null;
        try {
            InputStream instream = context.getAssets().open(name);
            imgSign = BitmapFactory.decodeStream(instream);
            instream.close();
        } catch (IOException ee) {
            ee.printStackTrace();
        }
        return imgSign;
    }

    /**
     * Runs once per load, from the Runnable posted by showDocument. Each page is sized from its
     * crop box, or from its media box when the crop box is empty, and width and height swap for
     * pages rotated 90 or 270. After layout it jumps to currentPage, which survives reLoadView
     * unless reset, and loads field rects if highlighting is on.
     */
    private void initPdfPages() {
        if (pagesInitialized) {
            return;
        }
        int w = this.getWidth();
        int h = this.getHeight();
        long count = pdfDocument.getPages().getCount();
        Log.i(TAG, "====pdf init count:" + count);
        for (int index = 0; index < count; index++) {
            PageView pageView = new PageView(this, index, renderQueue);
            this.pageViews.put(index, pageView);
            SPRect pageBounds = pdfDocument.getPageBounds(index, SPBoxEnum.CROP);
            Log.i(TAG, "====pdf init pageRect:" + pageBounds.llx + "," + pageBounds.lly + "," + pageBounds.urx + ","
                    + pageBounds.ury);
            // Fall back to the media box when the crop box is empty
            if (pageBounds.width() == 0 || pageBounds.height() == 0) {
                pageBounds = pdfDocument.getPageBounds(index, SPBoxEnum.MEDIA);
            }
            // A negative rotation is brought into range before the modulo, so -90 becomes 270 and
            // the sides are swapped.
            long pageRotate = pdfDocument.getPageRotate(index);
            if (pageRotate < 0) {
                pageRotate += 360;
            }
            long rotation = pageRotate % 360;
            float unitHeight;
            float unitWidth;
            if (rotation != 90 && rotation != 270) {
                unitHeight = pageBounds.height();
                unitWidth = pageBounds.width();
            } else {
                unitWidth = pageBounds.height();
                unitHeight = pageBounds.width();
            }
            pageView.setUnitSize(unitWidth, unitHeight);
            // Initial fit scale; layoutPages recomputes it for the current size and read mode.
            pageView.setZoom(computePageScale(w, unitWidth, h, unitHeight));
        }
        pagesInitialized = true;
        layoutPages();
        goToPage(currentPage);
        if (isHighLightField) {
            mFieldsRect = pdfDocument.getFields().getFieldsRects();
        }
        // Clears the highlight colour; searchText sets it again only when called with a non-zero
        // colour.
        highLightColor = 0;
        Log.i(TAG, "====pdf init end");
    }

    /**
     * Scale of a page for the current read mode: fit width in serial mode,
     * fit the whole page in single mode.
     */
    private float computePageScale(int viewWidth, float pageWidth, int viewHeight, float pageHeight) {
        // Example with a 595 × 842 page: in a 1080 × 1920 view SERIAL gives 1080 / 595 ≈ 1.815,
        // and SINGLE also gives 1.815 because the height fit is 1920 / 842 ≈ 2.28. In a 1920 ×
        // 1080 view SINGLE takes the height fit 1080 / 842 ≈ 1.28.
        float scale;
        if (readMode == ReadMode.SERIAL) {
            scale = viewWidth / pageWidth;
        } else if (readMode == ReadMode.SINGLE) {
            scale = viewWidth / pageWidth;
            float heightScale = viewHeight / pageHeight;
            // Written as not-less-than, so equal fits and NaN both take the height fit.
            if (!(scale < heightScale)) {
                scale = heightScale;
            }
        } else {
            scale = 0f;
        }
        return scale;
    }

    /**
     * OFD counterpart of initPdfPages: page sizes come from elements 2 and 3 of the bounds array,
     * with no rotation handling and no field rects.
     */
    private void initOfdPages() {
        Log.i(TAG, "====ofd init start");
        if (pagesInitialized) {
            return;
        }
        int w = this.getWidth();
        int h = this.getHeight();
        int pageCount = ofdDocument.countPages();
        ofdDocument.setDpi(1.0f, 0.0f);
        Log.i(TAG, "====ofd initOFD count:" + pageCount);
        for (int index = 0; index < pageCount; index++) {
            PageView pageView = new PageView(this, index, renderQueue);
            pageViews.put(index, pageView);
            float[] pageBounds = ofdDocument.getPageBounds(index);
            float pageWidth = pageBounds[2];
            float pageHeight = pageBounds[3];
            Log.i(TAG, "====ofd initOFD w & h: (" + pageWidth + ", " + pageHeight + ")");
            pageView.setUnitSize(pageWidth, pageHeight);
            pageView.setZoom(computePageScale(w, pageWidth, h, pageHeight));
        }
        pagesInitialized = true;
        layoutPages();
        goToPage(currentPage);
        Log.i(TAG, "====ofd init end");
    }

    /**
     * Layout pages in the view according to the current layout type.
     * This method is called internally when the view size changes or zoom level changes.
     */
    private void layoutPages() {
        if (!pagesInitialized)
            return;

        // Keeps the latest width and remembers the first non-zero one, so onSizeAdjusted can
        // compare the two after a rotation.
        int w = this.getWidth();
        landscapeWidth = w;
        if (portraitWidth == 0) {
            portraitWidth = w;
        }
        Log.i(TAG, "====landscapeWidth: " + landscapeWidth);
        Log.i(TAG, "====portraitWidth:" + portraitWidth);

        int h = this.getHeight();
        float zoom = this.getZoom(); // Zoom factor set externally

        // SERIAL: each page rect spans the full content width w × zoom, and pages follow each
        // other separated by PAGE_GAP × zoom. If scaledHeight returns 1500 for each of three pages
        // at zoom 1, the tops are 0, 1505 and 3010 and contentHeight is 4510.
        if (readMode == ReadMode.SERIAL) {

            contentWidth = w * zoom;
            float gap = PAGE_GAP * zoom;
            float contentY = 0;

            // Position pages sequentially from top to bottom
            for (int index = 0; index < pageViews.size(); index++) {
                PageView pageBounds = pageViews.get(index);
                float oldZoom = pageBounds.getZoom();
                float zoomValue = computePageScale(w, pageBounds.getUnitWidth(), h, pageBounds.getUnitHeight());//File read mode, page scaling ratio
                // The fit scale is recomputed on every layout, because the view width changes on
                // rotation.
                if (pageBounds.getZoom() == 0 || oldZoom != zoomValue) {
                    pageBounds.setZoom(zoomValue);
                }
                float scaledH = pageBounds.scaledHeight(zoom);
                float contentBottom = contentY + scaledH;

                pageBounds.setPageRect(new RectF(0, contentY, contentWidth, contentBottom));
                Log.i(TAG, "====invalidatePageSize page " + index + " bounds:(" + 0 + ", " + contentY + ", " + contentWidth + ", " + contentBottom + ")");

                contentY = contentBottom + gap; // Update start position for next page
            }

            contentHeight = contentY - gap; // Set total height

            // When all pages fit in the view, a second pass shifts them down to centre them. One
            // 1500-pixel page in a 1920-pixel view starts at 210, and contentHeight becomes the
            // view height, so getBottomLimit returns 0.
            if (h > contentHeight) { // If total height is less than screen height, center vertically
                contentY = (h - contentHeight) / 2;
                for (int i = 0; i < pageViews.size(); i++) {
                    PageView pageBounds = pageViews.get(i);

                    float scaledH = pageBounds.scaledHeight(zoom);
                    float contentBottom = contentY + scaledH;

                    pageBounds.setPageRect(new RectF(0, contentY, contentWidth, contentBottom));

                    contentY = contentBottom + gap; // Update start position for next page
                }

                contentHeight = h; // content height
            }

        } else if (readMode == ReadMode.SINGLE) {
            // SINGLE: pages sit left to right, each centred in a slot at least one view wide; the
            // slot advance is scaledW + 2 × offsetX + gap. In a 1080-wide view a 900-wide page
            // gets offsetX 90, page 0 spans 90..990, and page 1 starts at 1175.
            float gap = PAGE_GAP * zoom;
            float contentX = 0;
            // Position pages sequentially from left to right
            for (int i = 0; i < pageViews.size(); i++) {
                PageView pageBounds = pageViews.get(i);

                float oldZoom = pageBounds.getZoom();
                float zoomValue = computePageScale(w, pageBounds.getUnitWidth(), h, pageBounds.getUnitHeight());//File read mode, page scaling ratio
                if (pageBounds.getZoom() == 0 || oldZoom != zoomValue) {
                    pageBounds.setZoom(zoomValue);
                }

                float scaledW = pageBounds.scaledWidth(zoom);
                float scaledH = pageBounds.scaledHeight(zoom);
                int offsetY = 0;
                int offsetX = 0;

                if (scaledH < h) { // If page height is less than screen height, center vertically
                    offsetY = (h - (int) scaledH) / 2;
                }

                if (scaledW < w) { // If page width is less than screen width, center horizontally
                    offsetX = (w - (int) scaledW) / 2;
                }
                // Overwritten on each pass, so contentHeight ends as the last page's height.
                contentHeight = scaledH;
                pageBounds.setPageRect(new RectF(offsetX + contentX, offsetY, offsetX + contentX + scaledW, offsetY + scaledH));
                System.out.println("====invalidatePageSize pageView " + i + " bounds:(" + (contentX + offsetX) + ", " + offsetY + ", " + (offsetX + contentX + scaledW) + ", " + (offsetY + scaledH) + ")");

                contentX = contentX + (scaledW + offsetX * 2) + gap; // Update start position for next page
            }
            contentWidth = contentX - gap; // Set total width
        }
    }

    /**
     * Called when view size likely changes (layout readjustment).
     * Synchronizes view position after layout changes.
     *
     * @param previousScrollScaleRatio ratio of scroll percent before zooming
     */
    private void onSizeAdjusted(float previousScrollScaleRatio) {

        if (!pagesInitialized)
            return;

        float scaleRatio = 1;

        if (spViewMovedListener != null) {
            if (portraitWidth != 0) {
                scaleRatio = (float) landscapeWidth / portraitWidth;
                screenRotate = scaleRatio;
            }
            spViewMovedListener.onSPViewSizeChanged(scaleRatio);
        }

        this.stopScroller(); // Stop any ongoing fling

        PageView pageBounds = pageViews.get(0);

        if (pageBounds == null || pageBounds.pageRect == null)
            return;

        // With ratio 1.78, scrollY 1000 becomes 1780 before scrollTo clamps it to the new limits.
        scrollTo((int) (getScrollX() * previousScrollScaleRatio), (int) (getScrollY() * previousScrollScaleRatio));

        // A page wider than the view is centred on its middle; otherwise the view goes to the
        // page's slot start. A page at left 1175 with margin 90 gives 1085; a 2000-wide page at
        // left 0 in a 1080 view gives 460.
        if (readMode == ReadMode.SINGLE) {
            RectF currentPageRect = this.getPageViewBounds(currentPage);

            Point offset = this.subScreenSizeOffset((int) currentPageRect.width(), (int) currentPageRect.height());
            int scrollX = (int) currentPageRect.left - offset.x;

            scrollTo(Math.min(Math.max(currentPageRect.width() > this.getWidth() ? scrollX + ((int) (currentPageRect.width() - this.getWidth()) / 2) : scrollX, this.getLeftLimit()), this.getRightLimit()), Math.min(Math.max(getScrollY(), this.getTopLimit()), this.getBottomLimit()));
        }
    }


    /**
     * Unscaled gap; layoutPages multiplies it by the zoom.
     */
    public int getGap() {
        return PAGE_GAP;
    }

    public int getLeftLimit() {
        return 0;
    }

    /**
     * Negative when content is narrower than the view; scrollTo applies the maximum first and this
     * limit last, so x then becomes that negative value.
     */
    public int getRightLimit() {
        return Math.round(contentWidth) - this.getWidth();
    }

    /**
     * Only applies in SINGLE mode above zoom 1: a page starting within the first view width gives
     * 0, a later one its own left edge, so a fling stays inside the zoomed page.
     */
    private int getZoomLeftLimit() {
        int limitX = 0;
        if (readMode == ReadMode.SINGLE) {
            if (this.getZoom() > 1.0f) {
                RectF currentPageRect = this.getPageViewBounds(currentPage);
                if (currentPageRect.left < this.getWidth()) {
                    limitX = 0;
                } else {
                    limitX = Math.round(currentPageRect.left);
                }

            }
        }
        return limitX;
    }

    /**
     * Right edge of the zoomed current page minus the view width; outside that case it falls back
     * to the content limit used by getRightLimit.
     */
    private int getZoomRightLimit() {
        int limitX = 0;
        if (readMode == ReadMode.SINGLE) {
            if (this.getZoom() > 1.0f) {
                RectF currentPageRect = this.getPageViewBounds(currentPage);
                if (currentPageRect.right < this.getWidth()) {
                    limitX = 0;
                } else {
                    limitX = Math.round(currentPageRect.right) - this.getWidth();
                }
            } else {
                limitX = Math.round(contentWidth) - this.getWidth();
            }
        } else {
            limitX = Math.round(contentWidth) - this.getWidth();
        }
        return limitX;
    }

    public int getTopLimit() {
        return 0;
    }

    /**
     * In SINGLE mode pages sit side by side, so vertical scrolling is limited to the current page
     * and is 0 when it fits; SERIAL uses the whole stack, which is 0 when layoutPages centred it.
     */
    public int getBottomLimit() {
        int y = 0;
        if (readMode == ReadMode.SINGLE) {
            RectF currentPageRect = this.getPageViewBounds(currentPage);
            if (currentPageRect.height() < this.getHeight()) {
                y = 0;
            } else {
                y = (Math.round(currentPageRect.height()) - this.getHeight());
            }
        } else {
            y = (Math.round(contentHeight) - this.getHeight());
        }

        return y;
    }

    /**
     * Scroll to position. Overridden to restrict scrolling within content bounds.
     *
     * @param x target horizontal position in pixels
     * @param y target vertical position in pixels
     */
    @Override
    public void scrollTo(int x, int y) {

        // Clamping happens before the deltas are computed, so both listeners get the move that
        // really happens. The SP listener is told before the scroll and the other after it;
        // super.scrollTo calls onScrollChanged when the position changes.
        x = Math.min(Math.max(x, this.getLeftLimit()), this.getRightLimit()); // Restrict to horizontal limits

        y = Math.min(Math.max(y, this.getTopLimit()), this.getBottomLimit()); // Restrict to vertical limits

        int offsetX = x - getScrollX();
        int offsetY = y - getScrollY();
        if (spViewMovedListener != null) {
            spViewMovedListener.onSPViewMoved(offsetX, offsetY);
        }
        super.scrollTo(x, y);

        if (viewMovedListener != null) {
            viewMovedListener.onViewMoved(offsetX, offsetY);
        }

        // Drops the cached visible rect so the next getViewRect rebuilds it from the new scroll.
        viewRect = null;
    }

    /**
     * Cache of the visible area in content coordinates, rebuilt lazily and dropped on every
     * scrollTo.
     */
    private RectF viewRect;

    public RectF getViewRect() {

        if (viewRect == null) {
            viewRect = new RectF(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        }

        return viewRect;
    }

    @Override
    public void computeScroll() {

        // While the scroller runs, each frame moves the view and invalidates to request the next
        // frame; once it has finished after a touch-up, a pending page change is reported once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY()); // Scroll to specific coordinates
            invalidate(); // refresh
        } else if (pendingScrollEnd) {
            pendingScrollEnd = false;
            Log.i(TAG, "====scroll end computeScroll");
            Log.i(TAG, "====scroll end currentPage:" + currentPage);

            if (lastReportedPage != currentPage) {
                lastReportedPage = currentPage;

                if (pageChangeListener != null) {
                    pageChangeListener.onPageChange(String.valueOf(currentPage));
                }
            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) { // draw page content

        super.onDraw(canvas);

        // Pages draw first, in content coordinates, because the framework translates the canvas by
        // the scroll offset.
        for (int pageIndex = 0; pageIndex < pageViews.size(); pageIndex++) {
            PageView pageView = pageViews.get(pageIndex);
            pageView.draw(canvas);
        }

        RectF viewRectF = this.getViewRect();
        canvas.clipRect(viewRectF);
        // During zoom, drag or double click the overlay is rebuilt each frame from the strokes so
        // it follows scroll and zoom; when idle the existing bitmap is drawn unchanged. It is
        // placed at the visible rect's origin because it covers only the visible area.
        if (this.touchState == TouchState.ZOOM || this.touchState == TouchState.MOVE || this.touchState == TouchState.DBCLICK) {
            if (mKGHandwritingStrokes.size() > 0) {
                renderHandwritingStrokes(viewRectF);
                canvas.drawBitmap(signatureBitmap, viewRectF.left, viewRectF.top, null);

            }
        } else if (this.touchState == TouchState.IDLE) {
            if (this.signatureBitmap != null) {
                canvas.drawBitmap(signatureBitmap, viewRectF.left, viewRectF.top, null);
            }
        }
    }


    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Routing order: eraser first (stylus eraser end with canErase, or eraser mode), then
        // stylus handwriting, then a two-finger save in SINGLE mode, then pinch zoom, and finally
        // drag and fling scrolling.
        super.onTouchEvent(event);
        performClick();

        // Any touch drops the custom-tag highlights set by gotoCustomtag.
        if (this.mOfdCustomtagRect != null) {
            this.mOfdCustomtagRect.clear();
            this.mOfdCustomtagRect = null;
        }

        if ((event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_ERASER && canErase) || eraserEnabled) {
            eraserEvent(event);
            return true;
        } else if (handwritingEnabled && event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_STYLUS) {
            handleHandwritingTouch(event);
            return true;
        }

        final int last = event.getPointerCount();
        // In SINGLE mode a second finger asks the save listener first; when it agrees the gesture
        // saves and does not zoom.
        if (last >= 2 && singleViewSaveListener != null && readMode == ReadMode.SINGLE && singleViewSaveListener.canSave()) {
            singleViewSaveListener.onSingleViewSave();
            return true;
        }

        if (multiTouchZoom != null && zoomEnabled) {
            if (multiTouchZoom.onTouchEvent(event)) {
                touchState = TouchState.ZOOM;
                return true;
            }

            // After a pinch, the last position is reset to the current finger so the first drag
            // move does not jump by the distance moved during the zoom.
            if (multiTouchZoom.isResetLastPointAfterZoom()) {
                this.setLastPosition(event);
                multiTouchZoom.setResetLastPointAfterZoom(false);
            }
        }

        if (!canScroll) {
            return true;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroller();
                setLastPosition(event);

                // A DOWN 300 ms after the previous one (less than 500) becomes DBCLICK; in that
                // state ACTION_MOVE does not scroll.
                if (event.getEventTime() - this.lastClickTime < DOUBLE_CLICK_INTERVAL) {
                    touchState = TouchState.DBCLICK;
                } else {
                    lastClickTime = event.getEventTime();
                    touchState = TouchState.MOVE;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (touchState == TouchState.MOVE) {
                    // Finger movement is inverted into a scroll delta; scrollBy goes through the
                    // overridden scrollTo, so the limits still apply.
                    scrollBy((int) (lastTouchX - event.getX()), (int) (lastTouchY - event.getY())); // Scroll the view by the finger movement
                    this.setLastPosition(event);
                }
                break;

            case MotionEvent.ACTION_UP:
                pendingScrollEnd = true;
                // Units of 1000 give pixels per second; speeds of 10 or less in both axes count as
                // a plain release.
                velocityTracker.computeCurrentVelocity(1000); // velocity in pixels per second
                if ((Math.abs(velocityTracker.getXVelocity()) > 10) || (Math.abs(velocityTracker.getYVelocity()) > 10)) {
                    // Fling within the scroll limits
                    if (readMode == ReadMode.SERIAL) {
                        scroller.fling(getScrollX(), getScrollY(), (int) -velocityTracker.getXVelocity(), (int) -velocityTracker.getYVelocity(), this.getLeftLimit(), this.getRightLimit(), this.getTopLimit(), this.getBottomLimit());
                    } else if (readMode == ReadMode.SINGLE) {
                        // Zoomed SINGLE page: a fling toward a side the view has not reached moves
                        // inside the page. A negative x velocity (finger moving left) raises
                        // scrollX toward the right limit.
                        if (this.getZoom() > 1.0f && (this.getScrollX() < this.getZoomRightLimit()) && (velocityTracker.getXVelocity() < 0)) {
                            // Zoomed page not yet scrolled to its right edge: fling inside the page
                            scroller.fling(getScrollX(), getScrollY(), (int) -velocityTracker.getXVelocity(), (int) -velocityTracker.getYVelocity(), this.getZoomLeftLimit(), this.getZoomRightLimit(), this.getTopLimit(), this.getBottomLimit());
                        } else if (this.getZoom() > 1.0f && this.getScrollX() > this.getZoomLeftLimit() && velocityTracker.getXVelocity() > 0) {
                            scroller.fling(getScrollX(), getScrollY(), (int) -velocityTracker.getXVelocity(), (int) -velocityTracker.getYVelocity(), this.getZoomLeftLimit(), this.getZoomRightLimit(), this.getTopLimit(), this.getBottomLimit());
                        } else {
                            // Above 1000 pixels per second the gesture flips a page, below it the
                            // view snaps to the nearest page; exactly 1000 does neither.
                            if (Math.abs(velocityTracker.getXVelocity()) > 1000) {// fast swipe flips the page
                                flipToAdjacentPage();
                            } else if (Math.abs(velocityTracker.getXVelocity()) < 1000) {// slow swipe snaps to the nearest page
                                if (touchState == TouchState.MOVE) {
                                    snapToNearestPage();
                                }
                            }
                        }
                    }
                } else {
                    if (touchState == TouchState.MOVE) {
                        Log.i(TAG, "====scroll end touch up ");
                        // A slow release in SINGLE mode snaps to a page; in SERIAL mode the view
                        // stays where the drag left it.
                        if (readMode == ReadMode.SINGLE) {
                            if (this.getZoom() > 1.0f && this.getScrollX() >= this.getZoomRightLimit()) {
                                snapToNearestPage();
                            }
                            snapToNearestPage();
                        }
                    }
                }
                // Released on every ACTION_UP; the next event obtains a new tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }

        invalidate(); // redraw

        return true;
    }

    private void setLastPosition(MotionEvent event) {
        lastTouchX = event.getX();
        lastTouchY = event.getY();
    }

    /**
     * Must run before the tracker is recycled, since it reads the x velocity. It animates to the
     * adjacent page's slot start and sets currentPage at once, before the animation ends; at the
     * first or last page nothing happens.
     */
    private void flipToAdjacentPage() {
        RectF nextPageRect = null;
        RectF previousPageRect = null;
        Point nextPointOffset = null;
        Point previousPointOffset = null;

        nextPageRect = this.getPageViewBounds(currentPage + 1);
        previousPageRect = this.getPageViewBounds(currentPage - 1);

        if (nextPageRect != null) {
            nextPointOffset = this.subScreenSizeOffset((int) nextPageRect.width(), (int) nextPageRect.height());
        }

        if (previousPageRect != null) {
            previousPointOffset = this.subScreenSizeOffset((int) previousPageRect.width(), (int) previousPageRect.height());
        }

        if (velocityTracker.getXVelocity() < 0) {// Slide from right to left, flip to next page
            if (nextPageRect != null) {
                int scrollX = (int) nextPageRect.left - nextPointOffset.x;
                scroller.startScroll(getScrollX(), getScrollY(), scrollX - getScrollX(), 0);
                currentPage = currentPage + 1;
            }
        } else if (velocityTracker.getXVelocity() > 0) {// Slide from left to right, flip to previous page
            if (previousPageRect != null) {
                int scrollX = (int) previousPageRect.left - previousPointOffset.x;
                scroller.startScroll(getScrollX(), getScrollY(), scrollX - getScrollX(), 0);
                currentPage = currentPage - 1;
            }
        }
    }

    /**
     * Pull back to the closest page.
     */
    private void snapToNearestPage() {
        RectF currentPageRect = null;
        RectF nextPageRect = null;
        RectF previousPageRect = null;
        Point nextPointOffset = null;
        Point previousPointOffset = null;
        Point currentPointOffset = null;
        int scrollX;

        nextPageRect = this.getPageViewBounds(currentPage + 1);
        previousPageRect = this.getPageViewBounds(currentPage - 1);
        currentPageRect = this.getPageViewBounds(currentPage);

        if (nextPageRect != null) {
            nextPointOffset = this.subScreenSizeOffset((int) nextPageRect.width(), (int) nextPageRect.height());
        }

        if (previousPageRect != null) {
            previousPointOffset = this.subScreenSizeOffset((int) previousPageRect.width(), (int) previousPageRect.height());
        }

        if (currentPageRect != null) {
            currentPointOffset = this.subScreenSizeOffset((int) currentPageRect.width(), (int) currentPageRect.height());
        }

        if ((nextPageRect != null) && (this.getScrollX() + this.getWidth()) > (nextPageRect.left + this.getWidth() / 2)) {
            scrollX = (int) nextPageRect.left - nextPointOffset.x;
            scrollX = Math.min(Math.max(scrollX, this.getLeftLimit()), this.getRightLimit());

            scrollTo(scrollX, Math.min(Math.max(this.getScrollY(), this.getTopLimit()), this.getBottomLimit()));
            currentPage = currentPage + 1;
        } else if ((previousPageRect != null) && (this.getScrollX() < (previousPageRect.right + previousPointOffset.x - this.getWidth() / 2))) {
            scrollX = (int) previousPageRect.left - previousPointOffset.x;
            scrollX = Math.min(Math.max(scrollX, this.getLeftLimit()), this.getRightLimit());

            scrollTo(scrollX, Math.min(Math.max(this.getScrollY(), this.getTopLimit()), this.getBottomLimit()));

            currentPage = currentPage - 1;
        } else if ((currentPageRect != null) && (this.getScrollX() + this.getWidth()) > (currentPageRect.right + currentPointOffset.x)) {
            scrollX = (int) currentPageRect.right + currentPointOffset.x - this.getWidth();
            scrollX = Math.min(Math.max(scrollX, this.getLeftLimit()), this.getRightLimit());

            scrollTo(scrollX, Math.min(Math.max(this.getScrollY(), this.getTopLimit()), this.getBottomLimit()));
        } else if ((currentPageRect != null) && (this.getScrollX() < (currentPageRect.left - currentPointOffset.x))) {
            scrollX = (int) currentPageRect.left - currentPointOffset.x;
            scrollX = Math.min(Math.max(scrollX, this.getLeftLimit()), this.getRightLimit());

            scrollTo(scrollX, Math.min(Math.max(this.getScrollY(), this.getTopLimit()), this.getBottomLimit()));
        }
    }

    /**
     * Margins that centre a page in the view, 0 on a side where the page is larger: a 900-wide
     * page in a 1080 view gets 90.
     */
    public Point subScreenSizeOffset(int pageWidth, int pageHeight) {
        // Calculate drawn position
        int drawX = Math.max((this.getWidth() - pageWidth) / 2, 0);
        int drawY = Math.max((this.getHeight() - pageHeight) / 2, 0);
        return new Point(drawX, drawY);
    }


    /**
     * Refreshes the field rects of every page; the first visible page is found only for the SERIAL
     * log line.
     */
    private void updateVisiblePages() {

        boolean findCurrentPage = false;

        for (int pos = 0; pos < pageViews.size(); pos++) {

            PageView pageView = pageViews.get(pos);

            if (!findCurrentPage && pageView.isVisible()) {
                if (readMode == ReadMode.SERIAL) {
                    Log.i(TAG, "====updateVisible mCurrentPage: " + currentPage);
                }

                findCurrentPage = true;
            }

            pageView.refreshFieldRects();

        }
    }

    /**
     * scroll to the specified page
     *
     * @param num {@link PageView} index
     */
    private void scrollToPage(int num) {
        PageView pageView = pageViews.get(num);

        if (readMode == ReadMode.SERIAL) {
            this.scrollTo(0, pageView.getPageTop());
        } else if (readMode == ReadMode.SINGLE) {

            Point offset = this.subScreenSizeOffset((int) pageView.getPageRect().width(), (int) pageView.getPageRect().height());
            int scrollX = pageView.getPageLeft() - offset.x;
            this.scrollTo(scrollX, 0);
        }
        pendingPageJump = false; // Mark page skipping status
    }

    /**
     * Ignored before pages exist or when the index is outside 0..count-1.
     */
    public void goToPage(int page) {
        if (!pagesInitialized) {
            return;
        }
        if (page >= 0 && page < pageViews.size()) {
            currentPage = page;
            pendingPageJump = true; // keeps onScrollChanged from recomputing the current page
            scrollToPage(page);
        }
    }

    public int getCurrentPage() { // get the current page
        return currentPage;
    }


    /**
     * Called when the zoom level changes to adjust the view.
     * Invoked by zoom implementations during zoom operations.
     *
     * @param newZoom new zoom level to apply
     * @param oldZoom previous zoom level before change
     */
    @Override
    public void zoomChanged(float newZoom, float oldZoom) {
        suppressScroll = true;
        this.stopScroller();

        // Ratio of the new zoom to the old one, used for the page layout, the stored search rects
        // and the scroll position alike.
        float ratio = newZoom / oldZoom;

        this.layoutPages();

        refreshSearchTextRect(newZoom, oldZoom, ratio);

        if (spViewMovedListener != null) {
            spViewMovedListener.onSPViewZoomChanged(ratio, ratio);
        }

        if (viewMovedListener != null) {
            viewMovedListener.onViewZoomChanged(newZoom, oldZoom);
        }

        // Keeps the view's centre on the same content point: from zoom 1 to 2 with width 1080 and
        // scrollX 0, x becomes (0 + 540) × 2 − 540 = 540.
        this.scrollTo((int) ((this.getScrollX() + this.getWidth() / 2) * ratio - this.getWidth() / 2), (int) ((this.getScrollY() + this.getHeight() / 2) * ratio - this.getHeight() / 2));

        // SINGLE mode then realigns horizontally on the current page, as onSizeAdjusted does.
        if (readMode == ReadMode.SINGLE) {
            RectF currentPageRect = this.getPageViewBounds(currentPage);
            Point offset = this.subScreenSizeOffset((int) currentPageRect.width(), (int) currentPageRect.height());
            int scrollX = (int) currentPageRect.left - offset.x;

            this.scrollTo(Math.min(Math.max(currentPageRect.width() > this.getWidth() ? scrollX + ((int) (currentPageRect.width() - this.getWidth()) / 2) : scrollX, this.getLeftLimit()), this.getRightLimit()), Math.min(Math.max(this.getScrollY(), this.getTopLimit()), this.getBottomLimit()));
        }
        Log.d(TAG, "zoomChanged + " + newZoom);
    }

    /**
     * Stops the current fling scroll operation if running.
     */
    private void stopScroller() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * Commits zoom changes by refreshing the page content.
     */
    @Override
    public void commitZoom() {
        // Asks every page to refresh its content and field rects for the final zoom, then
        // re-enables scroll handling that zoomChanged suspended.
        for (int pos = 0; pos < pageViews.size(); pos++) {
            PageView pageView = pageViews.get(pos);
            pageView.refreshRootNode();
            pageView.refreshFieldRects();
        }
        suppressScroll = false;

        this.invalidate();
        Log.d(TAG, "zoomChanged - commitZoom");
    }

    /**
     * Reloads one page's content; an index without a page only invalidates.
     */
    public void refresh(int pageIndex) {
        PageView pageView = pageViews.get(pageIndex);
        if (pageView != null) {
            pageView.refreshRootNode();
        }
        this.invalidate();
    }

    /**
     * Displays the document according to the specified view mode.
     * This is the main entry point for document presentation.
     *
     * @param readMode view mode for document display
     * @param docType  document type (PDF or OFD)
     */
    public void showDocument(ReadMode readMode, DocType docType) {
        Log.d(TAG, "showDocument");
        this.readMode = readMode; // The reading mode
        this.mDocType = docType; // The document type

        // Posted because page setup needs the view's width and height. A repeated call on
        // initialized pages skips setup but still refreshes visible pages and calls the load
        // listener.
        this.post(new Runnable() { // pages are set up once the view has been laid out
            @Override
            public void run() {
                if (mDocType == DocType.PDF) {
                    initPdfPages();
                } else if (mDocType == DocType.OFD) {
                    initOfdPages();
                }
                updateVisiblePages();

                if (pageLoadFinishListener != null) {
                    pageLoadFinishListener.onPageLoadFinish();
                }
            }
        });
    }

    /**
     * Adopts the current width as the base width, so the next size report compares against it.
     */
    public void resetRotateParams() {
        portraitWidth = landscapeWidth;
    }

    /**
     * @param pt the point in view coordinates
     * @return {@link SPAnnotation}
     * annotation at the point
     * or null if none
     */
    public SPAnnotation annotationOnTouch(final PointF pt) {

        // pt is in view coordinates and is converted in place to PDF user coordinates when the
        // page loads, so the caller's point changes. Returns null outside any page or while the
        // document is rendering.
        int pageNum = pageIndexFromPoint(pt);
        Log.d(TAG, "pageIndex is " + pageNum);

        if (pageNum < 0) return null;

        if (this.pdfDocument.isRendering()) return null;

        this.coordinateViewToUser(pageNum, pt);

        SPPage page = this.pdfDocument.getPages().getPage(pageNum);

        SPAnnotation annot = page.annotationFromPoint(pt.x, pt.y);

        return annot;
    }

    /**
     * OFD counterpart: the point is converted to page coordinates and truncated to integers for
     * the hit test.
     */
    public KgOfdAnnotation ofdAnnotationOnTouch(final PointF pt) {

        int pageNum = pageIndexFromPoint(pt);
        Log.d(TAG, "pageIndex is " + pageNum);

        if (pageNum < 0) return null;

        if (this.ofdDocument.isRendering()) return null;

        this.coordinateViewToPage(pageNum, pt);
        Log.d(TAG, "ofdAnnotOnTouch pt x= " + pt.x + ", y= " + pt.y);
        KgOfdPage page = this.ofdDocument.getPages().getPage(pageNum);

        KgOfdAnnotation annot = page.annotationFromPoint((int) pt.x, (int) pt.y);

        return annot;
    }


    public SPAnnotation stampAnnotationOnTouch(final PointF pt) { // Get the stamp annotation

        int pageNum = pageIndexFromPoint(pt);
        Log.d(TAG, "pageIndex is " + pageNum);

        if (pageNum < 0) return null;

        if (this.pdfDocument.isRendering()) return null;

        this.coordinateViewToUser(pageNum, pt);

        SPPage page = this.pdfDocument.getPages().getPage(pageNum);

        SPAnnotation annot = page.stampAnnotationFromPoint(pt.x, pt.y);

        return annot;
    }


    /**
     * Hit-tests the flat field list in user coordinates, skipping invisible fields and including
     * boundary points. The first field containing the point wins, and a later one replaces it only
     * when strictly inside it: with A (0,0,100,100) before B (10,10,50,50), B is returned; with B
     * first, A does not replace it.
     */
    public SPField fieldOnTouch(final PointF pt) {

        int pageNum = pageIndexFromPoint(pt);
        Log.d(TAG, "pageIndex is " + pageNum);

        if (pageNum < 0) return null;

        if (this.pdfDocument.isRendering()) return null;

        this.coordinateViewToUser(pageNum, pt);

        SPField resultField = null;

        SPField rootField = this.pdfDocument.getFields().getRootField();
        SPField searchField = rootField;

        SPRect resultRect = null;

        while (searchField != null) {
            if (searchField.isInvisible()) { // Skip invisible fields
                searchField = searchField.getNext();
                continue;
            }

            SPRect rect = searchField.getRect();

            if ((pt.x >= rect.llx) && (pt.x <= rect.urx) && (pt.y >= rect.lly) && (pt.y <= rect.ury)) {
                if ((resultField == null) || ((rect.llx > resultRect.llx) && (rect.urx < resultRect.urx) && (rect.lly > resultRect.lly) && (rect.ury < resultRect.ury))) {
                    resultField = searchField; // A later field only wins when it lies inside the previous one.
                    resultRect = rect;
                }
            }

            searchField = searchField.getNext();
        }

        return resultField;
    }


    /**
     * Adds the scroll to get content coordinates and returns the first page whose rect contains
     * the point, or -1 in gaps and margins.
     */
    public int pageIndexFromPoint(PointF pt) {

        float scrollX = getScrollX(), scrollY = getScrollY();

        float ptX = scrollX + pt.x, ptY = scrollY + pt.y;

        for (int pos = 0; pos < pageViews.size(); pos++) {
            PageView pageView = pageViews.get(pos);

            if (pageView.getPageRect().contains(ptX, ptY)) {
                return pos;
            }
        }

        return -1;
    }

    /**
     * Falls back to integer-truncated page rects, which reach slightly further at fractional left
     * and top edges: a page starting at 0.6 also takes a point at 0.3.
     */
    public int pageIndexFromPoint(float x, float y) { // gets the page at the view point

        float scrollX = getScrollX(), scrollY = getScrollY();

        float ptX = scrollX + x, ptY = scrollY + y;

        for (int pos = 0; pos < pageViews.size(); pos++) {
            PageView pageView = pageViews.get(pos);


            RectF pageRect = pageView.getPageRect();
            Rect pageRectResult = new Rect((int) pageRect.left, (int) pageRect.top, (int) pageRect.right, (int) pageRect.bottom);
            if (pageView.getPageRect().contains(ptX, ptY)) {
                return pos;
            } else if (pageRectResult.contains((int) ptX, (int) ptY)) {
                return pos;
            }

        }
        return -1;
    }

    /**
     * Same test for a point already in content coordinates, so no scroll is added.
     */
    public int pageIndexFromPagePoint(float x, float y) { // gets the page at the content point

        float ptX = x, ptY = y;

        for (int pos = 0; pos < pageViews.size(); pos++) {
            PageView pageView = pageViews.get(pos);


            RectF pageRect = pageView.getPageRect();
            Rect pageRectResult = new Rect((int) pageRect.left, (int) pageRect.top, (int) pageRect.right, (int) pageRect.bottom);
            if (pageView.getPageRect().contains(ptX, ptY)) {
                return pos;
            } else if (pageRectResult.contains((int) ptX, (int) ptY)) {
                return pos;
            }

        }
        return -1;
    }

    /**
     * Input is in content coordinates; only the page's fit scale is divided out, the view zoom is
     * not.
     */
    public void coordinateViewToPageNew(int pageNum, PointF pt) {
        if ((pageNum < 0) || (pageNum >= pageViews.size()))
            return;

        float ptX = pt.x, ptY = pt.y;

        PageView pageView = pageViews.get(pageNum);

        RectF bounds = pageView.getPageRect();

        float dx = ptX - bounds.left, dy = ptY - bounds.top;

        float zoom = pageView.getZoom();

        pt.set(dx / zoom, dy / zoom);
    }

    /**
     * Example: scroll (0,3000), point (100,200), page at left 0 and top 3010, fit scale 1.5 and
     * zoom 2 give dx 100 and dy 190, divided by 3 to about (33.3, 63.3).
     */
    public void coordinateViewToPage(int pageNum, PointF pt) { // Convert view coordinates to the coordinates of the page

        if ((pageNum < 0) || (pageNum >= pageViews.size()))
            return;

        float scrollX = getScrollX(), scrollY = getScrollY();

        float ptX = scrollX + pt.x, ptY = scrollY + pt.y;

        PageView pageView = pageViews.get(pageNum);

        RectF bounds = pageView.getPageRect();

        float dx = ptX - bounds.left, dy = ptY - bounds.top;

        float zoom = pageView.getZoom() * getZoom();

        pt.set(dx / zoom, dy / zoom);
    }

    /**
     * Inverse of coordinateViewToPage without the scroll: the result is in content coordinates.
     * pageNum must exist.
     */
    public void coordinatePageToView(int pageNum, float[] ptArray) { // Convert page coordinates to view coordinates
        PageView pageView = pageViews.get(pageNum);
        RectF bounds = pageView.getPageRect();
        float zoom = pageView.getZoom() * getZoom();
        ptArray[0] *= zoom;
        ptArray[1] *= zoom;
        ptArray[0] += bounds.left;
        ptArray[1] += bounds.top;
    }

    /**
     * Makes the point page-relative in device pixels, then lets the PDF page map it to page space
     * at the total scale and from there to user space. When the page fails to load the point is
     * left unchanged; the result codes are only logged.
     */
    public void coordinateViewToUser(int pageNum, PointF pt) { // Convert view coordinates to PDF user coordinates

        if ((pageNum < 0) || (pageNum >= pageViews.size()))
            return;

        float scrollX = getScrollX(), scrollY = getScrollY();

        float ptX = scrollX + pt.x, ptY = scrollY + pt.y;

        PageView pageView = pageViews.get(pageNum);

        RectF bounds = pageView.getPageRect();

        float dx = ptX - bounds.left, dy = ptY - bounds.top;

        float zoom = pageView.getZoom() * getZoom();

        float[] ptArray = new float[] {dx, dy};

        SPPage page = this.pdfDocument.getPages().getPage(pageNum);

        if (page.load()) {
            boolean result1 = page.transformDevToPage(zoom, 0L, ptArray) == 0; // Convert device coordinates to PDF coordinates
            boolean result2 = page.transformPointPageToUser(ptArray) == 0; // Convert PDF page coordinates to user coordinates
            Log.d(TAG, "coordinateViewToUser::result1 = " + result1 + ",  result2 = " + result2);
            pt.set(ptArray[0], ptArray[1]);
        }
    }

    /**
     * Like coordinateViewToUser for a point already relative to the page's top-left in pixels, so
     * no scroll or page offset is removed.
     */
    public void coorViewToUser(int pageNum, PointF pt) { // gets pdf location by page-relative view location.

        if ((pageNum < 0) || (pageNum >= pageViews.size()))
            return;

        float ptX = pt.x;
        float ptY = pt.y;

        PageView pageView = pageViews.get(pageNum);
        float zoom = pageView.getZoom() * getZoom();

        float[] ptArray = new float[] {ptX, ptY};

        SPPage page = this.pdfDocument.getPages().getPage(pageNum);

        if (page.load()) {
            page.transformDevToPage(zoom, 0L, ptArray); // device coordinates to PDF page coordinates
            page.transformPointPageToUser(ptArray); // PDF page coordinates to user coordinates
            pt.set(ptArray[0], ptArray[1]);
        }
    }

    public void coordinateViewToUser(int pageNum, float[] ptArray) { // gets pdf coordinates by view coordinates.

        PointF pt = new PointF(ptArray[0], ptArray[1]);

        this.coordinateViewToUser(pageNum, pt);

        ptArray[0] = pt.x;
        ptArray[1] = pt.y;
    }

    /**
     * Converts the two corners separately and stores them back as left, top, right and bottom in
     * that order.
     */
    public void coordinateViewToUser(int pageNum, RectF rect) {

        PointF leftTop = new PointF(rect.left, rect.top);

        PointF rightBottom = new PointF(rect.right, rect.bottom);

        this.coordinateViewToUser(pageNum, leftTop);

        this.coordinateViewToUser(pageNum, rightBottom);

        rect.set(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);
    }

    /**
     * Maps user space to device pixels at the total scale and adds the page origin, giving content
     * coordinates. Without a document, or when the page does not load, only the page offset is
     * added.
     */
    public void coordinateUserToView(int pageNum, float[] ptArray) { // Convert PDF user coordinates to view coordinates

        PageView pageView = pageViews.get(pageNum);

        RectF bounds = pageView.getPageRect();

        float zoom = pageView.getZoom() * getZoom();

        SPDocument doc = this.pdfDocument;

        if (doc != null) {
            SPPage page = doc.getPages().getPage(pageNum);

            if (page.load()) {

                boolean resultPoint = page.transformPointUserToPage(ptArray) == 0;// user coordinates to PDF page coordinates

                boolean resultDev = page.transformPageToDev(zoom, 0L, ptArray) == 0;// PDF page coordinates to device coordinates

            }
        }

        ptArray[0] += bounds.left;

        ptArray[1] += bounds.top;
    }

    /**
     * Total pixels per page unit: the page's fit scale times the view zoom.
     */
    public float getPageRealZoom(int pageIndex) {
        PageView pageView = pageViews.get(pageIndex);
        return pageView.getZoom() * getZoom();
    }

    public RectF getPageViewBounds(int pageNum) {

        if ((pageNum >= 0) && (pageNum < pageViews.size())) {

            PageView pageView = pageViews.get(pageNum);

            return pageView.getPageRect();
        }

        return null;
    }

    public int getPageCounts() {
        if (this.pageViews != null) {
            return this.pageViews.size();
        }
        return 0;
    }

    public RectF getPageView1fBounds(int pageNum) {

        PageView pageView = pageViews.get(pageNum);

        return pageView.getZoomedRect();
    }

    /**
     * @title refreshUnsignedRect
     * <P>
     * Reloads the unsigned field rects of the page and refreshes it.
     */
    public void refreshUnsignedRect(int pageNum) {
        PageView pageView = pageViews.get(pageNum);
        pageView.loadUnsignedFieldRects();
        pageView.refreshRootNode();
    }

    /**
     * @param readMode
     * @param isReset  true to start again from the first page.
     * @title reLoadView
     * <P>
     * Reload the view, reset the content of the view.
     */
    public void reLoadView(ReadMode readMode, boolean isReset) {
        this.readMode = readMode;
        pageViews.clear();
        pagesInitialized = false;
        this.stopScroller();
        if (isReset) {
            currentPage = 0;
        }
        showDocument(this.readMode, this.mDocType);
    }

    public void reLoadFieldRects() {
        mFieldsRect.clear();
        mFieldsRect = pdfDocument.getFields().getFieldsRects();
    }

    /**
     * Clears the velocity samples of the current gesture without releasing the tracker.
     */
    public void stopVelocity() {
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    public enum DocType {PDF, OFD} // supported document formats

    public enum ReadMode {
        SERIAL, // vertical continuous reading
        SINGLE// single page display
    }

    private enum TouchState {
        IDLE, // Default state
        MOVE, // move the state triggered,
        ZOOM, // zoom states
        DBCLICK // Double-click status.
    }

    public interface OnSPViewMovedListener {
        void onSPViewMoved(int dx, int dy);

        void onSPViewSizeChanged(float scale);

        void onSPViewZoomChanged(float scale, float ratio);
    }

    /**
     * Handles only destinations inside this document with a valid page index. When all four
     * coordinates carry the default marker it goes to the page; otherwise missing or negative
     * values are filled in and the rect's top-left (llx, ury) is converted to content coordinates
     * and scrolled to. The destination's rect is changed in place.
     */
    public void gotoDestination(SPDestination dest) {
        if (dest == null) {
            return;
        }

        if (dest.getType() != SPDestination.DestinationType.GOTO.ordinal()) {// Only destinations inside this document
            return;
        }

        int pageIndex = dest.getGotoPageIndex();
        final SPRect rect = dest.getGotoPageRect();
        if (pageIndex < 0 || pageIndex >= this.pdfDocument.getPages().getCount()) { // judging the validity of page number.
            return;
        }
        if (rect.llx == SPDestination.DEST_USE_DEFAULT && rect.lly == SPDestination.DEST_USE_DEFAULT && rect.urx == SPDestination.DEST_USE_DEFAULT && rect.ury == SPDestination.DEST_USE_DEFAULT) {
            goToPage(pageIndex);
        } else {
            // Initialize the parameters
            if (rect.llx == SPDestination.DEST_USE_DEFAULT) {
                rect.llx = 0;
            }
            if (rect.lly == SPDestination.DEST_USE_DEFAULT) {
                rect.lly = 0;
            }
            if (rect.urx == SPDestination.DEST_USE_DEFAULT) {
                rect.urx = rect.llx;
            }
            if (rect.ury == SPDestination.DEST_USE_DEFAULT) {
                rect.ury = rect.lly;
            }
            if (rect.llx < 0) {
                rect.llx = 0;
            }
            if (rect.lly < 0) {
                rect.lly = 0;
            }
            if (rect.urx < 0) {
                rect.urx = 0;
            }
            if (rect.ury < 0) {
                rect.ury = 0;
            }
            float[] pos = new float[] { rect.llx, rect.ury };
            this.coordinateUserToView(pageIndex, pos);
            int nextPageIndex = pageIndex + 1;
            // Pulls the target up so it plus half the view height stays 3 pixels above the next
            // page's top: target y 4000, half height 960 and next top 4500 give 4000 − 463 = 3537.
            if (nextPageIndex < pageViews.size()) { // keep the target from being pushed past the next page's top
                int pageHalfHeight = this.getHeight() / 2;
                float nextPageTop = pageViews.get(nextPageIndex).getPageRect().top;
                float limitY = pos[1] + pageHalfHeight;
                if (limitY >= nextPageTop) {
                    float offsetNeed = limitY - nextPageTop;
                    pos[1] -= offsetNeed + 3;
                }
            }
            // Starting from (0,0) makes the scroll offsets the absolute target, which
            // computeScroll applies through scrollTo frame by frame.
            scroller.startScroll(0, 0, (int) pos[0], (int) pos[1]);
            invalidate();
        }
    }

    /**
     * Replaces any previous search. Matches on each page become rectangles in content coordinates
     * at the current zoom; for PDF the (llx, ury) and (urx, lly) corners are converted so the rect
     * runs top-left to bottom-right. With results the first match is selected and scrolled to;
     * with none mRectLists becomes null. A colour of 0 keeps the previous highlight colour.
     */
    public ArrayList<RectF> searchText(String content, int color) {

        if (color != 0) {
            this.highLightColor = color;
        }
        mRectLists = new ArrayList<>();
        if (mSearchTextRect.size() != 0) {
            mSearchTextRect.clear();
        }
        if (mCurrRect != null) {
            mCurrRect = null;
            currentSearchIndex = 0;
        }
        float pointResult[][] = new float[2][2];
        if (mDocType == DocType.PDF) {
            for (int i = 0; i < this.pdfDocument.getPages().getCount(); i++) {

                ArrayList<RectF> pageHighLightRectList = new ArrayList<>();
                SPPage page = this.pdfDocument.getPages().getPage(i);
                page.searchFirst(content, false, false);


                while (this.pdfDocument.getPages().getPage(i).searchNext()) {
                    SPRect rect = this.pdfDocument.getPages().getPage(i).searchResultRect();
                    pointResult[0][0] = rect.llx;
                    pointResult[0][1] = rect.ury;
                    pointResult[1][0] = rect.urx;
                    pointResult[1][1] = rect.lly;
                    this.coordinateUserToView(i, pointResult[0]);
                    this.coordinateUserToView(i, pointResult[1]);
                    pageHighLightRectList.add(new RectF(pointResult[0][0], pointResult[0][1], pointResult[1][0], pointResult[1][1]));
                }
                if (pageHighLightRectList.size() != 0) {
                    this.mSearchTextRect.put(i, pageHighLightRectList);
                    mRectLists.addAll(pageHighLightRectList);
                }
            }
        } else if (mDocType == DocType.OFD) {
            for (int i = 0; i < this.ofdDocument.countPages(); i++) {
                ArrayList<RectF> pageHighLightRectList = new ArrayList<>();
                Log.i(TAG, "====search Text page");
                KgOfdPage page = this.ofdDocument.getPages().getPage(i);
                // For OFD the result found by searchFirst is collected before the searchNext loop
                // adds the rest.
                page.searchFirst(content, false, false, false);
                float[] rect = page.searchResultRect();

                if (rect != null) {
                    pointResult[0][0] = rect[0];
                    pointResult[0][1] = rect[1];
                    pointResult[1][0] = rect[2];
                    pointResult[1][1] = rect[3];
                    this.coordinatePageToView(i, pointResult[0]);
                    this.coordinatePageToView(i, pointResult[1]);
                    pageHighLightRectList.add(new RectF(pointResult[0][0], pointResult[0][1], pointResult[1][0], pointResult[1][1]));

                    while (page.searchNext()) {
                        rect = page.searchResultRect();
                        pointResult[0][0] = rect[0];
                        pointResult[0][1] = rect[1];
                        pointResult[1][0] = rect[2];
                        pointResult[1][1] = rect[3];
                        this.coordinatePageToView(i, pointResult[0]);
                        this.coordinatePageToView(i, pointResult[1]);
                        pageHighLightRectList.add(new RectF(pointResult[0][0], pointResult[0][1], pointResult[1][0], pointResult[1][1]));
                    }
                }

                if (pageHighLightRectList.size() != 0) {
                    this.mSearchTextRect.put(i, pageHighLightRectList);
                    mRectLists.addAll(pageHighLightRectList);
                }
            }
        }

        if ((mSearchTextRect.size() == 0) || (mRectLists.size() == 0)) {
            mRectLists = null;
        } else {
            mCurrRect = mRectLists.get(0);
            currentSearchIndex = 0;
            scrollToRect(mCurrRect);
        }
        invalidate();
        return mRectLists;
    }

    /**
     * Returns -1 without results. It moves to the next match and wraps to the first only when open
     * is true; otherwise the index stays at the last match. With three matches at index 2 and open
     * true it returns 0.
     */
    public int searchTextNext(boolean open) {
        if (mRectLists == null || mRectLists.size() == 0) {
            return -1;
        }

        if (mCurrRect == null) {
            mCurrRect = new RectF();
        }
        int searchNextIndex = currentSearchIndex + 1;
        if (searchNextIndex < mRectLists.size()) {
            currentSearchIndex = searchNextIndex;
            mCurrRect = mRectLists.get(searchNextIndex);
            scrollToRect(mCurrRect);
            invalidate();
        } else if (open) {
            int nextIndex = currentSearchIndex + 1;
            if (nextIndex >= mRectLists.size()) {
                currentSearchIndex = 0;
                mCurrRect = mRectLists.get(currentSearchIndex);
                scrollToRect(mCurrRect);
                invalidate();
            }
        }

        return currentSearchIndex;
    }

    /**
     * Mirror of searchTextNext: wraps from the first match to the last only when open is true.
     */
    public int searchTextPrevious(boolean open) {
        if (mRectLists == null || mRectLists.size() == 0) {
            return -1;
        }
        if (currentSearchIndex - 1 >= 0) {
            currentSearchIndex = currentSearchIndex - 1;
            mCurrRect = mRectLists.get(currentSearchIndex);
            scrollToRect(mCurrRect);
            invalidate();
        } else if (open) {
            int nextIndex = currentSearchIndex - 1;
            if (nextIndex < 0) {
                currentSearchIndex = mRectLists.size() - 1;
                mCurrRect = mRectLists.get(currentSearchIndex);
                scrollToRect(mCurrRect);
                invalidate();
            }
        }
        return currentSearchIndex;
    }

    /**
     * SERIAL centres the rect's top-left in the view. SINGLE clamps the position to the slot of
     * the page holding that point, so the neighbouring page does not show, and makes that page
     * current.
     */
    private void scrollToRect(RectF rect) {
        if (readMode == ReadMode.SERIAL) {
            scrollTo(Math.round(rect.left - this.getWidth() / 2), Math.round(rect.top) - this.getHeight() / 2);
        } else if (readMode == ReadMode.SINGLE) {
            int nowPageIndex = this.pageIndexFromPagePoint(rect.left, rect.top);
            RectF currentPageRect = this.getPageViewBounds(nowPageIndex);
            Point offset = this.subScreenSizeOffset((int) currentPageRect.width(), (int) currentPageRect.height());
            int posXTemp = Math.round(rect.left - this.getWidth() / 2);
            int leftLimit = (int) currentPageRect.left - offset.x;
            int posYTemp = Math.round(rect.top) - this.getHeight() / 2;
            int rightLimit = (int) currentPageRect.right + offset.x - this.getWidth();
            scrollTo(Math.min(Math.max(posXTemp, leftLimit), rightLimit), Math.min(Math.max(posYTemp, this.getTopLimit()), this.getBottomLimit()));
            currentPage = nowPageIndex;
        }
    }

    /**
     * Stores the highlight rectangles and scrolls to the given one; the next touch clears them.
     */
    public void gotoCustomtag(HashMap<Integer, ArrayList<RectF>> mRectOfd, RectF dirtyRectf) {
        this.mOfdCustomtagRect = mRectOfd;
        this.scrollToRect(dirtyRectf);
        invalidate();
    }

    /**
     * Rescales stored search rects for a zoom change. SERIAL scales all coordinates by the ratio.
     * SINGLE removes the old centring margins, scales, then adds the new ones, counting one slot
     * margin pair for each earlier page. Page 0, left 190, old margin 90, ratio 2 and new margin 0
     * give 190 × 2 − 180 = 200.
     */
    public void refreshSearchTextRect(float curZoom, float oldZoom, float ratio) {
        Iterator<HashMap.Entry<Integer, ArrayList<RectF>>> mIte = mSearchTextRect.entrySet().iterator();
        while (mIte.hasNext()) {
            HashMap.Entry<Integer, ArrayList<RectF>> next = mIte.next();
            int pageIndex = next.getKey();
            ArrayList<RectF> rectFS = next.getValue();
            for (int index = 0; index < rectFS.size(); index++) {
                RectF rectTemp = rectFS.get(index);
                if (ratio != 1) {
                    if (this.getReadMode() == ReadMode.SERIAL) {
                        rectTemp.left = rectTemp.left * ratio;
                        rectTemp.top = rectTemp.top * ratio;
                        rectTemp.right = rectTemp.right * ratio;
                        rectTemp.bottom = rectTemp.bottom * ratio;
                    } else if (this.getReadMode() == ReadMode.SINGLE) {
                        PageView pageView = this.pageViews.get(pageIndex);
                        // calculates the page offset vertically and horizontally.
                        Point offsetOld = this.subScreenSizeOffset((int) pageView.scaledWidth(oldZoom), (int) pageView.scaledHeight(oldZoom));
                        int oldHorPageGap = offsetOld.x * 2;
                        Point offsetNew = this.subScreenSizeOffset((int) pageView.scaledWidth(curZoom), (int) pageView.scaledHeight(curZoom));
                        int newHorPageGap = offsetNew.x * 2;
                        float leftTemp = 0;
                        if (pageIndex == 0) {
                            leftTemp = ((rectTemp.left * ratio) - (offsetOld.x * ratio) + offsetNew.x);
                        } else {
                            leftTemp = ((rectTemp.left * ratio) - ((oldHorPageGap * pageIndex) * ratio) - (offsetOld.x * ratio) + ((newHorPageGap * pageIndex) + offsetNew.x));
                        }
                        float topTemp = ((rectTemp.top * ratio) - (offsetOld.y * ratio) + offsetNew.y);
                        float rightTemp = (rectTemp.width() * ratio) + leftTemp;
                        float bottomTemp = (rectTemp.height() * ratio) + topTemp;
                        rectTemp.left = leftTemp;
                        rectTemp.top = topTemp;
                        rectTemp.right = rightTemp;
                        rectTemp.bottom = bottomTemp;
                    }
                }
            }
        }
    }

    public float getZoom() {
        return this.zoomModel.getZoom();
    }

    public void setZoom(float zoom) {
        this.zoomModel.setZoom(zoom);
    }

    public void setHighlightField(boolean isShowHighlight) {
        this.isHighLightField = isShowHighlight;
    }

    public void setZoomState(boolean zoomState) {
        this.zoomEnabled = zoomState;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setAnnotLock(boolean annotLock) {
        this.annotLock = annotLock;
    }

    public boolean getAnnotLock() {
        return this.annotLock;
    }

    /**
     * Has no effect when the multi-touch zoom implementation was not loaded.
     */
    public void setMaxZoom(float value) {
        if (multiTouchZoom != null) {
            multiTouchZoom.setMaxZoom(value);
        }
    }

    // Can undo hand writing
    public boolean canUndo() {
        if (this.mKGHandwritingStrokes.size() > 0) {
            return true;
        } else return false;
    }

    // Can redo hand writing
    public boolean canRedo() {
        if (this.mRedoStrokes.size() > 0) {
            return true;
        } else return false;
    }

    public ReadMode getReadMode() {
        return this.readMode;
    }

    /**
     * @return ={@link SPView#screenRotate}
     */
    public float getScreenRotate() {
        return screenRotate;
    }

    /**
     * setTimeLine
     * <p>
     * Set the timeline.
     */
    public void setTimeLine(String timeLine) {
        this.timeLine = timeLine;
    }

    /**
     * isTimeAfterTimeLine
     * <p>
     * Determine if the date of the specified annotation is later than the timeline.
     */
    public boolean isTimeAfterTimeLine(String timeLine, String annotModifyDate) {
        boolean result = false;
        try {
            Log.i(TAG, "====isTimeAfterTimeLine timeLine:" + timeLine);
            Log.i(TAG, "====isTimeAfterTimeLine annotTime:" + annotModifyDate);
            if (TextUtils.isEmpty(annotModifyDate) || TextUtils.isEmpty(timeLine)) {
                Log.i(TAG, "====isTimeAfterTimeLine second result:" + result);
                return result;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdf.parse(annotModifyDate);
            Date curDate = sdf.parse(timeLine);

            Log.i(TAG, "====isTimeAfterTimeLine date1:" + date1);
            Log.i(TAG, "====isTimeAfterTimeLine curDate:" + curDate);
            // Compare the date.
            result = curDate.before(date1);
            Log.i(TAG, "====isTimeAfterTimeLine first result:" + result);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.i(TAG, "====isTimeAfterTimeLine execption result:" + result);
        }
        return result;
    }

    /**
     * @return List<Rect>
     * The visible areas of the visible pages, relative to the view.
     */
    public List<Rect> getHandwriteBounds() {
        List<Rect> rectFList = new ArrayList<>();
        int scrollY = this.getScrollY();
        int viewportWidth = this.getWidth();

        for (int pos = 0; pos < this.pageViews.size(); pos++) {

            PageView pageView = this.pageViews.get(pos);
            if (pageView.isVisible()) {
                RectF pageRect = pageView.getPageRect();
                Rect visibleRect = new Rect(0, (int) Math.max(pageRect.top - scrollY, 0),
                        viewportWidth,
                        (int) Math.max(pageRect.bottom - scrollY, 0));
                rectFList.add(visibleRect);
            }
        }

        return rectFList;
    }

}
