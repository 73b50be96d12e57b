/*
 * Keeps device IDs as an encrypted JSON object in a file in a directory on external storage, with
 * a separate lock file whose exclusive FileLock serializes processes. lockAndLoad takes the lock
 * and reads and decrypts the file into an in-memory JSONObject. getId and putId work only on that
 * object and throw NullPointerException if it was never loaded. saveAndRelease encrypts the
 * object, writes it back and releases the lock. A FileObserver on the directory reports a deletion
 * or move of the data file or of the directory itself to one listener.
 */
package com.garsadex.ssl.common;

import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garsadex.bugreport.logger.Log;
import com.garsadex.ssl.service.utils.Common;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于文件的Device ID存储（在外部卡上），并使用FileLock做进程间同步
 */
public class SharedDeviceIdStorage implements IDeviceIdStorage {
    private static final String TAG = "SharedDeviceIdStorage";

    private static final String GARSADEX_SHARED_DIR = ".garsadex";
    private static final String LOCK_FILE_NAME = ".lock";
    private static final String MAP_FILE_NAME = "1958DD0946ABCD8ACB5E24D929F26CAB.db";

    private static final String CRYPTO_KEY = "CRYPTO_KEY_PLACEHOLDER";

    /** 用于保存数据的文件 */
    private final File mMapFile, mLockFile;
    /** 文件监听 */
    private FileObserver mFileObserver;
    /**
     * Single listener, replaced on each registration and read from the observer's callback thread.
     */
    private ContentChangedListener mListener;
    /** 文件锁 */
    private FileLock mLock;
    /**
     * Source of the lock's channel; it stays open while mLock is held, because closing the channel
     * releases the lock.
     */
    private FileOutputStream mLockOutputStream;
    /** JSON cache */
    private JSONObject mCachedMap;

    private SharedDeviceIdStorage(File mapFile, File lockFile) {
        mMapFile = mapFile;
        mLockFile = lockFile;
    }

    /**
     * Returns null when external storage is not mounted or the directory can't be made, so callers
     * must check.
     */
    public static SharedDeviceIdStorage create(Context context) {
        File sharedDir = createSharedDir();
        return sharedDir == null ? null : new SharedDeviceIdStorage(
                new File(sharedDir, MAP_FILE_NAME), new File(sharedDir, LOCK_FILE_NAME));
    }

    @Override
    public void lockAndLoad() {
        // A nested call keeps the current lock and cache, so values put since the last load are
        // not replaced by a reload.
        if (mLock != null) {
            Log.warn(TAG, "locked before, reentrant");
            // 不需要重复lock
        } else {
            try {
                mLockOutputStream = new FileOutputStream(mLockFile);
                // lock() blocks until any other process holding the lock releases it; the lock
                // file's contents play no part.
                mLock = mLockOutputStream.getChannel().lock();
            } catch (IOException e) {
                // On failure mLock stays null and the map is still loaded below, so reads and
                // writes go on without the cross-process lock.
                Log.error(TAG, "lock failed", e);
                closeQuietly(mLockOutputStream);
                mLockOutputStream = null;
            }

            mCachedMap = loadMap();
        }
    }

    @Override
    public void saveAndRelease() {
        // The map is written even when no lock was obtained; mCachedMap is kept afterwards, so
        // getId still answers from the last loaded copy.
        if (mCachedMap != null) {
            saveFileContent(mMapFile, mCachedMap.toString());
        }
        if (mLock != null) {
            try {
                mLock.release();
            } catch (IOException e) {
                Log.error(TAG, "release lock failed", e);
            } finally {
                closeQuietly(mLockOutputStream);
            }
        }
        // Cleared so the next lockAndLoad takes the lock again.
        mLock = null;
        mLockOutputStream = null;
    }

    /** @return 可能是null */
    @Override
    public String getId(IdType type) {
        checkNotNull(mCachedMap, "MUST call lockAndLoad first");

        String key = getKey(type);
        // A missing key gives null here, unlike the private storage's "".
        return mCachedMap.optString(key, null);
    }

    @Override
    public void putId(IdType type, String id) {
        checkNotNull(mCachedMap, "MUST call lockAndLoad first");

        String key = getKey(type);
        try {
            // With a null id, JSONObject.put removes the key instead of storing null.
            mCachedMap.put(key, id);
        } catch (Exception e) {
            Log.error(TAG, "put value to json failed", e);
        }
    }

    @Override
    public void registerContentChangedListener(ContentChangedListener listener) {
        if (mFileObserver != null) {
            mFileObserver.stopWatching();
        }

        mListener = listener;

        // Watches the parent directory, not the file, so a delete or move of the file (DELETE,
        // MOVED_FROM) and of the directory itself (DELETE_SELF, MOVE_SELF) are both seen.
        mFileObserver = new FileObserver(
                mMapFile.getParent(), FileObserver.MOVED_FROM | FileObserver.DELETE |
                FileObserver.DELETE_SELF | FileObserver.MOVE_SELF) {
            @Override public void onEvent(int ev, @Nullable String path) {
                Log.info(TAG, "event=0x" + Integer.toHexString(ev) + ", path=" + path);
                if ((ev & (FileObserver.MOVED_FROM | FileObserver.DELETE |
                        FileObserver.DELETE_SELF | FileObserver.MOVE_SELF)) != 0) {
                    // DELETE and MOVED_FROM concern a child and carry its name in path, so they
                    // count only for the data file; the two SELF events concern the directory and
                    // always count. Example: deleting the lock file gives DELETE with path
                    // ".lock", which is ignored.
                    boolean isDeleteFile = ((ev & FileObserver.DELETE) != 0)
                            || ((ev & FileObserver.MOVED_FROM) != 0);
                    if (!isDeleteFile || MAP_FILE_NAME.equals(path)) {
                        // The directory is recreated before notifying, so the re-sync can write
                        // the data file again.
                        if (createSharedDir() == null) {
                            Log.error(TAG, "map file deleted but create shared dir failed");
                        } else {
                            // 父目录可能被删了，需要把目录重新创建
                            stopWatching();
                            if (mListener != null) {
                                mListener.onContentChanged(SharedDeviceIdStorage.this);
                            }
                            startWatching();
                        }
                    }
                }
            }
        };
        mFileObserver.startWatching();
    }

    private static String getKey(IdType type) {
        switch (type) {
            case ANDROID_ID:
                return "android_id";
            default:
                throw new IllegalArgumentException("Unhandled id type: " + type);
        }
    }

    /**
     * A missing or unreadable file, empty content or invalid JSON all give an empty object, which
     * the next save writes back over the file.
     */
    private JSONObject loadMap() {
        String content = readFileContent(mMapFile);
        Log.debug(TAG, "content=" + content);
        JSONObject map;

        if (TextUtils.isEmpty(content)) {
            map = new JSONObject();
        } else {
            try {
                map = new JSONObject(content);
            } catch (JSONException e) {
                Log.error(TAG, "create json failed", e);
                map = new JSONObject();
            }
        }
        return map;
    }

    private static String readFileContent(File file) {
        FileInputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            input = new FileInputStream(file);
            output = new ByteArrayOutputStream(2048);

            byte[] buffer = new byte[4096];
            int numRead = 0;
            while ((numRead = input.read(buffer)) > 0) {
                output.write(buffer, 0, numRead);
            }

            // The whole file is decrypted at once with CRYPTO_KEY; loadMap parses the resulting
            // text as JSON.
            return Common.decrypt(output.toByteArray(), CRYPTO_KEY);
        } catch (IOException e) {
            Log.error(TAG, "readFileContent failed: " + file.getAbsolutePath(), e);
            return null;
        } finally {
            closeQuietly(output);
            closeQuietly(input);
        }
    }

    private static void saveFileContent(File file, String content) {
        FileOutputStream output = null;
        try {
            // Opening truncates the file; sync forces the bytes to the device before close, so the
            // next process to take the lock reads the full content.
            output = new FileOutputStream(file);
            byte[] data = Common.encrypt(content, CRYPTO_KEY);
            output.write(data);
            output.getFD().sync();
        } catch (IOException e) {
            Log.error(TAG, "saveFileContent failed: " + file.getAbsolutePath(), e);
        } finally {
            closeQuietly(output);
        }
    }

    private static void closeQuietly(Closeable res) {
        if (res != null) {
            try {
                res.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static <T> T checkNotNull(T object, String msg) {
        if (object == null) {
            // Concatenating with "" turns a null msg into the text "null".
            throw new NullPointerException("" + msg); // let it be NPE
        }
        return object;
    }

    private static File createSharedDir() {
        File sharedDir;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.error(TAG, "sdcard not mounted");
            sharedDir = null;
        } else {
            File sdcard = Environment.getExternalStorageDirectory();

            sharedDir = new File(sdcard, GARSADEX_SHARED_DIR);

            // A plain file at this path is deleted so the directory can be made there.
            if (sharedDir.isFile()) {
                sharedDir.delete();
            }

            // mkdir also fails when the directory already exists, so isDirectory tells an existing
            // directory from a real failure.
            if (!sharedDir.mkdir() && !sharedDir.isDirectory()) {
                Log.error(TAG, "create shared directory failed");
                sharedDir = null;
            }
        }
        return sharedDir;
    }
}
