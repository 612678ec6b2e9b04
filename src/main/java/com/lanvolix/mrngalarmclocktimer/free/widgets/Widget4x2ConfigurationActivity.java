/*
 * Runs the settings screen shown when a 4x2 clock widget is placed, with a live digital preview of
 * the chosen options. onCreate reads the widget id from the launching intent and wires three
 * checkboxes. Each change writes a boolean keyed by the option name plus that id through
 * WidgetPreferences and redraws at once. timeRunnable reads the same keys on every tick and draws
 * hours, minutes, seconds, AM/PM and the next alarm as digit images, then reposts itself on
 * timeHandler each second. onResume starts that loop and onPause stops it. Apply returns RESULT_OK
 * with the id, and any other exit leaves the cancelled result.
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

public class Widget4x2ConfigurationActivity extends Activity {
    Button btnApply;
    CheckBox cb24TimeFormat;
    CheckBox cbShowNextActiveAlarm;
    CheckBox cbShowSeconds;
    public static final String KEY_DAYS = "days";
    ImageView am_pm;
    /**
     * Index 0 is the AM image and index 1 the PM image; filled in onCreate.
     */
    int[] am_pmIds;
    /**
     * Digit d is drawn from index d, so callers split a 0–99 value into value / 10 and value % 10.
     */
    int[] bigNumberIds;
    ImageView ivHoursHigh;
    ImageView ivHoursLow;
    ImageView ivMinuteHigh;
    ImageView ivMinuteLow;
    ImageView ivNextAlarmHourHigh;
    ImageView ivNextAlarmHourLow;
    ImageView ivSecondsHigh;
    ImageView ivSecondsLow;
    LinearLayout next_alarm_panel;
    ImageView next_alarm_am_pm;
    LinearLayout sec_panel;
    int[] smallNumberIds;
    Handler timeHandler;
    ImageView nextAlarmMinuteHigh;
    ImageView nextAlarmMinuteLow;
    WidgetPreferences widgetPrefs;
    /**
     * Builds a new array on each call, AM first and PM second.
     */
    public static int[] getAmPmIds() {
        return new int[]{R.drawable.digital_am, R.drawable.digital_pm};
    }

    /**
     * Index equals the digit shown, so the array holds exactly ten entries for 0–9.
     */
    public static int[] getBigNumberIds() {
        return new int[]{R.drawable.digital_big_number_0, R.drawable.digital_big_number_1, R.drawable.digital_big_number_2, R.drawable.digital_big_number_3, R.drawable.digital_big_number_4, R.drawable.digital_big_number_5, R.drawable.digital_big_number_6, R.drawable.digital_big_number_7, R.drawable.digital_big_number_8, R.drawable.digital_big_number_9};
    }

    public static int[] getSmallNumberIds() {
        return new int[]{R.drawable.digital_big_number_0, R.drawable.digital_big_number_1, R.drawable.digital_big_number_2, R.drawable.digital_big_number_3, R.drawable.digital_big_number_4, R.drawable.digital_big_number_5, R.drawable.digital_big_number_6, R.drawable.digital_big_number_7, R.drawable.digital_big_number_8, R.drawable.digital_big_number_9};
    }

    /**
     * Binds the preview views, so it must run after setContentView and before the first update
     * call or timeRunnable run.
     */
    public void findViews() {
        this.next_alarm_panel = findViewById(R.id.next_alarm_panel);
        this.sec_panel = findViewById(R.id.sec_panel);
        this.ivHoursHigh = findViewById(R.id.ivHoursHigh);
        this.ivHoursLow = findViewById(R.id.ivHoursLow);
        this.ivMinuteHigh = findViewById(R.id.ivMinuteHigh);
        this.ivMinuteLow = findViewById(R.id.ivMinuteLow);
        this.ivSecondsHigh = findViewById(R.id.ivSecondsHigh);
        this.ivSecondsLow = findViewById(R.id.ivSecondsLow);
        this.am_pm = findViewById(R.id.am_pm);
        this.next_alarm_am_pm = findViewById(R.id.next_alarm_am_pm);
        this.ivNextAlarmHourHigh = findViewById(R.id.next_alarm_hour_high);
        this.ivNextAlarmHourLow = findViewById(R.id.next_alarm_hour_low);
        this.nextAlarmMinuteHigh = findViewById(R.id.next_alarm_minute_high);
        this.nextAlarmMinuteLow = findViewById(R.id.next_alarm_minute_low);
    }

    /**
     * Hours 0–11 show the first (AM) image and 12–23 the second (PM).
     */
    public void updateAmPm(Calendar cal) {
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        if (hours == 0) {
            this.am_pm.setImageResource(this.am_pmIds[0]);
        } else if (hours < 12) {
            this.am_pm.setImageResource(this.am_pmIds[0]);
        } else if (hours == 12) {
            this.am_pm.setImageResource(this.am_pmIds[1]);
        } else {
            this.am_pm.setImageResource(this.am_pmIds[1]);
        }
    }

    /**
     * Unless 24-hour format is stored for this widget, midnight becomes 12 and 13–23 become 1–11,
     * so 15 is drawn as digits 0 and 3.
     */
    public void updateHours(Calendar cal) {
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        // Example: at 0:xx in 12-hour mode the hour becomes 12 and is drawn as 1 and 2, while in
        // 24-hour mode it stays 0 and is drawn as 0 and 0.
        if (hours == 0 && !this.widgetPrefs.readBoolean("widget_24_time_format" + this.mAppWidgetId)) {
            hours = 12;
        }
        if (!this.widgetPrefs.readBoolean("widget_24_time_format" + this.mAppWidgetId) && hours > 12) {
            hours -= 12;
        }
        // The leading digit is always drawn, so 9 o'clock shows 0 and 9.
        this.ivHoursHigh.setImageResource(this.bigNumberIds[hours / 10]);
        this.ivHoursLow.setImageResource(this.bigNumberIds[hours % 10]);
    }

    public void updateMinutes(Calendar cal) {
        // Minutes are 0–59, so 7 is drawn as 0 and 7.
        int minutes = cal.get(Calendar.MINUTE);
        this.ivMinuteHigh.setImageResource(this.bigNumberIds[minutes / 10]);
        this.ivMinuteLow.setImageResource(this.bigNumberIds[minutes % 10]);
    }

    /**
     * Expects "hours:minutes" with numeric parts. Anything else makes parseInt or the parts index
     * throw.
     */
    public void updateNextAlarm() {
        // Next alarm time as "hours:minutes", or an empty string when none is active
        String nextActivated = AlarmHelper.getNextAlarmTime(this);
        Log.e("next activated", nextActivated);
        // An empty result hides the whole next-alarm panel and skips the parsing below.
        if (nextActivated.equals("")) {
            this.next_alarm_panel.setVisibility(View.GONE);
            return;
        }
        String[] parts = nextActivated.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        // Minutes never need 12-hour conversion, so they are drawn before the hour is adjusted.
        updateNextAlarmMinute(minutes);
        if (this.widgetPrefs.readBoolean("widget_24_time_format" + this.mAppWidgetId)) {
            this.next_alarm_am_pm.setVisibility(View.GONE);
        } else {
            // alarmHour keeps the raw 0–23 value for choosing AM or PM before hours is rewritten.
            // Example: 18:05 is drawn as hour 6 with the PM image, and 0:30 as hour 12 with the AM
            // image.
            int alarmHour = hours;
            if (hours > 12) {
                hours -= 12;
            } else if (hours == 0) {
                hours = 12;
            }
            this.next_alarm_am_pm.setVisibility(View.VISIBLE);
            updateNextAlarmAmPm(alarmHour);
        }
        // In 24-hour mode hours is unchanged here, so 18 is drawn as 1 and 8.
        updateNextAlarmHour(hours);
    }

    /**
     * Expects 0–99; the digits are looked up in bigNumberIds.
     */
    public void updateNextAlarmHour(int nextAlarmHour) {
        this.ivNextAlarmHourHigh.setImageResource(this.bigNumberIds[nextAlarmHour / 10]);
        this.ivNextAlarmHourLow.setImageResource(this.bigNumberIds[nextAlarmHour % 10]);
    }

    /**
     * Minute digits come from smallNumberIds, unlike the hour digits.
     */
    public void updateNextAlarmMinute(int nextAlarmMinute) {
        this.nextAlarmMinuteHigh.setImageResource(this.smallNumberIds[nextAlarmMinute / 10]);
        this.nextAlarmMinuteLow.setImageResource(this.smallNumberIds[nextAlarmMinute % 10]);
    }

    public void updateNextAlarmAmPm(int nextAlarmHour) {
        if (nextAlarmHour == 0) {
            this.next_alarm_am_pm.setImageResource(this.am_pmIds[0]);
        } else if (nextAlarmHour < 12) {
            this.next_alarm_am_pm.setImageResource(this.am_pmIds[0]);
        } else if (nextAlarmHour == 12) {
            this.next_alarm_am_pm.setImageResource(this.am_pmIds[1]);
        } else {
            this.next_alarm_am_pm.setImageResource(this.am_pmIds[1]);
        }
    }

    /**
     * Seconds are 0–59, so 42 is drawn as 4 and 2.
     */
    public void updateSeconds(Calendar cal) {
        int seconds = cal.get(Calendar.SECOND);
        this.ivSecondsHigh.setImageResource(this.smallNumberIds[seconds / 10]);
        this.ivSecondsLow.setImageResource(this.smallNumberIds[seconds % 10]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without Apply reports the configuration as cancelled.
        setResult(RESULT_CANCELED);
        // The layout must be set before any findViewById call below returns these views.
        setContentView(R.layout.widget_layout_configuration4x2);
        this.timeHandler = new Handler();
        this.widgetPrefs = new WidgetPreferences(this);
        this.btnApply = findViewById(R.id.btnApply);
        this.cbShowSeconds = findViewById(R.id.cbShowSeconds);
        this.cbShowNextActiveAlarm = findViewById(R.id.cbShowNextActiveAlarm);
        this.cb24TimeFormat = findViewById(R.id.cb24TimeFormat);
        this.cbShowSeconds.setOnCheckedChangeListener(this.onCheckChanged);
        this.cbShowNextActiveAlarm.setOnCheckedChangeListener(this.onCheckChanged);
        this.cb24TimeFormat.setOnCheckedChangeListener(this.onCheckChanged);
        this.timeHandler = new Handler();
        // The digit arrays must be filled before onResume first runs timeRunnable, which indexes
        // them.
        this.bigNumberIds = Widget4x2ConfigurationActivity.getBigNumberIds();
        this.smallNumberIds = Widget4x2ConfigurationActivity.getSmallNumberIds();
        this.am_pmIds = Widget4x2ConfigurationActivity.getAmPmIds();
        this.widgetPrefs = new WidgetPreferences(this);
        findViews();
        // The host passes the widget id under "appWidgetId", the key AppWidgetManager uses for
        // this extra.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.mAppWidgetId = extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // Without a valid id there is nothing to configure, so the screen
        // closes with the cancelled result set above.
        if (this.mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // finish() does not end onCreate, so the Apply listener is still attached below.
            finish();
        }
        this.btnApply.setOnClickListener(this.btnClick);
    }

    /**
     * Only the Apply button is handled; other view ids fall through and do nothing.
     */
    View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnApply:
                    // RESULT_OK must carry the same widget id so the host knows
                    // which widget was configured.
                    Intent resultValue = new Intent();
                    resultValue.putExtra("appWidgetId", Widget4x2ConfigurationActivity.this.mAppWidgetId);
                    Widget4x2ConfigurationActivity.this.setResult(RESULT_OK, resultValue);
                    Widget4x2ConfigurationActivity.this.finish();
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Starts invalid until onCreate reads the intent. It is appended to every preference key, so
     * each widget keeps its own options, e.g. "widget_seconds" plus id 7 gives "widget_seconds7".
     */
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    CompoundButton.OnCheckedChangeListener onCheckChanged = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Options are written as soon as a box changes, not on Apply. INVISIBLE keeps the AM/PM
            // slot's space so the digits do not shift.
            switch (buttonView.getId()) {
                // Checked hides the preview AM/PM slot, since 24-hour time has no AM or PM.
                case R.id.cb24TimeFormat:
                    Widget4x2ConfigurationActivity.this.widgetPrefs.writeBoolean("widget_24_time_format" + Widget4x2ConfigurationActivity.this.mAppWidgetId, isChecked);
                    if (isChecked) {
                        Widget4x2ConfigurationActivity.this.am_pm.setVisibility(View.INVISIBLE);
                        break;
                    } else {
                        Widget4x2ConfigurationActivity.this.am_pm.setVisibility(View.VISIBLE);
                        break;
                    }
                // The panel uses GONE, so its space collapses when hidden.
                case R.id.cbShowNextActiveAlarm:
                    Widget4x2ConfigurationActivity.this.widgetPrefs.writeBoolean("widget_next_active_alarm" + Widget4x2ConfigurationActivity.this.mAppWidgetId, isChecked);
                    if (isChecked) {
                        Widget4x2ConfigurationActivity.this.next_alarm_panel.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        Widget4x2ConfigurationActivity.this.next_alarm_panel.setVisibility(View.GONE);
                        break;
                    }
                case R.id.cbShowSeconds:
                    Widget4x2ConfigurationActivity.this.widgetPrefs.writeBoolean("widget_seconds" + Widget4x2ConfigurationActivity.this.mAppWidgetId, isChecked);
                    if (isChecked) {
                        Widget4x2ConfigurationActivity.this.sec_panel.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        Widget4x2ConfigurationActivity.this.sec_panel.setVisibility(View.GONE);
                        break;
                    }
                // An unknown checkbox returns before the redraw below is scheduled.
                default:
                    return;
            }
            // Removing pending runs first keeps a single loop going; the 0 ms post redraws at once
            // with the new option.
            Widget4x2ConfigurationActivity.this.timeHandler.removeCallbacks(Widget4x2ConfigurationActivity.this.timeRunnable);
            Widget4x2ConfigurationActivity.this.timeHandler.postDelayed(Widget4x2ConfigurationActivity.this.timeRunnable, 0);
        }
    };
    /**
     * Reads the three options on every tick, so a toggle takes effect without restarting the loop.
     * It ends by posting itself again after 1000 ms.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            Calendar cal = AlarmHelper.nowInDefaultZone();
            Widget4x2ConfigurationActivity.this.updateHours(cal);
            Widget4x2ConfigurationActivity.this.updateMinutes(cal);
            if (Widget4x2ConfigurationActivity.this.widgetPrefs.readBoolean("widget_seconds" + Widget4x2ConfigurationActivity.this.mAppWidgetId)) {
                Widget4x2ConfigurationActivity.this.updateSeconds(cal);
            }
            // The AM/PM image is refreshed only in 12-hour mode; in 24-hour mode the checkbox
            // handler has already made it invisible.
            if (!Widget4x2ConfigurationActivity.this.widgetPrefs.readBoolean("widget_24_time_format" + Widget4x2ConfigurationActivity.this.mAppWidgetId)) {
                Widget4x2ConfigurationActivity.this.updateAmPm(cal);
            }
            // updateNextAlarm can still hide the panel again when no alarm is active.
            if (Widget4x2ConfigurationActivity.this.widgetPrefs.readBoolean("widget_next_active_alarm" + Widget4x2ConfigurationActivity.this.mAppWidgetId)) {
                Widget4x2ConfigurationActivity.this.updateNextAlarm();
            }
            Widget4x2ConfigurationActivity.this.timeHandler.postDelayed(Widget4x2ConfigurationActivity.this.timeRunnable, 1000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Removing first stops a second loop from starting if a run is already queued.
        this.timeHandler.removeCallbacks(this.timeRunnable);
        this.timeHandler.postDelayed(this.timeRunnable, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loop runs only while the screen is shown; onResume starts it again.
        this.timeHandler.removeCallbacks(this.timeRunnable);
    }
}
