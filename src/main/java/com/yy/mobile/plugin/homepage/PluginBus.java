/*
 * Holds one shared RxBus, created once under the name "plugin_homepage", and returns it from
 * get().
 */
package com.yy.mobile.plugin.homepage;

import com.yy.mobile.RxBus;

public enum PluginBus {
    INSTANCE;

    public static final String PLUGIN_BUS_NAME = "plugin_homepage";
    public final RxBus mActualPluginBus = RxBus.create(0, PLUGIN_BUS_NAME);

    public RxBus get() {
        return mActualPluginBus;
    }
}
