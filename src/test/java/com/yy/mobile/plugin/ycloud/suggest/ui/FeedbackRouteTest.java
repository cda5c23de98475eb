package com.yy.mobile.plugin.ycloud.suggest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.SchemeURL;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.testing.RouterStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The feedback route that the "feedback" buttons build (NavigationUtils, SafeCenterActivity, the
 * report-bug view, …) is found in the ycloud plug-in's table, the plug-in PluginRoutesMap names; a
 * link's query parameters reach the page's injected fields, typed as the table's parameter map says.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRouteTest {

    @Rule
    public final RouterStart router = new RouterStart();

    @Test
    public void feedbackRouteOpensTheSuggestPage() throws Exception {
        Application app = router.start();
        // The yylib bundle's ycloud start loaded its table first; the main start's, with its own
        // "PersonalCenter" group, came later.
        ARouter.getInstance().build(SchemeURL.PERSONAL_CENTER_FEEDBACK).navigation(app);
        router.idle();

        assertEquals(SuggestActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkQueryParametersFillThePagesFields() throws Exception {
        Application app = router.start();
        ARouter.getInstance().build(Uri.parse("garvato://PersonalCenter/Feedback?bug_report_entry=true&content_prefix="
                + Uri.encode("[room 7] "))).navigation(app);
        router.idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        SuggestActivity page = Robolectric.buildActivity(SuggestActivity.class, opened).create().get();
        assertEquals("[room 7] ", page.contentPrefix);
        assertTrue(page.mIsBugReport);
    }
}
