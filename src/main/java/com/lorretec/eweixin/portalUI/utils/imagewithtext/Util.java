package com.lorretec.eweixin.portalUI.utils.imagewithtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Helpers of the picture editor.
 */
public class Util {

    /** A picture of a view as it is drawn now (e.g. typed text to stick on the photo). */
    public static Bitmap getViewBitmap(Context context, View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            w = view.getMeasuredWidth();
            h = view.getMeasuredHeight();
            view.layout(0, 0, w, h);
        }
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }
}
