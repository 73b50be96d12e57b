package com.garsadex.ssl.common;

import android.content.Context;

/**
 * 进程私有的设备ID存储，当前为空实现
 */
public class PrivateDeviceIdStorage implements IDeviceIdStorage {
    private static final String TAG = "PrivateDeviceIdStorage";

    private static final String KEY_ANDROID_ID = "key.private_storage.android_id";

    private final Context mContext;

    public PrivateDeviceIdStorage(Context appContext) {
        mContext = appContext;
    }

    @Override
    public void lockAndLoad() {
        // empty
    }

    @Override
    public void saveAndRelease() {
        // empty
    }

    @Override
    public String getId(IdType type) {
        // Always empty, so DeviceIdStorageManager falls back to the shared storage or the system
        // value for every type.
        return "";
    }

    @Override
    public void putId(IdType type, String id) {
    }

    @Override
    public void registerContentChangedListener(ContentChangedListener listener) {
        // empty now
    }

    /**
     * Each IdType maps to its own key; a type without a case throws.
     */
    private static String getKey(IdType type) {
        switch (type) {
            case ANDROID_ID:
                return KEY_ANDROID_ID;
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
