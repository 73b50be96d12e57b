/*
 * A single shared instance caches albums in a map keyed by bucket id. init must supply a context
 * before anything is read, since every query goes through its content resolver. buildBuckets walks
 * media store rows newest first and files each row under its bucket, so the first row seen sets an
 * album's position and its head picture. The cache is rebuilt only on request or when the video
 * setting changes, while getOneHundredPhoto always queries afresh.
 */
package com.lorretec.eweixin.portalUI.chat.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorretec.common.log.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's pictures (and videos) from the media store, grouped by album, newest first.
 */
public class AlbumHelper {
    private static final String TAG = "AlbumHelper";
    private static AlbumHelper instance;

    private Context context;
    private ContentResolver resolver;
    /**
     * Insertion order keeps albums in the order their newest item was met; with videos, albums
     * that hold only videos follow every album with images, because images are read first.
     */
    private final Map<String, AlbumBucket> buckets = new LinkedHashMap<String, AlbumBucket>();
    private boolean loaded = false;
    private boolean loadedVideo = false;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (this.context == null) {
            // Only the first call counts; the application context is kept so the shared instance
            // holds no activity.
            this.context = context.getApplicationContext();
            this.resolver = this.context.getContentResolver();
        }
    }

    public List<AlbumBucket> getAlbumBucketList(boolean refresh, boolean showVideo) {
        // A cache built without videos is rebuilt when showVideo is true, and the other way round.
        if (refresh || !loaded || loadedVideo != showVideo) {
            buildBuckets(showVideo);
        }
        // The list is new, but the bucket objects in it are the cached ones.
        return new ArrayList<AlbumBucket>(buckets.values());
    }

    public AlbumBucket loadImageBucketSrc(String bucketId) {
        if (!loaded) {
            // Builds with whatever video setting was used last; an unknown id gives null.
            buildBuckets(loadedVideo);
        }
        return buckets.get(bucketId);
    }

    /**
     * The hundred newest pictures of all albums, as one bucket.
     */
    public AlbumBucket getOneHundredPhoto(Context context) {
        init(context);
        AlbumBucket bucket = new AlbumBucket();
        Cursor cursor = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (cursor != null) {
            // Stops after 100 items, taken newest first.
            while (cursor.moveToNext() && bucket.albumList.size() < 100) {
                bucket.albumList.add(toItem(cursor, "image"));
            }
            cursor.close();
        }
        bucket.count = bucket.albumList.size();
        if (bucket.count > 0) {
            bucket.bucketHeadPic = bucket.albumList.get(0).mediaPath;
        }
        return bucket;
    }

    public void release() {
        buckets.clear();
        // Forces the next read to query the media store again.
        loaded = false;
    }

    private void buildBuckets(boolean showVideo) {
        // Cleared before the resolver check, so without init the map stays empty and loaded keeps
        // its value, which lets a later call try again.
        buckets.clear();
        if (resolver == null) {
            Log.error(TAG, "init() was not called");
            return;
        }
        addAll(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image");
        if (showVideo) {
            addAll(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video");
        }
        loaded = true;
        loadedVideo = showVideo;
    }

    private void addAll(Uri uri, String type) {
        Cursor cursor = query(uri);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
            AlbumBucket bucket = buckets.get(bucketId);
            if (bucket == null) {
                bucket = new AlbumBucket();
                bucket.bucketId = bucketId;
                bucket.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                buckets.put(bucketId, bucket);
            }
            MediaItem item = toItem(cursor, type);
            if (bucket.bucketHeadPic == null) {
                // Rows come newest first, so an album's head picture is its newest item of the
                // first type read.
                bucket.bucketHeadPic = item.mediaPath;
            }
            bucket.albumList.add(item);
            bucket.count++;
        }
        cursor.close();
    }

    private Cursor query(Uri uri) {
        // Sorted by date added, newest first; a failure gives null, which callers treat as no
        // rows.
        try {
            return resolver.query(uri, null, null, null, MediaStore.MediaColumns.DATE_ADDED + " desc");
        } catch (Exception e) {
            Log.error(TAG, "media query failed", e);
            return null;
        }
    }

    private MediaItem toItem(Cursor cursor, String type) {
        MediaItem item = new MediaItem();
        item.mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        item.mediaPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        item.mediaAddDate = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
        item.mediaType = type;
        if ("video".equals(type)) {
            int idx = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            // Zero when the duration column is absent.
            item.duration = idx < 0 ? 0 : cursor.getLong(idx);
        }
        return item;
    }
}
