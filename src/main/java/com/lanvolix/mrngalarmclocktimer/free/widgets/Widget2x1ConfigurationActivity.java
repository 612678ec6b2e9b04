/*
 * Configuration screen for a 2x1 clock widget. Three check boxes store per-widget options in
 * WidgetPreferences, under keys ending in the widget id, and a live preview redraws a digital
 * clock from digit images once per second. The result stays RESULT_CANCELED until Apply returns
 * RESULT_OK with the widget id. The preview loop starts in onResume, restarts on every box change
 * and is removed in onPause. Each pass reads the preferences again, so a toggle shows at once.
 */
package com.lanvolix.mrngalarmclocktimer.free.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.alarm.AlarmHelper;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.preferences.WidgetPreferences;

import java.util.Calendar;

public class Widget2x1ConfigurationActivity extends Activity {
    ImageView ivHoursHigh, ivHoursLow,
            ivMinuteHigh, ivMinuteLow,
            ivSecondsHigh, ivSecondsLow,
            am_pm, next_alarm_am_pm,
            ivNextAlarmHourHigh, ivNextAlarmHourLow,
            nextAlarmMinuteHigh, nextAlarmMinuteLow;
    LinearLayout next_alarm_panel,sec_panel;

    CheckBox cbShowSeconds,cbShowNextActiveAlarm,cb24TimeFormat;

    Button btnApply;

    WidgetPreferences widgetPrefs;

    Handler timeHandler;
    /**
     * Each of these arrays is indexed by the digit it draws, so index d holds the image for digit
     * d.
     */
    int[] bigNumberIds;
    int[] smallNumberIds;
    int[] am_pmIds;

    public static final String KEY_DAYS = "days";

    /**
     * Returns a new array on each call, with index d holding the image for digit d, so callers use
     * a digit from 0 to 9 directly as the index.
     */
    public static int[] getBigNumberImageIds() {
        return new int[]{R.drawable.digital_big_number_0,
                R.drawable.digital_big_number_1,
                R.drawable.digital_big_number_2,
                R.drawable.digital_big_number_3,
                R.drawable.digital_big_number_4,
                R.drawable.digital_big_number_5,
                R.drawable.digital_big_number_6,
                R.drawable.digital_big_number_7,
                R.drawable.digital_big_number_8,
                R.drawable.digital_big_number_9};
    }

    public static int[] getSmallNumberImageIds() {
        return new int[]{R.drawable.digital_big_number_0,
                R.drawable.digital_big_number_1,
                R.drawable.digital_big_number_2,
                R.drawable.digital_big_number_3,
                R.drawable.digital_big_number_4,
                R.drawable.digital_big_number_5,
                R.drawable.digital_big_number_6,
                R.drawable.digital_big_number_7,
                R.drawable.digital_big_number_8,
                R.drawable.digital_big_number_9};
    }

    /**
     * Index 0 is the AM image and index 1 is the PM image, as updateAmPm and updateNextAlarmAmPm
     * expect.
     */
    public static int[] getAmPmImageIds() {
        return new int[]{R.drawable.digital_am,
                R.drawable.digital_pm};
    }

    /**
     * Must run after setContentView, because findViewById looks only in the layout that call set.
     */
    public void findViews() {
        next_alarm_panel = findViewById(R.id.next_alarm_panel);
        sec_panel = findViewById(R.id.sec_panel);
        ivHoursHigh = findViewById(R.id.ivHoursHigh);
        ivHoursLow = findViewById(R.id.ivHoursLow);
        ivMinuteHigh = findViewById(R.id.ivMinuteHigh);
        ivMinuteLow = findViewById(R.id.ivMinuteLow);
        ivSecondsHigh = findViewById(R.id.ivSecondsHigh);
        ivSecondsLow = findViewById(R.id.ivSecondsLow);
        am_pm = findViewById(R.id.am_pm);
        next_alarm_am_pm = findViewById(R.id.next_alarm_am_pm);
        ivNextAlarmHourHigh = findViewById(R.id.next_alarm_hour_high);
        ivNextAlarmHourLow = findViewById(R.id.next_alarm_hour_low);
        nextAlarmMinuteHigh = findViewById(R.id.next_alarm_minute_high);
        nextAlarmMinuteLow = findViewById(R.id.next_alarm_minute_low);
    }

    /**
     * Hours 0 to 11 show AM and hours 12 to 23 show PM, so noon (12) is PM and midnight (0) is AM.
     */
    public void updateAmPm(Calendar calendar) {
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        if (hours == 0) {
            am_pm.setImageResource(am_pmIds[0]);
        } else if (hours < 12) {
            am_pm.setImageResource(am_pmIds[0]);
        } else if (hours == 12) {
            am_pm.setImageResource(am_pmIds[1]);
        } else {
            am_pm.setImageResource(am_pmIds[1]);
        }
    }

    /**
     * In 12-hour format 0 becomes 12 and 13-23 become 1-11, so 15 shows as 03. In 24-hour format
     * midnight stays 00.
     */
    public void updateHours(Calendar calendar) {
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        if (hours==0 && !widgetPrefs.readBoolean("widget_24_time_format"+mAppWidgetId)){
            hours=12;
        }

        /* Use 12 time format */
        if(!widgetPrefs.readBoolean("widget_24_time_format"+mAppWidgetId)){
            if (hours>12){
                hours=hours-12;
            }
        }

        // After conversion hours is 1 to 12, or 0 to 23 in 24-hour mode, so hours / 10 is at most
        // 2 and always indexes the digit array.
        ivHoursHigh.setImageResource(bigNumberIds[hours / 10]);
        ivHoursLow.setImageResource(bigNumberIds[hours % 10]);
    }

    public void updateMinutes(Calendar calendar) {
        int minutes = calendar.get(Calendar.MINUTE);
        // Minutes run 0 to 59, so the high digit is 0 to 5.
        ivMinuteHigh.setImageResource(bigNumberIds[minutes / 10]);
        ivMinuteLow.setImageResource(bigNumberIds[minutes % 10]);
    }

    public void updateNextAlarm(){
        // An empty string hides the panel. Otherwise the text is split at the colon, so "07:45"
        // gives hour 7 and minute 45.
        String time = AlarmHelper.getNextAlarmTime(this);
        Log.e("next activated",time);
        if(time.equals("")){
            next_alarm_panel.setVisibility(View.GONE);
        }else{
            String[] tempTime = time.split(":");
            int hour = Integer.parseInt(tempTime[0]);
            int minutes = Integer.parseInt(tempTime[1]);

            // The minute always uses the small digit set, while the hour uses the big set.
            updateNextAlarmMinute(minutes);
            // use 12 time format
            if(!widgetPrefs.readBoolean("widget_24_time_format"+mAppWidgetId)){
                // AM/PM is chosen from the 24-hour value before it is reduced. Example: 14:30
                // shows PM and 02:30, and hour 0 shows 12 as in updateHours.
                updateNextAlarmAmPm(hour);
                if (hour>12){
                    hour=hour-12;
                } else if (hour == 0) {
                    hour = 12;
                }
                next_alarm_am_pm.setVisibility(View.VISIBLE);
            }else {
            // use 24 time format
                next_alarm_am_pm.setVisibility(View.GONE);
            }
            // In 24-hour mode the hour passes through unchanged, so 14:30 shows 14 with the AM/PM
            // image hidden.
            updateNextAlarmHour(hour);
        }
    }

    public void updateNextAlarmHour(int hour) {
        ivNextAlarmHourHigh.setImageResource(bigNumberIds[hour / 10]);
        ivNextAlarmHourLow.setImageResource(bigNumberIds[hour % 10]);
    }

    public void updateNextAlarmMinute(int minutes) {
        nextAlarmMinuteHigh.setImageResource(smallNumberIds[minutes / 10]);
        nextAlarmMinuteLow.setImageResource(smallNumberIds[minutes % 10]);
    }

    /**
     * Uses the same split as updateAmPm and must receive the 24-hour value, before any 12-hour
     * reduction.
     */
    public void updateNextAlarmAmPm(int hour) {
        if (hour == 0) {
            next_alarm_am_pm.setImageResource(am_pmIds[0]);
        } else if (hour < 12) {
            next_alarm_am_pm.setImageResource(am_pmIds[0]);
        } else if (hour == 12) {
            next_alarm_am_pm.setImageResource(am_pmIds[1]);
        } else {
            next_alarm_am_pm.setImageResource(am_pmIds[1]);
        }
    }
    public void updateSeconds(Calendar calendar) {
        int seconds = calendar.get(Calendar.SECOND);
        // Seconds run 0 to 59 and use the small digit set, like the next alarm's minute.
        ivSecondsHigh.setImageResource(smallNumberIds[seconds / 10]);
        ivSecondsLow.setImageResource(smallNumberIds[seconds % 10]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting this first means pressing back, or any finish before Apply, reports a cancel to
        // the widget host.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_layout_configuration2x1);
        timeHandler=new Handler();
        widgetPrefs=new WidgetPreferences(this);

        btnApply = findViewById(R.id.btnApply);

        cbShowSeconds = findViewById(R.id.cbShowSeconds);
        cbShowNextActiveAlarm = findViewById(R.id.cbShowNextActiveAlarm);
        cb24TimeFormat = findViewById(R.id.cb24TimeFormat);

        cbShowSeconds.setOnCheckedChangeListener(onCheckChanged);
        cbShowNextActiveAlarm.setOnCheckedChangeListener(onCheckChanged);
        cb24TimeFormat.setOnCheckedChangeListener(onCheckChanged);

        timeHandler = new Handler();
        // The digit and AM/PM arrays must be loaded before the preview loop runs, and onResume
        // posts the loop only after onCreate.
        bigNumberIds = getBigNumberImageIds();
        smallNumberIds = getSmallNumberImageIds();
        am_pmIds = getAmPmImageIds();

        widgetPrefs = new WidgetPreferences(this);
        findViews();

        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // Without the extra, or with no extras at all, the id stays INVALID_APPWIDGET_ID.
            mAppWidgetId = intentExtras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Close the screen when no valid widget id was supplied.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // finish does not end onCreate, so the Apply listener is still attached before the
            // activity closes.
            finish();
        }

        btnApply.setOnClickListener(btnClick);
    }

    View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Make sure we pass back the original appWidgetId
            switch (view.getId()) {
                case R.id.btnApply:
                    Intent resultValue = new Intent();
                    // The host needs the same widget id back to place the configured widget.
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                    setResult(RESULT_OK, resultValue);
                    finish();
                    break;
            }

        }
    };

    CompoundButton.OnCheckedChangeListener onCheckChanged = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // An unknown view id returns early and leaves the preview loop as it is.
            switch (buttonView.getId()){
                case R.id.cbShowSeconds:
                    // Example: widget 42 stores this option under "widget_seconds42", so each
                    // widget keeps its own settings.
                    widgetPrefs.writeBoolean("widget_seconds"+mAppWidgetId,isChecked);
                    if(isChecked){
                        sec_panel.setVisibility(View.VISIBLE);
                    }else{
                        sec_panel.setVisibility(View.GONE);
                    }
                    break;
                case R.id.cbShowNextActiveAlarm:
                    widgetPrefs.writeBoolean("widget_next_active_alarm"+mAppWidgetId,isChecked);

                    if(isChecked){
                        next_alarm_panel.setVisibility(View.VISIBLE);
                    }else{
                        next_alarm_panel.setVisibility(View.GONE);
                    }
                    break;
                case R.id.cb24TimeFormat:
                    widgetPrefs.writeBoolean("widget_24_time_format"+mAppWidgetId,isChecked);

                    // INVISIBLE keeps the AM/PM image's space, so the clock digits do not shift
                    // when the format changes.
                    if(!isChecked){
                        am_pm.setVisibility(View.VISIBLE);
                    }else{
                        am_pm.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    return;
            }
            // Removing before posting keeps a single loop queued, and the zero delay redraws the
            // preview with the new setting at once.
            timeHandler.removeCallbacks(timeRunnable);
            timeHandler.postDelayed(timeRunnable, 0);
        }

    };
    /**
     * Stays INVALID_APPWIDGET_ID unless onCreate reads a real id from the launching intent.
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onResume() {
        super.onResume();
        // Removing first avoids a second loop when a pass is already queued.
        timeHandler.removeCallbacks(timeRunnable);
        timeHandler.postDelayed(timeRunnable, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loop runs only while the screen is shown; onResume starts it again.
        timeHandler.removeCallbacks(timeRunnable);
    }

    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass takes a fresh Calendar, so the digits follow the clock.
            Calendar calendar = AlarmHelper.nowInDefaultZone();
            updateHours(calendar);
            updateMinutes(calendar);
            // With seconds off the images are not updated, and the check box hides their panel.
            if(widgetPrefs.readBoolean("widget_seconds"+mAppWidgetId)){
                updateSeconds(calendar);
            }

            if(!widgetPrefs.readBoolean("widget_24_time_format"+mAppWidgetId)){
                updateAmPm(calendar);
            }

            // The next alarm is read again on every pass, so a change to the alarms shows within a
            // second.
            if(widgetPrefs.readBoolean("widget_next_active_alarm"+mAppWidgetId)){
                updateNextAlarm();
            }

            // Reposts itself every second until onPause or a check change removes it.
            timeHandler.postDelayed(this, 1000);
        }
    };
}
