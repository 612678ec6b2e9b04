package com.lanvolix.mrngalarmclocktimer.free.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvolix.mrngalarmclocktimer.free.services.RescheduleAlarmService;

/**
 *  Creates an instance of Alarm Service to apply the alarm list
 */
public class RebootReceiver extends BroadcastReceiver {

    /**
     * Hands the work to RescheduleAlarmService so the active alarms in the database are set again
     * with AlarmManager.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Start service
        context.startService(new Intent(context, RescheduleAlarmService.class));
    }
}
