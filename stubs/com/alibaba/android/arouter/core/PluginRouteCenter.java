// Stands in for the ARouter fork's plug-in route members: loads a plug-in's tables into the Warehouse as LogisticsCenter does,
// and starts the interceptors a plug-in adds once the router's interceptor service has started.
package com.alibaba.android.arouter.core;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public final class PluginRouteCenter {
    private PluginRouteCenter() {
    }

    public static synchronized void register(IPluginInitalizer initalizer, Context context) {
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
        int interceptors = Warehouse.interceptorsIndex.size();
        initalizer.loadInterceptors(Warehouse.interceptorsIndex);
        // The interceptor service starts the interceptors of the index once, at the router's start; the ones a
        // plug-in adds later are started by starting it again (all of the index, in priority order).
        if (Warehouse.interceptorsIndex.size() > interceptors) {
            for (IProvider provider : Warehouse.providers.values()) {
                if (provider instanceof InterceptorService) {
                    Warehouse.interceptors.clear();
                    provider.init(context);
                    break;
                }
            }
        }
    }
}
