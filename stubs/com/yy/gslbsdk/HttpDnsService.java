// Stand-in for the HTTP-DNS SDK (com.yy.gslbsdk, not served): resolves through the system resolver.
package com.yy.gslbsdk;

import android.content.Context;

import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.net.InetAddress;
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
            for (int i = 0; i < addresses.length; i++) {
                info.mIps[i] = addresses[i].getHostAddress();
            }
        } catch (UnknownHostException e) {
            info.mErrorCode = 1;
        }
        return info;
    }

    public DnsResultInfo getIpsByHostAsync(String host, boolean useCache) {
        return getIpsByHost(host);
    }
}
