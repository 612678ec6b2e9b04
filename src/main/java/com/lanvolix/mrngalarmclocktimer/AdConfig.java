package com.lanvolix.mrngalarmclocktimer;

/**
 * App-wide ad settings. isActive_adMob gates every ad load; the AdMob ids and links are filled from
 * the first entry of the server's configuration, and ADMOB_FETCH_IDS tells that they have arrived.
 */
public class AdConfig {
    public static boolean isActive_adMob = true;
    public static boolean ADMOB_FETCH_IDS = false;
    public static String ADMOB_INTER_AD = "";
    public static String ADMOB_BANNER_AD = "";
    public static String ADMOB_NATIVE_AD = "";
    public static String MOREAPPS = "";
    public static String PRIVACY_POLICY = "";
}
