/*
 * Passes connectivity-change broadcasts on to NetworkStateListener objects held in a static list,
 * so a listener registered through addListener hears every change whichever receiver instance gets
 * the broadcast. For each matching broadcast it asks NetworkUtils whether a network is available,
 * then calls either onNetworkConnected or onNetworkDisconnected on every listener in registration
 * order.
 */
package com.bz.mother_tang.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bz.mother_tang.util.NetworkUtils;

import java.util.ArrayList;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Shared by all receiver instances. A listener stays until it is removed, and every one is
     * notified on each connectivity broadcast.
     */
    public static ArrayList listeners=new ArrayList();
    private static String connectivityAction = ConnectivityManager.CONNECTIVITY_ACTION;

    public static void addListener(NetworkStateListener listener) {
        // listeners is public and not final, so addListener recreates it if it has been set to
        // null.
        if(listeners==null){
            listeners=new ArrayList();
        }

        listeners.add(listener);
    }

    public static void removeListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(connectivityAction)) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                for (NetworkStateListener listener : (ArrayList<NetworkStateListener>) listeners) {
                    listener.onNetworkConnected();
                }
            } else {
                for (NetworkStateListener listener : (ArrayList<NetworkStateListener>) listeners) {
                    listener.onNetworkDisconnected();
                }
            }
        }
    }
}
