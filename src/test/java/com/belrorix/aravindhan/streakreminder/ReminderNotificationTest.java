/*
 * Checks the other end of the alarms MainActivity schedules: firing one must make its receiver
 * post the reminder, and the preset reminder's only action must remove it again. Alarms are set up
 * with MainActivityTest's helpers, and posted notifications are read from the shadow
 * NotificationManager.
 */
package com.belrorix.aravindhan.streakreminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {

    static List<Notification> fireNextAlarm() {
        ShadowAlarmManager alarms = MainActivityTest.alarms();
        // fireAlarm sends the alarm's PendingIntent, and idling the main looper lets that
        // broadcast reach the receiver before the notifications are read.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        return notifications().getAllNotifications();
    }

    static ShadowNotificationManager notifications() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void presetAlarmPostsReminderThatItsActionDismisses() throws Exception {
        MainActivityTest.launch().findViewById(R.id.setTimer).performClick();
        List<Notification> posted = fireNextAlarm();
        assertEquals(1, posted.size());
        assertEquals(1, posted.get(0).actions.length);

        // Sending the action's PendingIntent delivers the notification id to ButtonReceiver. After
        // the looper idles, nothing may remain posted.
        posted.get(0).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void customAlarmPostsReminder() {
        MainActivityTest.setCustom(MainActivityTest.launch(), "3", Calendar.getInstance());
        // MyBroadcastReceiver2 inherits onReceive, so the custom alarm posts the same single
        // notification.
        assertEquals(1, fireNextAlarm().size());
    }
}
