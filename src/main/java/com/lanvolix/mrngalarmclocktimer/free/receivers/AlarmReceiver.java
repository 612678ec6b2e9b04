/*
 * Handles a fired alarm broadcast. It rebuilds the AlarmModel from the JSON "alarm" extra and
 * records its id and an activated state in app preferences. It then marks the alarm inactive in
 * the database, refreshes the alarm notification and opens MainActivity with the alarm and the
 * time to show.
 */
package com.lanvolix.mrngalarmclocktimer.free.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.alarm.AlarmHelper;

import com.google.gson.Gson;

import com.lanvolix.mrngalarmclocktimer.free.MainActivity;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseHelper;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseProvider;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferences;

import java.util.Locale;

/**
 * Listens to the event of alarm
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Both fields are reassigned at the start of every onReceive, so no broadcast depends on
     * values left by an earlier one.
     */
    AlarmDatabaseHelper databaseHandler;
    AppPreferences appPrefs;

    @Override
    @SuppressLint("WrongConstant")
    public void onReceive(final Context context, final Intent intent) {
        databaseHandler = AlarmDatabaseProvider.getInstance(context);
        appPrefs = new AppPreferences(context);

        Bundle extras=intent.getExtras();
        String alid= extras.getString("id");
        Log.e("hasAlarm",String.valueOf(intent.hasExtra("alarm"))+"!");
        Log.e("alarmTime",String.valueOf(intent.hasExtra("alarmTime"))+"!");
        Gson gson = new Gson();
        // The extra holds JSON written by Gson.toJson, as RescheduleAlarmService does, so the same
        // Gson mapping turns it back into an AlarmModel.
        AlarmModel alm =gson.fromJson(intent.getStringExtra("alarm"),AlarmModel.class);

        // These two preference keys record which alarm fired and that it is now ringing.
        appPrefs.writeString("alarm_id",String.valueOf(alm.getAlarmId()));
        appPrefs.writeString("alarm_state","alarm_activated");

        final String text;
        // The sender's alarmTime extra wins (the snooze copies it on); otherwise it is the ringing
        // alarm's own time, in getNextAlarmTime's "HH:mm" form.
        if(extras.getString("alarmTime")!=null){
            text = extras.getString("alarmTime");
        }else{
            // Example: hour 7 and minute 5 give "07:05". Locale.ENGLISH keeps ASCII digits
            // whatever the device locale is.
            text = String.format(Locale.ENGLISH, "%02d:%02d", alm.getHour(), alm.getMinute());
        }

        Intent showAlarmActivity = new Intent(context, MainActivity.class);
        showAlarmActivity.putExtra("alarmTime", text);
        showAlarmActivity.putExtra("alarm", gson.toJson(alm));

        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an Activity.
        // CLEAR_TOP brings an existing MainActivity to the top instead of stacking another copy.
        showAlarmActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showAlarmActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Update the alarm as disabled in database
        databaseHandler.setAlarmActivated(alm.getAlarmId(), false);
        // The model was serialized into the intent before this change, so the activity receives
        // the alarm as it was when it fired.
        alm.setAlarmActivated(false);

        // Refresh the alarm notification
        AlarmHelper.showAlarmNotification(context);
        // Start the alert screen
        context.startActivity(showAlarmActivity);
    }
}
