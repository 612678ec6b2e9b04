/*
 * Robolectric tests that drive the alarm screens end to end and check what each user step leaves
 * behind: the list rows, the database, AlarmManager's schedule, the set-alarm notification, the
 * media players and the vibrator. Most tests reach the bedside clock through TestHost.openClock,
 * which stores the result in the clock field. The private helpers then chain together: alarmList,
 * newAlarm or openRow, then pickDays and back for child screens, and finally save. ring fires the
 * first scheduled alarm, and alarmScreen waits for the MainActivity the receiver starts. Expected
 * trigger times are computed from the real clock with next and day, and they are compared with
 * trigger's whole-second values.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.test.platform.app.InstrumentationRegistry;

import app.alarm.AlarmHelper;

import com.google.gson.Gson;
import com.lanvolix.mrngalarmclocktimer.AdConfig;
import com.lanvolix.mrngalarmclocktimer.Alarm_MyApplication;
import com.lanvolix.mrngalarmclocktimer.Alarm_SplashScreen;
import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.TestHost;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseHelper;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseProvider;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;
import com.lanvolix.mrngalarmclocktimer.free.receivers.AlarmReceiver;
import com.lanvolix.mrngalarmclocktimer.free.services.RescheduleAlarmService;
import com.lanvolix.mrngalarmclocktimer.free.widgets.AlarmWidget2x1;
import com.lanvolix.mrngalarmclocktimer.free.widgets.WidgetService2x1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * All seven day names, Monday first; the list is expected to show this string as "Every day".
     */
    private static final String EVERY_DAY = "Monday,Tuesday,Wednesday,Thursday,Friday,Saturday,Sunday";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every ShadowMediaPlayer created during a test, in creation order, filled by the listener set
     * in setUp. last() reads the newest one, so a check on a tune must come after the step that
     * creates its player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * The clock screen that alarmList clicks from. It must be set by openClock or ring before
     * alarmList is called.
     */
    private MainActivity clock;

    @Before
    public void setUp() {
        // Gives every media source a 60 second duration and no preparation delay, so players can
        // be prepared and started without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Reports that the app may draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void theListShowsEverySavedAlarmAndOpensIt() throws Exception {
        clock = TestHost.openClock();
        insert(1, 7, 5, EVERY_DAY, "Gym", true);
        insert(2, 14, 30, "Monday,Tuesday,Wednesday,Thursday,Friday", "", true);
        insert(3, 6, 0, "Monday,Wednesday", "Swim", false);
        insert(4, 22, 15, "Never", "", true);
        AddAlarmActivity list = alarmList();
        ListView rows = list.findViewById(R.id.lvAlarm);
        // Each row is checked as time, repeat text, note and icon. All seven days show as "Every
        // day" and Monday to Friday as "Working days". Other day lists show as stored, "Never"
        // shows empty, and the switched-off alarm gets the off icon.
        assertRow(rows.getChildAt(0), "07:05", "Every day", "Gym", R.drawable.ic_alarm_on);
        assertRow(rows.getChildAt(1), "14:30", "Working days", "", R.drawable.ic_alarm_on);
        assertRow(rows.getChildAt(2), "06:00", "Monday,Wednesday", "Swim", R.drawable.ic_alarm_off);
        assertRow(rows.getChildAt(3), "22:15", "", "", R.drawable.ic_alarm_on);
        // With the default 24-hour format, the AM/PM block is hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.llAMPM).getVisibility());

        // Tapping row 1 must open the editor filled from that alarm, with the delete button shown.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        SetAlarmActivity edit = TestHost.follow(list, SetAlarmActivity.class);
        TimePicker picker = edit.findViewById(R.id.timePicker);
        assertEquals(14, (int) picker.getHour());
        assertEquals(30, (int) picker.getMinute());
        assertEquals("Monday,Tuesday,Wednesday,Thursday,Friday", text(edit, R.id.tvRepeat));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btnDelete).getVisibility());

        list.findViewById(R.id.btnAddAlarm).performClick();
        SetAlarmActivity blank = TestHost.follow(list, SetAlarmActivity.class);
        // The add button starts the editor with no "alarm" extra, so it opens blank: repeat
        // "Never" and no delete button.
        assertFalse(blank.getIntent().hasExtra("alarm"));
        assertEquals("Never", text(blank, R.id.tvRepeat));
        assertEquals(View.GONE, blank.findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void twelveHourRowsLightAmOrPm() throws Exception {
        clock = TestHost.openClock();
        // Committed before the list opens, so the list's rows are drawn in 12-hour form.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("format24", false).commit();
        insert(1, 13, 45, "Never", "", true);
        insert(2, 9, 5, "Never", "", true);
        insert(3, 18, 0, "Never", "", false);
        insert(4, 0, 30, "Never", "", true);
        ListView rows = alarmList().findViewById(R.id.lvAlarm);
        // Each row is checked as time, AM colour, PM colour, with white marking the lit half.
        // 13:45 becomes "01:45" with PM lit, and 09:05 lights AM. The switched-off 18:00 shows
        // "06:00" with neither half lit. 00:30 shows "12:30" with AM lit.
        assertAmPm(rows.getChildAt(0), "01:45", Color.parseColor("#666666"), Color.WHITE);
        assertAmPm(rows.getChildAt(1), "09:05", Color.WHITE, Color.parseColor("#666666"));
        assertAmPm(rows.getChildAt(2), "06:00", Color.parseColor("#666666"), Color.parseColor("#666666"));
        assertAmPm(rows.getChildAt(3), "12:30", Color.WHITE, Color.parseColor("#666666"));
    }

    @Test
    public void savingANewAlarmSchedulesItsNextRepeatDay() throws Exception {
        clock = TestHost.openClock();
        SetAlarmActivity set = newAlarm();
        // Yesterday's weekday and the weekday two days on, so the trigger cannot fall on today.
        // repeatText lists them Monday first, as the screen does.
        pickDays(set, day(-1), day(2));
        assertEquals(repeatText(day(-1), day(2)), text(set, R.id.tvRepeat));

        set.findViewById(R.id.rlSoundAndMusic).performClick();
        // Item 1 of the sound dialog opens the app's own tunes; item 0, used in
        // aDeviceTonePreviewsAndRings, opens the device's tones.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        SoundAndMusicCustomSoundsActivity tunes = TestHost.follow(set, SoundAndMusicCustomSoundsActivity.class);
        ListView tuneRows = tunes.findViewById(R.id.lvSoundAndMusic);
        // Runs the main looper's pending work so the rows exist before getChildAt.
        TestHost.advance(0);
        // Row 3 is Bells; tapping it must start a preview at once.
        tuneRows.getChildAt(3).performClick();
        assertEquals(R.raw.bells, last().getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
        // The picked tune comes back to the editor only through its activity result.
        back(set, SetAlarmActivity.REQUEST_CODE_MUSIC, tunes);
        assertEquals("Bells", text(set, R.id.tvSoundAndMusic));

        set.findViewById(R.id.rlSnoozeDuration).performClick();
        SnoozActivity snooze = TestHost.follow(set, SnoozActivity.class);
        ListView snoozeRows = snooze.findViewById(R.id.lvSnooze);
        TestHost.advance(0);
        // Row 2 of the snooze list is "10 minutes".
        snoozeRows.getChildAt(2).performClick();
        back(set, SetAlarmActivity.REQUEST_CODE_SNOOZ, snooze);
        assertEquals("10 minutes", text(set, R.id.tvSnoozeDuration));

        // The preview player is kept so the next checks can tell that the volume change created a
        // new player. Releasing the seek bar sets STREAM_MUSIC to 5 and plays Bells again.
        ShadowMediaPlayer tunePreview = last();
        SeekBar volume = set.findViewById(R.id.sbVolume);
        volume.setProgress(5);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(5, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertNotSame(tunePreview, last());
        assertEquals(R.raw.bells, last().getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
        // Both boxes start unchecked, so these clicks turn vibration and fade-in on, as the saved
        // values check.
        set.findViewById(R.id.cbVibration).performClick();
        set.findViewById(R.id.cbFadeIn).performClick();
        ((EditText) set.findViewById(R.id.etNote)).setText("Wake up");
        // 00:00 has always passed today, so the schedule must move on to the next chosen weekday.
        save(set, 0, 0);

        AlarmModel saved = AlarmDatabaseProvider.getInstance(app).getAllAlarms().get(0);
        assertEquals(repeatText(day(-1), day(2)), saved.getRepeatDays());
        // Compared in order: hour, minute, tune, volume, vibration, fade-in, snooze, note, then
        // whether the alarm is switched on.
        assertEquals(Arrays.asList(0, 0, "Bells", 5, true, true, "10 minutes", "Wake up", true),
                Arrays.asList(saved.getHour(), saved.getMinute(), saved.getMusic(), saved.getAlarmVolume(),
                        saved.isVibration(), saved.isFadeIn(), saved.getSnoozeDuration(), saved.getNote(),
                        saved.isAlarmActivated()));
        ScheduledAlarm alarm = scheduled().get(0);
        // For example, if today is Wednesday the days are Tuesday and Friday. Wednesday 00:00 has
        // passed and Thursday is not chosen, so next gives Friday 00:00.
        long at = next(0, 0, day(-1), day(2));
        assertEquals(at, trigger(alarm));
        // The scheduled PendingIntent targets AlarmReceiver and carries the alarm as Gson JSON
        // under "alarm".
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), sent.getComponent().getClassName());
        assertEquals(saved.getAlarmId(), new Gson().fromJson(sent.getStringExtra("alarm"), AlarmModel.class).getAlarmId());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm will sound in"));
        // The set-alarm notification takes the note as its title and the weekday with the time as
        // its text.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(AlarmHelper.ALARM_SET_NOTIFICATION_ID);
        assertEquals("Wake up", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Next alarm: " + weekday(at) + ",00:00", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(set.isFinishing());
    }

    @Test
    public void neverRepeatAndAnEmptyNoteAreSavedForTheNextTime() throws Exception {
        clock = TestHost.openClock();
        SetAlarmActivity set = newAlarm();
        // With no days ticked, the repeat stays "Never".
        pickDays(set);
        assertEquals("Never", text(set, R.id.tvRepeat));
        save(set, 0, 0);
        // With no days, next gives the first 00:00 still ahead, which is tomorrow.
        assertEquals(next(0, 0), trigger(scheduled().get(0)));
        AlarmModel saved = AlarmDatabaseProvider.getInstance(app).getAllAlarms().get(0);
        // An untouched note is stored as an empty string.
        assertEquals("", saved.getNote());
        assertEquals("Never", saved.getRepeatDays());
    }

    @Test
    public void offlineSaveStoresTheAlarmWhateverNetworkItsAdUses() throws Exception {
        clock = TestHost.openClock();
        // No active network, with the fetch of ad ids switched on. Each save must still store and
        // schedule its alarm, whichever network the save button's mode names.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdConfig.ADMOB_FETCH_IDS = true;
        for (String mode : new String[]{"admob", "appnext"}) {
            // This needs the splash's config list to hold at least one entry after openClock.
            Alarm_SplashScreen.xnsvideo_data.get(0).savebtnmode = mode;
            save(newAlarm(), 6, 30);
        }
        assertEquals(2, AlarmDatabaseProvider.getInstance(app).getAllAlarms().size());
        assertEquals(2, scheduled().size());
    }

    @Test
    public void editingReplacesTheAlarmAndItsScheduleAndDeleteRemovesBoth() throws Exception {
        clock = TestHost.openClock();
        save(newAlarm(), 0, 0);
        AlarmDatabaseHelper db = AlarmDatabaseProvider.getInstance(app);
        long firstId = db.getAllAlarms().get(0).getAlarmId();

        // Saving the opened row at 23:59 must leave exactly one alarm and one schedule.
        save(openRow(alarmList()), 23, 59);
        List<AlarmModel> all = db.getAllAlarms();
        assertEquals(1, all.size());
        assertEquals(23, all.get(0).getHour());
        // The edit is stored under a new id rather than updating the old row.
        assertNotEquals(firstId, all.get(0).getAlarmId());
        assertEquals(1, scheduled().size());
        assertEquals(next(23, 59), trigger(scheduled().get(0)));
        // The PendingIntent's request code is the alarm id; bootSchedulesEveryActiveAlarmAgain
        // matches alarms by the same rule.
        assertEquals((int) all.get(0).getAlarmId(), shadowOf(scheduled().get(0).operation).getRequestCode());

        // Deleting from the editor must clear the row, the schedule, the notification and both
        // next-alarm texts.
        openRow(alarmList()).findViewById(R.id.btnDelete).performClick();
        assertTrue(db.getAllAlarms().isEmpty());
        assertTrue(scheduled().isEmpty());
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(AlarmHelper.ALARM_SET_NOTIFICATION_ID));
        assertEquals("", AlarmHelper.getNextAlarmText(app));
        assertEquals("", AlarmHelper.getNextAlarmTime(app));
    }

    @Test
    public void theScheduledBroadcastRingsTheClock() throws Exception {
        clock = TestHost.openClock();
        SetAlarmActivity set = newAlarm();
        set.findViewById(R.id.cbVibration).performClick();
        set.findViewById(R.id.cbFadeIn).performClick();
        save(set, 0, 0);
        long id = AlarmDatabaseProvider.getInstance(app).getAllAlarms().get(0).getAlarmId();
        // Inserted only after the save scheduled the 00:00 alarm, so ring() fires that alarm. The
        // ringing screen must still name the one that fired.
        insert(99, 23, 59, EVERY_DAY, "", true);

        MainActivity ringing = ring();
        assertEquals("Alarm set at 00:00", text(ringing, R.id.tvAlarmTime));
        // A one-time alarm is switched off once it rings.
        assertFalse(AlarmDatabaseProvider.getInstance(app).getAlarmByAlarmId(String.valueOf(id)).isAlarmActivated());
        assertEquals(View.VISIBLE, ringing.findViewById(R.id.llStopAlarm).getVisibility());
        assertEquals(View.VISIBLE, ringing.findViewById(R.id.llSnoozeAlarm).getVisibility());
        // The default snooze and the default tune, Mountain, come from a fresh alarm left
        // unchanged.
        assertEquals("5 minutes", text(ringing, R.id.tvSnoozeTime));
        assertEquals(R.raw.mountain, last().getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Fade-in starts the music stream at volume 1 and raises it to 2 after half a second of
        // looper time.
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        TestHost.advance(500);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void stopAfterSnoozeCancelsAOneTimeAlarm() throws Exception {
        clock = TestHost.openClock();
        save(newAlarm(), 0, 0);
        MainActivity ringing = ring();
        // Snoozing leaves one schedule, the snooze; stopping a non-repeating alarm then removes
        // it.
        ringing.findViewById(R.id.llSnoozeAlarm).performClick();
        assertEquals(1, scheduled().size());
        ringing.findViewById(R.id.llStopAlarm).performClick();
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void editsMadeBeforeAChildScreenAreKeptAndSaved() throws Exception {
        clock = TestHost.openClock();
        insert(1, 7, 0, "Never", "", true);
        // The note and vibration are changed before the repeat screen opens. The pause, result and
        // resume in back must not reset them.
        SetAlarmActivity edit = openRow(alarmList());
        ((EditText) edit.findViewById(R.id.etNote)).setText("Call mum");
        edit.findViewById(R.id.cbVibration).performClick();
        pickDays(edit, day(1));
        assertEquals("Call mum", text(edit, R.id.etNote));
        assertTrue(((CheckBox) edit.findViewById(R.id.cbVibration)).isChecked());
        save(edit, 7, 0);
        AlarmModel saved = AlarmDatabaseProvider.getInstance(app).getAllAlarms().get(0);
        assertEquals(Arrays.asList("Call mum", true, dayName(day(1))),
                Arrays.asList(saved.getNote(), saved.isVibration(), saved.getRepeatDays()));
    }

    @Test
    public void anAlarmRingsInAProcessThatTheSplashNeverRan() throws Exception {
        clock = TestHost.openClock();
        save(newAlarm(), 0, 0);
        // Clears the config lists as a fresh process would have them, so ringing must not depend
        // on anything the splash loaded.
        newProcess();
        clock = ring();
        ShadowMediaPlayer tune = last();
        assertEquals(ShadowMediaPlayer.State.STARTED, tune.getState());
        clock.findViewById(R.id.llStopAlarm).performClick();
        assertEquals(ShadowMediaPlayer.State.STOPPED, tune.getState());
        // The list must still open from the ringing clock.
        alarmList();
    }

    @Test
    public void aWidgetTapInAProcessThatTheSplashNeverRanOpensTheClock() throws Exception {
        // No openClock here: only the server starts, and the clock is reached through the widget.
        TestHost.startServer(AdServer.DATA_FILE);
        newProcess();
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(AlarmWidget2x1.class, R.layout.widget_layout_2x1);
        // Creating the widget makes its provider ask for WidgetService2x1. The test builds that
        // service from the started intent and runs one start command itself.
        Robolectric.buildService(WidgetService2x1.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TestHost.advance(0);
        // Tapping the widget's container must start the clock.
        shadowOf(widgets).getViewFor(id).findViewById(R.id.rlContainer).performClick();
        clock = TestHost.launch(shadowOf(app).getNextStartedActivity());
        assertTrue(clock.findViewById(R.id.btnAlarm).isShown());
    }

    @Test
    public void aDeviceTonePreviewsAndRings() throws Exception {
        // Registers Tones under the "media" authority, so the media store URIs the app queries are
        // served by it.
        Robolectric.setupContentProvider(Tones.class, "media");
        clock = TestHost.openClock();
        SetAlarmActivity set = newAlarm();
        set.findViewById(R.id.rlSoundAndMusic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SoundAndMusicDeviceActivity tones = TestHost.follow(set, SoundAndMusicDeviceActivity.class);
        ListView rows = tones.findViewById(R.id.lvSoundAndMusic);
        TestHost.advance(0);
        // Only the two internal tones are listed.
        assertEquals(2, rows.getCount());
        // Row 1 is Sunrise, media id 2, so the player must be given that tone's content URI.
        rows.getChildAt(1).performClick();
        DataSource sunrise = DataSource.toDataSource(app, Uri.parse("content://media/internal/audio/media/2"));
        assertEquals(sunrise, last().getDataSource());
        // Runs the looper so the preview's preparation completes and the player starts.
        TestHost.advance(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
        back(set, SetAlarmActivity.REQUEST_CODE_MUSIC, tones);
        assertEquals("Sunrise", text(set, R.id.tvSoundAndMusic));
        save(set, 0, 0);

        // Ringing must play the stored tone's URI, not a built-in tune.
        ring();
        assertEquals(sunrise, last().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
    }

    @Test
    public void aDeviceToneThatCannotBeReadRingsTheDefaultTune() throws Exception {
        Robolectric.setupContentProvider(Tones.class, "media");
        // Any player given Sunrise's URI fails with this IOException, so ringing has to fall back
        // to Mountain.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse("content://media/internal/audio/media/2")),
                new IOException("unreadable"));
        TestHost.startServer(AdServer.DATA_FILE);
        ring(new AlarmModel(7, 0, "Never", "Sunrise", 10, false, false, "5 minutes", ""));
        assertEquals(R.raw.mountain, last().getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last().getState());
    }

    @Test
    public void stopEndsTheVibrationOfAnAlarmWhoseToneIsGone() throws Exception {
        Robolectric.setupContentProvider(Tones.class, "media");
        TestHost.startServer(AdServer.DATA_FILE);
        // "Dawn" is not among Tones' names, so the tone cannot be found. Vibration is on, and stop
        // must still end it.
        MainActivity ringing = ring(new AlarmModel(7, 0, "Never", "Dawn", 10, true, false, "5 minutes", ""));
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        ringing.findViewById(R.id.llStopAlarm).performClick();
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void snoozeRingsAgainLaterAndStopSchedulesTheNextRepeatDay() throws Exception {
        clock = TestHost.openClock();
        SetAlarmActivity set = newAlarm();
        set.findViewById(R.id.cbVibration).performClick();
        // Repeats on today's weekday only.
        pickDays(set, day(0));
        save(set, 0, 0);
        MainActivity ringing = ring();
        ShadowMediaPlayer tune = last();

        // The minute is read on both sides of the click because the snooze time is that minute
        // plus five, and the click may cross a minute boundary.
        long before = thisMinute();
        ringing.findViewById(R.id.llSnoozeAlarm).performClick();
        long after = thisMinute();
        assertEquals(ShadowMediaPlayer.State.STOPPED, tune.getState());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertEquals(View.GONE, ringing.findViewById(R.id.llSnoozeAlarm).getVisibility());
        assertEquals(1, scheduled().size());
        long snoozed = trigger(scheduled().get(0));
        assertTrue(snoozed == before + 5 * 60_000 || snoozed == after + 5 * 60_000);

        ringing.findViewById(R.id.llStopAlarm).performClick();
        assertEquals(View.GONE, ringing.findViewById(R.id.llStopAlarm).getVisibility());
        assertEquals(1, scheduled().size());
        // Stop moves the repeating alarm to its next day. Today 00:00 has passed, so next gives
        // the same weekday a week on, and the alarm stays switched on.
        assertEquals(next(0, 0, day(0)), trigger(scheduled().get(0)));
        assertTrue(AlarmDatabaseProvider.getInstance(app).getAllAlarms().get(0).isAlarmActivated());
    }

    @Test
    public void bootSchedulesEveryActiveAlarmAgain() throws Exception {
        // startServer also clears the database handle, so these inserts open the database afresh.
        TestHost.startServer(AdServer.DATA_FILE);
        insert(1, 23, 59, dayName(day(0)), "", true); // today, before its time
        insert(2, 0, 0, dayName(day(0)), "", true); // today, after its time
        insert(3, 0, 0, dayName(day(2)), "", true); // a day later in the week
        insert(4, 0, 0, dayName(day(-2)), "", true); // a day earlier than today
        insert(5, 0, 0, "Never", "", true);
        insert(6, 0, 0, EVERY_DAY, "", false); // switched off: not scheduled

        // The boot broadcast must start RescheduleAlarmService; the test then builds the service
        // from that intent and runs it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestHost.advance(0);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RescheduleAlarmService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(RescheduleAlarmService.class, start).create().startCommand(0, 1);

        Map<Integer, Long> at = new HashMap<>();
        for (ScheduledAlarm alarm : scheduled()) {
            // Keyed by request code, which equals the inserted alarm id.
            at.put(shadowOf(alarm.operation).getRequestCode(), trigger(alarm));
        }
        // Five, because alarm 6 is switched off. Alarm 2's 00:00 has passed today, so it lands a
        // week on; alarm 1's 23:59 is still ahead today.
        assertEquals(5, at.size());
        assertEquals(next(23, 59, day(0)), (long) at.get(1));
        assertEquals(next(0, 0, day(0)), (long) at.get(2));
        assertEquals(next(0, 0, day(2)), (long) at.get(3));
        assertEquals(next(0, 0, day(-2)), (long) at.get(4));
        assertEquals(next(0, 0), (long) at.get(5));
    }

    @Test
    public void theClockNamesTheNearestAlarmThatWillRing() throws Exception {
        // Cleared so the inserts below open the database afresh. openClock clears the handle
        // again, yet the rows must still be found.
        AlarmDatabaseProvider.databaseHandler = null;
        insert(1, 6, 0, dayName(day(1)), "Run", true);
        insert(2, 5, 0, dayName(day(3)), "Gym", true);
        insert(3, 0, 0, "Never", "", false); // switched off
        clock = TestHost.openClock();
        // The nearest active alarm is alarm 1, tomorrow at 06:00, ahead of alarm 2 at 05:00 three
        // days on; the switched-off alarm is ignored.
        assertEquals(weekday(next(6, 0, day(1))) + ",06:00", text(clock, R.id.tvNextActivatedAlarm));
        assertEquals("06:00", AlarmHelper.getNextAlarmTime(clock));

        // Switched on, a one-time alarm whose time has passed today rings tomorrow.
        AlarmDatabaseProvider.getInstance(app).setAlarmActivated(3, true);
        // The label is only recomputed on this call, so it must follow the change.
        clock.updateNextAlarmLabel();
        assertEquals(weekday(next(0, 0)) + ",00:00", text(clock, R.id.tvNextActivatedAlarm));
    }

    /** The device's media store, holding two alarm tones. */
    public static class Tones extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Reports the provider as ready so queries reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns follow the projection the caller asked for.
            MatrixCursor tones = new MatrixCursor(projection);
            // Only URIs containing "internal" get the two tones; any other query returns an empty
            // cursor.
            if (uri.toString().contains("internal")) {
                for (Object[] tone : new Object[][]{{1, "Chime"}, {2, "Sunrise"}}) {
                    // Each projected column gets a value: "_id" gets the tone's id, a column
                    // written in double quotes gets its own text without the quotes, and any other
                    // column gets the tone's name. A row thus holds, for example, 2 and "Sunrise".
                    tones.addRow(Arrays.stream(projection).map(column -> column.equals("_id") ? tone[0]
                            : column.startsWith("\"") ? column.replace("\"", "") : tone[1]).toArray());
                }
            }
            return tones;
        }

        /**
         * The provider is read-only: the remaining operations change nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Opens the alarm list from the clock; the looper runs so the rows are laid out.
     */
    private AddAlarmActivity alarmList() {
        clock.findViewById(R.id.btnAlarm).performClick();
        AddAlarmActivity list = TestHost.follow(clock, AddAlarmActivity.class);
        TestHost.advance(0);
        return list;
    }

    private SetAlarmActivity newAlarm() {
        AddAlarmActivity list = alarmList();
        list.findViewById(R.id.btnAddAlarm).performClick();
        return TestHost.follow(list, SetAlarmActivity.class);
    }

    /**
     * Taps the first row, position 0, and returns the editor it opens.
     */
    private static SetAlarmActivity openRow(AddAlarmActivity list) {
        ListView rows = list.findViewById(R.id.lvAlarm);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return TestHost.follow(list, SetAlarmActivity.class);
    }

    /** Checks the given days (Calendar.DAY_OF_WEEK) on the repeat screen and goes back. */
    private static void pickDays(SetAlarmActivity set, int... days) {
        set.findViewById(R.id.rlRepeat).performClick();
        RepeatActivity repeat = TestHost.follow(set, RepeatActivity.class);
        ListView rows = repeat.findViewById(R.id.lvRepeat);
        TestHost.advance(0);
        for (int day : days) {
            // Maps Calendar.DAY_OF_WEEK onto the Monday-first rows: MONDAY (2) gives row 0 and
            // SUNDAY (1) gives row 6.
            rows.getChildAt((day + 5) % 7).performClick();
        }
        // Request code constant used as named by SetAlarmActivity.
        back(set, SetAlarmActivity.REQUET_CODE_REPEAT, repeat);
    }

    /**
     * Leaves the child screen with back: the screen that asked for it, paused meanwhile, gets its
     * result and then comes back to the front.
     */
    private static void back(Activity parent, int requestCode, Activity child) {
        // The child sets its result and finishes.
        child.onBackPressed();
        // The parent is paused first, then gets the result before it resumes. The editor's result
        // handling thus runs between its pause and resume, as a return from a child screen does.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(parent);
        shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(parent);
        // Half a second of looper time lets delayed work from the resume run.
        TestHost.advance(500);
    }

    private static void save(SetAlarmActivity set, int hour, int minute) {
        TimePicker picker = set.findViewById(R.id.timePicker);
        // The time is set on the picker just before the save click, so the save reads it.
        picker.setHour(hour);
        picker.setMinute(minute);
        set.findViewById(R.id.btnSave).performClick();
    }

    /** Fires the alarm AlarmManager holds and opens the screen its receiver starts. */
    private MainActivity ring() {
        // Fires the first alarm AlarmManager holds; the tests that call this have scheduled only
        // one, or snooze replaced it.
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(scheduled().get(0));
        return alarmScreen();
    }

    /** Stores the alarm, delivers it to its receiver as AlarmManager would and opens the screen. */
    private MainActivity ring(AlarmModel alarm) {
        AlarmDatabaseProvider.getInstance(app).insertAlarm(alarm);
        // An explicit broadcast to AlarmReceiver with the alarm as JSON under "alarm", the same
        // shape as the saved PendingIntent in savingANewAlarmSchedulesItsNextRepeatDay.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("alarm", new Gson().toJson(alarm)));
        return alarmScreen();
    }

    private MainActivity alarmScreen() {
        // The screen is locked before the wait, so the ringing screen is started over a locked
        // keyguard.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        Intent[] next = new Intent[1];
        // The receiver's work may run later on the looper, so this waits up to ten seconds for the
        // started activity.
        TestHost.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return TestHost.launch(next[0]);
    }

    /** The app's config lists as a process that the system starts without the splash has them. */
    private static void newProcess() {
        // Both lists are cleared; the database and the schedule are left as they are.
        Alarm_MyApplication.xnsvideo_data.clear();
        Alarm_SplashScreen.xnsvideo_data.clear();
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private ShadowMediaPlayer last() {
        // Fails with an exception when no player has been created yet.
        return players.get(players.size() - 1);
    }

    private void insert(long alarmId, int hour, int minute, String days, String note, boolean active) {
        // Inserted alarms use the Mountain tune, volume 10, no vibration or fade-in and a "5
        // minutes" snooze.
        AlarmModel alarm = new AlarmModel(hour, minute, days, "Mountain", 10, false, false, "5 minutes", note);
        alarm.setAlarmId(alarmId);
        alarm.setAlarmActivated(active);
        AlarmDatabaseProvider.getInstance(app).insertAlarm(alarm);
    }

    private static void assertRow(View row, String time, String repeat, String note, int icon) {
        assertEquals(time, ((TextView) row.findViewById(R.id.tvHourMinutes)).getText().toString());
        assertEquals(repeat, ((TextView) row.findViewById(R.id.tvRepeat)).getText().toString());
        assertEquals(note, ((TextView) row.findViewById(R.id.tvNote)).getText().toString());
        // The icon is compared by the resource id its drawable was created from.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.ivAlarmIcon)).getDrawable()).getCreatedFromResId());
    }

    private static void assertAmPm(View row, String time, int am, int pm) {
        assertEquals(time, ((TextView) row.findViewById(R.id.tvHourMinutes)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.llAMPM).getVisibility());
        assertEquals(am, ((TextView) row.findViewById(R.id.tvAM)).getCurrentTextColor());
        assertEquals(pm, ((TextView) row.findViewById(R.id.tvPM)).getCurrentTextColor());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The day of the week (Calendar.DAY_OF_WEEK) the given number of days from today. */
    private static int day(int fromToday) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7. It is shifted to 0–6, moved by fromToday with
        // floorMod, and shifted back. For example, Sunday (1) with -1 gives floorMod(-1, 7) = 6,
        // then 7, which is Saturday.
        return Math.floorMod(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 + fromToday, 7) + 1;
    }

    private static String dayName(int day) {
        Calendar c = Calendar.getInstance();
        // Moves the date to that weekday within the current week and formats its English name.
        c.set(Calendar.DAY_OF_WEEK, day);
        return weekday(c.getTimeInMillis());
    }

    /** The days as the repeat screen joins them, Monday first. */
    private static String repeatText(int... days) {
        // Sorted by the same Monday-first index pickDays uses, then named and joined with commas.
        return Arrays.stream(days).boxed().sorted(Comparator.comparing(d -> (d + 5) % 7))
                .map(AlarmsTest::dayName).collect(Collectors.joining(","));
    }

    private static String weekday(long time) {
        // English names, so the expected texts do not depend on the default locale.
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(time);
    }

    /** The first time at hour:minute from now on that falls on one of the days (on any day when none). */
    private static long next(int hour, int minute, int... days) {
        // Starts at hour:minute today, with seconds and milliseconds zeroed. It then steps a day
        // at a time while that moment is already past or falls on a weekday not listed. For
        // example, at Monday 08:00, next(6, 0) skips Monday 06:00 and gives Tuesday 06:00.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.before(Calendar.getInstance())
                || days.length > 0 && Arrays.stream(days).noneMatch(d -> d == c.get(Calendar.DAY_OF_WEEK))) {
            c.add(Calendar.DATE, 1);
        }
        return c.getTimeInMillis();
    }

    private static long trigger(ScheduledAlarm alarm) {
        // Drops the milliseconds so the value compares with next's whole-second times.
        return alarm.getTriggerAtMs() / 1000 * 1000;
    }

    private static long thisMinute() {
        // The start of the current minute.
        return System.currentTimeMillis() / 60_000 * 60_000;
    }
}
