/*
 * Runs RequestManager's string GET and POST calls and its coroutine POST helper against a
 * MockWebServer, under Robolectric. setUp registers the framework and yylib Darts tables,
 * initializes RequestManager and starts the server. Answers arrive on the main looper, so
 * awaitAnswer idles it until a success or error listener has filled the answers list. tearDown
 * releases RequestManager, stops the server and restores the Darts table map exactly.
 */
package com.yy.mobile.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.config.HttpNetConfigImp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

// Run: mvn test -Dtest=RequestManagerQueryTest
@RunWith(RobolectricTestRunner.class)
public class RequestManagerQueryTest {
    /**
     * A full copy of the table map, so tearDown can remove tables added during the test and bring
     * back any that were replaced.
     */
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final MockWebServer server = new MockWebServer();
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BasicConfig.getInstance().setAppContext(app);
        // As the starts do: the framework table (OkHttp client core) and yylib's (app id for HTTP-DNS),
        // then yylib's http set-up.
        DartsApi.init(new unionframework$$$DartsFactory$$$proxy(), new unionminlibrary$$$DartsFactory$$$proxy());
        HttpNetConfigImp config = new HttpNetConfigImp();
        config.setContext(app);
        config.setCacheDir("garvato/http");
        RequestManager.getInstance().init(config);
        // The server starts only after RequestManager is ready.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        RequestManager.getInstance().release();
        server.shutdown();
        // clear followed by putAll leaves exactly the entries of the snapshot.
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }

    /** Runs main-looper callbacks until the request has answered one of the listeners. */
    private Object awaitAnswer() throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived, remove(0) throws IndexOutOfBoundsException, which fails the test.
        return answers.remove(0);
    }

    @Test
    public void getAndPostReachTheServerWithTheirParamsAndAServerErrorGoesToTheErrorListener() throws Exception {
        DefaultRequestParam param = new DefaultRequestParam();
        param.put("productId", "171");

        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        // Both listeners append to answers, so awaitAnswer returns the body string on success or a
        // RequestError on failure.
        RequestManager.getInstance().queryString(server.url("/adolescent/get").toString(), param,
                answers::add, answers::add);
        assertEquals("{\"code\":0}", awaitAnswer());
        // takeRequest blocks until the server has recorded the request, and the requests come back
        // in the order they were sent.
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        // For a GET, the params must arrive as the URL's query string.
        assertEquals("171", get.getRequestUrl().queryParameter("productId"));

        server.enqueue(new MockResponse().setBody("done"));
        RequestManager.getInstance().postString(server.url("/adolescent/open").toString(), "{\"password\":\"1234\"}",
                param, answers::add, answers::add);
        assertEquals("done", awaitAnswer());
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("{\"password\":\"1234\"}", post.getBody().readUtf8());
        // startsWith is used because the header may carry a charset after the media type.
        assertTrue(post.getHeader("Content-Type").startsWith("application/json"));

        // A 500 status with an empty body is expected to reach the error listener instead of the
        // success one.
        server.enqueue(new MockResponse().setResponseCode(500));
        RequestManager.getInstance().queryString(server.url("/adolescent/get").toString(), param,
                answers::add, answers::add);
        assertTrue(awaitAnswer() instanceof RequestError);
    }

    /** A body the parser rejects resumes the suspended caller with an error result. */
    @Test
    public void aBodyTheParserRejectsResumesTheCallerWithAnErrorResult() throws Exception {
        server.enqueue(new MockResponse().setBody("not json"));
        // The Kotlin top-level function is called from Java with its receiver first and the
        // Continuation last; the parser lambda throws for any body.
        CoroutinesHttpRequestKt.continuationPostBaseNetData(RequestManager.getInstance(),
                server.url("/data").toString(), new DefaultRequestParam(), null,
                response -> {
                    throw new IllegalStateException("bad body");
                },
                new Continuation<BaseNetData<Object>>() {
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(Object result) {
                        // Java sees the Result's boxed value: for a success this is the value
                        // itself, which is why the assertion below can cast it to BaseNetData.
                        answers.add(result);
                    }
                });
        // The parser's exception comes back as a normal resume whose BaseNetData carries
        // CODE_REQUEST_ERROR, not as a failure Result.
        assertEquals(BaseNetData.CODE_REQUEST_ERROR, ((BaseNetData<?>) awaitAnswer()).getCode());
    }
}
