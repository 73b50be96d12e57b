package com.sydanor.pdf.viewer.zoom;

import java.util.ArrayList;
import java.util.List;

/**
 * The zoom of the viewer. Listeners hear each change and, once a gesture ends, the commit.
 */
public class SPZoomModel {
    private final List<SPZoomListener> listeners = new ArrayList<>();
    private float zoom = 1.0f;

    public void addEventListener(SPZoomListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float newZoom) {
        if (newZoom == zoom || newZoom <= 0) return;
        float oldZoom = zoom;
        zoom = newZoom;
        for (SPZoomListener l : listeners) l.zoomChanged(newZoom, oldZoom);
    }

    public void commit() {
        for (SPZoomListener l : listeners) l.commitZoom();
    }
}
