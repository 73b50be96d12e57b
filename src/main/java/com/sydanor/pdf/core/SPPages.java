/*
 * Caches one SPPage wrapper per index for a single native document, creating each on first
 * request, and caches the page count read from native code; destroy frees every cached page's
 * native handle and empties the cache.
 */
package com.sydanor.pdf.core;

import android.util.SparseArray;

public final class SPPages {
    private static final String LOG_TAG = "SPPages";

    private long mNativeDoc = 0;
    private SparseArray<SPPage> mPages;
    private long mPageCount = 0;

    public SPPages(long nativeDoc) {
        mPages = new SparseArray<SPPage>();
        mNativeDoc = nativeDoc;
    }

    public void destroy() {
        for (int i = 0; i < mPages.size(); i++) {
            SPPage vPage = mPages.valueAt(i);
            if (vPage != null) {
                vPage.free();
            }
        }
        mPages.clear();
    }

    public SPPage getPage(int index) {
        // Indices outside 0 to count-1 give null; repeated calls return the same instance, so its
        // loaded state is shared.
        if (index < 0 || index >= getCount()) return null;

        SPPage page = mPages.get(index);
        if (page != null) return page;

        page = new SPPage(mNativeDoc, index);
        mPages.put(index, page);
        return page;
    }

    public long getCount() {
        // The count is cached only when it is positive, so a zero result is queried again on each
        // call.
        if (mPageCount > 0)
            return mPageCount;

        else{
            long nPageCount;
            nPageCount = nativePagesCount(this.mNativeDoc);
            mPageCount = nPageCount;
            return nPageCount;
        }

    }


    public native long nativePagesCount(long nativeDoc);




}
