/*
 * A lazily created singleton that forwards to the chat AlbumHelper singleton and converts its
 * AlbumBucket and MediaItem objects into ImageBucket and ImageItem, copying the fields one by one.
 * init and release pass straight through to the shared helper, so they act on state that other
 * users of it share.
 */
package com.lorretec.eweixin.portalUIPad.setting.utils;

import android.content.Context;

import com.lorretec.eweixin.portalUI.chat.util.AlbumBucket;
import com.lorretec.eweixin.portalUI.chat.util.ImageBucket;
import com.lorretec.eweixin.portalUI.chat.util.ImageItem;
import com.lorretec.eweixin.portalUI.chat.util.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's picture albums for the tablet album dialogs, read through the phone screens'
 * album helper (pictures only).
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private final com.lorretec.eweixin.portalUI.chat.util.AlbumHelper media =
            com.lorretec.eweixin.portalUI.chat.util.AlbumHelper.getHelper();

    /**
     * Synchronized so that two threads cannot create two instances.
     */
    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        media.init(context);
    }

    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        List<ImageBucket> list = new ArrayList<ImageBucket>();
        // refresh is forwarded as given, and the false argument is passed to the shared helper
        // unchanged.
        for (AlbumBucket bucket : media.getAlbumBucketList(refresh, false)) {
            list.add(toImageBucket(bucket));
        }
        return list;
    }

    public ImageBucket loadBucketSrc(String bucketId) {
        AlbumBucket bucket = media.loadImageBucketSrc(bucketId);
        // A missing bucket yields an empty ImageBucket rather than null.
        return bucket == null ? new ImageBucket() : toImageBucket(bucket);
    }

    public void release() {
        media.release();
    }

    private static ImageBucket toImageBucket(AlbumBucket bucket) {
        ImageBucket ib = new ImageBucket();
        ib.bucketId = bucket.bucketId;
        ib.bucketName = bucket.bucketName;
        ib.bucketHeadPic = bucket.bucketHeadPic;
        ib.count = bucket.count;
        // A fresh list each time, so adding to or removing from the result does not change the
        // source bucket's list.
        ib.imageList = new ArrayList<ImageItem>();
        for (MediaItem m : bucket.albumList) {
            ImageItem item = new ImageItem();
            item.imageId = m.mediaId;
            item.imagePath = m.mediaPath;
            item.thumbnailPath = m.thumbnailPath;
            item.imageDate = m.mediaAddDate;
            ib.imageList.add(item);
        }
        return ib;
    }
}
