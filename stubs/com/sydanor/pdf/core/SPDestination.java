// Stand-in for the native PDF engine (renderer), not rebuilt here: it opens no document.
package com.sydanor.pdf.core;

/**
 * Where a link or bookmark leads: a page and a rectangle on it; a side of DEST_USE_DEFAULT keeps
 * the current view.
 */
public class SPDestination {
    public static final float DEST_USE_DEFAULT = -32768f;

    public enum DestinationType {
        NONE, GOTO, GOTOR, LAUNCH, URI
    }

    private final int mType;
    private final int mPageIndex;
    private final SPRect mRect;

    public SPDestination(int type, int pageIndex, SPRect rect) {
        mType = type;
        mPageIndex = pageIndex;
        mRect = rect;
    }

    public int getType() {
        return mType;
    }

    public int getGotoPageIndex() {
        return mPageIndex;
    }

    public SPRect getGotoPageRect() {
        return mRect;
    }
}
