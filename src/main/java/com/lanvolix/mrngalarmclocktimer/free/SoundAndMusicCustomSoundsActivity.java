/*
 * Shows the app's bundled alarm tunes as a single-choice list, previews each tapped tune and
 * returns the chosen name to the caller. onCreate builds the rows from the tune_names string
 * array, marks the row whose name appears in the incoming sound_and_music extra, and binds
 * MusicAdapter. MusicAdapter calls onValueChanged on each tap, which updates selectedPosition and
 * swaps the shared MediaPlayer. Back and the up arrow both end in onBackPressed, which puts the
 * selected name into the result.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.adapters.MusicAdapter;
import com.lanvolix.mrngalarmclocktimer.free.callback.IntCallback;

import java.util.ArrayList;
import java.util.List;

public class SoundAndMusicCustomSoundsActivity extends AppCompatActivity implements IntCallback {

	/**
	 * Indexed in step with tuneNames. Row i plays tunesIds[i], so tune_names must list the tunes
	 * in this order and have no more entries than this array.
	 */
	public static int[] tunesIds = { R.raw.mountain, R.raw.old_alarm_clock,
			R.raw.digital, R.raw.bells, R.raw.get_funky, R.raw.good_morning,
			R.raw.mellow, R.raw.electro, R.raw.future };// add new tune here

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

		tuneNames = getResources().getStringArray(R.array.tune_names);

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
			// This is a substring test, and later rows overwrite earlier ones, so when several
			// names occur in the extra the highest index wins. When none occur, selectedPosition
			// stays -1 and no row is checked.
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
		// When nothing was matched or tapped, the result carries an empty string instead of a
		// name.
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
			// The home arrow takes the same exit path as back, so both return the selection.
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
		// Releases a preview that is still held when the screen closes.
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
		}
	}

	/**
	 * Called by MusicAdapter with the tapped row. Any preview still playing is stopped first, so
	 * only one plays at a time, and the last player is released.
	 */
	@Override
	public void onValueChanged(int newValue) {
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
		}
		selectedPosition = newValue;
		mp = MediaPlayer.create(this, tunesIds[newValue]);
		mp.start();
	}

}
