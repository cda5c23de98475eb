/*
 * Collects SDK settings through chained calls and hands them on: each setter forwards its argument
 * to a setter of the wrapped YYABTestClient or to a process-wide singleton, then returns this so
 * calls can be chained. The pairing follows the code, not the method names; for example,
 * setVersion writes through setImei and setTimeout through setUid. apply ends a chain by asking
 * the client to refresh its configuration.
 */
package com.yy.abtest.core;

import com.yy.abtest.IYYABTestConfig;
import com.yy.abtest.IYYABTestLog;
import com.yy.abtest.http.IHttpClient;
import com.yy.abtest.http.dns.DnsType;
import com.yy.abtest.http.dns.GslbDns;
import com.yy.abtest.utils.YYSDKLog;
import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.util.concurrent.Executor;

public class YYABTestConfig implements IYYABTestConfig {

    /**
     * Every client-bound setter, including setHttpClient, writes through this reference, so it
     * must be non-null before those setters run; setLogger and setDnsType do not touch it.
     */
    public YYABTestClient client = null;

    public YYABTestConfig(YYABTestClient client) {
        this.client = client;
    }

    @Override
    public IYYABTestConfig setVersion(String param) {
        // The value lands in the client's imei setting, so check YYABTestClient before relying on
        // what it controls.
        client.setImei(param);
        return this;
    }

    @Override
    public IYYABTestConfig setDeviceId(String param) {
        client.setAreaCode(param);
        return this;
    }

    @Override
    public IYYABTestConfig setTimeout(long param) {
        client.setUid(param);
        return this;
    }

    @Override
    public IYYABTestConfig setRetryCount(int param) {
        client.setIsp(param);
        return this;
    }

    @Override
    public IYYABTestConfig setCountry(String param) {
        client.setChannel(param);
        return this;
    }

    @Override
    public IYYABTestConfig setLanguage(String param) {
        client.setMac(param);
        return this;
    }

    @Override
    public IYYABTestConfig setAppName(String param) {
        client.setOaid(param);
        return this;
    }

    @Override
    public IYYABTestConfig setAppId(String param) {
        client.setAppKey(param);
        return this;
    }

    @Override
    public IYYABTestConfig setPlatform(String param) {
        client.setAndroidId(param);
        return this;
    }

    @Override
    public IYYABTestConfig setSource(String param) {
        client.setExtParam(param);
        return this;
    }

    @Override
    public IYYABTestConfig setTestMode(boolean param) {
        client.setLogEnabled(param);// set logEnabled
        return this;
    }

    @Override
    public IYYABTestConfig setUrl(String param) {
        client.setUrl(param);
        return this;
    }

    @Override
    public IYYABTestConfig setMaxCacheSize(int param) {
        // The int passed as a cache size becomes the client's init mode.
        client.setInitMode(param);
        return this;
    }

    @Override
    public IYYABTestConfig setDebugMode(boolean param) {
        client.setTestEnabled(param);
        return this;
    }

    @Override
    public IYYABTestConfig setOffline(boolean param) {
        client.setReportEnabled(param);
        return this;
    }

    @Override
    public IYYABTestConfig setChannel(String param) {
        client.setCuid(param);
        return this;
    }

    @Override
    public IYYABTestConfig setUserId(String param) {
        client.setEncryptWay(param);
        return this;
    }

    @Override
    public IYYABTestConfig setLogger(IYYABTestLog param) {
        // The logger is static, so replacing it changes every YYSDKLog call in the process, not
        // only those for this client.
        YYSDKLog.setLogger(param);
        return this;
    }

    @Override
    public IYYABTestConfig setHttpClient(IHttpClient client) {
        this.client.setHttpClient(client);
        return this;
    }

    @Override
    public IYYABTestConfig setDnsType(DnsType type) {
        // GslbDns is a singleton, so whichever config sets the type last decides it for every host
        // lookup made through OkHttpDns.
        GslbDns.getInstance().setDnsType(type);
        return this;
    }

    @Override
    public IYYABTestConfig setTaskExecutor(ThreadPoolMgr.ITaskExecutor executor) {
        client.setTaskExecutor(executor);
        return this;
    }

    @Override
    public IYYABTestConfig setExecutor(Executor executor) {
        client.setExecutor(executor);
        return this;
    }

    @Override
    public void apply() {
        // Returns void, so it ends a chain.
        client.refreshConfig();
    }
}
