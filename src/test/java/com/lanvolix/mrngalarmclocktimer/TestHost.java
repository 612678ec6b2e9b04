package com.lanvolix.mrngalarmclocktimer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.lanvolix.mrngalarmclocktimer.free.MainActivity;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseProvider;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferences;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferencesProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/**
 * Plays the host's part for tests: the ad server stand-in on the port the app's setting names,
 * starting the activities that screens ask for, and running the main looper while background work
 * finishes, and the device's battery. The app's statics outlive a test, so starting the server
 * clears them.
 */
public final class TestHost {
    public static AdServer server;

    private TestHost() {
    }

    public static AdServer startServer(File dataFile) throws IOException {
        Alarm_MyApplication.xnsvideo_data.clear();
        Alarm_SplashScreen.xnsvideo_data.clear();
        Alarm_Start_Activity.AdData.arrAdDataStart = new ArrayList<>();
        Alarm_Start_Activity.AdData.arrAdDataExit = new ArrayList<>();
        Alarm_Start_Activity.AdData.arrAdDataInterstitial = new ArrayList<>();
        AdConfig.ADMOB_FETCH_IDS = false;
        AlarmDatabaseProvider.databaseHandler = null;
        AppPreferences.mPrefs = null;
        AppPreferencesProvider.appPrefs = null;
        Application app = RuntimeEnvironment.getApplication();
        setBattery(80, false);
        server = new AdServer(Uri.parse(app.getString(R.string.ad_server_url)).getPort(), dataFile);
        return server;
    }

    /** The device's battery state, which a device always has as a sticky broadcast. */
    public static void setBattery(int percent, boolean charging) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", percent).putExtra("scale", 100).putExtra("status", charging ? 2 : 3));
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most. The looper clock moves
     * on with the real time waited, so delayed work (Picasso's batches, the app's own delays) runs.
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            advance(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's delayed work of the next millis run. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the app's once-a-second drawing run once within one second of the real clock, and gives
     * that time.
     */
    public static Calendar redraw() {
        while (true) {
            Calendar before = Calendar.getInstance();
            advance(1000);
            if (Calendar.getInstance().get(Calendar.SECOND) == before.get(Calendar.SECOND)) {
                return before;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen to start another, then starts it as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!expected.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName());
        }
        return launch(next[0]);
    }

    /** The launcher activity, with the storage permissions it asks for granted by the user. */
    public static Alarm_SplashScreen launchSplashGranting() {
        return launchSplashAnswering(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
    }

    /** The launcher activity, with the user's answers to the storage permissions it asks for. */
    public static Alarm_SplashScreen launchSplashAnswering(int... answers) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        Alarm_SplashScreen splash = launch(launcher.setClassName(RuntimeEnvironment.getApplication(), name));
        // The permission prompt is an activity of the system's; the user answers it.
        Intent prompt = shadowOf(splash).getNextStartedActivity();
        if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.getAction())) {
            throw new AssertionError("no permission prompt: " + prompt);
        }
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        for (int i = 0; i < asked.length; i++) {
            if (answers[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i]);
            }
        }
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, answers);
        return splash;
    }

    /**
     * The bedside clock, reached from the launcher as a user would (config from the stand-in server
     * serving its data file), with the start screen's own config loaded.
     */
    public static MainActivity openClock() throws IOException {
        startServer(AdServer.DATA_FILE);
        Alarm_Start_Activity start = follow(launchSplashGranting(), Alarm_Start_Activity.class);
        idleUntil(() -> !Alarm_MyApplication.xnsvideo_data.isEmpty());
        start.findViewById(R.id.lin_start).performClick();
        Alarm_Start_Two_Activity two = follow(start, Alarm_Start_Two_Activity.class);
        two.findViewById(R.id.btnStartTwo).performClick();
        return follow(two, MainActivity.class);
    }
}
