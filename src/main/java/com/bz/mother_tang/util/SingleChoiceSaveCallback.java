/*
 * Single-choice dialog callback that saves the picked text through a wrapped InputSaveCallback.
 */
package com.bz.mother_tang.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Saves the chosen item text as InputSaveCallback saves a typed value.
 */
final class SingleChoiceSaveCallback implements MaterialDialog.ListCallbackSingleChoice {
    final InputSaveCallback save;

    SingleChoiceSaveCallback(TextView textView, String recordType, String recordId, AsyncHttpResponseHandler responseHandler, Context context) {
        // Unlike ListSaveCallback, this callback does not send the chosen position; only the
        // item's text is passed on.
        save = new InputSaveCallback(textView, recordType, recordId, responseHandler, context);
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        save.onInput(dialog, text);
        // Returning true accepts the selection in the dialog.
        return true;
    }
}
