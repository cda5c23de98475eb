/*
 * Tracks the device's connectivity category and tells registered listeners when it changes, as one
 * enum instance shared across the process. listenNetChange registers a broadcast receiver, reads
 * the current state and announces it with a null old state. After that, each connectivity
 * broadcast re-reads the active network into the shared state field, and listeners are notified
 * only when the category differs. isNetworkAvailable is a separate on-demand check that does not
 * touch the stored state.
 */
package tv.athena.live.streambase.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.services.utils.FP;

/**
 * Describe: 网络监听
 */
public enum NetworkUtils {

    INSTANCE;

    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The old value is captured before checkConnectivity overwrites the shared field,
            // because the comparison below needs both values.
            final ConnectivityState oldState = state;
            checkConnectivity(context);
            YLKLog.info(TAG, "ConnectivityReceiver onReceive:%s to %s", oldState, state);
            // Broadcasts that keep the same category, such as moving between two Wi-Fi networks,
            // are logged but not passed on.
            if (state != oldState) {
                YLKLog.info(TAG, "on network connect type change, from %s to %s", oldState, state);
                notifyState(oldState, state);
            }
        }
    }

    /**
     * Maps the active network onto a ConnectivityState and stores it in state. If the
     * ConnectivityManager is missing or anything throws, state keeps its previous value.
     */
    private void checkConnectivity(Context c) {
        try {
            final ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetinfo = cm.getActiveNetworkInfo();
                if (activeNetinfo != null && activeNetinfo.isConnected()) {
                    switch (activeNetinfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            state = ConnectivityState.ConnectedViaMobile;
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            state = ConnectivityState.ConnectedViaWifi;
                            break;
                        default:
                            // Any connected type other than mobile or Wi-Fi, for example Ethernet
                            // or a VPN, becomes ConnectedViaOther.
                            state = ConnectivityState.ConnectedViaOther;
                            break;
                    }
                } else {
                    state = ConnectivityState.NetworkUnavailable;
                }

                if (activeNetinfo != null) {
                    YLKLog.info(TAG, "network type:%s getType:%s state:%s isAvailable:%s isConnected:%s", state, activeNetinfo.getType(),
                            activeNetinfo.getState(), activeNetinfo.isAvailable(), activeNetinfo.isConnected());
                }
            } else {
                YLKLog.error(TAG, "unable to get ConnectivityManager");
            }
        } catch (Throwable e) {
            YLKLog.exception(TAG, "checkConnectivity error! ", e);
        }
    }

    private void notifyState(ConnectivityState oldState, ConnectivityState newState) {
        YLKLog.info(TAG, "notifyState: %d", FP.sizeOfCollection(networkChangeListenerSet));
        if (FP.isEmptyCollection(networkChangeListenerSet)) {
            return;
        }
        // Listeners are called on a copy, so a listener that adds or removes listeners inside its
        // callback does not disturb the loop.
        Set<NetworkChangeListener> listeners = new HashSet<>(networkChangeListenerSet);
        for (NetworkChangeListener listener : listeners) {
            listener.onConnectivityStateChanged(oldState, newState);
        }
    }

    public void addNetworkChangeListener(NetworkChangeListener listener) {
        YLKLog.info(TAG, "setNetworkChangeListener: %s", listener);
        if (listener != null) {
            // Stored in a HashSet, so adding the same listener twice registers it once; null is
            // ignored.
            networkChangeListenerSet.add(listener);
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // && binds tighter than ||, so this is true when the network is connected, or when it is
        // both available and connecting. A missing manager or no active network gives false.
        return info != null && (info.isConnected() || info.isAvailable() && info.isConnectedOrConnecting());
    }

    public void listenNetChange(Context context) {
        YLKLog.info(TAG, "listenNetChange: ctx:%s", context);
        if (context != null) {
            try {
                // Every call registers a further receiver. With two registered, each broadcast is
                // handled twice, but the second pass finds the state unchanged and notifies no
                // one.
                context.registerReceiver(
                        new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                checkConnectivity(context);
                // The first notification passes null as the original state, so listeners must
                // accept a null first argument.
                notifyState(null, state);
            } catch (Throwable e) {
                YLKLog.exception(TAG, "listenNetChange exception:", e);
            }
        }
    }

    public void removeNetworkChangeListener(NetworkChangeListener listener) {
        YLKLog.info(TAG, "removeNetworkChangeListener: %s", listener);
        if (listener != null) {
            networkChangeListenerSet.remove(listener);
        }
    }

    public interface NetworkChangeListener {
        void onConnectivityStateChanged(ConnectivityState orginal, ConnectivityState current);
    }

    public enum ConnectivityState {
        NetworkUnavailable,
        /**
         * Mobile
         */
        ConnectedViaMobile,
        /**
         * Wifi
         */
        ConnectedViaWifi,
        /**
         * 其它，比如vpn
         */
        ConnectedViaOther,
    }

    public static final String TAG = "NetworkUtils";

    /**
     * Written by checkConnectivity and read by the receiver. It stays NetworkUnavailable until
     * listenNetChange first reads the real network.
     */
    public ConnectivityState state = ConnectivityState.NetworkUnavailable;
    public Set<NetworkChangeListener> networkChangeListenerSet = new HashSet<>(4);

}
