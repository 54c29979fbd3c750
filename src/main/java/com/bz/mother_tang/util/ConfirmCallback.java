/*
 * Adapts a MaterialDialog button callback so that the positive button reports to the listener,
 * passing the stored key and an empty string.
 */
package com.bz.mother_tang.util;

import com.afollestad.materialdialogs.MaterialDialog;

final class ConfirmCallback extends MaterialDialog.ButtonCallback {
    final DialogResultCallback listener;
    final String key;

    ConfirmCallback(DialogResultCallback listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        this.listener.onResult(key, "");
    }
}
