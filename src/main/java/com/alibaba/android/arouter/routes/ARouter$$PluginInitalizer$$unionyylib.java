/*
 * Registers one provider, GlobalDegradeService, twice through the shared degradeMeta factory. It
 * goes in the provider index under the DegradeService interface name and in the atlas under
 * /arouter/service/degrade.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baidu.searchbox.valrelin.yylib.router.GlobalDegradeService;

import java.util.Map;

/**
 * Route table of the unionyylib plug-in: its one annotated route, GlobalDegradeService
 * (garvato://arouter/service/degrade), as the DegradeService provider.
 */
public class ARouter$$PluginInitalizer$$unionyylib implements IPluginInitalizer {
    @Override
    public void loadGroups(Map<String, Class<? extends IRouteGroup>> groupsIndex) {
        groupsIndex.put("arouter", Group$$arouter.class);
    }

    @Override
    public void loadProviders(Map<String, RouteMeta> providersIndex) {
        // Indexed by interface name, so a lookup by the DegradeService type finds this class
        // without knowing its path.
        providersIndex.put("com.alibaba.android.arouter.facade.service.DegradeService", degradeMeta());
    }

    @Override
    public void loadInterceptors(Map<Integer, Class<? extends IInterceptor>> interceptorsIndex) {
    }

    /**
     * Called by both loadProviders and Group$$arouter, which keeps the two entries' class, path
     * and group equal.
     */
    static RouteMeta degradeMeta() {
        return RouteMeta.build(RouteType.PROVIDER, GlobalDegradeService.class, "/arouter/service/degrade", "arouter", null, -1, Integer.MIN_VALUE);
    }

    public static class Group$$arouter implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/arouter/service/degrade", degradeMeta());
        }
    }
}
