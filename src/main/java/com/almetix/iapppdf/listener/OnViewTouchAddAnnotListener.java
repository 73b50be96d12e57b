package com.almetix.iapppdf.listener;

/**
 * A tap on the page while a note may be added; x and y are in PDF user space.
 */
public interface OnViewTouchAddAnnotListener {
    void onTouch(float x, float y);
}
