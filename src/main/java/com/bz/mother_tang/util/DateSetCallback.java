/*
 * Writes the date picked in a DatePickerDialog into a single TextView, replacing its text.
 */
package com.bz.mother_tang.util;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Shows the picked date in textView as yyyy-MM-dd.
 */
final class DateSetCallback implements DatePickerDialog.OnDateSetListener {
    final TextView textView;

    DateSetCallback(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month is zero-based, and %02d pads, so month 8 and day 3 give "-09-03".
        textView.setText(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
    }
}
