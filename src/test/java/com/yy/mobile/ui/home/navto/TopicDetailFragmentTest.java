/*
 * Robolectric tests of the list in TopicDetailActivity, with topic pages served by a
 * MockWebServer. openTopic points the static topic URL at the server, queues one page, starts the
 * activity through NavigationUtils and waits for its first request. idleUntil then polls the main
 * looper until the list reaches the state a test waits for. The tests cover the header and item
 * rows, the second-page load after a fling, and the empty-topic state; tearDown restores the URL
 * and shuts the server down.
 */
package com.yy.mobile.ui.home.navto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvato.core.UrlSettings;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ui.common.NoMobileLiveFragment;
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
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailFragmentTest {
    private final String topicDataUrl = UrlSettings.dataTopicDataUrl;
    private final MockWebServer http = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        UrlSettings.dataTopicDataUrl = topicDataUrl;
        http.shutdown();
    }

    /** Opens the topic from NavigationUtils; its first page is answered with the items in dataList. */
    private TopicDetailActivity openTopic(int topicId, String dataList) throws Exception {
        // Defaults isLastPage to 1, so no further page is requested.
        return openTopic(topicId, dataList, 1);
    }

    /** As above, with the answer's isLastPage flag given. */
    private TopicDetailActivity openTopic(int topicId, String dataList, int isLastPage) throws Exception {
        ProgramStart.start();
        http.start();
        UrlSettings.dataTopicDataUrl = http.url("/topic/data").toString();
        // The answer is queued before the activity is built so the first request receives it;
        // MockWebServer serves queued answers in order.
        http.enqueue(topicPage(dataList, isLastPage));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.toTopicDetail(caller, topicId);
        TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Requires the first request to carry the topic id as a path segment before the caller
        // starts polling.
        assertTrue(http.takeRequest(10, TimeUnit.SECONDS).getPath().startsWith("/topic/data/" + topicId + "?"));
        return page;
    }

    private static MockResponse topicPage(String dataList, int isLastPage) {
        // Builds an answer with code 0. dataList is inserted raw between brackets, so an empty
        // string gives an empty array.
        return new MockResponse().setBody("{\"code\":0,\"data\":{\"isLastPage\":" + isLastPage + ",\"bannerUrl\":\"\",\"topicName\":\"Dance\","
                + "\"topicDesc\":\"Evening shows\",\"dataList\":[" + dataList + "]}}");
    }

    /**
     * At most 250 rounds of a 20 ms sleep plus a main-looper idle, about 5 seconds. It returns
     * quietly on timeout and leaves the failure to the caller's assertions.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The topic page shows the answer's header and its two items in one row (and the last page's footer), in the page's own layout. */
    @Test
    public void topicShowsItsHeaderAndTheAnswersItems() throws Exception {
        TopicDetailActivity page = openTopic(77, "{\"type\":1,\"sid\":11,\"desc\":\"First show\",\"users\":5},{\"type\":1,\"sid\":12,\"desc\":\"Second show\",\"users\":7}");
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lvbc_listview_h)).getRefreshableView();
        // Three children: the header, one row holding both items, and the last page's footer.
        idleUntil(() -> list.getChildCount() == 3);

        // Non-zero heights show the rows were laid out inside the page and not only created.
        assertTrue(list.getHeight() > 0 && list.getChildAt(1).getHeight() > 0);
        assertEquals("Dance", ((TextView) list.getChildAt(0).findViewById(R.id.mobile_feature_title)).getText().toString());
        assertEquals("Evening shows", ((TextView) list.getChildAt(0).findViewById(R.id.mobile_feature_description)).getText().toString());
        // Items are paired two to a row: the first fills the left slot and the second the right
        // slot.
        assertEquals("First show", ((TextView) list.getChildAt(1).findViewById(R.id.topic_detail_livedesc_asl)).getText().toString());
        assertEquals("Second show", ((TextView) list.getChildAt(1).findViewById(R.id.topic_detail_livedesc_asr)).getText().toString());
    }

    /** Flung to the end of a topic with more pages, the page shows the next page's items once, after the first page's. */
    @Test
    public void nextPageFollowsTheFirstOnce() throws Exception {
        TopicDetailActivity page = openTopic(79, "{\"type\":1,\"sid\":11,\"desc\":\"First show\",\"users\":5},{\"type\":1,\"sid\":12,\"desc\":\"Second show\",\"users\":7}", 0);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lvbc_listview_h)).getRefreshableView();
        // With isLastPage 0 there is no footer, so the header plus one item row make two children.
        idleUntil(() -> list.getChildCount() == 2);

        // Queued before the fling so the next-page request receives these two items together with
        // isLastPage 1.
        http.enqueue(topicPage("{\"type\":1,\"sid\":13,\"desc\":\"Third show\",\"users\":3},{\"type\":1,\"sid\":14,\"desc\":\"Fourth show\",\"users\":2}", 1));
        // The fling and the idle after it scroll the list to its end, which leads to the page_no=2
        // request.
        list.fling(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(http.takeRequest(10, TimeUnit.SECONDS).getPath().contains("page_no=2"));
        // Header, the two rows of two items, and the last page's footer.
        idleUntil(() -> list.getAdapter().getCount() == 4);

        // Exactly 4 shows page 2 was appended once; a repeated load would raise the count.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("First show", ((TextView) list.getChildAt(1).findViewById(R.id.topic_detail_livedesc_asl)).getText().toString());
        // Position 2 may be off screen until selected; its child index is the position minus the
        // first visible position.
        list.setSelection(2);
        idleUntil(() -> list.getLastVisiblePosition() >= 2);
        View third = list.getChildAt(2 - list.getFirstVisiblePosition());
        assertEquals("Third show", ((TextView) third.findViewById(R.id.topic_detail_livedesc_asl)).getText().toString());
        assertEquals("Fourth show", ((TextView) third.findViewById(R.id.topic_detail_livedesc_asr)).getText().toString());
    }

    /** A topic answered with no items shows the "no lives" state in the page. */
    @Test
    public void emptyTopicShowsNoLives() throws Exception {
        // An empty dataList string gives an empty JSON array.
        TopicDetailActivity page = openTopic(78, "");
        Fragment topic = page.getSupportFragmentManager().findFragmentById(R.id.feature_topic_container);
        // The status fragment lives in the topic fragment's child manager under STATUS_TAG, so the
        // polling looks there.
        idleUntil(() -> topic.getChildFragmentManager().findFragmentByTag("STATUS_TAG") instanceof NoMobileLiveFragment);
        Fragment noLives = topic.getChildFragmentManager().findFragmentByTag("STATUS_TAG");

        assertTrue(noLives instanceof NoMobileLiveFragment);
        // isShown together with a non-zero height shows the state is visible inside the page and
        // not only attached.
        assertTrue(noLives.getView().isShown() && noLives.getView().getHeight() > 0);
    }
}
