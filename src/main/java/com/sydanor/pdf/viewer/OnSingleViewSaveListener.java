package com.sydanor.pdf.viewer;

/**
 * Single-page mode: a two-finger touch saves the page's handwriting when canSave holds.
 */
public interface OnSingleViewSaveListener {
    boolean canSave();

    void onSingleViewSave();
}
