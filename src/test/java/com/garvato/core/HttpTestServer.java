package com.garvato.core;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.apt.darts.unionframework$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.unionminlibrary$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.config.HttpNetConfigImp;
import com.yy.mobile.http.RequestManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * For tests: a local HTTP server and the http client set up as the yylib start does; tests point
 * the address tables' fields at {@link #url(String)}. {@link #close()} releases both and takes back
 * the Darts tables registered since.
 */
public final class HttpTestServer {

    public final MockWebServer server = new MockWebServer();
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);

    public HttpTestServer() throws Exception {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The union framework's table gives the http client its OkHttp wrapper, the entrance's minlib
        // table the app ids its DNS lookup needs.
        DartsApi.init(new unionframework$$$DartsFactory$$$proxy(), new unionminlibrary$$$DartsFactory$$$proxy());
        HttpNetConfigImp httpConfig = new HttpNetConfigImp();
        httpConfig.setContext(RuntimeEnvironment.getApplication());
        httpConfig.setCacheDir("garvato/http");
        RequestManager.getInstance().init(httpConfig);
        server.start();
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    public void answer(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    /** Waits (running the main looper) until the latch opens; false after 10 s. */
    public static boolean await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (latch.await(50, TimeUnit.MILLISECONDS)) {
                return true;
            }
        }
        return false;
    }

    public void close() throws Exception {
        RequestManager.getInstance().release();
        server.shutdown();
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
    }
}
