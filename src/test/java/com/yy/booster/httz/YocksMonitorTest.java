package com.yy.booster.httz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yy.booster.httz.factory.OkHttpEventFactory;
import com.yy.booster.httz.interfaces.IYocksReport;
import com.yy.booster.httz.interfaces.ReportEvent;
import com.yy.booster.httz.strategy.ReportStrategy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YocksMonitorTest {
    /**
     * Filled by the report callback, which may run on a thread other than the test's, hence a
     * blocking queue.
     */
    private final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();
    private OkHttpClient client;

    @Before
    public void setUp() {
        ArrayList<String> hosts = new ArrayList<>();
        hosts.add("127.0.0.1");
        YocksMonitor.INSTANCE.setStrategy(new ReportStrategy.Builder().setHttpEnabled(true).setWhiteListHost(hosts).build());
        YocksMonitor.INSTANCE.setReport(new IYocksReport() {
            @Override
            public void report(long timeStamp, ReportEvent event, Map<String, String> params) {
                if (event == ReportEvent.http) {
                    reports.add(params);
                }
            }

            @Override
            public String getVersion() {
                return "wifi";
            }

            @Override
            public List<String> getTags() {
                return Collections.emptyList();
            }

            @Override
            public String getName() {
                return "test";
            }

            @Override
            public String getChannelId() {
                return "";
            }
        });
        // Each call from this client gets a listener from the monitor's factory, which is how its
        // events reach the report sink.
        client = new OkHttpClient.Builder().eventListenerFactory(OkHttpEventFactory.INSTANCE.getEventListenerFactory()).build();
    }

    @After
    public void tearDown() {
        YocksMonitor.INSTANCE.setReport(null);
        YocksMonitor.INSTANCE.setStrategy(null);
    }

    @Test
    public void callThroughTheListenerFactoryIsReportedWithItsUrlAndStatus() throws Exception {
        // Port 0 picks a free port, and backlog 1 with loopback binding keeps the server to this
        // single local connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                String line;
                // Reads the request headers up to the blank line that ends them before replying.
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                }
                OutputStream out = socket.getOutputStream();
                // Content-Length 2 matches the two-byte body "ok", and Connection close ends the
                // exchange after it.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes("UTF-8"));
                out.flush();
            } catch (IOException ignored) {
            }
        });
        serving.start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/ping";

        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals("ok", response.body().string());
        }

        // Waits up to ten seconds for a report; null means none arrived, which fails the next
        // assertion.
        Map<String, String> params = reports.poll(10, TimeUnit.SECONDS);
        server.close();
        assertNotNull(params);
        assertTrue(params.containsValue(url));
        assertTrue(params.containsValue("200"));
        assertTrue(params.containsValue("GET"));
    }

    @Test
    public void failedCallIsReportedEvenForAHostOutsideTheWhiteList() throws Exception {
        // Binding and then closing frees the port, so the call gets a refused connection.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        String url = "http://localhost:" + port + "/gone";

        try {
            client.newCall(new Request.Builder().url(url).build()).execute().close();
        } catch (IOException expected) {
        }

        Map<String, String> params = reports.poll(10, TimeUnit.SECONDS);
        assertNotNull(params);
        assertTrue(params.containsValue(url));
    }
}
