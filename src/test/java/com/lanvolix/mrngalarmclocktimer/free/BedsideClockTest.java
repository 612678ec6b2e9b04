/*
 * Robolectric tests that open the bedside clock through TestHost, act on it with synthetic
 * touches, sensor events, broadcasts and preference changes, and then check what it shows. Image
 * views are read back by resource entry name, and digit images are read by the last character of
 * that name. Touch events carry explicit uptimes, and TestHost.advance then moves the scheduler so
 * that delayed handlers run. Settings screens are reached by clicking and following the started
 * intent. The clock is paused through the instrumentation before such changes and resumed after
 * them, and the assertions expect the new settings to show. The default time zone is shared JVM
 * state, so it is saved per test instance and restored in tearDown.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvolix.mrngalarmclocktimer.AdConfig;
import com.lanvolix.mrngalarmclocktimer.Alarm_SplashScreen;
import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.TestHost;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseHelper;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferences;
import com.lanvolix.mrngalarmclocktimer.free.services.ShakeDetectService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The bedside clock reached from the launcher, and the screens, gestures, service and receiver
 * around it. Ad modes are "off" from the server stand-in. The clock's pause and resume, when the
 * user leaves it for another screen and comes back, go through the instrumentation.
 */
@RunWith(RobolectricTestRunner.class)
public class BedsideClockTest {
    /**
     * JUnit builds a new instance for each test, so this holds the default zone as it was before
     * the test ran, even if a test later swaps it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        // Restores the zone first, so a shifted zone from the midnight test never reaches the next
        // test's clock.
        TimeZone.setDefault(zone);
        TestHost.stopServer();
    }

    @Test
    public void clockShowsTimeDateBatteryNextAlarmAndWeather() throws Exception {
        // Only the 07:30 time and the activated flag are checked below, through the next-alarm
        // line.
        AlarmModel alarm = new AlarmModel(7, 30, "Never", "Bells", 7, false, false, "5 minutes", "Gym");
        alarm.setAlarmActivated(true);
        new AlarmDatabaseHelper(RuntimeEnvironment.getApplication()).insertAlarm(alarm);
        storeWeather();
        // The alarm and weather are stored before the clock opens.
        MainActivity clock = TestHost.openClock();

        // Assertions compare against the Calendar that redraw returns rather than a fresh now, so
        // a second ticking over between drawing and checking cannot split them.
        Calendar now = TestHost.redraw();
        // Six digit images joined must equal the formatted time, e.g. 09:05:07 gives "090507".
        assertEquals(new SimpleDateFormat("HHmmss").format(now.getTime()), digits(clock, R.id.ivHourseHigh, R.id.ivHourseLow)
                + digits(clock, R.id.ivMinutesHigh, R.id.ivMinutesLow) + digits(clock, R.id.ivSecondsHigh, R.id.ivSecondsLow));
        String[] days = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        for (int i = 0; i < 7; i++) {
            // DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, so subtracting one indexes days. On
            // a Wednesday (4) only index 3, "wed", is lit and every other name ends in "_bg".
            String lit = i == now.get(Calendar.DAY_OF_WEEK) - 1 ? "" : "_bg";
            assertEquals("digital_" + days[i] + lit, shown(clock.ivWeekDays[i]));
        }
        // In the default 24-hour mode both AM and PM stay dimmed.
        assertEquals("digital_am_bg", shown(clock.findViewById(R.id.ivAM)));
        assertEquals("digital_pm_bg", shown(clock.findViewById(R.id.ivPM)));
        assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(now.getTime()), text(clock, R.id.tvCurrentDate));
        // When not charging, the label ends with a trailing space where the charging note would
        // go.
        assertEquals("Battery: 80.0% ", text(clock, R.id.tvBatteryLevel));
        TestHost.setBattery(50, true);
        // advance(0) lets the battery change reach the clock before the label is read.
        TestHost.advance(0);
        assertEquals("Battery: 50.0% (charging)", text(clock, R.id.tvBatteryLevel));
        Calendar ringsAt = (Calendar) now.clone();
        // Minutes since midnight against 450 (07:30). At exactly 07:30 or later the alarm rings
        // tomorrow, because the test uses >= here.
        if (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) >= 7 * 60 + 30) {
            ringsAt.add(Calendar.DATE, 1);
        }
        assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(ringsAt.getTime()) + ",07:30", text(clock, R.id.tvNextActivatedAlarm));
        // 300 K is 80.33 °F, shown as 80. 10 m/s times about 2.237 gives 22.37 mph. Fahrenheit and
        // mph are the units before any weather setting is chosen.
        assertEquals("80 \u2109,clear,22.37 mph", text(clock, R.id.tvWeather));
    }

    @Test
    public void theDateMovesOnAtMidnightWhileTheClockIsShown() throws Exception {
        MainActivity clock = TestHost.openClock();
        // Twelve hours on or back from here, the clock is a day further on or back.
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 ? 12 : -12;
        // A fixed zone at today's offset plus or minus twelve hours. At 15:00 local time it reads
        // 03:00 the next day, so the redraw must show a date other than the one the clock opened
        // with.
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + hours * 3_600_000, "Test"));
        Calendar now = TestHost.redraw();
        assertEquals(new SimpleDateFormat("dd MMMM yyyy").format(now.getTime()), text(clock, R.id.tvCurrentDate));
    }

    @Test
    public void theWakeLockAndKeyguardOffHoldOnlyWhileTheClockIsShown() throws Exception {
        MainActivity clock = TestHost.openClock();
        // The test takes its own lock handle and reads the keyguard state through its shadow on
        // each step below.
        KeyguardManager.KeyguardLock keyguard = clock.getSystemService(KeyguardManager.class).newKeyguardLock("test");
        assertTrue(clock.wakeLock.isHeld());
        assertFalse(shadowOf(keyguard).isEnabled());
        // Back and then pause, as when leaving the clock. The wake lock must drop and the keyguard
        // come back, and resume must take both again.
        clock.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(clock);
        assertFalse(clock.wakeLock.isHeld());
        assertTrue(shadowOf(keyguard).isEnabled());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(clock);
        assertTrue(clock.wakeLock.isHeld());
        assertFalse(shadowOf(keyguard).isEnabled());
    }

    @Test
    public void hourDigitsForAGivenTimeInBothFormats() throws Exception {
        MainActivity clock = TestHost.openClock();
        // at keeps today's date and the current seconds and sets only hour and minute.
        Calendar midnight = at(0, 30);
        Calendar afternoon = at(15, 5);
        clock.updateHourDigits(midnight);
        // In 24-hour mode 00:30 shows "00", and 15:05 shows "1505" below.
        assertEquals("00", digits(clock, R.id.ivHourseHigh, R.id.ivHourseLow));
        clock.updateHourDigits(afternoon);
        clock.updateMinuteDigits(afternoon);
        assertEquals("1505", digits(clock, R.id.ivHourseHigh, R.id.ivHourseLow) + digits(clock, R.id.ivMinutesHigh, R.id.ivMinutesLow));

        // commit writes at once, so the next update already sees 12-hour mode. Hour 0 becomes 12
        // with AM lit, and hour 15 becomes 03 with PM lit.
        PreferenceManager.getDefaultSharedPreferences(clock).edit().putBoolean("format24", false).commit();
        clock.updateHourDigits(midnight);
        clock.updateAmPm(midnight);
        assertEquals("12", digits(clock, R.id.ivHourseHigh, R.id.ivHourseLow));
        assertEquals("digital_am", shown(clock.findViewById(R.id.ivAM)));
        assertEquals("digital_pm_bg", shown(clock.findViewById(R.id.ivPM)));
        clock.updateHourDigits(afternoon);
        clock.updateAmPm(afternoon);
        assertEquals("03", digits(clock, R.id.ivHourseHigh, R.id.ivHourseLow));
        assertEquals("digital_am_bg", shown(clock.findViewById(R.id.ivAM)));
        assertEquals("digital_pm", shown(clock.findViewById(R.id.ivPM)));
    }

    @Test
    public void tapShowsTheButtonsThatOpenTheirScreensAndHidesThemFiveSecondsLater() throws Exception {
        MainActivity clock = TestHost.openClock();
        View alarm = clock.findViewById(R.id.btnAlarm);
        // Each tap is followed by 400 ms, well past the 100 ms spacing the doubleTap helper uses,
        // so every tap counts alone. The first tap after opening leaves the buttons hidden, and
        // the second one shows them.
        tap(clock, SystemClock.uptimeMillis());
        TestHost.advance(400);
        assertFalse(alarm.isShown());
        tap(clock, SystemClock.uptimeMillis());
        TestHost.advance(400);
        assertTrue(alarm.isShown() && clock.findViewById(R.id.btnHelp).isShown()
                && clock.findViewById(R.id.btnSettings).isShown() && clock.findViewById(R.id.btnTimer).isShown());

        // getNextStartedActivity pops started intents in order, so each check sees the intent from
        // the click just before it.
        alarm.performClick();
        assertEquals(AddAlarmActivity.class.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
        clock.findViewById(R.id.btnHelp).performClick();
        Intent help = shadowOf(clock).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getBooleanExtra(HelpActivity.EXTRA_HELP, false));
        clock.findViewById(R.id.btnSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
        clock.findViewById(R.id.btnTimer).performClick();
        assertEquals(SleepTimerActivity.class.getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());

        // 5100 ms after the second tap the buttons are still up. The next 300 ms cross the hide
        // time, and all four are gone.
        TestHost.advance(4700);
        assertTrue(alarm.isShown());
        TestHost.advance(300);
        assertFalse(alarm.isShown() || clock.findViewById(R.id.btnHelp).isShown()
                || clock.findViewById(R.id.btnSettings).isShown() || clock.findViewById(R.id.btnTimer).isShown());
    }

    @Test
    public void offlineTheButtonsOpenTheirScreensWhateverNetworkTheirAdsUse() throws Exception {
        TestHost.openClock();
        // With no active network the device is offline for every clock built below.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdConfig.ADMOB_FETCH_IDS = true;
        int[] buttons = {R.id.btnAlarm, R.id.btnHelp, R.id.btnSettings, R.id.btnTimer};
        Class<?>[] screens = {AddAlarmActivity.class, HelpActivity.class, SettingsActivity.class, SleepTimerActivity.class};
        for (String mode : new String[]{"admob", "appnext"}) {
            // The button mode is set on the first splash entry and a fresh clock is built after
            // each change. With both "admob" and "appnext", each of the four buttons must still
            // start its screen.
            Alarm_SplashScreen.xnsvideo_data.get(0).fourbtnmode = mode;
            MainActivity clock = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < buttons.length; i++) {
                clock.findViewById(buttons[i]).performClick();
                assertEquals(screens[i].getName(), shadowOf(clock).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void verticalFlingChangesBrightnessInTenths() throws Exception {
        MainActivity clock = TestHost.openClock();
        View level = clock.findViewById(R.id.llBrightness);
        // A downward fling (y from 100 to 250) lowers brightness a tenth, from 0.9 to 0.8. The
        // label reads a tenth below the window value: 0.8 shows 70%, 1.0 shows 90% and 0.2 shows
        // 10%.
        fling(clock, 100, 250);
        assertEquals(0.8f, clock.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("70%", text(clock, R.id.tvBrightness));
        assertTrue(level.isShown());
        // The level panel is gone within 3100 ms of the fling.
        TestHost.advance(3100);
        assertFalse(level.isShown());
        fling(clock, 250, 100);
        assertEquals("80%", text(clock, R.id.tvBrightness));
    }

    @Test
    public void brightnessStaysWithinItsBoundsAndSlideFingersOffIgnoresFlings() throws Exception {
        MainActivity clock = TestHost.openClock();
        // Two upward flings from 0.9 stop at the 1.0 ceiling; the second one has no effect.
        fling(clock, 250, 100);
        fling(clock, 250, 100);
        assertEquals(1.0f, clock.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("90%", text(clock, R.id.tvBrightness));
        // Twelve steps down from 1.0 would reach -0.2 if unbounded, but the floor holds at 0.2.
        for (int i = 0; i < 12; i++) {
            fling(clock, 100, 250);
        }
        assertEquals(0.2f, clock.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("10%", text(clock, R.id.tvBrightness));

        // With SlideFingers off, an upward fling leaves brightness at 0.2.
        PreferenceManager.getDefaultSharedPreferences(clock).edit().putBoolean("SlideFingers", false).commit();
        fling(clock, 250, 100);
        assertEquals(0.2f, clock.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void doubleTapAsksForTheCameraThenTurnsTheTorchOnAndOff() throws Exception {
        MainActivity clock = TestHost.openClock();
        // The flash feature is declared so the torch path is offered. A double tap first shows an
        // explanation dialog, and its positive button leads to the permission request.
        shadowOf(clock.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        doubleTap(clock);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ((AlertDialog) ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // advance(0) lets the request be issued before the shadow is asked for it.
        TestHost.advance(0);
        String[] asked = shadowOf(clock).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // Permission is granted on the application before the result is delivered, so opening the
        // camera passes its checks.
        shadowOf(clock.getApplication()).grantPermissions(asked);
        clock.onRequestPermissionsResult(shadowOf(clock).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Flash mode "torch" means on, and the llFlashLightOff panel is shown while the torch is
        // lit.
        assertEquals("torch", clock.mCamera.getParameters().getFlashMode());
        View light = clock.findViewById(R.id.llFlashLightOff);
        assertTrue(light.isShown());

        // The panel's click turns the flash to "off" and hides the panel. A later double tap
        // lights the torch again with no dialog click, since the permission is already held.
        light.performClick();
        assertEquals("off", clock.mCamera.getParameters().getFlashMode());
        assertFalse(light.isShown());
        doubleTap(clock);
        assertEquals("torch", clock.mCamera.getParameters().getFlashMode());
    }

    @Test
    public void refusedCameraPermissionLeavesTheTorchOff() throws Exception {
        MainActivity clock = TestHost.openClock();
        doubleTap(clock);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.advance(0);
        String[] asked = shadowOf(clock).getLastRequestedPermission().requestedPermissions;
        // A denied result leaves the panel hidden and shows the toast checked below.
        clock.onRequestPermissionsResult(shadowOf(clock).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(clock.findViewById(R.id.llFlashLightOff).isShown());
        assertEquals("Permission denied to access camera", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shakeFromTheServiceTogglesTheTorch() throws Exception {
        // The accelerometer is registered before the clock opens. The clock only asks for
        // ShakeDetectService, so the test builds the service itself from that intent.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity clock = TestHost.openClock();
        Intent started = shadowOf(clock.getApplication()).getNextStartedService();
        assertEquals(ShakeDetectService.class.getName(), started.getComponent().getClassName());
        // create and then startCommand with flags 0 and start id 1. The service must go foreground
        // with a small icon and a notification channel that exists.
        ShakeDetectService service = Robolectric.buildService(ShakeDetectService.class, started).create().startCommand(0, 1).get();
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertNotNull(foreground.getSmallIcon());
        assertNotNull(clock.getSystemService(NotificationManager.class).getNotificationChannel(foreground.getChannelId()));
        // Thirty still readings (x 0, gravity 9.8 on z) settle the service before any movement.
        for (int i = 0; i < 30; i++) {
            move(sensors, accelerometer, 0);
        }
        // Thread.sleep waits in real time, which TestHost.advance does not move, so more than a
        // second has truly passed before the first shake.
        Thread.sleep(1100);
        View light = clock.findViewById(R.id.llFlashLightOff);
        // An x of 3 is not a shake and the torch stays off. An x of 20 is one, and it turns the
        // torch on.
        move(sensors, accelerometer, 3);
        TestHost.advance(0);
        assertFalse(light.isShown());
        move(sensors, accelerometer, 20);
        TestHost.advance(0);
        assertTrue(light.isShown());
        // A second swing straight after the first does not toggle the torch back off.
        move(sensors, accelerometer, 0);
        move(sensors, accelerometer, 20);
        TestHost.advance(0);
        assertTrue(light.isShown());
        // Exactly one shake broadcast went out across both strong readings.
        assertEquals(1, shadowOf(clock.getApplication()).getBroadcastIntents().stream()
                .filter(i -> ShakeDetectService.ACTION_DEVICE_SHAKE.equals(i.getAction())).count());
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        SettingsActivity settings = openSettings(TestHost.openClock());
        int[] rows = {R.id.rlAlarm, R.id.rlWeather, R.id.rlSleepTime, R.id.rlAdvanced, R.id.rlClock};
        Class<?>[] screens = {AddAlarmActivity.class, WeatherPrefrenceActivity.class, SleepTimerActivity.class,
                AdvanceActivity.class, ClockSettingsActivity.class};
        // Each row's click must start the screen at the same index in screens.
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void advancedAndWeatherSettingsChangeWhatTheClockShows() throws Exception {
        storeWeather();
        MainActivity clock = TestHost.openClock();
        SettingsActivity settings = openSettings(clock);
        // The clock is paused here and resumed only after all changes, so the checks read what it
        // shows after resuming.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(clock);

        settings.findViewById(R.id.rlAdvanced).performClick();
        AdvanceActivity advanced = TestHost.follow(settings, AdvanceActivity.class);
        // An entry of -1 only taps the row, which flips each of these six switches from its
        // default.
        for (String key : new String[]{"format24", "showSeconds", "showDay", "current_date", "battery_indicator",
                "key_showActiveAlarm"}) {
            choose(advanced, key, -1);
        }
        settings.findViewById(R.id.rlWeather).performClick();
        WeatherPrefrenceActivity units = TestHost.follow(settings, WeatherPrefrenceActivity.class);
        // List entry 1 gives Celsius for temperature and km/h for wind, as the weather line
        // checked below shows.
        choose(units, "key_weather_temperature", 1);
        choose(units, "key_weather_wind_speed", 1);

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(clock);
        Calendar now = TestHost.redraw();
        // "hh" is 12-hour, matching the switch to 12-hour mode. AM or PM is lit by the current
        // half of the day.
        assertEquals(new SimpleDateFormat("hh").format(now.getTime()), digits(clock, R.id.ivHourseHigh, R.id.ivHourseLow));
        boolean pm = now.get(Calendar.AM_PM) == Calendar.PM;
        assertEquals(pm ? "digital_am_bg" : "digital_am", shown(clock.findViewById(R.id.ivAM)));
        assertEquals(pm ? "digital_pm" : "digital_pm_bg", shown(clock.findViewById(R.id.ivPM)));
        // With seconds hidden, the low seconds image is the dimmed 8, and the separator carries an
        // animation.
        assertEquals("ic_digital_big_number_8_bg", shown(clock.findViewById(R.id.ivSecondsLow)));
        assertFalse(shadowOf((View) clock.findViewById(R.id.ivBigNumberSeperater)).getAnimations().isEmpty());
        // The weekday row is INVISIBLE, not GONE, while date, battery and next alarm are not shown
        // at all.
        assertEquals(View.INVISIBLE, clock.findViewById(R.id.llWeekDays).getVisibility());
        assertFalse(clock.findViewById(R.id.tvCurrentDate).isShown());
        assertFalse(clock.findViewById(R.id.tvBatteryLevel).isShown());
        assertFalse(clock.findViewById(R.id.tvNextActivatedAlarm).isShown());
        // 300 − 273.15 = 26.85 °C, shown as 26, so the value is cut, not rounded. 10 m/s × 3.6 =
        // 36.0 km/h.
        assertEquals("26 \u2103,clear,36.0 km/h", text(clock, R.id.tvWeather));
    }

    @Test
    public void clockSettingsSaveAnalogOnBackAndTheClockShowsIt() throws Exception {
        MainActivity clock = TestHost.openClock();
        SettingsActivity settings = openSettings(clock);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(clock);
        settings.findViewById(R.id.rlClock).performClick();
        ClockSettingsActivity type = TestHost.follow(settings, ClockSettingsActivity.class);
        // Digital is checked before any change. Picking analog and pressing back finishes the
        // screen, and after resume the analog face replaces the digital one.
        assertTrue(((RadioButton) type.findViewById(R.id.rbDigitalClock)).isChecked());
        type.findViewById(R.id.rbAnalogClock).performClick();
        type.onBackPressed();
        assertTrue(type.isFinishing());

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(clock);
        View analog = clock.findViewById(R.id.analogClock);
        assertTrue(analog.isShown());
        assertFalse(clock.findViewById(R.id.llDigital).isShown());
    }

    @Test
    public void helpButtonShowsTheHelpAndGetStartedClosesIt() throws Exception {
        MainActivity clock = TestHost.openClock();
        clock.findViewById(R.id.btnHelp).performClick();
        HelpActivity help = TestHost.follow(clock, HelpActivity.class);
        ArrayList<View> found = new ArrayList<>();
        // The help text is found by content among the views, and it must be on screen.
        help.getWindow().getDecorView().findViewsWithText(found, help.getString(R.string.help_text), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.get(0).isShown());
        help.findViewById(R.id.btnGetStarted).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void powerConnectedOpensTheClockOnlyWhenAutoLaunchIsOnAndTheAppIsNotInFront() throws Exception {
        MainActivity clock = TestHost.openClock();
        PreferenceManager.getDefaultSharedPreferences(clock).edit().putBoolean("auto_launch", true).commit();
        // While the clock is in front, a power-connected broadcast starts nothing.
        plugIn();
        assertNull(shadowOf(clock.getApplication()).getNextStartedActivity());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(clock);
        plugIn();
        // Once paused, the broadcast starts MainActivity with FLAG_ACTIVITY_NEW_TASK, which
        // Android needs to start an activity from outside one.
        Intent opened = shadowOf(clock.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With auto-launch off, nothing starts even though the clock is paused.
        PreferenceManager.getDefaultSharedPreferences(clock).edit().putBoolean("auto_launch", false).commit();
        plugIn();
        assertNull(shadowOf(clock.getApplication()).getNextStartedActivity());
    }

    /** Weather as AppPreferences holds it: kelvin, metres per second and the description. */
    private static void storeWeather() {
        AppPreferences weather = new AppPreferences(RuntimeEnvironment.getApplication());
        // The key is spelled "weather_temperatue" and must be written as it stands.
        weather.writeString("weather_temperatue", "300");
        weather.writeString("weather_wind", "10");
        weather.writeString("weather_description", "clear");
    }

    private static void plugIn() {
        // advance(0) runs the receiver, since the broadcast is only queued on the main looper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        TestHost.advance(0);
    }

    private static SettingsActivity openSettings(MainActivity clock) {
        clock.findViewById(R.id.btnSettings).performClick();
        return TestHost.follow(clock, SettingsActivity.class);
    }

    /** Taps the preference's row; for a list, then picks the given entry in its dialog. */
    private static void choose(PreferenceActivity screen, String key, int entry) {
        // advance(0) first lets the preference list fill before its rows are searched by key.
        TestHost.advance(0);
        ListView list = screen.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        if (entry >= 0) {
            TestHost.advance(0);
            // Preference list dialogs are framework android.app.AlertDialog, unlike the appcompat
            // dialog of the torch tests, so this cast and shadow differ from those.
            shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
            TestHost.advance(0);
        }
    }

    private static void move(SensorManager sensors, Sensor sensor, float x) {
        // x is the sideways push, while z holds about one g. The accuracy is high and the
        // timestamp is 0.
        shadowOf(sensors).sendSensorEventToListeners(new SensorEvent(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0, new float[]{x, 0, 9.8f}));
    }

    private static Calendar at(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        return cal;
    }

    private static String shown(ImageView view) {
        // Maps the drawable back to the resource it came from, e.g. "digital_mon_bg".
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static String digits(MainActivity clock, int high, int low) {
        String h = shown(clock.findViewById(high));
        String l = shown(clock.findViewById(low));
        // Takes the last character of each name. Names ending in 1 and 5 give "15", while a dimmed
        // "_bg" name would give "g".
        return h.substring(h.length() - 1) + l.substring(l.length() - 1);
    }

    private static String text(MainActivity clock, int id) {
        return ((TextView) clock.findViewById(id)).getText().toString();
    }

    private static void tap(MainActivity clock, long t) {
        // Down and up at (100, 200), 50 ms apart, with both times taken from t.
        clock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        clock.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    private static void doubleTap(MainActivity clock) {
        long t = SystemClock.uptimeMillis();
        tap(clock, t);
        // Two taps 100 ms apart make the double tap. The 400 ms advance then lets any handling
        // that waits on it finish.
        tap(clock, t + 100);
        TestHost.advance(400);
    }

    private static void fling(MainActivity clock, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Down, middle and up over 20 ms with x fixed at 100, so the motion is purely vertical.
        // 150 px in 20 ms is 7500 px/s.
        clock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        clock.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        clock.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
        // Moves 30 ms, just past the up event's time, so anything posted by the fling runs.
        TestHost.advance(30);
    }
}
