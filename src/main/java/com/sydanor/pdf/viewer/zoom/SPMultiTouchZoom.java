package com.sydanor.pdf.viewer.zoom;

import android.view.MotionEvent;

import com.sydanor.pdf.viewer.OnSingleViewSaveListener;

/**
 * Pinch zoom of the viewer; SPMultiTouchZoomImpl is the implementation the viewer loads.
 */
public interface SPMultiTouchZoom {
    boolean onTouchEvent(MotionEvent event);

    boolean isResetLastPointAfterZoom();

    void setResetLastPointAfterZoom(boolean reset);

    void setMaxZoom(float maxZoom);

    void setSingleViewSaveListener(OnSingleViewSaveListener listener);
}
