/*
 * Stores alarms in one SQLite table and rebuilds AlarmModel objects from its rows. Every column
 * except id is TEXT, so numbers and booleans written through ContentValues come back as strings
 * and are parsed into ints, longs and booleans when a row becomes a model. Each row has two
 * identifiers: id, the integer primary key SQLite assigns on insert, and alarm_id, which the
 * caller supplies. updateAlarm matches on id, while activation, deletion and single lookup match
 * on alarm_id. Each method opens the database itself, and the table is created on the first open.
 */
package com.lanvolix.mrngalarmclocktimer.free.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanvolix.mrngalarmclocktimer.free.model.AlarmModel;

import java.util.ArrayList;
import java.util.List;

public class AlarmDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "alarm_clock_database";

    private static final String TABLE_ALARM = "table_alarm";
    private static final String KEY_ID = "id";
    private static final String KEY_ALARM_ID = "alarm_id";
    private static final String KEY_HOUR = "hour";
    private static final String KEY_MINUTE = "minute";
    private static final String KEY_REPEAT_DAYS = "repeat_days";
    private static final String KEY_MUSIC = "music";
    private static final String KEY_ALARM_VOLUME = "alarm_volume";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_FADE_IN = "fade_in";
    private static final String KEY_IS_ALARM_ACTIVATED = "is_alarm_activated";
    /**
     * The stored column name is spelled snoon_duration, and tables already created on a device use
     * that name, so changing this string would make reads and writes miss the column.
     */
    private static final String KEY_SNOOZE_DURATION = "snoon_duration";
    private static final String KEY_NOTE = "note";

    /**
     * id is INTEGER PRIMARY KEY, so SQLite fills it in whenever an insert gives no value, as
     * insertAlarm does.
     */
    private String CREATE_ALARM_TABLE = "CREATE TABLE " + TABLE_ALARM + "("
            + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_ALARM_ID + " TEXT,"
            + KEY_HOUR + " TEXT,"
            + KEY_MINUTE + " TEXT,"
            + KEY_REPEAT_DAYS + " TEXT,"
            + KEY_MUSIC + " TEXT,"
            + KEY_ALARM_VOLUME + " TEXT,"
            + KEY_VIBRATION + " TEXT,"
            + KEY_FADE_IN + " TEXT,"
            + KEY_IS_ALARM_ACTIVATED + " TEXT,"
            + KEY_SNOOZE_DURATION + " TEXT,"
            + KEY_NOTE + " TEXT"
            + ")";

    public AlarmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Writes a new row without setting id, so SQLite assigns it. The returned row id, or -1 on
     * failure, is only logged, and the model's id is not updated, so the model must be read back
     * before updateAlarm can target this row.
     */
    public void insertAlarm(AlarmModel alarm) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ALARM_ID, alarm.getAlarmId());
        values.put(KEY_HOUR, alarm.getHour());
        values.put(KEY_MINUTE, alarm.getMinute());
        values.put(KEY_REPEAT_DAYS, alarm.getRepeatDays());
        values.put(KEY_MUSIC, alarm.getMusic());
        values.put(KEY_ALARM_VOLUME, alarm.getAlarmVolume());
        // Booleans are bound as 1 or 0 and, under the TEXT column, are read back as the strings
        // "1" and "0", which the readers below parse.
        values.put(KEY_VIBRATION, alarm.isVibration());
        values.put(KEY_FADE_IN, alarm.isFadeIn());
        values.put(KEY_IS_ALARM_ACTIVATED, alarm.isAlarmActivated());
        values.put(KEY_SNOOZE_DURATION, alarm.getSnoozeDuration());
        values.put(KEY_NOTE, alarm.getNote());
        long id = db.insert(TABLE_ALARM, null, values);
        Log.e("Record Number is ", String.valueOf(id));
        db.close();
    }

    /**
     * Overwrites every column of the row whose id equals alarm.getId(). insertAlarm never sets
     * that id, so the model has to carry it from one of the read methods here, or the update may
     * match no row.
     */
    public void updateAlarm(AlarmModel alarm) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ALARM_ID, alarm.getAlarmId());
        values.put(KEY_HOUR, alarm.getHour());
        values.put(KEY_MINUTE, alarm.getMinute());
        values.put(KEY_REPEAT_DAYS, alarm.getRepeatDays());
        values.put(KEY_MUSIC, alarm.getMusic());
        values.put(KEY_ALARM_VOLUME, alarm.getAlarmVolume());
        values.put(KEY_VIBRATION, alarm.isVibration());
        values.put(KEY_FADE_IN, alarm.isFadeIn());
        values.put(KEY_SNOOZE_DURATION, alarm.getSnoozeDuration());
        values.put(KEY_NOTE, alarm.getNote());
        values.put(KEY_IS_ALARM_ACTIVATED, alarm.isAlarmActivated());

        // The count of changed rows is only logged; zero means no row had this id.
        int updatedRows = db.update(TABLE_ALARM, values, "id=?", new String[]{String.valueOf(alarm.getId())});
        Log.e("alarm is updated", "" + updatedRows);
    }

    /**
     * Changes only the activation flag, stored as 1 or 0, and matches on alarm_id rather than id,
     * so every row sharing that alarm_id changes together.
     */
    public void setAlarmActivated(long alarmId, boolean isActivated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_IS_ALARM_ACTIVATED, isActivated);
        int updatedRows = db.update(TABLE_ALARM, values, "alarm_id=?", new String[]{String.valueOf(alarmId)});
        Log.e("updated record is", String.valueOf(updatedRows));
    }

    /**
     * Removes every row whose alarm_id equals the given value; an unknown value deletes nothing
     * and the logged count is zero.
     */
    @SuppressLint("LongLogTag")
    public void deleteAlarm(long alarmId) {
        SQLiteDatabase db = this.getWritableDatabase();
       int number = db.delete(TABLE_ALARM, "alarm_id=?", new String[]{String.valueOf(alarmId)});
       Log.e("record number deleted is ",""+number);
        db.close();
    }

    /**
     * Returns null when no row has this alarm_id; if several rows share it, only the first cursor
     * row is used. Hour, minute, volume, alarm_id and id are parsed as numbers, so a non-numeric
     * stored value throws NumberFormatException, while repeat days, music, snooze duration and
     * note stay strings.
     */
    public AlarmModel getAlarmByAlarmId(String alarmId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT* FROM " + TABLE_ALARM + " where alarm_id=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(alarmId)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String id = cursor.getString(cursor.getColumnIndex(KEY_ID));
            String alarm_id = cursor.getString(cursor.getColumnIndex(KEY_ALARM_ID));
            String hour = cursor.getString(cursor.getColumnIndex(KEY_HOUR));
            String minute = cursor.getString(cursor.getColumnIndex(KEY_MINUTE));
            String repeat_days = cursor.getString(cursor.getColumnIndex(KEY_REPEAT_DAYS));
            String music = cursor.getString(cursor.getColumnIndex(KEY_MUSIC));
            String alarm_volume = cursor.getString(cursor.getColumnIndex(KEY_ALARM_VOLUME));
            String vibration = cursor.getString(cursor.getColumnIndex(KEY_VIBRATION));
            String fade_in = cursor.getString(cursor.getColumnIndex(KEY_FADE_IN));
            String snooze_duration = cursor.getString(cursor.getColumnIndex(KEY_SNOOZE_DURATION));
            String note = cursor.getString(cursor.getColumnIndex(KEY_NOTE));
            String is_alarm_activated = cursor.getString(cursor.getColumnIndex(KEY_IS_ALARM_ACTIVATED));

            int hour_int = Integer.parseInt(hour);
            int minute_int = Integer.parseInt(minute);
            int alarm_volume_int = Integer.parseInt(alarm_volume);

            // booleans are stored by ContentValues as 1/0
            boolean isVibration = "1".equals(vibration) || Boolean.parseBoolean(vibration);
            boolean isFadeIn = "1".equals(fade_in) || Boolean.parseBoolean(fade_in);

            AlarmModel alarm = new AlarmModel(hour_int, minute_int, repeat_days, music, alarm_volume_int, isVibration, isFadeIn, snooze_duration, note);
            alarm.setAlarmId(Long.parseLong(alarm_id));
            alarm.setId(Integer.parseInt(id));
            // As with the two flags above, "1" or "true" in any case gives true. "0", "false" or a
            // null column all give false, because Boolean.parseBoolean returns false for null.
            alarm.setAlarmActivated("1".equals(is_alarm_activated) || Boolean.parseBoolean(is_alarm_activated));

            Log.e("single alarm value is ", is_alarm_activated);
            cursor.close();
            // Closing releases the helper's connection; the next getWritableDatabase call in any
            // method here reopens it.
            db.close();
            return alarm;
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return null;
    }

    /**
     * Runs only when the database file does not exist yet, on the first getWritableDatabase call.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_ALARM_TABLE);

    }

    /**
     * Empty, so raising DATABASE_VERSION updates the stored version number without altering or
     * recreating the table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Returns rows whose activation flag is 1, or an empty list when none match. The stored value
     * is the text "1", and SQLite applies the column's text affinity to the literal 1, so the
     * comparison matches. Unlike getAlarmByAlarmId, the flags here must be numeric strings,
     * because each is read with Integer.parseInt.
     */
    public List<AlarmModel> getActiveAlarms() {
        List<AlarmModel> alarmList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT* FROM " + TABLE_ALARM + " where is_alarm_activated=1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // A null or empty cursor goes to the else branch, which closes whatever was opened and
        // returns the still-empty list.
        if (cursor != null && cursor.getCount() > 0) {
            // moveToFirst must come before the do-while so the first row is read before moveToNext
            // advances; the count check above ensures there is at least one row.
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex(KEY_ID));
                String alarm_id = cursor.getString(cursor.getColumnIndex(KEY_ALARM_ID));
                String hour = cursor.getString(cursor.getColumnIndex(KEY_HOUR));
                String minute = cursor.getString(cursor.getColumnIndex(KEY_MINUTE));
                String repeat_days = cursor.getString(cursor.getColumnIndex(KEY_REPEAT_DAYS));
                String music = cursor.getString(cursor.getColumnIndex(KEY_MUSIC));
                String alarm_volume = cursor.getString(cursor.getColumnIndex(KEY_ALARM_VOLUME));
                String vibration = cursor.getString(cursor.getColumnIndex(KEY_VIBRATION));
                String fade_in = cursor.getString(cursor.getColumnIndex(KEY_FADE_IN));
                String snooze_duration = cursor.getString(cursor.getColumnIndex(KEY_SNOOZE_DURATION));
                String note = cursor.getString(cursor.getColumnIndex(KEY_NOTE));
                // Any positive number counts as active: "1" gives true and "0" gives false, while
                // a non-numeric value such as "true" throws NumberFormatException.
                boolean is_alarm_activated = Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_IS_ALARM_ACTIVATED))) > 0;


                int hour_int = Integer.parseInt(hour);
                int minute_int = Integer.parseInt(minute);
                int alarm_volume_int = Integer.parseInt(alarm_volume);

                boolean isVibration = Integer.parseInt(vibration) > 0;
                boolean isFadeIn = Integer.parseInt(fade_in) > 0;

                AlarmModel alarm = new AlarmModel(hour_int, minute_int, repeat_days, music, alarm_volume_int, isVibration, isFadeIn, snooze_duration, note);
                alarm.setAlarmId(Long.parseLong(alarm_id));
                alarm.setId(Integer.parseInt(id));
                alarm.setAlarmActivated(is_alarm_activated);

                Log.e("all alarm value is ", "" + is_alarm_activated);
                alarmList.add(alarm);
            } while (cursor.moveToNext());
            cursor.close();
            db.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return alarmList;
        }

        return alarmList;
    }


    /**
     * Uses the same row-to-model conversion as getActiveAlarms but with no filter, so inactive
     * alarms are included; with no ORDER BY, rows come back in whatever order SQLite returns them.
     */
    public List<AlarmModel> getAllAlarms() {
        List<AlarmModel> alarmList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT* FROM " + TABLE_ALARM;
        Cursor cursor = db.rawQuery(selectQuery, null);


        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex(KEY_ID));
                String alarm_id = cursor.getString(cursor.getColumnIndex(KEY_ALARM_ID));
                String hour = cursor.getString(cursor.getColumnIndex(KEY_HOUR));
                String minute = cursor.getString(cursor.getColumnIndex(KEY_MINUTE));
                String repeat_days = cursor.getString(cursor.getColumnIndex(KEY_REPEAT_DAYS));
                String music = cursor.getString(cursor.getColumnIndex(KEY_MUSIC));
                String alarm_volume = cursor.getString(cursor.getColumnIndex(KEY_ALARM_VOLUME));
                String vibration = cursor.getString(cursor.getColumnIndex(KEY_VIBRATION));
                String fade_in = cursor.getString(cursor.getColumnIndex(KEY_FADE_IN));
                String snooze_duration = cursor.getString(cursor.getColumnIndex(KEY_SNOOZE_DURATION));
                String note = cursor.getString(cursor.getColumnIndex(KEY_NOTE));
                boolean is_alarm_activated = Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_IS_ALARM_ACTIVATED))) > 0;


                int hour_int = Integer.parseInt(hour);
                int minute_int = Integer.parseInt(minute);
                int alarm_volume_int = Integer.parseInt(alarm_volume);

                boolean isVibration = Integer.parseInt(vibration) > 0;
                boolean isFadeIn = Integer.parseInt(fade_in) > 0;

                AlarmModel alarm = new AlarmModel(hour_int, minute_int, repeat_days, music, alarm_volume_int, isVibration, isFadeIn, snooze_duration, note);
                alarm.setAlarmId(Long.parseLong(alarm_id));
                alarm.setId(Integer.parseInt(id));
                alarm.setAlarmActivated(is_alarm_activated);

                Log.e("all alarm value is ", "" + is_alarm_activated);
                alarmList.add(alarm);
            } while (cursor.moveToNext());
            cursor.close();
            db.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return alarmList;
        }

        return alarmList;
    }
}
