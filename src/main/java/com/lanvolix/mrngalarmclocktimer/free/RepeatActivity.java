/*
 * Lets the user tick the weekdays an alarm repeats on and returns the choice to the caller.
 * onCreate builds one RepeatDay per week_days entry, pre-checked when the incoming "repeat_days"
 * string contains that day's name, and shows them through RepeatDayAdapter. Both the back key and
 * the toolbar home button join the checked day names with commas in week_days order, use
 * text_never when none is checked, and return the string with result code 1.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.adapters.RepeatDayAdapter;
import com.lanvolix.mrngalarmclocktimer.free.model.RepeatDay;

import java.util.ArrayList;
import java.util.List;

public class RepeatActivity extends AppCompatActivity {

    public static final String EXTRA_ALARM_REPEAT_DAYS = "repeat_days";
    String[] weekDays;
    ListView lvRepeat;
    RepeatDayAdapter adapter;
    List<RepeatDay> repeats = new ArrayList<>();

    /**
     * For example, with only the first and third week_days entries checked, the result is those
     * two names with a comma between them.
     */
    @Override
    public void onBackPressed() {
        String alarmRepeatDays = "";
        for (int i = 0; i < repeats.size(); i++) {
            if (repeats.get(i).isChecked()) {
                // The comma is added only before the second and later names, so the result never
                // starts or ends with one.
                if (!alarmRepeatDays.equals("")) {
                    alarmRepeatDays = alarmRepeatDays + ",";
                }
                alarmRepeatDays = alarmRepeatDays + repeats.get(i).getDay();
            }
        }
        if (alarmRepeatDays.equals("")) {
            alarmRepeatDays = getString(R.string.text_never);
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ALARM_REPEAT_DAYS, alarmRepeatDays);
        // The result code is 1, not RESULT_OK (-1), so the caller must check for 1.
        setResult(1, intent);
        finish();
        // The transition is overridden right after finish so the screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_layout_repeat);
        weekDays = getResources().getStringArray(R.array.week_days);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(getColor(R.color.toolbarcr)));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The extra must be present, since a null would make contains throw. The match is by
        // substring, so a day is pre-checked if its name appears anywhere in the string.
        String savedRepeatDays = getIntent().getStringExtra("repeat_days");
        lvRepeat = findViewById(R.id.lvRepeat);
        for (int i = 0; i < weekDays.length; i++) {
            repeats.add(new RepeatDay(savedRepeatDays.contains(weekDays[i]), weekDays[i]));
        }
        adapter = new RepeatDayAdapter(this, R.layout.alarm_layout_repeat_row, repeats);
        lvRepeat.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Builds the same result as onBackPressed; the literal "repeat_days" equals
        // EXTRA_ALARM_REPEAT_DAYS.
        if (itemId == android.R.id.home) {
            String alarmRepeatDays = "";
            for (int i = 0; i < repeats.size(); i++) {
                if (repeats.get(i).isChecked()) {
                    if (!alarmRepeatDays.equals("")) {
                        alarmRepeatDays = alarmRepeatDays + ",";
                    }
                    alarmRepeatDays = alarmRepeatDays + repeats.get(i).getDay();
                }
            }
            if (alarmRepeatDays.equals("")) {
                alarmRepeatDays = getString(R.string.text_never);
            }
            Intent intent = new Intent();
            intent.putExtra("repeat_days", alarmRepeatDays);
            setResult(1, intent);
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
        // Reached even after finish, so the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
