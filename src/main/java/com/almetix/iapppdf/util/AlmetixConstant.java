package com.almetix.iapppdf.util;

import android.os.Environment;

/**
 * Paths the viewer and its hosts use by their unqualified names.
 */
public interface AlmetixConstant extends com.almetix.iapppdf.company.common.AlmetixConstant {
    /** Root of the shared storage. */
    String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /** Fonts the OFD engine may use. */
    String OFD_FONT_PATH = "/system/fonts";
}
