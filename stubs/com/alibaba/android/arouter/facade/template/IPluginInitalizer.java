// Stands in for the ARouter fork's plug-in route members: the route tables a plug-in hands to addPluginRouteMap.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IPluginInitalizer {
    void loadGroups(Map<String, Class<? extends IRouteGroup>> groupsIndex);

    void loadProviders(Map<String, RouteMeta> providersIndex);

    void loadInterceptors(Map<Integer, Class<? extends IInterceptor>> interceptorsIndex);
}
