/*
 * Classifies the device's active connection as wifi, 2G, 3G, 4G or other, both as numeric codes
 * and as short strings. getActiveNetworkInfo caches the last NetworkInfo in a volatile static and
 * queries ConnectivityManager again whenever there is no cached entry or the cached one is no
 * longer available and connected or connecting. getNetworkTypeCode maps that entry's type and
 * mobile subtype to a code, and getNetworkType turns the code into a string.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.yy.mobile.util.log.MLog;

/**
 * 网络连接类.
 */
public class NetUtils {
    public static final String TAG = "NetworkUtils";

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_OTHER = 5;

    public static final String NETWORK_TYPE_WIFI = "wifi";
    public static final String NETWORK_TYPE_2G = "2g";
    public static final String NETWORK_TYPE_3G = "3g";
    public static final String NETWORK_TYPE_4G = "4g";
    public static final String NETWORK_TYPE_UNKNOWN = "unknown";

    public static volatile NetworkInfo activeNetworkInfo;

    public static WifiManager.WifiLock wifiLock;
    public static boolean isNetConnected;

    public static NetWorkApi netWorkApi;

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Copied to a local once so every check below sees the same entry even if another thread
        // replaces the field.
        final NetworkInfo cached = activeNetworkInfo;
        if (cached == null) {
            final NetworkInfo info = queryActiveNetworkInfo(context);
            activeNetworkInfo = info;
            return info;
        } else {
            // A cached entry that reports available and connected or connecting is returned
            // without asking the system.
            if (cached.isAvailable() && cached.isConnectedOrConnecting()) {
                return cached;
            }

            // The query may return null, which clears the cache so the next call queries again.
            final NetworkInfo info = queryActiveNetworkInfo(context);
            activeNetworkInfo = info;
            return info;
        }
    }

    public static NetworkInfo queryActiveNetworkInfo(Context context) {
        // A null context gives null, which getNetworkTypeCode reports as NETWORK_OTHER.
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                return conn.getActiveNetworkInfo();
            }
        } catch (Throwable t) {
            MLog.error(TAG, "error on getActiveNetworkInfo " + t);
        }

        return null;
    }

    public static String getNetworkType(Context context) {
        int type = getNetworkTypeCode(context);
        String typeName = NETWORK_TYPE_UNKNOWN;
        // NETWORK_OTHER and every other unmatched code map to "unknown".
        switch (type) {
        case NETWORK_2G:
            typeName = NETWORK_TYPE_2G;
            break;
        case NETWORK_3G:
            typeName = NETWORK_TYPE_3G;
            break;
        case NETWORK_4G:
            typeName = NETWORK_TYPE_4G;
            break;
        case NETWORK_WIFI:
            typeName = NETWORK_TYPE_WIFI;
            break;
        default:
            break;
        }
        return typeName;
    }

    public static int getNetworkTypeCode(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network yields NETWORK_OTHER; this method never returns NETWORK_NONE.
        if (info == null) {
            return NETWORK_OTHER;
        }
        int type = info.getType();
        // WiMAX is reported as wifi.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX) {
            return NETWORK_WIFI;
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            // For mobile connections the subtype picks the generation; unlisted subtypes, and
            // connection types other than wifi, WiMAX or mobile, fall through to NETWORK_OTHER.
            if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_EHRPD
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_HSPA
                    || subType == TelephonyManager.NETWORK_TYPE_HSPAP
                    || subType == TelephonyManager.NETWORK_TYPE_HSUPA) {
                return NETWORK_3G;
            }
            if (subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_CDMA
                    || subType == TelephonyManager.NETWORK_TYPE_1xRTT
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE
                    || subType == TelephonyManager.NETWORK_TYPE_IDEN) {
                return NETWORK_2G;
            }
            // LTE is the only subtype counted as 4G.
            if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                return NETWORK_4G;
            }

        }
        return NETWORK_OTHER;
    }

    public interface NetWorkApi {
        String getMac(Context context);
    }
}
