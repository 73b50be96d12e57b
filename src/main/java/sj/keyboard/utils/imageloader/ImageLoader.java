/*
 * Shows an image in an ImageView from a file path, app asset, drawable resource id or web address.
 * The image is decoded on one of two worker threads, and decoded bitmaps are kept in a memory
 * cache keyed by the full uri. The view's tag records the last uri asked for, so a late decode
 * posted back to the main thread is dropped if the view has since been given another uri. One
 * shared instance holds the application context where there is one.
 */
package sj.keyboard.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image by uri (file://, assets://, drawable://id, http(s)://) off the main thread into an
 * ImageView, keeping recent bitmaps in memory.
 */
public class ImageLoader {
    private static volatile ImageLoader sInstance;
    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    /**
     * The limit is 8 MiB of pixel data, because sizeOf counts each bitmap's bytes rather than its
     * entries.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private ImageLoader(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageLoader getInstance(Context context) {
        // The null check runs twice so the lock is taken only while no instance exists; volatile
        // makes the finished instance visible to other threads.
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) sInstance = new ImageLoader(context);
            }
        }
        return sInstance;
    }

    /** Throws FileNotFoundException at once for a file:// uri whose file is missing. */
    public void displayImage(final String uri, final ImageView imageView) throws IOException {
        if (uri == null || imageView == null) return;
        if (uri.startsWith("file://") && !new File(uri.substring("file://".length())).exists()) {
            throw new FileNotFoundException(uri);
        }
        // The tag is set before the cache lookup so that, even on a cache hit, a pending decode
        // for an older uri cannot replace this image.
        imageView.setTag(uri);
        Bitmap cached = mCache.get(uri);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(uri);
                // A failed decode caches nothing and leaves the view as it was.
                if (bitmap == null) return;
                mCache.put(uri, bitmap);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(imageView.getTag())) imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap decode(String uri) {
        try {
            if (uri.startsWith("file://")) return BitmapFactory.decodeFile(uri.substring("file://".length()));
            if (uri.startsWith("drawable://")) {
                // A non-numeric id raises NumberFormatException, which is caught below and treated
                // as a failed decode.
                return BitmapFactory.decodeResource(mContext.getResources(), Integer.parseInt(uri.substring("drawable://".length())));
            }
            InputStream in = uri.startsWith("assets://") ? mContext.getAssets().open(uri.substring("assets://".length()))
                    : new URL(uri).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }
}
