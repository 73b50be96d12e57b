package com.almetix.iapppdf.ui.viewer;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.Annotation;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.iapppdf.util.ToastUtils;
import com.almetix.ireader.core.KgOfdAnnotSubType;
import com.almetix.ireader.core.KgOfdAnnotation;
import com.almetix.ireader.core.KgOfdPage;

public class IAppPDFView extends SPReaderViews implements AlmetixConstant {
    private final static String LOG_TAG = "IAppPDFView";
    private static final String SAVE_PDF_ACTION = "com.almetix.iapppdf.broadcast.savepdf";
    private View anchorView;
    private ImageView imageView;
    private boolean isHandWriteAllowed;
    /**
     * -1 means no page is pending. saveHandwriteStamp sets it, and each save path resets it
     * afterwards.
     */
    private int pendingPageIndex = -1;
    private String fontPath = OFD_FONT_PATH;

    private boolean drawingActive;

    AppRegister appRegister;


    @SuppressWarnings("deprecation")
	public void doSaveTextAnnot(Annotation sparg, float x, float y, int type) {
        Log.d("IAppPDFView", "doSaveTextAnnot(): called");
        if (isReadOnly) {
            return;
        }
        int pageIndex = pdfView.pageIndexFromPoint(x, y);
        // -1 means the point lies on no page, so nothing is added.
        if (pageIndex == -1) {
            return;
        }

        SPPage page = pdfDoc.getPages().getPage(pageIndex);
        SPAnnotation annot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_TEXT);
        annot.setTitle(sparg.getAuthorName());
        annot.setCreationDate(sparg.getCurDateTime());
        annot.setContents(sparg.getAnnoContent());

        PointF pointF = new PointF(x, y);
        pdfView.coordinateViewToUser(pageIndex, pointF);
        // The half-size of the icon rect scales with page width relative to 595. With type 0 and a
        // page 1190 wide, ratio is 0.5, so tempx is 20 and tempy is 18. The rect is centred on the
        // touch point.
        float ratio = 595f / page.getWidth();
        int tempx = Math.round(((float) (type + 10)) / ratio);
        int tempy = Math.round(((float) (type + 9)) / ratio);

        annot.setRect(new float[]{pointF.x - ((float) tempx), pointF.y - ((float) tempy), pointF.x + ((float) tempx), pointF.y + ((float) tempy)});
        annot.setRotation(page.getRotation());
        annot.setColor(new float[]{1.0f, 1.0f, 0f});
        annot.setBorderWidth(0f);
        annot.setFreeTextLineFeed(1);
        annot.setAnnotID(null);
        // Falls back to mUniqueName when the argument's name is null or empty.
        if (!TextUtils.isEmpty(sparg.getUniqueName())) {
            annot.setUniqueName(sparg.getUniqueName());
        } else {
            annot.setUniqueName(mUniqueName);
        }
        annot.updateAppearance();
        page.free();
        pdfDoc.refreshPage(pageIndex, false);
        pdfView.refresh(pageIndex);
    }

    public Object doSaveFreeTextAnnotNotFree(Annotation sparg, float x, float y) {
        Log.d("IAppPDFView", "doSaveFreeTextAnnot(): called");
        if (isReadOnly) {
            return null;
        }
        if (mDocType == SPView.DocType.PDF) {
            int pageIndex = pdfView.pageIndexFromPoint(x, y);
            if (pageIndex == -1) {
                return null;
            }
            SPPage page = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation annot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_FREE_TEXT);
            if (annot == null) {
                return null;
            }
            annot.setTitle(sparg.getAuthorName());
            annot.setCreationDate(sparg.getCurDateTime());
            annot.setContents(sparg.getAnnoContent());
            annot.setEditTextStatus(false);

            PointF pointF = new PointF(x, y);
            pdfView.coordinateViewToUser(pageIndex, pointF);

            // Starts as a 12-unit square at the touch point in user coordinates.
            annot.setRect(new float[]{pointF.x, pointF.y, pointF.x + 12f, pointF.y + 12f});
            int intColor = sparg.getAnnotFontColor();
            // Scales 0–255 channels to 0–1 and drops alpha; 0xFFFF0000 becomes (1, 0, 0).
            float r = Color.red(intColor) / 255f,
                    g = Color.green(intColor) / 255f,
                    b = Color.blue(intColor) / 255f;
            annot.setFontColor(r, g, b);
            annot.setFontSize(sparg.getAnnotFontSize());
            annot.setRotation(page.getRotation());
            annot.setBorderWidth(0.0f);

            if (!TextUtils.isEmpty(sparg.getUniqueName())) {
                annot.setUniqueName(sparg.getUniqueName());
            } else {
                annot.setUniqueName(mUniqueName);
            }
            annot.setFreeTextLineFeed(1);
            annot.setAnnotID(null);
            annot.updateAppearance();
            // Unlike doSaveFreeTextAnnot, the page is not freed and refreshPageNotFree is used, so
            // the returned annotation's page stays open for the caller.
            pdfDoc.refreshPageNotFree(pageIndex, false);
            pdfView.refresh(pageIndex);
            return annot;
        } else if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档插入打字机注释功能。");
        }
        return null;
    }

    public void doSaveFreeTextAnnot(Annotation sparg, float x, float y) {
        Log.d("IAppPDFView", "doSaveFreeTextAnnot(): called");
        if (isReadOnly) {
            return;
        }
        if (mDocType == SPView.DocType.PDF) {
            int pageIndex = pdfView.pageIndexFromPoint(x, y);
            if (pageIndex == -1) {
                return;
            }

            SPPage page = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation annot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_FREE_TEXT);
            if (annot == null) {
                return;
            }
            annot.setTitle(sparg.getAuthorName());
            annot.setCreationDate(sparg.getCurDateTime());
            annot.setContents(sparg.getAnnoContent());

            PointF pointF = new PointF(x, y);
            pdfView.coordinateViewToUser(pageIndex, pointF);

            annot.setRect(new float[]{pointF.x, pointF.y, pointF.x + 12f, pointF.y + 12f});
            int intColor = sparg.getAnnotFontColor();
            float r = Color.red(intColor) / 255f,
                    g = Color.green(intColor) / 255f,
                    b = Color.blue(intColor) / 255f;
            annot.setFontColor(r, g, b);
            annot.setFontSize(sparg.getAnnotFontSize());
            annot.setRotation(page.getRotation());
            annot.setBorderWidth(0.0f);
            annot.setFreeTextLineFeed(1);
            annot.setAnnotID(null);

            if (!TextUtils.isEmpty(sparg.getUniqueName())) {
                annot.setUniqueName(sparg.getUniqueName());
            } else {
                annot.setUniqueName(mUniqueName);
            }
            annot.updateAppearance();
            page.free();
            pdfDoc.refreshPage(pageIndex, false);
            pdfView.refresh(pageIndex);
        } else if (mDocType == SPView.DocType.OFD) {
            int pageIndex = pdfView.pageIndexFromPoint(x, y);
            if (pageIndex == -1) {
                return;
            }

            PointF pointF = new PointF(x, y);
            pdfView.coordinateViewToPage(pageIndex, pointF);
            Log.d(LOG_TAG, "doSaveFreeTextAnnot: flag3");
            // Converts points to 96-dpi pixels, e.g. 12 pt becomes 16. The text origin moves up
            // one line height and left 10, so the first line sits near the touch point.
            float temX = (float) sparg.getAnnotFontSize() / 72f * 96f;
            saveOfdFreeText(pageIndex, pointF.x - 10, pointF.y -
                            temX,
                    sparg.getAnnoContent(),
                    sparg.getAuthorName(),
                    sparg.getCurDateTime(),
                    sparg.getAnnotFontSize(),
                    sparg.getAnnotFontColor(),
                    true);
        }
    }

    private void saveOfdFreeText(int pageIndex, float x, float y, String vt, String authorName,
                                 String curDate, int annotFontSize, int fontColor, boolean refresh) {

        KgOfdPage page = ofdDoc.getPages().getPage(pageIndex);
        page.load();
        KgOfdAnnotation annot =
                page.addAnnotation(KgOfdAnnotSubType.KRC_ANNOT_TYPE_FREE_TEXT);
        if (annot == null) return;
        ofdDoc.setModified(true);
        annot.setTitle(authorName);
        annot.setCreationDate(curDate);

        // Explicit line breaks: one text object per line
        String[] stringArrays = vt.split("\\r?\\n");
        if (stringArrays.length > 1) {
            float fontSize = annotFontSize;
            float fSFontsize = fontSize / 72f * 96;

            // Height is one line per entry plus 0.86 of the font size as padding. At 12 pt with 3
            // lines: 16 * 3 + 10.32 = 58.32.
            float rectHeight = fSFontsize * stringArrays.length;
            // Widest line determines the rect width
            float rectWidth = 0;
            for (int i = 0; i < stringArrays.length; i++) {
                // Width assumes every character is one line-height wide, which sizes full-width
                // glyphs rather than narrow ones.
                float temWidth = (stringArrays[i].length() * fSFontsize);
                rectWidth = Math.max(rectWidth, temWidth);
            }
            float[] dest = {x, y, x + rectWidth, y + rectHeight +
                    0.86f * fontSize
            };
            annot.setAnnotRect(dest);
            for (int i = 0; i < stringArrays.length; i++) {
                long sN = annot.annotAppendSubNode("TextObject");
                annot.setAnnotRectWithId(dest, sN);
                annot.setAnnotContentsWithId(stringArrays[i], sN);
                annot.setAnnotFontWithId("黑体", sN);
                annot.setAnnotFontSizeWithId(fontSize, sN);

                annot.setAnnotColorWithId(fontColor, sN);
                // Each sub-node starts one line height lower than the previous one, plus a fixed
                // offset of 3.
                annot.setAnnotTextCodePositionWithId(dest[0], dest[1] +
                        i * fSFontsize + 3, sN);
            }
        } else {
            float fontSize = annotFontSize;
            float fSFontsize = (float) fontSize / 72f * 96;
            float width = vt.length() * fSFontsize;

            // Page size in unzoomed view units, so it can be compared with x and the estimated
            // text width.
            RectF pageViewBounds = pdfView.getPageViewBounds(pageIndex);
            float zoom = pdfView.getPageRealZoom(pageIndex);
            float pageWidth = pageViewBounds.width() / zoom;
            float pageHeight = pageViewBounds.height() / zoom;
            // Width left between the insertion point and the page's right edge
            float condRealistic = pageWidth - x;
            if (width < condRealistic) {
                float[] dest = {x, y, x + width, y + (fSFontsize + 0.86f * fontSize)};
                Log.i(LOG_TAG, "====dosaveFreeText single rect:[" + dest[0] + "," + dest[1] + "," + dest[2] + "," + dest[3] + "]");
                annot.setAnnotRect(dest);
                annot.setAnnotFont("黑体");
                annot.setAnnotContents(vt);
                annot.setAnnotFontSize(fontSize);
                annot.setAnnotFontColor(fontColor);
            } else {
                // Too long for the remaining width: wrap into several rows
                int rows = (int) (width / condRealistic);
                rows = width % condRealistic > 0 ? rows + 1 : rows;
                Log.d(LOG_TAG, "====dosaveFreeText mutiple line rows = " + rows);
                float[] dest = new float[4];
                dest[0] = x;
                dest[2] = x + condRealistic;
                float combotom = y + fSFontsize * rows + 0.86f * fontSize;
                // Shift up if the block would run past the page bottom
                if (combotom > pageHeight) {
                    dest[1] = y - (combotom - pageHeight);
                    dest[3] = pageHeight;
                } else {
                    dest[1] = y;
                    dest[3] = combotom;
                }
                annot.setAnnotRect(dest);
                // Characters per row are floor(remaining width / line height), e.g. 70 / 16 gives
                // 4. The last row takes everything left of vt, so no text is lost, though that row
                // may be longer than the others.
                int strNum = (int) (condRealistic / fSFontsize);
                Log.d(LOG_TAG, "====dosaveFreeText mutiple line strNum = " + strNum);
                for (int i = 0; i < rows; i++) {
                    long sN = annot.annotAppendSubNode("TextObject");
                    annot.setAnnotRectWithId(dest, sN);
                    int end = (i == rows - 1) ? vt.length() : (i + 1) * strNum;
                    Log.d(LOG_TAG, "====dosaveFreeText mutiple line end = " + end);
                    String tem = vt.substring(i * strNum, end);
                    annot.setAnnotContentsWithId(tem, sN);
                    annot.setAnnotFontWithId("黑体", sN);
                    annot.setAnnotFontSizeWithId(fontSize, sN);
                    annot.setAnnotColorWithId(fontColor, sN);
                    annot.setAnnotTextCodePositionWithId(dest[0], dest[1] +
                            i * fSFontsize + 3, sN);
                }
            }
        }
        // The page is freed whether or not annotation creation returned early. The refresh is left
        // to the caller's flag.
        page.free();
        if (refresh) {
            pdfView.refresh(pageIndex);
        }
    }

    public void doSaveHandwriteInfo(boolean refresh, boolean refreshOpinion, PDFHandWriteView handwriteView) {
        Log.d("IAppPDFView", "doSaveHandwriteInfo(): called");
        if (isReadOnly) {
            return;
        }

        // Operator precedence makes this (both flags off) OR (any non-zero pen type). Either case
        // saves through the image path. Only pen type 0 with drawing active or handwriting allowed
        // takes the vector-stamp path, and that path is PDF only.
        if (!drawingActive && !isHandWriteAllowed || handwriteView.getPenType() != 0) {

            saveEBHandwriteAsync(refresh, refreshOpinion, handwriteView, null, -1);
        } else {
            if (mDocType == SPView.DocType.PDF) {
                saveHandwriteAsync(refresh, handwriteView, null, -1);
            } else if (mDocType == SPView.DocType.OFD) {
                ToastUtils.showToast(mContext, "暂不支持ofd文档插入矢量批注功能。");
            }
        }
    }

    public void doSaveHandwriteInfoSync(boolean refresh, boolean refreshOpinion, PDFHandWriteView handwriteView) {
        Log.d("IAppPDFView", "doSaveHandwriteInfoSync(): called");
        if (this.isReadOnly) {
            return;
        }

        if (!drawingActive && !isHandWriteAllowed || handwriteView.getPenType() != 0) {

            insertSignatureImage(refresh, handwriteView, null, -1);
        } else {
            if (mDocType == SPView.DocType.PDF) {
                saveHandwriteStamp(refresh, handwriteView, null, -1);
            } else if (mDocType == SPView.DocType.OFD) {
                ToastUtils.showToast(mContext, "暂不支持ofd文档插入矢量批注功能。");
            }
        }

        // Cleanup order: clear the strokes, detach the anchor, reset the pending page, then notify
        // the listener with null.
        if (anchorView != null) {
            handwriteView.doClearHandwriteInfo();
            rootLayout.removeView(anchorView);
            anchorView = null;
        }

        pendingPageIndex = -1;

        if (mOnHandwritingSavedListener != null) {
            mOnHandwritingSavedListener.onHandwritingSaved(null);
        }
    }
    private void saveHandwriteAsync(final boolean refresh, final PDFHandWriteView handwriteView, final Rect rect, final int pageNum) {
        new AsyncTask<Void, Void, Integer>() {
			
            ProgressDialog progressDialog;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is shown on the UI thread before the background save and dismissed
                // when it finishes.
                progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
            }

            @Override
            protected Integer doInBackground(Void... params) {
                return saveStampAnnot(params);
            }

            protected Integer saveStampAnnot(Void... params) {
                // The refresh is false here because it has to happen on the UI thread in
                // onSaveDone.
                saveHandwriteStamp(false, handwriteView, rect, pageNum);
                return 1;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                onSaveDone(integer);
            }

            protected void onSaveDone(Integer result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 1");
                if (refresh) {
                    Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 2");
                    // Must run before pendingPageIndex is reset below; saveHandwriteStamp set it
                    // during the background step.
                    pdfView.refresh(pendingPageIndex);
                }

                if (anchorView != null) {
                    Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 3");
                    handwriteView.doClearHandwriteInfo();
                    Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 4");
                    rootLayout.removeView(anchorView);
                    Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 5");
                    anchorView = null;
                }

                pendingPageIndex = -1;
                Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 6");
                if (mOnHandwritingSavedListener != null) {
                    Log.i("IAppPDFView", "====dosavehandwriteInfo onPostExecute 7");
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }
        }.execute();

    }
    private void saveHandwriteStamp(final boolean refresh, final PDFHandWriteView handwriteView, final Rect rect, final int pageNum) {

        RectF rectF = handwriteView.getAdjustiveCoordinatesRect(1f);

        int pageIndex = pageNum;
        // -1 asks for the page under the stroke bounds' top-left corner.
        if (pageNum == -1) {
            pageIndex = pdfView.pageIndexFromPoint(rectF.left, rectF.top);
        }

        // Set before the page lookup. It is read at the page-bounds call below and by the async
        // caller's refresh, so it must happen on every path.
        pendingPageIndex = pageIndex;

        long originPageRotate = pdfDoc.getPageRotate(pageIndex);
        Log.i("IAppPDFView", "====first rotate:" + originPageRotate);
        // Java % keeps the sign, so a negative rotation stays negative and falls through to
        // rotateForStamp unchanged.
        long newPageRotate = originPageRotate % 360;
        Log.i("IAppPDFView", "====second rotate:" + newPageRotate);
        DisplayMetrics m = new DisplayMetrics();
        float density = getResources().getDisplayMetrics().density;

        SPRect pageRect = pdfDoc.getPageBounds(pageIndex, SPBoxEnum.CROP);
        Log.i("IAppPDFView", "====pageRect w&h:(" + pageRect.width() + ", " + pageRect.height() + ")");

        float zoomFactor = 1f;
        // For a page turned on its side, the stroke scale is the crop box's width/height ratio.
        // 595 x 842 gives about 0.707.
        if (newPageRotate == 90 || newPageRotate == 270) {
            Log.i("IAppPDFView", "====zoomFactor");
            zoomFactor = pageRect.width() / pageRect.height();
        }

        // A target rect overrides the rotation factor with the larger stroke-to-target ratio. A
        // 200x100 stroke into a 100x100 rect gives 2.
        if (rect != null) {
            zoomFactor = Math.max(rectF.width() / rect.width(), rectF.height() / rect.height());
        }

        PointF originPointF;
        PointF maxPointF;
        if (rect != null) {
            originPointF = new PointF(rect.left, rect.bottom);
            maxPointF = new PointF(rect.right, rect.top);
        } else {
            originPointF = new PointF(rectF.left, rectF.bottom);
            maxPointF = new PointF(rectF.right, rectF.top);
        }

        pdfView.coordinateViewToUser(pageIndex, originPointF);
        pdfView.coordinateViewToUser(pageIndex, maxPointF);

        float varTF;
        // Swaps so the origin always holds the smaller x and y, whichever way the view-to-user
        // conversion orders the corners.
        if (originPointF.x > maxPointF.x) {
            varTF = originPointF.x;
            originPointF.x = maxPointF.x;
            maxPointF.x = varTF;
        }

        if (originPointF.y > maxPointF.y) {
            varTF = originPointF.y;
            originPointF.y = maxPointF.y;
            maxPointF.y = varTF;
        }

        // The stamp rotation runs opposite to the page rotation
        long rotateForStamp;
        if (newPageRotate == 90) {
            rotateForStamp = 270;
        } else if (newPageRotate == 270) {
            rotateForStamp = 90;
        } else {
            rotateForStamp = newPageRotate;
        }

        RectF pageRectInView = pdfView.getPageView1fBounds(pendingPageIndex);

        // The vector data is built from the stroke bounds in view space, not from the converted
        // user-space corners.
        String vertorInfo = handwriteView.getVertorInfo((int) pageRectInView.width(), density, pdfView.getZoom(), pageRect.width(), rectF.left, rectF.bottom, rectF.right, rectF.top, zoomFactor, (int) rotateForStamp);

        SPPage page = pdfDoc.getPages().getPage(pageIndex);
        // With no page, nothing is stored, but pendingPageIndex still holds this index until the
        // caller resets it.
        if (page != null) {

            SPAnnotation annot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
            if (isMultiplyBlendMode) {
                annot.setBlendMode("Multiply");
            }

            String userName = getUserName();
            annot.setTitle(userName);
            annot.setAnnotInfo(annotInfo2Json("Stamp", userName, "", null));
            annot.setUniqueName(mUniqueName);
            annot.setRect(new float[]{originPointF.x, originPointF.y, maxPointF.x, maxPointF.y});
            annot.setVertorData(originPointF.x, originPointF.y, maxPointF.x, maxPointF.y, vertorInfo);
            annot.setAnnotID(null);
            annot.updateAppearance();
            // The page is freed before refreshPage, which matches the other save paths.
            page.free();
            pdfDoc.refreshPage(pageIndex, false);
            if (refresh)
                pdfView.refresh(pageIndex);
        }
    }
}
