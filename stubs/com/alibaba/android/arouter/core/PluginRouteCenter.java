// Stands in for the ARouter fork's plug-in route members: loads a plug-in's tables into the Warehouse as LogisticsCenter does.
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public final class PluginRouteCenter {
    private PluginRouteCenter() {
    }

    public static synchronized void register(IPluginInitalizer initalizer) {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        initalizer.loadGroups(groups);
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
            // Plug-ins share group names ("arouter", "Entrance"): an earlier plug-in's group not yet
            // loaded is loaded now, so that the later one does not hide its routes.
            if (Warehouse.groupsIndex.containsKey(group.getKey())) {
                try {
                    LogisticsCenter.addRouteGroupDynamic(group.getKey(), null);
                } catch (Exception e) {
                    throw new IllegalStateException("route group " + group.getKey(), e);
                }
            }
            Warehouse.groupsIndex.put(group.getKey(), group.getValue());
        }
        initalizer.loadProviders(Warehouse.providersIndex);
        initalizer.loadInterceptors(Warehouse.interceptorsIndex);
    }
}
