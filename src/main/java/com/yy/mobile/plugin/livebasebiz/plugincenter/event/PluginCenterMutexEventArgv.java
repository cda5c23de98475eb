/*
 * Carries the two mutually exclusive plugins that result from a mutex switch.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.event;

import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;

/**
 * 执行完互斥切换后 返回互斥的两个插件
 */
public class PluginCenterMutexEventArgv {

    public final SinglePluginInfo pluginA;
    public final SinglePluginInfo pluginB;

    public PluginCenterMutexEventArgv(SinglePluginInfo pluginA, SinglePluginInfo pluginB) {
        this.pluginA = pluginA;
        this.pluginB = pluginB;
    }

    /**
     * Returns a new SinglePluginInfo constructed from the stored one, or null, instead of the
     * stored reference; the public final fields still expose the stored objects directly.
     */
    public SinglePluginInfo getPluginA() {
        return pluginA == null ? null : new SinglePluginInfo(pluginA);
    }

    public SinglePluginInfo getPluginB() {
        return pluginB == null ? null : new SinglePluginInfo(pluginB);
    }
}
