package com.lanvolix.mrngalarmclocktimer.free;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.lanvolix.mrngalarmclocktimer.R;

/**
 * The advanced settings: writes the default SharedPreferences that the clock, the alarms and the
 * receivers read.
 */
public class AdvanceActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.advance_preferences);
    }
}
