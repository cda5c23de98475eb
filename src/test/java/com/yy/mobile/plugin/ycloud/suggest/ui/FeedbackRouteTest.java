package com.yy.mobile.plugin.ycloud.suggest.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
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
    public void feedbackRouteOpensTheSuggestPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        // On a device ARouter finds its own route group (the interceptor service) by scanning the dex
        // when it first starts; here it is handed over and the start's second half run again.
        LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        ARouter.init(app);
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        YYStore.INSTANCE.configureMiddlewares(new ArrayList<Middleware>());
        // The yylib bundle's ycloud start loads its table first; the main start's, with its own
        // "PersonalCenter" group, comes later.
        ARouter.getInstance().addPluginRouteMap(new ARouter$$PluginInitalizer$$ycloud());
        ARouter.getInstance().addPluginRouteMap(new ARouter$$PluginInitalizer$$main());

        ARouter.getInstance().build(SchemeURL.PERSONAL_CENTER_FEEDBACK).navigation(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SuggestActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
