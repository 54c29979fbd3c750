package com.bz.mother_tang.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;

/**
 * Shows the picked date (yyyy-MM-dd) in textView and sends it to the server as recordType for
 * recordId.
 */
final class DateSaveCallback implements DatePickerDialog.OnDateSetListener {
    final String recordType;
    final String recordId;
    final AsyncHttpResponseHandler responseHandler;
    final Context context;
    final TextView textView;

    DateSaveCallback(TextView textView, String recordType, String recordId, AsyncHttpResponseHandler responseHandler, Context context) {
        this.textView = textView;
        this.recordType = recordType;
        this.recordId = recordId;
        this.responseHandler = responseHandler;
        this.context = context;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String date = String.format("%d-%02d-%02d", year, month + 1, dayOfMonth);
        try {
            textView.setText(date);
            MobileApi.updateUserInfo(recordType, recordId, date, responseHandler);
        } catch (JSONException e1) {
            CommonUtil.showToast(context, R.string.packag_data_failed);
        }
    }
}
