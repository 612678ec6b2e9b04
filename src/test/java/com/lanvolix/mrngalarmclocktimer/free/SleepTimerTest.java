/*
 * Drives the sleep timer screen, reached from the clock's main screen or from its settings,
 * checking the time picker, the volume bar, the sound list, the countdown on the start button,
 * looping playback and the ongoing notification. Each MediaPlayer the app creates is collected
 * through the shadow's create listener, and playing() reads which raw resources are playing. setUp
 * builds the SleepTimeService first and registers its binder, so the screen's bind reaches that
 * same instance. Helpers open each screen by clicking its button and following the activity it
 * starts.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lanvolix.mrngalarmclocktimer.AdConfig;
import com.lanvolix.mrngalarmclocktimer.Alarm_SplashScreen;
import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.TestHost;
import com.lanvolix.mrngalarmclocktimer.free.services.SleepTimeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.alarm.AlarmHelper;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    /**
     * The shared application; its shadow records started services and activities and answers
     * bindService.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Every player created during a test, in creation order, so the assertions can filter those
     * playing or looping.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private ServiceController<SleepTimeService> service;

    @Before
    public void setUp() {
        // Every source reports a 60-second length and no preparation delay, so any sound the app
        // loads can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Without this listener the test could not see players created inside the app.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The system creates the service the screen starts and binds.
        SleepTimerActivity.sleepTimeService = null;
        // Only onCreate runs here; the service is started or destroyed later only where a test
        // needs it.
        service = Robolectric.buildService(SleepTimeService.class).create();
        // Any bind to SleepTimeService now gets this service's binder, so the screen and the test
        // share one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SleepTimeService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // Stops the test host's server after each test.
        TestHost.stopServer();
    }

    @Test
    public void durationVolumeAndSoundAreChosenAndKept() throws Exception {
        MainActivity clock = TestHost.openClock();
        SleepTimerActivity timer = openTimer(clock, R.id.btnTimer);
        TimePicker picker = timer.findViewById(R.id.timePicker);
        picker.setHour(1);
        picker.setMinute(30);
        SeekBar volume = timer.findViewById(R.id.sbVolume);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The bar's range is the device's maximum music volume, so a step on the bar is one volume
        // step.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        volume.setProgress(4);
        // Moving the bar sets the stream volume directly, with no save step between.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        SleepTimerSounds sounds = openSounds(timer);
        ListView list = sounds.findViewById(R.id.lvSoundAndMusic);
        // The list holds six sounds; the third, at position 2, is the one chosen here.
        assertEquals(6, list.getCount());
        assertEquals("Hitting Tin Roof of Barn", list.getItemAtPosition(2));
        list.getChildAt(2).performClick();
        // A click plays only that sound, as a preview.
        assertEquals(List.of(R.raw.sleep_timer_hitting_tin_roof_of_barn), playing());
        closeSounds(sounds, timer);
        // Backing out of the list carries the choice to the timer's sound label.
        assertEquals("Hitting Tin Roof of Barn", ((TextView) timer.findViewById(R.id.tvSound)).getText().toString());
        // A picker that the system closes gives no data; the sound stays.
        shadowOf(timer).receiveResult(openSounds(timer).getIntent(), Activity.RESULT_CANCELED, null);
        TestHost.advance(500);
        assertEquals("Hitting Tin Roof of Barn", ((TextView) timer.findViewById(R.id.tvSound)).getText().toString());

        timer.onBackPressed();
        // The clock opens the screen anew after back; the picked 1:30 and the sound must come back
        // from saved state.
        SleepTimerActivity again = openTimer(clock, R.id.btnTimer);
        TimePicker restored = again.findViewById(R.id.timePicker);
        assertEquals(1, restored.getHour());
        assertEquals(30, restored.getMinute());
        assertEquals("Hitting Tin Roof of Barn", ((TextView) again.findViewById(R.id.tvSound)).getText().toString());
    }

    @Test
    public void startLoopsTheSoundShowsTheNotificationAndCountsDown() throws Exception {
        SleepTimerActivity timer = openTimer(TestHost.openClock(), R.id.btnTimer);
        // Opening the screen also starts the service, not only binds it, so the count can go on
        // without the screen.
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(s -> s.getComponent().getClassName().equals(SleepTimeService.class.getName())));
        start(timer, 0, 2);
        // Before the first tick the button shows the whole chosen span.
        assertEquals("Stop(0:2:00)", buttonText(timer));
        // With no sound chosen, heavy rain is the default that plays.
        assertEquals(List.of(R.raw.sleep_timer_heavy_rain), playing());
        assertTrue(players.stream().filter(MediaPlayer::isPlaying).allMatch(MediaPlayer::isLooping));
        Notification shown = shadowOf(notifications).getNotification(AlarmHelper.SLEEP_TIMER_NOTIFICATION_ID);
        assertEquals("Sleep timer is set", shadowOf(shown).getContentText().toString());

        TestHost.advance(0);
        // The first tick, taken when the test advances by zero, already takes off one second: 2:00
        // becomes 1:59.
        assertEquals("Stop(0:1:59)", buttonText(timer));
        TestHost.advance(1000);
        assertEquals("Stop(0:1:58)", buttonText(timer));

        // The notification opens the screen again, which follows the running countdown.
        SleepTimerActivity reopened = TestHost.launch(shadowOf(shown.contentIntent).getSavedIntent());
        TestHost.advance(1000);
        // The reopened screen picks up the service's count, one second lower after each further
        // 1000 ms.
        assertEquals("Stop(0:1:57)", buttonText(reopened));
    }

    @Test
    public void stopEndsSoundAndNotificationByTheButtonAndAtZero() throws Exception {
        MainActivity clock = TestHost.openClock();
        clock.findViewById(R.id.btnSettings).performClick();
        // The same timer screen, reached through the settings row instead of the clock's button.
        SleepTimerActivity timer = openTimer(TestHost.follow(clock, SettingsActivity.class), R.id.rlSleepTime);
        start(timer, 0, 1);
        // The start button doubles as stop while a count runs.
        timer.findViewById(R.id.btnStart).performClick();
        assertStopped(timer);
        TestHost.advance(61_000);
        // 61 s later the stopped count has not fired or restarted.
        assertEquals("Start", buttonText(timer));

        start(timer, 0, 1);
        TestHost.advance(0);
        // One minute traced: 60 s, minus 1 on the zero advance, minus 59 more, reads 0:0:0 with
        // the sound still playing.
        TestHost.advance(59_000);
        assertEquals("Stop(0:0:0)", buttonText(timer));
        assertEquals(List.of(R.raw.sleep_timer_heavy_rain), playing());
        TestHost.advance(1000);
        // The next second ends the count: sound and notification go and the button reads Start
        // again.
        assertStopped(timer);
        // The system may destroy the service once the count has ended.
        service.destroy();
    }

    @Test
    public void offlineStopEndsTheTimerWhateverNetworkItsAdUses() throws Exception {
        MainActivity clock = TestHost.openClock();
        // No active network at all, so the stop button's ad cannot load.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Makes the app fetch AdMob ids, so the admob mode goes through its fetch.
        AdConfig.ADMOB_FETCH_IDS = true;
        for (String mode : new String[]{"admob", "appnext"}) {
            // Sets the stop button's mode on the first entry of the splash screen's video data
            // before each run.
            Alarm_SplashScreen.xnsvideo_data.get(0).stopbtnmode = mode;
            SleepTimerActivity timer = openTimer(clock, R.id.btnTimer);
            start(timer, 0, 5);
            timer.findViewById(R.id.btnStart).performClick();
            // Offline, the stop must end the timer whichever mode is set.
            assertStopped(timer);
        }
    }

    @Test
    public void choosingAnotherSoundWhileRunningSwitchesIt() throws Exception {
        SleepTimerActivity timer = openTimer(TestHost.openClock(), R.id.btnTimer);
        start(timer, 0, 5);
        SleepTimerSounds sounds = openSounds(timer);
        ((ListView) sounds.findViewById(R.id.lvSoundAndMusic)).getChildAt(4).performClick();
        // Only one player may loop after the switch, so the first sound must have been stopped.
        List<MediaPlayer> looping = players.stream().filter(p -> p.isPlaying() && p.isLooping()).collect(Collectors.toList());
        assertEquals(1, looping.size());
        // Position 4 in the list is slight rain.
        assertEquals(R.raw.sleep_timer_slight_rain, shadowOf(looping.get(0)).getSourceResId());
    }

    private SleepTimerActivity openTimer(Activity from, int button) {
        from.findViewById(button).performClick();
        SleepTimerActivity timer = TestHost.follow(from, SleepTimerActivity.class);
        // Lets the new screen finish whatever it posts on opening before the test reads it.
        TestHost.advance(0);
        return timer;
    }

    /**
     * Sets the span and clicks the start button; on a running timer the same click would stop it.
     */
    private void start(SleepTimerActivity timer, int hours, int minutes) {
        TimePicker picker = timer.findViewById(R.id.timePicker);
        picker.setHour(hours);
        picker.setMinute(minutes);
        timer.findViewById(R.id.btnStart).performClick();
    }

    private SleepTimerSounds openSounds(SleepTimerActivity timer) {
        timer.findViewById(R.id.rlSound).performClick();
        // Follows the activity the sound row started, so the caller can act in the list.
        return TestHost.follow(timer, SleepTimerSounds.class);
    }

    /** Backs out of the sound list and hands its result to the sleep timer, as the system would. */
    private void closeSounds(SleepTimerSounds sounds, SleepTimerActivity timer) {
        sounds.onBackPressed();
        shadowOf(timer).receiveResult(sounds.getIntent(), shadowOf(sounds).getResultCode(),
                shadowOf(sounds).getResultIntent());
        // Gives the timer half a second to show the returned sound on its label.
        TestHost.advance(500);
    }

    private List<Integer> playing() {
        // Resource ids of the players now playing, in creation order; empty when nothing plays.
        return players.stream().filter(MediaPlayer::isPlaying).map(p -> shadowOf(p).getSourceResId())
                .collect(Collectors.toList());
    }

    private String buttonText(SleepTimerActivity timer) {
        return ((TextView) timer.findViewById(R.id.btnStart)).getText().toString();
    }

    /**
     * The stopped state: button reset, no sound playing and the sleep timer notification
     * cancelled.
     */
    private void assertStopped(SleepTimerActivity timer) {
        assertEquals("Start", buttonText(timer));
        assertEquals(List.of(), playing());
        assertNull(shadowOf(notifications).getNotification(AlarmHelper.SLEEP_TIMER_NOTIFICATION_ID));
    }
}
