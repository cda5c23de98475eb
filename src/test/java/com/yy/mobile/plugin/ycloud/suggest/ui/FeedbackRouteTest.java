package com.yy.mobile.plugin.ycloud.suggest.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$main;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$ycloud;
import com.garvato.core.SchemeURL;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The feedback route that the "feedback" buttons build (NavigationUtils, SafeCenterActivity, the
 * report-bug view, …) is found in the ycloud plug-in's table, the plug-in PluginRoutesMap names.
 * (arouter-api then starts the page through the support library's ActivityCompat, which this
 * AndroidX build lacks, so the route is resolved here and not navigated.)
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRouteTest {

    @After
    public void clearRoutes() throws Exception {
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
    }

    @Test
    public void feedbackRouteLeadsToTheSuggestPage() {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>());
        // The yylib bundle's ycloud start loads its table first; the main start's, with its own
        // "PersonalCenter" group, comes later.
        ARouter.getInstance().addPluginRouteMap(new ARouter$$PluginInitalizer$$ycloud());
        ARouter.getInstance().addPluginRouteMap(new ARouter$$PluginInitalizer$$main());

        Postcard postcard = ARouter.getInstance().build(SchemeURL.PERSONAL_CENTER_FEEDBACK);
        LogisticsCenter.completion(postcard);

        assertEquals(SuggestActivity.class, postcard.getDestination());
    }
}
