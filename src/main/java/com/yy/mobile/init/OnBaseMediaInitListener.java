/*
 * Callback that HpInitManager gives PluginInitImpl to run a delayed enter-channel task.
 */
package com.yy.mobile.init;

public interface OnBaseMediaInitListener {

    /**
     * 基础媒体资源就绪时回调
     */
    void onBaseMediaReady();

}
