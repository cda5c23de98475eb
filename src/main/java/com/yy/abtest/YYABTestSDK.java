/*
 * Holds one client created at class load and hands it out as either interface.
 */
package com.yy.abtest;

import com.yy.abtest.core.YYABTestClient;

/**
 * SDK的入口
 */
public class YYABTestSDK {
    public static YYABTestClient client = new YYABTestClient();

    public static IYYABTestClient getClient() {
        return client;
    }

    public static ILayerTest getLayerTest() {
        return client;
    }
}
