package com.yy.mobile.plugin.ycloud.suggest.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.SchemeURL;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.testing.RouterStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The feedback route that the "feedback" buttons build (NavigationUtils, SafeCenterActivity, the
 * report-bug view, …) is found in the ycloud plug-in's table, the plug-in PluginRoutesMap names.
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
}
