package com.lorretec.eweixin.portal.ad;

import android.content.Context;

public class AdvertisementModule {
    public boolean randomAdverting;

    private static AdvertisementModule instance = new AdvertisementModule();

    public static AdvertisementModule getInstance() {
        return instance;
    }

    public void initAdModule(Context arg0) {
        // GEN
    }

    public boolean getRandomAdverting() {
        return randomAdverting;
    }

    public void userActionAdvertisedStatistics(int arg0, String arg1) {
        // GEN
    }

    public void userActionAdvertisedStatistics(int arg0, int arg1, int arg2) {
        // GEN
    }
}
