/*
 * Serializable holder for one alarm's settings: time of day, repeat days, sound, volume,
 * vibration, fade-in, snooze duration and note. The constructor fills only those settings, so the
 * two identifiers and the activated flag start at their defaults (0, 0 and false) until their
 * setters are called.
 */
package com.lanvolix.mrngalarmclocktimer.free.model;

import android.util.Log;

import java.io.Serializable;

public class AlarmModel implements Serializable {
    /**
     * _alarmId is a long kept apart from the int _id; each has its own setter, so setting one
     * never changes the other.
     */
    private long _alarmId;
    private int _hour;

    public AlarmModel(int hour, int minute, String repeatDays, String music,
                      int alarmVolume, boolean vibration, boolean fadeIn, String snoozeDuration, String note) {
        _hour = hour;
        _minute = minute;
        _repeatDays = repeatDays;
        _music = music;
        _alarmVolume = alarmVolume;
        _vibration = vibration;
        _fadeIn = fadeIn;
        _snoozeDuration = snoozeDuration;
        _note = note;
        // Writes the fade-in and vibration values to the error log, carried in the tag string
        // while the message stays fixed.
        Log.e("fade in" + fadeIn + " vibration value" + vibration, "dfgf");
    }


    public long getAlarmId() {
        return _alarmId;
    }

    public int getAlarmVolume() {
        return _alarmVolume;
    }

    public boolean isFadeIn() {
        return _fadeIn;
    }

    public int getHour() {
        return _hour;
    }

    public int getId() {
        return _id;
    }

    public boolean isAlarmActivated() {
        return _isAlarmActivated;
    }

    public int getMinute() {
        return _minute;
    }

    public String getMusic() {
        return _music;
    }

    public String getNote() {
        return _note;
    }

    public String getRepeatDays() {
        return _repeatDays;
    }

    public String getSnoozeDuration() {
        return _snoozeDuration;
    }

    public boolean isVibration() {
        return _vibration;
    }

    public void setAlarmId(long alarmId) {
        _alarmId = alarmId;
    }


    public void setId(int id) {
        _id = id;
    }

    public void setAlarmActivated(boolean alarmActivated) {
        _isAlarmActivated = alarmActivated;
    }

    private int _id;
    private int _minute;
    private String _repeatDays;
    private String _music;
    private int _alarmVolume;
    private boolean _vibration;
    private boolean _fadeIn;
    private String _snoozeDuration;
    private String _note;
    private boolean _isAlarmActivated;


}
