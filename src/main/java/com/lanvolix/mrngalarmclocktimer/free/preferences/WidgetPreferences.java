/*
 * Reads and writes boolean widget options in a private SharedPreferences file named after this
 * class, kept apart from the AppPreferences file.
 */
package com.lanvolix.mrngalarmclocktimer.free.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class WidgetPreferences {
    String prefsName;
    SharedPreferences sharePrefs;
    SharedPreferences.Editor editor;

    public static final String KEY_24_TIME_FORMAT = "widget_24_time_format";
    public static final String KEY_SHOW_DAYS = "widget_show_days";
    public static final String KEY_SHOW_NEXT_ACTIVE_ALARM = "widget_next_active_alarm";
    public static final String KEY_SECONDS = "widget_seconds";
    public static AppPreferences mPrefs;

    public WidgetPreferences(Context context) {
        prefsName = WidgetPreferences.class.getSimpleName();
        sharePrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = sharePrefs.edit();
    }

    /**
     * An option never written reads as true, so every widget flag starts enabled.
     */
    public boolean readBoolean(String key) {
        return sharePrefs.getBoolean(key, true);
    }

    /**
     * Commits synchronously through the one editor created in the constructor.
     */
    public void writeBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
