/*
 * Runs as a started Service that redraws every 4x2 alarm-clock widget once a second using images
 * for each digit. onStartCommand posts a runnable on a Handler; the runnable reschedules itself
 * and calls updateWidgets, which reads the time once and sends a new RemoteViews to each widget
 * id. Per-widget settings, keyed by a name plus the widget id, choose 12- or 24-hour digits and
 * show or hide the seconds and next-alarm panels. onCreate fills the image arrays and Handler
 * before any tick, and onDestroy removes pending posts to stop the loop.
 */
package com.lanvolix.mrngalarmclocktimer.free.widgets;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import app.alarm.AlarmHelper;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.MainActivity;
import com.lanvolix.mrngalarmclocktimer.free.preferences.WidgetPreferences;

import java.util.Calendar;
import java.util.Date;

public class WidgetService4x2 extends Service {

    Handler mHandler;
    ImageView ivHoursHigh, ivHoursLow;
    ImageView ivMinuteHigh, ivMinuteLow;
    ImageView ivSecondsHigh, ivSecondsLow;
    ImageView nextAlarmMinuteLow, nextAlarmMinuteHigh;
    ImageView ivNextAlarmHourHigh, ivNextAlarmHourLow;
    ImageView am_pm, next_alarm_am_pm;
    LinearLayout sec_panel;
    LinearLayout next_alarm_panel;

    /**
     * Loaded in onCreate; bigNumberIds is indexed by one decimal digit of an hour, minute or
     * second.
     */
    int[] bigNumberIds, am_pmIds;

    int[] smallNumberIds;
    Handler timeHandler;
    WidgetPreferences widgetPrefs;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; no binding interface is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        widgetPrefs = new WidgetPreferences(WidgetService4x2.this);
        bigNumberIds = Widget2x1ConfigurationActivity.getBigNumberImageIds();
        smallNumberIds = Widget2x1ConfigurationActivity.getSmallNumberImageIds();
        am_pmIds = Widget2x1ConfigurationActivity.getAmPmImageIds();
        // Bound to the looper of the thread calling onCreate, the main thread, where all ticks
        // then run.
        mHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping every pending post of the runnable halts the redraw loop.
        mHandler.removeCallbacks(widgetRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Zero delay draws the first frame right away rather than after a second.
        mHandler.postDelayed(widgetRunnable, 0);
        return super.onStartCommand(intent, flags, startId);
    }

    // Refreshes all widgets once per second
    Runnable widgetRunnable = new Runnable() {

        @Override
        public void run() {
            // The next tick is queued first so the one-second interval counts from the start of
            // this tick, not from the end of the redraw.
            mHandler.postDelayed(this, 1000);
            updateWidgets();
        }
    };

    public void updateWidgets() {
        ComponentName thisWidget = new ComponentName(WidgetService4x2.this, AlarmWidget4x2.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);
        // One reading per tick keeps all widgets on the same instant.
        Calendar c = AlarmHelper.nowInDefaultZone();
        
        for (int i = 0; i < appWidgetIds.length; ++i) {
            String time;
            if (getPrefFlag("days" + appWidgetIds[i]))
                time = DateFormat.format("E,hh:mm:ss", new Date()).toString();
            else
                time = DateFormat.format("hh:mm:ss", new Date()).toString();

            int hour = getDisplayHour(c, appWidgetIds[i]);
            int minuteValue = c.get(Calendar.MINUTE);
            int secondsValue = c.get(Calendar.SECOND);
            RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.widget_layout_4x2);
            // Tens and units index the digit images, e.g. 14:07 in 24-hour mode gives 1 and 4,
            // then 0 and 7.
            updateViews.setImageViewResource(R.id.ivHoursHigh, bigNumberIds[hour / 10]); //get high output
            updateViews.setImageViewResource(R.id.ivHoursLow, bigNumberIds[hour % 10]);  //get low output

            updateViews.setImageViewResource(R.id.ivMinuteHigh, bigNumberIds[minuteValue / 10]);
            updateViews.setImageViewResource(R.id.ivMinuteLow, bigNumberIds[minuteValue % 10]);

            // INVISIBLE rather than GONE keeps the layout's width fixed when seconds are off.
            if (widgetPrefs.readBoolean("widget_seconds" + appWidgetIds[i]))
                updateViews.setViewVisibility(R.id.sec_panel, View.VISIBLE);
            else
                updateViews.setViewVisibility(R.id.sec_panel, View.INVISIBLE);

            if (widgetPrefs.readBoolean("widget_24_time_format" + appWidgetIds[i])) {
                updateViews.setViewVisibility(R.id.am_pm, View.INVISIBLE);
            } else {
                updateViews.setViewVisibility(R.id.am_pm, View.VISIBLE);
                // Uses the unfolded 24-hour value so 1 AM and 1 PM get different images.
                updateViews.setImageViewResource(R.id.am_pm, getAmPmImageId(c.get(Calendar.HOUR_OF_DAY)));
            }

            updateViews.setImageViewResource(R.id.ivSecondsHigh, bigNumberIds[secondsValue / 10]);
            updateViews.setImageViewResource(R.id.ivSecondsLow, bigNumberIds[secondsValue % 10]);

            if (widgetPrefs.readBoolean("widget_next_active_alarm" + appWidgetIds[i])) {
                updateViews.setViewVisibility(R.id.next_alarm_panel, View.VISIBLE);
                // If there is no next alarm, updateNextAlarm hides this panel again; its later
                // call wins.
                updateNextAlarm(updateViews, appWidgetIds[i]);
            } else
                updateViews.setViewVisibility(R.id.next_alarm_panel, View.GONE);

            Intent intent = new Intent(this, MainActivity.class);
            // Request code 2 keeps this PendingIntent distinct from the 2x2 service's, which uses
            // 1.
            PendingIntent pendingIntent = PendingIntent.getActivity(WidgetService4x2.this, 2, intent, 0);
            updateViews.setOnClickPendingIntent(R.id.rlContainer, pendingIntent);
            // Replaces the widget's views with this complete set.
            manager.updateAppWidget(appWidgetIds[i], updateViews);
        }
    }

    /**
     * 12-hour mode maps 0 to 12 and 13–23 to 1–11, e.g. 20 gives 8; 24-hour mode keeps 0–23.
     */
    public int getDisplayHour(Calendar calendar, int appWidgetId) {
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        boolean use24HourFormat = widgetPrefs.readBoolean("widget_24_time_format" + appWidgetId);
        if (hours == 0 && !use24HourFormat)
            hours = 12;

        if (!use24HourFormat && hours > 12) {
            hours = hours - 12;
        }
        return hours;
    }

    public boolean getPrefFlag(String pref) {
        // A separate private "myPrefs" file; absent keys read as false.
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        boolean flag = prefs.getBoolean(pref, false);

        boolean _flag = prefs.getBoolean(pref, false);
        return _flag;
    }

    /**
     * 0–11 select AM and 12–23 select PM, e.g. 12 gives PM and 0 gives AM.
     */
    public int getAmPmImageId(int hour) {
        int imageId = am_pmIds[0];

        if (hour < 12) {
            imageId = am_pmIds[0]; // 0->am, 1->pm

        } else if (hour == 12) {
            imageId = am_pmIds[1];
        } else
            imageId = am_pmIds[1];

        return imageId;
    }


    public void updateNextAlarm(RemoteViews updateViews, int appWidgetId) {
        // An empty result means no alarm is pending; otherwise "hour:minute" with a 24-hour hour
        // is expected, and non-numeric parts make parseInt throw.
        String time = AlarmHelper.getNextAlarmTime(this);
        Log.e("next activated", time);
        if (time.equals(""))
            updateViews.setViewVisibility(R.id.next_alarm_panel, View.GONE);
        else {
            String[] data = time.split(":");
            int hour = Integer.parseInt(data[0]);
            int minute = Integer.parseInt(data[1]);
            updateViews.setImageViewResource(R.id.next_alarm_minute_high, bigNumberIds[minute / 10]);
            updateViews.setImageViewResource(R.id.next_alarm_minute_low, bigNumberIds[minute % 10]);
            if (widgetPrefs.readBoolean("widget_24_time_format" + appWidgetId)) {
                updateViews.setViewVisibility(R.id.next_alarm_am_pm, View.GONE);
            } else {
                // AM/PM is read from the 24-hour hour before folding, e.g. 0:15 picks AM and then
                // shows 12:15.
                int amPmImageId = getAmPmImageId(hour);
                if (hour > 12)
                    hour = hour - 12;
                else if (hour == 0)
                    hour = 12;

                updateViews.setViewVisibility(R.id.next_alarm_am_pm, View.VISIBLE);
            	updateViews.setImageViewResource(R.id.next_alarm_am_pm, amPmImageId);
            }
            // Without folding, a 24-hour alarm at 18:00 draws hour digits 1 and 8.
            updateViews.setImageViewResource(R.id.next_alarm_hour_high, bigNumberIds[hour / 10]);
            updateViews.setImageViewResource(R.id.next_alarm_hour_low, bigNumberIds[hour % 10]);
        }
    }
}
