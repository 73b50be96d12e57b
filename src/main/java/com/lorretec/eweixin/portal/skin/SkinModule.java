package com.lorretec.eweixin.portal.skin;

import android.content.Context;

public class SkinModule {
    private static SkinModule instance = new SkinModule();

    public static SkinModule getInstance() {
        return instance;
    }

    public void init(Context arg0) {
        // GEN
    }

    public void release() {
        // GEN
    }
}
