/*
 * Covers the suggest core that the ycloud Darts table provides. The first test serves a feedback
 * config from a MockWebServer, asks the core to show suggestions for a source, and waits for the
 * classify event on RxBus. It then reads the parsed classifies back from the core. The second test
 * checks that submitting text posts a single send event. Both tests share the bus subscription
 * field, the saved URI and the saved table keys, and tearDown restores or disposes each of them.
 */
package com.yy.mobile.plugin.ycloud.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garvato.core.CoreFactory;
import com.garvato.core.UriProvider;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.SuggestClassify;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.ycloud$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.core.FrameworkDartFactoryInject;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.config.HttpNetConfigImp;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.Disposable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Feedback: the ycloud start's table gives the suggest core, whose union classify list comes from
 * the feedback config and is announced on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestClassifyTest {

    /**
     * Serves the feedback config to the first test; the second test starts no server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * The global URI at construction, restored in tearDown.
     */
    private final String feedbackSdk = UriProvider.feedbackSdk;
    /**
     * Darts keys after the framework init; tearDown drops every table added after that.
     */
    private final Set<Class> marketBefore = new HashSet<>();
    /**
     * Whichever bus subscription the test made; disposed in tearDown so it stops collecting events
     * after the test.
     */
    private Disposable classified;

    @After
    public void tearDown() throws Exception {
        if (classified != null) {
            classified.dispose();
        }
        UriProvider.feedbackSdk = feedbackSdk;
        RequestManager.getInstance().release();
        server.shutdown();
        DartsLauncher.mMarket.keySet().retainAll(marketBefore);
    }

    @Test
    public void unionClassifiesAreReadFromTheFeedbackConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        FrameworkDartFactoryInject.INSTANCE.init();
        marketBefore.addAll(DartsLauncher.mMarket.keySet());
        // The entrance's minlib table (the app ids the http client asks for) and the ycloud start's.
        DartsApi.init(new unionminlibrary$$$DartsFactory$$$proxy(), new ycloud$$$DartsFactory$$$proxy());
        HttpNetConfigImp httpConfig = new HttpNetConfigImp();
        httpConfig.setContext(app);
        httpConfig.setCacheDir("garvato/http");
        RequestManager.getInstance().init(httpConfig);
        // Enqueued before start; the first request gets a two-entry array whose first entry has
        // style 1 and one sub-question with sms 1, and whose second entry has an empty
        // sub-question list.
        server.enqueue(new MockResponse().setBody("[{\"question\":\"直播卡顿\",\"message\":\"m\",\"style\":1,"
                + "\"subQuestions\":[{\"question\":\"黑屏\",\"sms\":1}]},{\"question\":\"其他\",\"subQuestions\":[]}]"));
        server.start();
        // Set before the core is fetched, so its request goes to the mock server.
        UriProvider.feedbackSdk = server.url("/feedback/sdk/feedback.json").toString();
        List<ISuggestClient_onFeedbackClassify_EventArgs> events = new ArrayList<>();
        // Subscribed before showSuggestion, so the classify event cannot be posted before the
        // listener exists.
        classified = RxBus.getDefault().register(ISuggestClient_onFeedbackClassify_EventArgs.class).subscribe(events::add);

        ISuggestCore core = CoreFactory.getCore(ISuggestCore.class);
        // The source string is carried into the event and is used as the key for listClassifies.
        core.showSuggestion(app, "SUGGEST_UNION");
        // Polls up to 100 times at 50 ms, about 5 seconds, idling the main looper so the posted
        // event is delivered.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, events.size());
        assertEquals("SUGGEST_UNION", events.get(0).getSource());
        ArrayList<SuggestClassify> classifies = core.listClassifies("SUGGEST_UNION");
        assertEquals(2, classifies.size());
        // Each question maps to superClassify, and its subQuestions map to mClassify entries whose
        // question becomes title.
        assertEquals("直播卡顿", classifies.get(0).superClassify);
        assertEquals(1, classifies.get(0).style);
        assertEquals("黑屏", classifies.get(0).mClassify.get(0).title);
        assertEquals(1, classifies.get(0).mClassify.get(0).sms);
        // An empty sub-question list is kept as none.
        assertNull(classifies.get(1).mClassify);
        // The first recorded request carries a t query parameter.
        assertNotNull(server.takeRequest().getRequestUrl().queryParameter("t"));
    }

    @Test
    public void submittedTextIsSentOnce() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        FrameworkDartFactoryInject.INSTANCE.init();
        marketBefore.addAll(DartsLauncher.mMarket.keySet());
        // The same tables as the first test, but with no config server, because only the send path
        // is used.
        DartsApi.init(new unionminlibrary$$$DartsFactory$$$proxy(), new ycloud$$$DartsFactory$$$proxy());
        List<ISuggestClient_onSendFeedback_EventArgs> sent = new ArrayList<>();
        classified = RxBus.getDefault().register(ISuggestClient_onSendFeedback_EventArgs.class).subscribe(sent::add);

        CoreFactory.getCore(ISuggestCore.class).submitSuggestionText("直播卡顿", "画面一直卡住", "", "", "", "");

        // Checked at once, with no looper idle and no wait, so the send event is posted and
        // delivered before submitSuggestionText returns.
        assertEquals(1, sent.size());
    }
}
