package com.yy.mobile.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$main;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$unionyylib;
import com.baidu.searchbox.valrelin.yylib.router.GlobalDegradeService;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;

// Run: mvn test -Dtest=RouteFragmentActivityTest
@RunWith(RobolectricTestRunner.class)
public class RouteFragmentActivityTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        // On a device ARouter finds its own route group by scanning the dex; here it is handed over.
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>()); // as the yylib start does
        // The yylib start's route table, then the main start's (its JSON service and the fragment
        // route service); both name a group "arouter".
        ARouter.getInstance().addPluginRouteMap(new ARouter$$PluginInitalizer$$unionyylib());
        ARouter.getInstance().addPluginRouteMap(new ARouter$$PluginInitalizer$$main());
    }

    @After
    public void clearRoutes() throws Exception {
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    @Test
    public void fragmentRouteOpensTheShellPageWithThePageInfoTitle() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String pageInfo = "{\"fragments\":[],\"title\":\"Hot lives\"}";

        ARouter.getInstance().build(Uri.parse("garvato://Entrance/Fragment?page_info=" + Uri.encode(pageInfo)))
                .navigation(from);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(RouteFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(pageInfo, started.getStringExtra("page_info"));

        RouteFragmentActivity page = Robolectric.buildActivity(RouteFragmentActivity.class, started).setup().get();
        SimpleTitleBar title = page.findViewById(R.id.routeTitleBar);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(0, page.getSupportFragmentManager().getFragments().size());
        // The yylib table's degrade service is still found beside main's group of the same name.
        assertTrue(ARouter.getInstance().navigation(DegradeService.class) instanceof GlobalDegradeService);
    }

    @Test
    public void fragmentRouteWithoutReadablePageInfoOpensNothing() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ARouter.getInstance().build("garvato://Entrance/Fragment").navigation(from);
        ARouter.getInstance().build(Uri.parse("garvato://Entrance/Fragment?page_info=" + Uri.encode("{fragments:"))).navigation(from);

        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
