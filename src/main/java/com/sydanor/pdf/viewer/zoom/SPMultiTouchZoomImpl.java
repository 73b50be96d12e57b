/*
 * Turns two-finger gestures into zoom changes on a shared SPZoomModel. When a second finger comes
 * down, the start distance and zoom are recorded. Each move scales the start zoom by the ratio of
 * the current distance to the start distance, clamps it between 1 and maxZoom, and pushes it to
 * the model. Lifting a finger or cancelling ends the pinch, commits the model and raises a reset
 * flag that callers read and clear.
 */
package com.sydanor.pdf.viewer.zoom;

import android.view.MotionEvent;

import com.sydanor.pdf.viewer.OnSingleViewSaveListener;

/**
 * Two-finger pinch: the zoom follows the change of the finger distance, between 1 and the maximum,
 * and is committed when a finger lifts.
 */
public class SPMultiTouchZoomImpl implements SPMultiTouchZoom {
    private static final float MIN_ZOOM = 1.0f;
    private final SPZoomModel zoomModel;
    private float maxZoom = 5.0f;
    /**
     * These hold the finger distance and the model zoom from when the second finger came down;
     * every move scales from them, not from the previous move.
     */
    private float startDistance;
    private float startZoom;
    private boolean pinching;
    private boolean resetLastPointAfterZoom;
    private OnSingleViewSaveListener singleViewSaveListener;

    public SPMultiTouchZoomImpl(SPZoomModel zoomModel) {
        this.zoomModel = zoomModel;
    }

    private static float distance(MotionEvent ev) {
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startZoom = zoomModel.getZoom();
                    // Fingers closer than 10 pixels start no pinch, which also keeps the move step
                    // from dividing by zero or by a tiny distance.
                    pinching = startDistance > 10f;
                }
                return pinching;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    // Example: a start zoom of 2 and a start distance of 100, now at 150, gives 3;
                    // at 400 it would be 8 and is clamped to maxZoom.
                    float zoom = startZoom * distance(event) / startDistance;
                    zoomModel.setZoom(Math.max(MIN_ZOOM, Math.min(maxZoom, zoom)));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pinching) {
                    pinching = false;
                    resetLastPointAfterZoom = true;
                    zoomModel.commit();
                    return true;
                }
                return false;
            default:
                return pinching;
        }
    }

    @Override
    public boolean isResetLastPointAfterZoom() {
        return resetLastPointAfterZoom;
    }

    @Override
    public void setResetLastPointAfterZoom(boolean reset) {
        resetLastPointAfterZoom = reset;
    }

    @Override
    public void setMaxZoom(float maxZoom) {
        // Values below 1 are raised to 1, so the clamp range can never invert.
        this.maxZoom = Math.max(MIN_ZOOM, maxZoom);
    }

    @Override
    public void setSingleViewSaveListener(OnSingleViewSaveListener listener) {
        singleViewSaveListener = listener;
    }
}
