/*
 * Beyond the launcher steps, each test reads the widget's drawn digits back as text: a digit
 * image's resource entry name ends in the digit, so four views read, for example, "0030". The
 * helpers thread state in order: open binds an id and launches the configuration screen, tap and
 * apply set and save options, place sends the enable and update broadcasts a provider gets, and
 * startServices runs the service starts those broadcasts queued. Ids are 10 × size + n, so the
 * three sizes never share an id, and preferences are keyed by option name plus widget id.
 */
package com.lanvolix.mrngalarmclocktimer.free.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.TestHost;
import com.lanvolix.mrngalarmclocktimer.free.MainActivity;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseHelper;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;
import com.lanvolix.mrngalarmclocktimer.free.preferences.WidgetPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.xmlpull.v1.XmlPullParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import adserver.AdServer;

/**
 * The three home-screen widgets placed as a launcher places them: bound, configured on their own
 * screen, then enabled and updated by the system, which starts the service that draws them. The
 * device's zone is set so that its clock reads 00:30, and one alarm is switched on for 18:05.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Each row pairs a widget provider with the service it starts; the index 0 to 2 selects a size
     * in every helper.
     */
    private static final Class<?>[][] SIZES = {
            {AlarmWidget2x1.class, WidgetService2x1.class},
            {AlarmWidget2x2.class, WidgetService2x2.class},
            {AlarmWidget4x2.class, WidgetService4x2.class}};
    /**
     * The four clock digit views, hours tens first.
     */
    private static final int[] TIME = {R.id.ivHoursHigh, R.id.ivHoursLow, R.id.ivMinuteHigh, R.id.ivMinuteLow};
    /**
     * The next alarm's four digit views, in the same order.
     */
    private static final int[] NEXT_ALARM = {R.id.next_alarm_hour_high, R.id.next_alarm_hour_low,
            R.id.next_alarm_minute_high, R.id.next_alarm_minute_low};
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
    /**
     * The zone in force before setUp changes it, restored in tearDown.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // Starts the stub ad server on its data file; tearDown stops it.
        TestHost.startServer(AdServer.DATA_FILE);
        // Without this, bindAppWidgetIdIfAllowed in open would fail.
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        // The alarm 18:05 that the next-alarm digits show; id 0 is deleted again by the midnight
        // test.
        insertAlarm(0, 18, 5);
        // The offset that makes local time 00:30 now: midnight plus 30 minutes minus the current
        // time of day, taken modulo one day. Example: at 10:00 UTC, 0:30 − 10:00 is −9:30, which
        // floorMod turns into 14:30.
        long offset = Math.floorMod(30 * 60_000L - System.currentTimeMillis(), 86_400_000L);
        // Offsets of 12 hours or more lose a day so the zone stays within ±12 hours: 14:30 becomes
        // −9:30, and 10:00 − 9:30 gives 00:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < 43_200_000 ? offset : offset - 86_400_000), "Test"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        TestHost.stopServer();
    }

    @Test
    public void configurationPreviewFollowsItsBoxesAndApplyReturnsTheWidgetId() throws Exception {
        for (int s = 0; s < 3; s++) {
            // Ids 1, 11 and 21, one per size.
            int id = 10 * s + 1;
            Activity activity = open(s, id);
            View screen = activity.getWindow().getDecorView();
            // Every box starts ticked, 24-hour form included.
            assertEquals("0030", digits(screen, TIME));
            assertEquals("1805", digits(screen, NEXT_ALARM));
            assertEquals(View.GONE, screen.findViewById(R.id.next_alarm_am_pm).getVisibility());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.sec_panel).getVisibility());
            if (s == 1) {
                // Only the 2x2 widget shows a weekday, as an image named "digital_" plus the
                // lowercase English abbreviation, such as "digital_mon".
                assertEquals("digital_" + format("EEE", Calendar.getInstance()).toLowerCase(), shown(screen, R.id.ivDayOfWeek));
            }

            tap(screen, R.id.cb24TimeFormat);
            // Unticking 24-hour form turns 00:30 into 12:30 am and the 18:05 alarm into 06:05 pm.
            assertEquals("1230", digits(screen, TIME));
            assertEquals("digital_am", shown(screen, R.id.am_pm));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.am_pm).getVisibility());
            assertEquals("0605", digits(screen, NEXT_ALARM));
            assertEquals("digital_pm", shown(screen, R.id.next_alarm_am_pm));

            tap(screen, R.id.cbShowSeconds, R.id.cbShowNextActiveAlarm, R.id.cbShowDays);
            // In the preview, unticked panels are GONE, while a placed widget hides its seconds as
            // INVISIBLE.
            assertEquals(View.GONE, screen.findViewById(R.id.sec_panel).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.next_alarm_panel).getVisibility());
            if (s == 1) {
                assertEquals(View.INVISIBLE, screen.findViewById(R.id.ivDayOfWeek).getVisibility());
            }
            WidgetPreferences prefs = new WidgetPreferences(app);
            for (String key : new String[]{WidgetPreferences.KEY_SECONDS, WidgetPreferences.KEY_SHOW_NEXT_ACTIVE_ALARM,
                    WidgetPreferences.KEY_24_TIME_FORMAT, WidgetPreferences.KEY_SHOW_DAYS}) {
                // Only the 2x2 screen has a days box; another widget's options are untouched.
                assertEquals(key, key.equals(WidgetPreferences.KEY_SHOW_DAYS) && s != 1, prefs.readBoolean(key + id));
                // The next id, id + 1, has no saved options of its own and reads true for each.
                assertTrue(key, prefs.readBoolean(key + (id + 1)));
            }
            apply(activity, id);
            // Closed, the preview draws no more.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            ImageView hours = activity.findViewById(R.id.ivHoursHigh);
            hours.setImageDrawable(null);
            // With the image cleared, two seconds of the clock would redraw it if the paused
            // preview still ran.
            TestHost.advance(2000);
            assertNull(hours.getDrawable());
        }
    }

    @Test
    public void configurationOpenedWithoutAWidgetIdClosesCancelled() {
        for (Class<?> screen : new Class<?>[]{Widget2x1ConfigurationActivity.class,
                Widget2x2ConfigurationActivity.class, Widget4x2ConfigurationActivity.class}) {
            Activity opened = TestHost.launch(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, screen));
            assertTrue(opened.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(opened).getResultCode());
        }
    }

    @Test
    public void placedWidgetsDrawTheTimeWithTheirOptionsUntilTheLastIsRemoved() throws Exception {
        // One service controller per size, created on the first start and kept for the later ones.
        ServiceController<?>[] services = new ServiceController<?>[3];
        for (int s = 0; s < 3; s++) {
            // The first keeps every box ticked, the second shows the 12-hour form and the next
            // alarm alone, the third unticks the next alarm.
            place(s, 10 * s + 1);
            // The first widget of a size creates its service; later starts reuse the same
            // controller.
            services[s] = startServices(s, null);
            place(s, 10 * s + 2, R.id.cbShowSeconds, R.id.cb24TimeFormat, R.id.cbShowDays);
            place(s, 10 * s + 3, R.id.cbShowNextActiveAlarm);
            services[s] = startServices(s, services[s]);
        }
        // The redraw's own time gives the expected seconds and weekday, as they change between
        // draws.
        Calendar now = TestHost.redraw();
        for (int s = 0; s < 3; s++) {
            View first = view(10 * s + 1);
            // In 24-hour form at 00:30, hours and minutes read 0030 followed by the current
            // seconds.
            assertEquals("0030" + format("ss", now), digits(first, R.id.ivHoursHigh, R.id.ivHoursLow,
                    R.id.ivMinuteHigh, R.id.ivMinuteLow, R.id.ivSecondsHigh, R.id.ivSecondsLow));
            assertEquals("1805", digits(first, NEXT_ALARM));
            // The 24-hour widget keeps the am/pm view's space as INVISIBLE, while the next alarm's
            // am/pm is GONE.
            assertEquals(View.INVISIBLE, first.findViewById(R.id.am_pm).getVisibility());
            assertEquals(View.GONE, first.findViewById(R.id.next_alarm_am_pm).getVisibility());
            assertEquals(View.VISIBLE, first.findViewById(R.id.sec_panel).getVisibility());

            View second = view(10 * s + 2);
            assertEquals("1230", digits(second, TIME));
            assertEquals("digital_am", shown(second, R.id.am_pm));
            assertEquals("0605", digits(second, NEXT_ALARM));
            assertEquals("digital_pm", shown(second, R.id.next_alarm_am_pm));
            // The second widget unticked seconds, so its seconds panel is hidden.
            assertEquals(View.INVISIBLE, second.findViewById(R.id.sec_panel).getVisibility());
            for (int shown : new int[]{R.id.am_pm, R.id.next_alarm_panel, R.id.next_alarm_am_pm}) {
                assertEquals(View.VISIBLE, second.findViewById(shown).getVisibility());
            }
            if (s == 1) {
                assertEquals("digital_" + format("EEE", now).toLowerCase(), shown(first, R.id.ivDayOfWeek));
                assertEquals(View.VISIBLE, first.findViewById(R.id.ivDayOfWeek).getVisibility());
                assertEquals(View.INVISIBLE, second.findViewById(R.id.ivDayOfWeek).getVisibility());
            }
            // The third widget unticked the next alarm, so its panel is GONE.
            assertEquals(View.GONE, view(10 * s + 3).findViewById(R.id.next_alarm_panel).getVisibility());

            first.findViewById(R.id.rlContainer).performClick();
            // A tap on any widget's container opens the clock's main screen.
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        for (int s = 0; s < 3; s++) {
            for (int id : new int[]{10 * s + 2, 10 * s + 3}) {
                send(s, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
                // While one widget of a size remains, deleting the others stops no service.
                assertNull(shadowOf(app).getNextStoppedService());
            }
            send(s, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 10 * s + 1));
            send(s, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
            // Only after the last widget is deleted and the provider disabled is the size's
            // service stopped.
            assertEquals(((Class<?>) SIZES[s][1]).getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            // The recorded stop is then carried out on the service by destroying its controller.
            services[s].destroy();
            ((ImageView) view(10 * s + 1).findViewById(R.id.ivHoursHigh)).setImageDrawable(null);
        }
        // Stopped, the services draw no more.
        TestHost.advance(2000);
        for (int s = 0; s < 3; s++) {
            // Two seconds after the stop, no service has redrawn the cleared hours digit.
            assertNull(((ImageView) view(10 * s + 1).findViewById(R.id.ivHoursHigh)).getDrawable());
        }
    }

    @Test
    public void twelveHourFormReadsAMidnightAlarmAs12() throws Exception {
        // Removes the 18:05 alarm from setUp so the 00:20 alarm is the one shown.
        new AlarmDatabaseHelper(app).deleteAlarm(0);
        insertAlarm(1, 0, 20);
        for (int s = 0; s < 3; s++) {
            View preview = open(s, 10 * s + 1).getWindow().getDecorView();
            tap(preview, R.id.cb24TimeFormat);
            // In 12-hour form 00:20 reads 12:20 am, not 00:20.
            assertEquals("1220", digits(preview, NEXT_ALARM));
            assertEquals("digital_am", shown(preview, R.id.next_alarm_am_pm));
            // Placed widget id 10 × size + 2 has only 24-hour form unticked; its service must draw
            // the same 12:20 am.
            place(s, 10 * s + 2, R.id.cb24TimeFormat);
            startServices(s, null);
        }
        TestHost.redraw();
        for (int s = 0; s < 3; s++) {
            assertEquals("1220", digits(view(10 * s + 2), NEXT_ALARM));
            assertEquals("digital_am", shown(view(10 * s + 2), R.id.next_alarm_am_pm));
        }
    }

    /** A switched-on one-time alarm, as a save leaves it. */
    private void insertAlarm(long alarmId, int hour, int minute) {
        // Repeat "Never" with vibration and fade-in off; only hour, minute and id vary.
        AlarmModel alarm = new AlarmModel(hour, minute, "Never", "Bells", 7, false, false, "5 minutes", "");
        alarm.setAlarmId(alarmId);
        alarm.setAlarmActivated(true);
        new AlarmDatabaseHelper(app).insertAlarm(alarm);
    }

    /** The launcher binds the id and opens the configuration screen the provider's info names. */
    private Activity open(int size, int id) throws Exception {
        ComponentName provider = new ComponentName(app, (Class<?>) SIZES[size][0]);
        // Binding must succeed; setUp allows it.
        assertTrue(widgets.bindAppWidgetIdIfAllowed(id, provider));
        // The provider's receiver meta-data points to its widget info XML.
        XmlResourceParser info = app.getResources().getXml(app.getPackageManager().getReceiverInfo(provider,
                PackageManager.GET_META_DATA).metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // Skips to the first start tag, the info's root, whose android:configure attribute names
        // the configuration screen.
        while (info.next() != XmlPullParser.START_TAG) {
        }
        return TestHost.launch(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(app, info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
    }

    /** The user taps those of the boxes the screen has, and the preview redraws. */
    private static void tap(View screen, int... boxes) {
        for (int box : boxes) {
            // Boxes missing from a screen are skipped, so the days box is tapped only on the 2x2
            // screen.
            if (screen.findViewById(box) != null) {
                screen.findViewById(box).performClick();
            }
        }
        // Lets the preview redraw after the taps, before any assertion reads it.
        TestHost.advance(0);
    }

    /** Apply closes the screen with the widget's id. */
    private static void apply(Activity activity, int id) {
        activity.findViewById(R.id.btnApply).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // 0 is the default for a missing extra; ids start at 1, so a missing id cannot pass.
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    /**
     * A widget configured with the given taps; the system then enables (the first of a size) and
     * updates the provider.
     */
    private void place(int size, int id, int... taps) throws Exception {
        Activity screen = open(size, id);
        tap(screen.getWindow().getDecorView(), taps);
        apply(screen, id);
        // Only the first id bound for this provider gets ENABLED, as the system sends it once per
        // provider.
        if (widgets.getAppWidgetIds(new ComponentName(app, (Class<?>) SIZES[size][0])).length == 1) {
            send(size, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        }
        // Each update names only the new id.
        send(size, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
    }

    /** Delivers the system's broadcast to a new instance of the size's provider. */
    private void send(int size, Intent broadcast) throws Exception {
        ((AppWidgetProvider) ((Class<?>) SIZES[size][0]).getDeclaredConstructor().newInstance()).onReceive(app, broadcast);
    }

    /** Runs the starts the provider asked for, as the system would: one service, created once. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ServiceController<?> startServices(int size, ServiceController<?> running) {
        // Drains every queued service start; each must target this size's service.
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(((Class<?>) SIZES[size][1]).getName(), start.getComponent().getClassName());
            if (running == null) {
                // The service is built and created once, from the first start intent.
                running = Robolectric.buildService((Class) SIZES[size][1], start).create();
            }
            // Every start, the first included, goes to onStartCommand on the same service.
            running.withIntent(start).startCommand(0, 0);
        }
        return running;
    }

    private View view(int id) {
        // The view the shadow last built for this widget id.
        return shadowOf(widgets).getViewFor(id);
    }

    private static String format(String pattern, Calendar time) {
        // English locale keeps weekday abbreviations matching the English image names whatever the
        // default locale.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(time.getTime());
    }

    private static String shown(View widget, int id) {
        // The entry name of the resource the view's drawable was made from, for example
        // "digital_am".
        return widget.getResources().getResourceEntryName(shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private static String digits(View widget, int... ids) {
        StringBuilder digits = new StringBuilder();
        for (int id : ids) {
            // Appends the last character of each view's image name, in the order given.
            digits.append(shown(widget, id).charAt(shown(widget, id).length() - 1));
        }
        return digits.toString();
    }
}
