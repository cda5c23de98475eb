package com.yy.mobile.plugin.ycloud.suggest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvato.core.SchemeURL;
import com.garvato.core.UriProvider;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.union2yy.Union2YYRouteAction;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.testing.RouterStart;
import com.yy.mobile.ui.messagenotifycenter.MessageHistoryActivityTest;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.union.builtin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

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

    /**
     * The host's feedback page opens at its category 开播: once the feedback config gives that
     * category, the form where the user writes takes the page below the title bar; its send button
     * says 提交, and a finger on a row's text chooses that row.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void hostsFeedbackPageShowsTheFormOfItsCategory() throws Exception {
        Application app = router.start();
        MockWebServer server = new MockWebServer();
        String config = UriProvider.feedbackConfig;
        try {
            server.enqueue(new MockResponse().setBody("[{\"question\":\"开播\",\"subQuestions\":[{\"question\":\"卡顿\"},"
                    + "{\"question\":\"黑屏\"}]},{\"question\":\"其他问题\"}]"));
            server.start();
            UriProvider.feedbackConfig = server.url("/feedbackV2.json").toString();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            InternalApiBridge.INSTANCE.getApi(Union2YYRouteAction.class).openFeedbackPage(host);
            router.idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            SuggestActivity page = Robolectric.buildActivity(SuggestActivity.class, opened).setup().get();
            View form = page.findViewById(R.id.edt_suggest);
            for (int i = 0; i < 100 && (form == null || !form.isShown()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                form = page.findViewById(R.id.edt_suggest);
            }
            Rect detailed = ViewUtils.getViewRectInWindow(page.findViewById(R.id.layout_suggest_classify_detailed_fragment));
            assertEquals("the form's page lies below the title bar", ViewUtils.getViewRectInWindow(page.findViewById(R.id.title_bar)).bottom, detailed.top);
            assertEquals("to the page's bottom", page.getWindow().getDecorView().getHeight(), detailed.bottom);
            assertTrue("the form shows", form != null && form.isShown() && form.getHeight() > 0);
            assertEquals("提交", ((TextView) page.findViewById(R.id.txt_commit)).getText().toString());
            ListView list = page.findViewById(R.id.list_suggest_classify_detailed);
            View row = list.getChildAt(list.getHeaderViewsCount() + 1);
            MessageHistoryActivityTest.tap(page, row.findViewById(R.id.suggest_detailed_text));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue("the row 黑屏 is chosen", ((SuggestClassifyDetailedListAdapter.ViewHolder) row.getTag()).checkBox.isChecked());
        } finally {
            UriProvider.feedbackConfig = config;
            server.shutdown();
        }
    }
}
