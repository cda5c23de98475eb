/*
 * Enum singleton that holds one navigation handler and one route filter. Both are null until set,
 * and each getter returns whatever was stored last. The fields are public, so code can also assign
 * them without going through the setters.
 */
package com.yy.mobile.ui.utils.router;

import com.yy.mobile.ui.utils.router.rest.INavHandler;

public enum  PluginRouteFactory {
    INSTANCE;
    /**
     * Stays null until it is assigned, so callers of getNavHandler must handle a null result.
     */
    public INavHandler navHandler = null;
    public IPluginRouteFilter pluginRouteFilter = null;

    public INavHandler getNavHandler() {
        return navHandler;
    }

    public IPluginRouteFilter getPluginRouteFilter() {
        return pluginRouteFilter;
    }

    public void setNavHandler(INavHandler navHandler) {
        this.navHandler = navHandler;
    }

    public void setPluginRouteFilter(IPluginRouteFilter pluginRouteFilter) {
        this.pluginRouteFilter = pluginRouteFilter;
    }
}
