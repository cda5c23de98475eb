/*
 * Reads the active connection from ConnectivityManager and sorts it into one of six codes, and
 * finds a local IP address by walking the network interfaces. Failures in these system lookups end
 * as a fallback value (null, NETWORK_NONE or "") rather than an exception.
 */
package com.baidu.xirang.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Connection state for the report headers and the update downloads.
 */
public class NetworkUtils {

    /**
     * These are the codes getNetworkType returns. NETWORK_MOBILE means a mobile link whose subtype
     * is in none of the 2G, 3G or 4G lists.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_MOBILE = 5;

    /**
     * Any Throwable, including one caused by a null context, becomes null. Callers read null as no
     * connection.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 1 on wifi, else 0.
     */
    public static int getNetWorkValue(Context context) {
        // Only wifi counts: a connected LTE link gives getNetworkType 4, and so 0 here.
        return getNetworkType(context) == NETWORK_WIFI ? 1 : 0;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // A connected transport that is neither wifi nor mobile, such as ethernet, also reports
        // NETWORK_NONE.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_NONE;
        }
        // Subtype examples: HSPA gives NETWORK_3G (3) and LTE gives NETWORK_4G (4). Any subtype
        // not listed, such as NETWORK_TYPE_UNKNOWN, gives NETWORK_MOBILE (5).
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            default:
                return NETWORK_MOBILE;
        }
    }

    /**
     * First non-loopback address of the device, IPv4 only when useIPv4; "" when there is none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // The first match in interface and address order wins. If getNetworkInterfaces returns
            // null, Collections.list throws and the catch below yields "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = addr instanceof Inet4Address;
                    // With useIPv4 false, the first non-loopback IPv6 address is returned, and it
                    // may be a link-local one.
                    if (useIPv4 == isIPv4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
            // no address
        }
        return "";
    }
}
