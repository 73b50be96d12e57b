/*
 * Mutable holder pairing a bitmap with an integer index, a file name and a file path. Setters
 * store values exactly as given, and until they are set the index is 0 and the bitmap and both
 * strings are null.
 */
package com.almetix.iapppdf.util.imagecut;

import android.graphics.Bitmap;

public class ImagePiece {

    private int index = 0;
    private Bitmap bitmap = null;
    private String fileName;
    private String filePath;
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
