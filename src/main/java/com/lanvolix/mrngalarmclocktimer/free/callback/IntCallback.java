/*
 * Callback interface that reports a single int value whenever it is invoked with a new value.
 */
package com.lanvolix.mrngalarmclocktimer.free.callback;

public interface IntCallback {
    void onValueChanged(int value);
}
