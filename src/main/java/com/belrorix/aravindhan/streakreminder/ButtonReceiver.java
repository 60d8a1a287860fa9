/*
 * Dismisses a notification when this broadcast arrives. It cancels the id carried in the
 * "notificationId" extra, and falls back to id 0 when the extra is absent.
 */
package com.belrorix.aravindhan.streakreminder;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public class ButtonReceiver extends MyBroadcastReceiver {
    public ButtonReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getIntExtra("notificationId",0);
        NotificationManager manager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
