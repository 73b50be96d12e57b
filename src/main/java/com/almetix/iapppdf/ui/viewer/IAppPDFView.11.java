package com.almetix.iapppdf.ui.viewer;

import android.app.Activity;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.core.SPFields;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.viewer.OnPageChangeListener;
import com.sydanor.pdf.viewer.OnPageLoadFinishListener;
import com.sydanor.pdf.viewer.OnSingleViewSaveListener;
import com.sydanor.pdf.viewer.OnViewMovedListener;
import com.sydanor.pdf.viewer.SPView;
import com.almetix.commonrequestauthority.AppRegister;
import com.almetix.iapppdf.SPReaderViews;
import com.almetix.iapppdf.listener.OnClickLocateViewOkBtnListener;
import com.almetix.iapppdf.util.AlmetixConstant;
import com.almetix.ireader.core.KgOfdAnnotation;
import com.almetix.ireader.core.KgOfdDocument;
import java.util.ArrayList;

/**
 * 对外提供的功能接口类
 */
public class IAppPDFView extends SPReaderViews implements AlmetixConstant {

    /**
     * Written only through setSaveRelativeVector, and defaults to true.
     */
    private boolean autoRefresh = true;

    /**
     * Set by setCopyRight. When empty, documents open read-only. It is also passed to AppRegister.
     */
    private String uniqueName;

    AppRegister appRegister;

    /**
     * Used as the font path when opening OFD files. setOfdFontPath ignores empty paths.
     */
    private String fontPath = OFD_FONT_PATH;
    // 保存pdf文档时发送广播的action
    private static final String SAVE_PDF_ACTION = "com.almetix.iapppdf.broadcast.savepdf";

    /**
     * Written only by setSupportEbenT7Mode.
     */
    private boolean drawingActive;

    private boolean isHandWriteAllowed;

    /**
     * Set by setOfflineUrl and passed as the last AppRegister argument.
     */
    private String documentHeader;

    /**
     * Defaults to false and is written only by setIsShowRedCross.
     */
    private boolean showRedCross = false;

    private OnClickLocateViewOkBtnListener locateOkListener;


    /**
     * 根据批注标题设置批注是否可见
     *
     * @param isVisible  可见/不可见
     * @param annotTitle 批注标题
     */
    public void setAnnotationsVisible(boolean isVisible, String annotTitle) {
        Log.d("IAppPDFView", "setAnnotationsVisible(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {
            boolean isInvisible = !isVisible;// 可见/不可见转换

            /**
             *
             * 遍历所有页面的所有批注，判断加载出来的批注标题与用户传过来的批注标题是否一致，
             * 一致就设置为该批注是否可见
             */
            SPAnnotation annot = null;// 页面的批注，
            int pageCount = (int) pdfDoc.getPages().getCount();// 获取pdf总页数
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();// 加载第i页的批注
                // 遍历该页面的所有批注
                while (annot != null) {
                    // String.equals(null) is false, so a null annotTitle matches nothing.
                    if (annot.getTitle().equals(annotTitle)) // 判断加载出来的批注标题与用户传过来的批注标题是否一致
                    {
                        annot.setInvisible(isInvisible);// 设为是否可见
                    }
                    annot = annot.getNext();
                }

                // Every page is refreshed, including pages where nothing changed.
                pdfDoc.refreshPage(i, false);// 刷新第i页
            }
        }
    }


    /**
     * 根据批注标题、批注类型设置批注是否可见
     *
     * @param isVisible
     * @param annotTitle
     * @param annotType  1：印章 2：注释 4：声音
     */
    public void setAnnotationsVisible(boolean isVisible, String annotTitle,
                                      int annotType) {
        Log.d("IAppPDFView", "setAnnotationsVisible(): called");
        if (isReadOnly)
            return;

        boolean isInvisible = !isVisible;
        // Annotation types are compared as SPAnnotSubtype ordinals. For example, annotType 2
        // becomes SP_ANNOT_TEXT.ordinal(). Codes other than 1, 2 and 4 leave type at -1.
        int type = -1;
        if (annotType == 1) {
            type = SPAnnotSubtype.SP_ANNOT_STAMP.ordinal();
        } else if (annotType == 2) {
            type = SPAnnotSubtype.SP_ANNOT_TEXT.ordinal();
        } else if (annotType == 4) {
            type = SPAnnotSubtype.SP_ANNOT_SOUND.ordinal();
        }
        /**
         * 遍历所有页面的所有批注，判断加载出来的批注类型、批注标题与用户传过来的批注类型、标题是否一致，
         * 一致就设置为该批注是否可见
         */
        SPAnnotation annot = null;
        int pageCount = (int) pdfDoc.getPages().getCount();
        for (int i = 0; i < pageCount; i++) {
            annot = pdfDoc.getPages().getPage(i).loadAnnotation();

            while (annot != null) {
                // Both the title and the mapped type must match.
                if (annot.getTitle().equals(annotTitle) && annot.getType() == type) {
                    annot.setInvisible(isInvisible);
                }
                annot = annot.getNext();
            }
            pdfDoc.refreshPage(i, false);// 刷新第i页

        }
    }


    /**
     * 根据批注名称(uniqueName唯一属性值)设置可见性
     *
     * @param isVisible      可见性
     * @param annotTitleUnit 标识唯一的批注名称
     */
    public void setAnnotationsVisibleByUnique(boolean isVisible, String annotTitleUnit) {
        Log.d("IAppPDFView", "setAnnotationsVisibleByUnique(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {
            boolean isInvisible = !isVisible;// 可见/不可见转换

            /**
             *
             * 遍历所有页面的所有批注，判断加载出来的批注名称与用户传过来的批注名称是否一致，
             * 一致就设置为该批注是否可见
             */
            SPAnnotation annot = null;// 页面的批注，
            int pageCount = (int) pdfDoc.getPages().getCount();// 获取pdf总页数
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();// 加载第i页的批注
                // 遍历该页面的所有批注
                while (annot != null) {
                    if (annot.getUniqueName().equals(annotTitleUnit)) // 判断加载出来的批注名称与用户传过来的批注名称是否一致
                    {
                        annot.setInvisible(isInvisible);// 设为是否可见
                    }
                    annot = annot.getNext();
                }

                pdfDoc.refreshPage(i, false);// 刷新第i页
            }
        }
    }


    /**
     * 设置PDF所有批注只读
     *
     * @param isOnlyRead true:设置只读，false:不设只读
     */
    public void setAllAnnotationsOnlyRead(boolean isOnlyRead) {
        Log.d("IAppPDFView", "setAllAnnotationsOnlyRead(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {

            /**
             *
             * 遍历所有页面的所有批注，
             * 设置为只读
             */
            SPAnnotation annot = null;// 页面的批注，
            int pageCount = (int) pdfDoc.getPages().getCount();// 获取pdf总页数
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();// 加载第i页的批注
                // 遍历该页面的所有批注
                while (annot != null) {
                    // Unlike the visibility methods, no page is refreshed after the change.
                    annot.setReadOnly(isOnlyRead);// 设为是否只读
                    annot = annot.getNext();
                }
            }
        }
    }


    /**
     * 设置PDF某一类型的批注只读
     *
     * @param isOnlyRead 是否设置只读
     * @param annotType  批注类型
     */
    public void setAnnotationsOnlyRead(boolean isOnlyRead, int annotType) {
        Log.d("IAppPDFView", "setAnnotationsOnlyRead(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {

            /**
             *
             * 遍历所有页面的所有批注，判断加载出来的批注类型与用户传过来的批注类型是否一致，
             * 一致就设置为只读
             */
            SPAnnotation annot = null;// 页面的批注，
            int pageCount = (int) pdfDoc.getPages().getCount();// 获取pdf总页数
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();// 加载第i页的批注
                // 遍历该页面的所有批注
                while (annot != null) {
                    // annotType is compared raw, with no 1/2/4 mapping, so callers must pass an
                    // SPAnnotSubtype ordinal here.
                    if (annot.getType() == annotType) // 判断加载出来的批注类型与用户传过来的类型是否一致
                    {
                        annot.setReadOnly(isOnlyRead);// 设置为只读
                    }
                    annot = annot.getNext();
                }
            }
        }
    }

    /**
     * 删除指定类型的所有批注(当前用户添加的)，OFD文档删除全部批注
     *
     * @param annotType 批注类型
     */
    public void deleteAllAnnotations(int annotType) {
        Log.d("IAppPDFView", "deleteAllAnnotations(): called");
        if (isReadOnly)
            return;

        if (mDocType == SPView.DocType.PDF) {
            // Public codes 1, 2, 4 and 5 become SPAnnotSubtype ordinals (stamp, text, sound, free
            // text), and 3 becomes -1. Any other value is left as is and compared as a raw
            // ordinal. An ordinal that happens to equal 1 to 5 is therefore remapped first.
            if (annotType == 1) {
                annotType = SPAnnotSubtype.SP_ANNOT_STAMP.ordinal();
            } else if (annotType == 2) {
                annotType = SPAnnotSubtype.SP_ANNOT_TEXT.ordinal();
            } else if (annotType == 3) {
                annotType = -1;
            } else if (annotType == 4) {
                annotType = SPAnnotSubtype.SP_ANNOT_SOUND.ordinal();
            } else if (annotType == 5) {
                annotType = SPAnnotSubtype.SP_ANNOT_FREE_TEXT.ordinal();
            }

            /**
             *
             * 遍历所有页面的所有批注，判断加载出来的批注类型是否和用户传过来的批注类型、
             * 标题(当前用户名)一致，设置了时间线时还要求批注在时间线之后创建，
             * 一致就加入到删除列表中，然后统一删除
             */

            SPAnnotation annot = null;
            // Matches are collected across all pages first and deleted only afterwards, so no
            // annotation is deleted while the getNext() chain is still being walked.
            ArrayList<SPAnnotation> aList = new ArrayList<SPAnnotation>();

            int pageCount = (int) pdfDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();

                while (annot != null) {
                    // Only annotations whose title equals the current user name are candidates.
                    // Annotations by other users are never deleted here.
                    if (annot.getType() == annotType
                            && annot.getTitle().equals(getUserName())) {
                        // With no time line set, every matching annotation is deleted. With a time
                        // line set, only those created after it are deleted.
                        if (!TextUtils.isEmpty(timeLine)) {
                            // 只删除在时间线之后创建的
                            if (pdfView.isTimeAfterTimeLine(timeLine,
                                    annot.getCreationDate())) {
                                aList.add(annot);
                            }
                        } else {
                            aList.add(annot);
                        }
                    }
                    annot = annot.getNext();
                }
            }

            // 遍历删除列表，一个个的删除
            for (int i = 0; i < aList.size(); i++) {
                aList.get(i).delete();
            }
        } else if (this.mDocType == SPView.DocType.OFD) {
            KgOfdAnnotation annot = null;
            ArrayList<KgOfdAnnotation> kgOfdAnnotations = new ArrayList<>();

            int pageCount = (int) ofdDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                annot = ofdDoc.getPages().getPage(i).loadAnnotation();
                while (annot != null) {
                    kgOfdAnnotations.add(annot);
                    annot = annot.getNext();
                }
            }

            for (int i = 0; i < kgOfdAnnotations.size(); i++) {
                kgOfdAnnotations.get(i).deleteAnnot();
                ofdDoc.setModified(true);
            }
        }
    }

    /**
     * 删除所有印章
     */
    public void deleteAllStampAnnot() {
        Log.d("IAppPDFView", "deleteAllStampAnnot(): called");
        if (isReadOnly)
            return;

        if (mDocType == SPView.DocType.PDF) {

            /**
             *
             * 遍历所有页面的所有印章，
             * 然后统一删除
             */
            SPAnnotation annot = null;
            ArrayList<SPAnnotation> aList = new ArrayList<SPAnnotation>();

            // 遍历文档中的所有印章添加到删除列表
            int pageCount = (int) pdfDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();

                while (annot != null) {
                    // Every stamp is collected, regardless of author or time line.
                    if (annot.getType() == SPAnnotSubtype.SP_ANNOT_STAMP.ordinal()) {
                        aList.add(annot);
                    }
                    annot = annot.getNext();
                }
            }

            // 遍历删除列表，一个个的删除
            for (int i = 0; i < aList.size(); i++) {
                aList.get(i).delete();
            }
        }
    }

    /**
     * 根据批注id删除批注
     *
     * @param signId 指定批注id
     */
    public void deleteAnnotWithId(String signId) {
        Log.d("IAppPDFView", "deleteAnnotWithId(): called");
        if (isReadOnly)
            return;

        if (mDocType == SPView.DocType.PDF) {

            /**
             *
             * 遍历所有页面的所有批注，
             * 判断加载出来的批注id是否一致，
             * 删除
             */
            SPAnnotation annot = null;
            ArrayList<SPAnnotation> aList = new ArrayList<SPAnnotation>();

            // 遍历文档中id一致的批注添加到删除列表
            int pageCount = (int) pdfDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();

                while (annot != null) {
                    String signID = annot.getAnnotID();
                    // Annotations with an empty ID are skipped, so an empty signId deletes
                    // nothing.
                    if (!TextUtils.isEmpty(signID)) {
                        if (signID.equals(signId)) {
                            aList.add(annot);
                        }
                    }
                    annot = annot.getNext();
                }
            }

            // 遍历删除列表，一个个的删除
            for (int i = 0; i < aList.size(); i++) {
                aList.get(i).delete();
            }
        }
    }

    /**
     * 根据uniqueName删除批注
     *
     * @param uniqueName 指定批注唯一标识
     */
    public void deleteAnnotWithUniqueName(String uniqueName) {
        Log.d("IAppPDFView", "deleteAnnotWithUniqueName(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {
            /**
             *
             * 遍历所有页面的所有批注，
             * 判断加载出来的批注是否和用户传过来的唯一标识一致，
             * 一致的话添加到删除列表中，
             * 然后遍历删除列表，一个个的删除
             */
            SPAnnotation annot = null;
            ArrayList<SPAnnotation> aList = new ArrayList<SPAnnotation>();

            int pageCount = (int) pdfDoc.getPages().getCount();
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();

                while (annot != null) {
                    String unique_Name = annot.getUniqueName();

                    if (unique_Name.equals(uniqueName)) {
                        aList.add(annot);
                    }
                    annot = annot.getNext();
                }
            }

            // 遍历删除列表，一个个的删除
            for (int i = 0; i < aList.size(); i++) {
                aList.get(i).delete();
            }
        }
    }


    /**
     * 更新批注位置
     *
     * @param annotID 批注id
     * @param pageNo  批注所在页
     * @param x       x坐标
     * @param y       y坐标
     */
    public void updateAnnotRect(String annotID, int pageNo, int x, int y) {
        Log.d("IAppPDFView", "updateAnnotRect(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {
            /**
             *
             * 遍历某一页的所有批注，
             * 找到和用户传过来的批注id一致的批注，修改x、y轴的位置
             */
            SPAnnotation annot = pdfDoc.getPages().getPage(pageNo).loadAnnotation();
            while (annot != null) {
                if (TextUtils.equals(annot.getAnnotID(), annotID)) {
                    break;
                }
                annot = annot.getNext();
            }

            // Only the origin moves and the size is kept. For example, with a 100 x 50 rect and
            // x=20, y=30, the new rect is [20, 30, 120, 80].
            SPRect rect = annot.getRect();
            float width = rect.width();
            float height = rect.height();

            float[] rectF = new float[4];
            rectF[0] = x;
            rectF[1] = y;
            rectF[2] = x + width;
            rectF[3] = y + height;
            // The appearance is rebuilt after the rect changes, then the document page and the
            // view are refreshed so the moved annotation is redrawn.
            annot.setRect(rectF);
            annot.updateAppearance();
            pdfDoc.refreshPage(pageNo, false);
            pdfView.refresh(pageNo);
        }

    }

    /**
     * 获取指定屏幕点在指定文档页码
     *
     * @param x      屏幕坐标轴x
     * @param y      屏幕坐标轴y
     * @return 页号
     */
    public int pageIndexFromPoint(float x, float y) {
        return pdfView.pageIndexFromPoint(x, y);
    }

    /**
     * 屏幕坐标转换成文档坐标
     *
     * @param pageno    页号
     * @param screenPt  屏幕坐标
     */
    public void coordinateViewToUser(int pageno, PointF screenPt) {
        pdfView.coordinateViewToUser(pageno, screenPt);
    }

    /**
     * 修改注释批注的内容
     *
     * @param annotID
     * @param content
     */
    public void updateTextAnnotContent(String annotID, String content) {
        Log.d("IAppPDFView", "updateTextAnnotContent(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF) {

            /**
             *
             * 遍历所有页面的所有批注，判断加载出来的批注id与用户传过来的批注id是否一致，
             * 一致就修改内容
             */
            SPAnnotation annot = null;// 页面的批注，
            int pageCount = (int) pdfDoc.getPages().getCount();// 获取pdf总页数
            for (int i = 0; i < pageCount; i++) {
                annot = pdfDoc.getPages().getPage(i).loadAnnotation();// 加载第i页的批注
                // 遍历该页面的所有批注
                while (annot != null) {
                    if (TextUtils.equals(annot.getAnnotID(), annotID)) // 判断加载出来的批注id与用户传过来的id是否一致
                    {
                        // Every matching annotation on every page is updated. TextUtils.equals
                        // also treats two nulls as equal. No page refresh follows.
                        annot.setContents(content);// 修改内容
                    }
                    annot = annot.getNext();
                }
            }
        }
    }


    /**
     * （当不知道页码的时候使用）搜索域面中【域名】相同的所有域 name ： 指定域名称
     *
     * @param name
     * @return
     */
    private ArrayList<SPField> findFieldsByName(String name) {
        // Returns null for non-PDF documents. hasFieldInDocument calls this only inside its PDF
        // branch.
        if (mDocType == SPView.DocType.PDF) {
            SPFields fields = pdfDoc.getFields();
            SPField field = fields.getRootField();
            ArrayList<SPField> aList = new ArrayList<SPField>();

            while (field != null) {
                if (field.getName().equals(name)) {
                    aList.add(field);
                }
                field = field.getNext();
            }

            return aList;
        }
        return null;
    }

    /**
     * 设置表单域内容，当页码为未知时使用，此方法会遍历文档中的全部表单域
     *
     * @param fieldName ：表单域名称
     * @param fieldCtnt ： 表单域内容
     */
    public void setFieldContent(String fieldName, String fieldCtnt) {
        Log.d("IAppPDFView", "setFieldContent(): called");
        if (isReadOnly)
            return;
        if (mDocType == SPView.DocType.PDF && fieldName != null) {
            SPFields fields = pdfDoc.getFields();
            SPField field = fields.getRootField();
            while (field != null) {
                // Only the first field with this name is set, and only its page is refreshed.
                // Later fields with the same name keep their values.
                if (field.getName().equals(fieldName)) {
                    field.setValue(fieldCtnt);
                    int pageIndex = field.getPageIndex();
                    pdfDoc.refreshPage(pageIndex, false);
                    break;
                }
                field = field.getNext();
            }
        }
    }

    /**
     * 向页面添加表单域 <br>
     *
     * @param fieldType  表单域类型
     * @param pageIndex  表单域所在页面索引(从0开始)
     * @param rect       表单域在页面中的位置坐标(x1, y1, x2, y2)
     * @param fieldName  表单域名称
     */
    public void addField(SPFields.FieldType fieldType, int pageIndex, float[] rect,
                         String fieldName) {
        Log.d("IAppPDFView", "addField(): called");
        if (isReadOnly)
            return;
        // Nothing happens when no PDF document is loaded. rect is x1, y1, x2, y2 in page
        // coordinates.
        if (pdfDoc != null) {
            SPField field = pdfDoc.getFields().createFormField(fieldType);
            field.setName(fieldName);
            pdfDoc.getPages().getPage(pageIndex).addField(field).setRect(rect);
            pdfDoc.refreshPage(pageIndex, false);
        }
    }

    /**
     * 获取指定域名为fieldName的表单域值(它不需要知道表单域所在的页号，但是如果不存在，也无法判断)
     *
     * @param fieldName 域名
     * @return 域值
     */
    public String getFieldContent(String fieldName) {
        Log.d("IAppPDFView", "getFieldContent(): called");
        // Null is returned both when read-only and when no field matches, so callers cannot tell
        // the two cases apart.
        if (isReadOnly)
            return null;

        if (mDocType == SPView.DocType.PDF && fieldName != null) {
            SPFields fields = pdfDoc.getFields();
            SPField field = fields.getRootField();

            while (field != null) {
                if (field.getName().equals(fieldName)) {
                    return field.getValue();
                }
                field = field.getNext();
            }

            return null;
        }
        return null;
    }

    /**
     * 获取文档中可读写、可见的文字表单域
     *
     * @return 表单域数组
     */
    private ArrayList<SPField> getAllTextField() {
        SPFields fields = pdfDoc.getFields();
        SPField field = fields.getRootField();
        ArrayList<SPField> aList = new ArrayList<SPField>();

        while (field != null) {
            // Only editable, visible text fields are returned. Read-only or hidden fields and
            // other field types are left out.
            if (field.getType() == SPFields.FieldType.TEXT.ordinal() // 文字域
                    && !field.isReadOnly() // 可读写
                    && !field.isInvisible())// 可见
            {
                aList.add(field);
            }
            field = field.getNext();
        }

        return aList;
    }

    /**
     * 获取文档中全部可读写、可见的文字表单域内容
     *
     * @return 表单域值的列表
     */
    public ArrayList<String> getAllFieldContent() {
        Log.d("IAppPDFView", "getAllFieldContent(): called");
        if (isReadOnly)
            return null;
        if (mDocType == SPView.DocType.PDF) {
            ArrayList<String> aList = new ArrayList<String>();
            // 获取全部文字类型表单
            ArrayList<SPField> fields = getAllTextField();
            // An empty list, not null, is returned when no text field qualifies.
            if (fields.size() != 0) {
                // 遍历文字表单
                for (int index = 0; index < fields.size(); index++) {
                    aList.add(fields.get(index).getValue());
                }
            }

            return aList;
        }
        return null;
    }

    /**
     * 检测文档中是否存在以fieldName为域名的表单域
     *
     * @param fieldName 域名
     * @return 是否存在，true代表存在，false代表不存在
     */
    public boolean hasFieldInDocument(String fieldName) {
        Log.d("IAppPDFView", "hasFieldInDocument(): called");
        if (isReadOnly)
            return false;

        if (mDocType == SPView.DocType.PDF) {
            return findFieldsByName(fieldName).size() != 0;
        }
        return false;
    }

    /**
     * 设置页码改变监听
     *
     * @param listener
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Before the view exists, the listener is only stored in the inherited field. The same
        // pattern applies to the three setters below.
        if (pdfView != null) {
            pdfView.setOnPageChangeListener(listener);
        } else {
            this.onPageChangeListener = listener;
        }
    }

    public void setOnPageLoadFinishListener(OnPageLoadFinishListener listener) {
        if (pdfView != null) {
            pdfView.setOnPageLoadFinishListener(listener);
        } else {
            onPageLoadFinishListener = listener;
        }
    }

    public void setOnSingleViewSaveListener(OnSingleViewSaveListener listener) {
        if (pdfView != null) {
            pdfView.setOnSingleViewSaveListener(listener);
        } else {
            this.onSingleViewSaveListener = listener;
        }
    }

    public void setOnViewMovedListener(OnViewMovedListener listener) {
        if (pdfView != null) {
            pdfView.setOnViewMovedListener(listener);
        } else {
            this.onViewMovedListener = listener;
        }
    }

    /**
     * 设置定位视图确认按钮的点击监听
     *
     * @param listener
     */
    public void setOnClickLocateViewOkBtnListener(OnClickLocateViewOkBtnListener listener) {
        this.locateOkListener = listener;
    }

    public String getCopyRight() {
        return uniqueName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setCopyRight(String copyRight) {
        this.uniqueName = copyRight;
    }

    /**
     * 设置用户名
     *
     * @param mUserName
     */
    public void setUserName(String mUserName) {
        // mUserName is static, so the user name is shared by every instance.
        IAppPDFView.mUserName = mUserName;
    }

    /**
     * 设置自定义类型
     *
     * @param type
     */
    public void setCustomType(String type) {
        this.customType = type;
    }

    /**
     * 获得自定义类型
     */
    public String getCustomType() {
        return customType;
    }

    /**
     * 是否保存相对矢量，默认为true
     * @param flag   是否保存相对矢量
     */
    public void setSaveRelativeVector(boolean flag) {
        this.autoRefresh = flag;
    }

    /**
     * 文档打开成功后才可获取文档类型，
     * 在文档成功加载监听里获取
     *
     * @return
     */
    public int getDocType() {
        return mDocType.ordinal();
    }

    /**
     * 设置批注以及签章唯一识别标示
     *
     * @param uniqueName
     */
    public void setUniqueName(String uniqueName) {
        // Static, and therefore shared by every instance.
        IAppPDFView.mUniqueName = uniqueName;
    }

    /**
     * 是否限制批注不能编辑
     *
     * @param isLock
     */
    public void setAnnotLocked(boolean isLock) {
        if (pdfView != null) {
            pdfView.setAnnotLock(isLock);
        }
    }

    /**
     * 设置是否支持Eben T7模式
     *
     * @param flag 是否支持
     */
    public void setSupportEbenT7Mode(boolean flag) {
        this.drawingActive = flag;
    }


    /**
     * 是否给矢量签名
     *
     * @param isVectorSign
     */
    public void setVectorSign(boolean isVectorSign) {
        this.isHandWriteAllowed = isVectorSign;
    }

    /**
     * 是否在签章控件上显示红叉标志
     *
     * @param show
     */
    public void setIsShowRedCross(boolean show) {
        this.showRedCross = show;
    }

    /**
     * 设置签章控件判定已处理批注的时间线，
     * 删除批注时只删除在时间线之后创建的批注
     *
     * @param time
     */
    public void setTimeLine(String time) {
        Log.d("IAppPDFView", "setTimeLine(): called");
        if (isReadOnly)
            return;
        // An empty time is ignored and the previous time line is kept.
        if (TextUtils.isEmpty(time))// 时间线为空时不设置
        {
            return;
        }

        // The time line is stored even when no view exists yet, and is pushed to the view only if
        // one is present.
        timeLine = time;
        if (pdfView != null) {
            pdfView.setTimeLine(timeLine);
        }

    }

    public void setOfflineUrl(String url) {
        this.documentHeader = url;
    }

    /**
     * 设置ofd字库地址
     * @param path 字库路径
     */
    public void setOfdFontPath(String path) {
        // An empty path keeps the previous font path.
        if (!TextUtils.isEmpty(path))
            this.fontPath = path;
    }


    private void initRegister() {
        // The static DEBUG flag is set to true on every registration.
        AppRegister.DEBUG = true;
        if (mDocType == SPView.DocType.PDF) {
            // Credential checking is requested only for OFD documents.
            AppRegister.requestCheckOfdType = false;
        } else {
            AppRegister.requestCheckOfdType = true;// 仅在OFD文档时检测凭证
        }
        appRegister = new AppRegister(mContext, getCopyRight(),
                "1", "", "用户名:" + "iAppPDF4.0", documentHeader) {

            @Override
            protected void onPostExecute(SparseArray<String> result) {
                super.onPostExecute(result);
            }
        };
        appRegister.setDialogListener(new AppRegister.ProgressDialogListener() {
            @Override
            public void onExitDialog() {
                // mContext must be an Activity for this cast to succeed.
                appRegister.closeDialog((Activity) mContext);
            }
        });
    }

    private int openPdf(String filePath) {
        super.setDocType(SPView.DocType.PDF);
        if ((TextUtils.isEmpty(uniqueName))) {
            isReadOnly = true;
        } else {
            isReadOnly = false;
            initRegister();
        }
        // 打开创建文档
        SPDocument doc = new SPDocument();
        // 0 means success. Any other code is returned unchanged and the document is not shown.
        int openflag = (int) doc.open(filePath);
        if (openflag == 0) {
            Log.i("IAppPDFView", "====pdf result: " + openflag);
            super.setDocument(doc);
            super.showDocument(); // 启动线程加载页
        }

        return openflag;
    }

    public void showView(final SPDocument docPDF) {
        super.setDocType(SPView.DocType.PDF);
        if ((TextUtils.isEmpty(uniqueName))) {
            isReadOnly = true;
        } else {
            isReadOnly = false;
            initRegister();
        }
        if (docPDF != null) {
            super.setDocument(docPDF);
            super.showDocument();
        }
    }

    public void showView(KgOfdDocument ofdDoc) {
        super.setDocType(SPView.DocType.OFD);
        if ((TextUtils.isEmpty(uniqueName))) {
            isReadOnly = true;
        } else {
            isReadOnly = false;
            initRegister();
        }
        if (ofdDoc != null) {
            super.setDocument(ofdDoc);
            super.showDocument();
        }
    }

    /**
     * Unlike openPdf, isReadOnly is left untouched and registration always runs.
     */
    private int openOfd(String filePath) {
        IAppPDFView.super.setDocType(SPView.DocType.OFD);
        initRegister();
        // 打开创建文档
        KgOfdDocument doc = new KgOfdDocument();
        int openflag = (int) doc.open(filePath, fontPath);

        if (openflag == 0) {
            IAppPDFView.super.setDocument(doc);
            IAppPDFView.super.showDocument();
        }

        return openflag;
    }

    /**
     * The new file is opened before the current document is closed, so a failed reload leaves the
     * displayed document open and in place. Only a result of 0 swaps it in; any other code closes
     * the new instance and is returned unchanged.
     */
    private int reloadPdf(String filePath) {
        IAppPDFView.super.setDocType(SPView.DocType.PDF);
        SPDocument newDoc = new SPDocument();
        int openflag = (int) newDoc.open(filePath);

        if (openflag == 0) {
            pdfDoc.close();
            pdfDoc = newDoc;
            if (pdfView != null) {
                pdfView.setDocument(pdfDoc);
                // The page reload uses the current readMode.
                pdfView.reLoadView(readMode, true); // 启动线程加载页
            }
        } else {
            // 如果加载文档失败，将新文档关闭
            newDoc.close();
        }

        return openflag;
    }

    private int reloadOfd(String filePath) {

        IAppPDFView.super.setDocType(SPView.DocType.OFD);

        KgOfdDocument newDoc = new KgOfdDocument();
        int openflag = (int) newDoc.open(filePath, fontPath);

        if (openflag == 0) {
            ofdDoc.closeDocument();
            ofdDoc = newDoc;
            if (pdfView != null) {
                pdfView.setDocument(this.ofdDoc);
                pdfView.reLoadView(readMode, true); // 启动线程加载页
            }
        } else {
            // 如果加载文档失败，将新文档关闭
            newDoc.closeDocument();
        }

        return openflag;
    }

}
