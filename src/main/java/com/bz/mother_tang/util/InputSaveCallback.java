/*
 * Handles a submitted dialog input: it shows the entered text in the bound TextView, then sends it
 * through MobileApi.updateUserInfo with the record type and id. The response is delivered to the
 * given handler.
 */
package com.bz.mother_tang.util;

import android.content.Context;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;

final class InputSaveCallback implements MaterialDialog.InputCallback {
    final String recordType;
    final String recordId;
    final AsyncHttpResponseHandler responseHandler;
    final Context context;
    final TextView textView;

    InputSaveCallback(TextView textView, String recordType, String recordId, AsyncHttpResponseHandler responseHandler, Context context) {
        this.textView = textView;
        this.recordType = recordType;
        this.recordId = recordId;
        this.responseHandler = responseHandler;
        this.context = context;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence charSequence) {
        try {
            textView.setText(charSequence.toString());
            MobileApi.updateUserInfo(recordType, recordId, charSequence.toString(), responseHandler);
        } catch (JSONException e) {
            CommonUtil.showToast(context, R.string.packag_data_failed);
        }
    }
}
