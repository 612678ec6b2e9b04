/*
 * Inflates its layout and wires btnStartTwo to open MainActivity; nothing else happens on this
 * screen.
 */
package com.lanvolix.mrngalarmclocktimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvolix.mrngalarmclocktimer.free.MainActivity;

/**
 * The second start screen: its start button opens the bedside clock.
 */
public class Alarm_Start_Two_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity_start_two);
        findViewById(R.id.btnStartTwo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so pressing back in the clock returns here.
                startActivity(new Intent(Alarm_Start_Two_Activity.this, MainActivity.class));
            }
        });
    }
}
