/*
 * Lists the stored alarms and opens SetAlarmActivity to edit a tapped alarm or to create a new
 * one, with a native ad slot filled by one of three ad networks. onCreate binds the views and,
 * only when a network connection is up, picks the ad loader from the adalarmnativemode string of
 * the first entry in Alarm_SplashScreen.xnsvideo_data. onResume reloads every alarm from the
 * database and rebuilds the adapter, so changes made in SetAlarmActivity show on return. The
 * alarms field is shared with the item click listener, which looks up the tapped row by its
 * position.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.lanvolix.mrngalarmclocktimer.AdConfig;
import com.lanvolix.mrngalarmclocktimer.Alarm_SplashScreen;
import com.lanvolix.mrngalarmclocktimer.Alarm_TemplateView;
import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.TemplateStyles;
import com.lanvolix.mrngalarmclocktimer.free.adapters.AlarmRowAdapter;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseHelper;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseProvider;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AddAlarmActivity extends AppCompatActivity {
    AlarmDatabaseHelper databaseHandler;
    /**
     * Replaced in each onResume and handed to the adapter as the same list, so row positions from
     * lvAlarm index straight into it.
     */
    List<AlarmModel> alarms = new ArrayList<>();
    AlarmRowAdapter alarmAdapter;
    ListView lvAlarm;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    Button btnAddAlarm;
    Alarm_TemplateView template;
    /**
     * Kept in a field so onAdLoaded can check that a callback belongs to the ad this activity
     * requested.
     */
    private NativeAd nativeAd;

    /**
     * Called from onAdLoaded once the ad is ready: it inflates the Facebook ad layout into
     * native_ad_container, fills its views from the ad metadata, and registers only the title and
     * call-to-action as clickable. unregisterView first detaches the ad from any views it was
     * registered with before.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // Add the Ad view into the ad container.
        adView = (LinearLayout) inflater.inflate(R.layout.alarm_unitad_fb, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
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
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void loadFacebookAd() {

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getApplicationContext(), Alarm_SplashScreen.xnsvideo_data.get(0).fb_adalarmnativead);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                showNativeAd(nativeAd);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AddAlarmActivity.this, SetAlarmActivity.class);
            // The tapped AlarmModel travels as the "alarm" extra; the position matches because the
            // adapter was built on this same list.
            intent.putExtra("alarm", alarms.get(position));
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unlike a row tap, this starts SetAlarmActivity with no "alarm" extra.
            openSetAlarm();
        }
    };

    public void openSetAlarm() {
        Intent intent = new Intent(AddAlarmActivity.this, SetAlarmActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_layout_alarm);
        findViews();


        template = findViewById(R.id.my_template);
        // Without a connection no ad loader runs and only a toast is shown. A mode string other
        // than the four checked below leaves the ad layout as inflated.
        if (isNetworkAvailable()) {

            if (Alarm_SplashScreen.xnsvideo_data.get(0).adalarmnativemode.equals("fb")) {
                loadFacebookAd();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).adalarmnativemode.equals("admob")) {
                loadAdmobNativeAd();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).adalarmnativemode.equals("appnext")) {
                loadAppnextBanner();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).adalarmnativemode.equals("off")) {
                // "off" hides the whole ad area instead of loading anything.
                findViewById(R.id.addalarmnativelayout).setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this, "Connect Internet", Toast.LENGTH_LONG).show();
        }
    }

    BannerView bannerView;

    public void loadAppnextBanner() {
        // Any exception here, such as a missing banner view, is swallowed so the screen still
        // opens without an ad.
        try {
            bannerView = findViewById(R.id.banner);
            // The Appnext placement reuses the fb_adalarmnativead value from the Facebook path.
            bannerView.setPlacementId(Alarm_SplashScreen.xnsvideo_data.get(0).fb_adalarmnativead);
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBannerListener(new BannerListener() {

                @Override
                public final void onError(AppnextError appnextError) {
                    super.onError(appnextError);//This method is called when an ad fails loading

                }
            });
        } catch (Exception e) {
        }
    }

    public void findViews() {
        btnAddAlarm = findViewById(R.id.btnAddAlarm);
        lvAlarm = findViewById(R.id.lvAlarm);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home arrow is routed to onBackPressed so the same slide animation plays;
        // every item is reported as handled by returning true.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Returns true only when an active network exists and reports both available and connected;
     * with no network getActiveNetworkInfo gives null, and any exception is logged and falls
     * through to false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()
                    && netInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;

    }

    @Override
    public void onResume() {
        super.onResume();

        databaseHandler = AlarmDatabaseProvider.getInstance(this);

        // Queried again on every resume so alarms added or edited in SetAlarmActivity appear when
        // the user returns here.
        alarms = databaseHandler.getAllAlarms();
        alarmAdapter = new AlarmRowAdapter(this, R.layout.alarm_layout_alarm_row, alarms);
        lvAlarm.setAdapter(alarmAdapter);
        // Listeners are attached here after the list is rebuilt; setting them again on each resume
        // just replaces the previous ones.
        lvAlarm.setOnItemClickListener(itemClickListener);
        btnAddAlarm.setOnClickListener(onClickListener);
    }

    public void loadAdmobNativeAd() {
        // The AdMob unit id is a fixed value from AdConfig, not one of the values read from
        // xnsvideo_data.
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.ADMOB_NATIVE_AD);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                // The template view is shown only once an ad has arrived and is given default
                // TemplateStyles before the ad is bound.
                template.setVisibility(View.VISIBLE);
                TemplateStyles styles = new TemplateStyles.TemplateStylesBuilder().build();
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
            }
        });
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
