package com.almetix.iapppdf.listener;

/**
 * The buttons of the signature locating box; the box is given in PDF user space.
 */
public interface OnClickLocateViewOkBtnListener {
    void clickOkBtn(int pageIndex, float left, float top, float right, float bottom);

    void clickCancelBtn(int pageIndex, float left, float top, float right, float bottom);
}
