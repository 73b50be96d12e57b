package com.almetix.iapppdf.ui.viewer;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.Annotation;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.listener.OnClickLocateViewOkBtnListener;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.iapppdf.util.SPLayoutUtil;
import com.almetix.iapppdf.util.ToastUtils;

public class IAppPDFView extends SPReaderViews implements AlmetixConstant {
    private static final String LOG_TAG = "IAppPDFView";

    AppRegister appRegister;

    private String textValue;

    private String fontPath = OFD_FONT_PATH;//字体路径

    private PopupWindow popupWindow;
    private ImageView imageView;
    private View anchorView;

    private OnClickLocateViewOkBtnListener locateOkListener;

    private RectF selectionRect;
    private LocateSignatureView locateSignatureView;

    private AreaView areaView;

    /**
     * 显示确定和取消按钮
     *
     * @param parent 采用哪个控件的坐标位置
     * @param menuPosition 按钮组坐标位置
     */
    public void showBtnPopup(View parent, RectF menuPosition,int signWidth,
                             int signHeight) {
        Log.d(LOG_TAG, "showBtnPopup(): called");
        if(isReadOnly)return;
        // The popup is built once and reused; later calls only move it. Positions are relative to
        // this view, so the view's screen location is added.
        if (popupWindow != null) {
            int[] xy = computeMenuPosition(menuPosition, popupWindow.getContentView());
            int[] location = new int[2];
            this.getLocationOnScreen(location);

            if (parent == null) {
                popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY,
                        location[0] + xy[0], location[1] + xy[1]);
            } else {
                popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                        location[0] + xy[0], location[1] + xy[1]);
            }
            return;
        }

        final int padding = SPLayoutUtil.dip2px(mContext, 8);
        GradientDrawable failDrawable = new GradientDrawable();
        failDrawable.setCornerRadius(2);
        failDrawable.setColor(Color.parseColor("#A0000000"));

        final TextView cancelTV = new TextView(mContext);
        cancelTV.setText("取消");
        cancelTV.setTextColor(0XFFFFFFFF);
        cancelTV.setTextSize(16);
        cancelTV.setPadding(padding, padding, padding, padding);
        cancelTV.setBackgroundDrawable(failDrawable);
        LinearLayout.LayoutParams hp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        hp.topMargin = SPLayoutUtil.dip2px(mContext, 2);
        cancelTV.setLayoutParams(hp);
        cancelTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The frame is read before the views are removed. The listener receives page
                // coordinates whether the user confirms or cancels.
                RectF areaFrameRect = locateSignatureView.getFloatFrame();
                rootLayout.removeView(locateSignatureView);
                rootLayout.removeView(imageView);
                notifyLocateResult(false, areaFrameRect);
            }

        });

        final TextView ensureTV = new TextView(mContext);
        ensureTV.setText("确定");
        ensureTV.setTextColor(0XFFFFFFFF);
        ensureTV.setTextSize(16);
        ensureTV.setPadding(padding, padding, padding, padding);
        ensureTV.setBackgroundDrawable(failDrawable);
        ensureTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                RectF areaFrameRect = locateSignatureView.getFloatFrame();
                rootLayout.removeView(locateSignatureView);
                rootLayout.removeView(imageView);
                notifyLocateResult(true, areaFrameRect);
            }
        });

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0x00000000);
        layout.setPadding(0, SPLayoutUtil.dip2px(mContext, 2), 0, 0);
        layout.addView(ensureTV);
        layout.addView(cancelTV);

        popupWindow = new PopupWindow(layout,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);

        // 记录坐标
        int[] xy = computeMenuPosition(menuPosition, popupWindow.getContentView());
        int[] location = new int[2];
        this.getLocationOnScreen(location);

        if (parent == null) {
            popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY,
                    location[0] + xy[0], location[1] + xy[1]);
        } else {
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
                    location[0] + xy[0], location[1] + xy[1]);
        }
    }


    private void notifyLocateResult(boolean isOk, RectF areaFrameRect) {
        // The page is looked up from the frame's bottom-left corner first. If that point misses
        // every page and returns -1, the top-left corner is tried instead.
        int pageIndex = pageIndexFromPoint(areaFrameRect.left,
                areaFrameRect.bottom);
        if (pageIndex == -1) {
            pageIndex = pageIndexFromPoint(areaFrameRect.left,
                    areaFrameRect.top);
        }
        // 获取当前页的宽
        float rectWidth = getWidth();
        long rotate = 0;
        // When the page is shown rotated by 90 or 270, the crop box height is what spans the view
        // width. The rotation is reduced modulo 360 so that 450 compares as 90.
        if (mDocType == SPView.DocType.PDF) {
            SPRect mediabox = pdfDoc.getPages().getPage(pageIndex).getBounds(SPBoxEnum.CROP);
            rotate = pdfDoc.getPageRotate(pageIndex) % 360;
            if (rotate == 90 || rotate == 270) {
                rectWidth = mediabox.height();
            } else {
                rectWidth = mediabox.width();
            }
        } else if (mDocType == SPView.DocType.OFD) {
            float[] crop = ofdDoc.getPageBounds(pageIndex);
            rectWidth = crop[2];
        }
        // 获取显示宽度和当前pdf文件宽度的比值
        float ratio = rectWidth / getWidth();
        // 用传入的显示宽高和比例计算签章宽高
        float signWidth = areaFrameRect.width() * ratio
                / pdfView.getZoom();
        float signHeight = areaFrameRect.height() * ratio
                / pdfView.getZoom();
        PointF pdfUserPoint = new PointF();

        // For each page rotation this picks the view corner of the frame that ends up as the
        // page's lower-left corner in user space: left-bottom at 0, right-top at 180, left-top at
        // 90, right-bottom at 270.
        if (mDocType == SPView.DocType.PDF) {
            // 旋转角度是270，即逆时针旋转90度 1
            if (rotate == 270) {
                pdfUserPoint.set(areaFrameRect.right, areaFrameRect.bottom);
                signWidth = areaFrameRect.height() * ratio
                        / pdfView.getZoom();
                signHeight = areaFrameRect.width() * ratio
                        / pdfView.getZoom();
            } else if (rotate == 90) { // 2
                pdfUserPoint.set(areaFrameRect.left, areaFrameRect.top);
                signWidth = areaFrameRect.height() * ratio
                        / pdfView.getZoom();
                signHeight = areaFrameRect.width() * ratio
                        / pdfView.getZoom();
            } else if (rotate == 180) { // 3
                pdfUserPoint.set(areaFrameRect.right, areaFrameRect.top);
            } else { // 4
                pdfUserPoint.set(areaFrameRect.left, areaFrameRect.bottom);
            }
            Log.i(LOG_TAG, "====clickPopwindowBtn view point:" + pdfUserPoint);
            coordinateViewToUser(pageIndex, pdfUserPoint);
            Log.i(LOG_TAG, "====clickPopwindowBtn coordinateViewToUser point:"
                    + pdfUserPoint);
        } else if (mDocType == SPView.DocType.OFD) {
            // OFD keeps the top-left corner and converts to page coordinates rather than user
            // space, and the width and height are not swapped.
            pdfUserPoint.set(areaFrameRect.left, areaFrameRect.top);
            pdfView.coordinateViewToPage(pageIndex, pdfUserPoint);
        }

        if (locateOkListener != null) {
            if (isOk){
                locateOkListener.clickOkBtn(pageIndex, pdfUserPoint.x, pdfUserPoint.y, signWidth, signHeight);
            }else {
                locateOkListener.clickCancelBtn(pageIndex, pdfUserPoint.x, pdfUserPoint.y, signWidth, signHeight);
            }
        }
    }

    public void dismissPopWindow() {
        Log.d(LOG_TAG, "dismissPopWindow(): called");
        if(isReadOnly) return;
        if (popupWindow!=null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    private int[] computeMenuPosition(RectF menu_bounds, View popwindow) {
        int[] xy = new int[2];

        int menuHeight = (int) (menu_bounds.bottom - menu_bounds.top);

        int height = getHeight();
        // Measuring with unspecified specs gives the popup's wrap-content height before it has
        // been shown.
        popwindow.measure(0, 0);
        int popHeight = popwindow.getMeasuredHeight();
        // Opens above the menu when the space below its bottom edge is smaller than the popup. For
        // example, with a view height of 1000, a top of 800, a menu height of 100 and a popup of
        // 120, only 100 px remain, so the popup is placed at 800 - 120 - gap.
        boolean up_screen = height - menu_bounds.top - menuHeight < popHeight;

        if (up_screen) {
            int gap = SPLayoutUtil.dip2px(mContext, 13);
            xy[0] = (int) menu_bounds.left;
            xy[1] = (int) menu_bounds.top - popHeight - gap;
        } else {
            xy[0] = (int) menu_bounds.left;
            xy[1] = (int) menu_bounds.top + menuHeight;
        }

        return xy;
    }

    /******************** handwritting *************************/

    private boolean drawingActive;
    private boolean isHandWriteAllowed;

    public void openAreaHandwrite(Context mContext) {
        Log.d(LOG_TAG, "openAreaHandwrite(): called");
        if(isReadOnly) return;
        super.onBackPressed();
        // Removing any existing area view first keeps repeated calls from stacking overlays.
        if (areaView != null) { // 防止重复开启， 怼View 存在的话，清理一下
            rootLayout.removeView(areaView);
            areaView = null;
        }
        areaView = new AreaView(mContext, this, this.getWidth(), this.getHeight()); // 跟PDFView一样大
        rootLayout.addView(areaView);
        areaView.getAreaFrameRect();

        // With a single page shorter than the view, the writable area is limited to that page's
        // bounds.
        if (pdfView.getPageCounts() == 1) {
            RectF r = pdfView.getPageViewBounds(getCurrentPageNo());
            if (r.height() < getHeight()) { // 高度没有铺满
                areaView.setScreenRect(r);
            }
        }
    }

    public void closeAreaHandwrite() {
        Log.d(LOG_TAG, "closeAreaHandwrite(): called");
        if(isReadOnly) return;
        if (areaView != null) {
            rootLayout.removeView(areaView);
            areaView = null;
        }
    }

    public void closeAreaHandwrite(final PDFHandWriteView handWriteView, final boolean isMerge) {
        Log.d(LOG_TAG, "closeAreaHandwrite(): called");
        if(isReadOnly) return;
        if (areaView == null) return;

        // A vector stamp is used only for pen type 0 while drawing is active or allowed. For OFD a
        // toast is shown and nothing is saved, yet the area is still closed below.
        if ((drawingActive || isHandWriteAllowed) && handWriteView.getPenType() == 0) {
            if (mDocType == SPView.DocType.PDF) {
                // The frame is read before areaView is cleared, and the rectangle is handed to the
                // background task, so that task does not depend on areaView.
                saveHandwriteAsStamp(handWriteView, isMerge, areaView.getFloatFrameRect());
            } else if (mDocType == SPView.DocType.OFD) {
                ToastUtils.showToast(mContext,"暂不支持ofd文档插入矢量批注功能。");
            }
        } else {
            saveHandwriteAsImage(handWriteView, isMerge, areaView.getFloatFrameRect());
        }
        rootLayout.removeView(areaView);
        areaView = null;
    }


    private void saveHandwriteAsStamp(final PDFHandWriteView handWriteView, final boolean isMerge, final RectF areaRectF) {
        // The dialog is shown on the UI thread, the page is edited in doInBackground, and the
        // refresh and cleanup run back on the UI thread.
        AsyncTask task = new AsyncTask() {
            ProgressDialog progressDialog;
            // The page index is kept in a field so onPostExecute, on the UI thread, refreshes the
            // same page that doInBackground wrote to.
            int pageIndex;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "提示", "正在保存...");
            }
            @Override
            protected Object doInBackground(Object[] params) {
                pageIndex = pdfView.pageIndexFromPoint(areaRectF.left, areaRectF.top);
                RectF writeRectF = handWriteView.getAdjustiveCoordinatesRect(1.0f);

                SPRect pageRect = pdfDoc.getPageBounds(pageIndex, SPBoxEnum.CROP);
                // Page units per view pixel at the view's width. For example, a 600-unit page in a
                // 1200 px view gives 0.5.
                float scale = (float)pageRect.width()/(float) pdfView.getWidth();
                float areawidth = areaRectF.width()*scale;
                float areaheight = areaRectF.height()*scale;
                long lRotate = (long) pdfDoc.getPageRotate(pageIndex);
                lRotate = lRotate %360;
                float lWidth = pageRect.width();
                new DisplayMetrics();
                float density = getResources().getDisplayMetrics().density;

                float writeWidth = writeRectF.width() * scale;
                float writeHeight = writeRectF.height() * scale;

                // The last scale factor passed is the larger of the write-to-area ratios for width
                // and height, so the drawing fits within the chosen area.
                String vertorData = handWriteView.getVertorInfo(pdfView.getWidth(), density, pdfView.getZoom(), lWidth,
                        writeRectF.left, writeRectF.bottom, 0f, 0f, Math.max(writeWidth/areawidth, writeHeight/areaheight), (int)lRotate);

                PointF leftBottomPoint = new PointF(areaRectF.left, areaRectF.bottom);
                PointF rightUpPoint = new PointF(areaRectF.right, areaRectF.top);
                pdfView.coordinateViewToUser(pageIndex, leftBottomPoint);
                pdfView.coordinateViewToUser(pageIndex, rightUpPoint);
                // The corners are swapped so the rect is ordered min then max in both axes,
                // whatever rotation the view-to-user mapping applied.
                if (leftBottomPoint.x > rightUpPoint.x) {
                    float tempX = leftBottomPoint.x;
                    leftBottomPoint.x = rightUpPoint.x;
                    rightUpPoint.x = tempX;
                }
                if (leftBottomPoint.y > rightUpPoint.y) {
                    float tempY = leftBottomPoint.y;
                    leftBottomPoint.y = rightUpPoint.y;
                    rightUpPoint.y = tempY;
                }
                SPPage pdfPage = pdfDoc.getPages().getPage(pageIndex);
                // Returning early still runs onPostExecute, so the dialog is dismissed and the
                // strokes are cleared even though nothing was stored.
                if (pdfPage == null) {
                    return null;
                }
                SPAnnotation handstampAnnotation = pdfPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
                if (isMultiplyBlendMode){
                    handstampAnnotation.setBlendMode("Multiply");
                }
                handstampAnnotation.setTitle(getUserName());
                handstampAnnotation.setUniqueName(mUniqueName);
                float[] rect = new float[]{leftBottomPoint.x, leftBottomPoint.y, rightUpPoint.x, rightUpPoint.y};
                handstampAnnotation.setRect(rect);
                handstampAnnotation.setVertorData(leftBottomPoint.x, leftBottomPoint.y, rightUpPoint.x, rightUpPoint.y, vertorData);
                handstampAnnotation.setAnnotID(null);
                // The appearance is built while the page is still held. The page is then freed and
                // refreshed so that the view redraws the new stamp.
                handstampAnnotation.updateAppearance();
                pdfPage.free();
                pdfDoc.refreshPage(pageIndex, false);
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                progressDialog.dismiss();
                pdfView.refresh(pageIndex);
                handWriteView.doClearHandwriteInfo();
                if (mOnHandwritingSavedListener != null)
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
            }
        };
        task.execute();

    }

    private void saveHandwriteAsImage(final PDFHandWriteView handWriteView, final boolean isMerge, final RectF areaRectF) {
        // Same thread split as the stamp save: the dialog is shown first, the file and annotation
        // are written in the background, and the UI is refreshed afterwards.
        AsyncTask task = new AsyncTask() {
            ProgressDialog progressDialog;
            int pageIndex ;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "", "正在保存...");
            }

            @Override
            protected Object doInBackground(Object[] params) {
                long millis = System.currentTimeMillis();
                String imageFilePath = FILEDIR_PATH + "/" + "tempsignatures" + "/";

                String imageFile = "";
                Bitmap.CompressFormat imgFormat = Bitmap.CompressFormat.JPEG;
                SPAnnotation.Image_Type imageType = SPAnnotation.Image_Type.JPEG;

                pageIndex = pdfView.pageIndexFromPoint(areaRectF.left, areaRectF.top);

                RectF writeRectF = handWriteView.getAdjustiveCoordinatesRect(1.0f);
                Bitmap signBitmap = handWriteView.exportToBitmapArea(writeRectF);
                if (mDocType == SPView.DocType.PDF) {
                    // The name has one-second resolution and uses kk, which gives hours 1 to 24.
                    // PDF files get no extension, while OFD files get ".png".
                    imageFile = DateFormat.format("yyyyMMddkkmmss", millis).toString();
                    imgFormat = Bitmap.CompressFormat.JPEG;
                    imageType = SPAnnotation.Image_Type.JPEG;
                } else if (mDocType == SPView.DocType.OFD) {
                    imageFile = DateFormat.format("yyyyMMddkkmmss", millis).toString()+".png";
                    imgFormat = Bitmap.CompressFormat.PNG;
                    imageType = SPAnnotation.Image_Type.PNG;
                } else {
                    imageFile = "";
                }
                // If the bitmap cannot be written, no annotation is added, but onPostExecute still
                // dismisses the dialog and clears the strokes.
                if (saveBitmap2File(imageFilePath + imageFile, signBitmap, imgFormat, true)) {
                    if (mDocType == SPView.DocType.PDF) {
                        Log.i(LOG_TAG, "====writeRectF:(" + writeRectF.left + ", " + writeRectF.top + ", " + writeRectF.right + ", " + writeRectF.bottom + ")");
                        Log.i(LOG_TAG, "====areaRectF:(" + areaRectF.left + ", " + areaRectF.top + ", " + areaRectF.right + ", " + areaRectF.bottom + ")");
                        PointF leftBottomPoint = new PointF(areaRectF.left, areaRectF.bottom);
                        PointF rightUpPoint = new PointF(areaRectF.right, areaRectF.top);

                        pdfView.coordinateViewToUser(pageIndex, leftBottomPoint);
                        pdfView.coordinateViewToUser(pageIndex, rightUpPoint);

                        // The corners are swapped so the rect is always (minX, minY, maxX, maxY),
                        // whatever rotation the view-to-user mapping applied.
                        if (leftBottomPoint.x > rightUpPoint.x) {
                            float tempX = leftBottomPoint.x;
                            leftBottomPoint.x = rightUpPoint.x;
                            rightUpPoint.x = tempX;
                        }
                        if (leftBottomPoint.y > rightUpPoint.y) {
                            float tempY = leftBottomPoint.y;
                            leftBottomPoint.y = rightUpPoint.y;
                            rightUpPoint.y = tempY;
                        }

                        float[] rect = new float[]{leftBottomPoint.x, leftBottomPoint.y, rightUpPoint.x, rightUpPoint.y};
                        insertImgAnnot2(imageFilePath + imageFile,
                                imageType,
                                rect, pageIndex,
                                mUserName,
                                DateFormat.format("yyyy-MM-dd HH:mm:ss", millis).toString(),
                                false,
                                null,
                                mUniqueName,null);
                    } else if (mDocType == SPView.DocType.OFD) {
                        Log.i(LOG_TAG, "====writeRectF:(" + writeRectF.left + ", " + writeRectF.top + ", " + writeRectF.right + ", " + writeRectF.bottom + ")");
                        Log.i(LOG_TAG, "====areaRectF:(" + areaRectF.left + ", " + areaRectF.top + ", " + areaRectF.right + ", " + areaRectF.bottom + ")");
                        // Despite the names, these points hold the top-left and bottom-right
                        // corners in view coordinates, with y growing downward.
                        PointF leftBottomPoint = new PointF();
                        PointF rightUpPoint = new PointF();
                        // Fits the drawing inside the area while keeping its aspect ratio, never
                        // enlarges it, and centres it. For example, an area of 300x200 with a
                        // drawing of 600x200 gives scale 0.5, a 300x100 signature, and offsets of
                        // 0 and 50.
                        float scale = Math.min(areaRectF.width() / writeRectF.width(), areaRectF.height() / writeRectF.height());
                        scale = Math.min(scale, 1.0f);//防止较小的图片放大
                        float signWidth = writeRectF.width() * scale;
                        float signHeight = writeRectF.height() * scale;
                        leftBottomPoint.x = areaRectF.left+Math.max((areaRectF.width() - signWidth) / 2, 0);
                        leftBottomPoint.y =      areaRectF.top+Math.max((areaRectF.height() - signHeight) / 2, 0);
                        rightUpPoint.x = leftBottomPoint.x + signWidth;
                        rightUpPoint.y = leftBottomPoint.y + signHeight;

                        pdfView.coordinateViewToPage(pageIndex, leftBottomPoint);
                        pdfView.coordinateViewToPage(pageIndex, rightUpPoint);
                        float[] rect = new float[]{leftBottomPoint.x, leftBottomPoint.y, rightUpPoint.x, rightUpPoint.y};
                        insertImgAnnot2(imageFilePath + imageFile,
                                imageType,
                                rect, pageIndex,
                                mUserName,
                                DateFormat.format("yyyy-MM-dd HH:mm:ss", millis).toString(),
                                false,
                                null,
                                mUniqueName,null);
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                progressDialog.dismiss();
                pdfView.refresh(pageIndex);
                handWriteView.doClearHandwriteInfo();
                if (mOnHandwritingSavedListener != null)
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
            }
        };
        task.execute();

    }

    public void doSaveSoundAnnot(final Annotation annotation, float viewX, float viewY) {
        Log.d(LOG_TAG, "doSaveSoundAnnot(): called");
        if(isReadOnly)return;
        String curDateTime = annotation.getCurDateTime();
        byte[] buf = annotation.getSoundData();
        String name = annotation.getUnType();
        int bitspersample = (int) annotation.getSoundBitspersample();
        int rate = (int) annotation.getSoundRate();
        int channels = (int) annotation.getSoundChannels();
        String author = annotation.getAuthorName();

        int pageIndex = pdfView.pageIndexFromPoint(viewX, viewY);
        // A point outside every page gives -1, and the annotation is then dropped silently.
        if (pageIndex == -1) {
            return;
        }
        PointF userPoint = new PointF(viewX, viewY);
        pdfView.coordinateViewToUser(pageIndex, userPoint);
        // The page number is written back to the caller's annotation as a string before insertion.
        annotation.setPageNo(String.valueOf(pageIndex));
        insertSoundAnnotation(name, pageIndex, userPoint.x, userPoint.y, author, buf, rate, channels, bitspersample,curDateTime,annotation.getUniqueName());
    }

    public void doSaveTextAnnot(final Annotation annotation, float viewX, float viewY) {
        Log.d(LOG_TAG, "doSaveTextAnnot(): called");
        if(isReadOnly)return;
        if (mDocType == SPView.DocType.PDF) {
            int pageIndex = pdfView.pageIndexFromPoint(viewX, viewY);
            // A tap outside every page gives -1 and adds nothing.
            if (pageIndex == -1) {
                return;
            }
            SPPage pdfPage = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation textAnnotation = pdfPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_TEXT);
            textAnnotation.setTitle(annotation.getAuthorName());
            textAnnotation.setCreationDate(annotation.getCurDateTime());
            textAnnotation.setContents(annotation.getAnnoContent());
            PointF userPoint = new PointF(viewX, viewY);
            pdfView.coordinateViewToUser(pageIndex, userPoint);

            float pageW = (float) pdfPage.getWidth();
            // Half of the icon's width and height, scaled by the page width. For example, pageW
            // 1190 gives annoLeft 20 and annoBottom 18, and the rect is centred on the tapped
            // point.
            int widthPage20 = Math.round(20 / 2.0f); // 暂时定一下SP_ANNOT_TEXT批注默认矢量图标宽高为20
            int heightPage20 = Math.round(18 / 2.0f);
            int annoLeft = Math.round(widthPage20 / (595 / pageW));
            int annoBottom = Math.round(heightPage20 / (595 / pageW));
            float[] annoRect = new float[]{userPoint.x - annoLeft, userPoint.y - annoBottom,
                    userPoint.x + annoLeft, userPoint.y + annoBottom};
            textAnnotation.setRect(annoRect);
            textAnnotation.setRotation(pdfPage.getRotation());
            // RGB yellow. The rotation follows the page so the icon turns with it.
            textAnnotation.setColor(new float[]{1f, 1f, 0});
            textAnnotation.setBorderWidth(0.0f);
            textAnnotation.setAnnotID(null);
            // The annotation's own unique name is used when present, otherwise the view-wide one.
            if(!TextUtils.isEmpty(annotation.getUniqueName())){
                textAnnotation.setUniqueName(annotation.getUniqueName());
            }else{
                textAnnotation.setUniqueName(mUniqueName);
            }
            textAnnotation.updateAppearance();
            pdfPage.free();
            pdfDoc.refreshPage(pageIndex, false);
            pdfView.refresh(pageIndex);
        }else if(mDocType == SPView.DocType.OFD){
            ToastUtils.showToast(mContext,"暂不支持ofd文档插入文本注释功能。");
        }
    }

}
