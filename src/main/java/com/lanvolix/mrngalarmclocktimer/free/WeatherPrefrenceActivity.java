package com.lanvolix.mrngalarmclocktimer.free;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.lanvolix.mrngalarmclocktimer.R;

/**
 * The units the clock shows the stored weather in, kept in the default SharedPreferences.
 */
public class WeatherPrefrenceActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.weather_preferences);
    }
}
