package com.bz.mother_tang.util;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Forwards the digits as a string, and any parsing is left to listener. The string may be empty
 * when empty input is allowed.
 */
final class NumericInputCallback implements MaterialDialog.InputCallback {
    final DeleteCallback listener;
    final String key;
    NumericInputCallback(DeleteCallback listener, String key) {
        this.listener = listener;
        this.key = key;

    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence charSequence) {
        listener.onResult(key, charSequence.toString());
    }
}
