package com.almetix.iapppdf;

/**
 * One place where searched text was found: page index, its rectangle {llx, lly, urx, ury} and its
 * centre, in PDF user space.
 */
public class SearchTextInfo {
    private final int textPageIndex;
    private final float[] textRect;
    private final float[] textCenterPoint;

    public SearchTextInfo(int textPageIndex, float[] textRect, float[] textCenterPoint) {
        this.textPageIndex = textPageIndex;
        this.textRect = textRect;
        this.textCenterPoint = textCenterPoint;
    }

    public int getTextPageIndex() {
        return textPageIndex;
    }

    public float[] getTextRect() {
        return textRect;
    }

    public float[] getTextCenterPoint() {
        return textCenterPoint;
    }
}
