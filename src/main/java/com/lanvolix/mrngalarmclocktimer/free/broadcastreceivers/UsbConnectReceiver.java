/*
 * Opens MainActivity when a power-connected broadcast arrives, but only while
 * AppState.isAppInForground is false and the "auto_launch" preference is true; that preference
 * counts as false when it was never set.
 */
package com.lanvolix.mrngalarmclocktimer.free.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.alarm.AppState;

import com.lanvolix.mrngalarmclocktimer.free.MainActivity;

public class UsbConnectReceiver extends BroadcastReceiver {
    SharedPreferences defaultPrefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!AppState.isAppInForground) {
            if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                if (defaultPrefs.getBoolean("auto_launch", false)) {
                    Intent launchIntent = new Intent(context, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // receiver's context, not from an activity.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
            }
        }
    }
}
