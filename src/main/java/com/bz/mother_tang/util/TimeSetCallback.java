/*
 * Adapts a TimePickerDialog result to a DialogResultCallback, keyed by key.
 */
package com.bz.mother_tang.util;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Passes the picked time as "HH:mm" to listener under key.
 */
final class TimeSetCallback implements TimePickerDialog.OnTimeSetListener {
    final DialogResultCallback listener;
    final String key;

    TimeSetCallback(DialogResultCallback listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // %02d pads both parts to two digits, so 7 and 5 become "07:05".
        listener.onResult(key, String.format("%02d:%02d", hourOfDay, minute));
    }
}
