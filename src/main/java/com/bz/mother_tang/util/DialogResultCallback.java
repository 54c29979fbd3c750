/*
 * Lets one implementation serve several dialogs by telling them apart by key.
 */
package com.bz.mother_tang.util;

/**
 * Receives a dialog's result as the caller's key and the chosen or typed value.
 */
public interface DialogResultCallback {
    void onResult(String key, String value);
}
