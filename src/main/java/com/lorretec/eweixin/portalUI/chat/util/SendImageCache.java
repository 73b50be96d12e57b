/*
 * Keeps, in one shared instance, the picture paths chosen for sending grouped by album id, edited
 * bitmaps and their temporary paths keyed by tag, a running byte total of the chosen files and a
 * send-original flag. switchPicCache toggles a path and updates the byte total from the file's
 * length, while addPicCache and removeCache change the lists without touching the total. The maps
 * are static but are recreated by the constructor and by clearAllSendImageRelevantCache, so
 * references handed out earlier stop reflecting the cache after a full clear.
 */
package com.lorretec.eweixin.portalUI.chat.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.lorretec.common.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理发送图片时缓存功能
 */
public class SendImageCache {

    public static final String SEND_IMAGE_ID = "1000";

    private static SendImageCache instance;

    /**
     * 已选择发送的图片
     */
    private static HashMap<String, List<String>> sendPicCache;

    /**
     * 编辑图片后的图片缓存
     */
    private static HashMap<String, Bitmap> editCacheMap;

    /**
     * 编辑图片后的图片地址缓存
     */
    private static HashMap<String, String> editImageTempPath;

    /**
     * 已选择发送的图片总大小
     */
    private long allImageSize;

    /**
     * 是否发送原图
     */
    private boolean isSourcePic;

    private SendImageCache() {
        sendPicCache = new HashMap<>();
        editCacheMap = new HashMap<>();
        editImageTempPath = new HashMap<>();
    }

    /**
     * Creates the instance on first call and returns the same one afterwards, so all callers share
     * one set of maps, one byte total and one flag.
     */
    public static SendImageCache getInstance() {
        if (instance == null)
            instance = new SendImageCache();
        return instance;
    }

    /**
     * 获取缓存在图片地址Map中id 对应的地址列表
     */
    public List<String> getSendPicCache(String id) {
        // Returns the stored list itself, not a copy, so a caller's edits change the cache; null
        // when nothing was ever added for the id.
        return sendPicCache.get(id);
    }

    /**
     * 添加图片缓存
     */
    public void addPicCache(String id, String path) {
        List<String> cache = sendPicCache.get(id);
        if (cache == null) {
            cache = new ArrayList<>();
            sendPicCache.put(id, cache);
        }
        // Duplicates are allowed here, and the byte total is not updated, unlike in
        // switchPicCache.
        cache.add(path);
    }

    /**
     * 根据id和地址删除图片缓存
     */
    public void removeCache(String id, String path) {
        List<String> cache = sendPicCache.get(id);
        if (cache != null) {
            // Removes only the first matching entry and leaves the byte total unchanged.
            cache.remove(path);
        }
    }

    /**
     * 判断图片地址是否在缓存的地址列表中
     */
    public boolean isContainPath(String id, String path) {
        List<String> cache = sendPicCache.get(id);
        if (cache != null) {
            if (cache.contains(path))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * 切换图片状态，选中<->未选中
     * @param sid       相机或系统相册的id
     * @param path      图片地址
     * @param maxCount  最多可选的图片数
     * @return maxCount + 1:图片数已达 maxCount; 否则:图片缓存的图片数
     */
    public int switchPicCache(String sid, String path, int maxCount) {
        List<String> pathList = sendPicCache.get(sid);
        if (pathList != null) {
            // A path that is already selected is deselected, and the list size after removal is
            // returned, whether or not the list was full.
            if (pathList.contains(path)) {
                pathList.remove(path);
                // The size subtracted is read from the file now, not taken from the value added
                // when it was selected.
                removeAllImageSize(getPicSize(path));
                return pathList.size();
            }
        }
        else {
            pathList = new ArrayList<>();
            sendPicCache.put(sid, pathList);
        }
        // Example with maxCount 9: a list already holding 9 other paths returns 10 and adds
        // nothing; a list holding 3 adds the path and returns 4.
        if (pathList.size() < maxCount) {
            pathList.add(path);
            addAllImageSize(getPicSize(path));
            return pathList.size();
        }
        else {
            return maxCount + 1;
        }
    }

    /**
     * 获取图片大小
     * @param path 图片文件的路径
     * @return 图片文件的大小，单位：字节
     */
    private long getPicSize(String path) {
        File picFile = new File(path);
        // File.length gives 0 for a missing file, so such a path adds nothing to the total.
        return picFile.length();
    }

    /**
     * 清除制定相册图片地址缓存
     */
    public void clearPicCache(String sid) {
        List<String> pathList = sendPicCache.get(sid);
        if (pathList != null) {
            // Empties the list in place, keeping the map entry, and does not change the byte
            // total.
            pathList.clear();
        }
    }

    /**
     * 标记是否需要发送原图<br>
     * @param sendSourcePic     true:需要；false:不需要
     */
    public void setIsSendSourcePic(boolean sendSourcePic) {
        Log.d("Plugin", "isSendSourcePic >> "+ sendSourcePic
                        + " -- hashCode >> " + this.hashCode());
        isSourcePic = sendSourcePic;
    }

    /**
     * 获取是否需要发送原图的标志<br>
     *     true:需要；false:不需要
     */
    public boolean getIsSendSourcePic() {
        Log.d("Plugin", "hashCode >> " + this.hashCode());
        return isSourcePic;
    }

    /**
     * 清除发送原图标记
     */
    public void clearIsSendSourcePicFlag() {
        isSourcePic = false;
    }

    /**
     * 获取编辑图片缓存
     */
    public Bitmap getEditImageCache(String tag) {
        if (editCacheMap != null) {
            Bitmap bitmap = editCacheMap.get(tag);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * 设置编辑图片缓存
     */
    public void seteditImageCache(String tag, Bitmap bitmap) {
        if (editCacheMap != null) {
            editCacheMap.put(tag, bitmap);
        }
    }

    /**
     * 获取编辑图片缓存Map
     */
    public HashMap<String, Bitmap> getEditImageCache() {
        return editCacheMap;
    }

    /**
     * 设置编辑图路径
     */
    public void setEditImageTempPath(String tag, String TempPath) {
        if (editCacheMap != null) {
            editImageTempPath.put(tag, TempPath);
        }
    }

    /**
     * 获取编辑图路径
     */
    public String getEditImageTempPath(String tag) {
        if (editCacheMap != null) {
            String tmpPath = editImageTempPath.get(tag);
            if (tmpPath != null) {
                return tmpPath;
            }
        }
        return null;
    }

    /**
     * 清除图片路径缓存
     */
    public void clearEditImagePathCache() {
        if (editImageTempPath != null) {
            editImageTempPath.clear();
        }
    }

    /**
     * 清除图片缓存
     */
    public void clearEditImageBitmapCache() {
        if (editCacheMap != null) {
            editCacheMap.clear();
        }
    }

    /**
     * 清除发送图片缓存
     */
    public void clearAllSendImageRelevantCache() {
        // New maps replace the old ones, so maps or lists obtained earlier keep their old contents
        // and are no longer seen by this class.
        sendPicCache = new HashMap<>();
        editCacheMap = new HashMap<>();
        editImageTempPath = new HashMap<>();
        if (sendPicCache != null && editCacheMap != null && editImageTempPath != null) {
            sendPicCache.clear();
            editCacheMap.clear();
            editImageTempPath.clear();
            // Resets the byte total to 0 and the send-original flag to false along with the maps.
            clearAllImageSize();
            setIsSendSourcePic(false);
        }
    }

    /**
     * 获取已选择图片总大小的字符串表示<br>
     * 格式有：B, KB, MB, GB
     */
    public String getAllImageSize() {
        // A negative total gives an empty string instead of a formatted size.
        if (allImageSize < 0)
            return "";
        else {
            return FileUtil.convertImageFileSize(allImageSize);
        }
    }

    /**
     * 在已选择的图片总大小中，添加一张图片的大小，单位：字节
     * @param aimSize   图片大小
     */
    public void addAllImageSize(long aimSize) {
        allImageSize += aimSize;
    }

    /**
     * 在已选择的图片总大小中，移除一张图片的大小，单位：字节
     * @param aimSize   图片大小
     */
    public void removeAllImageSize(long aimSize) {
        allImageSize -= aimSize;
    }

    /**
     * 清楚已选择的图片总大小
     */
    public void clearAllImageSize() {
        allImageSize = 0;
    }
}
