/*
 * Caches page wrappers for one document, creating each KgOfdPage on first request and freeing all
 * of them in destroy.
 */
package com.almetix.ireader.core;

import android.util.SparseArray;

public class KgOfdPages {

    private static final String LOG_TAG = "KgOfdPages";
    private long mNativeDoc;
    /**
     * Fixed at construction; getPage rejects any index beyond it.
     */
    private long mPageCount = 0;

    private SparseArray<KgOfdPage> mPages = new SparseArray<KgOfdPage>();

    public KgOfdPages(long docHandle, int pageCount) {
        mNativeDoc = docHandle;
        mPageCount = pageCount;
    }

    public void destroy(){
        // Pages are keyed by 1-based page number and may be sparse, so walk the stored values.
        for(int i = 0; i < mPages.size(); ++i){
            KgOfdPage page = mPages.valueAt(i);
            if(page != null){
                page.free();
            }
        }
        mPages.clear();
    }

    public KgOfdPage getPage(int index) {
        KgOfdPage ret = null;
        // Callers pass a 0-based index, which becomes the 1-based key and page number, so
        // getPage(0) creates or returns page 1; indexes outside 0..count-1 give null.
        index += 1;
        if (index >=1 && index <= getCount()) {
            ret = mPages.get(index);
            if (ret == null) {
                ret = new KgOfdPage(mNativeDoc, index);
                mPages.put(index, ret);
            }
        }

        return ret;
    }

    public long getCount() {
        return mPageCount;
    }
}
