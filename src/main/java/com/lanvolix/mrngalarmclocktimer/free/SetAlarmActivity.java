/*
 * Creates or edits one alarm. A time picker and option rows collect the settings, and saving
 * stores an AlarmModel through AlarmDatabaseHelper and schedules a broadcast to AlarmReceiver that
 * carries the model as Gson JSON. The save is gated by the savebtnmode read from
 * Alarm_SplashScreen.xnsvideo_data.get(0). When an interstitial for that mode is loaded, it is
 * shown and the save runs from its close callback; otherwise the save runs at once. Above Android
 * P the save first needs overlay permission, and a grant returning through onActivityResult
 * repeats the Save click. Child screens for repeat days, snooze and tune return values that
 * onActivityResult applies after a delay, and a volume seek bar previews the chosen tune at the
 * chosen music-stream volume.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.alarm.AlarmHelper;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.lanvolix.mrngalarmclocktimer.AdConfig;
import com.lanvolix.mrngalarmclocktimer.Alarm_SplashScreen;
import com.lanvolix.mrngalarmclocktimer.Alarm_TemplateView;
import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.TemplateStyles;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseHelper;
import com.lanvolix.mrngalarmclocktimer.free.database.AlarmDatabaseProvider;
import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferences;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferencesProvider;
import com.lanvolix.mrngalarmclocktimer.free.receivers.AlarmReceiver;
import com.lanvolix.mrngalarmclocktimer.free.util.AlarmScheduler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements MediaPlayer.OnCompletionListener so that a tune preview that plays to its end puts
 * the music-stream volume back to the value captured in bindViews.
 */
public class SetAlarmActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener{    

	private LinearLayout adView;
	/**
	 * Native ad for the "fb" native mode. onAdLoaded compares the callback's ad with this field,
	 * so a load for any other instance is ignored.
	 */
	private NativeAd nativeAd;
	private LinearLayout nativeAdContainer;
	TimePicker timePicker;
	/**
	 * Interstitial for the "appnext" save mode. It stays null offline and in other modes, and the
	 * save click treats null as no ad and saves at once.
	 */
	public Interstitial interstitial_Ad;
	RelativeLayout rlRepeat,  rlSoundAndMusic, rlSnoozeDuration;
	TextView tvRepeat,  tvSoundAndMusic, tvSnoozeDuration;
	SeekBar sbVolume;
	EditText etNote;
	CheckBox cbVibration, cbFadeIn;
	Button btnSave, btnDelete;
	/**
	 * Interstitial for the "fb" save mode. It is null unless setupFacebookInterstitial ran, and
	 * the save click checks both null and isAdLoaded before showing it.
	 */
	private InterstitialAd interstitialAd;
	AlarmDatabaseHelper databaseHandler;
	/**
	 * Request codes 1, 2 and 3 start the repeat, snooze and tune screens. onActivityResult
	 * compares the result code with these same constants to decide which label to fill. Code 20 is
	 * used separately for the overlay-permission settings screen.
	 */
	public static final int REQUET_CODE_REPEAT = 1;

	/**
	 * Created by setupAdMobInterstitial in the "admob" save mode when online. It gets an ad unit
	 * id and listener only when AdConfig.isActive_adMob and AdConfig.ADMOB_FETCH_IDS are both set.
	 * Without them it never loads, so isLoaded stays false and Save stores the alarm directly.
	 */
	public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

	public static final int REQUEST_CODE_SNOOZ = 2;
	SharedPreferences defaultPrefrences;
	public static final int REQUEST_CODE_MUSIC = 3;
	public static final String TAG = "Set Alarm";
	/**
	 * Becomes true in onActivityResult. While it is false, each resume makes restoreAlarmFields
	 * overwrite the picker and fields with the edited alarm's stored values.
	 */
	boolean isOnActivityResultCalled = false;
	AppPreferences mPrefs;
	/**
	 * The alarm being edited, taken from the launching intent's serializable "alarm" extra. Null
	 * means a new alarm, and that decides between insertAlarm and updateAlarm on save. The delete
	 * click reads it directly, which depends on the Delete button being shown only once it is set.
	 */
	AlarmModel alarmEdit;
	/**
	 * Current preview player, or null. stopPreviewPlayback releases it and clears the field, so
	 * every new preview begins with mp null.
	 */
	MediaPlayer mp;
	/**
	 * mxVolume is the music stream's maximum and becomes the seek bar's range, so progress equals
	 * a stream volume index. currVolume is the stream volume read in bindViews and restored after
	 * a preview.
	 */
	int mxVolume ,currVolume;
	AudioManager audioManager;
	BannerView bannerView;
	/**
	 * Flags for the scheduling PendingIntent. Every save path assigns 0 just before the
	 * getBroadcast call that uses it.
	 */
	int pendingFlags;
	/**
	 * Template view that shows the "admob" native ad. Only the load callback in loadAdMobNativeAd
	 * makes it visible.
	 */
	Alarm_TemplateView template;


	/**
	 * One listener shared by the three option rows and the two buttons, dispatched on the clicked
	 * view's id. After the switch it stops any preview, except when an overlay dialog returns
	 * early from the save case.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@SuppressLint("WrongConstant")
		@Override
		public void onClick(View v) {
			// The save paths compare this with Build.VERSION_CODES.P using ">", so the overlay
			// check applies from the next release on, not on P itself.
			int currentapiVersion = android.os.Build.VERSION.SDK_INT;
			Intent intent;

			switch (v.getId()) {
			
			case R.id.rlRepeat:
				
				 intent = new Intent(SetAlarmActivity.this, RepeatActivity.class);
				// The current label goes to the repeat screen as its starting value. The chosen
				// value comes back in the "repeat_days" extra, which onActivityResult reads.
				intent.putExtra("repeat_days", tvRepeat.getText().toString());
				startActivityForResult(intent, REQUET_CODE_REPEAT);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
				break;
			case R.id.rlSoundAndMusic:				
				// The tune screen is not opened directly. The user first picks a tune source in
				// showSoundChoiceDialog, which then starts the matching screen with
				// REQUEST_CODE_MUSIC.
				showSoundChoiceDialog();
				break;
			case R.id.rlSnoozeDuration:
				intent = new Intent(SetAlarmActivity.this, SnoozActivity.class);
				// Passes the current snooze label. The answer returns in the "snooze_time" extra
				// and is applied by onActivityResult.
				intent.putExtra("snooze_time", tvSnoozeDuration	.getText().toString());
				startActivityForResult(intent, REQUEST_CODE_SNOOZ);
				
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
				break;
			case R.id.btnSave:

				// Save branches on savebtnmode. "admob", "fb" and "appnext" first try to show
				// their interstitial and otherwise save at once, and "off" saves at once. Any
				// other value saves nothing and only stops the preview. Every save path, here and
				// in the ad close callbacks, uses the same overlay check and the same build, store
				// and schedule steps commented in this first copy.
				if (Alarm_SplashScreen.xnsvideo_data.get(0).savebtnmode.equals("admob")) {
					// With ADMOB_FETCH_IDS unset, the "admob" mode skips the ad and goes straight
					// to the overlay check and save in the else branch.
					if (AdConfig.ADMOB_FETCH_IDS){

						if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
							// Showing the ad ends this click without saving. The alarm is saved
							// later by onAdClosed in setupAdMobInterstitial, which reads the views
							// again at that moment.
							mInterstitialAd.show();
						} else {

							// Without permission to draw over other apps, the save stops here. The
							// dialog offers the system settings screen; Cancel leaves the screen
							// open with nothing saved.
							if (currentapiVersion > Build.VERSION_CODES.P){
								if (!Settings.canDrawOverlays(SetAlarmActivity.this)) {
									AlertDialog.Builder builder = new AlertDialog.Builder(SetAlarmActivity.this);

									builder.setTitle("Require Window Overlay Permissions!");
									builder.setMessage("Window overlay permissions are required to run the alarm on android version Q and above");
									builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											// Request code 20 brings the user back through
											// onActivityResult, which checks the permission again
											// and clicks Save once more if it is now granted.
											startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 20);
										}
									});

									builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});

									AlertDialog alertDialog = builder.create();
									alertDialog.show();
									// Returning skips the whole save and also the
									// stopPreviewPlayback call that follows the switch.
									return;
								}
							}

							// The current time in milliseconds becomes the alarm id, and its int
							// cast becomes the broadcast's request code. The cast keeps only the
							// low 32 bits, so an id of 4,294,967,297 (2^32 + 1) gives request code
							// 1.
							long generatedId = System.currentTimeMillis();

							// getCurrentHour returns the hour in 0–23 form even when the picker
							// shows 12-hour view, so the stored hour does not depend on the
							// display mode.
							int hour = timePicker.getCurrentHour();
							int minute = timePicker.getCurrentMinute();
							String repaetDayes = tvRepeat.getText().toString();
							String music = tvSoundAndMusic.getText().toString();
							int volume = sbVolume.getProgress();
							boolean isVibration = cbVibration.isChecked();
							boolean isFadeIn = cbFadeIn.isChecked();
							String snoozeDuaration = tvSnoozeDuration
									.getText().toString();
							String note = etNote.getText().toString();
							// The model is built from what the views show at this moment. A label
							// still waiting for onActivityResult's 500 ms update is saved with its
							// old text.
							AlarmModel alarm = new AlarmModel(hour, minute,
									repaetDayes, music, volume, isVibration,
									isFadeIn, snoozeDuaration, note);

							alarm.setAlarmId(generatedId);
							// Every saved alarm is stored as activated, including an edited one
							// that was switched off before.
							alarm.setAlarmActivated(true);

							// For a repeating alarm, the Calendar from nextOccurrence is moved
							// forward by the day count from getDaysUntilNext. For example, adding
							// 2 to a Monday occurrence gives the Wednesday at the same time.
							Calendar cld = AlarmHelper.nextOccurrence(hour, minute);
							// "Never" is recognised by comparing the label with the text_never
							// string resource, so the label must hold exactly that resource's text
							// for a one-time alarm.
							if (!repaetDayes.equals(getString(R.string.text_never))) {
								cld.add(Calendar.DATE, AlarmHelper
										.getDaysUntilNext(cld,
												alarm.getRepeatDays()));
							}

							AlarmManager alarmManager = (AlarmManager) SetAlarmActivity.this
									.getSystemService(ALARM_SERVICE);

							Gson gson = new Gson();
							Intent intent2 = new Intent(SetAlarmActivity.this,
									AlarmReceiver.class);
							intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// The whole model travels as JSON in the "alarm" extra. PendingIntent
							// matching ignores extras and intent flags, so the cancel below still
							// matches a broadcast made with different JSON.
							intent2.putExtra("alarm", gson.toJson(alarm));

							// A new alarm is inserted. An edit keeps the row id from alarmEdit but
							// gets a new alarm id, so the broadcast scheduled under the old alarm
							// id is cancelled here; otherwise it would still fire.
							if (alarmEdit == null) {
								databaseHandler.insertAlarm(alarm);
								pendingFlags = 0;
							} else {								

								alarm.setId(alarmEdit.getId());
								databaseHandler.updateAlarm(alarm);
								pendingFlags = 0;
								// Built with the old alarm id's int cast as request code and the
								// same receiver class. This matches the broadcast from the
								// previous save even though intent2 now carries new JSON.
								PendingIntent pIntentDelete = PendingIntent
										.getBroadcast(SetAlarmActivity.this,
												(int) alarmEdit.getAlarmId(),
												intent2, 0);
								alarmManager.cancel(pIntentDelete);
								// Cancelling the PendingIntent token as well as the alarm means a
								// later lookup with the old request code no longer finds it.
								pIntentDelete.cancel();
							}
							long milis = cld.getTimeInMillis();
							// The new broadcast is keyed by the new id's int cast. A later edit or
							// delete must rebuild a PendingIntent with that same value and
							// receiver class to find it.
							AlarmScheduler.scheduleAlarm(alarmManager, milis, PendingIntent.getBroadcast(SetAlarmActivity.this, (int) generatedId, intent2, pendingFlags));
							// The countdown toast is computed from the final Calendar, so it
							// already includes any repeat-day shift.
							String timevale = AlarmHelper.getCountdownText(cld);
							Toast.makeText(SetAlarmActivity.this, timevale,
									Toast.LENGTH_LONG).show();
							AlarmHelper.showAlarmNotification(SetAlarmActivity.this);

							// The screen closes after saving. This click still reaches the
							// stopPreviewPlayback call after the switch, because finish does not
							// end the method.
							finish();
						}
					}else {


						// Reached in "admob" mode when ADMOB_FETCH_IDS is unset. The overlay check
						// and save steps are the same as in the branch above.
						if (currentapiVersion > Build.VERSION_CODES.P){
							if (!Settings.canDrawOverlays(SetAlarmActivity.this)) {
								AlertDialog.Builder builder = new AlertDialog.Builder(SetAlarmActivity.this);

								builder.setTitle("Require Window Overlay Permissions!");
								builder.setMessage("Window overlay permissions are required to run the alarm on android version Q and above");
								builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 20);
									}
								});

								builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

								AlertDialog alertDialog = builder.create();
								alertDialog.show();
								return;
							}
						}

						// Same id, model, schedule and toast steps as the first save path. Only
						// the condition that leads here differs.
						long generatedId = System.currentTimeMillis();

						int hour = timePicker.getCurrentHour();
						int minute = timePicker.getCurrentMinute();
						String repaetDayes = tvRepeat.getText().toString();
						String music = tvSoundAndMusic.getText().toString();
						int volume = sbVolume.getProgress();
						boolean isVibration = cbVibration.isChecked();
						boolean isFadeIn = cbFadeIn.isChecked();
						String snoozeDuaration = tvSnoozeDuration.getText()
								.toString();
						String note = etNote.getText().toString();
						AlarmModel alarm = new AlarmModel(hour, minute,
								repaetDayes, music, volume, isVibration,
								isFadeIn, snoozeDuaration, note);

						alarm.setAlarmId(generatedId);
						alarm.setAlarmActivated(true);

						Calendar cld = AlarmHelper.nextOccurrence(hour, minute);
						if (!repaetDayes.equals(getString(R.string.text_never))) {
							cld.add(Calendar.DATE, AlarmHelper
									.getDaysUntilNext(cld,
											alarm.getRepeatDays()));
						}

						AlarmManager alarmManager = (AlarmManager) SetAlarmActivity.this
								.getSystemService(ALARM_SERVICE);

						Gson gson = new Gson();
						Intent intent2 = new Intent(SetAlarmActivity.this,
								AlarmReceiver.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("alarm", gson.toJson(alarm));

						if (alarmEdit == null) {
							databaseHandler.insertAlarm(alarm);
							pendingFlags = 0;
						} else {

							alarm.setId(alarmEdit.getId());
							databaseHandler.updateAlarm(alarm);
							pendingFlags = 0;
							PendingIntent pIntentDelete = PendingIntent
									.getBroadcast(SetAlarmActivity.this,
											(int) alarmEdit.getAlarmId(),
											intent2, 0);
							alarmManager.cancel(pIntentDelete);
							pIntentDelete.cancel();
						}

						long milis = cld.getTimeInMillis();
						AlarmScheduler.scheduleAlarm(alarmManager, milis, PendingIntent.getBroadcast(SetAlarmActivity.this, (int) generatedId, intent2, pendingFlags));
						String timevale = AlarmHelper.getCountdownText(cld);
						Toast.makeText(SetAlarmActivity.this, timevale,
								Toast.LENGTH_LONG).show();
						AlarmHelper.showAlarmNotification(SetAlarmActivity.this);

						finish();

					}

				} else if (Alarm_SplashScreen.xnsvideo_data.get(0).savebtnmode.equals("fb")) {

					// In "fb" mode a loaded ad is shown and the save then runs from
					// onInterstitialDismissed. A null ad, as when offline, falls through to the
					// immediate save below.
					if (interstitialAd != null && interstitialAd.isAdLoaded() ) {
						interstitialAd.show();
					} else {

						if (currentapiVersion > Build.VERSION_CODES.P){
							if (!Settings.canDrawOverlays(SetAlarmActivity.this)) {
								AlertDialog.Builder builder = new AlertDialog.Builder(SetAlarmActivity.this);

								builder.setTitle("Require Window Overlay Permissions!");
								builder.setMessage("Window overlay permissions are required to run the alarm on android version Q and above");
								builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 20);
									}
								});

								builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

								AlertDialog alertDialog = builder.create();
								alertDialog.show();
								return;
							}
						}

						// Same build, store and schedule steps as the first save path, run when no
						// "fb" ad is loaded.
						long generatedId = System.currentTimeMillis();

						int hour = timePicker.getCurrentHour();
						int minute = timePicker.getCurrentMinute();
						String repaetDayes = tvRepeat.getText().toString();
						String music = tvSoundAndMusic.getText().toString();
						int volume = sbVolume.getProgress();
						boolean isVibration = cbVibration.isChecked();
						boolean isFadeIn = cbFadeIn.isChecked();
						String snoozeDuaration = tvSnoozeDuration.getText()
								.toString();
						String note = etNote.getText().toString();
						AlarmModel alarm = new AlarmModel(hour, minute,
								repaetDayes, music, volume, isVibration,
								isFadeIn, snoozeDuaration, note);

						alarm.setAlarmId(generatedId);
						alarm.setAlarmActivated(true);

						Calendar cld = AlarmHelper.nextOccurrence(hour, minute);
						if (!repaetDayes.equals(getString(R.string.text_never))) {
							cld.add(Calendar.DATE, AlarmHelper
									.getDaysUntilNext(cld,
											alarm.getRepeatDays()));
						}

						AlarmManager alarmManager = (AlarmManager) SetAlarmActivity.this
								.getSystemService(ALARM_SERVICE);

						Gson gson = new Gson();
						Intent intent2 = new Intent(SetAlarmActivity.this,
								AlarmReceiver.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("alarm", gson.toJson(alarm));

						if (alarmEdit == null) {
							databaseHandler.insertAlarm(alarm);
							pendingFlags = 0;
						} else {

							alarm.setId(alarmEdit.getId());
							databaseHandler.updateAlarm(alarm);
							pendingFlags = 0;
							PendingIntent pIntentDelete = PendingIntent
									.getBroadcast(SetAlarmActivity.this,
											(int) alarmEdit.getAlarmId(),
											intent2, 0);
							alarmManager.cancel(pIntentDelete);
							pIntentDelete.cancel();
						}

						long milis = cld.getTimeInMillis();
						AlarmScheduler.scheduleAlarm(alarmManager, milis, PendingIntent.getBroadcast(SetAlarmActivity.this, (int) generatedId, intent2, pendingFlags));
						String timevale = AlarmHelper.getCountdownText(cld);
						Toast.makeText(SetAlarmActivity.this, timevale,
								Toast.LENGTH_LONG).show();
						AlarmHelper.showAlarmNotification(SetAlarmActivity.this);

						finish();
					}
				} else if (Alarm_SplashScreen.xnsvideo_data.get(0).savebtnmode.equals("appnext")) {

					// In "appnext" mode a loaded ad is shown and the save runs from the onAdClosed
					// callback set in setupAppnextInterstitial. Otherwise the alarm is saved right
					// here.
					if (interstitial_Ad != null && interstitial_Ad.isAdLoaded() ) {
						interstitial_Ad.showAd();
					} else {

						if (currentapiVersion > Build.VERSION_CODES.P){
							if (!Settings.canDrawOverlays(SetAlarmActivity.this)) {
								AlertDialog.Builder builder = new AlertDialog.Builder(SetAlarmActivity.this);

								builder.setTitle("Require Window Overlay Permissions!");
								builder.setMessage("Window overlay permissions are required to run the alarm on android version Q and above");
								builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 20);
									}
								});

								builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

								AlertDialog alertDialog = builder.create();
								alertDialog.show();
								return;
							}
						}


						// Same build, store and schedule steps as the first save path, run when no
						// "appnext" ad is loaded.
						long generatedId = System.currentTimeMillis();

						int hour = timePicker.getCurrentHour();
						int minute = timePicker.getCurrentMinute();
						String repaetDayes = tvRepeat.getText().toString();
						String music = tvSoundAndMusic.getText().toString();
						int volume = sbVolume.getProgress();
						boolean isVibration = cbVibration.isChecked();
						boolean isFadeIn = cbFadeIn.isChecked();
						String snoozeDuaration = tvSnoozeDuration.getText()
								.toString();
						String note = etNote.getText().toString();
						AlarmModel alarm = new AlarmModel(hour, minute,
								repaetDayes, music, volume, isVibration,
								isFadeIn, snoozeDuaration, note);

						alarm.setAlarmId(generatedId);
						alarm.setAlarmActivated(true);

						Calendar cld = AlarmHelper.nextOccurrence(hour, minute);
						if (!repaetDayes.equals(getString(R.string.text_never))) {
							cld.add(Calendar.DATE, AlarmHelper
									.getDaysUntilNext(cld,
											alarm.getRepeatDays()));
						}

						AlarmManager alarmManager = (AlarmManager) SetAlarmActivity.this
								.getSystemService(ALARM_SERVICE);

						Gson gson = new Gson();
						Intent intent2 = new Intent(SetAlarmActivity.this,
								AlarmReceiver.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("alarm", gson.toJson(alarm));

						if (alarmEdit == null) {
							databaseHandler.insertAlarm(alarm);
							pendingFlags = 0;
						} else {

							alarm.setId(alarmEdit.getId());
							databaseHandler.updateAlarm(alarm);
							pendingFlags = 0;
							PendingIntent pIntentDelete = PendingIntent
									.getBroadcast(SetAlarmActivity.this,
											(int) alarmEdit.getAlarmId(),
											intent2, 0);
							alarmManager.cancel(pIntentDelete);
							pIntentDelete.cancel();
						}

						long milis = cld.getTimeInMillis();
						AlarmScheduler.scheduleAlarm(alarmManager, milis, PendingIntent.getBroadcast(SetAlarmActivity.this, (int) generatedId, intent2, pendingFlags));
						String timevale = AlarmHelper.getCountdownText(cld);
						Toast.makeText(SetAlarmActivity.this, timevale,
								Toast.LENGTH_LONG).show();
						AlarmHelper.showAlarmNotification(SetAlarmActivity.this);

						finish();
					}
				} else if (Alarm_SplashScreen.xnsvideo_data.get(0).savebtnmode.equals("off")) {


					// With ads off, the overlay check and save run on the click with no ad step.
					if (currentapiVersion > Build.VERSION_CODES.P){
						if (!Settings.canDrawOverlays(SetAlarmActivity.this)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(SetAlarmActivity.this);

							builder.setTitle("Require Window Overlay Permissions!");
							builder.setMessage("Window overlay permissions are required to run the alarm on android version Q and above");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 20);
								}
							});

							builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});

							AlertDialog alertDialog = builder.create();
							alertDialog.show();
							return;
						}
					}


					// Same build, store and schedule steps as the first save path.
					long generatedId = System.currentTimeMillis();

					int hour = timePicker.getCurrentHour();
					int minute = timePicker.getCurrentMinute();
					String repaetDayes = tvRepeat.getText().toString();
					String music = tvSoundAndMusic.getText().toString();
					int volume = sbVolume.getProgress();
					boolean isVibration = cbVibration.isChecked();
					boolean isFadeIn = cbFadeIn.isChecked();
					String snoozeDuaration = tvSnoozeDuration.getText()
							.toString();
					String note = etNote.getText().toString();
					AlarmModel alarm = new AlarmModel(hour, minute,
							repaetDayes, music, volume, isVibration,
							isFadeIn, snoozeDuaration, note);

					alarm.setAlarmId(generatedId);
					alarm.setAlarmActivated(true);

					Calendar cld = AlarmHelper.nextOccurrence(hour, minute);
					if (!repaetDayes.equals(getString(R.string.text_never))) {
						cld.add(Calendar.DATE, AlarmHelper
								.getDaysUntilNext(cld,
										alarm.getRepeatDays()));
					}

					AlarmManager alarmManager = (AlarmManager) SetAlarmActivity.this
							.getSystemService(ALARM_SERVICE);

					Gson gson = new Gson();
					Intent intent2 = new Intent(SetAlarmActivity.this,
							AlarmReceiver.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.putExtra("alarm", gson.toJson(alarm));

					if (alarmEdit == null) {
						databaseHandler.insertAlarm(alarm);
						pendingFlags = 0;
					} else {

						alarm.setId(alarmEdit.getId());
						databaseHandler.updateAlarm(alarm);
						pendingFlags = 0;
						PendingIntent pIntentDelete = PendingIntent
								.getBroadcast(SetAlarmActivity.this,
										(int) alarmEdit.getAlarmId(),
										intent2, 0);
						alarmManager.cancel(pIntentDelete);
						pIntentDelete.cancel();
					}

					long milis = cld.getTimeInMillis();
					AlarmScheduler.scheduleAlarm(alarmManager, milis, PendingIntent.getBroadcast(SetAlarmActivity.this, (int) generatedId, intent2, pendingFlags));
					String timevale = AlarmHelper.getCountdownText(cld);
					Toast.makeText(SetAlarmActivity.this, timevale,
							Toast.LENGTH_LONG).show();
					AlarmHelper.showAlarmNotification(SetAlarmActivity.this);

					finish();
				}

				break;
			case R.id.btnDelete:
				// The cancel intent names only the receiver class and carries no JSON. Because
				// PendingIntent matching ignores extras, it still finds the broadcast scheduled at
				// save time under the same request code.
				Intent cancelIntent = new Intent(SetAlarmActivity.this,
						AlarmReceiver.class);
				cancelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The row is removed by alarm id before the broadcast is cancelled. alarmEdit is
				// set whenever this button can be clicked, because restoreAlarmFields makes Delete
				// visible only when an "alarm" extra is present.
				databaseHandler.deleteAlarm(alarmEdit.getAlarmId());
				PendingIntent pIntentDelete = PendingIntent.getBroadcast(
						SetAlarmActivity.this, (int) alarmEdit.getAlarmId(),
						cancelIntent, 0);
				AlarmManager alarmManagerToDelete = (AlarmManager) SetAlarmActivity.this
						.getSystemService(ALARM_SERVICE);
				alarmManagerToDelete.cancel(pIntentDelete);
				pIntentDelete.cancel();
				Toast.makeText(SetAlarmActivity.this,
						"Alarm Deleted Successfully!", Toast.LENGTH_LONG)
						.show();
				AlarmHelper.showAlarmNotification(SetAlarmActivity.this);
				SetAlarmActivity.this.finish();
				break;

			default:
				break;
			}
			
			// Runs after every case, so opening a child screen, saving or deleting stops a playing
			// preview and restores the volume.
			stopPreviewPlayback();
		}
	};
	
	
	/**
	 * Each picker change is written to preferences, and restoreAlarmFields reads the values back
	 * on resume. A time changed before opening a child screen therefore survives the return. The
	 * setCurrentHour and setCurrentMinute calls in restoreAlarmFields also fire this listener.
	 */
	TimePicker.OnTimeChangedListener onTimeChangeListener = new TimePicker.OnTimeChangedListener() {
		
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {			
			mPrefs.writeInt("alarm_hours", hourOfDay);
			mPrefs.writeInt("alarm_minutes", minute);
		}
	};
	
	SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		 
	    @Override
	    public void onStopTrackingTouch(SeekBar seekBar) {	    	
	    	// Any earlier preview is stopped and released first, so a second drag never leaves two
	    	// players running.
	    	stopPreviewPlayback();
	    	// The seek bar's maximum is the stream maximum, so progress is used directly as the
	    	// STREAM_MUSIC index. For example, progress 7 of 15 sets index 7 system-wide until the
	    	// preview completes or is stopped.
	    	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,seekBar.getProgress(), 0);
	    	
	    	String tune = tvSoundAndMusic.getText().toString();	
	    	// -1 from getTuneId means the label is not a bundled resource, so the tune is looked
	    	// up as a URI instead.
	    	int resourceId = AlarmHelper.getTuneId(tune, SetAlarmActivity.this);
	    	if(resourceId != -1)
	    	{
	    		// MediaPlayer.create returns a player that is already prepared, so start can
	    		// follow directly.
	    		mp = MediaPlayer.create(SetAlarmActivity.this, resourceId);
	    		mp.setOnCompletionListener(SetAlarmActivity.this);
	            mp.start();
	    	}
	    	else
	    	{
	    		// The new player is stored in mp even when no URI is found, so stopPreviewPlayback
	    		// can still release it.
	    		mp = new MediaPlayer();
	    		Uri uri = AlarmHelper.getTuneUri(tune, SetAlarmActivity.this);
	    		if(uri != null)
	    	    {
	    			try {
	    				mp.setDataSource(SetAlarmActivity.this, uri);
	    				mp.setOnCompletionListener(SetAlarmActivity.this);
	    				// prepare runs synchronously and throws on a bad source. Each failure is
	    				// only logged, and mp stays for stopPreviewPlayback to release.
	    				mp.prepare();
	    				mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {	 					
	    					@Override
	    					public void onPrepared(MediaPlayer mp) {					
	    						mp.start();
	    					}
	    				});	    				
	    			} catch (IllegalStateException e) {
	    				Log.d(TAG, "IllegalStateException: " + e.getMessage()); 					
	    			} catch (IOException e) {
	    				Log.d(TAG, "IOException: " + e.getMessage()); 
	    			}catch (IllegalArgumentException e) {
	    				Log.d(TAG, "IllegalArgumentException: " + e.getMessage()); 
	    			} catch (SecurityException e) {
	    				Log.d(TAG, "SecurityException: " + e.getMessage()); 
	    			}
	    	    }	    		
	    	}
	    }
	    // Touch start and progress changes during a drag do nothing, so volume and preview change
	    // only when the finger is lifted.
	    @Override
	    public void onStartTrackingTouch(SeekBar seekBar) {
	    }
	    @Override
	    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {	    	
	    }
	};
	
	/**
	 * Plays the reverse of the slide animation used when the child screens open.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	/**
	 * Gates all ad setup in onCreate.
	 */
	public boolean isNetworkAvailable() {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// Counts as online only when an active network exists and reports itself both
			// available and connected. Any exception while querying is logged and the method
			// returns false.
			return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
		}
		catch (Exception e) {
			Log.e("Connectivity Exception", e.getMessage());
		}
		return false;
	}

	/**
	 * Creates the "fb" save interstitial with the fb_savebtninter placement and loads it at once.
	 * The save click shows it once it is loaded, and onInterstitialDismissed performs the save.
	 * Any exception during setup is swallowed, leaving interstitialAd possibly not loaded, which
	 * the click treats as no ad.
	 */
	public void setupFacebookInterstitial() {
		interstitialAd = new InterstitialAd(this, Alarm_SplashScreen.xnsvideo_data.get(0).fb_savebtninter);
		try {
			interstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {
				}

				@SuppressLint("WrongConstant")
				@Override
				public void onInterstitialDismissed(Ad ad) {

					int currentapiVersion = android.os.Build.VERSION.SDK_INT;

					// Both values of check_localad lead to the same overlay check and save steps
					// as the click handler, so the flag changes nothing in this callback.
					if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad) {
						if (currentapiVersion > Build.VERSION_CODES.P){
							if (!Settings.canDrawOverlays(SetAlarmActivity.this)) {
								AlertDialog.Builder builder = new AlertDialog.Builder(SetAlarmActivity.this);

								builder.setTitle("Require Window Overlay Permissions!");
								builder.setMessage("Window overlay permissions are required to run the alarm on android version Q and above");
								builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 20);
									}
								});

								builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

								AlertDialog alertDialog = builder.create();
								alertDialog.show();
								// This return skips the save and also the reload at the end of the
								// callback.
								return;
							}
						}

						// Runs after the ad is dismissed, so it reads the picker and fields as
						// they are now, not as they were when Save was clicked.
						long generatedId = System.currentTimeMillis();

						int hour = timePicker.getCurrentHour();
						int minute = timePicker.getCurrentMinute();
						String repaetDayes = tvRepeat.getText().toString();
						String music = tvSoundAndMusic.getText().toString();
						int volume = sbVolume.getProgress();
						boolean isVibration = cbVibration.isChecked();
						boolean isFadeIn = cbFadeIn.isChecked();
						String snoozeDuaration = tvSnoozeDuration.getText()
								.toString();
						String note = etNote.getText().toString();
						AlarmModel alarm = new AlarmModel(hour, minute,
								repaetDayes, music, volume, isVibration,
								isFadeIn, snoozeDuaration, note);

						alarm.setAlarmId(generatedId);
						alarm.setAlarmActivated(true);

						Calendar cld = AlarmHelper.nextOccurrence(hour, minute);
						if (!repaetDayes.equals(getString(R.string.text_never))) {
							cld.add(Calendar.DATE, AlarmHelper.getDaysUntilNext(cld,
									alarm.getRepeatDays()));
						}

						AlarmManager alarmManager = (AlarmManager) SetAlarmActivity.this
								.getSystemService(ALARM_SERVICE);

						Gson gson = new Gson();
						Intent intent2 = new Intent(SetAlarmActivity.this,
								AlarmReceiver.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("alarm", gson.toJson(alarm));

						if (alarmEdit == null) {
							databaseHandler.insertAlarm(alarm);
							pendingFlags = 0;
						} else {

							alarm.setId(alarmEdit.getId());
							databaseHandler.updateAlarm(alarm);
							pendingFlags = 0;
							PendingIntent pIntentDelete = PendingIntent
									.getBroadcast(SetAlarmActivity.this,
											(int) alarmEdit.getAlarmId(),
											intent2, 0);
							alarmManager.cancel(pIntentDelete);
							pIntentDelete.cancel();
						}

						long milis = cld.getTimeInMillis();
						AlarmScheduler.scheduleAlarm(alarmManager, milis, PendingIntent.getBroadcast(SetAlarmActivity.this, (int) generatedId, intent2, pendingFlags));

						String timevale = AlarmHelper.getCountdownText(cld);
						Toast.makeText(SetAlarmActivity.this, timevale,
								Toast.LENGTH_LONG).show();
						AlarmHelper.showAlarmNotification(SetAlarmActivity.this);

						finish();
					} else {


						// Same overlay check and save as the branch above, taken when
						// check_localad is false.
						if (currentapiVersion > Build.VERSION_CODES.P){
							if (!Settings.canDrawOverlays(SetAlarmActivity.this)) {
								AlertDialog.Builder builder = new AlertDialog.Builder(SetAlarmActivity.this);

								builder.setTitle("Require Window Overlay Permissions!");
								builder.setMessage("Window overlay permissions are required to run the alarm on android version Q and above");
								builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 20);
									}
								});

								builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});

								AlertDialog alertDialog = builder.create();
								alertDialog.show();
								return;
							}
						}

						// Same id, model, schedule and toast steps as the first save path.
						long generatedId = System.currentTimeMillis();

						int hour = timePicker.getCurrentHour();
						int minute = timePicker.getCurrentMinute();
						String repaetDayes = tvRepeat.getText().toString();
						String music = tvSoundAndMusic.getText().toString();
						int volume = sbVolume.getProgress();
						boolean isVibration = cbVibration.isChecked();
						boolean isFadeIn = cbFadeIn.isChecked();
						String snoozeDuaration = tvSnoozeDuration.getText()
								.toString();
						String note = etNote.getText().toString();
						AlarmModel alarm = new AlarmModel(hour, minute,
								repaetDayes, music, volume, isVibration,
								isFadeIn, snoozeDuaration, note);

						alarm.setAlarmId(generatedId);
						alarm.setAlarmActivated(true);

						Calendar cld = AlarmHelper.nextOccurrence(hour, minute);
						if (!repaetDayes.equals(getString(R.string.text_never))) {
							cld.add(Calendar.DATE, AlarmHelper.getDaysUntilNext(cld, alarm.getRepeatDays()));
						}

						AlarmManager alarmManager = (AlarmManager) SetAlarmActivity.this.getSystemService(ALARM_SERVICE);
						Gson gson = new Gson();
						Intent intent2 = new Intent(SetAlarmActivity.this,
								AlarmReceiver.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("alarm", gson.toJson(alarm));

						if (alarmEdit == null) {
							databaseHandler.insertAlarm(alarm);
							pendingFlags = 0;
						} else {

							alarm.setId(alarmEdit.getId());
							databaseHandler.updateAlarm(alarm);
							pendingFlags = 0;
							PendingIntent pIntentDelete = PendingIntent
									.getBroadcast(SetAlarmActivity.this,
											(int) alarmEdit.getAlarmId(),
											intent2, 0);
							alarmManager.cancel(pIntentDelete);
							pIntentDelete.cancel();
						}

						long milis = cld.getTimeInMillis();
						AlarmScheduler.scheduleAlarm(alarmManager, milis, PendingIntent.getBroadcast(SetAlarmActivity.this, (int) generatedId, intent2, pendingFlags ));						String timevale = AlarmHelper.getCountdownText(cld);
						Toast.makeText(SetAlarmActivity.this, timevale, Toast.LENGTH_LONG).show();
						AlarmHelper.showAlarmNotification(SetAlarmActivity.this);

						finish();
					}
					// Reached only after a completed save, which has already called finish. An
					// overlay-permission return skips it.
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
			// First load, made right after the listener is attached.
			interstitialAd.loadAd();
		}catch (Exception ignored){}

	}

	/**
	 * Sets up the "admob" save interstitial. The object is always created, but the unit id, the
	 * close listener and the first load need AdConfig.isActive_adMob and AdConfig.ADMOB_FETCH_IDS.
	 * Exceptions during setup are swallowed.
	 */
	public void setupAdMobInterstitial(){
		// Create the InterstitialAd and set the adUnitId.
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		if (AdConfig.isActive_adMob) {
			try {
				if (AdConfig.ADMOB_FETCH_IDS) {
					mInterstitialAd.setAdUnitId(AdConfig.ADMOB_INTER_AD);

					mInterstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
						}

						@SuppressLint("WrongConstant")
						@Override
						public void onAdClosed() {
							// The close callback of a shown ad is what saves the alarm in "admob"
							// mode with ADMOB_FETCH_IDS set.
							int currentapiVersion = android.os.Build.VERSION.SDK_INT;

							// Both values of check_localad run the same overlay check and save
							// steps.
							if (Alarm_SplashScreen.xnsvideo_data.get(0).check_localad) {


								if (currentapiVersion > Build.VERSION_CODES.P) {
									if (!Settings.canDrawOverlays(SetAlarmActivity.this)) {
										AlertDialog.Builder builder = new AlertDialog.Builder(SetAlarmActivity.this);

										builder.setTitle("Require Window Overlay Permissions!");
										builder.setMessage("Window overlay permissions are required to run the alarm on android version Q and above");
										builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 20);
											}
										});

										builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});

										AlertDialog alertDialog = builder.create();
										alertDialog.show();
										return;
									}
								}

								// Reads the views at close time and runs the same build, store and
								// schedule steps as the click handler.
								long generatedId = System.currentTimeMillis();

								int hour = timePicker.getCurrentHour();
								int minute = timePicker.getCurrentMinute();
								String repaetDayes = tvRepeat.getText().toString();
								String music = tvSoundAndMusic.getText().toString();
								int volume = sbVolume.getProgress();
								boolean isVibration = cbVibration.isChecked();
								boolean isFadeIn = cbFadeIn.isChecked();
								String snoozeDuaration = tvSnoozeDuration.getText()
										.toString();
								String note = etNote.getText().toString();
								AlarmModel alarm = new AlarmModel(hour, minute,
										repaetDayes, music, volume, isVibration,
										isFadeIn, snoozeDuaration, note);

								alarm.setAlarmId(generatedId);
								alarm.setAlarmActivated(true);

								Calendar cld = AlarmHelper.nextOccurrence(hour, minute);
								if (!repaetDayes.equals(getString(R.string.text_never))) {
									cld.add(Calendar.DATE, AlarmHelper.getDaysUntilNext(cld,
											alarm.getRepeatDays()));
								}

								AlarmManager alarmManager = (AlarmManager) SetAlarmActivity.this
										.getSystemService(ALARM_SERVICE);

								Gson gson = new Gson();
								Intent intent2 = new Intent(SetAlarmActivity.this,
										AlarmReceiver.class);
								intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent2.putExtra("alarm", gson.toJson(alarm));

								if (alarmEdit == null) {
									databaseHandler.insertAlarm(alarm);
									pendingFlags = 0;
								} else {

									alarm.setId(alarmEdit.getId());
									databaseHandler.updateAlarm(alarm);
									pendingFlags = 0;
									PendingIntent pIntentDelete = PendingIntent
											.getBroadcast(SetAlarmActivity.this,
													(int) alarmEdit.getAlarmId(),
													intent2, 0);
									alarmManager.cancel(pIntentDelete);
									pIntentDelete.cancel();
								}

								long milis = cld.getTimeInMillis();
								AlarmScheduler.scheduleAlarm(alarmManager, milis, PendingIntent.getBroadcast(SetAlarmActivity.this, (int) generatedId, intent2, pendingFlags));
								String timevale = AlarmHelper.getCountdownText(cld);
								Toast.makeText(SetAlarmActivity.this, timevale,
										Toast.LENGTH_LONG).show();
								AlarmHelper.showAlarmNotification(SetAlarmActivity.this);

								finish();
							} else {


								// Same overlay check and save as the branch above, taken when
								// check_localad is false.
								if (currentapiVersion > Build.VERSION_CODES.P) {
									if (!Settings.canDrawOverlays(SetAlarmActivity.this)) {
										AlertDialog.Builder builder = new AlertDialog.Builder(SetAlarmActivity.this);

										builder.setTitle("Require Window Overlay Permissions!");
										builder.setMessage("Window overlay permissions are required to run the alarm on android version Q and above");
										builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 20);
											}
										});

										builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});

										AlertDialog alertDialog = builder.create();
										alertDialog.show();
										return;
									}
								}

								// Same id, model, schedule and toast steps as the first save path.
								long generatedId = System.currentTimeMillis();

								int hour = timePicker.getCurrentHour();
								int minute = timePicker.getCurrentMinute();
								String repaetDayes = tvRepeat.getText().toString();
								String music = tvSoundAndMusic.getText().toString();
								int volume = sbVolume.getProgress();
								boolean isVibration = cbVibration.isChecked();
								boolean isFadeIn = cbFadeIn.isChecked();
								String snoozeDuaration = tvSnoozeDuration.getText()
										.toString();
								String note = etNote.getText().toString();
								AlarmModel alarm = new AlarmModel(hour, minute,
										repaetDayes, music, volume, isVibration,
										isFadeIn, snoozeDuaration, note);

								alarm.setAlarmId(generatedId);
								alarm.setAlarmActivated(true);

								Calendar cld = AlarmHelper.nextOccurrence(hour, minute);
								if (!repaetDayes.equals(getString(R.string.text_never))) {
									cld.add(Calendar.DATE, AlarmHelper.getDaysUntilNext(cld,
											alarm.getRepeatDays()));
								}

								AlarmManager alarmManager = (AlarmManager) SetAlarmActivity.this
										.getSystemService(ALARM_SERVICE);

								Gson gson = new Gson();
								Intent intent2 = new Intent(SetAlarmActivity.this,
										AlarmReceiver.class);
								intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent2.putExtra("alarm", gson.toJson(alarm));

								if (alarmEdit == null) {
									databaseHandler.insertAlarm(alarm);
									pendingFlags = 0;
								} else {

									alarm.setId(alarmEdit.getId());
									databaseHandler.updateAlarm(alarm);
									pendingFlags = 0;
									PendingIntent pIntentDelete = PendingIntent
											.getBroadcast(SetAlarmActivity.this,
													(int) alarmEdit.getAlarmId(),
													intent2, 0);
									alarmManager.cancel(pIntentDelete);
									pIntentDelete.cancel();
								}

								long milis = cld.getTimeInMillis();
								AlarmScheduler.scheduleAlarm(alarmManager, milis, PendingIntent.getBroadcast(SetAlarmActivity.this, (int) generatedId, intent2, pendingFlags));
								String timevale = AlarmHelper.getCountdownText(cld);
								Toast.makeText(SetAlarmActivity.this, timevale,
										Toast.LENGTH_LONG).show();
								AlarmHelper.showAlarmNotification(SetAlarmActivity.this);

								finish();
							}

							// The reload runs only after a completed save, not after an
							// overlay-permission return.
							loadAdMobInterstitial();

						}

						// Load failures are passed to the base class and not retried. The save
						// click then sees isLoaded false and saves directly.
						@Override
						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
						}
					});

					// First load, done only inside the ADMOB_FETCH_IDS branch.
					loadAdMobInterstitial();
				}
			}catch (Exception ignored){}
		}
	}

	/**
	 * Builds a fresh AdRequest for each load. It is used for the first load and after each close.
	 */
	private void loadAdMobInterstitial() {
		AdRequest.Builder builder = new AdRequest.Builder();

		builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");

		AdRequest adRequest = builder.build();
		mInterstitialAd.loadAd(adRequest);
	}

    /**
     * Sets up the "appnext" save interstitial, using fb_savebtninter as its placement id. Loading
     * starts before the callbacks are attached, and the close callback runs the overlay check and
     * save with no check_localad choice and no reload.
     */
    public void setupAppnextInterstitial(){

		interstitial_Ad = new Interstitial(this, Alarm_SplashScreen.xnsvideo_data.get(0).fb_savebtninter);

		//Load
		interstitial_Ad.loadAd();
		interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
			@SuppressLint("WrongConstant")
			@Override
			public void onAdClosed() {

				int currentapiVersion = android.os.Build.VERSION.SDK_INT;
				if (currentapiVersion > Build.VERSION_CODES.P){
					if (!Settings.canDrawOverlays(SetAlarmActivity.this)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(SetAlarmActivity.this);

						builder.setTitle("Require Window Overlay Permissions!");
						builder.setMessage("Window overlay permissions are required to run the alarm on android version Q and above");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 20);
							}
						});

						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

						AlertDialog alertDialog = builder.create();
						alertDialog.show();
						return;
					}
				}
				// Runs after the ad closes, with the same build, store and schedule steps as the
				// click handler.
				long generatedId = System.currentTimeMillis();

				int hour = timePicker.getCurrentHour();
				int minute = timePicker.getCurrentMinute();
				String repaetDayes = tvRepeat.getText().toString();
				String music = tvSoundAndMusic.getText().toString();
				int volume = sbVolume.getProgress();
				boolean isVibration = cbVibration.isChecked();
				boolean isFadeIn = cbFadeIn.isChecked();
				String snoozeDuaration = tvSnoozeDuration.getText()
						.toString();
				String note = etNote.getText().toString();
				AlarmModel alarm = new AlarmModel(hour, minute,
						repaetDayes, music, volume, isVibration,
						isFadeIn, snoozeDuaration, note);

				alarm.setAlarmId(generatedId);
				alarm.setAlarmActivated(true);

				Calendar cld = AlarmHelper.nextOccurrence(hour, minute);
				if (!repaetDayes.equals(getString(R.string.text_never))) {
					cld.add(Calendar.DATE, AlarmHelper.getDaysUntilNext(cld,
							alarm.getRepeatDays()));
				}

				AlarmManager alarmManager = (AlarmManager) SetAlarmActivity.this
						.getSystemService(ALARM_SERVICE);

				Gson gson = new Gson();
				Intent intent2 = new Intent(SetAlarmActivity.this,
						AlarmReceiver.class);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.putExtra("alarm", gson.toJson(alarm));

				if (alarmEdit == null) {
					databaseHandler.insertAlarm(alarm);
					pendingFlags = 0;
				} else {

					alarm.setId(alarmEdit.getId());
					databaseHandler.updateAlarm(alarm);
					pendingFlags = 0;
					PendingIntent pIntentDelete = PendingIntent
							.getBroadcast(SetAlarmActivity.this,
									(int) alarmEdit.getAlarmId(),
									intent2, 0);
					alarmManager.cancel(pIntentDelete);
					pIntentDelete.cancel();
				}

				long milis = cld.getTimeInMillis();
				AlarmScheduler.scheduleAlarm(alarmManager, milis, PendingIntent.getBroadcast(SetAlarmActivity.this, (int) generatedId, intent2, pendingFlags));
				String timevale = AlarmHelper.getCountdownText(cld);
				Toast.makeText(SetAlarmActivity.this, timevale,
						Toast.LENGTH_LONG).show();
				AlarmHelper.showAlarmNotification(SetAlarmActivity.this);

				finish();
			}
		});

		// Load errors are ignored here.
		interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
			@SuppressLint("WrongConstant")
			@Override
			public void adError(String error) {
			}
		});

	}


	/**
	 * Fills the banner view with the fb_setalarmnativead placement, loads it and shows it. Any
	 * exception during setup is swallowed and the screen continues without the banner.
	 */
	public  void setupAppnextBanner(){
        try {
            bannerView = findViewById(R.id.banner);
            bannerView.setPlacementId(Alarm_SplashScreen.xnsvideo_data.get(0).fb_setalarmnativead);
            bannerView.loadAd(new BannerAdRequest());
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setBannerListener(new BannerListener() {
                @Override
                public final void onError(AppnextError appnextError) {
                    super.onError(appnextError);
                }
            });

        }catch (Exception ignored){

        }

	}
	
	/**
	 * Sets the picker from the time last written by onTimeChangeListener. When the screen was
	 * opened with an alarm, it also loads alarmEdit and, until a child screen has returned, copies
	 * every stored value into the fields. It then attaches the note length limit and shows Delete.
	 */
	@SuppressLint("WrongConstant")
	public void restoreAlarmFields() {
		int hour = mPrefs.readInt("alarm_hours");
		int minute = mPrefs.readInt("alarm_minutes");
	
		// -1 from readInt is taken as no stored value, and the picker falls back to 0 for that
		// part.
		if (hour == -1)
			hour = 0;
		
		if (minute == -1)
			minute = 0;			

		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);	
		
		// All edit handling, including the note limit and the Delete button, depends on this
		// extra. A new alarm skips the whole block.
		if(getIntent().hasExtra("alarm"))
		{
			alarmEdit = (AlarmModel)getIntent().getSerializableExtra("alarm");		

			// When coming back from a child screen, the flag is true: the picker keeps the time
			// saved to preferences by onTimeChangeListener, and the other fields what the user
			// changed.
			if(!isOnActivityResultCalled)
			{
				// These calls fire onTimeChangeListener, so the edited alarm's time also becomes
				// the stored picker time read on later resumes.
				timePicker.setCurrentHour(alarmEdit.getHour());
				timePicker.setCurrentMinute(alarmEdit.getMinute());
				isOnActivityResultCalled = false;

				tvRepeat.setText(alarmEdit.getRepeatDays());
				tvSoundAndMusic.setText(alarmEdit.getMusic());
				sbVolume.setProgress(alarmEdit.getAlarmVolume());
				cbVibration.setChecked(alarmEdit.isVibration());
				cbFadeIn.setChecked(alarmEdit.isFadeIn());
				tvSnoozeDuration.setText(alarmEdit.getSnoozeDuration());
				etNote.setText(alarmEdit.getNote());
			}

			etNote.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(s.length() != 0)

					{
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// limit the note to 20 characters
					String note = etNote.getText().toString();
					// The note is capped at 20 characters. Calling setText re-enters this
					// callback, but the text is then exactly 20 characters long, so it does not
					// loop. The cursor stays at the end, so a 21st character is dropped.
					if(note.length()>20)
					{
						note = note.substring(0, 20);
						etNote.setText(""+note);
						etNote.setSelection(note.length());
					}
				}
			});

			// Delete appears only here, tying its visibility to alarmEdit being set.
			btnDelete.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Looks up every view and wires the shared listeners. It reads the music-stream volumes, so
	 * onCreate assigns audioManager before calling it.
	 */
	public void bindViews() {
		timePicker = findViewById(R.id.timePicker);
		tvRepeat = findViewById(R.id.tvRepeat);
		tvSoundAndMusic = findViewById(R.id.tvSoundAndMusic);
		sbVolume = findViewById(R.id.sbVolume);
		cbVibration = findViewById(R.id.cbVibration);
		cbFadeIn = findViewById(R.id.cbFadeIn);
		tvSnoozeDuration = findViewById(R.id.tvSnoozeDuration);
		etNote = findViewById(R.id.etNote);
		rlRepeat = findViewById(R.id.rlRepeat);
		rlSoundAndMusic = findViewById(R.id.rlSoundAndMusic);
		rlSnoozeDuration = findViewById(R.id.rlSnoozeDuration);
		btnSave = findViewById(R.id.btnSave);
		btnDelete = findViewById(R.id.btnDelete);
		
		mxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);								
		currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);	
		// Matching the bar's maximum to the stream maximum is what lets onStopTrackingTouch use
		// progress directly as a volume index.
		sbVolume.setMax(mxVolume);
		// New alarms start at full volume, and restoreAlarmFields replaces this with the edited
		// alarm's volume.
		sbVolume.setProgress(mxVolume);
		
		rlRepeat.setOnClickListener(onClickListener);
		rlSoundAndMusic.setOnClickListener(onClickListener);
		rlSnoozeDuration.setOnClickListener(onClickListener);
		btnSave.setOnClickListener(onClickListener);
		btnDelete.setOnClickListener(onClickListener);
		
		sbVolume.setOnSeekBarChangeListener(seekBarChangeListener);
		timePicker.setOnTimeChangedListener(onTimeChangeListener);
	}

	/**
	 * Lists the tunes_type array as choices. Index 0 opens SoundAndMusicDeviceActivity and index 1
	 * opens SoundAndMusicCustomSoundsActivity, each given the current tune label and started with
	 * REQUEST_CODE_MUSIC.
	 */
	public void showSoundChoiceDialog() {
		
		String[] items = getResources().getStringArray(R.array.tunes_type);
		
		// Creating and Building the Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);					
		builder.setTitle(getString(R.string.select_type));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = null;
				
				switch (which) {
				case 0:	
					intent = new Intent(SetAlarmActivity.this, SoundAndMusicDeviceActivity.class);	
					break;
				case 1:
					intent = new Intent(SetAlarmActivity.this, SoundAndMusicCustomSoundsActivity.class);
					break;
				default:
					break;
				}
				intent.putExtra("sound_and_music", tvSoundAndMusic.getText().toString());
				startActivityForResult(intent, REQUEST_CODE_MUSIC);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}
		});
		builder.create().show();
	}

	/**
	 * Wires data, audio and preference helpers before bindViews, whose views and listeners use
	 * them. Ads are set up only when a network is found. Offline, every interstitial field stays
	 * null, so Save stores the alarm at once, and a toast asks for a connection.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.alarm_layout_set_alarm);
		databaseHandler = AlarmDatabaseProvider.getInstance(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);	
		defaultPrefrences = PreferenceManager.getDefaultSharedPreferences(this);
		mPrefs = AppPreferencesProvider.getPrefs(this);
		bindViews();
		template = findViewById(R.id.my_template);

		// Every mode check here and in the click handler reads xnsvideo_data.get(0), so that list
		// must hold at least one entry before this screen opens.
		if (isNetworkAvailable()) {

			// The save mode chooses which single interstitial is prepared. Only the matching
			// branch of the Save click uses it.
			if (Alarm_SplashScreen.xnsvideo_data.get(0).savebtnmode.equals("fb")) {
				setupFacebookInterstitial();
			}else if (Alarm_SplashScreen.xnsvideo_data.get(0).savebtnmode.equals("admob")) {
				setupAdMobInterstitial();
			} else if (Alarm_SplashScreen.xnsvideo_data.get(0).savebtnmode.equals("appnext")) {
				setupAppnextInterstitial();
			}

			// The native mode is chosen separately from the save mode, so the two ad choices can
			// differ.
			if (Alarm_SplashScreen.xnsvideo_data.get(0).setalarmnativemode.equals("fb")) {
				loadFacebookNativeAd();
			} else if (Alarm_SplashScreen.xnsvideo_data.get(0).setalarmnativemode.equals("admob")){
				loadAdMobNativeAd();
			}else if (Alarm_SplashScreen.xnsvideo_data.get(0).setalarmnativemode.equals("appnext")){
				setupAppnextBanner();
			}else if (Alarm_SplashScreen.xnsvideo_data.get(0).setalarmnativemode.equals("off")){
				// Only "off" hides the native area. An unrecognised value leaves it as laid out
				// and loads nothing.
				findViewById(R.id.setalarmnativelayout).setVisibility(View.GONE);
			}
		}else
		{
			Toast.makeText(SetAlarmActivity.this,"Connect Internet",Toast.LENGTH_LONG).show();

		}


	}

	/**
	 * Loads one unified native ad for AdConfig.ADMOB_NATIVE_AD and hands it to the template with
	 * default styles. No failure listener is set, so the template stays as laid out if nothing
	 * arrives.
	 */
	public void loadAdMobNativeAd() {

		AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.ADMOB_NATIVE_AD);
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

			@SuppressLint("NewApi")
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

				// The template is made visible only here, so it appears only once an ad has
				// actually loaded.
				SetAlarmActivity.this.template.setVisibility(View.VISIBLE);


				TemplateStyles templateStyles = new TemplateStyles.TemplateStylesBuilder().build();

				SetAlarmActivity.this.template.setStyles(templateStyles);
				SetAlarmActivity.this.template.setNativeAd(unifiedNativeAd);

			}

		});
		AdLoader adLoader = builder.build();

		AdRequest adRequest = new AdRequest.Builder().build();

		adLoader.loadAd(adRequest);

	}
	
	/**
	 * With mp null the method does nothing, so it can run after every click and again in
	 * onDestroy.
	 */
	public void stopPreviewPlayback()
	{		
		// A preview still playing is stopped and the music volume put back, as onCompletion does
		// for one that ends; the player is released either way.
		if(mp != null) {
			if(mp.isPlaying()) {
				mp.stop();
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currVolume, 0);
			}
			mp.release();
			mp = null;
		}		
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a preview left running when the screen is destroyed and restores the volume if
        // it was still playing.
        stopPreviewPlayback(); //release resources when destroyed
    }
	
	/**
	 * Returns true for every item, marking it handled. Only the home item acts, going back with
	 * the reverse animation.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
			break;
		}
		return true;
	}
	
	@SuppressLint("WrongConstant")
	@Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		// This flag makes the restoreAlarmFields run from the following onResume keep the picker's
		// current time and the fields' current values instead of the stored alarm's.
		isOnActivityResultCalled = true;
		
		// onResume runs after this method. The 500 ms delay applies the child screen's value after
		// it, so the value just picked is what stays on screen.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {		
			@Override
			public void run() {
				// The label to update is chosen by comparing resultCode with the constants 1, 2
				// and 3. The matching extra is read from the returned intent.
				if(resultCode == REQUET_CODE_REPEAT)
				{
					tvRepeat.setText(intent.getStringExtra("repeat_days"));
				}		
				else if(resultCode == REQUEST_CODE_SNOOZ)
				{
					tvSnoozeDuration.setText(intent.getStringExtra("snooze_time"));
				}
				else if(resultCode == REQUEST_CODE_MUSIC)
				{					
					String tune = intent.getStringExtra("sound_and_music");
					
					// A blank or all-space tune name leaves the current label unchanged.
					if(!tune.trim().isEmpty())
					{
						tvSoundAndMusic.setText(tune);
					}	
				}				
			}
		}, 500);

		// Request 20 is the overlay settings screen. A grant re-runs the whole Save click, ad
		// branch included; a refusal shows a toast and saves nothing.
		if (requestCode == 20 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

			if (!Settings.canDrawOverlays(this)) {

				Toast.makeText(this, "Permissions are not granted!", Toast.LENGTH_SHORT).show();
			} else {
				// Goes through the same listener as a user tap, so the save uses whatever the
				// views hold now.
				findViewById(R.id.btnSave).performClick();
			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
    }
	
	/**
	 * Restores the volume captured in bindViews. The finished player stays in mp until
	 * stopPreviewPlayback releases it.
	 */
	@Override
    public void onCompletion(MediaPlayer mp) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currVolume, 0);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Only switches the picker to 24-hour view. With format24 false, this code leaves the
		// picker in the mode it already has.
		if(defaultPrefrences.getBoolean("format24", false))
			timePicker.setIs24HourView(true);

		// Runs on every resume, including after each child screen returns; the stored alarm's
		// values are applied only until a child screen has returned.
		restoreAlarmFields();
		Log.e("on Resume is called !","yes");

	}
	
	/**
	 * Loads the "fb" native ad with the fb_setalarmnativead placement. Errors are ignored, and
	 * nothing is added to the screen unless onAdLoaded fires.
	 */
	private void loadFacebookNativeAd() {

		nativeAd = new NativeAd(getApplicationContext(), Alarm_SplashScreen.xnsvideo_data.get(0).fb_setalarmnativead);

		nativeAd.setAdListener(new NativeAdListener() {
			@SuppressLint("WrongConstant")
			@Override
			public void onError(Ad ad, AdError adError) {


			}

			@Override
			public void onAdLoaded(Ad ad) {

				// Ignores a callback for any ad other than the instance held in nativeAd.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}

				populateNativeAd(nativeAd);
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}

			@Override
			public void onMediaDownloaded(Ad ad) {
			}
		});
		nativeAd.loadAd();
	}

	/**
	 * Inflates alarm_unitad_fb into native_ad_container, adds the AdChoices view to that same
	 * container, fills the text views from the ad, and registers the title and call-to-action as
	 * clickable.
	 */
	private void populateNativeAd(NativeAd ad) {

		// Clears any earlier view registration on the ad before it is bound to the new views.
		ad.unregisterView();

		nativeAdContainer = findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());


		// Inflated with attachToRoot false and then added by hand, so adView holds the inflated
		// root rather than the container.
		adView = (LinearLayout) inflater.inflate(R.layout.alarm_unitad_fb, nativeAdContainer, false);
		nativeAdContainer.addView(adView);

		// Looks up the same container id again. Inserting at index 0 places the AdChoices view
		// before the inflated ad view.
		LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
		AdChoicesView adChoicesView = new AdChoicesView(this, ad, true);
		adChoicesContainer.addView(adChoicesView, 0);

		// These lookups go through the activity's view tree, so they find the ad's views only
		// because the inflated layout was added to the container above.
		AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
		TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
		TextView nativeAdBody = findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
		Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

		nativeAdTitle.setText(ad.getAdvertiserName());
		nativeAdBody.setText(ad.getAdBodyText());
		nativeAdSocialContext.setText(ad.getAdSocialContext());
		// With no call to action the button is made invisible but still takes up its layout space.
		nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdCallToAction.setText(ad.getAdCallToAction());
		sponsoredLabel.setText(ad.getSponsoredTranslation());


		// Only the title and the call-to-action button respond to clicks. The media and icon views
		// are passed to registration separately.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);


		ad.registerViewForInteraction(
				adView,
				nativeAdMedia,
				nativeAdIcon,
				clickableViews);
	}
}
