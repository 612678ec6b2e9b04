/*
 * Registers every active alarm from the database with AlarmManager again, one pending broadcast to
 * AlarmReceiver per alarm, with the alarm's JSON in the intent. Each trigger time is the next
 * occurrence of the alarm's hour and minute, moved forward by AlarmHelper's day count when the
 * alarm repeats. The service is started rather than bound, and it stops itself when the loop ends.
 */
package com.lanvolix.mrngalarmclocktimer.free.services;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.alarm.AlarmHelper;

import com.google.gson.Gson;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseHelper;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseProvider;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;
import com.lanvolix.mrngalarmclocktimer.free.receivers.AlarmReceiver;

import java.util.Calendar;
import java.util.List;

/**
 * An Applying Alarm Service that applies the alarms listed in the Database.
 * It helps the alarms stay active after a device reboot.
 */
public class RescheduleAlarmService extends Service {
    /**
     * Assigned in onCreate, which runs before any onStartCommand.
     */
    AlarmDatabaseHelper databaseHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind, so the service is reached only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        databaseHandler = AlarmDatabaseProvider.getInstance(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        List<AlarmModel> alarmList = databaseHandler.getActiveAlarms();

        for (int i = 0; i < alarmList.size(); i++) {
            AlarmModel alarm = alarmList.get(i);
            long id = alarm.getAlarmId();
            int hour = alarm.getHour();
            int minute = alarm.getMinute();
            String repeatDays = alarm.getRepeatDays();
            Calendar calendar=AlarmHelper.nextOccurrence(hour,minute);

            // The text_never string marks a one-time alarm. Any other repeatDays value asks
            // getDaysUntilNext how many days to add to the base occurrence.
            if(!repeatDays.equals(getString(R.string.text_never))){
                calendar.add(Calendar.DAY_OF_MONTH,AlarmHelper.getDaysUntilNext(calendar,alarm.getRepeatDays()));
            }
            Gson gson = new Gson();
            Intent myAlarm = new Intent(this, AlarmReceiver.class);
            myAlarm.putExtra("alarm", gson.toJson(alarm));
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The alarm id, cast to int, is the request code, so each alarm gets its own
            // PendingIntent, and a later set for the same id replaces that alarm's earlier
            // schedule.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (int) id, myAlarm, 0);
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            // The refresh runs inside the loop, so an empty alarm list leaves the notification
            // untouched.
            AlarmHelper.showAlarmNotification(this);
        }
        // Its work is done once every alarm is scheduled again.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }
}
