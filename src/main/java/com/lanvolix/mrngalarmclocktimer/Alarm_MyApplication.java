/*
 * Loads the app's ad configuration from a remote server and keeps it in static state for the rest
 * of the app. A caller passes a StartAdListener to startLoadingAds, which stores it, clears
 * arrAdDataStart and calls fetchAdConfig. That posts the package name and hands the JSON reply to
 * AdConfigResponseHandler. The handler turns each entry of the reply's data array into an
 * AdConfig2 in xnsvideo_data, copies the first entry's AdMob IDs and links into AdConfig's static
 * fields, then reports onAdsLoaded or onAdsFailed to the stored listener.
 */
package com.lanvolix.mrngalarmclocktimer;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alarm_MyApplication extends Application {
    /**
     * Shared list of parsed configs, one per entry of the server's data array and in the server's
     * order; it starts as the list from AdConfig2.offUntilLoaded() and is cleared and refilled by
     * each reply whose success flag is 1.
     */
    public static ArrayList<AdConfig2> xnsvideo_data = AdConfig2.offUntilLoaded();
    /**
     * Set to the application context in onCreate and null before that.
     */
    private static Context context = null;
    /**
     * Cleared by each startLoadingAds call; nothing in this class adds to it.
     */
    static ArrayList<Object> arrAdDataStart = new ArrayList();
    /**
     * These mode strings and check_localad are overwritten for every entry in the data loop. After
     * a reply with several entries they hold the last entry's values, while the AdConfig static
     * IDs come from the first entry.
     */
    String adalarmnativemode;
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    AsyncHttpClient client_start = new AsyncHttpClient();
    boolean check_localad;
    String exitnativeadmode;
    String exityesmode;
    String fivebtnmode;
    String fourbtnmode;
    String helpbtnmode;
    String helpnativemode;
    /**
     * Receives the outcome of a load and is set only by startLoadingAds. Every callback checks it
     * for null, so a fetchAdConfig call made without a listener just updates the data.
     */
    private StartAdListener startAdListener;
    String savebtnmode;
    String settingbannermode;
    String setalarmnativemode;
    String settingnativemode;
    String smallhelpnativemode;
    String sleeptimebannermode;
    String splashmode;
    String startonebannermode;
    String startonenativemode;
    String starttwobannermode;
    String starttwonativemode;
    String stopbtnmode;
    String taptostartbackmode;
    String taptostarttwomode;
    String tatostartmode;
    /**
     * Copy of the last parsed reply's success flag; 0 until a reply is parsed, and only the value
     * 1 leads to reading the data array.
     */
    int success = 0;

    /**
     * Callbacks can arrive more than once per load: each retry calls onAdsFailed, and the final
     * reply then calls onAdsLoaded or onAdsFailed again.
     */
    public interface StartAdListener {
        void onAdsFailed();

        void onAdsLoaded();
    }

    // Reads the ad configuration from the server response and notifies the listener.
    class AdConfigResponseHandler extends JsonHttpResponseHandler {
        AdConfigResponseHandler() {
        }

        /**
         * Runs when the request fails with a text body or the reply is not JSON; it logs the text
         * and reports failure.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.e("Response : ", responseString);
            if (Alarm_MyApplication.this.startAdListener != null) {
                Alarm_MyApplication.this.startAdListener.onAdsFailed();
            }
        }

        /**
         * Failure path for an error reply that did parse as a JSON object; the superclass handling
         * runs first, then the listener is told the load failed.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            if (Alarm_MyApplication.this.startAdListener != null) {
                Alarm_MyApplication.this.startAdListener.onAdsFailed();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            Log.e("Response : ", response.toString());
            try {
                // Re-parses the reply's text into a separate object, so the reads below work on
                // that copy rather than on the handler's argument.
                JSONObject responseObject = new JSONObject(String.valueOf(response));
                // getInt throws JSONException when the key is missing, which ends in the catch
                // below. A reply of {"success":0} skips the data and reports failure.
                Alarm_MyApplication.this.success = responseObject.getInt("success");
                if (Alarm_MyApplication.this.success == 1) {
                    JSONArray dataArray = responseObject.getJSONArray("data");
                    // A reload replaces the config that an earlier load gave.
                    Alarm_MyApplication.xnsvideo_data.clear();
                    // An empty data array still clears the list and calls onAdsLoaded, and it
                    // leaves AdConfig's static values unchanged.
                    for (int index = 0; index < dataArray.length(); index++) {
                        JSONObject item = dataArray.getJSONObject(index);
                        // Each get call throws JSONException on a missing key or wrong type, so
                        // one incomplete entry aborts the whole loop. Entries added before it stay
                        // in xnsvideo_data, which was cleared before the loop, and the listener
                        // gets onAdsFailed.
                        Alarm_MyApplication.this.check_localad = item.getBoolean("check_localad");
                        String checkGamezopBtn = item.getString("check_gamezop_btn");
                        String gamezopUrl = item.getString("gamezop_url");
                        String admobInterId = item.getString("admob_interid");
                        String admobBannerId = item.getString("admob_bannerid");
                        String admobNativeId = item.getString("admob_nativeid");
                        Alarm_MyApplication.this.startonenativemode = item.getString("startonenativemode");
                        String fbStartOneNativeAd = item.getString("fb_startonenativead");
                        Alarm_MyApplication.this.starttwonativemode = item.getString("starttwonativemode");
                        String fbStartTwoNativeAd = item.getString("fb_starttwonativead");
                        Alarm_MyApplication.this.exitnativeadmode = item.getString("exitnativeadmode");
                        String fbExitNativeAd = item.getString("fb_exitnativead");
                        Alarm_MyApplication.this.settingnativemode = item.getString("settingnativemode");
                        String fbSettingNativeAd = item.getString("fb_settingnativead");
                        Alarm_MyApplication.this.adalarmnativemode = item.getString("adalarmnativemode");
                        String fbAdAlarmNativeAd = item.getString("fb_adalarmnativead");
                        Alarm_MyApplication.this.setalarmnativemode = item.getString("setalarmnativemode");
                        String fbSetAlarmNativeAd = item.getString("fb_setalarmnativead");
                        Alarm_MyApplication.this.helpnativemode = item.getString("helpnativemode");
                        String fbHelpNativeAd = item.getString("fb_helpnativead");
                        Alarm_MyApplication.this.smallhelpnativemode = item.getString("smallhelpnativemode");
                        String fbSmallHelpNativeAd = item.getString("fb_smallhelpnativead");
                        Alarm_MyApplication.this.startonebannermode = item.getString("startonebannermode");
                        String fbStartOneBannerAd = item.getString("fb_startonebannerad");
                        Alarm_MyApplication.this.starttwobannermode = item.getString("starttwobannermode");
                        String fbStartTwoBannerAd = item.getString("fb_starttwobannerad");
                        Alarm_MyApplication.this.sleeptimebannermode = item.getString("sleeptimebannermode");
                        String fbSleepTimeBannerAd = item.getString("fb_sleeptimebannerad");
                        Alarm_MyApplication.this.settingbannermode = item.getString("settingbannermode");
                        String fbSettingBannerAd = item.getString("fb_settingbannerad");
                        Alarm_MyApplication.this.splashmode = item.getString("splashmode");
                        String fbSplashInter = item.getString("fb_splash_inter");
                        Alarm_MyApplication.this.tatostartmode = item.getString("tatostartmode");
                        String fbTapToStartInter = item.getString("fb_tatostartinter");
                        Alarm_MyApplication.this.taptostarttwomode = item.getString("taptostarttwomode");
                        String fbTapToStartTwoInter = item.getString("fb_taptostarttwointer");
                        Alarm_MyApplication.this.taptostartbackmode = item.getString("taptostartbackmode");
                        String fbTapToStartBackInter = item.getString("fb_taptostartbackinter");
                        Alarm_MyApplication.this.fourbtnmode = item.getString("fourbtnmode");
                        String fbFourBtnInter = item.getString("fb_fourbtninter");
                        Alarm_MyApplication.this.fivebtnmode = item.getString("fivebtnmode");
                        String fbFiveBtnInter = item.getString("fb_fivebtninter");
                        Alarm_MyApplication.this.savebtnmode = item.getString("savebtnmode");
                        String fbSaveBtnInter = item.getString("fb_savebtninter");
                        Alarm_MyApplication.this.stopbtnmode = item.getString("stopbtnmode");
                        String fbStopBtnInter = item.getString("fb_stopbtninter");
                        Alarm_MyApplication.this.helpbtnmode = item.getString("helpbtnmode");
                        String fbHelpBtnInter = item.getString("fb_helpbtninter");
                        Alarm_MyApplication.this.exityesmode = item.getString("exityesmode");
                        String fbExitYesInter = item.getString("fb_exityesinter");
                        String moreApps = item.getString("moreapps");
                        String privacyPolicy = item.getString("privacypolicy");
                        // Every value read above is copied into this object, so each list element
                        // keeps its own entry's settings even though the next entry overwrites the
                        // instance mode fields.
                        AdConfig2 adConfig2 = new AdConfig2();
                        adConfig2.setCheck_localad(Alarm_MyApplication.this.check_localad);
                        adConfig2.setCheck_gamezop_btn(checkGamezopBtn);
                        adConfig2.setGamezop_url(gamezopUrl);
                        adConfig2.setStartonenativemode(Alarm_MyApplication.this.startonenativemode);
                        adConfig2.setStarttwonativemode(Alarm_MyApplication.this.starttwonativemode);
                        adConfig2.setSettingnativemode(Alarm_MyApplication.this.settingnativemode);
                        adConfig2.setAdalarmnativemode(Alarm_MyApplication.this.adalarmnativemode);
                        adConfig2.setSetalarmnativemode(Alarm_MyApplication.this.setalarmnativemode);
                        adConfig2.setHelpnativemode(Alarm_MyApplication.this.helpnativemode);
                        adConfig2.setSmallhelpnativemode(Alarm_MyApplication.this.smallhelpnativemode);
                        adConfig2.setStartonebannermode(Alarm_MyApplication.this.startonebannermode);
                        adConfig2.setStarttwobannermode(Alarm_MyApplication.this.starttwobannermode);
                        adConfig2.setSleeptimebannermode(Alarm_MyApplication.this.sleeptimebannermode);
                        adConfig2.setSettingbannermode(Alarm_MyApplication.this.settingbannermode);
                        adConfig2.setFivebtnmode(Alarm_MyApplication.this.fivebtnmode);
                        adConfig2.setExitnativeadmode(Alarm_MyApplication.this.exitnativeadmode);
                        adConfig2.setSplashmode(Alarm_MyApplication.this.splashmode);
                        adConfig2.setTatostartmode(Alarm_MyApplication.this.tatostartmode);
                        adConfig2.setTaptostarttwomode(Alarm_MyApplication.this.taptostarttwomode);
                        adConfig2.setTaptostartbackmode(Alarm_MyApplication.this.taptostartbackmode);
                        adConfig2.setExityesmode(Alarm_MyApplication.this.exityesmode);
                        adConfig2.setFourbtnmode(Alarm_MyApplication.this.fourbtnmode);
                        adConfig2.setSavebtnmode(Alarm_MyApplication.this.savebtnmode);
                        adConfig2.setStopbtnmode(Alarm_MyApplication.this.stopbtnmode);
                        adConfig2.setHelpbtnmode(Alarm_MyApplication.this.helpbtnmode);
                        adConfig2.setAdmob_interid(admobInterId);
                        adConfig2.setAdmob_bannerid(admobBannerId);
                        adConfig2.setAdmob_nativeid(admobNativeId);
                        adConfig2.setFb_fourbtninter(fbFourBtnInter);
                        adConfig2.setFb_savebtninter(fbSaveBtnInter);
                        adConfig2.setFb_stopbtninter(fbStopBtnInter);
                        adConfig2.setFb_helpbtninter(fbHelpBtnInter);
                        adConfig2.setFb_settingnativead(fbSettingNativeAd);
                        adConfig2.setFb_adalarmnativead(fbAdAlarmNativeAd);
                        adConfig2.setFb_setalarmnativead(fbSetAlarmNativeAd);
                        adConfig2.setFb_helpnativead(fbHelpNativeAd);
                        adConfig2.setFb_smallhelpnativead(fbSmallHelpNativeAd);
                        adConfig2.setFb_startonebannerad(fbStartOneBannerAd);
                        adConfig2.setFb_starttwobannerad(fbStartTwoBannerAd);
                        adConfig2.setFb_sleeptimebannerad(fbSleepTimeBannerAd);
                        adConfig2.setFb_settingbannerad(fbSettingBannerAd);
                        adConfig2.setFb_fivebtninter(fbFiveBtnInter);
                        adConfig2.setFb_startonenativead(fbStartOneNativeAd);
                        adConfig2.setFb_starttwonativead(fbStartTwoNativeAd);
                        adConfig2.setFb_exitnativead(fbExitNativeAd);
                        adConfig2.setFb_splash_inter(fbSplashInter);
                        adConfig2.setFb_tatostartinter(fbTapToStartInter);
                        adConfig2.setFb_taptostartbackinter(fbTapToStartBackInter);
                        adConfig2.setFb_taptostarttwointer(fbTapToStartTwoInter);
                        adConfig2.setFb_exityesinter(fbExitYesInter);
                        adConfig2.setMoreapps(moreApps);
                        adConfig2.setPrivacypolicy(privacyPolicy);
                        // Only the first entry feeds the static AdConfig values. For a data array
                        // of three entries, entries 1 and 2 appear only in xnsvideo_data.
                        // ADMOB_FETCH_IDS is set only here, so it stays unchanged when the array
                        // is empty.
                        if (index == 0) {
                            AdConfig.ADMOB_INTER_AD = admobInterId;
                            AdConfig.ADMOB_BANNER_AD = admobBannerId;
                            AdConfig.ADMOB_NATIVE_AD = admobNativeId;
                            AdConfig.MOREAPPS = moreApps;
                            AdConfig.PRIVACY_POLICY = privacyPolicy;
                            AdConfig.ADMOB_FETCH_IDS = true;
                        }
                        Alarm_MyApplication.xnsvideo_data.add(adConfig2);
                    }
                    // Called once, after all entries are added, so a listener reading
                    // xnsvideo_data sees the full list.
                    if (Alarm_MyApplication.this.startAdListener != null) {
                        Alarm_MyApplication.this.startAdListener.onAdsLoaded();
                    }
                } else if (Alarm_MyApplication.this.startAdListener != null) {
                    Alarm_MyApplication.this.startAdListener.onAdsFailed();
                }
            } catch (JSONException e) {
                // Also reached when getInt or getJSONArray fails, so a reply without success or
                // data reports failure.
                e.printStackTrace();
                if (Alarm_MyApplication.this.startAdListener != null) {
                    Alarm_MyApplication.this.startAdListener.onAdsFailed();
                }
            }
        }

        @Override
        public void onRetry(int retryNo) {
            // The client is retrying the same request. This reports failure for each retry before
            // the retried request has an outcome.
            super.onRetry(retryNo);
            if (Alarm_MyApplication.this.startAdListener != null) {
                Alarm_MyApplication.this.startAdListener.onAdsFailed();
            }
        }
    }

    // Requests the ad configuration for this package from the server.
    public void fetchAdConfig() {
        // A new params object and a new handler are made on each call, so concurrent calls do not
        // share parse state, though they all write the same fields.
        RequestParams params = new RequestParams();
        params.put("packagename", getApplicationContext().getPackageName());
        // The URL is joined by plain concatenation, so the ad_server_url resource must end with a
        // slash for the path to be correct.
        this.client_start.post(getString(R.string.ad_server_url) + "api/config.php", params, new AdConfigResponseHandler());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files. It runs here, right after the base
        // context is attached, so classes from those files are available before onCreate.
        MultiDex.install(this);
    }

    /**
     * A second call replaces the listener. The handler reads the field only when a callback fires,
     * so a reply to an earlier request then goes to the new listener.
     */
    public void startLoadingAds(StartAdListener startAdListener) {
        this.startAdListener = startAdListener;
        arrAdDataStart.clear();
        fetchAdConfig();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the superclass.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the application context, not this instance's base context, in the static field.
        context = getApplicationContext();
    }

    @Override
    public void onLowMemory() {
        // Only delegates to the superclass; the loaded ad data is not released here.
        super.onLowMemory();
    }
}
