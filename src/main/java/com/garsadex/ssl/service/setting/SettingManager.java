/*
 * Process-wide map of named settings shared across SDK parts; ConcurrentHashMap refuses null
 * values, so setGlobalValue treats null as removal and a later get returns null.
 */
package com.garsadex.ssl.service.setting;

import java.util.concurrent.ConcurrentHashMap;

/** Settings the SDK parts share, by name. */
public class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();
    private final ConcurrentHashMap<String, Object> mGlobalValues = new ConcurrentHashMap<>();

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public void setGlobalValue(String key, Object value) {
        if (value == null) mGlobalValues.remove(key);
        else mGlobalValues.put(key, value);
    }

    public Object getGlobalValue(String key) {
        return mGlobalValues.get(key);
    }
}
