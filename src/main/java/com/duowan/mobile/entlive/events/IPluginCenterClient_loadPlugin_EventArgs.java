/*
 * Immutable request data: a SinglePluginInfo, an Android Bundle of extras and an autoStart flag,
 * fixed at construction and read through fields or getters.
 */
package com.duowan.mobile.entlive.events;

import android.os.Bundle;

import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;

public final class IPluginCenterClient_loadPlugin_EventArgs {
    public final SinglePluginInfo pluginInfo;
    /**
     * The Bundle is held by reference, so its entries can still change after construction.
     */
    public final Bundle extras;
    public final boolean autoStart;

    public IPluginCenterClient_loadPlugin_EventArgs(SinglePluginInfo pluginInfo, Bundle extras, boolean autoStart) {
        this.pluginInfo = pluginInfo;
        this.extras = extras;
        this.autoStart = autoStart;
    }

    public Bundle getExtras() {
        return extras;
    }

    public SinglePluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public boolean getAutoStart(){return autoStart;}
}
