package com.duowan.mobile.basemedia.watchlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.livebizwrapper.guideview.invitefriend.InviteFriendGuideView;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The room's share guide. Its servers (the bubble rules, which the program's start fetches, and the
 * invite tip's config, at the hosts the code names) are played by a local server that the HTTPS proxy
 * settings lead to; they are in place before the start, so this class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomShareGuideTest {
    private final LiveRoomFromHostJoinTest hostJoin = new LiveRoomFromHostJoinTest();

    @After
    public void leaveTheRoom() {
        hostJoin.leaveTheRoom();
    }

    /**
     * The invite tip's timer (its config: after 2 s, for 10 s) shows the bubble with the config's
     * text above the bottom bar, its arrow pointing down at it, and takes it away when its time is up.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void inviteBubbleShowsAboveTheBarForItsTime() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("/standard/all", "{\"code\":0,\"message\":\"ok\",\"data\":{\"bubbleStandards\":["
                + "{\"id\":1,\"largestShowTime\":15,\"standardCode\":\"shareInviteFriends\",\"sort\":3}]}}");
        answers.put("/inviteFriend/inviteRoomTip", "{\"code\":0,\"message\":\"ok\",\"data\":{\"tipDesc\":\"邀请好友一起看直播\","
                + "\"tipBtn\":\"去邀请\",\"tipH5\":\"http://page.example/invite\",\"tipShowAfterSec\":2,\"tipShowSec\":10,"
                + "\"tipShowRoomOnce\":1,\"tipTimes\":3}}");
        MockWebServer servers = playServers(answers);
        try {
            hostJoin.joinTheRoom("16777217", true);
            View window = hostJoin.room.getWindow().getDecorView();
            View bubble = null;
            for (int i = 0; i < 100 && bubble == null; i++) {
                LiveRoomFromHostJoinTest.settle(100);
                bubble = LiveRoomFromHostJoinTest.shownView(window, view -> view instanceof InviteFriendGuideView);
            }
            assertNotNull("the invite bubble shows", bubble);
            assertEquals("邀请好友一起看直播", ((TextView) bubble.findViewById(R.id.tv_title)).getText().toString());
            // above the bar that holds the share entry (which this flavour shows in party rooms only), its arrow below it
            Rect bar = ViewUtils.getViewRectInWindow(window.findViewById(R.id.interactive_expand_portrait));
            Rect box = ViewUtils.getViewRectInWindow(bubble.findViewById(R.id.rl_invite_friend_item));
            Rect arrow = ViewUtils.getViewRectInWindow(bubble.findViewById(R.id.iv_arrow_down));
            assertTrue("the bubble above the bar: " + box + " " + bar, box.width() > 0 && box.height() > 0 && box.bottom <= bar.top);
            assertTrue("its arrow below it, pointing at the bar: " + arrow + " " + box, arrow.top >= box.bottom
                    && arrow.bottom <= bar.top && arrow.left > box.left && arrow.right < box.right);

            LiveRoomFromHostJoinTest.settle(2000);
            assertTrue("still shown", bubble.isShown());
            for (int i = 0; i < 120 && bubble.isShown(); i++) {
                LiveRoomFromHostJoinTest.settle(100);
            }
            assertNull("gone when its time is up", LiveRoomFromHostJoinTest.shownView(window, view -> view instanceof InviteFriendGuideView));
        } finally {
            stopServers(servers);
        }
    }

    /**
     * Plays the servers at the hosts the code names for the bubble rules, the room's configs, the update check and the A/B config: over
     * HTTPS, each answer by the start of its path, anything else 404. The machine trusts the servers'
     * certificate, and its HTTPS proxy settings lead to them.
     */
    public static MockWebServer playServers(Map<String, String> answers) throws Exception {
        String[] hosts = {"mob-standard.example", "test-mob-standard.example", "api.example", "api-test.example", "updateplf.streamapp.example",
                "ab.config-host.example", "test-ab.config-host.example"};
        HeldCertificate.Builder names = new HeldCertificate.Builder();
        for (String host : hosts) {
            names.addSubjectAlternativeName(host);
        }
        HeldCertificate cert = names.build();
        MockWebServer servers = new MockWebServer();
        servers.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), true);
        servers.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().startsWith(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setResponseCode(404);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        servers.start();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("servers", cert.certificate());
        File trustFile = File.createTempFile("servers", ".p12");
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trusted.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(servers.getPort()));
        return servers;
    }

    /** The machine's settings back as they were, the servers stopped. */
    public static void stopServers(MockWebServer servers) throws Exception {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        servers.shutdown();
    }
}
