/*
 * Lists the sleep-timer sounds, plays a preview of each tapped one, and hands the chosen position
 * back to SleepTimerActivity. onCreate loads the names from the sleep_timer_sound array and marks
 * the row whose name occurs in the passed "sound" label. onValueChanged swaps the preview player
 * and, while the sleep timer plays, switches the service's loop to the new sound. Back and the
 * home arrow both return result code 1 with the position under "sound".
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

public class SleepTimerSounds extends AppCompatActivity implements IntCallback {
    public static final String EXTRA_ALARM_SOUND = "sound";
    /**
     * Raw ids in the same order as the sleep_timer_sound names; a list position indexes both
     * arrays.
     */
    public static int[] tunesIds = {R.raw.sleep_timer_heavy_rain, R.raw.sleep_timer_heavy_steady_rain_loop, R.raw.sleep_timer_hitting_tin_roof_of_barn, R.raw.sleep_timer_sheets_of_water_pour, R.raw.sleep_timer_slight_rain, R.raw.sleep_timer_water_runs_off_roof};
    public static String[] tuneNames;
    MusicAdapter adapter;
    ListView lvSoundAndMusic;
    MediaPlayer mp;
    List<String> musicArray = new ArrayList();
    int selectedPosition = 0;

    public void onValueChanged(int position) {
        // The old preview player is stopped while it is still playing, and released either way.
        if (this.mp != null) {
            if (this.mp.isPlaying()) {
                this.mp.stop();
            }
            this.mp.release();
        }
        // Expects SleepTimerActivity.sleepTimeService to be set. A running timer changes sound
        // straight away, before the picker closes.
        if (SleepTimerActivity.sleepTimeService.isPlaying()) {
            SleepTimerActivity.sleepTimeService.playLooping(tunesIds[position]);
        }
        this.selectedPosition = position;
        // Each tap creates a new player for the preview; the previous one was released above.
        this.mp = MediaPlayer.create(this, tunesIds[position]);
        this.mp.start();
    }

    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("sound", this.selectedPosition);
        // Result code 1 is the value SleepTimerActivity checks before it relabels the sound.
        setResult(1, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tuneNames = getResources().getStringArray(R.array.sleep_timer_sound);
        setContentView(R.layout.alarm_layout_sound_music);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.toolbarcr)));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        this.lvSoundAndMusic = findViewById(R.id.lvSoundAndMusic);
        String soundLabel = getIntent().getStringExtra("sound");
        int i = 0;
        while (true) {
            if (i < tuneNames.length) {
                this.musicArray.add(tuneNames[i]);
                // Matching uses contains, so if one name is part of another, the later index in
                // the array wins.
                if (soundLabel.contains(tuneNames[i])) {
                    this.selectedPosition = i;
                }
                i++;
            } else {
                this.adapter = new MusicAdapter(this, R.layout.alarm_layout_music_row, this.musicArray, this.selectedPosition);
                this.lvSoundAndMusic.setAdapter(this.adapter);
                return;
            }
        }
    }

    /**
     * Stops the preview so it does not keep playing after the picker closes, and releases its
     * player.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.mp != null) {
            if (this.mp.isPlaying()) {
                this.mp.stop();
            }
            this.mp.release();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("sound", this.selectedPosition);
            setResult(1, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
        // Still calls super after finishing, so other items keep their default handling.
        return super.onOptionsItemSelected(menuItem);
    }
}
