/*
 * Fluent settings builder in which every setter returns the config so calls can be chained. It
 * covers identity fields such as app id, device id, user id and channel, and hooks such as
 * executors, logger, HTTP client and DNS type. It also covers limits such as retry count, timeout
 * and maximum cache size. apply() returns nothing, so it must come last in a chain.
 */
package com.yy.abtest;

import com.yy.abtest.http.IHttpClient;
import com.yy.abtest.http.dns.DnsType;
import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.util.concurrent.Executor;

public interface IYYABTestConfig {
    IYYABTestConfig setDebugMode(boolean enabled);

    IYYABTestConfig setChannel(String channel);

    IYYABTestConfig setAppId(String appId);

    IYYABTestConfig setTestMode(boolean enabled);

    IYYABTestConfig setUrl(String url);

    IYYABTestConfig setAppName(String appName);

    IYYABTestConfig setPlatform(String platform);

    IYYABTestConfig setDeviceId(String deviceid);

    IYYABTestConfig setVersion(String version);

    IYYABTestConfig setUserId(String userId);

    IYYABTestConfig setLanguage(String language);

    IYYABTestConfig setCountry(String country);

    IYYABTestConfig setTaskExecutor(ThreadPoolMgr.ITaskExecutor taskExecutor);

    IYYABTestConfig setExecutor(Executor executor);

    IYYABTestConfig setSource(String source);

    IYYABTestConfig setLogger(IYYABTestLog logger);

    IYYABTestConfig setHttpClient(IHttpClient httpClient);

    IYYABTestConfig setRetryCount(int retry_count);

    IYYABTestConfig setTimeout(long timeOut);

    IYYABTestConfig setDnsType(DnsType dnsType);

    IYYABTestConfig setOffline(boolean offline);

    IYYABTestConfig setMaxCacheSize(int size);

    void apply();
}
