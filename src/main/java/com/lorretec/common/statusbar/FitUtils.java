package com.lorretec.common.statusbar;

import android.os.Build;

/** Which vendor's system this is, for the status bar tweaks each one needs. */
public class FitUtils {

    public enum Brand {
        XIAO_MI, MEI_ZU, OTHER
    }

    public static Brand getBrand() {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (m.contains("xiaomi")) return Brand.XIAO_MI;
        if (m.contains("meizu")) return Brand.MEI_ZU;
        return Brand.OTHER;
    }
}
