/*
 * Checks that TopicDetailActivity, started through NavigationUtils.toTopicDetail, requests its
 * topic from the topic data URL and titles itself from the answer. UrlSettings.dataTopicDataUrl is
 * a static setting, so the field saves its value when the test object is built. tearDown puts that
 * value back and shuts the MockWebServer down. The test polls with short sleeps and looper idles
 * because the answer is handled asynchronously.
 */
package com.yy.mobile.ui.home.navto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garvato.core.UrlSettings;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.utils.NavigationUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

// Run: mvn test -Dtest=TopicDetailActivityTest
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    private final String topicDataUrl = UrlSettings.dataTopicDataUrl;
    private final MockWebServer http = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        UrlSettings.dataTopicDataUrl = topicDataUrl;
        http.shutdown();
    }

    /** The topic page asks the live core for the first page of its topic and titles itself from the answer. */
    @Test
    public void topicPageOpensFromNavigationUtilsAndShowsTheLoadedTopic() throws Exception {
        ProgramStart.start();
        http.start();
        UrlSettings.dataTopicDataUrl = http.url("/topic/data").toString();
        // A single queued answer with isLastPage 1 and an empty dataList, so only the title and
        // banner come from it.
        http.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"isLastPage\":1,\"bannerUrl\":\"http://127.0.0.1/banner.jpg\","
                + "\"topicName\":\"Dance\",\"topicDesc\":\"\",\"dataList\":[]}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toTopicDetail(caller, 42);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());

        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().get();
        // takeRequest waits at most 10 seconds and returns null on timeout, and getPath on that
        // null would fail the test.
        String path = http.takeRequest(10, TimeUnit.SECONDS).getPath();
        // The topic id 42 is appended as a path segment, and the first page is requested as
        // page_no=1.
        assertTrue(path, path.startsWith("/topic/data/42?") && path.contains("page_no=1"));
        // At most 250 rounds of 20 ms, about 5 seconds, stopping as soon as bannerLink is set.
        for (int i = 0; i < 250 && page.bannerLink == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Dance", page.titleBar.getCenterTitleTextView().getText().toString());
        assertEquals("http://127.0.0.1/banner.jpg", page.bannerLink);
    }
}
