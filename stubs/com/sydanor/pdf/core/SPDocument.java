// Stand-in for the native PDF engine (renderer), not rebuilt here: it opens no document.
package com.sydanor.pdf.core;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Java face of a PDF document. Without the engine every open fails with OPEN_NO_ENGINE, so the
 * viewer shows no document; the queries answer for an empty document.
 */
public class SPDocument {
    public static final long OPEN_NO_ENGINE = -1;
    private final long mNativeDoc = 0;
    private final SPPages mPages = new SPPages(0);
    private final SPFields mFields = new SPFields();
    private String mFileName;

    public long open(String fileName) {
        mFileName = fileName;
        return OPEN_NO_ENGINE;
    }

    public long open(byte[] data) {
        mFileName = null;
        return OPEN_NO_ENGINE;
    }

    public long openWithFont(String fileName, String[] fontDirs) {
        return open(fileName);
    }

    public boolean authenticate(String password) {
        return false;
    }

    public void close() {
        mFileName = null;
    }

    public String getFileName() {
        return mFileName;
    }

    public long getDocHandler() {
        return mNativeDoc;
    }

    public SPPages getPages() {
        return mPages;
    }

    public SPFields getFields() {
        return mFields;
    }

    public SPBookmark getBookmarks() {
        return null;
    }

    public SPRect getPageBounds(int pageIndex, SPBoxEnum box) {
        return new SPRect();
    }

    public long getPageRotate(int pageIndex) {
        return 0;
    }

    public void refreshPage(int pageIndex, boolean free) {
    }

    public void refreshPageNotFree(int pageIndex, boolean free) {
    }

    public boolean isRendering() {
        return false;
    }

    public Bitmap renderPageToBitmap(int pageIndex, float dpi, Rect rect) {
        return Bitmap.createBitmap(Math.max(1, rect.width()), Math.max(1, rect.height()), Bitmap.Config.ARGB_8888);
    }

    public boolean isModified() {
        return false;
    }

    public long save() {
        return OPEN_NO_ENGINE;
    }

    public long saveAs(String fileName) {
        return OPEN_NO_ENGINE;
    }

    public long insertBlankPage(float width, float height, int orientation, int pageNo) {
        return OPEN_NO_ENGINE;
    }

    public boolean encryptionDocument(String password) {
        return false;
    }

    public void decryptionDocument() {
    }
}
