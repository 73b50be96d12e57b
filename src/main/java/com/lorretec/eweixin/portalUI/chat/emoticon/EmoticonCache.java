package com.lorretec.eweixin.portalUI.chat.emoticon;

import com.lorretec.eweixin.portal.chat.emoticon.EmoticonBean;

import java.util.ArrayList;

/**
 * The custom emoticons ticked on the manage screen, by their identify, in the order they were
 * ticked.
 */
public class EmoticonCache {
    private static final EmoticonCache instance = new EmoticonCache();
    private final ArrayList<String> selected = new ArrayList<String>();

    private EmoticonCache() {
    }

    public static EmoticonCache getInstance() {
        return instance;
    }

    public synchronized boolean isContainEmoticon(String identify) {
        return selected.contains(identify);
    }

    /** Ticks the emoticon, or clears it when it is ticked. */
    public synchronized void switchEoticonCache(EmoticonBean bean) {
        String id = bean.getIdentify();
        if (!selected.remove(id)) {
            selected.add(id);
        }
    }

    public synchronized int EmoticonCacheSize() {
        return selected.size();
    }

    public synchronized ArrayList<String> getEmoticonCache() {
        return new ArrayList<String>(selected);
    }

    public synchronized void clearCache() {
        selected.clear();
    }
}
