package com.yy.mobile.ui.home.navto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garvato.core.UrlSettings;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.union.builtin.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailFragmentTest {
    private final String topicDataUrl = UrlSettings.dataTopicDataUrl;
    private final MockWebServer http = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        UrlSettings.dataTopicDataUrl = topicDataUrl;
        http.shutdown();
    }

    /** The topic page shows the answer's header and its two items in one row (and the last page's footer). */
    @Test
    public void topicShowsItsHeaderAndTheAnswersItems() throws Exception {
        ProgramStart.start();
        http.start();
        UrlSettings.dataTopicDataUrl = http.url("/topic/data").toString();
        http.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"isLastPage\":1,\"bannerUrl\":\"\",\"topicName\":\"Dance\",\"topicDesc\":\"Evening shows\","
                + "\"dataList\":[{\"type\":1,\"sid\":11,\"desc\":\"First show\",\"users\":5},{\"type\":1,\"sid\":12,\"desc\":\"Second show\",\"users\":7}]}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        NavigationUtils.toTopicDetail(caller, 31);

        Intent started = shadowOf(caller).getNextStartedActivity();
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().get();
        assertTrue(http.takeRequest(10, TimeUnit.SECONDS).getPath().startsWith("/topic/data/31?"));
        ListView list = null;
        for (int i = 0; i < 250 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() < 3); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = page.findViewById(R.id.lvbc_listview_h) == null ? null
                    : ((com.handmark.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.lvbc_listview_h)).getRefreshableView();
        }
        list.measure(1080 | 1 << 30, 1920 | 1 << 30);
        list.layout(0, 0, 1080, 1920);

        assertEquals(3, list.getChildCount());
        assertEquals("Dance", ((TextView) list.getChildAt(0).findViewById(R.id.mobile_feature_title)).getText().toString());
        assertEquals("Evening shows", ((TextView) list.getChildAt(0).findViewById(R.id.mobile_feature_description)).getText().toString());
        assertEquals("First show", ((TextView) list.getChildAt(1).findViewById(R.id.topic_detail_livedesc_asl)).getText().toString());
        assertEquals("Second show", ((TextView) list.getChildAt(1).findViewById(R.id.topic_detail_livedesc_asr)).getText().toString());
    }
}
