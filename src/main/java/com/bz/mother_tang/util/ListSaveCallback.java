/*
 * Dialog list callback that saves a picked list position as a user-info field. The chosen text
 * goes into the TextView at once. MobileApi.updateUserInfo then sends the 1-based position with
 * the record type and id, and responseHandler receives the server's reply.
 */
package com.bz.mother_tang.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bz.mother_tang.R;
import com.bz.mother_tang.api.MobileApi;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;

/**
 * Shows the chosen item text in textView and sends its id (position + 1) to the server as
 * recordType for recordId.
 */
final class ListSaveCallback implements MaterialDialog.ListCallback {
    final String recordType;
    final String recordId;
    final AsyncHttpResponseHandler responseHandler;
    final Context context;
    final TextView textView;

    ListSaveCallback(TextView textView, String recordType, String recordId, AsyncHttpResponseHandler responseHandler, Context context) {
        this.textView = textView;
        this.recordType = recordType;
        this.recordId = recordId;
        this.responseHandler = responseHandler;
        this.context = context;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        try {
            // The view is updated before the request, so it shows the choice even if the save
            // later fails.
            textView.setText(text.toString());
            // which is 0-based, so picking the third item sends "3".
            MobileApi.updateUserInfo(recordType, recordId, String.valueOf(which + 1), responseHandler);
        } catch (JSONException e) {
            CommonUtil.showToast(context, R.string.packag_data_failed);
        }
    }
}
