package com.lorretec.eweixin.portalUI.chat.util;

import android.view.View;

/**
 * Tap callbacks of PhotoView: a tap on the picture gets the point as a fraction of the picture,
 * a tap anywhere in the view gets it in view pixels.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
