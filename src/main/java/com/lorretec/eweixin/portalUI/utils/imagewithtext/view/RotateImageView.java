package com.lorretec.eweixin.portalUI.utils.imagewithtext.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture shown turned by a whole number of quarter turns while the user rotates it.
 */
public class RotateImageView extends ImageView {
    private int angle = 0;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the picture a quarter turn further clockwise and returns the total angle. */
    public int rotateImage() {
        angle = (angle + 90) % 360;
        setRotation(angle);
        return angle;
    }
}
