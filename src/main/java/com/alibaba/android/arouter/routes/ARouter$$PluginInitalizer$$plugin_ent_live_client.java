/*
 * Registers this module's fragment, activity and provider routes in five groups. Each entry is
 * built through the meta helper, so all of them share the same defaults. loadGroups names the
 * groups and each nested class fills the atlas with its own paths; the provider and interceptor
 * maps are left unchanged.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yy.live.basic.settings.ModulesConfigComponent;
import com.yy.live.basic.settings.TemplateConfigActivity;
import com.yy.live.basic.settings.TemplateConfigComponent;
import com.yy.live.basic.settings.component.TemplateBaseConfigActivity;
import com.yy.live.module.nobleemotion.NobleEmotionFragment;
import com.yy.live.module.vipemotion.VIPEmotionComponent;
import com.yy.entertainment.tabviewpager.anchortab.AnchorTabBrightPointFragment;
import com.yy.entertainment.tabviewpager.anchortab.AnchorTabMomentFragment;
import com.yy.entertainment.tabviewpager.anchortab.AnchorTabRePlayFragment;
import com.yy.mobile.ui.utils.rest.GatherWebPageService;
import com.yy.mobile.ui.utils.rest.OpenHalfWebWindowService;

import java.util.Map;

/**
 * Route table of the ent-live plug-in: its annotated routes, the VIP and noble emotion panels
 * (/emotion/vip, /emotion/noble: the chat input's emotion tabs), the developer template and module
 * settings pages (/dev/..., the paths their callers build and PluginRoutesMap lists) and the anchor
 * panel's tabs (/ANCHOR_TAB/...); the web half-window and aggregation-page BusinessService providers
 * (/HalfWindow/openHalfWindow, /slideaction/halfWindowGroup) are reached by their paths.
 */
public class ARouter$$PluginInitalizer$$plugin_ent_live_client implements IPluginInitalizer {
    @Override
    public void loadGroups(Map<String, Class<? extends IRouteGroup>> groupsIndex) {
        // Keys such as "ANCHOR_TAB" and "slideaction" are compared exactly, so each must match the
        // first segment of its paths character for character.
        groupsIndex.put("emotion", Group$$emotion.class);
        groupsIndex.put("dev", Group$$dev.class);
        groupsIndex.put("ANCHOR_TAB", Group$$ANCHOR_TAB.class);
        groupsIndex.put("HalfWindow", Group$$HalfWindow.class);
        groupsIndex.put("slideaction", Group$$slideaction.class);
    }

    @Override
    public void loadProviders(Map<String, RouteMeta> providersIndex) {
    }

    @Override
    public void loadInterceptors(Map<Integer, Class<? extends IInterceptor>> interceptorsIndex) {
    }

    /**
     * Fills in the null param map, priority -1 and extra Integer.MIN_VALUE that every route in
     * this table uses, so callers give only type, class, path and group. A route that needs typed
     * parameters cannot get them through this helper.
     */
    static RouteMeta meta(RouteType type, Class<?> cls, String path, String group) {
        return RouteMeta.build(type, cls, path, group, null, -1, Integer.MIN_VALUE);
    }

    public static class Group$$emotion implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // Both emotion panels are FRAGMENT routes, so navigating to them returns a fragment
            // instance for the caller to place.
            atlas.put("/emotion/vip", meta(RouteType.FRAGMENT, VIPEmotionComponent.class, "/emotion/vip", "emotion"));
            atlas.put("/emotion/noble", meta(RouteType.FRAGMENT, NobleEmotionFragment.class, "/emotion/noble", "emotion"));
        }
    }

    public static class Group$$dev implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // The dev group mixes route types. The two template pages are activities and start a
            // screen, while module_config and template_config are fragments handed back to the
            // caller.
            atlas.put("/dev/template_config_base", meta(RouteType.ACTIVITY, TemplateConfigActivity.class, "/dev/template_config_base", "dev"));
            atlas.put("/dev/template_base_config_activity", meta(RouteType.ACTIVITY, TemplateBaseConfigActivity.class, "/dev/template_base_config_activity", "dev"));
            atlas.put("/dev/module_config", meta(RouteType.FRAGMENT, ModulesConfigComponent.class, "/dev/module_config", "dev"));
            atlas.put("/dev/template_config", meta(RouteType.FRAGMENT, TemplateConfigComponent.class, "/dev/template_config", "dev"));
        }
    }

    public static class Group$$ANCHOR_TAB implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // Three tab fragments. Callers must match the upper-case segments after ANCHOR_TAB
            // exactly.
            atlas.put("/ANCHOR_TAB/MOMENT", meta(RouteType.FRAGMENT, AnchorTabMomentFragment.class, "/ANCHOR_TAB/MOMENT", "ANCHOR_TAB"));
            atlas.put("/ANCHOR_TAB/BRIGHT_POINT", meta(RouteType.FRAGMENT, AnchorTabBrightPointFragment.class, "/ANCHOR_TAB/BRIGHT_POINT", "ANCHOR_TAB"));
            atlas.put("/ANCHOR_TAB/REPLAY", meta(RouteType.FRAGMENT, AnchorTabRePlayFragment.class, "/ANCHOR_TAB/REPLAY", "ANCHOR_TAB"));
        }
    }

    public static class Group$$HalfWindow implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // Provider routes give back a service instance, not a screen. Each sits alone in its
            // group, so loading either group adds just that one route.
            atlas.put("/HalfWindow/openHalfWindow", meta(RouteType.PROVIDER, OpenHalfWebWindowService.class, "/HalfWindow/openHalfWindow", "HalfWindow"));
        }
    }

    public static class Group$$slideaction implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/slideaction/halfWindowGroup", meta(RouteType.PROVIDER, GatherWebPageService.class, "/slideaction/halfWindowGroup", "slideaction"));
        }
    }
}
