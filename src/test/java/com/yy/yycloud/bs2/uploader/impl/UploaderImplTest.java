/*
 * Checks the order in which UploaderImpl calls its event listeners, using a local HTTPS
 * MockWebServer. The server answers the init POST with a zone and an upload id, and every other
 * request with an ETag. The uploader's TransferManager is replaced by one that uses the uploader
 * itself for credentials, a loopback resolver, and a client that trusts the test certificate. Two
 * recording listeners are added after startUpload and before start. The test then idles the main
 * looper and sleeps in turns until the first listener hears completion. Both listeners' last two
 * events must then be progress followed by completed.
 */
package com.yy.yycloud.bs2.uploader.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.yycloud.bs2.conf.ConfigYYDomain;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.transfer.BS2Client;
import com.yy.yycloud.bs2.transfer.TransferManager;
import com.yy.yycloud.bs2.uploader.IUploader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

@RunWith(RobolectricTestRunner.class)
public class UploaderImplTest {

    private static final String HOST = "bkt.bs2ul.example";
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Every listener of a finished upload hears its progress right before its completion. */
    @Test
    public void everyListenerHearsTheFinalProgress() throws Exception {
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(HOST).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getMethod().equals("POST") && request.getPath().contains("?uploads")) {
                    // The zone names HOST with the server's port, so the part and complete
                    // requests return to this server.
                    return new MockResponse().setBody("{\"zone\":\"" + HOST + ":" + server.getPort() + "\",\"uploadid\":\"u1\"}");
                }
                // Part uploads, completion and any other call all get only an ETag; bodies are
                // read and discarded.
                return new MockResponse().setHeader("ETag", "etag-1");
            }
        });
        server.start();
        ConfigYYDomain.setDefaultUploadDomain(".bs2ul.example:" + server.getPort());
        ConfigYYDomain.setUploadDomain(".bs2ul.example:" + server.getPort());

        UploaderImpl uploader = new UploaderImpl(RuntimeEnvironment.getApplication());
        DnsResolver local = new DnsResolver() {
            public List<String> resolve(String host) {
                return Collections.singletonList("127.0.0.1");
            }
        };
        // The uploader is passed as the credentials source, so tokens come from it and, through
        // it, from the delegate given to startUpload.
        uploader.transferManager = new TransferManager(uploader, local, Executors.newSingleThreadExecutor());
        // The test certificate is the only trusted root, and NO_PROXY keeps loopback traffic
        // direct.
        HandshakeCertificates trust = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        ((BS2Client) uploader.transferManager.client).httpClient = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY)
                .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();

        // 4096 zero bytes in one stream; the delegate hands back the same token for every request.
        uploader.startUpload("bkt", "log.zip", new ByteArrayInputStream(new byte[4096]), new IUploader.IUploaderTokenDelegate() {
            public String getToken(String uploadId, String bucketName, String objectKey) {
                return "token";
            }
        });
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // Both listeners are registered before start, so each can hear the whole run, from started
        // to completed.
        uploader.addEventListener(recorder(first));
        uploader.addEventListener(recorder(second));
        uploader.start();
        // Allows at most 500 rounds of 10 ms, about five seconds. Idling runs what is queued on
        // the main looper, and the sleep gives the executor thread time to move.
        for (int i = 0; i < 500 && !first.contains("completed"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        List<String> end = Arrays.asList("progress", "completed");
        // subList of the last two entries; if the loop timed out with fewer than two events, this
        // throws rather than failing the assertion.
        assertEquals(end, first.subList(first.size() - 2, first.size()));
        assertEquals(end, second.subList(second.size() - 2, second.size()));
    }

    /**
     * Turns each callback into a label appended to the shared list; the callback arguments are
     * ignored, so only the order of calls is recorded.
     */
    private static IUploader.IUploaderEventListener recorder(final List<String> heard) {
        return new IUploader.IUploaderEventListener() {
            public void onStarted(IUploader uploader) {
                heard.add("started");
            }

            public void onProgress(IUploader uploader, float percentDone, long bytesTotal, long bytesTransferred) {
                heard.add("progress");
            }

            public void onError(IUploader uploader, int errorCode) {
                heard.add("error");
            }

            public void onCompleted(IUploader uploader, String uploadId) {
                heard.add("completed");
            }
        };
    }
}
