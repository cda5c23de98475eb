/*
 * Logs when the default network becomes available or is lost, through one callback registered by
 * the first init call that finds a ConnectivityManager.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.yy.mobile.util.log.MLog;

/**
 * Watches the default network once init is called and logs when it comes and goes.
 */
public class NetworkMonitor {
    private static final String TAG = "NetworkMonitor";
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private boolean started;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context registers nothing and leaves started false, so a later init with a
        // context can still register; calls after a registration return at once.
        if (started || manager == null) {
            return;
        }
        started = true;
        // This call needs API 24 and the ACCESS_NETWORK_STATE permission.
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                MLog.info(TAG, "network available: " + network);
            }

            @Override
            public void onLost(Network network) {
                MLog.info(TAG, "network lost: " + network);
            }
        });
    }
}
