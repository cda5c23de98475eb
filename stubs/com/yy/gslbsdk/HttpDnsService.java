// Stand-in for the HTTP-DNS SDK (com.yy.gslbsdk, not served): resolves through the system resolver.
package com.yy.gslbsdk;

import android.content.Context;

import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.net.InetAddress;
import java.net.Inet6Address;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpDnsService {
    private static HttpDnsService service;

    public static synchronized HttpDnsService getService(Context context, String appId,
                                                         ThreadPoolMgr.ITaskExecutor executor, String countryCode) {
        if (service == null) {
            service = new HttpDnsService();
        }
        return service;
    }

    public DnsResultInfo getIpsByHost(String host) {
        DnsResultInfo info = new DnsResultInfo();
        info.mDataSource = DnsResultInfo.DATA_SOURCE_LOCAL_DNS;
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            info.mIps = new String[addresses.length];
            List<String> v4 = new ArrayList<>();
            List<String> v6 = new ArrayList<>();
            for (int i = 0; i < addresses.length; i++) {
                info.mIps[i] = addresses[i].getHostAddress();
                (addresses[i] instanceof Inet6Address ? v6 : v4).add(info.mIps[i]);
            }
            info.mIpsV4 = v4.toArray(new String[0]);
            info.mIpsV6 = v6.toArray(new String[0]);
        } catch (UnknownHostException e) {
            info.mErrorCode = 1;
        }
        return info;
    }

    public DnsResultInfo getIpsByHostAsync(String host, boolean useCache) {
        return getIpsByHost(host);
    }

    public DnsResultInfo getIpsByHostAsync(String host) {
        return getIpsByHost(host);
    }

    /**
     * Receives the lookup statistics (uip, host, rsIp) while logging is on.
     */
    public interface StatisticListener {
        void onStatistic(Map<String, String> statistic);
    }

    public boolean logEnabled;
    public boolean httpsEnabled;
    public int networkStatus;
    public StatisticListener statisticListener;
    public final List<String> preResolveHosts = new ArrayList<>();

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setHttpsEnable(boolean enabled) {
        httpsEnabled = enabled;
    }

    public void setNetworkStatus(int status) {
        networkStatus = status;
    }

    public void setGslbStatistic(StatisticListener listener) {
        statisticListener = listener;
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
        preResolveHosts.addAll(hosts);
    }

    public void setPreResolveHosts(ArrayList<String> hosts, long delayMillis) {
        setPreResolveHosts(hosts);
    }
}
