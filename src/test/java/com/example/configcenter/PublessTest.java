/*
 * Points Publess at a local HTTP server and checks a GPU config pull end to end. LocalHttpNetwork
 * turns a config key into a BssRequest, fetches /config for its business code, and turns the JSON
 * object it gets into a MobConfigValue of string entries. Publess then parses that into
 * GPUConfigData, stores it and emits it to subscribers of concern. The server counts hits and
 * waits on the release latch before answering.
 */
package com.example.configcenter;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.yy.config.GPUConfigData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class PublessTest {
    /**
     * Bound to port 0 in each test, so it gets a free port, which the request URL reads back.
     */
    private HttpServer server;
    /**
     * Counts the requests the server received.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * A one-shot latch; once counted down, every await returns at once.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /** The request of one business code; equal codes are one request. */
    static final class BssRequest implements CacheKey {
        /**
         * Must not be null, since equals and hashCode call methods on it.
         */
        final String bssCode;

        BssRequest(String bssCode) {
            this.bssCode = bssCode;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BssRequest && ((BssRequest) o).bssCode.equals(bssCode);
        }

        @Override
        public int hashCode() {
            // The hash comes from the same field equals compares, so equal requests also hash
            // alike.
            return bssCode.hashCode();
        }
    }

    /** Asks the config server on this machine over HTTP. */
    final class LocalHttpNetwork implements Network<BssRequest> {
        @Override
        public BssRequest extractKey(MobConfigKey key) {
            // Only the business code from the key goes into the request.
            return new BssRequest(key.getBssCode());
        }

        @Override
        public Single<MobConfigValue> performNetwork(BssRequest req) {
            // fromCallable defers the HTTP call until subscription, and any exception thrown
            // inside becomes the Single's error.
            return Single.fromCallable(() -> {
                URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/config?bss=" + req.bssCode);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    // The body is decoded as UTF-8, the charset the server encodes with.
                    JSONObject json = new JSONObject(body.toString("UTF-8"));
                    Map<String, String> configs = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // The server sends the config as a JSON-quoted string, so this value is
                        // the config's own JSON text.
                        configs.put(key, json.getString(key));
                    }
                    // The version is fixed at 1 for every response.
                    return new MobConfigValue(req.bssCode, 1L, configs);
                }
            });
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port, and a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            hits.incrementAndGet();
            try {
                // Waits at most 5 seconds for the release; an interrupt is ignored and the answer
                // is still sent.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            // gpuinfo holds a JSON array as string text, with brand Mali, level_2 6 and isOpen
            // "1".
            String gpu = "{\"gpuinfo\":\"[{\\\"brand\\\":\\\"Mali\\\",\\\"level_1\\\":3,\\\"level_2\\\":6,\\\"pass\\\":1}]\",\"isOpen\":\"1\"}";
            // quote turns the config object's text into a JSON string value under the
            // gpu_quality_config key.
            byte[] out = ("{\"gpu_quality_config\":" + JSONObject.quote(gpu) + "}").getBytes(StandardCharsets.UTF_8);
            // Declares the exact body length, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // Pulls earlier tests asked for before any network was set go out as soon as one is; the
        // server answers them at once.
        release.countDown();
        Publess.performNetwork(new LocalHttpNetwork());
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void pulledConfigIsParsedStoredAndHandedToSubscribers() {
        // Subscribing before the pull lets the observer receive the stored change.
        TestObserver<GPUConfigData> changes = Publess.of(GPUConfigData.class).concern().test();

        // blockingGet waits for the HTTP round trip and the parse.
        GPUConfigData data = Publess.of(GPUConfigData.class).pull().blockingGet();

        // The string "1" under isOpen comes out as 1.
        assertEquals(1, data.isOpen());
        assertEquals("Mali", data.getGpuList().get(0).getBrand());
        assertEquals(6, data.getGpuList().get(0).getLevel_2());
        // awaitCount waits for the emission instead of assuming it arrived before the pull
        // returned.
        changes.awaitCount(1);
        changes.assertValueCount(1);
        // getData reads the value Publess stored from the pull.
        assertEquals(1, Publess.of(GPUConfigData.class).getData().isOpen());
    }
}
