// Stand-in for the HTTP-DNS SDK (com.yy.gslbsdk, not served): resolves through the system resolver.
package com.yy.gslbsdk;

import android.content.Context;

import com.yy.gslbsdk.statistic.StatisticMgr;
import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.net.UnknownHostException;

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
            List<String> v4 = new ArrayList<String>();
            List<String> v6 = new ArrayList<String>();
            for (int i = 0; i < addresses.length; i++) {
                info.mIps[i] = addresses[i].getHostAddress();
                (addresses[i] instanceof Inet6Address ? v6 : v4).add(info.mIps[i]);
            }
            info.mIpsV4 = v4.toArray(new String[0]);
            info.mIpsV6 = enableIpv6 ? v6.toArray(new String[0]) : new String[0];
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

    private boolean enableIpv6;
    private boolean logEnabled;
    private boolean httpsEnable;
    private int networkStatus;
    private List<String> preResolveHosts = new ArrayList<String>();
    private StatisticMgr.IGslbStatistic statistic;
    private GslbEventMessager eventMessager;

    /** Receives the SDK's log lines. */
    public interface GslbEventMessager {
        void onMessage(String message);
    }

    public void setEnableIpv6(boolean enable) {
        enableIpv6 = enable;
    }

    public void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public void setHttpsEnable(boolean enable) {
        httpsEnable = enable;
    }

    /**
     * The statistics hook and the event messager below are only stored: this stub never calls
     * them, whereas the SDK passes its statistics and log lines through them.
     */
    public void setGslbStatistic(StatisticMgr.IGslbStatistic statistic) {
        this.statistic = statistic;
    }

    public void setGslbEventMessager(GslbEventMessager messager) {
        eventMessager = messager;
    }

    public void setNetworkStatus(int status) {
        networkStatus = status;
    }

    /** Hosts to resolve ahead of use; this stand-in resolves on demand only. */
    public void setPreResolveHosts(ArrayList<String> hosts) {
        preResolveHosts = new ArrayList<String>(hosts);
    }

    public void setPreResolveHosts(ArrayList<String> hosts, long delayMillis) {
        setPreResolveHosts(hosts);
    }
}
