/*
 * Wraps one process-wide HttpDnsService. init creates and configures it once, and dnsResolve turns
 * a host name into one array with the IPv4 addresses followed by the IPv6 ones. The first
 * dnsResolve call also registers its host for pre-resolution. Later hosts are not added, because
 * sPreResolve stays true.
 */
package com.renvaza._internal;

import android.content.Context;

import com.yy.gslbsdk.DnsResultInfo;
import com.yy.gslbsdk.HttpDnsService;

import java.util.ArrayList;
import java.util.Arrays;

public class GSLBProxy {
    public static HttpDnsService gslbService;
    public static boolean sPreResolve = false;

    public static void init(Context context,
                     String configId, String clientId) {
        // Later calls are ignored, so the ids from the first caller stay in effect.
        if (gslbService == null) {
            gslbService = HttpDnsService.getService(context, configId,null, clientId);
            gslbService.setNetworkStatus(3);
            gslbService.setHttpsEnable(true);
        }
    }

    public static void preResolve(String url) {
        if (gslbService != null && !sPreResolve) {
            ArrayList<String> hosts = new ArrayList<String>();
            hosts.add(url);
            gslbService.setPreResolveHosts(hosts);
            sPreResolve = true;
        }
    }

    public static String[] dnsResolve(String url) {
        if (gslbService != null) {
            preResolve(url);
            DnsResultInfo resultInfo = gslbService.getIpsByHostAsync(url, true);
            // The asynchronous lookup comes first. If its result or its mIps is missing or empty,
            // the code falls back to getIpsByHost.
            if (resultInfo == null ||resultInfo.mIps == null || resultInfo.mIps.length < 1) {
                resultInfo = gslbService.getIpsByHost(url);
            }
            int lengthV4 = resultInfo.mIpsV4.length;
            int lengthV6 = resultInfo.mIpsV6.length;

            // merge IPv6 addresses after the IPv4 ones
            resultInfo.mIpsV4 = Arrays.copyOf(resultInfo.mIpsV4, lengthV4 + lengthV6);
            // For example, 2 IPv4 and 1 IPv6 addresses give a 3-element array with the IPv6
            // address at index 2. The result object's mIpsV4 is overwritten with this merged
            // array.
            System.arraycopy(resultInfo.mIpsV6, 0, resultInfo.mIpsV4, lengthV4, lengthV6);
            return resultInfo.mIpsV4;
        } else {
            // Returns an empty array rather than null when init was never called.
            return new String[0];
        }
    }
}
