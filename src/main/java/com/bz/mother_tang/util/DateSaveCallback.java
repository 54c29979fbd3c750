/*
 * Connects a DatePickerDialog to InputSaveCallback. The constructor hands all its arguments to a
 * new InputSaveCallback, and each picked date goes to its onInput.
 */
package com.bz.mother_tang.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Saves the picked date (yyyy-MM-dd) as InputSaveCallback saves a typed value.
 */
final class DateSaveCallback implements DatePickerDialog.OnDateSetListener {
    final InputSaveCallback save;

    DateSaveCallback(TextView textView, String recordType, String recordId, AsyncHttpResponseHandler responseHandler, Context context) {
        save = new InputSaveCallback(textView, recordType, recordId, responseHandler, context);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months count from 0, hence month + 1, so month 0 with day 5 gives the suffix
        // "-01-05".
        save.onInput(null, String.format("%d-%02d-%02d", year, month + 1, dayOfMonth));
    }
}
