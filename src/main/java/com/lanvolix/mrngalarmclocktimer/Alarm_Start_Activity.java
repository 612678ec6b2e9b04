/*
 * Runs a start screen that fills itself with ads and routes both the start button and the back key
 * through them. onCreate registers a close receiver and posts an install count on the first run.
 * It also starts three background tasks that POST to the ad server, parse app lists into the
 * activity's lists and their static AdData twins, and then build a three-column grid from the
 * start list on the main thread. When the application reports its remote config loaded, each ad
 * slot reads its mode string from the first xnsvideo_data entry and loads a banner, a native ad
 * and two interstitials from the chosen network. The start button and the back key show a loaded
 * interstitial, whose close callback opens the next screen, or open that screen at once.
 */
package com.lanvolix.mrngalarmclocktimer;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alarm_Start_Activity extends AppCompatActivity {
    /**
     * A broadcast carrying this action makes CloseReceiver finish this activity.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    /**
     * Path segment placed between the ad_server_url string resource and each script name, giving
     * resource + "prank_adservice/" + "get12adsnew.php" for the start list.
     */
    public static final String HOST_URL = "prank_adservice/";
    /**
     * Key of a boolean in the preferences file named after the package; isFirstLaunch sets it to
     * true on its first call.
     */
    private static String INSTALL_PREF = "install_pref_infius";
    private LinearLayout adView;
    /**
     * Back-key interstitial for the "fb" mode; its dismiss callback opens Alarm_AdViewExit and
     * loads the next one.
     */
    private InterstitialAd fbExitInterstitialAd;
    private CloseReceiver firstReceiver;
    /**
     * Start-button interstitial for the "fb" mode; it stays null unless loadFbInterstitial ran,
     * and the click handler checks for that.
     */
    private InterstitialAd interstitialAd;
    /**
     * Start-button interstitial for the "admob" mode, created only by setupAdMobInterstitial. It
     * is null when that mode is not chosen or the network check failed, and the click handler's
     * null check covers both cases.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Back-key counterpart of mInterstitialAd, created only by setupAdMobExitInterstitial and
     * checked for null in onBackPressed.
     */
    private com.google.android.gms.ads.InterstitialAd mExitInterstitialAd;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private ArrayList<Object> viewArrayList;
    AsyncHttpClient client_downloadcount = new AsyncHttpClient();
    /**
     * Written by each of the three ad loaders from the response's "success" field.
     * populateAdRecycler reads whatever the last loader wrote, and a request that fails before
     * parsing leaves the earlier value in place.
     */
    int success = 0;
    /**
     * Filled by loadStartAds on a background thread, then read by the grid adapter and the click
     * handler on the main thread; after the first parsed item, AdData.arrAdDataStart points at
     * this same list object.
     */
    ArrayList<AdData> arrAdDataStart = new ArrayList<>();
    ArrayList<AdData> arrAdDataExit = new ArrayList<>();
    ArrayList<AdData> arrAdDataInterstitial = new ArrayList<>();
    Button button;
    ImageView gamesope;
    Context mContext;
    ColorDrawable background;
    BannerView bannerView;
    Interstitial appnextExitInterstitial;
    RecyclerView ad_recycle_view;
    LinearLayout lin_see_all;
    ImageView lestplay;
    Interstitial interstitial_Ad;
    /**
     * Raw body of the last count request, written on background threads and not read anywhere in
     * this class.
     */
    String result = "";
    NativeAdView nativeAdView;
    ProgressBar progressBar;
    ImageView imageView;
    TextView textView;
    MediaView mediaView;
    TextView rating;
    TextView description;
    /**
     * Native template that becomes visible only after an AdMob native ad loads.
     */
    Alarm_TemplateView midTemplate;

    /**
     * Back never calls the superclass, so it does not finish this activity by itself. Depending on
     * taptostartbackmode, it either shows that network's loaded exit interstitial, whose close
     * callback opens Alarm_AdViewExit, or opens Alarm_AdViewExit straight away. It needs at least
     * one entry in xnsvideo_data, or get(0) throws.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        if (Alarm_MyApplication.xnsvideo_data.get(0).taptostartbackmode.equals("admob")) {
            // With ADMOB_FETCH_IDS false the exit ad was never given a unit or loaded, so the exit
            // screen opens directly.
            if (AdConfig.ADMOB_FETCH_IDS) {
                if (mExitInterstitialAd != null && mExitInterstitialAd.isLoaded()) {
                    this.mExitInterstitialAd.show();
                    return;
                }
                intent = new Intent(this, Alarm_AdViewExit.class);
            } else {
                intent = new Intent(this, Alarm_AdViewExit.class);
            }
        } else if (Alarm_MyApplication.xnsvideo_data.get(0).taptostartbackmode.equals("fb")) {
            if (this.fbExitInterstitialAd != null && this.fbExitInterstitialAd.isAdLoaded()) {
                this.fbExitInterstitialAd.show();
                return;
            }
            intent = new Intent(this, Alarm_AdViewExit.class);
        } else if (Alarm_MyApplication.xnsvideo_data.get(0).taptostartbackmode.equals("appnext")) {
            if (appnextExitInterstitial != null && appnextExitInterstitial.isAdLoaded()) {
                appnextExitInterstitial.showAd();
                return;
            }
            intent = new Intent(this, Alarm_AdViewExit.class);
        } else if (!Alarm_MyApplication.xnsvideo_data.get(0).taptostartbackmode.equals("off")) {
            return;
        } else {
            intent = new Intent(this, Alarm_AdViewExit.class);
        }
        startActivity(intent);
    }

    // Returns true if the install flag was already set; sets it on the first call.
    private boolean isFirstLaunch() {
        // Reads mContext, so onCreate must assign it before calling this method.
        SharedPreferences pref = this.mContext.getSharedPreferences(this.mContext.getPackageName(), Context.MODE_PRIVATE);
        boolean isFirstLaunch = pref.getBoolean(INSTALL_PREF, false);
        if (!isFirstLaunch) {
            // commit writes synchronously. On the first run the read gives false, true is stored
            // and false is returned; every later run reads and returns true.
            pref.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return isFirstLaunch;
    }

    /**
     * Makes a blocking HTTP POST, so it must run off the main thread; StartAdsTask calls it from
     * doInBackground, and Android rejects network I/O on the main thread. The expected reply is a
     * JSON object with an integer "success" and a "data" array of objects holding "app_name",
     * "package_name" and "app_icon".
     */
    private void loadStartAds() {
        HttpClient defaultHttpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(this.mContext.getString(R.string.ad_server_url) + HOST_URL + "get12adsnew.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", this.mContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // execute blocks until the server answers, and the whole body is read into one string
            // before parsing.
            String response = EntityUtils.toString(defaultHttpClient.execute(httpPost).getEntity());
            Log.i("Response : ", "" + response);
            JSONObject responseJSON = new JSONObject(response);
            // getInt throws JSONException if the key is missing or the body is not JSON; the catch
            // below ends parsing with the list unchanged.
            this.success = responseJSON.getInt("success");
            if (this.success == 1) {
                JSONArray jsonArray = responseJSON.getJSONArray("data");
                // Items are appended, not replaced, so a second call adds duplicates: two calls
                // each returning 4 apps leave 8 entries.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String appname = object.getString("app_name");
                    String packagename = object.getString("package_name");
                    String app_icon = object.getString("app_icon");
                    AdData adData = new AdData();
                    adData.setAppName(appname);
                    adData.setPackageName(packagename);
                    adData.setAppIcon(app_icon);
                    this.arrAdDataStart.add(adData);
                    // Points the static list at this very list on each pass, without copying it,
                    // so later additions show through AdData.arrAdDataStart as well.
                    AdData.setArrAdDataStart(this.arrAdDataStart);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e2) {
        } catch (JSONException e3) {
        }
    }

    /**
     * Reached when the grid has nothing to show; the empty body leaves the recycler without an
     * adapter.
     */
    private void onNoAdsLoaded() {
    }

    /**
     * Counts the click in the background, then opens the store listing for the package through the
     * market scheme. If no app handles that scheme, it falls back to the web listing URL.
     */
    private void openAppStore(String appName, String packagename) {
        // execute returns at once, so the store opens without waiting for the count request.
        new ClickCountTask().execute(packagename);
        try {
            this.mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException e) {
            this.mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }
    }

    /**
     * Blocking POST of this app's package name alone to updatedownloadcount.php, run only from
     * InstallCountTask. The reply is kept in result, and network errors are dropped.
     */
    private void updateInstallCount() {
        HttpClient defaultHttpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(this.mContext.getString(R.string.ad_server_url) + HOST_URL + "updatedownloadcount.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("packagename", this.mContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            String entity = EntityUtils.toString(defaultHttpClient.execute(httpPost).getEntity());
            this.result = entity;
            Log.i("Response : ", "" + entity);
        } catch (ClientProtocolException e) {
        } catch (IOException e2) {
        }
    }

    /**
     * Same script as updateInstallCount, told apart by its fields: the sending package, the
     * clicked package and adtype "1". ClickCountTask runs it off the main thread.
     */
    private void updateClickCount(String packagename) {
        HttpClient defaultHttpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(this.mContext.getString(R.string.ad_server_url) + HOST_URL + "updatedownloadcount.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", this.mContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", packagename));
            nameValuePairs.add(new BasicNameValuePair("adtype", "1"));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            String entity = EntityUtils.toString(defaultHttpClient.execute(httpPost).getEntity());
            this.result = entity;
            Log.i("Response : ", "" + entity);
        } catch (ClientProtocolException e) {
        } catch (IOException e2) {
        }
    }

    /**
     * Follows the same request, parse and error path as loadStartAds, but calls getalladsnew.php
     * and fills arrAdDataExit and its static twin.
     */
    private void loadExitAds() {
        HttpClient defaultHttpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(this.mContext.getString(R.string.ad_server_url) + HOST_URL + "getalladsnew.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", this.mContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            String response = EntityUtils.toString(defaultHttpClient.execute(httpPost).getEntity());
            Log.i("Response : ", "" + response);
            JSONObject responseJSON = new JSONObject(response);
            this.success = responseJSON.getInt("success");
            if (this.success == 1) {
                JSONArray jsonArray = responseJSON.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String appname = object.getString("app_name");
                    String packagename = object.getString("package_name");
                    String app_icon = object.getString("app_icon");
                    AdData adData = new AdData();
                    adData.setAppName(appname);
                    adData.setPackageName(packagename);
                    adData.setAppIcon(app_icon);
                    this.arrAdDataExit.add(adData);
                    AdData.setArrAdDataExit(this.arrAdDataExit);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e2) {
        } catch (JSONException e3) {
        }
    }

    /**
     * Sends the same script and parameter as loadExitAds, so it receives the same list, but stores
     * the entries in arrAdDataInterstitial and AdData.arrAdDataInterstitial.
     */
    private void loadInterstitialAds() {
        HttpClient defaultHttpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(this.mContext.getString(R.string.ad_server_url) + HOST_URL + "getalladsnew.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(11);
            nameValuePairs.add(new BasicNameValuePair("packagename", this.mContext.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            String response = EntityUtils.toString(defaultHttpClient.execute(httpPost).getEntity());
            Log.i("Response : ", "" + response);
            JSONObject responseJSON = new JSONObject(response);
            this.success = responseJSON.getInt("success");
            if (this.success == 1) {
                JSONArray jsonArray = responseJSON.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String appname = object.getString("app_name");
                    String packagename = object.getString("package_name");
                    String app_icon = object.getString("app_icon");
                    AdData adData = new AdData();
                    adData.setAppName(appname);
                    adData.setPackageName(packagename);
                    adData.setAppIcon(app_icon);
                    this.arrAdDataInterstitial.add(adData);
                    AdData.setArrAdDataInterstitial(this.arrAdDataInterstitial);
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e2) {
        } catch (JSONException e3) {
        }
    }

    private void populateFbNativeAd(NativeAd ad) {
        // Detaches the ad from any views it was bound to before, so it can be registered again
        // against the freshly inflated layout.
        ad.unregisterView();
        this.nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching and then added by hand, so the views inside exist in the
        // hierarchy before the findViewById calls below look them up.
        this.adView = (LinearLayout) inflater.inflate(R.layout.alarm_unitad_fb, this.nativeAdContainer, false);
        this.nativeAdContainer.addView(this.adView);
        ((LinearLayout) findViewById(R.id.native_ad_container)).addView(new AdChoicesView(this, ad, true), 0);
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action,
        // so the layout does not shift.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks; the SDK fills the media
        // and icon views passed alongside them.
        ad.registerViewForInteraction(this.adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void loadFbNativeAd() {
        // The placement comes from the fb_startonenativead config field, and the listener is
        // attached before loadAd runs.
        this.nativeAd = new NativeAd(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_startonenativead);
        this.nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Populates only the ad this activity currently holds, so a callback from an older
                // instance is ignored.
                if (Alarm_Start_Activity.this.nativeAd != null && Alarm_Start_Activity.this.nativeAd == ad) {
                    Alarm_Start_Activity.this.populateFbNativeAd(Alarm_Start_Activity.this.nativeAd);
                }
            }
        });
        this.nativeAd.loadAd();
    }

    private void loadAdMobExitInterstitial() {
        // Builds a new request each time, with a test-device entry, and loads it into
        // mExitInterstitialAd, which setupAdMobExitInterstitial must have created first.
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        this.mExitInterstitialAd.loadAd(builder.build());
    }

    private void loadAdMobInterstitial() {
        // Start-button twin of loadAdMobExitInterstitial; mInterstitialAd must already exist,
        // which setupAdMobInterstitial ensures before calling it.
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        this.mInterstitialAd.loadAd(builder.build());
    }

    /**
     * Each of the three list tasks calls this from onPostExecute on the main thread, so the grid
     * can be built up to three times, each time with a new adapter over arrAdDataStart. It needs
     * success equal to 1 and a non-empty start list, and otherwise goes to onNoAdsLoaded.
     */
    private void populateAdRecycler() {
        if (this.success == 1 && this.arrAdDataStart.size() > 0) {
            this.ad_recycle_view = findViewById(R.id.ad_recycle_view);
            this.ad_recycle_view.setHasFixedSize(true);
            this.ad_recycle_view.setLayoutFrozen(true);
            // GridLayoutManager extends LinearLayoutManager, which allows the declared type. Three
            // spans with vertical orientation put 7 apps into rows of 3, 3 and 1.
            LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            this.ad_recycle_view.setLayoutManager(layoutManager);
            this.ad_recycle_view.setAdapter(new AdAdapter(this.mContext, this.arrAdDataStart));
            RecyclerItemClickHelper.addTo(this.ad_recycle_view).setOnItemClickListener(new RecyclerItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                    // position indexes arrAdDataStart, the same list the adapter binds, so the
                    // tapped cell's package is the one sent to the store and counted.
                    Alarm_Start_Activity.this.openAppStore(Alarm_Start_Activity.this.arrAdDataStart.get(position).getAppName(), Alarm_Start_Activity.this.arrAdDataStart.get(position).getPackageName());
                }
            });
            return;
        }
        onNoAdsLoaded();
    }

    /**
     * Moves updateClickCount off the main thread. It expects exactly one package name and reads
     * index 0; the pre and post steps only call the superclass.
     */
    private class ClickCountTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... packagename) {
            Alarm_Start_Activity.this.updateClickCount(packagename[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Posts the install count off the main thread, with no UI step afterwards.
     */
    private class InstallCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Alarm_Start_Activity.this.updateInstallCount();
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
        }
    }

    /**
     * Loads the interstitial list in the background, then rebuilds the grid from the start list on
     * the main thread.
     */
    private class InterstitialAdsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Alarm_Start_Activity.this.loadInterstitialAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            Alarm_Start_Activity.this.populateAdRecycler();
        }
    }

    /**
     * Loads the exit list in the background, then rebuilds the grid from the start list on the
     * main thread.
     */
    private class ExitAdsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Alarm_Start_Activity.this.loadExitAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            Alarm_Start_Activity.this.populateAdRecycler();
        }
    }

    /**
     * Loads the start list in the background; onPostExecute then builds the grid that the list
     * feeds.
     */
    private class StartAdsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Alarm_Start_Activity.this.loadStartAds();
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            super.onPostExecute(param);
            Alarm_Start_Activity.this.populateAdRecycler();
        }
    }

    /**
     * Binds each AdData to a row inflated from alarm_adview_listitem. It keeps the passed list
     * itself rather than a copy, so the item count follows that list's current size.
     */
    public class AdAdapter extends RecyclerView.Adapter<AdViewHolder> {
        int layoutResourceId;
        Context context;
        ArrayList<AdData> data = new ArrayList<>();

        public AdAdapter(Context context, ArrayList<AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot must be false because RecyclerView adds the row view to its parent
            // itself.
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_adview_listitem, parent, false));
        }

        @Override
        public int getItemCount() {
            return this.data.size();
        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {
            AdData item = this.data.get(position);
            // Picasso fetches the icon URL asynchronously and sets it on the row's image view once
            // it arrives.
            Picasso.with(Alarm_Start_Activity.this.mContext).load(item.getAppIcon()).into(holder.appicon);
            holder.appname.setText(item.getAppName());
            // setTextSize with a bare number uses scaled-pixel units, so 12 follows the user's
            // font scale.
            holder.appname.setTextSize(12);
        }

    }

    /**
     * Holds one app's name, package and icon URL, with empty strings as defaults. Its static lists
     * hold the last parsed lists for other code to read; the setters replace the references, so
     * each static list shares its object with the activity's list.
     */
    public static class AdData {
        public static ArrayList<AdData> arrAdDataInterstitial = new ArrayList<>();
        public static ArrayList<AdData> arrAdDataStart = new ArrayList<>();
        public static ArrayList<AdData> arrAdDataExit = new ArrayList<>();
        String app_icon = "";
        String app_name = "";
        String package_name = "";

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }

        public static void setArrAdDataInterstitial(ArrayList<AdData> arrAdDataInterstitial) {
            AdData.arrAdDataInterstitial = arrAdDataInterstitial;
        }

        public static void setArrAdDataStart(ArrayList<AdData> arrAdDataStart) {
            AdData.arrAdDataStart = arrAdDataStart;
        }

        public String getAppIcon() {
            return this.app_icon;
        }

        public String getAppName() {
            return this.app_name;
        }

        public String getPackageName() {
            return this.package_name;
        }

        public void setAppIcon(String app_icon) {
            this.app_icon = app_icon;
        }

        public void setAppName(String app_name) {
            this.app_name = app_name;
        }

        public void setPackageName(String package_name) {
            this.package_name = package_name;
        }
    }

    /**
     * Finishes the hosting activity when an ACTION_CLOSE broadcast arrives. It is registered in
     * onCreate and unregistered in onDestroy.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            // The filter used in onCreate admits only ACTION_CLOSE, so any intent that gets here
            // carries that action.
            if (intent.getAction().equals(Alarm_Start_Activity.ACTION_CLOSE)) {
                Alarm_Start_Activity.this.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below depends on it.
        setContentView(R.layout.alarm_activty_startone);
        this.midTemplate = findViewById(R.id.my_mid_template);
        // isFirstLaunch and all the network helpers read mContext, so it is assigned before any of
        // them runs.
        this.mContext = this;
        this.lestplay = findViewById(R.id.lin_start);
        this.gamesope = findViewById(R.id.gamesope);
        this.nativeAdView = findViewById(R.id.na_view);
        this.progressBar = findViewById(R.id.progressBar);
        this.imageView = findViewById(R.id.na_icon);
        this.textView = findViewById(R.id.na_title);
        this.mediaView = findViewById(R.id.na_media);
        this.button = findViewById(R.id.install);
        this.rating = findViewById(R.id.rating);
        this.description = findViewById(R.id.description);
        IntentFilter firstFilter = new IntentFilter(ACTION_CLOSE);
        this.firstReceiver = new CloseReceiver();
        // This registration is paired with the unregisterReceiver call in onDestroy; the two must
        // stay one-to-one.
        registerReceiver(this.firstReceiver, firstFilter);
        // isFirstLaunch returns false only while the flag is still unset, so the install count is
        // posted on that single run.
        if (!isFirstLaunch()) {
            new InstallCountTask().execute();
        }
        // AsyncTask.execute runs tasks one after another on a shared serial executor, so the
        // start, exit and interstitial lists load in this order, after the install count.
        new StartAdsTask().execute();
        new ExitAdsTask().execute();
        new InterstitialAdsTask().execute();
        try {
            ((Alarm_MyApplication) getApplication()).startLoadingAds(new Alarm_MyApplication.StartAdListener() {
                @Override
                public void onAdsLoaded() {
                    // Without a connection, no slot is loaded and a toast is shown. The
                    // interstitial fields stay null, so the taps and the back key fall through to
                    // plain navigation or no action.
                    if (Alarm_Start_Activity.this.isNetworkAvailable()) {
                        // The banner loads from one of three networks, or airpotlay is hidden for
                        // "off"; any other value leaves the layout as inflated.
                        if (Alarm_MyApplication.xnsvideo_data.get(0).startonebannermode.equals("fb")) {
                            Alarm_Start_Activity.this.loadFbBanner();
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).startonebannermode.equals("admob")) {
                            Alarm_Start_Activity.this.loadAdMobBanner();
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).startonebannermode.equals("appnext")) {
                            Alarm_Start_Activity.this.loadAppnextBanner();
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).startonebannermode.equals("off")) {
                            Alarm_Start_Activity.this.findViewById(R.id.airpotlay).setVisibility(View.GONE);
                        }
                        // The native slot follows the same scheme, and "off" hides
                        // startonenativelayout.
                        if (Alarm_MyApplication.xnsvideo_data.get(0).startonenativemode.equals("fb")) {
                            Alarm_Start_Activity.this.loadFbNativeAd();
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).startonenativemode.equals("admob")) {
                            Alarm_Start_Activity.this.loadAdMobNative();
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).startonenativemode.equals("appnext")) {
                            Alarm_Start_Activity.this.loadAppnextNative();
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).startonenativemode.equals("off")) {
                            Alarm_Start_Activity.this.findViewById(R.id.startonenativelayout).setVisibility(View.GONE);
                        }
                        // There is no "off" branch for the start-button interstitial here; the
                        // click handler reads "off" as an instruction to open the next screen
                        // directly.
                        if (Alarm_MyApplication.xnsvideo_data.get(0).tatostartmode.equals("fb")) {
                            Alarm_Start_Activity.this.loadFbInterstitial();
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).tatostartmode.equals("admob")) {
                            Alarm_Start_Activity.this.setupAdMobInterstitial();
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).tatostartmode.equals("appnext")) {
                            Alarm_Start_Activity.this.loadAppnextInterstitial();
                        }
                        // The back-key interstitial is prepared from its own mode field, which
                        // onBackPressed reads again to decide what to show.
                        if (Alarm_MyApplication.xnsvideo_data.get(0).taptostartbackmode.equals("fb")) {
                            Alarm_Start_Activity.this.loadFbExitInterstitial();
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).taptostartbackmode.equals("admob")) {
                            Alarm_Start_Activity.this.setupAdMobExitInterstitial();
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).taptostartbackmode.equals("appnext")) {
                            Alarm_Start_Activity.this.loadAppnextExitInterstitial();
                        }
                        // Values other than "on" and "off" leave the button at its layout
                        // visibility.
                        if (Alarm_MyApplication.xnsvideo_data.get(0).check_gamezop_btn.equals("on")) {
                            Alarm_Start_Activity.this.gamesope.setVisibility(View.VISIBLE);
                        } else if (Alarm_MyApplication.xnsvideo_data.get(0).check_gamezop_btn.equals("off")) {
                            Alarm_Start_Activity.this.gamesope.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(Alarm_Start_Activity.this.getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onAdsFailed() {
                    // A config failure is only logged, and every ad slot stays unloaded.
                    Log.e("hello", "dvfdfvdvf");
                }
            });
        } catch (Exception exception) {
        }
        this.gamesope.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // The Builder gives the Custom Tabs view intent: no session, the toolbar colour, instant apps on.
                CustomTabsIntent build = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(Alarm_Start_Activity.this, R.color.colorAccent)).build();
                build.intent.setPackage("com.android.chrome");
                // The page address is the gamezop_url field of the first config entry.
                build.intent.setData(Uri.parse(Alarm_MyApplication.xnsvideo_data.get(0).gamezop_url));
                // Without that browser the page opens in any other.
                try {
                    ContextCompat.startActivity(Alarm_Start_Activity.this, build.intent, build.startAnimationBundle);
                } catch (ActivityNotFoundException e) {
                    build.intent.setPackage(null);
                    ContextCompat.startActivity(Alarm_Start_Activity.this, build.intent, build.startAnimationBundle);
                }
            }
        });
        // Shows the current mode's start interstitial if it is loaded, and its close callback then
        // opens Alarm_Start_Two_Activity; otherwise the screen opens directly. An unknown mode
        // does nothing.
        this.lestplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (Alarm_MyApplication.xnsvideo_data.get(0).tatostartmode.equals("admob")) {
                    if (AdConfig.ADMOB_FETCH_IDS) {
                        if (Alarm_Start_Activity.this.mInterstitialAd != null && Alarm_Start_Activity.this.mInterstitialAd.isLoaded()) {
                            Alarm_Start_Activity.this.mInterstitialAd.show();
                            return;
                        } else {
                            intent = new Intent(Alarm_Start_Activity.this, Alarm_Start_Two_Activity.class);
                        }
                    } else {
                        intent = new Intent(Alarm_Start_Activity.this, Alarm_Start_Two_Activity.class);
                    }
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).tatostartmode.equals("fb")) {
                    if (Alarm_Start_Activity.this.interstitialAd == null || !Alarm_Start_Activity.this.interstitialAd.isAdLoaded()) {
                        intent = new Intent(Alarm_Start_Activity.this, Alarm_Start_Two_Activity.class);
                    } else {
                        Alarm_Start_Activity.this.interstitialAd.show();
                        return;
                    }
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).tatostartmode.equals("appnext")) {
                    if (Alarm_Start_Activity.this.interstitial_Ad != null && Alarm_Start_Activity.this.interstitial_Ad.isAdLoaded()) {
                        Alarm_Start_Activity.this.interstitial_Ad.showAd();
                        return;
                    }
                    intent = new Intent(Alarm_Start_Activity.this, Alarm_Start_Two_Activity.class);
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).tatostartmode.equals("off")) {
                    intent = new Intent(Alarm_Start_Activity.this, Alarm_Start_Two_Activity.class);
                } else {
                    return;
                }
                // If an Alarm_Start_Two_Activity is already in the task, everything above it is
                // cleared before it is shown, rather than a copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Alarm_Start_Activity.this.startActivity(intent);
            }
        });
    }

    public void setupAdMobInterstitial() {
        // The object is always created, so the click handler's null check passes. The unit, the
        // listener and the load are set only when both isActive_adMob and ADMOB_FETCH_IDS are
        // true; otherwise isLoaded stays false and taps open the next screen directly.
        this.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    this.mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    this.mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent;
                            // Either value of check_localad leads to Alarm_Start_Two_Activity.
                            if (Alarm_MyApplication.xnsvideo_data.get(0).check_localad) {
                                intent = new Intent(Alarm_Start_Activity.this, Alarm_Start_Two_Activity.class);
                            } else {
                                intent = new Intent(Alarm_Start_Activity.this, Alarm_Start_Two_Activity.class);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Alarm_Start_Activity.this.startActivity(intent);
                            // Reloading after the close lets a later tap, after the user comes
                            // back, show a fresh ad.
                            Alarm_Start_Activity.this.loadAdMobInterstitial();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }
                    });
                    // The load starts only after the listener is attached, so the close callback
                    // is in place before the ad can show.
                    Alarm_Start_Activity.this.loadAdMobInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    public void setupAdMobExitInterstitial() {
        // Back-key counterpart of setupAdMobInterstitial, using the same ADMOB_INTER_AD unit.
        // Closing opens Alarm_AdViewExit without CLEAR_TOP and then loads the next ad.
        this.mExitInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    this.mExitInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    this.mExitInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent;
                            if (Alarm_MyApplication.xnsvideo_data.get(0).check_localad) {
                                intent = new Intent(Alarm_Start_Activity.this, Alarm_AdViewExit.class);
                            } else {
                                intent = new Intent(Alarm_Start_Activity.this, Alarm_AdViewExit.class);
                            }
                            Alarm_Start_Activity.this.startActivity(intent);
                            Alarm_Start_Activity.this.loadAdMobExitInterstitial();
                        }
                    });
                    Alarm_Start_Activity.this.loadAdMobExitInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    public void loadAdMobBanner() {
        // Builds the banner in code and appends it to l_adview, only when ADMOB_FETCH_IDS is true.
        // Exceptions, for example from a missing container, are dropped.
        try {
            if (AdConfig.ADMOB_FETCH_IDS) {
                com.google.android.gms.ads.AdView admobAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                com.google.android.gms.ads.AdRequest req = new com.google.android.gms.ads.AdRequest.Builder().build();
                admobAdView.setAdUnitId(AdConfig.ADMOB_BANNER_AD);
                admobAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobAdView.loadAd(req);
                ((LinearLayout) findViewById(R.id.l_adview)).addView(admobAdView);
            }
        } catch (Exception e) {
        }
    }

    public void loadAppnextInterstitial() {
        // The placement is read from the fb_tatostartinter field. Closing the ad opens
        // Alarm_Start_Two_Activity with CLEAR_TOP, and errors are ignored.
        this.interstitial_Ad = new Interstitial(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_tatostartinter);
        this.interstitial_Ad.loadAd();
        this.interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(Alarm_Start_Activity.this, Alarm_Start_Two_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Alarm_Start_Activity.this.startActivity(intent);
            }
        });
        this.interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @Override
            @SuppressLint("WrongConstant")
            public void adError(String string) {
            }
        });
    }

    public void loadAppnextExitInterstitial() {
        // The placement comes from fb_taptostartbackinter. Closing the ad opens Alarm_AdViewExit,
        // matching the other back-key paths.
        this.appnextExitInterstitial = new Interstitial(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_taptostartbackinter);
        this.appnextExitInterstitial.loadAd();
        this.appnextExitInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Alarm_Start_Activity.this.startActivity(new Intent(Alarm_Start_Activity.this, Alarm_AdViewExit.class));
            }
        });
        this.appnextExitInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            @SuppressLint("WrongConstant")
            public void adError(String string) {
            }
        });
    }

    public void loadAppnextNative() {
        // Fills the layout's native views from the loaded ad, using the placement in
        // fb_startonenativead. The progress bar is hidden on both success and error.
        com.appnext.nativeads.NativeAd appnextNativeAd = new com.appnext.nativeads.NativeAd(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_startonenativead);
        appnextNativeAd.setPrivacyPolicyColor(0);
        appnextNativeAd.setAdListener(new com.appnext.nativeads.NativeAdListener() {
            @Override
            public void adImpression(com.appnext.nativeads.NativeAd nativeAd) {
                super.adImpression(nativeAd);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                super.onAdClicked(nativeAd);
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                super.onError(nativeAd, appnextError);
                Alarm_Start_Activity.this.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                super.onAdLoaded(nativeAd, appnextAdCreativeType);
                // The ad view becomes visible only on success; after an error only the progress
                // bar changes.
                Alarm_Start_Activity.this.nativeAdView.setVisibility(View.VISIBLE);
                Alarm_Start_Activity.this.progressBar.setVisibility(View.GONE);
                nativeAd.downloadAndDisplayImage(Alarm_Start_Activity.this.getApplicationContext(), Alarm_Start_Activity.this.imageView, nativeAd.getIconURL());
                Alarm_Start_Activity.this.textView.setText(nativeAd.getAdTitle());
                nativeAd.setMediaView(Alarm_Start_Activity.this.mediaView);
                Alarm_Start_Activity.this.rating.setText(nativeAd.getStoreRating());
                Alarm_Start_Activity.this.description.setText(nativeAd.getAdDescription());
                // The whole nativeAdView is registered as the click area, not just the button.
                nativeAd.registerClickableViews(Alarm_Start_Activity.this.nativeAdView);
                nativeAd.setNativeAdView(Alarm_Start_Activity.this.nativeAdView);
            }
        });
        // Requests creatives that can be cached statically, of any type, with short, low-quality
        // video.
        appnextNativeAd.loadAd(new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY).setCreativeType(NativeAdRequest.CreativeType.ALL).setVideoLength(NativeAdRequest.VideoLength.SHORT).setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    public void loadAppnextBanner() {
        // Uses the banner view from the layout with the fb_startonebannerad placement. It is made
        // visible as soon as the load starts, and exceptions are dropped.
        try {
            this.bannerView = findViewById(R.id.banner);
            this.bannerView.setPlacementId(Alarm_MyApplication.xnsvideo_data.get(0).fb_startonebannerad);
            this.bannerView.loadAd(new BannerAdRequest());
            this.bannerView.setVisibility(View.VISIBLE);
            this.bannerView.setBannerListener(new BannerListener() {
                @Override
                public final void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when an active network exists, reports itself available and is connected.
     * A null network or any exception gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    public void loadFbBanner() {
        // Creates a 320 by 50 banner with the fb_startonebannerad placement and adds it to
        // adViewContainer before the load starts; every listener callback is empty.
        try {
            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
            AdView fbAdView = new AdView(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_startonebannerad, AdSize.BANNER_320_50);
            fbAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                @SuppressLint("WrongConstant")
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }
            });
            adViewContainer.addView(fbAdView);
            fbAdView.loadAd();
        } catch (Exception e) {
        }
    }

    public void loadFbInterstitial() {
        // Start-button interstitial for the "fb" mode. Dismissing it opens
        // Alarm_Start_Two_Activity with CLEAR_TOP and loads the next ad, so a later tap can show
        // one again.
        this.interstitialAd = new InterstitialAd(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_tatostartinter);
        try {
            this.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                @SuppressLint("WrongConstant")
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent;
                    if (Alarm_MyApplication.xnsvideo_data.get(0).check_localad) {
                        intent = new Intent(Alarm_Start_Activity.this, Alarm_Start_Two_Activity.class);
                    } else {
                        intent = new Intent(Alarm_Start_Activity.this, Alarm_Start_Two_Activity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Alarm_Start_Activity.this.startActivity(intent);
                    // The reload runs on the same object that the click handler checks with
                    // isAdLoaded.
                    Alarm_Start_Activity.this.interstitialAd.loadAd();
                }
            });
            this.interstitialAd.loadAd();
        } catch (Exception ex) {
        }
    }

    public void loadFbExitInterstitial() {
        // Back-key interstitial for the "fb" mode. Dismissing it opens Alarm_AdViewExit and loads
        // the next ad for a later back press.
        this.fbExitInterstitialAd = new InterstitialAd(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_taptostartbackinter);
        try {
            this.fbExitInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                @SuppressLint("WrongConstant")
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent;
                    if (Alarm_MyApplication.xnsvideo_data.get(0).check_localad) {
                        intent = new Intent(Alarm_Start_Activity.this, Alarm_AdViewExit.class);
                    } else {
                        intent = new Intent(Alarm_Start_Activity.this, Alarm_AdViewExit.class);
                    }
                    Alarm_Start_Activity.this.startActivity(intent);
                    Alarm_Start_Activity.this.fbExitInterstitialAd.loadAd();
                }
            });
            this.fbExitInterstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    public void loadAdMobNative() {
        // Loads an AdMob native ad with the ADMOB_NATIVE_AD unit. Only once it arrives is
        // midTemplate made visible, styled with the background field as its main background, and
        // given the ad.
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, AdConfig.ADMOB_NATIVE_AD);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            @SuppressLint("NewApi")
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                Alarm_Start_Activity.this.midTemplate.setVisibility(View.VISIBLE);
                TemplateStyles styles = new TemplateStyles.TemplateStylesBuilder().withMainBackgroundColor(Alarm_Start_Activity.this.background).build();
                Alarm_Start_Activity.this.midTemplate.setStyles(styles);
                Alarm_Start_Activity.this.midTemplate.setNativeAd(unifiedNativeAd);
            }
        });
        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the pairing must stay one-to-one.
        super.onDestroy();
        unregisterReceiver(this.firstReceiver);
    }
}
