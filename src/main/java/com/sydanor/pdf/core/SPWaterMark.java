/*
 * Collects watermark settings through setters and then sends them to native code in a single call
 * that adds a text watermark to one page or to the whole document, or an image watermark to one
 * page. Every add and delete needs a non-empty name, and text or image adds also need the text or
 * image path; otherwise they return false without a native call. Settings must be made before the
 * add call, since only the current field values are passed. The name also keys the no-print and
 * delete calls on the page given at construction.
 */
package com.sydanor.pdf.core;

import android.graphics.PointF;
import android.text.TextUtils;

public class SPWaterMark {
    /**
     * 水印字体文件
     */
    private String fontPath;
    /**
     * 水印所透要添加的页面
     */
    private long nativePage;
    /**
     * 文档
     */
    private long nativeDoc;
    /**
     * 水印图片
     */
    private String imagePath;
    /**
     * 水印文字
     */
    private String text;
    /**
     * 水印名称
     */
    private String name;
    /**
     * 水印对齐方式
     */
    private int alignMode;

    /**
     * Defaults are full scale and opacity, no rotation, the top layer because isBottom starts
     * false, and zero offset.
     */
    private float scale = 1;
    private float alpha = 1;
    private int rotate;
    private boolean isBottom;
    private float offsetX = 0;
    private float offsetY = 0;

    /**
     * Each alignment flag is a separate bit, so a horizontal and a vertical flag combine with OR
     * into a distinct value, e.g. ALIGN_MODE_RIGHT | ALIGN_MODE_BOTTOM = 0x0024.
     */
    public static final int ALIGN_MODE_LEFT = 0x0001;
    public static final int ALIGN_MODE_CENTER = 0x0002;
    public static final int ALIGN_MODE_RIGHT = 0x0004;
    public static final int ALIGN_MODE_TOP = 0x0008;
    public static final int ALIGN_MODE_MIDDLE = 0x0010;
    public static final int ALIGN_MODE_BOTTOM = 0x0020;


    /**
     * Text alignment uses plain values 1 to 3 rather than bits; textAlign starts at 2, which is
     * TEXT_ALIGN_CENTER.
     */
    public static final int TEXT_ALIGN_LEFT = 1;
    public static final int TEXT_ALIGN_CENTER = 2;
    public static final int TEXT_ALIGN_RIGHT = 3;

    private int textAlign = 2;
    private String fontColor;
    private String fontSize;
    private boolean hasUnderLine;
    /**
     * Only the handles are stored, with alignment set to ALIGN_MODE_CENTER; nothing reaches native
     * code until an add or query call.
     */
    public SPWaterMark(long _nativeDoc, long _nativePage) {

        nativeDoc = _nativeDoc;
        nativePage = _nativePage;
        alignMode = ALIGN_MODE_CENTER;
    }

    /**
     * 设置字体文件路径
     *
     * @param path 字体文件路径
     */
    public void setFontPath(String path) {
        this.fontPath = path;
    }

    /**
     * 设置待添加的图片数据
     *
     * @param imagePath 图片路径
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 设置水印中的文字，如果水印为文字水印
     *
     * @param text 水印中的需要显示的文字
     */
    public void setWaterMarkText(String text) {
        this.text = text;
    }

    /**
     * 设置水印名称
     *
     * @param name 水印名称
     */
    public void setWaterMarkName(String name) {
        this.name = name;
    }


    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }

    public void setTextAlign(int textAlgin) {
        this.textAlign = textAlgin;
    }

    public void setWaterMarkScale(float scale) {
        this.scale = scale;
    }

    public void setWaterMarkAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setWaterMarkRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setOffsetPoint(PointF point) {
        // point must be non-null; its coordinates are copied into the offsets.
        this.offsetX = point.x;
        this.offsetY = point.y;
    }

    public void setOffsetPoint(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * 设置当前水印添加到当前页面底层
     *
     * @param isBottom ture 在当前页面最底层，false在当前页面最顶层
     */
    public void setWaterMarkBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    public void setWaterMarkUnderLine(boolean hasUnderLine) {
        this.hasUnderLine = hasUnderLine;
    }
    /**
     * 添加文字水印
     *
     * @return ture : 成功 ， false ： 失败
     */
    public boolean addTextWaterMark() {
        // TextUtils.isEmpty treats null and "" alike, so a missing name or text fails at once.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(text)) {
            return false;
        }
        // Any exception from the native call is caught and reported as false.
        try {
            int ret = nativeWaterMarkAddText(this.nativeDoc, this.nativePage, this.fontPath, this.alignMode, this.offsetX, this.offsetY, this.rotate, this.alpha, this.isBottom, this.scale, this.text, this.name, this.textAlign, this.hasUnderLine);

            return ret == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 添加文字水印
     *
     * @return ture : 成功 ， false ： 失败
     */
    public boolean addTextWaterMarkInDocument() {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // No page handle is passed, so the watermark targets the document rather than the page
            // given at construction.
            int ret = nativeWaterMarkAddTextInDocument(this.nativeDoc, this.fontPath, this.alignMode, this.offsetX, this.offsetY, this.rotate, this.alpha, this.isBottom, this.scale, this.text, this.name, this.textAlign, this.hasUnderLine);

            return ret == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 添加图片水印
     *
     * @return ture : 成功 ， false ： 失败
     */
    public boolean addImageWaterMark() {

        // The font, text, text alignment and underline settings are not sent for images, and
        // unlike the text adds this call has no try block.
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(name)) {
            return false;
        }
        int ret = nativeWaterMarkAddImage(this.nativeDoc, this.nativePage, this.alignMode, this.offsetX, this.offsetY, this.rotate, this.alpha, this.isBottom, this.scale, this.name, this.imagePath);

        return ret == 0;
    }


    /**
     * 设置水印不可打印
     */
    public void setWaterMarkNoPrint() {
        // Finds the watermark by name with no empty check; the native return value is discarded.
        nativeWaterMarkSetNoPrint(this.nativePage, this.name);
    }

    /**
     * 返回当前页面中指定索引的水印名称
     *
     * @param index 准备返回水印名称的索引
     * @return 水印名称 ，当水印为空时，则返回为空
     */
    public String getWaterMarkName(int index) {
        // The index and the count both refer to watermarks on this page only.
        return nativeWaterMarkGetName(this.nativePage, index);
    }

    public int getWaterMarkCount() {
        return nativeWaterMarkCount(this.nativePage);
    }

    /**
     * 删除水印
     *
     * @return ture : 删除成功 ，false ： 删除失败
     */
    public boolean deleteWaterMark() {

        // Deletion is by name, so the name used for adding must also be set on this object;
        // success is a native return of 0.
        if(TextUtils.isEmpty(name)){
            return false;
        }

        int ret = nativeWaterMarkDelete(this.nativePage, this.name);
        return ret == 0;
    }

    public native int nativeWaterMarkAddText(long nativeDoc, long nativePage, String fontPath, int alignMode, float offsetX, float offsetY, int rotate, float alpha, boolean isBottom, float scale, String text, String name, int textAlign, boolean hasUnderLine);
    public native int nativeWaterMarkAddTextInDocument(long nativeDoc, String fontPath, int alignMode, float offsetX, float offsetY, int rotate, float alpha, boolean isBottom, float scale, String text, String name, int textAlign, boolean hasUnderLine);
    public native int nativeWaterMarkAddImage(long nativeDoc, long nativePage, int alignMode, float offsetX, float offsetY, int rotate, float alpha, boolean isBottom, float scale, String name, String imagePath);
    public native int nativeWaterMarkSetNoPrint(long nativePage, String name);
    public native int nativeWaterMarkCount(long nativePage);
    public native String nativeWaterMarkGetName(long nativePage, int index);
    public native int nativeWaterMarkDelete(long nativePage, String name);
}
