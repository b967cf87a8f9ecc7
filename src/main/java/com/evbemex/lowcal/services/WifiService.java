/*
 * Listens for broadcasts, recomputes whether a network is connected, and publishes the result as a
 * sticky WifiNotifier on the default EventBus. checkInternetConnection is static, so other code
 * can query the same state without a broadcast.
 */
package com.evbemex.lowcal.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evbemex.lowcal.notifiers.WifiNotifier;

import org.greenrobot.eventbus.EventBus;

public class WifiService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNetworkConnected = checkInternetConnection(context);

        // A sticky post replaces the previous sticky WifiNotifier, so a subscriber that registers
        // later still receives the latest state.
        EventBus.getDefault().postSticky(new WifiNotifier(isNetworkConnected));
    }

    /**
     * Returns true only when an active network exists and is both available and connected; any
     * exception, such as a missing ConnectivityManager, leaves the result false.
     */
    public static boolean checkInternetConnection(Context context) {
        boolean state = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                    && connectivityManager.getActiveNetworkInfo().isConnected()) {
                state = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }
}
