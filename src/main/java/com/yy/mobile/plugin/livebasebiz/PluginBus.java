/*
 * Enum singleton holding one RxBus named "Live", created once when INSTANCE initializes; get
 * returns it.
 */
package com.yy.mobile.plugin.livebasebiz;

import com.yy.mobile.RxBus;

public enum PluginBus {
    INSTANCE;
    public final RxBus mActualPluginBus;

    public static final String PLUGIN_BUS_NAME = "Live";

    PluginBus() {
        mActualPluginBus = RxBus.create(0, PLUGIN_BUS_NAME);
    }

    public RxBus get(){
        return mActualPluginBus;
    }
}
