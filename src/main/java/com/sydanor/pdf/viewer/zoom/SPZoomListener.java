package com.sydanor.pdf.viewer.zoom;

public interface SPZoomListener {

}
