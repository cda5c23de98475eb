/*
 * Callback contract that reports the outcome of a plugin load as a Result value, together with
 * that plugin's info.
 */
package com.duowan.mobile.livebasebiz.plugincenter;

import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;

public interface LoadPluginListener {

    enum Result {
        SUCCEED,//加载成功
        CLOSED,//单个插件关闭成功
        HAD_STARTED,
        OTHER_PLUGIN_HAD_START,
        SMALL_CONFIG_UPDATE_FAIL,
        SMALL_SETUP_FAILED,
        GET_PLUGIN_INFO_FAILED,
        PLUGIN_CONFIG_UPDATE_FAILED,
        NOT_IN_CONFIG,
        NOT_IN_PLUGIN_CENTER,
        TIME_OUT,
        PLUGIN_LOADER_NOT_INIT,
        UNKNOWN_FAILED,
        NOT_SUPPORT

    }

    /**
     * One minute, 1000 × 60 milliseconds; as an interface constant it is implicitly public, static
     * and final.
     */
    long TIMEOUT_MS = 1000 * 60;

    void onLoadResult(SinglePluginInfo result, Result loadPluginResult);

}
