/*
 * Robolectric tests that drive the app's launch chain from the splash through the start screens to
 * the bedside clock, and the exit path through the exit screen to the thank-you screen. Each test
 * starts an AdServer through TestHost with a data file, and tearDown stops it, so no server
 * outlives its test. The tests watch two static lists: Alarm_SplashScreen.xnsvideo_data for the
 * loaded config entry, and Alarm_MyApplication.xnsvideo_data for the apps the grids show.
 * TestHost.idleUntil polls for conditions that arrive asynchronously, and TestHost.follow moves on
 * to the screen the previous one started.
 */
package com.lanvolix.mrngalarmclocktimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvolix.mrngalarmclocktimer.free.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchChainTest {
    /**
     * Kept only in the first test, which inspects the requests the server received.
     */
    private AdServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        TestHost.stopServer();
    }

    @Test
    public void startFromTheLauncherReachesTheBedsideClock() throws Exception {
        server = TestHost.startServer(AdServer.DATA_FILE);
        Alarm_SplashScreen splash = TestHost.launchSplashGranting();
        Alarm_Start_Activity start = TestHost.follow(splash, Alarm_Start_Activity.class);
        // This pins that the shipped data file sets the splash mode to "off", which withModes
        // relies on when it rewrites every "off".
        assertEquals("off", Alarm_SplashScreen.xnsvideo_data.get(0).splashmode);

        RecyclerView grid = start.findViewById(R.id.ad_recycle_view);
        // The grid's three children and the apps list load asynchronously, so both are polled
        // before any child is read.
        TestHost.idleUntil(() -> grid.getChildCount() == 3 && !Alarm_MyApplication.xnsvideo_data.isEmpty());
        assertEquals(View.GONE, start.findViewById(R.id.airpotlay).getVisibility());
        assertEquals("Wake Up Quiz", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());
        ImageView icon = grid.getChildAt(1).findViewById(R.id.appicon);
        TestHost.idleUntil(() -> icon.getDrawable() != null);

        // Tapping the second app must start its store page and also report the tap to the server,
        // whose request log is polled because the report arrives later.
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals("market://details?id=com.example.wakeupquiz", store.getDataString());
        TestHost.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("clickedpackagename=com.example.wakeupquiz")));

        // The start button leads to the second start screen, whose button must reach the clock
        // with its alarm button on screen.
        start.findViewById(R.id.lin_start).performClick();
        Alarm_Start_Two_Activity two = TestHost.follow(start, Alarm_Start_Two_Activity.class);
        two.findViewById(R.id.btnStartTwo).performClick();
        MainActivity clock = TestHost.follow(two, MainActivity.class);
        assertTrue(clock.findViewById(R.id.btnAlarm).isShown());
    }

    @Test
    public void refusedConfigFallsBackAndStillOpensTheStartScreen() throws Exception {
        // Pointing the server at a file that does not exist makes the config fetch fail, which the
        // app must survive.
        TestHost.startServer(new File(folder.getRoot(), "missing.json"));
        Alarm_SplashScreen splash = TestHost.launchSplashGranting();
        TestHost.follow(splash, Alarm_Start_Activity.class);
        assertTrue(splash.isFinishing());
        // The fallback entry has check_localad TRUE and an empty splash mode, which is the empty
        // value of a new AdConfig2, not the "off" of AdConfig2.OFF.
        assertTrue(Alarm_SplashScreen.xnsvideo_data.get(0).check_localad);
        assertEquals("", Alarm_SplashScreen.xnsvideo_data.get(0).splashmode);
        // The splash timer, 7 s, opens nothing more.
        Thread.sleep(7500);
        // Sleeping in real time and then advancing by zero lets any posted task that came due run,
        // so a second start from the splash would show up here.
        TestHost.advance(0);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void eitherStoragePermissionLetsTheAppStart() throws Exception {
        TestHost.startServer(AdServer.DATA_FILE);
        // One storage permission is refused and the other granted, and the splash must still lead
        // on.
        Alarm_SplashScreen splash = TestHost.launchSplashAnswering(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);
        TestHost.follow(splash, Alarm_Start_Activity.class);
    }

    @Test
    public void offlineTapToStartAndBackGoOnWhateverNetworkTheirAdsUse() throws Exception {
        // With no active network the app is offline. Back and the start button must still lead on
        // for both modes, without waiting on an ad.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (String mode : new String[]{"admob", "appnext"}) {
            TestHost.startServer(withModes(mode));
            Alarm_Start_Activity start = TestHost.follow(TestHost.launchSplashGranting(), Alarm_Start_Activity.class);
            TestHost.idleUntil(() -> !Alarm_MyApplication.xnsvideo_data.isEmpty());
            start.onBackPressed();
            assertEquals(Alarm_AdViewExit.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
            start.findViewById(R.id.lin_start).performClick();
            assertEquals(Alarm_Start_Two_Activity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
            // Each mode needs its own server with its own data, so this one is stopped before the
            // next pass starts another.
            TestHost.stopServer();
            // The next launch asks again, as after a fresh install.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Test
    public void theGameButtonsOpenTheirPageInAnotherBrowserWithoutChrome() throws Exception {
        File data = folder.newFile("games.json");
        // Fills in the empty gamezop_url so that both game buttons have a page to open.
        Files.writeString(data.toPath(), Files.readString(AdServer.DATA_FILE.toPath())
                .replace("\"gamezop_url\": \"\"", "\"gamezop_url\": \"https://games.example/\""));
        TestHost.startServer(data);
        Alarm_Start_Activity start = TestHost.follow(TestHost.launchSplashGranting(), Alarm_Start_Activity.class);
        TestHost.idleUntil(() -> !Alarm_MyApplication.xnsvideo_data.isEmpty());
        start.onBackPressed();
        Alarm_AdViewExit exit = TestHost.follow(start, Alarm_AdViewExit.class);

        Application app = RuntimeEnvironment.getApplication();
        // A made-up browser activity is registered to handle https views.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter pages = new IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, pages);
        // checkActivities(true) makes startActivity throw when no activity can handle the intent,
        // so the starts below pass only if the page intent reaches that browser.
        shadowOf(app).checkActivities(true);
        // Both the start screen and the exit screen carry a gamesope button, and each must start
        // the same page.
        for (Activity screen : new Activity[]{start, exit}) {
            screen.findViewById(R.id.gamesope).performClick();
            assertEquals("https://games.example/", shadowOf(screen).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void exitGoesThroughTheExitScreenAndClosesTheApp() throws Exception {
        TestHost.startServer(AdServer.DATA_FILE);
        Alarm_Start_Activity start = TestHost.follow(TestHost.launchSplashGranting(), Alarm_Start_Activity.class);
        // The exit grid's data is awaited here, so the exit screen has three apps to show.
        TestHost.idleUntil(() -> !Alarm_MyApplication.xnsvideo_data.isEmpty()
                && Alarm_Start_Activity.AdData.getArrAdDataExit().size() == 3);

        start.onBackPressed();
        Alarm_AdViewExit exit = TestHost.follow(start, Alarm_AdViewExit.class);
        RecyclerView grid = exit.findViewById(R.id.ad_exit_recycle_view);
        TestHost.idleUntil(() -> grid.getChildCount() == 3);
        // Advancing a second lets the rate dialog appear, and its close button must dismiss it.
        TestHost.advance(1000);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.ic_close).performClick();
        assertFalse(rate.isShowing());

        exit.onBackPressed();
        // exit_no sends the user back to the start screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_no).performClick();
        assertEquals(Alarm_Start_Activity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        exit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes).performClick();
        Alarm_ThankyouActivity thanks = TestHost.follow(exit, Alarm_ThankyouActivity.class);
        // exit_yes opens the thank-you screen. Advancing by zero delivers its close broadcast,
        // which finishes the start screen, and 1500 ms later finishAffinity finishes the thank-you
        // screen as well.
        TestHost.advance(0);
        assertTrue(start.isFinishing());
        TestHost.advance(1500);
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void adModesThatNeverFillStillGoOn() throws Exception {
        // Every mode is set to "fb", and here no such ad ever fills, yet each step must still go
        // on.
        TestHost.startServer(withModes("fb"));
        Alarm_Start_Activity start = TestHost.follow(TestHost.launchSplashGranting(), Alarm_Start_Activity.class);
        assertEquals("fb", Alarm_SplashScreen.xnsvideo_data.get(0).splashmode);
        TestHost.idleUntil(() -> !Alarm_MyApplication.xnsvideo_data.isEmpty());
        // The banner that never fills leaves the grid of apps from the server its room.
        RecyclerView grid = start.findViewById(R.id.ad_recycle_view);
        // A third child with a height above zero shows that the unfilled banner did not squeeze
        // the grid out.
        TestHost.idleUntil(() -> grid.getChildCount() == 3 && grid.getChildAt(2).getHeight() > 0);
        start.findViewById(R.id.lin_start).performClick();
        TestHost.follow(start, Alarm_Start_Two_Activity.class);
    }

    /** The stand-in server's data with every ad mode set to the given one. */
    private File withModes(String mode) throws Exception {
        File data = folder.newFile(mode + ".json");
        // Every quoted "off" is replaced, including any non-mode field whose value is exactly
        // "off".
        Files.writeString(data.toPath(), Files.readString(AdServer.DATA_FILE.toPath()).replace("\"off\"", "\"" + mode + "\""));
        return data;
    }
}
