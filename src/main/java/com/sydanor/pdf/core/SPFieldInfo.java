package com.sydanor.pdf.core;

/**
 * Layout of a form field's text: font size, horizontal and vertical alignment (0 start, 1 centre,
 * 2 end) and the maximum length, 0 meaning no limit.
 */
public class SPFieldInfo {
    public float mFontsize;
    public int mHalign;
    public int mValign;
    public int mMaxlen;

    public SPFieldInfo(float fontsize, int halign, int valign, int maxlen) {
        mFontsize = fontsize;
        mHalign = halign;
        mValign = valign;
        mMaxlen = maxlen;
    }
}
