/*
 * Runs as a foreground service that watches the accelerometer and broadcasts ACTION_DEVICE_SHAKE
 * when the phone is shaken. Each reading's magnitude is compared with the previous one, and that
 * change feeds a decaying sum. A broadcast fires when the sum passes 6 and more than a second has
 * passed since the last one. onCreate registers the listener, onStartCommand posts the required
 * notification and onDestroy unregisters the listener.
 */
package com.lanvolix.mrngalarmclocktimer.free.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.MainActivity;

public class ShakeDetectService extends Service {
    SensorManager senSensorManager;

    /**
     * Set at creation, so no shake can be reported within the first second.
     */
    long mLastTime = System.currentTimeMillis();
    /**
     * mAccel is the decaying sum of changes, and mAccelCurrent and mAccelLast hold the two latest
     * magnitudes. All three start at 0, so the first reading's change equals its whole magnitude.
     */
    float mAccel;
    float mAccelCurrent;
    float mAccelLast;

    /**
     * Receivers must register for this exact action string to hear shakes.
     */
    public static final  String ACTION_DEVICE_SHAKE="com.aroustechnology.mrngalarmclocktimer.device.shake";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        senSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // SENSOR_DELAY_NORMAL asks for a moderate rate of readings, which the one-second gap in
        // onSensorChanged further limits.
        senSensorManager.registerListener(mSensorListener, senSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // make sure to turn our sensor off when we are done
        stopForeground(true);
        if (senSensorManager != null) {
            senSensorManager.unregisterListener(mSensorListener);
        }


    }

    private final SensorEventListener mSensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            mAccelLast = mAccelCurrent;
            // The magnitude in m/s² includes gravity, so a still phone reads about 9.8 and only
            // changes in it count as movement.
            mAccelCurrent = (float) Math.sqrt((x * x + y * y + z * z));
            float delta = mAccelCurrent - mAccelLast;
            // Each step keeps 90% of the previous sum and adds the new change, so a steady
            // magnitude lets it decay toward 0. Example: from 0, a jump from 9.8 to 17 gives a
            // change of 7.2, which passes the threshold of 6.
            mAccel = (mAccel * 0.9f) + delta;


            long time =System.currentTimeMillis();
            // only do something if our acceleration meets some threshold
            if (mAccel > 6&&time-mLastTime>1000) {
                Log.e("acceleration is ",String.valueOf(mAccel));
                sendBroadcast(new Intent(ACTION_DEVICE_SHAKE));
                // Restarting the window here means continuous shaking yields at most one broadcast
                // per second.
                mLastTime=System.currentTimeMillis();
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this,
                MainActivity.class);
        // Tapping the notification opens MainActivity. Request code 2 keeps this PendingIntent
        // apart from others for the same activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.getBaseContext(),
                2, notificationIntent, 0);
        // A foreground notification needs a small icon and, from Android 8, a channel.
        Notification notification = new NotificationCompat.Builder(this, "alarm clock_03")
                .setSmallIcon(R.drawable.app_notification_gp).build();
        // FLAG_NO_CLEAR keeps "clear all" from removing the notification while the service runs.
        notification.flags = Notification.FLAG_NO_CLEAR;
        NotificationManager notificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each start calls this again. Creating a channel with an existing id is allowed and
            // does not duplicate it.
            notificationManager.createNotificationChannel(new NotificationChannel("alarm clock_03", "Alarm Clock",
                    NotificationManager.IMPORTANCE_LOW));
        }

        // The notification id 13 must be non-zero for startForeground.
        startForeground(13, notification);

        return super.onStartCommand(intent, flags, startId);
    }
}
