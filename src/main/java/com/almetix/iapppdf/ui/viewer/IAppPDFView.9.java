package com.almetix.iapppdf.ui.viewer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ebensz.eink.api.PennableLayout;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.handwriting.SPHandwritingImageInfo;
import com.sydanor.pdf.handwriting.SPTimedPoint;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.iapppdf.util.ToastUtils;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Viewer-side entry points for handwriting. Every public operation here does nothing when
 * isReadOnly is set; methods with a result return false, 0 or null instead.
 */
public class IAppPDFView extends SPReaderViews implements AlmetixConstant {

    private static final String LOG_TAG = "IAppPDFView";
    private static final String SAVE_PDF_ACTION = "com.almetix.iapppdf.broadcast.savepdf";
    AppRegister appRegister;
    private String uniqueName;


    private boolean isHandWriteAllowed;
    /**
     * Passed as the refresh flag to both EB save paths, so pages are refreshed after saving unless
     * this is cleared.
     */
    private boolean autoRefresh = true;
    /**
     * Together with isHandWriteAllowed, this picks the save path: if either is set, strokes are
     * saved as vector annotations; if neither is, they are saved as page images.
     */
    private boolean drawingActive;
    private String fontPath = OFD_FONT_PATH;
    private View anchorView;
    private ImageView imageView;
    private RectF boundsRect;

    /**
     * -1 means no page is waiting for a refresh after an async signature save.
     */
    private int pendingPageIndex = -1;

    /**
     * Rounds the colour values after 'q' to two decimals and shifts the coordinates
     * after 'w' / 'm' by the given offset.
     */
    private String offsetPathData(String path,PointF pointf) {
        // A null path yields an empty string.
        StringBuilder retpath = new StringBuilder("");
        StringBuilder templatexy = new StringBuilder("");
        float pathx = 0f;
        boolean getx = true;
        if(path != null){
            int i;
            for(i = 0;i < path.length();i++){
                // A 'Q' exactly three characters before the end is kept. Any other 'Q' removes the
                // last five characters already written and skips the two characters after it.
                if(path.charAt(i) == 'Q'){
                    if(i == path.length() - 3){
                        retpath.append(path.charAt(i));
                    }else {
                        retpath.delete(retpath.length() - 5, retpath.length());
                        i++;
                        i++;
                    }
                }else {
                    retpath.append(path.charAt(i));
                }
                // The two characters after 'q' are copied as they are. Each following
                // space-terminated number is reformatted to two decimals and also collected, until
                // an 'R' ends the run.
                if(path.charAt(i) == 'q'){
                    retpath.append(path.charAt(i + 1));
                    retpath.append(path.charAt(i + 2));
                    int j = i + 3;
                    int start = j;
                    for(;j < path.length();j++){
                        if(path.charAt(j) == ' '){
                            String param = path.substring(start,j);
                            double temp=Double.valueOf(param);
                            String temp2 = SPTimedPoint.fastFormat(temp,2);
                            retpath.append(temp2);
                            retpath.append(path.charAt(j));
                            templatexy.append(temp2+" ");
                            j++;
                            start = j;
                        }
                        // Copies 'R' and the next three characters, then repeats the collected
                        // numbers followed by "rg". Setting j past the end stops the inner scan,
                        // and i resumes after the copied characters.
                        if(path.charAt(j) == 'R'){
                            retpath.append(path.charAt(j));
                            retpath.append(path.charAt(j + 1));
                            retpath.append(path.charAt(j + 2));
                            i = j + 3;
                            retpath.append(path.charAt(i));
                            retpath.append(templatexy);
                            retpath.append("rg \n");
                            templatexy= new StringBuilder("");
                            j = path.length() + 1;
                        }
                    }
                }
                // Each space-terminated number after 'w' or 'm' is shifted by the offset. With
                // offset (10, 20), "5 7 " becomes "15.0 27.0 " because String.valueOf(float)
                // always prints a decimal part.
                if(path.charAt(i) == 'w' || path.charAt(i) == 'm'){
                    retpath.append(path.charAt(i + 1));
                    retpath.append(path.charAt(i + 2));
                    int j = i + 3;
                    int start = j;
                    for(;j < path.length();j++){
                        if(path.charAt(j) == ' '){
                            String param = path.substring(start,j);
                            // getx is never reset between commands, so x/y pairing carries across
                            // the whole path. A command with an odd number of values shifts the
                            // pairing of the next one.
                            if(getx){
                                pathx = Float.valueOf(param) + pointf.x;
                                retpath.append(String.valueOf(pathx));
                                getx = false;
                            }else {
                                pathx = Float.valueOf(param) + pointf.y;
                                retpath.append(String.valueOf(pathx));
                                getx = true;
                            }
                            retpath.append(path.charAt(j));
                            start = j+1;
                            // If the next token is 'm' or 'l', i moves to this space, and the
                            // outer loop copies that letter next. Only an 'm' re-enters this
                            // block; text after an 'l' is copied unshifted.
                            if(path.charAt(start) != 'm' && path.charAt(start) != 'l'){
                                j = start;
                            }else {
                                i = j;
                                j = path.length() + 1;
                            }
                        }
                    }
                }
            }
        }
        return retpath.toString();
    }

    /**
     * Inserts the signature image off the UI thread, then refreshes and tears down the anchor view
     * on the UI thread.
     */
    private void saveEBHandwriteAsync(final boolean isRefreshSinglePage, final boolean isSaveToFile, final PDFHandWriteView pdfHandwriteView,final Rect keyboardBounds, final int pageIndex) {

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            private ProgressDialog progressDialog;

            @Override
            protected Void doInBackground(Void... voids) {
                saveStampAnnot();
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressDialog.dismiss();

                if (isRefreshSinglePage) {
                    // Refreshes pendingPageIndex, not the pageIndex argument, so this must run
                    // before the reset to -1 below.
                    pdfView.refresh(pendingPageIndex);
                }
                // The handwriting info is cleared only when an anchor view was attached.
                if (anchorView != null) {
                    pdfHandwriteView.doClearHandwriteInfo();
                    rootLayout.removeView(anchorView);
                    anchorView = null;
                }
                pendingPageIndex = -1;
                if (mOnHandwritingSavedListener != null) {
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }

            protected void saveStampAnnot() {
            	insertSignatureImage(false, pdfHandwriteView, keyboardBounds, pageIndex);
            }
        };

        task.execute();
    }

    public void openHandwriting() {
        Log.d(LOG_TAG, "openHandwriting(): called");
        if (isReadOnly) return;
        pdfView.setHandwritingStatus(true);
    }


    public void doSaveHandwriting() {
        Log.d(LOG_TAG, "doSaveHandwriting(): called");
        if (isReadOnly) return;

        // Handwriting input is switched off before either save branch runs.
        pdfView.setHandwritingStatus(false);

        if (!drawingActive && !isHandWriteAllowed) {
            // Image-based saving is not supported: the task is built but never run
            AsyncTask<Activity, Integer, SparseArray<SPHandwritingImageInfo>> imageSaveTask = new AsyncTask<Activity, Integer, SparseArray<SPHandwritingImageInfo>>() {
                private ProgressDialog progressDialog;
                private JSONArray annotArray = new JSONArray();

                protected SparseArray<SPHandwritingImageInfo> buildSavedImages(Activity... activities)
                {
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
                }

                @Override
                protected SparseArray<SPHandwritingImageInfo> doInBackground(Activity... activitys) {
                	return buildSavedImages(activitys);
                    
                }


                protected void onPostExecute(SparseArray<SPHandwritingImageInfo> result) {
                    super.onPostExecute(result);
                    progressDialog.dismiss();
                    for (int i = 0; i < result.size(); i++) {
                        int pageIdx = result.keyAt(i);
                        pdfView.refresh(pageIdx);
                    }
                    if (mOnHandwritingSavedListener != null) {
                        mOnHandwritingSavedListener.onHandwritingSaved(null);
                    }
                }
            };
            ToastUtils.showToast(mContext, "暂不支持通用版手笔分离的图片方式保存！");
        }else {
        AsyncTask<Activity, Integer, ArrayList<Integer>> saveTask = new AsyncTask<Activity, Integer, ArrayList<Integer>>() {

            private ProgressDialog progressDialog;

            protected ArrayList<Integer> saveHandwritingInBackground(Activity... activities) {

                ArrayList<Integer> changedPages = null;
                {
                    // Only PDF and OFD are saved. For any other type changedPages stays null, but
                    // the handwriting is still cleared below.
                    if (mDocType == SPView.DocType.PDF) {
                        String jsonData = annotInfo2Json("Stamp",mUserName, "", null);
                        changedPages = pdfView.saveHandwriting(getUserName(), mUniqueName, jsonData);
                    } else if (mDocType == SPView.DocType.OFD) {
                        changedPages = pdfView.saveHandwritingVector(getUserName());
                    }
                }

                // Runs on the background thread after the save, whatever the document type.
                pdfView.clearHandwriting(false);
                return changedPages;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
            }

            @Override
            protected ArrayList<Integer> doInBackground(Activity... activitys) {
                return saveHandwritingInBackground(activitys);
            }


            protected void onPostExecute(ArrayList<Integer> result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                // Refreshes the whole document; the list of changed pages is not used.
                refreshDocument();
                if (mOnHandwritingSavedListener != null) {
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }
        };
        saveTask.execute();
        }
    }

    public boolean isHaveHandwriting() {
        Log.d(LOG_TAG, "isHaveHandwriting(): called");
        if (isReadOnly) return false;
        return pdfView.isHaveHandwriting();
    }

    public void doClearHandwriting() {
        Log.d(LOG_TAG, "doClearHandwriting(): called");
        if (isReadOnly) return;
        pdfView.clearHandwriting(true);
    }

    public void doCloseHandwriting() {
        Log.d(LOG_TAG, "doCloseHandwriting(): called");
        if (isReadOnly) return;
        pdfView.clearHandwriting(true);
        pdfView.setHandwritingStatus(false);
    }

    public void doEraserHandwriting(boolean isEraser) {
        Log.d(LOG_TAG, "doEraserHandwriting(): called");
        if (isReadOnly) return;
        pdfView.setEraserStatus(isEraser);
    }

    public void undoHandwriting() {
        Log.d(LOG_TAG, "undoHandwriting(): called");
        if (isReadOnly) return;
        pdfView.undoHandwriting();
    }

    public void redoHandwriting() {
        Log.d(LOG_TAG, "redoHandwriting(): called");
        if (isReadOnly) return;
        pdfView.redoHandwriting();
    }

    public boolean isCanUndo() {
        Log.d(LOG_TAG, "isCanUndo(): called");
        if (isReadOnly) return false;
        return pdfView.canUndo();
    }

    public boolean isCanRedo() {
        Log.d(LOG_TAG, "isCanRedo(): called");
        if (isReadOnly) return false;
        return pdfView.canRedo();

    }

    public boolean isEraser() {
        Log.d(LOG_TAG, "isEraser(): called");
        if (isReadOnly) return false;
        return pdfView.getEraserStatus();
    }

    public void setPenColor(int penColor) {
        Log.d(LOG_TAG, "setPenColor(): called");
        if (isReadOnly) return;
        pdfView.setPenColor(penColor);
    }

    public void setPenWidth(float penWidth) {
        Log.d(LOG_TAG, "setPenWidth(): called");
        if (isReadOnly) return;
        pdfView.setPenWidth(penWidth);
    }

    public PennableLayout openEBHandwriteView() {
        Log.d(LOG_TAG, "openEBHandwriteView(): called");
        if (isReadOnly) return null;

        // Runs before the check on mPennableLayout, so any existing layout is replaced afterwards.
        super.onBackPressed();

        try {
            // Only one pennable layout is attached at a time; an earlier one is removed first.
            if (null != mPennableLayout) {
                rootLayout.removeView(mPennableLayout);
                mPennableLayout = null;
            }
            mPennableLayout = new PennableLayout(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mPennableLayout.setBackgroundColor(Color.TRANSPARENT);
            mPennableLayout.setLayoutParams(lp);
            mPennableLayout.setStrokeColor(0xFF000000);
            mPennableLayout.setStrokeWidth(4.0f);
            // init Pennable Layout move & zoom & resetRotateParams
            mPennableLayout.getTransform().move(-pdfView.getScrollX(),-pdfView.getScrollY());
            mPennableLayout.getTransform().scale(pdfView.getZoom(),pdfView.getZoom());

            pdfView.resetRotateParams();

            rootLayout.addView(mPennableLayout);
        } catch (UnsatisfiedLinkError e) {
            mPennableLayout = null;
            throw new UnsatisfiedLinkError();
        }
        return mPennableLayout;
    }

    public void setEBPenDeleteAnnot() {
        Log.d(LOG_TAG, "setEBPenDeleteAnnot(): called");
        if (isReadOnly) return;

        if (mPennableLayout != null) {

            // Does nothing unless an EB layout is open.
            mPennableLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Events from a stylus eraser end, or in eraser mode, are forwarded to pdfView
                    // so it can erase annotations.
                    if (event.getToolType(event.getActionIndex()) == MotionEvent.TOOL_TYPE_ERASER
                            || mPennableLayout.isEraserMode()) {
                        pdfView.eraserEvent(event);
                    }

                    // Returning false leaves the event to the pennable layout as well.
                    return false;
                }
            });
        }
    }

    public void setCanEraseAnnot(boolean canErase) {
        Log.d(LOG_TAG, "setCanEraseAnnot(): called");
        if (isReadOnly) return;
        if (pdfView != null) {
            pdfView.setCanEraser(canErase);
        }
    }

    /**
     * On the image path, returns the number of pages queued for saving. On the PDF vector path, it
     * returns the delegate's result. It returns 0 for OFD vector saves, unmodified strokes and
     * read-only mode.
     */
    public int doSaveEBHandwriteInfo(boolean isFinishCurEB) {
        Log.d(LOG_TAG, "doSaveEBHandwriteInfo(): called");
        if (isReadOnly) return 0;
        if (drawingActive || isHandWriteAllowed) {

            if (mDocType == SPView.DocType.PDF) {
                return doSaveVectorEBHandwriteInfoTask(isFinishCurEB, autoRefresh);
            } else if (mDocType == SPView.DocType.OFD) {
                ToastUtils.showToast(mContext,"暂不支持ofd文档插入矢量批注功能。");
            }
        } else {
            if (mPennableLayout != null && mPennableLayout.isDataModified()) {
                return applyListeners();
            }
        }
        return 0;
    }

    /**
     * Same branching as doSaveEBHandwriteInfo, but runs on the calling thread.
     */
    public void doSaveEBHandwriteSync(boolean isFinishCurEB) {
        Log.d(LOG_TAG, "doSaveEBHandwriteSync(): called");
        if (isReadOnly) return;
        if( drawingActive || isHandWriteAllowed) {
            //同步保存矢量批注
            if(mDocType ==  SPView.DocType.PDF) {
                doSaveVectorEB(isFinishCurEB,autoRefresh);
            }
            else if(mDocType == SPView.DocType.OFD){
                ToastUtils.showToast(mContext,"暂不支持ofd文档插入矢量批注功能。");
            }
        }
        else {
            if (mPennableLayout != null && mPennableLayout.isDataModified()) {
                saveEBHandwriteSync(isFinishCurEB, autoRefresh);
            }
        }
    }

    private void saveEBHandwriteSync(boolean isRotate, boolean hasPageIndex) {
        // Export must happen before the layout is removed below, because the export reads
        // mPennableLayout.
        SparseArray<Bitmap> bitmaps = getPennableLayoutBitmap(true);
        SparseArray<String> mSignatureURLS = saveBitmapsToFiles(bitmaps);

        if (mPennableLayout != null) {
            rootLayout.removeView(mPennableLayout);
            mPennableLayout = null;
        }

        for (int i = 0; i < mSignatureURLS.size(); i++) {
            pdfView.refresh(mSignatureURLS.keyAt(i));
        }

        // Resetting to 0 makes the next export use a scale of 1 (max(0, 1)).
        lastSizeScale = 0;

    }

    /**
     * Precondition: mPennableLayout is non-null. Exports one bitmap per page that has strokes,
     * keyed by page index. The result is empty when no page has strokes or the type is neither PDF
     * nor OFD.
     */
    public SparseArray<Bitmap> getPennableLayoutBitmap(boolean isClearPennabelLayout) {

        float scale = Math.max(lastSizeScale, 1.0f);
        Log.i(LOG_TAG, "====getPennableLayout scale:" + scale);
        // The current view transform is saved here and restored at the end, so the user's view is
        // not changed by the export.
        Matrix oldM = new Matrix();
        mPennableLayout.getTransform().getViewTransform(oldM);
        mPennableLayout.setTransform(new Matrix());
        mPennableLayout.getTransform().setExportTransform(new Matrix());
        Matrix resetM = new Matrix();
        resetM.setValues(new float[]{
                1.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 1.0f});
        // Export uses an identity transform so bitmap pixels match the page view bounds.
        mPennableLayout.setTransform(resetM);


        int pageCount = 0;
        if  ( mDocType == SPView.DocType.PDF) {
            pageCount = (int)pdfDoc.getPages().getCount();
        }
        else if (mDocType == SPView.DocType.OFD) {
            pageCount = ofdDoc.countPages();
        }
        SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {

            RectF rectF1F = new RectF(pdfView.getPageView1fBounds(pageIndex));
            Log.i(LOG_TAG,"====rectF1F before: " + rectF1F);
            Rect rect = new Rect((int) (rectF1F.left), (int) (rectF1F.top), (int) (rectF1F.right), (int) (rectF1F.bottom));
            // Map the page bounds back to the unscaled layout coordinates
            if(scale > 1.0f) {
                rectF1F.set(rectF1F.left/scale, (rectF1F.top + pageIndex * (scale * 5 - 5))/scale, rectF1F.right/scale, (rectF1F.bottom + pageIndex * (scale * 5 - 5))/scale);
                Log.i(LOG_TAG,"====rectF1F after: " + rectF1F);
                rect.set((int) (rectF1F.left), (int) (rectF1F.top), (int) (rectF1F.right), (int) (rectF1F.bottom));
            }

            // Pages whose bounds touch no stroke are skipped.
            if (mPennableLayout.select(rectF1F, PennableLayout.SelectMode.INTERSECT).length != 0) {
                Bitmap bitmap = mPennableLayout.export(rect, rect.width(), rect.height());
                bitmaps.put(pageIndex, bitmap);
            }
        }

        // Clearing happens while the identity transform is still set, before the saved transform
        // is restored.
        if (isClearPennabelLayout)
            mPennableLayout.clear();
        mPennableLayout.setTransform(oldM);
        return bitmaps;
    }

    /**
     * Writes each bitmap to a file, then inserts it as an image annotation. All input bitmaps are
     * recycled and the array is cleared, so callers must not use them afterwards.
     */
    private SparseArray<String> saveBitmapsToFiles(SparseArray<Bitmap> bitmaps) {
        SparseArray<String> urls = new SparseArray<String>();
        String signatures = FILEDIR_PATH + "/tempsignatures/";
        // One timestamp is used for every page, so file names differ only by the page suffix, and
        // all annotations share one date.
        long now = System.currentTimeMillis();

        for (int i = 0; i < bitmaps.size(); i++) {
            int pageIndex = bitmaps.keyAt(i);
            Bitmap bitmap = bitmaps.valueAt(i);
            String filename = "";

            if (mDocType == SPView.DocType.PDF) {
                filename = DateFormat.format("yyyyMMddkkmmss", now).toString() + "_" + pageIndex;
                saveBitmap2File(signatures + filename, bitmap, Bitmap.CompressFormat.JPEG, true);
                bitmap.recycle();
                System.gc();
            } else if (mDocType == SPView.DocType.OFD) {
                filename = DateFormat.format("yyyyMMddkkmmss", now).toString() + "_" + pageIndex;
                // Example: a 2160 x 3000 bitmap is scaled to 1080 x 1500.
                Bitmap scaledBitmap = scaleBitmap(bitmap, 1080);
                saveBitmap2File(signatures + filename, scaledBitmap, Bitmap.CompressFormat.PNG, true);
                scaledBitmap.recycle();
                bitmap.recycle();
                Log.i(LOG_TAG, "====handwrite bitmap recycle.");
                System.gc();
            }
            urls.put(pageIndex, signatures + filename);
        }

        bitmaps.clear();

        for (int i = 0; i < urls.size(); i++) {
            int pageIndex = urls.keyAt(i);
            String url = urls.valueAt(i);

            float width = 0f;
            float height = 0f;

            if (mDocType == SPView.DocType.PDF) {
                // PDF annotations cover the whole crop box, starting at page origin (0, 0).
                SPRect rect = pdfDoc.getPageBounds(pageIndex, SPBoxEnum.CROP);
                width = rect.width();
                height = rect.height();
            } else if (mDocType == SPView.DocType.OFD) {
                RectF rectF = pdfView.getPageViewBounds(pageIndex);
                Log.d(LOG_TAG, "saveImageEBHandwriteSubFun OFD view bounds: " + rectF.toString());

                PointF leftTop = new PointF(rectF.left, rectF.top);
                PointF rightBottom = new PointF(rectF.right, rectF.bottom);

                // For OFD, the view-bounds corners are converted to page coordinates to get the
                // page size.
                pdfView.coordinateViewToPage(pageIndex, leftTop);
                pdfView.coordinateViewToPage(pageIndex, rightBottom);

                width = rightBottom.x - leftTop.x;
                height = rightBottom.y - leftTop.y;
            }
            Log.d(LOG_TAG, "saveImageEBHandwriteSubFun annot width = " + width + ", height = " + height);
            float[] pageRect = {0, 0, width, height};

            String dateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", now).toString();
            insertImgAnnot2(url, SPAnnotation.Image_Type.JPEG, pageRect, pageIndex,
                    getUserName(), dateTime, false, null, mUniqueName, null);
        }
        return urls;
    }


    /**
     * Exports on the calling thread, which also clears the layout, then writes files and inserts
     * annotations in the background. Returns the number of pages with strokes, or 0 if there is
     * nothing to save.
     */
    private int applyListeners() {
        SparseArray<Bitmap> bitmaps = getPennableLayoutBitmap(true);
        AsyncTask<SparseArray<Bitmap>, Integer, SparseArray<String>> task = new AsyncTask<SparseArray<Bitmap>, Integer, SparseArray<String>>() {
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
                super.onPreExecute();
            }

            @Override
            protected SparseArray<String> doInBackground(SparseArray<Bitmap>... bitmapArrays) {
                SparseArray<String> mSignatureURLS = saveBitmapsToFiles(bitmapArrays[0]);
                lastSizeScale = 0;
                return mSignatureURLS;
            }

            @Override
            protected void onPostExecute(SparseArray<String> result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                // The layout is closed before pages are refreshed, so the refreshed pages show the
                // saved images rather than the overlay.
                doCloseEBHandwriteView();
                for (int i = 0; i < result.size(); i++) {
                    int pageIndex = result.keyAt(i);
                    pdfView.refresh(pageIndex);
                }
                if (mOnHandwritingSavedListener != null) {
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }
        };

        // The task is created above but only runs when there is at least one bitmap.
        if (bitmaps == null || bitmaps.size() == 0) {
            return 0;
        }
        task.execute(bitmaps);

        return bitmaps.size();
    }

    /**
     * Discards the EB overlay without saving its strokes.
     */
    public void doCloseEBHandwriteView() {
        Log.d(LOG_TAG, "doCloseEBHandwriteView(): called");
        if (isReadOnly) return;
        if (mPennableLayout != null) {
            rootLayout.removeView(mPennableLayout);
            mPennableLayout = null;
        }
    }


    /**
     * Scales both axes by the same factor, keeping the aspect ratio. The origin bitmap is
     * recycled, so callers must use only the returned bitmap.
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = (float) newWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        origin.recycle();
        System.gc();
        return newBM;
    }
}
