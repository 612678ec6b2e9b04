/*
 * Schedules a one-shot RTC_WAKEUP alarm at a wall-clock time, choosing the most exact AlarmManager
 * call the running Android version offers.
 */
package com.lanvolix.mrngalarmclocktimer.free.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;

public class AlarmScheduler {

    public static void scheduleAlarm(AlarmManager alarmManager, long timeInMillis, PendingIntent pendingIntent) {
        // From API 23 the alarm also fires during Doze; from API 19 plain set() may be deferred,
        // so setExact is used there instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }
    }
}
