package com.almetix.iapppdf.ui.viewer;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.core.SPWaterMark;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.SearchTextInfo;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.iapppdf.util.ToastUtils;
import com.almetix.ireader.core.KgOfdAnnotation;
import com.almetix.ireader.core.KgOfdPage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * PDFView扩展类,封装常用的几项操作.
 */

public class IAppPDFView extends SPReaderViews implements AlmetixConstant {
    private static final String LOG_TAG = "IAppPDFView";

    private RectF selectionRect;

    private ImageView imageView;

    private View anchorView;

    /**
     * Either this flag or isHandWriteAllowed lets a pen-type-0 signature be saved as vector data
     * in doSaveSignByFieldName.
     */
    private boolean drawingActive;

    private boolean isHandWriteAllowed;

    AppRegister appRegister;

    private static final String SAVE_PDF_ACTION = "com.almetix.iapppdf.broadcast.savepdf";
    /***********************************
     * 添加水印、插入手写内容、插入图片、插入文本批注
     ********************************************************************/

    /**
     * 添加文本水印，对文档内所有页全部添加
     *
     * @param fontPath   字库文件路径
     * @param text       水印文字
     * @param waterName  水印名
     * @param x          水印文字位置x
     * @param y          水印文字位置y
     * @param AlignMode  对齐模式
     * @param rotation   水印旋转角度
     * @param transCoef  透明度
     * @param scaling    比例
     * @param color      文本对齐方式
     * @param isUnderTxt 水印是否置于底层
     * @param isUnit     是否带下划线
     * @return 是否添加成功
     */
    public boolean addTextWaterMarkInDocument(String fontPath,
                                              String text, String waterName,
                                              float x, float y, int AlignMode, int rotation,
                                              float transCoef, float scaling, int color,
                                              boolean isUnderTxt, boolean isUnit) {
        Log.d(LOG_TAG, "addTextWaterMarkInDocument(): called");
        // Read-only documents and OFD documents are refused before any watermark object is
        // created.
        if (isReadOnly)
            return false;
        if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档增加水印功能。");
            return false;
        }
        // No page is loaded here. The page handle is -1 and the document-wide add call is used
        // instead of the per-page one. No page refresh follows.
        SPWaterMark waterMark = new SPWaterMark(getDocument().getDocHandler(), -1L);
        waterMark.setFontPath(fontPath);
        waterMark.setWaterMarkText(text);
        waterMark.setWaterMarkName(waterName);
        waterMark.setOffsetPoint(x, y);
        waterMark.setAlignMode(AlignMode);
        waterMark.setWaterMarkRotate(rotation);
        waterMark.setWaterMarkScale(scaling);
        waterMark.setWaterMarkAlpha(transCoef);
        waterMark.setTextAlign(color);
        waterMark.setWaterMarkBottom(isUnderTxt);
        waterMark.setWaterMarkUnderLine(isUnit);
        boolean result = waterMark.addTextWaterMarkInDocument();
        return result;
    }

    /**
     * 在指定页添加文本水印
     *
     * @param pageIndex  页码
     * @param fontPath   字库文件路径
     * @param text       水印文字
     * @param waterName  水印名
     * @param x          水印文字位置x
     * @param y          水印文字位置y
     * @param AlignMode  对齐模式
     * @param rotation   水印旋转角度
     * @param transCoef  透明度
     * @param scaling    比例
     * @param color      文本对齐方式
     * @param isUnderTxt 水印是否置于底层
     * @param isUnit     是否带下划线
     * @return 是否添加成功
     */
    public boolean addTextWaterMark(int pageIndex, String fontPath,
                                    String text, String waterName,
                                    float x, float y, int AlignMode, int rotation,
                                    float transCoef, float scaling, int color,
                                    boolean isUnderTxt, boolean isUnit) {
        Log.d(LOG_TAG, "addTextWaterMark(): called");
        if (isReadOnly)
            return false;
        if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档增加水印功能。");
            return false;
        }

        // The page must exist and be loaded before its handles are read. A missing page returns
        // false without touching the document.
        SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
        if (spPage == null)
            return false;
        spPage.load();

        SPWaterMark waterMark = new SPWaterMark(spPage.getDocumentHandle(), spPage.getPageHandle());
        waterMark.setFontPath(fontPath);
        waterMark.setWaterMarkText(text);
        waterMark.setWaterMarkName(waterName);
        waterMark.setOffsetPoint(x, y);
        waterMark.setAlignMode(AlignMode);
        waterMark.setWaterMarkRotate(rotation);
        waterMark.setWaterMarkScale(scaling);
        waterMark.setWaterMarkAlpha(transCoef);
        waterMark.setTextAlign(color);
        waterMark.setWaterMarkBottom(isUnderTxt);
        waterMark.setWaterMarkUnderLine(isUnit);
        boolean result = waterMark.addTextWaterMark();
        // The page is redrawn only when the watermark was added.
        if (result) {
            pdfDoc.refreshPage(pageIndex, true);
        }
        return result;

    }

    /**
     * 删除带指定水印名的水印
     *
     * @param pageIndex 页码,当前页为pageIndex, 所有页为-1
     * @param waterName 指定的水印名
     */
    public void deleteTextWaterMark(int pageIndex, String waterName) {
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档删除水印功能。");
            return;
        }
        // A pageIndex of -1 removes the named watermark from every page. Each page is refreshed
        // whether or not the delete succeeded, and a page that cannot be fetched is skipped.
        if (pageIndex == -1) {//删除pdf所有页带此水印名的水印
            long pageCount = pdfDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                SPPage page = pdfDoc.getPages().getPage(i);
                if (page == null)
                    continue;
                page.load();

                SPWaterMark waterMark = new SPWaterMark(page.getDocumentHandle(), page.getPageHandle());
                waterMark.setWaterMarkName(waterName);
                boolean result = waterMark.deleteWaterMark();
                Log.i(LOG_TAG, "====delete all " + i + ": " + result);
                pdfDoc.refreshPage(i, true);
            }
            return;
        }
        SPPage page = pdfDoc.getPages().getPage(pageIndex);
        if (page == null)
            return;
        page.load();

        SPWaterMark waterMark = new SPWaterMark(page.getDocumentHandle(), page.getPageHandle());
        waterMark.setWaterMarkName(waterName);
        boolean result = waterMark.deleteWaterMark();
        // On a single page the view is refreshed only when something was actually deleted.
        if (result) {
            pdfDoc.refreshPage(pageIndex, true);
        }
    }


    /**
     * 插入图片批注
     *
     * @param pageIndex  页码
     * @param left       批注位置区域左边x
     * @param top        批注位置区域上边y
     * @param width      批注宽度
     * @param height     批注高度
     * @param pictureUrl 图片本地存放路径
     * @param title      批注标题
     * @param createTime 创建时间
     * @param flags      未使用
     * @param annotId    批注id
     * @param uniqueName 唯一标识
     * @param annotInfo  批注json
     */
    public void insertHandWriteAnnotation(int pageIndex, float left, float top, float width, float height, String pictureUrl, String title, String createTime, int flags, String annotId, String uniqueName, String annotInfo) {
        Log.d(LOG_TAG, "insertHandWriteAnnotation(): called");
        if (isReadOnly) return;
        // -1 is rejected here, so this method never applies to all pages.
        if (pageIndex == -1) return;

        float[] rcAnnot = new float[4];

        if (mDocType == SPView.DocType.PDF) {
            float degrees = (float) (pdfDoc.getPageRotate(pageIndex) % 360);
            if (degrees == 270 || degrees == 90) {
                {
                    // The annotation rect is [left, top, left+width, top+height]. For example,
                    // left 50, top 100, width 200 and height 80 give [50,100,250,180].
                    rcAnnot[0] = left;
                    rcAnnot[1] = top;
                    rcAnnot[2] = left + width;
                    rcAnnot[3] = top + height;
                }
            } else if (degrees == 180 || degrees == 0) {
                {
                    rcAnnot[0] = left;
                    rcAnnot[1] = top;
                    rcAnnot[2] = left + width;
                    rcAnnot[3] = top + height;
                }
            }
        } else if (mDocType == SPView.DocType.OFD) {
            rcAnnot[0] = left;
            rcAnnot[1] = top;
            rcAnnot[2] = left + width;
            rcAnnot[3] = top + height;
        }
        // The image type comes from the file header, not from the caller.
        insertImgAnnot2(pictureUrl, detectImageType(pictureUrl), rcAnnot,
                pageIndex, title, createTime, false, annotId, uniqueName, annotInfo);
    }


    /**
     * 导入图片批注
     *
     * @param pageIndex  页码
     * @param left       批注位置区域左边x
     * @param top        批注位置区域上边y
     * @param width      批注宽度
     * @param height     批注高度
     * @param pictureUrl 图片地址
     * @param title      批注标题
     * @param createTime 创建时间
     * @param flags      未使用
     * @param annotId    批注id
     * @param uniqueName 唯一标识
     * @param annotInfo  批注json
     * @param imgWidth   图片宽度
     * @param imgHeight  图片高度
     * @param rotate     旋转角度(-1代表使用文档自己的旋转角度)
     */

    private void importImageAnnot2(int pageIndex, float left, float top,
                                   float width, float height, String pictureUrl, String title, String createTime, int flags, String annotId, String uniqueName, String annotInfo,
                                   float imgWidth, float imgHeight, int rotate) {
        Log.d(LOG_TAG, "importImageAnnot(): called");
        if (pageIndex == -1) return;

        if (mDocType == SPView.DocType.PDF) {
            float[] rcAnnot = new float[4];
            long docRotate = pdfDoc.getPageRotate(pageIndex);
            // A rotate of -1 means the page's own rotation is used. Any other value overrides it.
            // The result is reduced modulo 360, so 450 is handled like 90.
            long degrees = (rotate == -1) ? docRotate : rotate;
            Log.i(LOG_TAG, "====rotate:" + rotate);
            degrees = degrees % 360;
            if (degrees == 270 || degrees == 90) {
                {
                    rcAnnot[0] = left;
                    rcAnnot[1] = top;
                    rcAnnot[2] = left + width;
                    rcAnnot[3] = top + height;
                }
            } else if (degrees == 180 || degrees == 0) {
                {
                    rcAnnot[0] = left;
                    rcAnnot[1] = top;
                    rcAnnot[2] = left + width;
                    rcAnnot[3] = top + height;
                }
            }

            SPAnnotation.Image_Type imgType = detectImageType(pictureUrl);

            SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
            // The page is loaded before the annotation is added, and freed only after the
            // appearance has been updated.
            spPage.load();
            SPAnnotation annotation = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
            long pageRotate = spPage.getRotation();
            Log.d(LOG_TAG, "importImageAnnot(): setRect before:[" + rcAnnot[0] + "," + rcAnnot[1] + "," + rcAnnot[2] + "," + rcAnnot[3] + "]");
            annotation.setRotation(pageRotate);

            annotation.setRect(rcAnnot);
            Log.d(LOG_TAG, "importImageAnnot(): setRect end:[" + rcAnnot[0] + "," + rcAnnot[1] + "," + rcAnnot[2] + "," + rcAnnot[3] + "]");

            if (title != null) {
                annotation.setTitle(title);
            }

            if (createTime != null) {
                Log.i(LOG_TAG, "====image annot create time:" + createTime);
                annotation.setCreationDate(createTime);
            }

            String json = null;
            // A null or empty annotInfo is replaced with JSON built from the title and picture
            // path. Any other value is stored exactly as given.
            if (annotInfo == null || annotInfo.equals("")) {
                json = annotInfo2Json("Stamp", title, pictureUrl, null);
            } else {
                json = annotInfo;
            }

            annotation.setAnnotInfo(json);

            annotation.setAnnotID(annotId);

            // An empty uniqueName falls back to the view's own unique name, so the stamp is never
            // left without one.
            if (!TextUtils.isEmpty(uniqueName)) {
                annotation.setUniqueName(uniqueName);
            } else {
                annotation.setUniqueName(mUniqueName);
            }

            // Multiply blending is applied only when the view-wide flag is set.
            if (isMultiplyBlendMode) {
                annotation.setBlendMode("Multiply");
            }
            // On a page turned 90 or 270 degrees the image's width and height are exchanged before
            // the appearance is built. For example, a 400x300 image is passed as 300x400.
            if (degrees == 90 || degrees == 270) {//宽高要转换
                float temp = imgWidth;
                imgWidth = imgHeight;
                imgHeight = temp;
            }

            annotation.setImageAppearanceFromHandleV2(imgType, pictureUrl, imgWidth, imgHeight);

            annotation.setRotation(pageRotate);
            annotation.updateAppearance();
            spPage.free();
            // refreshPage is called after free so the redrawn page reflects the saved annotation.
            pdfDoc.refreshPage(pageIndex, false);
        }
    }

    /**
     * The type is chosen from the file's leading bytes, not from its extension. Both hex letter
     * cases are accepted. Anything that is neither recognised signature, including an unreadable
     * file, is treated as JPEG.
     */
    private SPAnnotation.Image_Type detectImageType(String fileUrl) {
        String sbHeader = readFileHeader(fileUrl);
        SPAnnotation.Image_Type imgType = SPAnnotation.Image_Type.JPEG;

        if (sbHeader.startsWith("FFD8FF") || sbHeader.startsWith("ffd8ff")) {
            imgType = SPAnnotation.Image_Type.JPEG;
        } else if (sbHeader.startsWith("89504E47") || sbHeader.startsWith("89504e47")) {
            imgType = SPAnnotation.Image_Type.PNG;
        }
        return imgType;
    }

    /**
     * Returns the hex of up to the first 20 bytes. If the file is shorter, the unread bytes stay
     * zero. On any error the result stays empty, so callers fall back to the default type.
     */
    private String readFileHeader(String fileUrl) {
        String value = "";
        FileInputStream is = null;
        try {
            is = new FileInputStream(fileUrl);
            byte[] b = new byte[20];
            // A single read is enough here, because only the signature at the start of the file is
            // compared.
            is.read(b, 0, b.length);
            value = bytesToHex(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    /**
     * 指定位置插入文本批注
     *
     * @param pageIndex  批注所在pdf页的编号
     * @param x          批注位于pdf中的x坐标
     * @param y          批注位于pdf中的y坐标
     * @param content    文本批注的内容
     * @param title      批注标题
     * @param createTime 创建时间
     * @param anntationId    批注id
     */
    public void insertTextAnnotation(int pageIndex, float x, float y,
                                     String content, String title, String createTime, String anntationId) {
        Log.d(LOG_TAG, "insertTextAnnotation(): called");

        if (isReadOnly)
            return;

        if (mDocType == SPView.DocType.PDF) {
            if (pageIndex == -1)
                return;

            SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
            SPAnnotation annotation = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_TEXT);
            // The annotation's rotation follows the page rotation modulo 360, so the note is drawn
            // upright on a rotated page.
            annotation.setRotation(pdfDoc.getPageRotate(pageIndex) % 360);
            float defaultSize = 20.0f;
            // A fixed 20-unit box anchored at (x,y) with its height reduced by 2. For example,
            // x=100 and y=200 give [100,200,120,218].
            float[] rectArr = {x, y, x + defaultSize, y + defaultSize - 2};

            annotation.setContents(content);
            annotation.setRect(rectArr);
            // A zero border keeps only the icon appearance around the 20-unit box.
            annotation.setBorderWidth(0);

            annotation.setTitle(title);
            annotation.setCreationDate(createTime);
            annotation.setAnnotID(anntationId);
            annotation.updateAppearance();
            spPage.free();
            pdfDoc.refreshPage(pageIndex, false);
        } else if (mDocType == SPView.DocType.OFD) {

        }
    }

    private void insertImgAnnot2(String pictureUrl,
                                 SPAnnotation.Image_Type imgType, float[] rc, int pageIndex, String title, String createTime,
                                 boolean isOwner, String annotId, String uniqueName, String annotInfo) {
        Log.d(LOG_TAG, "insertImgAnnot(): called");
        if (isReadOnly)
            return;

        if (mDocType == SPView.DocType.PDF) {
            // The page is loaded before use and freed after updateAppearance. The PDF view is then
            // refreshed for that page.
            SPPage spPage = pdfDoc.getPages().getPage(pageIndex);
            spPage.load();
            SPAnnotation annotation = spPage.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
            long pageRotate = spPage.getRotation();
            annotation.setRotation(pageRotate);

            annotation.setRect(rc);

            if (title != null) {
                annotation.setTitle(title);
            }

            if (createTime != null) {
                annotation.setCreationDate(createTime);
            }

            // Missing annotInfo is replaced by generated JSON, and a missing uniqueName by the
            // view's name. These are the same fallbacks the import path uses.
            String json = null;
            if (annotInfo == null || annotInfo.equals("")) {
                json = annotInfo2Json("Stamp", title, pictureUrl, null);
            } else {
                json = annotInfo;
            }

            annotation.setAnnotInfo(json);
            annotation.setAnnotID(annotId);

            if (!TextUtils.isEmpty(uniqueName)) {
                annotation.setUniqueName(uniqueName);
            } else {
                annotation.setUniqueName(mUniqueName);
            }

            if (isMultiplyBlendMode) {
                annotation.setBlendMode("Multiply");
            }

            annotation.setImageAppearance(SPAnnotation.Appearance_Type.STANDARD, imgType, pictureUrl);
            annotation.setRotation(pageRotate);
            annotation.updateAppearance();
            spPage.free();
            pdfDoc.refreshPage(pageIndex, false);
        } else if (mDocType == SPView.DocType.OFD) {
            KgOfdPage spPage = ofdDoc.getPages().getPage(pageIndex);
            spPage.load();

            byte[] imgData = readFileBytes(new File(pictureUrl));
            // The OFD insert takes whole units, so the rect is truncated. For example, rc
            // [10.7,20,110.2,80] gives width 99, height 60 and origin (10,20).
            int width = (int) (rc[2] - rc[0]);
            int height = (int) (rc[3] - rc[1]);

            Log.i(LOG_TAG, "====insertImg data:" + imgData.length);
            long ret = ofdDoc.insertImage(spPage.getPageHandle(),
                    imgData, width, height,
                    (int) rc[0], (int) rc[1], title);
            Log.i(LOG_TAG, "====insertImg ret:" + ret);
            KgOfdAnnotation ofdAnnotation = new KgOfdAnnotation(ret, spPage);

            Log.i(LOG_TAG, "====insertImg createTime:" + createTime);
            ofdAnnotation.setCreationDate(createTime);
        }
        // The extra view refresh happens only when isOwner is true. The insert itself is already
        // followed by refreshPage in the PDF branch.
        if (isOwner) {
            pdfView.refresh(pageIndex);
        }
    }

    /**
     * 将指定图片插入到签名域
     *
     * @param imgPath       图片路径
     * @param fieldName     签名域名称
     * @param scaleMode     未使用
     * @param nHorAlignMode 未使用
     */
    public void insertSignatureInField(String imgPath, String fieldName,
                                       int scaleMode, float nHorAlignMode) {
        Log.d(LOG_TAG, "insertSignatureInField(): called");
        if (isReadOnly) return;

        if (mDocType == SPView.DocType.PDF) {
            ArrayList<SPField> fieldList = findFieldsByName(fieldName);
            // Every field sharing the name gets its own stamp, placed in that field's page rect.
            // An empty list inserts nothing.
            for (int i = 0; i < fieldList.size(); i++) {

                SPField field = fieldList.get(i);
                int pageIndex = field.getPageIndex();
                SPRect rect = field.getRect();
                float[] rc = new float[]{rect.llx, rect.lly, rect.urx, rect.ury};

                insertImgAnnot2(imgPath, SPAnnotation.Image_Type.JPEG, rc, pageIndex,
                        mUserName, null, false, null, null, null);
            }
        } else if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档域相关操作。");
        }
    }


    /**
     * 将指定图片插入到首个搜索到的文本的中心位置
     *
     * @param imgPath       图片路径
     * @param text          被搜索的文本
     * @param nHorAlignMode 未使用
     */
    public void insertSignatureInText(String imgPath, String text, float nHorAlignMode) {
        Log.d(LOG_TAG, "insertSignatureInText(): called");
        if (isReadOnly) return;

        if (mDocType == SPView.DocType.PDF) {
            ArrayList<SearchTextInfo> searchResultInfo = getSearchTextInfo(text, -1);
            if (searchResultInfo != null && searchResultInfo.size() > 0) {
                // Only the first search hit is used. When there are no hits, nothing is inserted.
                final SearchTextInfo textInfo = searchResultInfo.get(0);
                int pageIndex = textInfo.getTextPageIndex();
                float[] currentStampCenter = textInfo.getTextCenterPoint();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the bounds are decoded, so no pixel data is loaded just to read the image
                // size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgPath, options);
                int imgWidth = options.outWidth;
                int imgHeight = options.outHeight;

                float[] rc = new float[4];
                // The stamp is centred on the first match using the image's pixel size as page
                // units. imgWidth / 2 is integer division. For example, centre (300,400) and a
                // 101x60 image give [250,370,350,430], which is 100 units wide.
                rc[0] = (currentStampCenter[0] - imgWidth / 2);
                rc[1] = (currentStampCenter[1] - imgHeight / 2);
                rc[2] = (currentStampCenter[0] + imgWidth / 2);
                rc[3] = (currentStampCenter[1] + imgHeight / 2);

                insertImgAnnot2(imgPath, SPAnnotation.Image_Type.JPEG, rc, pageIndex,
                        mUserName, null, false, null, null, null);

            }
        } else if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档文本定位插入图片功能。");
        }


    }

    /**
     * 保存签名到pdf中指定名称的域
     *
     * @param signView  手写签名视图
     * @param fieldName 域名称
     */
    public void doSaveSignByFieldName(final PDFHandWriteView signView, final String fieldName) {
        Log.d(LOG_TAG, "doSaveSignByFieldName(): called");
        if (isReadOnly) return;
        // An empty signature view never produces an annotation.
        if (signView.isEmpty()) return;

        if (mDocType == SPView.DocType.PDF) {
            ArrayList<SPField> fieldList = findFieldsByName(fieldName);
            if (fieldList.size() == 0)
                return;
            // Only the first field with this name receives the signature. If no field matches,
            // nothing is saved.
            SPField field = fieldList.get(0);
            final SPRect rect = field.getRect();
            final int pageIndex = field.getPageIndex();


            // Strokes are saved as vector data only for pen type 0 while drawing or handwriting is
            // enabled. Every other case is rasterised to a JPEG stamp.
            if ((drawingActive || isHandWriteAllowed) && signView.getPenType() == 0) {

                saveSignatureAsVector(signView, rect, pageIndex);
            } else {
                saveSignatureAsImage(signView, rect, pageIndex);
            }

        } else if (mDocType == SPView.DocType.OFD) {
            ToastUtils.showToast(mContext, "暂不支持ofd文档域相关操作。");
        }

    }

    private void saveSignatureAsImage(final PDFHandWriteView signView, final SPRect rect, final int pageIndex) {
        // The export and insert run on a background thread. The progress dialog is shown and
        // dismissed on the UI thread in onPreExecute and onPostExecute, and the view refresh also
        // happens there after the page has changed.
        new AsyncTask<Void, Void, Void>() {

            ProgressDialog progressDialog;

            @Override
            protected Void doInBackground(Void... params) {
                return saveImageAnnot(params);
            }

            protected Void saveImageAnnot(Void... params) {
                RectF selectRect = signView.getAdjustiveCoordinatesRect(1.0f);
                Bitmap desmBitmap = signView.exportToBitmapArea(selectRect);
                long lTimestamp = System.currentTimeMillis();
                String sFullPath = FILEDIR_PATH + "/tempsignatures/";
                SPAnnotation.Image_Type imgType = SPAnnotation.Image_Type.JPEG;
                // The file name has one-second resolution, so two saves within the same second
                // write to the same path.
                String s = DateFormat.format("yyyyMMddkkmmss", lTimestamp).toString();

                // The annotation is inserted only if the bitmap was written. A failed write leaves
                // the document unchanged, but the dialog is still dismissed and the listener is
                // still notified.
                if (saveBitmap2File(sFullPath + s, desmBitmap, Bitmap.CompressFormat.JPEG, true)) {
                    float[] rc = new float[4];
                    rc[0] = rect.llx;
                    rc[1] = rect.lly;
                    rc[2] = rect.urx;
                    rc[3] = rect.ury;

                    insertImgAnnot2(sFullPath + s, imgType, rc, pageIndex, mUserName, DateFormat.format("yyyy-MM-dd HH:mm:ss", lTimestamp).toString(), false, null, null, null);
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "",
                        "正在保存...");
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                progressDialog.dismiss();
                pdfView.refresh(pageIndex);
                if (mOnHandwritingSavedListener != null) {
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }
        }.execute();
    }

    private void saveSignatureAsVector(final PDFHandWriteView signView, final SPRect rect, final int pageIndex) {
        // Same threading as the image path. The vector data is computed and written off the UI
        // thread, and the view is refreshed only in onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            ProgressDialog progressDialog;

            @Override
            protected Void doInBackground(Void... params) {
                return saveStampAnnot(params);
            }

            protected Void saveStampAnnot(Void... params) {
                float newWidth = rect.width();
                float newHeight = rect.height();

                RectF selectRect = signView.getAdjustiveCoordinatesRect(1.f);
                // The crop box gives the page size in page units that is used for the view-to-page
                // scale below.
                SPRect pdfRect = pdfDoc.getPageBounds(pageIndex, SPBoxEnum.CROP);

                DisplayMetrics dm = new DisplayMetrics();
                dm = getResources().getDisplayMetrics();
                // Converts the selection width from view pixels to page units, then takes it
                // relative to the field width. For example, a 300 px selection on a 1200 px wide
                // view of a 600-unit page, into a 100-unit field, gives 300 * 600 / 1200 / 100 =
                // 1.5.
                float scaleX = selectRect.width() * pdfRect.width() / pdfView.getWidth() / newWidth;
                float scaleY = selectRect.height() * pdfRect.height() / pdfView.getHeight() / newHeight;

                long lRotate = pdfDoc.getPageRotate(pageIndex) % 360;
                // The larger of the two scales is passed, so the strokes keep their aspect ratio
                // and fit the field along the tighter axis. The rotation is reduced modulo 360
                // before being cast to int.
                String demirbasBuilder = signView.getVertorInfo(pdfView.getWidth(), dm.density,
                        pdfView.getZoom(), pdfRect.width(), selectRect.left, selectRect.bottom,
                        0, 0, Math.max(scaleX, scaleY), (int) lRotate);

                SPPage page = pdfDoc.getPages().getPage(pageIndex);
                if (page != null) {
                    SPAnnotation pdfSignAnnotation = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
                    if (isMultiplyBlendMode) {
                        pdfSignAnnotation.setBlendMode("Multiply");
                    }
                    pdfSignAnnotation.setTitle(getUserName()); // 设置签名人
                    // The stamp rect and the vector data both use the field's rect corners, so the
                    // strokes land inside the field.
                    pdfSignAnnotation.setRect(new float[]{rect.llx, rect.lly, rect.urx, rect.ury});
                    pdfSignAnnotation.setVertorData(rect.llx, rect.lly, rect.urx, rect.ury, demirbasBuilder);
                    pdfSignAnnotation.setAnnotID(null);
                    pdfSignAnnotation.updateAppearance();
                    page.free();
                    pdfDoc.refreshPage(pageIndex, false);
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = ProgressDialog.show(mContext, "",
                        "正在保存...");
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                progressDialog.dismiss();
                pdfView.refresh(pageIndex);
                if (mOnHandwritingSavedListener != null) {
                    mOnHandwritingSavedListener.onHandwritingSaved(null);
                }
            }
        }.execute();
    }

}
