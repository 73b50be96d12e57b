/*
 * Wraps a native annotation handle and exposes its properties through Java methods, each of which
 * forwards the stored handle to a matching native call. The handle and owning page are set once in
 * the constructor, and every accessor reads mNativeAnnot, so after deleteAnnot sets it to 0 later
 * calls hand 0 to the native side. Colors go out as three 0–1 float channels and come back as
 * Android int colors. The hide, read-only, print and visible flags go out as -1 or 0. The picture
 * export pulls a native pixmap into a Bitmap, writes it to disk, then frees the pixmap through the
 * page's document handle.
 */
package com.almetix.ireader.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Holds no Java-side copy of annotation data; every getter asks the native side again, so values
 * reflect the latest native state.
 */
public class KgOfdAnnotation {
    private final static String LOG_TAG = "KgOfdAnnotation";

    /**
     * Native annotation handle passed as the first argument to every native call; becomes 0 once
     * deleteAnnot has run.
     */
    private long mNativeAnnot;
    /**
     * Owning page, handed on unchanged to wrappers built by getNext and getPre and used for its
     * document handle when freeing a pixmap in saveToJPEG.
     */
    private KgOfdPage mPage;

    public KgOfdAnnotation(long annot, KgOfdPage page) {
        mNativeAnnot = annot;
        mPage = page;
    }

    public String getTitle() {
        return getCreator(mNativeAnnot);
    }

    public void setTitle(String title) {
        long ret = setCreator(mNativeAnnot, title);
        Log.i(LOG_TAG, "====setTitle ret:" + ret);
    }

    public String getCreationDate() {
        return getDate(mNativeAnnot);
    }

    public void setCreationDate(String date) {
        long ret = setDate(mNativeAnnot, date);
        Log.i(LOG_TAG, "====setCreationDate ret:" + ret);
    }

    /**
     * Returns the native delete result and clears the handle, so this wrapper must not be used for
     * further edits afterwards.
     */
    public long deleteAnnot() {
        long ret = delete(mNativeAnnot);
        Log.i(LOG_TAG, "====annot delete result: " + ret);
        // Zeroing the handle keeps later calls from passing the deleted annotation's handle back
        // to native code.
        mNativeAnnot = 0;
        return ret;
    }

    public native long delete(long annot);

    public float[] getAnnotRect() {
        return getRect(mNativeAnnot);
    }

    public void setAnnotRect(float[] rect) {
            long ret = setRect(mNativeAnnot, rect);
            Log.i(LOG_TAG, "====setAnnotRect ret:" + ret);
    }

    /**
     * Subtracts 1 from the native page number, so a native value of 1 gives index 0 and a value of
     * 3 gives index 2.
     */
    public int getPageIndex() {
        long page = getPageNumber(mNativeAnnot);
        return (int) (page - 1);
    }


    public int getAnnotType () {
        return getType(mNativeAnnot);
    }

    /**
     * Builds a new wrapper on the same page for the following annotation, or returns null when the
     * native side reports 0; repeated calls give distinct Java objects for the same annotation.
     */
    public KgOfdAnnotation getNext() {
        long next = queryNext(mNativeAnnot);
        if(next != 0) {
            return new KgOfdAnnotation(next, mPage);
        } else {
            return null;
        }
    }

    /**
     * Mirror of getNext for the preceding annotation, with the same null-at-0 rule.
     */
    public KgOfdAnnotation getPre() {
        long pre = queryPrev(mNativeAnnot);
        if(pre != 0) {
            return new KgOfdAnnotation(pre, mPage);
        } else {
            return null;
        }
    }

    /**
     * Returns the raw native result unchanged; callers decide how to read it.
     */
    public long isAtLine(int x, int y) {
        return atLine(mNativeAnnot, x, y);
    }

    public boolean isAnnotHide() {
        // Any nonzero native value counts as hidden, not only -1.
        int hide = (int) isHide(mNativeAnnot);
        if(hide == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setAnnotHide(boolean hide) {
        int iHide = 0;
        if(hide) {
            // True is sent as -1 rather than 1; the read-only, print and visible setters use the
            // same encoding.
            iHide = -1;
        } else {
            iHide = 0;
        }
        setHide(mNativeAnnot, iHide);
    }

    public boolean isAnnotReadOnly() {
        int readOnly = (int) isReadOnly(mNativeAnnot);
        if(readOnly == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setAnnotReadOnly(boolean readOnly) {
        int iReadOnly = 0;
        if(readOnly) {
            iReadOnly = -1;
        } else {
            iReadOnly = 0;
        }
        setReadOnly(mNativeAnnot, iReadOnly);
    }

    public boolean isAnnotPrint() {
        int print = (int) isPrint(mNativeAnnot);
        if(print == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setAnnotPrint(boolean print) {
        int iPrint = 0;
        if(print) {
            iPrint = -1;
        } else {
            iPrint = 0;
        }
        setPrint(mNativeAnnot, iPrint);
    }

    public boolean isAnnotVisable() {
        int visable = (int) isVisable(mNativeAnnot);
        if(visable == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void setAnnotVisable(boolean visable) {
        int iVisable = 0;
        if(visable) {
            iVisable = -1;
        } else {
            iVisable = 0;
        }
        setVisable(mNativeAnnot, iVisable);
    }

    public float getAnnotAlpha() {
        return getAlpha(mNativeAnnot);
    }

    public void setAnnotAlpha(float iAlpha) {
        setAlpha(mNativeAnnot, iAlpha);
    }

    public String getAnnotContents() {
        return getContents(mNativeAnnot);
    }

    public void setAnnotContents(String content) {
        setContents(mNativeAnnot, content);
    }

    public void setAnnotFont(String font) {
        // Null or empty input falls back to a fixed default font name instead of reaching native
        // code empty.
        if(TextUtils.isEmpty(font)) {
            font = "黑体";
        }
        setFont(mNativeAnnot, font);
    }

    public void setAnnotFontSize(float ifontsize) {
        setFontSize(mNativeAnnot, ifontsize);
    }

    public void setAnnotFontColor(int color) {
        // Each channel is scaled from 0–255 to 0–1, so 0xFF8000 becomes r=1.0, g≈0.502, b=0.0;
        // alpha in the int color is dropped.
        float r = Color.red(color) / (float)255;
        float g = Color.green(color) / (float)255;
        float b =Color.blue(color) / (float)255;
        float[] rgb = {r, g, b};
        // The count of 3 tells native code how many channel values the array holds.
        setFillColor(mNativeAnnot, rgb, 3);
    }

    public long annotAppendSubNode(String paranet) {
        return appendSubNode(mNativeAnnot, paranet);
    }

    /**
     * Like setAnnotFont, but the ID is passed through unchanged so the native side can target a
     * specific entry.
     */
    public void setAnnotFontWithId(String font, long ID) {
        if(TextUtils.isEmpty(font)) {
            font = "黑体";
        }
        setFontWithId(mNativeAnnot, font, ID);
    }


    public void setAnnotFontSizeWithId(float ifontsize, long ID) {
        setFontSizeWithId(mNativeAnnot, ifontsize, ID);
    }

    public void setAnnotColorWithId(int color, long ID) {
        float r = Color.red(color) / (float)255;
        float g = Color.green(color) / (float)255;
        float b =Color.blue(color) / (float)255;
        float[] rgb = {r, g, b};
        setFillColorWithId(mNativeAnnot, rgb, 3, ID);
    }

    public void setAnnotTextCodePositionWithId(float offsetX,float offsetY, long ID) {
         setTextCodePositionWithId(mNativeAnnot, offsetX, offsetY, ID);
    }

    public void setAnnotRectWithId(float[] rect, long ID) {
        setRectWithID(mNativeAnnot, rect, ID);
    }

    public void setAnnotItalicWithId(boolean isItalic, long ID) {
        int italic = 0;
        if(isItalic) {
            // Italic is sent as 1, unlike the -1 used by the visibility-style flags.
            italic = 1;
        } else {
            italic = 0;
        }
        setItalicWithId(mNativeAnnot, italic, ID);
    }

    public void setAnnotWeightWithId(int weight, long ID) {
        setWeightWithId(mNativeAnnot, weight, ID);
    }

    public void setAnnotContentsWithId(String contents, long ID) {
        setContentsWithId(mNativeAnnot, contents, ID);
    }


    public int getAnnotTextWeight() {
        return getWeight(mNativeAnnot);
    }

    public void setAnnotTextWeight(int weight) {
        setWeight(mNativeAnnot, weight);
    }


    public int getAnnotTextItalic() {
        return getItalic(mNativeAnnot);
    }


    public String getAnnotRemark() {
        return getRemark(mNativeAnnot);
    }

    public void setAnnotRemark(String annotRemark) {
        setRemark(mNativeAnnot, annotRemark);
    }

    public void moveAnnot(float offsetx, float offsety) {
        move(mNativeAnnot, offsetx, offsety);
    }

    public String getAnnotPath() {
        return getPath(mNativeAnnot);
    }

    public void setAnnotPathWidth(float width) {
        setWidth(mNativeAnnot, width);
    }

    public void setAnnotPathColor(int color) {
        float r = Color.red(color) / (float)255;
        float g = Color.green(color) / (float)255;
        float b =Color.blue(color) / (float)255;
        float[] rgb = {r, g, b};
        setStrokeColor(mNativeAnnot, rgb, 3);
    }

    public void setAnnotPath(String PathText) {
        setPath(mNativeAnnot, PathText);
    }

    /**
     * Returns 0 only when a pixmap was obtained, its size is positive and the bitmap was written;
     * every other path returns -1.
     */
    public long saveToJPEG(String path) {
        long ret = -1;
        long handle = getPictureData(mNativeAnnot);
        // A 0 handle means the annotation has no picture data, so nothing is created or freed.
        if(handle != 0) {
            KgOfdPixmap kPixmap = new KgOfdPixmap(handle);
            int width = (int) kPixmap.getPixWidth();
            int height = (int) kPixmap.getPixHeight();

            Log.d(LOG_TAG, "===saveToJPEG:kPixmap width: " + width + ", height: " + height);
            ByteBuffer buffer = kPixmap.getPixByteData();
            Log.d(LOG_TAG, "===saveToJPEG:buffer bytes: " + buffer.remaining());
            int imgByte = (width * height) != 0 ? buffer.remaining() / (width * height) : 0;
            // Skips bitmap creation for an empty buffer or a non-positive size; the pixmap is
            // still freed below.
            if(buffer.capacity() != 0 && width > 0 && height > 0) {
                // Resets the read position to the start so the pixel copy begins at the first
                // byte.
                buffer.rewind();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Log.d(LOG_TAG, "===saveToJPEG:bitmap bytes: " + bitmap.getByteCount());
                // ARGB_8888 needs four bytes per pixel, so a 100×50 pixmap must supply at least
                // 20000 bytes or the copy throws.
                bitmap.copyPixelsFromBuffer(buffer);
                // Passing true means the bitmap is recycled after a successful write and must not
                // be reused.
                boolean saveRet = saveBitmap2File(path, bitmap, Bitmap.CompressFormat.PNG, true);
                ret = saveRet ? 0 : -1;
            }
            // Freed through the page's document handle once the handle is nonzero, whether or not
            // a file was written.
            kPixmap.freePixmap(mPage.getDocumentHandle());
        }

        return ret;
    }


    /**
     * Creates missing parent directories and the target file, compresses the bitmap into it and
     * reports success as a boolean.
     */
    private boolean saveBitmap2File(String fullFileName, Bitmap bitmap, Bitmap.CompressFormat format, boolean recycle) {
        boolean saveFlag = true;
        File file = new File(fullFileName);
        File parent = new File(file.getParent());
        if(!parent.exists()) {
            parent.mkdirs();
        }
        if(!file.exists()) {
            try {
                // A failure to create the file ends the save with false before any bitmap work.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        Bitmap resizeBmp = null;
        // Only JPEG output gets a white-backed copy; PNG output writes the original bitmap with
        // its alpha intact.
        if(format == Bitmap.CompressFormat.JPEG) {
            // JPEG has no alpha channel, so draw onto a white background first
            resizeBmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(resizeBmp);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        if(saveFlag) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                if(resizeBmp != null) {
                    // Quality 75 affects JPEG output; PNG is lossless and ignores the quality
                    // value.
                    resizeBmp.compress(format, 75, fileOutputStream);
                } else {
                    bitmap.compress(format, 75, fileOutputStream);
                }
                fileOutputStream.close();
                // The white-backed copy is always recycled once written, independent of the
                // recycle flag.
                if(resizeBmp != null) {
                    resizeBmp.recycle();
                }
                if(recycle) {
                    bitmap.recycle();
                    System.gc();
                }
            } catch (Exception e) {
                e.printStackTrace();
                saveFlag = false;
            }
        }
        return saveFlag;
    }

    public void setAnnotPictureData(byte[] pImgBuf, int nStart, int nSize) {
        // nStart and nSize choose the slice of pImgBuf handed to native code; the result is only
        // logged.
        long ret = setPictureData(mNativeAnnot, pImgBuf, nStart, nSize);
        Log.i(LOG_TAG, "====setAnnotPictureData ret:" + ret);
    }


    public void setAnnotLinePath(float[] fLinePath) {
        long ret = setLinePath(mNativeAnnot, fLinePath);
        Log.i(LOG_TAG, "====setAnnotLinePath:" + ret);
    }

    public void setAnnotCompositeID(int nCompositeID) {
        setCompositeID(mNativeAnnot, nCompositeID);
    }

    public int getAnnotFontSize() {
        return (int)getFontSize(mNativeAnnot);
    }

    /**
     * Rebuilds an Android int color from native 0–1 channels; expects at least four values, with
     * -1 in the fourth meaning no alpha.
     */
    public int getAnnotFontColor() {
        float[] fcolor = getFillColor(mNativeAnnot);
        // Must be checked before scaling, since the -1 marker would otherwise become -255.
        boolean hasAlpha = fcolor[3] != -1;
        for (int i = 0; i < fcolor.length; i++) {
            fcolor[i] *= 255;
        }
        int intColor = 0;
        if(hasAlpha) {
            // Channels [1.0, 0.5, 0.0, 1.0] scale to 255, 127, 0, 255 after int truncation, giving
            // opaque 0xFFFF7F00.
            intColor = Color.argb((int)fcolor[3], (int)fcolor[0], (int)fcolor[1], (int)fcolor[2]);
        } else {
            intColor = Color.rgb((int)fcolor[0], (int)fcolor[1], (int)fcolor[2]);
        }

        return intColor;
    }

    /**
     * Native bindings; each takes the raw annotation handle first, and most return a long that the
     * wrappers above either log or ignore.
     */
    public native int getType(long hAnnot);

    public native long queryNext(long hAnnot);

    public native long queryPrev(long hAnnot);

    public native long atLine(long hAnnot, int x, int y);

    public native long isHide(long hAnnot);

    public native long setHide(long hAnnot, int nHide);

    public native long isReadOnly(long hAnnot);

    public native long setReadOnly(long hAnnot, int nReadOnly);

    public native long isPrint(long hAnnot);

    public native long setPrint(long hAnnot, int nPrint);

    public native long isVisable(long hAnnot);

    public native long setVisable(long hAnnot, int nVisable);

    public native float getAlpha(long hAnnot);

    public native long setAlpha(long hAnnot, float alpha);

    public native String getContents(long hAnnot);

    public native long setContents(long hAnnot, String pContents);

    public native long setFont(long hAnnot, String fontName);

    public native long setFontSize(long hAnnot, float ifontSize);

    public native long setFillColor(long hAnnot, float[] k_nValue, int nCount);

    public native long appendSubNode(long hAnnot, String parent);

    public native long setFontWithId(long hAnnot, String fontName, long ID);

    public native long setFontSizeWithId(long hAnnot, float ifontSize, long ID);

    public native long setFillColorWithId(long hAnnot, float[] k_nValue, int nCount, long ID);

    public native long setTextCodePositionWithId(long hAnnot, float offsetX, float offsetY, long ID);

    public native long setRectWithID(long hAnnot, float[] k_pFRect, long ID);

    public native long setItalicWithId(long hAnnot, int ItalicFlag, long ID);

    public native long setWeightWithId(long hAnnot, int WeightFlag, long ID);

    public native long setContentsWithId(long hAnnot, String pContents, long ID);

    public native int getWeight(long hAnnot);

    public native long setWeight(long hAnnot, int nWeightFlag);

    public native int getItalic(long hAnnot);

    public native String getRemark(long hAnnot);

    public native long setRemark(long hAnnot, String sRemark);

    public native long move(long hAnnot, float OffsetX, float OffsetY);

    // Path

    public native String getPath(long hAnnot);
    public native long setWidth(long hAnnot, float ifontSize);
    public native long setStrokeColor(long hAnnot, float[] k_nValue, int nCount);

    public native long setPath(long hAnnot, String pPathText);

    public native long getPictureData(long hAnnot);

    public native String getCreator(long hAnnot);

    public native long setCreator(long hAnnot, String sCreator);

    public native String getDate(long hAnnot);

    public native long setDate(long hAnnot, String sDate);

    public native float[] getRect(long hAnnot);

    public native long setRect(long hAnnot, float[] k_fRect);

    public native long setPictureData(long hAnnot, byte[] pImgBuf, int nStart, int nSize);

    public native long setLinePath(long hAnnot, float[] fLinePath);

    public native long setCompositeID(long hAnnot, int nCompositeID);

    public native long getFontSize(long hAnnot);

    public native float[] getFillColor(long hAnnot);

    public native float[] getPosition(long hAnnot);

    public native float setPosition(long hAnnot, float[] ipositon);

    /**
     * Native numbering that getPageIndex shifts down by one.
     */
    public native long getPageNumber(long hAnnot);


}
