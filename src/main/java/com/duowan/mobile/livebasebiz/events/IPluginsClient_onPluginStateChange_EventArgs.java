/*
 * Event payload pairing a plugin id string with an IPluginRenderApi.State value. Both are final
 * and set by the constructor. Readers can use the public fields or the two getters.
 */
package com.duowan.mobile.livebasebiz.events;

import com.duowan.mobile.livebasebiz.plugincenter.IPluginRenderApi;

public final class IPluginsClient_onPluginStateChange_EventArgs {

    public IPluginsClient_onPluginStateChange_EventArgs( final String pluginId , final IPluginRenderApi.State state ) {
        this.pluginId = pluginId;
        this.state = state;
    }

    public String getPluginId() {
        return pluginId;
    }

    public IPluginRenderApi.State getState() {
        return state;
    }

    public final String pluginId;
    public final IPluginRenderApi.State state;
}
