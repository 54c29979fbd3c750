package com.bz.mother_tang.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmRefreshReceiver extends BroadcastReceiver {
    /**
     * Called when the BroadcastReceiver is receiving an Intent broadcast.
     *
     * @param context The Context in which the receiver is running.
     * @param intent  The Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs loadAlarms before updateListView on every broadcast. The intent's action and extras
        // are never read.
        fragment.loadAlarms();
        fragment.updateListView();
    }

    final AlarmFragment fragment;

    AlarmRefreshReceiver(AlarmFragment fragment) {
        this.fragment = fragment;
    }
}
