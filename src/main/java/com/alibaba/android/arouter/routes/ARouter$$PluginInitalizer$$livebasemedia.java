/*
 * Registers one provider route, /Live/Template in group Live, through a single group class whose
 * entry comes from templateMeta. The provider and interceptor maps are left unchanged.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.duowan.mobile.basemedia.channel.ui.UniversalToChannelService;

import java.util.Map;

/**
 * Route table of the livebasemedia plug-in: its one annotated route, UniversalToChannelService
 * (garvato://Live/Template), a BusinessService provider reached by its path.
 */
public class ARouter$$PluginInitalizer$$livebasemedia implements IPluginInitalizer {
    @Override
    public void loadGroups(Map<String, Class<? extends IRouteGroup>> groupsIndex) {
        groupsIndex.put("Live", Group$$Live.class);
    }

    @Override
    public void loadProviders(Map<String, RouteMeta> providersIndex) {
    }

    @Override
    public void loadInterceptors(Map<Integer, Class<? extends IInterceptor>> interceptorsIndex) {
    }

    /**
     * Builds the description again on each call. The path and group given here must stay equal to
     * the atlas key in Group$$Live and to the "Live" key in loadGroups.
     */
    static RouteMeta templateMeta() {
        return RouteMeta.build(RouteType.PROVIDER, UniversalToChannelService.class, "/Live/Template", "Live", null, -1, Integer.MIN_VALUE);
    }

    public static class Group$$Live implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/Live/Template", templateMeta());
        }
    }
}
