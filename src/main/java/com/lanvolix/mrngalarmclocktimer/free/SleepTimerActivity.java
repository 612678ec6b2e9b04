/*
 * Runs the sleep-timer screen: the user picks a duration on a 24-hour picker, chooses a sound and
 * sets the music volume, and SleepTimeService runs the countdown. onResume starts the service when
 * the static sleepTimeService is still null, then binds it; on connect the service gets
 * mTimeListener, whose ticks rewrite the start button's label. The button starts the timer only
 * when the service is bound and not playing. Otherwise it takes the stop path, chosen by
 * stopbtnmode in Alarm_SplashScreen's first data entry: it shows a loaded interstitial and lets
 * that ad's close callback stop the timer, or it stops at once. The picked hour, minute and sound
 * position are saved to preferences and restored in onCreate.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lanvolix.mrngalarmclocktimer.AdConfig;
import com.lanvolix.mrngalarmclocktimer.Alarm_MyApplication;
import com.lanvolix.mrngalarmclocktimer.Alarm_SplashScreen;
import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferences;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferencesProvider;
import com.lanvolix.mrngalarmclocktimer.free.services.SleepTimeService;
import com.google.android.gms.ads.AdRequest;

public class SleepTimerActivity extends AppCompatActivity {
    public static final int REQUEST_CODE_SOUND = 1;
    /**
     * Static so SleepTimerSounds can reach the same service. It is assigned only in
     * onServiceConnected, and onServiceDisconnected leaves it set.
     */
    public static SleepTimeService sleepTimeService;
    /**
     * Holds the picker's hour and minute. It comes from AppPreferences.getInstance, while prefs
     * below comes from AppPreferencesProvider and holds the sound position.
     */
    AppPreferences mPrefs;
    public AudioManager audioManager;
    BannerView bannerView;
    Button btnStart;
    RelativeLayout rlSound;
    SeekBar sbVolume;
    AppPreferences prefs;
    TextView tvSound;
    TimePicker tpHourMin;
    /**
     * Indexes both SleepTimerSounds.tunesIds and the sleep_timer_sound string array, so both must
     * list the sounds in the same order.
     */
    int selectedSoundPosition;

    Handler timerHandler;

    /**
     * Duration handed to the service, in seconds; hours and minutes from the picker only, seconds
     * always 0.
     */
    public long timeInSecond;
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            if (id != R.id.btnStart) {
                if (id == R.id.rlSound) {
                    Intent intent = new Intent(SleepTimerActivity.this, SleepTimerSounds.class);
                    intent.putExtra("sound", SleepTimerActivity.this.tvSound.getText().toString());
                    // onActivityResult does not check the request code.
                    SleepTimerActivity.this.startActivityForResult(intent, REQUEST_CODE_SOUND);
                    SleepTimerActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
            } else if (sleepTimeService != null && !sleepTimeService.isPlaying()) {
                // Example: a picker at 1:30 gives 3600 + 1800 = 5400 seconds. The label becomes
                // "Stop(1:30:00)"; minutes are not zero-padded, so 1:05 shows as "Stop(1:5:00)".
                SleepTimerActivity.this.timeInSecond = SleepTimerActivity.this.tpHourMin.getCurrentHour() * 60 * 60;
                SleepTimerActivity.this.timeInSecond += SleepTimerActivity.this.tpHourMin.getCurrentMinute() * 60;
                SleepTimerActivity.this.btnStart.setText("Stop(" + SleepTimerActivity.this.tpHourMin.getCurrentHour() + ":" + SleepTimerActivity.this.tpHourMin.getCurrentMinute() + ":00)");
                // Passes the raw resource id of the chosen sound, not its position.
                sleepTimeService.startTimer(SleepTimerActivity.this.timeInSecond, SleepTimerSounds.tunesIds[SleepTimerActivity.this.selectedSoundPosition]);
            } else {
                // Show an interstitial first when one is ready; the timer is stopped once it is closed
                if (Alarm_SplashScreen.xnsvideo_data.get(0).stopbtnmode.equals("admob")) {
                    // An AdMob ad is shown only when ids are fetched and the ad has loaded; its
                    // onAdClosed listener in initAdmobInterstitial then stops the timer and resets
                    // the label.
                    if (AdConfig.ADMOB_FETCH_IDS && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        SleepTimerActivity.this.btnStart.setText("Start");
                        sleepTimeService.stopTimer();
                    }
                } else if (Alarm_SplashScreen.xnsvideo_data.get(0).stopbtnmode.equals("fb")) {
                    // The Facebook ad's onInterstitialDismissed does the stopping once it closes.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        SleepTimerActivity.this.btnStart.setText("Start");
                        sleepTimeService.stopTimer();
                    }
                } else if (Alarm_SplashScreen.xnsvideo_data.get(0).stopbtnmode.equals("appnext")) {
                    // The Appnext ad's close callback in initAppnextInterstitial does the
                    // stopping.
                    if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                        interstitial_Ad.showAd();
                    } else {
                        SleepTimerActivity.this.btnStart.setText("Start");
                        sleepTimeService.stopTimer();
                    }
                } else if (Alarm_SplashScreen.xnsvideo_data.get(0).stopbtnmode.equals("off")) {
                    SleepTimerActivity.this.btnStart.setText("Start");
                    sleepTimeService.stopTimer();
                }
            }
        }
    };
    boolean isSleepTimerRunning = false;
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName componentName) {
        }

        // Runs on every bind, including after returning to a screen whose timer is already
        // counting, so each new activity instance takes over the tick listener.
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            SleepTimerActivity.sleepTimeService = ((SleepTimeService.LocalBinder) iBinder).getService();
            SleepTimerActivity.sleepTimeService.setListener(SleepTimerActivity.this.mTimeListener);
            if (SleepTimerActivity.sleepTimeService.isPlaying()) {
                Log.e("sound is running", "yes");
            }
        }
    };
    /**
     * Writes each tick's text unchanged onto the start button, so the button doubles as the
     * countdown display.
     */
    SleepTimeService.TickListener mTimeListener = new SleepTimeService.TickListener() {
        public void onTick(String formattedText) {
            SleepTimerActivity.this.btnStart.setText(formattedText);
        }
    };
    SeekBar.OnSeekBarChangeListener onSeekbarChange = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Sets the music stream to the bar position with flags 0; initViews sets the bar's max to that
            // stream's max, so the two map one to one.
            SleepTimerActivity.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Saves each picker change at once, so reopening the screen restores the last duration without
     * a Start tap.
     */
    TimePicker.OnTimeChangedListener onTimeChangeListener = new TimePicker.OnTimeChangedListener() {
        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
            SleepTimerActivity.this.mPrefs.writeInt("sleep_time_hour", hourOfDay);
            SleepTimerActivity.this.mPrefs.writeInt("sleep_time_minutes", minute);
        }
    };

    @SuppressLint("WrongConstant")
    private void bindSleepService() {
        // BIND_AUTO_CREATE creates the service if needed. The startService call in onResume is
        // what lets it keep running after unbindSleepService in onDestroy.
        bindService(new Intent(this, SleepTimeService.class), this.mConnection,
                Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
    }

    private void unbindSleepService() {
        unbindService(this.mConnection);
    }


    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Called once when the ad is set up and again after each close, so a fresh ad can be ready for
     * the next Stop tap.
     */
    private void requestAdmobInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = builder.build();

        mInterstitialAd.loadAd(adRequest);
    }




    /**
     * The ad object is created even when isActive_adMob is false, but it gets a unit id, a
     * listener and a load only when ADMOB_FETCH_IDS is also set. Any exception is swallowed, which
     * leaves the stop path on its direct-stop fallback.
     */
    public void initAdmobInterstitial() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);

                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdClosed() {
                            if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad == true) {
                                SleepTimerActivity.this.btnStart.setText("Start");
                                sleepTimeService.stopTimer();
                            } else {
                                SleepTimerActivity.this.btnStart.setText("Start");
                                sleepTimeService.stopTimer();
                            }
                            // Reloads after stopping, so the next Stop tap can show an ad again.
                            requestAdmobInterstitial();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });

                    requestAdmobInterstitial();
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Adds a standard banner to the l_adview container, only when ADMOB_FETCH_IDS is set; any
     * failure is swallowed.
     */
    public void initAdmobBanner() {
        try {
            if (AdConfig.ADMOB_FETCH_IDS) {
                com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(getApplicationContext());
                mAdView.setAdUnitId(AdConfig.ADMOB_BANNER_AD);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                ((LinearLayout) findViewById(R.id.l_adview)).addView(mAdView);
            }
        } catch (Exception unused) {
        }
    }

    public Interstitial interstitial_Ad;

    public void initAppnextInterstitial() {
        // Uses the same fb_stopbtninter value as the Facebook interstitial as its placement id.
        // Unlike the AdMob and Facebook interstitials, it is not reloaded after closing.
        interstitial_Ad = new Interstitial(SleepTimerActivity.this, Alarm_SplashScreen.xnsvideo_data.get(0).fb_stopbtninter);
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                btnStart.setText("Start");
                sleepTimeService.stopTimer();
            }
        });

        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(final String error) {
            }
        });
    }


    public void initAppnextBanner() {
        try {
            bannerView = findViewById(R.id.banner);
            // Reads its placement from Alarm_MyApplication's data, not Alarm_SplashScreen's;
            // initFacebookBanner uses the same fb_sleeptimebannerad field.
            bannerView.setPlacementId(Alarm_MyApplication.xnsvideo_data.get(0).fb_sleeptimebannerad);
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBannerListener(new BannerListener() {
                @Override
                public final void onError(AppnextError error) {
                    super.onError(error);
                }
            });
        }catch (Exception unused){}
    }


    /**
     * Must run after audioManager, mPrefs and selectedSoundPosition are set, as onCreate arranges,
     * because it reads all three.
     */
    public void initViews() {
        tpHourMin = findViewById(R.id.timePicker);
        rlSound = findViewById(R.id.rlSound);
        sbVolume = findViewById(R.id.sbVolume);
        tvSound = findViewById(R.id.tvSound);
        // Max and progress both come from the music stream, so each bar step is one volume step.
        sbVolume.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVolume.setProgress(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        int savedHour = this.mPrefs.readInt("sleep_time_hour");
        int savedMinutes = this.mPrefs.readInt("sleep_time_minutes");
        // A value of -1 means nothing is saved yet; the picker then starts at 0:00.
        if (savedHour == -1) {
            savedHour = 0;
        }
        if (savedMinutes == -1) {
            savedMinutes = 0;
        }
        // 24-hour mode lets hours 0 to 23 map straight to hours of sleep time.
        this.tpHourMin.setIs24HourView(Boolean.TRUE);
        this.tpHourMin.setCurrentHour(savedHour);
        this.tpHourMin.setCurrentMinute(savedMinutes);
        this.tvSound.setText(getResources().getStringArray(R.array.sleep_timer_sound)[this.selectedSoundPosition]);
        // Attached after the initial time is set, so restoring the saved values does not write
        // them back.
        this.tpHourMin.setOnTimeChangedListener(this.onTimeChangeListener);
        this.btnStart = findViewById(R.id.btnStart);
        this.btnStart.setOnClickListener(this.btnClickListener);
        this.rlSound.setOnClickListener(this.btnClickListener);
        this.sbVolume.setOnSeekBarChangeListener(this.onSeekbarChange);
    }

    /**
     * True only when an active network exists and is both available and connected. No active
     * network, or any exception, which is logged, gives false.
     */
    public boolean isNetworkAvailable() {
        boolean isAvailable = false;

        try {
            ConnectivityManager cm = (ConnectivityManager)
                    this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected()) {
                isAvailable = true;
            }

        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isAvailable;
    }

    public void initFacebookBanner() {
        try {

            RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
            // Builds a 320x50 banner in adViewContainer; its listener callbacks do nothing, and
            // any exception is swallowed.
            AdView adView = new AdView(this, Alarm_MyApplication.xnsvideo_data.get(0).fb_sleeptimebannerad, AdSize.BANNER_320_50);
            adView.setAdListener(new AdListener() {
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
            // Add the ad view to the activity layout
            adViewContainer.addView(adView);
            // Request an ad
            adView.loadAd();
        } catch (Exception unused) {

        }

    }

    private InterstitialAd interstitialAd;

    public void initFacebookInterstitial() {
        // Built before the try block, so a failure in the constructor is not caught here.
        interstitialAd = new InterstitialAd(this, Alarm_SplashScreen.xnsvideo_data.get(0).fb_stopbtninter);
        // Set listeners for the Interstitial Ad

        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad == true) {
                        SleepTimerActivity.this.btnStart.setText("Start");
                        sleepTimeService.stopTimer();

                    } else {
                        SleepTimerActivity.this.btnStart.setText("Start");
                        sleepTimeService.stopTimer();
                    }

                    // Loads a fresh ad after each dismissal so a later Stop tap can show one.
                    interstitialAd.loadAd();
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
            interstitialAd.loadAd();
        } catch (Exception unused) {

        }
    }

    /**
     * Reads "sound" whatever the request or result code; the position is saved before the label is
     * updated. A result without data keeps the sound as it was.
     */
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (data != null) {
            // Falls back to position 0 when the extra is missing.
            this.selectedSoundPosition = data.getIntExtra("sound", 0);
        }
        this.prefs.writeInt("sleep_time_sound", this.selectedSoundPosition);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Only result code 1, the one SleepTimerSounds sets on back or home, updates the
                // label; the preference write above happens in every case.
                if (resultCode == 1) {
                    SleepTimerActivity.this.tvSound.setText(SleepTimerActivity.this.getResources().getStringArray(R.array.sleep_timer_sound)[SleepTimerActivity.this.selectedSoundPosition]);
                }
            }
        }, 500);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Plays the reverse of the slide used when the sound picker opens.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alarm_layout_sleep_timer);
        this.prefs = AppPreferencesProvider.getPrefs(this);
        // A stored -1 means no sound was saved yet, so the first sound is used.
        this.selectedSoundPosition = this.prefs.readInt("sleep_time_sound");
        if (this.selectedSoundPosition == -1) {
            this.selectedSoundPosition = 0;
        }
        this.timerHandler = new Handler();
        this.mPrefs = AppPreferences.getInstance(this);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Has to follow the audioManager and both preference lookups, since initViews reads them.
        initViews();
        // Without a network no ads are set up, and the Stop paths then fall back to stopping
        // directly in every mode.
        if (isNetworkAvailable()) {
            if (Alarm_SplashScreen.xnsvideo_data.get(0).stopbtnmode.equals("fb")) {
                initFacebookInterstitial();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).stopbtnmode.equals("admob")) {
                initAdmobInterstitial();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).stopbtnmode.equals("appnext")) {
                initAppnextInterstitial();
            }
            if (Alarm_SplashScreen.xnsvideo_data.get(0).sleeptimebannermode.equals("fb")) {
                initFacebookBanner();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).sleeptimebannermode.equals("admob")) {
                initAdmobBanner();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).sleeptimebannermode.equals("appnext")) {
                initAppnextBanner();
            } else if (Alarm_SplashScreen.xnsvideo_data.get(0).sleeptimebannermode.equals("off")) {
                // Only "off" hides the airpotlay container; other unmatched values leave it as
                // laid out.
                findViewById(R.id.airpotlay).setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(this, "Connect Internet", Toast.LENGTH_LONG).show();
        }
    }

    public void onDestroy() {
        // Pairs with the bind in onResume; the service keeps running because it was also started.
        unbindSleepService();
        // The service outlives this screen, so it drops this screen's listener.
        if (sleepTimeService != null && sleepTimeService.mListener == this.mTimeListener) {
            sleepTimeService.setListener(null);
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every other menu item is reported as handled without any action.
        if (menuItem.getItemId() != android.R.id.home) {
            return true;
        }
        onBackPressed();
        return true;
    }

    public void onResume() {
        super.onResume();
        // Only a null static reference triggers startService. Binding happens on every resume, so
        // onServiceConnected re-attaches this screen's tick listener each time.
        if (sleepTimeService != null) {
            Log.e("service is running", "yes");
        } else {
            Log.e("service is not running", "yes");
            startSleepService();
        }
        bindSleepService();
    }

    private void startSleepService() {
        startService(new Intent(this, SleepTimeService.class));
    }
}
