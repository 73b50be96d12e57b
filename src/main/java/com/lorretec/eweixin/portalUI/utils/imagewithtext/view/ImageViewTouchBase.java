/*
 * Places the picture through a matrix built from two parts. baseMatrix is rebuilt by updateBase
 * whenever the picture, the view size or the display type changes. suppMatrix holds the zoom and
 * pan that subclasses apply, and getImageViewMatrix combines the two for setImageMatrix.
 */
package com.lorretec.eweixin.portalUI.utils.imagewithtext.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView placing its picture by a matrix: by the display type (as is, fitted to the view,
 * or fitted only when bigger) times a user matrix that zooming and moving change.
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType { NONE, FIT_TO_SCREEN, FIT_IF_BIGGER }

    /**
     * Placement from the display type, rebuilt by updateBase; suppMatrix is applied after it.
     */
    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        // Changing the type drops any zoom and pan.
        suppMatrix.reset();
        updateBase();
    }

    /** Maps picture pixels to view coordinates. */
    public Matrix getImageViewMatrix() {
        // postConcat applies the user matrix after the base, so zoom focus and pan are in view
        // coordinates. A new copy is returned, so callers cannot change displayMatrix.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return new Matrix(displayMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBase();
    }

    protected void updateBase() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        // Without a picture, or before layout, the base stays the identity.
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            boolean bigger = dw > getWidth() || dh > getHeight();
            // Example for FIT_IF_BIGGER in a 1000×800 view: a 2000×1000 picture is scaled by 0.5
            // and placed at y 150, while a 400×300 picture is not scaled and is moved by (300,
            // 250).
            if (displayType == DisplayType.FIT_TO_SCREEN || (displayType == DisplayType.FIT_IF_BIGGER && bigger)) {
                baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            } else {
                baseMatrix.setTranslate((getWidth() - dw) / 2, (getHeight() - dh) / 2);
            }
        }
        setImageMatrix(getImageViewMatrix());
    }
}
