/*
 * Holds one RxBus named plugin_ycloud, created once when the enum constant is initialized, and get
 * hands that same bus to every caller.
 */
package com.yy.mobile.plugin.ycloud;

import com.yy.mobile.RxBus;

/**
 * 插件消息总线，方便在插件内部使用RxBus
 *
 */
public enum PluginBus {
    INSTANCE;

    public static final String PLUGIN_BUS_NAME = "plugin_ycloud";
    public final RxBus mActualPluginBus;

    PluginBus() {
        mActualPluginBus = RxBus.create(0, PLUGIN_BUS_NAME);
    }

    public RxBus get() {
        return mActualPluginBus;
    }
}
