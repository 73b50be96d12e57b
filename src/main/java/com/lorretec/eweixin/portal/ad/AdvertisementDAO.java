package com.lorretec.eweixin.portal.ad;

import java.util.List;

public class AdvertisementDAO {
    public static Advertisement queryAdInformation() {
        return null;
    }

    public static List<Advertisement> queryAdStateList() {
        return null;
    }

    public static void updateAdStateAll() {
        // GEN
    }

    public static void updateAdState(List<Advertisement> arg0) {
        // GEN
    }
}
