/*
 * Wraps one page of a native document, identified by a document handle and a page index, and opens
 * a native page handle only when first needed. Nearly every public method calls load() first and
 * then passes the page handle to a JNI method. free() releases the text state before the page
 * handle, and a later load() can reopen the page. Text search uses a text handle from loadText
 * together with search state that the native side keys by the document handle. Methods that return
 * annotations wrap a nonzero native pointer in an SPAnnotation bound to this page, and return null
 * otherwise.
 */
package com.sydanor.pdf.core;

import com.sydanor.pdf.core.kgsignature.cosobject.PdfObject;

import java.util.ArrayList;

public final class SPPage {
    private static final String LOG_TAG = "SPPage";

    private long mNativeDoc = 0;
    /**
     * Native page handle, where 0 means not loaded; isValid, load and free all decide on this
     * value.
     */
    private long mNativePage = 0;
    /**
     * Text handle from nativePageLoadText, where 0 means not loaded, so loadText fetches it at
     * most once until freeText resets it.
     */
    private long mPageText = 0;
    /**
     * Passed to nativePageFreeText together with the text handle and reset to 0 along with it.
     */
    private long mPageSheet = 0;
    private long mPageIndex = 0;

    /**
     * The page is not opened here, so it stays unloaded until the first method that calls load().
     */
    public SPPage(long doc, long index) {
        mNativeDoc = doc;
        mPageIndex = index;
        mNativePage = 0;
    }

    public long getDocumentHandle() {
        return mNativeDoc;
    }

    public long getPageHandle() {
        return mNativePage;
    }

    public int getIndex() {
        return (int)mPageIndex;
    }

    /**
     * Native methods that take a direction argument receive 1 for page-to-user or page-to-device
     * and 0 for the reverse, as the wrappers below pass them.
     */
    public native long nativePageLoad(long nativeDoc, long pageIndex);

    public native long nativePageFree(long nativePage);

    public native long nativePageBounds(long nativePage,long box, float[] rect);

    public native long nativePageRotation(long nativePage);


    public native long nativePageTransformUser(long nativePage,int direction, float[] rect);

    public native long nativePageTransformUserPt(long nativePage, int direction, float[] point);

    public native long nativePageTransformDevPt(long nativePage, float factor, long rotate,
                                     int direction, float[] point);

    public native String nativePageId(long nativePage);

    public native String nativePageObjNum(long nativePage);

    public native PdfObject nativePageGetObjectContents(long nativePage);

    public native long nativePageSetId(long nativeDoc, long nativePage, String id);

    public native ArrayList<PdfObject> nativePageGetResObjectContents(long nativePage);

    public native long nativePageLoadLinks(long nativePage);

    public native long nativePageLoadAnnots(long nativePage);

    public native long nativePageAddAnnotation(long nativePage, long subtype);

    public native long nativePageIsOverlapAnnot(long nativePage, float x, float y);

    public native long nativePageIsOverlapStampAnnot(long nativePage, float x, float y);

    public native long nativePageAddField(long nativePage, long objFormfld);

    public native long nativePageLoadText(long nativePage);

    public native long nativePageFreeText(long nativePage, long pageText, long pageSheet);

    public native long nativePageSearchResultRect(long nativeDoc, long nativePage, long pageText, float[] rect);

    public native long nativePageSearchFirst(long nativeDoc, long pageText, String text, boolean caseSensitive, boolean wholeWord);

    public native long nativePageSearchNext(long nativeDoc);

    public boolean isValid() {
        return mNativePage != 0;
    }

    /**
     * Only loads while the handle is 0, so repeated calls are cheap; a failed load leaves 0 and
     * the next call tries again.
     */
    public boolean load() {
        if (this.mNativePage == 0) {
            this.mNativePage = nativePageLoad(this.mNativeDoc, this.mPageIndex);
        }

        return this.mNativePage != 0;
    }

    /**
     * Returns true only when a loaded page was freed and the native call returned 0; on an
     * unloaded page result stays -1, so the answer is false.
     */
    public boolean free() {
        long result = -1;
        if (this.mNativePage != 0) {
            // Text must be freed first because nativePageFreeText still needs the page handle that
            // is cleared below.
            this.freeText();
            result = nativePageFree(this.mNativePage);
            this.mNativePage = 0;
        }
        return result == 0;
    }

    /**
     * The box is requested by enum ordinal, so reordering SPBoxEnum changes which box is read; a
     * failed load or a nonzero native status yields a default SPRect.
     */
    public SPRect getBounds(SPBoxEnum boxType) {
        this.load();
        if (this.mNativePage == 0) return new SPRect();
        float[] rect = new float[4];
        long ret = nativePageBounds(this.mNativePage,boxType.ordinal(), rect);
        return (ret == 0) ? new SPRect(rect[0], rect[1], rect[2], rect[3]) : new SPRect();
    }

    public float getWidth() {
        return this.getBounds(SPBoxEnum.CROP).width();
    }

    public float getHeight() {
        return this.getBounds(SPBoxEnum.CROP).height();
    }

    /**
     * Reports 0 when the page cannot be loaded, the same value the native call could return for an
     * unrotated page.
     */
    public long getRotation() {
        this.load();
        return (this.mNativePage != 0) ? nativePageRotation(this.mNativePage) : 0;
    }

    public long loadLinks() {
        this.load();
        return (this.mNativePage != 0) ? nativePageLoadLinks(this.mNativePage) : 0;
    }

    public SPAnnotation loadAnnotation() {
        this.load();
        long pointer = nativePageLoadAnnots(this.mNativePage);
        return pointer != 0 ? new SPAnnotation(pointer, this) : null;
    }

    /**
     * The subtype also travels as an ordinal, so SPAnnotSubtype order must match what the native
     * side expects.
     */
    public SPAnnotation addAnnotation(SPAnnotSubtype subtype) {
        this.load();
        if (this.mNativePage != 0) {
            long pointer = nativePageAddAnnotation(this.mNativePage, subtype.ordinal());
            return (pointer != 0) ? new SPAnnotation(pointer, this) : null;
        } else {
            return null;
        }
    }

    public long transformPageToUser(float[] rect) {
        this.load();
        return nativePageTransformUser(this.mNativePage, 1, rect);
    }

    public long transformUserToPage(float[] rect) {
        this.load();
        return nativePageTransformUser(this.mNativePage,0, rect);
    }

    public long transformPointPageToUser(float[] point) {
        this.load();
        return nativePageTransformUserPt(this.mNativePage,1, point);
    }

    public long transformPointUserToPage(float[] point) {
        this.load();
        return nativePageTransformUserPt(this.mNativePage,0, point);
    }

    /**
     * sf and rotate are passed through unchanged to the native device transform, with direction 1
     * mapping page to device.
     */
    public long transformPageToDev(float sf, long rotate, float[] point) {
        this.load();
        return nativePageTransformDevPt(this.mNativePage,sf, rotate, 1, point);
    }

    public long transformDevToPage(float sf, long rotate, float[] point) {
        this.load();
        return nativePageTransformDevPt(this.mNativePage,sf, rotate, 0, point);
    }

    public SPAnnotation annotationFromPoint(float x, float y) {
        this.load();
        long pointer = nativePageIsOverlapAnnot(this.mNativePage, x, y);
        return pointer != 0 ? new SPAnnotation(pointer, this) : null;
    }

    public SPAnnotation stampAnnotationFromPoint(float x, float y) {
        this.load();
        long pointer = nativePageIsOverlapStampAnnot(this.mNativePage, x, y);
        return pointer != 0 ? new SPAnnotation(pointer, this) : null;
    }

    public SPAnnotation addField(SPField field) {
        this.load();
        long pointer = nativePageAddField(this.mNativePage, field.getHandle());
        return pointer != 0 ? new SPAnnotation(pointer, this) : null;
    }


    /**
     * The page is loaded first so that text is extracted from a live page handle; an existing text
     * handle is kept as it is.
     */
    public void loadText() {
        this.load();
        if (this.mPageText != 0) return;
        this.mPageText = nativePageLoadText(this.mNativePage);
    }

    /**
     * Must run while the page handle is still set, which is why free() calls it before
     * nativePageFree.
     */
    public void freeText() {
        if (this.mPageText == 0) return;
        nativePageFreeText(this.mNativePage,this.mPageText, this.mPageSheet);
        this.mPageText = 0;
        this.mPageSheet = 0;
    }

    /**
     * Returns true when the native status is 0; the match state is stored under the document
     * handle, which lets searchNext continue from it without a page argument.
     */
    public boolean searchFirst(String text, boolean caseSensitive, boolean wholeWord) {
        this.load();
        this.loadText();

        return nativePageSearchFirst(this.mNativeDoc, this.mPageText, text, caseSensitive, wholeWord ) == 0;
    }

    public boolean searchNext() {
        return nativePageSearchNext(this.mNativeDoc) == 0;
    }

    /**
     * Returns null on a nonzero status, unlike getBounds, which falls back to an empty rectangle.
     */
    public SPRect searchResultRect() {
        float[] rect = new float[4];
        long ret = nativePageSearchResultRect(this.mNativeDoc, this.mNativePage, this.mPageText, rect);
        return ret == 0 ? new SPRect(rect[0], rect[1], rect[2], rect[3]) : null;
    }

    public String getPageId() {
        return nativePageId(this.mNativePage);
    }

    public String getPageObjectNum() {
        return nativePageObjNum(this.mNativePage);
    }

    /**
     * The status code from nativePageSetId is discarded, so the caller cannot see a failure.
     */
    public  void setPageId(String id){
         nativePageSetId(this.mNativeDoc, this.mNativePage,id);
    }

    public PdfObject getPageObjectContents(){
        return nativePageGetObjectContents(this.mNativePage);
    }

    public ArrayList<PdfObject> getResObjectContents(){
        return nativePageGetResObjectContents(this.mNativePage);
    }


}
