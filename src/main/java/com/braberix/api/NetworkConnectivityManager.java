/*
 * Tracks whether the device has a network by registering one connectivity callback and publishing
 * each change. A single shared instance holds the latest status. getCurrentNetworkStatus returns
 * null until startMonitoringNetwork has run. Each callback updates the field and then forwards the
 * new status, with the current device, to the shared EventHandler.
 */
package com.braberix.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.EventHandler;
import com.braberix.api.shared.NetworkStatus;

public class NetworkConnectivityManager {

    /**
     * Created on the first getInstance call; later calls return this same object.
     */
    private static NetworkConnectivityManager networkConnectivityManager;

    private final EventHandler eventHandler = EventHandler.getInstance();

    private NetworkStatus currentNetworkStatus;

    private NetworkConnectivityManager() { }

    public static NetworkConnectivityManager getInstance() {
        if (networkConnectivityManager == null) {
            networkConnectivityManager = new NetworkConnectivityManager();
        }

        return networkConnectivityManager;
    }

    public void startMonitoringNetwork(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkRequest networkRequest = new NetworkRequest.Builder().build();

            // Start OFFLINE, before the callback can report an available network.
            currentNetworkStatus = NetworkStatus.Offline;
            // Calling this method again registers another callback, and every registered callback
            // writes the same status field.
            connectivityManager.registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // network available
                    currentNetworkStatus = NetworkStatus.Online;
                    eventHandler.networkStatusChanged(currentNetworkStatus, Utils.getCurrentAndroidDevice());
                }

                @Override
                public void onLost(Network network) {
                    // network lost
                    currentNetworkStatus = NetworkStatus.Offline;
                    eventHandler.networkStatusChanged(currentNetworkStatus, Utils.getCurrentAndroidDevice());
                }
            });
        } catch (Exception ce) {
            // Any failure while getting the service or registering the callback leaves the status
            // Offline and reports nothing to the event handler.
            currentNetworkStatus = NetworkStatus.Offline;
        }
    }

    public NetworkStatus getCurrentNetworkStatus() {
        return currentNetworkStatus;
    }
}
