/*
 * Pairs a day label with a checked flag; the label is fixed at construction while the flag can be
 * changed through its setter.
 */
package com.lanvolix.mrngalarmclocktimer.free.model;

public class RepeatDay {
    private boolean _isChecked;
    private String _day;

    public RepeatDay(boolean isChecked, String day) {
        _isChecked = isChecked;
        _day = day;
    }

    public String getDay() {
        return _day;
    }

    public boolean isChecked() {
        return _isChecked;
    }

    public void setChecked(boolean isChecked) {
        _isChecked = isChecked;
    }
}
