/*
 * Carries the viewId string of the plugin view to remove, stored unchanged.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_removePluginView_EventArgs  {

    public final String viewId;

    public IPluginCenterClient_removePluginView_EventArgs (java.lang.String viewId) {
        this.viewId = viewId;
    }

    public String getViewId() {
        return this.viewId;
    }

}
