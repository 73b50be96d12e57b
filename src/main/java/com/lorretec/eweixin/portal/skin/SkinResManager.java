package com.lorretec.eweixin.portal.skin;

import android.graphics.drawable.Drawable;

public class SkinResManager {
    private static SkinResManager instance = new SkinResManager();

    public static SkinResManager getInstance() {
        return instance;
    }

    public Drawable getSkinResByType(String arg0) {
        return null;
    }

    public Object getSkinResAbsolutePath(String arg0) {
        return null;
    }

    public Object getTabIconByIndex(int arg0, boolean arg1) {
        return null;
    }
}
