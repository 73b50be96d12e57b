package com.sydanor.pdf.viewer;

public interface OnSingleViewSaveListener {

}
