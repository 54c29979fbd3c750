/*
 * Passes the text entered in a MaterialDialog input to the listener as a String, tagged with the
 * key given at construction.
 */
package com.bz.mother_tang.util;

import com.afollestad.materialdialogs.MaterialDialog;

final class TextInputCallback implements MaterialDialog.InputCallback {
    final DialogResultCallback listener;
    final String key;
    TextInputCallback(DialogResultCallback listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence charSequence) {
        listener.onResult(key, charSequence.toString());
    }
}
