/*
 * Event payload for adding a plugin view. It binds a plugin id string, an int view id, the Android
 * View and its PluginViewParams. The constructor assigns each value once to a final public field,
 * and a matching getter also exposes it, so readers may use either.
 */
package com.duowan.mobile.livebasebiz.events;

import android.view.View;

import com.duowan.mobile.livebasebiz.plugincenter.data.PluginViewParams;

public final class IPluginCenterClient_addPluginView_EventArgs {

    public IPluginCenterClient_addPluginView_EventArgs( final String pluginId , final int viewId , final View view , final PluginViewParams params ) {
        this.pluginId = pluginId;
        this.viewId = viewId;
        this.view = view;
        this.params = params;
    }

    public PluginViewParams getParams() {
        return params;
    }

    public int getViewId() {
        return viewId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public View getView() {
        return view;
    }

    public final String pluginId;
    public final int viewId;
    public final View view;
    public final PluginViewParams params;
}
