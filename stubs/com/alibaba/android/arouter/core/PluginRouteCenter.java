// Stands in for the ARouter fork's plug-in route members: loads a plug-in's tables into the Warehouse as LogisticsCenter does.
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.template.IPluginInitalizer;

public final class PluginRouteCenter {
    private PluginRouteCenter() {
    }

    public static synchronized void register(IPluginInitalizer initalizer) {
        initalizer.loadGroups(Warehouse.groupsIndex);
        initalizer.loadProviders(Warehouse.providersIndex);
        initalizer.loadInterceptors(Warehouse.interceptorsIndex);
    }
}
