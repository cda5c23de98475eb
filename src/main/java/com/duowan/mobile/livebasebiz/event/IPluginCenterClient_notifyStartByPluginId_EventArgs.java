/*
 * Carries the numeric pluginId of the plugin whose start is being announced, in a final field.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_notifyStartByPluginId_EventArgs  {

    public final long pluginId;

    public IPluginCenterClient_notifyStartByPluginId_EventArgs (long pluginId) {
        this.pluginId = pluginId;
    }

    public long getPluginId() {
        return this.pluginId;
    }

}
