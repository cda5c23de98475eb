/*
 * Enum singleton holding one RxBus created with the name plugin_liveroom; get returns that same
 * instance to every caller.
 */
package com.baidu.searchbox.valrelin.liveroom;

import com.yy.mobile.RxBus;

/**
 * 提供插件全局范围{@link RxBus}实例
 */
public enum PluginBus {
    INSTANCE;
    public static final String PLUGIN_BUS_NAME = "plugin_liveroom";
    public final RxBus mActualPluginBus = RxBus.create(0, PLUGIN_BUS_NAME);

    public RxBus get() {
        return mActualPluginBus;
    }
}
