/*
 * Tracks the current network connection as a ConnectivityState in a lazily created singleton. The
 * constructor starts at NetworkUnavailable, registers a receiver for CONNECTIVITY_CHANGE
 * broadcasts on the app context, and reads the current state. On each broadcast the receiver reads
 * the state again and posts an onConnectivityChange event on the RxBus, but only when the state
 * changed.
 */
package com.garvato.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.util.log.MLog;

public class IConnectivityCore {

    public final static String TAG = "IConnectivityCore";

    public ConnectivityState state;

    /**
     * Static accessors that the inner receiver uses to read and refresh the outer instance.
     */
    public static ConnectivityState getStateOf(IConnectivityCore iconn) {
        return iconn.state;
    }

    public ConnectivityReceiver receiver;

    public static IConnectivityCore getInstance() {
        // Double-checked creation on the volatile field, so only one instance is built through
        // getInstance. Each construction registers its own receiver.
        if (instance == null) {
            synchronized (IConnectivityCore.class) {
                if (instance == null) {
                    instance = new IConnectivityCore();
                }
            }
        }
        return instance;
    }

    public static void refreshState(IConnectivityCore iconn, Context context) {
        iconn.updateConnectivityState(context);
    }

    public ConnectivityState getState() {
        return state;
    }

    public static volatile IConnectivityCore instance;

    public enum ConnectivityState {
        NetworkUnavailable, // = 0
        ConnectedViaMobile,
        ConnectedViaWifi,
        ConnectedViaOther,
    }

    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            com.yy.mobile.util.log.MLog.info(TAG, "ConnectivityReceiver onReceive");
            // The old state is captured before the refresh so it can be compared with the new
            // state and carried in the event.
            ConnectivityState oldState = getStateOf(IConnectivityCore.this);
            refreshState(IConnectivityCore.this, context);
            // A broadcast that leaves the state the same posts nothing, for example a second wifi
            // broadcast while already on wifi.
            if (getStateOf(IConnectivityCore.this) != oldState) {
                com.yy.mobile.util.log.MLog.infoFormat(TAG, "net==on network connect type change, from %s to %s", oldState, getStateOf(IConnectivityCore.this));
                com.yy.mobile.RxBus.getDefault().post(new IConnectivityClient_onConnectivityChange_EventArgs(
                        oldState, getStateOf(IConnectivityCore.this)));
            }
        }

    }

    public IConnectivityCore() {
        // Set before initReceiver so that, if the receiver cannot be registered or the state
        // cannot be read, the state stays NetworkUnavailable.
        state = ConnectivityState.NetworkUnavailable;
        initReceiver();
    }

    /**
     * On a missing ConnectivityManager or any throw, state keeps its previous value and the error
     * is only logged.
     */
    private void updateConnectivityState(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                android.net.NetworkInfo info = manager.getActiveNetworkInfo(); // This
                // line
                // may
                // throw
                // an
                // exception
                if (info != null && info.isConnected()) {
                    // Only mobile and wifi types have their own states; any other connected type,
                    // such as ethernet, gives ConnectedViaOther.
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            state = ConnectivityState.ConnectedViaMobile;
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            state = ConnectivityState.ConnectedViaWifi;
                            break;
                        default:
                            state = ConnectivityState.ConnectedViaOther;
                            break;
                    }
                } else {
                    state = ConnectivityState.NetworkUnavailable;
                }

                // Logged only when network info exists, so a missing active network changes the
                // state silently.
                if (info != null) {
                    MLog.infoFormat(TAG, "network type:%s getType:%s state:%s isAvailable:%s isConnected:%s",
                            state, info.getType(), info.getState(), info.isAvailable(), info.isConnected());
                }

            } else {
                MLog.warn(TAG, "unable to get ConnectivityManager");
            }
        } catch (Throwable e) {
            MLog.error(TAG, "checkConnectivity error! ", e);
        }
    }

    private void initReceiver() {
        Context context = BasicConfig.getInstance().getAppContext();
        // With no app context, no receiver is registered and the state stays NetworkUnavailable,
        // because nothing refreshes it.
        if (context != null) {
            try {
                receiver = new ConnectivityReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(receiver, filter);
                // Reads the state once right after registering, so getState is correct before the
                // first broadcast arrives.
                updateConnectivityState(context);
            } catch (Throwable e) {
                com.yy.mobile.util.log.MLog.error(TAG, e);
            }
        }
    }
}
