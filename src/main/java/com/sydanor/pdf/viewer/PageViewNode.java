/*
 * Renders a page as a binary tree of tiles, each covering a fraction of the page in unit
 * coordinates. A visible node whose page pixel count divided by its level exceeds MAX_PIXEL_COUNT
 * splits into top and bottom halves at twice the level. refresh walks the tree and starts an
 * AsyncTask render for visible tiles that lack a bitmap or are stale. A node drops its own bitmap
 * once it is off screen or every child holds one. Finished renders install the bitmap on the UI
 * thread and post an invalidate. Device rectangles are cached from pageView.pageRect and must be
 * reset when it changes.
 */
package com.sydanor.pdf.viewer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.RejectedExecutionException;

public class PageViewNode {
    private static final String TAG = "SPPageViewNode";

    /**
     * Pixel budget per level: a tile splits once the page's pixel count divided by its level
     * exceeds this.
     */
    private final static int MAX_PIXEL_COUNT = 64 * 1024 - 1;

    private final PageView pageView;
    /**
     * Portion of the page this node covers, with the whole page as 0..1 on each axis.
     */
    private final RectF tileRect;
    private Rect deviceRect;
    private RectF deviceRectF;

    private final Paint paint = new Paint();
    /**
     * Set by cancelRendering and cleared when a render lands; a stale node re-renders on refresh
     * even though its old bitmap is still drawn.
     */
    private boolean stale;
    /**
     * Allows at most one render task per node at a time.
     */
    private boolean rendering;
    private final int level;
    private AsyncTask<Rect, Void, Void> renderTask;
    private PageViewNode[] children;
    private Matrix matrix = new Matrix();
    private TileCache cache = new TileCache();
    /**
     * bitmap holds the strong reference that setBitmap recycles on replacement. softBitmap wraps
     * the same object and is what getBitmap reads.
     */
    private Bitmap bitmap;
    private SoftReference<Bitmap> softBitmap;


    private SPView view;

    public PageViewNode(SPView view, RectF tileRect, PageView pageView, int level, PageViewNode parent, TileCache cache) {
        this.view = view;
        this.tileRect = computeTileRect(tileRect, parent);
        this.pageView = pageView;
        this.level = level;
        this.cache = cache;
    }

    /**
     * Maps a rectangle given relative to the parent into page unit space by scaling by the
     * parent's size, then translating by its origin. Example: parent (0, 0.5, 1, 1) and child (0,
     * 0, 1, 0.5) give (0, 0.5, 1, 0.75).
     */
    private RectF computeTileRect(RectF tileRect, PageViewNode parent) {
        if (parent == null) {
            return tileRect;
        }
        Matrix m = new Matrix();
        m.postScale(parent.tileRect.width(), parent.tileRect.height());
        m.postTranslate(parent.tileRect.left, parent.tileRect.top);
        RectF result = new RectF();
        m.mapRect(result, tileRect);
        return result;
    }

    void resetDeviceRects() {
        deviceRect = null;
        deviceRectF = null;
        if (children != null) {
            for (PageViewNode child : children) {
                child.resetDeviceRects();
            }
        }
    }

    /**
     * Children are grown or pruned first and refreshed depth-first before this node decides
     * whether to render itself.
     */
    public void refresh() {
        updateChildren();

        if (children != null) {
            for (PageViewNode child : children) {
                child.refresh();
            }
        }

        if (isVisible() && !needsSubdivide()) {
            if (getBitmap() == null || stale) {
                startRenderTask();
            } else {
                retainBitmap();
            }
        }

        // Off screen, or with every child holding a bitmap, this node's task and bitmap are
        // dropped; the two half-height children then cover the whole tile.
        if (!isComplete()) {
            cancelRenderTask();
            setBitmap(null);
        }
    }

    public Bitmap getBitmap() {
        return softBitmap != null ? softBitmap.get() : null;
    }

    /**
     * Parent first, then children, so finer child bitmaps paint over the coarser parent. The full
     * bitmap is stretched into the device rectangle.
     */
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), getDeviceRect(),paint);
        }
        if (children == null) {
            return;
        }
        for (PageViewNode child : children) {
            child.draw(canvas);
        }
    }

    /**
     * Marks the whole subtree stale and cancels its tasks, then refresh re-renders visible tiles.
     * Current bitmaps keep drawing until replaced.
     */
    public void reload() {
        updateChildren();
        cancelRendering();
        refresh();
    }


    private void cancelRendering() {
        stale = true;
        if (children != null) {
            for (PageViewNode child : children) {
                child.cancelRendering();
            }
        }
        cancelRenderTask();
    }

    private void retainBitmap() {
        setBitmap(getBitmap());
    }

    private void updateChildren() {
        // && binds tighter than ||: children are cleared when the node is off screen, or when no
        // split is needed and this node has its own bitmap.
        if (needsSubdivide() && children == null && isVisible()) {
            children = new PageViewNode[]{
                    new PageViewNode(view, new RectF(0f, 0f, 1f, 0.5f), pageView, level * 2, this, cache),
                    new PageViewNode(view, new RectF(0f, 0.5f, 1f, 1f), pageView, level * 2, this, cache),
            };
        }
        if (!needsSubdivide() && getBitmap() != null || !isVisible()) {
            clearChildren();
        }
    }

    /**
     * Example: width 1080, zoom 1, scaled height 1500 gives 1,620,000 pixels. At level 16 that is
     * 101,250, which splits. At level 32 it is 50,625, which does not.
     */
    private boolean needsSubdivide() {
        float zoom = view.getZoom();
        // Uses the view width times the page's scaled height at the view zoom.
        float pixelCount = view.getWidth() * zoom * pageView.scaledHeight(zoom);
        return pixelCount / level > MAX_PIXEL_COUNT;
    }

    private boolean isVisible() {
        return RectF.intersects(view.getViewRect(), getDeviceRectF());
    }


    private RectF getDeviceRectF() {
        if (deviceRectF == null) {
            deviceRectF = new RectF(getDeviceRect());
        }
        return deviceRectF;
    }

    /**
     * Scales tileRect by pageRect's size and shifts it by pageRect's origin, truncating edges with
     * an int cast. Example: pageRect (0, 100, 1000, 1500) and tile (0, 0.5, 1, 1) give (0, 800,
     * 1000, 1500).
     */
    private Rect getDeviceRect() {
        if (deviceRect == null) {
            matrix.reset();
            matrix.postScale(pageView.pageRect.width(), pageView.pageRect.height());
            matrix.postTranslate(pageView.pageRect.left, pageView.pageRect.top);
            RectF deviceRectF = new RectF();
            matrix.mapRect(deviceRectF, tileRect);
            deviceRect = new Rect((int) deviceRectF.left,
                    (int) deviceRectF.top,
                    (int) deviceRectF.right,
                    (int) deviceRectF.bottom
            );
        }
        return deviceRect;
    }

    /**
     * Recycles every descendant; the children array is dropped only when no descendant still holds
     * a bitmap afterwards.
     */
    private void clearChildren() {
        if (children == null) {
            return;
        }
        for (PageViewNode child : children) {
            child.recycleTree();
        }
        if (!childrenHaveContent()) {
            children = null;
        }
    }

    private boolean hasContent() {
        return getBitmap() != null || childrenHaveContent();
    }

    private boolean childrenHaveContent() {
        if (children == null) {
            return false;
        }
        for (PageViewNode child : children) {
            if (child.hasContent()) {
                return true;
            }
        }
        return false;
    }

    private void recycleTree() {
        cancelRenderTask();
        setBitmap(null);

        if (children == null) {
            return;
        }
        for (PageViewNode child : children) {
            child.recycleTree();
        }
    }

    private boolean isRendering() {
        return rendering;
    }

    private void setRendering(boolean rendering) {
        if (this.rendering == rendering) {
            return;
        }
        this.rendering = rendering;
    }

    /**
     * Returns at once while a render is running. Otherwise builds a task that renders this tile
     * off the UI thread and passes it the tile's pixel rectangle. Errors from execute are logged.
     */
    private void startRenderTask() {
        if (isRendering()) {
            return;
        }
        setRendering(true);
        try {
            renderTask = new AsyncTask<Rect, Void, Void>() {
                Bitmap renderedBitmap = null;

                @Override
                protected Void doInBackground(Rect... params) {
                    Rect rect = new Rect(params[0]);
                    if (view.mDocType == SPView.DocType.PDF) {
                        // PDF scale is page zoom times view zoom times 72; OFD uses the product
                        // without the 72 factor.
                        float scale = pageView.getZoom() * view.getZoom() * 72f;
                        renderedBitmap = view.getDocument().renderPageToBitmap(pageView.pageIndex, scale, rect);
                    } else if (view.mDocType == SPView.DocType.OFD) {
                        float scale = pageView.getZoom() * view.getZoom();
                        renderedBitmap = view.getOFDDocument().drawPageByRect(pageView.pageIndex, rect, scale);
                    }

                    // A cancelled task does not reach onPostExecute, so its bitmap is recycled
                    // here instead of being left unused.
                    if (isCancelled()) {
                        if (renderedBitmap != null) {
                            renderedBitmap.recycle();
                            renderedBitmap = null;
                            System.gc();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // On the UI thread: install the bitmap, clear stale and rendering, then let
                    // updateChildren prune children now that this node has content.
                    setBitmap(renderedBitmap);
                    stale = false;
                    setRendering(false);
                    updateChildren();
                }
            };

            Rect pixelRect = new Rect();
            if (view.mDocType == SPView.DocType.PDF) {
                // PDF tiles are requested in pageRect pixels. Example: tile (0, 0.5, 1, 1) on a
                // 1000 by 1400 pageRect requests (0, 700, 1000, 1400). OFD tiles use the unit size
                // instead.
                pixelRect.left = (int) (tileRect.left * pageView.pageRect.width());
                pixelRect.top = (int) (tileRect.top * pageView.pageRect.height());
                pixelRect.right = (int) (tileRect.right * pageView.pageRect.width());
                pixelRect.bottom = (int) (tileRect.bottom * pageView.pageRect.height());
            } else if (view.mDocType == SPView.DocType.OFD) {
                float unitWidth = pageView.getUnitWidth();
                float unitHeight = pageView.getUnitHeight();

                pixelRect.left = (int) (tileRect.left * unitWidth);
                pixelRect.top = (int) (tileRect.top * unitHeight);
                pixelRect.right = (int) (tileRect.right * unitWidth);
                pixelRect.bottom = (int) (tileRect.bottom * unitHeight);
            }

            renderTask.execute(pixelRect);
        } catch (RejectedExecutionException e) {
            Log.e(TAG, e.getMessage());
        } catch (java.lang.RuntimeException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * True while visible with at least one child lacking a bitmap; refresh drops this node's
     * bitmap when it is false.
     */
    private boolean isComplete() {
        return isVisible() && !childrenComplete();
    }

    /**
     * Clears the flag even when the task has already finished. cancel(false) lets a running render
     * complete, after which doInBackground sees isCancelled and recycles its result.
     */
    private void cancelRenderTask() {
        if (!isRendering()) {
            return;
        }
        setRendering(false);
        if (renderTask == null || renderTask.getStatus() == AsyncTask.Status.FINISHED) {
            return;
        }
        renderTask.cancel(false);
    }

    /**
     * False when there are no children, so a leaf is never counted as covered by children.
     */
    private boolean childrenComplete() {
        if (children == null) {
            return false;
        }
        for (PageViewNode child : children) {
            if (child.getBitmap() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the bitmap to path at quality 75, creating parent directories and the file when
     * absent. Returns false when creating the file or writing fails. Any working copy is recycled
     * in finally.
     */
    public boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format, boolean recycle) {
        File file = new File(path);
        // 确保文件存在
        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        File image = file;

        FileOutputStream fileOutputStream = null;
        Bitmap destBitmap = null;

        if (format == Bitmap.CompressFormat.JPEG) {
            // JPEG has no alpha: the copy is filled white and the original drawn over it, so
            // transparent pixels come out white.
            destBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas cas = new Canvas(destBitmap);
            cas.drawColor(Color.WHITE);
            cas.drawBitmap(bitmap, 0, 0, null);
        }
        try {
            fileOutputStream = new FileOutputStream(image);
            if (destBitmap != null) {
                destBitmap.compress(format, 75, fileOutputStream);
            } else {
                bitmap.compress(format, 75, fileOutputStream);
            }
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destBitmap != null) {
                destBitmap.recycle();
            }
        }
    }

    /**
     * Ignores a bitmap that reports width and height of -1, and the object already held. Otherwise
     * the previous bitmap is recycled before the new one is stored, so a replaced bitmap must not
     * be drawn again. Passing null clears the tile, and the invalidate makes the view redraw.
     */
    private void setBitmap(Bitmap bitmap) {
        if(bitmap !=null && bitmap.getWidth() == -1 && bitmap.getHeight() == -1) {
            return;
        }

        if (this.bitmap == bitmap) {
            return;
        }

        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
            Log.d("recyle", "mBitmap recycle()");
            System.gc();
        }

        softBitmap = new SoftReference<Bitmap>(bitmap);
        view.postInvalidate();

        this.bitmap = bitmap;
    }
}
