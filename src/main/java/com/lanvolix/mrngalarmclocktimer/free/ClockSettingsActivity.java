/*
 * Lets the user choose between a digital and an analog clock face and saves the choice when the
 * screen is left. onCreate tints the two preview icons with the stored clockColor, white by
 * default, and checks the radio button that matches the stored clock_type. onBackPressed writes
 * the checked button back as -1 for digital or 0 for analog, and the up arrow calls onBackPressed,
 * so both ways out save the choice.
 */
package com.lanvolix.mrngalarmclocktimer.free;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvolix.mrngalarmclocktimer.R;
import com.lanvolix.mrngalarmclocktimer.free.util.ClockColorizer;
import com.lanvolix.mrngalarmclocktimer.free.preferences.AppPreferences;

public class ClockSettingsActivity extends AppCompatActivity {

    RadioButton rbAnalog, rbDigital;
    AppPreferences prefrences;
    ClockColorizer applyColorHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity_clock_settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(this.getColor(R.color.toolbarcr)));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        ImageView iv_digital_icon = findViewById(R.id.iv_clock_icon_digital);
        ImageView iv_angular_icon = findViewById(R.id.iv_clock_icon_analog);
        // The colour comes from the default SharedPreferences, while the clock type is kept
        // through AppPreferences.
        applyColorHelper = new ClockColorizer(this, preferences.getInt("clockColor", Color.WHITE));
        applyColorHelper.tintImageArray(new ImageView[]{iv_digital_icon, iv_angular_icon});

        prefrences = AppPreferences.getInstance(this);

        int clockType = prefrences.readInt("clock_type");
        rbDigital = findViewById(R.id.rbDigitalClock);
        rbAnalog = findViewById(R.id.rbAnalogClock);

        // -1 marks the digital clock, 0 the analog one
        if (clockType == -1) {
            // Any stored value other than -1 falls to the analog button below.
            rbDigital.setChecked(true);
        } else {
            rbAnalog.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The choice is written only here, on leaving; until then toggling the buttons stores
        // nothing.
        if (rbDigital.isChecked()) {
            prefrences.writeInt("clock_type", -1);
        } else {
            prefrences.writeInt("clock_type", 0);
        }

        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
