package com.almetix.iapppdf.core;

/**
 * Where a page stands: its index in the document and its index among the pages shown.
 */
public class PageIndex {
    public final int docIndex;
    public final int viewIndex;

    public PageIndex(int docIndex, int viewIndex) {
        this.docIndex = docIndex;
        this.viewIndex = viewIndex;
    }
}
