package com.yy.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network facts read from the system: the active network (cached), wifi state, the local IPv4
 * address and the MAC address, which comes from the app's NetWorkApi and only when macEnabled.
 */
public class BaseNetworkUtils {
    public static final String FAKE_MAC = "YY_FAKE_MAC";

    public static volatile NetworkInfo cachedNetworkInfo;
    public static volatile boolean macEnabled;
    private static volatile String cachedLocalIp = "";
    private static NetWorkApi netWorkApi;

    public interface NetWorkApi {
        String getMac(Context context);
    }

    public static synchronized void setNetWorkApi(NetWorkApi api) {
        netWorkApi = api;
    }

    public static NetworkInfo fetchNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** The cached active network, read from the system when nothing is cached yet. */
    public static NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo info = cachedNetworkInfo;
        if (info == null) {
            info = fetchNetworkInfo(context);
            cachedNetworkInfo = info;
        }
        return info;
    }

    public static boolean isWifiActive(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The first non-loopback IPv4 address of this device, also kept for getCachedLocalIp; "" if none. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        cachedLocalIp = address.getHostAddress();
                        return cachedLocalIp;
                    }
                }
            }
        } catch (Exception ignored) {
            // no interfaces readable: no address
        }
        return "";
    }

    public static String getCachedLocalIp() {
        return cachedLocalIp;
    }

    /** The MAC address from the NetWorkApi, or FAKE_MAC when disabled, unset or empty. */
    public static String computeMac(Context context) {
        NetWorkApi api = netWorkApi;
        String mac = macEnabled && api != null ? api.getMac(context) : null;
        return mac == null || mac.isEmpty() ? FAKE_MAC : mac;
    }

    /** The MAC address, "" when there is none. */
    public static String getMac2(Context context) {
        String mac = computeMac(context);
        return FAKE_MAC.equals(mac) ? "" : mac;
    }
}
