package com.lorretec.eweixin.portal.adviertisement;

import android.content.Context;
import java.util.ArrayList;

public class AdModule {
    public String adInfoList;
    public ArrayList<AdInfo> adinfoFromDao;

    private static AdModule instance = new AdModule();

    public static AdModule getInstance() {
        return instance;
    }

    public String getAdInfoList() {
        return adInfoList;
    }

    public ArrayList<AdInfo> getAdinfoFromDao() {
        return adinfoFromDao;
    }

    public void init(Context arg0) {
        // GEN
    }
}
