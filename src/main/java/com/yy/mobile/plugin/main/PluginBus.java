/*
 * An enum singleton that holds the main plug-in's one RxBus, created once under the name
 * plugin_main.
 */
package com.yy.mobile.plugin.main;

import com.yy.mobile.RxBus;

public enum PluginBus {
    INSTANCE;
    public static final String PLUGIN_BUS_NAME = "plugin_main";

    public final RxBus mActualPluginBus;

    PluginBus() {
        mActualPluginBus = RxBus.create(0, PLUGIN_BUS_NAME);
    }

    public RxBus get() {
        return mActualPluginBus;
    }
}
