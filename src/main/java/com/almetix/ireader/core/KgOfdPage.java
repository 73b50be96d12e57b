/*
 * Lazily loads and caches native handles for one document page: the page handle, its text handle
 * and the current search result. Most methods call load first, so the page is fetched on demand
 * from the document handle and index given to the constructor. loadPageText derives the text
 * handle from the page handle, and searchFirst produces a search handle that searchNext,
 * searchPrev and searchResultRect then work from. free releases search state before the page and
 * resets the handle, so a later call loads it again. Annotation lookups wrap nonzero native
 * handles in KgOfdAnnotation objects tied to this page.
 */
package com.almetix.ireader.core;

import android.util.Log;

public class KgOfdPage {
    private static final String LOG_TAG = "KgOfdPage";
    private long mNativeDoc;
    /**
     * 0 until load succeeds; free resets it to 0.
     */
    private long mNativePage;
    /**
     * 0 until loadPageText runs; it is derived from mNativePage.
     */
    private long mPageText;
    private long mPageIndex;
    /**
     * Current match handle, replaced by each search step; 0 means no match.
     */
    private long mSearchResult;

    /**
     * The index is stored as given and later passed to loadPage as an int with no 1-based
     * conversion.
     */
    public KgOfdPage(long docHandle, long pageIndex){
        mNativeDoc = docHandle;
        mPageIndex = pageIndex;
        mNativePage = 0;
    }

    /**
     * Loads on demand, so the result is 0 if loading fails.
     */
    public long getPageHandle(){
        load();
        return mNativePage;
    }

    public long getDocumentHandle(){
        return mNativeDoc;
    }

    /**
     * Loads native page.
     *
     * @return {@code true} if loading succeeded and {@code false} otherwise.
     */
    public boolean load() {
        // The native load runs only while no handle is held, so a failed load is retried on the
        // next call.
        if (mNativePage == 0) {
            mNativePage = loadPage(mNativeDoc, (int) mPageIndex);
        }

        return (mNativePage != 0);
    }

    /**
     * Loads page text.
     */
    public void loadPageText() {
        load();

        // The text is loaded once and reused until freeText clears the handle.
        if (mPageText != 0) {
            return;
        }
        Log.i(LOG_TAG, "====loadPageText mNativePage:" + mNativePage);
        mPageText = loadText(mNativePage);
        Log.i(LOG_TAG, "====loadPageText mPageText:" + mPageText);
    }

    /**
     * 释放文档搜索
     */
    public void freeText(){
        // The text handle is always cleared; with no search result this then returns early.
        mPageText = 0;
        if(mSearchResult == 0){
            return;
        }

        // The search result is freed against the page handle, which must still be live.
        searchFree(mNativePage,mSearchResult);
        mPageText = 0;
        mSearchResult = 0;
    }

    /**
     * 释放当前page
     * @return
     */
    public boolean free() {
        long result = -1;
        if (mNativePage != 0) {
            // freeText runs before releasePage because searchFree still needs the page handle.
            freeText();
            result = releasePage(mNativePage);
            mNativePage = 0;
        }

        // Returns false when no page was loaded, since result stays -1.
        return result == 0;
    }

    /**
     * 添加注记
     * @param subType 批注类型
     * @return 如果批注添加成功，则返回KgOfdAnnotation实例，失败则返回null
     */
    public KgOfdAnnotation addAnnotation(KgOfdAnnotSubType subType){
        load();
        if(mNativePage != 0) {
            // The enum ordinal is the native subtype code, so reordering KgOfdAnnotSubType changes
            // which type is created.
            long handle = createAnnot(mNativePage, subType.ordinal());
            if(handle != 0){
                return new KgOfdAnnotation(handle,this);
            }
        }
        return null;
    }

    /**
     * 获取指定坐标的批注
     *
     * @param x 要查找的点的X
     * @param y 要查找的点的y
     * @return 成功：返回KgOfdAnnotation，失败：返回null
     */
    public KgOfdAnnotation annotationFromPoint(int x, int y){
        KgOfdAnnotation annot = null;
        load();
        long handle = queryPageAnnot(mNativePage,x,y);

        if(handle != 0){
            annot = new KgOfdAnnotation(handle,this);
        }
        return annot;
    }

    /**
     * Loads the annotations attached to this page.
     *
     * @return First annotation attached to this page.
     */
    public KgOfdAnnotation loadAnnotation() {
        KgOfdAnnotation ret = null;
        load();

        long handle = queryAllAnnotAtPage(mNativePage);
        if (handle != 0) {
            ret = new KgOfdAnnotation(handle, this);
        }

        return ret;
    }

    /**
     * Retrieves count of annotations on this page.
     *
     * @return Count of annotations on this page.
     */
    public int getAnnotationCount() {
        load();
        // The native count is narrowed to int.
        return (int) queryAnnotCountAtPage(mNativePage);
    }

    /**
     * 首次在此页面找到与搜索条件匹配的项并从开始或结束进行搜索
     * @param keyword 要搜索的字符串
     * @param matchWholeWord 是否匹配全字
     * @param matchCase 是否区分大小写
     * @param fromEnd 是否由后往前搜索
     * @return 如果找到keyword 返回true，否则false
     */
    public boolean  searchFirst(String keyword, boolean matchWholeWord, boolean matchCase, boolean fromEnd){
        load();
        loadPageText();
        // Booleans become 1 or 0, and the native order is matchCase before matchWholeWord, unlike
        // the Java parameter order.
        mSearchResult = searchKeyword(mNativePage, mPageText, keyword, matchCase ? 1 : 0, matchWholeWord ? 1 : 0, fromEnd ? 1 : 0);
        return mSearchResult != 0;
    }

    /**在此页面找到下一个匹配的项
     *
     * @return 成功：返回true，失败：返回false
     */
    public boolean searchNext() {
        // The old handle is replaced by the result; after a 0 result, later steps pass 0.
        mSearchResult = searchNext(mSearchResult);
        return mSearchResult != 0;
    }

    /**
     * 在此页面找到上一个匹配的项
     * @return 成功：返回true，失败：返回false
     */
    public boolean searchPrev(){
        mSearchResult = searchPrev(mSearchResult);
        return mSearchResult != 0;
    }

    /**
     * 获取查找结果的矩形
     * @return 返回矩形的最小点和最大点 [x1,y1,x2,y2]
     */
    public float[] searchResultRect() {
        int[] info = getInfo(mSearchResult); //info[0]=TextIndex, info[1]=count
        float[] rect = new float[4];
        // seeded records whether a glyph has set the box yet; if no glyph is found the all-zero
        // rect is returned.
        boolean seeded = false;
        if (info == null) {
            return null;
        }

        if (info[1] != 0) {
            for (int i = 0; i < info[1]; i++){
                long glyph = 0;
                // A text index of -1 means no position, so every glyph is skipped.
                if (info[0] != -1) {
                    glyph = getGlyph(mNativePage, mPageText, info[0] +i);
                }

                if (glyph != 0) {
                    float[] glyphInfo = getGlyphInfo(mNativePage, glyph);
                    if (!seeded) {
                        seeded = true;
                        // Indices 2 and 3 are used as the glyph origin and 4 and 5 as its width
                        // and height, and the box is their union: glyphs (10,20,5,8) and
                        // (15,20,5,8) give [10,20,20,28].
                        rect[0] = glyphInfo[2];
                        rect[1] = glyphInfo[3];
                        rect[2] = glyphInfo[2] + glyphInfo[4];
                        rect[3] = glyphInfo[3] + glyphInfo[5];
                    }
                    else {
                        rect[0] = Math.min(rect[0], glyphInfo[2]);
                        rect[1] = Math.min(rect[1], glyphInfo[3]);
                        rect[2] = Math.max(rect[2], glyphInfo[2] + glyphInfo[4]);
                        rect[3] = Math.max(rect[3], glyphInfo[3] + glyphInfo[5]);
                    }
                }
            }
        }

        return rect;
    }

    /**
     * Annotation API.
     */
    public native long createAnnot(long pageHandle,int subType);
    public native long queryAllAnnotAtPage(long pageHandle);
    public native long queryPageAnnot(long pageHandle,int x,int y);
    public native long queryAnnotCountAtPage(long pageHandle);


    /**
     * Page and text API.
     */
    public native long loadPage(long docHandle, int pageIndex);
    public native long  releasePage(long pageHandle);
    public native long loadText(long pageHandle);
    public native long searchKeyword(long pageHandle,long textHandle, String keyword, int matchCase, int matchWholeWord, int fromBottom);
    public native long searchNext(long searchHandle);
    public native long searchPrev(long searchHandle);
    public native int[] getInfo(long searchHandle);
    public native long getGlyph(long pageHandle, long textHandle, int index);
    public native float[] getGlyphInfo(long pageHandle,long glyph);
    public native long searchFree(long pageHandle,long searchHandle);

}
