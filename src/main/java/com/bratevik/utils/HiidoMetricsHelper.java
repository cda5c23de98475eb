package com.bratevik.utils;

import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;

/**
 * Reports the signal SDK's metrics (return codes with their time, and counts) to the statistics
 * SDK under the app key and version given at init.
 */
public class HiidoMetricsHelper {
    private String appKey;
    private String version;

    public void initMetricsWorker(Context context, String appKey, String version) {
        this.appKey = appKey;
        this.version = version;
    }

    public void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        if (appKey == null) {
            return;
        }
        HiidoSDK.instance().reportReturnCode(scode, uri, timeConsumption, code, null);
    }

    public void reportCount(int scode, String uri, String countName, long count) {
        if (appKey == null) {
            return;
        }
        HiidoSDK.instance().reportCount(scode, uri, countName, count);
    }
}
