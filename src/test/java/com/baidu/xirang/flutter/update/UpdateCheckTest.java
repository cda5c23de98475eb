/*
 * Checks UpdateHelper.checkUpdate against a MockWebServer whose URL is given through the
 * ClientUpdater.SERVER_SETTING system property. Two answers are queued in order, a JSON offer of
 * version 6 and then a 503, so two successive checks report an available version and then a
 * failure. The listener puts each (result, info) pair on a queue that the test polls with a
 * timeout, because results arrive asynchronously. tearDown clears the property, the stored update
 * preferences and the helper's update info so that no later test sees this version.
 */
package com.baidu.xirang.flutter.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.xirang.home.XRHomeFlutterActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The companion's update check asks the update server the setting names and reports its answer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * A fresh server per test instance; tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Removing the property sends later checks back to the normal server setting.
        System.clearProperty(ClientUpdater.SERVER_SETTING);
        UpdatePreferences.setHasNewVersion(false);
        UpdatePreferences.setUpdateJson(null);
        UpdateHelper.clearUpdateInfo();
        server.shutdown();
    }

    @Test
    public void checkReportsTheServersNewerVersionAndFailureWhenRefused() throws Exception {
        // The update service lives in the Flutter process.
        XRHomeFlutterActivityTest.startFlutterProcess();
        // Every field is a JSON string: vercode "6", isforce "1", and display_version nested under
        // rule.custom; decoding below must turn these into 6, true and "2.0".
        server.enqueue(new MockResponse().setBody("{\"clientupdate\":{\"status\":\"1\",\"vercode\":\"6\","
                + "\"vername\":\"2.0.0\",\"downurl\":\"http://127.0.0.1/app.apk\",\"size\":\"1024\","
                + "\"changelog\":\"faster rooms\",\"isforce\":\"1\"},\"rule\":{\"custom\":{\"display_version\":\"2.0\"}}}"));
        // The second queued answer, served to the second check.
        server.enqueue(new MockResponse().setResponseCode(503));
        server.start();
        System.setProperty(ClientUpdater.SERVER_SETTING, server.url("/update").toString());

        // Capacity 2 matches the two checks; add would throw IllegalStateException if a third
        // result arrived.
        BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(2);
        IUpdateCheckListener listener = new IUpdateCheckListener.Stub() {
            @Override
            public void onCheckResult(int result, String updateInfo) {
                // Called off the test thread, so results go through the thread-safe queue.
                results.add(new Object[]{result, updateInfo});
            }
        };
        UpdateHelper.checkUpdate(listener);
        // poll gives null after 10 s with no result, and the next line would then fail with a
        // NullPointerException.
        Object[] newer = results.poll(10, TimeUnit.SECONDS);
        assertEquals(UpdateHelper.CHECK_AVAILABLE_VERSION, newer[0]);
        UpdateInfoMsg info = new UpdateInfoMsg();
        // The test expects decodeFromJsonString to return 0 on success for the info string the
        // check reported.
        assertEquals(0, info.decodeFromJsonString((String) newer[1]));
        assertEquals("2.0.0", info.getVersionName());
        assertEquals(6, info.getVersionCode());
        assertEquals(true, info.isForce());
        assertEquals("2.0", info.getDisplayVersion());
        // takeRequest returns the first recorded request, the one sent by the first check.
        HttpUrl asked = server.takeRequest().getRequestUrl();
        assertEquals("xirang", asked.queryParameter("osname"));
        assertEquals("0", asked.queryParameter("typeid"));
        assertEquals("xirang", asked.queryParameter("from"));

        UpdateHelper.checkUpdate(listener);
        Object[] refused = results.poll(10, TimeUnit.SECONDS);
        // The 503 answer is reported as a failure with no info string.
        assertEquals(UpdateHelper.CHECK_UPDATE_FAILURE, refused[0]);
        assertNull(refused[1]);
    }
}
