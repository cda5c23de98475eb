/*
 * The one enum constant holds a single RxBus named "Live", created during enum initialization and
 * returned by get().
 */
package com.yy.mobile.plugin.livebasemedia;

import com.yy.mobile.RxBus;

public enum PluginBus {

    INSTANCE,;

    public static final String PLUGIN_BUS_NAME = "Live";
    public final RxBus mActualPluginBus;

    PluginBus() {
        mActualPluginBus = RxBus.create(0, PLUGIN_BUS_NAME);
    }

    public RxBus get() {
        return mActualPluginBus;
    }
}
