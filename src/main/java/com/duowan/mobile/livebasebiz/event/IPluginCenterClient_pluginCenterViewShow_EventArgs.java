/*
 * Carries the visible flag for showing or hiding the plugin center view; it is fixed at
 * construction.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_pluginCenterViewShow_EventArgs  {

    public final boolean visible;

    public IPluginCenterClient_pluginCenterViewShow_EventArgs (boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return this.visible;
    }

}
