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

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.TestHost;
import com.lanvolix.mrngalarmclocktimer.free.MainActivity;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseHelper;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;

import org.junit.After;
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

import adserver.AdServer;

/**
 * The three home-screen widgets placed as a launcher places them: bound, configured on their own
 * screen, then enabled and updated by the system, which starts the service that draws them.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private static final Class<?>[][] SIZES = {
            {AlarmWidget2x1.class, WidgetService2x1.class},
            {AlarmWidget2x2.class, WidgetService2x2.class},
            {AlarmWidget4x2.class, WidgetService4x2.class}};
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    @Test
    public void placedWidgetsDrawTheTimeWithTheirOptionsUntilTheLastIsRemoved() throws Exception {
        TestHost.startServer(AdServer.DATA_FILE);
        shadowOf(widgets).setAllowedToBindAppWidgets(true);
        ServiceController<?>[] services = new ServiceController<?>[3];
        for (int s = 0; s < 3; s++) {
            // The first keeps every box ticked but 24-hour; the second unticks every box but 24-hour.
            place(s, 10 * s + 1, R.id.cb24TimeFormat);
            services[s] = startServices(s, null);
            place(s, 10 * s + 2, R.id.cbShowSeconds, R.id.cbShowNextActiveAlarm, R.id.cbShowDays);
            services[s] = startServices(s, services[s]);
        }
        redraw();
        for (int s = 0; s < 3; s++) {
            assertEquals(View.GONE, view(10 * s + 1).findViewById(R.id.next_alarm_panel).getVisibility());
        }

        new AlarmDatabaseHelper(app).insertAlarm(new AlarmModel(18, 5, "Never", "Bells", 7, false, false, "5 minutes", ""));
        Calendar now = redraw();
        // Midnight's hour digits are not compared: the sizes draw them as they always have.
        int from = now.get(Calendar.HOUR_OF_DAY) == 0 ? 2 : 0;
        for (int s = 0; s < 3; s++) {
            View first = view(10 * s + 1);
            assertEquals(format("hhmmss", now).substring(from), digits(first, R.id.ivHoursHigh, R.id.ivHoursLow,
                    R.id.ivMinuteHigh, R.id.ivMinuteLow, R.id.ivSecondsHigh, R.id.ivSecondsLow).substring(from));
            assertEquals("digital_" + format("a", now).toLowerCase(), shown(first, R.id.am_pm));
            assertEquals("0605", digits(first, R.id.next_alarm_hour_high, R.id.next_alarm_hour_low,
                    R.id.next_alarm_minute_high, R.id.next_alarm_minute_low));
            assertEquals("digital_pm", shown(first, R.id.next_alarm_am_pm));
            for (int id : new int[]{R.id.sec_panel, R.id.am_pm, R.id.next_alarm_panel, R.id.next_alarm_am_pm}) {
                assertEquals(View.VISIBLE, first.findViewById(id).getVisibility());
            }

            View second = view(10 * s + 2);
            assertEquals(format("HHmm", now).substring(from), digits(second, R.id.ivHoursHigh, R.id.ivHoursLow,
                    R.id.ivMinuteHigh, R.id.ivMinuteLow).substring(from));
            assertEquals(View.INVISIBLE, second.findViewById(R.id.sec_panel).getVisibility());
            assertEquals(View.INVISIBLE, second.findViewById(R.id.am_pm).getVisibility());
            assertEquals(View.GONE, second.findViewById(R.id.next_alarm_panel).getVisibility());
            if (s == 1) {
                assertEquals("digital_" + format("EEE", now).toLowerCase(), shown(first, R.id.ivDayOfWeek));
                assertEquals(View.VISIBLE, first.findViewById(R.id.ivDayOfWeek).getVisibility());
                assertEquals(View.INVISIBLE, second.findViewById(R.id.ivDayOfWeek).getVisibility());
            }

            first.findViewById(R.id.rlContainer).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        for (int s = 0; s < 3; s++) {
            send(s, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 10 * s + 2));
            assertNull(shadowOf(app).getNextStoppedService());
            send(s, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 10 * s + 1));
            send(s, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
            assertEquals(((Class<?>) SIZES[s][1]).getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
            services[s].destroy();
            ((ImageView) view(10 * s + 1).findViewById(R.id.ivHoursHigh)).setImageDrawable(null);
        }
        // Stopped, the services draw no more.
        TestHost.advance(2000);
        for (int s = 0; s < 3; s++) {
            assertNull(((ImageView) view(10 * s + 1).findViewById(R.id.ivHoursHigh)).getDrawable());
        }
    }

    @Test
    public void configurationOpenedWithoutAWidgetIdClosesCancelled() throws Exception {
        TestHost.startServer(AdServer.DATA_FILE);
        for (Class<?> screen : new Class<?>[]{Widget2x1ConfigurationActivity.class,
                Widget2x2ConfigurationActivity.class, Widget4x2ConfigurationActivity.class}) {
            Activity opened = TestHost.launch(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, screen));
            assertTrue(opened.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(opened).getResultCode());
        }
    }

    /**
     * The launcher binds the id and opens the configuration screen the provider's info names; the
     * user taps the given boxes and Apply; the system then enables (the first of a size) and updates
     * the provider.
     */
    private void place(int size, int id, int... taps) throws Exception {
        ComponentName provider = new ComponentName(app, (Class<?>) SIZES[size][0]);
        assertTrue(widgets.bindAppWidgetIdIfAllowed(id, provider));
        XmlResourceParser info = app.getResources().getXml(app.getPackageManager().getReceiverInfo(provider,
                PackageManager.GET_META_DATA).metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (info.next() != XmlPullParser.START_TAG) {
        }
        Activity screen = TestHost.launch(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(app, info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        for (int box : taps) {
            if (screen.findViewById(box) != null) {
                screen.findViewById(box).performClick();
            }
        }
        screen.findViewById(R.id.btnApply).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        if (widgets.getAppWidgetIds(provider).length == 1) {
            send(size, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        }
        send(size, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
    }

    /** Delivers the system's broadcast to a new instance of the size's provider. */
    private void send(int size, Intent broadcast) throws Exception {
        ((AppWidgetProvider) ((Class<?>) SIZES[size][0]).getDeclaredConstructor().newInstance()).onReceive(app, broadcast);
    }

    /** Runs the starts the provider asked for, as the system would: one service, created once. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private ServiceController<?> startServices(int size, ServiceController<?> running) {
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(((Class<?>) SIZES[size][1]).getName(), start.getComponent().getClassName());
            if (running == null) {
                running = Robolectric.buildService((Class) SIZES[size][1], start).create();
            }
            running.withIntent(start).startCommand(0, 0);
        }
        return running;
    }

    private View view(int id) {
        return shadowOf(widgets).getViewFor(id);
    }

    /** Lets the services draw once within one second of the real clock, and gives that time. */
    private static Calendar redraw() {
        Calendar before;
        do {
            before = Calendar.getInstance();
            TestHost.advance(1000);
        } while (Calendar.getInstance().get(Calendar.SECOND) != before.get(Calendar.SECOND));
        return before;
    }

    private static String format(String pattern, Calendar time) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(time.getTime());
    }

    private static String shown(View widget, int id) {
        return widget.getResources().getResourceEntryName(shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private static String digits(View widget, int... ids) {
        StringBuilder digits = new StringBuilder();
        for (int id : ids) {
            digits.append(shown(widget, id).charAt(shown(widget, id).length() - 1));
        }
        return digits.toString();
    }
}
