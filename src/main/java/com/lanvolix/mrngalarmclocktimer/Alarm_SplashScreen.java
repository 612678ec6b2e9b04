/*
 * Shows a full-screen splash, fetches ad settings from a server and then opens
 * Alarm_Start_Activity, either straight away or after a splash interstitial from AdMob, Facebook
 * or Appnext. onCreate, or the permission result on first run, starts two racing paths:
 * fetchAppConfig posts the package name to the server, and startSplashTimer opens the start screen
 * by itself after 7 seconds. A successful response rebuilds the static xnsvideo_data list, cancels
 * the timer and picks an ad loader from the first element's splashmode. Each loader's closed and
 * error callbacks open the start screen and finish. isTimerStarted tells the response path that
 * the timer already navigated, and onResume clears it.
 */
package com.lanvolix.mrngalarmclocktimer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alarm_SplashScreen extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; hasStoragePermission and the Facebook loading dialog need
     * it, so neither can run before onCreate.
     */
    private Context mContext;
    private Activity activity;

    /**
     * Null until startSplashTimer runs; every response path cancels it before navigating, so the
     * 7-second fallback fires only when no response branch handled navigation in time.
     */
    private Timer splashTimer;
    /**
     * Written true by the timer task on the Timer thread just before it opens the start screen,
     * and read by onSuccess so a late response does not show an ad or open a second start screen.
     */
    boolean isTimerStarted;

    /**
     * Facebook splash interstitial; loadFacebookInterstitial creates it and the dismiss callback
     * sets it back to null.
     */
    private InterstitialAd interstitialAd;

    /**
     * Non-cancelable loading dialog shown for the 2 seconds between a Facebook ad loading and
     * being shown.
     */
    private Dialog progressDialog;

    private Interstitial appnextinterstitial;
    /**
     * Overlay made visible for 3 seconds before the Appnext interstitial is shown, then hidden
     * again.
     */
    private LinearLayout showingAd;

    /**
     * Overlay made visible for 2 seconds before the AdMob interstitial is shown, then hidden
     * again.
     */
    RelativeLayout admob_showing;
    /**
     * Holds the check_localad value of the most recently parsed data element; the navigation
     * callbacks read the flag from xnsvideo_data.get(0) instead.
     */
    boolean check_localad;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    AlertDialog alertDialog;

    /**
     * Filled while parsing the server's data array; each element overwrites them, so after the
     * loop they hold the last element's values, while the splash branch reads the first element
     * through xnsvideo_data.
     */
    String exitnativeadmode, sleeptimebannermode, adalarmnativemode, settingbannermode, startonenativemode, starttwonativemode, settingnativemode, setalarmnativemode, helpnativemode, smallhelpnativemode, startonebannermode, starttwobannermode,
            splashmode, tatostartmode, taptostarttwomode, taptostartbackmode, fourbtnmode, fivebtnmode, savebtnmode, stopbtnmode, helpbtnmode, exityesmode;



    /**
     * Server's success flag from the last response; only the value 1 leads to parsing and
     * navigation.
     */
    int success;

    /**
     * Async HTTP client used by fetchAppConfig; its handler callbacks run back on this activity
     * and call startActivity and finish on it.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient();

    /**
     * Public and static, so it outlives this activity; fetchAppConfig replaces its contents on
     * both success and failure, and every ad callback here reads element 0.
     */
    public static ArrayList<AdConfig2> xnsvideo_data = AdConfig2.offUntilLoaded();

    ImageView start;


    /**
     * Loads an AdMob interstitial with the first config's unit id and, once loaded, shows a
     * 2-second overlay before showing it; closing or failing opens the start screen.
     */
    @SuppressLint("MissingPermission")
    private void loadAdMobInterstitial() {
        try {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            // Nothing is loaded or shown unless AdConfig.isActive_adMob is set, and any exception
            // in this setup is dropped silently.
            if (AdConfig.isActive_adMob) {
                mInterstitialAd.setAdUnitId(xnsvideo_data.get(0).admob_interid);
                mInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                // The listener is attached after loadAd is called; every callback below reads
                // xnsvideo_data.get(0), so the list must still hold an element when they fire.
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Both branches of the check_localad test build the same Intent, so the
                        // flag does not change where the user lands; NO_ANIMATION drops the
                        // transition and finish takes the splash off the back stack.
                        Intent intent;
                        if (xnsvideo_data.get(0).check_localad) {
                            intent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                        } else {
                            intent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load ends the splash the same way a closed ad does, so the user
                        // is never held on this screen by an ad error.
                        Intent intent;
                        if (xnsvideo_data.get(0).check_localad) {
                            intent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                        } else {
                            intent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdLoaded() {

                        // Shows the overlay, then posts to the calling thread's looper so the ad
                        // appears 2000 ms later.
                        admob_showing.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new HideAdRunnable(), 2000);

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    // Hides the overlay and shows the already-loaded interstitial; it runs only
                    // from the delayed post in onAdLoaded.
                    class HideAdRunnable implements Runnable {
                        public HideAdRunnable() {
                        }

                        @Override
                        public void run() {
                            admob_showing.setVisibility(View.GONE);
                            mInterstitialAd.show();
                        }
                    }
                });
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns true when either read or write storage access is granted; one of the two is enough
     * to skip the permission request.
     */
    private boolean hasStoragePermission() {
        int writePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        return writePermission == PackageManager.PERMISSION_GRANTED || readPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Posts the package name to the ad server's config endpoint and, from the reply, rebuilds
     * xnsvideo_data and chooses how the splash ends.
     */
    private void fetchAppConfig() {
        RequestParams params = new RequestParams();
        params.put("packagename", mContext.getPackageName());
        // The handler runs asynchronously, so startSplashTimer in the caller starts right after
        // this post returns, and the two then race.
        client_snaptube.post(getString(R.string.ad_server_url) + "config/app.php", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // The start screen opens here, so the splash timer must not open it again.
                if (splashTimer != null) {
                    splashTimer.cancel();
                    splashTimer.purge();
                }

                // With the server unreachable, a single config is stored with check_localad true
                // and every id and mode empty, so later readers of xnsvideo_data.get(0) still find
                // an element.
                AdConfig2 fallbackConfig = new AdConfig2();

                fallbackConfig.setCheck_localad(true);
                fallbackConfig.setCheck_gamezop_btn("");
                fallbackConfig.setGamezop_url("");

                fallbackConfig.setStartonenativemode("");
                fallbackConfig.setStarttwonativemode("");
                fallbackConfig.setSettingnativemode("");

                fallbackConfig.setAdalarmnativemode("");
                fallbackConfig.setSetalarmnativemode("");
                fallbackConfig.setHelpnativemode("");

                fallbackConfig.setSmallhelpnativemode("");
                fallbackConfig.setStartonebannermode("");
                fallbackConfig.setStarttwobannermode("");

                fallbackConfig.setSleeptimebannermode("");
                fallbackConfig.setFivebtnmode("");

                fallbackConfig.setExitnativeadmode("");
                fallbackConfig.setSplashmode("");
                fallbackConfig.setTatostartmode("");
                fallbackConfig.setTaptostarttwomode("");
                fallbackConfig.setTaptostartbackmode("");

                fallbackConfig.setExityesmode("");
                fallbackConfig.setFourbtnmode("");
                fallbackConfig.setSavebtnmode("");
                fallbackConfig.setStopbtnmode("");
                fallbackConfig.setHelpbtnmode("");

                fallbackConfig.setAdmob_interid("");
                fallbackConfig.setAdmob_bannerid("");
                fallbackConfig.setAdmob_nativeid("");

                fallbackConfig.setFb_fourbtninter("");
                fallbackConfig.setFb_savebtninter("");
                fallbackConfig.setFb_stopbtninter("");
                fallbackConfig.setFb_helpbtninter("");

                fallbackConfig.setFb_settingnativead("");
                fallbackConfig.setFb_smallhelpnativead("");
                fallbackConfig.setFb_adalarmnativead("");
                fallbackConfig.setFb_setalarmnativead("");
                fallbackConfig.setFb_helpnativead("");
                fallbackConfig.setFb_startonebannerad("");
                fallbackConfig.setFb_starttwobannerad("");
                fallbackConfig.setFb_sleeptimebannerad("");
                fallbackConfig.setFb_fivebtninter("");
                fallbackConfig.setFb_startonenativead("");
                fallbackConfig.setFb_starttwonativead("");
                fallbackConfig.setFb_exitnativead("");
                fallbackConfig.setFb_splash_inter("");
                fallbackConfig.setFb_tatostartinter("");
                fallbackConfig.setFb_taptostartbackinter("");
                fallbackConfig.setFb_taptostarttwointer("");
                fallbackConfig.setFb_exityesinter("");

                fallbackConfig.setMoreapps("");
                fallbackConfig.setPrivacypolicy("");

                // Clearing before adding leaves exactly one element, the fallback, in the shared
                // list.
                xnsvideo_data.clear();
                xnsvideo_data.add(fallbackConfig);

                Intent mainIntent;
                mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mainIntent);
                finish();

                // finish does not end this method, so the log still runs after the start screen
                // has been requested.
                Log.e("Response : ", responseString);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.e("Response : ", response.toString());
                try {
                    // The response is turned back into text and parsed again into a new object
                    // with the same keys.
                    JSONObject main_object = new JSONObject(String.valueOf(response));

                    success = main_object.getInt("success");

                    // Any other success value leaves the list and the timer as they are, so the
                    // splash ends when the 7-second timer fires.
                    if (success == 1) {
                        JSONArray jsonArray = main_object.getJSONArray("data");
                        // A splash shown again replaces the config that an earlier one loaded.
                        xnsvideo_data.clear();

                        // Each element must carry every key read below; getString and getBoolean
                        // throw on a missing key, and the catch at the end then skips the splash
                        // branch, leaving the timer to navigate.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject obj = jsonArray.getJSONObject(i);
                            Log.i("ARRAY : ", "" + obj);

                            check_localad = obj.getBoolean("check_localad");
                            String check_gamezop_btn = obj.getString("check_gamezop_btn");
                            String gamezop_url = obj.getString("gamezop_url");

                            // *************** admob *************

                            String admob_interid = obj.getString("admob_interid");

                            String admob_bannerid = obj.getString("admob_bannerid");

                            String admob_nativeid = obj.getString("admob_nativeid");

                            // These assignments go to fields rather than locals, so after the loop
                            // they hold the last element's modes.
                            startonenativemode = obj.getString("startonenativemode");
                            String fb_startonenativead = obj.getString("fb_startonenativead");
                            starttwonativemode = obj.getString("starttwonativemode");
                            String fb_starttwonativead = obj.getString("fb_starttwonativead");
                            exitnativeadmode = obj.getString("exitnativeadmode");
                            String fb_exitnativead = obj.getString("fb_exitnativead");
                            settingnativemode = obj.getString("settingnativemode");
                            String fb_settingnativead = obj.getString("fb_settingnativead");
                            adalarmnativemode = obj.getString("adalarmnativemode");
                            String fb_adalarmnativead = obj.getString("fb_adalarmnativead");
                            setalarmnativemode = obj.getString("setalarmnativemode");
                            String fb_setalarmnativead = obj.getString("fb_setalarmnativead");
                            helpnativemode = obj.getString("helpnativemode");
                            String fb_helpnativead = obj.getString("fb_helpnativead");
                            smallhelpnativemode = obj.getString("smallhelpnativemode");
                            String fb_smallhelpnativead = obj.getString("fb_smallhelpnativead");

                            // *************** banners *********************

                            startonebannermode = obj.getString("startonebannermode");
                            String fb_startonebannerad = obj.getString("fb_startonebannerad");
                            starttwobannermode = obj.getString("starttwobannermode");
                            String fb_starttwobannerad = obj.getString("fb_starttwobannerad");
                            sleeptimebannermode = obj.getString("sleeptimebannermode");
                            String fb_sleeptimebannerad = obj.getString("fb_sleeptimebannerad");
                            settingbannermode = obj.getString("settingbannermode");
                            String fb_settingbannerad = obj.getString("fb_settingbannerad");

                            // ************* splash dialog *************
                            splashmode = obj.getString("splashmode");
                            String fb_splash_inter = obj.getString("fb_splash_inter");

                            // ************** dialoginter fb *****************
                            tatostartmode = obj.getString("tatostartmode");
                            String fb_tatostartinter = obj.getString("fb_tatostartinter");

                            taptostarttwomode = obj.getString("taptostarttwomode");
                            String fb_taptostarttwointer = obj.getString("fb_taptostarttwointer");

                            taptostartbackmode = obj.getString("taptostartbackmode");
                            String fb_taptostartbackinter = obj.getString("fb_taptostartbackinter");

                            fourbtnmode = obj.getString("fourbtnmode");
                            String fb_fourbtninter = obj.getString("fb_fourbtninter");

                            fivebtnmode = obj.getString("fivebtnmode");
                            String fb_fivebtninter = obj.getString("fb_fivebtninter");

                            savebtnmode = obj.getString("savebtnmode");
                            String fb_savebtninter = obj.getString("fb_savebtninter");

                            stopbtnmode = obj.getString("stopbtnmode");
                            String fb_stopbtninter = obj.getString("fb_stopbtninter");

                            helpbtnmode = obj.getString("helpbtnmode");
                            String fb_helpbtninter = obj.getString("fb_helpbtninter");

                            exityesmode = obj.getString("exityesmode");
                            String fb_exityesinter = obj.getString("fb_exityesinter");

                            String moreapps = obj.getString("moreapps");
                            String privacypolicy = obj.getString("privacypolicy");

                            // Copies every parsed value into a new AdConfig2; its index in
                            // xnsvideo_data matches its index in the data array.
                            AdConfig2 adConfig2 = new AdConfig2();

                            adConfig2.setCheck_localad(check_localad);
                            adConfig2.setCheck_gamezop_btn(check_gamezop_btn);
                            adConfig2.setGamezop_url(gamezop_url);

                            adConfig2.setStartonenativemode(startonenativemode);
                            adConfig2.setStarttwonativemode(starttwonativemode);
                            adConfig2.setSettingnativemode(settingnativemode);
                            adConfig2.setAdalarmnativemode(adalarmnativemode);
                            adConfig2.setSetalarmnativemode(setalarmnativemode);
                            adConfig2.setHelpnativemode(helpnativemode);
                            adConfig2.setSmallhelpnativemode(smallhelpnativemode);
                            adConfig2.setStartonebannermode(startonebannermode);
                            adConfig2.setStarttwobannermode(starttwobannermode);
                            adConfig2.setSleeptimebannermode(sleeptimebannermode);
                            adConfig2.setSettingbannermode(settingbannermode);
                            adConfig2.setFivebtnmode(fivebtnmode);
                            adConfig2.setExitnativeadmode(exitnativeadmode);

                            adConfig2.setSplashmode(splashmode);
                            adConfig2.setTatostartmode(tatostartmode);
                            adConfig2.setTaptostarttwomode(taptostarttwomode);
                            adConfig2.setTaptostartbackmode(taptostartbackmode);
                            adConfig2.setExityesmode(exityesmode);
                            adConfig2.setFourbtnmode(fourbtnmode);
                            adConfig2.setSavebtnmode(savebtnmode);
                            adConfig2.setStopbtnmode(stopbtnmode);
                            adConfig2.setHelpbtnmode(helpbtnmode);

                            adConfig2.setAdmob_interid(admob_interid);
                            adConfig2.setAdmob_bannerid(admob_bannerid);
                            adConfig2.setAdmob_nativeid(admob_nativeid);

                            adConfig2.setFb_fourbtninter(fb_fourbtninter);
                            adConfig2.setFb_savebtninter(fb_savebtninter);
                            adConfig2.setFb_stopbtninter(fb_stopbtninter);
                            adConfig2.setFb_helpbtninter(fb_helpbtninter);

                            adConfig2.setFb_settingnativead(fb_settingnativead);
                            adConfig2.setFb_adalarmnativead(fb_adalarmnativead);
                            adConfig2.setFb_setalarmnativead(fb_setalarmnativead);
                            adConfig2.setFb_helpnativead(fb_helpnativead);
                            adConfig2.setFb_smallhelpnativead(fb_smallhelpnativead);
                            adConfig2.setFb_startonebannerad(fb_startonebannerad);
                            adConfig2.setFb_starttwobannerad(fb_starttwobannerad);
                            adConfig2.setFb_sleeptimebannerad(fb_sleeptimebannerad);
                            adConfig2.setFb_settingbannerad(fb_settingbannerad);
                            adConfig2.setFb_fivebtninter(fb_fivebtninter);

                            adConfig2.setFb_startonenativead(fb_startonenativead);
                            adConfig2.setFb_starttwonativead(fb_starttwonativead);

                            adConfig2.setFb_exitnativead(fb_exitnativead);

                            adConfig2.setFb_splash_inter(fb_splash_inter);
                            adConfig2.setFb_tatostartinter(fb_tatostartinter);
                            adConfig2.setFb_taptostartbackinter(fb_taptostartbackinter);
                            adConfig2.setFb_taptostarttwointer(fb_taptostarttwointer);
                            adConfig2.setFb_exityesinter(fb_exityesinter);

                            adConfig2.setMoreapps(moreapps);
                            adConfig2.setPrivacypolicy(privacypolicy);

                            // Only the first element feeds the static AdConfig ids, links and the
                            // ADMOB_FETCH_IDS flag; for example, with three elements, elements 1
                            // and 2 reach only xnsvideo_data.
                            if (i == 0) {
                                AdConfig.ADMOB_INTER_AD = admob_interid;
                                AdConfig.ADMOB_BANNER_AD = admob_bannerid;
                                AdConfig.ADMOB_NATIVE_AD = admob_nativeid;
                                AdConfig.MOREAPPS = moreapps;
                                AdConfig.PRIVACY_POLICY = privacypolicy;
                                AdConfig.ADMOB_FETCH_IDS = true;
                            }

                            xnsvideo_data.add(adConfig2);

                        }

                        // The splash path follows the first element's splashmode: "fb", "admob",
                        // "appnext" or "off". Any other value cancels nothing, so the timer opens
                        // the start screen after 7 seconds.
                        if (xnsvideo_data.get(0).splashmode.equals("fb")) {

                            // The timer is cancelled before the ad loads, so a slow ad cannot be
                            // overtaken by the timer. Once cancelled, though, only the ad
                            // callbacks can end the splash.
                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }

                            // Example: if the reply arrives at 1.5 s, the flag is false and the
                            // Facebook ad loads; if it arrives at 8 s, the timer fired at 7 s and
                            // set the flag, so the ad is skipped.
                            if (!isTimerStarted) {
                                loadFacebookInterstitial();
                            }

                        } else if (xnsvideo_data.get(0).splashmode.equals("admob")) {

                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }

                            if (!isTimerStarted) {
                                loadAdMobInterstitial();
                            }

                        } else if (xnsvideo_data.get(0).splashmode.equals("appnext")) {

                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }

                            if (!isTimerStarted) {
                                // The Appnext path uses the same first element, and its loader
                                // takes its placement id from fb_splash_inter.
                                loadAppnextInterstitial();
                            }
                        } else if (xnsvideo_data.get(0).splashmode.equals("off")) {

                            if (splashTimer != null) {
                                splashTimer.cancel();
                                splashTimer.purge();
                            }

                            // With the splash ad off, the start screen opens as soon as the reply
                            // is parsed, unless the timer already opened it.
                            if (!isTimerStarted) {
                                Intent mainIntent;
                                mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(mainIntent);
                                finish();
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A parse error is only printed; the timer is still scheduled at this point,
                    // and it ends the splash.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks for write and read storage together under PERMISSION_REQUEST_CODE; the answer arrives
     * in onRequestPermissionsResult with results in this order.
     */
    private void requestStoragePermissions() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    /**
     * The only request code this activity uses; onRequestPermissionsResult ignores any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Loads a Facebook interstitial with the first config's fb_splash_inter id and, once it loads,
     * shows it behind a 2-second loading dialog; dismissal or error opens the start screen.
     */
    public void loadFacebookInterstitial() {
        // The ad is built with the application context, while the loading dialog below uses the
        // activity context.
        interstitialAd = new InterstitialAd(getApplicationContext(),
                Alarm_SplashScreen.xnsvideo_data.get(0).fb_splash_inter);
        interstitialAd.loadAd();

        try {
            // The listener is set after loadAd is called; an exception while setting it is only
            // logged, and the splash is then left to end some other way.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Dismissal opens the start screen, finishes the splash and drops the ad
                    // reference.
                    Intent mainIntent;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad) {
                        mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                    } else {
                        mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                    }
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mainIntent);
                    finish();
                    interstitialAd = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On an ad error the start screen opens at once.
                    Intent mainIntent;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad) {
                        mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                    } else {
                        mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                    }
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mainIntent);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // The dialog needs the activity context for its window; its transparent
                    // background and setCancelable(false) keep it on screen until the worker
                    // thread dismisses it.
                    progressDialog = new Dialog(mContext);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.alarm_fb_loading);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // The worker thread waits 2000 ms before showing the ad, and it dismisses the
                    // dialog even if show throws, because the catch only prints the error.
                    new Thread(new Runnable() {
                        public void run() {

                            try {
                                Thread.sleep(2000);
                                interstitialAd.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            progressDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } catch (Exception exception) {
            Log.d("Chack290", "Error Aave Che");
        }
    }

    /**
     * Loads an Appnext interstitial and, once loaded, shows a 3-second overlay before showing it;
     * closing or an error opens the start screen.
     */
    public void loadAppnextInterstitial() {

        // The placement id is read from fb_splash_inter in the first config, the same field the
        // Facebook loader uses.
        appnextinterstitial = new Interstitial(this, xnsvideo_data.get(0).fb_splash_inter);
        try {
            appnextinterstitial.setOnAdClickedCallback(new OnAdClicked() {

                @Override
                public void adClicked() {


                }
            });

            appnextinterstitial.setOnAdClosedCallback(new OnAdClosed() {

                @Override
                public void onAdClosed() {

                    // As with the other networks, both check_localad branches build the same
                    // Intent to the start screen.
                    Intent mainIntent;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad) {
                        mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                    } else {
                        mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                    }
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mainIntent);
                    finish();
                }
            });

            appnextinterstitial.setOnAdErrorCallback(new OnAdError() {

                @SuppressLint("WrongConstant")
                @Override
                public void adError(String error) {

                    // An Appnext error ends the splash at once, the same way closing the ad does.
                    Intent mainIntent;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad) {
                        mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                    } else {
                        mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                    }
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(mainIntent);
                    finish();
                }
            });

            appnextinterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String banner, AppnextAdCreativeType creativeType) {
                    // Shows the overlay, then after 3000 ms on the calling thread's looper hides
                    // it and shows the ad.
                    showingAd.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showingAd.setVisibility(View.GONE);
                            appnextinterstitial.showAd();
                        }
                    }, 3000);
                }
            });
            // All four callbacks are registered before loading starts, so none of the load results
            // can be missed.
            appnextinterstitial.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a one-shot fallback that opens the start screen after 7 seconds unless a response
     * branch cancels it first.
     */
    public void startSplashTimer() {

        TimerTask splashTimerTask = new TimerTask() {
            @Override
            public void run() {

                // Set before navigating so a response arriving after this point skips its own
                // navigation.
                isTimerStarted = true;
                Intent mainIntent;
                mainIntent = new Intent(Alarm_SplashScreen.this, Alarm_Start_Activity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mainIntent);
                finish();

            }
        };

        // java.util.Timer runs the task on its own background thread; a new Timer is created on
        // each call and replaces the earlier reference.
        splashTimer = new Timer();
        // 7000 ms is how long the server reply and the ad choice have before the splash ends on
        // its own.
        long delay = 7000L;
        splashTimer.schedule(splashTimerTask, delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and fullscreen flags are set before setContentView, since window features must
        // be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alarm_activity_splesh);

        // Both context fields are set before any permission check or network call, since those
        // read mContext.
        mContext = this;
        activity = this;

        showingAd = findViewById(R.id.showingAd);
        admob_showing = findViewById(R.id.admob_showing);

        try {
            // The permission check and the config fetch run only above Lollipop; on older versions
            // neither the fetch nor the timer is started from here.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {

                // With access already granted, the fetch and the timer start together; otherwise
                // both wait for the permission answer.
                if (hasStoragePermission()) {
                    fetchAppConfig();
                    startSplashTimer();

                } else {
                    // The system shows the dialog asynchronously, and onRequestPermissionsResult
                    // later starts or ends the splash.
                    requestStoragePermissions();
                }
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled; results for other codes fall through and do
        // nothing.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                // Either permission will do, as in hasStoragePermission.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                    // Same start as onCreate when access is already granted: the fetch and the
                    // 7-second timer begin racing.
                    fetchAppConfig();
                    startSplashTimer();

                } else {

                    // Denying both permissions closes the splash without opening the start screen.
                    finish();

                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so the flag is false whenever the splash comes to the
        // front, until the timer sets it.
        isTimerStarted = false;
    }
}
