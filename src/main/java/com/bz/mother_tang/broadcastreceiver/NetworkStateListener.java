/*
 * Callback pair that NetBroadcastReceiver calls on each registered listener when connectivity
 * changes.
 */
package com.bz.mother_tang.broadcastreceiver;

public interface NetworkStateListener {
    void onNetworkConnected();

    void onNetworkDisconnected();
}
