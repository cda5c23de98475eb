/*
 * Registers four routes in three groups: a fragment, two login providers built through
 * loginDialogMeta and loginMainMeta, and one activity with typed parameters. Only loadGroups adds
 * entries. The provider and interceptor maps stay untouched, so the login services can be reached
 * only by path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.enums.TypeKind;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.login.service.LoginDialogService;
import com.yy.mobile.login.service.LoginPageOptService;
import com.yy.mobile.plugin.ycloud.login.FakeLoginFragment;
import com.yy.mobile.plugin.ycloud.suggest.ui.SuggestActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Route table of the ycloud plug-in: its annotated routes, FakeLoginFragment (garvato://Ycloud/FakeLogin)
 * the login BusinessService providers (garvato://Login/dialog, garvato://Login/Main) and the feedback
 * page SuggestActivity (/PersonalCenter/Feedback, which PluginRoutesMap gives plug-in 21).
 */
public class ARouter$$PluginInitalizer$$ycloud implements IPluginInitalizer {
    @Override
    public void loadGroups(Map<String, Class<? extends IRouteGroup>> groupsIndex) {
        groupsIndex.put("Ycloud", Group$$Ycloud.class);
        groupsIndex.put("Login", Group$$Login.class);
        // The main table also uses the "PersonalCenter" key, for its own group class that
        // registers other paths under the same segment.
        groupsIndex.put("PersonalCenter", Group$$PersonalCenter.class);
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

    /**
     * Only Group$$Login calls these two factories.
     */
    static RouteMeta loginDialogMeta() {
        return RouteMeta.build(RouteType.PROVIDER, LoginDialogService.class, "/Login/dialog", "Login", null, -1, Integer.MIN_VALUE);
    }

    static RouteMeta loginMainMeta() {
        return RouteMeta.build(RouteType.PROVIDER, LoginPageOptService.class, "/Login/Main", "Login", null, -1, Integer.MIN_VALUE);
    }

    public static class Group$$Login implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/Login/dialog", loginDialogMeta());
            atlas.put("/Login/Main", loginMainMeta());
        }
    }

    public static class Group$$PersonalCenter implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // SuggestActivity's @Autowired fields (its syringe's extras), which a link's query parameters fill.
            Map<String, Integer> params = new HashMap<>();
            // The int codes are TypeKind ordinals. Three fields are STRING and bug_report_entry is
            // BOOLEAN, so its query value is handed over as a boolean rather than as text.
            params.put("extra_app_id", TypeKind.STRING.ordinal());
            params.put("bug_report_entry", TypeKind.BOOLEAN.ordinal());
            params.put("force_jump_page", TypeKind.STRING.ordinal());
            params.put("content_prefix", TypeKind.STRING.ordinal());
            // This is the only route in the table with a param map. A parameter left out of the
            // map gets no declared type.
            atlas.put("/PersonalCenter/Feedback", RouteMeta.build(RouteType.ACTIVITY, SuggestActivity.class, "/PersonalCenter/Feedback", "PersonalCenter", params, -1, Integer.MIN_VALUE));
        }
    }
}
