/*
 * Builds and posts the streak reminder each time an alarm broadcast arrives, so that is the only
 * place the notification is made. On Android O and later the channel is created first, because a
 * notification posted to a channel that does not exist there is not shown. The Dismiss action is a
 * broadcast PendingIntent to ButtonReceiver that carries NOTIFICATION_ID. Because of that,
 * ButtonReceiver and manager.notify work on the same id, and a repeated firing replaces the posted
 * notification instead of adding a second one.
 */
package com.belrorix.aravindhan.streakreminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the streak reminder when the preset alarm fires. Its button sends the notification's id
 * to ButtonReceiver, which dismisses it.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "streak_reminder";
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id changes nothing, so this can
            // safely run on every alarm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Streak reminders",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent dismissIntent = new Intent(context, ButtonReceiver.class);
        dismissIntent.putExtra("notificationId", NOTIFICATION_ID);
        // Using NOTIFICATION_ID as the request code together with FLAG_UPDATE_CURRENT means each
        // firing reuses one PendingIntent and refreshes its extra, rather than piling up new ones.
        PendingIntent dismiss = PendingIntent.getBroadcast(context, NOTIFICATION_ID, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle("Time to snap!")
                .setContentText("Send a snap now to keep your streaks alive. Happy snapping! :)")
                .setAutoCancel(true)
                .addAction(0, "Dismiss", dismiss);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
