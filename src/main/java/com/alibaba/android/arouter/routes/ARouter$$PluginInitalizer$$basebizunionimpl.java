/*
 * Registers two provider routes, in the groups Entrance and Settings. loadGroups maps each group
 * name to a nested class, and that class's loadInto puts the RouteMeta for its one path into the
 * atlas. The other two index methods leave their maps unchanged.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.livebasebiz.router.UnionEntranceRedirectProvider;
import com.yy.mobile.livebasebiz.router.UnionReplayPageProvider;

import java.util.Map;

/**
 * Route table of the basebizunionimpl plug-in: its two annotated routes, the BusinessService
 * providers UnionEntranceRedirectProvider (/Entrance/YYSDK/Redirect) and UnionReplayPageProvider
 * (/Settings/replayVideoV2), reached by their paths.
 */
public class ARouter$$PluginInitalizer$$basebizunionimpl implements IPluginInitalizer {
    /**
     * Each key must equal the first segment of the paths its class registers, because the router
     * finds a group by that segment; for example, "Entrance" is the key for
     * /Entrance/YYSDK/Redirect.
     */
    @Override
    public void loadGroups(Map<String, Class<? extends IRouteGroup>> groupsIndex) {
        groupsIndex.put("Entrance", Group$$Entrance.class);
        groupsIndex.put("Settings", Group$$Settings.class);
    }

    @Override
    public void loadProviders(Map<String, RouteMeta> providersIndex) {
    }

    @Override
    public void loadInterceptors(Map<Integer, Class<? extends IInterceptor>> interceptorsIndex) {
    }

    public static class Group$$Entrance implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // A null param map, priority -1 and extra Integer.MIN_VALUE are the @Route
            // annotation's defaults, so this provider declares no typed parameters and no flags.
            atlas.put("/Entrance/YYSDK/Redirect", RouteMeta.build(RouteType.PROVIDER, UnionEntranceRedirectProvider.class,
                    "/Entrance/YYSDK/Redirect", "Entrance", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$Settings implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/Settings/replayVideoV2", RouteMeta.build(RouteType.PROVIDER, UnionReplayPageProvider.class,
                    "/Settings/replayVideoV2", "Settings", null, -1, Integer.MIN_VALUE));
        }
    }
}
