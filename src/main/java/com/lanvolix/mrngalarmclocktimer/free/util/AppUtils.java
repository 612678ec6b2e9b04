/*
 * Static helpers for the current date as text, a network presence check and the digital font, plus
 * string constants naming alarm states.
 */
package com.lanvolix.mrngalarmclocktimer.free.util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppUtils {

    public static final String ALARM_STATE_SNOOZED = "alarm_snoozed";
    public static final String ALARM_STATE_ACTIVATED = "alarm_activated";
    public static final String ALARM_STATE_DISABLE = "alarm_disabled";

    public static String getCurrentDate() {
        String currentDate;
        // Formats with the default locale as two-digit day, full month name and four-digit year,
        // separated by spaces.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy");
        java.util.Date date = Calendar.getInstance().getTime();
        currentDate = formatter.format(date);
        return currentDate;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only a null active network entry gives false.
        return activeNetwork != null;
    }

    public static Typeface getDigitalTypeface(Context context) {
        // Loads the font from the app's assets on every call; createFromAsset throws if the file
        // is absent.
        return Typeface.createFromAsset(context.getAssets(), "digital-7 (mono italic).ttf");
    }

}
