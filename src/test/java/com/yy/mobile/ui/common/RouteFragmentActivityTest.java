package com.yy.mobile.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.testing.RouterStart;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$main;
import com.alibaba.android.arouter.routes.ARouter$$PluginInitalizer$$unionyylib;
import com.baidu.searchbox.valrelin.yylib.router.GlobalDegradeService;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.ui.interact.ShenquWebFragment;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.union.builtin.R;

import org.junit.Before;
import org.junit.Rule;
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

    // The program's router and its route tables (the yylib and main starts' among them).
    @Rule
    public final RouterStart router = new RouterStart();

    @Before
    public void setUp() {
        // ARouter.build can only resolve a garvato path once the route tables are loaded, so this
        // must run before every test body.
        router.start();
    }

    @Test
    public void fragmentRouteOpensTheShellPageWithThePageInfoTitle() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An empty fragments array together with a title, so the page should show its title bar
        // and add no fragment.
        String pageInfo = "{\"fragments\":[],\"title\":\"Hot lives\"}";

        // page_info is URL-encoded so its braces, quotes and colons travel as one query value; the
        // extra is compared against the unencoded JSON, so the route hands it on decoded.
        ARouter.getInstance().build(Uri.parse("garvato://Entrance/Fragment?page_info=" + Uri.encode(pageInfo)))
                .navigation(from);

        // Robolectric records the started intent on the caller's shadow instead of launching it,
        // so the test builds the target activity itself from this intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(RouteFragmentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(pageInfo, started.getStringExtra("page_info"));

        // setup() drives the activity through create, start and resume, so its views are inflated
        // before they are looked up.
        RouteFragmentActivity page = Robolectric.buildActivity(RouteFragmentActivity.class, started).setup().get();
        SimpleTitleBar title = page.findViewById(R.id.routeTitleBar);
        assertEquals(View.VISIBLE, title.getVisibility());
        // No fragment is added, matching the empty "fragments" array in page_info.
        assertEquals(0, page.getSupportFragmentManager().getFragments().size());
        // The yylib table's degrade service is still found beside main's group of the same name.
        assertTrue(ARouter.getInstance().navigation(DegradeService.class) instanceof GlobalDegradeService);
    }

    /** The TinyVideo web page as the shell page holds it: the link's webpage is what its web view loads. */
    @Test
    public void tinyVideoWebPageLinkLoadsItsUrl() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String webpage = "https://127.0.0.1/tiny/page.html";
        // The webpage URL is encoded twice: once inside the fragment's uri query, and again when
        // the whole page_info is encoded into the route's query below.
        String pageInfo = "{\"fragments\":[{\"uri\":\"garvato://TinyVideo/WebPage?webpage=" + Uri.encode(webpage) + "\"}]}";

        ARouter.getInstance().build(Uri.parse("garvato://Entrance/Fragment?page_info=" + Uri.encode(pageInfo))).navigation(from);
        // Only create and start are run here, which is enough for the container fragment and its
        // web view to exist.
        RouteFragmentActivity page = Robolectric.buildActivity(RouteFragmentActivity.class, shadowOf(from).getNextStartedActivity())
                .create().start().get();

        // The one entry in "fragments" is the fragment found in the routeContainer view, so the
        // cast names the page the TinyVideo uri maps to.
        ShenquWebFragment web = (ShenquWebFragment) page.getSupportFragmentManager().findFragmentById(R.id.routeContainer);
        assertEquals(webpage, web.webpage);
        WebView webView = web.getView().findViewById(R.id.mn_web_view);
        // The shadow web view records the last URL given to loadUrl, so this shows the fragment
        // loaded the fully decoded webpage value.
        assertEquals(webpage, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void fragmentRouteWithoutReadablePageInfoOpensNothing() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The first navigation carries no page_info at all; the second carries a truncated object
        // that is not readable JSON.
        ARouter.getInstance().build("garvato://Entrance/Fragment").navigation(from);
        ARouter.getInstance().build(Uri.parse("garvato://Entrance/Fragment?page_info=" + Uri.encode("{fragments:"))).navigation(from);

        // Neither navigation may start an activity; the shadow returns null when nothing was
        // started.
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
