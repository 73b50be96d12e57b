/*
 * Sends the badge broadcast with the count, this package's name and the class name of its launcher
 * activity.
 */
package com.lorretec.eweixin.portal.notification;

import android.content.Context;
import android.content.Intent;

/** Shows the unread count on the launcher icon, through the launchers' badge broadcast. */
public class DeskIconNumModule {
    public static void setDeskIconNum(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped to 0.
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // The launch intent is looked up twice. When there is none, an empty class name is sent.
        intent.putExtra("badge_count_class_name", context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()) == null
                ? "" : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
