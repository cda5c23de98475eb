/*
 * Points the topic-list URL at a local HTTP test server, asks the live core for a page, and reads
 * the result off the RxBus event the core posts. setUp swaps the URL and subscribes before any
 * request is made, so the event cannot be missed. The latch lets the test wait for the first event
 * from whichever thread posts it. tearDown puts the shared static URL back and closes the server.
 */
package com.garvato.core.live.livecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvato.core.CoreFactory;
import com.garvato.core.HttpTestServer;
import com.garvato.core.UrlSettings;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.apt.darts.garvato_core$$$DartsFactory$$$proxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ILiveCoreClient_onTopicListInfo_EventArgs;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page of the home topic list, asked by the live core the garvato_core table gives. */
@RunWith(RobolectricTestRunner.class)
public class ILiveCoreImplTopicListTest {

    /**
     * Saved so tearDown can restore the static setting that setUp overwrites.
     */
    private final String topicListUrl = UrlSettings.idxTopicInfoListUrl;
    private HttpTestServer http;
    private Disposable subscription;
    private final List<ILiveCoreClient_onTopicListInfo_EventArgs> pages = new ArrayList<>();
    /**
     * Counts down once, on the first posted page; later pages are still added to pages but nothing
     * waits for them.
     */
    private final CountDownLatch answered = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        http = new HttpTestServer();
        UrlSettings.idxTopicInfoListUrl = http.url("/topic/list");
        subscription = RxBus.getDefault().register(ILiveCoreClient_onTopicListInfo_EventArgs.class).subscribe(e -> {
            pages.add(e);
            answered.countDown();
        });
        DartsApi.init(new garvato_core$$$DartsFactory$$$proxy());
    }

    @After
    public void tearDown() throws Exception {
        subscription.dispose();
        UrlSettings.idxTopicInfoListUrl = topicListUrl;
        http.close();
    }

    @Test
    public void topicPageIsReadFromTheServersList() throws Exception {
        http.answer("{\"code\":0,\"data\":{\"isLastPage\":0,\"data\":[{\"id\":7,\"sid\":4242,\"name\":\"Evening\"}]}}");

        // The tab number passed here is the page number the request carries, as the page_no check
        // and page.page below show.
        CoreFactory.getCore(ILiveCore.class).selectTab(2);

        assertTrue(HttpTestServer.await(answered));
        assertTrue(http.server.takeRequest(1, TimeUnit.SECONDS).getPath().contains("page_no=2"));
        ILiveCoreClient_onTopicListInfo_EventArgs page = pages.get(0);
        assertEquals(0, page.result);
        assertEquals(2, page.page);
        assertEquals(0, page.isMore);
        assertEquals(1, page.items.size());
        assertEquals(4242L, page.items.get(0).sid);
        assertEquals("Evening", page.items.get(0).name);
    }

    @Test
    public void serverErrorCodeGivesNoItemsAndTheLastPage() throws Exception {
        http.answer("{\"code\":3,\"message\":\"busy\"}");

        CoreFactory.getCore(ILiveCore.class).selectTab(1);

        assertTrue(HttpTestServer.await(answered));
        assertEquals(3, pages.get(0).result);
        // On a non-zero code, result carries the server's code, items stay null rather than an
        // empty list, and isMore is 1.
        assertEquals(null, pages.get(0).items);
        assertEquals(1, pages.get(0).isMore);
    }
}
