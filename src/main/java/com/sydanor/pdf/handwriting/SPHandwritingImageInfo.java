package com.sydanor.pdf.handwriting;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Handwriting of one page saved as an image: the picture and where it lies on the page.
 */
public class SPHandwritingImageInfo {
    public final int pageIndex;
    public final Bitmap image;
    public final RectF pageRect;

    public SPHandwritingImageInfo(int pageIndex, Bitmap image, RectF pageRect) {
        this.pageIndex = pageIndex;
        this.image = image;
        this.pageRect = pageRect;
    }
}
