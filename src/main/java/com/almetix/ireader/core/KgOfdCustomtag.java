/*
 * Walks a native custom-tag tree and reads each tag's name, text, position and highlight
 * rectangles. Each wrapper holds a tag handle plus the document handle. Down and Next move to the
 * first child and following sibling, returning null at 0, so a depth-first walk calls getChild and
 * then getNext. getTextRect follows a native highlight list to its end, groups the rectangles by
 * zero-based page, then frees the list from its head.
 */
package com.almetix.ireader.core;

import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class KgOfdCustomtag {

    private final String TAG = "KgOfdCustomtag";

    private long nativeCustomtag;
    private long nativeDocHandle;

    public KgOfdCustomtag(long docHandle, long customtag) {
        nativeCustomtag = customtag;
        nativeDocHandle = docHandle;
    }

    public String getTitle() {
        return getCustomtagName(nativeCustomtag);
    }

    public KgOfdCustomtag getChild() {
        long child = Down(nativeCustomtag);
        if(child != 0) {
            return new KgOfdCustomtag(nativeDocHandle, child);
        } else {
            return null;
        }
    }

    public KgOfdCustomtag getNext() {
        long next = Next(nativeCustomtag);
        if(next != 0) {
            return new KgOfdCustomtag(nativeDocHandle, next);
        } else {
            return null;
        }
    }

    public String getText() {
        return getCustomtagText(nativeDocHandle, nativeCustomtag);
    }

    /**
     * Decrements only the first element, so [3, 40, 60] becomes [2, 40, 60]; a null or empty array
     * is returned unchanged.
     */
    public int[] getPosition() {
        int[] pos = getCustomtagPos(nativeDocHandle, nativeCustomtag);
        if(pos != null && pos.length != 0) {
            pos[0]--;
        }
        return pos;
    }

    public HashMap<Integer, ArrayList<RectF>> getTextRect() {
        Log.i(TAG, "====getTextRect call");
        HashMap<Integer, ArrayList<RectF>> pageHlMap = new HashMap<>();

        long hightLightObj = getHighLight(nativeDocHandle, nativeCustomtag);
        // The head is kept because the loop advances hightLightObj until it reaches 0, and the
        // free call below needs the start of the list.
        long hightLightHead = hightLightObj;
        Log.i(TAG, "====getTextRect hightLightObj:"  + hightLightObj);
        while (hightLightObj != 0) {
            // info: [page number (1-based), x, y, width, height]
            float[] hlInfo =  getHighLightInfo(nativeDocHandle, hightLightObj);
            if(hlInfo != null) {
                ArrayList<RectF> hlRectList = null;
                // With info [2, 10, 20, 30, 5], page index is 1 and the rectangle is RectF(10, 20,
                // 40, 25).
                int pageIndex = (int) hlInfo[0] - 1;
                // Rectangles on the same page are appended to one list, in the order the native
                // list yields them.
                if(pageHlMap.containsKey(pageIndex)) {
                    hlRectList = pageHlMap.get(pageIndex);
                    hlRectList.add(new RectF(hlInfo[1], hlInfo[2], hlInfo[1] + hlInfo[3], hlInfo[2] + hlInfo[4]));
                } else {
                    hlRectList = new ArrayList<RectF>();
                    hlRectList.add(new RectF(hlInfo[1], hlInfo[2], hlInfo[1] + hlInfo[3], hlInfo[2] + hlInfo[4]));
                    pageHlMap.put(pageIndex, hlRectList);
                }
            }
            hightLightObj = getHighLightNext(nativeDocHandle, hightLightObj);
            Log.i(TAG, "====getTextRect hightLightObj next:"  + hightLightObj);
        }
        // Called even when the list was empty, passing a 0 head.
        getHighLightFree(nativeDocHandle, hightLightHead);

        return pageHlMap;
    }


    public native long Down(long handle);

    public native long Next(long handle);

    public native String getCustomtagName(long handle);

    public native String getCustomtagText(long docHandle, long handle);

    public native int[] getCustomtagPos(long docHandle, long handle);

    public native long getHighLight(long docHandle, long cusTagHandle);

    public native float[] getHighLightInfo(long docHandle, long hightLightHandle);

    public native long getHighLightNext(long docHandle, long hightLightHandle);

    public native long getHighLightFree(long docHandle, long hightLightHandle);

}
