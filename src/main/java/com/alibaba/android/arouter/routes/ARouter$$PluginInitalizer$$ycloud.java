package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.plugin.ycloud.login.FakeLoginFragment;

import java.util.Map;

/**
 * Route table of the ycloud plug-in: its one annotated route, FakeLoginFragment (garvato://Ycloud/FakeLogin).
 */
public class ARouter$$PluginInitalizer$$ycloud implements IPluginInitalizer {
    @Override
    public void loadGroups(Map<String, Class<? extends IRouteGroup>> groupsIndex) {
        groupsIndex.put("Ycloud", Group$$Ycloud.class);
    }

    @Override
    public void loadProviders(Map<String, RouteMeta> providersIndex) {
    }

    @Override
    public void loadInterceptors(Map<Integer, Class<? extends IInterceptor>> interceptorsIndex) {
    }

    public static class Group$$Ycloud implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/Ycloud/FakeLogin", RouteMeta.build(RouteType.FRAGMENT, FakeLoginFragment.class, "/Ycloud/FakeLogin", "Ycloud", null, -1, Integer.MIN_VALUE));
        }
    }
}
