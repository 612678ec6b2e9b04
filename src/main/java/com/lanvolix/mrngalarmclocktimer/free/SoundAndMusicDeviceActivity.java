/*
 * Lists ringtones on the device as a single-choice list, previews the tapped one through a
 * MediaPlayer and returns the chosen name to the caller. onCreate calls AlarmHelper.loadRingtones
 * before it reads the static tuneNames. It then marks the row whose name appears in the incoming
 * sound_and_music extra and binds MusicAdapter. Taps come back through onValueChanged, which
 * records selectedPosition and rebuilds the shared player from tunesUri at the same index. Back
 * and the up arrow both end in onBackPressed.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.alarm.AlarmHelper;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.adapters.MusicAdapter;
import com.lanvolix.mrngalarmclocktimer.free.callback.IntCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundAndMusicDeviceActivity extends AppCompatActivity implements IntCallback {

	/**
	 * Nothing in this class assigns tunesUri or tuneNames. Both are read at the same index, so
	 * entry i of each must describe the same ringtone by the time onCreate and onValueChanged run.
	 */
	public static Uri[] tunesUri;
	public static String[] tuneNames;
	public static final int POSITION_NO_SELECTION = -1;
	public static final String EXTRA_ALARM_SOUND_AND_MUSIC = "sound_and_music";

	List<String> musicArray = new ArrayList<String>();
	int selectedPosition = POSITION_NO_SELECTION;
	ListView lvSoundAndMusic;
	MusicAdapter adapter;
	MediaPlayer mp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_layout_sound_music);

		AlarmHelper.loadRingtones(this);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.toolbarcr)));
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

		lvSoundAndMusic = findViewById(R.id.lvSoundAndMusic);
		String alarmMusic = getIntent().getStringExtra(
				EXTRA_ALARM_SOUND_AND_MUSIC);

		// fill list view with data, find selected position and bind adapter
		for (int i = 0; i < tuneNames.length; i++) {
			musicArray.add(tuneNames[i]);
			// This is a substring match. With several matches the last index wins; with none,
			// selectedPosition stays -1 and no row is checked.
			if (alarmMusic.contains(tuneNames[i])) {
				selectedPosition = i;
			}
		}
		adapter = new MusicAdapter(this, R.layout.alarm_layout_music_row,
				musicArray, selectedPosition);
		lvSoundAndMusic.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		// An empty string is returned when nothing was matched or tapped.
		String tuneName = selectedPosition != POSITION_NO_SELECTION ? tuneNames[selectedPosition]
				: "";
		Intent modalActivityResult = new Intent();
		modalActivityResult.putExtra(EXTRA_ALARM_SOUND_AND_MUSIC, tuneName);
		setResult(3, modalActivityResult);
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
		}
	}

	@Override
	public void onValueChanged(int newValue) {
		// The previous player is stopped and released before a new one is made, so only one
		// preview is held at a time.
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
		}
		selectedPosition = newValue;
		mp = new MediaPlayer();
		// Each caught exception is only logged at debug level. selectedPosition has already been
		// updated, so the row stays selected even when its sound cannot be loaded.
		try {
			mp.setDataSource(this, tunesUri[newValue]);
			mp.prepare();
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
		} catch (IllegalStateException ex) {
			Log.d("alarm and music", "IllegalStateException: " + ex.getMessage());
		} catch (IOException ex) {
			Log.d("alarm and music", "IOException: " + ex.getMessage());
		} catch (IllegalArgumentException ex) {
			Log.d("alarm and music", "IllegalArgumentException: " + ex.getMessage());
		} catch (SecurityException ex) {
			Log.d("alarm and music", "SecurityException: " + ex.getMessage());
		}

	}

}
