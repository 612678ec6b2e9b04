/*
 * Redraws every placed 2x1 clock widget once per second from a started service. onStartCommand
 * restarts widgetRunnable on mHandler; each run reposts itself and calls updateWidgets, and
 * onDestroy removes it. For each widget id, updateWidgets builds a fresh RemoteViews of the 2x1
 * layout and sets digit images from the arrays loaded in onCreate. It shows or hides the seconds,
 * AM/PM and next-alarm parts from per-widget boolean keys, the option name followed by the widget
 * id, then pushes the views through AppWidgetManager. Tapping the widget opens MainActivity.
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

public class WidgetService2x1 extends Service {
    ImageView am_pm;
    /**
     * These three arrays are filled in onCreate from Widget2x1ConfigurationActivity and indexed by
     * digit or by AM/PM.
     */
    int[] am_pmIds;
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
     * Created in onCreate and drives widgetRunnable; every tick runs on the thread that owns it.
     */
    Handler mHandler;
    /**
     * Gets every id placed for the AlarmWidget2x1 provider; an empty array means no widget is
     * drawn.
     */
    public void updateWidgets() {
        RemoteViews remoteViews;
        ComponentName cn = new ComponentName(this, AlarmWidget2x1.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn);
        Calendar cal = AlarmHelper.nowInDefaultZone();
        for (int i = 0; i < appWidgetIds.length; i++) {
            if (readBooleanPref("days" + appWidgetIds[i])) {
                DateFormat.format("E,hh:mm:ss", new Date()).toString();
            } else {
                DateFormat.format("hh:mm:ss", new Date()).toString();
            }
            // Example: at 15:07:42 in 12-hour mode this gives 3, so the clock shows 0 3, 0 7 and 4
            // 2.
            int hours = getDisplayHour(cal, appWidgetIds[i]);
            int minutes = cal.get(Calendar.MINUTE);
            int seconds = cal.get(Calendar.SECOND);
            // A new RemoteViews per widget keeps one widget's options from carrying into another.
            remoteViews = new RemoteViews(getPackageName(), R.layout.widget_layout_2x1);
            remoteViews.setImageViewResource(R.id.ivHoursHigh, this.bigNumberIds[hours / 10]);
            remoteViews.setImageViewResource(R.id.ivHoursLow, this.bigNumberIds[hours % 10]);
            remoteViews.setImageViewResource(R.id.ivMinuteHigh, this.bigNumberIds[minutes / 10]);
            remoteViews.setImageViewResource(R.id.ivMinuteLow, this.bigNumberIds[minutes % 10]);
            if (this.widgetPrefs.readBoolean("widget_seconds" + appWidgetIds[i])) {
                remoteViews.setViewVisibility(R.id.sec_panel, View.VISIBLE);
            } else {
                // INVISIBLE keeps the seconds panel's space, so the layout does not shift when it
                // is turned on.
                remoteViews.setViewVisibility(R.id.sec_panel, View.INVISIBLE);
            }
            if (this.widgetPrefs.readBoolean("widget_24_time_format" + appWidgetIds[i])) {
                remoteViews.setViewVisibility(R.id.am_pm, View.INVISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.am_pm, View.VISIBLE);
                // The raw 0–23 hour is passed, not the display hour. At midnight the display hour
                // is 12, which would select PM.
                remoteViews.setImageViewResource(R.id.am_pm, getAmPmId(cal.get(Calendar.HOUR_OF_DAY)));
            }
            // Seconds digits are set even when the panel is hidden, so showing it needs no extra
            // step.
            remoteViews.setImageViewResource(R.id.ivSecondsHigh, this.bigNumberIds[seconds / 10]);
            remoteViews.setImageViewResource(R.id.ivSecondsLow, this.bigNumberIds[seconds % 10]);
            if (this.widgetPrefs.readBoolean("widget_next_active_alarm" + appWidgetIds[i])) {
                remoteViews.setViewVisibility(R.id.next_alarm_panel, View.VISIBLE);
                // The panel is made visible first; updateNextAlarm hides it again when no alarm is
                // active.
                updateNextAlarm(remoteViews, appWidgetIds[i]);
            } else {
                remoteViews.setViewVisibility(R.id.next_alarm_panel, View.GONE);
            }
            remoteViews.setOnClickPendingIntent(R.id.rlContainer, PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0));
            // Replaces that widget's whole view with this set on each tick.
            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
        }
    }

    /**
     * Returns 0–23 form when 24-hour format is stored for this widget. Otherwise it returns 1–12:
     * 0 gives 12 and 15 gives 3.
     */
    public int getDisplayHour(Calendar cal, int widgetId) {
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        if (hours == 0 && !this.widgetPrefs.readBoolean("widget_24_time_format" + widgetId)) {
            hours = 12;
        }
        if (!this.widgetPrefs.readBoolean("widget_24_time_format" + widgetId) && hours > 12) {
            return hours - 12;
        }
        return hours;
    }

    /**
     * Reads the "myPrefs" file directly and returns false when the key is absent, apart from
     * WidgetPreferences.
     */
    public boolean readBooleanPref(String key) {
        SharedPreferences preferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        preferences.getBoolean(key, false);
        return preferences.getBoolean(key, false);
    }

    /**
     * Hours 0–11 give index 0 (AM) and 12–23 give index 1 (PM).
     */
    public int getAmPmId(int hours) {
        if (hours == 0) {
            return this.am_pmIds[0];
        }
        if (hours < 12) {
            return this.am_pmIds[0];
        }
        if (hours == 12) {
            return this.am_pmIds[1];
        }
        return this.am_pmIds[1];
    }

    /**
     * Writes the next alarm into the caller's RemoteViews; nothing is shown until updateWidgets
     * pushes it.
     */
    public void updateNextAlarm(RemoteViews remoteViews, int widgetId) {
        // Next alarm time as "hours:minutes", or an empty string when none is active
        String nextActivated = AlarmHelper.getNextAlarmTime(this);
        Log.e("next alarm is ", nextActivated);
        if (nextActivated.equals("")) {
            remoteViews.setViewVisibility(R.id.next_alarm_panel, View.GONE);
            return;
        }
        String[] parts = nextActivated.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        // Unlike the configuration preview, minutes here use the big digit images.
        remoteViews.setImageViewResource(R.id.next_alarm_minute_high, this.bigNumberIds[minutes / 10]);
        remoteViews.setImageViewResource(R.id.next_alarm_minute_low, this.bigNumberIds[minutes % 10]);
        if (this.widgetPrefs.readBoolean("widget_24_time_format" + widgetId)) {
            remoteViews.setViewVisibility(R.id.next_alarm_am_pm, View.GONE);
        } else {
            // Example: 0:30 draws hour 12 with the AM image, and 13:15 draws hour 1 with PM.
            int alarmHour = hours;
            if (hours > 12) {
                hours -= 12;
            } else if (hours == 0) {
                hours = 12;
            }
            remoteViews.setViewVisibility(R.id.next_alarm_am_pm, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.next_alarm_am_pm, getAmPmId(alarmHour));
        }
        remoteViews.setImageViewResource(R.id.next_alarm_hour_high, this.bigNumberIds[hours / 10]);
        remoteViews.setImageViewResource(R.id.next_alarm_hour_low, this.bigNumberIds[hours % 10]);
    }

    /**
     * Reposts before updating, so each new tick is counted from the start of the previous run.
     */
    Runnable widgetRunnable = new Runnable() {
        @Override
        public void run() {
            WidgetService2x1.this.mHandler.postDelayed(this, 1000);
            WidgetService2x1.this.updateWidgets();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.widgetPrefs = new WidgetPreferences(this);
        this.bigNumberIds = Widget2x1ConfigurationActivity.getBigNumberImageIds();
        this.smallNumberIds = Widget2x1ConfigurationActivity.getSmallNumberImageIds();
        this.am_pmIds = Widget2x1ConfigurationActivity.getAmPmImageIds();
        // The handler is built last, after the arrays that each tick needs.
        this.mHandler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending run ends the one-second loop once the service is destroyed.
        this.mHandler.removeCallbacks(this.widgetRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start requests cancel the queued run first, so only one loop ever runs.
        this.mHandler.removeCallbacks(this.widgetRunnable);
        this.mHandler.postDelayed(this.widgetRunnable, 0);
        // The start mode is whatever Service returns by default.
        return super.onStartCommand(intent, flags, startId);
    }
}
