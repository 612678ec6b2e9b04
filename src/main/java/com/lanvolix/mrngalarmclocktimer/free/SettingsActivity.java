/*
 * Shows a settings menu with five rows, each opening another screen, and fills ad slots from one
 * of three ad SDKs. The SDK for each slot is picked by a string field of the first entry in
 * Alarm_SplashScreen.xnsvideo_data. Only when the device reports a connected network, onCreate
 * reads fivebtnmode, settingnativemode and settingbannermode and calls the matching load method
 * for the full-screen, native and banner slots. The shared click listener records the row in
 * tappedRow, then either shows a loaded full-screen ad or starts the row's screen at once. When an
 * ad is shown, its close callback reads tappedRow to start the screen, and onDestroy releases the
 * FB interstitial and native ads.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.lanvolix.mrngalarmclocktimer.Alarm_MyApplication;
import com.lanvolix.mrngalarmclocktimer.Alarm_SplashScreen;
import com.lanvolix.mrngalarmclocktimer.Alarm_TemplateView;
import com.lanvolix.mrngalarmclocktimer.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings hub with five rows, each opening one screen. A tap may first show a full-screen ad from
 * the network named by fivebtnmode; the destination is then kept in tappedRow and started from that
 * network's ad-closed callback. Every read of xnsvideo_data.get(0) assumes the list already holds
 * at least one entry, or it throws IndexOutOfBoundsException.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Tappable rows found in onCreate; all five share btnClickListener, which tells them apart by
     * view id.
     */
    RelativeLayout rlAlarm;
    RelativeLayout rlWeather;
    RelativeLayout rlSleepTime;
    RelativeLayout rlAdvanced;
    RelativeLayout rlClock;
    /**
     * AdMob full-screen ad. It is created whenever loadAdMobInterstitial runs, but gets an ad unit
     * and a request only when AdConfig.isActive_adMob and ADMOB_FETCH_IDS are both true. Otherwise
     * isLoaded stays false and taps navigate directly.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Native ad template from the layout, filled by loadAdMobNativeAd when an ad arrives.
     */
    Alarm_TemplateView template;
    /**
     * FB full-screen ad; stays null unless onCreate chose the fb mode while online, which the
     * click listener's null checks rely on.
     */
    private InterstitialAd interstitialAd;
    /**
     * FB native ad, kept in a field so onAdLoaded can ignore callbacks from a replaced ad and
     * onDestroy can release it.
     */
    private NativeAd nativeAd;
    /**
     * Appnext banners: bottomBannerView is the bottom slot filled by loadAppnextBanner, bannerView
     * the native slot filled by loadAppnextNativeBanner.
     */
    BannerView bottomBannerView;
    BannerView bannerView;
    /**
     * Container for the FB native ad and the view that showNativeAd inflates into it.
     */
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    /**
     * Appnext full-screen ad; null unless the appnext mode was chosen while online.
     */
    public com.appnext.ads.interstitial.Interstitial interstitial_Ad;
    /**
     * Code of the last tapped row, read by every ad-closed callback: 1 advanced, 2 alarm, 3 clock,
     * 4 sleep timer, 5 weather. It starts at 0, which matches no screen, and each case sets it
     * before showing an ad, so the close callback sees the row that led to the ad.
     */
    int tappedRow;

    /**
     * Each case sets tappedRow first, then picks a branch by fivebtnmode. If that mode's ad is
     * loaded, it only shows the ad and leaves navigation to the ad's close callback; if not, it
     * starts the screen now with a slide-left animation. For example, offline every ad field is
     * null or unloaded, so tapping rlClock starts ClockSettingsActivity at once. A mode equal to
     * none of admob, fb, appnext or off starts nothing.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.rlAlarm:
                    // Code 2 maps to AddAlarmActivity in every close callback.
                    tappedRow=2;

                    // equals is called on fivebtnmode, so a null mode throws NullPointerException
                    // here.
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("admob")) {

                        // With ADMOB_FETCH_IDS false the AdMob interstitial never gets an ad unit
                        // or a request, so the screen opens directly.
                        if (com.lanvolix.mrngalarmclocktimer.AdConfig.ADMOB_FETCH_IDS) {
                            // isLoaded is false until the request sent by loadAdMobInterstitial
                            // finishes, so a tap soon after opening this screen navigates without
                            // an ad.
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                startActivity(new Intent(SettingsActivity.this, AddAlarmActivity.class));

                                // Slide in from the right, the reverse of the slide-out-to-right
                                // that onBackPressed uses when leaving.
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                            }

                        }
                        else {
                            startActivity(new Intent(SettingsActivity.this, AddAlarmActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }

                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("fb")) {

                        // The null check covers the case where onCreate never built the FB ad, for
                        // example when it started offline.
                        if(interstitialAd != null && interstitialAd.isAdLoaded()){
                            interstitialAd.show();
                        }else {


                            startActivity(new Intent(SettingsActivity.this, AddAlarmActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }

                    }
                    else if(Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("appnext")){

                        // interstitial_Ad is null unless loadAppnextInterstitial ran, so without
                        // it this falls through to a direct start.
                        if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();


                        }else {


                            startActivity(new Intent(SettingsActivity.this, AddAlarmActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }

                    }
                    else if(Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("off")){


                        startActivity(new Intent(SettingsActivity.this, AddAlarmActivity.class));

                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                    }


                    break;

                case R.id.rlWeather:

                    // Code 5 maps to WeatherPrefrenceActivity in every close callback.
                    tappedRow=5;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("admob")) {

                        if (com.lanvolix.mrngalarmclocktimer.AdConfig.ADMOB_FETCH_IDS) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                startActivity(new Intent(SettingsActivity.this, WeatherPrefrenceActivity.class));

                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                            }
                        }
                        else {
                            startActivity(new Intent(SettingsActivity.this, WeatherPrefrenceActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }


                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("fb")) {

                        if(interstitialAd != null && interstitialAd.isAdLoaded()){
                            interstitialAd.show();
                        }else {


                            startActivity(new Intent(SettingsActivity.this, WeatherPrefrenceActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }


                    }
                    else if(Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("appnext")){

                        if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();


                        }else {


                            startActivity(new Intent(SettingsActivity.this, WeatherPrefrenceActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }

                    }
                    else if(Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("off")){


                        startActivity(new Intent(SettingsActivity.this, WeatherPrefrenceActivity.class));

                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                    }



                    break;

                case R.id.rlSleepTime:
                    // Code 4 maps to SleepTimerActivity in every close callback.
                    tappedRow=4;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("admob")) {

                        if (com.lanvolix.mrngalarmclocktimer.AdConfig.ADMOB_FETCH_IDS) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                startActivity(new Intent(SettingsActivity.this, SleepTimerActivity.class));

                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                            }
                        }
                        else {
                            startActivity(new Intent(SettingsActivity.this, SleepTimerActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }


                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("fb")) {

                        if(interstitialAd !=null && interstitialAd.isAdLoaded()){
                            interstitialAd.show();
                        }
                        else {


                            startActivity(new Intent(SettingsActivity.this, SleepTimerActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }


                    }
                    else if(Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("appnext")){

                        if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();


                        }else {


                            startActivity(new Intent(SettingsActivity.this, SleepTimerActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }

                    }
                    else if(Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("off")){


                        startActivity(new Intent(SettingsActivity.this, SleepTimerActivity.class));

                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                    }



                    break;
                case R.id.rlAdvanced:
                    // Code 1 maps to AdvanceActivity in every close callback.
                    tappedRow=1;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("admob")) {

                        if (com.lanvolix.mrngalarmclocktimer.AdConfig.ADMOB_FETCH_IDS) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                startActivity(new Intent(SettingsActivity.this, AdvanceActivity.class));

                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                            }
                        }
                        else {
                            startActivity(new Intent(SettingsActivity.this, AdvanceActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }


                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("fb")) {

                       if ( interstitialAd != null && interstitialAd.isAdLoaded()){
                           interstitialAd.show();
                       }

                        else {

                            startActivity(new Intent(SettingsActivity.this, AdvanceActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }


                    }
                    else if(Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("appnext")){

                        if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();


                        }else {


                            startActivity(new Intent(SettingsActivity.this, AdvanceActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }

                    }
                    else if(Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("off")){


                        startActivity(new Intent(SettingsActivity.this, AdvanceActivity.class));

                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                    }




                    break;
                case R.id.rlClock:
                    // Code 3 maps to ClockSettingsActivity in every close callback.
                    tappedRow=3;
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("admob")) {
                        if (com.lanvolix.mrngalarmclocktimer.AdConfig.ADMOB_FETCH_IDS) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                startActivity(new Intent(SettingsActivity.this, ClockSettingsActivity.class));

                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                            }
                        }
                        else {
                            startActivity(new Intent(SettingsActivity.this, ClockSettingsActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }


                    } else if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("fb")) {

                        if(interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }else {
                            startActivity(new Intent(SettingsActivity.this, ClockSettingsActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }

                    }
                    else if(Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("appnext")){

                        if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();


                        }else {


                            startActivity(new Intent(SettingsActivity.this, ClockSettingsActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                        }

                    }
                    else if(Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("off")){


                        startActivity(new Intent(SettingsActivity.this, ClockSettingsActivity.class));

                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

                    }




                    break;
            }
        }
    };


    /**
     * Builds the FB native ad's view. It inflates alarm_unitad_fb into native_ad_container, adds
     * the AdChoices view, fills the text fields from the ad and registers the view for clicks. It
     * is called from onAdLoaded only for the current nativeAd.
     */
    private void showNativeAd(NativeAd nativeAd) {
        // Drop views earlier registered for this ad
        nativeAd.unregisterView();

        nativeAdContainer = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Inflating against the container with attachToRoot false gives adView layout params from
        // the container without attaching it; the next line attaches it.
        adView = (LinearLayout) inflater.inflate(R.layout.alarm_unitad_fb, nativeAdContainer, false);
        // Must come before the findViewById calls below. They search the activity's view tree,
        // which holds the inflated views only once adView is attached.
        nativeAdContainer.addView(adView);
        // Same id as nativeAdContainer, so the AdChoices view goes into that container at index 0,
        // ahead of adView.
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // Set the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action respond to clicks; media and icon are passed to
        // registerViewForInteraction as separate arguments.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);



    }

    /**
     * Creates a new FB native ad with the fb_settingnativead placement from the first data entry
     * and starts loading it. The view is built only when onAdLoaded fires for this instance. A
     * load error is ignored, which leaves the container empty.
     */
    private void loadFacebookNativeAd() {

        // Assigning the field before loadAd lets onAdLoaded compare the callback's ad against it.
        nativeAd = new NativeAd(getApplicationContext(), Alarm_SplashScreen.xnsvideo_data.get(0).fb_settingnativead);

        // Set a listener to get notified on changes or when the user interact with the ad.

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignore callbacks for an ad other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Load a new ad
        nativeAd.loadAd();

    }

    /**
     * Builds a request and loads it into mInterstitialAd. Callers must have created
     * mInterstitialAd first; loadAdMobInterstitial does so before any call reaches here.
     */
    private void requestAdMobInterstitial() {

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adBuilder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = adBuilder.build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Creates the AdMob interstitial and, when both AdConfig switches allow it, sets its unit and
     * a listener, then sends the first request. On close the listener starts the tapped row's
     * screen and requests the next ad, so each shown ad is followed by a reload. Any exception
     * during setup is swallowed, which leaves an unloaded ad and direct navigation on taps.
     */
    public void loadAdMobInterstitial() {
        // Created before the config checks, so the field is non-null in the admob mode even when
        // no ad will ever load.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        if (com.lanvolix.mrngalarmclocktimer.AdConfig.isActive_adMob) {
            try {

                if (com.lanvolix.mrngalarmclocktimer.AdConfig.ADMOB_FETCH_IDS) {

                    mInterstitialAd.setAdUnitId(com.lanvolix.mrngalarmclocktimer.AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        // Runs after the user dismisses the ad shown by the click listener. For
                        // example, tapping rlSleepTime sets tappedRow to 4, the ad shows, and
                        // closing it starts SleepTimerActivity.
                        @Override
                        public void onAdClosed() {

                            // Both branches start the same screen for each tappedRow code, so
                            // check_localad does not change the destination.
                            if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad) {

                                if(tappedRow==1){
                                    startActivity(new Intent(SettingsActivity.this, AdvanceActivity.class));

                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                                if(tappedRow==2){
                                startActivity(new Intent(SettingsActivity.this, AddAlarmActivity.class));

                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                                if(tappedRow==3){
                                    startActivity(new Intent(SettingsActivity.this, ClockSettingsActivity.class));

                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }if(tappedRow==4){
                                    startActivity(new Intent(SettingsActivity.this, SleepTimerActivity.class));

                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }if(tappedRow==5){
                                    startActivity(new Intent(SettingsActivity.this, WeatherPrefrenceActivity.class));

                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                            } else {
                                if(tappedRow==1){
                                    startActivity(new Intent(SettingsActivity.this, AdvanceActivity.class));

                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                                if(tappedRow==2){
                                    startActivity(new Intent(SettingsActivity.this, AddAlarmActivity.class));

                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                                if(tappedRow==3){
                                    startActivity(new Intent(SettingsActivity.this, ClockSettingsActivity.class));

                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }if(tappedRow==4){
                                    startActivity(new Intent(SettingsActivity.this, SleepTimerActivity.class));

                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }if(tappedRow==5){
                                    startActivity(new Intent(SettingsActivity.this, WeatherPrefrenceActivity.class));

                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }

                            }

                            // Requests the next ad so a later tap can show one again; a shown
                            // AdMob interstitial reports isLoaded false afterwards.
                            requestAdMobInterstitial();

                        }

                        @Override
                        public void onAdLoaded() {}

                        // On failure isLoaded stays false, so taps navigate without an ad; no
                        // retry is requested here.
                        @Override
                        public void onAdFailedToLoad(int errorCode) {super.onAdFailedToLoad(errorCode);}
                    });
                    // First request; later ones come from onAdClosed.
                    requestAdMobInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds an AdMob banner to l_adview when ADMOB_FETCH_IDS is set. The view is added right after
     * loadAd and shows the ad once the request completes. Exceptions are swallowed and leave no
     * banner.
     */
    public void loadAdMobBanner() {

        try {
            if (com.lanvolix.mrngalarmclocktimer.AdConfig.ADMOB_FETCH_IDS) {
                // Local to this method; it shadows the LinearLayout field adView that showNativeAd
                // uses.
                final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(getApplicationContext());
                final AdRequest adRequest = new AdRequest.Builder().build();

                adView.setAdUnitId(com.lanvolix.mrngalarmclocktimer.AdConfig.ADMOB_BANNER_AD);
                // Standard 320x50 banner size.
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

                adView.loadAd(adRequest);

                LinearLayout adContainer = SettingsActivity.this.findViewById(R.id.l_adview);
                adContainer.addView(adView);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the Appnext interstitial with the fb_fivebtninter placement, the same field the FB
     * interstitial uses, and starts loading it. It then sets a close callback that starts the
     * tapped row's screen. Unlike the AdMob and FB paths, the close callback requests no new ad.
     */
    public void loadAppnextInterstitial() {
        interstitial_Ad = new com.appnext.ads.interstitial.Interstitial(this, Alarm_SplashScreen.xnsvideo_data.get(0).fb_fivebtninter);

        // Load ad from the ad server, prepares an interstitial for displaying
        interstitial_Ad.loadAd();

        // The close callback fires only after showAd from the click listener, so setting it after
        // loadAd is still in time.
        interstitial_Ad.setOnAdClosedCallback(new com.appnext.core.callbacks.OnAdClosed() {
            @Override
            public void onAdClosed() {


                // Same tappedRow codes as the other close callbacks; 0, before any tap, starts
                // nothing.
                if(tappedRow==1){
                    startActivity(new Intent(SettingsActivity.this, AdvanceActivity.class));

                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }

                if(tappedRow==2){
startActivity(new Intent(SettingsActivity.this, AddAlarmActivity.class));

overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                if(tappedRow==3){
                    startActivity(new Intent(SettingsActivity.this, ClockSettingsActivity.class));

                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                if(tappedRow==4){
                    startActivity(new Intent(SettingsActivity.this, SleepTimerActivity.class));

                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                if(tappedRow==5){
                    startActivity(new Intent(SettingsActivity.this, WeatherPrefrenceActivity.class));

                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
            }
        });

        // Errors are ignored here; the click listener checks isAdLoaded before showing, so taps
        // still navigate.
        interstitial_Ad.setOnAdErrorCallback(new com.appnext.core.callbacks.OnAdError() {
            @Override
            public void adError(String error) {

            }
        });



    }






    /**
     * Fills the banner1 view with an Appnext banner and makes it visible before the load
     * completes. It uses fb_settingnativead as placement, the same field the FB native ad uses.
     * Exceptions, such as an empty data list, are thrown inside the try and swallowed.
     */
    public void loadAppnextNativeBanner() {
        try {
            bannerView = findViewById(R.id.banner1);

            bannerView.setPlacementId(Alarm_SplashScreen.xnsvideo_data.get(0).fb_settingnativead);
            BannerAdRequest request = new BannerAdRequest();

            bannerView.loadAd(request);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBannerListener(new BannerListener() {
                @Override
                public void onError(AppnextError error) {
                    // Errors only reach the base listener; the banner stays visible.
                    super.onError(error);
                }
            });


        } catch (Exception e) {
        }
    }

    /**
     * Works like loadAppnextNativeBanner but for the bottom banner view, with placement
     * fb_settingbannerad. That placement comes from Alarm_MyApplication.xnsvideo_data rather than
     * Alarm_SplashScreen's list, so an empty list there throws inside the try and is swallowed.
     */
    public void loadAppnextBanner() {
        try {
            bottomBannerView = findViewById(R.id.banner);

            bottomBannerView.setPlacementId(Alarm_MyApplication.xnsvideo_data.get(0).fb_settingbannerad);
            BannerAdRequest request = new BannerAdRequest();

            bottomBannerView.loadAd(request);
            bottomBannerView.setVisibility(View.VISIBLE);
            bottomBannerView.setBannerListener(new BannerListener() {
                @Override
                public void onError(AppnextError error) {
                    super.onError(error);
                }
            });

        } catch (Exception e) {
        }
    }


    /**
     * Returns true only when an active network exists and is both available and connected; a null
     * active network or any exception gives false. onCreate uses this to decide whether to load
     * any ads at all.
     */
    public boolean isNetworkAvailable() {
        boolean isConnected = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, hence the null check
            // below.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            if (activeNetwork != null) {
                if (activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                    isConnected = true;
                }
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isConnected;
    }


    /**
     * Adds a 320x50 FB banner with the fb_settingbannerad placement to adViewContainer and loads
     * it. The listener callbacks do nothing, so a failed load leaves an empty view in the
     * container. Exceptions are swallowed.
     */
    public void loadFacebookBanner() {
        try {

            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            AdView adView = new AdView(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_settingbannerad, AdSize.BANNER_320_50);

            adView.setAdListener(new AdListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {


                }

                @Override
                public void onAdClicked(Ad ad) {


                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // Added before loadAd, so the view is already in place when the ad arrives.
            adContainer.addView(adView);
            adView.loadAd();

        } catch (Exception e) {

        }
    }

    /**
     * Creates the FB interstitial with fb_fivebtninter and sets a listener whose dismiss callback
     * starts the tapped row's screen and loads the next ad. It then loads the first ad. The
     * constructor is outside the try, so only listener setup and loading are guarded.
     */
    public void loadFacebookInterstitial() {
        interstitialAd = new InterstitialAd(this, Alarm_SplashScreen.xnsvideo_data.get(0).fb_fivebtninter);


        try {
            // Set the listeners for callbacks
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Interstitial ad failed to load

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
                // Called when the user closes the ad shown by the click listener. For example,
                // tapping rlWeather sets tappedRow to 5, so closing starts
                // WeatherPrefrenceActivity.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Both branches map tappedRow to the same screens, so check_localad does not
                    // change where the user lands.
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad) {
                        if(tappedRow==1){
                            startActivity(new Intent(SettingsActivity.this, AdvanceActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }

                        if(tappedRow==2){
                            startActivity(new Intent(SettingsActivity.this, AddAlarmActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                        if(tappedRow==3){
                            startActivity(new Intent(SettingsActivity.this, ClockSettingsActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                        if(tappedRow==4){
                            startActivity(new Intent(SettingsActivity.this, SleepTimerActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                        if(tappedRow==5){
                            startActivity(new Intent(SettingsActivity.this, WeatherPrefrenceActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                    } else {

                        if(tappedRow==1){
                            startActivity(new Intent(SettingsActivity.this, AdvanceActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }

                        if(tappedRow==2){
                            startActivity(new Intent(SettingsActivity.this, AddAlarmActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                        if(tappedRow==3){
                            startActivity(new Intent(SettingsActivity.this, ClockSettingsActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                        if(tappedRow==4){
                            startActivity(new Intent(SettingsActivity.this, SleepTimerActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                        if(tappedRow==5){
                            startActivity(new Intent(SettingsActivity.this, WeatherPrefrenceActivity.class));

                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                        }
                    }
                    // Loads the next ad into the same instance so a later tap can show one again.
                    interstitialAd.loadAd();
                }
            });

            // First load; until it completes, isAdLoaded is false and taps navigate directly.
            interstitialAd.loadAd();
        }
        catch (Exception e){
            //no ads
        }


    }

    /**
     * Requests one AdMob unified native ad with AdConfig.ADMOB_NATIVE_AD, not gated by
     * ADMOB_FETCH_IDS, and on success shows it in template with default styles. No failure
     * listener is set, so on failure the template keeps whatever visibility the layout gives it.
     */
    public void loadAdMobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, com.lanvolix.mrngalarmclocktimer.AdConfig.ADMOB_NATIVE_AD);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {


               // Made visible only once an ad is ready.
               template.setVisibility(View.VISIBLE);
                    // A builder with no settings yields default styles.
                    com.lanvolix.mrngalarmclocktimer.TemplateStyles styles = new com.lanvolix.mrngalarmclocktimer.TemplateStyles.TemplateStylesBuilder().build();
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);

            }
        });
        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Finishes the screen, then plays the reverse of the forward slide, so leaving slides to the
     * right.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Sets up the action bar and row listeners, then, only when online, picks a loader for each of
     * the three ad slots from that slot's own mode field. Listeners are attached before any ad
     * loads, so taps work whether or not ads arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_layout_settings);

        // getSupportActionBar is assumed non-null; a theme without an action bar would throw on
        // the next line.
        ActionBar actionBar = getSupportActionBar();

        actionBar.setHomeButtonEnabled(true);

        actionBar.setDisplayHomeAsUpEnabled(true);

        // Context.getColor(int) needs API level 23 or higher.
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.toolbarcr)));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        rlAlarm = findViewById(R.id.rlAlarm);
        rlWeather = findViewById(R.id.rlWeather);
        rlSleepTime = findViewById(R.id.rlSleepTime);
        rlAdvanced = findViewById(R.id.rlAdvanced);
        rlClock = findViewById(R.id.rlClock);

        rlAlarm.setOnClickListener(btnClickListener);
        rlWeather.setOnClickListener(btnClickListener);
        rlSleepTime.setOnClickListener(btnClickListener);
        rlAdvanced.setOnClickListener(btnClickListener);
        rlClock.setOnClickListener(btnClickListener);


        // Looked up before the loaders run, since the callback of loadAdMobNativeAd uses it.
        template = findViewById(R.id.my_template);

        // Offline, no ad objects are created, so every tap takes the direct-start branch of the
        // click listener.
        if (isNetworkAvailable()) {

            // Full-screen slot; off or any other value creates no interstitial, leaving the ad
            // fields null.
            if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("fb")) {

                loadFacebookInterstitial();
            }
            else if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("admob")) {

                loadAdMobInterstitial();
            }
            else if (Alarm_SplashScreen.xnsvideo_data.get(0).fivebtnmode.equals("appnext")){

                loadAppnextInterstitial();
            }

            // Native slot; only off hides settingnativelayout, while an unknown value leaves it as
            // laid out with nothing loaded.
            if (Alarm_SplashScreen.xnsvideo_data.get(0).settingnativemode.equals("fb")) {



                loadFacebookNativeAd();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).settingnativemode.equals("admob")) {


                loadAdMobNativeAd();
            }
            else if (Alarm_SplashScreen.xnsvideo_data.get(0).settingnativemode.equals("appnext")) {

                loadAppnextNativeBanner();


            }
            else if (Alarm_SplashScreen.xnsvideo_data.get(0).settingnativemode.equals("off")) {




                findViewById(R.id.settingnativelayout).setVisibility(View.GONE);

            }



            // Banner slot, chosen separately from the other two modes; off hides airpotlay.
            if (Alarm_SplashScreen.xnsvideo_data.get(0).settingbannermode.equals("fb")) {

                loadFacebookBanner();

            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).settingbannermode.equals("admob")) {

                loadAdMobBanner();


            }

            else if (Alarm_SplashScreen.xnsvideo_data.get(0).settingbannermode.equals("appnext")) {

                loadAppnextBanner();
            }
            else if (Alarm_SplashScreen.xnsvideo_data.get(0).settingbannermode.equals("off")) {

findViewById(R.id.airpotlay).setVisibility(View.GONE);


            }
        } else {
            // Only shows a message; the layout's ad areas stay as laid out.
            Toast.makeText(this, "Connect Internet", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The home (up) item goes back with the same animation as the back key. Every item, including
     * unknown ones, returns true without calling the superclass, so none reaches the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }

    /**
     * The FB ads hold this screen through their listeners, so they go with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks are needed because these ads exist only when the fb mode was chosen
        // while online.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
