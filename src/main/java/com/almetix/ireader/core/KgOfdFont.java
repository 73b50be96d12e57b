/*
 * Wraps a native font handle and forwards the name, type, charset and missing-status queries to
 * native methods keyed by that handle.
 */
package com.almetix.ireader.core;

public class KgOfdFont {
    private long mNativeFont;

    public KgOfdFont(long fontHandle) {
        mNativeFont = fontHandle;
    }

    public String getFontName(){
        return getName(mNativeFont);
    }

    public String getFontType(){
        return getType(mNativeFont);
    }

    public String getFontCharset(){
        return getCharset(mNativeFont);
    }

    /**
     * Returns the native int unchanged rather than as a boolean.
     */
    public int fontIsMissing(){
        return isMissing(mNativeFont);
    }

    public native String getName(long fontHander);
    public native String getType(long fontHander);
    public native String getCharset(long fontHander);
    public native int isMissing(long fontHander);
}
