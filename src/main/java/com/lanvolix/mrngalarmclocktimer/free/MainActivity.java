/*
 * Runs the full-screen bedside clock, and the screen that rings an alarm when it is launched with
 * an "alarm" extra. onCreate binds the views, starts the shake service and takes a wake lock. For
 * an alarm launch it also shows over the lock screen, and restoreAlarmState plays the tune, ramps
 * the volume and vibrates while the "alarm_state" preference reads "alarm_activated". Each
 * onResume restarts a one-second clock refresh, re-reads the display preferences and recolours the
 * views; onPause undoes the refresh, the wake lock and the shake receiver. Taps, flings and double
 * taps toggle the buttons, the brightness and the torch, and the snooze and stop areas schedule
 * the alarm again through AlarmScheduler.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.arbelkilani.clock.Clock;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lanvolix.mrngalarmclocktimer.Alarm_SplashScreen;
import com.lanvolix.mrngalarmclocktimer.AdConfig;
import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.common.EmptyMarker;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseHelper;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseProvider;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;
import com.lanvolix.mrngalarmclocktimer.free.permission.CameraPermissionHelper;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferences;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferencesProvider;
import com.lanvolix.mrngalarmclocktimer.free.receivers.AlarmReceiver;
import com.lanvolix.mrngalarmclocktimer.free.resources.DigitalImageIds;
import com.lanvolix.mrngalarmclocktimer.free.services.ShakeDetectService;
import com.lanvolix.mrngalarmclocktimer.free.util.AlarmScheduler;
import com.lanvolix.mrngalarmclocktimer.free.util.AppUtils;
import com.lanvolix.mrngalarmclocktimer.free.util.ClockColorizer;

import app.alarm.AlarmHelper;
import app.alarm.AppState;

import java.io.IOException;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
    /**
     * How long the brightness overlay stays up after the last change, in ms.
     */
    public static final int DEALY_SHOW_PROGRESS = 3000;
    /**
     * Minimum vertical travel in pixels that onFling needs before it changes brightness. The
     * comparison is strict, so a move of exactly 10 px does nothing.
     */
    private static final int SWIPE_MAX_OFF_PATH = 10;
    /**
     * Minimum absolute vertical fling velocity that onFling accepts, in the units GestureDetector
     * reports. A value of 15 or more passes.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 15;
    /**
     * The window flags an alarm launch adds before API 27 and clearLockScreenFlags removes.
     */
    private static final int LOCK_SCREEN_FLAGS = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
    /**
     * Names the screen a navigation tap asked for: 1 add alarm, 2 help, 3 settings, 4 sleep timer.
     * The click handler sets it before it shows an interstitial and then returns without opening
     * anything. The close callback of each ad network reads it afterwards to open that screen.
     */
    int tappedButton;
    /**
     * The alarm being rung or snoozed. restoreAlarmState parses it from the launch intent's JSON,
     * and the stop action replaces it with the database row named by the "alarm_id" preference.
     */
    AlarmModel alarm;
    /**
     * Target music-stream volume copied from the alarm in restoreAlarmState. volumeRunnable steps
     * settledVolume toward it.
     */
    int alarmVolume;
    ClockColorizer applyColorHelper;
    public AudioManager audioManager;
    BatteryLevelReceiver batteryReceiver;
    public int[] bigNumberIds;
    ProgressBar brightnessProgressBar;
    ImageView btnAlarm;
    ImageView btnHelp;
    ImageView btnSettings;
    ImageView btnTimer;
    ChargerReceiver chargerReceiver;
    public int[] dayOfWeekBgIds;
    public int[] dayOfWeekIds;
    AlarmDatabaseHelper db;
    SharedPreferences defaultPrefs;
    Animation fadeInAnimation;
    private AnimationDrawable frame_Animation;
    Handler hideButtonHandler;
    /**
     * Music-stream volume read in onCreate before any ringing changes it. Snooze and stop both
     * restore it.
     */
    int initialVolume;
    private InterstitialAd interstitialAd;
    public Interstitial interstitial_Ad;
    boolean isCharging;
    private ImageView ivAM;
    public ImageView ivBigNumberSeperater;
    ImageView ivBrightness;
    private ImageView ivFriday;
    private ImageView ivHourseHigh;
    private ImageView ivHourseLow;
    private ImageView ivMinutesHigh;
    private ImageView ivMinutesLow;
    private ImageView ivMonday;
    private ImageView ivPM;
    private ImageView ivSaturday;
    private ImageView ivSecondHigh;
    private ImageView ivSecondsLow;
    private ImageView ivSunday;
    private ImageView ivThursday;
    private ImageView ivTuesday;
    private ImageView ivWednesday;
    /**
     * Battery level shown in tvBatteryLevel, where 0 prints " low " instead of a number.
     * registerBatteryReceiver sets it as a percentage, and BatteryLevelReceiver later sets it
     * straight from the broadcast's "level" extra.
     */
    float level;
    LinearLayout llBrightness;
    LinearLayout llCompress;
    LinearLayout llCompress0;
    LinearLayout llCompress1;
    LinearLayout llCompress2;
    LinearLayout llCompress3;
    LinearLayout llCompress4;
    RelativeLayout llFlashLightOff;
    LinearLayout llSnoozeAlarm;
    LinearLayout llStopAlarm;
    LinearLayout llWeekDays;
    private GestureDetector mGestureDetector;
    SurfaceHolder mHolder;
    /**
     * AdMob interstitial that initAdMob creates. It stays null when fourbtnmode is not "admob" or
     * there was no network at create time, and the click handler checks for null before using it.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Ringing player, null until restoreAlarmState starts a tune. Snooze and stop only stop it;
     * onDestroy releases it.
     */
    MediaPlayer mp;
    Camera.Parameters parameters;
    AppPreferences prefs;
    SurfaceView preview;
    Handler progHandler;
    RelativeLayout rlMain;
    /**
     * Volume applied at the current ramp step. restoreAlarmState seeds it, and volumeRunnable
     * applies it and then increments it.
     */
    int settledVolume;
    public int[] smallNumberIds;
    LinearLayout threebtnlay;
    /**
     * A new handler is created on every onResume, and onPause removes timeRunnable from it, so
     * only one tick chain runs while the screen is shown.
     */
    Handler timeHandler;
    TextView tvAlarmTime;
    TextView tvBatteryLevel;
    TextView tvBrightness;
    TextView tvCurrentDate;
    TextView tvNextActivatedAlarm;
    TextView tvSnoozeTime;
    TextView tvWeather;
    Vibrator vibrater;
    Handler volumeHandler;
    /**
     * Full wake lock created and acquired in onCreate. onResume and onPause then take and release
     * it depending on the "auto_lock_off" preference.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Non-null only between an onResume with "auto_lock_off" on and the next onPause, which
     * re-enables the keyguard and clears it.
     */
    KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Window brightness last applied, kept above 0.1 and at most 1.0 by applyBrightness. onCreate
     * lowers it from this 1.0 to 0.9 without showing the overlay.
     */
    float brightness = 1.0f;
    /**
     * One shared handler for every button on this screen. For the four navigation buttons, a ready
     * interstitial is shown in place of the destination, and the ad's close callback opens the
     * screen that tappedButton names.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        @SuppressLint({"WrongConstant"})
        public void onClick(View v) {
            Intent launchIntent = null;
            // Each navigation case records tappedButton and then branches on fourbtnmode. For
            // "admob", "fb" and "appnext" a loaded interstitial is shown and the method returns;
            // if none is loaded, the screen opens directly. "off" always opens directly, and any
            // other value does nothing.
            switch (v.getId()) {
                case R.id.btnHelp:
                    MainActivity.this.tappedButton = 2;
                    // In the help case the branches only choose launchIntent; the EXTRA_HELP flag
                    // and startActivity after them are shared. Unlike the other three screens,
                    // help opens without the slide transition.
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("admob")) {
                        // With ADMOB_FETCH_IDS off, initAdMob never sets an ad unit or loads, so
                        // the screen opens directly rather than waiting for an ad.
                        if (AdConfig.ADMOB_FETCH_IDS) {
                            if (MainActivity.this.mInterstitialAd != null && MainActivity.this.mInterstitialAd.isLoaded()) {
                                MainActivity.this.mInterstitialAd.show();
                                return;
                            } else {
                                launchIntent = new Intent(MainActivity.this, HelpActivity.class);
                            }
                        } else {
                            launchIntent = new Intent(MainActivity.this, HelpActivity.class);
                        }
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("fb")) {
                        if (MainActivity.this.interstitialAd == null || !MainActivity.this.interstitialAd.isAdLoaded()) {
                            launchIntent = new Intent(MainActivity.this, HelpActivity.class);
                        } else {
                            MainActivity.this.interstitialAd.show();
                            return;
                        }
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("appnext")) {
                        if (MainActivity.this.interstitial_Ad != null && MainActivity.this.interstitial_Ad.isAdLoaded()) {
                            MainActivity.this.interstitial_Ad.showAd();
                            return;
                        } else {
                            launchIntent = new Intent(MainActivity.this, HelpActivity.class);
                        }
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("off")) {
                        launchIntent = new Intent(MainActivity.this, HelpActivity.class);
                    } else {
                        // For an unknown mode launchIntent is still null here, and returning keeps
                        // putExtra from being called on it.
                        return;
                    }
                    launchIntent.putExtra(HelpActivity.EXTRA_HELP, true);
                    MainActivity.this.startActivity(launchIntent);
                    return;
                case R.id.btnSettings:
                    MainActivity.this.tappedButton = 3;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("admob")) {
                        if (!AdConfig.ADMOB_FETCH_IDS) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            return;
                        } else if (MainActivity.this.mInterstitialAd != null && MainActivity.this.mInterstitialAd.isLoaded()) {
                            MainActivity.this.mInterstitialAd.show();
                            return;
                        } else {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            return;
                        }
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("fb")) {
                        if (MainActivity.this.interstitialAd == null || !MainActivity.this.interstitialAd.isAdLoaded()) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            return;
                        }
                        MainActivity.this.interstitialAd.show();
                        return;
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("appnext")) {
                        if (MainActivity.this.interstitial_Ad != null && MainActivity.this.interstitial_Ad.isAdLoaded()) {
                            MainActivity.this.interstitial_Ad.showAd();
                            return;
                        }
                        MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                        MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        return;
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("off")) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                        MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        return;
                    } else {
                        return;
                    }
                case R.id.btnTimer:
                    MainActivity.this.tappedButton = 4;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("admob")) {
                        if (!AdConfig.ADMOB_FETCH_IDS) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, SleepTimerActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            return;
                        } else if (MainActivity.this.mInterstitialAd != null && MainActivity.this.mInterstitialAd.isLoaded()) {
                            MainActivity.this.mInterstitialAd.show();
                            return;
                        } else {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, SleepTimerActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            return;
                        }
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("fb")) {
                        if (MainActivity.this.interstitialAd == null || !MainActivity.this.interstitialAd.isAdLoaded()) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, SleepTimerActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            return;
                        }
                        MainActivity.this.interstitialAd.show();
                        return;
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("appnext")) {
                        if (MainActivity.this.interstitial_Ad != null && MainActivity.this.interstitial_Ad.isAdLoaded()) {
                            MainActivity.this.interstitial_Ad.showAd();
                            return;
                        }
                        MainActivity.this.startActivity(new Intent(MainActivity.this, SleepTimerActivity.class));
                        MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        return;
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("off")) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, SleepTimerActivity.class));
                        MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        return;
                    } else {
                        return;
                    }
                case R.id.llFlashLightOff:
                    MainActivity.this.turnOffFlashlight();
                    return;
                // Snooze stops the tune and vibration, records "alarm_snoozed" and restores the
                // volume from before the alarm. It then hides the snooze button, shows the
                // next-alarm label and schedules the same alarm again after its snooze length.
                case R.id.llSnoozeAlarm:
                    if (MainActivity.this.mp != null && MainActivity.this.mp.isPlaying()) {
                        MainActivity.this.mp.stop();
                    }
                    MainActivity.this.vibrater.cancel();
                    MainActivity.this.prefs.writeString("alarm_state", "alarm_snoozed");
                    MainActivity.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MainActivity.this.initialVolume, 0);
                    MainActivity.this.llSnoozeAlarm.setVisibility(View.GONE);
                    MainActivity.this.tvNextActivatedAlarm.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    AlarmManager alarmManager = (AlarmManager) MainActivity.this.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(MainActivity.this, AlarmReceiver.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The alarm travels as Gson JSON under "alarm", the same form
                    // restoreAlarmState parses back with Gson. "alarmTime" is copied from this
                    // screen's launch intent so the label can be shown again.
                    intent.putExtra("alarm", gson.toJson(MainActivity.this.alarm));
                    intent.putExtra("alarmTime", MainActivity.this.getIntent().getStringExtra("alarmTime"));
                    if (MainActivity.this.alarm != null) {
                        // The first space-separated word of the snooze text is taken as the minute
                        // count, so "10 minutes" gives 10. A first word that is not an integer
                        // makes parseInt throw NumberFormatException.
                        int snoozeDurationMinutes = Integer.parseInt(MainActivity.this.alarm.getSnoozeDuration().split(" ")[0]);
                        Calendar cal = Calendar.getInstance();
                        // Seconds are zeroed before the minutes are added, so a tap at 07:00:42
                        // with a 10-minute snooze schedules for 07:10 at second zero.
                        cal.set(Calendar.SECOND, 0);
                        cal.add(Calendar.MINUTE, snoozeDurationMinutes);
                        // The alarm id, cast to int, is the broadcast's request code. The stop
                        // action uses the same code when it cancels the pending broadcast of a
                        // one-time alarm.
                        AlarmScheduler.scheduleAlarm(alarmManager, cal.getTimeInMillis(), PendingIntent.getBroadcast(MainActivity.this, (int) MainActivity.this.alarm.getAlarmId(), intent, 0));
                        Toast.makeText(MainActivity.this, AlarmHelper.getCountdownText(cal), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only when no alarm was parsed from the launch intent: nothing is
                    // scheduled, and the snooze button's frame animation is restarted.
                    MainActivity.this.llSnoozeAlarm.setBackgroundResource(R.drawable.frm_animationtwo);
                    MainActivity.this.frame_Animation = (AnimationDrawable) MainActivity.this.llSnoozeAlarm.getBackground();
                    MainActivity.this.frame_Animation.start();
                    return;
                // Stop silences the tune and vibration, hides the alarm overlays and restores the
                // starting volume. It also swaps the snooze and stop areas for the three-button
                // bar, then reloads the alarm and marks the state "alarm_disabled".
                case R.id.llStopAlarm:
                    if (MainActivity.this.mp != null && MainActivity.this.mp.isPlaying()) {
                        MainActivity.this.mp.stop();
                    }
                    MainActivity.this.vibrater.cancel();
                    // Only the first overlay is null-checked, and the other five are hidden
                    // together with it.
                    if (MainActivity.this.llCompress != null) {
                        MainActivity.this.llCompress.setVisibility(View.GONE);
                        MainActivity.this.llCompress0.setVisibility(View.GONE);
                        MainActivity.this.llCompress1.setVisibility(View.GONE);
                        MainActivity.this.llCompress2.setVisibility(View.GONE);
                        MainActivity.this.llCompress3.setVisibility(View.GONE);
                        MainActivity.this.llCompress4.setVisibility(View.GONE);
                    }
                    MainActivity.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MainActivity.this.initialVolume, 0);
                    if (MainActivity.this.llSnoozeAlarm.getVisibility() == View.VISIBLE) {
                        MainActivity.this.llSnoozeAlarm.setVisibility(View.GONE);
                    }
                    MainActivity.this.llStopAlarm.setVisibility(View.GONE);
                    MainActivity.this.threebtnlay.setVisibility(View.VISIBLE);
                    // The alarm is looked up in the database by the "alarm_id" preference rather
                    // than taken from the launch JSON, so its repeat days and time are the stored
                    // ones.
                    MainActivity.this.alarm = MainActivity.this.db.getAlarmByAlarmId(MainActivity.this.prefs.readString("alarm_id"));
                    MainActivity.this.prefs.writeString("alarm_state", "alarm_disabled");
                    // The next ring is built from today's date at the alarm's hour and minute with
                    // second zero. For a repeating alarm, getDaysUntilNext adds the days to the
                    // next selected weekday.
                    Calendar now = Calendar.getInstance();
                    now.set(Calendar.HOUR_OF_DAY, MainActivity.this.alarm.getHour());
                    now.set(Calendar.MINUTE, MainActivity.this.alarm.getMinute());
                    now.set(Calendar.SECOND, 0);
                    // Any repeat text other than the "never" string counts as repeating.
                    if (!MainActivity.this.alarm.getRepeatDays().equals(MainActivity.this.getString(R.string.text_never))) {
                        now.add(Calendar.DATE, AlarmHelper.getDaysUntilNext(now, MainActivity.this.alarm.getRepeatDays()));
                        Intent alarmIntent = new Intent(MainActivity.this, AlarmReceiver.class);
                        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        alarmIntent.putExtra("alarm", new Gson().toJson(MainActivity.this.alarm));
                        AlarmManager alarmManager2 = (AlarmManager) MainActivity.this.getSystemService(Context.ALARM_SERVICE);
                        // After it is scheduled, the alarm is marked active in the database, the
                        // notification is refreshed and the next-alarm label is redrawn.
                        AlarmScheduler.scheduleAlarm(alarmManager2, now.getTimeInMillis(), PendingIntent.getBroadcast(MainActivity.this, (int) MainActivity.this.alarm.getAlarmId(), alarmIntent, 0));
                        Toast.makeText(MainActivity.this, AlarmHelper.getCountdownText(now), Toast.LENGTH_LONG).show();
                        MainActivity.this.db.setAlarmActivated(MainActivity.this.alarm.getAlarmId(), true);
                        AlarmHelper.showAlarmNotification(MainActivity.this);
                        MainActivity.this.updateNextAlarmLabel();
                        return;
                    }
                    // A one-time alarm is not rescheduled: its pending snooze, under the same
                    // request code, is cancelled, and the button animation restarts.
                    ((AlarmManager) MainActivity.this.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(MainActivity.this, (int) MainActivity.this.alarm.getAlarmId(), new Intent(MainActivity.this, AlarmReceiver.class), 0));
                    MainActivity.this.llStopAlarm.setBackgroundResource(R.drawable.frm_animation);
                    MainActivity.this.frame_Animation = (AnimationDrawable) MainActivity.this.llStopAlarm.getBackground();
                    MainActivity.this.frame_Animation.start();
                    return;
                case R.id.btnAlarm:
                    MainActivity.this.tappedButton = 1;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("admob")) {
                        if (!AdConfig.ADMOB_FETCH_IDS) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            return;
                        } else if (MainActivity.this.mInterstitialAd != null && MainActivity.this.mInterstitialAd.isLoaded()) {
                            MainActivity.this.mInterstitialAd.show();
                            return;
                        } else {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            return;
                        }
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("fb")) {
                        if (MainActivity.this.interstitialAd == null || !MainActivity.this.interstitialAd.isAdLoaded()) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            return;
                        }
                        MainActivity.this.interstitialAd.show();
                        return;
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("appnext")) {
                        if (MainActivity.this.interstitial_Ad != null && MainActivity.this.interstitial_Ad.isAdLoaded()) {
                            MainActivity.this.interstitial_Ad.showAd();
                            return;
                        }
                        MainActivity.this.startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
                        MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        return;
                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("off")) {
                        MainActivity.this.startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
                        MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        return;
                    } else {
                        return;
                    }
                default:
                    return;
            }
        }
    };
    public boolean firstClick = true;
    Boolean flashlightStatus = Boolean.FALSE;
    Runnable hideButtonsRunnable = new Runnable() {
        @Override
        public void run() {
            MainActivity.this.hideButtons();
        }
    };
    ImageView[] ivWeekDays = new ImageView[7];
    Camera mCamera = null;
    /**
     * Receives the touches that onTouchEvent passes to mGestureDetector, and handles single taps,
     * vertical flings and double taps.
     */
    private GestureDetector.OnGestureListener mSimpleGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        @SuppressLint({"WrongConstant"})
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // The first confirmed tap after create hides the buttons that onCreate made visible.
            // Any later tap shows them and restarts a 5-second timer that hides them again.
            if (MainActivity.this.firstClick && MainActivity.this.btnSettings.getVisibility() == View.VISIBLE) {
                MainActivity.this.hideButtons();
            } else {
                MainActivity.this.showButtons();
                // Removing the pending hide before posting again keeps the buttons up until 5 s
                // after the last tap, not the first.
                MainActivity.this.hideButtonHandler.removeCallbacks(MainActivity.this.hideButtonsRunnable);
                MainActivity.this.hideButtonHandler.postDelayed(MainActivity.this.hideButtonsRunnable, 5000);
            }
            MainActivity.this.firstClick = false;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A positive path means the finger moved down the screen; path and velocity are only
            // logged.
            float path = e2.getY() - e1.getY();
            float velocity = Math.abs(velocityY);
            Log.e("path", "" + path);
            Log.e("velocity", "" + velocity);
            // The "SlideFingers" preference, on by default, lets flings change brightness at all.
            if (MainActivity.this.defaultPrefs.getBoolean("SlideFingers", true)) {
                // A downward drag of more than 10 px at a vertical speed of at least 15 dims by
                // 0.1, and the same upward brightens by 0.1.
                if (e2.getY() - e1.getY() <= SWIPE_MAX_OFF_PATH || Math.abs(velocityY) < SWIPE_THRESHOLD_VELOCITY) {
                    if (e1.getY() - e2.getY() > SWIPE_MAX_OFF_PATH && Math.abs(velocityY) >= SWIPE_THRESHOLD_VELOCITY) {
                        MainActivity.this.changeBrightness(0.1f);
                    }
                } else {
                    MainActivity.this.changeBrightness(-0.1f);
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // With the "flashlight" preference off, a double tap does nothing. Otherwise the torch
            // toggles right away if camera permission is held; if not, a dialog asks, and its OK
            // starts the request that onRequestPermissionsResult answers.
            if (!MainActivity.this.defaultPrefs.getBoolean("flashlight", true)) {
                return false;
            }
            if (CameraPermissionHelper.hasCameraPermission(MainActivity.this)) {
                MainActivity.this.toggleFlashlight();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Require Camera Permissions!");
                builder.setMessage("Give The Camera Permissions In Order To Enable The Flash Light");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CameraPermissionHelper.requestCameraPermission(MainActivity.this);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            // Both the permission and dialog paths return false, so the double tap is never
            // reported as consumed.
            return false;
        }
    };
    /**
     * Hides the brightness bar and its container. applyBrightness posts it to run 3 s after the
     * last change, and onDestroy removes any pending run.
     */
    Runnable progRunable = new Runnable() {
        @Override
        @SuppressLint({"WrongConstant"})
        public void run() {
            // Only the progress bar is null-checked before both views are hidden.
            if (MainActivity.this.brightnessProgressBar != null) {
                MainActivity.this.brightnessProgressBar.setVisibility(View.INVISIBLE);
                MainActivity.this.llBrightness.setVisibility(View.GONE);
            }
        }
    };
    EmptyMarker serverRequestListener = new EmptyMarker() {
    };
    /**
     * Toggles the torch on each shake broadcast while the "flashlight" preference is on, which is
     * its default. onResume registers it and onPause unregisters it, so it acts only while this
     * screen is in front.
     */
    BroadcastReceiver shakeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MainActivity.this.defaultPrefs.getBoolean("flashlight", true)) {
                MainActivity.this.toggleFlashlight();
            }
        }
    };
    /**
     * Redraws the clock and its date once a second. When seconds are hidden the separator blinks
     * instead, and AM/PM is only drawn when the 24-hour setting is off.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick reads a fresh time. At 09:05:07 with seconds shown, the images become hour
            // digits 0 and 9, minute digits 0 and 5 and second digits 0 and 7.
            Calendar cal = AlarmHelper.nowInDefaultZone();
            MainActivity.this.updateHourDigits(cal);
            MainActivity.this.updateMinuteDigits(cal);
            if (MainActivity.this.defaultPrefs.getBoolean("showSeconds", true)) {
                MainActivity.this.updateSecondDigits(cal);
            } else {
                // When seconds are hidden, the separator replays the blink animation once per
                // tick.
                MainActivity.this.ivBigNumberSeperater.startAnimation(MainActivity.this.fadeInAnimation);
            }
            if (MainActivity.this.defaultPrefs.getBoolean("showDay", true)) {
                MainActivity.this.updateWeekDay(cal);
            }
            // The date moves on at midnight; the text is set only when it changes.
            String date = AppUtils.getCurrentDate();
            if (!date.contentEquals(MainActivity.this.tvCurrentDate.getText())) {
                MainActivity.this.tvCurrentDate.setText(date);
            }
            if (!MainActivity.this.defaultPrefs.getBoolean("format24", true)) {
                MainActivity.this.updateAmPm(cal);
            }
            // Reposts itself after one second on timeHandler. onResume starts the chain with no
            // delay and onPause removes it.
            MainActivity.this.timeHandler.postDelayed(MainActivity.this.timeRunnable, 1000);
        }
    };
    /**
     * Each run applies settledVolume, increments it and reposts itself after 500 ms, and stops
     * once settledVolume exceeds alarmVolume - 1. A fade-in alarm starts the ramp at 1; otherwise
     * it starts at alarmVolume - 1, so there is a single step.
     */
    Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (MainActivity.this.settledVolume <= MainActivity.this.alarmVolume - 1) {
                MainActivity.this.applyAlarmVolume();
                MainActivity.this.settledVolume++;
                Log.e("alarm volume " + MainActivity.this.alarmVolume, "settled volume " + MainActivity.this.settledVolume);
                MainActivity.this.volumeHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Removes the lock-screen window flags. onDestroy calls it only for screens launched with an
     * "alarm" extra.
     */
    private void clearLockScreenFlags() {
        getWindow().clearFlags(LOCK_SCREEN_FLAGS);
    }

    /**
     * Builds an ad request and loads the next AdMob interstitial into mInterstitialAd. It runs
     * once at setup and again after every close, so a loaded ad can be waiting for the next
     * navigation tap.
     */
    private void requestAdMobAd() {
        com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
        adRequestBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        this.mInterstitialAd.loadAd(adRequestBuilder.build());
    }

    /**
     * A stored "clock_type" of -1 shows the digital clock and its background image; any other
     * value hides both and shows the analog Clock view. onResume calls it each time, so a change
     * made in settings applies on return.
     */
    @SuppressLint({"WrongConstant"})
    private void updateClockView() {
        if (this.prefs.readInt("clock_type") == -1) {
            ImageView clockBackground = findViewById(R.id.imageView1);
            clockBackground.setVisibility(View.VISIBLE);
            findViewById(R.id.llDigital).setVisibility(View.VISIBLE);
            findViewById(R.id.analogClock).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.imageView1).setVisibility(View.GONE);
        findViewById(R.id.llDigital).setVisibility(View.GONE);
        findViewById(R.id.analogClock).setVisibility(View.VISIBLE);
    }

    /**
     * Creates the interstitial object first, so mInterstitialAd is non-null after this call even
     * when ads are inactive. A listener is attached and the first request made only when
     * isActive_adMob and ADMOB_FETCH_IDS are both true. Any exception during setup is caught and
     * dropped, which leaves no ad loaded, and the click handler then opens screens directly.
     */
    public void initAdMob() {
        this.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    this.mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    this.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            // Both branches open the screen chosen by tappedButton; the request
                            // afterwards loads the next ad so a later tap can show it.
                            if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad) {
                                if (MainActivity.this.tappedButton == 1) {
                                    MainActivity.this.startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
                                    MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                                if (MainActivity.this.tappedButton == 2) {
                                    Intent helpIntent = new Intent(MainActivity.this, HelpActivity.class);
                                    helpIntent.putExtra(HelpActivity.EXTRA_HELP, true);
                                    MainActivity.this.startActivity(helpIntent);
                                }
                                if (MainActivity.this.tappedButton == 3) {
                                    MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                                    MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                                if (MainActivity.this.tappedButton == 4) {
                                    MainActivity.this.startActivity(new Intent(MainActivity.this, SleepTimerActivity.class));
                                    MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                            } else {
                                if (MainActivity.this.tappedButton == 1) {
                                    MainActivity.this.startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
                                    MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                                if (MainActivity.this.tappedButton == 2) {
                                    Intent helpIntent = new Intent(MainActivity.this, HelpActivity.class);
                                    helpIntent.putExtra(HelpActivity.EXTRA_HELP, true);
                                    MainActivity.this.startActivity(helpIntent);
                                }
                                if (MainActivity.this.tappedButton == 3) {
                                    MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                                    MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                                if (MainActivity.this.tappedButton == 4) {
                                    MainActivity.this.startActivity(new Intent(MainActivity.this, SleepTimerActivity.class));
                                    MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                            }
                            MainActivity.this.requestAdMobAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }
                    });
                    requestAdMobAd();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the Appnext interstitial; its close callback opens the screen that tappedButton names.
     */
    public void initAppnextAd() {
        // The interstitial is created and its load starts before the callbacks are attached. The
        // placement id comes from the first entry of Alarm_SplashScreen.xnsvideo_data.
        this.interstitial_Ad = new Interstitial(this, Alarm_SplashScreen.xnsvideo_data.get(0).fb_fourbtninter);
        this.interstitial_Ad.loadAd();
        this.interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                if (MainActivity.this.tappedButton == 1) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
                    MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                if (MainActivity.this.tappedButton == 2) {
                    Intent helpIntent = new Intent(MainActivity.this, HelpActivity.class);
                    helpIntent.putExtra(HelpActivity.EXTRA_HELP, true);
                    MainActivity.this.startActivity(helpIntent);
                }
                if (MainActivity.this.tappedButton == 3) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                    MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                if (MainActivity.this.tappedButton == 4) {
                    MainActivity.this.startActivity(new Intent(MainActivity.this, SleepTimerActivity.class));
                    MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
            }
        });
        // Load or show errors are dropped. While no ad is loaded, the click handler's isAdLoaded
        // check sends taps straight to their screens.
        this.interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void adError(String error) {
            }
        });
    }

    /**
     * Registering for the sticky BATTERY_CHANGED action returns the last such broadcast, so
     * isCharging is known at once. Only BATTERY_STATUS_CHARGING counts, so a full battery on the
     * charger reads as not charging.
     */
    public void registerChargerReceiver() {
        this.chargerReceiver = new ChargerReceiver();
        this.isCharging = registerReceiver(this.chargerReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getIntExtra("status", -1) == BatteryManager.BATTERY_STATUS_CHARGING;
    }

    /**
     * Reports whether the device declares a camera flash. turnOnFlashlight checks it before
     * opening the camera.
     */
    public Boolean hasCameraFlash() {
        return Boolean.valueOf(getPackageManager().hasSystemFeature("android.hardware.camera.flash"));
    }

    /**
     * Updates isCharging from every battery-changed broadcast and rewrites the battery label,
     * adding the charging text while charging. It shares level with BatteryLevelReceiver, and
     * whichever receiver runs last sets the label. With level 80 and charging, the format argument
     * is "80.0% " followed by the charging string.
     */
    private class ChargerReceiver extends BroadcastReceiver {
        private ChargerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.isCharging = intent.getIntExtra("status", -1) == BatteryManager.BATTERY_STATUS_CHARGING;
            if (MainActivity.this.isCharging) {
                MainActivity.this.tvBatteryLevel.setText(String.format(MainActivity.this.getString(R.string.text_battery), MainActivity.this.level != 0.0f ? MainActivity.this.level + "% " + MainActivity.this.getString(R.string.text_charging) : " low "));
            } else {
                MainActivity.this.tvBatteryLevel.setText(String.format(MainActivity.this.getString(R.string.text_battery), MainActivity.this.level != 0.0f ? MainActivity.this.level + "% " : " low "));
            }
        }
    }

    /**
     * Scales the raw level to a percentage: a level of 45 on a scale of 50 gives 90.0. If either
     * extra is missing (-1), it returns 50.
     */
    public float getBatteryPercent(Intent intent) {
        int rawLevel = intent.getIntExtra("level", -1);
        int scale = intent.getIntExtra("scale", -1);
        if (rawLevel != -1 && scale != -1) {
            return (float) rawLevel / scale * 100.0f;
        }
        return 50.0f;
    }

    /**
     * Hides the four navigation buttons. The first single tap and the 5-second timer both call it.
     */
    @SuppressLint({"WrongConstant"})
    public void hideButtons() {
        this.btnAlarm.setVisibility(View.GONE);
        this.btnHelp.setVisibility(View.GONE);
        this.btnSettings.setVisibility(View.GONE);
        this.btnTimer.setVisibility(View.GONE);
    }

    /**
     * Acts only when the launch intent carries an "alarm" JSON extra. The snooze button appears
     * when the alarm has a snooze length other than "never" and the state is "alarm_activated".
     * Sound, volume ramp and vibration start only for "alarm_activated", while the stop area and
     * overlays appear for either "alarm_activated" or "alarm_snoozed".
     */
    @SuppressLint({"WrongConstant"})
    public void restoreAlarmState() {
        AlarmModel currentAlarm;
        String alarmState = this.prefs.readString("alarm_state");
        if (getIntent().hasExtra("alarm")) {
            Bundle bundle = getIntent().getExtras();
            currentAlarm = new Gson().fromJson(getIntent().getStringExtra("alarm"), AlarmModel.class);
            this.alarm = currentAlarm;
            // The label shows the "alarmTime" string extra; the alarm object itself is not used to
            // build it.
            this.tvAlarmTime.setText(String.format(getString(R.string.text_alarm_is_set_at), bundle.getString("alarmTime")));
            if (!currentAlarm.getSnoozeDuration().equals(getString(R.string.text_never)) && alarmState.equals("alarm_activated")) {
                this.llSnoozeAlarm.setVisibility(View.VISIBLE);
                this.threebtnlay.setVisibility(View.GONE);
                this.tvSnoozeTime.setText(currentAlarm.getSnoozeDuration());
            }
            if (alarmState.equals("alarm_activated")) {
                String alarmTune = currentAlarm.getMusic();
                int tuneId = AlarmHelper.getTuneId(alarmTune, this);
                // A fade-in alarm starts the ramp at volume 1 and applies it at once. Otherwise
                // settledVolume starts at alarmVolume - 1, so the single runnable step sets the
                // final level.
                this.alarmVolume = currentAlarm.getAlarmVolume();
                if (currentAlarm.isFadeIn()) {
                    this.settledVolume = 1;
                    applyAlarmVolume();
                    this.volumeHandler.postDelayed(this.volumeRunnable, 0);
                } else {
                    this.settledVolume = this.alarmVolume - 1;
                    this.volumeHandler.post(this.volumeRunnable);
                }
                if (currentAlarm.isVibration()) {
                    // Vibrates with no delay for 1000 ms and pauses 500 ms. Repeat index 0 loops
                    // the pattern until snooze, stop or onDestroy cancels it.
                    this.vibrater.vibrate(new long[]{0, 1000, 500}, 0);
                }
                // -1 means the tune is not a bundled raw resource, so it is resolved to a Uri and
                // played through a separately prepared player. A Uri that cannot be read or
                // prepared rings the default tune instead.
                if (tuneId != -1) {
                    // MediaPlayer.create returns an already prepared player, so it can start and
                    // loop straight away.
                    this.mp = MediaPlayer.create(this, tuneId);
                    this.mp.start();
                    this.mp.setLooping(true);
                } else {
                    this.mp = new MediaPlayer();
                    Uri tuneUri = AlarmHelper.getTuneUri(alarmTune, this);
                    if (tuneUri != null) {
                        try {
                            this.mp.setDataSource(this, tuneUri);
                            this.mp.prepare();
                            this.mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                    mp.setLooping(true);
                                }
                            });
                        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
                            // On failure the half-set-up player is released and replaced by a
                            // player for the default tune, looked up the same way as bundled
                            // tunes.
                            this.mp.release();
                            this.mp = MediaPlayer.create(this, AlarmHelper.getTuneId(getString(R.string.default_tune), this));
                            this.mp.start();
                            this.mp.setLooping(true);
                        }
                    }
                }
            }
            if (alarmState.equals("alarm_activated") || alarmState.equals("alarm_snoozed")) {
                this.llStopAlarm.setVisibility(View.VISIBLE);
                this.threebtnlay.setVisibility(View.GONE);
                if (this.llCompress != null) {
                    this.llCompress.setVisibility(View.VISIBLE);
                    this.llCompress0.setVisibility(View.VISIBLE);
                    this.llCompress1.setVisibility(View.VISIBLE);
                    this.llCompress2.setVisibility(View.VISIBLE);
                    this.llCompress3.setVisibility(View.VISIBLE);
                    this.llCompress4.setVisibility(View.VISIBLE);
                }
            }
            // Posting defers each frame animation until the view's message queue runs. Both
            // animations are stored in frame_Animation, so the field ends up holding whichever
            // started last.
            this.llStopAlarm.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.llStopAlarm.setBackgroundResource(R.drawable.frm_animation);
                    MainActivity.this.frame_Animation = (AnimationDrawable) MainActivity.this.llStopAlarm.getBackground();
                    MainActivity.this.frame_Animation.start();
                }
            });
            this.llSnoozeAlarm.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.llSnoozeAlarm.setBackgroundResource(R.drawable.frm_animationtwo);
                    MainActivity.this.frame_Animation = (AnimationDrawable) MainActivity.this.llSnoozeAlarm.getBackground();
                    MainActivity.this.frame_Animation.start();
                }
            });
        }
    }

    /**
     * Handles the low, changed and okay battery actions. It stores the broadcast's "level" extra
     * directly (0 when missing) and rewrites the label using the isCharging value that
     * ChargerReceiver keeps.
     */
    private class BatteryLevelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("android.intent.action.BATTERY_LOW") || intent.getAction().equalsIgnoreCase("android.intent.action.BATTERY_CHANGED") || intent.getAction().equalsIgnoreCase("android.intent.action.BATTERY_OKAY")) {
                MainActivity.this.level = intent.getIntExtra("level", 0);
                if (MainActivity.this.isCharging) {
                    MainActivity.this.tvBatteryLevel.setText(String.format(MainActivity.this.getString(R.string.text_battery), MainActivity.this.level != 0.0f ? MainActivity.this.level + "% " + MainActivity.this.getString(R.string.text_charging) : " low "));
                    return;
                }
                MainActivity.this.tvBatteryLevel.setText(String.format(MainActivity.this.getString(R.string.text_battery), MainActivity.this.level != 0.0f ? MainActivity.this.level + "% " : " low "));
            }
        }
    }

    /**
     * Must run after setContentView. It finds every view, orders ivWeekDays starting at Sunday,
     * loads the digit and weekday image ids, and attaches the shared click listener to the seven
     * clickable views. Finally it registers both battery receivers, which write to tvBatteryLevel
     * and so need it bound first.
     */
    public void bindViews() {
        this.brightnessProgressBar = findViewById(R.id.brightnessProgressBar);
        this.tvBrightness = findViewById(R.id.tvBrightness);
        this.ivBrightness = findViewById(R.id.ivBrightness);
        this.llBrightness = findViewById(R.id.llBrightness);
        this.ivHourseHigh = findViewById(R.id.ivHourseHigh);
        this.ivHourseLow = findViewById(R.id.ivHourseLow);
        this.ivMinutesHigh = findViewById(R.id.ivMinutesHigh);
        this.ivMinutesLow = findViewById(R.id.ivMinutesLow);
        this.ivSecondHigh = findViewById(R.id.ivSecondsHigh);
        this.ivSecondsLow = findViewById(R.id.ivSecondsLow);
        this.ivSunday = findViewById(R.id.ivSunday);
        this.ivMonday = findViewById(R.id.ivMonday);
        this.ivTuesday = findViewById(R.id.ivTuesday);
        this.ivWednesday = findViewById(R.id.ivWednesday);
        this.ivThursday = findViewById(R.id.ivThursday);
        this.ivFriday = findViewById(R.id.ivFriday);
        this.ivSaturday = findViewById(R.id.ivSaturday);
        this.tvCurrentDate = findViewById(R.id.tvCurrentDate);
        this.ivAM = findViewById(R.id.ivAM);
        this.ivPM = findViewById(R.id.ivPM);
        this.btnSettings = findViewById(R.id.btnSettings);
        this.btnHelp = findViewById(R.id.btnHelp);
        this.btnAlarm = findViewById(R.id.btnAlarm);
        this.btnTimer = findViewById(R.id.btnTimer);
        this.rlMain = findViewById(R.id.rlMain);
        this.llFlashLightOff = findViewById(R.id.llFlashLightOff);
        this.llStopAlarm = findViewById(R.id.llStopAlarm);
        this.llSnoozeAlarm = findViewById(R.id.llSnoozeAlarm);
        this.llWeekDays = findViewById(R.id.llWeekDays);
        this.llCompress = findViewById(R.id.llCompress);
        this.llCompress0 = findViewById(R.id.llCompress0);
        this.llCompress1 = findViewById(R.id.llCompress1);
        this.llCompress2 = findViewById(R.id.llCompress2);
        this.llCompress3 = findViewById(R.id.llCompress3);
        this.llCompress4 = findViewById(R.id.llCompress4);
        this.tvAlarmTime = findViewById(R.id.tvAlarmTime);
        this.tvSnoozeTime = findViewById(R.id.tvSnoozeTime);
        this.tvNextActivatedAlarm = findViewById(R.id.tvNextActivatedAlarm);
        this.tvBatteryLevel = findViewById(R.id.tvBatteryLevel);
        this.tvWeather = findViewById(R.id.tvWeather);
        this.ivBigNumberSeperater = findViewById(R.id.ivBigNumberSeperater);
        this.preview = findViewById(R.id.preview);
        // Index 0 is Sunday, which matches Calendar.DAY_OF_WEEK minus one as used in
        // updateWeekDay: Sunday is 1 and maps to index 0.
        this.ivWeekDays[0] = this.ivSunday;
        this.ivWeekDays[1] = this.ivMonday;
        this.ivWeekDays[2] = this.ivTuesday;
        this.ivWeekDays[3] = this.ivWednesday;
        this.ivWeekDays[4] = this.ivThursday;
        this.ivWeekDays[5] = this.ivFriday;
        this.ivWeekDays[6] = this.ivSaturday;
        // The update*Digits methods index these arrays with a single decimal digit from 0 to 9.
        // Seconds use smallNumberIds and hours and minutes use bigNumberIds.
        this.bigNumberIds = DigitalImageIds.getBigNumberIds();
        this.smallNumberIds = DigitalImageIds.getBigNumberIdList();
        this.dayOfWeekBgIds = DigitalImageIds.getDayBackgroundIds();
        this.dayOfWeekIds = DigitalImageIds.getDayIds();
        this.btnSettings.setOnClickListener(this.btnClickListener);
        this.btnHelp.setOnClickListener(this.btnClickListener);
        this.btnAlarm.setOnClickListener(this.btnClickListener);
        this.btnTimer.setOnClickListener(this.btnClickListener);
        this.llStopAlarm.setOnClickListener(this.btnClickListener);
        this.llFlashLightOff.setOnClickListener(this.btnClickListener);
        this.llSnoozeAlarm.setOnClickListener(this.btnClickListener);
        // The preview surface's holder, used as the camera preview target when turnOnFlashlight
        // opens the camera.
        this.mHolder = this.preview.getHolder();
        registerBatteryReceiver();
        registerChargerReceiver();
    }

    /**
     * Returns true only when an active network exists and is both available and connected. Any
     * exception is logged and gives false.
     */
    public boolean isNetworkConnected() {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    /**
     * Creates the Facebook interstitial for the placement in the first xnsvideo_data entry and
     * starts a load. Only dismissal does anything: it opens the screen in tappedButton and loads
     * the next ad. Errors are dropped, and any exception during setup is caught.
     */
    public void initFacebookAd() {
        this.interstitialAd = new InterstitialAd(this, Alarm_SplashScreen.xnsvideo_data.get(0).fb_fourbtninter);
        try {
            this.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                @SuppressLint({"WrongConstant"})
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad) {
                        if (MainActivity.this.tappedButton == 1) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                        if (MainActivity.this.tappedButton == 2) {
                            Intent helpIntent = new Intent(MainActivity.this, HelpActivity.class);
                            helpIntent.putExtra(HelpActivity.EXTRA_HELP, true);
                            MainActivity.this.startActivity(helpIntent);
                        }
                        if (MainActivity.this.tappedButton == 3) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                        if (MainActivity.this.tappedButton == 4) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, SleepTimerActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                    } else {
                        if (MainActivity.this.tappedButton == 1) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, AddAlarmActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                        if (MainActivity.this.tappedButton == 2) {
                            Intent helpIntent = new Intent(MainActivity.this, HelpActivity.class);
                            helpIntent.putExtra(HelpActivity.EXTRA_HELP, true);
                            MainActivity.this.startActivity(helpIntent);
                        }
                        if (MainActivity.this.tappedButton == 3) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                        if (MainActivity.this.tappedButton == 4) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, SleepTimerActivity.class));
                            MainActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                    }
                    // Loading again after each dismissal gives the next navigation tap a chance to
                    // show an ad.
                    MainActivity.this.interstitialAd.loadAd();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            this.interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Leaves with the reverse slide of the one used when entering the other screens.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Puts both AM and PM images back to their unlit background drawables. updateAmPm calls it
     * before lighting one of them.
     */
    public void resetAmPmIndicators() {
        this.ivAM.setImageResource(R.drawable.digital_am_bg);
        this.ivPM.setImageResource(R.drawable.digital_pm_bg);
    }

    /**
     * Called from onPause. It resets the weekday icons, AM/PM and both second digits to their
     * background images; the hour and minute images are left as they are.
     */
    public void resetDigitImages() {
        resetWeekDayIcons();
        resetAmPmIndicators();
        this.ivSecondHigh.setImageResource(R.drawable.ic_digital_big_number_8_bg);
        this.ivSecondsLow.setImageResource(R.drawable.ic_digital_big_number_8_bg);
    }

    /**
     * Gives each weekday image its background drawable by index, so dayOfWeekBgIds needs at least
     * seven entries in Sunday-first order.
     */
    public void resetWeekDayIcons() {
        int i = 0;
        while (true) {
            if (i < this.ivWeekDays.length) {
                this.ivWeekDays[i].setImageResource(this.dayOfWeekBgIds[i]);
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * A user change, so applyBrightness shows the overlay and schedules its hide.
     */
    public void changeBrightness(float changeValue) {
        applyBrightness(changeValue, false);
    }

    /**
     * Adds the change and applies the result only when it is above 0.1 and at most 1.0; otherwise
     * nothing changes and the overlay does not appear. At full brightness an upward swipe gives
     * more than 1.0, so it is dropped.
     */
    @SuppressLint({"WrongConstant"})
    public void applyBrightness(float changeValue, boolean init) {
        float newBrightness = this.brightness + changeValue;
        if (newBrightness > 0.1d && newBrightness <= 1.0f) {
            this.brightness = newBrightness;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = this.brightness;
            getWindow().setAttributes(lp);
            // The bar position is the number of tenths above 0.1, rounded: at brightness 1.0 it
            // is 9 and the label reads 90%.
            int progress = (int) Math.round(Math.abs(this.brightness - 0.1d) * 10.0d);
            // With init true (the onCreate call), the brightness is applied and the bar set, but
            // the overlay is neither shown nor scheduled to hide.
            if (!init) {
                if (this.brightnessProgressBar.getVisibility() == View.INVISIBLE) {
                    this.brightnessProgressBar.setVisibility(View.VISIBLE);
                    this.llBrightness.setVisibility(View.VISIBLE);
                }
                // Reposting on every change keeps the overlay up until 3 s after the last swipe.
                this.progHandler.removeCallbacks(this.progRunable);
                this.progHandler.postDelayed(this.progRunable, DEALY_SHOW_PROGRESS);
            }
            this.brightnessProgressBar.setProgress(progress);
            this.tvBrightness.setText((progress * 10) + "%");
        }
    }

    /**
     * Sets today's date in the digital typeface, and shows or hides it by the "current_date"
     * preference, which defaults to shown.
     */
    @SuppressLint({"WrongConstant"})
    public void updateCurrentDate() {
        this.tvCurrentDate.setText(AppUtils.getCurrentDate());
        this.tvCurrentDate.setTypeface(AppUtils.getDigitalTypeface(this));
        this.tvCurrentDate.setVisibility(this.defaultPrefs.getBoolean("current_date", true) ? View.VISIBLE : View.GONE);
    }

    /**
     * The text from getNextAlarmText is split on "~" and the second piece is shown, so "x~Mon
     * 07:00" shows "Mon 07:00"; text without "~" leaves the label blank. With
     * "key_showActiveAlarm" off, the label is cleared and hidden.
     */
    @SuppressLint({"WrongConstant"})
    public void updateNextAlarmLabel() {
        if (this.defaultPrefs.getBoolean("key_showActiveAlarm", true)) {
            String[] nextAlarm = AlarmHelper.getNextAlarmText(this).split("~");
            if (nextAlarm.length > 1) {
                this.tvNextActivatedAlarm.setText(nextAlarm[1]);
            } else {
                this.tvNextActivatedAlarm.setText("");
            }
            this.tvNextActivatedAlarm.setVisibility(View.VISIBLE);
            return;
        }
        this.tvNextActivatedAlarm.setText("");
        this.tvNextActivatedAlarm.setVisibility(View.GONE);
    }

    /**
     * Sets the music stream to settledVolume with flags 0, so no system volume panel appears.
     */
    public void applyAlarmVolume() {
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.settledVolume, 0);
    }

    /**
     * Listens for the low, changed and okay battery actions. The value returned by registration is
     * the sticky battery broadcast, and getBatteryPercent turns it into the first level shown.
     */
    public void registerBatteryReceiver() {
        this.batteryReceiver = new BatteryLevelReceiver();
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction("android.intent.action.BATTERY_LOW");
        batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
        batteryFilter.addAction("android.intent.action.BATTERY_OKAY");
        this.level = getBatteryPercent(registerReceiver(this.batteryReceiver, batteryFilter));
        this.tvBatteryLevel.setText(String.format(getString(R.string.text_battery), this.level == 0.0f ? " low " : this.level + "% "));
    }

    /**
     * Makes the four navigation buttons visible. onCreate calls it, and so does every single tap
     * after the first.
     */
    @SuppressLint({"WrongConstant"})
    public void showButtons() {
        this.btnAlarm.setVisibility(View.VISIBLE);
        this.btnHelp.setVisibility(View.VISIBLE);
        this.btnSettings.setVisibility(View.VISIBLE);
        this.btnTimer.setVisibility(View.VISIBLE);
    }

    /**
     * flashlightStatus is the only record of the torch state. The turn-on and turn-off methods set
     * it even when no camera work happens.
     */
    public void toggleFlashlight() {
        if (!this.flashlightStatus) {
            turnOnFlashlight();
        } else {
            turnOffFlashlight();
        }
    }

    /**
     * Switches the torch off only when a camera is open and its flash mode is "torch". The overlay
     * is hidden and the status cleared in any case, and the camera stays open until onStop
     * releases it.
     */
    @SuppressLint({"WrongConstant"})
    public void turnOffFlashlight() {
        if (this.mCamera != null) {
            this.parameters = this.mCamera.getParameters();
            if (this.parameters.getFlashMode().equals("torch")) {
                this.parameters.setFlashMode("off");
                this.mCamera.setParameters(this.parameters);
            }
        }
        this.llFlashLightOff.setVisibility(View.GONE);
        this.flashlightStatus = Boolean.FALSE;
    }

    /**
     * First runs the turn-off path, then opens the default camera once and starts a preview into
     * the surface before setting torch mode. On a device without a flash feature no camera is
     * opened, but the overlay still appears and the status becomes true.
     */
    @SuppressLint({"WrongConstant"})
    public void turnOnFlashlight() {
        turnOffFlashlight();
        if (hasCameraFlash()) {
            if (this.mCamera == null) {
                this.mCamera = Camera.open();
                try {
                    this.mCamera.setPreviewDisplay(this.mHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.mCamera.startPreview();
            }
            this.parameters = this.mCamera.getParameters();
            this.parameters.setFlashMode("torch");
            this.mCamera.setParameters(this.parameters);
        }
        this.llFlashLightOff.setVisibility(View.VISIBLE);
        this.flashlightStatus = Boolean.TRUE;
    }

    /**
     * Hours 0 to 11 light AM and 12 to 23 light PM, so 12:30 shows PM and 00:15 shows AM.
     */
    public void updateAmPm(Calendar now) {
        int resourceId;
        ImageView toUpdate;
        resetAmPmIndicators();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        if (hour == 0 || hour < 12) {
            toUpdate = this.ivAM;
            resourceId = R.drawable.digital_am;
        } else {
            toUpdate = this.ivPM;
            resourceId = R.drawable.digital_pm;
        }
        toUpdate.setImageResource(resourceId);
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday): Tuesday is 3 and lights index 2 after
     * every icon is reset.
     */
    public void updateWeekDay(Calendar now) {
        int day = now.get(Calendar.DAY_OF_WEEK);
        resetWeekDayIcons();
        this.ivWeekDays[day - 1].setImageResource(this.dayOfWeekIds[day - 1]);
    }

    /**
     * In 12-hour mode hour 0 is shown as 12 and 13 to 23 become 1 to 11: 15 gives the digits 0 and
     * 3.
     */
    public void updateHourDigits(Calendar now) {
        int hour = now.get(Calendar.HOUR_OF_DAY);
        if (hour == 0 && !this.defaultPrefs.getBoolean("format24", true)) {
            hour = 12;
        }
        if (!this.defaultPrefs.getBoolean("format24", true) && hour > 12) {
            hour -= 12;
        }
        this.ivHourseHigh.setImageResource(this.bigNumberIds[hour / 10]);
        this.ivHourseLow.setImageResource(this.bigNumberIds[hour % 10]);
    }

    /**
     * 47 minutes gives the tens image 4 and the units image 7.
     */
    public void updateMinuteDigits(Calendar now) {
        int minutes = now.get(Calendar.MINUTE);
        this.ivMinutesHigh.setImageResource(this.bigNumberIds[minutes / 10]);
        this.ivMinutesLow.setImageResource(this.bigNumberIds[minutes % 10]);
    }

    /**
     * Seconds use the smaller digit set: 59 gives 5 and 9.
     */
    public void updateSecondDigits(Calendar now) {
        int seconds = now.get(Calendar.SECOND);
        this.ivSecondHigh.setImageResource(this.smallNumberIds[seconds / 10]);
        this.ivSecondsLow.setImageResource(this.smallNumberIds[seconds % 10]);
    }

    /**
     * The lock-screen handling for alarm launches runs before super.onCreate. Views are then bound
     * before restoreAlarmState and applyBrightness, which both use them, and ads are set up last.
     */
    @Override
    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 27 and later the activity methods and requestDismissKeyguard are used. Earlier
        // versions add the window flags that onDestroy clears.
        if (getIntent().hasExtra("alarm")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
                KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                if (km != null) {
                    km.requestDismissKeyguard(this, null);
                }
            } else {
                getWindow().addFlags(LOCK_SCREEN_FLAGS);
            }
        }
        super.onCreate(savedInstanceState);
        // Requesting a window feature has to happen before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alarm_activity_main);
        this.threebtnlay = findViewById(R.id.threebtnlay);
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.prefs = AppPreferencesProvider.getPrefs(this);
        this.progHandler = new Handler();
        startService(new Intent(this, ShakeDetectService.class));
        this.volumeHandler = new Handler();
        this.db = AlarmDatabaseProvider.getInstance(this);
        this.vibrater = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        this.mGestureDetector = new GestureDetector(this, this.mSimpleGestureListener);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Read before restoreAlarmState changes the volume, so snooze and stop can restore it.
        this.initialVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Acquired on create. onResume releases it when "auto_lock_off" is turned off and takes it
        // again when the setting is on; onPause releases it.
        this.wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "TAG");
        this.wakeLock.acquire();
        this.fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_animation);
        this.prefs = new AppPreferences(this);
        bindViews();
        restoreAlarmState();
        this.prefs.readString("shortcut_created").equals("");
        // Lowers brightness from 1.0 to 0.9 without the overlay. The bar is set to round((0.9 -
        // 0.1) * 10) = 8 and the label to "80%".
        applyBrightness(-0.1f, true);
        // A pending "show_help" flag is cleared without anything being shown here.
        if (this.prefs.readBoolean("show_help")) {
            this.prefs.writeBoolean("show_help", false);
        }
        showButtons();
        // Ads are prepared only when a network is up at create time. fourbtnmode picks one of the
        // three setups; "off" and any other value set none, so taps open screens directly.
        if (isNetworkConnected()) {
            if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("fb")) {
                initFacebookAd();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("admob")) {
                initAdMob();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode.equals("appnext")) {
                initAppnextAd();
            }
        } else {
            Toast.makeText(this, "Connect Internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unregisters the two battery receivers that bindViews registered and removes a pending
     * overlay hide. It stops and releases the player, cancelling vibration only when the tune is
     * still playing, and drops any exception from the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.batteryReceiver);
        unregisterReceiver(this.chargerReceiver);
        this.progHandler.removeCallbacks(this.progRunable);
        try {
            if (this.mp != null && this.mp.isPlaying()) {
                this.mp.stop();
                this.vibrater.cancel();
            }
            // A player that snooze or stop has stopped is released too.
            if (this.mp != null) {
                this.mp.release();
            }
        } catch (Exception e) {
        }
        if (getIntent().hasExtra("alarm")) {
            clearLockScreenFlags();
        }
    }

    /**
     * Marks the app as not in the foreground, stops the clock ticks and releases the wake lock and
     * keyguard lock. It also resets the digit images and unregisters the shake receiver that
     * onResume registered.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppState.isAppInForground = false;
        this.timeHandler.removeCallbacks(this.timeRunnable);
        // The screen stays awake, and the keyguard off, only while this screen is shown.
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        if (this.keyguardLock != null) {
            this.keyguardLock.reenableKeyguard();
            this.keyguardLock = null;
        }
        resetDigitImages();
        unregisterReceiver(this.shakeReceiver);
    }

    /**
     * A grant toggles the torch, which completes the double tap that asked for permission. A
     * denial or an empty result shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request is handled here.
        if (requestCode != CameraPermissionHelper.CALLBACK_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission denied to access camera", Toast.LENGTH_SHORT).show();
        } else {
            toggleFlashlight();
        }
    }

    /**
     * Runs on every return to the screen. It rebuilds the handlers, restarts the clock at once,
     * re-reads the preferences and applies wake-lock and keyguard behaviour for "auto_lock_off",
     * on by default. It also refreshes the next-alarm, weather, battery and date views, registers
     * the shake receiver and recolours the clock.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onResume() {
        super.onResume();
        AppState.isAppInForground = true;
        this.timeHandler = new Handler();
        this.hideButtonHandler = new Handler();
        if (this.defaultPrefs.getBoolean("showDay", true)) {
            this.llWeekDays.setVisibility(View.VISIBLE);
        } else {
            this.llWeekDays.setVisibility(View.INVISIBLE);
        }
        // A delay of 0 draws the clock immediately instead of a second later.
        this.timeHandler.postDelayed(this.timeRunnable, 0);
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (this.defaultPrefs.getBoolean("auto_lock_off", true)) {
            if (!this.wakeLock.isHeld()) {
                this.wakeLock.acquire();
            }
            KeyguardManager keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            // The keyguard stays disabled until onPause re-enables it.
            this.keyguardLock = keyguardManager.newKeyguardLock("TAG");
            this.keyguardLock.disableKeyguard();
        } else if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        updateNextAlarmLabel();
        // The weather text comes from values cached in prefs; nothing is fetched here.
        if (this.defaultPrefs.getBoolean("show_weather", true)) {
            this.tvWeather.setVisibility(View.VISIBLE);
            updateWeather();
        } else {
            this.tvWeather.setVisibility(View.INVISIBLE);
        }
        if (this.defaultPrefs.getBoolean("battery_indicator", true)) {
            this.tvBatteryLevel.setVisibility(View.VISIBLE);
        } else {
            this.tvBatteryLevel.setVisibility(View.GONE);
        }
        this.tvWeather.setVisibility(this.defaultPrefs.getBoolean("show_weather", true) ? View.VISIBLE : View.GONE);
        if (AppUtils.isNetworkAvailable(this)) {
            this.tvWeather.getVisibility();
        }
        updateCurrentDate();
        // Registered here and unregistered in onPause, so the pair stays balanced across resumes.
        registerReceiver(this.shakeReceiver, new IntentFilter("com.aroustechnology.mrngalarmclocktimer.device.shake"));
        updateClockView();
        // Rebuilt on every resume so a colour picked in settings applies when the user returns;
        // white is the default when none is stored.
        this.applyColorHelper = new ClockColorizer(this, this.defaultPrefs.getInt("clockColor", Color.WHITE));
        this.applyColorHelper.tintProgressBar(this.brightnessProgressBar);
        this.applyColorHelper.tintImageArray(this.ivWeekDays);
        this.applyColorHelper.tintImagesWithBackground(this.ivHourseHigh, this.ivHourseLow, this.ivMinutesHigh, this.ivMinutesLow, this.ivSecondHigh, this.ivSecondsLow, this.ivBigNumberSeperater, this.ivAM, this.ivPM);
        this.applyColorHelper.tintNonNullImages(this.ivBrightness, (ImageView) findViewById(R.id.imageView1));
        this.applyColorHelper.tintImages(this.btnAlarm, this.btnHelp, this.btnTimer, this.btnSettings);
        this.applyColorHelper.applyColor((Clock) findViewById(R.id.analogClock));
        this.applyColorHelper.tintViews(this.llFlashLightOff);
    }

    /**
     * Releases the camera whenever the screen stops and nulls it, so the next torch-on opens it
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.mCamera != null) {
            this.mCamera.release();
            this.mCamera = null;
        }
    }

    /**
     * Passes every touch to the gesture detector, which calls mSimpleGestureListener, and then
     * returns the default result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows nothing when the cached temperature is empty. The first entry of
     * updateTemperatureValues converts it to Fahrenheit and the second to Celsius, each truncated
     * to an int. The wind entries give mph, km/h or raw m/s, any other setting leaves a value
     * unconverted, and the label is "temperature,condition,wind".
     */
    public void updateWeather() {
        String temp = this.prefs.readString("weather_temperatue");
        String wind = this.prefs.readString("weather_wind");
        String condition = this.prefs.readString("weather_description");
        if (!temp.equals("")) {
            String[] temperatureValues = getResources().getStringArray(R.array.updateTemperatureValues);
            String[] windSpeedValues = getResources().getStringArray(R.array.updateWindSpeedValues);
            String prefTemp = this.defaultPrefs.getString("key_weather_temperature", temperatureValues[0]);
            String prefWind = this.defaultPrefs.getString("key_weather_wind_speed", windSpeedValues[0]);
            if (prefTemp.equals(temperatureValues[0])) {
                temp = ((int) AlarmHelper.kelvinToFahrenheit(temp)) + " \u2109";
            } else if (prefTemp.equals(temperatureValues[1])) {
                temp = ((int) AlarmHelper.kelvinToCelsius(temp)) + " \u2103";
            }
            if (prefWind.equals(windSpeedValues[0])) {
                wind = AlarmHelper.metersPerSecondToMph(wind) + " mph";
            } else if (prefWind.equals(windSpeedValues[1])) {
                wind = AlarmHelper.metersPerSecondToKmh(wind) + " km/h";
            } else if (prefWind.equals(windSpeedValues[2])) {
                wind = wind + " m/s";
            }
            this.tvWeather.setText(temp + "," + condition + "," + wind);
        }
    }
}
