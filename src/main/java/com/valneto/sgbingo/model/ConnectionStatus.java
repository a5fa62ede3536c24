/*
 * Reports whether the device has a connected active network, asking the system service through the
 * application context that SGApplication keeps.
 */
package com.valneto.sgbingo.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valneto.sgbingo.SGApplication;

/** Whether the device is online. */
public final class ConnectionStatus {

    public static final class NetworkMonitor {
        public static boolean isConnected() {
            ConnectivityManager manager = (ConnectivityManager) SGApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when no network is active, and that case counts as offline.
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
