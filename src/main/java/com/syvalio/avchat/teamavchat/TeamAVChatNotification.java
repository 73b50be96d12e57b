/*
 * Shows or removes one ongoing notification under a fixed id, and showing it again replaces the
 * old one. When shown, it carries the app's icon and label and a pending intent that opens
 * TeamAVChatActivity, reusing that activity when it is already on top.
 */
package com.syvalio.avchat.teamavchat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syvalio.avchat.teamavchat.activity.TeamAVChatActivity;

/**
 * The ongoing notification of a team call in the background; tapping it returns to the call.
 */
public class TeamAVChatNotification {
    private static final int NOTIFICATION_ID = 0x7eac;
    private static final String CHANNEL_ID = "team_avchat";
    private final Context context;
    private final NotificationManager manager;

    public TeamAVChatNotification(Context context) {
        // The application context is kept so the notification and intent do not hold on to the
        // caller's activity.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void activeCallingNotification(boolean active) {
        if (!active) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        Intent intent = new Intent(context, TeamAVChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Recent Android releases require a mutability flag on pending intents;
        // FLAG_UPDATE_CURRENT refreshes an existing intent that has the same request code.
        PendingIntent pending = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later need a channel; creating a channel that already exists changes
            // nothing, so calling this on every show does no harm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(pending)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
