/*
 * Every public method is synchronized on the instance, so the LRU cache and the long-picture map
 * change under one lock. The cache is created lazily in init; the constructor calls init, and
 * addToCache calls it again. Its size is counted in bytes through sizeOf. The long-picture flags
 * live in a separate HashMap that LRU eviction does not touch, so a flag stays until
 * removeFromCache or destory.
 */
package com.lorretec.eweixin.portalUI.item;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache of decoded pictures keyed by path, bounded to an eighth of the heap, with a note
 * of which pictures are long ones.
 */
public class ImageCacher {
    private LruCache<String, Bitmap> cache;
    private final Map<String, Boolean> longPics = new HashMap<String, Boolean>();

    public ImageCacher() {
        init();
    }

    public synchronized void init() {
        if (cache == null) {
            // The budget is an eighth of the maximum heap in bytes. For example, a 256 MB
            // maxMemory gives about 32 MB.
            int size = (int) (Runtime.getRuntime().maxMemory() / 8);
            cache = new LruCache<String, Bitmap>(size) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Each bitmap is charged its pixel bytes. For example, 4000 row bytes × 1000
                    // rows = 4,000,000 against the budget.
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }
    }

    public synchronized void addToCache(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        // Recreates the cache if it is null; this is a no-op when the constructor has already
        // built it.
        init();
        cache.put(key, bitmap);
    }

    public synchronized Bitmap getFromCache(String key) {
        if (key == null || cache == null) {
            return null;
        }
        Bitmap bitmap = cache.get(key);
        // A recycled bitmap is dropped from the cache and reported as missing, so callers never
        // receive one.
        if (bitmap != null && bitmap.isRecycled()) {
            cache.remove(key);
            return null;
        }
        return bitmap;
    }

    public synchronized void removeFromCache(String key) {
        if (key != null && cache != null) {
            cache.remove(key);
        }
        // The flag is removed even when key is null, since HashMap accepts a null key.
        longPics.remove(key);
    }

    public synchronized void setLongPic(String key, boolean isLongPic) {
        longPics.put(key, isLongPic);
    }

    public synchronized boolean isLongPic(String key) {
        Boolean b = longPics.get(key);
        // An unknown key counts as not long.
        return b != null && b;
    }

    public synchronized void destory() {
        if (cache != null) {
            // evictAll empties the cache but keeps it, so later adds work without another init.
            cache.evictAll();
        }
        longPics.clear();
    }
}
