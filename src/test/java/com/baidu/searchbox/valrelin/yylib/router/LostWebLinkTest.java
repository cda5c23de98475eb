package com.baidu.searchbox.valrelin.yylib.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$unionyylib;
import com.yy.mobile.homeapi.unionhomeapi.factory.HomeapiunionDartFactoryInject;
import com.yy.mobile.plugin.homeapi.SmallWrapper;
import com.yy.mobile.plugin.manager.CompletingPluginUpdater;
import com.yy.mobile.plugin.manager.PluginUpdateProxy;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.yy.mobile.testing.RouterStart;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * A web link no route table holds goes to the yylib table's degrade service, which hands it to
 * AppLinkRestHandler: once the main plug-in is active the web page is asked of the host.
 */
@RunWith(RobolectricTestRunner.class)
public class LostWebLinkTest {
    @Rule
    public final RouterStart router = new RouterStart();

    @After
    public void tearDown() throws Exception {
        SmallWrapper.pendingActions.clear();
        PluginRouteFactory.INSTANCE.setPluginRouteFilter(null);
    }

    @Test
    public void lostWebLinkOpensTheWebPageThroughTheHost() throws Exception {
        Application app = router.start();
        // As the yylib start does: its union home table, the plug-in updater, its route table and
        // route filter.
        HomeapiunionDartFactoryInject.INSTANCE.init();
        PluginUpdateProxy.INSTANCE.initialize(new CompletingPluginUpdater("host"));
        ARouter.getInstance().addPluginRouteMap(new ARouter$$PluginInitalizer$$unionyylib());
        PluginRouteFactory.INSTANCE.setPluginRouteFilter(new UnionPluginRouteFilter());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build(Uri.parse("https://pages.example.test/help")).navigation(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, SmallWrapper.pendingActions.size());
        Intent web = SmallWrapper.pendingActions.get(0).getIntent();
        assertEquals("TO_JS_SUPPORTED_WEB_VIEW", web.getStringExtra("ACTION_KEY_NAVIGATION"));
        assertEquals("https://pages.example.test/help", web.getStringExtra("url"));
    }
}
