/*
 * Walks a native outline tree: the root comes from KgOfdDocument.getRootOutline, getChild descends
 * a level and getNext moves to the next sibling, each returning a new wrapper or null at the end.
 * Each query returns null or 0 without calling native code when the outline handle is 0.
 */
package com.almetix.ireader.core;

public class KgOfdOutline {
    private long mOutlineHandle;
    private long mDocHandle;

    public KgOfdOutline(long outlineHandle,long docHandle){
        mOutlineHandle = outlineHandle;
        mDocHandle = docHandle;
    }

    /**
     * 获取同级大纲节点
     * @return 返回KgOfdOutline对象或者null
     */
    public KgOfdOutline getNext(){
        if(mOutlineHandle != 0){
            long handle = next(mOutlineHandle);
            if(handle != 0){
                return new KgOfdOutline(handle,mDocHandle);
            }
        }
        return null;
    }

    /**
     * 获取子大纲节点
     * @return
     */
    public KgOfdOutline getChild(){
        if(mOutlineHandle != 0){
            long handle = down(mOutlineHandle);
            if(handle != 0){
                return new KgOfdOutline(handle,mDocHandle);
            }
        }
        return null;
    }

    /**获取大纲标题
     *
     * @return
     */
    public String getOutlineTitle(){
        if(mOutlineHandle != 0){
            return getTitle(mOutlineHandle);
        }
        return null;
    }

    /**
     * 获取大纲页码索引
     *
     * @return
     */
    public int getPageIndex(){
        int pageIndex = 0;
        if(mOutlineHandle != 0){
            // Native page numbers are 1-based, so a native 3 becomes index 2; a zero handle also
            // yields 0, the same as the first page.
            pageIndex = (int) (getPageno(mOutlineHandle) -1);
        }
        return pageIndex;
    }

    /**
     *  获取大纲在页上的渲染区域
     *
     * @return 成功：返回大纲在页上的渲染区域，失败，返回null
     */
    public int[] getPosition(){
        if(mOutlineHandle != 0){
            // Needs the document handle as well as the outline handle; returns null without a
            // native call when the outline handle is 0.
            return getPos(mDocHandle,mOutlineHandle);
        }
        return null;
    }

    public native long down(long outlineHandle);
    public native long next(long outlineHandle);
    public native String getTitle(long outlineHandle);
    public native long getPageno(long outlineHandle);
    public native int[] getPos(long docHandle, long outlineHandle);

}
