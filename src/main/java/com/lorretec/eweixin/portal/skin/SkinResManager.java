package com.lorretec.eweixin.portal.skin;

import android.graphics.drawable.Drawable;

import com.lorretec.easymi.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The images of the installed skin, ROOTDIR/skin/&lt;id&gt;.png. Without a skin image the
 * lookups answer null and the UI keeps its own look.
 */
public class SkinResManager {
    private static SkinResManager instance = new SkinResManager();
    private final Map<String, Drawable> cache = new HashMap<String, Drawable>();

    public static SkinResManager getInstance() {
        return instance;
    }

    public static String getSkinDir() {
        return Constants.ROOTDIR + "skin/";
    }

    public String getSkinResAbsolutePath(String skinId) {
        File f = new File(getSkinDir(), skinId.endsWith(".png") ? skinId : skinId + ".png");
        return f.exists() ? f.getAbsolutePath() : null;
    }

    public synchronized Drawable getSkinResByType(String skinId) {
        if (cache.containsKey(skinId)) {
            return cache.get(skinId);
        }
        String path = getSkinResAbsolutePath(skinId);
        Drawable d = path == null ? null : Drawable.createFromPath(path);
        cache.put(skinId, d);
        return d;
    }

    /** Tab icons are skin_tab_icon_&lt;index&gt; and skin_tab_icon_&lt;index&gt;_select, index from 1. */
    public Drawable getTabIconByIndex(int index, boolean selected) {
        return getSkinResByType("skin_tab_icon_" + index + (selected ? "_select" : ""));
    }

    public synchronized void clearCache() {
        cache.clear();
    }
}
