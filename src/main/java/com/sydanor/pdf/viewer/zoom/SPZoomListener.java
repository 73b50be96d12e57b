/*
 * Callback pair of SPZoomModel: one call per zoom change, one when a gesture ends.
 */
package com.sydanor.pdf.viewer.zoom;

public interface SPZoomListener {
    void zoomChanged(float newZoom, float oldZoom);

    void commitZoom();
}
