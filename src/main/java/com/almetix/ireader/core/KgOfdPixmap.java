/*
 * Wraps a native pixmap handle returned by a render call and reads its size, depth and pixel data
 * through native methods keyed by that handle.
 */
package com.almetix.ireader.core;

import java.nio.ByteBuffer;

public class KgOfdPixmap {

    private long pixHandle;// handle of pixmap.

    public void destroy() {
        // This native finalize(long) has a different signature from Object.finalize(), so garbage
        // collection never calls it; only destroy does.
        finalize(pixHandle);
        pixHandle = 0;
    }

    public KgOfdPixmap(long handle)
    {
        pixHandle = handle;
    }

    public long getPixWidth(){
        return getWidth(pixHandle);
    }

    public long getPixHeight(){
        return getHeight(pixHandle);
    }

    public long getPixDepth(){
        return getDepth(pixHandle);
    }

    public ByteBuffer getPixByteData(){
        return getSamples(pixHandle);
    }

    public int[] getPixPixels(){
        return getPixels(pixHandle);
    }

    public void freePixmap(long handle){
        // Releases the pixmap using the given document handle; unlike destroy, this leaves
        // pixHandle unchanged.
        long result = free(handle,pixHandle);
        System.out.println("====pixmap free result: " + result);
    }

    public long getPointer() {
        return pixHandle;
    }

    protected native void finalize(long handle);
    public native long getWidth(long handle);
    public native long getHeight(long handle);
    public native long getDepth(long handle);
    public native ByteBuffer getSamples(long handle);
    public native int[] getPixels(long handle);
    public native long free(long keHandle, long pixhandle);
}
