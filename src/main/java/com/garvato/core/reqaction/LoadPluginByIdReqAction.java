/*
 * Request action, typed to yield a Boolean, that asks for the plugin with the given id to be
 * loaded; the constructor fixes autoLoad and the id, though both fields stay public.
 */
package com.garvato.core.reqaction;

import com.yy.mobile.model.ReqAction;

public final class LoadPluginByIdReqAction implements ReqAction<Boolean> {
    public boolean autoLoad;
    public String pluginId;

    public LoadPluginByIdReqAction(boolean autoLoad, String plugId) {
        this.autoLoad = autoLoad;
        this.pluginId = plugId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }
}
