/*
 * Shows the help screen and fills it with ads, choosing each ad source from the first entry of the
 * remote config list xnsvideo_data. There are three slots: the large native slot (helpnativemode),
 * the small slot (smallhelpnativemode) and an interstitial tied to the Get Started button
 * (helpbtnmode). Each mode is "fb", "admob", "appnext" or "off". onCreate starts the loaders only
 * when the device is online and AdConfig.isActive_adMob is true. Native loaders bind their views
 * inside the load callback. Interstitial loaders keep their ad in a field that the button checks,
 * and each interstitial's close callback calls onBackPressed, so a shown ad sits between the tap
 * and leaving the screen.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.lanvolix.mrngalarmclocktimer.AdConfig;
import com.lanvolix.mrngalarmclocktimer.Alarm_MyApplication;
import com.lanvolix.mrngalarmclocktimer.Alarm_SplashScreen;
import com.lanvolix.mrngalarmclocktimer.Alarm_TemplateView;
import com.lanvolix.mrngalarmclocktimer.R;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends AppCompatActivity {

    /**
     * Only its presence is checked, through hasExtra, and in each check shown both outcomes call
     * onBackPressed.
     */
    public static String EXTRA_HELP = "help";

    /**
     * Reassigned by both FB populate methods, so it holds whichever FB layout was inflated last.
     */
    private LinearLayout adView;
    /**
     * button, textView, rating, description, progressBar and imageView are bound in bindViews, and
     * all but button are written by the Appnext native ad callback.
     */
    Button button;
    Button btnGetStarted;
    TextView textView;
    TextView rating;
    TextView description;
    ProgressBar progressBar;
    ImageView imageView;
    /**
     * Starts in its layout state, is made visible only when the Appnext native ad loads, and is
     * then registered as the clickable area.
     */
    NativeAdView nativeAdView;
    /**
     * Looked up only inside loadAppnextBanner, so it stays null in every other mode.
     */
    BannerView bannerView;

    /**
     * The large slot's FB ad; the small slot's is smallNativeAd, so each gets through its own
     * identity check in onAdLoaded when both slots use "fb".
     */
    private NativeAd nativeAd;

    private NativeAd smallNativeAd;

    /**
     * Reloaded after each dismissal and destroyed in onDestroy.
     */
    private InterstitialAd fbinterstitialAd;

    /**
     * Stays null until initAdMobInterstitial runs, which onCreate does only for helpbtnmode
     * "admob".
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Set only by loadAppnextInterstitial, and null otherwise, which the button checks before
     * calling isAdLoaded.
     */
    public com.appnext.ads.interstitial.Interstitial interstitial_Ad;

    /**
     * Like adView, it is reassigned by each populate method and ends up pointing to the container
     * filled last.
     */
    private LinearLayout nativeAdContainer;

    /**
     * template is the small slot and midTemplate is the large one; onCreate finds both before any
     * AdMob loader starts, because the loaders' callbacks write to them.
     */
    Alarm_TemplateView template;
    Alarm_TemplateView midTemplate;
    ColorDrawable background;
    /**
     * Appnext media view, bound in bindViews and handed to the ad in loadAppnextNativeAd.
     */
    MediaView mediaView;

    /**
     * Called only from loadFbNativeAd's onAdLoaded for the current nativeAd. It builds the large
     * FB slot by inflating alarm_unitad_fb into native_ad_container, putting the AdChoices icon
     * ahead of it, copying the ad's text into the layout and then registering the layout with the
     * ad.
     */
    private void populateFbNativeAd(NativeAd ad) {

        // Clears any earlier binding before the ad is registered again with the new views below.
        ad.unregisterView();

        // Add the Ad view into the NativeAdContainer
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(HelpActivity.this);

        // Inflate the NativeAdContainer layout
        adView = (LinearLayout) inflater.inflate(R.layout.alarm_unitad_fb, nativeAdContainer, false);
        // Inflated with attachToRoot false so the layout params come from the container, then
        // added explicitly.
        nativeAdContainer.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(HelpActivity.this, ad, true);
        // Index 0 places the icon before the ad layout that was just added.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Uses the fb_helpnativead placement from config. onError does nothing, so on failure
     * native_ad_container stays empty.
     */
    private void loadFbNativeAd() {

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_helpnativead);
        // The listener is set before loadAd so the load callback cannot be missed.
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for an ad other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateFbNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Requires initAdMobInterstitial to have created mInterstitialAd first, or this throws. It is
     * called again after a close so the next interstitial is already loading.
     */
    private void loadAdMobInterstitial() {

        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        com.google.android.gms.ads.AdRequest adRequest = builder.build();
        // Loading is asynchronous, so isLoaded turns true only later; the button checks it and
        // leaves at once if it is still false.
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * The Appnext native callback writes to these fields, and onCreate calls this after
     * loadAppnextNativeAd has already started its request.
     */
    private void bindViews() {
        nativeAdView = findViewById(R.id.na_view);
        progressBar = findViewById(R.id.progressBar);
        imageView = findViewById(R.id.na_icon);
        textView = findViewById(R.id.na_title);
        mediaView = findViewById(R.id.na_media);
        button = findViewById(R.id.install);
        rating = findViewById(R.id.rating);
        description = findViewById(R.id.description);
    }

    /**
     * Same as populateFbNativeAd but targets native_ad_container1. It inflates the same
     * alarm_unitad_fb layout, so the ids are looked up in its own copy, not the first in the
     * window.
     */
    private void populateFbSmallNativeAd(NativeAd ad) {

        ad.unregisterView();

        // Add the Ad view into the NativeAdContainer
        nativeAdContainer = findViewById(R.id.native_ad_container1);
        // Uses the application context for inflation, while AdChoicesView below still takes the
        // activity.
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

        // Inflate the NativeAdContainer layout
        adView = (LinearLayout) inflater.inflate(R.layout.alarm_unitad_fb, nativeAdContainer, false);
        // From here adView and nativeAdContainer refer to the small slot, replacing what the large
        // slot set.
        nativeAdContainer.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container1);
        AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Reads its placement id from Alarm_SplashScreen.xnsvideo_data, not Alarm_MyApplication, and
     * builds the ad with the application context. An error leaves native_ad_container1 empty.
     */
    private void loadFbSmallNativeAd() {

        // Instantiate a NativeAd object.
        smallNativeAd = new NativeAd(getApplicationContext(), Alarm_SplashScreen.xnsvideo_data.get(0).fb_smallhelpnativead);
        smallNativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for an ad other than the current one
                if (smallNativeAd == null || smallNativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateFbSmallNativeAd(smallNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        smallNativeAd.loadAd();
    }

    /**
     * mInterstitialAd is always created here, even when no unit id is set. The unit id, listener
     * and first load happen only when both isActive_adMob and ADMOB_FETCH_IDS are true. Any
     * exception is swallowed, leaving an interstitial that never loads, so the button falls back
     * to closing the screen.
     */
    public void initAdMobInterstitial() {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(HelpActivity.this);

        if (AdConfig.isActive_adMob) {

            try {
                if (AdConfig.ADMOB_FETCH_IDS) {

                    mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);

                    // On close the screen is left and the next interstitial starts loading.
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            // check_localad and EXTRA_HELP choose among four branches, and each of
                            // them runs the same two calls.
                            if (Alarm_MyApplication.xnsvideo_data.get(0).check_localad) {
                                if (getIntent().hasExtra(EXTRA_HELP)) {
                                    onBackPressed();
                                    loadAdMobInterstitial();
                                } else {
                                    onBackPressed();
                                    loadAdMobInterstitial();
                                }
                            } else {
                                if (getIntent().hasExtra(EXTRA_HELP)) {
                                    onBackPressed();
                                    loadAdMobInterstitial();

                                } else {
                                    onBackPressed();
                                    loadAdMobInterstitial();
                                }
                            }
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    // First load; without it isLoaded stays false and the button leaves without an
                    // ad.
                    loadAdMobInterstitial();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Uses the fb_helpbtninter value as the Appnext placement id. loadAd is called before the
     * callbacks are set. adError does nothing, so whether anything is shown is decided only by the
     * button's isAdLoaded check.
     */
    public void loadAppnextInterstitial() {

        interstitial_Ad = new com.appnext.ads.interstitial.Interstitial(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_helpbtninter);
        interstitial_Ad.loadAd();

        // Closing the ad leaves the screen. Unlike the FB and AdMob paths, nothing is reloaded.
        interstitial_Ad.setOnAdClosedCallback(new com.appnext.core.callbacks.OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Both branches call onBackPressed.
                if (getIntent().hasExtra(EXTRA_HELP)) {
                    onBackPressed();
                } else {
                    onBackPressed();
                }
            }
        });

        interstitial_Ad.setOnAdErrorCallback(new com.appnext.core.callbacks.OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
            }
        });
    }

    /**
     * Fills the large slot from Appnext, using the same fb_helpnativead key as the FB large slot.
     * The progress bar stays visible until the ad either loads or fails.
     */
    public void loadAppnextNativeAd() {

        com.appnext.nativeads.NativeAd ad = new com.appnext.nativeads.NativeAd(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_helpnativead);

        // Set the option in Privacy Policy object
        ad.setPrivacyPolicyColor(0);

        // Set the ad listener of native ad.
        ad.setAdListener(new com.appnext.nativeads.NativeAdListener() {
            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, com.appnext.core.AppnextAdCreativeType adCreativeType) {
                super.onAdLoaded(ad, adCreativeType);
                // The ad view is shown and the spinner hidden only once there is content to
                // display.
                nativeAdView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The icon is fetched from its URL into imageView, and the text fields are filled
                // straight from the ad.
                ad.downloadAndDisplayImage(getApplicationContext(), imageView, ad.getIconURL());
                textView.setText(ad.getAdTitle());
                ad.setMediaView(mediaView);
                rating.setText(ad.getStoreRating());
                // explicitly setting the text of description.
                description.setText(ad.getAdDescription());

                // registering views.
                ad.registerClickableViews(nativeAdView);
                // setNativeAdView comes after registerClickableViews, using the same nativeAdView.
                ad.setNativeAdView(nativeAdView);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, com.appnext.core.AppnextError error) {
                super.onError(ad, error);
                // On failure only the spinner is hidden; nativeAdView keeps its layout visibility.
                progressBar.setVisibility(View.GONE);
            }

        });

        ad.loadAd(new com.appnext.nativeads.NativeAdRequest().setCachingPolicy(com.appnext.nativeads.NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(com.appnext.nativeads.NativeAdRequest.CreativeType.ALL)
                .setVideoLength(com.appnext.nativeads.NativeAdRequest.VideoLength.SHORT)
                .setVideoQuality(com.appnext.nativeads.NativeAdRequest.VideoQuality.LOW));
    }

    /**
     * Uses fb_smallhelpnativead from Alarm_SplashScreen.xnsvideo_data as the banner placement. The
     * banner is made visible right after the request is made, before any result arrives.
     */
    public void loadAppnextBanner() {

        // Any exception, such as a missing R.id.banner view making bannerView null, is swallowed
        // and leaves the small slot as laid out.
        try {
            bannerView = findViewById(R.id.banner);
            bannerView.setPlacementId(Alarm_SplashScreen.xnsvideo_data.get(0).fb_smallhelpnativead);
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setVisibility(View.VISIBLE);
            // The listener is attached after loadAd, and onError only passes the error to the
            // default handler.
            bannerView.setBannerListener(new BannerListener() {
                @Override
                public final void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected. No active network, or any exception, gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, which the null
            // check covers.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()
                    && activeNetworkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    /**
     * Uses the fb_helpbtninter placement. A dismissal leaves the screen and starts the next load,
     * and onDestroy releases the ad.
     */
    public void loadFbInterstitial() {

        fbinterstitialAd = new InterstitialAd(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_helpbtninter);

        try {
            fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Every branch here runs onBackPressed and then reloads, whatever
                    // check_localad or EXTRA_HELP are.
                    if (Alarm_MyApplication.xnsvideo_data.get(0).check_localad) {
                        if (getIntent().hasExtra(EXTRA_HELP)) {
                            onBackPressed();
                            fbinterstitialAd.loadAd();
                        } else {
                            onBackPressed();
                            fbinterstitialAd.loadAd();
                        }
                    } else {
                        if (getIntent().hasExtra(EXTRA_HELP)) {
                            onBackPressed();
                            fbinterstitialAd.loadAd();
                        } else {
                            onBackPressed();
                            fbinterstitialAd.loadAd();
                        }
                    }
                }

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
            // The first load; the button shows the ad only once isAdLoaded is true.
            fbinterstitialAd.loadAd();
        } catch (Exception e) {

        }
    }

    /**
     * Fills midTemplate and applies the background field through TemplateStyles.
     */
    public void loadAdMobNativeAd() {

        // Both AdMob native loaders use AdConfig.ADMOB_NATIVE_AD; this one feeds the large slot,
        // midTemplate.
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, AdConfig.ADMOB_NATIVE_AD);
        // OnUnifiedNativeAdLoadedListener implementation.
        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                // midTemplate is shown only when an ad arrives. No failure listener is set, so on
                // failure it keeps its layout visibility.
                midTemplate.setVisibility(View.VISIBLE);
                com.lanvolix.mrngalarmclocktimer.TemplateStyles.TemplateStylesBuilder builder = new com.lanvolix.mrngalarmclocktimer.TemplateStyles.TemplateStylesBuilder();
                builder.withMainBackgroundColor(background);
                com.lanvolix.mrngalarmclocktimer.TemplateStyles styles = builder.build();
                midTemplate.setStyles(styles);
                midTemplate.setNativeAd(unifiedNativeAd);
            }
        });
        com.google.android.gms.ads.AdLoader adLoader = builder.build();
        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Feeds the small slot, template, using the same unit id as the large slot and default styles.
     */
    public void loadAdMobSmallNativeAd() {

        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, AdConfig.ADMOB_NATIVE_AD);
        // OnUnifiedNativeAdLoadedListener implementation.
        builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                template.setVisibility(View.VISIBLE);
                com.lanvolix.mrngalarmclocktimer.TemplateStyles.TemplateStylesBuilder builder = new com.lanvolix.mrngalarmclocktimer.TemplateStyles.TemplateStylesBuilder();
                com.lanvolix.mrngalarmclocktimer.TemplateStyles styles = builder.build();
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);
            }
        });
        com.google.android.gms.ads.AdLoader adLoader = builder.build();
        adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Only delegates. Ad close callbacks, button taps and the hardware back key all end here, so a
     * change made here affects every exit from the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alarm_activity_help);

        // Assumes the theme provides an action bar; getSupportActionBar returns null otherwise,
        // and the calls below would throw.
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // Context.getColor(int) requires API level 23 or higher.
        supportActionBar.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(getColor(R.color.toolbarcr)));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        // Found before the loaders start, because the AdMob callbacks write to these views.
        template = findViewById(R.id.my_template);
        midTemplate = findViewById(R.id.my_mid_template);

        // Offline, only the toast is shown and no ad is loaded, so every ad field stays null and
        // the button leaves directly. Online with isActive_adMob false, nothing loads and no toast
        // appears.
        if (isNetworkAvailable()) {
            if (AdConfig.isActive_adMob) {
                // Each mode is matched with equals, so a null mode would throw, and an
                // unrecognised value loads nothing while leaving the slot's layout shown.
                if (Alarm_MyApplication.xnsvideo_data.get(0).helpnativemode.equals("fb")) {
                    loadFbNativeAd();
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).helpnativemode.equals("admob")) {
                    loadAdMobNativeAd();
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).helpnativemode.equals("appnext")) {
                    loadAppnextNativeAd();
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).helpnativemode.equals("off")) {
                    // "off" hides the whole large slot layout, not just the ad inside it.
                    findViewById(R.id.helpnativelayout).setVisibility(View.GONE);
                }

                if (Alarm_MyApplication.xnsvideo_data.get(0).smallhelpnativemode.equals("fb")) {
                    loadFbSmallNativeAd();
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).smallhelpnativemode.equals("admob")) {
                    loadAdMobSmallNativeAd();
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).smallhelpnativemode.equals("appnext")) {
                    // For the small slot, "appnext" loads a banner rather than a native ad.
                    loadAppnextBanner();
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).smallhelpnativemode.equals("off")) {
                    findViewById(R.id.helpsmallnativelayout).setVisibility(View.GONE);
                }

                // This chain has no "off" branch; "off" or any unknown value loads no
                // interstitial, and the button handles "off" by leaving directly.
                if (Alarm_MyApplication.xnsvideo_data.get(0).helpbtnmode.equals("fb")) {
                    loadFbInterstitial();
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).helpbtnmode.equals("admob")) {
                    initAdMobInterstitial();
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).helpbtnmode.equals("appnext")) {
                    loadAppnextInterstitial();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        // Runs after the loaders start, and fills the fields that the Appnext native callback
        // writes.
        bindViews();

        btnGetStarted = findViewById(R.id.btnGetStarted);
        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // For each mode, the tap shows that mode's interstitial if it has loaded, and the
                // ad's close callback then leaves the screen; otherwise the tap leaves at once. A
                // helpbtnmode matching none of the four values makes the tap do nothing.
                if (Alarm_MyApplication.xnsvideo_data.get(0).helpbtnmode.equals("admob")) {
                    // With ADMOB_FETCH_IDS false, initAdMobInterstitial set no unit id and loaded
                    // nothing, so the tap always leaves directly.
                    if (AdConfig.ADMOB_FETCH_IDS) {
                        // mInterstitialAd stays null unless initAdMobInterstitial ran, which
                        // requires being online with isActive_adMob true.
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            if (getIntent().hasExtra(EXTRA_HELP)) {
                                onBackPressed();
                            } else {
                                onBackPressed();
                            }
                        }
                    } else {
                        if (getIntent().hasExtra(EXTRA_HELP)) {
                            onBackPressed();
                        } else {
                            onBackPressed();
                        }
                    }
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).helpbtnmode.equals("fb")) {
                    // The null check covers modes and offline starts where loadFbInterstitial
                    // never ran.
                    if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                        fbinterstitialAd.show();
                    } else {
                        if (getIntent().hasExtra(EXTRA_HELP)) {
                            onBackPressed();
                        } else {
                            onBackPressed();
                        }
                    }
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).helpbtnmode.equals("appnext")) {
                    // interstitial_Ad is null unless loadAppnextInterstitial ran, so the null
                    // check comes before isAdLoaded.
                    if (interstitial_Ad != null && interstitial_Ad.isAdLoaded())
                        interstitial_Ad.showAd();
                    else {
                        if (getIntent().hasExtra(EXTRA_HELP)) {
                            onBackPressed();
                        } else {
                            onBackPressed();
                        }
                    }
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).helpbtnmode.equals("off")) {
                    if (getIntent().hasExtra(EXTRA_HELP)) {
                        onBackPressed();
                    } else {
                        onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * The FB interstitial that a dismissal reloads goes with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
        }
    }
}
