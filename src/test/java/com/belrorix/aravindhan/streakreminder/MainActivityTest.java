/*
 * Robolectric tests that drive MainActivity through its buttons. They check the alarms it leaves
 * in the shadow AlarmManager, the labels and toasts it shows, and the share chooser it starts.
 * Static helpers launch an activity, read the alarm list, find which receiver class an alarm's
 * PendingIntent targets, and fill in the custom interval and time before clicking set.
 * ReminderNotificationTest reuses these helpers. Robolectric gives each test method a fresh
 * application, so alarms do not carry over between tests, while activities launched within one
 * test share them.
 */
package com.belrorix.aravindhan.streakreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Milliseconds in one hour, the unit AlarmManager uses for intervals and trigger times.
     */
    static final long HOUR = 3600000L;

    static MainActivity launch() {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before a test clicks them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ShadowAlarmManager alarms() {
        Context context = RuntimeEnvironment.getApplication();
        // Always reads the application's AlarmManager, so a test sees the alarms set by every
        // activity it launched.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    static String label(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String receiverOf(ScheduledAlarm alarm) {
        // The alarm's operation is a PendingIntent, and the component of its saved Intent names
        // the receiver that will get the broadcast. This tells the preset alarm
        // (MyBroadcastReceiver) apart from the custom one (MyBroadcastReceiver2).
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    static void setCustom(MainActivity activity, String interval, Calendar at) {
        ((EditText) activity.findViewById(R.id.intervalid)).setText(interval);
        TimePicker picker = activity.findViewById(R.id.timepickerid);
        // Only the hour and minute are copied, so the seconds and the date of the given Calendar
        // are dropped.
        picker.setCurrentHour(at.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(at.get(Calendar.MINUTE));
        activity.findViewById(R.id.customsetTimerid).performClick();
    }

    @Test
    public void launchShowsBothRemindersOff() {
        MainActivity activity = launch();
        assertEquals("Reminder is not set", label(activity, R.id.flagid));
        assertEquals("Reminder is not set", label(activity, R.id.flagid2));
    }

    @Test
    public void presetSetSchedulesEightHourReminderAndStopRemovesIt() {
        MainActivity activity = launch();
        // Taking the time before the click and again after it allows for the clock moving while
        // the activity computes now plus eight hours.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.setTimer).performClick();

        // Eight hours is expected here because no radio button was changed after launch.
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(8 * HOUR, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() >= before + 8 * HOUR);
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + 8 * HOUR);
        assertEquals(MyBroadcastReceiver.class.getName(), receiverOf(alarm));
        assertEquals("Reminder set for every 8 hours", ShadowToast.getTextOfLatestToast());
        assertEquals("Reminder is set. Happy snapping! :)", label(activity, R.id.flagid));

        activity.findViewById(R.id.stoptimerid).performClick();
        // Stop must leave no alarm scheduled at all, not even a repeating one.
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals("Reminder is not set", label(activity, R.id.flagid));
    }

    @Test
    public void eachPresetRepeatsEveryItsHoursAndSettingAgainReplacesTheAlarm() {
        MainActivity activity = launch();
        RadioGroup group = activity.findViewById(R.id.radiogroup);
        // Each radio button's interval is read from its own label, so the test follows whatever
        // hours the layout offers. A label that is not a whole number would make parseLong throw.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            group.check(button.getId());
            activity.findViewById(R.id.setTimer).performClick();
            long hours = Long.parseLong(button.getText().toString());
            // Exactly one alarm after each set shows that a new set replaces the earlier alarm
            // rather than adding another.
            assertEquals(1, alarms().getScheduledAlarms().size());
            assertEquals(hours * HOUR, alarms().peekNextScheduledAlarm().getIntervalMs());
        }
    }

    @Test
    public void restartedActivityShowsRemindersThatAreSet() {
        MainActivity first = launch();
        first.findViewById(R.id.setTimer).performClick();
        setCustom(first, "3", Calendar.getInstance());

        // The second launch shares the application with the first, so its labels must reflect the
        // reminders the first activity set.
        MainActivity second = launch();
        assertEquals("Reminder is set. Happy snapping! :)", label(second, R.id.flagid));
        assertEquals("Custom reminder is set. Happy snapping! :)", label(second, R.id.flagid2));
    }

    @Test
    public void customSetStartsAtPickedTimeOrTomorrowAndStopRemovesIt() {
        MainActivity activity = launch();
        Calendar soon = Calendar.getInstance();
        // Two minutes ahead keeps the picked time later today even after its seconds are dropped.
        soon.add(Calendar.MINUTE, 2);
        long before = soon.getTimeInMillis();
        setCustom(activity, "3", soon);

        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(3 * HOUR, alarm.getIntervalMs());
        // Example: with soon at 10:05:30 the picker gets 10:05. The trigger must then fall after
        // 10:03:30 and no later than 10:05:30, which allows for the dropped seconds.
        assertTrue(alarm.getTriggerAtMs() > before - 2 * 60000 && alarm.getTriggerAtMs() <= before);
        assertEquals(MyBroadcastReceiver2.class.getName(), receiverOf(alarm));
        assertEquals("Reminder is set. Happy snapping! :)", label(activity, R.id.flagid2));

        Calendar passed = Calendar.getInstance();
        // The current minute counts as already passed, so the start moves to the next day: more
        // than 23 hours after now and at most 24 hours after this check.
        setCustom(activity, "3", passed);
        long trigger = alarms().peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(trigger > passed.getTimeInMillis() + 23 * HOUR);
        assertTrue(trigger <= Calendar.getInstance().getTimeInMillis() + 24 * HOUR);

        activity.findViewById(R.id.customstoptimerid).performClick();
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals("Reminder is not set", label(activity, R.id.flagid2));
    }

    @Test
    public void customSetRefusesIntervalsOutsideOneToTwentyFour() {
        MainActivity activity = launch();
        // An empty entry and 25 get the range message, while a non-number gets the parse message.
        // None of them may schedule an alarm.
        String[][] cases = {
                {"", "Please enter number between 1 and 24"},
                {"25", "Please enter number between 1 and 24"},
                {"abc", "Invalid input"}};
        for (String[] refused : cases) {
            setCustom(activity, refused[0], Calendar.getInstance());
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        MainActivity activity = launch();
        activity.findViewById(R.id.shareid).performClick();

        // getNextStartedActivity returns the intent the activity tried to start, here a chooser
        // that wraps the SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.belrorix.aravindhan.streakreminder&hl=en",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void customTimerShowsTheCustomReminderViews() {
        // CustomTimer is only checked for having the views the custom reminder uses.
        CustomTimer activity = Robolectric.buildActivity(CustomTimer.class).setup().get();
        for (int id : new int[] {R.id.flagid2, R.id.intervalid, R.id.timepickerid,
                R.id.customsetTimerid, R.id.customstoptimerid}) {
            assertNotNull(activity.findViewById(id));
        }
    }
}
