package com.almetix.iapppdf.common.settings.books;

import com.almetix.iapppdf.core.PageIndex;

/**
 * Reading settings of one document: the page last shown and the zoom.
 */
public class BookSettings {
    public PageIndex currentPage = new PageIndex(0, 0);
    public float zoom = 1.0f;
}
