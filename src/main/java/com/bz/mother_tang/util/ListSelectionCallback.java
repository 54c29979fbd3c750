/*
 * Forwards the tapped list item's text, not its index, to the listener under the key given at
 * construction.
 */
package com.bz.mother_tang.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class ListSelectionCallback implements MaterialDialog.ListCallback {
    final DialogResultCallback listener;
    final String key;
    ListSelectionCallback(DialogResultCallback listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        this.listener.onResult(key, text.toString());
    }
}
