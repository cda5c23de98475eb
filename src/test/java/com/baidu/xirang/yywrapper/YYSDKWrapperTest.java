/*
 * Exercises YYSDKWrapper calls that need no signed-in user. These cover the plug-in's sign-in
 * questions answered through the host callback, a balance query answered back to the host, the
 * vote request a join sends, and a feedback that uploads a log pack. For the feedback, the
 * LogStoreDns shadow points the log store's hosts at a local MockWebServer over TLS. The
 * upload-token request is answered through an EntTestChannel, and the two HTTP requests of the
 * upload are then inspected. JVM trust-store properties are set inside that test only.
 */
package com.baidu.xirang.yywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.host.ExampleHost;
import com.garvato.core.ent.EntTestChannel;
import com.google.protobuf.nano.MessageNano;
import com.yy.ent.metaversevote.domain.pb.nano.MetaverseVote;
import com.yy.gslbsdk.DnsResultInfo;
import com.yy.gslbsdk.HttpDnsService;
import com.yy.mobile.internal.InternalApiBridge;
import com.yy.mobile.internal.yy2union.OpenThirdPartyInfoCallback;
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction;
import com.yy.mobile.plugin.ycloud.logupload.LogUploadProtocol;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.yycloud.bs2.conf.ConfigYYDomain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The live-room facade the host drives: sign-in questions go to the host's callback, the balance answers back, a
 * feedback's log pack goes to the log store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = YYSDKWrapperTest.LogStoreDns.class)
public class YYSDKWrapperTest {

    /**
     * Domain suffix used in three places: the upload domain is set to it, the server's certificate
     * names a wildcard under it, and the DNS shadow redirects only hosts ending with it.
     */
    private static final String LOG_STORE_DOMAIN = ".logstore.test";

    /** The HTTP-DNS service leads the log store's hosts to this machine, where the test's server plays the store. */
    @Implements(HttpDnsService.class)
    public static class LogStoreDns {
        @RealObject
        private HttpDnsService real;

        /**
         * Hosts outside the test domain go to the real lookup through Shadow.directlyOn; hosts
         * inside it resolve to the loopback address only.
         */
        @Implementation
        protected DnsResultInfo getIpsByHost(String host) {
            if (!host.endsWith(LOG_STORE_DOMAIN)) {
                return Shadow.directlyOn(real, HttpDnsService.class, "getIpsByHost", ClassParameter.from(String.class, host));
            }
            DnsResultInfo info = new DnsResultInfo();
            info.mIps = new String[] {InetAddress.getLoopbackAddress().getHostAddress()};
            return info;
        }
    }

    /**
     * Records each callback outcome as "token ..." or "failed ...", so the test can check both
     * which path ran and how many times.
     */
    private final List<String> seen = new ArrayList<>();

    @Test
    public void signInQuestionsReachTheHostAndTheBalanceAnswersBack() {
        ProgramStart.start();
        // CALLS is shared host state; clearing it here makes the index checks below count only
        // this test's calls.
        ExampleHost.CALLS.clear();

        YY2UnionLoginAction login = InternalApiBridge.INSTANCE.getApi(YY2UnionLoginAction.class);
        // With no host user signed in the bridge must report false, which sets up the failure path
        // below.
        assertFalse(login.isHostLogined());
        // The trailing true is handed on to the host, which records the call as
        // "getOpenAccessToken true".
        login.getOpenAccessToken(ProgramStart.start(), new OpenThirdPartyInfoCallback() {
            @Override
            public void onResult(String accessToken) {
                seen.add("token " + accessToken);
            }

            @Override
            public void onFailed(Exception e) {
                seen.add("failed " + e.getMessage());
            }
        }, true);
        // The callback was answered once: a later answer reaches nobody.
        YYSDKWrapper.oauthSuccess("tok-10");

        YYSDKWrapper.getYYBalance("42", "app-token");

        // A single failure with the message "not signed in" shows that the later oauthSuccess did
        // not reach this callback.
        assertEquals("[failed not signed in]", seen.toString());
        assertEquals("getOpenAccessToken true", ExampleHost.CALLS.get(0));
        assertEquals(2, ExampleHost.CALLS.size());
        // The second recorded call is the balance answer, whose result must start with -1 followed
        // by a space.
        assertTrue(ExampleHost.CALLS.get(1), ExampleHost.CALLS.get(1).startsWith("onYYBalanceResult -1 "));
    }

    @Test
    public void aJoinAsksTheVotesOfTheJoinedSubChannel() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        try {
            YYSDKWrapper.joinChannel(1001L, 1002L);

            // Reuses the signed-in test's await helper to poll the channel for the vote request.
            EntTestChannel.Sent sent = YYSDKWrapperSignedInTest.await(channel, MetaverseVote.GetVoteInfoReq.class);
            // The vote request travels as a nano protobuf in the mob packet's body and is parsed
            // back to compare its ids with those given to joinChannel.
            MetaverseVote.GetVoteInfoReq request = MessageNano.mergeFrom(new MetaverseVote.GetVoteInfoReq(), sent.getMobPacket().body);
            assertEquals(1001L, request.sid);
            assertEquals(1002L, request.ssid);
        } finally {
            channel.close();
        }
    }

    @Test
    public void feedbackLogPackReachesTheLogStore() throws Exception {
        EntTestChannel channel = new EntTestChannel();
        MockWebServer store = new MockWebServer();
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName("*" + LOG_STORE_DOMAIN).build();
        // The false argument tells MockWebServer not to act as a tunnelling proxy; it serves TLS
        // directly with the held certificate.
        store.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        // Two responses are queued for the upload's two requests: a JSON answer with zone and
        // uploadid for the first, then an empty answer carrying an ETag for the second.
        store.enqueue(new MockResponse().setBody("{\"zone\":\"z1\",\"uploadid\":\"u1\"}"));
        store.enqueue(new MockResponse().setHeader("ETag", "e1"));
        store.start();
        // The test domain plus the server's port; together with the DNS shadow this sends the
        // upload to the local server.
        ConfigYYDomain.setDefaultUploadDomain(LOG_STORE_DOMAIN + ":" + store.getPort());
        // The machine trusts the store's certificate.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        // load(null, null) creates an empty keystore to hold the server's certificate.
        trusted.load(null, null);
        trusted.setCertificateEntry("log-store", cert.certificate());
        File trustFile = File.createTempFile("log-store", ".p12");
        try (OutputStream out = new FileOutputStream(trustFile)) {
            // The password must match the trustStorePassword property set below.
            trusted.store(out, "changeit".toCharArray());
        }
        // These are JVM-wide properties; the trust-store path is cleared in finally.
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        try {
            YYSDKWrapper.sendFeedback("no sound", "qq 42");

            EntTestChannel.Sent tokenRequest = null;
            // Up to 500 rounds of 20 ms, about ten seconds, for the plug-in to ask for a
            // log-collection token.
            for (int i = 0; i < 500 && tokenRequest == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
                tokenRequest = channel.pending(LogUploadProtocol.PGetMobLogCollectTokenReq.class);
            }
            // The first string of the token request is the pack name, which the upload must later
            // use as its path.
            String pack = tokenRequest.unpack().popString();
            // The token answer is result 0, an empty string and the token "tok-7", followed by an
            // empty string map.
            Pack reply = new Pack().push(new Uint32(0)).push("").push("tok-7");
            MarshalContainer.marshalMapStringString(reply, Collections.<String, String>emptyMap());
            channel.answer(tokenRequest, new LogUploadProtocol.PGetMobLogCollectTokenRsp(), reply.toBytes());

            // The first request must be the POST answered by the queued zone and uploadid JSON;
            // takeRequest returns null if nothing arrives within 10 seconds.
            RecordedRequest upload = store.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("POST", upload.getMethod());
            upload = store.takeRequest(10, TimeUnit.SECONDS);
            // The second request must PUT to a path equal to the pack name taken from the token
            // request.
            assertEquals("PUT /" + pack, upload.getMethod() + " " + upload.getRequestUrl().encodedPath());
            assertEquals("tok-7", upload.getHeader("Authorization"));
            // The body must begin with "PK", the two bytes a zip archive starts with, and must
            // carry the token from the channel answer as its Authorization header.
            assertEquals("PK", upload.getBody().readUtf8(2));
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            store.shutdown();
            channel.close();
        }
    }
}
