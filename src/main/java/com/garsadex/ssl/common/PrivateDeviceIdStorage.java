/*
 * Stores device IDs in a private SharedPreferences file, one key per IdType. lockAndLoad opens an
 * editor that putId batches writes into, and saveAndRelease commits it; a putId outside that
 * window commits at once. getId reads the current preferences and returns "" for a missing key. A
 * registered listener is told of a change to any key of the file.
 */
package com.garsadex.ssl.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 进程私有的设备ID存储：保存在应用私有的SharedPreferences中
 */
public class PrivateDeviceIdStorage implements IDeviceIdStorage {
    private static final String TAG = "PrivateDeviceIdStorage";

    private static final String PREFS_NAME = "private_device_id_storage";

    private static final String KEY_ANDROID_ID = "key.private_storage.android_id";

    private final Context mContext;

    private SharedPreferences mPrefs;
    /**
     * Non-null only between lockAndLoad and saveAndRelease; putId uses it to choose batched or
     * immediate writes.
     */
    private SharedPreferences.Editor mEditor;
    /** Kept as a field, because SharedPreferences holds its listeners only weakly. */
    private SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener;

    public PrivateDeviceIdStorage(Context appContext) {
        mContext = appContext;
    }

    /**
     * Fetched lazily, so the constructor does not touch preferences.
     */
    private SharedPreferences prefs() {
        if (mPrefs == null) {
            mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return mPrefs;
    }

    @Override
    public void lockAndLoad() {
        // Takes no file lock; the "lock" is just an open editor, and a second call replaces the
        // editor, dropping its uncommitted writes.
        mEditor = prefs().edit();
    }

    @Override
    public void saveAndRelease() {
        if (mEditor != null) {
            // commit writes synchronously; clearing the editor makes later putId calls commit on
            // their own.
            mEditor.commit();
            mEditor = null;
        }
    }

    @Override
    public String getId(IdType type) {
        // Returns "" rather than null when absent; TextUtils.isEmpty treats both alike in the
        // manager.
        return prefs().getString(getKey(type), "");
    }

    @Override
    public void putId(IdType type, String id) {
        if (mEditor != null) {
            mEditor.putString(getKey(type), id);
        } else {
            prefs().edit().putString(getKey(type), id).commit();
        }
    }

    @Override
    public void registerContentChangedListener(final ContentChangedListener listener) {
        // The previous listener is unregistered first, so only the latest registration is
        // notified.
        if (mPrefsListener != null) {
            prefs().unregisterOnSharedPreferenceChangeListener(mPrefsListener);
        }
        mPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
                // The changed key is ignored; any change is reported as a change of the whole
                // storage.
                listener.onContentChanged(PrivateDeviceIdStorage.this);
            }
        };
        prefs().registerOnSharedPreferenceChangeListener(mPrefsListener);
    }

    private static String getKey(IdType type) {
        switch (type) {
            case ANDROID_ID:
                return KEY_ANDROID_ID;
            default:
                throw new IllegalArgumentException("Unknown type: " + type);
        }
    }
}
