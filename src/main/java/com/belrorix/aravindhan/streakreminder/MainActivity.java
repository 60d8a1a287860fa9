/*
 * Drives a reminder screen: it loads a banner ad, then wires buttons that schedule or cancel two
 * independent repeating RTC_WAKEUP alarms, plus a button that shares a store link. The preset
 * alarm targets MyBroadcastReceiver with request code 234324243, and the custom alarm targets
 * MyBroadcastReceiver2 with 234324244. Because a PendingIntent is matched by request code and
 * intent target, the set, stop and status-check code for each alarm must use identical values. On
 * each creation the activity probes both PendingIntents with FLAG_NO_CREATE to decide the status
 * texts in textView and textView2.
 */
package com.belrorix.aravindhan.streakreminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    /**
     * Both set handlers overwrite alarmManager and pendingIntent; the stop handlers build their
     * own instances instead of reading these fields.
     */
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    /**
     * Becomes 1 once a preset alarm is scheduled and 0 on stop; it lives only in this activity
     * instance and only picks the status text.
     */
    int flag = 0;
    /**
     * Same role as flag, but for the custom alarm and textView2.
     */
    int flag2 = 0;
    /**
     * Label of the checked radio button, which is parsed directly as the hour count.
     */
    String selectedHours;
    Button shareid,stoptimerid,setTimerButton,customstopTimerid, customsetTimerButton;
    TextView textView, textView2;
    /**
     * Raw text from the interval EditText, parsed as whole hours.
     */
    String customInterval;


    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_main);

        //Initialise Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        textView = findViewById(R.id.flagid);
        textView2 = findViewById(R.id.flagid2);
        setTimerButton = findViewById(R.id.setTimer);
        stoptimerid = findViewById(R.id.stoptimerid);
        shareid = findViewById(R.id.shareid);

        customsetTimerButton = findViewById(R.id.customsetTimerid);
        customstopTimerid = findViewById(R.id.customstoptimerid);


        //Responsible for setting an alarm
        setTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RadioGroup radioGroup = findViewById(R.id.radiogroup);
                int selectedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton selectedRadioButton = findViewById(selectedRadioButtonId);
                // The radio labels themselves must be plain integers such as "2" or "24", because
                // parseInt reads the hour count straight from the label text.
                selectedHours = selectedRadioButton.getText().toString();
                int interval = Integer.parseInt(selectedHours);

                Intent intent = new Intent(getApplicationContext(), MyBroadcastReceiver.class);
                // With FLAG_UPDATE_CURRENT, the same request code and target return the existing
                // PendingIntent, so pressing set again replaces the earlier schedule rather than
                // adding a second alarm.
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                // Each branch fires first one full interval from now and then repeats at that
                // period, e.g. 2 hours = 2 × 3,600,000 = 7,200,000 ms. The 12- and 24-hour
                // branches use AlarmManager constants for the same kind of value. Any other label
                // schedules nothing and leaves flag as it was.
                if(interval==2){
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 7200000, 7200000, pendingIntent);
                    flag=1;
                    Toast.makeText(getApplicationContext(), "Reminder set for every " + interval + " hours", Toast.LENGTH_LONG).show();
                }
                else if(interval==4){
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 14400000, 14400000, pendingIntent);
                    flag=1;
                    Toast.makeText(getApplicationContext(), "Reminder set for every " + interval + " hours", Toast.LENGTH_LONG).show();

                }
                else if(interval==8){
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 28800000, 28800000, pendingIntent);
                    flag=1;
                    Toast.makeText(getApplicationContext(), "Reminder set for every " + interval + " hours", Toast.LENGTH_LONG).show();

                }
                else if(interval==12){
                    flag=1;
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
                    Toast.makeText(getApplicationContext(), "Reminder set for every " + interval + " hours", Toast.LENGTH_LONG).show();

                }
                else if(interval==16){
                    flag=1;
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 57600000, 57600000, pendingIntent);
                    Toast.makeText(getApplicationContext(), "Reminder set for every " + interval + " hours", Toast.LENGTH_LONG).show();

                }
                else if(interval==24){
                    flag=1;
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
                    Toast.makeText(getApplicationContext(), "Reminder set for every " + interval + " hours", Toast.LENGTH_LONG).show();
                }


                // flag reflects whether any branch ran in this or an earlier click of this
                // instance.
                if(flag==0){
                    textView.setText("Reminder is off");
                }
                else {
                    textView.setText("Reminder is set. Happy snapping! :)");
                }

            }
        });


        stoptimerid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag is cleared before the text check, so stopping always shows the not-set
                // message.
                flag=0;
                Intent intent = new Intent(getApplicationContext(), MyBroadcastReceiver.class);
                // Flags 0 with the same request code and target yields a PendingIntent matching
                // the scheduled one, so both cancel calls below act on that alarm.
                PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, 0);
                // Cancelling the PendingIntent itself is what makes the FLAG_NO_CREATE probe in
                // onCreate return null afterwards.
                sender.cancel();
                AlarmManager alarmManager2 = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                // Removes the repeating schedule from the alarm service.
                alarmManager2.cancel(sender);
                Toast.makeText(getApplicationContext(), "Reminder is canceled", Toast.LENGTH_SHORT).show();
                if(flag==0){
                    textView.setText("Reminder is not set");
                }
                else {
                    textView.setText("Reminder is set for every "+selectedHours + "hours. Give the app its time for it show its functionality. You will " +
                            "receive a notification every "+selectedHours+" hours. Happy snapping :)");
                }
            }
        });

        // to share the app
        shareid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the store link as plain text through a chooser, so the user picks the
                // target app.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=com.belrorix.aravindhan.streakreminder&hl=en";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share link via.."));
            }
        });

        // To Show Status of alarm
        boolean alarmUp = (PendingIntent.getBroadcast(getBaseContext(), 234324243,
                new Intent(getApplicationContext(), MyBroadcastReceiver.class),
                PendingIntent.FLAG_NO_CREATE) != null);

        // FLAG_NO_CREATE returns null unless a matching PendingIntent still exists, so the status
        // shown here survives activity restarts without any saved state.
        if (alarmUp)
        {
            textView.setText("Reminder is set. Happy snapping! :)");
        }
        else {
            textView.setText("Reminder is not set");
        }



        //Responsible for CUSTOM ALARM MANAGER
        customsetTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText intervalid = findViewById(R.id.intervalid);
                customInterval = intervalid.getText().toString();
                TimePicker timePicker = findViewById(R.id.timepickerid);
                try {
                    // Empty input, 0 and values above 24 fall through to the else toast. Text that
                    // is not an integer throws NumberFormatException, which is caught below.
                    if (intervalid.getText().length() != 0 && Integer.parseInt(customInterval) <= 24 && Integer.parseInt(customInterval) != 0) {
                        // The first trigger is today at the picked hour and minute, with seconds
                        // and milliseconds zeroed.
                        Calendar now = Calendar.getInstance();
                        Calendar time = (Calendar) now.clone();
                        // HOUR_OF_DAY takes the picker's 0–23 hour, so 9 PM is set as 21.
                        time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        time.set(Calendar.SECOND, 0);
                        time.set(Calendar.MILLISECOND, 0);
                        // A picked time that is now or already past moves to the next day; e.g.
                        // picking 09:00 at 18:30 first fires at 09:00 tomorrow.
                        if (time.compareTo(now) <= 0) {
                            time.add(Calendar.DATE, 1);
                        }
                        long interval = Integer.parseInt(customInterval);
                        flag2=1;
                        //Build intent
                        Intent intent = new Intent(getApplicationContext(), MyBroadcastReceiver2.class);
                        // A request code distinct from the preset alarm keeps the two schedules
                        // from replacing each other.
                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 234324244, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        // Converts hours to milliseconds in long arithmetic, e.g. 3 → 3 × 1000 ×
                        // 60 × 60 = 10,800,000 ms between repeats.
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), interval * 1000L * 60 * 60, pendingIntent);
                        Toast.makeText(getApplicationContext(), "Reminder set for every " + interval + " hours", Toast.LENGTH_LONG).show();
                        if(flag2==0){
                            textView2.setText("Reminder is off");
                        }
                        else {
                            textView2.setText("Reminder is set. Happy snapping! :)");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter number between 1 and 24", Toast.LENGTH_SHORT).show();

                    }
                }
                catch (NumberFormatException e)
                {
                    Toast.makeText(getApplicationContext(), "Invalid input", Toast.LENGTH_LONG).show();

                }

            }
        });

        //responsible for stopping custom alarm
        customstopTimerid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the preset stop handler, but uses request code 234324244 and
                // MyBroadcastReceiver2 so that only the custom alarm is cancelled.
                flag2=0;
                Intent intent = new Intent(getApplicationContext(), MyBroadcastReceiver2.class);
                PendingIntent sender = PendingIntent.getBroadcast(getApplicationContext(), 234324244, intent, 0);
                // Invalidating the PendingIntent lets the FLAG_NO_CREATE check below report the
                // custom reminder as off on the next creation.
                sender.cancel();
                AlarmManager alarmManager2 = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager2.cancel(sender);
                Toast.makeText(getApplicationContext(), "Reminder is canceled", Toast.LENGTH_SHORT).show();
                if(flag2==0){
                    textView2.setText("Reminder is not set");
                }
                else {
                    textView2.setText("Reminder is set for every "+selectedHours + "hours. Give the app its time for it show its functionality. You will " +
                            "receive a notification every "+selectedHours+" hours. Happy snapping :)");
                }

            }
        });


        // To Show Status of alarm for custom timer
        boolean alarmUp2 = (PendingIntent.getBroadcast(getBaseContext(), 234324244,
                new Intent(getApplicationContext(), MyBroadcastReceiver2.class),
                PendingIntent.FLAG_NO_CREATE) != null);

        // Same existence probe as above for the custom alarm's PendingIntent, shown in textView2.
        if (alarmUp2)
        {
            textView2.setText("Custom reminder is set. Happy snapping! :)");
        }
        else {
            textView2.setText("Reminder is not set");
        }

    }

}
