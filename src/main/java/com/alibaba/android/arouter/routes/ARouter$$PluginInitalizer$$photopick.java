package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.ui.profile.takephoto.PictureTakerActivity;

import java.util.Map;

/**
 * Route table of the photopick plug-in: no class of its folders carries a route annotation; it holds
 * the picture taker under /Media/TakePhoto, the route PhotoUtils and the feedback pages open it by
 * (with the extras the taker reads), which PluginRoutesMap gives plug-in 62 (livebasesdk).
 */
public class ARouter$$PluginInitalizer$$photopick implements IPluginInitalizer {
    @Override
    public void loadGroups(Map<String, Class<? extends IRouteGroup>> groupsIndex) {
        groupsIndex.put("Media", Group$$Media.class);
    }

    @Override
    public void loadProviders(Map<String, RouteMeta> providersIndex) {
    }

    @Override
    public void loadInterceptors(Map<Integer, Class<? extends IInterceptor>> interceptorsIndex) {
    }

    public static class Group$$Media implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/Media/TakePhoto", RouteMeta.build(RouteType.ACTIVITY, PictureTakerActivity.class, "/Media/TakePhoto", "Media", null, -1, Integer.MIN_VALUE));
        }
    }
}
