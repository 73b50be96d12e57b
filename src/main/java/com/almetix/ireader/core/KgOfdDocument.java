/*
 * Wraps a native OFD document handle and exposes opening, page counting, rendering to bitmaps,
 * saving, signing, image insertion and access to the outline, custom tag and signature trees. It
 * opens either from a path or from a URL that receives downloaded bytes. Every operation passes
 * documentHandle to a native method; a handle of 0 means no document is open, and closeDocument
 * destroys the cached page list before resetting the handle to 0. Rendering goes through a native
 * pixmap handle whose pixel bytes are copied into an ARGB_4444 Bitmap before the pixmap is freed.
 * Callers use 0-based page numbers, which are turned into 1-based numbers before getPageRect,
 * showPage, queryPageSignature and simpleSign.
 */
package com.almetix.ireader.core;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.sydanor.pdf.core.SPJNIInitializer;

import java.nio.ByteBuffer;

public class KgOfdDocument {

    /**
     * The native library is loaded once, when the class initializes, so it is present before any
     * native method of this class can run.
     */
    static
    {
        SPJNIInitializer.loadOFDSo();
    }

    /**
     * Holds 0 while no document is open; open and openByByte overwrite it with the native result,
     * and closeDocument clears it.
     */
    private long documentHandle; ///< Native document handle.

    private String mFileName;

    private float pageWidth;
    private float pageHeight;

    /**
     * Set by insertImage when it gets a nonzero result and by docSign when it gets 0; cleared only
     * by a saveDocument that returns 0, while saveAsDocument leaves it unchanged.
     */
    private boolean isModified = false;

    /**
     * True only while drawPageByRect is running; drawPage never sets it.
     */
    private boolean mIsRendering = false;

    private static final String TAG = "KgOfdDocument";
    private static long krc;

    /**
     * Built lazily by getPages and destroyed by closeDocument before the native close.
     */
    private KgOfdPages mPages = null;

    public KgOfdDocument() {
    }

    /**
     * Releases the native document if the caller never closed it; closeDocument does nothing once
     * the handle is 0, so an earlier explicit close is not repeated.
     */
    @Override
    protected void finalize() throws Throwable {
        closeDocument();
        super.finalize();
    }

    /**
     * Returns 0 when openFile yields a nonzero handle and -1 otherwise; since the handle is
     * replaced by that result, a failed open leaves documentHandle at 0 and mFileName unchanged.
     */
    public long open(String fileName, String password){
        long ret = -1;
        documentHandle = openFile(fileName,password);
        Log.i(TAG, "====ofd open documentHandle:" + documentHandle);
        if(documentHandle != 0){
            mFileName = fileName;
            ret = 0;
        }
        return ret;

    }

    /**
     * OFD文件远程地址，提供支持文档下代码
     *
     * @param mUrl      远程OFD文件地址
     * @param password  OFDFile的访问密码，如果有
     * @return
     */
    public long openByByte(String mUrl, String password){
        // Unlike open, no file name is recorded, so getFileName keeps its previous value;
        // appendData, openByByteFinish and getByteContent all act on the handle stored here.
        long ret = -1;
        documentHandle = urlOpen(mUrl,password);
        Log.i(TAG, "====ofd openByByte documentHandle:" + documentHandle);
        if(documentHandle != 0){
            ret = 0;
        }
        return ret;
    }

    /**
     * 远程下载数据追加
     * @param name
     */
    public void appendData(byte[] name) {
        // The whole array length is passed as the data size; the native result is only logged and
        // never reaches the caller.
        long ret = urlAppendData(documentHandle, name,name.length);
        Log.i(TAG, "====ofd openByByte appendData ret:" + ret);
    }

    /**
     * 结束远程下载
     */
    public void openByByteFinish() {
        long ret = urlDownloadFinished(documentHandle);
        Log.i(TAG, "====ofd openByByte openByByteFinish ret:" + ret);
    }

    /**
     * 获取远程下载内容
     * @return
     */
    public byte[] getByteContent() {
        byte[] ret = urlGetContent(documentHandle);
        Log.i(TAG, "====ofd openByByte getByteContent data len:" + (ret.length));
        return ret;
    }

    /**
     * 关闭打开的OFDFile文件，释放资源
     */
    public synchronized boolean closeDocument(){
        // Returns true only if the native close returned 0; with no open document ret stays -1 and
        // the result is false.
        Log.d(TAG,"closeDocument(): called.");
        long ret = -1;
        if(documentHandle != 0) {
            // The page objects are destroyed before the document handle they were built with is
            // closed.
            if (mPages != null) {
                mPages.destroy();
                mPages = null;
            }
            ret = close(documentHandle);
            Log.i(TAG, "====ofd close result: " + ret);
            documentHandle = 0;
            mFileName = null;
        }

        return ret == 0;

    }

    public boolean isRendering(){
        return mIsRendering;
    }

    public String getFileName() {
        return mFileName;
    }


    /**
     * 获取文档指定页的范围
     *
     * @param pageno 页码 (0 based)
     * @return 成功：返回文档指定页的范围，失败：返回null
     */
    public float[] getPageBounds(int pageno){
        // Converts the 0-based index to the native 1-based number, e.g. pageno 0 asks for page 1.
        return getPageRect(documentHandle,pageno+1);
    }

    public synchronized Bitmap drawPageByRect(int pageno, Rect rect, float sizeDpi) {
        Log.d(TAG, "====ofd drawPageByRect(): called dpi=" + sizeDpi);
        Log.i(TAG,"====drawPageByRect() rect:" + rect);
        // The Rect is flattened to left, top, right, bottom for the native call.
        int[] rectPix = {rect.left, rect.top, rect.right, rect.bottom};
        mIsRendering = true;

        // getPages builds the page list on first use, and getPageHandle loads the native page on
        // demand.
        KgOfdPages pageList = this.getPages();
        KgOfdPage page = pageList.getPage(pageno);
        // The rendering flag is reset before the early return so isRendering does not stay true.
        if(page == null){
            mIsRendering = false;
            return null;
        }
        long pixmaphandle = showPageByRect(page.getPageHandle(), rectPix, sizeDpi);
        Log.i(TAG, "====ofd pixmap handle: " + pixmaphandle);
        KgOfdPixmap kPixmap = new KgOfdPixmap(pixmaphandle);
        int imgWidth = (int)kPixmap.getPixWidth();
        int imgHeight = (int)kPixmap.getPixHeight();
        Log.i(TAG, "====ofd kPixmap.getWidth = " + imgWidth + " , kPixmap.getHeight = " + imgHeight);
        ByteBuffer dataBuffer = kPixmap.getPixByteData();

        final Bitmap bmp;
        // An empty buffer yields a null bitmap; otherwise copyPixelsFromBuffer needs at least
        // width*height*2 bytes for ARGB_4444, e.g. 100 by 50 pixels needs 10000 bytes.
        if(dataBuffer.capacity() != 0) {
            bmp = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_4444);
            bmp.copyPixelsFromBuffer(dataBuffer);
        } else {
            bmp = null;
        }
        // The pixmap is freed once its bytes have been copied into the bitmap.
        kPixmap.freePixmap(documentHandle);
        mIsRendering = false;
        return bmp;
    }


    /**
     * Returns -1 when no document is open, otherwise the native result narrowed to int; only a 0
     * result clears isModified.
     */
    public int saveDocument() {
        Log.d(TAG, "saveDocument(): called.");
        long ret = -1;
        if(documentHandle != 0) {
            ret = saveFile(documentHandle);
            if ((int) ret == 0) {
                this.isModified = false;
            }
        }
        return (int) ret;
    }

    public int saveAsDocument(String newPath){
        Log.d(TAG, "saveAsDocument(): called.");
        long ret = -1;
        if(documentHandle != 0) {
            ret = saveAsFile(documentHandle, newPath);
        }
        return (int) ret;
    }

    public long getDocumentHandle(){
        return documentHandle;
    }

    /**
     * 获取OFD文档总页码数
     *
     * @return 正数：OFD文档总页码，0：没有页码
     */
    public int countPages() {
        // Returns 0 when no document is open, without calling the native side.
        Log.d(TAG, "countPages(): called.");
        int count = 0;
        if(documentHandle != 0) {
            count = getPageCount(documentHandle);
        }
        return count;
    }

    /**
     * 将OFD文档指定页渲染成图片
     * @param pageno 页码
     * @param sizeX 设定图片的宽
     * @param sizeY 设定图片的高
     * @param rotation 图片旋转角度
     * @return Bitmap
     */
    public synchronized Bitmap drawPage(int pageno, int sizeX, int sizeY, int rotation){
        Log.d(TAG, "drawPage(): called.");
        final Bitmap bmp;
        // pageno is 0-based, so any index at or above the native page count returns null; showPage
        // then receives pageno+1.
        if(pageno>=this.getPageCount(this.documentHandle)) return null;
        long pixmaphandle = showPage(documentHandle,pageno+1, sizeX, sizeY, rotation);
        KgOfdPixmap kPixmap = new KgOfdPixmap(pixmaphandle);
        // Width, height and samples are read through handle-based accessors, not through the
        // getPix accessors that drawPageByRect uses.
        int imgWidth = (int)kPixmap.getWidth(pixmaphandle);
        int imgHeight = (int)kPixmap.getHeight(pixmaphandle);

        ByteBuffer dataBuffer = kPixmap.getSamples(pixmaphandle);

        bmp = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_4444);
        bmp.copyPixelsFromBuffer(dataBuffer);
        kPixmap.freePixmap(documentHandle);
        return bmp;
    }

    public long insertImage(long pageHandle, byte[] imageData, int x, int y, int width, int height, String keyWord) {
        // The watermark is placed at scale 1.0 on both axes with rotation 0; a nonzero native
        // result marks the document modified.
        long ret = addPictureWatermark(documentHandle, imageData, imageData.length, x, y, width, height, 1.0f, 1.0f, 0, pageHandle, keyWord);
        if (ret != 0) {
            setModified(true);
        }
        return ret;
    }

    /**
     * Returns null when no document is open or the native outline handle is 0; the outline also
     * keeps the document handle.
     */
    public KgOfdOutline getRootOutline() {
        KgOfdOutline root = null;
        if(documentHandle != 0) {
            long handle = getOutline(documentHandle);
            if(handle != 0){
                root = new KgOfdOutline(handle,documentHandle);
            }
        }
        return root;
    }

    public KgOfdSignature signatureFromPoint(int pageIndex, int x, int y){
        KgOfdSignature sig = null;
        // pageIndex is 0-based and is passed to the native query as pageIndex+1.
        long handle = queryPageSignature(documentHandle,pageIndex+1,x,y);
        if(handle != 0){
            sig = new KgOfdSignature(documentHandle,handle);
        }
        return sig;
    }

    /**
     * 设置文档渲染及显示参数
     * @param horizontalDpi
     * @param verticalDpi
     */
    public long setDpi(float horizontalDpi, float verticalDpi){
        return setShowParam(documentHandle,horizontalDpi,verticalDpi);
    }

    public long docSign(byte[] handleByte, int x, int y, int page) {
        // The page is converted to 1-based; only a 0 result marks the document modified, and the
        // raw result is returned either way.
        long handle = simpleSign(documentHandle, handleByte, x, y, page+1);
        System.out.println("ofd doc sign ret: " + handle);
        if (handle == 0) {
            this.isModified = true;
        }
        return handle;
    }

    public boolean isModified() {
        return isModified;
    }

    public void setModified(boolean modified) {
        isModified = modified;
    }

    public KgOfdPages getPages() {
        // The page count is read once when the list is built, and the list is reused until
        // closeDocument clears it.
        if (mPages == null) {
            int count = countPages();
            mPages = new KgOfdPages(documentHandle, count);
        }
        return mPages;
    }

    public KgOfdCustomtag getRootCustomtag() {
        KgOfdCustomtag root = null;
        // Returns null when the native root handle is 0.
        long handle = customtagRoot(documentHandle);
        if(handle != 0){
            root = new KgOfdCustomtag(documentHandle,handle);
        }

        return root;
    }

    public KgOfdSignature getRootSignature(){
        KgOfdSignature root = null;
        long handle = getSignList(documentHandle);
        Log.i(TAG,"====KgOfdDocument getRootSignature handle:" + handle);
        if(handle != 0){
            root = new KgOfdSignature(documentHandle,handle);
        }
        return root;
    }


    public String getDocAuthor(){
        return getAuthor(documentHandle);
    }
    public String getDocCreationDate(){
        return getCreationDate(documentHandle);
    }
    public String getDocModifyDate(){
        return getModifyDate(documentHandle);
    }

    /**
     * Returns 0 on failure, which open treats as not opened.
     */
    private native long openFile(String fileName, String pwd);

    private native long urlOpen(String urlName, String pwd);

    private native long urlAppendData(long mDocHandle, byte[] data, long datasize);

    private native long urlDownloadFinished(long mDocHandle);

    private native byte[] urlGetContent(long mDocHandle);


    /**
     * A result of 0 is what closeDocument counts as success.
     */
    private native long close(long keHandle);

    public native long saveFile(long keHandle);

    public native long saveAsFile(long keHandle, String newPath);


    private native int getPageCount(long keHandle);

    /**
     * drawimage with parem as Rect
     * @return handle ,use getSamples to get image byte
     */
    public native long showPageByRect(long keHandle, int pageno, int[] Rectex);

    /**
     * drawimage of a loaded page with parem as Rect and dpi
     * @return handle ,use getSamples to get image byte
     */
    public native long showPageByRect(long pageHandle, int[] rect, float dpi);

    /**
     * drawimage with parem as size
     * @return handle ,use getSamples to get image byte
     */
    public native long showPage(long keHandle, int pageno, int sizeX, int sizeY, int rotate);

    /**
     * 获取文档outline根节点，可以逐级遍历获取文档大纲
     * @return
     */
    public native long getOutline(long keHandle);

    /**
     * 获取指定页签章
     * @param keHandle
     * @param pageno
     * @param x
     * @param y
     * @return
     */
    public native long queryPageSignature(long keHandle, int pageno, int x, int y);

    /**
     * 设置文档显示选项
     * @param keHandle
     * @param horizontalDpi
     * @param verticalDpi
     * @return
     */
    public native long setShowParam(long keHandle, float horizontalDpi, float verticalDpi);

    /**
     * 获取指定页范围
     * @param keHandle
     * @param pageno
     * @return
     */
   public native float[] getPageRect(long keHandle, int pageno);

    /**
     * 文档盖章
     * @param keHandle
     * @param buffer
     * @param x
     * @param y
     * @param pageno
     * @return
     */
    public native long simpleSign(long keHandle, byte[] buffer, int x, int y, int pageno);

    public native long addPictureWatermark(long keHandle, byte[] data, int length, int
                x, int y, int width, int height, float xSize, float ySize, float rotateAngle,
             long pageHandle, String keyWord);

    public native long insertPicture(long keHandle, int pageno, byte[] data, int length, int x, int y,
             float xScale, float yScale, int width, int height, String keyWord);


    public  native long customtagRoot(long keHandle);

    public  native long getSignList(long keHandle);

    public native String getAuthor(long keHandle);

    public native String getCreationDate(long keHandle);

    public native String getModifyDate(long keHandle);

}
