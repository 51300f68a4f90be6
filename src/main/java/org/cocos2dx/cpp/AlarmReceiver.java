/*
 * Runs when the reminder alarm fires. It builds a notification titled with the app name that opens
 * StartUpActivity, posts it, and then arms the next reminder through WakeupAlarmManager.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import wood.blockpuzzle.game.jewel.classic.R;

/**
 * Receives the reminder alarm set by WakeupAlarmManager: shows the reminder notification, which
 * opens the game, and arms the next reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "remind";
    /**
     * A fixed id, so each new reminder replaces the one still showing instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The lookup can return null; then the notification is skipped, but the next reminder
        // below is still armed.
        NotificationManager manager = ContextCompat.getSystemService(context, NotificationManager.class);
        if (manager != null) {
            String title = context.getString(R.string.app_name);
            Intent open = new Intent(context, StartUpActivity.class);
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android 12 and later need the mutability flag on a PendingIntent. Request code 0
            // with the same Intent gives back the same PendingIntent each time.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);

            Notification.Builder builder;
            // Android 8 and later show a notification only through a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not make a second one, so
                // calling this on every alarm is harmless.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            manager.notify(NOTIFICATION_ID, builder.build());
        }

        // Sits outside the null check, so the reminder chain carries on even when nothing could be
        // shown.
        WakeupAlarmManager.sendRemindByHours(context);
    }
}
