package com.lorretec.common.config;

import java.util.HashMap;
import java.util.Map;

/** The items of one module of the config xml, as key and value text. */
public class ConfigModule {

    private final String name;
    private final Map<String, String> items = new HashMap<String, String>();

    public ConfigModule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    void putItem(String key, String value) {
        items.put(key, value);
    }

    public String getStringItem(String key, String defValue) {
        String v = items.get(key);
        return v == null ? defValue : v;
    }

    public int getIntItem(String key, int defValue) {
        try {
            return Integer.parseInt(items.get(key).trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public boolean getBooleanItem(String key, boolean defValue) {
        String v = items.get(key);
        return v == null ? defValue : Boolean.parseBoolean(v.trim());
    }
}
