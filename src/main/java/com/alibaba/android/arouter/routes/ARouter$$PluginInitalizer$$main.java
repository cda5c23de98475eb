/*
 * Registers the main module's routes: fifteen groups of activities, fragments and providers, two
 * providers indexed by interface name and four interceptors indexed by priority. loadGroups gives
 * each first path segment a nested group class, whose loadInto fills the path atlas. loadProviders
 * and Group$$arouter describe the serialization and path-replace services through the same two
 * factory methods. stringFields and webFields supply the param-type maps for one activity route
 * and three fragment routes; every other route passes null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.router.NetworkCheckInterceptor;
import com.yy.mobile.router.interceptor.FragmentConvertActivityInterceptor;
import com.yy.mobile.router.interceptor.LaunchInterceptor;
import com.yy.mobile.router.interceptor.MainActivityInterceptor;
import com.yy.mobile.router.service.FragmentRouteService;
import com.yy.mobile.router.service.GsonSerializationService;
import com.yy.mobile.router.service.GotoNewSubPageService;
import com.yy.mobile.router.service.PathReplaceServiceImpl;
import com.yy.mobile.router.service.PersonalPageService;
import com.yy.mobile.router.service.PluginBridgeActionService;
import com.yy.mobile.router.service.TestLiveService;
import com.yy.mobile.router.service.WebViewPopupService;
import com.yy.mobile.ui.LiveTestFragment;
import com.yy.mobile.ui.gallery.PhotoUploadPreviewActivity;
import com.yy.mobile.ui.home.FollowLiveNotLivingDetailActivity;
import com.yy.mobile.ui.interact.ShenquWebFragment;
import com.yy.mobile.ui.interact.StarTabFragment;
import com.yy.mobile.ui.interact.YYNewsFragment;
import com.yy.mobile.ui.messagenotifycenter.MessageDetailActivity;
import com.yy.mobile.ui.profile.view.ReplayFragment;
import com.yy.mobile.ui.profile.view.SmallVideoFragment;
import com.yy.mobile.ui.setting.PrivacyDetailSettingActivity;
import com.yy.mobile.ui.setting.SafeCenterActivity;
import com.yy.mobile.ui.setting.SettingActivity;
import com.yy.mobile.ui.youngmode.YoungModeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table of the main plug-in: the annotated routes that PluginRoutesMap gives plug-in 20, in
 * one group per first path segment; BusinessService providers are reached by their path. The
 * settings, safe-centre, upload-preview and message-detail pages stand under the paths their
 * callers build, with the extras those pages read. The router's interceptors run in priority order:
 * the launch report (never blocks), the network check, the home-page push check, and last the
 * fragment-to-page conversion, which diverts the route.
 */
public class ARouter$$PluginInitalizer$$main implements IPluginInitalizer {
    /**
     * Keys are case-sensitive and must match the first segment of the paths each class registers,
     * so "setting" and "PersonalCenter" are separate groups. "Entrance" and "arouter" are also
     * keys in the basebizunionimpl and unionyylib tables. Within any one map, Map.put keeps only
     * the class put last under a key.
     */
    @Override
    public void loadGroups(Map<String, Class<? extends IRouteGroup>> groupsIndex) {
        groupsIndex.put("Web", Group$$Web.class);
        groupsIndex.put("Entrance", Group$$Entrance.class);
        groupsIndex.put("test", Group$$test.class);
        groupsIndex.put("User", Group$$User.class);
        groupsIndex.put("Living", Group$$Living.class);
        groupsIndex.put("PluginBridge", Group$$PluginBridge.class);
        groupsIndex.put("PersonPage", Group$$PersonPage.class);
        groupsIndex.put("YoungMode", Group$$YoungMode.class);
        groupsIndex.put("Follow", Group$$Follow.class);
        groupsIndex.put("TinyVideo", Group$$TinyVideo.class);
        groupsIndex.put("PersonalCenter", Group$$PersonalCenter.class);
        groupsIndex.put("setting", Group$$setting.class);
        groupsIndex.put("gallery", Group$$gallery.class);
        groupsIndex.put("MessageCenter", Group$$MessageCenter.class);
        groupsIndex.put("arouter", Group$$arouter.class);
    }

    /**
     * Keys here are fully qualified interface names, not paths. A lookup by service type finds the
     * provider through this index, and the same classes stay reachable by path through
     * Group$$arouter.
     */
    @Override
    public void loadProviders(Map<String, RouteMeta> providersIndex) {
        providersIndex.put("com.alibaba.android.arouter.facade.service.SerializationService", serializationMeta());
        providersIndex.put("com.alibaba.android.arouter.facade.service.PathReplaceService", pathReplaceMeta());
    }

    /**
     * Shared by loadProviders and Group$$arouter, so the interface index and the path atlas name
     * the same class, path and group. Changing the path here changes both entries.
     */
    static RouteMeta serializationMeta() {
        return RouteMeta.build(RouteType.PROVIDER, GsonSerializationService.class, "/arouter/service/serialization", "arouter", null, -1, Integer.MIN_VALUE);
    }

    /**
     * Shared in the same way as serializationMeta, for the PathReplaceService entry.
     */
    static RouteMeta pathReplaceMeta() {
        return RouteMeta.build(RouteType.PROVIDER, PathReplaceServiceImpl.class, "/arouter/service/pathReplace", "arouter", null, -1, Integer.MIN_VALUE);
    }

    /**
     * A page's @Autowired string fields (its syringe's extras): a link's query parameters of these names
     * reach the page's extras (a fragment's arguments).
     */
    static Map<String, Integer> stringFields(String... names) {
        // Makes a new map on each call, so no two routes share one param map. With no names the
        // result is an empty map, not null, and a repeated name leaves a single entry.
        Map<String, Integer> params = new HashMap<>();
        for (String name : names) {
            // Stores the enum's ordinal because the param-type map holds int codes. For example,
            // stringFields("from") gives {from = TypeKind.STRING.ordinal()}.
            params.put(name, TypeKind.STRING.ordinal());
        }
        return params;
    }

    /** A web fragment's fields: BaseWebViewFragment's url and the fragment's own. */
    static Map<String, Integer> webFields(String... own) {
        // Puts the page's own names in first, then url. If own already holds "url", the put just
        // rewrites the same STRING code. So webFields() gives {url} and webFields("webpage") gives
        // {webpage, url}.
        Map<String, Integer> params = stringFields(own);
        params.put("url", TypeKind.STRING.ordinal());
        return params;
    }

    /**
     * Keys are priorities, and the lowest number runs first. Renumbering reorders the chain, and a
     * second put under a key already used replaces the first class.
     */
    @Override
    public void loadInterceptors(Map<Integer, Class<? extends IInterceptor>> interceptorsIndex) {
        interceptorsIndex.put(1, LaunchInterceptor.class);
        interceptorsIndex.put(2, NetworkCheckInterceptor.class);
        interceptorsIndex.put(3, MainActivityInterceptor.class);
        interceptorsIndex.put(4, FragmentConvertActivityInterceptor.class);
    }

    public static class Group$$Web implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // PROVIDER routes are services: navigating to the path gives back an instance of the
            // class rather than starting a screen.
            atlas.put("/Web/WebPopupWindow", RouteMeta.build(RouteType.PROVIDER, WebViewPopupService.class, "/Web/WebPopupWindow", "Web", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$Entrance implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/Entrance/Fragment", RouteMeta.build(RouteType.PROVIDER, FragmentRouteService.class, "/Entrance/Fragment", "Entrance", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$test implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/test/live/service", RouteMeta.build(RouteType.PROVIDER, TestLiveService.class, "/test/live/service", "test", null, -1, Integer.MIN_VALUE));
            // The test group mixes a provider and a fragment. A FRAGMENT route hands the caller a
            // fragment instance with the route's extras set as its arguments.
            atlas.put("/test/live", RouteMeta.build(RouteType.FRAGMENT, LiveTestFragment.class, "/test/live", "test", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$User implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/User/View", RouteMeta.build(RouteType.PROVIDER, PersonalPageService.class, "/User/View", "User", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$Living implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/Living/More", RouteMeta.build(RouteType.PROVIDER, GotoNewSubPageService.class, "/Living/More", "Living", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$PluginBridge implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/PluginBridge/Entry", RouteMeta.build(RouteType.PROVIDER, PluginBridgeActionService.class, "/PluginBridge/Entry", "PluginBridge", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$PersonPage implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/PersonPage/Replay", RouteMeta.build(RouteType.FRAGMENT, ReplayFragment.class, "/PersonPage/Replay", "PersonPage", null, -1, Integer.MIN_VALUE));
            atlas.put("/PersonPage/SmallVideo", RouteMeta.build(RouteType.FRAGMENT, SmallVideoFragment.class, "/PersonPage/SmallVideo", "PersonPage", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$YoungMode implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // This is the only activity route here with a param map, and it declares "from" as a
            // string. The other activity routes pass null and so declare no parameters.
            atlas.put("/YoungMode/Main", RouteMeta.build(RouteType.ACTIVITY, YoungModeActivity.class, "/YoungMode/Main", "YoungMode", stringFields("from"), -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$Follow implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/Follow/NotLivingDetail", RouteMeta.build(RouteType.ACTIVITY, FollowLiveNotLivingDetailActivity.class, "/Follow/NotLivingDetail", "Follow", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$TinyVideo implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // All three web fragments declare url; only /TinyVideo/WebPage also declares webpage,
            // through webFields("webpage").
            atlas.put("/TinyVideo/StarTab", RouteMeta.build(RouteType.FRAGMENT, StarTabFragment.class, "/TinyVideo/StarTab", "TinyVideo", webFields(), -1, Integer.MIN_VALUE));
            atlas.put("/TinyVideo/YYNews", RouteMeta.build(RouteType.FRAGMENT, YYNewsFragment.class, "/TinyVideo/YYNews", "TinyVideo", webFields(), -1, Integer.MIN_VALUE));
            atlas.put("/TinyVideo/WebPage", RouteMeta.build(RouteType.FRAGMENT, ShenquWebFragment.class, "/TinyVideo/WebPage", "TinyVideo", webFields("webpage"), -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$PersonalCenter implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // Both paths start with PersonalCenter, so this class holds them. The ycloud table
            // puts its own class under the same "PersonalCenter" group key, for
            // /PersonalCenter/Feedback.
            atlas.put("/PersonalCenter/PrivacyDetailSetting", RouteMeta.build(RouteType.ACTIVITY, PrivacyDetailSettingActivity.class, "/PersonalCenter/PrivacyDetailSetting", "PersonalCenter", null, -1, Integer.MIN_VALUE));
            atlas.put("/PersonalCenter/Setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/PersonalCenter/Setting", "PersonalCenter", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$setting implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // The lower-case group "setting" is distinct from the PersonalCenter group, which
            // holds /PersonalCenter/Setting.
            atlas.put("/setting/safeCenter", RouteMeta.build(RouteType.ACTIVITY, SafeCenterActivity.class, "/setting/safeCenter", "setting", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$gallery implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // The last path segment repeats the class name. The atlas key and the path argument
            // must stay identical strings.
            atlas.put("/gallery/PhotoUploadPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoUploadPreviewActivity.class, "/gallery/PhotoUploadPreviewActivity", "gallery", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$MessageCenter implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/MessageCenter/MessageDetailPage", RouteMeta.build(RouteType.ACTIVITY, MessageDetailActivity.class, "/MessageCenter/MessageDetailPage", "MessageCenter", null, -1, Integer.MIN_VALUE));
        }
    }

    public static class Group$$arouter implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // The atlas keys repeat the paths built in serializationMeta and pathReplaceMeta, and
            // must change together with them.
            atlas.put("/arouter/service/serialization", serializationMeta());
            atlas.put("/arouter/service/pathReplace", pathReplaceMeta());
        }
    }
}
