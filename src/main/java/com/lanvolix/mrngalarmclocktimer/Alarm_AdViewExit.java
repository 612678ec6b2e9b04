/*
 * An exit screen that shows ads picked by remote settings and asks the user to confirm leaving.
 * onCreate reads the first entry of Alarm_MyApplication.xnsvideo_data to choose which network, if
 * any, fills the native slot and which one preloads the interstitial for the exit yes button, and
 * whether the gamesope button shows. A grid of promoted apps comes from a static list in
 * Alarm_Start_Activity.AdData. When that list is empty, a background POST to the ad server fills
 * it. A tapped tile reports the click on a background thread and opens the store page. Back opens
 * a non-cancelable exit dialog whose yes button shows the preloaded interstitial if it is ready
 * and otherwise goes straight to Alarm_ThankyouActivity, while a rating dialog appears one second
 * after creation.
 */
package com.lanvolix.mrngalarmclocktimer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.appnext.ads.interstitial.Interstitial;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alarm_AdViewExit extends Activity implements View.OnClickListener {

    /**
     * Path segment placed between the ad_server_url string resource and each script name, so both
     * server requests share one base; its trailing slash is what separates it from the script name
     * in the concatenation.
     */
    public static final String HOST_URL = "prank_adservice/";

    /**
     * Audience Network native ad from the current request; onAdLoaded compares the callback's ad
     * against this field to drop callbacks that belong to any other ad.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    private Context mContext;
    /**
     * Exit dialog from the latest showExitDialog call. The interstitial close callbacks dismiss
     * it, and they are only reached after the yes button in this dialog showed the ad, so the
     * field is set by then.
     */
    public Dialog dialog;

    private ImageView image_yes, image_no;
    ProgressBar progressBar;
    ImageView imageView;
    TextView textView;
    Button button;
    MediaView mediaView;
    TextView rating, description;
    /**
     * The three interstitial fields are filled only by the loader that exityesmode selects in
     * onCreate; the others stay null, which the yes handler checks before calling show.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    Dialog rate_dialog;
    NativeAdView nativeAdView;
    public Interstitial interstitial_Ad;
    private InterstitialAd fbinterstitialAd;
    /**
     * Template that renders the AdMob native ad; it is made visible only once an ad has arrived.
     */
    Alarm_TemplateView midTemplate;

    RecyclerView ad_exit_recycle_view;
    /**
     * Promoted apps for the grid; loadAdItems and setupAdRecycler reassign it from the static exit
     * list, so the adapter and the click handler index the same list.
     */
    ArrayList<Alarm_Start_Activity.AdData> arrAdData = new ArrayList<>();
    /**
     * Last "success" value parsed from the server reply; only the value 1 lets the data array be
     * read.
     */
    int success = 0;
    ImageView gamesope;
    ColorDrawable background;
    private ArrayList<Object> viewArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_adview_layout_exit);
        // Must follow setContentView, because every findViewById before the layout is set returns
        // null.
        bindViews();
        mContext = this;
        midTemplate = findViewById(R.id.my_mid_template);
        gamesope=findViewById(R.id.gamesope);

        // Ad networks are contacted only with an active connection and when
        // AdConfig.isActive_adMob is set; the promoted-app grid and the rating dialog below run
        // either way.
        if (isNetworkAvailable()) {

            if (AdConfig.isActive_adMob) {
                // Every mode check reads entry 0 of xnsvideo_data, so that list must be non-empty
                // before this activity starts. A mode string that matches no branch leaves the
                // slot as the layout defines it.
                if (Alarm_MyApplication.xnsvideo_data.get(0).exitnativeadmode.equals("fb")) {
                    loadFbNativeAd();

                } else if (Alarm_MyApplication.xnsvideo_data.get(0).exitnativeadmode.equals("admob")) {
                    loadAdMobNativeAd();
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).exitnativeadmode.equals("appnext")) {
                    loadAppnextNativeAd();
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).exitnativeadmode.equals("off")) {
                    findViewById(R.id.exitnativelayout).setVisibility(View.GONE);
                }

                // The interstitial is preloaded here so it has time to load before the user
                // presses back; showExitDialog branches on the same exityesmode value to decide
                // what to show.
                if (Alarm_MyApplication.xnsvideo_data.get(0).exityesmode.equals("fb")) {
                    loadFbInterstitial();

                } else if (Alarm_MyApplication.xnsvideo_data.get(0).exityesmode.equals("admob")) {
                    loadAdMobInterstitialAd();

                } else if (Alarm_MyApplication.xnsvideo_data.get(0).exityesmode.equals("appnext")) {
                    loadAppnextInterstitial();

                }
                // A check_gamezop_btn value other than "on" or "off" leaves gamesope at its layout
                // visibility.
                if(Alarm_MyApplication.xnsvideo_data.get(0).check_gamezop_btn.equals("on")){
                    gamesope.setVisibility(View.VISIBLE);

                }else if(Alarm_MyApplication.xnsvideo_data.get(0).check_gamezop_btn.equals("off")){
                    gamesope.setVisibility(View.GONE);
                }

            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        // Fills the grid from the cached list or starts a fetch, whatever the network and ad-mode
        // results above were.
        loadAdItems();
        // A Handler created on the main thread posts to that thread's looper, so showRateDialog
        // runs on the UI thread about 1000 ms after onCreate, once the layout is up.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showRateDialog();
            }
        }, 1000);
        gamesope.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                // The Builder gives the Custom Tabs view intent: no session, the toolbar colour, instant apps on.
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(Alarm_AdViewExit.this, R.color.colorAccent)).build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.intent.setData(Uri.parse(Alarm_MyApplication.xnsvideo_data.get(0).gamezop_url));
                // Without that browser the page opens in any other.
                try {
                    ContextCompat.startActivity(Alarm_AdViewExit.this, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
                } catch (ActivityNotFoundException e) {
                    customTabsIntent.intent.setPackage(null);
                    ContextCompat.startActivity(Alarm_AdViewExit.this, customTabsIntent.intent, customTabsIntent.startAnimationBundle);
                }
            }
        });
    }

    /**
     * Blocking POST that tells the ad server which promoted package was clicked from this app,
     * using three form fields. It must run off the main thread, and ClickTrackTask ensures that.
     * The reply body is only logged and an IOException is dropped, so a failed report has no
     * effect on the caller.
     */
    private void reportAdClick(String toPackageName) {
        HttpClient client = new DefaultHttpClient();
        HttpEntityEnclosingRequestBase post = new HttpPost(getString(R.string.ad_server_url) + HOST_URL + "updatedownloadcount.php");
        try {
            List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("frompackagename", mContext.getPackageName()));
            nameValuePairs.add(new BasicNameValuePair("clickedpackagename", toPackageName));
            nameValuePairs.add(new BasicNameValuePair("adtype", "2"));
            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs);
            post.setEntity(urlEncodedFormEntity);
            // execute sends the request and EntityUtils.toString reads the whole body, which
            // consumes the response entity.
            Log.i("Response : ", "" + EntityUtils.toString(client.execute(post).getEntity()));
        } catch (IOException e) {
        }
    }

    private void showLocalAds() {
    }

    /**
     * Blocking POST that sends this app's package name and parses a JSON reply shaped like
     * {"success":1,"data":[{"app_name":..,"package_name":..,"app_icon":..}]}. It runs inside
     * LoadAdsTask. Each parsed entry is appended to arrAdData, and the list is stored back as the
     * static exit list.
     */
    private void fetchAdsFromServer() {
        HttpClient client = new DefaultHttpClient();
        HttpEntityEnclosingRequestBase post = new HttpPost(getString(R.string.ad_server_url) + HOST_URL + "getalladsnew.php");
        try {

            List<BasicNameValuePair> nameValuePairs = new ArrayList<>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));
            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs);
            post.setEntity(urlEncodedFormEntity);
            String mResponse = EntityUtils.toString(client.execute(post).getEntity());
            Log.i("Response : ", "" + mResponse);
            // A body that is not JSON throws JSONException, which is caught below, so arrAdData
            // stays as it was.
            JSONObject jRoot = new JSONObject(mResponse);
            success = jRoot.getInt("success");
            // Any other success value, for example 0, skips the data array and adds nothing, so
            // setupAdRecycler later finds no entries if none were cached.
            if (success == 1) {
                JSONArray jData = jRoot.getJSONArray("data");
                for (int i = 0; i < jData.length(); i++) {
                    // A missing key throws JSONException and ends the loop early, keeping only
                    // what was added before. Example: in a three-object reply where the second
                    // object lacks app_icon, only the first app survives.
                    JSONObject jObj = jData.getJSONObject(i);
                    String app_name = jObj.getString("app_name");
                    String package_name = jObj.getString("package_name");
                    String app_icon = jObj.getString("app_icon");

                    Alarm_Start_Activity.AdData aData = new Alarm_Start_Activity.AdData();
                    aData.setAppName(app_name);
                    aData.setPackageName(package_name);
                    aData.setAppIcon(app_icon);
                    arrAdData.add(aData);
                    // Storing after each add means that a failure partway through the loop still
                    // leaves every entry parsed so far in the static list.
                    Alarm_Start_Activity.AdData.setArrAdDataExit(arrAdData);
                }
            }
        } catch (IOException e) {
        } catch (JSONException e) {
        }
    }

    /**
     * Wraps reportAdClick in a background thread, because Android throws
     * NetworkOnMainThreadException for network I/O on the UI thread; params[0] is the clicked
     * package name.
     */
    private class ClickTrackTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            reportAdClick(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    private void openMarket(String appName, String packageName) {
        new ClickTrackTask().execute(packageName);
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    /**
     * Inflates the Audience Network ad layout into native_ad_container, inserts the AdChoices
     * icon, fills the text views from the ad's fields, and registers the views so the ad handles
     * clicks and impressions.
     */
    private void populateFbNativeAd(NativeAd nativeAd) {
        // Detaches the ad from any views it was registered with earlier, before new ones are
        // registered below.
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.alarm_unitad_fb, nativeAdContainer, false);
        // The inflated layout must be attached here, before the findViewById lookups below. Those
        // lookups search the activity's view hierarchy and would return null for views not yet
        // added.
        nativeAdContainer.addView(adView);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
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
        // Only the title and the call-to-action button go in this list, so taps elsewhere on the
        // ad layout are not passed to the ad as clicks.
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
     * Requests an Audience Network native ad using the fb_exitnativead id from the first
     * xnsvideo_data entry. A successful load fills the container through populateFbNativeAd.
     * Errors are ignored, which leaves the container without an ad.
     */
    private void loadFbNativeAd() {
        nativeAd = new NativeAd(Alarm_AdViewExit.this, Alarm_MyApplication.xnsvideo_data.get(0).fb_exitnativead);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @SuppressLint({"WrongConstant"})
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only show the ad this request was made for
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                Alarm_AdViewExit.this.populateFbNativeAd(nativeAd);


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }

    /**
     * Builds a request and loads it into mInterstitialAd, so loadAdMobInterstitialAd must already
     * have created that object and set its ad unit id. It runs for the first load and again after
     * each close, so an ad is ready for the next press of yes.
     */
    private void requestAdMobInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest request = builder.build();
        mInterstitialAd.loadAd(request);
    }

    /**
     * Uses the exit list cached in Alarm_Start_Activity.AdData when it has entries. Otherwise
     * LoadAdsTask fetches it, and the grid is built when the task finishes. The returned list must
     * not be null, because size() is called on it.
     */
    private void loadAdItems() {
        arrAdData = Alarm_Start_Activity.AdData.getArrAdDataExit();
        if (arrAdData.size() > 0) {
            setupAdRecycler();
        } else {
            new LoadAdsTask().execute();
        }
    }

    /**
     * Looks up the views that loadAppnextNativeAd fills when its ad loads.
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
     * The fetch runs in doInBackground, off the UI thread. onPostExecute runs on the UI thread,
     * which is why setupAdRecycler, which touches views, is called there and not from the fetch.
     */
    private class LoadAdsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchAdsFromServer();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setupAdRecycler();
        }
    }

    /**
     * Rereads the static list so it sees whatever fetchAdsFromServer stored. With entries, it
     * builds a three-column grid whose taps open the store page for the tapped item; with none, it
     * calls showLocalAds.
     */
    private void setupAdRecycler() {
        arrAdData = Alarm_Start_Activity.AdData.getArrAdDataExit();
        boolean hasServerData = (arrAdData.size() > 0);
        if (hasServerData) {
            ad_exit_recycle_view = findViewById(R.id.ad_exit_recycle_view);
            ad_exit_recycle_view.setHasFixedSize(true);
            ad_exit_recycle_view.setLayoutFrozen(true);
            // Three spans per row: for example, seven apps fill rows of 3, 3 and 1.
            RecyclerView.LayoutManager recyceler_lm = new GridLayoutManager(Alarm_AdViewExit.this, 3);
            ((LinearLayoutManager) recyceler_lm).setOrientation(RecyclerView.VERTICAL);
            ad_exit_recycle_view.setLayoutManager(recyceler_lm);
            AdItemAdapter adapter = new AdItemAdapter(mContext, arrAdData);
            ad_exit_recycle_view.setAdapter(adapter);
            // The helper reports the tapped adapter position. That position indexes arrAdData, the
            // same list handed to the adapter, so the opened package matches the tapped tile.
            RecyclerItemClickHelper.addTo(ad_exit_recycle_view).setOnItemClickListener(new RecyclerItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    openMarket(arrAdData.get(position).getAppName(), arrAdData.get(position).getPackageName());
                }
            });
        } else {
            showLocalAds();
        }
    }

    /**
     * Binds each promoted app to a tile inflated from alarm_adview_listitem_exit: it loads the
     * icon URL into the holder's image and sets the app name on its text view.
     */
    public class AdItemAdapter extends RecyclerView.Adapter<AdViewHolder> {
        int layoutResourceId;
        ArrayList<Alarm_Start_Activity.AdData> data = new ArrayList<>();
        Context context;

        public AdItemAdapter(Context context, ArrayList<Alarm_Start_Activity.AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {
            Alarm_Start_Activity.AdData ad = data.get(position);
            // Picasso loads and caches the image off the UI thread. For a recycled view it cancels
            // the earlier request on the same target, so an old icon does not land on a reused
            // tile.
            Picasso.with(mContext)
                    .load(ad.getAppIcon())
                    .into(holder.appicon);
            holder.appname.setText(ad.getAppName());
            // setTextSize(float) takes scaled pixels, so each bind sets the name to 12sp.
            holder.appname.setTextSize(12);
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the view; the RecyclerView adds the view itself.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarm_adview_listitem_exit, parent, false);
            return new AdViewHolder(itemLayoutView);
        }
    }

    /**
     * Builds a fresh exit dialog on each call. The yes handler branches on exityesmode: a loaded
     * interstitial is shown, and its close callback then moves on to Alarm_ThankyouActivity, while
     * an unloaded one or the mode "off" goes there at once. A mode that matches no branch leaves
     * the dialog open.
     */
    public void showExitDialog() {
        dialog = new Dialog(this);
        // A transparent window background drops the default dialog frame, so only the layout's own
        // drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alarm_exit_dialog);
        // Not cancelable, so back presses and outside taps leave it open; only the two images
        // close it.
        dialog.setCancelable(false);
        this.image_yes = dialog.findViewById(R.id.exit_yes);
        this.image_no = dialog.findViewById(R.id.exit_no);
        dialog.show();
        image_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Alarm_MyApplication.xnsvideo_data.get(0).exityesmode.equals("admob")) {
                    // ADMOB_FETCH_IDS gates both the loading in loadAdMobInterstitialAd and the
                    // showing here. When it is off, no ad was requested, so the thank-you screen
                    // opens directly.
                    if (AdConfig.ADMOB_FETCH_IDS) {
                        // After show, the dialog stays up until onAdClosed in the AdMob listener
                        // dismisses it.
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                        } else {
                            Intent intent = new Intent(mContext, Alarm_ThankyouActivity.class);

                            // With CLEAR_TOP, if an Alarm_ThankyouActivity is already in the task,
                            // the activities above it are cleared rather than a new one being
                            // stacked on top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    } else {
                        Intent intent = new Intent(mContext, Alarm_ThankyouActivity.class);

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dialog.dismiss();

                    }

                } else if (Alarm_MyApplication.xnsvideo_data.get(0).exityesmode.equals("fb")) {
                    if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()){
                            fbinterstitialAd.show();

                    } else {
                        Intent intent = new Intent(mContext, Alarm_ThankyouActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).exityesmode.equals("appnext")) {
                    if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                        interstitial_Ad.showAd();
                    } else {
                        Intent intent = new Intent(mContext, Alarm_ThankyouActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                } else if (Alarm_MyApplication.xnsvideo_data.get(0).exityesmode.equals("off")) {
                    Intent intent = new Intent(mContext, Alarm_ThankyouActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        this.image_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts Alarm_Start_Activity without finishing this activity, so this screen
                // stays on the back stack beneath it.
                Intent intent = new Intent(Alarm_AdViewExit.this, Alarm_Start_Activity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Non-cancelable rating prompt that only ic_close dismisses. btn_rating opens this app's own
     * store entry and leaves the dialog showing.
     */
    public void showRateDialog() {
        rate_dialog = new Dialog(Alarm_AdViewExit.this);
        rate_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rate_dialog.setContentView(R.layout.alarm_rate_dialog);
        ImageView ic_close = rate_dialog.findViewById(R.id.ic_close);
        ImageView btn_rating = rate_dialog.findViewById(R.id.btn_rating);
        ic_close.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                rate_dialog.dismiss();
            }
        });
        btn_rating.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store activity from the stack once the user leaves it, and
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own, so coming back
                // returns here.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Used when no app handles the market scheme; the same package name goes into
                    // the http store URL.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });

        rate_dialog.setCancelable(false);
        rate_dialog.show();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity directly; leaving goes
        // through the exit dialog's buttons.
        showExitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true only when an active network exists, reports itself available and is connected.
     * With no active network the info is null and the result is false; any exception is logged and
     * also gives false.
     */
    public boolean isNetworkAvailable() {
        boolean available = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                available = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return available;
    }

    /**
     * Creates the Audience Network interstitial with the fb_exityesinter id and starts loading it;
     * the yes button shows it once isAdLoaded is true. When it is dismissed, the listener opens
     * Alarm_ThankyouActivity, dismisses the exit dialog and loads another ad for a later exit.
     * Load errors are ignored, so the yes button then takes its fallback path.
     */
    public void loadFbInterstitial() {
        fbinterstitialAd = new InterstitialAd(Alarm_AdViewExit.this, Alarm_MyApplication.xnsvideo_data.get(0).fb_exityesinter);
        try {
            fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent;
                    if (Alarm_MyApplication.xnsvideo_data.get(0).check_localad) {
                        intent = new Intent(mContext, Alarm_ThankyouActivity.class);
                    } else {
                        intent = new Intent(mContext, Alarm_ThankyouActivity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    dialog.dismiss();
                    // Reloading after dismissal means a second exit attempt from this screen can
                    // show a fresh ad.
                    fbinterstitialAd.loadAd();
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Interstitial ad clicked callback

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Interstitial ad impression logged callback
                }
            });

            // Any exception from setting up or loading is swallowed, which leaves the ad unloaded
            // and the yes button on its direct thank-you path.
            fbinterstitialAd.loadAd();
        } catch (Exception e) {

        }


    }

    public void loadAdMobInterstitialAd() {
        // The object is created even when the flags below are off, in which case mInterstitialAd
        // is non-null but never loaded; the isLoaded check in the yes handler covers that case.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {

            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    // The ad unit id must be set before the first loadAd, which
                    // requestAdMobInterstitial issues below.
                    mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent;
                            if (Alarm_MyApplication.xnsvideo_data.get(0).check_localad) {
                                intent = new Intent(mContext, Alarm_ThankyouActivity.class);
                            } else {
                                intent = new Intent(mContext, Alarm_ThankyouActivity.class);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            dialog.dismiss();
                            // Requesting again after close keeps an ad ready in case this screen
                            // is exited once more.
                            requestAdMobInterstitial();
                        }
                    });
                    requestAdMobInterstitial();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Creates an Appnext interstitial from the fb_exityesinter field of the first xnsvideo_data
     * entry and starts loading it before the callbacks are attached. The close callback fires only
     * after showAd, and the yes button calls showAd only once isAdLoaded is true. Errors are
     * ignored, so a failed load leaves yes on its direct path.
     */
    public void loadAppnextInterstitial() {
        interstitial_Ad = new Interstitial(Alarm_AdViewExit.this, Alarm_MyApplication.xnsvideo_data.get(0).fb_exityesinter);

        // loading the interstitial ad
        interstitial_Ad.loadAd();

        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Same exit route as the other networks: open the thank-you screen, then close the
                // exit dialog.
                Intent intent = new Intent(Alarm_AdViewExit.this, Alarm_ThankyouActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                dialog.dismiss();

            }
        });
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint({"WrongConstant"})
            @Override
            public void adError(String error) {
            }
        });

    }

    public void loadAppnextNativeAd() {
        // Appnext native ad built from the fb_exitnativead field; its result fills the views that
        // bindViews looked up.
        com.appnext.nativeads.NativeAd nativeads = new com.appnext.nativeads.NativeAd(Alarm_AdViewExit.this, Alarm_MyApplication.xnsvideo_data.get(0).fb_exitnativead);
        nativeads.setPrivacyPolicyColor(0);
        //ADD CALLBACK
        nativeads.setAdListener(new com.appnext.nativeads.NativeAdListener() {
            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(ad, creativeType);
                // The ad card becomes visible and the spinner hides only once an ad arrives.
                nativeAdView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The ad's own helper downloads the icon from its URL into imageView.
                ad.downloadAndDisplayImage(getApplicationContext(), imageView, ad.getIconURL());
                textView.setText(ad.getAdTitle());
                ad.setMediaView(mediaView);
                rating.setText(ad.getStoreRating());
                description.setText(ad.getAdDescription());
                // Both calls hand nativeAdView to the ad, so taps on the card are routed to it.
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                // On error only the spinner is hidden; nativeAdView keeps whatever visibility the
                // layout gave it.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);

            }

            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

        });
        // The request asks for static-only caching, every creative type, and short, low-quality
        // video, as the enum names state.
        nativeads.loadAd(new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                .setCreativeType(NativeAdRequest.CreativeType.ALL).setVideoLength(NativeAdRequest.VideoLength.SHORT).setVideoQuality(NativeAdRequest.VideoQuality.LOW));
    }

    /**
     * Loads one unified native ad with the AdConfig.ADMOB_NATIVE_AD unit. On load, the template is
     * made visible, styled with the background field as its main colour, and given the ad. No
     * failure listener is set, so after a failed load the template keeps its layout visibility.
     */
    public void loadAdMobNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(Alarm_AdViewExit.this, AdConfig.ADMOB_NATIVE_AD);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // show the ad
                midTemplate.setVisibility(View.VISIBLE);
                TemplateStyles.TemplateStylesBuilder styleBuilder = new TemplateStyles.TemplateStylesBuilder();
                styleBuilder.withMainBackgroundColor(background);
                TemplateStyles styles = styleBuilder.build();
                midTemplate.setStyles(styles);
                midTemplate.setNativeAd(unifiedNativeAd);
            }
        });
        // A plain request with no extra targeting; the builder above fixes the ad unit and the
        // load callback.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdLoader adLoader = builder.build();
        adLoader.loadAd(adRequest);
    }

}
