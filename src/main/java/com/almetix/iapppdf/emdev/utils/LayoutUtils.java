/*
 * maximizeWindow leaves the given Window unchanged, because its body is empty.
 */
package com.almetix.iapppdf.emdev.utils;

import android.view.Window;

public class LayoutUtils {
    public static void maximizeWindow(Window window) {
    }
}
