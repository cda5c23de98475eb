/*
 * Carries the numeric pluginId of the plugin to close, in a final long field.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_closePluginByPluginId_EventArgs  {

    public final long pluginId;

    public IPluginCenterClient_closePluginByPluginId_EventArgs (long pluginId) {
        this.pluginId = pluginId;
    }

    public long getPluginId() {
        return this.pluginId;
    }

}
