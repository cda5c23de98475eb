package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Route table of the photopick plug-in: no class of its folders carries a route annotation, so it adds none.
 */
public class ARouter$$PluginInitalizer$$photopick implements IPluginInitalizer {
    @Override
    public void loadGroups(Map<String, Class<? extends IRouteGroup>> groupsIndex) {
    }

    @Override
    public void loadProviders(Map<String, RouteMeta> providersIndex) {
    }

    @Override
    public void loadInterceptors(Map<Integer, Class<? extends IInterceptor>> interceptorsIndex) {
    }
}
