/*
 * Wraps one private SharedPreferences file named after the class, offering typed reads with fixed
 * defaults and writes that commit at once. getInstance hands out a lazily created shared instance,
 * and the KEY_ constants name the entries other code stores.
 */
package com.lanvolix.mrngalarmclocktimer.free.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    String prefsName;
    SharedPreferences sharePrefs;
    SharedPreferences.Editor editor;

    public final static String KEY_ALARM_HOURS = "alarm_hours";
    public final static String KEY_ALARM_MINUTES = "alarm_minutes";
    public final static String KEY_ALARM_ID = "alarm_id";
    public static final String KEY_SLEEP_TIME_HOURS = "sleep_time_hour";
    public static final String KEY_SLEEP_TIME_MINUTES = "sleep_time_minutes";
    public static final String KEY_WEATHER_WIND = "weather_wind";
    /**
     * The stored key text differs from the constant's name; keep it unchanged so values already
     * saved under it are still found.
     */
    public static final String KEY_WEATHER_TEMPERATURE = "weather_temperatue";
    public static final String KEY_WEATHER_DESCRIPTION = "weather_description";
    public static final String KEY_SLEEP_TIME_SOUND = "sleep_time_sound";
    public static final String KEY_CLOCK_TYPE = "clock_type";
    public static final String KEY_SHOW_HELP = "show_help";
    public static final String KEY_SHORTCUT_CREATED = "shortcut_created";
    public static final String KEY_IS_WHITE_NOICE = "is_white_noise";
    public static final String KEY_ALARM_STATIE = "alarm_state";


    public static AppPreferences mPrefs;

    /**
     * The first caller's context builds the shared instance; contexts passed on later calls are
     * ignored.
     */
    public static AppPreferences getInstance(Context context) {
        if (mPrefs == null)
            mPrefs = new AppPreferences(context);
        return mPrefs;
    }

    public AppPreferences(Context context) {
        prefsName = AppPreferences.class.getSimpleName();
        sharePrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = sharePrefs.edit();
    }

    /**
     * Missing keys read as true here, -1 in readInt and an empty string in readString, so a false
     * boolean only appears after an explicit write.
     */
    public boolean readBoolean(String key) {
        return sharePrefs.getBoolean(key, true);
    }

    public int readInt(String key) {
        return sharePrefs.getInt(key, -1);
    }

    public String readString(String key) {
        return sharePrefs.getString(key, "");
    }


    /**
     * Every write reuses the single editor made in the constructor and commits synchronously on
     * the calling thread; the commit's result is not checked.
     */
    public void writeBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void writeInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void writeString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
