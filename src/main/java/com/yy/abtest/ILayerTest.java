/*
 * Per-layer experiment API covering initialization with a context and app identifiers, access to
 * the fluent config, and change callbacks. It also reads, writes or removes a layer's JSON config,
 * with an asynchronous timed fetch through a callback.
 */
package com.yy.abtest;

import android.content.Context;

import org.json.JSONObject;

public interface ILayerTest {
    IYYABTestConfig config();

    void setConfigChangedCallback(String key, IConfigChangedCallback callback);

    void addConfigChangedCallback(IConfigChangedCallback callback);

    JSONObject getLayerJson(String layer);

    void getLayerConfig(String layer, IGetLayerConfigCallback callback, long timeout);

    void setLayerConfig(String layer, JSONObject config);

    void removeLayer(String layer);

    void init(Context context, String appKey, String appId);
}
