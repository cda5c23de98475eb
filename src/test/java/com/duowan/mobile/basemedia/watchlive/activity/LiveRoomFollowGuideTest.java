package com.duowan.mobile.basemedia.watchlive.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import com.garvato.core.ICoreManagerBase;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The room that the host's join opens, with the follow guide's config server (its own host in the
 * code, played by a local server) answering from the program's start: stay 4 s, exit 9 s. The
 * guide's per-second countdown runs on a test clock, so a slow machine does not move it on.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFollowGuideTest {
    private final LiveRoomFromHostJoinTest hostJoin = new LiveRoomFromHostJoinTest();
    private final MockWebServer config = new MockWebServer();
    private final TestScheduler clock = new TestScheduler();

    @After
    public void leaveTheRoom() throws Exception {
        hostJoin.leaveTheRoom();
        config.shutdown();
        RxJavaPlugins.reset();
    }

    /** Moves the countdown's clock on in 100 ms steps, letting the room run between them. */
    private Fragment advance(long millis) throws InterruptedException {
        Fragment guide = null;
        for (long passed = 0; passed < millis && guide == null; passed += 100) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            LiveRoomFromHostJoinTest.settle(100);
            guide = hostJoin.room.getSupportFragmentManager().findFragmentByTag("UnionFollowDialog");
        }
        return guide;
    }

    /** In the joined room, the timed follow guide shows once the config's stay time (4 s) has passed, not before. */
    @Test
    public void timedFollowGuideShowsAfterItsStayTime() throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("api.example").build();
        config.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), true);
        config.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                return !request.getPath().contains("/haokanChannelBaseOpt/attentionGuideConfig") ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":{\"state\":1,\"outAttentionDurationInSec\":9,"
                        + "\"stayTimeInSec\":4,\"dayCountLimit\":3,\"dayLimit\":3,\"closeTime\":5,\"floatText\":\"关注主播，开播不迷路\",\"buttonText\":\"关注\"}}");
            }

            @Override
            public MockResponse peek() {
                // each connection opens with the tunnel's CONNECT, then speaks TLS
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        config.start();
        // The HTTP client reaches that host through the system's proxy settings, which lead it there;
        // the machine trusts the server's certificate.
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(config.getPort()));
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("config", cert.certificate());
        File trustFile = File.createTempFile("config", ".p12");
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trusted.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");

        // after the program's start, which sets its own schedulers, and before the join
        ProgramStart.start();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        hostJoin.joinTheRoom();
        LiveRoomFromHostJoinTest.answerTheJoin();
        LiveRoomFromHostJoinTest.pushTopMic(880011L);
        LiveRoomFromHostJoinTest.settle(1000);
        assertNull("no guide before the stay time", advance(2900));
        assertNotNull("the follow guide shows after the stay time", advance(7000));
        assertTrue("shopping dialogs wait while the guide shows",
                ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity.class).isInterceptEnabled());
    }
}
