package com.lorretec.eweixin.portal.skin;

import android.content.Context;

import com.lorretec.common.util.FileUtil;

/** Keeps the skin folder and the loaded skin images for the logged-in user. */
public class SkinModule {
    private static SkinModule instance = new SkinModule();
    private Context context;

    public static SkinModule getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        FileUtil.checkAndCreateDirs(SkinResManager.getSkinDir());
        SkinResManager.getInstance().clearCache();
    }

    public void release() {
        SkinResManager.getInstance().clearCache();
        context = null;
    }
}
