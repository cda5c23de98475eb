/*
 * Reads the device's connectivity through Android's ConnectivityManager and TelephonyManager, and
 * keeps the active network type in a static field. init registers a receiver for connectivity
 * broadcasts once and refreshes that field. Each later broadcast refreshes it again through
 * updateNetInfo, until deInit unregisters the receiver. The static getters need no instance and
 * read the system services fresh on each call.
 */
package com.bratevik.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Device network facts for the signal SDK: network type, mobile network type and carrier, kept up
 * to date while the service is initialised.
 */
public class YYSdkService {
    /**
     * Codes returned by getNetType; NET_NONE also covers a null context or a missing connectivity
     * service.
     */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_OTHER = 3;

    /**
     * Static, so every instance and receiver writes the same value; volatile so a write from a
     * broadcast callback is visible to reads on other threads.
     */
    private static volatile int lastNetType = NET_NONE;

    private final Context context;
    /**
     * Each connectivity broadcast refreshes the cached type, using the context the broadcast
     * passes in.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            updateNetInfo(ctx);
        }
    };
    /**
     * Keeps init from registering twice and deInit from unregistering a receiver that was never
     * registered, which Android rejects with an exception.
     */
    private boolean registered;

    public YYSdkService(Context context) {
        this.context = context;
    }

    /**
     * The receiver is registered only once and only with a non-null context, but the cached type
     * is refreshed on every call; with a null context it becomes NET_NONE.
     */
    public void init() {
        if (!registered && context != null) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
        updateNetInfo(context);
    }

    /**
     * Does nothing unless init registered the receiver, so repeated calls have no effect.
     */
    public void deInit() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * A null context, no service, no active network or a network that is not yet connected all
     * give NET_NONE; otherwise wifi maps to NET_WIFI, mobile to NET_MOBILE, and any other type,
     * such as ethernet, to NET_OTHER.
     */
    public static int getNetType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE;
            default:
                return NET_OTHER;
        }
    }

    /**
     * Returns TelephonyManager's own NETWORK_TYPE_* constant, not a NET_* code; a
     * SecurityException, as raised when the phone-state permission is missing, is reported as
     * unknown.
     */
    @SuppressWarnings("MissingPermission")
    public static int getTelephoneNetType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getNetworkType();
        } catch (SecurityException e) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * The carrier as its mobile country and network code (e.g. 46000), or 0 when unknown.
     */
    public static int getISPType(Context context) {
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null or empty operator string, as seen when no SIM is ready, gives 0.
        String operator = tm == null ? null : tm.getSimOperator();
        try {
            // A string that is not a number falls to the catch and also gives 0.
            return operator == null || operator.isEmpty() ? 0 : Integer.parseInt(operator);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only the network type is cached; the telephone type and the carrier are read fresh by their
     * getters.
     */
    public static void updateNetInfo(Context context) {
        lastNetType = getNetType(context);
    }
}
