/*
 * Wraps the GSLB HTTP DNS service behind a lazily built singleton that turns host names into
 * ordered IP lists. getInstance creates the service once and configures IPv6, logging, statistics
 * and HTTPS. It then hands an IO-thread task the job of telling the service the network stack and
 * which hosts to resolve in advance. getIps and getIpsSync look up a host, and resolveIps caps and
 * orders the IPv4 and IPv6 addresses by the stack NetStackCheck reports. Lookups return null while
 * the service is missing or its result is null.
 */
package com.yy.mobile.http.dns;

import android.content.Context;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.gslbsdk.DnsResultInfo;
import com.yy.gslbsdk.HttpDnsService;
import com.yy.gslbsdk.statistic.StatisticMgr;
import com.yy.gslbsdk.thread.ThreadPoolMgr;
import com.yy.minlib.utils.ThreadExtKt;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.util.CommonUtilsKt;
import com.yy.mobile.util.dns.NetStackCheck;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GslbDns {
    public static final String TAG = "GslbDns";
    /**
     * Null until initService assigns it; the lookup and setup methods check it before use.
     */
    public HttpDnsService httpDnsService = null;

    /**
     * Volatile, so the double-checked read in getInstance never sees the reference before the
     * object behind it is fully set up.
     */
    public static volatile GslbDns instance;
    public static final String APP_KEY = "YOUR_GSLB_APP_KEY";

    public GslbDns() {
        MLog.info(TAG, "GslbDns_ init");
    }

    public static GslbDns getInstance() {
        if (instance == null) {
            synchronized (GslbDns.class) {
                if (instance == null) {
                    // The object is configured before it is stored in instance, so other threads
                    // see it only once it is ready, and the lock makes concurrent first calls
                    // build it only once.
                    GslbDns dns = new GslbDns();
                    dns.initService();
                    instance = dns;
                }
            }
        }
        return instance;
    }

    private void initService() {
        Context appCtx = BasicConfig.getInstance().getAppContext();
        String appId = DartsApi.getDartsNullable(IAppIdCore.class).getAppSubId();
        ThreadPoolMgr.ITaskExecutor executor = createTaskExecutor();
        // setEnableIpv6 must come after this assignment, because it does nothing while
        // httpDnsService is null.
        httpDnsService = HttpDnsService.getService(appCtx, appId, executor, "");
        setEnableIpv6(NetStackCheck.INSTANCE.isIpv6Enabled());
        httpDnsService.setLogEnabled(BasicConfig.getInstance().isDebuggable());
        httpDnsService.setGslbStatistic(new StatisticMgr.IGslbStatistic() {
            @Override
            public void onStatistic(Map<String, String> map) {
                MLog.info(TAG, "stat map: " + map);
            }
        });
        httpDnsService.setHttpsEnable(false);
        httpDnsService.setGslbEventMessager(message -> {
            MLog.info(TAG, message);
        });
        // The status and pre-resolve host update goes to an IO-thread helper instead of running
        // inside the locked getInstance path.
        ThreadExtKt.runOnIOThread(() -> {
            updateNetworkStatus();
            return null;
        });
    }

    public List<String> getIps(String hostname) {
        // With IPv6 enabled the lookup blocks through getIpsSync. Otherwise the service's async
        // lookup is used, and resolveIps still shapes its result.
        if (NetStackCheck.INSTANCE.isIpv6Enabled()) {
            return getIpsSync(hostname);
        }
        if (httpDnsService != null) {
            DnsResultInfo res = httpDnsService.getIpsByHostAsync(hostname, true);
            return resolveIps(hostname, res);
        }
        // Null means the service was never created. resolveIps also returns null for a null
        // result, while an empty list means no addresses were found.
        return null;
    }

    /**
     * 获取IP的同步方法
     */
    public List<String> getIpsSync(String hostname) {
        if (httpDnsService != null) {
            // Times the blocking lookup in milliseconds, only for the log.
            long getIpsByHost = System.currentTimeMillis();
            DnsResultInfo res = httpDnsService.getIpsByHost(hostname);
            getIpsByHost = System.currentTimeMillis() - getIpsByHost;
            MLog.info(TAG, "sync_getIpsByHost_cost:" + getIpsByHost);
            return resolveIps(hostname, res);
        }
        return null;
    }

    /**
     * 解析GSLB返回的域名解析结果
     *
     * @param hostname 域名字符串
     * @param info     域名解析结果
     */
    private List<String> resolveIps(String hostname, DnsResultInfo info) {
        // Builds a new list for each call. Null or empty address arrays add nothing, so a result
        // with no addresses yields an empty list, not null.
        if (info != null) {
            List<String> res = new ArrayList<>();
            CommonUtilsKt.IP ipMode = NetStackCheck.INSTANCE.getNetStack();
            // Caps per family: IPV4_ONLY keeps up to 7 IPv4 addresses. IPV6_ONLY keeps up to 7
            // IPv6 and then up to 3 IPv4. Any other stack keeps 5 of each, IPv6 first when IPv6 is
            // enabled. Example: dual stack with IPv6 enabled, 8 IPv6 and 2 IPv4 addresses gives 5
            // IPv6 followed by 2 IPv4, 7 entries in all.
            switch (ipMode) {
                case IPV4_ONLY:
                    addIps(res, info.mIpsV4, 7);
                    break;
                case IPV6_ONLY:
                    addIps(res, info.mIpsV6, 7);
                    addIps(res, info.mIpsV4, 3);
                    break;
                default:
                    if (NetStackCheck.INSTANCE.isIpv6Enabled()) {
                        addIps(res, info.mIpsV6, 5);
                        addIps(res, info.mIpsV4, 5);
                    } else {
                        addIps(res, info.mIpsV4, 5);
                        addIps(res, info.mIpsV6, 5);
                    }
                    break;
            }
            MLog.info(TAG, "getIpsSync"
                    + " hostname:" + hostname
                    + " stack:" + ipMode
                    + " dataSource:" + info.mDataSource
                    + " errorCode:" + info.mErrorCode
                    + " ipv4:" + Arrays.toString(info.mIpsV4)
                    + " ipv6:" + Arrays.toString(info.mIpsV6)
                    + " IPList:" + res);
            return res;
        } else {
            MLog.error(TAG, "getIpsSync"
                    + " hostname:" + hostname
                    + " info is null!");
        }
        return null;
    }

    public void updateNetworkStatus() {
        if (httpDnsService != null) {
            // The video and business hosts are added whatever the stack; the stack then decides
            // the status code and which extra host groups follow.
            ArrayList<String> preResolveHost = new ArrayList<>();
            appendTransVodPreResolveHosts(preResolveHost);
            appendMinBizPreResolveHosts(preResolveHost);
            CommonUtilsKt.IP ipMode = NetStackCheck.INSTANCE.getNetStack();
            int networkStatus;
            // IPV6_V4 maps to status 3 with both the default and the IPv6 hosts. IPV6_ONLY maps to
            // 2 with only the IPv6 hosts. Every other stack maps to 1 with only the default hosts.
            if (ipMode == CommonUtilsKt.IP.IPV6_V4) {
                // dual stack
                networkStatus = 3;
                appendDefaultPreResolveHosts(preResolveHost);
                appendIpv6PreResolveHosts(preResolveHost);
            } else if (ipMode == CommonUtilsKt.IP.IPV6_ONLY) {
                networkStatus = 2;
                appendIpv6PreResolveHosts(preResolveHost);
            } else {
                networkStatus = 1;
                appendDefaultPreResolveHosts(preResolveHost);
            }
            httpDnsService.setNetworkStatus(networkStatus);
            httpDnsService.setPreResolveHosts(preResolveHost);
            MLog.info(TAG, "GslbDns_ setNetworkStatus:" + networkStatus);
        } else {
            MLog.info(TAG, "GslbDns_ setGslbNetStack null");
        }
    }

    private void appendTransVodPreResolveHosts(ArrayList<String> hosts) {
        hosts.add("ks-flv-ipv6.stream.example");
        hosts.add("bd-flv.stream.example");
        hosts.add("cloud-flv-ipv6.stream.example");
        // Logs the whole list built so far, not just the hosts added here.
        MLog.info(TAG, "appendTransVodPreResolveHost = [" + hosts + "]");
    }

    private void appendMinBizPreResolveHosts(ArrayList<String> hosts) {
        hosts.add("livechannel.app.example");
        hosts.add("w-mini-sdk.app.example");
        hosts.add("client-liveroom.app.example");
        hosts.add("act-quick-link.app.example");
        MLog.info(TAG, "appendMinBizResolveHost = [" + hosts + "]");
    }

    private void appendDefaultPreResolveHosts(ArrayList<String> hosts) {
        hosts.add("dl.app.example");
        hosts.add("repo.app.example");
    }

    public HttpDnsService getHttpDnsService() {
        return httpDnsService;
    }

    private void appendIpv6PreResolveHosts(ArrayList<String> hosts) {
        hosts.add("ipv6-dl.app.example");
        hosts.add("ipv6-lxcode.cdn.example");
        hosts.add("ipv6-repo.app.example");
        hosts.add("ipv6-emyfs.cdn.example");
        hosts.add("ipv6-downhdlogo.app.example");
    }

    /**
     * Copies at most limit entries from the front of ips, keeping their order; a limit of 7 on a
     * 10-entry array adds the first 7.
     */
    private void addIps(List<String> list, String[] ips, int limit) {
        if (ips != null && ips.length > 0) {
            String[] copy = Arrays.copyOf(ips, Math.min(ips.length, limit));
            Collections.addAll(list, copy);
        }
    }

    public ThreadPoolMgr.ITaskExecutor createTaskExecutor() {
        String apkSign = DartsApi.getDartsNullable(IAppIdCore.class).getAppSecret();
        ThreadPoolMgr.ITaskExecutor taskExecutor;
        // Only when getAppSecret returns this fixed literal is an executor registered in
        // GslbDnsExecutorProvider preferred, with a new GSLBDnsExecutor2 as the fallback; all
        // other apps get a new GSLBDnsExecutor2. initService calls this once, so the provider must
        // be set before the first getInstance for its executor to be used.
        if ("dreamer".equals(apkSign)) {
            taskExecutor = GslbDnsExecutorProvider.getExecutor() != null ? GslbDnsExecutorProvider.getExecutor() : new GSLBDnsExecutor2();
        } else {
            taskExecutor = new GSLBDnsExecutor2();
        }
        return taskExecutor;
    }

    public void setEnableIpv6(boolean enableIpv6) {
        // Does nothing before the service exists; initService calls it only after assigning
        // httpDnsService.
        if (httpDnsService != null) {
            httpDnsService.setEnableIpv6(enableIpv6);
            MLog.info(TAG, "GslbDns_ setEnableIpv6:" + enableIpv6);
        }
    }
}
