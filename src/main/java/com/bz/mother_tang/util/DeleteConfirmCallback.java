package com.bz.mother_tang.util;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Reports a confirmed delete for key. The value is always empty, and cancelling calls nothing.
 */
final class DeleteConfirmCallback extends MaterialDialog.ButtonCallback {
    final DeleteCallback listener;
    final String key;

    DeleteConfirmCallback(DeleteCallback listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        this.listener.onResult(key, "");
    }
}
