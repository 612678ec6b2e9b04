/*
 * Shows the snooze lengths from the snooze_time array, preselects the entry found in the passed
 * "snooze_time" extra, and returns the chosen string with result code 2 on back or the home arrow.
 * selectedPosition starts at 0 and changes only through setSelectedPosition.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.adapters.SnoozeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SnoozActivity extends AppCompatActivity {
    public static final String EXTRA_ALARM_SNOOZE_TIME = "snooze_time";
    SnoozeAdapter adapter;
    ListView lvSnooze;
    String[] snoozeTime;
    int selectedPosition = 0;
    List<String> snoozArray = new ArrayList();

    /**
     * The position is used unchecked as an index into snoozeTime when the screen closes.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void onBackPressed() {
        // Returns the label string itself, not its position, unlike the sound picker.
        String selectedTime = this.snoozeTime[this.selectedPosition];
        Intent intent = new Intent();
        intent.putExtra("snooze_time", selectedTime);
        // Result code 2 sets this result apart from the sound picker's code 1.
        setResult(2, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_layout_snooz);
        this.snoozeTime = getResources().getStringArray(R.array.snooz_time);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getColor(R.color.toolbarcr)));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        String currentTime = getIntent().getStringExtra("snooze_time");
        this.lvSnooze = findViewById(R.id.lvSnooze);
        int i = 0;
        while (true) {
            if (i < this.snoozeTime.length) {
                this.snoozArray.add(this.snoozeTime[i]);
                // Matching uses contains and keeps the last hit. If the passed value is "15
                // minutes" and the array holds both "5 minutes" and "15 minutes", the later of the
                // two in the array is selected.
                if (currentTime.contains(this.snoozeTime[i])) {
                    this.selectedPosition = i;
                }
                i++;
            } else {
                this.adapter = new SnoozeAdapter(this, R.layout.alarm_layout_snooze_row, this.snoozArray, this.selectedPosition);
                this.lvSnooze.setAdapter(this.adapter);
                return;
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            String selectedTime = this.snoozeTime[this.selectedPosition];
            Intent intent = new Intent();
            intent.putExtra("snooze_time", selectedTime);
            setResult(2, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
        // Still calls super, so other menu items keep their default handling.
        return super.onOptionsItemSelected(menuItem);
    }
}
