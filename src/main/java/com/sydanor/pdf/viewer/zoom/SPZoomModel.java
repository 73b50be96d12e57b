package com.sydanor.pdf.viewer.zoom;

public class SPZoomModel {

}
