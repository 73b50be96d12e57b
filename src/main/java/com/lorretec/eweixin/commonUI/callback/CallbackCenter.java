package com.lorretec.eweixin.commonUI.callback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps callbacks under string ids, so that one screen can hand another (through an Intent) a
 * way to call it back. register with a null id makes a new unique id.
 */
public class CallbackCenter {
    private static final CallbackCenter instance = new CallbackCenter();
    private final Map<String, Object> callbacks = new HashMap<String, Object>();

    private CallbackCenter() {
    }

    public static CallbackCenter getInstance() {
        return instance;
    }

    public synchronized String register(String id, Object callback) {
        String key = id == null ? UUID.randomUUID().toString() : id;
        callbacks.put(key, callback);
        return key;
    }

    public synchronized void unregister(String id) {
        if (id != null) {
            callbacks.remove(id);
        }
    }

    public synchronized Object getCallback(String id) {
        return id == null ? null : callbacks.get(id);
    }
}
