/*
 * Plugs a DNS resolver into the transvod player by registering a callback with Preference the
 * first time init runs. Each lookup goes first to RtShareDnsTestResolver if its fail mode is on,
 * and otherwise to resolveDnsHost. resolveDnsHost picks IPv4 and/or IPv6 results from the GSLB
 * HTTP DNS service based on the network stack and the optional Callback's experiment flag. Set the
 * Callback before lookups start, because it is read on every resolve.
 */
package com.yy.mobile.baseapi.smallplayer.v3;

import android.content.Context;

import com.yy.gslbsdk.DnsResultInfo;
import com.yy.minlib.ath.complete.VideoComplete;
import com.yy.mobile.http.dns.GslbDns;
import com.yy.mobile.util.CommonUtilsKt;
import com.yy.mobile.util.dns.NetStackCheck;
import com.yy.mobile.util.log.MLog;
import com.yy.transvod.preference.DnsHostInfo;
import com.yy.transvod.preference.OnDnsHostResolveCallback;
import com.yy.transvod.preference.Preference;

import java.util.HashMap;
import java.util.Map;

public class TransVodIpV6Manager {
    public static final String TAG = "TransVodIpV6Manager";

    /**
     * Tells whether this device is in the IPv6 experiment group; it is only consulted on
     * dual-stack networks, by shouldUseV6 and by the early return in resolveDnsHost.
     */
    public interface Callback {
        boolean hitV6AbTest();
    }

    /**
     * Fixed IPv4 address per host, read only by resolveDnsHostTest; hosts not listed get no IPv4
     * address there.
     */
    public static final Map<String, String> HOST_IPV4_MAP = new HashMap<String, String>() {
        {
            put("ks-stream-live.example", "203.0.113.1");
            put("hw-stream-live.example", "203.0.113.2");
            put("ali-stream-live.example", "203.0.113.3");

            put("ks-flv-ipv6.example", "203.0.113.4");
            put("hw-flv-ipv6.example", "203.0.113.5");
            put("aliyun-flv-ipv6.example", "203.0.113.6");
        }
    };

    public Callback callback;

    /**
     * Set by the first init call so that later calls return without registering the resolve
     * callback again.
     */
    public boolean initialized = false;

    public Boolean abTestHit;

    private TransVodIpV6Manager() {

    }

    private boolean isForceV6() {
        return false;
    }

    private DnsHostInfo resolveDnsHostTest(String hostName) {
        DnsHostInfo dnsHostInfo = new DnsHostInfo();
        DnsResultInfo dnsResultInfo = GslbDns.getInstance().getHttpDnsService().getIpsByHost(hostName);
        if (HOST_IPV4_MAP.containsKey(hostName)) {
            // Use the fixed IPv4 address configured for this host
            dnsHostInfo.ipsV4 = new String[]{HOST_IPV4_MAP.get(hostName)};
        }
        // Success follows the GSLB lookup's error code, whether or not the table supplied an
        // address.
        dnsHostInfo.success = dnsResultInfo.mErrorCode == 0;
        dnsHostInfo.errMsg = null;

        MLog.logFormat(TAG, "resolveDnsHostTest errorCode: %d, hostName: %s, ipsV4: %s, ipsV6: %s",
                dnsResultInfo.mErrorCode,
                hostName,
                ipsToString(dnsHostInfo.ipsV4),
                ipsToString(dnsHostInfo.ipsV6));
        return dnsHostInfo;
    }

    private DnsHostInfo resolveDnsHost(String hostName) {
        final long now = System.currentTimeMillis();

        MLog.info(TAG, "resolveDnsHost host [" + hostName + "], begin");

        // The stack is read here and read again inside shouldUseV6.
        CommonUtilsKt.IP ipMode = NetStackCheck.INSTANCE.getNetStack();

        // On dual stack with the experiment hit, a default DnsHostInfo with no addresses is
        // returned, which the log describes as leaving resolution to local DNS.
        if (ipMode == CommonUtilsKt.IP.IPV6_V4
                && callback != null
                && callback.hitV6AbTest()) {
            MLog.info(TAG, "onDnsHostResolve, dual stack hit v6 abtest, use local dns");
            return new DnsHostInfo();
        }

        DnsHostInfo dnsHostInfo = new DnsHostInfo();
        DnsResultInfo dnsResultInfo = GslbDns.getInstance().getHttpDnsService().getIpsByHostAsync(hostName);
        // On IPV6_ONLY, v6 addresses are kept and v4 is dropped below, giving a v6-only result. On
        // dual stack without the experiment, or when no callback is set, only v4 is filled.
        boolean shouldUseV6 = shouldUseV6();
        if (shouldUseV6) {
            dnsHostInfo.ipsV6 = dnsResultInfo.mIpsV6;
        }
        boolean success = dnsResultInfo.mErrorCode == 0;

        if (ipMode == CommonUtilsKt.IP.IPV6_ONLY) {
            MLog.info(TAG, "onDnsHostResolve, ipv6 only, ignore v4 result");
        } else {
            dnsHostInfo.ipsV4 = dnsResultInfo.mIpsV4;
        }
        dnsHostInfo.success = success;
        dnsHostInfo.errMsg = null;

        // 域名解析耗时
        final long cost = System.currentTimeMillis() - now;
        // Timing is reported only for hosts whose name contains "flv"; the null check lets a null
        // host skip reporting.
        if (hostName != null && hostName.contains("flv")) {
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("cost", cost+"");
            stringMap.put("success", success+"");
            stringMap.put("host", hostName);
            VideoComplete.INSTANCE.statWithMap("Vid16", stringMap);
        }

        // The log prints the raw GSLB lists, not the filtered ones placed in the returned result.
        MLog.logFormat(TAG,
                "onDnsHostResolve success: %b, cost: %d, hostName: %s, shouldUseV6: %b, ipsV4: %s, ipsV6: %s",
                success,
                cost,
                hostName,
                shouldUseV6,
                ipsToString(dnsResultInfo.mIpsV4),
                ipsToString(dnsResultInfo.mIpsV6));
        return dnsHostInfo;
    }

    /**
     * Null gives an empty string; every entry gets a trailing comma, so {"a","b"} becomes
     * "[a,b,]".
     */
    private String ipsToString(final String[] ips) {
        if (ips == null) {
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (final String ip : ips) {
            stringBuilder.append(ip).append(",");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * IPv6 is used only when the network is IPv6-only, or dual-stack with the experiment hit;
     * every other stack, including dual stack with no callback, answers false.
     */
    public boolean shouldUseV6() {
        final CommonUtilsKt.IP ip = NetStackCheck.INSTANCE.getNetStack();
        boolean ipv6;
        switch (ip) {
            case IPV6_ONLY:
                ipv6 = true;
                break;
            case IPV6_V4:
                ipv6 = callback != null && callback.hitV6AbTest();
                break;
            default:
                ipv6 = false;
                break;
        }
        MLog.logFormat(TAG, "shouldUseV6 called: %b, ip: %s", ipv6, ip);
        return ipv6;
    }

    /**
     * Takes effect on the next resolve, since both decision paths read the field each time.
     */
    public void setCallback(final Callback callback) {
        MLog.info(TAG, "setCallback called with: callback = " + callback);
        this.callback = callback;
    }

    /**
     * Holder is loaded on first access, so the single instance is created lazily by class
     * initialization.
     */
    public static TransVodIpV6Manager getInstance() {
        return Holder.getInstance();
    }

    public void init(Context context) {
        if (initialized) {
            MLog.info(TAG, "TransVodIpV6Manager already init");
            return;
        }
        initialized = true;
        MLog.info(TAG, "init called with: context = " + context);
        // Resolution priority: first the test resolver's fail mode, then the forced-v6 test path,
        // and otherwise normal resolution.
        Preference.setDnsHostResolveCallback(new OnDnsHostResolveCallback() {
            @Override
            public DnsHostInfo onDnsHostResolve(String hostName) {
                if (RtShareDnsTestResolver.getInstance().isFailEnabled()) {
                    return RtShareDnsTestResolver.getInstance().resolveDnsHost(hostName);
                }
                if (isForceV6()) {
                    return resolveDnsHostTest(hostName);
                } else {
                    return resolveDnsHost(hostName);
                }
            }
        });
    }

    private static class Holder {
        public static final TransVodIpV6Manager instance = new TransVodIpV6Manager();

        public static TransVodIpV6Manager getInstance() {
            return instance;
        }
    }
}
