/*
 * Gathers Android network helpers. It classifies the active connection, names the carrier from the
 * subscriber ID prefix, reads the wifi IP and MAC, finds the preferred-APN proxy, and probes hosts
 * with ping. The shared state is the NetworkInfo cached in BaseNetworkUtils, which netInfoTask
 * refreshes and netInfoRetryTask re-polls with growing delays counted by retryCount. The one
 * connectivity receiver, once registered, runs that refresh on every connectivity broadcast,
 * starts a two-step fetch that fills ipDnsInfo, and then calls the registered listeners. Wifi-lock
 * handling, a network error dialog and byte/int/IP conversions complete the class.
 */
package com.yy.mobile.util;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.dns.NetStackCheck;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so all callers in the process share the cached values, tasks, receiver
 * and listener list below.
 */
public class NetworkUtils {
    public static final String LOG_TAG = "NetworkUtils";

    /**
     * The minimum valid port number.
     */
    public static final int MIN_PORT = 0;

    /**
     * The maximum valid port number.
     */
    public static final int MAX_PORT = 65535;

    /**
     * The default port to use if none specified.
     */
    public static final int DEFAULT_PORT = 80;

    /**
     * Network Connectivity status - None.
     */
    public static final int TYPE_NONE = 0;

    /**
     * Network Connectivity status - Wifi.
     */
    public static final int TYPE_WIFI = 1;

    /**
     * Network Connectivity status - 2G.
     */
    public static final int TYPE_2G = 2;

    /**
     * Network Connectivity status - 3G.
     */
    public static final int TYPE_3G = 3;

    /**
     * Network Connectivity status - 4G.
     */
    public static final int TYPE_4G = 4;

    /**
     * Network Connectivity status - Unknown.
     */
    public static final int TYPE_UNKNOWN = 5;

    public static final String LABEL_WIFI = "wifi";
    public static final String LABEL_2G = "2g";
    public static final String LABEL_3G = "3g";
    public static final String LABEL_UNKNOWN = "unknown";
    public static final String LABEL_4G = "4g";

    /**
     * Cached subscriber ID used by getCarrierName. It is filled on first use and fetched again
     * while it stays null or empty.
     */
    public static volatile String carrierCode;
    /**
     * Created lazily by getWifiLock under the class lock. acquireWifiLock and releaseWifiLock both
     * act on this single instance.
     */
    public static WifiManager.WifiLock wifiLock;
    /**
     * Created and registered at most once by registerConnectivityReceiver.
     */
    public static BroadcastReceiver connectivityReceiver;

    /**
     * Non-null while a refresh is pending or running. The task sets it back to null once the
     * network is available, so the next schedule builds a fresh task with the new context.
     */
    public static Runnable netInfoTask;
    /**
     * The delayed retry job. It is non-null only between a failed refresh and either success or
     * the last allowed retry.
     */
    public static Runnable netInfoRetryTask;

    /**
     * Written by netInfoTask after each refresh. It is set to "" when BaseNetworkUtils reports its
     * YY_FAKE_MAC placeholder.
     */
    public static volatile String macAddress;

    /**
     * Preference key read by getFakeIpDnsInfo to override the reported IP in debuggable builds.
     */
    public static final String FAKE_IP_KEY = "fakeIp";
    /**
     * First hop of requestDnsInfo. Its page is expected to contain the URL that is fetched next.
     */
    public static final String NSTOOL_URL = "https://nstool.netease.com/";
    public static final String HTTP_URL_REGEX = "(http://|https://){1}[\\w\\.\\-/:]+";
    public static final String IP_REGEX = "\\d+\\.\\d+\\.\\d+\\.\\d+";
    /**
     * Number of failed retry rounds since the last scheduleNetInfoTask. The retry task uses it
     * both to compute the next delay and to decide when to stop.
     */
    public static int retryCount = 0;

    /**
     * Callback run by notifyNetworkChanged on the broadcast receiver's thread, while the listener
     * list is locked.
     */
    public static interface NetworkUpdateListener {
        public void onNetworkChanged();
    }

    /**
     * Synchronized so that concurrent first calls create only one lock.
     */
    public static synchronized WifiManager.WifiLock getWifiLock(Context context) {
        if (wifiLock == null) {
            if (MLog.isDebuggable3()) {
                MLog.debug(LOG_TAG,
                        "Create WifiManager for "
                                + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? "WIFI_MODE_HIPREF" : "WIFI_MODE_FULL"));
            }
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Mode 3 is WIFI_MODE_FULL_HIGH_PERF from GINGERBREAD on; older systems get
            // WIFI_MODE_FULL (1), matching the log above.
            wifiLock = wm.createWifiLock(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? 3 : 1, "AppWifiLock");
        }
        return wifiLock;
    }

    /**
     * 获得当前被激活的网络的信息
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        return BaseNetworkUtils.getNetworkInfo(context);
    }

    /**
     * Restarts the refresh cycle: retryCount goes back to 0 and any pending retry is cancelled.
     */
    public static void refreshNetInfo(Context context) {
        scheduleNetInfoTask(context);
    }

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * Post-increment, so the value returned is the count before the increase.
     */
    public static int incrementRetryCount() {
        return retryCount++;
    }

    public static int setRetryCount(int count) {
        return retryCount = count;
    }

    public static Runnable getNetInfoRetryTask() {
        return netInfoRetryTask;
    }

    public static Runnable setNetInfoRetryTask(Runnable runnable) {
        return NetworkUtils.netInfoRetryTask = runnable;
    }

    public static Runnable setNetInfoTask(Runnable runnable) {
        return NetworkUtils.netInfoTask = runnable;
    }

    /**
     * Ip and Dns address info fetched from the netease tool.
     */
    public static IpDnsInfo ipDnsInfo = new IpDnsInfo();

    /**
     * Both fields start as "" rather than null. A response that holds no dotted-quad address
     * leaves them empty.
     */
    public static class IpDnsInfo {
        private String ip = "";
        private String dns = "";

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setDns(String dns) {
            this.dns = dns;
        }

        public String getIp() {
            return ip;
        }

        public String getDns() {
            return dns;
        }
    }

    public static IpDnsInfo getIpDnsInfo() {
        return ipDnsInfo;
    }

    /**
     * Ping the target host to see whether the target server socket is reachable
     * or not.
     */
    public static boolean isHostReachable(String host) {
        // The one-hour limit only bounds the wait; the ping command itself is given a 10-second
        // deadline by pingHost.
        return pingHost(host, 1, TimeUnit.HOURS);
    }

    /**
     * This method returns the type of active network.
     */
    public static int getNetworkType(Context context) {
        // Stays TYPE_UNKNOWN when there is no active network, for non-wifi and non-mobile types,
        // and for unlisted mobile subtypes. TYPE_NONE is never returned here.
        int netType = TYPE_UNKNOWN;
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        if (networkInfo != null) {
            int nType = networkInfo.getType();
            // A WiMAX connection is reported as TYPE_WIFI.
            if (nType == ConnectivityManager.TYPE_WIFI || nType == ConnectivityManager.TYPE_WIMAX) {
                netType = TYPE_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = networkInfo.getSubtype();
                // These subtypes are the UMTS/HSPA and EVDO/eHRPD families, grouped as 3G. The
                // next branch groups CDMA, 1xRTT, GPRS, iDEN and EDGE as 2G.
                if (nSubType == TelephonyManager.NETWORK_TYPE_HSPAP ||
                        nSubType == TelephonyManager.NETWORK_TYPE_HSDPA ||
                        nSubType == TelephonyManager.NETWORK_TYPE_UMTS ||
                        nSubType == TelephonyManager.NETWORK_TYPE_HSUPA ||
                        nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                        nSubType == TelephonyManager.NETWORK_TYPE_HSPA ||
                        nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                        nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B ||
                        nSubType == TelephonyManager.NETWORK_TYPE_EHRPD) {
                    netType = TYPE_3G;
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA ||
                        nSubType == TelephonyManager.NETWORK_TYPE_1xRTT ||
                        nSubType == TelephonyManager.NETWORK_TYPE_GPRS ||
                        nSubType == TelephonyManager.NETWORK_TYPE_IDEN ||
                        nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    netType = TYPE_2G;
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                        || nSubType == TelephonyManager.NETWORK_TYPE_NR) {
                    // NR (5G) is folded into TYPE_4G along with LTE.
                    netType = TYPE_4G;
                }
            }
        }
        return netType;
    }

    /**
     * Well-known MNC for china operator.
     */
    public static class ChinaOperator {
        public final static String CARRIER_UNKNOWN = "Unknown";
        public final static String CARRIER_CTL = "CTL";
        public final static String CARRIER_UNICOM = "UNICOM";
        public final static String CARRIER_CMCC = "CMCC";
    }

    /**
     * Returns the carrier name by the operator code of the SIM.
     */
    public static String getCarrierName(Context context) {
        // A successful lookup is cached. An empty result is looked up again on the next call.
        if (StringUtils.isEmpty(carrierCode)) {
            carrierCode = getSubscriberId(context);
        }
        String operator = carrierCode;
        if (FP.isNullOrEmpty(operator)) {
            return ChinaOperator.CARRIER_UNKNOWN;
        }

        // The subscriber ID begins with MCC+MNC. For example, "46001..." matches 46001 and maps to
        // CARRIER_UNICOM; any prefix not listed maps to CARRIER_UNKNOWN.
        if (operator.startsWith("46003") || operator.startsWith("46005")) {
            return ChinaOperator.CARRIER_CTL;
        } else if (operator.startsWith("46001") || operator.startsWith("46006")) {
            return ChinaOperator.CARRIER_UNICOM;
        } else if (operator.startsWith("46000") ||
                operator.startsWith("46002") ||
                operator.startsWith("46007") ||
                operator.startsWith("46020")) {
            return ChinaOperator.CARRIER_CMCC;
        } else {
            return ChinaOperator.CARRIER_UNKNOWN;
        }
    }

    public static String getSubscriberId(Context context) {
        return TelephonyUtils.getSubscriberId(context);
    }

    /**
     * 返回tunnel代理的地址，WiFi下或没有代理时返回null
     */
    public static InetSocketAddress getTunnelProxy(Context context) {
        // 无权限直接忽略
        if (context.checkCallingOrSelfPermission("android.permission.WRITE_APN_SETTINGS") == PackageManager.PERMISSION_DENIED)
            return null;
        // Wifi has no APN proxy, so the APN table is read only when the active network is missing
        // or not wifi.
        ConnectivityManager currentManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = currentManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return null;
        }
        // Asks the telephony provider for the preferred APN row. It holds the carrier's proxy host
        // and port.
        Uri uri = Uri.parse("content://telephony/carriers/preferapn");
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // Only the first row is read. A missing or empty proxy falls through to close the cursor
        // and return null.
        if (cursor != null && cursor.moveToNext()) {
            String proxy = cursor.getString(cursor.getColumnIndex("proxy"));
            String port = cursor.getString(cursor.getColumnIndex("port"));
            MLog.info(LOG_TAG, "getTunnelProxy " + TelephonyUtils.getOperatorName(context) + ", proxy = " + proxy + ", port = " + port);
            if (proxy != null && proxy.length() > 0) {
                cursor.close();
                // DEFAULT_PORT 80 is used when the port is empty, not numeric or outside 0–65535.
                // For example, "8080" stays 8080 and "abc" becomes 80.
                int portNumber = DEFAULT_PORT;
                try {
                    portNumber = Integer.parseInt(port);
                    if (portNumber < MIN_PORT || portNumber > MAX_PORT) {
                        portNumber = DEFAULT_PORT;
                    }
                } catch (Exception e) {
                    MLog.error(LOG_TAG, "getTunnelProxy port is invalid, e = " + e);
                }
                // Stays null if the address cannot be built, so callers must accept null even when
                // a proxy is configured.
                InetSocketAddress address = null;
                try {
                    address = new InetSocketAddress(proxy, portNumber);
                } catch (Exception e) {
                    MLog.error(LOG_TAG, "getTunnelProxy create address failed, e = " + e);
                }
                return address;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Get the wifi IP, or an empty string when it can't be read.
     */
    public static String getWifiIpAddress(Context context) {
        String ip = getWifiIp(context);
        // getWifiIp returns the YY_FAKE_WIFI_IP sentinel on failure; that sentinel becomes "".
        if (!"YY_FAKE_WIFI_IP".equals(ip))
            return ip;
        return "";
    }

    public static String getWifiIp(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    int ip = info.getIpAddress();
                    // The int from WifiInfo is decoded low byte first by intToIpAddress.
                    return intToIpAddress(ip);
                }
            }
        } catch (Throwable th) {
            MLog.error(LOG_TAG, "getWifiIp error! " + th);
        }
        // Returned when the service or connection info is missing or any error is thrown.
        // getWifiIpAddress relies on this exact string.
        return "YY_FAKE_WIFI_IP";
    }

    public static String intToIpAddress(int ipInt) {
        StringBuilder sb = new StringBuilder();
        // The unsigned shift >>>= keeps each later byte free of sign bits, and & 0xFF keeps every
        // octet in 0–255.
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >>>= 8) & 0xFF).append(".");
        sb.append((ipInt >>>= 8) & 0xFF).append(".");
        sb.append((ipInt >>>= 8) & 0xFF);
        return sb.toString();
    }

    /**
     * Get the client mac
     */
    public static String getMacAddress(Context context) {
        return queryMacAddress(context);
    }

    public static String setMacAddress(String mac) {
        return macAddress = mac;
    }

    public static String queryMacAddress(Context context) {
        return BaseNetworkUtils.getMac2(context);
    }

    public static String getWifiName(Context context) {
        if (!isWifiActive(context)) {
            MLog.info(LOG_TAG, "wifi is not active");
            return LABEL_UNKNOWN;
        }
        NetworkInfo info = getActiveNetworkInfo2(context);
        // The extra info of the active network is taken as the SSID. It is only reached after
        // isWifiActive confirms wifi.
        String ssid = info.getExtraInfo();
        MLog.infoTagged(LOG_TAG, "getWifiName, name:%s", ssid);
        return ssid;
    }

    /**
     * This method returns Ip address of the host.
     */
    public static String resolveHostAddress(String host) {
        try {
            // Performs a blocking lookup that may hit the network, so it should not run on the
            // main thread.
            InetAddress inetAddress = InetAddress.getByName(host);
            return inetAddress.getHostAddress();
        } catch (UnknownHostException exception) {
            MLog.errorWithThrowableTag(LOG_TAG, "getInetAddress printStackTrace", exception);
        }
        // An unresolvable host gives "" instead of null.
        return "";
    }

    /**
     * This method parses the response received from the server and returns Ip
     * and Dns info.
     */
    public static IpDnsInfo parseIpDnsInfo(String response) {
        MLog.verbose(LOG_TAG, "praseDns length:" + response.length());

        Pattern pattern = Pattern.compile("\\d+\\.\\d+\\.\\d+\\.\\d+");
        Matcher matcher = pattern.matcher(response);
        IpDnsInfo dIpDnsInfo = new IpDnsInfo();
        // The first match becomes the IP. Each later match overwrites the DNS, so with three
        // addresses the third is kept as DNS; with one, DNS stays "".
        boolean findIp = true;
        while (matcher.find()) {
            if (findIp) {
                dIpDnsInfo.setIp(matcher.group());
                findIp = false;
            } else {
                dIpDnsInfo.setDns(matcher.group());
            }
        }
        return dIpDnsInfo;
    }

    /**
     * Pick a random element, seeded with the current time.
     */
    public static int pickRandom(List<Integer> integers) {
        // A new Random seeded from the clock on each call. An empty list makes nextInt(0) throw
        // IllegalArgumentException.
        Random rand = new Random(System.currentTimeMillis());
        return integers.get(rand.nextInt(integers.size()));
    }

    /**
     * 检查wifi是否在工作状态.
     */
    public static boolean isWifiActive(Context context) {
        return BaseNetworkUtils.isWifiActive(context);
    }

    public static synchronized void registerReceiverSafely(Context context) {
        registerConnectivityReceiver(context);
    }

    /**
     * Returns the cached local IP.
     */
    public static String getBaseNetworkId() {
        return BaseNetworkUtils.getCachedLocalIp();
    }

    public static synchronized void setNetWorkApi(BaseNetworkUtils.NetWorkApi api) {
        BaseNetworkUtils.setNetWorkApi(api);
    }

    /**
     * Checks if network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = getActiveNetworkInfo2(context);
        // Counts as available when connected, or when available and still connecting. Any other
        // state is logged with its flags and gives false.
        if (info == null || (!info.isConnected() && !(info.isAvailable() && info.isConnectedOrConnecting()))) {

            StringBuilder logMsg = new StringBuilder();
            if (info == null) {
                logMsg.append("no active network");
            } else {
                logMsg.append("network type = ").append(info.getType()).append(", ");
                logMsg.append(info.isAvailable() ? "available" : "inavailable").append(", ");
                logMsg.append(info.isConnected() ? "" : "not").append(" connected, ");
                logMsg.append(info.isConnectedOrConnecting() ? "" : "not").append(" isConnectedOrConnecting");
            }
            MLog.error(LOG_TAG, "isNetworkAvailable network info" + logMsg.toString());
            return false;
        }

        return true;
    }

    public static boolean isNetworkStrictlyAvailable(Context context) {
        try {
            if (context != null) {
                NetworkInfo info = getActiveNetworkInfo2(context);
                // Stricter than isNetworkAvailable: isAvailable must be true as well as connected
                // or connecting. A null context or any thrown error gives false.
                if (info == null || !info.isAvailable() || (!info.isConnected() && !info.isConnectedOrConnecting())) {
                    String errorMsg = "no active network";
                    if (info != null) {
                        StringBuilder logMsg = new StringBuilder();
                        logMsg.append("network type = ").append(info.getType()).append(", ");
                        logMsg.append(info.isAvailable() ? "available" : "inavailable").append(", ");
                        logMsg.append(info.isConnected() ? "" : "not").append(" connected, ");
                        logMsg.append(info.isConnectedOrConnecting() ? "" : "not").append(" isConnectedOrConnecting");
                        errorMsg = logMsg.toString();
                    }
                    MLog.error(LOG_TAG, "isNetworkStrictlyAvailable network info" + errorMsg);
                    return false;
                }
                return true;
            } else {
                MLog.error(LOG_TAG, "isNetworkStrictlyAvailable context is NULL");
            }
        } catch (Throwable th) {
            MLog.errorWithThrowable(LOG_TAG, th);
            return false;
        }
        return false;
    }

    /**
     * 网络是否处于2G/3G或者4G状态
     *
     * @return true：2G/3G
     */
    public static boolean isMobileNetworkActive(Context context) {
        // True for any connected network that is not wifi, including 4G and other non-wifi types.
        return NetworkUtils.isNetworkStrictlyAvailable(context) && !NetworkUtils.isWifiActive(context);
    }

    public static void acquireWifiLock(Context context) {
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "lock wifi");
        }
        // WifiLock counts acquires by default. Checking isHeld keeps at most one acquire
        // outstanding, so one releaseWifiLock is enough.
        if (!getWifiLock(context).isHeld()) {
            getWifiLock(context).acquire();
        }
    }

    public static void scheduleNetInfoTask(final Context context) {
        // Each schedule starts a new cycle of up to four delayed retries.
        retryCount = 0;
        // On the first call, or after a finished cycle, a task is built that keeps this context
        // for the life of the task.
        if (netInfoTask == null) {
            netInfoTask = new Runnable() {
                @Override
                public void run() {
                    NetworkUtils.refreshNetworkInfo(context);
                    BaseNetworkUtils.getLocalIpAddress();
                    String mac = BaseNetworkUtils.computeMac(context);
                    // BaseNetworkUtils signals an unreadable MAC with this placeholder, which is
                    // stored as "".
                    if ("YY_FAKE_MAC".equals(mac)) {
                        NetworkUtils.setMacAddress("");
                    } else {
                        NetworkUtils.setMacAddress(mac);
                    }

                    // Success clears both tasks and the count, so the next scheduleNetInfoTask
                    // builds a new task.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        // network info available, no need to schedule task
                        NetworkUtils.setNetInfoTask(null);
                        NetworkUtils.setRetryCount(0);
                        NetworkUtils.setNetInfoRetryTask(null);
                    } else {
                        // Guards against stacking a second retry chain while one is already
                        // pending.
                        if (NetworkUtils.getNetInfoRetryTask() == null) {
                            Runnable task = new Runnable() {
                                @Override
                                public void run() {
                                    // 优先使用AppContext刷新网络信息
                                    NetworkUtils.refreshNetworkInfo(BasicConfig.getInstance().getAppContext() != null ?
                                            BasicConfig.getInstance().getAppContext() : context);
                                    // Availability is checked with the captured context, even when
                                    // the refresh used the application context.
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        // network info available, no need to schedule task
                                        NetworkUtils.setNetInfoTask(null);
                                        NetworkUtils.setRetryCount(0);
                                        NetworkUtils.setNetInfoRetryTask(null);
                                    } else {
                                        // The retry that first fails runs at 5 s with count 0,
                                        // then moves the count to 1.
                                        NetworkUtils.incrementRetryCount();
                                        // The delay is 5000 × count + 5000 ms. Counts 1, 2 and 3
                                        // give retries at 10 s, 15 s and 20 s; count 4 ends the
                                        // cycle.
                                        if (NetworkUtils.getRetryCount() < 4) {
                                            YYTaskExecutor.execute(NetworkUtils.getNetInfoRetryTask(), (NetworkUtils.getRetryCount() > 0 ? (5000 * NetworkUtils.getRetryCount()) : 0) + 5000);
                                        } else {
                                            // After the last failed retry the cached info is
                                            // dropped, so readers of
                                            // BaseNetworkUtils.cachedNetworkInfo see no network
                                            // until the next refresh.
                                            BaseNetworkUtils.cachedNetworkInfo = null;
                                            NetworkUtils.setNetInfoTask(null);
                                            NetworkUtils.setNetInfoRetryTask(null);
                                        }
                                    }
                                    NetworkInfo info = BaseNetworkUtils.cachedNetworkInfo;
                                    if (info != null) {
                                        MLog.info(LOG_TAG, "onNetConnectChanged retry:" + (info.isConnected() || (info.isAvailable() && info.isConnectedOrConnecting())));
                                    } else {
                                        MLog.info(LOG_TAG, "onNetConnectChanged:");
                                    }
                                }

                                @Override
                                public String toString() {
                                    return "NetworkUtils{GetNetInfoRetry}";
                                }
                            };
                            NetworkUtils.setNetInfoRetryTask(task);
                            // First retry: retryCount is 0 here, so the delay is 5000 ms.
                            YYTaskExecutor.execute(NetworkUtils.getNetInfoRetryTask(), (NetworkUtils.getRetryCount() > 0 ? (5000 * NetworkUtils.getRetryCount()) : 0) + 5000);
                        }
                    }
                    NetworkInfo info = BaseNetworkUtils.cachedNetworkInfo;
                    if (info != null) {
                        MLog.info(LOG_TAG, "onNetConnectChanged:" + (info.isConnected() || (info.isAvailable() && info.isConnectedOrConnecting())));
                    } else {
                        MLog.info(LOG_TAG, "onNetConnectChanged:");
                    }
                }

                @Override
                public String toString() {
                    return "NetworkUtils{GetNetInfo}";
                }
            };
        } else {
            // A repeat call while a task is alive cancels the pending retry and the queued task,
            // then runs the same task again below.
            YYTaskExecutor.cancelTask(netInfoRetryTask);
            netInfoRetryTask = null;
            YYTaskExecutor.cancelTask(netInfoTask);
        }
        // Runs immediately through the executor, not on the calling thread.
        YYTaskExecutor.execute(netInfoTask);
    }

    public static void openNetworkSettings(Context context) {
        Intent intent;
        // After GINGERBREAD_MR1 the public wireless-settings action is used. Older systems get an
        // explicit component for the Settings app.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
            intent.setAction(Intent.ACTION_MAIN);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            MLog.error(LOG_TAG, "Empty Catch on openNetworkConfig" + e);
        }
    }

    public synchronized static void registerConnectivityReceiver(final Context context) {
        // The receiver is built only once. Later calls do nothing, even if the first registration
        // failed.
        if (connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    MLog.debug(LOG_TAG, "onReceive ConnectivityManager.CONNECTIVITY_ACTION");
                    // The onReceive context parameter shadows the one passed to
                    // registerConnectivityReceiver, so the broadcast's context is used.
                    refreshNetInfo(context);
                    refreshDnsInfo();
                    CommonUtilsKt.INSTANCE.refresh();
                    notifyNetworkChanged();
                }
            };

            // The flag is set before registering, so a failing registerReceiver is not tried
            // again.
            if (!receiverRegistered) {
                try {
                    receiverRegistered = true;
                    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.registerReceiver(connectivityReceiver, intentFilter);
                } catch (Throwable e) {
                    MLog.errorWithThrowableTag(LOG_TAG, "keep empty", e);
                }
            }
        }
    }

    /**
     * Shared with registerConnectivityReceiver; it becomes true even when registration throws.
     */
    public static boolean receiverRegistered = false;

    public static void showNetworkErrorDialog(Context context) {
        showNetworkErrorDialog(context, R.string.network_error, R.string.set_network, R.string.cancel);
    }

    public static void showNetworkErrorDialog(final Context context, int message, int positive, int negative) {
        // The dialog is shown before its content view is set, because AlertDialog installs its own
        // layout when first shown and would replace an earlier custom one.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The layout must provide the message, btn_ok and btn_cancel views used below.
        window.setContentView(R.layout.layout_network_error_dialog);
        final TextView tv = (TextView) window.findViewById(R.id.message);
        tv.setText(context.getString(message));
        final TextView btnOk = (TextView) window.findViewById(R.id.btn_ok);
        btnOk.setText(context.getString(positive));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                openNetworkSettings(context);
            }
        });
        final TextView btnCancel = (TextView) window.findViewById(R.id.btn_cancel);
        btnCancel.setText(context.getString(negative));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    public static void releaseWifiLock(Context context) {
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "unlock wifi");
        }
        // Releases only a held lock, so calling this without a matching acquire does not throw.
        if (getWifiLock(context).isHeld()) {
            getWifiLock(context).release();
        }
    }

    /**
     * Refresh network info manually.
     */
    public static void refreshNetworkInfo(Context context) {
        updateNetworkInfo(context);
    }

    public static void updateNetworkInfo(Context context) {
        if (context == null) {
            return;
        }
        // A null context leaves the previous cached value in place.
        BaseNetworkUtils.cachedNetworkInfo = queryActiveNetworkInfo(context);
    }

    public static NetworkInfo queryActiveNetworkInfo(Context context) {
        return BaseNetworkUtils.fetchNetworkInfo(context);
    }

    /**
     * 刷新DNS服务器的相关信息.
     */
    public static void refreshDnsInfo() {
        fetchDnsInfoFromServer();
    }

    public static void fetchDnsInfoFromServer() {
        // The result replaces the fields of the shared ipDnsInfo in place rather than swapping the
        // object, so holders of the old reference see the update.
        requestDnsInfo(NSTOOL_URL, null, new ResponseListener<IpDnsInfo>() {
            @Override
            public void onResponse(IpDnsInfo dnsInfo) {
                getIpDnsInfo().setIp(dnsInfo.getIp());
                getIpDnsInfo().setDns(dnsInfo.getDns());
                MLog.info(LOG_TAG, "netease IpAddress is:" + dnsInfo.getIp());
                MLog.info(LOG_TAG, "netease DnsAddress is:" + dnsInfo.getDns());
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.info(LOG_TAG, "onErrorResponse " + error);
            }
        });
    }

    /**
     * 拉取网易dns服务器的IP和DNS地址.
     */
    public static void requestDnsInfo(String uri, RequestParam params,
                                      final ResponseListener<IpDnsInfo> successListener,
                                      final ResponseErrorListener errorListener) {
        // When RequestManager is not ready, the call returns without invoking either listener.
        if (!RequestManager.getInstance().isInitialized()) {
            return;
        }
        RequestManager.getInstance().queryStringCached(uri, params, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                // The first response is scanned for http(s) URLs, and the result is fetched as the
                // second request.
                String dnsUrl = extractUrls(response);
                // The second page is parsed for the IP and DNS addresses; a failure on either
                // request goes to errorListener.
                RequestManager.getInstance().queryStringCached(dnsUrl, null, new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        IpDnsInfo dnsInfo = parseDnsResponse(response);
                        successListener.onResponse(dnsInfo);
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.info(LOG_TAG, "onErrorResponse " + error);
                        errorListener.onErrorResponse(error);
                    }
                }, false);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.info(LOG_TAG, "onErrorResponse " + error);
                errorListener.onErrorResponse(error);
            }
        }, false);
    }

    public static String extractUrls(String url) {
        return extractHttpUrls(url);
    }

    public static String extractHttpUrls(String url) {
        // The URL characters accepted are letters, digits, underscore, dot, dash, slash and colon,
        // so a query string ends the match at "?".
        String regex = "(http://|https://){1}[\\w\\.\\-/:]+";
        Pattern pat = Pattern.compile(regex);
        StringBuilder urls = new StringBuilder();
        MLog.verbose(LOG_TAG, "getHttpPat length:" + url.length());
        Matcher m = pat.matcher(url);
        while (m.find()) {
            // Matches are joined with no separator. With one URL in the text the result is that
            // URL; with none it is "".
            urls.append(m.group());
        }
        return urls.toString();
    }

    /**
     * This method parses the response and returns dns info.
     */
    public static IpDnsInfo parseDnsResponse(String response) {
        return parseIpDnsInfo(response);
    }


    /**
     * Add network update listener.
     */
    public static void addListener(NetworkUpdateListener listener) {
        // Duplicates are not checked, so adding a listener twice makes it run twice per change.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Remove network update listener.
     */
    public static void removeListener(NetworkUpdateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Return whether the listener was added to the list network update listener.
     */
    public static boolean hasListener(NetworkUpdateListener listener) {
        // Uses equals through List.contains.
        return listeners.contains(listener);
    }

    /**
     * Guarded by its own monitor in add, remove and notify.
     */
    public static final List<NetworkUpdateListener> listeners = new ArrayList<NetworkUpdateListener>();

    public static void notifyNetworkChanged() {
        NetStackCheck.INSTANCE.onNetWorkChange();
        synchronized (listeners) {
            // Callbacks run while the list is locked. A callback that adds or removes a listener
            // on the same thread causes a ConcurrentModificationException.
            for (NetworkUpdateListener listener : listeners) {
                if (listener != null) {
                    listener.onNetworkChanged();
                }
            }
        }
    }

    public static String ipFromBytes(byte[] bs) {
        return (bs[0] & 0xFF) + "." + (bs[1] & 0xFF) + "." + (bs[2] & 0xFF) + "." + (bs[3] & 0xFF);
    }

    public static int readIntLittleEndian(byte[] bs, int off) {
        return ((bs[off + 0] << 0) & 0xFF) | ((bs[off + 1] << 8) & 0xFF00) | ((bs[off + 2] << 16) & 0xFF0000) | ((bs[off + 3] << 24) & 0xFF000000);
    }

    public static byte[] intToBytesLittleEndian(int ip) {
        // Inverse of readIntLittleEndian: the lowest byte goes to index 0, and unsigned shifts
        // move each higher byte down.
        byte[] ba = new byte[4];
        ba[0] = (byte) ip;
        ip >>>= 8;
        ba[1] = (byte) ip;
        ip >>>= 8;
        ba[2] = (byte) ip;
        ip >>>= 8;
        ba[3] = (byte) ip;
        return ba;
    }

    public static void waitForProcess(Process process, long timeout, TimeUnit unit) throws InterruptedException {
        long startTime = System.nanoTime();
        // Remaining wait in nanoseconds. It is recomputed from the start time after each poll, so
        // sleep overruns are not added to the total.
        long rem = unit.toNanos(timeout);

        do {
            try {
                // exitValue throws IllegalThreadStateException while the process is still running;
                // a normal return means it has ended.
                process.exitValue();
                return;
            } catch (IllegalThreadStateException ex) {
                // Sleeps at most 100 ms per poll, or the remaining time plus 1 ms if that is
                // shorter.
                if (rem > 0l)
                    Thread.sleep(Math.min(TimeUnit.NANOSECONDS.toMillis(rem) + 1, 100));
            }
            rem = unit.toNanos(timeout) - (System.nanoTime() - startTime);
        } while (rem > 0l);
        // Returns quietly on timeout too. The caller's exitValue then throws on a running process.
        return;
    }

    public static boolean pingHost(String hostName, long timeout, TimeUnit unit) {
        boolean pingStatus = false;
        Process process = null;
        try {
            // pass the host as a single argument so it can't add options to the command
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "10", hostName});
            // A still-running ping after the wait makes exitValue below throw; the catch turns
            // that into false.
            waitForProcess(process, timeout, unit);

            // ping exits with 0 when a reply was received. Any other status gives false.
            int status = process.exitValue();
            //0 Success 1 Failed  2 Error
            if (status == 0) {
                pingStatus = true;
            } else {
                pingStatus = false;
            }
        } catch (Throwable th) {
            MLog.error(LOG_TAG, "Empty Catch on pingHost " + th);
        } finally {
            if (process != null) {
                // The process is always destroyed, including on timeout, so a hung ping does not
                // outlive the call.
                process.destroy();
            }
        }
        return pingStatus;
    }

    public static String getNetworkTypeName(Context context) {
        int type = getNetworkType(context);

        String typename = LABEL_UNKNOWN;

        // Any value outside these cases keeps LABEL_UNKNOWN.
        switch (type) {
            case TYPE_WIFI:
                typename = LABEL_WIFI;
                break;
            case TYPE_2G:
                typename = LABEL_2G;
                break;
            case TYPE_3G:
                typename = LABEL_3G;
                break;
            case TYPE_4G:
                typename = LABEL_4G;
                break;
            case TYPE_UNKNOWN:
                typename = LABEL_UNKNOWN;
                break;
        }
        return typename;
    }

    public static String getNetworkTypeName(Context context, int networkType) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns the type name of the first NetworkInfo whose type equals networkType, or
        // "Unknown" when none matches.
        NetworkInfo[] infoList = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo info : infoList) {
            if (info.getType() == networkType)
                return info.getTypeName();
        }
        return "Unknown";
    }

    public static IpDnsInfo getEffectiveIpDnsInfo() {
        // Debuggable builds go through getFakeIpDnsInfo so that the IP can be overridden from
        // preferences.
        if (BasicConfig.getInstance().isDebuggable()) {
            return getFakeIpDnsInfo();
        } else {
            return ipDnsInfo;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so -1 becomes 255. For example, {-1, 10} gives "ff" then
            // "0a", so "ff0a".
            if (digital < 0) {
                digital += 256;
            }
            // Pads single-digit values with a leading zero so that every byte takes exactly two
            // lowercase hex characters.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    public static byte[] readBufferBytes(ByteBuffer buffer) {
        if (buffer == null) return new byte[0];
        // Only the bytes between position and limit are copied.
        int mark = buffer.position();
        int limit = buffer.limit();
        byte[] bytes = null;
        try {
            bytes = new byte[buffer.limit() - buffer.position()];
            if (buffer.hasArray()) {
                // For a buffer with a backing array, the copy starts at arrayOffset plus position,
                // so slices read their own region.
                System.arraycopy(buffer.array(), buffer.arrayOffset() + mark, bytes, 0, bytes.length);
            } else {
                // For a direct buffer, get advances the position; the finally block restores it.
                buffer.get(bytes);
            }
        } finally {
            // The caller sees position and limit unchanged, even if an exception is thrown.
            buffer.position(mark);
            buffer.limit(limit);
        }
        return bytes;
    }

    public static IpDnsInfo getFakeIpDnsInfo() {
        if (ipDnsInfo == null) return null;
        // An empty or absent preference value means no override, and the shared ipDnsInfo is
        // returned unchanged.
        String fakeIp = CommonPref.getInstance().getString(FAKE_IP_KEY, "");
        if (TextUtils.isEmpty(fakeIp)) {
            return ipDnsInfo;
        }
        // A new object carries the override, so the shared ipDnsInfo keeps its real IP while the
        // DNS value is copied across.
        IpDnsInfo fakeInfo = new IpDnsInfo();
        fakeInfo.setDns(ipDnsInfo.getDns());
        fakeInfo.setIp(fakeIp);
        return fakeInfo;
    }
}
