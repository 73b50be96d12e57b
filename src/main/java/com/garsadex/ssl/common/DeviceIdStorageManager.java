/*
 * Keeps one in-process cache of device IDs, reconciled between a private and a shared
 * IDeviceIdStorage. init stores the context and both storages once, runs a first sync, then
 * registers itself so that a change reported by either storage starts another sync. Each sync
 * locks and loads both storages and resolves every IdType: a private value wins over a shared one,
 * and the system value is used only when both are empty. The result is written back to both
 * storages, which are then saved and released in reverse order. sync is only reached from
 * synchronized methods, so getId never sees a sync half done.
 */
package com.garsadex.ssl.common;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.garsadex.bugreport.logger.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理设备ID：在私有存储与共享存储之间同步，并提供进程内的缓存。<br>
 * 多进程写入数据时必须同步、原子性。因此总是通过lock/release规定临界区。<br>
 */
public class DeviceIdStorageManager implements IDeviceIdStorage.ContentChangedListener {
    private static final String TAG = "DeviceIdStorageManager";

    private Context mContext;

    private IDeviceIdStorage mPrivateStorage, mSharedStorage;
    /**
     * Filled only by sync, with one entry per IdType; an entry is null when no source had a
     * non-empty ID.
     */
    private final Map<IDeviceIdStorage.IdType, String> mCachedIds = new HashMap<>();

    private DeviceIdStorageManager() {
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        static final DeviceIdStorageManager INSTANCE = new DeviceIdStorageManager();
    }

    public static DeviceIdStorageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void init(
            Context context, IDeviceIdStorage privateStorage, IDeviceIdStorage sharedStorage) {
        // Only the first call takes effect; later calls, even with other storages or null
        // arguments, are ignored without throwing.
        if (mContext == null) {
            if (context == null || privateStorage == null || sharedStorage == null) {
                throw new IllegalArgumentException("context, privateStorage and sharedStorage cannot be null");
            }
            mContext = context;
            mPrivateStorage = privateStorage;
            mSharedStorage = sharedStorage;

            // The first sync runs before the listeners are registered, so its own writes are not
            // reported back to this object as a change.
            sync();

            mPrivateStorage.registerContentChangedListener(this);
            mSharedStorage.registerContentChangedListener(this);
        }
    }

    public synchronized boolean isInited() {
        return mContext != null;
    }

    @Override
    public synchronized void onContentChanged(IDeviceIdStorage storage) {
        if (isInited()) {
            Log.info(TAG, "onContentChanged, re-sync");
            sync();
        }
    }

    /** @return 可能是null */
    public synchronized String getId(IDeviceIdStorage.IdType type) {
        // Reads only the cache: null before init and for any type that no source could supply.
        return mCachedIds.get(type);
    }

    private void sync() {
        try {
            // Private is locked first and shared second, and the finally releases them in reverse
            // order, so an exception from syncOneKey still unlocks both.
            mPrivateStorage.lockAndLoad();
            mSharedStorage.lockAndLoad();

            for (IDeviceIdStorage.IdType type : IDeviceIdStorage.IdType.values()) {
                mCachedIds.put(type, syncOneKey(type));
            }
        } finally {
            mSharedStorage.saveAndRelease();
            mPrivateStorage.saveAndRelease();
        }
    }

    /**
     * Example: private "a" and shared "b" give "a" and overwrite shared with "a"; private empty
     * and shared "b" give "b" and copy it to private; both empty fetch the Android ID and write it
     * to both.
     */
    private String syncOneKey(IDeviceIdStorage.IdType type) {
        String id = mPrivateStorage.getId(type);
        if (!TextUtils.isEmpty(id)) {
            // 私有存储中存在，以其为主
            mSharedStorage.putId(type, id);
        } else {
            id = mSharedStorage.getId(type);
            if (!TextUtils.isEmpty(id)) {
                // 共享存储中存在，覆盖私有存储
                mPrivateStorage.putId(type, id);
            } else {
                // 两级缓存都没有，再去取系统提供的ID
                switch (type) {
                    case ANDROID_ID:
                        id = getAndroidId();
                        if (!TextUtils.isEmpty(id)) {
                            mSharedStorage.putId(type, id);
                            mPrivateStorage.putId(type, id);
                        } else {
                            // Turns an empty system value into null, so the cache holds null
                            // rather than "".
                            id = null;
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Unhandled type: " + type);
                }
            }
        }
        return id;
    }

    private String getAndroidId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
