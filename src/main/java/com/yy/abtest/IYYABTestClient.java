/*
 * Extends the layer API with deprecated setters and getters for executors, app key, group, URL and
 * single-key lookups. Several of these, such as the executors and URL, also have setters on the
 * config returned by config().
 */
package com.yy.abtest;

import com.yy.gslbsdk.thread.ThreadPoolMgr;

import java.util.concurrent.Executor;

public interface IYYABTestClient extends ILayerTest {
    @Deprecated
    void setTaskExecutor(ThreadPoolMgr.ITaskExecutor taskExecutor);

    @Deprecated
    void setAppKey(String appKey);

    @Deprecated
    void requestWithCallback(String key, IYYABTestCallback callback);

    @Deprecated
    void setExecutor(Executor executor);

    @Deprecated
    void setGroup(String group);

    @Deprecated
    String getGroupValue(String key);

    @Deprecated
    String getLayerValue(String key);

    @Deprecated
    String getUrl();

    @Deprecated
    void setUrl(String url);
}
