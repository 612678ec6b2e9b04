/*
 * Supplies drawable resource ids for a digital clock face, each call building a fresh int array
 * that callers may change freely. Number arrays are indexed by digit value and day arrays by
 * weekday.
 */
package com.lanvolix.mrngalarmclocktimer.free.resources;

import com.lanvolix.mrngalarmclocktimer.R;

public class DigitalImageIds {

    /**
     * Index equals the digit: element 7 is the image for 7, so a value of 45 would use indexes 45
     * / 10 = 4 and 45 % 10 = 5.
     */
    public static int[] getBigNumberIds() {
        return new int[]{
                R.drawable.digital_big_number_0,
                R.drawable.digital_big_number_1,
                R.drawable.digital_big_number_2,
                R.drawable.digital_big_number_3,
                R.drawable.digital_big_number_4,
                R.drawable.digital_big_number_5,
                R.drawable.digital_big_number_6,
                R.drawable.digital_big_number_7,
                R.drawable.digital_big_number_8,
                R.drawable.digital_big_number_9
        };
    }

    /**
     * Sunday is index 0, so a java.util.Calendar DAY_OF_WEEK value maps here after subtracting
     * one, for example MONDAY (2) gives index 1.
     */
    public static int[] getDayIds() {
        return new int[]{
                R.drawable.digital_sun,
                R.drawable.digital_mon,
                R.drawable.digital_tue,
                R.drawable.digital_wed,
                R.drawable.digital_thu,
                R.drawable.digital_fri,
                R.drawable.digital_sat
        };
    }

    /**
     * Same order as getDayIds, so one index selects both a day's label and its background.
     */
    public static int[] getDayBackgroundIds() {
        return new int[]{
                R.drawable.digital_sun_bg,
                R.drawable.digital_mon_bg,
                R.drawable.digital_tue_bg,
                R.drawable.digital_wed_bg,
                R.drawable.digital_thu_bg,
                R.drawable.digital_fri_bg,
                R.drawable.digital_sat_bg
        };

    }

    /**
     * Returns the same ids in the same order as getBigNumberIds.
     */
    public static int[] getBigNumberIdList() {
        return new int[]{
                R.drawable.digital_big_number_0,
                R.drawable.digital_big_number_1,
                R.drawable.digital_big_number_2,
                R.drawable.digital_big_number_3,
                R.drawable.digital_big_number_4,
                R.drawable.digital_big_number_5,
                R.drawable.digital_big_number_6,
                R.drawable.digital_big_number_7,
                R.drawable.digital_big_number_8,
                R.drawable.digital_big_number_9
        };
    }
}
