/*
 * Runs a TransferManager against a local HTTPS MockWebServer that plays the storage upload host
 * for a multipart upload followed by a delete. The dispatcher answers the init POST with a zone
 * pointing back at this server and an upload id. It appends every PUT body to `parts` in arrival
 * order and answers any other request with an ETag. The upload domain config, fixed credentials, a
 * resolver that maps every host to loopback, and an OkHttp client that trusts the test certificate
 * together route all traffic to the server. The test checks that the concatenated parts equal the
 * source bytes, that a DELETE for the key was sent, and that each request carried a credentials
 * token.
 */
package com.yy.yycloud.bs2.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.conf.ConfigYYDomain;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.model.DeleteObjectRequest;
import com.yy.yycloud.bs2.model.PutObjectRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.Proxy;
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
public class TransferManagerTest {

    /**
     * Bucket "bkt" joined with the upload domain set below gives this name; the certificate is
     * issued for it so the TLS hostname check passes.
     */
    private static final String HOST = "bkt.bs2ul.example";
    private final MockWebServer server = new MockWebServer();
    /**
     * The parts only equal the source if they arrive in order, and the final array comparison
     * relies on that.
     */
    private final ByteArrayOutputStream parts = new ByteArrayOutputStream();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** A multipart upload (init, parts, complete) and a delete against a local storage server. */
    @Test
    public void uploadsInPartsAndDeletes() throws Exception {
        // One certificate serves both sides: the server presents it, and the client built below
        // trusts only it.
        HeldCertificate cert = new HeldCertificate.Builder().addSubjectAlternativeName(HOST).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (request.getMethod().equals("POST") && path.contains("?uploads")) {
                    // The zone carries the server's port, so the part and complete requests that
                    // follow come back to this server.
                    return new MockResponse().setBody("{\"zone\":\"" + HOST + ":" + server.getPort() + "\",\"uploadid\":\"u1\"}");
                }
                if (request.getMethod().equals("PUT")) {
                    // The cast to int is safe here because each part is at most 10 KiB.
                    parts.write(request.getBody().readByteArray(), 0, (int) request.getBodySize());
                    return new MockResponse();
                }
                // Complete and delete requests land here; the ETag is all they need.
                return new MockResponse().setHeader("ETag", "etag-1");
            }
        });
        server.start();
        // Both the default and the current upload domain are set, each with the server's port.
        ConfigYYDomain.setDefaultUploadDomain(".bs2ul.example:" + server.getPort());
        ConfigYYDomain.setUploadDomain(".bs2ul.example:" + server.getPort());

        BS2SessionCredentials credentials = new BS2SessionCredentials() {
            public String createSessionToken(String bucketName, String key, String method) {
                // The token is "token-" plus the method; the request loop at the end checks each
                // Authorization header for that prefix.
                return "token-" + method;
            }

            public String createSessionTokenForDuration(String bucketName, String key, String method, int seconds) {
                return createSessionToken(bucketName, key, method);
            }
        };
        DnsResolver local = new DnsResolver() {
            public List<String> resolve(String host) {
                // Every host resolves to loopback, so HOST reaches the mock server without real
                // DNS.
                return Collections.singletonList("127.0.0.1");
            }
        };
        TransferManager manager = new TransferManager(credentials, local, Executors.newSingleThreadExecutor());
        // The client is replaced so it trusts the test certificate; NO_PROXY keeps loopback calls
        // off any system proxy.
        HandshakeCertificates trust = new HandshakeCertificates.Builder().addTrustedCertificate(cert.certificate()).build();
        ((BS2Client) manager.client).httpClient = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY)
                .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();

        byte[] data = new byte[25 * 1024];
        for (int i = 0; i < data.length; i++) {
            // The byte values follow i mod 256, so a lost, repeated or misordered part changes the
            // joined bytes.
            data[i] = (byte) i;
        }
        Upload upload = manager.upload(new PutObjectRequest().withBucketName("bkt").withObjectKey("big.bin")
                .withInputStream(new ByteArrayInputStream(data)).withPartSize(10 * 1024));
        upload.waitForResult();

        assertArrayEquals(data, parts.toByteArray());

        manager.deleteObject(new DeleteObjectRequest().withBucketName("bkt").withObjectKey("big.bin")).waitForResult();
        boolean deleted = false;
        // The count is read once at the start, and each takeRequest removes one request, so the
        // loop drains exactly the requests made so far.
        for (int i = server.getRequestCount(); i > 0; i--) {
            RecordedRequest r = server.takeRequest();
            // The delete path starts with the object key; the other requests only need to carry a
            // token.
            deleted |= r.getMethod().equals("DELETE") && r.getPath().startsWith("/big.bin");
            assertTrue(r.getHeader("Authorization").startsWith("token-"));
        }
        assertTrue(deleted);
    }
}
