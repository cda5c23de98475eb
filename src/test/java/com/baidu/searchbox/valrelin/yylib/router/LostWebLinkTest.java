package com.baidu.searchbox.valrelin.yylib.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.testing.RouterStart;
import com.yy.mobile.ui.common.JsSupportWebAcitivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A web link no route table holds goes to the yylib table's degrade service, which hands it to
 * AppLinkRestHandler, which has the main plug-in activated and asks the host for the web page: the
 * program's host hands the action to the main plug-in, which opens its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class LostWebLinkTest {
    @Rule
    public final RouterStart router = new RouterStart();

    @Test
    public void lostWebLinkOpensTheWebPageThroughTheHost() throws Exception {
        Application app = router.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build(Uri.parse("https://pages.example.test/help")).navigation(activity);
        shadowOf(Looper.getMainLooper()).idle();

        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(JsSupportWebAcitivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://pages.example.test/help", web.getStringExtra("yyweburl"));
    }

    /** A short link is looked up for its redirect; a lookup answered without one reports the route lost. */
    @Test
    public void shortLinkTheServerDoesNotRedirectIsReportedLost() throws Exception {
        router.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The short-link server, reached through the proxy settings, answers without a redirect.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        final InetSocketAddress proxy = new InetSocketAddress(server.getHostName(), server.getPort());
        final ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return "u.yy.com".equals(uri.getHost())
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy)) : before.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        final List<String> seen = new ArrayList<>();
        try {
            ARouter.getInstance().build(Uri.parse("http://u.yy.com/s/abc")).navigation(activity, new NavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    seen.add("lost");
                }

                @Override
                public void onArrival(Postcard postcard) {
                    seen.add("arrival");
                }
            });
            assertTrue(server.takeRequest(10, TimeUnit.SECONDS).getRequestLine().startsWith("GET http://u.yy.com/s/abc"));
            for (int i = 0; i < 100 && seen.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            ProxySelector.setDefault(before);
            server.shutdown();
        }
        assertEquals(Collections.singletonList("lost"), seen);
    }
}
