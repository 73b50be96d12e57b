/*
 * Converts dip to pixels by screen density, rounding half up: 10 dip at density 1.5 gives 15.
 */
package com.lorretec.eweixin.portal.chat;

import android.content.Context;

public class PixUtil {
    public static int convertDipToPx(float dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
